/*
 * Declares the remote client view of a case-interruption entity. It has a String getter and setter
 * for each stored attribute, plus getData and setData, which move all attributes at once as a
 * CaseInterruptionBeanData. Clients get an instance through CaseInterruptionHome. Every call goes
 * over RMI, so each method can throw RemoteException on top of its own behavior. Dates, times and
 * percentages are all typed as String, so any parsing or checking is left to the implementing bean
 * or the caller.
 */
package se.melritix.kss.ejb.entity.cases.caseinterruption.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;

public interface CaseInterruption extends EJBObject {
    public String getCompensation() throws RemoteException;
    public void setCompensation(String s) throws RemoteException;
    public String getCompensationInPercent() throws RemoteException;
    public void setCompensationInPercent(String s) throws RemoteException;
    public String getConcessionArea() throws RemoteException;
    public void setConcessionArea(String s) throws RemoteException;
    public String getCustomerLetterSent() throws RemoteException;
    public void setCustomerLetterSent(String s) throws RemoteException;
    /**
     * Returns every attribute in one value object, which takes one remote round trip instead of
     * one getter call per field.
     */
    public  CaseInterruptionBeanData getData() throws RemoteException;
    /**
     * Replaces the attributes from one value object in a single remote call instead of one call
     * per setter.
     */
    public void setData(CaseInterruptionBeanData data) throws RemoteException;
    public String getExportedAddress() throws RemoteException;
    public void setExportedAddress(String s) throws RemoteException;
    public String getExportedElegans() throws RemoteException;
    public void setExportedElegans(String s) throws RemoteException;
    public String getExportedNet() throws RemoteException;
    public void setExportedNet(String s) throws RemoteException;
    public String getExportedToCAB() throws RemoteException;
    public void setExportedToCAB(String s) throws RemoteException;
    public String getImportId() throws RemoteException;
    public void setImportId(String s) throws RemoteException;
    /**
     * Start and end are each split into separate date and time Strings, and interruptionTime is an
     * attribute of its own, so nothing in this interface keeps these values consistent with one
     * another.
     */
    public String getInterruptionEndDate() throws RemoteException;
    public void setInterruptionEndDate(String s) throws RemoteException;
    public String getInterruptionEndTime() throws RemoteException;
    public void setInterruptionEndTime(String s) throws RemoteException;
    public String getInterruptionInfo() throws RemoteException;
    public void setInterruptionInfo(String s) throws RemoteException;
    public String getInterruptionStartDate() throws RemoteException;
    public void setInterruptionStartDate(String s) throws RemoteException;
    public String getInterruptionStartTime() throws RemoteException;
    public void setInterruptionStartTime(String s) throws RemoteException;
    public String getInterruptionTime() throws RemoteException;
    public void setInterruptionTime(String s) throws RemoteException;
    public String getOriginId() throws RemoteException;
    public void setOriginId(String s) throws RemoteException;
    public String getPaymentStateId() throws RemoteException;
    public void setPaymentStateId(String s) throws RemoteException;
    public String getReasonId() throws RemoteException;
    public void setReasonId(String s) throws RemoteException;
    public String getReasonInfoOther() throws RemoteException;
    public void setReasonInfoOther(String s) throws RemoteException;
    public String getReplaces() throws RemoteException;
    public void setReplaces(String s) throws RemoteException;
}

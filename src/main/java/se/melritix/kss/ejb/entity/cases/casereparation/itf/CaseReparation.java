/*
 * Declares the remote client view of a case reparation entity. A getData/setData pair moves the
 * entity's values in one CaseReparationBeanData holder, and a getter and setter exist for each
 * single string attribute. Every call goes over RMI, so each method can throw RemoteException, and
 * each single-field call is a separate round trip.
 */
package se.melritix.kss.ejb.entity.cases.casereparation.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;

/**
 * Remote interface for the CaseReparation entity.
 */
public interface CaseReparation extends EJBObject {

    /**
     * Returns the values as one holder. Remote results are passed by value, so changing the
     * returned holder affects the entity only once it is passed back through setData.
     */
    CaseReparationBeanData getData() throws RemoteException;

    /**
     * Replaces the entity's values from the given holder in one remote call instead of one call
     * per field.
     */
    void setData(CaseReparationBeanData data) throws RemoteException;

    String getAccountNumber() throws RemoteException;

    void setAccountNumber(String accountNumber) throws RemoteException;

    String getCaseId() throws RemoteException;

    void setCaseId(String caseId) throws RemoteException;

    String getComplementaryInformation() throws RemoteException;

    void setComplementaryInformation(String complementaryInformation) throws RemoteException;

    String getDamageDate() throws RemoteException;

    void setDamageDate(String damageDate) throws RemoteException;

    String getDamageDescription() throws RemoteException;

    void setDamageDescription(String damageDescription) throws RemoteException;

    String getExternalSystem() throws RemoteException;

    void setExternalSystem(String externalSystem) throws RemoteException;

    String getHsp() throws RemoteException;

    void setHsp(String hsp) throws RemoteException;

    String getInstGroup() throws RemoteException;

    void setInstGroup(String instGroup) throws RemoteException;

    String getInsuranceCompany() throws RemoteException;

    void setInsuranceCompany(String insuranceCompany) throws RemoteException;

    String getInsuranceNumber() throws RemoteException;

    void setInsuranceNumber(String insuranceNumber) throws RemoteException;

    String getLine() throws RemoteException;

    void setLine(String line) throws RemoteException;

    String getLsp() throws RemoteException;

    void setLsp(String lsp) throws RemoteException;

    String getNetStation() throws RemoteException;

    void setNetStation(String netStation) throws RemoteException;

    String getPriority() throws RemoteException;

    void setPriority(String priority) throws RemoteException;

    /**
     * The reminder count is carried as a String, so callers convert it to a number themselves.
     */
    String getReminderInDays() throws RemoteException;

    void setReminderInDays(String reminderInDays) throws RemoteException;

    String getReplyToCustomer() throws RemoteException;

    void setReplyToCustomer(String replyToCustomer) throws RemoteException;
}

/*
 * Declares the local, same-JVM view of the case-interruption entity, with the same String
 * attributes and getData/setData pair as the remote CaseInterruption interface. Calls do not cross
 * RMI, so no method declares RemoteException. Under local EJB semantics, the
 * CaseInterruptionBeanData passed to setData or returned from getData is passed by reference
 * instead of being serialized.
 */
package se.melritix.kss.ejb.entity.cases.caseinterruption.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;

public interface CaseInterruptionLocal extends EJBLocalObject  {
    
    /**
     * The attributes match the remote interface name for name and type. Adding or changing one
     * here needs the same change in CaseInterruption, or the two client views drift apart.
     */
    public String getCompensation();
    public void setCompensation(String s);
    public String getCompensationInPercent();
    public void setCompensationInPercent(String s);
    public String getConcessionArea();
    public void setConcessionArea(String s);
    public String getCustomerLetterSent();
    public void setCustomerLetterSent(String s);
    /**
     * Returns the whole record as one value object, letting a local caller read every attribute
     * with a single call.
     */
    public  CaseInterruptionBeanData getData();
    public void setData(CaseInterruptionBeanData data);
    public String getExportedAddress();
    public void setExportedAddress(String s);
    public String getExportedElegans();
    public void setExportedElegans(String s);
    public String getExportedNet();
    public void setExportedNet(String s);
    public String getExportedToCAB();
    public void setExportedToCAB(String s);
    public String getImportId();
    public void setImportId(String s);
    public String getInterruptionEndDate();
    public void setInterruptionEndDate(String s);
    public String getInterruptionEndTime();
    public void setInterruptionEndTime(String s);
    public String getInterruptionInfo();
    public void setInterruptionInfo(String s);
    public String getInterruptionStartDate();
    public void setInterruptionStartDate(String s);
    public String getInterruptionStartTime();
    public void setInterruptionStartTime(String s);
    public String getInterruptionTime();
    public void setInterruptionTime(String s);
    public String getOriginId();
    public void setOriginId(String s);
    public String getPaymentStateId();
    public void setPaymentStateId(String s);
    public String getReasonId();
    public void setReasonId(String s);
    public String getReasonInfoOther();
    public void setReasonInfoOther(String s);
    public String getReplaces();
    public void setReplaces(String s);
  

}

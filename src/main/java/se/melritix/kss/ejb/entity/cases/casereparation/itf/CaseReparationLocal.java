/*
 * Declares the in-process client view of the case reparation entity. It mirrors the remote
 * interface method for method but declares no RemoteException, because local calls stay inside the
 * same container.
 */
package se.melritix.kss.ejb.entity.cases.casereparation.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;

/**
 * Local interface for the CaseReparation entity.
 */
public interface CaseReparationLocal extends EJBLocalObject {

    /**
     * Local calls pass objects by reference, so the returned holder is not a serialized copy as it
     * is in the remote view.
     */
    CaseReparationBeanData getData();

    /**
     * Sets all values carried in the holder in one call.
     */
    void setData(CaseReparationBeanData data);

    String getAccountNumber();

    void setAccountNumber(String accountNumber);

    String getCaseId();

    void setCaseId(String caseId);

    String getComplementaryInformation();

    void setComplementaryInformation(String complementaryInformation);

    String getDamageDate();

    void setDamageDate(String damageDate);

    String getDamageDescription();

    void setDamageDescription(String damageDescription);

    String getExternalSystem();

    void setExternalSystem(String externalSystem);

    String getHsp();

    void setHsp(String hsp);

    String getInstGroup();

    void setInstGroup(String instGroup);

    String getInsuranceCompany();

    void setInsuranceCompany(String insuranceCompany);

    String getInsuranceNumber();

    void setInsuranceNumber(String insuranceNumber);

    String getLine();

    void setLine(String line);

    String getLsp();

    void setLsp(String lsp);

    String getNetStation();

    void setNetStation(String netStation);

    String getPriority();

    void setPriority(String priority);

    String getReminderInDays();

    void setReminderInDays(String reminderInDays);

    String getReplyToCustomer();

    void setReplyToCustomer(String replyToCustomer);
}

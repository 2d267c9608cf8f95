/*
 * Local client view of the same entity for callers in the same JVM, offering the same getters,
 * setters, getData and setData as CaseCurrentTransf but without RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;

/**
 * Local interface for CaseCurrentTransfBean.
 */

public interface CaseCurrentTransfLocal extends EJBLocalObject
{


    public String getCaseId();

    public String getCurrentTransfId();

    /**
     * Returns every field in one CaseCurrentTransfBeanData, so one call replaces nine getter
     * calls.
     */
    public CaseCurrentTransfBeanData getData();

    public String getDone();

    public String getEndCurrentTransf();

    public String getMeasureConstant();

    public String getMeterNo();

    public String getPrimaryCurrent();

    public String getStartDate();

    public String getStatus();

    public void setCaseId(String newCaseId);

    public void setCurrentTransfId(String newCurrentTransfId);

    /**
     * One call replaces the per-field setters when the whole data bean is at hand.
     */
    public void setData(CaseCurrentTransfBeanData newData);

    public void setDone(String newDone);

    public void setEndCurrentTransf(String newEndCurrentTransf);

    public void setMeasureConstant(String newMeasureConstant);

    public void setMeterNo(String newMeterNo);

    public void setPrimaryCurrent(String newPrimaryCurrent);

    public void setStartDate(String newStartDate);

    public void setStatus(String newStatus);

}

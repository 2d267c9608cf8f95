/*
 * Remote client view of one current-transformer entity, with a getter and setter for each of its
 * nine fields plus getData and setData for the whole set at once. Every method declares
 * RemoteException because each call goes through the container's remote invocation, so network or
 * container failures show up there.
 */
package se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;

/**
 * Remote interface for CaseCurrentTransfBean.
 */

public interface CaseCurrentTransf extends EJBObject
{


    public String getCaseId() throws RemoteException;

    public String getCurrentTransfId() throws RemoteException;

    /**
     * Returns all fields in one serializable CaseCurrentTransfBeanData, one remote call instead of
     * nine.
     */
    public CaseCurrentTransfBeanData getData() throws RemoteException;

    public String getDone() throws RemoteException;

    public String getEndCurrentTransf() throws RemoteException;

    public String getMeasureConstant() throws RemoteException;

    public String getMeterNo() throws RemoteException;

    public String getPrimaryCurrent() throws RemoteException;

    public String getStartDate() throws RemoteException;

    public String getStatus() throws RemoteException;

    public void setCaseId(String newCaseId) throws RemoteException;

    public void setCurrentTransfId(String newCurrentTransfId) throws RemoteException;

    /**
     * Takes the whole data bean in a single remote call rather than one call per field.
     */
    public void setData(CaseCurrentTransfBeanData newData) throws RemoteException;

    public void setDone(String newDone) throws RemoteException;

    public void setEndCurrentTransf(String newEndCurrentTransf) throws RemoteException;

    public void setMeasureConstant(String newMeasureConstant) throws RemoteException;

    public void setMeterNo(String newMeterNo) throws RemoteException;

    public void setPrimaryCurrent(String newPrimaryCurrent) throws RemoteException;

    public void setStartDate(String newStartDate) throws RemoteException;

    public void setStatus(String newStatus) throws RemoteException;

}

/*
 * Remote component interface for one meter voltage transformer entity. It reads the entity's id,
 * meter number and start and end dates as strings, and reads or replaces all of its values at once
 * through MeterVoltageTransfBeanData. The end date is the only value with a setter of its own.
 */
package se.melritix.kss.ejb.entity.metervoltagetransf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;

public interface MeterVoltageTransf extends EJBObject {

    public MeterVoltageTransfBeanData getData() throws RemoteException;

    public String getMvtEndDate() throws RemoteException;

    public String getMvtMeterNo() throws RemoteException;

    public String getMvtStartDate() throws RemoteException;

    public String getMvtVoltageTransfId() throws RemoteException;

    public void setData(MeterVoltageTransfBeanData dataHolder) throws RemoteException;

    public void setMvtEndDate(String mvtEndDate) throws RemoteException;

}

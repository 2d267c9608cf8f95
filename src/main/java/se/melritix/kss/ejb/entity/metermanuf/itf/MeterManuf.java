/*
 * Declares the remote client view of a meter manufacturing entity bean. Callers reach it through
 * the container over RMI. They read or write one String field at a time with the Mm-prefixed
 * accessors, or move a whole MeterManufBeanData at once with getData and setData.
 */
package se.melritix.kss.ejb.entity.metermanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;

public interface MeterManuf extends EJBObject {
    /**
     * Returns a MeterManufBeanData in a single remote call, so a client that needs several fields
     * avoids one round trip per getter.
     */
    public MeterManufBeanData getData() throws RemoteException;

    /**
     * Every method here declares RemoteException, so each call, including every single-field
     * setter, is a separate remote invocation that can fail in transport.
     */
    public void setMmTypeName(String string) throws RemoteException;

    public void setData(MeterManufBeanData meterManufBeanData) throws RemoteException;

    public void setMmTrafo(String string) throws RemoteException;

    public String getMmCurrentLimit() throws RemoteException;

    public String getMmPhaseNo() throws RemoteException;

    public String getMmCounter() throws RemoteException;

    public String getMmTypeName() throws RemoteException;

    public void setMmClass(String string) throws RemoteException;

    public void setMmMeterType(String string) throws RemoteException;

    public String getMmHighVoltage() throws RemoteException;

    public String getMmManufCode() throws RemoteException;

    public void setMmPhaseNo(String string) throws RemoteException;

    public String getMmMeterSort() throws RemoteException;

    public void setMmCurrentLimit(String string) throws RemoteException;

    public void setMmTerminalManuf(String string) throws RemoteException;

    public void setMmCounter(String string) throws RemoteException;

    public void setMmBaseCurrent(String string) throws RemoteException;

    public String getMmClass() throws RemoteException;

    public void setMmManufCode(String string) throws RemoteException;

    public String getMmExternalTypeId() throws RemoteException;

    public void setMmHighVoltage(String string) throws RemoteException;

    public void setMmMeterSort(String string) throws RemoteException;

    public String getMmBaseCurrent() throws RemoteException;

    public void setMmExternalTypeId(String string) throws RemoteException;

    public String getMmTrafo() throws RemoteException;

    public String getMmMeterType() throws RemoteException;

    public String getMmTerminalManuf() throws RemoteException;

    /**
     * The meter reading is handled like every other field: it is passed and returned as a String,
     * with no typed value.
     */
    public String getMmMeterReading() throws RemoteException;

    public void setMmMeterReading(String string) throws RemoteException;
}

/*
 * Remote component interface for one voltage transformer record, used by clients outside the
 * bean's JVM. A client gets it from VoltageTransfHome through create or findByPrimaryKey. It then
 * moves the whole record at once with setData and getData, using a VoltageTransfBeanData holder,
 * or works one field at a time. Each call is a remote invocation and may throw RemoteException.
 * Applying many changes through setData therefore takes one call where the field setters take one
 * call per field.
 */
package se.melritix.kss.ejb.entity.voltagetransf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;

public interface VoltageTransf extends EJBObject {
    /**
     * Replaces the record's fields with the holder's values in a single remote call, instead of
     * one call per field setter.
     */
    void setData(VoltageTransfBeanData dataHolder) throws RemoteException;
    VoltageTransfBeanData getData() throws RemoteException;
    /**
     * The identifier has a getter but no setter on this interface, so a client holding this object
     * cannot change which record it refers to.
     */
    String getVtVoltageTransfId() throws RemoteException;
    void setVtFactoryId(String objectValue) throws RemoteException;
    String getVtFactoryId() throws RemoteException;
    void setVtManufId(String objectValue) throws RemoteException;
    String getVtManufId() throws RemoteException;
    /**
     * Every field is exchanged as a String, dates, price, voltages and classes included, so this
     * interface itself imposes no format or unit on any value.
     */
    void setVtStartDate(String objectValue) throws RemoteException;
    String getVtStartDate() throws RemoteException;
    void setVtManufactureDate(String objectValue) throws RemoteException;
    String getVtManufactureDate() throws RemoteException;
    void setVtStatus(String objectValue) throws RemoteException;
    String getVtStatus() throws RemoteException;
    void setVtTestReport(String objectValue) throws RemoteException;
    String getVtTestReport() throws RemoteException;
    void setVtOwnerId(String objectValue) throws RemoteException;
    String getVtOwnerId() throws RemoteException;
    void setVtPurchasePrice(String objectValue) throws RemoteException;
    String getVtPurchasePrice() throws RemoteException;
    void setVtManufactureNorm(String objectValue) throws RemoteException;
    String getVtManufactureNorm() throws RemoteException;
    void setVtPrimaryVoltage(String objectValue) throws RemoteException;
    String getVtPrimaryVoltage() throws RemoteException;
    void setVtSecondaryRelayVoltage(String objectValue) throws RemoteException;
    String getVtSecondaryRelayVoltage() throws RemoteException;
    void setVtSecondaryMeterVoltage(String objectValue) throws RemoteException;
    String getVtSecondaryMeterVoltage() throws RemoteException;
    void setVtShortCircuitCurrent(String objectValue) throws RemoteException;
    String getVtShortCircuitCurrent() throws RemoteException;
    void setVtLabelLoadRelay(String objectValue) throws RemoteException;
    String getVtLabelLoadRelay() throws RemoteException;
    void setVtLabelLoadMeter(String objectValue) throws RemoteException;
    String getVtLabelLoadMeter() throws RemoteException;
    void setVtDesignVoltage(String objectValue) throws RemoteException;
    String getVtDesignVoltage() throws RemoteException;
    void setVtRelayClass(String objectValue) throws RemoteException;
    String getVtRelayClass() throws RemoteException;
    void setVtMeterClass(String objectValue) throws RemoteException;
    String getVtMeterClass() throws RemoteException;
}

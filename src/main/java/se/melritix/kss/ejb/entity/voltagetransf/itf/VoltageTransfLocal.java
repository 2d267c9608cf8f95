/*
 * Local component interface for one voltage transformer record, offering the same operations as
 * VoltageTransf for callers in the same JVM that obtained it from VoltageTransfHomeLocal. It
 * declares no RemoteException. Under local-interface semantics, arguments and results are passed
 * by reference. A VoltageTransfBeanData given to setData or returned by getData is therefore not
 * copied by the container between caller and bean.
 */
package se.melritix.kss.ejb.entity.voltagetransf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;

public interface VoltageTransfLocal extends EJBLocalObject {
    void setData(VoltageTransfBeanData dataHolder);
    VoltageTransfBeanData getData();
    /**
     * As on the remote interface, the identifier can be read but not set here.
     */
    String getVtVoltageTransfId();
    void setVtFactoryId(String objectValue);
    String getVtFactoryId();
    void setVtManufId(String objectValue);
    String getVtManufId();
    /**
     * Dates travel as plain Strings like every other field, so no date format is enforced by this
     * interface.
     */
    void setVtStartDate(String objectValue);
    String getVtStartDate();
    void setVtManufactureDate(String objectValue);
    String getVtManufactureDate();
    void setVtStatus(String objectValue);
    String getVtStatus();
    void setVtTestReport(String objectValue);
    String getVtTestReport();
    void setVtOwnerId(String objectValue);
    String getVtOwnerId();
    void setVtPurchasePrice(String objectValue);
    String getVtPurchasePrice();
    void setVtManufactureNorm(String objectValue);
    String getVtManufactureNorm();
    void setVtPrimaryVoltage(String objectValue);
    String getVtPrimaryVoltage();
    void setVtSecondaryRelayVoltage(String objectValue);
    String getVtSecondaryRelayVoltage();
    void setVtSecondaryMeterVoltage(String objectValue);
    String getVtSecondaryMeterVoltage();
    void setVtShortCircuitCurrent(String objectValue);
    String getVtShortCircuitCurrent();
    void setVtLabelLoadRelay(String objectValue);
    String getVtLabelLoadRelay();
    void setVtLabelLoadMeter(String objectValue);
    String getVtLabelLoadMeter();
    void setVtDesignVoltage(String objectValue);
    String getVtDesignVoltage();
    void setVtRelayClass(String objectValue);
    String getVtRelayClass();
    void setVtMeterClass(String objectValue);
    String getVtMeterClass();
}

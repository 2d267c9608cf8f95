/*
 * Declares the local client view of the same EJB session component, with the same methods and
 * parameters as the remote EquipInstallationServices interface. Same-container callers get it from
 * EquipInstallationServicesHomeLocal.create(). It extends EJBLocalObject, so no method declares
 * RemoteException. Under EJB local-call rules, arguments and results pass by reference, not as
 * copies. A value object handed to the bean or received from it is therefore shared between caller
 * and bean.
 */
package se.melritix.kss.ejb.service.installation.equip.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.equip.CompositeEquipInstallationVO;
import se.melritix.kss.ejb.service.installation.equip.CompositeEquipmentVO;

/**
 * Any change to a signature here must be matched in EquipInstallationServices.
 */
public interface EquipInstallationServicesLocal extends javax.ejb.EJBLocalObject {

    public void changeTariff(InstTariffBeanData instTariff)
            throws ApplicationException;

    public void changeTariffInDebitSystem(InstTariffBeanData instTariff,
                                          CaseBeanData caseBean)
            throws ApplicationException;

    /**
     * The argument is not copied on a local call, so any change the bean makes to it is visible to
     * the caller at once. Use the returned object in either case.
     */
    public CompositeEquipInstallationVO endInstallation(
            CompositeEquipInstallationVO equipInst, String endDate)
            throws ApplicationException;

    public InstallationBeanData findInstallation(String installationNo, String date)
            throws ApplicationException;

    /**
     * Returns a raw Vector; callers cast its elements. Mutating it after return touches the same
     * instance the bean produced.
     */
    public Vector findInstallations(
            String installationNo, String meterNo, String clockId)
            throws ApplicationException;

    public CurrentTransfBeanData getCTransfData(String id)
            throws ApplicationException;

    public CompositeCaseVO getCase(String caseId)
            throws ApplicationException;

    public ClockBeanData getClockData(String id)
            throws ApplicationException;

    /**
     * Returns a plain String built from the installation id, tariff code and date.
     */
    public String getDebitSystem(String installationId, String tariffCode, String date)
            throws ApplicationException;

    /**
     * The getEquipmentConfiguration overloads below are chosen at compile time by the static
     * argument type, not by the runtime object.
     */
    public CompositeEquipInstallationVO getEquipInstConfiguration(
            CompositeEquipInstallationVO equipInst)
            throws ApplicationException;

    public CompositeEquipInstallationVO getEquipmentConfiguration(
            CompositeEquipInstallationVO installation)
            throws ApplicationException;

    public CompositeEquipmentVO getEquipmentConfiguration(
            CompositeEquipmentVO equipment)
            throws ApplicationException;

    public CompositeEquipmentVO getFunctionCounterAndMeasurand(
            CompositeEquipmentVO equipment, String functionCode)
            throws ApplicationException;

    /**
     * Returns a raw Hashtable, which rejects null keys and null values.
     */
    public Hashtable getFunctionCounters(String meterId)
            throws ApplicationException;

    /**
     * As in the remote view, only this method, getInstMeasurandData, the two getInstMeterBeans
     * overloads and getInstTariff declare DataNotFoundException.
     */
    public InstCustomerBeanData getInstCustomer(
            String customerId, String installationId)
            throws ApplicationException, DataNotFoundException;

    public InstMeasurandBeanData getInstMeasurandData(InstMeasurandBeanData instMeasurand)
            throws ApplicationException, DataNotFoundException;

    /**
     * Returns a Vector here and an ArrayList for the instMeter overload below.
     */
    public java.util.Vector getInstMeterBeans(InstallationBeanData installation)
            throws ApplicationException, DataNotFoundException;

    public java.util.ArrayList getInstMeterBeans(InstMeterBeanData instMeter)
            throws ApplicationException, DataNotFoundException;


    public InstTariffBeanData getInstTariff(String installationNo, String date)
            throws ApplicationException, DataNotFoundException;

    public InstallationBeanData getInstallation(String installationNo, String date)
            throws ApplicationException;

    public java.util.Collection getInstallationsByClockId(ClockBeanData clock)
            throws ApplicationException;


    public Collection getInstallationsByTerminalId(TerminalBeanData terminal)
            throws ApplicationException;


    public MeterBeanData getMeterData(String id)
            throws ApplicationException;

    public MeterManufBeanData getMeterManufData(String id)
            throws ApplicationException;

    public java.util.Collection getMetersByClockId(String id)
            throws ApplicationException;


    /**
     * Returns a raw Map with no arguments. If it is held across calls, it is the same reference on
     * each use.
     */
    public java.util.Map getSVKCounterNoMapping()
            throws ApplicationException;

    public VoltageTransfBeanData getVTransfData(String id)
            throws ApplicationException;

    public boolean isVolumeMeter(String meterId)
            throws ApplicationException;

    /**
     * Returns the composite, unlike removeTerminal, which returns void.
     */
    public CompositeEquipInstallationVO removeClock(
            CompositeEquipInstallationVO equipInst)
            throws ApplicationException;

    public void removeTerminal(CompositeEquipInstallationVO equipInst)
            throws ApplicationException;

    /**
     * Takes ids and date as Strings, not the InstTariffBeanData that changeTariff takes.
     */
    public void rollbackChangeTariff(String installationId,
                                     String tariffCode, String date)
            throws ApplicationException;


    /**
     * clockFunctions is passed by reference, so changing it while the call runs affects what the
     * bean reads.
     */
    public void saveClockFunctionChange(ClockBeanData clock,
                                        java.util.Collection clockFunctions, String startDate,
                                        String endDate, CaseBeanData caseBean)
            throws ApplicationException;

    public void saveDebitConstantChange(CompositeEquipmentVO equipment,
                                        String debitConstant, CaseBeanData caseBean)
            throws ApplicationException;

    public CompositeEquipInstallationVO saveEquipInstConfiguration(
            CompositeEquipInstallationVO equipInst)
            throws ApplicationException;

    /**
     * newEquipment comes before oldEquipment, and both share a type, so a swapped call compiles
     * unnoticed. The same holds for saveFunctionChange.
     */
    public void saveEquipmentChange(CompositeEquipmentVO newEquipment,
                                    CompositeEquipmentVO oldEquipment,
                                    String installationNo,
                                    String termId, CaseBeanData caseBean)
            throws ApplicationException;

    public void saveFunctionChange(CompositeEquipmentVO newEquipment,
                                   CompositeEquipmentVO oldEquipment,
                                   String date, CaseBeanData caseBean)
            throws ApplicationException;

    /**
     * Takes the whole data bean, and the reference is shared with the bean rather than copied.
     */
    public void updateOrCreateMeterCurrentTransf(
            MeterCurrentTransfBeanData data)
            throws ApplicationException;

    public void updateOrCreateMeterVoltageTransf(
            MeterVoltageTransfBeanData data)
            throws ApplicationException;
}

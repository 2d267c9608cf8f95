/*
 * Declares the remote client view of an EJB session component that works on installations and
 * their metering equipment. It covers lookups by installation number, date, meter, clock or
 * terminal, and reads of meter, transformer, tariff, customer and case records. It also covers
 * save, end and remove operations on the composite installation and equipment value objects.
 * Clients get it from EquipInstallationServicesHome.create(). Because it extends EJBObject, every
 * method declares RemoteException, and arguments and results cross each call as serialized copies,
 * so they must be serializable.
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
 * Mirrors EquipInstallationServicesLocal method for method. A signature changed here needs the
 * same change there, or the two views drift apart.
 */
public interface EquipInstallationServices extends javax.ejb.EJBObject {
    /**
     * Takes only the tariff record. The next method adds the case record, and rollbackChangeTariff
     * takes installation id, tariff code and date as separate strings instead of a bean.
     */
    public void changeTariff(InstTariffBeanData instTariff)
            throws ApplicationException, java.rmi.RemoteException;

    public void changeTariffInDebitSystem(InstTariffBeanData instTariff,
                                          CaseBeanData caseBean)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * The end date is a plain String, so its format is agreed between caller and bean, not checked
     * by the type. The argument reaches the bean as a copy, so callers must use the returned
     * object to see any result.
     */
    public CompositeEquipInstallationVO endInstallation(
            CompositeEquipInstallationVO equipInst, String endDate)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * Has the same parameters and exceptions as getInstallation, so the signature alone does not
     * tell the two apart.
     */
    public InstallationBeanData findInstallation(String installationNo, String date)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * Returns a raw Vector, so callers cast each element themselves.
     */
    public Vector findInstallations(String installationNo, String meterNo, String clockId)
            throws ApplicationException, java.rmi.RemoteException;

    public CurrentTransfBeanData getCTransfData(String id)
            throws ApplicationException, java.rmi.RemoteException;

    public CompositeCaseVO getCase(String caseId)
            throws ApplicationException, java.rmi.RemoteException;

    public ClockBeanData getClockData(String id)
            throws ApplicationException, java.rmi.RemoteException;

    public String getDebitSystem(String installationId, String tariffCode, String date)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * Its name differs from the getEquipmentConfiguration overloads below. Those two are chosen at
     * compile time by the static type of the argument, either CompositeEquipInstallationVO or
     * CompositeEquipmentVO.
     */
    public CompositeEquipInstallationVO getEquipInstConfiguration(
            CompositeEquipInstallationVO equipInst)
            throws ApplicationException, java.rmi.RemoteException;

    public CompositeEquipInstallationVO getEquipmentConfiguration(
            CompositeEquipInstallationVO installation)
            throws ApplicationException, java.rmi.RemoteException;

    public CompositeEquipmentVO getEquipmentConfiguration(
            CompositeEquipmentVO equipment)
            throws ApplicationException, java.rmi.RemoteException;

    public CompositeEquipmentVO getFunctionCounterAndMeasurand(
            CompositeEquipmentVO equipment, String functionCode)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * Returns a raw Hashtable, which can hold neither null keys nor null values.
     */
    public Hashtable getFunctionCounters(String meterId)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * This lookup, getInstMeasurandData, both getInstMeterBeans overloads and getInstTariff are
     * the only methods that also declare DataNotFoundException, so callers can catch that case
     * separately.
     */
    public InstCustomerBeanData getInstCustomer(
            String customerId, String installationId)
            throws ApplicationException, DataNotFoundException, java.rmi.RemoteException;

    public InstMeasurandBeanData getInstMeasurandData(InstMeasurandBeanData instMeasurand)
            throws ApplicationException, DataNotFoundException, java.rmi.RemoteException;

    /**
     * The two overloads differ in return type as well as parameter: the installation form returns
     * a Vector, the instMeter form an ArrayList.
     */
    public java.util.Vector getInstMeterBeans(InstallationBeanData installation)
            throws ApplicationException, DataNotFoundException, java.rmi.RemoteException;

    public java.util.ArrayList getInstMeterBeans(InstMeterBeanData instMeter)
            throws ApplicationException, DataNotFoundException, java.rmi.RemoteException;


    public InstTariffBeanData getInstTariff(String installationNo, String date)
            throws ApplicationException, DataNotFoundException, java.rmi.RemoteException;

    public InstallationBeanData getInstallation(String installationNo, String date)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * Takes a whole ClockBeanData, whereas getMetersByClockId takes the clock id as a String.
     */
    public java.util.Collection getInstallationsByClockId(ClockBeanData clock)
            throws ApplicationException, java.rmi.RemoteException;


    public Collection getInstallationsByTerminalId(TerminalBeanData terminal)
            throws ApplicationException, java.rmi.RemoteException;


    public MeterBeanData getMeterData(String id)
            throws ApplicationException, java.rmi.RemoteException;

    public MeterManufBeanData getMeterManufData(String id)
            throws ApplicationException, java.rmi.RemoteException;

    public java.util.Collection getMetersByClockId(String id)
            throws ApplicationException, java.rmi.RemoteException;


    /**
     * Takes no arguments and returns a raw Map, so key and value types are known only to callers
     * and the bean.
     */
    public java.util.Map getSVKCounterNoMapping()
            throws ApplicationException, java.rmi.RemoteException;

    public VoltageTransfBeanData getVTransfData(String id)
            throws ApplicationException, java.rmi.RemoteException;

    public boolean isVolumeMeter(String meterId)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * Returns an updated composite, while removeTerminal returns nothing, so a caller of that one
     * gets no new copy back.
     */
    public CompositeEquipInstallationVO removeClock(
            CompositeEquipInstallationVO equipInst)
            throws ApplicationException, java.rmi.RemoteException;

    public void removeTerminal(CompositeEquipInstallationVO equipInst)
            throws ApplicationException, java.rmi.RemoteException;

    public void rollbackChangeTariff(String installationId,
                                     String tariffCode, String date)
            throws ApplicationException, java.rmi.RemoteException;


    /**
     * Passes clockFunctions as a raw Collection, with start and end dates as Strings next to the
     * case record.
     */
    public void saveClockFunctionChange(ClockBeanData clock,
                                        java.util.Collection clockFunctions, String startDate,
                                        String endDate, CaseBeanData caseBean)
            throws ApplicationException, java.rmi.RemoteException;

    public void saveDebitConstantChange(CompositeEquipmentVO equipment,
                                        String debitConstant, CaseBeanData caseBean)
            throws ApplicationException, java.rmi.RemoteException;

    public CompositeEquipInstallationVO saveEquipInstConfiguration(
            CompositeEquipInstallationVO equipInst)
            throws ApplicationException, java.rmi.RemoteException;

    /**
     * newEquipment and oldEquipment share a type, so swapping them still compiles. Argument order
     * is the only guard; the same holds for saveFunctionChange.
     */
    public void saveEquipmentChange(CompositeEquipmentVO newEquipment,
                                    CompositeEquipmentVO oldEquipment,
                                    String installationNo,
                                    String termId, CaseBeanData caseBean)
            throws ApplicationException, java.rmi.RemoteException;

    public void saveFunctionChange(CompositeEquipmentVO newEquipment,
                                   CompositeEquipmentVO oldEquipment,
                                   String date, CaseBeanData caseBean)
            throws ApplicationException, java.rmi.RemoteException;

    public void updateOrCreateMeterCurrentTransf(
            MeterCurrentTransfBeanData data)
            throws ApplicationException, java.rmi.RemoteException;

    public void updateOrCreateMeterVoltageTransf(
            MeterVoltageTransfBeanData data)
            throws ApplicationException, java.rmi.RemoteException;

}

/*
 * Bundles everything one volume-reading screen or call works on into a single serializable object:
 * installation, installation meter, composite meter, installation customer, optional case and
 * customer name, plus function-counter and annual-consumption tables, measurands, active and
 * inactive reading collections and reading histories. The no-argument constructor fills the four
 * bean fields with fresh empty instances and the name with an empty string. The full constructor
 * stores the given references unchanged. In both cases the case, the measurands, the two annual
 * tables, the reading collections and the histories start as null until a setter fills them.
 * Getters return the stored references, so a caller that changes a returned table or collection
 * changes this object's state.
 */
package se.melritix.kss.ejb.service.installation.volume;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

/**
 * Value objekt för volymavläsning.
 */
public class CompositeVolumeReadingVO implements Serializable {

    private InstallationBeanData instBean;
    private InstMeterBeanData instMeterBean;
    private CompositeMeterVO compMeterBean;
    private InstCustomerBeanData instCustomerBean;
    private String customerName;
    private CaseBeanData caseBean;
    /**
     * These seven fields have no access modifier, so any class in this package can read or replace
     * them directly without going through the setters.
     */
    Hashtable functionCounters;
    Hashtable fcAnnualConsumptionTable;
    Hashtable fcFullAnnualConsumptionTable;

    Hashtable instMeasurands;
    Collection inactiveVolumeReadings;
    Collection activeVolumeReadings;

    HashMap volumeReadingHistories;


    /**
     * After this constructor, toString works because the installation, meter and customer beans
     * are non-null. caseBean is still null, so getCaseBean returns null until it is set.
     */
    public CompositeVolumeReadingVO() {
        instBean = new InstallationBeanData();
        instMeterBean = new InstMeterBeanData();
        compMeterBean = new CompositeMeterVO();
        instCustomerBean = new InstCustomerBeanData();
        customerName = "";
    }

    /**
     * References are kept as given, not copied. A null installation, meter or customer passed here
     * makes toString fail. A null case is tolerated.
     */
    public CompositeVolumeReadingVO(InstallationBeanData installation,
                                    InstMeterBeanData instMeter,
                                    CompositeMeterVO compMeter,
                                    InstCustomerBeanData instCustomer,
                                    CaseBeanData caseBean, String customerName,
                                    Hashtable functionCounters) {
        instBean = installation;
        instMeterBean = instMeter;
        compMeterBean = compMeter;
        instCustomerBean = instCustomer;
        this.caseBean = caseBean;
        this.customerName = customerName;
        this.functionCounters = functionCounters;
    }

    /**
     * Returns the string representation of an object.
     */
    @Override
    public String toString() {
        // 1000 is only an initial capacity; the buffer grows if the appended text is longer.
        StringBuffer sb = new StringBuffer(1000);
        sb.append("\n\n::::::::::::::::::::EQUIP INSTALLATION:::::::::::::::::::::::\n");
        // The case is optional, so its line is printed only when one is attached. The three lines
        // below dereference their beans without a check, so those beans must be set before
        // toString is called.
        if (caseBean != null) {
            sb.append("CASE: " + caseBean.getCaseId() + "\n");
        }
        sb.append("INSTALLATION: " + instBean.getIInstallationId() + "\n");
        sb.append("METER: " + instMeterBean.getImMeterNo() + "\n");
        sb.append("CUSTOMER: " + instCustomerBean.getIcCustomerId() + "\n");
        sb.append("-------------------------------------------------------------\n");
        sb.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n");
        return sb.toString();
    }


    public CaseBeanData getCaseBean() {
        return caseBean;
    }

    public void setCaseBean(CaseBeanData caseBean) {
        this.caseBean = caseBean;
    }


    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Hashtable getFunctionCounters() {
        return functionCounters;
    }

    public void setFunctionCounters(Hashtable functionCounters) {
        this.functionCounters = functionCounters;
    }

    public InstallationBeanData getInstBean() {
        return instBean;
    }

    public void setInstBean(InstallationBeanData instBean) {
        this.instBean = instBean;
    }

    public InstCustomerBeanData getInstCustomerBean() {
        return instCustomerBean;
    }

    public void setInstCustomerBean(InstCustomerBeanData instCustomerBean) {
        this.instCustomerBean = instCustomerBean;
    }

    public Hashtable getInstMeasurands() {
        return instMeasurands;
    }

    public void setInstMeasurands(Hashtable instMeasurands) {
        this.instMeasurands = instMeasurands;
    }

    public InstMeterBeanData getInstMeterBean() {
        return instMeterBean;
    }

    public void setInstMeterBean(InstMeterBeanData instMeterBean) {
        this.instMeterBean = instMeterBean;
    }

    public CompositeMeterVO getCompMeterBean() {
        return compMeterBean;
    }

    public void setCompMeterBean(CompositeMeterVO compMeterBean) {
        this.compMeterBean = compMeterBean;
    }

    public HashMap getVolumeReadingHistories() {
        return volumeReadingHistories;
    }

    /**
     * The parameter name differs from the field, but this stores into volumeReadingHistories, the
     * same map getVolumeReadingHistories returns.
     */
    public void setVolumeReadingHistories(HashMap meterReadingHistories) {
        this.volumeReadingHistories = meterReadingHistories;
    }

    public Hashtable getFcAnnualConsumptionTable() {
        return fcAnnualConsumptionTable;
    }

    public void setFcAnnualConsumptionTable(Hashtable fcAnnualConsumptionTable) {
        this.fcAnnualConsumptionTable = fcAnnualConsumptionTable;
    }

    public Collection getInactiveVolumeReadings() {
        return inactiveVolumeReadings;
    }

    public void setInactiveVolumeReadings(Collection inactiveVolumeReadings) {
        this.inactiveVolumeReadings = inactiveVolumeReadings;
    }

    public Hashtable getFcFullAnnualConsumptionTable() {
        return fcFullAnnualConsumptionTable;
    }

    public void setFcFullAnnualConsumptionTable(Hashtable fcFullAnnualConsumptionTable) {
        this.fcFullAnnualConsumptionTable = fcFullAnnualConsumptionTable;
    }

    public Collection getActiveVolumeReadings() {
        return activeVolumeReadings;
    }

    public void setActiveVolumeReadings(Collection activeVolumeReadings) {
        this.activeVolumeReadings = activeVolumeReadings;
    }
}

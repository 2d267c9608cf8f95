/*
 * Gathers the data used for one installation in one serializable object: installation, meters,
 * address, customer, case, tariff, product, readings, notes, services and a map of miscellaneous
 * parameters. The long constructor fills the core entity data and the meter, case and service
 * collections in one call. Everything else is filled afterwards through setters, including the
 * servis data, the change case, the product, notes, notification address, grid price area,
 * composite meter and the text figures. No getter computes anything: each returns the stored
 * reference. Callers must null-check object and collection fields, but the text fields hold an
 * empty string until set.
 */
package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;

/**
 * Composite value object containing data from several entity beans.
 */
public class CompositeInstallationVO extends KSSSerializer implements Serializable {
    /**
     * Neither constructor assigns this field; only setServisBeanData fills it.
     */
    protected ServisBeanData servisBeanData = null;
    protected MeterBeanData meterBeanData = null;
    protected AddressBeanData addressBeanData = null;
    protected InstallationBeanData installationBeanData = null;
    protected InstMeterBeanData instMeterBeanData = null;
    protected CustomerBeanData customerBeanData = null;
    protected InstCustomerBeanData instCustBeanData = null;
    /**
     * Neither constructor assigns this field, so it stays null until setCaseBeanData is called.
     */
    protected InstallationChangeCase caseBeanData = null;
    protected MeterManufBeanData meterManufBeanData = null;
    protected InstMeasurandBeanData instMeasurandBeanData = null;
    protected FunctionCounterBeanData functionCounterBeanData = null;
    protected MeterReadingVO meterReadingVO = null;
    protected ClockBeanData clockBeanData = null;
    protected CaseInstallationInfoData caseInstallationInfoData = null;
    /**
     * These are raw collections with no element type, so callers cast what they take out; they are
     * reached through getMeterCol and getCaseCol.
     */
    protected Collection metercol = null;
    protected Collection casecol = null;
    /**
     * Filled only through setInstMeterCol; the constructor leaves it null.
     */
    protected Collection instMeterCol = null;
    /**
     * Holds the installation tariff data and is read and written through getInstTariffBeanData and
     * setInstTariffBeanData.
     */
    protected InstTariffBeanData instProductBeanData = null;
    protected ProductBeanData productBeanData = null;
    /**
     * Text fields default to an empty string rather than null, so a getter called before its
     * setter returns "" and the value can be shown without a null check. The values are kept as
     * text and are not parsed here.
     */
    protected String totalAnnualConsumption = "";
    protected String maxPower = "";
    protected String maxPowerDate = "";
    protected String sumId = "";
    protected String calculated = "";
    protected String verificationDate = "";
    protected String verificationStatus = "";
    protected CompositeNotesVO compositeNotesVO =  null;
    protected NotificationAddressVO notificationAddressVO = null;
    protected GridPriceAreaBeanData gridPriceArea = null;
    protected String fuseClassId = "";
    /**
     * Starts true, so hasValidFuseClass reports a valid fuse class until setValidFuseClass(false)
     * is called; an object that was never checked therefore counts as valid.
     */
    protected boolean validFuseClass = true;
    /**
     * This field is private, unlike the others, so subclasses reach it only through
     * getCompositeMeter and setCompositeMeter; neither constructor sets it.
     */
    private CompositeMeter compositeMeter;

    /**
     * Returns the miscellaneous parameters keyed by parameter type, or null if
     * setInstallationMiscParameters was never called. Map keys are unique, so at most one
     * parameter per type is held.
     */
    public Map<InstallationMiscParameter.ParameterType, InstallationMiscParameter> getInstallationMiscParameters() {
        return installationMiscParameters;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through the getter.
     */
    public void setInstallationMiscParameters(Map<InstallationMiscParameter.ParameterType, InstallationMiscParameter> installationMiscParameters) {
        this.installationMiscParameters = installationMiscParameters;
    }

    /**
     * Declared after its accessors; no constructor assigns it.
     */
    private Map<InstallationMiscParameter.ParameterType, InstallationMiscParameter> installationMiscParameters;

    /**
     * The collection of all services found for the installation
     */
    protected Collection availableServices = null;

    /**
     * The collection of all services that are active
     */
    protected Collection activeAmmServices = null;

    /** Create an empty value object */
    public CompositeInstallationVO() {
    }

    /** Create a value object containing data from several entities */
    public CompositeInstallationVO(InstallationBeanData ibd, InstMeterBeanData imbd,
                                   MeterBeanData mbd ,AddressBeanData abd,
                                   InstCustomerBeanData icbd,CaseBeanData cbd,
                                   MeterManufBeanData mmbd , InstMeasurandBeanData imsbd,
                                   FunctionCounterBeanData fcbd, MeterReadingVO mrvo, ClockBeanData clbd, CustomerBeanData cusbd, Collection mcol, Collection ccol,
                                   CaseInstallationInfoData cidata, InstTariffBeanData itbd, Collection serviceCol, Collection activeServices) {
        // Only the fields assigned below are set. The servis data, change case, instMeterCol,
        // product, text fields, notes, notification address, grid price area, composite meter and
        // miscellaneous parameters keep their defaults. Any argument may be null and is stored as
        // such.
        installationBeanData = ibd;
        instMeterBeanData = imbd;
        meterBeanData = mbd;
        addressBeanData = abd;
        instCustBeanData = icbd;
        meterManufBeanData = mmbd;
        instMeasurandBeanData = imsbd;
        functionCounterBeanData = fcbd;
        meterReadingVO = mrvo;
        clockBeanData = clbd;
        customerBeanData = cusbd;
        // mcol becomes metercol and ccol becomes casecol; both collections are kept by reference,
        // not copied.
        metercol = mcol;
        casecol  = ccol;
        caseInstallationInfoData = cidata;
        // itbd goes into instProductBeanData, which getInstTariffBeanData returns.
        instProductBeanData = itbd;
        // serviceCol fills availableServices and activeServices fills activeAmmServices.
        availableServices = serviceCol;
        activeAmmServices = activeServices;
    }



    public MeterBeanData getMeterBeanData() {
        return meterBeanData;
    }
    public void setMeterBeanData(MeterBeanData meterBeanData) {
        this.meterBeanData = meterBeanData;
    }
    public AddressBeanData getAddressBeanData() {
        return addressBeanData;
    }
    public void setAddressBeanData(AddressBeanData addressBeanData) {
        this.addressBeanData = addressBeanData;
    }
    public InstallationBeanData getInstallationBeanData() {
        return installationBeanData;
    }
    public void setInstallationBeanData(InstallationBeanData installationBeanData) {
        this.installationBeanData = installationBeanData;
    }
    public InstMeterBeanData getInstMeterBeanData() {
        return instMeterBeanData;
    }
    public void setInstMeterBeanData(InstMeterBeanData instMeterBeanData) {
        this.instMeterBeanData = instMeterBeanData;
    }
    public InstCustomerBeanData getInstCustBeanData() {
        return instCustBeanData;
    }
    public void setInstCustBeanData(InstCustomerBeanData instCustBeanData) {
        this.instCustBeanData = instCustBeanData;
    }
    public InstallationChangeCase getCaseBeanData() {
        return caseBeanData;
    }
    public void setCaseBeanData(InstallationChangeCase caseBeanData) {
        this.caseBeanData = caseBeanData;
    }
    public MeterManufBeanData getMeterManufBeanData() {
        return meterManufBeanData;
    }
    public void setMeterManufBeanData(MeterManufBeanData meterManufBeanData) {
        this.meterManufBeanData = meterManufBeanData;
    }
    public InstMeasurandBeanData getInstMeasurandBeanData() {
        return instMeasurandBeanData;
    }
    public void setInstMeasurandBeanData(InstMeasurandBeanData instMeasurandBeanData) {
        this.instMeasurandBeanData = instMeasurandBeanData;
    }
    public FunctionCounterBeanData getFunctionCounterBeanData() {
        return functionCounterBeanData;
    }
    public void setFunctionCounterBeanData(FunctionCounterBeanData functionCounterBeanData) {
        this.functionCounterBeanData = functionCounterBeanData;
    }
    public MeterReadingVO getMeterReadingVO() {
        return meterReadingVO;
    }
    public void setMeterReadingVO(MeterReadingVO meterReadingVO) {
        this.meterReadingVO = meterReadingVO;
    }
    public ClockBeanData getClockBeanData() {
        return clockBeanData;
    }
    public void setClockBeanData(ClockBeanData clockBeanData) {
        this.clockBeanData = clockBeanData;
    }
    public CustomerBeanData getCustomerBeanData() {
        return customerBeanData;
    }
    public void setCustomerBeanData(CustomerBeanData customerBeanData) {
        this.customerBeanData = customerBeanData;
    }
    /**
     * Returns metercol, which is null when neither the constructor nor setMeterCol supplied one.
     */
    public Collection getMeterCol() {
        return metercol;
    }
    public void setMeterCol(Collection metercol) {
        this.metercol = metercol;
    }
    public Collection getCaseCol() {
        return casecol;
    }
    public void setCaseCol(Collection casecol) {
        this.casecol = casecol;
    }
    public CaseInstallationInfoData getCaseInstallationInfoData() {
        return caseInstallationInfoData;
    }
    public void setCaseInstallationInfoData(CaseInstallationInfoData caseInstallationInfoData) {
        this.caseInstallationInfoData = caseInstallationInfoData;
    }
    /**
     * Returns instProductBeanData, the tariff data passed as itbd or set through
     * setInstTariffBeanData.
     */
    public InstTariffBeanData getInstTariffBeanData(){
        return instProductBeanData;
    }
    public void setInstTariffBeanData(InstTariffBeanData instProductBeanData){
        this.instProductBeanData = instProductBeanData;
    }
    public String getTotalAnnualConsumption() {
        return totalAnnualConsumption;
    }
    public void setTotalAnnualConsumption(String totalAnnualConsumption) {
        this.totalAnnualConsumption = totalAnnualConsumption;
    }
    public String getSumId() {
        return sumId;
    }
    public void setSumId(String sumId) {
        this.sumId = sumId;
    }
    public String getCalculated() {
        return calculated;
    }
    public void setCalculated(String calculated) {
        this.calculated = calculated;
    }
    public String getMaxPower() {
        return maxPower;
    }
    public void setMaxPower(String maxPower) {
        this.maxPower = maxPower;
    }
    public String getMaxPowerDate() {
        return maxPowerDate;
    }
    public void setMaxPowerDate(String maxPowerDate) {
        this.maxPowerDate = maxPowerDate;
    }
    public Collection getInstMeterCol() {
        return instMeterCol;
    }
    public void setInstMeterCol(Collection instMeterCol) {
        this.instMeterCol = instMeterCol;
    }
    public ProductBeanData getProductBeanData() {
        return productBeanData;
    }
    /**
     * The constructor never sets the product data; this setter is the only way to fill it.
     */
    public void setProductBeanData(ProductBeanData ProductBeanData) {
        this.productBeanData = ProductBeanData;
    }
    /**
     * @return Returns the verificationDate.
     */
    public String getVerificationDate() {
        return verificationDate;
    }
    /**
     * @param verificationDate The verificationDate to set.
     */
    public void setVerificationDate(String verificationDate) {
        this.verificationDate = verificationDate;
    }

    public ServisBeanData getServisBeanData() {
        return servisBeanData;
    }

    public void setServisBeanData(ServisBeanData servisBeanData) {
        this.servisBeanData = servisBeanData;
    }
    public CompositeNotesVO getCompositeNotesVO() {
        return compositeNotesVO;
    }
    public void setCompositeNotesVO(CompositeNotesVO compositeNotesVO) {
        this.compositeNotesVO = compositeNotesVO;
    }

    public NotificationAddressVO getNotificationAddressVO() {
        return notificationAddressVO;
    }

    public void setNotificationAddressVO(NotificationAddressVO notificationAddressVO) {
        this.notificationAddressVO = notificationAddressVO;
    }

    public String getFuseClassId() {
        return fuseClassId;
    }

    public void setFuseClassId(String fuseClassId) {
        this.fuseClassId = fuseClassId;
    }

    public GridPriceAreaBeanData getGridPriceArea() {
        return gridPriceArea;
    }

    public void setGridPriceArea(GridPriceAreaBeanData gridPriceArea) {
        this.gridPriceArea = gridPriceArea;
    }

    /**
     * Returns true unless setValidFuseClass(false) has been called, because the field starts true.
     */
    public boolean hasValidFuseClass() {
        return validFuseClass;
    }

    public void setValidFuseClass(boolean validFuseClass) {
        this.validFuseClass = validFuseClass;
    }

    /**
     * Returns all available services
     */
    public Collection getAvailableServices() {
        // Null unless supplied as serviceCol in the constructor or set here.
        return availableServices;
    }

    /**
     * Sets all available services
     */
    public void setAvailableServices(Collection availableServices) {
        this.availableServices = availableServices;
    }

    /**
     * Returns all active ammservices
     */
    public Collection getActiveAmmServices() {
        // Null unless supplied as activeServices in the constructor or set here. It is held apart
        // from availableServices, and this class does not keep the two in step.
        return activeAmmServices;
    }

    /**
     * Sets all active ammservices
     */
    public void setActiveAmmServices(Collection activeAmmServices) {
        this.activeAmmServices = activeAmmServices;
    }

    /**
     * Null until setCompositeMeter is called, since no constructor assigns it.
     */
    public CompositeMeter getCompositeMeter() {
        return compositeMeter;
    }

    public void setCompositeMeter(CompositeMeter compositeMeter) {
        this.compositeMeter = compositeMeter;
    }

    /**
     * Empty string until setVerificationStatus is called, like the other text fields.
     */
    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }
}

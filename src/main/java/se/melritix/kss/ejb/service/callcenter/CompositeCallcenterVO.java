/*
 * Mutable, serializable holder that bundles case, installation-customer link, installation,
 * customer and product records into one object. It also holds two meter readings, composite
 * customer, history and notes objects, vectors of cases, installation ids and meter numbers,
 * several strings, a volumeMeter flag and two exceptions. Accessors are plain pass-throughs that
 * store and return references without copying or checking, so any object field may be null unless
 * a caller has set it.
 */
package se.melritix.kss.ejb.service.callcenter;

import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;

/**
 * All fields are protected, so subclasses can change state without going through the setters.
 */
public class CompositeCallcenterVO extends KSSSerializer implements Serializable {
    protected CaseBeanData caseData = null;
    protected InstCustomerBeanData instCustomerData = null;
    protected InstallationBeanData installationData = null;
    protected CustomerBeanData customerData = null;
    protected ProductBeanData productData = null;
    /**
     * mvo and mvoOld are independent slots; nothing here keeps them related or checks that both
     * are set.
     */
    protected MeterReadingVO mvo = null;
    protected MeterReadingVO mvoOld = null;
    protected CompositeCustomerVO compositeCustomerVO = null;
    protected CompositeHistoryVO compositeHistoryVO = null;
    protected CompositeNotesVO compNotes = null;
    /**
     * The three Vectors are raw and unchecked, and their getters return the stored instance, so a
     * caller that adds to a returned Vector changes this object too.
     */
    protected Vector caseVec = null;
    protected Vector installationIdVec = null;
    protected Vector meterNoVec = null;
    /**
     * Kept as Strings, not booleans, and null by default; the values they accept are not defined
     * in this class.
     */
    protected String changeCaseList = null;
    protected String forceMeterReading = null;
    /**
     * regionId and districtId start as empty strings, not null, so unset values read as ""; their
     * setters still accept null.
     */
    protected String regionId = "";
    protected String districtId = "";
    /**
     * Defaults to false; the getter uses the get prefix, which JavaBeans introspection also
     * accepts for a boolean property.
     */
    protected boolean volumeMeter = false;
    /**
     * The exceptions are held as ordinary fields with no initializer, so each is null until set
     * and travels with the rest of the object; nothing here throws them.
     */
    protected UnreasonableMeterReadingException unreasonableMeterReadingException;
    protected PSLIntegrationException pslIntegrationException;

    /**
     * Leaves every field at its declared default.
     */
    public CompositeCallcenterVO() {
    }

    /**
     * Sets only these four fields; customerData, productData, the meter readings and everything
     * else keep their defaults, so getCustomerData returns null even when a CompositeCustomerVO is
     * supplied.
     */
    public CompositeCallcenterVO(CaseBeanData caseData, InstCustomerBeanData instCustomerData, InstallationBeanData installationData, CompositeCustomerVO compositeCustomerVO) {
        this.caseData = caseData;
        this.instCustomerData = instCustomerData;
        this.installationData = installationData;
        this.compositeCustomerVO = compositeCustomerVO;
    }

    public CaseBeanData getCaseData() {
        return this.caseData;
    }

    public void setCaseData(CaseBeanData caseData) {
        this.caseData = caseData;
    }

    public InstCustomerBeanData getInstCustomerData() {
        return this.instCustomerData;
    }

    public void setInstCustomerData(InstCustomerBeanData instCustomerData) {
        this.instCustomerData = instCustomerData;
    }

    public InstallationBeanData getInstallationData() {
        return this.installationData;
    }

    public void setInstallationData(InstallationBeanData installationData) {
        this.installationData = installationData;
    }

    public CompositeCustomerVO getCompositeCustomerVO() {
        return this.compositeCustomerVO;
    }

    public void setCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) {
        this.compositeCustomerVO = compositeCustomerVO;
    }

    public Vector getCaseVec() {
        return this.caseVec;
    }

    public void setCaseVec(Vector caseVec) {
        this.caseVec = caseVec;
    }

    public Vector getInstallationIdVec() {
        return this.installationIdVec;
    }

    public void setInstallationIdVec(Vector installationIdVec) {
        this.installationIdVec = installationIdVec;
    }

    public Vector getMeterNoVec() {
        return this.meterNoVec;
    }

    public void setMeterNoVec(Vector meterNoVec) {
        this.meterNoVec = meterNoVec;
    }

    public CustomerBeanData getCustomerData() {
        return this.customerData;
    }

    public void setCustomerData(CustomerBeanData customerData) {
        this.customerData = customerData;
    }

    public MeterReadingVO getMvo() {
        return this.mvo;
    }

    public void setMvo(MeterReadingVO mvo) {
        this.mvo = mvo;
    }

    public MeterReadingVO getMvoOld() {
        return this.mvoOld;
    }

    public void setMvoOld(MeterReadingVO mvoOld) {
        this.mvoOld = mvoOld;
    }

    public String getChangeCaseList() {
        return this.changeCaseList;
    }

    public void setChangeCaseList(String changeCaseList) {
        this.changeCaseList = changeCaseList;
    }

    public CompositeHistoryVO getCompositeHistoryVO() {
        return this.compositeHistoryVO;
    }

    public void setCompositeHistoryVO(CompositeHistoryVO compositeHistoryVO) {
        this.compositeHistoryVO = compositeHistoryVO;
    }

    public String getForceMeterReading() {
        return this.forceMeterReading;
    }

    public void setForceMeterReading(String forceMeterReading) {
        this.forceMeterReading = forceMeterReading;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public boolean getVolumeMeter() {
        return this.volumeMeter;
    }

    public void setVolumeMeter(boolean volumeMeter) {
        this.volumeMeter = volumeMeter;
    }

    public CompositeNotesVO getCompNotes() {
        return this.compNotes;
    }

    public void setCompNotes(CompositeNotesVO compNotes) {
        this.compNotes = compNotes;
    }

    public UnreasonableMeterReadingException getUnreasonableMeterReadingException() {
        return this.unreasonableMeterReadingException;
    }

    /**
     * Stores the given exception as is; passing null clears it.
     */
    public void setUnreasonableMeterReadingException(UnreasonableMeterReadingException urme) {
        this.unreasonableMeterReadingException = urme;
    }

    public void setProductData(ProductBeanData productData) {
        this.productData = productData;
    }

    public ProductBeanData getProductData() {
        return this.productData;
    }

    public PSLIntegrationException getPslIntegrationException() {
        return this.pslIntegrationException;
    }

    /**
     * Same pass-through rule as the other setters: the exception object is stored by reference.
     */
    public void setPslIntegrationException(PSLIntegrationException pslIntegrationException) {
        this.pslIntegrationException = pslIntegrationException;
    }
}

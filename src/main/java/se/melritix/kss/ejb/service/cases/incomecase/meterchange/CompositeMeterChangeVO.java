package se.melritix.kss.ejb.service.cases.incomecase.meterchange;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.property.ContactVO;

/**
 * Groups case, installation, meter, customer, tariff and contact data for a single meter change,
 * and is serialized between client and service.
 */
public class CompositeMeterChangeVO implements Serializable {
    
    protected CaseBeanData caseBeanData;
    protected CaseInstallationBeanData caseInstallationBeanData;
    protected CaseMeterBeanData caseMeterBeanData;
    protected CustomerBeanData customerBeanData;
    protected InstCustomerBeanData instCustomerBeanData;
    protected InstallationBeanData installationBeanData;
    protected InstMeterBeanData instMeterBeanData;
    /**
     * Named instProduct, but it holds InstTariffBeanData and is exposed through
     * get/setInstTariffBeanData.
     */
    protected InstTariffBeanData instProductBeanData;
    /**
     * Both tables start empty in the default constructor.
     */
    protected Hashtable compositeMeterHash;
    protected Hashtable caseMeterHash;
    protected NetworkConcessionAreaBeanData networkConcessionAreaBean;
    protected TimeStampBeanData timeStampBeanData;
    protected String measurandName;
    protected ContactVO contactVO;
    protected String errorMsg;
    /**
     * Starts as null, not as an empty collection, so callers must check it for null.
     */
    protected Collection tariffVect;

    /**
     * Also starts as null, unlike caseBeanData, which starts as an empty instance.
     */
    protected CaseBeanData casePerformerData; // The performer of the meter replacement.

    protected String fuseClassId; // Id of the currently selected fuse class (amperage).
    /**
     * Starts true, so a fuse class counts as valid until it is set to false.
     */
    protected boolean validFuseClass; // True if the fuse class of the installation is valid.

    
    /**
     * Everything except tariffVect and casePerformerData starts as an empty object or "", so most
     * getters never return null on a default-built instance.
     */
    public CompositeMeterChangeVO() {
        
        super();
        
        caseBeanData = new CaseBeanData();
        caseInstallationBeanData = new CaseInstallationBeanData();
        caseMeterBeanData = new CaseMeterBeanData();
        customerBeanData = new CustomerBeanData();
        instCustomerBeanData = new InstCustomerBeanData();
        installationBeanData = new InstallationBeanData();
        instMeterBeanData = new InstMeterBeanData();
        instProductBeanData = new InstTariffBeanData();
        compositeMeterHash = new Hashtable();
        caseMeterHash = new Hashtable();
        networkConcessionAreaBean = new NetworkConcessionAreaBeanData();
        timeStampBeanData = new TimeStampBeanData();
        measurandName = "";
        contactVO = new ContactVO();
        errorMsg = "";
        tariffVect = null;
        casePerformerData = null;
        fuseClassId = "";
        validFuseClass = true;
    }
    
    /**
     * The two Hashtable arguments fill compositeMeterHash and caseMeterHash in that order;
     * cmdataVect is a Hashtable despite its name.
     */
    public CompositeMeterChangeVO(CaseBeanData cdata,
        CaseInstallationBeanData cidata,
        CaseMeterBeanData cmdata,
        CustomerBeanData cudata,
        InstCustomerBeanData icdata,
        InstallationBeanData idata,
        InstMeterBeanData imdata,
        InstTariffBeanData itdata,
        Hashtable mmdata,
        Hashtable cmdataVect,
        NetworkConcessionAreaBeanData ncab,
        TimeStampBeanData tsdata,
        ContactVO contact)
    {
        // Runs the default constructor first so errorMsg, measurandName, fuseClassId,
        // validFuseClass, tariffVect and casePerformerData get their defaults.
        this();
        // Arguments are stored as given, with no copies and no null checks.
        this.caseBeanData = cdata;
        this.caseInstallationBeanData = cidata;
        this.caseMeterBeanData = cmdata;
        this.customerBeanData = cudata;
        this.instCustomerBeanData = icdata;
        this.installationBeanData = idata;
        this.instMeterBeanData = imdata;
        this.instProductBeanData = itdata;
        this.compositeMeterHash = mmdata;
        this.caseMeterHash = cmdataVect;
        this.networkConcessionAreaBean = ncab;
        this.timeStampBeanData = tsdata;
        this.contactVO = contact;
    }

    /**
     * @return Returns the caseBeanData.
     */
    public CaseBeanData getCaseBeanData() {
        return caseBeanData;
    }
    /**
     * @param caseBeanData The caseBeanData to set.
     */
    public void setCaseBeanData(CaseBeanData caseBeanData) {
        this.caseBeanData = caseBeanData;
    }
    /**
     * @return Returns the caseInstallationBeanData.
     */
    public CaseInstallationBeanData getCaseInstallationBeanData() {
        return caseInstallationBeanData;
    }
    /**
     * @param caseInstallationBeanData The caseInstallationBeanData to set.
     */
    public void setCaseInstallationBeanData(CaseInstallationBeanData caseInstallationBeanData) {
        this.caseInstallationBeanData = caseInstallationBeanData;
    }
    /**
     * @return Returns the caseMeterBeanData.
     */
    public CaseMeterBeanData getCaseMeterBeanData() {
        return caseMeterBeanData;
    }
    /**
     * @param caseMeterBeanData The caseMeterBeanData to set.
     */
    public void setCaseMeterBeanData(CaseMeterBeanData caseMeterBeanData) {
        this.caseMeterBeanData = caseMeterBeanData;
    }
    /**
     * @return Returns the customerBeanData.
     */
    public CustomerBeanData getCustomerBeanData() {
        return customerBeanData;
    }
    /**
     * @param customerBeanData The customerBeanData to set.
     */
    public void setCustomerBeanData(CustomerBeanData customerBeanData) {
        this.customerBeanData = customerBeanData;
    }
    /**
     * @return Returns the instCustomerBeanData.
     */
    public InstCustomerBeanData getInstCustomerBeanData() {
        return instCustomerBeanData;
    }
    /**
     * @param instCustomerBeanData The instCustomerBeanData to set.
     */
    public void setInstCustomerBeanData(InstCustomerBeanData instCustomerBeanData) {
        this.instCustomerBeanData = instCustomerBeanData;
    }
    /**
     * @return Returns the installationBeanData.
     */
    public InstallationBeanData getInstallationBeanData() {
        return installationBeanData;
    }
    /**
     * @param installationBeanData The installationBeanData to set.
     */
    public void setInstallationBeanData(InstallationBeanData installationBeanData) {
        this.installationBeanData = installationBeanData;
    }
    
    /**
     * @return Returns the instMeterBeanData.
     */
    public InstMeterBeanData getInstMeterBeanData() {
        return instMeterBeanData;
    }
    /**
     * @param instMeterBeanData The instMeterBeanData to set.
     */
    public void setInstMeterBeanData(InstMeterBeanData instMeterBeanData) {
        this.instMeterBeanData = instMeterBeanData;
    }
    /**
     * @return Returns the instProductBeanData.
     */
    public InstTariffBeanData getInstTariffBeanData() {
        return instProductBeanData;
    }
    /**
     * @param instProductBeanData The instProductBeanData to set.
     */
    public void setInstTariffBeanData(InstTariffBeanData instProductBeanData) {
        this.instProductBeanData = instProductBeanData;
    }
    
    /**
     * @return Returns the compositeMeterHash.
     */
    public Hashtable getCompositeMeterHash() {
        return compositeMeterHash;
    }
    /**
     * @param compositeMeterHash The compositeMeterHash to set.
     */
    public void setCompositeMeterHash(Hashtable compositeMeterHash) {
        this.compositeMeterHash = compositeMeterHash;
    }
    /**
     * @return Returns the caseMeterHash.
     */
    public Hashtable getCaseMeterHash() {
        return caseMeterHash;
    }
    /**
     * @param caseMeterHash The caseMeterHash to set.
     */
    public void setCaseMeterHash(Hashtable caseMeterHash) {
        this.caseMeterHash = caseMeterHash;
    }
    /**
     * @return Returns the networkConcessionAreaBean.
     */
    public NetworkConcessionAreaBeanData getNetworkConcessionAreaBean() {
        return networkConcessionAreaBean;
    }
    /**
     * @param networkConcessionAreaBean The networkConcessionAreaBean to set.
     */
    public void setNetworkConcessionAreaBean(
        NetworkConcessionAreaBeanData networkConcessionAreaBean) {
            this.networkConcessionAreaBean = networkConcessionAreaBean;
    }
    /**
     * @return Returns the timeStampBeanData.
     */
    public TimeStampBeanData getTimeStampBeanData() {
        return timeStampBeanData;
    }
    /**
     * @param timeStampBeanData The timeStampBeanData to set.
     */
    public void setTimeStampBeanData(TimeStampBeanData timeStampBeanData) {
        this.timeStampBeanData = timeStampBeanData;
    }
    /**
     * @return Returns the measurandName.
     */
    public String getMeasurandName() {
        return measurandName;
    }
    /**
     * @param measurandName The measurandName to set.
     */
    public void setMeasurandName(String measurandName) {
        this.measurandName = measurandName;
    }
    public ContactVO getContactVO() {
        return contactVO;
    }
    public void setContactVO(ContactVO contactVO) {
        this.contactVO = contactVO;
    }
    /**
     * Returns "" when no error has been set, never null unless null was set explicitly.
     */
    public String getErrorMsg() {
        return errorMsg;
    }
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    /**
     * @return Returns the tariffVect.
     */
    public Collection getTariffVect() {
        return tariffVect;
    }
    /**
     * @param tariffVect The tariffVect to set.
     */
    public void setTariffVect(Collection tariffVect) {
        this.tariffVect = tariffVect;
    }
    /**
     * @return Returns the casePerformerData.
     */
    public CaseBeanData getCasePerformerData() {
        return casePerformerData;
    }
    /**
     * @param casePerformerData The casePerformerData to set.
     */
    public void setCasePerformerData(CaseBeanData casePerformerData) {
        this.casePerformerData = casePerformerData;
    }
    
	/**
	 *  Returns the fuseClassId.
	 */
	public String getFuseClassId() {
		return fuseClassId;
	}

	/**
	 * Sets the fuseClassId.
	 * 
	 * @param fuseClassId the value to set.
	 */
	public void setFuseClassId(String fuseClassId) {
		this.fuseClassId = fuseClassId;
	}

	/**
	 * @return Returns the validFuseClass.
	 */
	public boolean hasValidFuseClass() {
		return validFuseClass;
	}
	/**
	 * @param validFuseClass The validFuseClass to set.
	 */
	public void setValidFuseClass(boolean validFuseClass) {
		this.validFuseClass = validFuseClass;
	}
}

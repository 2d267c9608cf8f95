/*
 * Gathers in one serializable object the records a case document for paper or e-mail is built
 * from, such as case, customer, installation, meter, user and tariff data plus preformatted
 * strings. Each method is a plain getter or setter that stores or returns the field reference
 * itself, so callers share the held objects rather than copies. The methods need no call order; an
 * unset property reads back as null, except the three authorizing installer strings, which start
 * empty, and the component flag, which starts false. No field is transient, so Java serialization
 * succeeds only when every non-null field value is itself serializable.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.CompositeOrdererVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Description: CompositeCaseDocumentVO contains informations need for printing documents to paper and e-mail
 *
 */
public class CompositeCaseDocumentVO extends KSSSerializer implements Serializable {
    

    /**
     * The record fields from here down start as null and stay so until their setters run, so code
     * that prints a document must allow for null in any part not loaded for the case.
     */
    private CaseBeanData caseData = null;
    private CompositeServisVO servisData = null;
    private CompositeInstallerVO installer = null;
    private CompositeOrdererVO orderer = null;
    private CompositeCustomerVO customerData = null;
    private InstallationBeanData installationData = null;
    private CaseInstallationBeanData caseInstallationData = null;
    private CaseMeterBeanData caseMeterData = null;
    private ConInspectionBeanData conInspectionData = null;
    private ConRecordBeanData conRecordData = null; 
    /**
     * The company address is held as its own object and is set separately from the customer and
     * installer data.
     */
    private CaseDocumentCompanyAddressVO caseDocumentCompanyAddressVO=null;
    /**
     * Reached only through getMeterReadingVO and setMeterReadingVO, whose names differ from the
     * field, so bean introspection exposes it as the property meterReadingVO.
     */
    private MeterReadingVO mvo = null;
    private TimeStampVO timeStampVO = null;
    /**
     * Three separate user records are kept here, each with its own accessor pair; none is filled
     * from or copied into another.
     */
    private AcsUserBeanData acsUserData = null;
    private AcsUserBeanData servisAcsUserData = null;
    private AcsUserBeanData responsibleAcsUserData = null;

    private InstTariffBeanData instTariffData = null;
    /**
     * Cost and date are held as strings exactly as the caller passes them; nothing in this class
     * parses or formats them, so the caller fixes the printed form.
     */
    private String reConnectionCost = null;
    private String todayDate  = null;
    private String doctype = null;
    
    /**
     * Raw Vector, so its elements are untyped and must be cast when read; it is stored apart from
     * timeStampVO, and setting one leaves the other unchanged.
     */
    private Vector timeStampVector = null;
    /**
     * These three start as empty strings, not null, so reading one before its setter runs yields
     * empty text.
     */
    private String authorizingInstaller = ""; //Auktoriserad installatör namn
    private String authorizingInstallerMobile = ""; //Auktoriserad installatör mobil tel
    private String authorizingInstallerPhone = ""; //Auktoriserad installatör telefon

    /**
     * These three fields have no access modifier, so any class in this package can read or write
     * them directly without going through their accessors.
     */
    String meters = null;
    String currentTransfs = null;
    String currentTransfPrimaryCurrent = null;
    
    private ContractVO contract = null;
    /**
     * The hasComponents flag below is not derived from this vector; each is set on its own, so a
     * caller changing one must keep the other consistent itself.
     */
    private Vector caseComponent = null;
    private boolean hasComponents = false; 
    
    /**
     * Like the company address object, CaseDocumentVO comes from this package, so neither needs an
     * import.
     */
    private CaseDocumentVO caseDoc = null;
    
    /**
     *
     * @return String
     */
    public String getDoctype() {
        // Returns the document type string as last set, or null if setDoctype was never called.
        return doctype;
    }

    /**
     *
     * @param doctype String
     */
    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    /**
     *
     * @param hasComponents boolean
     */
    public void setHasComponents(boolean hasComponents) {
        // Changes only the flag; caseComponent is left untouched.
        this.hasComponents = hasComponents;
    }

    /**
     *
     * @return boolean
     */
    public boolean getHasComponents(){
        // Uses a get prefix rather than is; JavaBeans introspection accepts either for a boolean
        // property, so it is seen as hasComponents.
        return hasComponents;
    }
    
    /**
     *
     * @param caseComponent Vector
     */
    public void setCaseComponent(Vector caseComponent) {
        // Keeps the caller's vector itself, so later changes the caller makes to it show through
        // getCaseComponent.
        this.caseComponent = caseComponent;
    }

    /**
     *
     * @return Vector
     */
    public Vector getCaseComponent() {
        return caseComponent;
    }
    
    /**
     * Getter for property caseData.
     * @return Value of property caseData.
     */
    public CaseBeanData getCaseData() {
        return caseData;
    }
    
    /**
     * Setter for property caseData.
     * @param caseData New value of property caseData.
     */
    public void setCaseData(CaseBeanData caseData) {
        // Passing null clears any earlier case data; no check is made.
        this.caseData = caseData;
    }

    /**
     * Getter for property servisData.
     * @return Value of property servisData.
     */
    public CompositeServisVO getServisData() {
        return servisData;
    }

    /**
     * Setter for property servisData.
     * @param servisData New value of property servisData.
     */
    public void setServisData(CompositeServisVO servisData) {
        this.servisData = servisData;
    }

    /**
     * Getter for property installer.
     * @return Value of property installer.
     */
    public CompositeInstallerVO getInstaller() {
        return installer;
    }

    /**
     * Setter for property installer.
     * @param installer New value of property installer.
     */
    public void setInstaller(CompositeInstallerVO installer) {
        this.installer = installer;
    }

    /**
     * Getter for property orderer.
     * @return Value of property orderer.
     */
    public CompositeOrdererVO getOrderer() {
        return orderer;
    }

    /**
     * Setter for property orderer.
     * @param orderer New value of property orderer.
     */
    public void setOrderer(CompositeOrdererVO orderer) {
        this.orderer = orderer;
    }
    
    /**
     * Getter for property meterReading.
     * @return Value of property meterReading.
     */
    public MeterReadingVO getMeterReadingVO() {
    	return mvo;
    }
    
    /**
     * setter for property meterReading    
     * @param mvo
     */
    public void setMeterReadingVO(MeterReadingVO mvo) {
    	// Replaces the held reading with the given one, null included.
    	this.mvo = mvo;
    }

    /**
     * Getter for property installationData.
     * @return Value of property installationData.
     */
    public InstallationBeanData getInstallationData() {
        return installationData;
    }
    
    /**
     * Setter for property installationData.
     * @param installationData New value of property installationData.
     */
    public void setInstallationData(InstallationBeanData installationData) {
        this.installationData = installationData;
    }
    /**
     * Getter for property customerData.
     * @return Value of property customerData.
     */
    public CompositeCustomerVO getCustomerData() {
        return customerData;
    }
    
    /**
     * Setter for property customerData.
     * @param customerData New value of property customerData.
     */
    public void setCustomerData(CompositeCustomerVO customerData) {
        this.customerData = customerData;
    }
    
    /**
     * Getter for property caseInstallationData.
     * @return Value of property caseInstallationData.
     */
    public CaseInstallationBeanData getCaseInstallationData() {
        return caseInstallationData;
    }
    
    /**
     * Setter for property caseInstallationData.
     * @param caseInstallationData New value of property caseInstallationData.
     */
    public void setCaseInstallationData(CaseInstallationBeanData caseInstallationData) {
        this.caseInstallationData = caseInstallationData;
    }

    /**
     * Getter for property timeStampVO.
     * @return Value of property timeStampVO.
     */
    public TimeStampVO getTimeStampVO() {
        return timeStampVO;
    }


    /**
     * Stores a single time stamp; the time stamp vector is a separate property.
     */
    public void setTimeStampVO(TimeStampVO timeStampVO) {
        this.timeStampVO = timeStampVO;
    }

    public AcsUserBeanData getAcsUserData() {
        return acsUserData;
    }

    public void setAcsUserData(AcsUserBeanData acsUserData) {
        this.acsUserData = acsUserData;
    }

    public InstTariffBeanData getInstTariffData() {
        // Tariff data comes from the contract package and is returned exactly as stored.
        return instTariffData;
    }

    public void setInstTariffData(InstTariffBeanData instTariffData) {
        this.instTariffData = instTariffData;
    }

    public String getReConnectionCost() {
        return reConnectionCost;
    }

    public void setReConnectionCost(String reConnectionCost) {
        this.reConnectionCost = reConnectionCost;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    /**
     * Returns the stored vector itself, so edits made through it change what this object holds.
     */
    public Vector getTimeStampVector() {
        return timeStampVector;
    }

    public void setTimeStampVector(Vector timeStampVector) {
        this.timeStampVector = timeStampVector;
    }

    public ConInspectionBeanData getConInspectionData() {
        return conInspectionData;
    }

    public void setConInspectionData(ConInspectionBeanData conInspectionData) {
        this.conInspectionData = conInspectionData;
    }

    public ConRecordBeanData getConRecordData() {
        return conRecordData;
    }

    public void setConRecordData(ConRecordBeanData conRecordData) {
        this.conRecordData = conRecordData;
    }

    public CaseDocumentVO getCaseDoc() {
        return caseDoc;
    }

    public void setCaseDoc(CaseDocumentVO caseDoc) {
        this.caseDoc = caseDoc;
    }

    public CaseDocumentCompanyAddressVO getCaseDocumentCompanyAddressVO() {
        return caseDocumentCompanyAddressVO;
    }

    public void setCaseDocumentCompanyAddressVO(CaseDocumentCompanyAddressVO caseDocumentCompanyAddressVO) {
        this.caseDocumentCompanyAddressVO = caseDocumentCompanyAddressVO;
    }

    public AcsUserBeanData getServisAcsUserData() {
        return servisAcsUserData;
    }

    public void setServisAcsUserData(AcsUserBeanData servisAcsUserData) {
        this.servisAcsUserData = servisAcsUserData;
    }

    /**
     * Starts as an empty string; a setter call with null replaces that default with null.
     */
    public String getAuthorizingInstaller() {
        return authorizingInstaller;
    }

    public void setAuthorizingInstaller(String authorizingInstaller) {
        this.authorizingInstaller = authorizingInstaller;
    }

    public AcsUserBeanData getResponsibleAcsUserData() {
        return responsibleAcsUserData;
    }

    public void setResponsibleAcsUserData(AcsUserBeanData responsibleAcsUserData) {
        this.responsibleAcsUserData = responsibleAcsUserData;
    }

    public String getAuthorizingInstallerMobile() {
        return authorizingInstallerMobile;
    }

    public void setAuthorizingInstallerMobile(String authorizingInstallerMobile) {
        this.authorizingInstallerMobile = authorizingInstallerMobile;
    }

    public String getAuthorizingInstallerPhone() {
        return authorizingInstallerPhone;
    }

    public void setAuthorizingInstallerPhone(String authorizingInstallerPhone) {
        this.authorizingInstallerPhone = authorizingInstallerPhone;
    }
    public CaseMeterBeanData getCaseMeterData() {
        return caseMeterData;
    }

    public void setCaseMeterData(CaseMeterBeanData caseMeterData) {
        this.caseMeterData = caseMeterData;
    }


    public String getMeters() {
        return meters;
    }

    /**
     * Kept as one string; nothing here splits or checks its content.
     */
    public void setMeters(String meters) {
        this.meters = meters;
    }
    
    public String getCurrentTransfs() {
        return currentTransfs;
    }

    public void setCurrentTransfs(String currentTransfs) {
        this.currentTransfs = currentTransfs;
    }

    public String getCurrentTransfPrimaryCurrent() {
        return currentTransfPrimaryCurrent;
    }

    /**
     * Stores the value as given with no validation; it is independent of currentTransfs and
     * meters.
     */
    public void setCurrentTransfPrimaryCurrent(String currentTransfPrimaryCurrent) {
        this.currentTransfPrimaryCurrent = currentTransfPrimaryCurrent;
    }
}

package se.melritix.kss.ejb.service.cases.incomecase.verification;

import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.service.property.ContactVO;

/**
 * Represents Verification in its entirety
 * <p>Contains the following fields:
 * 	<br>CaseBeanData caseBeanData
 * 	<br>CaseInstallationBeanData caseInstallationBeanData
 * 	<br>CaseMeterBeanData caseMeterBeanData
 * 	<br>InstallationBeanData installationBeanData
 * 	<br>CaseDocumentBeanData caseDocumentBeanData
 * 	<br>Hashtable functionCounterHash
 * 	<br>Vector voltageTransfVect
 *  <br>Vector currentTransfVect
 *  <br>Hashtable meterReadingHash
 *  <br>Vector instMeasurandVect
 *  <br>String measurandName
 *  <br>String verificationDateFrom
 *  <br>String verificationDateTo
 *  <br>VerificationBeanData verificationBeanData
 *  <br>ContactVO contactVOResponsible
 *  <br>InstMeterBeanData instMeterBeanData
 *  <br>CaseBeanData casePerformerData
 * 	
 */
public class CompositeVerificationVO implements java.io.Serializable {

	  /**
	   * Every field starts as an empty object or an empty string, so a default-built instance
	   * gives non-null getters until a setter stores null.
	   */
	  protected CaseBeanData 				caseBeanData 					= new CaseBeanData();
	  protected CaseInstallationBeanData 	caseInstallationBeanData 		= new CaseInstallationBeanData();
	  protected CaseMeterBeanData 			caseMeterBeanData 				= new CaseMeterBeanData();
	  protected InstallationBeanData 		installationBeanData 			= new InstallationBeanData();
	  protected CaseDocumentBeanData 		caseDocumentBeanData 			= new CaseDocumentBeanData();
	  protected Hashtable 					functionCounterHash 			= new Hashtable();
	  protected Vector 						currentTransfVect 				= new Vector();
	  protected Vector 						voltageTransfVect 				= new Vector();
	  protected Hashtable 					meterReadingHash 				= new Hashtable();
	  protected Vector 						instMeasurandVect 				= new Vector();
	  protected String 						measurandName 					= "";
	  protected String 						verificationDateFrom 			= "";
	  protected String 						verificationDateTo 				= "";
	  protected VerificationBeanData 		verificationBeanData 			= new VerificationBeanData();
	  protected ContactVO 					contactVOResponsible 			= new ContactVO();
	  protected InstMeterBeanData 			instMeterBeanData 				= new InstMeterBeanData();
	  /**
	   * casePerformerData is a second CaseBeanData, separate from caseBeanData, and the full
	   * constructor never sets it.
	   */
	  protected CaseBeanData 				casePerformerData 				= new CaseBeanData();


public CompositeVerificationVO() {	
}
/**
 * Stores the given references without copying them and accepts null for any of them.
 * verificationDateFrom, verificationDateTo and casePerformerData keep their empty defaults.
 */
public CompositeVerificationVO(CaseBeanData cdata,CaseInstallationBeanData cidata,InstallationBeanData idata,CaseMeterBeanData cmdata,CaseDocumentBeanData cddata, Hashtable fcHash, Vector ctVect, Vector vtVect,  Hashtable mrHash, Vector imdVect, String measurandName, VerificationBeanData verBean, ContactVO conRes, InstMeterBeanData meter)      {
		this.caseBeanData 					= cdata;
		this.caseInstallationBeanData 		= cidata;
		this.installationBeanData 			= idata;
		this.caseMeterBeanData 				= cmdata;
		this.caseDocumentBeanData 			= cddata;
		this.functionCounterHash 			= fcHash;
		// ctVect goes to currentTransfVect and vtVect to voltageTransfVect, in the reverse of the
		// class comment's order, so swapping the arguments here would go unnoticed by the
		// compiler.
		this.currentTransfVect 				= ctVect;
		this.voltageTransfVect 				= vtVect;
		this.meterReadingHash 				= mrHash;
		this.instMeasurandVect 				= imdVect;
		this.measurandName 					= measurandName;
		this.verificationBeanData 			= verBean;
		this.contactVOResponsible 			= conRes;
		this.instMeterBeanData 				= meter;

		}

/**
 * 
 * @return CaseBeanData the caseBeanData 
 */
public CaseBeanData getCaseBeanData() {
	return caseBeanData;
}

/**
 * 
 * @param CaseBeanData the caseBeanData to set
 */
public void setCaseBeanData(CaseBeanData caseBeanData) {
	this.caseBeanData = caseBeanData;
}

/**
 * 
 * @return CaseInstallationBeanData the caseInstallationBeanData 
 */
public CaseInstallationBeanData getCaseInstallationBeanData() {
	return caseInstallationBeanData;
}

/**
 * 
 * @param CaseInstallationBeanData the caseInstallationBeanData to set
 */
public void setCaseInstallationBeanData(
		CaseInstallationBeanData caseInstallationBeanData) {
	this.caseInstallationBeanData = caseInstallationBeanData;
}

/**
 * 
 * @return CaseMeterBeanData the caseMeterBeanData 
 */
public CaseMeterBeanData getCaseMeterBeanData() {
	return caseMeterBeanData;
}

/**
 * 
 * @param CaseMeterBeanData the caseMeterBeanData to set
 */
public void setCaseMeterBeanData(CaseMeterBeanData caseMeterBeanData) {
	this.caseMeterBeanData = caseMeterBeanData;
}

/**
 * 
 * @return InstallationBeanData the installationBeanData 
 */
public InstallationBeanData getInstallationBeanData() {
	return installationBeanData;
}

/**
 * 
 * @param InstallationBeanData the installationBeanData to set
 */
public void setInstallationBeanData(InstallationBeanData installationBeanData) {
	this.installationBeanData = installationBeanData;
}

/**
 * 
 * @return CaseDocumentBeanData the caseDocumentBeanData 
 */
public CaseDocumentBeanData getCaseDocumentBeanData() {
	return caseDocumentBeanData;
}

/**
 * 
 * @param CaseDocumentBeanData the caseDocumentBeanData to set
 */
public void setCaseDocumentBeanData(CaseDocumentBeanData caseDocumentBeanData) {
	this.caseDocumentBeanData = caseDocumentBeanData;
}

/**
 * 
 * @return HashTable the functionCounterHash 
 */
public Hashtable getFunctionCounterHash() {
	// Returns the live table, not a copy, so changes by the caller alter this object. The same
	// holds for every Vector and Hashtable getter here.
	return functionCounterHash;
}

/**
 * 
 * @param Hashtable the functionCounterHash to set
 */
public void setFunctionCounterHash(Hashtable functionCounterHash) {
	// Accepts null, and this replaces the non-null default.
	this.functionCounterHash = functionCounterHash;
}

/**
 * 
 * @return Vector the voltageTransfVect 
 */
public Vector getVoltageTransfVect() {
	return voltageTransfVect;
}

/**
 * 
 * @param Vector the voltageTransfVect to set
 */
public void setVoltageTransfVect(Vector voltageTransfVect) {
	this.voltageTransfVect = voltageTransfVect;
}

/**
 * 
 * @return Vector the currentTransfVect 
 */
public Vector getCurrentTransfVect() {
	return currentTransfVect;
}

/**
 * 
 * @param Vector the currentTransfVect to set
 */
public void setCurrentTransfVect(Vector currentTransfVect) {
	this.currentTransfVect = currentTransfVect;
}

/**
 * 
 * @return Hashtable the meterReadingHash 
 */
public Hashtable getMeterReadingHash() {
	return meterReadingHash;
}

/**
 * 
 * @param Hashtable the meterReadingHash to set
 */
public void setMeterReadingHash(Hashtable meterReadingHash) {
	this.meterReadingHash = meterReadingHash;
}

/**
 * 
 * @return Vector the instMeasurandVect 
 */
public Vector getInstMeasurandVect() {
	return instMeasurandVect;
}

/**
 * 
 * @param Vector the instMeasurandVect to set
 */
public void setInstMeasurandVect(Vector instMeasurandVect) {
	this.instMeasurandVect = instMeasurandVect;
}

/**
 * 
 * @return String the measurandName
 */
public String getMeasurandName() {
	return measurandName;
}

/**
 * 
 * @param String the measurandName to set
 */
public void setMeasurandName(String measurandName) {
	this.measurandName = measurandName;
}

/**
 * 
 * @return String the verificationDateFrom 
 */
public String getVerificationDateFrom() {
	// The date range is kept as plain strings and is never parsed here, so the empty default means
	// no value has been set.
	return verificationDateFrom;
}

/**
 * 
 * @param String the verificationDateFrom to set
 */
public void setVerificationDateFrom(String verificationDateFrom) {
	this.verificationDateFrom = verificationDateFrom;
}

/**
 * 
 * @return String the verificationDateTo 
 */
public String getVerificationDateTo() {
	return verificationDateTo;
}

/**
 * 
 * @param String the verificationDateTo to set
 */
public void setVerificationDateTo(String verificationDateTo) {
	this.verificationDateTo = verificationDateTo;
}

/**
 * 
 * @return VerificationBeanData the verificationBeanData 
 */
public VerificationBeanData getVerificationBeanData() {
	return verificationBeanData;
}

/**
 * 
 * @param VerificationBeanData the verificationBeanData to set
 */
public void setVerificationBeanData(
		VerificationBeanData verificationBeanData) {
	this.verificationBeanData = verificationBeanData;
}

/**
 * 
 * @return ContactVO the contactVOResponsible 
 */
public ContactVO getContactVOResponsible() {
	return contactVOResponsible;
}

/**
 * 
 * @param ContactVO the contactVOResponsible to set
 */
public void setContactVOResponsible(ContactVO contactVOResponsible) {
	this.contactVOResponsible = contactVOResponsible;
}

/**
 * 
 * @return InstMeterBeanData the instMeterBeanData 
 */
public InstMeterBeanData getInstMeterBeanData() {
	return instMeterBeanData;
}

/**
 * 
 * @param InstMeterBeanData the instMeterBeanData to set
 */
public void setInstMeterBeanData(InstMeterBeanData instMeterBeanData) {
	this.instMeterBeanData = instMeterBeanData;
}
/**
 * 
 * @return CaseBeanData the casePerformerData 
 */
public CaseBeanData getCasePerformerData() {
	return casePerformerData;
}
/**
 * 
 * @param CaseBeanData the casePerformerData to set
 */
public void setCasePerformerData(CaseBeanData casePerformerData) {
	this.casePerformerData = casePerformerData;
}

}

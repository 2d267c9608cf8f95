/*
 * Holds the text values of one case for an export: case identity and type, customer and address
 * keys, installer and contact details, the case meter's settings, and the people who handled,
 * received, printed and performed the work. Every value is a String in a getter and setter pair
 * with no validation, conversion or cross-checking. Callers fill it field by field, and readers
 * get back exactly what was set. It extends KSSSerializer and implements Serializable, which marks
 * it for Java serialization.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Every value arrives
 * through the setters after construction, and any field a caller skips keeps its initial value.
 */
public class CompositeExportCaseVO extends KSSSerializer implements Serializable{       
	/**
	 * The fields are protected, so subclasses and other classes in this package can read or assign
	 * them directly without the setters. From here through customerContractExpiryDate, each field
	 * starts as the empty string, so an unset value reads as "" rather than null.
	 */
	protected String doctype = "";
	protected String caseId = "";
	/**
	 * An unset parent reads as the empty string. It becomes null only if a caller passes null to
	 * setParentCaseId, which stores its argument unchanged.
	 */
	protected String parentCaseId ="";
	protected String installationId = "";
	protected String network = "";	
	protected String customerId = "";	
	protected String addressType = "";	
	protected String addressSeq = "";	
	/**
	 * Several values come in code and description pairs: clockFunctionId and clockFunctionDesc,
	 * installerNo and installerDesc, meterSort and meterSortDesc, and the calculation, measure,
	 * reading-interval and reading-method pairs below. Each half has its own setter, and nothing
	 * here keeps a description in step with its code, so a change to one needs the matching change
	 * to the other.
	 */
	protected String clockFunctionId = "";
	protected String clockFunctionDesc= "";
	protected String installerNo = "";
	protected String installerDesc = "";
	protected String meterSort = "";
	protected String meterSortDesc = "";	
	/**
	 * Dates such as caseDate, timestampDate, agreedCaseDate and customerContractExpiryDate are
	 * held as text. This class neither parses nor checks them, so getters return whatever format
	 * the caller produced.
	 */
	protected String caseDate = "";	
	protected String caseInfo = "";	
	protected String reasonName = "";	
	protected String caseTypeName = "";	
	protected String timestampSign = "";	
	protected String timestampDate = "";
	//Case meter
	protected String meterNo = "";	
	/**
	 * The case meter values, phaseNo, counters and fuse among them, are also plain text with no
	 * parsing. Any numeric comparison or sorting must parse them first and deal with the
	 * empty-string default.
	 */
	protected String phaseNo = "";	
	protected String counters = "";	
	protected String clockId = "";
	protected String calculationMethod = "";	
	protected String calculationMethodDesc = "";
	protected String fuse = "";	
	protected String measureMethod = "";	
	protected String measureMethodDesc = "";	
	protected String meterBoard = "";
	protected String readingInterval = "";	
	protected String readingIntervalDesc = "";	
	protected String readingMethod = "";
	protected String readingMethodDesc = "";
	protected String tariffId = "";	
	protected String tariffName = "";
	/**
	 * caseTypeId is stored apart from caseTypeName, and its accessors come near the end of the
	 * class. The two values are set independently.
	 */
	protected String caseTypeId = "";
    protected String contactId = "";	
    protected String contactName = "";
    protected String agreedCaseDate = "";
    protected String installerPhone = "";
    protected String installerMobile = "";
    protected String authorizingInstaller = "";
    protected String workorderGroupId = "";
    protected String customerContractExpiryDate = "";
    /**
     * From here on, fields have no initializer and start as null, unlike the fields above. Code
     * that calls methods on these values, for example joining a first and last name, fails with a
     * NullPointerException unless the matching setter has run or a null check is made.
     */
    protected String userFirstName;
    protected String userLastName;
    protected String handlerFirstName;
    protected String handlerLastName;
    
    /**
     * The receiver's name and cell phone are three separate values. Each stays null until set, so
     * a partly filled receiver is possible.
     */
    protected String receiverFirstName;
    protected String receiverLastName;
    protected String receiverCellPhone;
    protected String projectNo;
    /**
     * currentTrafos and voltageTrafos are single strings, not collections. Any list they encode is
     * kept as one text value.
     */
    protected String currentTrafos;
    protected String voltageTrafos;
    protected String caseName;
    protected String printedByUserFirstName;
    protected String printedByUserLastName;
    /**
     * This is a String, not a boolean. It is reached through setAlreadyPrinted and
     * getAlreadyPrinted, so bean-style introspection sees a String property named alreadyPrinted,
     * and any text, or null, can be stored.
     */
    protected String isAlreadyPrinted;
    protected String workorderCreatedDate;
    protected String performerUser;
    protected String performerUnitName;
    
    /**
     * Stores the value unchanged. It is not normalised to a fixed set of markers, so readers must
     * compare the exact strings that writers use.
     */
    public void setAlreadyPrinted(String value) {
    	isAlreadyPrinted=value;
    }
    public String getAlreadyPrinted() {
    	return isAlreadyPrinted;
    }
    /**
     * The printed-by name fields start null and are filled only through these setters,
     * independently of the user and handler names.
     */
    public String getPrintedByUserFirstName() {
    	return printedByUserFirstName;
    }
    public void setPrintedByUserFirstName(String printedByUserFirstName) {
    	this.printedByUserFirstName=printedByUserFirstName;
    }
    public String getPrintedByUserLastName() {
    	return printedByUserLastName;
    }
    public void setPrintedByUserLastName(String printedByUserLastName) {
    	this.printedByUserLastName=printedByUserLastName;
    }
	/**
	 * Getters hand back the stored String itself. Strings are immutable, so a caller cannot change
	 * this case through a returned value.
	 */
	public String getDoctype() {
		return doctype;
	}
	public void setDoctype(String doctype) {
		this.doctype = doctype;
	}
	public String getCaseId() {
		return caseId;
	}
	/**
	 * Accepts any value, including null or empty. After a null is set, getCaseId returns null
	 * instead of the empty default.
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	public String getInstallationId() {
		return installationId;
	}
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	public String getNetwork() {
		return network;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getAddressType() {
		return addressType;
	}
	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}
	public String getAddressSeq() {
		return addressSeq;
	}
	public void setAddressSeq(String addressSeq) {
		this.addressSeq = addressSeq;
	}
	/**
	 * @return Returns the clockFunctionId.
	 */
	public String getClockFunctionId() {
		return clockFunctionId;
	}
	/**
	 * @param clockFunctionId The clockFunctionId to set.
	 */
	public void setClockFunctionId(String clockFunctionId) {
		this.clockFunctionId = clockFunctionId;
	}
	/**
	 * @return Returns the clockFunctionDesc.
	 */
	public String getClockFunctionDesc() {
		return clockFunctionDesc;
	}
	/**
	 * @param clockFunctionDesc The clockFunctionDesc to set.
	 */
	public void setClockFunctionDesc(String clockFunctionDesc) {
		this.clockFunctionDesc = clockFunctionDesc;
	}
	public String getInstallerNo() {
		return installerNo;
	}
	public void setInstallerNo(String installerNo) {
		this.installerNo = installerNo;
	}
	public String getMeterSort() {
		return meterSort;
	}
	public void setMeterSort(String meterSort) {
		this.meterSort = meterSort;
	}
	public String getMeterSortDesc() {
		return meterSortDesc;
	}
	public void setMeterSortDesc(String meterSortDesc) {
		this.meterSortDesc = meterSortDesc;
	}
	public String getCaseDate() {
		return caseDate;
	}
	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}
	public String getCaseInfo() {
		return caseInfo;
	}
	public void setCaseInfo(String caseInfo) {
		this.caseInfo = caseInfo;
	}
	/**
	 * @return Returns the reasonName.
	 */
	public String getReasonName() {
		return reasonName;
	}
	/**
	 * @param reasonName The reasonName to set.
	 */
	public void setReasonName(String reasonName) {
		this.reasonName = reasonName;
	}
	/**
	 * @return Returns the caseTypeName.
	 */
	public String getCaseTypeName() {
		return caseTypeName;
	}
	/**
	 * @param caseTypeName The caseTypeName to set.
	 */
	public void setCaseTypeName(String caseTypeName) {
		this.caseTypeName = caseTypeName;
	}
	public String getTimestampSign() {
		return timestampSign;
	}
	public void setTimestampSign(String timestampSign) {
		this.timestampSign = timestampSign;
	}
	public String getTimestampDate() {
		return timestampDate;
	}
	public void setTimestampDate(String timestampDate) {
		this.timestampDate = timestampDate;
	}
	/**
	 * @return Returns the meterNo.
	 */
	public String getMeterNo() {
		return meterNo;
	}
	/**
	 * @param meterNo The meterNo to set.
	 */
	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}
	/**
	 * @return Returns the phaseNo.
	 */
	public String getPhaseNo() {
		return phaseNo;
	}
	/**
	 * @param phaseNo The phaseNo to set.
	 */
	public void setPhaseNo(String phaseNo) {
		this.phaseNo = phaseNo;
	}
	/**
	 * @return Returns the counters.
	 */
	public String getCounters() {
		return counters;
	}
	/**
	 * @param counters The counters to set.
	 */
	public void setCounters(String counters) {
		this.counters = counters;
	}
	/**
	 * @return Returns the clockId.
	 */
	public String getClockId() {
		return clockId;
	}
	/**
	 * @param clockId The clockId to set.
	 */
	public void setClockId(String clockId) {
		this.clockId = clockId;
	}
	/**
	 * @return Returns the calculationMethod.
	 */
	public String getCalculationMethod() {
		return calculationMethod;
	}
	/**
	 * @param calculationMethod The calculationMethod to set.
	 */
	public void setCalculationMethod(String calculationMethod) {
		this.calculationMethod = calculationMethod;
	}
	/**
	 * @return Returns the fuse.
	 */
	public String getFuse() {
		return fuse;
	}
	/**
	 * @param fuse The fuse to set.
	 */
	public void setFuse(String fuse) {
		this.fuse = fuse;
	}
	/**
	 * @return Returns the measureMethod.
	 */
	public String getMeasureMethod() {
		return measureMethod;
	}
	/**
	 * @param measureMethod The measureMethod to set.
	 */
	public void setMeasureMethod(String measureMethod) {
		this.measureMethod = measureMethod;
	}
	/**
	 * @return Returns the meterBoard.
	 */
	public String getMeterBoard() {
		return meterBoard;
	}
	/**
	 * @param meterBoard The meterBoard to set.
	 */
	public void setMeterBoard(String meterBoard) {
		this.meterBoard = meterBoard;
	}
	/**
	 * @return Returns the readingInterval.
	 */
	public String getReadingInterval() {
		return readingInterval;
	}
	/**
	 * @param readingInterval The readingInterval to set.
	 */
	public void setReadingInterval(String readingInterval) {
		this.readingInterval = readingInterval;
	}
	/**
	 * @return Returns the readingMethod.
	 */
	public String getReadingMethod() {
		return readingMethod;
	}
	/**
	 * @param readingMethod The readingMethod to set.
	 */
	public void setReadingMethod(String readingMethod) {
		this.readingMethod = readingMethod;
	}
	/**
	 * @return Returns the tariffId.
	 */
	public String getTariffId() {
		return tariffId;
	}
	/**
	 * @param tariffId The tariffId to set.
	 */
	public void setTariffId(String tariffId) {
		this.tariffId = tariffId;
	}
	/**
	 * @return Returns the calculationMethodDesc.
	 */
	public String getCalculationMethodDesc() {
		return calculationMethodDesc;
	}
	/**
	 * @param calculationMethodDesc The calculationMethodDesc to set.
	 */
	public void setCalculationMethodDesc(String calculationMethodDesc) {
		this.calculationMethodDesc = calculationMethodDesc;
	}
	/**
	 * @return Returns the measureMethodDesc.
	 */
	public String getMeasureMethodDesc() {
		return measureMethodDesc;
	}
	/**
	 * @param measureMethodDesc The measureMethodDesc to set.
	 */
	public void setMeasureMethodDesc(String measureMethodDesc) {
		this.measureMethodDesc = measureMethodDesc;
	}
	/**
	 * @return Returns the readingIntervalDesc.
	 */
	public String getReadingIntervalDesc() {
		return readingIntervalDesc;
	}
	/**
	 * @param readingIntervalDesc The readingIntervalDesc to set.
	 */
	public void setReadingIntervalDesc(String readingIntervalDesc) {
		this.readingIntervalDesc = readingIntervalDesc;
	}
	/**
	 * @return Returns the readingMethodDesc.
	 */
	public String getReadingMethodDesc() {
		return readingMethodDesc;
	}
	/**
	 * @param readingMethodDesc The readingMethodDesc to set.
	 */
	public void setReadingMethodDesc(String readingMethodDesc) {
		this.readingMethodDesc = readingMethodDesc;
	}
	/**
	 * @return Returns the tariffName.
	 */
	public String getTariffName() {
		return tariffName;
	}
	/**
	 * @param tariffName The tariffName to set.
	 */
	public void setTariffName(String tariffName) {
		this.tariffName = tariffName;
	}
	/**
	 * @return Returns the installerDesc.
	 */
	public String getInstallerDesc() {
		return installerDesc;
	}
	/**
	 * @param installerDesc The installerDesc to set.
	 */
	public void setInstallerDesc(String installerDesc) {
		this.installerDesc = installerDesc;
	}
	/**
	 * caseTypeId and caseTypeName are written by separate setters, so a caller changing the type
	 * should set both to keep them describing the same type.
	 */
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
	public String getCaseTypeId() {
		return this.caseTypeId;
	}
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getParentCaseId() {
		return parentCaseId;
	}
	/**
	 * Stores the parentCaseID argument in parentCaseId, the field that getParentCaseId returns.
	 */
	public void setParentCaseId(String parentCaseID) {
		this.parentCaseId = parentCaseID;
	}
    public String getAgreedCaseDate() {
        return agreedCaseDate;
    }
    public void setAgreedCaseDate(String agreedCaseDate) {
        this.agreedCaseDate = agreedCaseDate;
    }
    public String getInstallerPhone() {
        return installerPhone;
    }
    public void setInstallerPhone(String installerPhone) {
        this.installerPhone = installerPhone;
    }
    public String getInstallerMobile() {
        return installerMobile;
    }
    public void setInstallerMobile(String installerMobile) {
        this.installerMobile = installerMobile;
    }
    public String getAuthorizingInstaller() {
        return authorizingInstaller;
    }
    public void setAuthorizingInstaller(String authorizingInstaller) {
        this.authorizingInstaller = authorizingInstaller;
    }
	/**
	 * workorderGroupId starts as the empty string. It is separate from workorderCreatedDate, which
	 * starts as null.
	 */
	public String getWorkorderGroupId() {
		return workorderGroupId;
	}
	public void setWorkorderGroupId(String workorderGroupId) {
		this.workorderGroupId = workorderGroupId;
	}
	public String getCustomerContractExpiryDate() {
		return customerContractExpiryDate;
	}
	/**
	 * The parameter is named workOrderContractExpiryDate, but the value is stored in
	 * customerContractExpiryDate and read back through getCustomerContractExpiryDate.
	 */
	public void setCustomerContractExpiryDate(String workOrderContractExpiryDate) {
		this.customerContractExpiryDate = workOrderContractExpiryDate;
	}
	/**
	 * Returns null until setUserFirstName runs, because the field has no initializer.
	 */
	public String getUserFirstName() {
		return userFirstName;
	}
	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}
	public String getUserLastName() {
		return userLastName;
	}
	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}
	public String getReceiverFirstName() {
		return receiverFirstName;
	}
	public void setReceiverFirstName(String receiverFirstName) {
		this.receiverFirstName = receiverFirstName;
	}
	public String getReceiverLastName() {
		return receiverLastName;
	}
	public void setReceiverLastName(String receiverLastName) {
		this.receiverLastName = receiverLastName;
	}
	public String getReceiverCellPhone() {
		return receiverCellPhone;
	}
	public void setReceiverCellPhone(String receiverCellPhone) {
		this.receiverCellPhone = receiverCellPhone;
	}
	/**
	 * The handler names, like the user names, start null and are set independently of each other.
	 */
	public String getHandlerFirstName() {
		return handlerFirstName;
	}
	public void setHandlerFirstName(String handlerFirstName) {
		this.handlerFirstName = handlerFirstName;
	}
	public String getHandlerLastName() {
		return handlerLastName;
	}
	public void setHandlerLastName(String handlerLastName) {
		this.handlerLastName = handlerLastName;
	}
	public String getProjectNo() {
		return projectNo;
	}
	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}
	public String getCurrentTrafos() {
		return currentTrafos;
	}
	public void setCurrentTrafos(String currentTrafos) {
		this.currentTrafos = currentTrafos;
	}
	public String getVoltageTrafos() {
		return voltageTrafos;
	}
	public void setVoltageTrafos(String voltageTrafos) {
		this.voltageTrafos = voltageTrafos;
	}
	public String getCaseName() {
		return caseName;
	}
	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	/**
	 * The date is taken as text and stored unchanged, like caseDate. Its format is set by the
	 * caller.
	 */
	public void setWorkorderCreatedDate(String date) {
		workorderCreatedDate=date;
	}
	public String getWorkorderCreatedDate() {
		return workorderCreatedDate;
	}
	/**
	 * setPerformerUser and setPerformerUnitName are independent. Setting one leaves the other at
	 * its current value, which is null if it was never set.
	 */
	public void setPerformerUser(String performerUser) {
		this.performerUser=performerUser;
	}
	public void setPerformerUnitName(String performerUnitName) {
		this.performerUnitName=performerUnitName;
	}
	/**
	 * Returns null until setPerformerUser runs.
	 */
	public String getPerformerUser() {
		return performerUser;
	}
	public String getPerformerUnitName() {
		return performerUnitName;
	}
}

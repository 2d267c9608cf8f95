/*
 * Holds the attributes of one installation record as a serializable value object. Most of the
 * address, meter, reading, invoice and identifier fields are Strings that start as empty strings;
 * a few are booleans, ints or Integers, and one is a UtilityType that defaults to ELECTRICITY. An
 * instance is built empty, from a long positional constructor, or as a copy of another instance,
 * and is then adjusted through plain getters and setters. Each setter of the nine boolean and int
 * data fields also raises a matching *Set flag. equals and hashCode cover the same field subset,
 * and toString prints getter results by reflection, optionally limited by the list passed to
 * setMehodMapping.
 */
package se.melritix.kss.ejb.entity.installation;

import com.norlelor.utility.model.UtilityType;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Plain mutable bean with no synchronization. An instance shared between threads needs outside
 * locking if any thread calls setters. Every field is protected, so subclasses and classes in this
 * package can read and write the fields directly and bypass the setters, which also bypasses the
 * *Set flags.
 */
public class InstallationBeanData implements Serializable {

	/**
	 * Fixed stream identifier, so instances serialized by one build can be read by another after
	 * recompilation. Java serialization rejects a stream whose UID differs from the local class's,
	 * so change this only when old serialized data should no longer load.
	 */
	static final long serialVersionUID = 470254087964356660L;
	
	
	/**
	 * String fields default to the empty string rather than null, so a default-constructed
	 * instance holds no null Strings. Constructor arguments and setters store whatever they are
	 * given, null included, which is why equals and hashCode check every String field for null.
	 */
	protected String iInstallationId = "";
	protected String iInstallationIdOld = "";
	protected String iNetwork = "";
	protected String iStatus = "";
	protected String iStreet = "";
	protected String iStreetNo = "";
	protected String iLetter = "";
	protected String iStairs = "";
	protected String iEntrance = "";
	protected String iApartmentNo = "";
	protected String iObjectNo = "";
	protected String iPostCode = "";
	protected String iBlock = "";
	protected String iCounty = "";
	protected String iMunicipality = "";
	protected String iParish = "";
	protected String iPropertyNo = "";
	protected String iPlot = "";
	protected String iServisNo = "";
	protected String iMeterboard = "";
	protected String iFuse = "";
	protected String iFuseType = "";
	protected String iTerminalId = "";
	protected String iPostAddress = "";
	protected String iReadingPathNo = "";
	protected String iMultiMeter = "";
	protected String iDistrict = "";
	protected String iMeterPlacement = "";
	protected String iActiveDate = "";
	protected String iStatusDate = "";
	protected String iReadingInterval = "";
	protected String iReadingMethod = "";
	protected String iCalculationMethod = "";
	protected String iReasonCode = "";
	protected String iMeasureMethod = "";
	protected String iThread = "";
	protected String iInvoiceInfo = "";
	protected String iHouseType = "";
	protected String iTechnicalNo = "";
	protected String iScbCode = "";
	protected String iSniCode = "";
	protected String iCategoryCode = "";
	protected String iSelfReading = "";
	protected String iKeyNo = "";
	protected String iVoltage = "";
	protected String iContractNo = "";
	protected String iPropertySpecialId = "";
	protected String iPropertyOwnerLastName = "";
	protected String iReadingInfo = "";
	protected String iPhaseNo = "";
	protected String iMeterEntrance = "";
	protected String iMeterStairs = "";
	protected String iMeterLetter = "";
	protected String iMeterStreetNo = "";
	protected String iMeterStreet = "";
	protected String iConcessionArea = "";
	protected String iHouseTypeOther = "";
	protected String iTemporary = "";
	protected String iConnectedPower = "";
	protected String iConnectedPowerStartDate = "";
	protected String iReadingArea = "";
	protected String iWorkDistrict = "";
	protected String iGisServerId = "";
	protected String iCategoryLevel = "";
	protected String iGas = "";
	/**
	 * A primitive boolean or int cannot show that it was never set. Its setter therefore flips the
	 * companion *Set flag declared further down, which lets callers tell a deliberate false or 0
	 * from the primitive default.
	 */
	protected boolean iChangeInitiatedFromCAB;
	protected String iApartment = "";
	protected String iApartmentExemption = "";
	protected String iApartmentFuseExemption = "";
	protected String iReadingMonth = "";
	protected String iEanCountryCode = "";
	protected String iEanIndustryCode = "";
	protected String iEanCompanyCode = "";
	protected String iEanInstallationId = "";
	protected String iEanLabel = "";
	protected String iAmmStatus = "";
	protected String iExcludedUpdateCaseId = "";
	protected boolean iIgnoreEdielCallOnUpdate;
	protected boolean iDontSendToCAB;
	protected String iSubStationId = "";
	/**
	 * Both positions start at 0 and may take any int, including negatives. hashCode adds them raw
	 * and equals compares them with ==.
	 */
	protected int iSubStationXPosition;
	protected int iSubStationYPosition;
	protected boolean iExtranet;
	protected String iActivateLocalIFace = "";
	protected String iCustomerLocalIFace = "";
	protected String iInvoiceFromDate = "";
	protected String iInvoiceToDate = "";
	protected String iInvoicePeriod = "";
	protected String iInvoiceFee = "";
	protected String iInstallationType = "";
	protected String iInstallationSubType = "";
	protected boolean officialAddress;
	protected boolean unclearLocation;
	/**
	 * Optional list of property names that limits which getters toString prints. A name is the
	 * getter name without its leading "get", for example "IAmmStatus" or "iUtilityType". null, the
	 * default, prints every public zero-argument getter. Only setMehodMapping assigns this field.
	 */
	private Vector patternVec = null;
	
	
	/**
	 * Unlike the String fields, these three wrapper fields start as null. None of them takes part
	 * in equals or hashCode, so two instances that differ only here compare equal and hash alike.
	 */
	protected Integer overloadProtectionId;
	protected Integer overloadProtectionFuse;
	protected Integer overloadProtectionPhase;
	
	/**
	 * Unlike the other primitives, this flag is assigned only by its setter or the copy
	 * constructor, because the long constructor has no parameter for it. equals and hashCode both
	 * include it.
	 */
	protected boolean noraInstallation;
	/**
	 * These nullable Integers start as null. equals and hashCode include them and handle null
	 * explicitly.
	 */
	protected Integer iLeasehold;
	protected Integer iSection;
	/**
	 * Each *Set flag starts false and is only ever switched to true, by the setter of its matching
	 * field. Nothing resets a flag, and neither constructor sets or copies one. A flag therefore
	 * records whether that setter has been called on this particular instance.
	 */
	protected boolean subStationXPositionSet;
	protected boolean subStationYPositionSet;
	protected boolean changeInitiatedFromCABSet;
	protected boolean ignoreEdielCallOnUpdateSet;
	protected boolean dontSendToCABSet;
	protected boolean extranetSet;
	protected boolean officialAddressSet;
	protected boolean unclearLocationSet;
	protected boolean noraInstallationSet;
	/**
	 * Defaults to ELECTRICITY. Neither constructor assigns it, so only setiUtilityType changes it,
	 * and equals and hashCode ignore it.
	 */
	protected UtilityType iUtilityType = UtilityType.ELECTRICITY;
	/**
	 * Starts empty like the other Strings. Only its setter or the copy constructor sets it, and it
	 * is the last field folded into both equals and hashCode.
	 */
	protected String heatedMeterPlacement = "";
	
	/**
	 * Leaves every field at its declared default: empty strings, false, 0, null Integers,
	 * ELECTRICITY for the utility type, and all *Set flags false.
	 */
	public InstallationBeanData() {
	}
	
	/**
	 * Assigns the listed fields one to one, in parameter order. Many adjacent parameters are
	 * Strings, so a swapped argument compiles without complaint, and callers must match the order
	 * exactly. It does not touch iObjectNo, the overload protection Integers, noraInstallation,
	 * iLeasehold, iSection, iUtilityType or heatedMeterPlacement, which keep their defaults.
	 */
	public InstallationBeanData(String iInstallationId, String iInstallationIdOld,
			String iNetwork, String iStatus, String iStreet, String iStreetNo,
			String iLetter, String iStairs, String iEntrance,
			String iApartmentNo, String iPostCode, String iBlock,
			String iCounty, String iMunicipality, String iParish,
			String iPropertyNo, String iPlot, String iServisNo,
			String iMeterboard, String iFuse, String iFuseType,
			String iTerminalId, String iPostAddress, String iReadingPathNo,
			String iMultiMeter, String iDistrict, String iMeterPlacement,
			String iActiveDate, String iStatusDate, String iReadingInterval,
			String iReadingMethod, String iCalculationMethod,
			String iReasonCode, String iMeasureMethod, String iThread,
			String iInvoiceInfo, String iHouseType, String iTechnicalNo,
			String iScbCode, String iSniCode, String iCategoryCode,
			String iSelfReading, String iKeyNo, String iVoltage,
			String iContractNo, String iPropertySpecialId,
			String iPropertyOwnerLastName, String iReadingInfo,
			String iPhaseNo, String iMeterEntrance, String iMeterStairs,
			String iMeterLetter, String iMeterStreetNo,
			String iMeterStreet, String iConcessionArea,
			String iHouseTypeOther, String iTemporary,
			String iConnectedPower, String iConnectedPowerStartDate,
			String iReadingArea, String iWorkDistrict,
			String iGisServerId, String iCategoryLevel, String iGas,
			boolean iChangeInitiatedFromCAB, String iApartment,
			String iApartmentExemption, String iApartmentFuseExemption,
			String iReadingMonth, String iEanCountryCode,
			String iEanIndustryCode, String iEanCompanyCode,
			String iEanInstallationId, String iEanLabel, String iAmmStatus,
			String iExcludedUpdateCaseId, boolean iIgnoreEdielCallOnUpdate,
			boolean iDontSendToCAB, String iSubStationId,
			int iSubStationXPosition, int iSubStationYPosition,
			boolean iExtranet, String iActivateLocalIFace,
			String iCustomerLocalIFace, String iInvoiceFromDate,
			String iInvoiceToDate, String iInvoicePeriod, String iInvoiceFee,
			String iInstallationType, String iInstallationSubType,
			boolean officialAddress, boolean unclearLocation) {
		// Each argument is stored as given. A null argument replaces the empty-string default,
		// which the null checks in equals and hashCode allow for.
		this.iInstallationId = iInstallationId;
		this.iInstallationIdOld = iInstallationIdOld;
		this.iNetwork = iNetwork;
		this.iStatus = iStatus;
		this.iStreet = iStreet;
		this.iStreetNo = iStreetNo;
		this.iLetter = iLetter;
		this.iStairs = iStairs;
		this.iEntrance = iEntrance;
		this.iApartmentNo = iApartmentNo;
		this.iPostCode = iPostCode;
		this.iBlock = iBlock;
		this.iCounty = iCounty;
		this.iMunicipality = iMunicipality;
		this.iParish = iParish;
		this.iPropertyNo = iPropertyNo;
		this.iPlot = iPlot;
		this.iServisNo = iServisNo;
		this.iMeterboard = iMeterboard;
		this.iFuse = iFuse;
		this.iFuseType = iFuseType;
		this.iTerminalId = iTerminalId;
		this.iPostAddress = iPostAddress;
		this.iReadingPathNo = iReadingPathNo;
		this.iMultiMeter = iMultiMeter;
		this.iDistrict = iDistrict;
		this.iMeterPlacement = iMeterPlacement;
		this.iActiveDate = iActiveDate;
		this.iStatusDate = iStatusDate;
		this.iReadingInterval = iReadingInterval;
		this.iReadingMethod = iReadingMethod;
		this.iCalculationMethod = iCalculationMethod;
		this.iReasonCode = iReasonCode;
		this.iMeasureMethod = iMeasureMethod;
		this.iThread = iThread;
		this.iInvoiceInfo = iInvoiceInfo;
		this.iHouseType = iHouseType;
		this.iTechnicalNo = iTechnicalNo;
		this.iScbCode = iScbCode;
		this.iSniCode = iSniCode;
		this.iCategoryCode = iCategoryCode;
		this.iSelfReading = iSelfReading;
		this.iKeyNo = iKeyNo;
		this.iVoltage = iVoltage;
		this.iContractNo = iContractNo;
		this.iPropertySpecialId = iPropertySpecialId;
		this.iPropertyOwnerLastName = iPropertyOwnerLastName;
		this.iReadingInfo = iReadingInfo;
		this.iPhaseNo = iPhaseNo;
		this.iMeterEntrance = iMeterEntrance;
		this.iMeterStairs = iMeterStairs;
		this.iMeterLetter = iMeterLetter;
		this.iMeterStreetNo = iMeterStreetNo;
		this.iMeterStreet = iMeterStreet;
		this.iConcessionArea = iConcessionArea;
		this.iHouseTypeOther = iHouseTypeOther;
		this.iTemporary = iTemporary;
		this.iConnectedPower = iConnectedPower;
		this.iConnectedPowerStartDate = iConnectedPowerStartDate;
		this.iReadingArea = iReadingArea;
		this.iWorkDistrict = iWorkDistrict;
		this.iGisServerId = iGisServerId;
		this.iCategoryLevel = iCategoryLevel;
		this.iGas = iGas;
		// The booleans and ints assigned here do not raise their *Set flags. After this
		// constructor, isChangeInitiatedFromCABSet and the other flag queries still report false
		// even though the values came from the caller.
		this.iChangeInitiatedFromCAB = iChangeInitiatedFromCAB;
		this.iApartment = iApartment;
		this.iApartmentExemption = iApartmentExemption;
		this.iApartmentFuseExemption = iApartmentFuseExemption;
		this.iReadingMonth = iReadingMonth;
		this.iEanCountryCode = iEanCountryCode;
		this.iEanIndustryCode = iEanIndustryCode;
		this.iEanCompanyCode = iEanCompanyCode;
		this.iEanInstallationId = iEanInstallationId;
		this.iEanLabel = iEanLabel;
		this.iAmmStatus = iAmmStatus;
		this.iExcludedUpdateCaseId = iExcludedUpdateCaseId;
		this.iIgnoreEdielCallOnUpdate = iIgnoreEdielCallOnUpdate;
		this.iDontSendToCAB = iDontSendToCAB;
		this.iSubStationId = iSubStationId;
		// Direct assignment, not the setters, so subStationXPositionSet and subStationYPositionSet
		// stay false even when nonzero positions are passed.
		this.iSubStationXPosition = iSubStationXPosition;
		this.iSubStationYPosition = iSubStationYPosition;
		this.iExtranet = iExtranet;
		this.iActivateLocalIFace = iActivateLocalIFace;
		this.iCustomerLocalIFace = iCustomerLocalIFace;
		this.iInvoiceFromDate = iInvoiceFromDate;
		this.iInvoiceToDate = iInvoiceToDate;
		this.iInvoicePeriod = iInvoicePeriod;
		this.iInvoiceFee = iInvoiceFee;
		this.iInstallationType = iInstallationType;
		this.iInstallationSubType = iInstallationSubType;
		
		// officialAddressSet and unclearLocationSet likewise stay false here, whatever values
		// arrive.
		this.officialAddress = officialAddress;
		this.unclearLocation = unclearLocation;
	}
	
	/**
	 * Makes a field-by-field copy of otherData. A null argument throws NullPointerException at the
	 * first field read. String and Integer values are immutable, so sharing their references gives
	 * an independent copy. The *Set flags, the toString method mapping and iUtilityType are not
	 * assigned here, so the new instance starts with them at their defaults. The copy still equals
	 * the source, because equals ignores those fields.
	 */
	public InstallationBeanData(InstallationBeanData otherData) {	
		this.iInstallationId = otherData.iInstallationId;
		this.iInstallationIdOld = otherData.iInstallationIdOld;
		this.iNetwork = otherData.iNetwork;
		this.iStatus = otherData.iStatus;
		this.iStreet = otherData.iStreet;
		this.iStreetNo = otherData.iStreetNo;
		this.iLetter = otherData.iLetter;
		this.iStairs = otherData.iStairs;
		this.iEntrance = otherData.iEntrance;
		this.iApartmentNo = otherData.iApartmentNo;
		this.iPostCode = otherData.iPostCode;
		this.iBlock = otherData.iBlock;
		this.iCounty = otherData.iCounty;
		this.iMunicipality = otherData.iMunicipality;
		this.iParish = otherData.iParish;
		this.iPropertyNo = otherData.iPropertyNo;
		this.iPlot = otherData.iPlot;
		this.iServisNo = otherData.iServisNo;
		this.iMeterboard = otherData.iMeterboard;
		this.iFuse = otherData.iFuse;
		this.iFuseType = otherData.iFuseType;
		this.iTerminalId = otherData.iTerminalId;
		this.iPostAddress = otherData.iPostAddress;
		this.iReadingPathNo = otherData.iReadingPathNo;
		this.iMultiMeter = otherData.iMultiMeter;
		this.iDistrict = otherData.iDistrict;
		this.iMeterPlacement = otherData.iMeterPlacement;
		this.iActiveDate = otherData.iActiveDate;
		this.iStatusDate = otherData.iStatusDate;
		this.iReadingInterval = otherData.iReadingInterval;
		this.iReadingMethod = otherData.iReadingMethod;
		this.iCalculationMethod = otherData.iCalculationMethod;
		this.iReasonCode = otherData.iReasonCode;
		this.iMeasureMethod = otherData.iMeasureMethod;
		this.iThread = otherData.iThread;
		this.iInvoiceInfo = otherData.iInvoiceInfo;
		this.iHouseType = otherData.iHouseType;
		this.iTechnicalNo = otherData.iTechnicalNo;
		this.iScbCode = otherData.iScbCode;
		this.iSniCode = otherData.iSniCode;
		this.iCategoryCode = otherData.iCategoryCode;
		this.iSelfReading = otherData.iSelfReading;
		this.iKeyNo = otherData.iKeyNo;
		this.iVoltage = otherData.iVoltage;
		this.iContractNo = otherData.iContractNo;
		this.iPropertySpecialId = otherData.iPropertySpecialId;
		this.iPropertyOwnerLastName = otherData.iPropertyOwnerLastName;
		this.iReadingInfo = otherData.iReadingInfo;
		this.iPhaseNo = otherData.iPhaseNo;
		this.iMeterEntrance = otherData.iMeterEntrance;
		this.iMeterStairs = otherData.iMeterStairs;
		this.iMeterLetter = otherData.iMeterLetter;
		this.iMeterStreetNo = otherData.iMeterStreetNo;
		this.iMeterStreet = otherData.iMeterStreet;
		this.iConcessionArea = otherData.iConcessionArea;
		this.iHouseTypeOther = otherData.iHouseTypeOther;
		this.iTemporary = otherData.iTemporary;
		this.iConnectedPower = otherData.iConnectedPower;
		this.iConnectedPowerStartDate = otherData.iConnectedPowerStartDate;
		this.iReadingArea = otherData.iReadingArea;
		this.iWorkDistrict = otherData.iWorkDistrict;
		this.iGisServerId = otherData.iGisServerId;
		this.iCategoryLevel = otherData.iCategoryLevel;
		this.iGas = otherData.iGas;
		this.iChangeInitiatedFromCAB = otherData.iChangeInitiatedFromCAB;
		this.iApartment = otherData.iApartment;
		this.iApartmentExemption = otherData.iApartmentExemption;
		this.iApartmentFuseExemption = otherData.iApartmentFuseExemption;
		this.iReadingMonth = otherData.iReadingMonth;
		this.iEanCountryCode = otherData.iEanCountryCode;
		this.iEanIndustryCode = otherData.iEanIndustryCode;
		this.iEanCompanyCode = otherData.iEanCompanyCode;
		this.iEanInstallationId = otherData.iEanInstallationId;
		this.iEanLabel = otherData.iEanLabel;
		this.iAmmStatus = otherData.iAmmStatus;
		this.iExcludedUpdateCaseId = otherData.iExcludedUpdateCaseId;
		this.iIgnoreEdielCallOnUpdate = otherData.iIgnoreEdielCallOnUpdate;
		this.iDontSendToCAB = otherData.iDontSendToCAB;
		this.iSubStationId = otherData.iSubStationId;
		this.iSubStationXPosition = otherData.iSubStationXPosition;
		this.iSubStationYPosition = otherData.iSubStationYPosition;
		this.iExtranet = otherData.iExtranet;
		this.iActivateLocalIFace = otherData.iActivateLocalIFace;
		this.iCustomerLocalIFace = otherData.iCustomerLocalIFace;
		this.iInvoiceFromDate = otherData.iInvoiceFromDate;
		this.iInvoiceToDate = otherData.iInvoiceToDate;
		this.iInvoicePeriod = otherData.iInvoicePeriod;
		this.iInvoiceFee = otherData.iInvoiceFee;
		this.iInstallationType = otherData.iInstallationType;
		this.iInstallationSubType = otherData.iInstallationSubType;
		
		this.officialAddress = otherData.officialAddress;
		this.unclearLocation = otherData.unclearLocation;
		
		// The long constructor never sets these wrapper and flag fields, so a copy is the only
		// constructor path that carries them over.
		this.overloadProtectionId = otherData.overloadProtectionId;
		this.overloadProtectionFuse = otherData.overloadProtectionFuse;
		this.overloadProtectionPhase= otherData.overloadProtectionPhase;
		
		this.noraInstallation = otherData.noraInstallation;
		this.iLeasehold = otherData.iLeasehold;
		this.iSection = otherData.iSection;
		// iObjectNo is copied after the rest, out of declaration order. Its place has no effect,
		// since every assignment here is independent.
		this.iObjectNo = otherData.iObjectNo;
		this.heatedMeterPlacement = otherData.heatedMeterPlacement;
	}
	
	/**
	 * @return Returns the iAmmStatus.
	 */
	public String getIAmmStatus() {
		// Getters named in this style give the reflective toString the label "IAmmStatus", because
		// toString strips the "get" prefix. Renaming a getter changes its label in the dump and
		// the key a method mapping must contain to select it.
		return iAmmStatus;
	}
	/**
	 * @param iAmmStatus The iAmmStatus to set.
	 */
	public void setIAmmStatus(String iAmmStatus) {
		this.iAmmStatus = iAmmStatus;
	}
	/**
	 * @return Returns the iCategoryCode.
	 */
	public String getICategoryCode() {
		return iCategoryCode;
	}
	/**
	 * @param iCategoryCode The iCategoryCode to set.
	 */
	public void setICategoryCode(String iCategoryCode) {
		this.iCategoryCode = iCategoryCode;
	}
	/**
	 * @return Returns the iCategoryLevel.
	 */
	public String getICategoryLevel() {
		return iCategoryLevel;
	}
	/**
	 * @param iCategoryLevel The iCategoryLevel to set.
	 */
	public void setICategoryLevel(String iCategoryLevel) {
		this.iCategoryLevel = iCategoryLevel;
	}
	/**
	 * @return Returns the iContractNo.
	 */
	public String getIContractNo() {
		return iContractNo;
	}
	/**
	 * @param iContractNo The iContractNo to set.
	 */
	public void setIContractNo(String iContractNo) {
		this.iContractNo = iContractNo;
	}
	/**
	 * @return Returns the iCustomerLocalIFace.
	 */
	public String getICustomerLocalIFace() {
		return iCustomerLocalIFace;
	}
	/**
	 * @param iCustomerLocalIFace The iCustomerLocalIFace to set.
	 */
	public void setICustomerLocalIFace(String iCustomerLocalIFace) {
		this.iCustomerLocalIFace = iCustomerLocalIFace;
	}
	/**
	 * @return Returns the iDistrict.
	 */
	public String getIDistrict() {
		return iDistrict;
	}
	/**
	 * @param iDistrict The iDistrict to set.
	 */
	public void setIDistrict(String iDistrict) {
		this.iDistrict = iDistrict;
	}
	/**
	 * @return Returns the iEntrance.
	 */
	public String getIEntrance() {
		return iEntrance;
	}
	/**
	 * @param iEntrance The iEntrance to set.
	 */
	public void setIEntrance(String iEntrance) {
		this.iEntrance = iEntrance;
	}
	/**
	 * @return Returns the iObjectNo.
	 */
	public String getIObjectNo() {
		return iObjectNo;
	}
	/**
	 * @param iObjectNo The iObjectNo to set.
	 */
	public void setIObjectNo(String iObjectNo) {
		// iObjectNo lies outside equals and hashCode, so changing it never changes equality or the
		// hash of an instance.
		this.iObjectNo = iObjectNo;
	}
	/**
	 * @return Returns the iExcludedUpdateCaseId.
	 */
	public String getIExcludedUpdateCaseId() {
		return iExcludedUpdateCaseId;
	}
	/**
	 * @param iExcludedUpdateCaseId The iExcludedUpdateCaseId to set.
	 */
	public void setIExcludedUpdateCaseId(String iExcludedUpdateCaseId) {
		this.iExcludedUpdateCaseId = iExcludedUpdateCaseId;
	}
	/**
	 * @return Returns the iEanCompanyCode.
	 */
	public String getIEanCompanyCode() {
		return iEanCompanyCode;
	}
	/**
	 * @param iEanCompanyCode The iEanCompanyCode to set.
	 */
	public void setIEanCompanyCode(String iEanCompanyCode) {
		this.iEanCompanyCode = iEanCompanyCode;
	}
	/**
	 * @return Returns the iEanCountryCode.
	 */
	public String getIEanCountryCode() {
		return iEanCountryCode;
	}
	/**
	 * @param iEanCountryCode The iEanCountryCode to set.
	 */
	public void setIEanCountryCode(String iEanCountryCode) {
		this.iEanCountryCode = iEanCountryCode;
	}
	/**
	 * @return Returns the iEanIndustryCode.
	 */
	public String getIEanIndustryCode() {
		return iEanIndustryCode;
	}
	/**
	 * @param iEanIndustryCode The iEanIndustryCode to set.
	 */
	public void setIEanIndustryCode(String iEanIndustryCode) {
		this.iEanIndustryCode = iEanIndustryCode;
	}
	/**
	 * @return Returns the iEanInstallationId.
	 */
	public String getIEanInstallationId() {
		return iEanInstallationId;
	}
	/**
	 * @param iEanInstallationId The iEanInstallationId to set.
	 */
	public void setIEanInstallationId(String iEanInstallationId) {
		this.iEanInstallationId = iEanInstallationId;
	}
	/**
	 * @return Returns the iEanLabel.
	 */
	public String getIEanLabel() {
		return iEanLabel;
	}
	/**
	 * @param iEanLabel The iEanLabel to set.
	 */
	public void setIEanLabel(String iEanLabel) {
		this.iEanLabel = iEanLabel;
	}
	/**
	 * @return Returns the iGas.
	 */
	public String getIGas() {
		return iGas;
	}
	/**
	 * @param iGas The iGas to set.
	 */
	public void setIGas(String iGas) {
		this.iGas = iGas;
	}
	/**
	 * @return Returns the iGisServerId.
	 */
	public String getIGisServerId() {
		return iGisServerId;
	}
	/**
	 * @param iGisServerId The iGisServerId to set.
	 */
	public void setIGisServerId(String iGisServerId) {
		this.iGisServerId = iGisServerId;
	}
	/**
	 * @return Returns the iHouseType.
	 */
	public String getIHouseType() {
		return iHouseType;
	}
	/**
	 * @param iHouseType The iHouseType to set.
	 */
	public void setIHouseType(String iHouseType) {
		this.iHouseType = iHouseType;
	}
	/**
	 * @return Returns the iHouseTypeOther.
	 */
	public String getIHouseTypeOther() {
		return iHouseTypeOther;
	}
	/**
	 * @param iHouseTypeOther The iHouseTypeOther to set.
	 */
	public void setIHouseTypeOther(String iHouseTypeOther) {
		this.iHouseTypeOther = iHouseTypeOther;
	}
	/**
	 * @return Returns the iIgnoreEdielCallOnUpdate.
	 */
	public boolean getIIgnoreEdielCallOnUpdate() {
		// Returns false both when the value was never set and when it was set to false. Pair it
		// with isIgnoreEdielCallOnUpdateSet to tell those cases apart.
		return iIgnoreEdielCallOnUpdate;
	}
	/**
	 * @param iIgnoreEdielCallOnUpdate The iIgnoreEdielCallOnUpdate to set.
	 */
	public void setIIgnoreEdielCallOnUpdate(boolean iIgnoreEdielCallOnUpdate) {
		// The flag is raised before the value is written and stays true even when false is passed.
		// isIgnoreEdielCallOnUpdateSet therefore reports that a choice was made, not which one.
		this.ignoreEdielCallOnUpdateSet = true;
		this.iIgnoreEdielCallOnUpdate = iIgnoreEdielCallOnUpdate;
	}
	/**
	 * @return Returns the iDontSendToCAB.
	 */
	public boolean getIDontSendToCAB() {
		// Like the other primitive getters, it cannot show whether false came from a setter;
		// isDontSendToCABSet answers that.
		return iDontSendToCAB;
	}
	/**
	 * @param iDontSendToCAB The iDontSendToCAB to set.
	 */
	public void setIDontSendToCAB(boolean iDontSendToCAB) {
		// Marks the value as explicitly chosen. A later call with the opposite value keeps the
		// flag true and only overwrites the boolean.
		this.dontSendToCABSet = true;
		this.iDontSendToCAB = iDontSendToCAB;
	}
	/**
	 * @return Returns the iApartment.
	 */
	public String getIApartment() {
		return iApartment;
	}
	/**
	 * @param iApartment The iApartment to set.
	 */
	public void setIApartment(String iApartment) {
		this.iApartment = iApartment;
	}
	/**
	 * @return Returns the iApartmentExemption.
	 */
	public String getIApartmentExemption() {
		return iApartmentExemption;
	}
	/**
	 * @param iApartmentExemption The iApartmentExemption to set.
	 */
	public void setIApartmentExemption(String iApartmentExemption) {
		this.iApartmentExemption = iApartmentExemption;
	}
	/**
	 * @return Returns the iApartmentFuseExemption.
	 */
	public String getIApartmentFuseExemption() {
		return iApartmentFuseExemption;
	}
	/**
	 * @param iApartmentFuseExemption The iApartmentFuseExemption to set.
	 */
	public void setIApartmentFuseExemption(String iApartmentFuseExemption) {
		this.iApartmentFuseExemption = iApartmentFuseExemption;
	}
	/**
	 * @return Returns the iReadingArea.
	 */
	public String getIReadingArea() {
		return iReadingArea;
	}
	/**
	 * @param iReadingArea The iReadingArea to set.
	 */
	public void setIReadingArea(String iReadingArea) {
		this.iReadingArea = iReadingArea;
	}
	/**
	 * @return Returns the iReadingMonth.
	 */
	public String getIReadingMonth() {
		return iReadingMonth;
	}
	/**
	 * @param iReadingMonth The iReadingMonth to set.
	 */
	public void setIReadingMonth(String iReadingMonth) {
		this.iReadingMonth = iReadingMonth;
	}
	/**
	 * @return Returns the iTemporary.
	 */
	public String getITemporary() {
		return iTemporary;
	}
	/**
	 * @param iTemporary The iTemporary to set.
	 */
	public void setITemporary(String iTemporary) {
		this.iTemporary = iTemporary;
	}
	/**
	 * @return Returns the iWorkDistrict.
	 */
	public String getIWorkDistrict() {
		return iWorkDistrict;
	}
	/**
	 * @param iWorkDistrict The iWorkDistrict to set.
	 */
	public void setIWorkDistrict(String iWorkDistrict) {
		this.iWorkDistrict = iWorkDistrict;
	}
	/**
	 * @return Returns the iApartmentNo.
	 */
	public String getIApartmentNo() {
		return iApartmentNo;
	}
	/**
	 * @param iApartmentNo The iApartmentNo to set.
	 */
	public void setIApartmentNo(String iApartmentNo) {
		this.iApartmentNo = iApartmentNo;
	}
	/**
	 * @return Returns the iCalculationMethod.
	 */
	public String getICalculationMethod() {
		return iCalculationMethod;
	}
	/**
	 * @param iCalculationMethod The iCalculationMethod to set.
	 */
	public void setICalculationMethod(String iCalculationMethod) {
		this.iCalculationMethod = iCalculationMethod;
	}
	/**
	 * @return Returns the iInstallationId.
	 */
	public String getIInstallationId() {
		// Only the value is returned. Null is possible if a caller stored it, despite the
		// empty-string default.
		return iInstallationId;
	}
	/**
	 * @param iInstallationId The iInstallationId to set.
	 */
	public void setIInstallationId(String iInstallationId) {
		// Every field that feeds hashCode behaves like this one. If the value changes while the
		// instance sits in a HashSet or serves as a HashMap key, the instance stays filed under
		// its old hash and lookups for it miss.
		this.iInstallationId = iInstallationId;
	}
	/**
	 * @return Returns the iScbCode.
	 */
	public String getIScbCode() {
		return iScbCode;
	}
	/**
	 * @param iScbCode The iScbCode to set.
	 */
	public void setIScbCode(String iScbCode) {
		this.iScbCode = iScbCode;
	}
	/**
	 * @return Returns the iSniCode.
	 */
	public String getISniCode() {
		return iSniCode;
	}
	/**
	 * @param iSniCode The iSniCode to set.
	 */
	public void setISniCode(String iSniCode) {
		this.iSniCode = iSniCode;
	}
	/**
	 * @return Returns the iReadingInfo.
	 */
	public String getIReadingInfo() {
		return iReadingInfo;
	}
	/**
	 * @param iReadingInfo The iReadingInfo to set.
	 */
	public void setIReadingInfo(String iReadingInfo) {
		this.iReadingInfo = iReadingInfo;
	}
	/**
	 * @return Returns the iThread.
	 */
	public String getIThread() {
		return iThread;
	}
	/**
	 * @param iThread The iThread to set.
	 */
	public void setIThread(String iThread) {
		this.iThread = iThread;
	}
	/**
	 * @return Returns the iSubStationId.
	 */
	public String getISubStationId() {
		return iSubStationId;
	}
	/**
	 * @param iSubStationId The iSubStationId to set.
	 */
	public void setISubStationId(String iSubStationId) {
		this.iSubStationId = iSubStationId;
	}
	/**
	 * @return Returns the iSubStationXPosition.
	 */
	public int getISubStationXPosition() {
		// Returns 0 when the position was never set. 0 is also a legal explicit value, so check
		// isSubStationXPositionSet before treating 0 as missing.
		return iSubStationXPosition;
	}
	/**
	 * @param iSubStationXPosition The iSubStationXPosition to set.
	 */
	public void setISubStationXPosition(int iSubStationXPosition) {
		// The flag is set even when 0 is passed. Callers can then tell an explicit 0 from the
		// untouched default.
		this.subStationXPositionSet = true;
		this.iSubStationXPosition = iSubStationXPosition;
	}
	/**
	 * @return Returns the iSubStationYPosition.
	 */
	public int getISubStationYPosition() {
		return iSubStationYPosition;
	}
	/**
	 * @param iSubStationYPosition The iSubStationYPosition to set.
	 */
	public void setISubStationYPosition(int iSubStationYPosition) {
		// Same pattern as the X position: calling this setter marks the Y position as explicitly
		// given, whatever its value.
		this.subStationYPositionSet = true;
		this.iSubStationYPosition = iSubStationYPosition;
	}
	/**
	 * @return Returns the iKeyNo.
	 */
	public String getIKeyNo() {
		return iKeyNo;
	}
	/**
	 * @param iKeyNo The iKeyNo to set.
	 */
	public void setIKeyNo(String iKeyNo) {
		this.iKeyNo = iKeyNo;
	}
	/**
	 * @return Returns the iVoltage.
	 */
	public String getIVoltage() {
		return iVoltage;
	}
	/**
	 * @param iVoltage The iVoltage to set.
	 */
	public void setIVoltage(String iVoltage) {
		this.iVoltage = iVoltage;
	}
	/**
	 * @return Returns the iConnectedPower.
	 */
	public String getIConnectedPower() {
		// Numeric-looking values such as power, fuse and voltage are held as text. equals compares
		// them as text: "16" and "016" differ, as do values with extra spaces.
		return iConnectedPower;
	}
	/**
	 * @param iConnectedPower The iConnectedPower to set.
	 */
	public void setIConnectedPower(String iConnectedPower) {
		this.iConnectedPower = iConnectedPower;
	}
	/**
	 * @return Returns the iConcessionArea.
	 */
	public String getIConcessionArea() {
		return iConcessionArea;
	}
	/**
	 * @param iConcessionArea The iConcessionArea to set.
	 */
	public void setIConcessionArea(String iConcessionArea) {
		this.iConcessionArea = iConcessionArea;
	}
	/**
	 * @return Returns the iConnectedPowerStartDate.
	 */
	public String getIConnectedPowerStartDate() {
		return iConnectedPowerStartDate;
	}
	/**
	 * @param iConnectedPowerStartDate The iConnectedPowerStartDate to set.
	 */
	public void setIConnectedPowerStartDate(String iConnectedPowerStartDate) {
		this.iConnectedPowerStartDate = iConnectedPowerStartDate;
	}
	/**
	 * @return Returns the iReasonCode.
	 */
	public String getIReasonCode() {
		return iReasonCode;
	}
	/**
	 * @param iReasonCode The iReasonCode to set.
	 */
	public void setIReasonCode(String iReasonCode) {
		this.iReasonCode = iReasonCode;
	}
	/**
	 * @return Returns the iReadingInterval.
	 */
	public String getIReadingInterval() {
		return iReadingInterval;
	}
	/**
	 * @param iReadingInterval The iReadingInterval to set.
	 */
	public void setIReadingInterval(String iReadingInterval) {
		this.iReadingInterval = iReadingInterval;
	}
	/**
	 * @return Returns the iStatusDate.
	 */
	public String getIStatusDate() {
		return iStatusDate;
	}
	/**
	 * @param iStatusDate The iStatusDate to set.
	 */
	public void setIStatusDate(String iStatusDate) {
		this.iStatusDate = iStatusDate;
	}
	/**
	 * @return Returns the iMeterStairs.
	 */
	public String getIMeterStairs() {
		return iMeterStairs;
	}
	/**
	 * @param iMeterStairs The iMeterStairs to set.
	 */
	public void setIMeterStairs(String iMeterStairs) {
		this.iMeterStairs = iMeterStairs;
	}
	/**
	 * @return Returns the iMeterStreet.
	 */
	public String getIMeterStreet() {
		return iMeterStreet;
	}
	/**
	 * @param iMeterStreet The iMeterStreet to set.
	 */
	public void setIMeterStreet(String iMeterStreet) {
		this.iMeterStreet = iMeterStreet;
	}
	/**
	 * @return Returns the iMeterStreetNo.
	 */
	public String getIMeterStreetNo() {
		return iMeterStreetNo;
	}
	/**
	 * @param iMeterStreetNo The iMeterStreetNo to set.
	 */
	public void setIMeterStreetNo(String iMeterStreetNo) {
		this.iMeterStreetNo = iMeterStreetNo;
	}
	/**
	 * @return Returns the iMeterLetter.
	 */
	public String getIMeterLetter() {
		return iMeterLetter;
	}
	/**
	 * @param iMeterLetter The iMeterLetter to set.
	 */
	public void setIMeterLetter(String iMeterLetter) {
		this.iMeterLetter = iMeterLetter;
	}
	/**
	 * @return Returns the iMeterEntrance.
	 */
	public String getIMeterEntrance() {
		return iMeterEntrance;
	}
	/**
	 * @param iMeterEntrance The iMeterEntrance to set.
	 */
	public void setIMeterEntrance(String iMeterEntrance) {
		this.iMeterEntrance = iMeterEntrance;
	}
	/**
	 * @return Returns the iTechnicalNo.
	 */
	public String getITechnicalNo() {
		return iTechnicalNo;
	}
	/**
	 * @param iTechnicalNo The iTechnicalNo to set.
	 */
	public void setITechnicalNo(String iTechnicalNo) {
		this.iTechnicalNo = iTechnicalNo;
	}
	/**
	 * @return Returns the iStatus.
	 */
	public String getIStatus() {
		return iStatus;
	}
	/**
	 * @param iStatus The iStatus to set.
	 */
	public void setIStatus(String iStatus) {
		this.iStatus = iStatus;
	}
	/**
	 * @return Returns the iSelfReading.
	 */
	public String getISelfReading() {
		return iSelfReading;
	}
	/**
	 * @param iSelfReading The iSelfReading to set.
	 */
	public void setISelfReading(String iSelfReading) {
		this.iSelfReading = iSelfReading;
	}
	/**
	 * @return Returns the iStreet.
	 */
	public String getIStreet() {
		return iStreet;
	}
	/**
	 * @param iStreet The iStreet to set.
	 */
	public void setIStreet(String iStreet) {
		this.iStreet = iStreet;
	}
	/**
	 * @return Returns the iStreetNo.
	 */
	public String getIStreetNo() {
		return iStreetNo;
	}
	/**
	 * @param iStreetNo The iStreetNo to set.
	 */
	public void setIStreetNo(String iStreetNo) {
		this.iStreetNo = iStreetNo;
	}
	/**
	 * @return Returns the iLetter.
	 */
	public String getILetter() {
		return iLetter;
	}
	/**
	 * @param iLetter The iLetter to set.
	 */
	public void setILetter(String iLetter) {
		this.iLetter = iLetter;
	}
	/**
	 * @return Returns the iStairs.
	 */
	public String getIStairs() {
		return iStairs;
	}
	/**
	 * @param iStairs The iStairs to set.
	 */
	public void setIStairs(String iStairs) {
		this.iStairs = iStairs;
	}
	/**
	 * @return Returns the iPostCode.
	 */
	public String getIPostCode() {
		return iPostCode;
	}
	/**
	 * @param iPostCode The iPostCode to set.
	 */
	public void setIPostCode(String iPostCode) {
		this.iPostCode = iPostCode;
	}
	/**
	 * @return Returns the iBlock.
	 */
	public String getIBlock() {
		return iBlock;
	}
	/**
	 * @param iBlock The iBlock to set.
	 */
	public void setIBlock(String iBlock) {
		this.iBlock = iBlock;
	}
	/**
	 * @return Returns the iCounty.
	 */
	public String getICounty() {
		return iCounty;
	}
	/**
	 * @param iCounty The iCounty to set.
	 */
	public void setICounty(String iCounty) {
		this.iCounty = iCounty;
	}
	/**
	 * @return Returns the iMunicipality.
	 */
	public String getIMunicipality() {
		return iMunicipality;
	}
	/**
	 * @param iMunicipality The iMunicipality to set.
	 */
	public void setIMunicipality(String iMunicipality) {
		this.iMunicipality = iMunicipality;
	}
	/**
	 * @return Returns the iParish.
	 */
	public String getIParish() {
		return iParish;
	}
	/**
	 * @param iParish The iParish to set.
	 */
	public void setIParish(String iParish) {
		this.iParish = iParish;
	}
	/**
	 * @return Returns the iInvoiceInfo.
	 */
	public String getIInvoiceInfo() {
		return iInvoiceInfo;
	}
	/**
	 * @param iInvoiceInfo The iInvoiceInfo to set.
	 */
	public void setIInvoiceInfo(String iInvoiceInfo) {
		this.iInvoiceInfo = iInvoiceInfo;
	}
	/**
	 * @return Returns the iMeterPlacement.
	 */
	public String getIMeterPlacement() {
		return iMeterPlacement;
	}
	/**
	 * @param iMeterPlacement The iMeterPlacement to set.
	 */
	public void setIMeterPlacement(String iMeterPlacement) {
		this.iMeterPlacement = iMeterPlacement;
	}
	/**
	 * @return Returns the iActiveDate.
	 */
	public String getIActiveDate() {
		// Dates are plain Strings with no format check here. equals matches them character for
		// character, so the same day written in two formats makes two instances unequal.
		return iActiveDate;
	}
	/**
	 * @param iActiveDate The iActiveDate to set.
	 */
	public void setIActiveDate(String iActiveDate) {
		this.iActiveDate = iActiveDate;
	}
	/**
	 * @return Returns the iPropertyNo.
	 */
	public String getIPropertyNo() {
		return iPropertyNo;
	}
	/**
	 * @param iPropertyNo The iPropertyNo to set.
	 */
	public void setIPropertyNo(String iPropertyNo) {
		this.iPropertyNo = iPropertyNo;
	}
	/**
	 * @return Returns the iMultiMeter.
	 */
	public String getIMultiMeter() {
		return iMultiMeter;
	}
	/**
	 * @param iMultiMeter The iMultiMeter to set.
	 */
	public void setIMultiMeter(String iMultiMeter) {
		this.iMultiMeter = iMultiMeter;
	}
	/**
	 * @return Returns the iMeterboard.
	 */
	public String getIMeterboard() {
		return iMeterboard;
	}
	/**
	 * @param iMeterboard The iMeterboard to set.
	 */
	public void setIMeterboard(String iMeterboard) {
		this.iMeterboard = iMeterboard;
	}
	/**
	 * @return Returns the iFuse.
	 */
	public String getIFuse() {
		return iFuse;
	}
	/**
	 * @param iFuse The iFuse to set.
	 */
	public void setIFuse(String iFuse) {
		this.iFuse = iFuse;
	}
	/**
	 * @return Returns the iFuseType.
	 */
	public String getIFuseType() {
		return iFuseType;
	}
	/**
	 * @param iFuseType The iFuseType to set.
	 */
	public void setIFuseType(String iFuseType) {
		this.iFuseType = iFuseType;
	}
	/**
	 * @return Returns the iPostAddress.
	 */
	public String getIPostAddress() {
		return iPostAddress;
	}
	/**
	 * @param iPostAddress The iPostAddress to set.
	 */
	public void setIPostAddress(String iPostAddress) {
		this.iPostAddress = iPostAddress;
	}
	/**
	 * @return Returns the iReadingPathNo.
	 */
	public String getIReadingPathNo() {
		return iReadingPathNo;
	}
	/**
	 * @param iReadingPathNo The iReadingPathNo to set.
	 */
	public void setIReadingPathNo(String iReadingPathNo) {
		this.iReadingPathNo = iReadingPathNo;
	}
	/**
	 * @return Returns the iPlot.
	 */
	public String getIPlot() {
		return iPlot;
	}
	/**
	 * @param iPlot The iPlot to set.
	 */
	public void setIPlot(String iPlot) {
		this.iPlot = iPlot;
	}
	/**
	 * @return Returns the iServisNo.
	 */
	public String getIServisNo() {
		return iServisNo;
	}
	/**
	 * @param iServisNo The iServisNo to set.
	 */
	public void setIServisNo(String iServisNo) {
		this.iServisNo = iServisNo;
	}
	/**
	 * @return Returns the iNetwork.
	 */
	public String getINetwork() {
		return iNetwork;
	}
	/**
	 * @param iNetwork The iNetwork to set.
	 */
	public void setINetwork(String iNetwork) {
		this.iNetwork = iNetwork;
	}
	/**
	 * @return Returns the iTerminalId.
	 */
	public String getITerminalId() {
		return iTerminalId;
	}
	/**
	 * @param iTerminalId The iTerminalId to set.
	 */
	public void setITerminalId(String iTerminalId) {
		this.iTerminalId = iTerminalId;
	}
	/**
	 * @return Returns the iExtranet.
	 */
	public boolean getIExtranet() {
		// This boolean getter starts with "get", so toString prints it under the label
		// "IExtranet". The boxed Boolean takes the newline branch of objectToString, so its value
		// appears on the line after the label.
		return iExtranet;
	}
	/**
	 * @param iExtranet The iExtranet to set.
	 */
	public void setIExtranet(boolean iExtranet) {
		// Raises extranetSet before storing the value, so isExtranetSet reports true from this
		// call on.
		this.extranetSet = true;
		this.iExtranet = iExtranet;
	}
	/**
	 * @return Returns the iActivateLocalIFace.
	 */
	public String getIActivateLocalIFace() {
		return iActivateLocalIFace;
	}
	/**
	 * @param iActivateLocalIFace The iActivateLocalIFace to set.
	 */
	public void setIActivateLocalIFace(String iActivateLocalIFace) {
		this.iActivateLocalIFace = iActivateLocalIFace;
	}
	/**
	 * @return Returns the iMeasureMethod.
	 */
	public String getIMeasureMethod() {
		return iMeasureMethod;
	}
	/**
	 * @param iMeasureMethod The iMeasureMethod to set.
	 */
	public void setIMeasureMethod(String iMeasureMethod) {
		this.iMeasureMethod = iMeasureMethod;
	}
	
	/**
	 * @return Returns the iReadingMethod.
	 */
	public String getIReadingMethod() {
		return iReadingMethod;
	}
	/**
	 * @param iReadingMethod The iReadingMethod to set.
	 */
	public void setIReadingMethod(String iReadingMethod) {
		this.iReadingMethod = iReadingMethod;
	}
	
	/**
	 * @return Returns the iPropertyOwnerLastName.
	 */
	public String getIPropertyOwnerLastName() {
		// toString prints this value along with every other get-prefixed property unless
		// setMehodMapping limits the listing to chosen names.
		return iPropertyOwnerLastName;
	}
	/**
	 * @param iPropertyOwnerLastName The iPropertyOwnerLastName to set.
	 */
	public void setIPropertyOwnerLastName(String iPropertyOwnerLastName) {
		this.iPropertyOwnerLastName = iPropertyOwnerLastName;
	}
	/**
	 * @return Returns the iPhaseNo.
	 */
	public String getIPhaseNo() {
		return iPhaseNo;
	}
	/**
	 * @param iPhaseNo The iPhaseNo to set.
	 */
	public void setIPhaseNo(String iPhaseNo) {
		this.iPhaseNo = iPhaseNo;
	}
	
	/**
	 * @return Returns the iInvoiceFromDate.
	 */
	public String getIInvoiceFromDate() {
		return iInvoiceFromDate;
	}
	/**
	 * @param iInvoiceFromDate The iInvoiceFromDate to set.
	 */
	public void setIInvoiceFromDate(String iInvoiceFromDate) {
		this.iInvoiceFromDate = iInvoiceFromDate;
	}
	/**
	 * @return Returns the iInvoiceToDate.
	 */
	public String getIInvoiceToDate() {
		return iInvoiceToDate;
	}
	/**
	 * @param iInvoiceToDate The iInvoiceToDate to set.
	 */
	public void setIInvoiceToDate(String iInvoiceToDate) {
		this.iInvoiceToDate = iInvoiceToDate;
	}
	/**
	 * @return Returns the iInvoicePeriod.
	 */
	public String getIInvoicePeriod() {
		return iInvoicePeriod;
	}
	/**
	 * @param iInvoicePeriod The iInvoicePeriod to set.
	 */
	public void setIInvoicePeriod(String iInvoicePeriod) {
		this.iInvoicePeriod = iInvoicePeriod;
	}
	/**
	 * @return Returns the iInvoiceFee.
	 */
	public String getIInvoiceFee() {
		return iInvoiceFee;
	}
	/**
	 * @param iInvoiceFee The iInvoiceFee to set.
	 */
	public void setIInvoiceFee(String iInvoiceFee) {
		this.iInvoiceFee = iInvoiceFee;
	}
	/**
	 * @return Returns the iChangeInitiatedFromCAB.
	 */
	public boolean getIChangeInitiatedFromCAB() {
		// Returns only the stored value. The constructors assign it without raising
		// changeInitiatedFromCABSet, so a true here can still come with a false flag.
		return iChangeInitiatedFromCAB;
	}
	/**
	 * @param iChangeInitiatedFromCAB The iChangeInitiatedFromCAB to set.
	 */
	public void setIChangeInitiatedFromCAB(boolean iChangeInitiatedFromCAB) {
		// Only this setter raises changeInitiatedFromCABSet. The constructors assign the boolean
		// directly and leave the flag false.
		this.changeInitiatedFromCABSet = true;
		this.iChangeInitiatedFromCAB = iChangeInitiatedFromCAB;
	}

	/**
	 * @return Returns the iInstallationIdOld.
	 */
	public String getIInstallationIdOld() {
		return iInstallationIdOld;
	}
	/**
	 * @param iInstallationIdOld The iInstallationIdOld to set.
	 */
	public void setIInstallationIdOld(String iInstallationIdOld) {
		this.iInstallationIdOld = iInstallationIdOld;
	}
	/**
	 * @return Returns the iInstallationType.
	 */
	public String getIInstallationType() {
		return iInstallationType;
	}
	/**
	 * @param iInstallationType The iInstallationType to set.
	 */
	public void setIInstallationType(String iInstallationType) {
		this.iInstallationType = iInstallationType;
	}
	/**
	 * @param iPropertySpecialId The iPropertySpecialId to set.
	 */
	public void setIPropertySpecialId(String iPropertySpecialId) {
		// Declared before its getter. Source order has no effect on toString, whose listing
		// follows the order getMethods returns.
		this.iPropertySpecialId = iPropertySpecialId;
	}
	/**
	 * @return Returns the iPropertySpecialId.
	 */
	public String getIPropertySpecialId() {
		return iPropertySpecialId;
	}
	/**
	 * @return Returns the iInstallationSubType.
	 */
	public String getIInstallationSubType() {
		return iInstallationSubType;
	}
	/**
	 * @param iInstallationSubType The iInstallationSubType to set.
	 */
	public void setIInstallationSubType(String iInstallationSubType) {
		this.iInstallationSubType = iInstallationSubType;
	}
    /**
     * @return Returns the officialAddress.
     */
    public boolean isOfficialAddress() {
        // Accessors named with "is" do not start with "get", so toString never prints them. This
        // value is missing from the dump, while get-prefixed booleans such as getIExtranet appear.
        return officialAddress;
    }
    /**
     * Sets a flag to indicate that the official address is used
     * @param officialAddress
     */
    public void setOfficialAddress(boolean officialAddress) {
	// Records that the caller chose a value. The constructors assign officialAddress directly and
	// leave this flag false.
	this.officialAddressSet = true;
        this.officialAddress = officialAddress;
    }
    /**
     * Gets a flag to indicate if the location is unclear
     * @return Returns the flag
     */
    public boolean isUnclearLocation() {
        return unclearLocation;
    }
    /**
     * Sets a flag to indicate that the location is unclear
     * @param unclearLocation
     */
    public void setUnclearLocation(boolean unclearLocation) {
	// Same flag pattern as setOfficialAddress: the flag goes true on the first call and stays
	// true.
	this.unclearLocationSet = true;
        this.unclearLocation = unclearLocation;
    }

    public void setMehodMapping(Vector myMapping) {
	// Stores the caller's Vector by reference, not a copy, so later changes the caller makes to it
	// change what toString prints. Entries are matched with Vector.contains against getter names
	// minus "get", so they must be Strings such as "IStreet", "OverloadProtectionId" or
	// "iUtilityType". Passing null restores the listing of every getter.
	patternVec = myMapping;
    }
	
	public Integer getOverloadProtectionId() {
        // The label in toString is "OverloadProtectionId", with no "I", because this getter
        // follows a different naming style from the older ones. A null value prints as "null" on
        // the line after the label.
        return overloadProtectionId;
    }

    public void setOverloadProtectionId(Integer overloadProtectionId) {
        // Accepts null, which is also the initial value. The field takes no part in equality, so
        // setting it never changes how instances compare.
        this.overloadProtectionId = overloadProtectionId;
    }

    public Integer getOverloadProtectionFuse() {
        return overloadProtectionFuse;
    }

    public void setOverloadProtectionFuse(Integer overloadProtectionFuse) {
        this.overloadProtectionFuse = overloadProtectionFuse;
    }

    public Integer getOverloadProtectionPhase() {
        return overloadProtectionPhase;
    }

    public void setOverloadProtectionPhase(Integer overloadProtectionPhase) {
        this.overloadProtectionPhase = overloadProtectionPhase;
    }

    public boolean isNoraInstallation() {
        return noraInstallation;
    }

    public void setNoraInstallation(boolean noraInstallation) {
	// Raises noraInstallationSet. Copying an instance carries the value but not this flag.
	this.noraInstallationSet = true;
        this.noraInstallation = noraInstallation;
    }

    public Integer getILeasehold() {
        // Returns null when no leasehold was given. Unboxing the result into an int without a null
        // check throws NullPointerException in that case.
        return iLeasehold;
    }

    public void setILeasehold(Integer leasehold) {
        // The parameter name drops the "i" prefix, so the assignment needs no this qualifier. Null
        // is allowed, and equals and hashCode handle it.
        iLeasehold = leasehold;
    }

    public Integer getISection() {
        return iSection;
    }

    public void setISection(Integer section) {
        iSection = section;
    }
    
    
    /**
     * The is*Set queries do not start with "get", so toString skips them and no flag state appears
     * in its output. Each returns true only after the matching setter has run on this instance.
     */
    public boolean isNoraInstallationSet() {
	return noraInstallationSet;
    }

    public boolean isUnclearLocationSet() {
	return unclearLocationSet;
    }

    public boolean isOfficialAddressSet() {
	return officialAddressSet;
    }

    public boolean isExtranetSet() {
	return extranetSet;
    }

    public boolean isDontSendToCABSet() {
	return dontSendToCABSet;
    }

    public boolean isIgnoreEdielCallOnUpdateSet() {
	return ignoreEdielCallOnUpdateSet;
    }

    public boolean isChangeInitiatedFromCABSet() {
	return changeInitiatedFromCABSet;
    }

    public boolean isSubStationYPositionSet() {
	return subStationYPositionSet;
    }

    public boolean isSubStationXPositionSet() {
	return subStationXPositionSet;
    }

    /**
     * The lower-case "i" after "get" makes toString label this "iUtilityType", unlike the "I…"
     * labels of the older getters. A method mapping must use that exact spelling.
     */
    public UtilityType getiUtilityType() {
        return iUtilityType;
    }

    /**
     * The utility type is ignored by equals, hashCode and the copy constructor, so it changes only
     * what this getter and toString return.
     */
    public void setiUtilityType(UtilityType iUtilityType) {
        this.iUtilityType = iUtilityType;
    }

    public String getHeatedMeterPlacement() {
        return heatedMeterPlacement;
    }

    public void setHeatedMeterPlacement(String heatedMeterPlacement) {
        this.heatedMeterPlacement = heatedMeterPlacement;
    }

    /**
     * Builds a multi-line dump framed by START and END banners that carry the runtime class name.
     * Between them comes one label-and-value line for each public zero-argument method whose name
     * starts with "get". getMethods also returns inherited methods, so getClass shows up as a
     * "Class" line, and a subclass's own getters are included. Lines follow the order getMethods
     * returns, which the platform does not fix. Problems are printed to standard output and the
     * dump carries on.
     */
    @Override
    public String toString() {

        // getClass gives the runtime class, so for a subclass both the getters searched and the
        // banner name belong to the subclass.
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********" + "\n");
        boolean append = false;

        try {
            // getMethods returns public methods only, inherited ones included. A protected field
            // without a public getter, such as the *Set flags, never appears in the dump.
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {

                // The prefix test is case-sensitive and applies to the raw method name. Accessors
                // like isOfficialAddress and isNoraInstallationSet are never listed, while
                // getClass is.
                if (beanMethods[i].getName().startsWith("get")) {

                    // When a method mapping is set, only the mapped properties are listed
                    if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
                        // Each getter is invoked inside its own try, so a failing getter loses
                        // only its own line and the rest are still listed.
                        try {
                            // Skips any get-prefixed method that takes parameters, because invoke
                            // below supplies no arguments.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                // Method.invoke accepts a null argument array for a method with no
                                // parameters. A primitive result comes back boxed, for example a
                                // boolean as a Boolean, and then takes the newline branch of
                                // objectToString.
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);
                                append = true;
                                // The label is the method name minus its three-letter prefix:
                                // getIStreet gives "IStreet", and getHeatedMeterPlacement gives
                                // "HeatedMeterPlacement".
                                beanString.append(beanMethods[i].getName().substring(3));
                                // Two tabs separate label and value. For an iStreet holding "A"
                                // the line is IStreet, two tabs, A, then a newline. For a Boolean
                                // the value carries its own leading newline, so it lands on the
                                // next line.
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            // Reached if a listed method is public but cannot be invoked. The
                            // message goes to standard output and the loop continues with the next
                            // method.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        } catch (InvocationTargetException e) {
                            // InvocationTargetException wraps whatever the getter itself threw.
                            // The printed message is the wrapper's own, while getCause holds the
                            // getter's exception. The getter's line is left out of the dump.
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }

                }
            }

        } catch (Exception ex) {
            // Catches anything outside the per-getter handling, such as a SecurityException from
            // getMethods. Whatever text was built so far is kept, and the END banner is still
            // added below.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

        // Appended on every path, including after the outer catch, so the dump always closes with
        // its END banner.
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********" + "\n");

        return beanString.toString();

    }

    /**
     * Formats one getter result. A String is returned as it is, a String array becomes text in
     * braces, a Class uses its own toString, and anything else gets a leading newline. A null
     * value fails every instanceof test, so it reaches the last branch and becomes a newline
     * followed by "null".
     */
    private String objectToString(Object o) {

        String returnString = "";

        try {
            if (o instanceof String) {

                returnString = (String) o;

            } else if (o instanceof String[]) {

                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();

                // A three-element array {"x","y","z"} becomes "{x, y, z}", and an empty array
                // becomes "{}". A null element prints as "null", because StringBuffer.append
                // writes "null" for a null String.
                buff.append("{");
                for (int i = 0; i < array.length; i++) {
                    // Only the last element gets no ", " after it, so the closing brace follows it
                    // directly.
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();

            } else if (o instanceof Class) {

                // Class.toString prefixes "class " (or "interface ") to the fully qualified name.
                // The getClass line therefore reads "class " followed by this type's qualified
                // name.
                returnString = o.toString();

            } else {

                // Integers, Booleans, the UtilityType and any other objects land here. The leading
                // newline places their text on the line after the label instead of after the two
                // tabs.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            // An exception from a value's own toString lands here. returnString is assigned only
            // at the end of each branch, so the method then returns the empty string it started
            // with.
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }

	
    /**
     * Compares two instances field by field over the subset that hashCode also uses: every String
     * field except iObjectNo, the nine primitive data fields, iLeasehold and iSection. iObjectNo,
     * the three overload protection Integers, iUtilityType, the *Set flags and the method mapping
     * are ignored. The instanceof test lets a subclass instance equal a base instance; null or any
     * other type gives false.
     */
    @Override
    public boolean equals(final Object pOther) { 
		// instanceof is false for null, so a null argument skips straight to the final return
		// false.
		if ( pOther instanceof InstallationBeanData ) { 
			InstallationBeanData lTest = (InstallationBeanData) pOther; 
			// lEquals accumulates the result. After it turns false, the && in each later step
			// stops the remaining String.equals calls, although every block is still visited.
			boolean lEquals = true; 
			
			// Every String field uses this two-sided pattern. Null on this side matches only null
			// on the other. Otherwise String.equals decides, and it returns false for a null
			// argument. For example, "" here and null there compare unequal, even though both hold
			// no text.
			if ( this.iInstallationId == null ) { 
				lEquals = lEquals && lTest.iInstallationId == null; 
			} else { 
				lEquals = lEquals && this.iInstallationId.equals( lTest.iInstallationId ); 
			} // end of if ()
			
			if ( this.iInstallationIdOld == null ) { 
				lEquals = lEquals && lTest.iInstallationIdOld == null; 
			} else { 
				lEquals = lEquals && this.iInstallationIdOld.equals( lTest.iInstallationIdOld ); 
			} // end of if ()
			
			if ( this.iNetwork == null ) { 
				lEquals = lEquals && lTest.iNetwork == null; 
			} else { 
				lEquals = lEquals && this.iNetwork.equals( lTest.iNetwork ); 
			} // end of if ()
			
			if ( this.iStatus == null ) { 
				lEquals = lEquals && lTest.iStatus == null; 
			} else { 
				lEquals = lEquals && this.iStatus.equals( lTest.iStatus ); 
			} // end of if ()
			
			if ( this.iStreet == null ) { 
				lEquals = lEquals && lTest.iStreet == null; 
			} else { 
				lEquals = lEquals && this.iStreet.equals( lTest.iStreet ); 
			} // end of if ()
			
			if ( this.iStreetNo == null ) { 
				lEquals = lEquals && lTest.iStreetNo == null; 
			} else { 
				lEquals = lEquals && this.iStreetNo.equals( lTest.iStreetNo ); 
			} // end of if ()
			
			if ( this.iLetter == null ) { 
				lEquals = lEquals && lTest.iLetter == null; 
			} else { 
				lEquals = lEquals && this.iLetter.equals( lTest.iLetter ); 
			} // end of if ()
			
			if ( this.iStairs == null ) { 
				lEquals = lEquals && lTest.iStairs == null; 
			} else { 
				lEquals = lEquals && this.iStairs.equals( lTest.iStairs ); 
			} // end of if ()
			
			if ( this.iEntrance == null ) { 
				lEquals = lEquals && lTest.iEntrance == null; 
			} else { 
				lEquals = lEquals && this.iEntrance.equals( lTest.iEntrance ); 
			} // end of if ()
			
			if ( this.iApartmentNo == null ) { 
				lEquals = lEquals && lTest.iApartmentNo == null; 
			} else { 
				lEquals = lEquals && this.iApartmentNo.equals( lTest.iApartmentNo ); 
			} // end of if ()
			
			if ( this.iPostCode == null ) { 
				lEquals = lEquals && lTest.iPostCode == null; 
			} else { 
				lEquals = lEquals && this.iPostCode.equals( lTest.iPostCode ); 
			} // end of if ()
			
			if ( this.iBlock == null ) { 
				lEquals = lEquals && lTest.iBlock == null; 
			} else { 
				lEquals = lEquals && this.iBlock.equals( lTest.iBlock ); 
			} // end of if ()
			
			if ( this.iCounty == null ) { 
				lEquals = lEquals && lTest.iCounty == null; 
			} else { 
				lEquals = lEquals && this.iCounty.equals( lTest.iCounty ); 
			} // end of if ()
			
			if ( this.iMunicipality == null ) { 
				lEquals = lEquals && lTest.iMunicipality == null; 
			} else { 
				lEquals = lEquals && this.iMunicipality.equals( lTest.iMunicipality ); 
			} // end of if ()
			
			if ( this.iParish == null ) { 
				lEquals = lEquals && lTest.iParish == null; 
			} else { 
				lEquals = lEquals && this.iParish.equals( lTest.iParish ); 
			} // end of if ()
			
			if ( this.iPropertyNo == null ) { 
				lEquals = lEquals && lTest.iPropertyNo == null; 
			} else { 
				lEquals = lEquals && this.iPropertyNo.equals( lTest.iPropertyNo ); 
			} // end of if ()
			
			if ( this.iPlot == null ) { 
				lEquals = lEquals && lTest.iPlot == null; 
			} else { 
				lEquals = lEquals && this.iPlot.equals( lTest.iPlot ); 
			} // end of if ()
			
			if ( this.iServisNo == null ) { 
				lEquals = lEquals && lTest.iServisNo == null; 
			} else { 
				lEquals = lEquals && this.iServisNo.equals( lTest.iServisNo ); 
			} // end of if ()
			
			if ( this.iMeterboard == null ) { 
				lEquals = lEquals && lTest.iMeterboard == null; 
			} else { 
				lEquals = lEquals && this.iMeterboard.equals( lTest.iMeterboard ); 
			} // end of if ()
			
			if ( this.iFuse == null ) { 
				lEquals = lEquals && lTest.iFuse == null; 
			} else { 
				lEquals = lEquals && this.iFuse.equals( lTest.iFuse ); 
			} // end of if ()
			
			if ( this.iFuseType == null ) { 
				lEquals = lEquals && lTest.iFuseType == null; 
			} else { 
				lEquals = lEquals && this.iFuseType.equals( lTest.iFuseType ); 
			} // end of if ()
			
			if ( this.iTerminalId == null ) { 
				lEquals = lEquals && lTest.iTerminalId == null; 
			} else { 
				lEquals = lEquals && this.iTerminalId.equals( lTest.iTerminalId ); 
			} // end of if ()
			
			if ( this.iPostAddress == null ) { 
				lEquals = lEquals && lTest.iPostAddress == null; 
			} else { 
				lEquals = lEquals && this.iPostAddress.equals( lTest.iPostAddress ); 
			} // end of if ()
			
			if ( this.iReadingPathNo == null ) { 
				lEquals = lEquals && lTest.iReadingPathNo == null; 
			} else { 
				lEquals = lEquals && this.iReadingPathNo.equals( lTest.iReadingPathNo ); 
			} // end of if ()
			
			if ( this.iMultiMeter == null ) { 
				lEquals = lEquals && lTest.iMultiMeter == null; 
			} else { 
				lEquals = lEquals && this.iMultiMeter.equals( lTest.iMultiMeter ); 
			} // end of if ()
			
			if ( this.iDistrict == null ) { 
				lEquals = lEquals && lTest.iDistrict == null; 
			} else { 
				lEquals = lEquals && this.iDistrict.equals( lTest.iDistrict ); 
			} // end of if ()
			
			if ( this.iMeterPlacement == null ) { 
				lEquals = lEquals && lTest.iMeterPlacement == null; 
			} else { 
				lEquals = lEquals && this.iMeterPlacement.equals( lTest.iMeterPlacement ); 
			} // end of if ()
			
			if ( this.iActiveDate == null ) { 
				lEquals = lEquals && lTest.iActiveDate == null; 
			} else { 
				lEquals = lEquals && this.iActiveDate.equals( lTest.iActiveDate ); 
			} // end of if ()
			
			if ( this.iStatusDate == null ) { 
				lEquals = lEquals && lTest.iStatusDate == null; 
			} else { 
				lEquals = lEquals && this.iStatusDate.equals( lTest.iStatusDate ); 
			} // end of if ()
			
			if ( this.iReadingInterval == null ) { 
				lEquals = lEquals && lTest.iReadingInterval == null; 
			} else { 
				lEquals = lEquals && this.iReadingInterval.equals( lTest.iReadingInterval ); 
			} // end of if ()
			
			if ( this.iReadingMethod == null ) { 
				lEquals = lEquals && lTest.iReadingMethod == null; 
			} else { 
				lEquals = lEquals && this.iReadingMethod.equals( lTest.iReadingMethod ); 
			} // end of if ()
			
			if ( this.iCalculationMethod == null ) { 
				lEquals = lEquals && lTest.iCalculationMethod == null; 
			} else { 
				lEquals = lEquals && this.iCalculationMethod.equals( lTest.iCalculationMethod ); 
			} // end of if ()
			
			if ( this.iReasonCode == null ) { 
				lEquals = lEquals && lTest.iReasonCode == null; 
			} else { 
				lEquals = lEquals && this.iReasonCode.equals( lTest.iReasonCode ); 
			} // end of if ()
			
			if ( this.iMeasureMethod == null ) { 
				lEquals = lEquals && lTest.iMeasureMethod == null; 
			} else { 
				lEquals = lEquals && this.iMeasureMethod.equals( lTest.iMeasureMethod ); 
			} // end of if ()
			
			if ( this.iThread == null ) { 
				lEquals = lEquals && lTest.iThread == null; 
			} else { 
				lEquals = lEquals && this.iThread.equals( lTest.iThread ); 
			} // end of if ()
			
			if ( this.iInvoiceInfo == null ) { 
				lEquals = lEquals && lTest.iInvoiceInfo == null; 
			} else { 
				lEquals = lEquals && this.iInvoiceInfo.equals( lTest.iInvoiceInfo ); 
			} // end of if ()
			
			if ( this.iHouseType == null ) { 
				lEquals = lEquals && lTest.iHouseType == null; 
			} else { 
				lEquals = lEquals && this.iHouseType.equals( lTest.iHouseType ); 
			} // end of if ()
			
			if ( this.iTechnicalNo == null ) { 
				lEquals = lEquals && lTest.iTechnicalNo == null; 
			} else { 
				lEquals = lEquals && this.iTechnicalNo.equals( lTest.iTechnicalNo ); 
			} // end of if ()
			
			if ( this.iScbCode == null ) { 
				lEquals = lEquals && lTest.iScbCode == null; 
			} else { 
				lEquals = lEquals && this.iScbCode.equals( lTest.iScbCode ); 
			} // end of if ()
			
			if ( this.iSniCode == null ) { 
				lEquals = lEquals && lTest.iSniCode == null; 
			} else { 
				lEquals = lEquals && this.iSniCode.equals( lTest.iSniCode ); 
			} // end of if ()
			
			if ( this.iCategoryCode == null ) { 
				lEquals = lEquals && lTest.iCategoryCode == null; 
			} else { 
				lEquals = lEquals && this.iCategoryCode.equals( lTest.iCategoryCode ); 
			} // end of if ()
			
			if ( this.iSelfReading == null ) { 
				lEquals = lEquals && lTest.iSelfReading == null; 
			} else { 
				lEquals = lEquals && this.iSelfReading.equals( lTest.iSelfReading ); 
			} // end of if ()
			
			if ( this.iKeyNo == null ) { 
				lEquals = lEquals && lTest.iKeyNo == null; 
			} else { 
				lEquals = lEquals && this.iKeyNo.equals( lTest.iKeyNo ); 
			} // end of if ()
			
			if ( this.iVoltage == null ) { 
				lEquals = lEquals && lTest.iVoltage == null; 
			} else { 
				lEquals = lEquals && this.iVoltage.equals( lTest.iVoltage ); 
			} // end of if ()
			
			if ( this.iContractNo == null ) { 
				lEquals = lEquals && lTest.iContractNo == null; 
			} else { 
				lEquals = lEquals && this.iContractNo.equals( lTest.iContractNo ); 
			} // end of if ()
			
			if ( this.iPropertySpecialId == null ) { 
				lEquals = lEquals && lTest.iPropertySpecialId == null; 
			} else { 
				lEquals = lEquals && this.iPropertySpecialId.equals( lTest.iPropertySpecialId ); 
			} // end of if ()
			
			if ( this.iPropertyOwnerLastName == null ) { 
				lEquals = lEquals && lTest.iPropertyOwnerLastName == null; 
			} else { 
				lEquals = lEquals && this.iPropertyOwnerLastName.equals( lTest.iPropertyOwnerLastName ); 
			} // end of if ()
			
			if ( this.iReadingInfo == null ) { 
				lEquals = lEquals && lTest.iReadingInfo == null; 
			} else { 
				lEquals = lEquals && this.iReadingInfo.equals( lTest.iReadingInfo ); 
			} // end of if ()
			
			if ( this.iPhaseNo == null ) { 
				lEquals = lEquals && lTest.iPhaseNo == null; 
			} else { 
				lEquals = lEquals && this.iPhaseNo.equals( lTest.iPhaseNo ); 
			} // end of if ()
			
			if ( this.iMeterEntrance == null ) { 
				lEquals = lEquals && lTest.iMeterEntrance == null; 
			} else { 
				lEquals = lEquals && this.iMeterEntrance.equals( lTest.iMeterEntrance ); 
			} // end of if ()
			
			if ( this.iMeterStairs == null ) { 
				lEquals = lEquals && lTest.iMeterStairs == null; 
			} else { 
				lEquals = lEquals && this.iMeterStairs.equals( lTest.iMeterStairs ); 
			} // end of if ()
			
			if ( this.iMeterLetter == null ) { 
				lEquals = lEquals && lTest.iMeterLetter == null; 
			} else { 
				lEquals = lEquals && this.iMeterLetter.equals( lTest.iMeterLetter ); 
			} // end of if ()
			
			if ( this.iMeterStreetNo == null ) { 
				lEquals = lEquals && lTest.iMeterStreetNo == null; 
			} else { 
				lEquals = lEquals && this.iMeterStreetNo.equals( lTest.iMeterStreetNo ); 
			} // end of if ()
			
			if ( this.iMeterStreet == null ) { 
				lEquals = lEquals && lTest.iMeterStreet == null; 
			} else { 
				lEquals = lEquals && this.iMeterStreet.equals( lTest.iMeterStreet ); 
			} // end of if ()
			
			if ( this.iConcessionArea == null ) { 
				lEquals = lEquals && lTest.iConcessionArea == null; 
			} else { 
				lEquals = lEquals && this.iConcessionArea.equals( lTest.iConcessionArea ); 
			} // end of if ()
			
			if ( this.iHouseTypeOther == null ) { 
				lEquals = lEquals && lTest.iHouseTypeOther == null; 
			} else { 
				lEquals = lEquals && this.iHouseTypeOther.equals( lTest.iHouseTypeOther ); 
			} // end of if ()
			
			if ( this.iTemporary == null ) { 
				lEquals = lEquals && lTest.iTemporary == null; 
			} else { 
				lEquals = lEquals && this.iTemporary.equals( lTest.iTemporary ); 
			} // end of if ()
			
			if ( this.iConnectedPower == null ) { 
				lEquals = lEquals && lTest.iConnectedPower == null; 
			} else { 
				lEquals = lEquals && this.iConnectedPower.equals( lTest.iConnectedPower ); 
			} // end of if ()
			
			if ( this.iConnectedPowerStartDate == null ) { 
				lEquals = lEquals && lTest.iConnectedPowerStartDate == null; 
			} else { 
				lEquals = lEquals && this.iConnectedPowerStartDate.equals( lTest.iConnectedPowerStartDate ); 
			} // end of if ()
			
			if ( this.iReadingArea == null ) { 
				lEquals = lEquals && lTest.iReadingArea == null; 
			} else { 
				lEquals = lEquals && this.iReadingArea.equals( lTest.iReadingArea ); 
			} // end of if ()
			
			if ( this.iWorkDistrict == null ) { 
				lEquals = lEquals && lTest.iWorkDistrict == null; 
			} else { 
				lEquals = lEquals && this.iWorkDistrict.equals( lTest.iWorkDistrict ); 
			} // end of if ()
			
			if ( this.iGisServerId == null ) { 
				lEquals = lEquals && lTest.iGisServerId == null; 
			} else { 
				lEquals = lEquals && this.iGisServerId.equals( lTest.iGisServerId ); 
			} // end of if ()
			
			if ( this.iCategoryLevel == null ) { 
				lEquals = lEquals && lTest.iCategoryLevel == null; 
			} else { 
				lEquals = lEquals && this.iCategoryLevel.equals( lTest.iCategoryLevel ); 
			} // end of if ()
			
			if ( this.iGas == null ) { 
				lEquals = lEquals && lTest.iGas == null; 
			} else { 
				lEquals = lEquals && this.iGas.equals( lTest.iGas ); 
			} // end of if ()
			
			// Primitive booleans are compared with ==. A field left at false by a constructor and
			// one set to false by a setter compare equal, because the *Set flags are not
			// consulted.
			lEquals = lEquals && this.iChangeInitiatedFromCAB == lTest.iChangeInitiatedFromCAB; 
			
			if ( this.iApartment == null ) { 
				lEquals = lEquals && lTest.iApartment == null; 
			} else { 
				lEquals = lEquals && this.iApartment.equals( lTest.iApartment ); 
			} // end of if ()
			
			if ( this.iApartmentExemption == null ) { 
				lEquals = lEquals && lTest.iApartmentExemption == null; 
			} else { 
				lEquals = lEquals && this.iApartmentExemption.equals( lTest.iApartmentExemption ); 
			} // end of if ()
			
			if ( this.iApartmentFuseExemption == null ) { 
				lEquals = lEquals && lTest.iApartmentFuseExemption == null; 
			} else { 
				lEquals = lEquals && this.iApartmentFuseExemption.equals( lTest.iApartmentFuseExemption ); 
			} // end of if ()
			
			if ( this.iReadingMonth == null ) { 
				lEquals = lEquals && lTest.iReadingMonth == null; 
			} else { 
				lEquals = lEquals && this.iReadingMonth.equals( lTest.iReadingMonth ); 
			} // end of if ()
			
			if ( this.iEanCountryCode == null ) { 
				lEquals = lEquals && lTest.iEanCountryCode == null; 
			} else { 
				lEquals = lEquals && this.iEanCountryCode.equals( lTest.iEanCountryCode ); 
			} // end of if ()
			
			if ( this.iEanIndustryCode == null ) { 
				lEquals = lEquals && lTest.iEanIndustryCode == null; 
			} else { 
				lEquals = lEquals && this.iEanIndustryCode.equals( lTest.iEanIndustryCode ); 
			} // end of if ()
			
			if ( this.iEanCompanyCode == null ) { 
				lEquals = lEquals && lTest.iEanCompanyCode == null; 
			} else { 
				lEquals = lEquals && this.iEanCompanyCode.equals( lTest.iEanCompanyCode ); 
			} // end of if ()
			
			if ( this.iEanInstallationId == null ) { 
				lEquals = lEquals && lTest.iEanInstallationId == null; 
			} else { 
				lEquals = lEquals && this.iEanInstallationId.equals( lTest.iEanInstallationId ); 
			} // end of if ()
			
			if ( this.iEanLabel == null ) { 
				lEquals = lEquals && lTest.iEanLabel == null; 
			} else { 
				lEquals = lEquals && this.iEanLabel.equals( lTest.iEanLabel ); 
			} // end of if ()
			
			if ( this.iAmmStatus == null ) { 
				lEquals = lEquals && lTest.iAmmStatus == null; 
			} else { 
				lEquals = lEquals && this.iAmmStatus.equals( lTest.iAmmStatus ); 
			} // end of if ()
			
			if ( this.iExcludedUpdateCaseId == null ) { 
				lEquals = lEquals && lTest.iExcludedUpdateCaseId == null; 
			} else { 
				lEquals = lEquals && this.iExcludedUpdateCaseId.equals( lTest.iExcludedUpdateCaseId ); 
			} // end of if ()
			
			// Both flags are compared by value only. An instance with the flag set explicitly to
			// false equals one that never had the setter called.
			lEquals = lEquals && this.iIgnoreEdielCallOnUpdate == lTest.iIgnoreEdielCallOnUpdate; 
			
			lEquals = lEquals && this.iDontSendToCAB == lTest.iDontSendToCAB; 
			
			if ( this.iSubStationId == null ) { 
				lEquals = lEquals && lTest.iSubStationId == null; 
			} else { 
				lEquals = lEquals && this.iSubStationId.equals( lTest.iSubStationId ); 
			} // end of if ()
			
			// Positions are compared exactly as ints. The default 0 and an explicit 0 are
			// indistinguishable here.
			lEquals = lEquals && this.iSubStationXPosition == lTest.iSubStationXPosition; 
			
			lEquals = lEquals && this.iSubStationYPosition == lTest.iSubStationYPosition; 
			
			lEquals = lEquals && this.iExtranet == lTest.iExtranet; 
			
			if ( this.iActivateLocalIFace == null ) { 
				lEquals = lEquals && lTest.iActivateLocalIFace == null; 
			} else { 
				lEquals = lEquals && this.iActivateLocalIFace.equals( lTest.iActivateLocalIFace ); 
			} // end of if ()
			
			if ( this.iCustomerLocalIFace == null ) { 
				lEquals = lEquals && lTest.iCustomerLocalIFace == null; 
			} else { 
				lEquals = lEquals && this.iCustomerLocalIFace.equals( lTest.iCustomerLocalIFace ); 
			} // end of if ()
			
			if ( this.iInvoiceFromDate == null ) { 
				lEquals = lEquals && lTest.iInvoiceFromDate == null; 
			} else { 
				lEquals = lEquals && this.iInvoiceFromDate.equals( lTest.iInvoiceFromDate ); 
			} // end of if ()
			
			if ( this.iInvoiceToDate == null ) { 
				lEquals = lEquals && lTest.iInvoiceToDate == null; 
			} else { 
				lEquals = lEquals && this.iInvoiceToDate.equals( lTest.iInvoiceToDate ); 
			} // end of if ()
			
			if ( this.iInvoicePeriod == null ) { 
				lEquals = lEquals && lTest.iInvoicePeriod == null; 
			} else { 
				lEquals = lEquals && this.iInvoicePeriod.equals( lTest.iInvoicePeriod ); 
			} // end of if ()
			
			if ( this.iInvoiceFee == null ) { 
				lEquals = lEquals && lTest.iInvoiceFee == null; 
			} else { 
				lEquals = lEquals && this.iInvoiceFee.equals( lTest.iInvoiceFee ); 
			} // end of if ()
			
			if ( this.iInstallationType == null ) { 
				lEquals = lEquals && lTest.iInstallationType == null; 
			} else { 
				lEquals = lEquals && this.iInstallationType.equals( lTest.iInstallationType ); 
			} // end of if ()
			
			if ( this.iInstallationSubType == null ) { 
				lEquals = lEquals && lTest.iInstallationSubType == null; 
			} else { 
				lEquals = lEquals && this.iInstallationSubType.equals( lTest.iInstallationSubType ); 
			} // end of if ()
			
            // The Integers are compared with equals, not ==. Two distinct Integer objects holding
            // the same number therefore match. Integer.equals returns false for null, so 5 against
            // null is unequal.
            if ( this.iLeasehold == null ) { 
                lEquals = lEquals && lTest.iLeasehold == null; 
            } else { 
                lEquals = lEquals && this.iLeasehold.equals( lTest.iLeasehold ); 
            } // end of if ()
            
            if ( this.iSection == null ) { 
                lEquals = lEquals && lTest.iSection == null; 
            } else { 
                lEquals = lEquals && this.iSection.equals( lTest.iSection ); 
            } // end of if ()
            
            // heatedMeterPlacement follows the String pattern. The copy constructor copies it, but
            // the long constructor leaves it at its empty default.
            if ( this.heatedMeterPlacement == null ) { 
                lEquals = lEquals && lTest.heatedMeterPlacement == null; 
            } else { 
                lEquals = lEquals && this.heatedMeterPlacement.equals( lTest.heatedMeterPlacement ); 
            } // end of if ()
            
            // These booleans come after the wrapper checks, unlike the other primitives. Order
            // does not affect the result, since every comparison feeds the same conjunction.
            lEquals = lEquals && this.officialAddress == lTest.officialAddress;
            lEquals = lEquals && this.unclearLocation == lTest.unclearLocation;
            
            lEquals = lEquals && this.noraInstallation == lTest.noraInstallation; 
			
			return lEquals;
		}
		
		// Any object that is not an InstallationBeanData, including null, is never equal.
		return false;
	}
    
    /**
     * Folds the fields equals compares into one int with the usual 31 multiplier. It starts from
     * the first field's hash, then for each next field sets result to 31 * result + h. h is 0 for
     * null, 1 or 0 for a boolean, and the int itself for an int. Overflow wraps silently, which
     * Java defines, so the result is just a mix. It covers exactly the fields equals compares, so
     * equal instances always hash alike. Adding a field to one of the two methods but not the
     * other breaks that for HashMap and HashSet.
     */
    @Override
    public int hashCode() {
        // The first field seeds the result directly instead of being multiplied in, so a null id
        // contributes a starting value of 0.
        int result = iInstallationId != null ? iInstallationId.hashCode() : 0;
        result = 31 * result + (iInstallationIdOld != null ? iInstallationIdOld.hashCode() : 0);
        result = 31 * result + (iNetwork != null ? iNetwork.hashCode() : 0);
        result = 31 * result + (iStatus != null ? iStatus.hashCode() : 0);
        result = 31 * result + (iStreet != null ? iStreet.hashCode() : 0);
        result = 31 * result + (iStreetNo != null ? iStreetNo.hashCode() : 0);
        result = 31 * result + (iLetter != null ? iLetter.hashCode() : 0);
        result = 31 * result + (iStairs != null ? iStairs.hashCode() : 0);
        result = 31 * result + (iEntrance != null ? iEntrance.hashCode() : 0);
        result = 31 * result + (iApartmentNo != null ? iApartmentNo.hashCode() : 0);
        result = 31 * result + (iPostCode != null ? iPostCode.hashCode() : 0);
        result = 31 * result + (iBlock != null ? iBlock.hashCode() : 0);
        result = 31 * result + (iCounty != null ? iCounty.hashCode() : 0);
        result = 31 * result + (iMunicipality != null ? iMunicipality.hashCode() : 0);
        result = 31 * result + (iParish != null ? iParish.hashCode() : 0);
        result = 31 * result + (iPropertyNo != null ? iPropertyNo.hashCode() : 0);
        result = 31 * result + (iPlot != null ? iPlot.hashCode() : 0);
        result = 31 * result + (iServisNo != null ? iServisNo.hashCode() : 0);
        result = 31 * result + (iMeterboard != null ? iMeterboard.hashCode() : 0);
        result = 31 * result + (iFuse != null ? iFuse.hashCode() : 0);
        result = 31 * result + (iFuseType != null ? iFuseType.hashCode() : 0);
        result = 31 * result + (iTerminalId != null ? iTerminalId.hashCode() : 0);
        result = 31 * result + (iPostAddress != null ? iPostAddress.hashCode() : 0);
        result = 31 * result + (iReadingPathNo != null ? iReadingPathNo.hashCode() : 0);
        result = 31 * result + (iMultiMeter != null ? iMultiMeter.hashCode() : 0);
        result = 31 * result + (iDistrict != null ? iDistrict.hashCode() : 0);
        result = 31 * result + (iMeterPlacement != null ? iMeterPlacement.hashCode() : 0);
        result = 31 * result + (iActiveDate != null ? iActiveDate.hashCode() : 0);
        result = 31 * result + (iStatusDate != null ? iStatusDate.hashCode() : 0);
        result = 31 * result + (iReadingInterval != null ? iReadingInterval.hashCode() : 0);
        result = 31 * result + (iReadingMethod != null ? iReadingMethod.hashCode() : 0);
        result = 31 * result + (iCalculationMethod != null ? iCalculationMethod.hashCode() : 0);
        result = 31 * result + (iReasonCode != null ? iReasonCode.hashCode() : 0);
        result = 31 * result + (iMeasureMethod != null ? iMeasureMethod.hashCode() : 0);
        result = 31 * result + (iThread != null ? iThread.hashCode() : 0);
        result = 31 * result + (iInvoiceInfo != null ? iInvoiceInfo.hashCode() : 0);
        result = 31 * result + (iHouseType != null ? iHouseType.hashCode() : 0);
        result = 31 * result + (iTechnicalNo != null ? iTechnicalNo.hashCode() : 0);
        result = 31 * result + (iScbCode != null ? iScbCode.hashCode() : 0);
        result = 31 * result + (iSniCode != null ? iSniCode.hashCode() : 0);
        result = 31 * result + (iCategoryCode != null ? iCategoryCode.hashCode() : 0);
        result = 31 * result + (iSelfReading != null ? iSelfReading.hashCode() : 0);
        result = 31 * result + (iKeyNo != null ? iKeyNo.hashCode() : 0);
        result = 31 * result + (iVoltage != null ? iVoltage.hashCode() : 0);
        result = 31 * result + (iContractNo != null ? iContractNo.hashCode() : 0);
        result = 31 * result + (iPropertySpecialId != null ? iPropertySpecialId.hashCode() : 0);
        result = 31 * result + (iPropertyOwnerLastName != null ? iPropertyOwnerLastName.hashCode() : 0);
        result = 31 * result + (iReadingInfo != null ? iReadingInfo.hashCode() : 0);
        result = 31 * result + (iPhaseNo != null ? iPhaseNo.hashCode() : 0);
        result = 31 * result + (iMeterEntrance != null ? iMeterEntrance.hashCode() : 0);
        result = 31 * result + (iMeterStairs != null ? iMeterStairs.hashCode() : 0);
        result = 31 * result + (iMeterLetter != null ? iMeterLetter.hashCode() : 0);
        result = 31 * result + (iMeterStreetNo != null ? iMeterStreetNo.hashCode() : 0);
        result = 31 * result + (iMeterStreet != null ? iMeterStreet.hashCode() : 0);
        result = 31 * result + (iConcessionArea != null ? iConcessionArea.hashCode() : 0);
        result = 31 * result + (iHouseTypeOther != null ? iHouseTypeOther.hashCode() : 0);
        result = 31 * result + (iTemporary != null ? iTemporary.hashCode() : 0);
        result = 31 * result + (iConnectedPower != null ? iConnectedPower.hashCode() : 0);
        result = 31 * result + (iConnectedPowerStartDate != null ? iConnectedPowerStartDate.hashCode() : 0);
        result = 31 * result + (iReadingArea != null ? iReadingArea.hashCode() : 0);
        result = 31 * result + (iWorkDistrict != null ? iWorkDistrict.hashCode() : 0);
        result = 31 * result + (iGisServerId != null ? iGisServerId.hashCode() : 0);
        result = 31 * result + (iCategoryLevel != null ? iCategoryLevel.hashCode() : 0);
        result = 31 * result + (iGas != null ? iGas.hashCode() : 0);
        // A boolean contributes 1 or 0. If result is 10 before this step, it becomes 31 * 10 + 1 =
        // 311 when the flag is true, and 310 when it is false.
        result = 31 * result + (iChangeInitiatedFromCAB ? 1 : 0);
        result = 31 * result + (iApartment != null ? iApartment.hashCode() : 0);
        result = 31 * result + (iApartmentExemption != null ? iApartmentExemption.hashCode() : 0);
        result = 31 * result + (iApartmentFuseExemption != null ? iApartmentFuseExemption.hashCode() : 0);
        result = 31 * result + (iReadingMonth != null ? iReadingMonth.hashCode() : 0);
        result = 31 * result + (iEanCountryCode != null ? iEanCountryCode.hashCode() : 0);
        result = 31 * result + (iEanIndustryCode != null ? iEanIndustryCode.hashCode() : 0);
        result = 31 * result + (iEanCompanyCode != null ? iEanCompanyCode.hashCode() : 0);
        result = 31 * result + (iEanInstallationId != null ? iEanInstallationId.hashCode() : 0);
        result = 31 * result + (iEanLabel != null ? iEanLabel.hashCode() : 0);
        result = 31 * result + (iAmmStatus != null ? iAmmStatus.hashCode() : 0);
        result = 31 * result + (iExcludedUpdateCaseId != null ? iExcludedUpdateCaseId.hashCode() : 0);
        result = 31 * result + (iIgnoreEdielCallOnUpdate ? 1 : 0);
        result = 31 * result + (iDontSendToCAB ? 1 : 0);
        result = 31 * result + (iSubStationId != null ? iSubStationId.hashCode() : 0);
        // Int positions are added raw, negatives included. If result is 2 and the X position is
        // -5, the step gives 31 * 2 - 5 = 57.
        result = 31 * result + iSubStationXPosition;
        result = 31 * result + iSubStationYPosition;
        result = 31 * result + (iExtranet ? 1 : 0);
        result = 31 * result + (iActivateLocalIFace != null ? iActivateLocalIFace.hashCode() : 0);
        result = 31 * result + (iCustomerLocalIFace != null ? iCustomerLocalIFace.hashCode() : 0);
        result = 31 * result + (iInvoiceFromDate != null ? iInvoiceFromDate.hashCode() : 0);
        result = 31 * result + (iInvoiceToDate != null ? iInvoiceToDate.hashCode() : 0);
        result = 31 * result + (iInvoicePeriod != null ? iInvoicePeriod.hashCode() : 0);
        result = 31 * result + (iInvoiceFee != null ? iInvoiceFee.hashCode() : 0);
        result = 31 * result + (iInstallationType != null ? iInstallationType.hashCode() : 0);
        result = 31 * result + (iInstallationSubType != null ? iInstallationSubType.hashCode() : 0);
        result = 31 * result + (officialAddress ? 1 : 0);
        result = 31 * result + (unclearLocation ? 1 : 0);
        // These fields come in a different order than in equals. Only which fields are included
        // matters for consistency, though reordering any step changes the resulting numbers.
        result = 31 * result + (noraInstallation ? 1 : 0);
        result = 31 * result + (iLeasehold != null ? iLeasehold.hashCode() : 0);
        result = 31 * result + (iSection != null ? iSection.hashCode() : 0);
        result = 31 * result + (heatedMeterPlacement != null ? heatedMeterPlacement.hashCode() : 0);
        // The value changes whenever any included field changes through its setter, so it is
        // stable only while the instance is left unmodified.
        return result;
    }
}

/*
 * Carries one meter reading between services as a mutable bean, with its previous reading,
 * consumption figures, reason, case links and import flags. Most text fields start as "" so
 * getters return empty text rather than null until set, but the external-system fields, actor
 * fields, product code and unit codes start as null. Each date is held as a Date and exposed
 * twice: as the Date itself and as formatted text, with deprecated string setters that parse text
 * back. Only the read date keeps a cached text form, which setReadDt, setReadDateTime and
 * getReadDt must keep in step with the Date. The reason is held both as a MeterReadingReason and
 * as two deprecated id strings, and the setters keep these only partly aligned.
 */
package se.melritix.kss.ejb.service.imports;

import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;

/**
 * This class serves as a value object for carrying the meter readings
 * information across the services.
 */
public class MeterReadingVO extends KSSSerializer implements Cloneable {

	/**
	 * One-letter reading-type codes published as constants for callers; the class itself stores
	 * the reading type as free text in readingType and idReadingType.
	 */
	public final static String READINGTYPE_ESTIMATED = "E";
    public final static String READINGTYPE_CALCULATED = "B";
    
	/**
	 * Readings and consumptions are kept as text that defaults to ""; nothing in this class parses
	 * or checks them, so callers must convert and validate the numbers.
	 */
	protected String annualConsumption = "";
    protected String annualConsumptionLL = "";
    
	/**
	 * Each field with an LL suffix, and meterReadingNL, is a separate value beside the field of
	 * the same stem; no method here derives one from the other.
	 */
	protected String meterReading = "";
    protected String meterReadingLL = "";
    protected String meterReadingNL = "";
    protected String measurandId = "";
    protected String measurandIdLL = "";
    protected String counterNo = "";
    protected String counterNoLL = "";

    protected String consumption = "";
    protected String consumptionLL = "";
    
	/**
	 * These deprecated reason strings sit beside meterReadingReason. setIdMeterReason and
	 * setMeterReason each update only their own string plus the reason object, so the two strings
	 * can differ after either call.
	 */
	@Deprecated
    protected String idMeterReason = "";
    @Deprecated
    protected String meterReason = "";
    /**
     * Starts null, so getMeterReadingReason returns null until setMeterReadingReason or one of the
     * deprecated reason setters runs.
     */
    private MeterReadingReason meterReadingReason;

    protected String createdBy = "";

    /**
     * Whenever this changes, readDateString must be refreshed too, because getReadDt recomputes
     * the text only when the cached value is blank.
     */
    protected Date readDt;
    // Cached formatted form of readDt
    private String readDateString;
    
    protected String installationId = "";
    protected String network = "";
    protected String meterNo = "";
    protected String oldMeterReading = "";
    protected String oldMeterReadingLL = "";

    /**
     * Exposed as formatted text by getOldReadDt and as a Date by getOldReadDateTime; unlike readDt
     * it has no cache and is formatted on every call.
     */
    protected Date oldReadDt;
	/**
	 * The period start is kept as raw text, unlike the Date-backed read and registration dates.
	 */
	protected String fromDt = "";
    protected String oldConsumption = "";
    protected String periodConsumption = "";
    protected String periodDate = "";
    protected String errorMsg = "";
    protected String errorMsgLL = "";

    /**
     * The reading type is held as an id and as text in separate fields, next to oldReadingType and
     * edmsReadingType; no method keeps these aligned.
     */
    protected String idReadingType = "";
    protected String readingType = "";
    protected String edmsReadingType = "";
    protected String oldReadingType = "";
    protected String readBy = "";
    protected String sVKDesc = "";
    protected String sVKDescLL = "";
    protected String constant = "";
    protected String capacity = "";
    protected String forceMeterReading = "";
	protected String doForce = "";
    
	/**
	 * Registration dates are Date-backed; their string getters format through formatDateTime
	 * rather than formatDate, while the deprecated string setters parse with parseSimpleDate.
	 */
	protected Date registrationDate;
    protected Date registrationDateLL;
    protected String caseId = "";
    protected String copyCaseId = "";
	protected String copyCaseInfo = "";
	protected String statusId = "";
    protected boolean endCase = false;
    protected String readingInterval = "";
	protected String commentId = "";
	protected String createControlReading = "";
	/**
	 * This is the only instance text field that starts non-empty, with "N" instead of "".
	 */
	protected String ignoreValidation = "N";
	protected String functionId = "";
	protected String meterTimeFrame = "";
	protected String meterTimeFrameLL = "";
	protected String meterValueProviderId = "";
	protected String manufactureName = "";
	/**
	 * These start as null, not "", so toString prints "null" for the external system name and
	 * read-by sign until they are set.
	 */
	private String externalSystemName;
	private String externalSystemId;
	private String externalReadBySign;
	protected String extraSign = "";
	private String startReading = "";
	private String usefullness = "";
	private String sCardDelivered = "";
	/**
	 * Plain booleans that callers set and read; no method in this class consults them.
	 */
	private boolean validateExternalId = false;
	private boolean validateFormerPeriod = false;
	private String recordType = "";
	private String numberOfLaps = "";
	private String numberOfLapsLL = "";
	private String elegansTransferStatus = "";
	private String oldElegansTransferStatus = "";
	private String errorCode = "";
	private String saveFlag = "";
	private boolean massImport = false;
	private boolean ignoreMeterReading = false; 
	private String resultingUnreasonableCaseId = "";
	private String canNotAccessMeter = "";
	private String createdByCaseId = "";
	private String counterNoDescHL = "";
	private String counterNoDescLL = "";
	private boolean reCalculatePrevious= false;
	/**
	 * The case object is held by reference beside the separate createdByCaseId string; this class
	 * does not keep the two in step.
	 */
	private BaseCaseData createdByCase;
	private boolean meterReadingDirectlyFromAMM;
	/**
	 * Like the external-system fields, these and productCode, unitCode and unitCodeLL below start
	 * as null rather than "".
	 */
	private String actorSupplier;
	private String actorBalance;
	private String productCode;
	
	private String unitCode;
	
	private String unitCodeLL;

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getUnitCodeLL() {
		return unitCodeLL;
	}

	public void setUnitCodeLL(String unitCodeLL) {
		this.unitCodeLL = unitCodeLL;
	}

	public boolean isMeterReadingDirectlyFromAMM() {
		return meterReadingDirectlyFromAMM;
	}

	public void setMeterReadingDirectlyFromAMM(boolean meterReadingDirectlyFromAMM) {
		this.meterReadingDirectlyFromAMM = meterReadingDirectlyFromAMM;
	}

	public String getReadingInterval() {
		return readingInterval;
	}

	public void setReadingInterval(String readingInterval) {
		this.readingInterval = readingInterval;
	}

	public String getExtraSign() {
		return extraSign;
	}

	public void setExtraSign(String extraSign) {
		this.extraSign = extraSign;
	}

	public String getCopyCaseInfo() {
		return copyCaseInfo;
	}

	public void setCopyCaseInfo(String copyCaseInfo) {
		this.copyCaseInfo = copyCaseInfo;
	}

	/**
	 * Returns "" for a missing date instead of null, so callers can append the result directly;
	 * getOldReadDateTime gives the Date itself.
	 */
	public String getOldReadDt() {
		return oldReadDt == null ? "" : DateUtil.formatDate(oldReadDt);
	}

    public Date getOldReadDateTime() {
		return oldReadDt;
	}
    
    @Deprecated
    public void setOldReadDt(String oldReadDt) {
		// Text that StringUtil.isBlank accepts clears the date. Other text goes straight to
		// parseSimpleDate, without the localized attempt or the six-digit handling that setReadDt
		// applies.
		this.oldReadDt = StringUtil.isBlank(oldReadDt) ? null: DateUtil.parseSimpleDate(oldReadDt);
	}
    
    /**
     * Stores the Date as given; storing null makes getOldReadDt return "".
     */
    public void setOldReadDateTime(Date oldReadDateTime) {
		this.oldReadDt = oldReadDateTime;
	}

	public String getCreateControlReading() {
		return createControlReading;
	}

	public void setCreateControlReading(String createControlReading) {
		this.createControlReading = createControlReading;
	}

	/**
	 * Leaves every field of this class at its declared default, so readDt, oldReadDt and the
	 * registration dates stay null.
	 */
	public MeterReadingVO() {
    }

    /**
     * Assigns the positional arguments to the matching fields: svkDesc and svkDescLL fill sVKDesc
     * and sVKDescLL, and errorMsgLL comes last although it sits beside errorMsg in the class.
     * Fields not in the list keep their defaults. Arguments are stored as given, so a null
     * argument replaces the "" default with null.
     */
    public MeterReadingVO(String meterReading, String meterReadingLL, String idMeterReason, String meterReason, 
    		String readDt, String installationId, String network, String counterNo, String  counterNoLL, String meterNo, 
    		String measurandId, String  measurandIdLL, String oldMeterReading, String oldConsumption, String periodConsumption, 
    		String consumption, String errorMsg, String idReadingType, String readingType, String readBy, 
    		String svkDesc, String svkDescLL, String constant, String capacity, String errorMsgLL) {

    	this.meterReading = meterReading;
        this.meterReadingLL = meterReadingLL;
        this.idMeterReason = idMeterReason;
        this.meterReason = meterReason;
        // Routed through setReadDt rather than assigned, so the text goes through the localized
        // and fallback parsing and readDateString is filled at once.
        this.setReadDt(readDt);
        this.installationId = installationId;
        this.network = network;
        this.counterNo = counterNo;
        this.counterNoLL = counterNoLL;
        this.meterNo = meterNo;
        this.measurandId = measurandId;
        this.measurandIdLL = measurandIdLL;
        this.oldMeterReading = oldMeterReading;
        this.oldConsumption = oldConsumption;
        this.periodConsumption = periodConsumption;
        this.consumption = consumption;
        this.errorMsg = errorMsg;
        this.idReadingType = idReadingType;
        this.readingType = readingType;
        this.readBy = readBy;
        this.sVKDesc = svkDesc;
        this.sVKDescLL = svkDescLL;
        this.constant = constant;
        this.capacity = capacity;
        this.errorMsgLL = errorMsgLL;
    }

	@Override
	public String toString(){
		// The buffer starts at 1000 characters and grows if the dump is longer. Only a subset of
		// the fields is printed.
		StringBuffer sb = new StringBuffer( 1000 );
		sb.append( "\n\n::::::::::::::::::::METERREADINGVO:::::::::::::::::::::::\n" );
		sb.append( "annualConsumption: " + this.getAnnualConsumption() + "\n" );
		sb.append( "meterReading: " + this.getMeterReading() + "\n" );
		sb.append( "meterReadingLL: " + this.getMeterReadingLL() + "\n" );
		sb.append( "idMeterReason: " + this.getIdMeterReason() + "\n" );
		sb.append( "meterReason: " + this.getMeterReason() + "\n" );
		// Going through getReadDt means that printing can fill the readDateString cache as a side
		// effect.
		sb.append( "readDt: " + this.getReadDt() + "\n" );
		sb.append( "oldReadDt: " + this.getOldReadDt() + "\n" );
		sb.append( "installationId: " + this.getInstallationId() + "\n" );
		sb.append( "network: " + this.getNetwork() + "\n" );
		sb.append( "counterNo: " + this.getCounterNo() + "\n" );
		sb.append( "counterNoLL: " + this.getCounterNoLL() + "\n" );
		sb.append( "meterNo: " + this.getMeterNo() + "\n" );
		sb.append( "measurandId: " + this.getMeasurandId() + "\n" );
		sb.append( "measurandIdLL: " + this.getMeasurandIdLL() + "\n" );
		sb.append( "oldMeterReading: " + this.getOldMeterReading() + "\n" );
		sb.append( "oldConsumption: " + this.getOldConsumption() + "\n" );
		sb.append( "periodConsumption: " + this.getPeriodConsumption() + "\n" );
		sb.append( "consumption: " + this.getConsumption() + "\n" );
		sb.append( "consumptionLL: " + this.getConsumptionLL() + "\n" );
		sb.append( "errorMsg: " + this.getErrorMsg() + "\n" );
		sb.append( "errorMsgLL: " + this.getErrorMsgLL() + "\n" );
		sb.append( "idReadingType: " + this.getIdReadingType() + "\n" );
		sb.append( "readingType: " + this.getReadingType() + "\n" );
		sb.append( "oldReadingType: " + this.getOldReadingType() + "\n" );
		sb.append( "readBy: " + this.getReadBy() + "\n" );
		sb.append( "externalReadBySign: " + this.getExternalReadBySign() + "\n" );
		sb.append( "externalSystemName: " + this.getExternalSystemName() + "\n" );
		sb.append( "sVKDesc: " + this.getSVKDesc() + "\n" );
		sb.append( "sVKDescLL: " + this.getSVKDescLL() + "\n" );
		sb.append( "constant: " + this.getConstant() + "\n" );
		sb.append( "capacity: " + this.getCapacity() + "\n" );
		sb.append( "numberOfLaps: " + this.getNumberOfLaps() + "\n" );
		sb.append( "numberOfLapsLL: " + this.getNumberOfLapsLL() + "\n" );
		// The label differs from the getter name, so search logs for unreasonableReadingCaseId to
		// find this value.
		sb.append( "unreasonableReadingCaseId: " + this.getResultingUnreasonableCaseId() + "\n" );
		sb.append( ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n" );
        return sb.toString();
    }

	public String getManufactureName() {
		return manufactureName;
	}

	public void setManufactureName(String manufactureName) {
		this.manufactureName = manufactureName;
	}

	public String getMeterValueProviderId() {
		return meterValueProviderId;
	}

	public void setMeterValueProviderId(String meterValueProviderId) {
		this.meterValueProviderId = meterValueProviderId;
	}

	public String getMeterReading() {
		return meterReading;
	}

	public void setMeterReading(String meterReading) {
		this.meterReading = meterReading;
	}

	@Deprecated
    public String getIdMeterReason() {
        return idMeterReason;
    }

	@Deprecated
    public void setIdMeterReason(String idMeterReason) {
        this.idMeterReason = idMeterReason;
        // Whatever the lookup returns replaces any reason set earlier; meterReason is left
        // untouched.
        this.meterReadingReason = MeterReadingReason.getMeterReadingReason(idMeterReason);
    }
    
	@Deprecated
    public String getMeterReason() {
        return meterReason;
    }

	@Deprecated
    public void setMeterReason(String meterReason) {
        this.meterReason = meterReason;
        // Uses the same lookup as setIdMeterReason, so whichever of the two setters runs last
        // decides meterReadingReason.
        this.meterReadingReason = MeterReadingReason.getMeterReadingReason(meterReason);
    }
	
    public MeterReadingReason getMeterReadingReason() {
        return this.meterReadingReason;
    }

    /**
     * Sets the reason and keeps the deprecated reason id fields in sync.
     * 
     * @param meterReadingReason
     */
    public void setMeterReadingReason(MeterReadingReason meterReadingReason) {
        this.meterReadingReason = meterReadingReason;
        // The argument must not be null, because getReasonId is called on it here. Both deprecated
        // strings receive the same id, so they agree after this call.
        this.meterReason = this.meterReadingReason.getReasonId();
        this.idMeterReason = this.meterReadingReason.getReasonId();
    }
    
    public String getCreatedBy() {
    	return this.createdBy;
    }

    public void setCreatedBy(String createdBy) {
    	this.createdBy = createdBy;
    }
    
    /**
     * 
     * @return the read date formatted as a string, or an empty string if not set
     */
    public String getReadDt() {
    	// With readDt null the cache stays "", so every call checks again. Once the cache holds
    	// text, it is reused until setReadDt or setReadDateTime replaces it.
    	if(StringUtil.isBlank(this.readDateString)){
    		this.readDateString = (this.readDt == null)?"":DateUtil.formatDate(this.readDt);
    	}
    	return this.readDateString;
    }
    
    /**
     * Returns the stored Date rather than the cached text; the value is null when no date was set
     * or blank text was given to setReadDt.
     */
    public Date getReadDateTime() {
        return this.readDt;
    }

    public String getAnnualConsumption() {
        return this.annualConsumption;
    }

    public void setAnnualConsumption(String annualConsumption) {
        this.annualConsumption = annualConsumption;
    }
    

    /**
     * Parses a localized date first and falls back to a simple date.
     * 
     * @param readDt
     */
    @Deprecated 
    public void setReadDt(String readDt) {
    	try {
    		// Asks the request utility to turn locale-formatted input into canonical date text; a
    		// blank result means the input was not in that form.
    		String date = WMSRequestUtil.parseToString(java.util.Date.class, readDt);
    		// The throw only jumps to the catch block, so non-localized input takes the same
    		// fallback path as any parse failure in this try.
    		if(StringUtil.isBlank(date)) throw new NumberFormatException( "Not localized" );
    		// The canonical text is read back with parseSimpleDate, and the cache is rebuilt from
    		// the parsed Date so that getReadDt and readDt agree.
    		this.readDt = DateUtil.parseSimpleDate(date);
    		this.readDateString = (this.readDt == null)?"":DateUtil.formatDate(this.readDt);
    	}
        catch( Exception ex ) {
    		// The fallback parses the raw input as a simple date. Blank or null input leaves
    		// readDt null and the cached text "". Any exception thrown here is not caught and
    		// reaches the caller. The fixed-width files (Senea, Semko) give the date as YYMMDD.
    		if (readDt != null && readDt.trim().matches("\\d{6}")) readDt = DateUtil.formatDate(DateUtil.parseDate(readDt.trim(), "yyMMdd"));
    		// Only the six-digit check trims; other input reaches parseSimpleDate as given. For
    		// example, "1234567" has seven digits, fails the match and is parsed untrimmed.
    		this.readDt = StringUtil.isBlank(readDt) ? null : DateUtil.parseSimpleDate(readDt);
    		this.readDateString = (this.readDt == null)?"":DateUtil.formatDate(this.readDt);
        }
    }
    
    public void setReadDateTime ( Date readDateTime ) {
        this.readDt = readDateTime;
        // Sets the cache together with the date, so the next getReadDt returns this text without
        // formatting again.
        this.readDateString = DateUtil.formatDate(readDateTime);
    }
    
    public String getInstallationId() {
        return this.installationId;
    }

    public void setInstallationId( String installationId ) {
        this.installationId = installationId;
    }

    public String getNetwork() {
        return this.network;
    }

    public void setNetwork( String network ) {
        this.network = network;
    }    

    public String getCounterNo() {
        return this.counterNo;
    }

    public void setCounterNo(String counterNo) {
        this.counterNo = counterNo;
    }    
    
    public String getCounterNoLL() {
        return this.counterNoLL;
    }

    public void setCounterNoLL(String counterNoLL) {
        this.counterNoLL = counterNoLL;
    }    

    public String getMeterNo() {
        return this.meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }    

    public String getMeasurandId() {
        return this.measurandId;
    }

    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }    

    public String getOldMeterReading() {
        return this.oldMeterReading;
    }
    
    public void setOldMeterReading(String oldMeterReading) {
        this.oldMeterReading = oldMeterReading;
    }
    
    public String getOldMeterReadingLL() {
        return this.oldMeterReadingLL;
    }

    public void setOldMeterReadingLL( String oldMeterReadingLL ) {
        this.oldMeterReadingLL = oldMeterReadingLL;
    }
    
    public String getOldConsumption() {
        return this.oldConsumption;
    }

    public void setOldConsumption(String oldConsumption) {
        this.oldConsumption = oldConsumption;
    }
    
    public String getPeriodConsumption() {
        return this.periodConsumption;
    }

    public void setPeriodConsumption(String periodConsumption) {
        this.periodConsumption = periodConsumption;
    }

    public String getConsumption() {
        return this.consumption;
    }

    public void setConsumption( String consumption ) {
        this.consumption = consumption;
    }
    
    public String getErrorMsg() {
        return this.errorMsg;
    }
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public String getErrorMsgLL() {
        return this.errorMsgLL;
    }
    
    public void setErrorMsgLL(String errorMsgLL) {
        this.errorMsgLL = errorMsgLL;
    }    

    public String getIdReadingType() {
        return this.idReadingType;
    }

    public void setIdReadingType( String idReadingType ) {
        this.idReadingType = idReadingType;
    }
    
    public String getMeterReadingLL() {
        return this.meterReadingLL;
    }

    public void setMeterReadingLL(String meterReadingLL) {
        this.meterReadingLL = meterReadingLL;
    }

    public String getMeasurandIdLL() {
        return this.measurandIdLL;
    }

    public void setMeasurandIdLL(String measurandIdLL) {
        this.measurandIdLL = measurandIdLL;
    }    
    
    public String getReadingType() {
        return this.readingType;
    }

    public void setReadingType( String readingType ) {
        this.readingType = readingType;
    }
    
    public String getReadBy() {
        return this.readBy;
    }

    public void setReadBy( String readBy ) {
        this.readBy = readBy;
    }
    
    public String getSVKDesc() {
        return this.sVKDesc;
    }

    public void setSVKDesc( String sVKDesc ) {
        this.sVKDesc = sVKDesc;
    }
    
    public String getSVKDescLL() {
        return this.sVKDescLL;
    }

    public void setSVKDescLL( String sVKDescLL ) {
        this.sVKDescLL = sVKDescLL;
    }        

    public String getConstant() {
        return this.constant;
    }

    public void setConstant( String constant ) {
        this.constant = constant;
    }
    
    public String getCapacity() {
        return this.capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * @return the consumptionLL
     */
    public String getConsumptionLL() {
        return this.consumptionLL;
    }

    /**
     * @param consumptionLL the consumptionLL to set
     */
    public void setConsumptionLL( String consumptionLL ) {
        this.consumptionLL = consumptionLL;
    }    
    

    public String getIgnoreValidation() {
        return this.ignoreValidation;
    }

    public void setIgnoreValidation(String ignoreValidation) {
        this.ignoreValidation = ignoreValidation;
    }    
    
   
    public String getAnnualConsumptionLL() {
        return this.annualConsumptionLL;
    }

    public void setAnnualConsumptionLL(String annualConsumptionLL) {
        this.annualConsumptionLL = annualConsumptionLL;
    }    
    
    public String getForceMeterReading() {
        return this.forceMeterReading;
    }

    public void setForceMeterReading(String forcedMeterReading) {
        this.forceMeterReading = forcedMeterReading;
    }
    
    public String getDoForce() {
        return this.doForce;
    }
    
    public void setDoForce(String doForce) {
        this.doForce = doForce;
    }
        
	public String getCaseId() {
		return caseId;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getStatusId() {
		return statusId;
	}
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}
	public String getCopyCaseId() {
		return copyCaseId;
	}
	public void setCopyCaseId(String copyCaseId) {
		this.copyCaseId = copyCaseId;
	}

	public boolean isEndCase() {
		return endCase;
	}

	public void setEndCase(boolean endCase) {
		this.endCase = endCase;
	}

	
	public String getExternalSystemName() {
		return externalSystemName;
	}

	public void setExternalSystemName(String externalSystemName) {
		this.externalSystemName = externalSystemName;
	}

	public String getExternalReadBySign() {
		return externalReadBySign;
	}

	public void setExternalReadBySign(String externalReadBySign) {
		this.externalReadBySign = externalReadBySign;
	}

	public String getFromDt() {
		return fromDt;
	}

	public void setFromDt(String fromDt) {
		this.fromDt = fromDt;
	}

	public String getOldReadingType() {
		return oldReadingType;
	}

	public void setOldReadingType(String oldReadingType) {
		this.oldReadingType = oldReadingType;
	}

	public String getExternalSystemId() {
		return externalSystemId;
	}

	public void setExternalSystemId(String externalSystemId) {
		this.externalSystemId = externalSystemId;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getStartReading() {
		return startReading;
	}

	public void setStartReading(String startReading) {
		this.startReading = startReading;
	}

	public String getMeterTimeFrame() {
		return meterTimeFrame;
	}

	public void setMeterTimeFrame(String meterTimeFrame) {
		this.meterTimeFrame = meterTimeFrame;
	}

	public String getMeterTimeFrameLL() {
		return meterTimeFrameLL;
	}

	public void setMeterTimeFrameLL(String meterTimeFrameLL) {
		this.meterTimeFrameLL = meterTimeFrameLL;
	}
	
	/**
	 * The setter and getter spell this property differently, setUseFulness and getUsefullness, but
	 * both reach the one usefullness field.
	 */
	public void setUseFulness(String usefullness) {
		this.usefullness = usefullness;
	}

	public String getUsefullness() {
		return usefullness;
	}
	
	public void setSCardDelivered(String s_card) {
		this.sCardDelivered = s_card;
	}

	public String getSCardDelivered() {
		return sCardDelivered;
	}
	
	public String getPeriodDate() {
		return periodDate;
	}

	public void setPeriodDate(String periodDate) {
		this.periodDate = periodDate;
	}

	public boolean isValidateExternalId() {
		return validateExternalId;
	}

	public void setValidateExternalId(boolean validateExternalId) {
		this.validateExternalId = validateExternalId;
	}

	public boolean isValidateFormerPeriod() {
		return validateFormerPeriod;
	}

	public void setValidateFormerPeriod(boolean validateFormerPeriod) {
		this.validateFormerPeriod = validateFormerPeriod;
	}

	public String getMeterReadingNL() {
		return meterReadingNL;
	}

	public void setMeterReadingNL(String meterReadingNL) {
		this.meterReadingNL = meterReadingNL;
	}

	public String getNumberOfLaps() {
		return this.numberOfLaps;
	}

	public void setNumberOfLaps(String numberOfLaps) {
		this.numberOfLaps = numberOfLaps;
	}

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public String getElegansTransferStatus() {
		return this.elegansTransferStatus;
	}

	public void setElegansTransferStatus(String elegansTransferStatus) {
		this.elegansTransferStatus = elegansTransferStatus;
	}

	public String getOldElegansTransferStatus() {
		return this.oldElegansTransferStatus;
	}

	public void setOldElegansTransferStatus(String oldElegansTransferStatus) {
		this.oldElegansTransferStatus = oldElegansTransferStatus;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getSaveFlag() {
		return saveFlag;
	}

	public void setSaveFlag(String saveFlag) {
		this.saveFlag = saveFlag;
	}

	public boolean isMassImport() {
		return massImport;
	}

	public void setMassImport(boolean massImport) {
		this.massImport = massImport;
	}

	public void setIgnoreMeterReading(boolean ignoreMeterReading) {
		this.ignoreMeterReading = ignoreMeterReading;
	}
	
	public boolean isIgnoreMeterReading() {
		return ignoreMeterReading;
	}

	public String getResultingUnreasonableCaseId() {
		return resultingUnreasonableCaseId;
	}

	public void setResultingUnreasonableCaseId(String resultingUnreasonableCaseId) {
		this.resultingUnreasonableCaseId = resultingUnreasonableCaseId;
	}

	public void setCanNotAccessMeter(String canNotAccessMeter) {
		this.canNotAccessMeter = canNotAccessMeter;
	}
	
	public String getCanNotAccessMeter() {
		return this.canNotAccessMeter;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCreatedByCaseId() {
		return createdByCaseId;
	}

	public void setCreatedByCaseId(String createdByCaseId) {
		this.createdByCaseId = createdByCaseId;
	}

	public String getNumberOfLapsLL() {
		return numberOfLapsLL;
	}

	public void setNumberOfLapsLL(String numberOfLapsLL) {
		this.numberOfLapsLL = numberOfLapsLL;
	}

	public String getCounterNoDescHL() {
		return counterNoDescHL;
	}

	public void setCounterNoDescHL(String counterNoDescHL) {
		this.counterNoDescHL = counterNoDescHL;
	}

	public String getCounterNoDescLL() {
		return counterNoDescLL;
	}

	public void setCounterNoDescLL(String counterNoDescLL) {
		this.counterNoDescLL = counterNoDescLL;
	}

	public boolean isReCalculatePrevious() {
		return reCalculatePrevious;
	}

	public void setReCalculatePrevious(boolean reCalculatePrevious) {
		this.reCalculatePrevious = reCalculatePrevious;
	}
	
	public BaseCaseData getCreatedByCase() {
		return createdByCase;
	}

	public void setCreatedByCase(BaseCaseData createdByCase) {
		this.createdByCase = createdByCase;
	}
	
	/**
	 * Public so that callers can copy a reading. The copy comes from the superclass clone, and
	 * this class implements Cloneable, which Object.clone requires.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public String getActorSupplier() {
		return actorSupplier;
	}

	public void setActorSupplier(String actorSupplier) {
		this.actorSupplier = actorSupplier;
	}

	public String getActorBalance() {
		return actorBalance;
	}

	public void setActorBalance(String actorBalance) {
		this.actorBalance = actorBalance;
	}
	
	
	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * Returns "" when the date is unset; it formats with formatDateTime, while the read-date
	 * getters use formatDate.
	 */
	public String getRegistrationDate() {
		return (this.registrationDate == null)?"":DateUtil.formatDateTime(this.registrationDate);
	}

	@Deprecated
	public void setRegistrationDate(String registrationDate) {
		// Blank text clears the date; any other text is read by parseSimpleDate, with no localized
		// attempt like the one in setReadDt.
		this.registrationDate = StringUtil.isBlank(registrationDate) ? null : DateUtil.parseSimpleDate(registrationDate);
	}
	
	public String getRegistrationDateLL() {
		return (this.registrationDateLL == null)?"":DateUtil.formatDateTime(this.registrationDateLL);
	}

	@Deprecated
	public void setRegistrationDateLL(String registrationDateLL) {
		this.registrationDateLL = StringUtil.isBlank(registrationDateLL) ? null : DateUtil.parseSimpleDate(registrationDateLL);
	}

	/**
	 * This is the Date behind getRegistrationDate. There is no cache, so setting it here changes
	 * what the string getter returns at once.
	 */
	public Date getRegistrationDateTime() {
		return this.registrationDate;
	}

	public void setRegistrationDateTime( Date date ) {
		this.registrationDate = date;
	}
	
	/**
	 * This is the Date behind getRegistrationDateLL, independent of registrationDate.
	 */
	public Date getRegistrationDateTimeLL() {
		return this.registrationDateLL;
	}

	public void setRegistrationDateTimeLL( Date date ) {
		this.registrationDateLL = date;
	}

	/**
	 * Kept apart from readingType; setting one never changes the other.
	 */
	public String getEdmsReadingType() {
		return edmsReadingType;
	}

	public void setEdmsReadingType(String edmsReadingType) {
		this.edmsReadingType = edmsReadingType;
	}
}

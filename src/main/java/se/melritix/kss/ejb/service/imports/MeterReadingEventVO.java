package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

/**
 * Meter reading event record. All fields default to "" rather than null.
 */
public class MeterReadingEventVO extends KSSSerializer {

	protected String recordType			= "";
	protected String recordLength		= "";
	protected String installationId 		= "";
	protected String externalCaseId			= "";
	protected String internalCaseId			= "";
	protected String externalEventType	= "";
	protected String internalEventType	= "";
	protected String externalEventDesc	= "";
	protected String internalEventDesc	= "";
	protected String eventDate			= "";
	protected String signature			= "";
	// additional fields
	private String errorMessage       = "";
	/**
	 * The external system (the import file's format name), written by setExternalSystem.
	 */
	private String fileFormatName	  = "";

	
	/**
	 * @return Returns the recordType.
	 */
	public String getRecordType() {
		return recordType;
	}
	/**
	 * @param recordType The recordType to set.
	 */
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}
	/**
	 * @return Returns the recordLength.
	 */
	public String getRecordLength() {
		return recordLength;
	}
	/**
	 * @param recordLength The recordLength to set.
	 */
	public void setRecordLength(String recordLength) {
		this.recordLength = recordLength;
	}
	/**
	 * @return Returns the installationId.
	 */
	public String getInstallationId() {
		return installationId;
	}
	/**
	 * @param installationId The installationId to set.
	 */
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	/**
	 * @return Returns the externalCaseId.
	 */
	public String getExternalCaseId() {
		return externalCaseId;
	}
	/**
	 * @param externalCaseId The externalCaseId to set.
	 */
	public void setExternalCaseId(String externalCaseId) {
		this.externalCaseId = externalCaseId;
	}
	/**
	 * @return Returns the internalCaseId.
	 */
	public String getInternalCaseId() {
		return internalCaseId;
	}
	/**
	 * @param internalCaseId The internalCaseId to set.
	 */
	public void setInternalCaseId(String internalCaseId) {
		this.internalCaseId = internalCaseId;
	}
	/**
	 * @return Returns the externalEventType.
	 */
	public String getExternalEventType() {
		return externalEventType;
	}
	/**
	 * @param externalEventType The externalEventType to set.
	 */
	public void setExternalEventType(String externalEventType) {
		this.externalEventType = externalEventType;
	}
	/**
	 * @return Returns the internalEventType.
	 */
	public String getInternalEventType() {
		return internalEventType;
	}
	/**
	 * @param internalEventType The internalEventType to set.
	 */
	public void setInternalEventType(String internalEventType) {
		this.internalEventType = internalEventType;
	}
	/**
	 * @return Returns the externalEventDesc.
	 */
	public String getExternalEventDesc() {
		return externalEventDesc;
	}
	/**
	 * @param externalEventDesc The externalEventDesc to set.
	 */
	public void setExternalEventDesc(String externalEventDesc) {
		this.externalEventDesc = externalEventDesc;
	}
	/**
	 * @return Returns the internalEventDesc.
	 */
	public String getInternalEventDesc() {
		return internalEventDesc;
	}
	/**
	 * @param internalEventDesc The internalEventDesc to set.
	 */
	public void setInternalEventDesc(String internalEventDesc) {
		this.internalEventDesc = internalEventDesc;
	}
	/**
	 * @return Returns the date.
	 */
	public String getEventDate() {
		return eventDate;
	}
	/**
	 * @param date The date to set.
	 */
	public void setEventDate(String date) {
		this.eventDate = date;
	}
	/**
	 * @return Returns the signature.
	 */
	public String getSignature() {
		return signature;
	}
	/**
	 * @param signature The signature to set.
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}
	/**
	 * @return Returns the errorMessage.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	/**
	 * @param errorMessage The errorMessage to set.
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public boolean hasExternalEventType () {
		// Returns true for any value other than "", including whitespace. It throws
		// NullPointerException if setExternalEventType(null) was called.
		return !getExternalEventType().equals("");
	}	
	/**
	 * Stores the external system name as fileFormatName.
	 */
	public void setExternalSystem (String externalSystemName) {
		this.fileFormatName = externalSystemName;
	}

	public String getExternalSystem () {
		return fileFormatName;
	}
	

}

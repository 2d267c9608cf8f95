/*
 * Serializable value holder for the inputs used to create a register on an installation, plus the
 * requesting user and an errorCode and errorMessage pair. Several fields match fields of
 * CreateMeasurementData but have different names, such as serieId against seriesId, internalUnitId
 * against internalUnitID, and registerReadingIntervallId against registerRIntervallId. Copying
 * values between the two classes therefore has to map each field by hand. The class only stores
 * values and prints a few of them.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class CreateRegisterData implements Serializable {

	/**
	 * String fields start as empty strings rather than null. The start date, constant and digit
	 * count are stored as unparsed text.
	 */
	private String measurandId="";
	private String installationId="";
	private String network="";
	private String svkCode="";
	private String registerName="";
	private String registerReadingIntervallId="";
	private String internalUnitId="";
	private String registerStartDate="";
	private String methodId="";
	private String externalUnitId="";
	private String serieId="";
	private String registerConstant="";
	private String noOfDigits="";
	/**
	 * requestingUser is stored like any other field, and this class never reads or checks it.
	 */
	private String requestingUser="";
	
	/**
	 * errorCode starts at zero and errorMessage starts as empty text. Only their setters change
	 * them.
	 */
	private int errorCode=0;
	private String errorMessage="";
	
	public String getMeasurandId() {
		return measurandId;
	}
	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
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
	public String getSvkCode() {
		return svkCode;
	}
	public void setSvkCode(String svkCode) {
		this.svkCode = svkCode;
	}
	public String getRegisterName() {
		return registerName;
	}
	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}
	public String getRegisterReadingIntervallId() {
		return registerReadingIntervallId;
	}
	public void setRegisterReadingIntervallId(String registerReadingIntervallId) {
		this.registerReadingIntervallId = registerReadingIntervallId;
	}
	public String getInternalUnitId() {
		return internalUnitId;
	}
	public void setInternalUnitId(String internalUnitId) {
		this.internalUnitId = internalUnitId;
	}
	public String getRegisterStartDate() {
		return registerStartDate;
	}
	public void setRegisterStartDate(String registerStartDate) {
		this.registerStartDate = registerStartDate;
	}
	public String getMethodId() {
		return methodId;
	}
	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}
	public String getExternalUnitId() {
		return externalUnitId;
	}
	public void setExternalUnitId(String externalUnitId) {
		this.externalUnitId = externalUnitId;
	}
	public String getSerieId() {
		return serieId;
	}
	public void setSerieId(String serieId) {
		this.serieId = serieId;
	}
	public String getRegisterConstant() {
		return registerConstant;
	}
	public void setRegisterConstant(String registerConstant) {
		this.registerConstant = registerConstant;
	}
	public String getNoOfDigits() {
		return noOfDigits;
	}
	public void setNoOfDigits(String noOfDigits) {
		this.noOfDigits = noOfDigits;
	}
	public String getRequestingUser() {
		return requestingUser;
	}
	public void setRequestingUser(String requestingUser) {
		this.requestingUser = requestingUser;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Prints only measurandId, installationId, svkCode, errorCode and errorMessage between the
	 * header and footer lines, each line ending in a carriage return and line feed. The register,
	 * network, unit, series and user fields do not appear in the dump.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer(200);
		buff.append("*** CreateRegisterData ***\r\n");
		buff.append("measurandId = "+getMeasurandId()+"\r\n");
		buff.append("installationId = "+getInstallationId()+"\r\n");
		buff.append("svkCode = "+getSvkCode()+"\r\n");
		buff.append("errorCode = "+getErrorCode()+"\r\n");
		buff.append("errorMessage = "+getErrorMessage()+"\r\n");
		buff.append("*** CreateRegisterData ***\r\n");
		return buff.toString();
	}
	
	
	
	
}

/*
 * Serializable value holder for the inputs used to create a measurement register for an
 * installation and measurand, together with an error code and an error message. Every field except
 * error is a String, and the class parses or checks none of them. Its only behaviour is plain
 * getters and setters plus a toString that writes every field as labelled text. Because it is
 * Serializable, it can be written with standard Java serialization as long as every field holds a
 * String or an int.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class CreateMeasurementData implements Serializable{

	/**
	 * Each String field starts as an empty string, so a getter returns a non-null value unless a
	 * caller has stored null. Dates, codes, the digit count, the register constant and the meter
	 * start value are all kept as unparsed text, so no format or range is enforced here.
	 */
	private String registerStartDate="";
	private String registerEndDate="";
	private String installationId="";
	private String svkMeasCode="";
	private String measurandId="";
	private String registerRIntervallId="";
	private String methodId="";
	private String internalUnitID="";
	private String measurementType="";
	private String registerName="";
	private String metersCode="";
	private String meterStartValue="";
	private String externalUnitId="";
	private String seriesId="";
	private String registerConstant="";
	private String noOfDigits="";
		
	/**
	 * errorString starts as empty text and error starts at zero. Only their setters change them,
	 * and this class gives no particular error number any meaning.
	 */
	private String errorString="";
	private int error=0;
	
	public String getRegisterStartDate() {
		return registerStartDate;
	}
	public void setRegisterStartDate(String registerStartDate) {
		this.registerStartDate = registerStartDate;
	}
	public String getRegisterEndDate() {
		return registerEndDate;
	}
	public void setRegisterEndDate(String registerEndDate) {
		this.registerEndDate = registerEndDate;
	}
	public String getInstallationId() {
		return installationId;
	}
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	public String getSvkMeasCode() {
		return svkMeasCode;
	}
	public void setSvkMeasCode(String svkMeasCode) {
		this.svkMeasCode = svkMeasCode;
	}
	public String getMeasurandId() {
		return measurandId;
	}
	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}
	public String getRegisterRIntervallId() {
		return registerRIntervallId;
	}
	public void setRegisterRIntervallId(String registerRIntervallId) {
		this.registerRIntervallId = registerRIntervallId;
	}
	public String getMethodId() {
		return methodId;
	}
	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}
	public String getInternalUnitID() {
		return internalUnitID;
	}
	public void setInternalUnitID(String internalUnitID) {
		this.internalUnitID = internalUnitID;
	}
	public String getMeasurementType() {
		return measurementType;
	}
	public void setMeasurementType(String measurementType) {
		this.measurementType = measurementType;
	}
	public String getRegisterName() {
		return registerName;
	}
	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}
	public String getMetersCode() {
		return metersCode;
	}
	public void setMetersCode(String metersCode) {
		this.metersCode = metersCode;
	}
	public String getMeterStartValue() {
		return meterStartValue;
	}
	public void setMeterStartValue(String meterStartValue) {
		this.meterStartValue = meterStartValue;
	}
	public String getExternalUnitId() {
		return externalUnitId;
	}
	public void setExternalUnitId(String externalUnitId) {
		this.externalUnitId = externalUnitId;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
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
	public String getErrorString() {
		return errorString;
	}
	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}
	public int getError() {
		return error;
	}
	public void setError(int error) {
		this.error = error;
	}
	
	/**
	 * Builds a framed dump: a header line, then one "name = value" line per field, each ending in
	 * a carriage return and line feed, then the header repeated as a footer. The order is close
	 * to, but not the same as, the declaration order, because measurandId comes before
	 * svkMeasCode. A null field prints as the word null through string concatenation.
	 */
	public String toString() {
		// The 200-character starting capacity is only a sizing hint, and the buffer grows as the
		// appended lines need.
		StringBuffer buff = new StringBuffer(200);
		buff.append("*** CreateMeasurementData ***\r\n");
		buff.append("registerStartDate = "+getRegisterStartDate()+"\r\n");
		buff.append("registerEndDate = "+getRegisterEndDate()+"\r\n");
		buff.append("installationId = "+getInstallationId()+"\r\n");
		buff.append("measurandId = "+getMeasurandId()+"\r\n");
		buff.append("svkMeasCode = "+getSvkMeasCode()+"\r\n");
		buff.append("registerRIntervallId = "+getRegisterRIntervallId()+"\r\n");
		buff.append("methodId = "+getMethodId()+"\r\n");
		buff.append("internalUnitID = "+getInternalUnitID()+"\r\n");
		buff.append("measurementType = "+getMeasurementType()+"\r\n");
		buff.append("registerName = "+getRegisterName()+"\r\n");
		buff.append("metersCode = "+getMetersCode()+"\r\n");
		buff.append("meterStartValue = "+getMeterStartValue()+"\r\n");
		buff.append("externalUnitId = "+getExternalUnitId()+"\r\n");
		buff.append("seriesId = "+getSeriesId()+"\r\n");
		buff.append("registerConstant = "+getRegisterConstant()+"\r\n");
		buff.append("noOfDigits = "+getNoOfDigits()+"\r\n");
		buff.append("errorString = "+getErrorString()+"\r\n");
		buff.append("error = "+getError()+"\r\n");
		buff.append("*** CreateMeasurementData ***\r\n");
		return buff.toString();
	}
	
}

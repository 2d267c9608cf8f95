/*
 * Serializable value holder for the data used to create a metering point for an installation. It
 * holds a network area with start and stop times, an EAN-coded installation id, settlement and
 * consumption-pattern identifiers with a settlement time span, and an error code and message. All
 * values except error are stored as text with getters and setters, and toString writes a labelled
 * dump.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class CreateMeteringPointData implements Serializable {

	/**
	 * Every String field starts as an empty string and error starts at zero, so getters return
	 * non-null values until a setter stores null. Start and stop times are stored as text, so this
	 * class checks neither their format nor that a start comes before its stop.
	 */
	private String installationId="";
	private String networkArea="";
	private String networkStartTime="";
	private String networkStopTime="";
	private String eanCodeInstallationId="";
	private String settlementId="";
	private String consumptionPatternId="";
	private String settlementStartTime="";
	private String settlementStopTime="";	
	private String errorString="";
	private int error=0;
	
	public String getInstallationId() {
		return installationId;
	}
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	public String getNetworkArea() {
		return networkArea;
	}
	public void setNetworkArea(String networkArea) {
		this.networkArea = networkArea;
	}
	public String getNetworkStartTime() {
		return networkStartTime;
	}
	public void setNetworkStartTime(String networkStartTime) {
		this.networkStartTime = networkStartTime;
	}
	public String getNetworkStopTime() {
		return networkStopTime;
	}
	public void setNetworkStopTime(String networkStopTime) {
		this.networkStopTime = networkStopTime;
	}
	public String getEanCodeInstallationId() {
		return eanCodeInstallationId;
	}
	public void setEanCodeInstallationId(String eanCodeInstallationId) {
		this.eanCodeInstallationId = eanCodeInstallationId;
	}
	public String getSettlementId() {
		return settlementId;
	}
	public void setSettlementId(String settlementId) {
		this.settlementId = settlementId;
	}
	public String getConsumptionPatternId() {
		return consumptionPatternId;
	}
	public void setConsumptionPatternId(String consumptionPatternId) {
		this.consumptionPatternId = consumptionPatternId;
	}
	public String getSettlementStartTime() {
		return settlementStartTime;
	}
	public void setSettlementStartTime(String settlementStartTime) {
		this.settlementStartTime = settlementStartTime;
	}
	public String getSettlementStopTime() {
		return settlementStopTime;
	}
	public void setSettlementStopTime(String settlementStopTime) {
		this.settlementStopTime = settlementStopTime;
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
	 * Writes one carriage-return and line-feed terminated line each for installationId,
	 * networkArea, the two network times, the two settlement times and the error pair, between
	 * matching header and footer lines. eanCodeInstallationId, settlementId and
	 * consumptionPatternId are not printed, so check their getters directly when debugging.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer(200);
		buff.append("*** CreateMeteringPointData ***\r\n");
		buff.append("installationId = "+getInstallationId()+"\r\n");
		buff.append("networkArea = "+getNetworkArea()+"\r\n");
		buff.append("networkStartTime = "+getNetworkStartTime()+"\r\n");
		buff.append("networkStopTime = "+getNetworkStopTime()+"\r\n");
		buff.append("settlementStartTime = "+getSettlementStartTime()+"\r\n");
		buff.append("settlementStopTime = "+getSettlementStopTime()+"\r\n");
		buff.append("errorString = "+getErrorString()+"\r\n");
		buff.append("error = "+getError()+"\r\n");
		buff.append("*** CreateMeteringPointData ***\r\n");
		return buff.toString();
	}
}

/*
 * Carries one imported meter row as 30 string fields, each starting as an empty string, and copies
 * most of them into a MeterBeanData through setMeterBeanData. Values are kept exactly as given,
 * with no parsing or checks, so dates, prices and voltages stay text here and any conversion
 * happens elsewhere. The class implements java.io.Serializable directly, so an instance can be
 * written to an object stream as long as all its fields are strings.
 */
package se.melritix.kss.ejb.service.imports;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;

public class ImportMeterVO implements Serializable {
	/**
	 * Every field defaults to an empty string rather than null, so a row that never sets a value
	 * still passes "" on to setMeterBeanData; a setter given null replaces that default with null.
	 */
	private String ipmMeterNo = "";
	private String ipmManufactureId = "";
	private String ipmStatus = "";
	private String ipmPurchasePrice = "";
	private String ipmManufactureDate = "";
	private String ipmFactoryId = "";
	private String ipmRoundsPerKwh = "";
	private String ipmImpulsePerKwh = "";
	private String ipmVerDate = "";
	private String ipmLastControlDate = "";
	private String ipmNextRevYear = "";
	private String ipmFunctionId = "";
	private String ipmRandomSample = "";
	private String ipmTestReport = "";
	private String ipmLoad = "";
	private String ipmLabelVoltage = "";
	private String ipmImpulseOutputType = "";
	private String ipmProgVoltage = "";
	private String ipmProgCurrent = "";
	private String ipmMeterConstant = "";
	private String ipmCounterUnit = "";
	private String ipmCapacity = "";
	private String ipmCapacityDecimal = "";
	/**
	 * ipmManufCode, ipmManufactureName, ipmTypeName, ipmTerminalManuf and ipmTerminalManufId are
	 * held and exposed through their accessors, but setMeterBeanData does not pass any of these
	 * five on to the MeterBeanData.
	 */
	private String ipmManufCode = "";
	private String ipmManufactureName = "";
	private String ipmTypeName = "";
	private String ipmMeterProviderId = "";
	private String ipmTerminalManuf = "";
	private String ipmTerminalManufId = "";
	/**
	 * Unlike the other fields this one is prefixed imp, and its getter and setter keep that
	 * spelling, so callers must use getImpManufacturingBatchId and setImpManufacturingBatchId.
	 */
	private String impManufacturingBatchId = "";
	
	/**
	 * No-argument constructor; every value is filled in afterwards through the setters, one per
	 * field.
	 */
	public ImportMeterVO (){}
	
	/**
	 * The getters return the stored field unchanged, so a null passed to a setter comes back as
	 * null here and is also what setMeterBeanData copies.
	 */
	public String getIpmMeterNo() {
		return ipmMeterNo;
	}
	public void setIpmMeterNo(String ipmMeterNo) {
		this.ipmMeterNo = ipmMeterNo;
	}
	public String getIpmManufactureId() {
		return ipmManufactureId;
	}
	public void setIpmManufactureId(String ipmManufactureId) {
		this.ipmManufactureId = ipmManufactureId;
	}
	public String getIpmStatus() {
		return ipmStatus;
	}
	public void setIpmStatus(String ipmStatus) {
		this.ipmStatus = ipmStatus;
	}
	public String getIpmPurchasePrice() {
		return ipmPurchasePrice;
	}
	public void setIpmPurchasePrice(String ipmPurchasePrice) {
		this.ipmPurchasePrice = ipmPurchasePrice;
	}
	public String getIpmManufactureDate() {
		return ipmManufactureDate;
	}
	public void setIpmManufactureDate(String ipmManufactureDate) {
		this.ipmManufactureDate = ipmManufactureDate;
	}
	public String getIpmFactoryId() {
		return ipmFactoryId;
	}
	public void setIpmFactoryId(String ipmFactoryId) {
		this.ipmFactoryId = ipmFactoryId;
	}
	public String getIpmRoundsPerKwh() {
		return ipmRoundsPerKwh;
	}
	public void setIpmRoundsPerKwh(String ipmRoundsPerKwh) {
		this.ipmRoundsPerKwh = ipmRoundsPerKwh;
	}
	public String getIpmImpulsePerKwh() {
		return ipmImpulsePerKwh;
	}
	public void setIpmImpulsePerKwh(String ipmImpulsePerKwh) {
		this.ipmImpulsePerKwh = ipmImpulsePerKwh;
	}
	public String getIpmVerDate() {
		return ipmVerDate;
	}
	public void setIpmVerDate(String ipmVerDate) {
		this.ipmVerDate = ipmVerDate;
	}
	public String getIpmLastControlDate() {
		return ipmLastControlDate;
	}
	public void setIpmLastControlDate(String ipmLastControlDate) {
		this.ipmLastControlDate = ipmLastControlDate;
	}
	public String getIpmNextRevYear() {
		return ipmNextRevYear;
	}
	public void setIpmNextRevYear(String ipmNextRevYear) {
		this.ipmNextRevYear = ipmNextRevYear;
	}
	public String getIpmFunctionId() {
		return ipmFunctionId;
	}
	public void setIpmFunctionId(String ipmFunctionId) {
		this.ipmFunctionId = ipmFunctionId;
	}
	public String getIpmRandomSample() {
		return ipmRandomSample;
	}
	public void setIpmRandomSample(String ipmRandomSample) {
		this.ipmRandomSample = ipmRandomSample;
	}
	public String getIpmTestReport() {
		return ipmTestReport;
	}
	public void setIpmTestReport(String ipmTestReport) {
		this.ipmTestReport = ipmTestReport;
	}
	public String getIpmLoad() {
		return ipmLoad;
	}
	public void setIpmLoad(String ipmLoad) {
		this.ipmLoad = ipmLoad;
	}
	public String getIpmLabelVoltage() {
		return ipmLabelVoltage;
	}
	public void setIpmLabelVoltage(String ipmLabelVoltage) {
		this.ipmLabelVoltage = ipmLabelVoltage;
	}
	public String getIpmImpulseOutputType() {
		return ipmImpulseOutputType;
	}
	public void setIpmImpulseOutputType(String ipmImpulseOutputType) {
		this.ipmImpulseOutputType = ipmImpulseOutputType;
	}
	public String getIpmProgVoltage() {
		return ipmProgVoltage;
	}
	public void setIpmProgVoltage(String ipmProgVoltage) {
		this.ipmProgVoltage = ipmProgVoltage;
	}
	public String getIpmProgCurrent() {
		return ipmProgCurrent;
	}
	public void setIpmProgCurrent(String ipmProgCurrent) {
		this.ipmProgCurrent = ipmProgCurrent;
	}
	public String getIpmMeterConstant() {
		return ipmMeterConstant;
	}
	public void setIpmMeterConstant(String ipmMeterConstant) {
		this.ipmMeterConstant = ipmMeterConstant;
	}
	public String getIpmCounterUnit() {
		return ipmCounterUnit;
	}
	public void setIpmCounterUnit(String ipmCounterUnit) {
		this.ipmCounterUnit = ipmCounterUnit;
	}
	public String getIpmCapacity() {
		return ipmCapacity;
	}
	public void setIpmCapacity(String ipmCapacity) {
		this.ipmCapacity = ipmCapacity;
	}
	public String getIpmCapacityDecimal() {
		return ipmCapacityDecimal;
	}
	public void setIpmCapacityDecimal(String ipmCapacityDecimal) {
		this.ipmCapacityDecimal = ipmCapacityDecimal;
	}
	public String getIpmManufCode() {
		return ipmManufCode;
	}
	public void setIpmManufCode(String ipmManufCode) {
		this.ipmManufCode = ipmManufCode;
	}
	public String getIpmManufactureName() {
		return ipmManufactureName;
	}
	public void setIpmManufactureName(String ipmManufactureName) {
		this.ipmManufactureName = ipmManufactureName;
	}
	public String getIpmTypeName() {
		return ipmTypeName;
	}
	public void setIpmTypeName(String ipmTypeName) {
		this.ipmTypeName = ipmTypeName;
	}
	public String getIpmMeterProviderId() {
		return ipmMeterProviderId;
	}
	public void setIpmMeterProviderId(String ipmMeterProviderId) {
		this.ipmMeterProviderId = ipmMeterProviderId;
	}
	public String getIpmTerminalManuf() {
		return ipmTerminalManuf;
	}
	public void setIpmTerminalManuf(String ipmTerminalManuf) {
		this.ipmTerminalManuf = ipmTerminalManuf;
	}
	public String getIpmTerminalManufId() {
		return ipmTerminalManufId;
	}
	public void setIpmTerminalManufId(String ipmTerminalManufId) {
		this.ipmTerminalManufId = ipmTerminalManufId;
	}
	public String getImpManufacturingBatchId() {
		return impManufacturingBatchId;
	}

	public void setImpManufacturingBatchId(String impManufacturingBatchId) {
		this.impManufacturingBatchId = impManufacturingBatchId;
	}
	
	/**
	 * Despite the set prefix, this writes into the given MeterBeanData rather than into this
	 * object: it overwrites 25 of the target's values with this row's strings and returns nothing.
	 * A null argument fails with a NullPointerException on the first call, before anything is
	 * copied. Values are read through the getters, so a subclass that overrides a getter changes
	 * what is copied. For example, a row whose ipmMeterNo is "12" and whose other fields were
	 * never set gives the target a meter number of "12" and empty strings for the other 24 copied
	 * values.
	 */
	public void setMeterBeanData(MeterBeanData mbd) {
		// Target setters take the M prefix followed by the same name as the source field without
		// its ipm prefix.
		mbd.setMMeterNo(getIpmMeterNo()); 
		// The only shortened name in the mapping: ipmManufactureId becomes the target's MManufId.
		mbd.setMManufId(getIpmManufactureId());
		mbd.setMStatus(getIpmStatus());
		mbd.setMPurchasePrice(getIpmPurchasePrice());
		mbd.setMManufactureDate(getIpmManufactureDate());
		mbd.setMFactoryId(getIpmFactoryId());
		mbd.setMRoundsPerKwh(getIpmRoundsPerKwh());
		mbd.setMImpulsePerKwh(getIpmImpulsePerKwh());
		mbd.setMVerDate(getIpmVerDate());
		mbd.setMLastControlDate(getIpmLastControlDate());
		mbd.setMNextRevYear(getIpmNextRevYear());
		mbd.setMFunctionId(getIpmFunctionId());
		mbd.setMRandomSample(getIpmRandomSample());
		mbd.setMTestReport(getIpmTestReport());
		mbd.setMLoad(getIpmLoad());
		mbd.setMLabelVoltage(getIpmLabelVoltage());
		mbd.setMImpulseOutputType(getIpmImpulseOutputType());
		mbd.setMProgVoltage(getIpmProgVoltage());
		mbd.setMProgCurrent(getIpmProgCurrent());
		mbd.setMMeterConstant(getIpmMeterConstant());
		mbd.setMCounterUnit(getIpmCounterUnit());
		mbd.setMCapacity(getIpmCapacity());
		mbd.setMCapacityDecimal(getIpmCapacityDecimal());
		// ipmMeterProviderId is copied, while the terminal manufacturer fields declared around it
		// are left out.
		mbd.setMMeterProviderId(getIpmMeterProviderId());
		// The imp-prefixed batch id is copied last and lands in MManufacturingBatchId.
		mbd.setMManufacturingBatchId(getImpManufacturingBatchId());
	}	
	
}

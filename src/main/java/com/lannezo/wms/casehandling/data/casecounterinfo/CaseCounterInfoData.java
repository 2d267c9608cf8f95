/*
 * Holds one counter entry for a case: ids for the record, case, meter, function and measurand, the
 * counter number and code, consumption values and units, a start date, an end counter, a
 * before-change value and a case meter info id. Every field is a string that starts empty, except
 * one transient boolean flag that Java serialization does not save. The class only stores and
 * returns values and does no checking.
 */
package com.lannezo.wms.casehandling.data.casecounterinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CaseCounterInfoData extends KSSSerializer implements Serializable {
	/**
	 * All values, including consumption and debitConstant, are stored as text. No parsing, unit
	 * conversion or validation happens here, so malformed values pass through unchanged.
	 */
	private String caseCounterInfoId = "";
	private String caseId = "";
	private String meterNo = "";
	private String functionId = "";
	private String counterNo = "";
	private String measurandId = "";
	private String measurandName = "";
	private String consumption = "";
	private String consumptionPatt = "";
	private String debitConstant = "";
	private String counternoDesc = "";
	/**
	 * measureUnit and measurandUnit are separate fields, and nothing here keeps them consistent,
	 * so setting one leaves the other as it was.
	 */
	private String measureUnit = "";
	private String measurandUnit = "";
	private String counterCode = "";
	private String startDate = "";
	private String endCounter = "";
	private String beforeChange = "";
	/**
	 * Stores an id as text, and nothing here checks that it refers to an existing record.
	 */
	private String caseMeterInfoId = "";
	/**
	 * Transient, so Java serialization skips it, and a deserialized object reads false here
	 * whatever the sending side held. A newly built object also starts at false.
	 */
	private transient boolean alreadyHandled = false;

	public String getCaseCounterInfoId() {
		return caseCounterInfoId;
	}
	
	public void setCaseCounterInfoId(String caseCounterInfoId) {
		this.caseCounterInfoId = caseCounterInfoId;
	}
	
	public String getCaseId() {
		return caseId;
	}
	
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	public String getMeterNo() {
		return meterNo;
	}
	
	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}
	
	public String getFunctionId() {
		return functionId;
	}
	
	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}
	
	public String getCounterNo() {
		return counterNo;
	}
	
	public void setCounterNo(String counterNo) {
		this.counterNo = counterNo;
	}
	
	public String getMeasurandId() {
		return measurandId;
	}
	
	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}
	
	public String getMeasurandName() {
		return measurandName;
	}
	
	public void setMeasurandName(String measurandName) {
		this.measurandName = measurandName;
	}
	
	public String getConsumption() {
		return consumption;
	}
	
	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}
	
	public String getConsumptionPatt() {
		return consumptionPatt;
	}
	
	public void setConsumptionPatt(String consumptionPatt) {
		this.consumptionPatt = consumptionPatt;
	}
	
	public String getDebitConstant() {
		return debitConstant;
	}
	
	public void setDebitConstant(String debitConstant) {
		this.debitConstant = debitConstant;
	}
	
	public String getCounternoDesc() {
		return counternoDesc;
	}
	
	public void setCounternoDesc(String counternoDesc) {
		this.counternoDesc = counternoDesc;
	}
	
	public String getMeasureUnit() {
		return measureUnit;
	}
	
	public void setMeasureUnit(String measureUnit) {
		this.measureUnit = measureUnit;
	}
	
	public String getMeasurandUnit() {
		return measurandUnit;
	}
	
	public void setMeasurandUnit(String measurandUnit) {
		this.measurandUnit = measurandUnit;
	}
	
	public String getCounterCode() {
		return counterCode;
	}
	
	public void setCounterCode(String counterCode) {
		this.counterCode = counterCode;
	}
	
	public String getStartDate() {
		return startDate;
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public String getEndCounter() {
		return endCounter;
	}
	
	public void setEndCounter(String endCounter) {
		this.endCounter = endCounter;
	}
	
	public String getBeforeChange() {
		return beforeChange;
	}
	
	public void setBeforeChange(String beforeChange) {
		this.beforeChange = beforeChange;
	}
	
	public String getCaseMeterInfoId() {
		return caseMeterInfoId;
	}
	
	public void setCaseMeterInfoId(String caseMeterInfoId) {
		this.caseMeterInfoId = caseMeterInfoId;
	}
	
	/**
	 * Reports only this in-memory flag. The change is seen only if setAlreadyHandled was called on
	 * this same instance, and it is not carried across Java serialization.
	 */
	public boolean isAlreadyHandled() {
		return alreadyHandled;
	}

	public void setAlreadyHandled(boolean alreadyHandled) {
		this.alreadyHandled = alreadyHandled;
	}
}

/*
 * Holds one measurand's readings and consumption figures for an export, all as text with no
 * parsing or arithmetic. The figures are the current and previous meter readings with their dates,
 * the period, previous and annual consumption, a consumption span, calculated readings with their
 * min and max bounds, and creation details. An optional Vector, historic, holds further entries.
 * It extends KSSSerializer and implements Serializable, which marks it for Java serialization.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

public class CompositeExportMeasurandVO extends KSSSerializer implements Serializable{
	
	/**
	 * Every String field starts as the empty string, so an unset value reads as "". Only historic
	 * starts as null.
	 */
	private String annualConsumption = "";
	private String annualConsumptionDate = "";
	private String measurandId = "";
	private String counterno = "";
	private String consumption = "";
	private String periodConsumption = "";
	private String meterReading = "";
	private String meterReadingDate = "";
	private String prevMeterReading = "";
	private String prevMeterReadingDate = "";
	private String constant = "";
	private String capacity = "";
	private String prevReason = "";
	private String prevType = "";
	private String created = "";
	private String createdBy = "";
	/**
	 * The calculated date, reading, minimum and maximum are independent strings. Nothing checks
	 * that calcReading lies between calcMinReading and calcMaxReading, so any such rule is left to
	 * the code that fills or reads them.
	 */
	private String calcDate = "";
	private String calcReading = "";
	private String calcMinReading = "";
	private String calcMaxReading = "";
	private String meterReadingType = "";
	private String prevConsumption = "";
	/**
	 * The span start, end and consumption are set separately. Their consistency rests with the
	 * caller.
	 */
	private String consumptionSpanStart = "";
	private String consumptionSpanEnd = "";
	private String consumptionSpanConsumption = "";

	/**
	 * A raw Vector with no element type, so any objects can be stored and readers must cast what
	 * they take out. It stays null until setHistoric runs, so readers must check for null before
	 * iterating.
	 */
	private Vector historic = null;

	public String getAnnualConsumption() {
		return annualConsumption;
	}
	public void setAnnualConsumption(String annualConsumption) {
		this.annualConsumption = annualConsumption;
	}
	public String getAnnualConsumptionDate() {
		return annualConsumptionDate;
	}
	public void setAnnualConsumptionDate(String annualConsumptionDate) {
		this.annualConsumptionDate = annualConsumptionDate;
	}
	public String getCalcDate() {
		return calcDate;
	}
	public void setCalcDate(String calcDate) {
		this.calcDate = calcDate;
	}
	public String getCalcReading() {
		return calcReading;
	}
	public void setCalcReading(String calcReading) {
		this.calcReading = calcReading;
	}
	public String getCalcMinReading() {
		return calcMinReading;
	}
	public void setCalcMinReading(String calcMinReading) {
		this.calcMinReading = calcMinReading;
	}
	public String getCalcMaxReading() {
		return calcMaxReading;
	}
	public void setCalcMaxReading(String calcMaxReading) {
		this.calcMaxReading = calcMaxReading;
	}
	public String getMeasurandId() {
		return measurandId;
	}
	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}
	/**
	 * Thirteen String parameters, in the order counterno, consumption, periodConsumption,
	 * meterReading, meterReadingDate, prevMeterReading, prevMeterReadingDate, constant, capacity,
	 * prevReason, prevType, created, createdBy. Swapped arguments still compile. The constructor
	 * does not touch annualConsumption, annualConsumptionDate, measurandId, the calc fields,
	 * meterReadingType, prevConsumption or the span fields, which stay "", and historic stays
	 * null.
	 */
	public CompositeExportMeasurandVO(String counterno, String consumption, String periodConsumption, String meterReading, String meterReadingDate, String prevMeterReading, String prevMeterReadingDate, String constant, String capacity, String prevReason, String prevType, String created, String createdBy) {
		this.counterno = counterno;
		this.consumption = consumption;
		this.periodConsumption = periodConsumption;
		this.meterReading = meterReading;
		this.meterReadingDate = meterReadingDate;
		this.prevMeterReading = prevMeterReading;
		this.prevMeterReadingDate = prevMeterReadingDate;
		this.constant = constant;
		this.capacity = capacity;
		this.prevReason = prevReason;
		this.prevType = prevType;
		this.created = created;
		this.createdBy = createdBy;
	}
	
	/**
	 * Leaves every String field as "" and historic null, so all values must be supplied through
	 * setters.
	 */
	public CompositeExportMeasurandVO() {
		super();
	}
	
	public String getCounterno() {
		return counterno;
	}
	public void setCounterno(String counterno) {
		this.counterno = counterno;
	}
	public String getConsumption() {
		return consumption;
	}
	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}
	public String getPeriodConsumption() {
		return periodConsumption;
	}
	public void setPeriodConsumption(String periodConsumption) {
		this.periodConsumption = periodConsumption;
	}
	public String getMeterReading() {
		return meterReading;
	}
	public void setMeterReading(String meterReading) {
		this.meterReading = meterReading;
	}
	public String getMeterReadingDate() {
		return meterReadingDate;
	}
	public void setMeterReadingDate(String meterReadingDate) {
		this.meterReadingDate = meterReadingDate;
	}
	public String getPrevMeterReading() {
		return prevMeterReading;
	}
	public void setPrevMeterReading(String prevMeterReading) {
		this.prevMeterReading = prevMeterReading;
	}
	public String getPrevMeterReadingDate() {
		return prevMeterReadingDate;
	}
	public void setPrevMeterReadingDate(String prevMeterReadingDate) {
		this.prevMeterReadingDate = prevMeterReadingDate;
	}
	public String getConstant() {
		return constant;
	}
	public void setConstant(String constant) {
		this.constant = constant;
	}
	public String getCapacity() {
		return capacity;
	}
	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}
	public String getPrevReason() {
		return prevReason;
	}
	public void setPrevReason(String prevReason) {
		this.prevReason = prevReason;
	}
	public String getPrevType() {
		return prevType;
	}
	public void setPrevType(String prevType) {
		this.prevType = prevType;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	/**
	 * @return Returns the meterReadingType.
	 */
	public String getMeterReadingType() {
		return meterReadingType;
	}
	/**
	 * @param meterReadingType The meterReadingType to set.
	 */
	public void setMeterReadingType(String meterReadingType) {
		this.meterReadingType = meterReadingType;
	}
	/**
	 * prevConsumption is set only here and not by the constructor. It is stored apart from
	 * consumption and periodConsumption, and nothing derives one from another.
	 */
	public void setPrevConsumption(String prevConsumption) {
		this.prevConsumption=prevConsumption;
	}
	public String getPrevConsumption() {
		return this.prevConsumption;
	}
	/**
	 * @return Returns the consumptionSpanStart.
	 */
	public String getConsumptionSpanStart() {
		return consumptionSpanStart;
	}
	/**
	 * @param consumptionSpanStart The consumptionSpanStart to set.
	 */
	public void setConsumptionSpanStart(String consumptionSpanStart) {
		this.consumptionSpanStart = consumptionSpanStart;
	}
	/**
	 * @return Returns the consumptionSpanEnd.
	 */
	public String getConsumptionSpanEnd() {
		return consumptionSpanEnd;
	}
	/**
	 * @param consumptionSpanEnd The consumptionSpanEnd to set.
	 */
	public void setConsumptionSpanEnd(String consumptionSpanEnd) {
		this.consumptionSpanEnd = consumptionSpanEnd;
	}
	/**
	 * @return Returns the consumptionSpanConsumption.
	 */
	public String getConsumptionSpanConsumption() {
		return consumptionSpanConsumption;
	}
	/**
	 * @param consumptionSpanConsumption The consumptionSpanConsumption to set.
	 */
	public void setConsumptionSpanConsumption(
			String consumptionSpanConsumption) {
		this.consumptionSpanConsumption = consumptionSpanConsumption;
	}

	/**
	 * Returns the stored Vector itself, or null if none was set. Changes a caller makes to the
	 * returned Vector are seen by this object.
	 */
	public Vector getHistoric() {
		return historic;
	}
	/**
	 * Keeps the given reference rather than a copy, so later changes by the caller to that Vector
	 * show up here. Passing null clears it.
	 */
	public void setHistoric(Vector historic) {
		this.historic = historic;
	}
}

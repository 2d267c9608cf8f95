/*
 * Represents one meter reading tied to a case, with prev and next links to neighbouring readings.
 * Copy constructors clone a reading and can override its value and type. getMeterReadingVO and
 * getMeterReadingVOForSearch build new MeterReadingVO objects, and getChangedMeterReading updates
 * an existing one. equals and hashCode agree on measurand, formatted date, value, type and the
 * before-change flag. compareTo orders readings by date, then by counter number.
 */
package com.lannezo.wms.casehandling.data.compactcasemeterreading;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.util.KSSSerializer;
import com.lannezo.util.XDINUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class CompactCaseMeterReadingData extends KSSSerializer implements Serializable, Comparable{
	private java.lang.String compactCaseMeterReadingId = "";
	/**
	 * When true, isChangable returns true whatever the reading type is.
	 */
	private boolean caseOnlyReading = false;
	private java.lang.String caseId = "";
	private java.lang.String measurandId = "";
	private java.lang.String meterId = "";
	private java.lang.String counterNo = "";
	private java.lang.String constant = "";
	private java.lang.String counterDesc = "";
	private java.lang.String consumption = ""; 
	private java.lang.String meterReading = "";
	private java.lang.String meterReason = "";
	private java.lang.String readingType = "";
	/**
	 * The date is kept as a Date. getReadingDate returns it formatted as a string, and
	 * getReadingDateTime returns the Date object itself.
	 */
	private Date readingDate;
	private java.lang.String numberOfLaps = "";
	private java.lang.String beforeChange = "";
	private java.lang.String readBy = "";
	/**
	 * These links are set only through setPrev and setNext. Nothing here keeps the two directions
	 * consistent, and copies do not carry them over.
	 */
	private CompactCaseMeterReadingData prev;
	private CompactCaseMeterReadingData next;
	public CompactCaseMeterReadingData(){}
	/**
	 * Copies inData, then replaces the reading value. The three-argument form below also replaces
	 * the reading type.
	 */
	public CompactCaseMeterReadingData(CompactCaseMeterReadingData inData,java.lang.String meterReading){
		this(inData);
		this.meterReading = meterReading;
	}
	public CompactCaseMeterReadingData(CompactCaseMeterReadingData inData,java.lang.String meterReading,java.lang.String readingType){
		this(inData);
		this.meterReading = meterReading;
		this.readingType = readingType;
	}
	/**
	 * Copies every field except compactCaseMeterReadingId, counterDesc, consumption, prev and
	 * next. The copy therefore has an empty id, an empty description, consumption read back as "0"
	 * and no links. readingDate is the same Date object as the source's, so mutating it affects
	 * both.
	 */
	public CompactCaseMeterReadingData(CompactCaseMeterReadingData inData){
		caseId = inData.caseId;
		measurandId = inData.measurandId;
		meterReading = inData.meterReading;
		meterReason = inData.meterReason;
		readingType = inData.readingType;
		readingDate = inData.readingDate;
		numberOfLaps = inData.numberOfLaps;
		beforeChange = inData.beforeChange;
		meterId = inData.meterId;
		counterNo = inData.counterNo;
		constant = inData.constant;
		caseOnlyReading = inData.caseOnlyReading;
		this.readBy = inData.getReadBy();
	}
	public boolean isCaseOnlyReading() {
		return caseOnlyReading;
	}
	public void setCaseOnlyReading(boolean caseOnlyReading) {
		this.caseOnlyReading = caseOnlyReading;
	}
	public java.lang.String getCompactCaseMeterReadingId() {
		return compactCaseMeterReadingId;
	}
	
	public void setCompactCaseMeterReadingId(java.lang.String compactCaseMeterReadingId) {
    	this.compactCaseMeterReadingId = compactCaseMeterReadingId;
  	}
  	
	public java.lang.String getCaseId() {
		return caseId;
	}
	
	public void setCaseId(java.lang.String caseId) {
    	this.caseId = caseId;
  	}
	
	public java.lang.String getMeasurandId() {
		return measurandId;
	}
	
	public void setMeasurandId(java.lang.String measurandId) {
    	this.measurandId = measurandId;
  	}
	
	public java.lang.String getMeterReading() {
		return meterReading;
	}
	
	public void setMeterReading(java.lang.String meterReading) {
    	this.meterReading = meterReading;
  	}
	
	public java.lang.String getReadingType() {
		return readingType;
	}
	
	public void setReadingType(java.lang.String readingType) {
    	this.readingType = readingType;
  	}
	
	public java.lang.String getReadingDate() {
		// Returns "" for a missing date instead of passing null to DateUtil.formatDate.
		return readingDate == null ? "" : DateUtil.formatDate(this.readingDate); //$NON-NLS-1$
	}
	
	public Date getReadingDateTime() {
		return this.readingDate;
	}
	
	/**
	 * @deprecated See getReadingDateTime & setReadingDateTime
	 * @param readingDate
	 */
	@Deprecated
	public void setReadingDate(java.lang.String readingDate) {
		// A blank string clears the date to null. Any other string goes to
		// DateUtil.parseSimpleDate.
		this.readingDate = StringUtil.isBlank(readingDate) ? null : DateUtil.parseSimpleDate(readingDate);
	}
	
	/**
	 * @param readingDateTime
	 */
	public void setReadingDateTime(Date readingDateTime) {
		this.readingDate = readingDateTime;
	}

	public java.lang.String getNumberOfLaps() {
		return numberOfLaps;
	}
	
	public void setNumberOfLaps(java.lang.String numberOfLaps) {
    	this.numberOfLaps = numberOfLaps;
  	}

	/**
	 * @return Returns the meterReason.
	 */
	public java.lang.String getMeterReason() {
		return meterReason;
	}
	/**
	 * @param meterReason The meterReason to set.
	 */
	public void setMeterReason(java.lang.String meterReason) {
		this.meterReason = meterReason;
	}
	
	 /**
   * @return Returns the beforeChange.
   */
	public java.lang.String getBeforeChange() {
    	return beforeChange;
  	}
	/**
   	 * @param beforeChange The beforeChange to set.
   	 */
	public void setBeforeChange(java.lang.String beforeChange) {
    	this.beforeChange = beforeChange;
  	}
	public java.lang.String getMeterId() {
		return meterId;
	}
	public void setMeterId(java.lang.String meterId) {
		this.meterId = meterId;
	}
	public java.lang.String getCounterNo() {
		return counterNo;
	}
	public void setCounterNo(java.lang.String counterNo) {
		this.counterNo = counterNo;
	}
	public java.lang.String getConstant() {
		return constant;
	}
	public void setConstant(java.lang.String constant) {
		this.constant = constant;
	}
	public java.lang.String getCounterDesc() {
		return counterDesc;
	}
	public void setCounterDesc(java.lang.String counterDesc) {
		this.counterDesc = counterDesc;
	}
	public java.lang.String getConsumption() {
		// A blank stored value reads back as "0", so after setConsumption("") this returns "0".
		return StringUtil.isBlank(this.consumption) ? "0" : this.consumption; //$NON-NLS-1$
	}
	public void setConsumption(java.lang.String consumption) {
		this.consumption = consumption;
	}
	public CompactCaseMeterReadingData getPrev() {
		return prev;
	}
	public void setPrev(CompactCaseMeterReadingData prev) {
		this.prev = prev;
	}
	public CompactCaseMeterReadingData getNext() {
		return next;
	}
	public void setNext(CompactCaseMeterReadingData next) {
		this.next = next;
	}
	
	/**
	 * @return MeterReadingVO with only meter reason, reading date and measurand set,
	 * 	    for use as search input
	 */
	public MeterReadingVO getMeterReadingVOForSearch() {
		MeterReadingVO data = new MeterReadingVO();
		data.setMeterReason(this.meterReason);
    	// The reason is written to both the plain field and the id field of the search VO.
    	data.setIdMeterReason(this.meterReason);
    	data.setReadDateTime(this.readingDate);
    	data.setMeasurandId(this.measurandId);
    	return data;
	}
	/**
	 * Builds a full VO from the getters. The reading type fills both type fields, meterId becomes
	 * the VO's meter number, and the reason is set only as the id reason. The date is passed as a
	 * Date, not as a formatted string.
	 */
	public MeterReadingVO getMeterReadingVO() {
		MeterReadingVO data = new MeterReadingVO();
    	data.setMeasurandId(this.getMeasurandId());
    	data.setMeterReading(this.getMeterReading());
    	data.setReadingType(this.getReadingType());
    	data.setIdReadingType(this.getReadingType());
    	data.setReadDateTime(this.getReadingDateTime());
    	data.setIdMeterReason(this.getMeterReason());
    	data.setMeterNo(this.getMeterId());
    	data.setCounterNo(this.getCounterNo());
    	data.setConstant(this.getConstant());
		data.setCaseId(this.getCaseId());
		return data;
	}
	/**
	 * Mutates the VO passed in and returns it. Only the reading value and the two type fields are
	 * overwritten, and everything else stays as the caller set it.
	 */
	public MeterReadingVO getChangedMeterReading(MeterReadingVO data) {
    	data.setMeterReading(this.meterReading);
    	data.setIdReadingType(this.readingType);
    	data.setReadingType(this.readingType);
    	return data;
	}
	public boolean isBeforeChange() {
		// Only the exact string "1" counts; null, "" or "0" give false.
		return "1".equals(beforeChange); //$NON-NLS-1$
	}
	public boolean isCalculated() {
		return "B".equals(this.readingType); //$NON-NLS-1$
	}
	public boolean isChangable() {
		// The match is exact and case-sensitive, so "b" is not changeable.
		return "B".equals(this.readingType)
         ||  "E".equals(this.readingType)
         ||  "S".equals(this.readingType)
         ||  "A".equals(this.readingType)
		 ||  "M".equals(this.readingType)
		 || isCaseOnlyReading();
	}
	public boolean isCalculatable() {
		// Always gives the same answer as isChangable.
		return isChangable();
	}
	/**
	 * Equality ignores caseId, meterId, counterNo, constant and meterReason, and so does
	 * hashCode.
	 */
	public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CompactCaseMeterReadingData that = (CompactCaseMeterReadingData) o;

        if (measurandId != null ? !measurandId.equals(that.measurandId) : that.measurandId != null) return false;
        // Dates are compared through getReadingDate, so two Date values that format to the same
        // string count as equal. compactCaseMeterReadingId, caseOnlyReading, readBy, counterDesc,
        // consumption, numberOfLaps and the links are ignored as well.
        if (readingDate != null ? !getReadingDate().equals(that.getReadingDate()) : that.readingDate != null) return false;
        if (meterReading != null ? !meterReading.equals(that.meterReading) : that.meterReading != null) return false;
        if (readingType != null ? !readingType.equals(that.readingType) : that.readingType != null) return false;
        if (beforeChange != null ? !beforeChange.equals(that.beforeChange) : that.beforeChange != null) return false;

        return true;
    }
    public int hashCode() {
        int result;
        result = (measurandId != null ? measurandId.hashCode() : 0);
        result = 31 * result + (meterReading != null ? meterReading.hashCode() : 0);
        result = 31 * result + (readingType != null ? readingType.hashCode() : 0);
        // Hashes the formatted date, not the Date object, so the hash agrees with equals.
        result = 31 * result + (readingDate != null ? this.getReadingDate().hashCode() : 0);
        result = 31 * result + (beforeChange != null ? beforeChange.hashCode() : 0);
        return result;
    }
	public int compareTo(Object in) {
		if(!(in instanceof CompactCaseMeterReadingData)) throw new ClassCastException("An object of "+this.getClass().getName()+" is expected not a "+in.getClass().getName()+"!");
		CompactCaseMeterReadingData caseReading = (CompactCaseMeterReadingData) in;
		int retval = 0;
		try{
			// Passes the argument's formatted date first and this reading's date second. The sign
			// of the result therefore depends on how XDINUtil.compareBeforeAfterDate orders its
			// two inputs.
			retval = XDINUtil.compareBeforeAfterDate(caseReading.getReadingDate(),this.getReadingDate());
		}catch(ParseException e){
			// A parse failure becomes an unchecked exception, so a sort over these readings stops
			// with UnsupportedOperationException instead of a checked ParseException.
			throw new UnsupportedOperationException("The objects couldn't be compared. Excpetion: "+e.getMessage());
		}
		if(retval == 0){
			// Ties on date fall back to counter numbers compared as strings, so "10" sorts before
			// "9".
			retval = this.getCounterNo().compareTo(caseReading.getCounterNo());
		}else{
			// Only a result equal to DATE_COMPARE_AFTER is negated, and any other nonzero result
			// is returned as it came back.
			if(retval==XDINUtil.DATE_COMPARE_AFTER) retval *= -1;
		}
		return retval;
	}
	public String getReadBy() {
		return readBy;
	}
	public void setReadBy(String readBy) {
		this.readBy = readBy;
	}
}

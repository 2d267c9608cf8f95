/*
 * Serializable bean for one row of a meter's reading history, holding counter, reading,
 * consumption, tariff, case and status data as Strings and the read and created moments as Dates.
 * Every String field starts empty and each date starts null. Each date has two access paths: the
 * Date pair passes the value through, while the String pair formats on read and parses on write
 * through DateUtil. On those String paths a blank string becomes null and a null date becomes "".
 * MeterReadingHistoryEntrySortComparator reads the formatted read date, the start flag and the
 * counter number of these entries.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class MeterReadingHistoryEntryVO implements Serializable {
    private String measurandId = "";
    private String meterNo = "";
    /**
     * The sort comparator parses this as an int when the date and start flag tie, so it must hold
     * an integer string there.
     */
    private String counterNo = "";
    private String counterDesc = "";
    /**
     * Null means no read date; getReadDate then returns "" rather than a formatted date.
     */
    private Date readDate;
    private String readingType = "";
    private String meterReading = "";
    private String consumption = "";
    private String annualConsumption = "";
    private String tariff = "";
    private String constant = "";
    private String capacity = "";
    private String capacityDecimal = "";
    private String meterReason = "";
    private String createdBy = "";
    private String readBy = "";
    private Date createdDate;
    private String caseInfoNameReason = "";
    /**
     * The sort comparator treats Y, in any case, as marking a start reading, which then sorts
     * ahead of other readings on the same date.
     */
    private String startReading = "";
    private String elegansTransferStatus = "";
    private String readingCaseId = "";
    private String readingCaseTypeId = "";
    private String forced = "";

    public MeterReadingHistoryEntryVO() {
    }

    /**
     * Returns only the class name and a fixed suffix; no field values appear.
     */
    public String toString() {
        return this.getClass().getName() + ".toString() Not implemented.";
    }

    public String getAnnualConsumption() {
        return annualConsumption;
    }

    public void setAnnualConsumption(String annualConsumption) {
        this.annualConsumption = annualConsumption;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getConstant() {
        return constant;
    }

    public void setConstant(String constant) {
        this.constant = constant;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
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

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getMeterReading() {
        return meterReading;
    }

    public void setMeterReading(String meterReading) {
        this.meterReading = meterReading;
    }

    public String getMeterReason() {
        return meterReason;
    }

    public void setMeterReason(String meterReason) {
        this.meterReason = meterReason;
    }

    /**
     * Formats through DateUtil on every call. MeterReadingHistoryEntrySortComparator parses this
     * string back to a Date and throws a RuntimeException if KSSUtil.formatStringToDate rejects
     * it.
     */
    public String getReadDate() {
        return readDate == null ? "" : DateUtil.formatDate(readDate);
    }

    /**
     * Returns the stored Date itself, which may be null.
     */
    public Date getReadDateTime() {
        return readDate;
    }

    /**
     * Blank input, as judged by StringUtil.isBlank, clears the date to null. Any other text is
     * parsed by DateUtil.parseSimpleDate, so the accepted pattern and failure behaviour are set
     * there.
     */
    @Deprecated
    public void setReadDate(String readDate) {
        this.readDate = StringUtil.isBlank(readDate) ? null : DateUtil.parseSimpleDate(readDate);
    }

    /**
     * Stores the given Date reference itself, so later changes to that Date object also change
     * this entry's read date.
     */
    public void setReadDateTime(Date readDateTime) {
        this.readDate = readDateTime;
    }

    public String getReadingType() {
        return readingType;
    }

    public void setReadingType(String readingType) {
        this.readingType = readingType;
    }

    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Follows the same rule as getReadDate: a null created date gives "", and anything else gives
     * the DateUtil format.
     */
    public String getCreatedDate() {
        return createdDate == null ? "" : DateUtil.formatDate(createdDate);
    }

    public Date getCreatedDateTime() {
        return createdDate;
    }

    /**
     * Mirrors setReadDate for the created date: blank input clears it, and other text is parsed.
     */
    @Deprecated
    public void setCreatedDate(String createdDate) {
        this.createdDate = StringUtil.isBlank(createdDate) ? null : DateUtil.parseSimpleDate(createdDate);
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDate = createdDateTime;
    }

    public String getReadBy() {
        return readBy;
    }

    public void setReadBy(String readBy) {
        this.readBy = readBy;
    }

    public String getCounterDesc() {
        return counterDesc;
    }

    public void setCounterDesc(String counterDesc) {
        this.counterDesc = counterDesc;
    }

    /**
     * @return the caseInfoNameReason
     */
    public String getCaseInfoNameReason() {
        return caseInfoNameReason;
    }

    /**
     * @param caseInfoNameReason
     *            the caseInfoNameReason to set
     */
    public void setCaseInfoNameReason(String caseInfoNameReason) {
        this.caseInfoNameReason = caseInfoNameReason;
    }

    /**
     * @return the isStartReading
     */
    public String getStartReading() {
        return startReading;
    }

    /**
     * @param isStartReading
     *            the isStartReading to set
     */
    public void setStartReading(String isStartReading) {
        this.startReading = isStartReading;
    }

    /**
     * @return the elegansTransferStatus
     */
    public String getElegansTransferStatus() {
        return elegansTransferStatus;
    }

    /**
     * @param elegansTransferStatus
     *            the elegansTransferStatus to set
     */
    public void setElegansTransferStatus(String elegansTransferStatus) {
        this.elegansTransferStatus = elegansTransferStatus;
    }

    /**
     * @return the readingCaseId
     */
    public String getReadingCaseId() {
        return readingCaseId;
    }

    /**
     * @param readingCaseId
     *            the readingCaseId to set
     */
    public void setReadingCaseId(String readingCaseId) {
        this.readingCaseId = readingCaseId;
    }

    /**
     * 
     * @return the readingCaseTypeId
     */
    public String getReadingCaseTypeId() {
        return readingCaseTypeId;
    }

    /**
     * @param readingCaseTypeId
     *            the readingCaseTypeId to set
     */
    public void setReadingCaseTypeId(String readingCaseTypeId) {
        this.readingCaseTypeId = readingCaseTypeId;
    }

    /**
     * @return the forced
     */
    public String getForced() {
        return forced;
    }

    /**
     * @param forced
     *            the forced to set
     */
    public void setForced(String forced) {
        this.forced = forced;
    }

    /**
     * @return the capacityDecimal
     */
    public String getCapacityDecimal() {
        return capacityDecimal;
    }

    /**
     * @param capacityDecimal
     *            the capacityDecimal to set
     */
    public void setCapacityDecimal(String capacityDecimal) {
        this.capacityDecimal = capacityDecimal;
    }

}

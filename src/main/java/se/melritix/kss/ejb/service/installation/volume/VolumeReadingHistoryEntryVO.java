/*
 * Carries one row of volume-reading history, with every value held as a String, including dates,
 * consumption and status ids. Each field starts as an empty string, so a getter returns null only
 * if null was explicitly set. VolumeReadingHistoryEntrySortComparator reads two of these fields:
 * it parses fromDate as a date and counterNo as an integer. An entry that is sorted must therefore
 * carry valid text in both.
 */
package se.melritix.kss.ejb.service.installation.volume;

import java.io.Serializable;

/**
 * Application value object
 */
public class VolumeReadingHistoryEntryVO implements Serializable {

    /**
     * Each field defaults to "" rather than null, so code that appends or compares these values
     * needs no null check for unset fields.
     */
    private String measurandId = "";
    private String meterNo = "";
    /**
     * Must hold integer text when entries are sorted, because the comparator runs Integer.parseInt
     * on it; the default "" fails that parse.
     */
    private String counterNo = "";
    private String counterDesc = "";
    private String readDate = "";
    private String consumption = "";
    private String serieId = "";
    private String measured = "";
    private String periodSizeId = "";
    /**
     * Parsed by KSSUtil.formatStringToDate during sorting; an unparseable value makes the
     * comparator throw.
     */
    private String fromDate = "";
    private String rvStatusId = "";
    private String elegansTransferStatus = "";
    private String readingCaseId = "";
    private String readingCaseTypeId = "";
    private String createdBy = "";
    private String createdDate = "";

    /**
     * Returns only the class name and a fixed text, so logging an entry shows none of its field
     * values.
     */
    public String toString() {
        return this.getClass().getName() + ".toString() Not implemented.";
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

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        this.counterNo = counterNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getRvStatusId() {
        return rvStatusId;
    }

    public void setRvStatusId(String rvStatusId) {
        this.rvStatusId = rvStatusId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getPeriodSizeId() {
        return periodSizeId;
    }

    public void setPeriodSizeId(String periodSizeId) {
        this.periodSizeId = periodSizeId;
    }

    public String getMeasured() {
        return measured;
    }

    public void setMeasured(String measured) {
        this.measured = measured;
    }

    public String getSerieId() {
        return serieId;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getReadDate() {
        return readDate;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public String getCounterDesc() {
        return counterDesc;
    }

    public void setCounterDesc(String counterDesc) {
        this.counterDesc = counterDesc;
    }

    public String getElegansTransferStatus() {
        return elegansTransferStatus;
    }

    public void setElegansTransferStatus(String elegansTransferStatus) {
        this.elegansTransferStatus = elegansTransferStatus;
    }

    public String getReadingCaseId() {
        return readingCaseId;
    }

    public void setReadingCaseId(String readingCaseId) {
        this.readingCaseId = readingCaseId;
    }

    public String getReadingCaseTypeId() {
        return readingCaseTypeId;
    }

    public void setReadingCaseTypeId(String readingCaseTypeId) {
        this.readingCaseTypeId = readingCaseTypeId;
    }
}

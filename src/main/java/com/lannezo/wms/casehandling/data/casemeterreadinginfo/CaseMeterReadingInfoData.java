package com.lannezo.wms.casehandling.data.casemeterreadinginfo;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds one meter reading within a case; every value is a string except the start date, which is
 * kept as a Date and converted only at its string accessors.
 */
public class CaseMeterReadingInfoData extends KSSSerializer implements Serializable
{
    private String caseMeterReadingInfoId = "";
    private String caseId = "";
    private String meterno = "";
    private String functionId = "";
    private String counterno = "";
    private String measurandId = "";
    private String meterReading = "";
    private String volumeReading = "";
    private String readingType = "";
    private String done = "";
    private String counterCode = "";
    /**
     * Unlike the string fields this starts as null, meaning no start date; getStartDate turns that
     * null into "".
     */
    private Date startDate;
    private String meterReadingLl = "";
    private String measurandIdLl = "";
    private String numberOfLaps = "";
    private String beforeChange = "";
    private String caseCounterInfoId = "";
    private String ignoreValidation = "";
    /**
     * Left at the default false, so a reading stays on the case unless a caller sets it.
     */
    private boolean removeFromCase;
    /**
     * Transient, so Java serialization leaves it out and a deserialized copy reads false whatever
     * the original held; use it only as a marker within one process.
     */
    private transient boolean alreadyHandled = false;
    private String reportedReading = "";
    private String estimatedReadingBackup = "";

    /**
     * @return Returns the caseMeterReadingInfoId.
     */
    public String getCaseMeterReadingInfoId() {
        return caseMeterReadingInfoId;
    }

    /**
     * @param caseMeterReadingInfoId The caseMeterReadingInfoId to set.
     */
    public void setCaseMeterReadingInfoId(String caseMeterReadingInfoId) {
        this.caseMeterReadingInfoId = caseMeterReadingInfoId;
    }

    /**
     * @return Returns the caseId.
     */
    public String getCaseId() {
        return caseId;
    }

    /**
     * @param caseId The caseId to set.
     */
    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * @return Returns the meterno.
     */
    public String getMeterno() {
        return meterno;
    }

    /**
     * @param meterno The meterno to set.
     */
    public void setMeterno(String meterno) {
        this.meterno = meterno;
    }

    /**
     * @return Returns the functionId.
     */
    public String getFunctionId() {
        return functionId;
    }

    /**
     * @param functionId The functionId to set.
     */
    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    /**
     * @return Returns the counterno.
     */
    public String getCounterno() {
        return counterno;
    }

    /**
     * @param counterno The counterno to set.
     */
    public void setCounterno(String counterno) {
        this.counterno = counterno;
    }

    /**
     * @return Returns the measurandId.
     */
    public String getMeasurandId() {
        return measurandId;
    }

    /**
     * @param measurandId The measurandId to set.
     */
    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }

    /**
     * @return Returns the meterReading.
     */
    public String getMeterReading() {
        return meterReading;
    }

    /**
     * @param meterReading The meterReading to set.
     */
    public void setMeterReading(String meterReading) {
        this.meterReading = meterReading;
    }

    /**
     * @return Returns the volumeReading.
     */
    public String getVolumeReading() {
        return volumeReading;
    }

    /**
     * @param volumeReading The volumeReading to set.
     */
    public void setVolumeReading(String volumeReading) {
        this.volumeReading = volumeReading;
    }

    /**
     * @return Returns the readingType.
     */
    public String getReadingType() {
        return readingType;
    }

    /**
     * @param readingType The readingType to set.
     */
    public void setReadingType(String readingType) {
        this.readingType = readingType;
    }

    /**
     * @return Returns the done.
     */
    public String getDone() {
        return done;
    }

    /**
     * @param done The done to set.
     */
    public void setDone(String done) {
        this.done = done;
    }

    /**
     * @return Returns the counterCode.
     */
    public String getCounterCode() {
        return counterCode;
    }

    /**
     * @param counterCode The counterCode to set.
     */
    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    /**
     * @return Returns the startDate.
     */
    public String getStartDate() {
        // Returns "" when no date is set rather than null, so string callers never see null from
        // this getter; otherwise the date is formatted by DateUtil.formatDate.
        return (startDate == null ? "" : DateUtil.formatDate(startDate));
    }

    /**
     * Gives the stored Date itself, which can be null when no start date is set.
     */
    public Date getStartDateTime() {
        return startDate;
    }

    /**
     * Deprecated in favour of setStartDateTime, which takes a Date and needs no parsing.
     */
    @Deprecated
    public void setStartDate(String startDate) {
        // A blank string clears the date to null instead of being parsed; any other text goes
        // through DateUtil.parseSimpleDate, so its format must match what that parser accepts.
        this.startDate = (StringUtil.isBlank(startDate) ? null : DateUtil.parseSimpleDate(startDate));
    }

    /**
     * Stores the Date as given, and null clears the start date just as a blank string does in
     * setStartDate.
     */
    public void setStartDateTime(Date startDateTime) {
        startDate = startDateTime;
    }

    /**
     * @return Returns the meterReadingLl.
     */
    public String getMeterReadingLl() {
        return meterReadingLl;
    }

    /**
     * @param meterReadingLl The meterReadingLl to set.
     */
    public void setMeterReadingLl(String meterReadingLl) {
        this.meterReadingLl = meterReadingLl;
    }

    /**
     * @return Returns the measurandIdLl.
     */
    public String getMeasurandIdLl() {
        return measurandIdLl;
    }

    /**
     * @param measurandIdLl The measurandIdLl to set.
     */
    public void setMeasurandIdLl(String measurandIdLl) {
        this.measurandIdLl = measurandIdLl;
    }

    /**
     * @return Returns the numberOfLaps.
     */
    public String getNumberOfLaps() {
        return numberOfLaps;
    }

    /**
     * @param numberOfLaps The numberOfLaps to set.
     */
    public void setNumberOfLaps(String numberOfLaps) {
        this.numberOfLaps = numberOfLaps;
    }

    /**
     * @return Returns the beforeChange.
     */
    public String getBeforeChange() {
        return beforeChange;
    }

    /**
     * @param beforeChange The beforeChange to set.
     */
    public void setBeforeChange(String beforeChange) {
        this.beforeChange = beforeChange;
    }

    /**
     * @return Returns the caseCounterInfoId.
     */
    public String getCaseCounterInfoId() {
        return caseCounterInfoId;
    }

    /**
     * @param caseCounterInfoId The caseCounterInfoId to set.
     */
    public void setCaseCounterInfoId(String caseCounterInfoId) {
        this.caseCounterInfoId = caseCounterInfoId;
    }

    /**
     * @return Returns the removeFromCase.
     */
    public boolean isRemoveFromCase() {
        return removeFromCase;
    }

    /**
     * @param remove The removeFromCase to set.
     */
    public void setRemoveFromCase(boolean remove) {
        // Only flags the reading; this class does not remove anything itself.
        this.removeFromCase = remove;
    }

    /**
     * @return Returns the alreadyHandled.
     */
    public boolean isAlreadyHandled() {
        return alreadyHandled;
    }

    /**
     * @param alreadyHandled The alreadyHandled to set.
     */
    public void setAlreadyHandled(boolean alreadyHandled) {
        this.alreadyHandled = alreadyHandled;
    }

    /**
     * @return Returns the ignoreValidation.
     */
    public String getIgnoreValidation() {
        return ignoreValidation;
    }

    /**
     * @param ignoreValidation The ignoreValidation to set.
     */
    public void setIgnoreValidation(String ignoreValidation) {
        this.ignoreValidation = ignoreValidation;
    }

    /**
     * @return Returns the reportedReading.
     */
    public String getReportedReading() {
        return reportedReading;
    }

    /**
     * @param reportedReading The reportedReading to set.
     */
    public void setReportedReading(String reportedReading) {
        this.reportedReading = reportedReading;
    }

    /**
     * @return the estimatedReadingBackup
     */
    public String getEstimatedReadingBackup() {
        return estimatedReadingBackup;
    }

    /**
     * @param estimatedReadingBackup the estimatedReadingBackup to set
     */
    public void setEstimatedReadingBackup(String estimatedReadingBackup) {
        this.estimatedReadingBackup = estimatedReadingBackup;
    }
}

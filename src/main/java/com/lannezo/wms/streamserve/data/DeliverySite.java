package com.lannezo.wms.streamserve.data;

/**
 * A delivery site of a StreamServe work order file: one meter counter to read or change, with
 * its customer, meter and reading data. On return the new customer, meter and reading data
 * of a meter change are filled in. Mapped to XML by the StreamServe castor mapping.
 */
public class DeliverySite {

    /**
     * Plain string ids. Every field of a site starts null until it is set or unmarshalled.
     */
    private String messageId;
    private String taskId;
    private String batchId;
    /**
     * No part is created here; each getter returns null until its setter is called, so callers
     * check before use.
     */
    private PackData packData;
    private CustomerData customerData;
    /**
     * Each new part has the type of its old counterpart and may be null, since nothing here
     * creates it.
     */
    private CustomerData newCustomerData;
    private DebitGroupData debitGroupData;
    private MeterData meterData;
    private MeterData newMeterData;
    private MeterReadingData meterReadingData;
    private MeterReadingData newMeterReadingData;
    /**
     * History, comment, extra and flags have no new counterpart, so a meter change keeps one part
     * of each.
     */
    private MeterReadingHistoryData meterReadingHistoryData;
    private ReadingCommentData readingCommentData;
    private ExtraData extraData;
    private FlagsData flagsData;

    /**
     * Castor reads and writes the site through these accessor pairs; a renamed property needs the
     * same change in the castor mapping.
     */
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public PackData getPackData() {
        return packData;
    }

    public void setPackData(PackData packData) {
        this.packData = packData;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    public CustomerData getNewCustomerData() {
        return newCustomerData;
    }

    public void setNewCustomerData(CustomerData newCustomerData) {
        this.newCustomerData = newCustomerData;
    }

    public DebitGroupData getDebitGroupData() {
        return debitGroupData;
    }

    public void setDebitGroupData(DebitGroupData debitGroupData) {
        this.debitGroupData = debitGroupData;
    }

    public MeterData getMeterData() {
        return meterData;
    }

    public void setMeterData(MeterData meterData) {
        this.meterData = meterData;
    }

    public MeterData getNewMeterData() {
        return newMeterData;
    }

    public void setNewMeterData(MeterData newMeterData) {
        this.newMeterData = newMeterData;
    }

    public MeterReadingData getMeterReadingData() {
        return meterReadingData;
    }

    public void setMeterReadingData(MeterReadingData meterReadingData) {
        this.meterReadingData = meterReadingData;
    }

    public MeterReadingData getNewMeterReadingData() {
        return newMeterReadingData;
    }

    public void setNewMeterReadingData(MeterReadingData newMeterReadingData) {
        this.newMeterReadingData = newMeterReadingData;
    }

    public MeterReadingHistoryData getMeterReadingHistoryData() {
        return meterReadingHistoryData;
    }

    public void setMeterReadingHistoryData(MeterReadingHistoryData meterReadingHistoryData) {
        this.meterReadingHistoryData = meterReadingHistoryData;
    }

    public ReadingCommentData getReadingCommentData() {
        return readingCommentData;
    }

    public void setReadingCommentData(ReadingCommentData readingCommentData) {
        this.readingCommentData = readingCommentData;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public FlagsData getFlagsData() {
        return flagsData;
    }

    public void setFlagsData(FlagsData flagsData) {
        this.flagsData = flagsData;
    }
}

/*
 * Holds one case's installation notification as plain strings, each read and written through a
 * matching getter and setter pair with no validation, conversion or cross-field logic. Every field
 * starts as the empty string, so a fresh instance reports "" rather than null until a setter
 * changes it. The class extends KSSSerializer and implements Serializable, so that base class and
 * standard Java serialization both cover all these fields, since none is transient.
 */
package com.lannezo.wms.casehandling.data.caseinstnotification;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field begins
 * at its initializer value.
 */
public class CaseInstNotificationData extends KSSSerializer implements Serializable
{
    /**
     * Only this identifier is private while the rest are protected, so a subclass can read or
     * write the other fields directly but must use the accessor pair for this one.
     */
    private String caseInstNotificationId = "";
    /**
     * Protected fields can be assigned by subclasses or by classes in this package without going
     * through the setters, so code cannot assume a setter ran before a read.
     */
    protected String caseId = "";
    protected String network = "";
    protected String street = "";
    protected String streetNo = "";
    protected String letter = "";
    protected String stairs = "";
    protected String apartmentNo = "";
    protected String postCode = "";
    protected String postAddress = "";
    protected String block = "";
    protected String plot = "";
    protected String meterboard = "";
    protected String concessionArea = "";
    /**
     * Fields such as noOfSubscription, installedPower and annualConsumption are held as String,
     * and nothing here parses them, so callers must convert and validate the text themselves; an
     * empty string means no value was set.
     */
    protected String noOfSubscription = "";
    protected String consumerGroup = "";
    protected String meterPlacement = "";
    protected String fuse = "";
    protected String illumination = "";
    protected String heating = "";
    protected String installedPower = "";
    protected String totalEngine = "";
    protected String largestEngine = "";
    protected String annualConsumption = "";
    protected String servisOperation = "";
    protected String heatingOption = "";
    /**
     * connectionDate is a plain String, not a Date, so its format is whatever the caller stores,
     * and no parsing or range check happens here.
     */
    protected String connectionDate = "";
    protected String information = "";
    protected String customerId = "";
    protected String complementaryInformation = "";

    /**
     * Returns the stored reference directly; because strings are immutable, a caller cannot alter
     * the field through the returned value.
     */
    public String getCaseInstNotificationId() {
        return caseInstNotificationId;
    }

    /**
     * The setter stores its argument as given, so passing null replaces the empty-string default
     * and the getter then returns null; every setter in this class behaves the same way.
     */
    public void setCaseInstNotificationId(String caseInstNotificationId) {
        this.caseInstNotificationId = caseInstNotificationId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getStairs() {
        return stairs;
    }

    public void setStairs(String stairs) {
        this.stairs = stairs;
    }

    public String getApartmentNo() {
        return apartmentNo;
    }

    public void setApartmentNo(String apartmentNo) {
        this.apartmentNo = apartmentNo;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getMeterboard() {
        return meterboard;
    }

    public void setMeterboard(String meterboard) {
        this.meterboard = meterboard;
    }

    public String getConcessionArea() {
        return concessionArea;
    }

    public void setConcessionArea(String concessionArea) {
        this.concessionArea = concessionArea;
    }

    public String getNoOfSubscription() {
        return noOfSubscription;
    }

    public void setNoOfSubscription(String noOfSubscription) {
        this.noOfSubscription = noOfSubscription;
    }

    public String getConsumerGroup() {
        return consumerGroup;
    }

    public void setConsumerGroup(String consumerGroup) {
        this.consumerGroup = consumerGroup;
    }

    public String getMeterPlacement() {
        return meterPlacement;
    }

    public void setMeterPlacement(String meterPlacement) {
        this.meterPlacement = meterPlacement;
    }

    public String getFuse() {
        return fuse;
    }

    public void setFuse(String fuse) {
        this.fuse = fuse;
    }

    public String getIllumination() {
        return illumination;
    }

    public void setIllumination(String illumination) {
        this.illumination = illumination;
    }

    public String getHeating() {
        return heating;
    }

    public void setHeating(String heating) {
        this.heating = heating;
    }

    public String getInstalledPower() {
        return installedPower;
    }

    public void setInstalledPower(String installedPower) {
        this.installedPower = installedPower;
    }

    public String getTotalEngine() {
        return totalEngine;
    }

    public void setTotalEngine(String totalEngine) {
        this.totalEngine = totalEngine;
    }

    public String getLargestEngine() {
        return largestEngine;
    }

    public void setLargestEngine(String largestEngine) {
        this.largestEngine = largestEngine;
    }

    public String getAnnualConsumption() {
        return annualConsumption;
    }

    public void setAnnualConsumption(String annualConsumption) {
        this.annualConsumption = annualConsumption;
    }

    public String getServisOperation() {
        return servisOperation;
    }

    public void setServisOperation(String servisOperation) {
        this.servisOperation = servisOperation;
    }

    public String getHeatingOption() {
        return heatingOption;
    }

    public void setHeatingOption(String heatingOption) {
        this.heatingOption = heatingOption;
    }

    public String getConnectionDate() {
        return connectionDate;
    }

    public void setConnectionDate(String connectionDate) {
        this.connectionDate = connectionDate;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getComplementaryInformation() {
        return complementaryInformation;
    }

    /**
     * Like the other setters, this one accepts any string, including empty or null, without
     * trimming or length checks.
     */
    public void setComplementaryInformation(String complementaryInformation) {
        this.complementaryInformation = complementaryInformation;
    }

}

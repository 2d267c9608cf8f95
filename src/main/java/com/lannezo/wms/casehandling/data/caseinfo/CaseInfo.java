/*
 * Holds one case's descriptive data as a serializable bean of string fields, covering the errand,
 * the latest timestamp entry, the customer, the delivery site, the installer, the orderer, the
 * network and work-order text. Each field has a plain getter and setter pair, and the setters
 * store the given reference without checks, so any field can be set to null. The only derived
 * value is the installer name, which its getter rebuilds from the first and last name on every
 * call. A new instance returns empty strings from every getter except the timestamp date.
 */
package com.lannezo.wms.casehandling.data.caseinfo;

import java.io.Serializable;

public class CaseInfo implements Serializable {

    /**
     * Fields start as empty strings so an unset field reads as "" rather than null, though any
     * setter can still replace a value with null.
     */
    private String errandInformation = "";
    private String latestSetTimestamp_user = "";
    private String latestSetTimestamp_name = "";
    /**
     * Unlike the other fields this one starts as null, so code reading it from a fresh instance
     * must handle null rather than an empty string.
     */
    private String latestSetTimestamp_date = null;
    private String timestamp_closed_comments = "";
    private String timestamp_notPerformed_comments = "";
    private String customerNumber = "";
    private String customerName = "";
    private String deliverySiteId = "";
    private String deliverySiteStatus = "";
    private String installerCompany = "";
    private String installerFirstName = "";
    private String installerLastName = "";
    private String installerContactCellPhone = "";
    private String installerContactPhone = "";
    private String installerPhoneSwitchBoard = "";
    private String installerContactEmail = "";
    private String ordererId = "";
    private String orderFirstName = "";
    private String orderLastName = "";
    /**
     * Any value stored here is overwritten by getInstallerName, so a value set directly only lasts
     * until the next read.
     */
    private String installerName = "";
    private String network = "";
    private String caseId = "";
    private String woInformation = "";

    public String getErrandInformation() {
        return errandInformation;
    }

    public void setErrandInformation(String errandInformation) {
        this.errandInformation = errandInformation;
    }

    public String getLatestSetTimestamp_user() {
        return latestSetTimestamp_user;
    }

    public void setLatestSetTimestamp_user(String latestSetTimestamp_user) {
        this.latestSetTimestamp_user = latestSetTimestamp_user;
    }

    public String getLatestSetTimestamp_name() {
        return latestSetTimestamp_name;
    }

    public void setLatestSetTimestamp_name(String latestSetTimestamp_name) {
        this.latestSetTimestamp_name = latestSetTimestamp_name;
    }

    public String getLatestSetTimestamp_date() {
        return latestSetTimestamp_date;
    }

    /**
     * The date is kept as text and no format is checked, so any parsing is left to the callers.
     */
    public void setLatestSetTimestamp_date(String latestSetTimestamp_date) {
        this.latestSetTimestamp_date = latestSetTimestamp_date;
    }

    public String getTimestamp_closed_comments() {
        return timestamp_closed_comments;
    }

    public void setTimestamp_closed_comments(String timestamp_closed_comments) {
        this.timestamp_closed_comments = timestamp_closed_comments;
    }

    public String getTimestamp_notPerformed_comments() {
        return timestamp_notPerformed_comments;
    }

    public void setTimestamp_notPerformed_comments(
            String timestamp_notPerformed_comments) {
        this.timestamp_notPerformed_comments = timestamp_notPerformed_comments;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getDeliverySiteId() {
        return deliverySiteId;
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public String getDeliverySiteStatus() {
        return deliverySiteStatus;
    }

    public void setDeliverySiteStatus(String deliverySiteStatus) {
        this.deliverySiteStatus = deliverySiteStatus;
    }

    public String getInstallerCompany() {
        return installerCompany;
    }

    public void setInstallerCompany(String installerCompany) {
        this.installerCompany = installerCompany;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getInstallerContactEmail() {
        return installerContactEmail;
    }

    public void setInstallerContactEmail(String installerContactEmail) {
        this.installerContactEmail = installerContactEmail;
    }

    public String getInstallerContactPhone() {
        return installerContactPhone;
    }

    public void setInstallerContactPhone(String installerContactPhone) {
        this.installerContactPhone = installerContactPhone;
    }

    public String getInstallerContactCellPhone() {
        return installerContactCellPhone;
    }

    public void setInstallerContactCellPhone(
            String installerContactCellPhone) {
        this.installerContactCellPhone = installerContactCellPhone;
    }

    public String getInstallerLastName() {
        return installerLastName;
    }

    public void setInstallerLastName(String installerLastName) {
        this.installerLastName = installerLastName;
    }

    public String getInstallerFirstName() {
        return installerFirstName;
    }

    public void setInstallerFirstName(String installerFirstName) {
        this.installerFirstName = installerFirstName;
    }

    public String getOrdererId() {
        return ordererId;
    }

    public void setOrdererId(String ordererId) {
        this.ordererId = ordererId;
    }

    public String getOrderFirstName() {
        return orderFirstName;
    }

    public void setOrderFirstName(String orderFirstName) {
        this.orderFirstName = orderFirstName;
    }

    public String getOrderLastName() {
        return orderLastName;
    }

    public void setOrderLastName(String orderLastName) {
        this.orderLastName = orderLastName;
    }

    /**
     * Rebuilds the name on each call by joining the first and last name with one space, and stores
     * the result back into installerName. A value from setInstallerName therefore never reaches
     * callers. With first "A" and last "B" the result is "A B". An empty last name gives "A " with
     * a trailing space, and a null part appears as the text "null".
     */
    public String getInstallerName() {
        installerName = installerFirstName + " " + installerLastName;
        return installerName;
    }

    /**
     * Whatever is set here is replaced the next time getInstallerName runs, because that getter
     * recomputes the value from the two name parts.
     */
    public void setInstallerName(String installerName) {
        this.installerName = installerName;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getWoInformation() {
        return woInformation;
    }

    public void setWoInformation(String woInformation) {
        this.woInformation = woInformation;
    }

    public String getInstallerPhoneSwitchBoard() {
        return installerPhoneSwitchBoard;
    }

    public void setInstallerPhoneSwitchBoard(
            String installerPhoneSwitchBoard) {
        this.installerPhoneSwitchBoard = installerPhoneSwitchBoard;
    }
}

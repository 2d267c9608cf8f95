package com.norlelor.wms.psl.model;

import java.util.Date;
import java.util.Map;

/**
 * An SMS or e-mail built from a template for an errand.
 */
public class ExtendedShortTextMessage extends ShortTextMessage {

    private static final long serialVersionUID = 1L;

    /**
     * The customer and delivery site ids are strings. They are passed as given without any check.
     */
    private String customerId;
    private String deliverySiteId;
    private String emailAddress;
    private String emailSubject;
    private String market;
    private String templateId;
    private String templateLanguage;
    /**
     * The errand ids are Longs here, while GeneralProcessInfo holds its errand id as a String.
     * Moving between the two needs a parse or toString().
     */
    private Long errandId;
    private Long parentErrandId;
    /**
     * The errand date is a mutable Date, shared with the caller rather than copied.
     */
    private Date errandDate;
    /**
     * The template properties map is stored by reference and may be null.
     */
    private Map<String, String> properties;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDeliverySiteId() {
        return deliverySiteId;
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateLanguage() {
        return templateLanguage;
    }

    public void setTemplateLanguage(String templateLanguage) {
        this.templateLanguage = templateLanguage;
    }

    public Long getErrandId() {
        return errandId;
    }

    public void setErrandId(Long errandId) {
        this.errandId = errandId;
    }

    public Long getParentErrandId() {
        return parentErrandId;
    }

    public void setParentErrandId(Long parentErrandId) {
        this.parentErrandId = parentErrandId;
    }

    public Date getErrandDate() {
        return errandDate;
    }

    public void setErrandDate(Date errandDate) {
        this.errandDate = errandDate;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

}

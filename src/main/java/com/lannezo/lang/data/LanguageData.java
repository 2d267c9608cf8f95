package com.lannezo.lang.data;

import java.io.Serializable;

/**
 * One row of the language administration: a key with, when asked for, its text in one language
 * and the custom text of one customer.
 */
public class LanguageData implements Serializable {

    /**
     * The key fields are always filled by the searches. The other fields are null when the row has
     * no text or custom text.
     */
    private Long keyId;
    private String key;
    private String keyStatus;
    /**
     * Null when the key has no text in the searched language, because the left join matched
     * nothing.
     */
    private Integer languageId;
    private Long textId;
    private String text;
    private String textStatus;
    /**
     * The customer and custom text fields are set only by the customer search and stay null
     * otherwise.
     */
    private Long customerId;
    private Long customTextId;
    private String customText;
    private String customTextStatus;

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = keyStatus;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public Long getTextId() {
        return textId;
    }

    public void setTextId(Long textId) {
        this.textId = textId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(String textStatus) {
        this.textStatus = textStatus;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getCustomTextId() {
        return customTextId;
    }

    public void setCustomTextId(Long customTextId) {
        this.customTextId = customTextId;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public String getCustomTextStatus() {
        return customTextStatus;
    }

    public void setCustomTextStatus(String customTextStatus) {
        this.customTextStatus = customTextStatus;
    }
}

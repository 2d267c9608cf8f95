package com.lannezo.lang.data.admin;

import java.io.Serializable;

/**
 * Criteria of the text search, and the key and text of a text to create; filled from the
 * request. A blank criterion matches all.
 */
public class TextSearchData implements Serializable {

    /** Part of the key text, or the key of a text to create. */
    private String key;

    /** Part of the text, or the text to create. */
    private String text;

    /**
     * Compared for equality after trimming. In the customer search it is the status of the custom
     * text.
     */
    private String status;

    /** The language id (see LangConstants) the texts are shown in. */
    private Integer language;

    /** The customer whose custom texts are shown; none when null or not positive. */
    private Integer customer;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * When null, the search uses the language of the admin profile's locale, and fails when that
     * language is not supported.
     */
    public Integer getLanguage() {
        return language;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public Integer getCustomer() {
        return customer;
    }

    public void setCustomer(Integer customer) {
        this.customer = customer;
    }
}

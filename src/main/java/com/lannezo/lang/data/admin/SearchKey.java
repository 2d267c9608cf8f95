package com.lannezo.lang.data.admin;

import java.io.Serializable;
import java.util.Locale;

/**
 * What a text is looked up for: the locale and, optionally, the customer whose own texts are
 * preferred.
 */
public class SearchKey implements Serializable {

    private Locale locale;

    /**
     * Null for no customer; then only the common texts of the locale are looked up.
     */
    private Long customerId;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}

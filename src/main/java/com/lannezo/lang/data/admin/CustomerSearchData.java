package com.lannezo.lang.data.admin;

/**
 * A text search that also shows the custom texts of the customer of the search.
 */
public class CustomerSearchData extends TextSearchData {

    /**
     * Copies every criterion of the text search, including the customer, so the same request can
     * also show custom texts.
     */
    public CustomerSearchData(TextSearchData textSearchData) {
        setKey(textSearchData.getKey());
        setText(textSearchData.getText());
        setStatus(textSearchData.getStatus());
        setLanguage(textSearchData.getLanguage());
        setCustomer(textSearchData.getCustomer());
    }
}

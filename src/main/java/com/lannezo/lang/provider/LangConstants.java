package com.lannezo.lang.provider;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.admin.SupportedLocale;

import java.util.Collection;
import java.util.Locale;

/**
 * The languages and customers of an installation; given through LangContainer.
 */
public interface LangConstants {

    public Collection getSupportedLanguages();

    public Collection getExistingCustomers();

    /**
     * The supported language of the locale, or null.
     */
    public SupportedLocale getLanguage(Locale locale);

    /**
     * The supported language whose id is the LANGUAGE_ID the texts are stored under.
     */
    public SupportedLocale getLanguage(int localeId);

    public CustomerData getCustomer(String customerName);

    /**
     * The customer with this CUSTOMER_ID.
     */
    public CustomerData getCustomer(long customerId);
}

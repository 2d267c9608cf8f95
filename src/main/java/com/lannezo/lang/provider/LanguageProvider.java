package com.lannezo.lang.provider;

import com.lannezo.lang.data.admin.SearchKey;

import java.util.Collection;

/**
 * Gives the texts of the keys in a language, and holds the formatters of the installation.
 */
public interface LanguageProvider {

    /**
     * The text of the key for the locale (and customer) of the search key; the key itself when
     * there is none.
     */
    public String getText(String key, SearchKey searchKey);

    /**
     * The texts of the key in every language (LanguageData).
     */
    public Collection findTranslations(String key);

    /**
     * Converts values to the system form, the same for every locale.
     */
    public void setSystemFormatter(SystemFormatterProvider systemFormatter);

    public SystemFormatterProvider getSystemFormatter();

    /**
     * Rewrites typed values for the user's locale before they are parsed; this class only stores
     * it.
     */
    public void setPreSystemFormatter(UserLocalePreFormatterProvider preFormatter);

    public UserLocalePreFormatterProvider getPreSystemFormatter();
}

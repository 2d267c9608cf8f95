package com.lannezo.lang;

import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.provider.LangDataBaseImpl;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.Collection;

/**
 * The language administration: searching keys and texts and changing them. Changes are made in
 * the name, and new texts in the language, of the admin profile of the current thread
 * (UserProfileUtil.setAdminProfile). Works on texts kept in the database.
 */
public class LangAdmin {

    private LangAdmin() {
    }

    /**
     * The keys (LanguageData) matching the search.
     */
    public static Collection search(KeySearchData keySearchData) throws CreateException {
        return getDataBase().search(keySearchData);
    }

    /**
     * The keys with their texts in the language of the search (LanguageData).
     */
    public static Collection search(TextSearchData textSearchData) throws CreateException {
        return getDataBase().search(textSearchData);
    }

    /**
     * As search(TextSearchData), with the custom texts of the customer of the search.
     */
    public static Collection search(CustomerSearchData customerSearchData) throws CreateException {
        return getDataBase().search(customerSearchData);
    }

    public static void updateKey(long keyId, String status) throws CreateException {
        getDataBase().updateKey(keyId, status);
    }

    public static void updateText(long textId, String text, String status) throws CreateException {
        getDataBase().updateText(textId, text, status);
    }

    public static void updateCustomText(long customTextId, String text, String status) throws CreateException {
        getDataBase().updateCustomText(customTextId, text, status);
    }

    /**
     * Gives the key, created when new, the text in the language of the admin profile.
     */
    public static void create(String key, String text) throws CreateException {
        // The admin profile must be set on the current thread before create is called. Its locale
        // decides the language of the new text.
        getDataBase().create(key, text, UserProfileUtil.getAdminProfile());
    }

    /**
     * Lookup failures become CreateException, so callers handle one checked exception type.
     */
    private static LangDataBaseImpl getDataBase() throws CreateException {
        Object provider;
        try {
            provider = LangContainer.getObject(LanguageProvider.class);
        } catch (RuntimeException e) {
            throw new CreateException("No language provider", e);
        }
        // Only the database provider supports administration. Any other provider fails here,
        // before any change is made.
        if (!(provider instanceof LangDataBaseImpl)) {
            throw new CreateException("The texts are not kept in the database, they cannot be administered");
        }
        return (LangDataBaseImpl) provider;
    }
}

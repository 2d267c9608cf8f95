package com.lannezo.lang;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.provider.LangConstants;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.ioc.LangContainer;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * The texts shown to users. The key of a text is its source (English) text; the text is looked up
 * in the locale of the current user's profile through the LanguageProvider of the installation,
 * preferring the texts of the customer named by the system property "lang.customer". The key
 * itself is shown when there is no text for it. Placeholders {0}, {1}, ... are filled with the
 * arguments as by MessageFormat.
 *
 * Looking up a text never fails: whatever goes wrong, the key is shown.
 */
public class Lang {

    private static final Logger LOGGER = Logger.getLogger(Lang.class);

    public static final String CUSTOMER_PROPERTY = "lang.customer";

    private Lang() {
    }

    public static String getText(String key) {
        return getText(key, (Object[]) null);
    }

    public static String getText(String key, Object... args) {
        // A null key gives null, not the key.
        if (key == null) {
            return null;
        }
        String text = key;
        // Any RuntimeException, such as no provider or no profile, falls back to the key. It is
        // logged at debug level only.
        try {
            LanguageProvider provider = (LanguageProvider) LangContainer.getObject(LanguageProvider.class);
            SearchKey searchKey = new SearchKey();
            searchKey.setLocale(UserProfileUtil.getProfile().getLocale());
            searchKey.setCustomerId(getCustomerId());
            String found = provider.getText(key, searchKey);
            if (found != null) {
                text = found;
            }
        } catch (RuntimeException e) {
            LOGGER.debug("No text for '" + key + "': " + e);
        }
        // Without arguments the text is not passed through MessageFormat, so quotes and braces
        // stay as they are. With arguments, getText("{0} rows", 3) gives "3 rows" when no
        // translation is found.
        if (args != null && args.length > 0) {
            try {
                return MessageFormat.format(text, args);
            } catch (IllegalArgumentException e) {
                LOGGER.debug("Text '" + text + "' could not be formatted: " + e);
            }
        }
        return text;
    }

    private static Long getCustomerId() {
        String customerName = System.getProperty(CUSTOMER_PROPERTY);
        // With no customer name, or no LangConstants, the search has no customer. An unknown name
        // also yields null below.
        if (customerName == null || customerName.length() == 0 || !LangContainer.hasObject(LangConstants.class)) {
            return null;
        }
        CustomerData customer = ((LangConstants) LangContainer.getObject(LangConstants.class)).getCustomer(customerName);
        return customer == null ? null : Long.valueOf(customer.getId());
    }
}

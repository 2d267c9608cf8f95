/*
 * Serves translated texts as a stateless bean. Calls that take only a key, or a key with
 * arguments, go straight to the static Lang helper. The locale call asks the provider for a text
 * in that locale and escapes its newlines. The user-name call first looks up the user's locale
 * through a remote service and then goes through the locale call, so only those two calls escape
 * newlines.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.wms.core.service.internal.additional.LangUserServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.xhr.LanguageServiceInterface;
import com.norlelor.wms.core.service.xhr.LanguageServiceInterfaceRemote;
import com.lannezo.lang.Lang;
import com.lannezo.lang.LangServiceHandler;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.Collection;
import java.util.Locale;

import javax.ejb.Stateless;

/**
 * Language service impl.
 *
 */
@Stateless(name = "ejb3/LanguageService")
public class LanguageService implements LanguageServiceInterface, LanguageServiceInterfaceRemote {

    /**
     * Fetched from the language container once for each bean instance, when the instance is
     * constructed, and reused by every locale lookup.
     */
    private LanguageProvider provider
            = (LanguageProvider) LangContainer.getObject(LanguageProvider.class);

    /**
     * {@inheritDoc}
     */
    public String getText(String key) {
        return Lang.getText(key);
    }

    /**
     * {@inheritDoc}
     */
    public String getText(String key, Object... args) {
        return Lang.getText(key, args);
    }

    /**
     * {@inheritDoc}
     */
    public String getText(String key, String userName) {
        LangUserServiceRemote langUserService
                = ServiceLocator.getService(LangUserServiceRemote.class);
        // A remote service is located on every call, and the user's locale is then handed on to
        // the locale-based getText.
        Locale locale = langUserService.getUserLocale(userName);

        return getText(key, locale);
    }

    /**
     * {@inheritDoc}
     */
    public String getText(String key, Locale locale) {
        SearchKey searchKey = new SearchKey();
        searchKey.setLocale(locale);
        // Only this path escapes newlines; the Lang.getText overloads above return text as stored.
        return handleSpecialChars(provider.getText(key, searchKey));
    }

    /**
     * {@inheritDoc}
     */
    public Collection findTranslations(String key) {
        return LangServiceHandler.getInstance().findTranslations(key);
    }

    /**
     * Handling special chars. 
     * @param in String
     * @return String
     */
    private String handleSpecialChars(String in) {
        // replaceAll treats the backslashes in its replacement as escapes, so each newline becomes
        // a backslash followed by n. For example, "a" newline "b" becomes the four characters a,
        // \, n, b. A null text throws NullPointerException here.
        if (in.indexOf("\n") != -1) {
            return in.replaceAll("\n", "\\\\n");
        }
        return in;
    }

}

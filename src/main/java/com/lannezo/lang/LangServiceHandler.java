package com.lannezo.lang;

import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.Collection;

/**
 * Language lookups for services.
 */
public class LangServiceHandler {

    /**
     * Stateless, so one eager instance serves all callers.
     */
    private static final LangServiceHandler instance = new LangServiceHandler();

    private LangServiceHandler() {
    }

    public static LangServiceHandler getInstance() {
        return instance;
    }

    /**
     * The texts of the key in every language (LanguageData).
     */
    public Collection findTranslations(String key) {
        // The provider is looked up on each call. Unlike Lang, lookup failures are not caught.
        return ((LanguageProvider) LangContainer.getObject(LanguageProvider.class)).findTranslations(key);
    }
}

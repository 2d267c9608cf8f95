package com.lannezo.lang.provider.cache;

import com.lannezo.lang.provider.LangDataBaseImpl;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * All texts of the language database in memory, so looking up a text does not reach the
 * database. The texts are read when the cache is first asked for and again when it is older than
 * the reload time (the system property CACHE_RELOAD_TIME in ms, by default ten minutes) or has
 * been marked for reload. While a reload fails the texts read before are kept.
 */
public class LanguageCacheHandler {

    private static final Logger LOGGER = Logger.getLogger(LanguageCacheHandler.class);

    private static LanguageCacheHandler instance;

    /** key -> language id -> text */
    private Map<String, Map<Integer, String>> texts = new HashMap<String, Map<Integer, String>>();

    /** key -> "customer id:language id" -> text */
    private Map<String, Map<String, String>> customTexts = new HashMap<String, Map<String, String>>();

    private long loadedAt;

    private long reloadTime = 10 * 60 * 1000L;

    private LanguageCacheHandler() {
        String reload = System.getProperty("CACHE_RELOAD_TIME");
        if (reload != null && reload.length() > 0) {
            // A value that is not a number keeps the default. A value of 0 or less reloads on
            // nearly every getCache.
            try {
                reloadTime = Long.parseLong(reload);
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
    }

    /**
     * The cache, read from the database when it is not loaded or too old.
     */
    public static synchronized LanguageCacheHandler getCache() {
        if (instance == null) {
            instance = new LanguageCacheHandler();
        }
        // loadedAt starts at 0, so the first call always loads; initReload resets it to 0 for the
        // same effect.
        if (System.currentTimeMillis() - instance.loadedAt > instance.reloadTime) {
            instance.load();
        }
        return instance;
    }

    /**
     * Makes the next getCache read the texts again.
     */
    public static synchronized void initReload() {
        // Before the first getCache there is nothing to mark, and that first call loads anyway.
        if (instance != null) {
            instance.loadedAt = 0L;
        }
    }

    /**
     * The text of the key in the language, the customer's own text first when a customer is
     * given; null when there is none.
     */
    public synchronized String getText(String key, int languageId, Long customerId) {
        if (customerId != null) {
            Map<String, String> custom = customTexts.get(key);
            if (custom != null) {
                // Custom texts are keyed "customer id:language id", for example "12:3" for
                // customer 12 in language 3. This must match loadTexts.
                String text = custom.get(customerId + ":" + languageId);
                if (text != null) {
                    return text;
                }
            }
        }
        Map<Integer, String> byLanguage = texts.get(key);
        return byLanguage == null ? null : byLanguage.get(Integer.valueOf(languageId));
    }

    private void load() {
        // a failed load is not retried before the reload time has passed again
        loadedAt = System.currentTimeMillis();
        try {
            Map<String, Map<Integer, String>> newTexts = new HashMap<String, Map<Integer, String>>();
            Map<String, Map<String, String>> newCustomTexts = new HashMap<String, Map<String, String>>();
            LangDataBaseImpl.loadTexts(newTexts, newCustomTexts);
            // The maps are replaced only after a complete read, so a failed read keeps the texts
            // read before.
            texts = newTexts;
            customTexts = newCustomTexts;
            LOGGER.debug("Language cache loaded, " + texts.size() + " keys");
        } catch (Exception e) {
            LOGGER.error("The language texts could not be read", e);
        }
    }
}

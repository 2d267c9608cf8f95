package com.lannezo.lang.data.admin;

import java.io.Serializable;
import java.util.Locale;

/**
 * A language texts are kept in, with the id its texts are stored under.
 */
public class SupportedLocale implements Serializable {

    private Locale locale;

    private String name;

    /**
     * The LANGUAGE_ID of the text tables; the cache keys texts by this id.
     */
    private int id;

    public SupportedLocale(Locale locale, String name, int id) {
        this.locale = locale;
        this.name = name;
        this.id = id;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * For example, name "German" with locale de gives "German (de)".
     */
    public String toString() {
        return name + " (" + locale + ")";
    }
}

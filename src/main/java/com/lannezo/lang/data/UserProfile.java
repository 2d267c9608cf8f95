package com.lannezo.lang.data;

import java.io.Serializable;
import java.util.Locale;

/**
 * The language settings of a user.
 */
public class UserProfile implements Serializable {

    private String username;

    /**
     * May be null, and is returned as it was set.
     */
    private Locale locale;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The locale texts and values are shown in for the user; null when the user has none.
     */
    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * For example, "UserProfile{admin, de_DE}" for the user admin with locale de_DE.
     */
    public String toString() {
        return "UserProfile{" + username + ", " + locale + "}";
    }
}

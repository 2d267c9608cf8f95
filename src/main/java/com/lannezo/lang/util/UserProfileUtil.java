package com.lannezo.lang.util;

import com.lannezo.lang.data.UserProfile;

import java.util.Locale;

/**
 * The profile of the user the current thread works for, and the profile the language
 * administration is done with. A thread without a profile gets one with the default locale of
 * the system.
 */
public class UserProfileUtil {

    /**
     * A value stays with its thread until removed, so a pooled thread keeps the last profile set
     * on it until setProfile(null) is called.
     */
    private static final ThreadLocal<UserProfile> profile = new ThreadLocal<UserProfile>();

    private static final ThreadLocal<UserProfile> adminProfile = new ThreadLocal<UserProfile>();

    private UserProfileUtil() {
    }

    /**
     * The profile of the current thread; never null.
     */
    public static UserProfile getProfile() {
        UserProfile p = profile.get();
        // A profile without a locale counts as none. The default profile is built anew on each
        // call and never stored, so changes made to it are lost; only the username is carried
        // over.
        if (p == null || p.getLocale() == null) {
            UserProfile defaultProfile = new UserProfile();
            defaultProfile.setUsername(p != null ? p.getUsername() : null);
            defaultProfile.setLocale(Locale.getDefault());
            return defaultProfile;
        }
        return p;
    }

    /**
     * Sets the profile of the current thread; null removes it.
     */
    public static void setProfile(UserProfile userProfile) {
        if (userProfile == null) {
            profile.remove();
        } else {
            profile.set(userProfile);
        }
    }

    /**
     * The profile the language administration of the current thread is done with; the user's own
     * profile when none is set.
     */
    public static UserProfile getAdminProfile() {
        UserProfile p = adminProfile.get();
        // The fallback is taken at each call, so a later setProfile is seen here.
        return p != null ? p : getProfile();
    }

    public static void setAdminProfile(UserProfile userProfile) {
        if (userProfile == null) {
            adminProfile.remove();
        } else {
            adminProfile.set(userProfile);
        }
    }
}

package com.lannezo.lang.provider;

import com.lannezo.lang.data.UserProfile;

/**
 * Reads and stores the language settings of users.
 */
public interface UserProfileProvider {

    /**
     * The profile holds the locale that texts and values are shown in for this user.
     */
    public UserProfile getProfile(String userName);

    public void setProfile(UserProfile userProfile);
}

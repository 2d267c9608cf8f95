/*
 * Builds user profiles from, and saves them through, the remote language user service found by
 * ServiceLocator. getProfile looks the service up and asks it for the user's locale on every call,
 * returning a new profile with name and locale set. setProfile hands the whole profile to
 * updateCreateLocale.
 */
package com.lannezo.wms.lang;

import com.norlelor.wms.core.service.internal.additional.LangUserServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.provider.UserProfileProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WMSUserProfileProvider implements UserProfileProvider {
	
	private static Map userProfiles = new HashMap();
	
	public WMSUserProfileProvider() {
	}
	
	/**
	 * @see com.lannezo.lang.provider.UserProfileProvider#getProfile(java.lang.String)
	 */
	public UserProfile getProfile(String userName) {
        UserProfile userProfile = createProfile(userName);
		return userProfile;
	}
	
	private static UserProfile createProfile(String userName) {
        // A fresh lookup per call means no service reference is kept between requests.
        LangUserServiceRemote langUserService = ServiceLocator.getService(LangUserServiceRemote.class);
    	Locale userLocale = langUserService.getUserLocale(userName);
		
		UserProfile userProfile = new UserProfile();
		userProfile.setUsername(userName);
		userProfile.setLocale(userLocale);
		
		return userProfile;
	}
	
	/**
	 * @see com.lannezo.lang.provider.UserProfileProvider#setProfile(com.lannezo.lang.data.UserProfile)
	 */
	public void setProfile(UserProfile userProfile) {

        LangUserServiceRemote langUserService = ServiceLocator.getService(LangUserServiceRemote.class);
        langUserService.updateCreateLocale(userProfile);
	}
}

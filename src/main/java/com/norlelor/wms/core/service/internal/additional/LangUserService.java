/*
 * Local EJB contract that stores a user profile's locale and reads back a user's Locale by user
 * id.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.lannezo.lang.data.UserProfile;

import java.util.Locale;

import javax.ejb.Local;

@Local
public interface LangUserService 
{
	public void updateCreateLocale(UserProfile userProfile);
	
	public Locale getUserLocale(String userid);
}

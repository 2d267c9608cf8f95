/*
 * Remote view with the same two methods as LangUserService; remote calls pass UserProfile and
 * Locale by value.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.lannezo.lang.data.UserProfile;

import java.util.Locale;

import javax.ejb.Remote;

@Remote
public interface LangUserServiceRemote 
{
	public void updateCreateLocale(UserProfile userProfile);
	
	public Locale getUserLocale(String userid);
}

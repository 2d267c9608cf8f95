/*
 * Local EJB contract for storing and reading a user's preferred locale, keyed by username.
 */
package com.norlelor.wms.core.service.internal.dao.user;

import com.lannezo.lang.data.UserProfile;

import java.util.Locale;

import javax.ejb.Local;

@Local

public interface LangUsersDAO {
	void updateCreateLocale(UserProfile profile);
	Locale getLocale(String userName);

}

/*
 * Reads and stores per-user language settings: it creates or updates a user profile's locale and
 * looks up a user's locale by user name, each with a single call to LangUsersDAO.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.service.internal.additional.LangUserService;
import com.norlelor.wms.core.service.internal.additional.LangUserServiceRemote;
import com.norlelor.wms.core.service.internal.dao.user.LangUsersDAO;
import com.lannezo.lang.data.UserProfile;

import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/LangUserServiceRemote")
public class LangUserServiceImpl implements LangUserService, LangUserServiceRemote {

	@EJB
	private LangUsersDAO langUsersDAO;
	
	@Override
	public void updateCreateLocale(UserProfile userProfile) {
		langUsersDAO.updateCreateLocale(userProfile);
	}

    @Override
    public Locale getUserLocale(String userName) {
        return langUsersDAO.getLocale(userName);
    }

}

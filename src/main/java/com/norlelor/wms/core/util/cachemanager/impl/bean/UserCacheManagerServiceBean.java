/*
 * Stateless bean that answers the three user lookup calls by forwarding each to a remote user
 * service, not to a DAO, and returning its list unchanged.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.lannezo.util.ListBoxBeanData;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless( name = "ejb3/UserCacheManagerService" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class UserCacheManagerServiceBean implements UserCacheManagerService
{
	/**
	 * Injected by the container; its type is the user service remote interface, and each method
	 * calls the method of the same name on it.
	 */
	@EJB
	private AcsUserServiceRemote acsGroupService;

	@Override
	public List<ListBoxBeanData> getStartPageList() {
		return acsGroupService.getStartPageList();
	}

	@Override
	public List<ListBoxBeanData> getStartTabList() {
		return acsGroupService.getStartTabList();
	}

	@Override
	public List<ListBoxBeanData> getPreferedContactList() {
		return acsGroupService.getPreferedContactList();
	}
}

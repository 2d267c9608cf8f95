/*
 * Remote EJB contract for three user lookup lists: start pages, start tabs and preferred contact
 * options.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.lannezo.util.ListBoxBeanData;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface UserCacheManagerService 
{
	List<ListBoxBeanData> getStartPageList();

	List<ListBoxBeanData> getStartTabList();
	
	List<ListBoxBeanData> getPreferedContactList();
}

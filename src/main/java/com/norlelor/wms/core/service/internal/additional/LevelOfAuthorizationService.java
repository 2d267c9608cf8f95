/*
 * Local EJB contract for authorization level items: find by example or by int id, list all, and
 * list installer authorization levels as ListBoxBeanData entries.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.LevelOfAuthorizationItem;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface LevelOfAuthorizationService {

	public LevelOfAuthorizationItem find( LevelOfAuthorizationItem item );

	public Collection<LevelOfAuthorizationItem> findAll();

	/**
	 * Takes a primitive int, so a null id cannot be passed here.
	 */
	public LevelOfAuthorizationItem find( int ItemId );

	public Collection<ListBoxBeanData> getInstallerAuthorizationLevelList();

}

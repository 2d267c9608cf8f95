/*
 * Remote EJB contract for two lookup lists, meter reading types and consumption patterns, each a
 * collection of list-box entries.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.Remote;

@Remote
public interface MeterCacheManagerService 
{
	public Collection<ListBoxBeanData> getMeterReadingTypeList();
	
	public Collection<ListBoxBeanData> getConsumptionPatternList();
}

/*
 * Tracks when a cached value list is due for reload and turns list-box entries into id-to-name
 * maps. Each instance keeps its own deadline, which is the current time plus a shared interval,
 * and sets it at construction and again in resetReloadInterval. reload() only checks whether that
 * deadline has passed.
 */
package com.norlelor.wms.core.util.cachemanager.impl;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ManagerBase 
{
	/**
	 * Milliseconds, since it is added to currentTimeMillis, so with the default a new instance
	 * reports reload() true once just over a minute has passed.
	 */
	private static final int RELOAD_INTERVAL = 60000;
	private static int reloadInterval = RELOAD_INTERVAL;
	
	private long nextReload = 0;
	
	public ManagerBase()
	{
		nextReload = System.currentTimeMillis() + reloadInterval;
	}
	
	public boolean reload()
	{
		return System.currentTimeMillis() > nextReload;
	}

	public void resetReloadInterval()
	{
		nextReload = System.currentTimeMillis() + reloadInterval;
	}
	
	public static void setReloadInterval( int reloadInterval )
	{
		// Static, so it changes the interval for every instance, but only deadlines set after this
		// call use the new value.
		ManagerBase.reloadInterval = reloadInterval;
	}
	
	protected Map<String,String> getMapValues( Collection<ListBoxBeanData> values )
	{
		Map<String,String> hash = new ConcurrentHashMap<String,String>( values.size() );
		
		for( ListBoxBeanData boxBeanData : values )
		{
			hash.put( boxBeanData.getId(), boxBeanData.getName() );
		}
		
		return hash;
	}

	public Map<String,String> getValues( Collection<ListBoxBeanData> values )
	{
		return getMapValues( values );
	}
}

package com.lannezo.wms.administration.handlinggroup.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

/**
 * Fields start as empty strings, so getters return "" rather than null until set.
 */
public class HandlingGroupData
	extends KSSSerializer 
	implements Serializable, NamedCacheItem
{

	private String handlingGroupId = "";
	
	private String name = "";
	
	public HandlingGroupData()
	{
		super();
	}
	
	/**
	 * The cache key is the handling group id, so two items with the same id share one cache entry;
	 * a new item has key "".
	 */
	public String getCacheId() 
	{
		return this.getHandlingGroupId();
	}

	/**
	 * @return Returns the handlingGroupId.
	 */
	public String getHandlingGroupId()
	{
		return handlingGroupId;
	}
	/**
	 * @param handlingGroupId The handlingGroupId to set.
	 */
	public void setHandlingGroupId(String handlingGroupId)
	{
		this.handlingGroupId = handlingGroupId;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

}

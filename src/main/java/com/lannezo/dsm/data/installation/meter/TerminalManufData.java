/*
 * Serializable holder of four string fields for a terminal manufacturer entry, usable as a
 * NamedCacheItem: getCacheId exposes manufId as the cache key and getName exposes typeName as the
 * display name.
 */
package com.lannezo.dsm.data.installation.meter;

import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

public class TerminalManufData  implements Serializable,NamedCacheItem
{

	/**
	 * All fields start null, so getName and getCacheId return null until the setters have run.
	 */
	protected String manufId;
    protected String manufCode;
    protected String typeName;
    protected String manufName;

    public TerminalManufData()
    {
    }

    /**
     * Returns typeName, not manufName, so the cache names entries by type.
     */
    public String getName()
    {
		return typeName;
	}
    
    /**
     * Reads the same field as getManufId, so setManufId also changes the cache key.
     */
    public String getCacheId()
    {
    	return manufId;
    }

    public String getManufId()
    {
        return manufId;
    }

    public void setManufId(String manufId)
    {
        this.manufId = manufId;
    }

    public String getManufCode()
    {
        return manufCode;
    }

    public void setManufCode(String manufCode)
    {
        this.manufCode = manufCode;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public String getManufName()
    {
        return manufName;
    }

    public void setManufName(String manufName)
    {
        this.manufName = manufName;
    }
}

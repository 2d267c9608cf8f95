package com.lannezo.wms.administration.productpricelist.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

/**
 * Cacheable entry keyed by fuseClassID and named by fuseClassName.
 */
public class FuseClassCodeData extends KSSSerializer implements NamedCacheItem, Serializable {
    
    /**
     * Fields start as empty strings rather than null, so callers can compare them with equals
     * without a null check.
     */
    private String fuseClassID = "";
    private String fuseClassCode = "";
    private String fuseClassName = "";

    
    
    /**
     * Used as the display name of the cache entry.
     */
    public String getName() {
    	return this.fuseClassName;
    }


    /**
     * Cache key; two entries with the same ID share one cache slot.
     */
    public String getCacheId() {
    	return fuseClassID;
    }
    /**
	 * @return the fuseClassID
	 */
	public String getFuseClassID() {
		return fuseClassID;
	}


	/**
	 * @param fuseClassID the fuseClassID to set
	 */
	public void setFuseClassID(String fuseClassID) {
		this.fuseClassID = fuseClassID;
	}


	/**
	 * @return the fuseClassCode
	 */
	public String getFuseClassCode() {
		return fuseClassCode;
	}


	/**
	 * @param fuseClassCode the fuseClassCode to set
	 */
	public void setFuseClassCode(String fuseClassCode) {
		this.fuseClassCode = fuseClassCode;
	}


	/**
	 * @return the fuseClassName
	 */
	public String getFuseClassName() {
		return fuseClassName;
	}


	/**
	 * @param fuseClassName the fuseClassName to set
	 */
	public void setFuseClassName(String fuseClassName) {
		this.fuseClassName = fuseClassName;
	}


	
}

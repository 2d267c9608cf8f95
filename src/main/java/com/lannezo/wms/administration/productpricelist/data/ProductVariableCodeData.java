/*
 * Holds one product variable code as an ID, a code and a description, with get and set methods. As
 * a NamedCacheItem it gives the ID as its cache key and the description as its display name.
 */
package com.lannezo.wms.administration.productpricelist.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

public class ProductVariableCodeData extends KSSSerializer implements NamedCacheItem, Serializable {
    
    /**
     * All three fields start as empty strings rather than null, so each getter returns "" until
     * its setter is called.
     */
    private String productVariableID = "";
    private String productVariableCode = "";
    private String productVariableDesc = "";

    /**
     * The description, not the code, is returned as the item's name.
     */
    public String getName() {
    	return this.productVariableDesc;
    }


    /**
     * The ID, not the code or description, serves as the cache key.
     */
    public String getCacheId() {
    	return productVariableID;
    }

    
	/**
	 * @return the productVariableID
	 */
	public String getProductVariableID() {
		return productVariableID;
	}


	/**
	 * @param productVariableID the productVariableID to set
	 */
	public void setProductVariableID(String productVariableID) {
		this.productVariableID = productVariableID;
	}


	/**
	 * @return the productVariableCode
	 */
	public String getProductVariableCode() {
		return productVariableCode;
	}


	/**
	 * @param productVariableCode the productVariableCode to set
	 */
	public void setProductVariableCode(String productVariableCode) {
		this.productVariableCode = productVariableCode;
	}


	/**
	 * @return the productVariableDesc
	 */
	public String getProductVariableDesc() {
		return productVariableDesc;
	}


	/**
	 * @param productVariableDesc the productVariableDesc to set
	 */
	public void setProductVariableDesc(String productVariableDesc) {
		this.productVariableDesc = productVariableDesc;
	}
}

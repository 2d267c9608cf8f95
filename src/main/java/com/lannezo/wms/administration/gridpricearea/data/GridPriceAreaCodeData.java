/*
 * Carries one grid price area's id, code and name as strings initialised to empty. It also serves
 * as a NamedCacheItem whose cache key is the id and whose display name is the name.
 */
package com.lannezo.wms.administration.gridpricearea.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

public class GridPriceAreaCodeData extends KSSSerializer implements NamedCacheItem,Serializable{

	private String gridPriceAreaID = "";
	private String gridPriceAreaCode = "";
	private String gridPriceAreaName = "";
	
	
	public String getName() {
		return gridPriceAreaName;
	}
	
	/**
	 * The cache key and getGridPriceAreaID read the same field, so changing the id after caching
	 * changes the key the bean reports.
	 */
	public String getCacheId() {
		return gridPriceAreaID;
	}
	
	
	public  GridPriceAreaCodeData () {}
	
	public String getGridPriceAreaID() {
		return gridPriceAreaID;
	}
	public void setGridPriceAreaID(String gridPriceAreaID) {
		this.gridPriceAreaID = gridPriceAreaID;
	}
	public String getGridPriceAreaCode() {
		return gridPriceAreaCode;
	}
	public void setGridPriceAreaCode(String gridPriceAreaCode) {
		this.gridPriceAreaCode = gridPriceAreaCode;
	}
	public String getGridPriceAreaName() {
		return gridPriceAreaName;
	}
	public void setGridPriceAreaName(String gridPriceAreaName) {
		this.gridPriceAreaName = gridPriceAreaName;
	}
}

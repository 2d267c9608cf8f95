package com.lannezo.wms.administration.producttimedivision.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

/**
 * Light cache entry for a time division, keyed by id and looked up by name through NamedCacheItem.
 */
public class TimeDivisionCodeData extends KSSSerializer implements NamedCacheItem, Serializable {

	private String ptdTimeDivisionId = "";

	private String ptdTimeDivisionCode = "";

	private String ptdTimeDivisionName = "";


	/**
	 * Returns the ptdTimeDivisionId.
	 * 
	 * @return String
	 */
	public String getPtdTimeDivisionId() {

		return ptdTimeDivisionId;

	}

	/**
	 * Sets the ptdTimeDivisionId.
	 * 
	 * @param ptdTimeDivisionId
	 *            The ptdTimeDivisionId to set
	 */
	public void setPtdTimeDivisionId(String ptdTimeDivisionId) {

		this.ptdTimeDivisionId = ptdTimeDivisionId;

	}

	/**
	 * Returns the ptdTimeDivisionCode.
	 * 
	 * @return String
	 */
	public String getPtdTimeDivisionCode() {

		return ptdTimeDivisionCode;

	}

	/**
	 * Sets the ptdTimeDivisionCode.
	 * 
	 * @param ptdTimeDivisionCode
	 *            The ptdTimeDivisionCode to set
	 */
	public void setPtdTimeDivisionCode(String ptdTimeDivisionCode) {

		this.ptdTimeDivisionCode = ptdTimeDivisionCode;

	}

	/**
	 * @return Returns the ptdTimeDivisionName.
	 */
	public String getPtdTimeDivisionName() {

		return ptdTimeDivisionName;

	}

	/**
	 * @param ptdTimeDivisionName
	 *            The ptdTimeDivisionName to set.
	 */
	public void setPtdTimeDivisionName(String ptdTimeDivisionName) {

		this.ptdTimeDivisionName = ptdTimeDivisionName;

	}

	/**
	 * Used by cache to return the time division name.
	 * 
	 */
	public String getName() {

		return ptdTimeDivisionName;

	}

	/**
	 * @return Returns the time division id
	 */
	public String getCacheId() {

		return ptdTimeDivisionId;

	}

}

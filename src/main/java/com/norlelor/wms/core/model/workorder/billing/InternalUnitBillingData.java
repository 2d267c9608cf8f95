/*
 * Holds the billing totals for one internal unit, with a map of municipality billing entries keyed
 * by a string. Nothing in this class sums the map entries into totalPrice, so callers set both and
 * keep them consistent.
 */
package com.norlelor.wms.core.model.workorder.billing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class InternalUnitBillingData implements Serializable {
	private String internalUnitId;
	private String internalUnitName;

	/**
	 * Starts as an empty map, and the getter returns this same map, so callers add entries through
	 * it. It is null only if setMunicipalityBillings is passed null.
	 */
	private Map<String, MunicipalityBillingData> municipalityBillings = new HashMap<String, MunicipalityBillingData>();
	/**
	 * Starts at zero rather than null, so callers can add to it without a null check.
	 */
	private Double totalPrice = 0d;

	public String getInternalUnitId() {
		return internalUnitId;
	}

	public void setInternalUnitId(String internalUnitId) {
		this.internalUnitId = internalUnitId;
	}

	public String getInternalUnitName() {
		return internalUnitName;
	}

	public void setInternalUnitName(String internalUnitName) {
		this.internalUnitName = internalUnitName;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Map<String, MunicipalityBillingData> getMunicipalityBillings() {
		return municipalityBillings;
	}

	public void setMunicipalityBillings(
			Map<String, MunicipalityBillingData> municipalityBillings) {
		this.municipalityBillings = municipalityBillings;
	}
}

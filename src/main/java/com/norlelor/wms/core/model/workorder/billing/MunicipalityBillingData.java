/*
 * Groups work order billing entries under one municipality string, with a totalPrice that starts
 * at zero. The class does not sum the entries, so callers keep totalPrice in step with the
 * collection.
 */
package com.norlelor.wms.core.model.workorder.billing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MunicipalityBillingData implements Serializable {

	private Double totalPrice = 0d;
	private String municipality;

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Collection<WorkOrderBillingData> getWorkOrderBillingData() {
		return workOrderBillingData;
	}

	public void setWorkOrderBillingData(
			Collection<WorkOrderBillingData> workOrderBillingData) {
		this.workOrderBillingData = workOrderBillingData;
	}

	/**
	 * Declared after its accessors but still set to an empty list at construction. The getter
	 * hands out this same collection, so callers can append to it.
	 */
	private Collection<WorkOrderBillingData> workOrderBillingData = new ArrayList<WorkOrderBillingData>();

	public String getMunicipality() {
		return municipality;
	}

	public void setMunicipality(String municipality) {
		this.municipality = municipality;
	}
}

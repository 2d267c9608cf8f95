/*
 * Declares the local EJB contract for storing and reading annual consumption records, keyed by
 * installation id and network.
 */
package com.norlelor.wms.core.service.internal.dao.additional.meter;

import com.norlelor.wms.core.model.meter.AnnualConsumptionData;

import javax.ejb.Local;

@Local
public interface AnnualConsumptionDAO {
	public void create(AnnualConsumptionData item);

	public void update(AnnualConsumptionData item);

	public AnnualConsumptionData find(Long installationId, String network);
}

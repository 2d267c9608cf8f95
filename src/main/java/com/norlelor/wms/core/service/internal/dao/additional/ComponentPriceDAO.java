/*
 * Declares local EJB persistence for component prices, adding a lookup of the price valid at a
 * given time for a price type, company and service area.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Date;

import javax.ejb.Local;

/**
 * ComponentPriceDAO
 *
 * Interface providing access to Component Price table.
 */
@Local
public interface ComponentPriceDAO extends PersistenceService<ComponentPrice> {

	public ComponentPrice findValidPrice(Long priceTypeId, Date currentTime, Long companyId, Long serviceAreaId);
}

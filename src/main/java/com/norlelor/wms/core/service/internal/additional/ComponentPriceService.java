/*
 * Local EJB contract extending PersistenceService for ComponentPrice with a lookup of the price
 * valid for a case type, date, customer type and component id.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Date;

import javax.ejb.Local;

@Local
public interface ComponentPriceService extends PersistenceService<ComponentPrice>{
	public ComponentPrice findValidPrice(Long caseType, Date otDate,
			Long customerType, Long componentId);
	
	
}

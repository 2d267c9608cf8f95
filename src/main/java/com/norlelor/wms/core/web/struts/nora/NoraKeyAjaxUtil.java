/*
 * Exposes a DWR-callable lookup that turns a production key type id into its available key count
 * by fetching the entity through the locally located ProductionKeyTypeService.
 */
package com.norlelor.wms.core.web.struts.nora;

import com.norlelor.wms.core.model.additional.nora.ProductionKeyType;
import com.norlelor.wms.core.service.internal.additional.ProductionKeyTypeService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.wms.util.web.DWRAjaxUtil;

/**
 * Run DWR from this class.
 */
public class NoraKeyAjaxUtil extends DWRAjaxUtil
{
	public Integer returnActualKeyCount(String productionKeyId)
	{
		ProductionKeyTypeService productionKeyTypeService = ServiceLocator.getLocalService(ProductionKeyTypeService.class);
		// The id must parse as a long. For example, "42" becomes 42L, while a non-numeric or null
		// id makes Long.valueOf throw NumberFormatException before any lookup happens.
		ProductionKeyType productionKeyType = productionKeyTypeService.findById(Long.valueOf(productionKeyId));
		return productionKeyType.getAvailableKeyCount();
	}
}

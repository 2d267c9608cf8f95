/*
 * Remote persistence contract for ComponentPrice, adding one lookup for the price that is valid
 * for a component on a date, narrowed by category and contract type ids.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Date;

import javax.ejb.Remote;

@Remote
public interface ComponentPriceServiceRemote extends PersistenceService<ComponentPrice> {

    ComponentPrice findValidPrice(Long componentId, Date date, Long categoryId, Long contractTypeId);
}

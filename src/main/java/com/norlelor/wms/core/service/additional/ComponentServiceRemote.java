/*
 * Remote persistence contract for Component, adding linking and unlinking of workorder groups by
 * id, listing of valid components with or without filters, and two ways to ask for the price valid
 * for a component. None of its methods declares checked exceptions.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;
import java.util.Date;

import javax.ejb.Remote;

@Remote
public interface ComponentServiceRemote extends PersistenceService<Component> {
    void removeWorkorderGroupFromComponent(Component item, Long workorderGroupId);

    void saveWorkorderGroupToComponent(Component item, Long workorderGroupId);

    Collection<Component> findAllValid();

    /**
     * Filters the valid components by delivery site, order, contract type and date; the
     * no-argument overload above applies none of these.
     */
    Collection<Component> findAllValid(Long deliverySiteId, Long orderId, Long contractTypeId, Date date);

    ComponentPrice getValidPriceForComponent(Long componentId, Long deliverySiteId, Long categoryId, Date date);

    /**
     * Same lookup as the overload above, but it takes the Component object instead of its id.
     */
    ComponentPrice getValidPriceForComponent(Component component, Long deliverySiteId, Long categoryId, Date date);

    Collection<Component> findValidForDate(Component component, Date date);

}

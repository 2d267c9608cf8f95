/*
 * Local EJB contract extending PersistenceService for Component. It links and unlinks a component
 * and a work order group by id, and lists valid components with or without group, type, customer
 * type and date filters. It also resolves the prices valid for a component on a date.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface ComponentService extends PersistenceService<Component>{

	public void removeWorkorderGroupFromComponent( final Component comp, final Long id );

	public void saveWorkorderGroupToComponent( final Component comp, final Long id );

	public Collection<Component> findAllValid();

	public Collection<Component> findAllValid( final Long groupId, final Long typeId, final Long customerTypeId, final Date date );

	/**
	 * One overload names the component by id and the other takes the Component object, with the
	 * remaining arguments in a different position.
	 */
	public ComponentPrice getValidPriceForComponent( final Long typeId, final Long groupId, final Long componentId, final Date date );

	public ComponentPrice getValidPriceForComponent( Component comp, Long typeId, Long groupId, Date date );

	/**
	 * Returns a collection of components, while getValidPricesForDate returns a list of prices for
	 * the same component and date.
	 */
	public Collection<Component> findValidForDate( final Component comp, final Date date );

	/**
	 * The prices of the component that are valid on the date.
	 */
	public List<ComponentPrice> getValidPricesForDate( final Component comp, final Date date );




}

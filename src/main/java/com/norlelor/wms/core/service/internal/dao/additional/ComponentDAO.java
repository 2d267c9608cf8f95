/*
 * Declares local EJB persistence for components, adding calls that link or unlink a workorder
 * group, given by id, on a component.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

/**
 * ComponentDAO
 */

@Local
public interface ComponentDAO extends PersistenceService<Component> {

	void removeWorkorderGroupFromComponent(Component component, Long workorderGroupId);

	void saveWorkorderGroupToComponent(Component component, Long workorderGroupId);

}

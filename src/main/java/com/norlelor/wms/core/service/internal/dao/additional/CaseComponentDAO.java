package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

/**
 * CaseComponentDAO
 */

@Local
public interface CaseComponentDAO extends PersistenceService<CaseComponent> {
}

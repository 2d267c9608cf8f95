/*
 * Local DAO for ErrandOverviewDataHolder that adds nothing to the inherited PersistenceService
 * operations.
 */
package com.norlelor.wms.core.service.xhr;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.service.xhr.data.ErrandOverviewDataHolder;

import javax.ejb.Local;

@Local
public interface ErrandOverviewDAO extends PersistenceService<ErrandOverviewDataHolder> { }

/*
 * Local EJB view that binds the generic persistence service contract to InstallationTypeData,
 * adding no methods of its own.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean.dao;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.lannezo.dsm.data.installation.InstallationTypeData;

import javax.ejb.Local;

@Local
public interface InstallationTypeDataDAO extends PersistenceService<InstallationTypeData> {
}

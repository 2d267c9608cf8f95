/*
 * Loads cache contents by fetching the case event DAO from the shared container, setting the
 * caller's user and application on it, and returning the result of its findAllwoCaseTypes query.
 */
package com.lannezo.wms.performer.rulehandling.workorder.cache;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.operation.CaseEventOperationDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class CaseTypeTimestampMappingCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

	@Override
	public Collection reloadInContainer(Connection conn, String user,
			String application) throws ApplicationException {
		CaseEventOperationDAO dao  = SimpleContainer.getObject(CaseEventOperationDAO.class);
		
		// User and application are set before the lookup so they are in place when
		// findAllwoCaseTypes runs.
		dao.setUser(user);
		dao.setApplication(application);
		
		return dao.findAllwoCaseTypes();
	}
}

/*
 * Supplies the cache with case performer timestamp records: each reloadInContainer call builds a
 * new Oracle DAO and returns what it finds for a freshly constructed CasePerformerTimestampData
 * filter, on the caller's connection.
 */
package com.lannezo.wms.integration.performer.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.caseperformertimestamp.OracleCasePerformerTimestampDAO;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;

import java.sql.Connection;
import java.util.Collection;

public class CasePerformerTimestampCacheLoader extends WMSCacheLoader {

	
	
	/**
	 * @see com.lannezo.wms.cache.ejb.service.WMSCacheLoader#reloadInContainer(java.sql.Connection, java.lang.String, java.lang.String)
	 */
	@Override
	public Collection reloadInContainer(Connection conn, String instance, String projectId) throws ApplicationException {
		OracleCasePerformerTimestampDAO dao = new OracleCasePerformerTimestampDAO();
		// The clause string goes to the DAO as is, so the cached collection keeps sort_order
		// order.
		return dao.findCasePerformerTimestampsByData(new CasePerformerTimestampData(), "order by sort_order", conn );
	}

}

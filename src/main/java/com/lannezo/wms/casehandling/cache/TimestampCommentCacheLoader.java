/*
 * Loads the cache's timestamp comments by running
 * OracleTimestampCommentDAO.findTimestampCommentsByData over the connection the container
 * supplies, and returns that collection as it comes back.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.dao.management.OracleTimestampCommentDAO;
import se.melritix.kss.ejb.service.management.TimestampCommentData;

public class TimestampCommentCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable{

	@Override
	public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
		// The filter is left as constructed and no criteria are set on it, so the DAO alone
		// decides which comments match.
		TimestampCommentData filter = new TimestampCommentData();
		OracleTimestampCommentDAO dao = new OracleTimestampCommentDAO();
		// The caller's application and user are handed to the DAO before the query runs.
		dao.setApplication(application);
		dao.setUser(user);
		return dao.findTimestampCommentsByData(filter, conn);
	}
	
}

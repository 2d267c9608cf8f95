/*
 * Supplies the cache with the milestone area list, reading it from the database through a new DAO
 * tagged with the calling user and application on every reload.
 */
package com.lannezo.wms.amm.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class MilestoneAreaCacheLoader extends WMSCacheLoader implements
		CacheLoader, Serializable {

	public MilestoneAreaCacheLoader() {
		super();
	}

	public long getReloadInterval() throws ApplicationException {
		return 120000; // 2 min
	}
	
	/**
	 * The caller's connection is passed straight to the DAO, and no DAO is kept between reloads.
	 */
	public Collection reloadInContainer(Connection con, String usr, String app)
			throws ApplicationException {
		OracleCaseAmmInfoDAO dao = new OracleCaseAmmInfoDAO();
		dao.setApplication(app);
		dao.setUser(usr);		
		return dao.getMilestoneAreaList(con);
	}	
}

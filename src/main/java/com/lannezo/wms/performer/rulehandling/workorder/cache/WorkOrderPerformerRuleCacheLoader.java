/*
 * Reloads the work order performer rule cache by running the rule DAO's filtered search on the
 * given connection with a newly built filter. The rows come back as WoPerformerRuleData objects.
 */
package com.lannezo.wms.performer.rulehandling.workorder.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.performer.rulehandling.workorder.dao.OracleWoPerformerRuleDAO;
import com.lannezo.wms.performer.rulehandling.workorder.data.WoPerformerRuleData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class WorkOrderPerformerRuleCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

	@Override
	public Collection reloadInContainer(Connection conn, String user,
			String application) throws ApplicationException {

		OracleWoPerformerRuleDAO dao  = new OracleWoPerformerRuleDAO();
		
		dao.setUser(user);
		dao.setApplication(application);
		
		// With a fresh filter, a numeric criterion is added only if its default value is non-blank
		// and parses as an integer.
		WoPerformerRuleData filter = new WoPerformerRuleData();
		return dao.findWoPerformerRulesByData(filter, conn);
	}

}

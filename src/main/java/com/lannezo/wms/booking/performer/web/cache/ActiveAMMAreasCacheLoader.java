/*
 * Cache loader that builds a plan-rollout DAO on each reload and returns its active AMM areas read
 * over the supplied connection; user and application are not used. MRPCallcenterUtil reads it
 * through Cache by class.
 */
package com.lannezo.wms.booking.performer.web.cache;

import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.dsm.dao.planrollout.PlanRollOutDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.sql.Connection;
import java.util.Collection;

public class ActiveAMMAreasCacheLoader extends WMSCacheLoader {

	public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {

		PlanRollOutDAO dao = new OraclePlanRollOutDAO();

		return dao.getActiveAmmAreas(conn);

	}
	
}

/*
 * Builds the set of AMM services an installation may use. Rows from the DSM available-service
 * table for the installation go into both a list and a map keyed by service id. Every general
 * service from the service library cache is then added to the map only.
 * CheckServiceEligibilityCommand looks ammServiceId up in this map.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.dsm.cache.AmmServiceLibraryCacheLoader;
import com.lannezo.dsm.dao.ammservice.AmmAvailableServiceDAO;
import com.lannezo.dsm.dao.ammservice.OracleAmmAvailableServiceDAO;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.dsm.data.ammservice.AmmServiceLibraryData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.command.DSMConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.util.KSSUtil;

public class GetAvailableAmmServicesForInstallationCommand extends DSMConnectionCommandBase implements Serializable {

	protected String installationId;
	protected Collection availableServices = new ArrayList();
	/**
	 * Holds the DAO rows plus the general services; availableServices holds the DAO rows alone.
	 */
	protected Map availableServicesMap = new HashMap();	

	@Override
	protected void validateBeforeExecute() throws ApplicationException {
		if (KSSUtil.isEmpty(this.installationId)) {
			throw new ParameterException("Anl\u00e4ggningsID \u00e4r obligatoriskt");
		}		
	}

	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		AmmAvailableServiceDAO dao = new OracleAmmAvailableServiceDAO();
		dao.setApplication("WMS");
		dao.setUser(_getUser());

		AmmAvailableServiceData filter = new AmmAvailableServiceData();
		filter.setInstallationId(installationId);
		this.availableServices = dao.findAmmAvailableServicesByData(filter, conn);
		Iterator ite = this.availableServices.iterator();
		while (ite.hasNext()) {
			AmmAvailableServiceData data = (AmmAvailableServiceData)ite.next();
			// If the rows hold the same service id twice, the last one read stays in the map.
			this.availableServicesMap.put(data.getAmmServiceId(), data);			
		}
		
		// General services are available for every installation
		Collection services = Cache.getInstance().getCacheList(AmmServiceLibraryCacheLoader.class);
		ite = services.iterator();
		while (ite.hasNext()) {
			AmmServiceLibraryData data = (AmmServiceLibraryData)ite.next();
			// Only library entries whose general service value equals "1" are added; null values
			// are skipped because equals is called on the literal.
			if ("1".equals(data.getGeneralService())) {
				AmmAvailableServiceData available = new AmmAvailableServiceData();
				available.setAmmServiceId(data.getAmmServiceId());
				available.setInstallationId(this.installationId);
				// A general service already present from the DAO is replaced by this bare entry
				// holding just the id and installation. For example, rows A and B plus general
				// services A and C give map keys A, B and C and a list of A and B.
				availableServicesMap.put(data.getAmmServiceId(), available);
			}
		}
		
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public Collection getAvailableServices() {
		return availableServices;
	}
	
	public Map getAvailableServicesMap() {
		return availableServicesMap;
	}

}

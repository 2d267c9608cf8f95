/*
 * Supplies DSMCacheLoader with AMM service library data, read through an Oracle DAO on the
 * caller's connection after the given user and application are set on the DAO.
 */
package com.lannezo.dsm.cache;

import com.lannezo.dsm.dao.ammservice.AmmServiceLibraryDAO;
import com.lannezo.dsm.dao.ammservice.OracleAmmServiceLibraryDAO;
import com.lannezo.dsm.data.ammservice.AmmServiceLibraryData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.cache.ejb.service.DSMCacheLoader;

import java.sql.Connection;
import java.util.Collection;

public class AmmServiceLibraryCacheLoader extends DSMCacheLoader{

	@Override
	public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        AmmServiceLibraryDAO dao = new OracleAmmServiceLibraryDAO();
        dao.setApplication(application);
        dao.setUser(user);
        
        // The search data is a freshly built AmmServiceLibraryData with no fields set.
        return dao.findAmmServiceLibrarysByData(new AmmServiceLibraryData(), conn);
	}
}

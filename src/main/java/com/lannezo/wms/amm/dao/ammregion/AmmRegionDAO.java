/*
 * Declares the persistence operations for region records: create, update, lookup by key, search by
 * example, delete, and the listing getMilestoneRegion. Each runs on a java.sql.Connection that the
 * caller supplies. OracleAmmRegionDAO implements it against an Oracle table. Failures reach
 * callers as DAOException, LogicException, ParameterException or DataNotFoundException, as each
 * signature declares.
 */
package com.lannezo.wms.amm.dao.ammregion;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;

import java.sql.Connection;
import java.util.List;

public interface AmmRegionDAO {
	
	public AmmRegionData createAmmRegion(AmmRegionData ammRegionData, Connection conn) throws DAOException, LogicException;
	public AmmRegionData updateAmmRegion(AmmRegionData ammRegionData, Connection conn) throws DAOException, LogicException;
	public AmmRegionData findAmmRegionByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	public List findAmmRegionsByData(AmmRegionData regionData, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	public void removeAmmRegion(AmmRegionData ammRegionData, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	public List getMilestoneRegion(Connection conn) throws ParameterException, DAOException, DataNotFoundException;

}

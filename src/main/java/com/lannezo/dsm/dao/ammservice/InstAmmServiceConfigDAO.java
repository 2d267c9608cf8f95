/*
 * Declares the persistence contract for AMM service configuration per installation. Create,
 * update, search by example and remove each take a data object and a JDBC connection that the
 * caller supplies, and create and update return a data object.
 */
package com.lannezo.dsm.dao.ammservice;

import com.lannezo.dsm.dao.DsmDAO;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

/**
 * DAO Interface for InstAmmServiceConfigData objects
 */
public interface InstAmmServiceConfigDAO extends DsmDAO
{
   public InstAmmServiceConfigData createInstAmmServiceConfig(InstAmmServiceConfigData data, Connection conn)
   throws DAOException, LogicException;

   public InstAmmServiceConfigData updateInstAmmServiceConfig(InstAmmServiceConfigData data, Connection conn)
   throws DAOException, LogicException;

   public List findInstAmmServiceConfigsByData(InstAmmServiceConfigData data,Connection conn)
              throws ParameterException, DAOException, DataNotFoundException;
   
   public void removeInstAmmServiceConfig(InstAmmServiceConfigData data, Connection conn)
   throws ParameterException, DAOException, DataNotFoundException;
   
   /**
    * Looks up by a plain installation id string rather than by a data object, and returns a raw
    * List whose element type this signature does not fix.
    */
   public List findActiveAmmServicesOnInstallation(String installationId, Connection conn)
   throws ParameterException, DAOException, DataNotFoundException;

}

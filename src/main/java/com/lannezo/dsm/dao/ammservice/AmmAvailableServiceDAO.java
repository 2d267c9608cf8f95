/*
 * Declares the operations on the link between an installation and an AMM service: create, search
 * by example and remove, each run on a JDBC connection that the caller supplies.
 */
package com.lannezo.dsm.dao.ammservice;

import com.lannezo.dsm.dao.DsmDAO;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

/**
 * DAO Interface for AmmAvailableServiceData objects
 */
public interface AmmAvailableServiceDAO extends DsmDAO
{
   public AmmAvailableServiceData createAmmAvailableService(AmmAvailableServiceData data, Connection conn)
   throws DAOException, LogicException;

   /**
    * Returns a raw List; in the Oracle implementation its elements are AmmAvailableServiceData,
    * and no match gives an empty list.
    */
   public List findAmmAvailableServicesByData(AmmAvailableServiceData data,Connection conn)
              throws ParameterException, DAOException, DataNotFoundException;
   
   public void removeAmmAvailableService(AmmAvailableServiceData data, Connection conn)
   throws ParameterException, DAOException, DataNotFoundException;

}

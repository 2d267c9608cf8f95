/*
 * Declares create, update, search by example and remove for AMM service library entries, each run
 * on a caller-supplied JDBC connection; create and update declare LogicException for rule
 * violations alongside DAOException.
 */
package com.lannezo.dsm.dao.ammservice;

import com.lannezo.dsm.dao.DsmDAO;
import com.lannezo.dsm.data.ammservice.AmmServiceLibraryData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

/**
 * DAO Interface for AmmServiceLibraryData objects
 */
public interface AmmServiceLibraryDAO extends DsmDAO
{
   public AmmServiceLibraryData createAmmServiceLibrary(AmmServiceLibraryData data, Connection conn)
   throws DAOException, LogicException;

   /**
    * Declares the same exceptions as create; in the Oracle implementation the passed object is
    * returned without changes.
    */
   public AmmServiceLibraryData updateAmmServiceLibrary(AmmServiceLibraryData data, Connection conn)
   throws DAOException, LogicException;

   public List findAmmServiceLibrarysByData(AmmServiceLibraryData data,Connection conn)
              throws ParameterException, DAOException, DataNotFoundException;
   
   public void removeAmmServiceLibrary(AmmServiceLibraryData data, Connection conn)
   throws ParameterException, DAOException, DataNotFoundException;

}

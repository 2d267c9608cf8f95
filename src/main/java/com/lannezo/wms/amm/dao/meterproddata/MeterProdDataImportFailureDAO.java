package com.lannezo.wms.amm.dao.meterproddata;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.meterproddata.MeterProdDataImportFailureData;

import java.sql.Connection;
import java.util.List;

/**
 * DAO-Interface to manipulate {@link MeterProdDataImportFailureData}.
 */
public interface MeterProdDataImportFailureDAO {


   /**
    * Creates the passed meterProdDataImportFailureData in DB.
    *
    * @param meterProdDataImportFailureData instance to be created in DB
    * @param connection DB connection
    * @return Passed MeterProdDataImportFailureData after it was successfully be added to the DB (Also updated by
    *         auto-generated attributes from the DB)
    * @throws DAOException If Creation failed (for example: see concrete implementing DAO)
    * @throws LogicException If unexpected constellation in Parameter
    */
   MeterProdDataImportFailureData createAmmMeterProdImpFailure(MeterProdDataImportFailureData meterProdDataImportFailureData, Connection connection)
           throws DAOException, LogicException;


   /**
    * Updates the passed meterProdDataImportFailureData in DB.
    *
    * @param meterProdDataImportFailureData instance to be updated in DB
    * @param connection DB connection
    * @return Passed MeterProdDataImportFailureData after it was successfully be added to the DB (Also updated by
    *         auto-generated attributes from the DB)
    * @throws DAOException If update failed
    * @throws LogicException If unexpected constellation in Parameter
    */
   MeterProdDataImportFailureData updateAmmMeterProdImpFailure(MeterProdDataImportFailureData meterProdDataImportFailureData, Connection connection)
           throws DAOException, LogicException;


   /**
    * Finds MeterProdDataImportFailureData in DB by incoming PK.
    *
    * @param macAddress primary key of ejbs to be loaded
    * @param connection DB connection
    * @return MeterProdDataImportFailureData identified by incoming ids
    * @throws ParameterException If incoming Parameter was null
    * @throws DAOException If search in DB failed
    * @throws DataNotFoundException If there is no MeterProdDataImportFailureData identified by incoming ids in DB
    */
   MeterProdDataImportFailureData findAmmMeterProdImpFailureByPrimaryKey(String macAddress, Connection connection)
   				throws ParameterException, DAOException, DataNotFoundException;


   /**
    * Searches for MeterProdDataImportFailureData by specific search criteria.
    *
    * @param meterProdDataImportFailureData search criteria
    * @param connection DB connection
    * @return List containing MeterProdDataImportFailureData matching the incoming criteria
    * @throws ParameterException If incoming Parameter was null
    * @throws DAOException If search in DB failed
    * @throws DataNotFoundException If no matching data was found
    */
   List findAmmMeterProdImpFailuresByData(MeterProdDataImportFailureData meterProdDataImportFailureData, Connection connection)
           throws ParameterException, DAOException, DataNotFoundException;


   /**
    * Removes MeterProdDataImportFailureData from DB.
    * High level services should be aware of this.
    *
    * @param meterProdDataImportFailureData MeterProdDataImportFailureData that has to be removed from DB
    * @param connection DB connection
    * @throws ParameterException If incoming Parameter was null
    * @throws DAOException If removal in DB failed
    * @throws DataNotFoundException If there is no matching MeterProdDataImportFailureData in DB
    */
   void removeAmmMeterProdImpFailure(MeterProdDataImportFailureData meterProdDataImportFailureData, Connection connection)
           throws ParameterException, DAOException, DataNotFoundException;

}

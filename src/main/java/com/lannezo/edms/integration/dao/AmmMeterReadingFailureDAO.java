package com.lannezo.edms.integration.dao;

import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

/**
 * <p>Data access object for AmmReadingFailure.</p>
 */
public interface AmmMeterReadingFailureDAO {

    /**
     * <p>Creates a ammReadingFailure with the values specified in the DataObject.
     * Returns the created ammReadingFailure.</p>
     */
    AmmMeterReadingFailureData createAmmMeterReadingFailure( AmmMeterReadingFailureData data, Connection conn ) throws DAOException, LogicException;

    /**
     * <p>Updates the ammReadingFailure with the values specified in the DataObject.</p>
     */
    AmmMeterReadingFailureData updateAmmMeterReadingFailure( AmmMeterReadingFailureData data, Connection conn ) throws DAOException, LogicException;

    /**
     * <p>Finds the ammReadingFailure that matches the primary key.</p>
     */
    AmmMeterReadingFailureData findAmmMeterReadingFailureByPrimaryKey( String key, Connection conn ) throws ParameterException,DAOException,DataNotFoundException;

    /**
     * <p>Returns all ammMeterReadingFailures that matches the specified dataobject.</p>
     */
    List findAmmMeterReadingFailuresByData( AmmMeterReadingFailureData data, Connection conn ) throws ParameterException,DAOException,DataNotFoundException;

    /**
     * <p>Removes the ammReadingFailure that matches the attributes of the specified dataobject.</p>
     *
     * @throws ParameterException
     * @throws DAOException
	 * @throws DataNotFoundException
     */
    void removeAmmMeterReadingFailure( AmmMeterReadingFailureData data, Connection conn ) throws ParameterException,DAOException,DataNotFoundException;

}

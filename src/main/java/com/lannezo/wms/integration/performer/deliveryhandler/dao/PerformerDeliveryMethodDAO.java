package com.lannezo.wms.integration.performer.deliveryhandler.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerDeliveryMethodData;

import java.sql.Connection;
import java.util.List;

/**
 * PerformerDeliveryMethodDAO contains methods for persistence of PerformerDeliveryMethod
 * objects in a database.
 */
public interface PerformerDeliveryMethodDAO {

    /**
     * Creates a new PerformerDeliveryMethod.
     *
     * @param data        PerformerDeliveryMethodData
     * @param conn        DB connection
     * @return            The created PerformerDeliveryMethodData object.
     * @throws DAOException
     */
    PerformerDeliveryMethodData createPerformerDeliveryMethod(PerformerDeliveryMethodData data, Connection conn) throws DAOException, LogicException;

    /**
     * Updates an existing PerformerDeliveryMethod.
     *
     * @param data        PerformerDeliveryMethodData
     * @param conn        DB connection
     * @return            The updated PerformerDeliveryMethodData object.
     * @throws DAOException
     */
    PerformerDeliveryMethodData updatePerformerDeliveryMethod(PerformerDeliveryMethodData data, Connection conn) throws DAOException, LogicException;

    /**
     * Fetch PerformerDeliveryMethodData by id
     *
     * @param id                  PerformerDeliveryMethod id
     * @param conn                DB connection
     * @return                    PerformerDeliveryMethodData
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    PerformerDeliveryMethodData findPerformerDeliveryMethodByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Returns a list of PerformerDeliveryMethodData that match to the criteria set in the argument.
     *
     * @param data                  search criteria
     * @param conn                  DB connection
     * @return                      List of PerformerDeliveryMethodData
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    List findPerformerDeliveryMethodsByData(PerformerDeliveryMethodData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Remove PerformerDeliveryMethod by PK.
     *
     * @param data                  PerformerDeliveryMethod to remove
     * @param conn                  DB connection
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    void removePerformerDeliveryMethod(PerformerDeliveryMethodData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
}

package com.lannezo.properties.dao;

import com.lannezo.exception.ApplicationException;

import java.sql.Connection;
import java.util.List;

/**
 * PropertyOptionLoader should load the options a property may have in a
 * non-arbitrary way. That is the property should have options but that is too
 * many and or to dynamic to store them in the database. Instead one makes a
 * subclass of PropertyOptionLoader that implements the method
 * loadPropertyOptions and returns the legal options for the property.
 *
 *
 */

public class PropertyOptionLoader {


    /**
     * loadPropertyOptions should return a List of valid options for the
     * property. default implementation uses the DAO.
     *
     * @param propertyNodeId
     * @param propertyId
     * @param conn
     * @return List
     * @throws ApplicationException
     */
    public List loadPropertyOptions(String propertyNodeId, String propertyId, Connection conn)
            throws ApplicationException {
        // The default loader is always backed by the Oracle DAO, whatever database the connection
        // points at.
        PropertyDAO propertyDAO = new OraclePropertyDAO();
        // The connection is passed through untouched and is never closed here.
        return propertyDAO.loadPropertyOptions(propertyNodeId, propertyId, conn);
    }

}

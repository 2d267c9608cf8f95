package com.lannezo.properties.dao;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.properties.data.PropertyValue;

import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

/**
 * Contract for reading and writing the property tree. Every method takes the caller's Connection,
 * so opening, committing and closing it are left to the caller.
 */
public interface PropertyDAO {

    /**
     * Checks the given connection against the database the properties are expected to live in. A
     * ParameterException here means the caller should not go on using the connection.
     */
    public abstract void assertDatabaseName(Connection conn) throws DAOException, ParameterException;

    /**
     * Find all propertyNodeTypes and their ids
     *
     * @param conn
     * @return List
     * @throws DAOException
     */
    public abstract List findAllPropertyNodeTypeAndIds(final String menuId,
             final Connection conn)
            throws DAOException,ParameterException;


    /**
     * Load a propertyNode by its id.
     *
     * @param conn
     * @param propertyNodeId
     * @return PropertyNode
     * @throws DataNotFoundException
     *             The exception for the case that
     *             some needed data could not be found.
     */
    public abstract PropertyNode loadPropertyNodeById(PropertyNode propertyNode, final String propertyNodeId,
            final Connection conn)
            throws ParameterException,DAOException,DataNotFoundException;

    /**
     * Load properties for a propertyNode from the database.
     *
     * @param propertyNodeId
     * @param conn
     * @throws DAOException
     * @throws ParameterException
     * @return List
     */
    public abstract List loadPropertiesByPropertyNodeId(final String propertyNodeId,
            final Connection conn)
            throws ParameterException,
            DAOException;

    /**
     * Load all propertyValues for a property from the database.
     *
     * @param propertyNodeId
     * @param propertyId
     * @return List with PropertyValue objects
     */
    public abstract List loadPropertyValuesByIds(final String propertyNodeId, final String propertyId, final Connection conn)
            throws ParameterException,DAOException;

    /**
     * Options for one property of one node. Unlike the loaders below, this may throw any
     * ApplicationException.
     */
    public List loadPropertyOptions(String propertyNodeId,  String propertyId, Connection conn) throws ApplicationException;


    /**
     * Load all propertyFactories and object types (strings)
     *
     * @param conn
     * @throws DAOException
     * @return Hashtable
     */
    public Hashtable loadPropertyFactorySettings(final Connection conn)
            throws DAOException;

    /**
     * This method removes all property values for a property id and application
     * node.
     *
     *
     * @param propertyNodeId
     * @param propertyId
     * @param appNode
     * @param prio
     * @throws ParameterException If a required parameter is missing
     * @throws DAOException
     */
    public void removePropertyValues(final String propertyNodeId, final String propertyId, final String appNode,
            final int prio, final Connection conn)
            throws ParameterException,
            DAOException;

    /**
     * This method creates a new property value.
     *
     * @param propertyValue
     * @return PropertyValue this object is the same as the one you but in but it now has an id.
     */
    public abstract PropertyValue createPropertyValue(final PropertyValue propertyValue,final Connection conn)
            throws DAOException,
            LogicException;



    /**
     * Returns the application nodes as a collection
     * 
     * @param conn
     * @return application nodes
     * @throws ParameterException
     * @throws DAOException
     */

    public abstract Collection getAppNodes(final Connection conn)
            throws ParameterException,
            DAOException;
}

package com.lannezo.dsm.dao.installation;

import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

/**
 * <p>
 * Interface that defines the database methods used to fetch the permanent installationType aspects.
 * </p>
 */
 
public interface InstallationTypeDAO 
{	
  	/**
     * <p>
     * Fetch the one particular InstallationTypeData object from the database.
     * </p>
     * @param type the type to use for the query.
     * @param subType the sub type to use for the query.
     * @param conn the database connection.
     * @return the InstallationTypeData object found in the db.
     * @throws DAOException if there were errors while querying the db.
     */
    InstallationTypeData getInstallationType(String type, String subType, Connection conn) throws DAOException, LogicException;
    
	/**
     * <p>
     * Save the one particular InstallationTypeData object to the database.
     * </p>
     * @param data the data object to save.
     * @param initializedBy the user saving the data.
     * @param conn the database connection.
     * @return the saved InstallationTypeData object.
     * @throws DAOException if there were errors while querying the db.
     */
   InstallationTypeData saveInstallationType(InstallationTypeData data, String initializedBy, Connection conn) throws DAOException, LogicException, ParameterException;

    
    
    /**
     * <p>
     * Returns a Collection of production types.
     * </p>
     */  
    Collection getProductionTypeList(Connection conn);
    
    /**
     * <p>
     * Returns a Collection of production subTypes.
     * </p>
     */  
    Collection getProductionSubTypeList(Connection conn);
    
    /**
     * <p>
     * Returns a Collection of installation subTypes.
     * </p>
     */  
    Collection getInstallationSubTypeListFull(Connection conn);

   
}

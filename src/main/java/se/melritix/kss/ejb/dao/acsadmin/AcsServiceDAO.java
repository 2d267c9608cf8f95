package se.melritix.kss.ejb.dao.acsadmin;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServicePK;

/**
 * Service data access, following the same find, load, create, store, remove and search pattern as
 * the group DAO.
 */
public abstract interface AcsServiceDAO {

    /**
     * Lookup by primary key. Fails with DataNotFoundException when no service matches.
     */
    public abstract void findAcsServiceByPK(AcsServicePK acsPK, Connection con) throws DAOException, DataNotFoundException;
    public abstract  void loadAcsService(AcsServiceBeanData data, Connection con) throws DAOException, DataNotFoundException;
    public abstract  void createAcsService(AcsServiceBeanData data, Connection con) throws DAOException, LogicException,ParameterException;
    /**
     * Unlike the group DAO, storing a service can also fail with ParameterException.
     */
    public abstract  void storeAcsService(AcsServiceBeanData data, Connection con) throws DAOException, LogicException,ParameterException;
    public abstract void removeAcsService(AcsServiceBeanData data, Connection con) throws DAOException,LogicException;
    /**
     * Searches by the fields of the given bean data and returns a raw Collection.
     */
    public abstract Collection searchAcsService(AcsServiceBeanData searchData, Connection con) throws DAOException;

      /**
    *
    * Sets the application that is communicating with the DB
    * @param newApplication
    */
    public abstract void setApplication(String newApplication);
    /**
    * Sets the user that is communicating with the DB
    * @param newUser
    */
    public abstract void setUser(String newUser);
    /**
    * Gets the application that is communicating with the DB
    * @return String
    */
    public abstract String getApplication();
    /**
    * Gets the user that is communicating with the DB
    * @return String
    */
    public abstract String getUser();
}

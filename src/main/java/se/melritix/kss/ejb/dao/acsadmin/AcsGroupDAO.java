package se.melritix.kss.ejb.dao.acsadmin;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupPK;

/**
 * Group data access. Every call runs on the Connection passed in, which the caller owns.
 */
public abstract interface AcsGroupDAO {
    /**
     * Lookup by primary key. Fails with DataNotFoundException when no group matches.
     */
    public abstract void findAcsGroupByPK(AcsGroupPK acsMenuPK, Connection con) throws DAOException, DataNotFoundException;
    /**
     * Fills the given data object in place. Fails with DataNotFoundException when the group does
     * not exist.
     */
    public abstract  void loadAcsGroup(AcsGroupBeanData data, Connection con) throws DAOException, DataNotFoundException;
    public abstract void createAcsGroup(AcsGroupBeanData data, Connection con) throws DAOException, LogicException, ParameterException;
    public abstract void storeAcsGroup(AcsGroupBeanData data, Connection con) throws DAOException, LogicException;
    public abstract void removeAcsGroup(AcsGroupBeanData data, Connection con) throws DAOException, LogicException;
    /**
     * The search criteria come as a bean data object, and the matches come back as a raw
     * Collection.
     */
    public abstract Collection searchAcsGroup(AcsGroupBeanData searchData, Connection con) throws DAOException;


    /**
    * Sets the application that is communicating with the DB
    * @param newApplication
     *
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

package se.melritix.kss.ejb.dao.acsadmin;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserPK;

/**
 * User data access plus the lookups behind the user profile, all on the caller's connection.
 */
public abstract interface AcsUserDAO {
    public abstract void findAcsUserByPK(AcsUserPK acsUserPK, Connection con) throws DAOException, DataNotFoundException;
    public abstract void loadAcsUser(AcsUserBeanData data, Connection con) throws DAOException, DataNotFoundException;
    public abstract void createAcsUser(AcsUserBeanData data, Connection con) throws DAOException, LogicException;
    /**
     * Declared to return the boxed Void type, so implementations must return null. Changing it to
     * void breaks every implementation.
     */
    public abstract Void storeAcsUser(AcsUserBeanData data, Connection con) throws DAOException, LogicException;
    public abstract void removeAcsUser(AcsUserBeanData data, Connection con) throws DAOException, LogicException;
    public abstract Collection searchAcsUser(AcsUserBeanData searchData, Connection con) throws DAOException;
    /**
     * Simple search for users matching the given data.
     * @param searchData
     * @param con
     * @return A <code>Collection</code> of matching users
     * @throws DAOException
     */
    public abstract Collection searchAcsUserSimple(AcsUserBeanData searchData, Connection con) throws DAOException;


    /**
     * The list lookups take only a connection, so any filtering comes from the DAO's own state,
     * such as the user set through setUser.
     */
    public abstract Collection getPreferedContactList(Connection con) throws DAOException;
    public abstract Collection getStartPageList(Connection con) throws DAOException;
    public abstract  Collection getStartTabList(Connection con) throws DAOException;
    /**
     * No user name is passed in, so the start page comes from the user set on this DAO.
     */
    public abstract  String getUserStartPage(Connection con)  throws DAOException;
    public abstract  String getUserStartTab(Connection con)  throws DAOException;
    /**
     * The misspelling "Privlieges" is part of the interface name. Renaming it breaks every
     * implementation.
     */
    public abstract HashMap getACSPrivlieges(Connection con)  throws DAOException;
    /**
     * Despite the name, no user name parameter is passed, so the user must come from the DAO's
     * state.
     */
    public abstract HashMap getACSPrivliegesByUserName(Connection con)  throws DAOException;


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

package se.melritix.kss.ejb.dao.acsadmin;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Vector;

import se.melritix.kss.ejb.service.acsadmin.acsgroup.AcsGroupRightVO;

/**
 * Group rights data access, keyed by group name, on the caller's connection.
 */
public abstract interface AcsGroupRightDAO {

    /**
     * Removes the rights of the named group.
     */
    public abstract void removeAcsGroupRight(String groupName, Connection con) throws DAOException;
    /**
     * Returns the rights of the named group as a raw Vector.
     */
    public abstract Vector getGroupRight(String groupName, Connection con) throws DAOException;
    /**
     * Sets the given rights for the named group.
     */
    public abstract void setGroupRight(String groupName, AcsGroupRightVO groupRightVO, Connection con) throws DAOException;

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

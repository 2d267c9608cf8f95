package se.melritix.kss.ejb.dao.acsadmin;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.AcsUserGroupVO;

/**
 * Links between users and groups, on the caller's connection.
 */
public abstract interface AcsUserGroupDAO {


    /**
     * Removes the named user from all of the user's groups.
     */
    public abstract void removeAcsUserFromGroups(String userName, Connection con) throws DAOException;
    public abstract Vector getUserGroups(String acsUserName, Connection con) throws DAOException;
    public abstract Collection getAcsUsersInGroup(String aGroupName, Connection con) throws DAOException;
    /**
     * Removes all members of the given group. It takes the group bean data, not a name.
     */
    public abstract void removeAcsUsersInGroup(AcsGroupBeanData acsGroup, Connection con) throws DAOException;
    /**
     * The parameter is named conn, unlike con elsewhere in these interfaces. It is the caller's
     * connection all the same.
     */
    public abstract void storeAcsUserInGroup(AcsUserGroupVO userGroupVO, Connection conn) throws DAOException;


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

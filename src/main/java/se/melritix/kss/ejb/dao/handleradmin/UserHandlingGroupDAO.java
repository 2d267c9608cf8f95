/*
 * Defines the persistence operations for a user's handling-group membership, each running on a
 * caller-owned Connection.
 */
package se.melritix.kss.ejb.dao.handleradmin;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupPK;

public interface UserHandlingGroupDAO {

    /**
     * The Oracle implementation returns the given key once a matching row is found and throws
     * DataNotFoundException when none exists.
     */
    public UserHandlingGroupPK findUserHandlingGroupByPrimaryKey( UserHandlingGroupPK userHandlingGroupPK, Connection connection ) throws ParameterException, DataNotFoundException, DAOException;

    public Void storeUserHandlingGroup(UserHandlingGroupBeanData userHandlingGroupBeanData, Connection connection) throws DAOException, ConstraintException;

    public void createUserHandlingGroup(UserHandlingGroupBeanData userHandlingGroupBeanData, Connection connection) throws DAOException, ConstraintException;

    public void loadUserHandlingGroup(UserHandlingGroupBeanData userHandlingGroupBeanData, Connection connection) throws DAOException;

    /**
     * The Oracle implementation also shifts the later sort orders down to close the gap.
     */
    void deleteUserFromHandlignGroup(UserHandlingGroupBeanData userHandlingGroupBeanData, Connection connection) throws DAOException;

}

/*
 * Declares create, read, update and delete access to handling groups on a caller-supplied
 * Connection, implemented in this package by OracleHandlingGroupDAO. The bean methods pass data in
 * and out through the HandlingGroupBeanData argument rather than through return values.
 */
package se.melritix.kss.ejb.dao.handleradmin;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupPK;

public interface HandlingGroupDAO 
{
	/**
	 * ParameterException and DataNotFoundException let callers tell bad input and an absent group
	 * apart from a database failure.
	 */
	public HandlingGroupPK findHandlingGroupByPrimaryKey(HandlingGroupPK groupPK, Connection conn)
	                            throws ParameterException,
	                                   DataNotFoundException,
	                                   DAOException;

	public void storeHandlingGroup(HandlingGroupBeanData groupData, Connection conn)
	                               throws DAOException, ConstraintException;

	public void createHandlingGroup(HandlingGroupBeanData groupData, Connection conn)
	                         throws DAOException, ConstraintException;

	public void loadHandlingGroup(HandlingGroupBeanData groupData, Connection conn)
           				throws DAOException; 

    public void deleteHandlingGroup(HandlingGroupBeanData groupData, Connection conn)
                    throws DAOException;
	
	
}

package com.lannezo.wms.administration.handlinggroup.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;

import java.sql.Connection;
import java.util.List;

/**
 * HandlingGroupUserDAO
 * 
 * Supported database tables:
 *             - Table HANDLING_GROUP_USER
 */

public interface HandlingGroupUserDAO
{
  /**
  * Creates a new HandlingGroupUser entity to the database.
  */
  public HandlingGroupUserData createHandlingGroupUser(HandlingGroupUserData data, Connection conn) throws DAOException, LogicException;

  /**
  * Stores values from the HandlingGroupUserData object to the database.
  */
  public HandlingGroupUserData updateHandlingGroupUser(HandlingGroupUserData data, Connection conn) throws DAOException, LogicException;

  /**
  * Returns a HandlingGroupUser by the specified primary key. The primary key
  * consists of the following fields in the specified order:
  * <dl>
  *   <dt><code>handlingGroupUserId</code></dt><dd> of type <code>String</code></dd>
  * </dl>
  */
  public HandlingGroupUserData findHandlingGroupUserByPrimaryKey(String handlingGroupUserId, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
  
  /**
  * Builds HandlingGroupAdministrationComposite for specified handlingGroupId.
  * @throws DAOException for all types of failure.
  */
  public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(String handlingGroupId, boolean withUsers, Connection conn) throws DAOException;

  /**
  * Searches for HandlingGroupUsers from the specified search criteria.
  * The search criteria should be set in a <code>HandlingGroupUserData</code> object.
  * Only non-null values will be part of the search criteria.<br>
  * All data values that was searched for will be returned in the return list.
  */
  public List findHandlingGroupUsersByData(HandlingGroupUserData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

  /**
  * Removes a HandlingGroupUser from the database.
  */
  public void removeHandlingGroupUser(HandlingGroupUserData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
  
  /**
  * Removes all HandlingGroupUsers belonging to the specified handling group.
  */
  public void removeHandlingUsersByGroupId(String hgid, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

}

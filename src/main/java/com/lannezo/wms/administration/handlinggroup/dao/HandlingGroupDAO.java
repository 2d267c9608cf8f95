package com.lannezo.wms.administration.handlinggroup.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;

import java.sql.Connection;
import java.util.List;

/**
 * HandlingGroupDAO
 * 
 * Supported database tables:
 *             - Table HANDLING_GROUP
 */

public interface HandlingGroupDAO
{
  /**
  * Creates a new HandlingGroup entity to the database.
  */
  public HandlingGroupData createHandlingGroup(HandlingGroupData data, Connection conn) throws DAOException, LogicException;

  /**
  * Stores values from the HandlingGroupData object to the database.
  */
  public HandlingGroupData updateHandlingGroup(HandlingGroupData data, Connection conn) throws DAOException, LogicException;

  /**
  * Returns a HandlingGroup by the specified primary key. The primary key
  * consists of the following fields in the specified order:
  * <dl>
  *   <dt><code>handlingGroupId</code></dt><dd> of type <code>String</code></dd>
  * </dl>
  */
  public HandlingGroupData findHandlingGroupByPrimaryKey(String handlingGroupId, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

  /**
  * Searches for HandlingGroups from the specified search criteria.
  * The search criteria should be set in a <code>HandlingGroupData</code> object.
  * Only non-null values will be part of the search criteria.<br>
  * All data values that was searched for will be returned in the return list.
  */
  public List findHandlingGroupsByData(HandlingGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

  /**
  * Removes a HandlingGroup from the database.
  */
  public void removeHandlingGroup(HandlingGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

}

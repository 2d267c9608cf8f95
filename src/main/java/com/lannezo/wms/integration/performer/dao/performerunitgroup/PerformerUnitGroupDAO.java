/*
 * Sets out how performer unit groups are created, updated, found by id, searched by example data
 * and removed, each call working on a Connection the caller supplies. Callers own the transaction,
 * and the Oracle implementation only runs statements on it.
 */
package com.lannezo.wms.integration.performer.dao.performerunitgroup;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;

import java.sql.Connection;
import java.util.List;

public interface PerformerUnitGroupDAO {

  public PerformerUnitGroupData createPerformerUnitGroup(PerformerUnitGroupData data, Connection conn)  throws DAOException, LogicException;
  public PerformerUnitGroupData updatePerformerUnitGroup(PerformerUnitGroupData data, Connection conn)  throws DAOException, LogicException;
  public PerformerUnitGroupData findPerformerUnitGroupByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
  /**
   * Returns a raw List. The Oracle implementation fills it with PerformerUnitGroupData objects and
   * returns it empty when nothing matches.
   */
  public List findPerformerUnitGroupsByData(PerformerUnitGroupData data, Connection conn) throws ParameterException,  DAOException, DataNotFoundException;
  public void removePerformerUnitGroup(PerformerUnitGroupData data, Connection conn)  throws ParameterException, DAOException, DataNotFoundException;
}

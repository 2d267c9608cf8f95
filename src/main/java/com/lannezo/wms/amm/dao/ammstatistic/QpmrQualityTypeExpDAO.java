package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QpmrQualityTypeData;

import java.util.List;

/**
 * Declares create, update, key lookup, search, list-all and delete for QpmrQualityTypeData
 * records, each run on a java.sql.Connection the caller passes in. The search methods return raw
 * Lists whose elements callers must cast.
 */
public interface QpmrQualityTypeExpDAO {
  public QpmrQualityTypeData create(QpmrQualityTypeData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  public QpmrQualityTypeData update(QpmrQualityTypeData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  /**
   * Lookup needs both parts of the key, a Long qpmrTypeId and a String qpmrTypeName.
   */
  public QpmrQualityTypeData findByPrimaryKey(Long qpmrTypeId, String qpmrTypeName, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findByData(QpmrQualityTypeData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findAll(java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  /**
   * remove takes a whole data object rather than a key, so the implementation decides which of its
   * fields select the rows.
   */
  public void remove(QpmrQualityTypeData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;
}

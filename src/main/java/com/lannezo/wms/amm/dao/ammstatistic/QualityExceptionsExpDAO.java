package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityExceptionsData;

import java.util.List;

/**
 * Declares create, update, key lookup, search, list-all and delete for QualityExceptionsData
 * records, each run on a java.sql.Connection the caller passes in. The search methods return raw
 * Lists whose elements callers must cast.
 */
public interface QualityExceptionsExpDAO {

  public QualityExceptionsData create(QualityExceptionsData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  public QualityExceptionsData update(QualityExceptionsData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  /**
   * Unlike the two-part keys of the type interfaces, this key is the single Long exacircId.
   */
  public QualityExceptionsData findByPrimaryKey(Long exacircId, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findByData(QualityExceptionsData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findAll(java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  /**
   * remove takes a whole data object rather than a key, so the implementation decides which of its
   * fields select the rows.
   */
  public void remove(QualityExceptionsData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

}

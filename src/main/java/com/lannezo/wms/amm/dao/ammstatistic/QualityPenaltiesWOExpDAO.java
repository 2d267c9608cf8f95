package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesWOData;

import java.util.List;

/**
 * Declares create, update, key lookup, search, list-all and delete for QualityPenaltiesWOData
 * records, each run on a java.sql.Connection the caller passes in. The search methods return raw
 * Lists whose elements callers must cast.
 */
public interface QualityPenaltiesWOExpDAO {

  public QualityPenaltiesWOData create(QualityPenaltiesWOData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  public QualityPenaltiesWOData update(QualityPenaltiesWOData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  /**
   * The key is the single Long qpwoId.
   */
  public QualityPenaltiesWOData findByPrimaryKey(Long qpwoId, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findByData(QualityPenaltiesWOData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findAll(java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  /**
   * remove takes a whole data object rather than a key, so the implementation decides which of its
   * fields select the rows.
   */
  public void remove(QualityPenaltiesWOData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

}

package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QpwoQualityTypeData;

import java.util.List;

/**
 * Declares the same operations, with signatures identical to QpwoQualityTypeExpDAO, for
 * QpwoQualityTypeData records, so one class could implement both interfaces. Every method works on
 * a connection owned by the caller, and findByData and findAll return raw Lists.
 */
public interface QpwoQualityTypeImpDAO {
  public QpwoQualityTypeData create(QpwoQualityTypeData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  public QpwoQualityTypeData update(QpwoQualityTypeData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  /**
   * A record is located by qpwoTypeId and qpwoTypeName together; both form the key.
   */
  public QpwoQualityTypeData findByPrimaryKey(Long qpwoTypeId, String qpwoTypeName, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findByData(QpwoQualityTypeData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findAll(java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public void remove(QpwoQualityTypeData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;
}

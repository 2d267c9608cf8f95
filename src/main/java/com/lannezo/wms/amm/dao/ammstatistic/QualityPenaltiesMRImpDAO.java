package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesMRData;

import java.util.List;

/**
 * Declares the same operations, with signatures identical to QualityPenaltiesMRExpDAO, for
 * QualityPenaltiesMRData records, so one class could implement both interfaces. Every method works
 * on a connection owned by the caller, and findByData and findAll return raw Lists.
 */
public interface QualityPenaltiesMRImpDAO {

  public QualityPenaltiesMRData create(QualityPenaltiesMRData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  public QualityPenaltiesMRData update(QualityPenaltiesMRData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  /**
   * A record is located by the single Long qpmrId.
   */
  public QualityPenaltiesMRData findByPrimaryKey(Long qpmrId, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findByData(QualityPenaltiesMRData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findAll(java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public void remove(QualityPenaltiesMRData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

}

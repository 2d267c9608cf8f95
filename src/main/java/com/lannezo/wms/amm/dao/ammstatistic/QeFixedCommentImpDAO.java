/*
 * Declares the same six operations, with signatures identical to QeFixedCommentExpDAO, for
 * QeFixedCommentData records, so one class could implement both interfaces. Each operation takes
 * the caller's connection. create and update declare LogicException, while the lookups declare
 * ParameterException and DataNotFoundException.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QeFixedCommentData;

import java.util.List;

public interface QeFixedCommentImpDAO {

  public QeFixedCommentData create(QeFixedCommentData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  public QeFixedCommentData update(QeFixedCommentData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  /**
   * Records are addressed by a Long categoryId together with a String text; neither one alone is
   * the key.
   */
  public QeFixedCommentData findByPrimaryKey(Long categoryId, String text, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findByData(QeFixedCommentData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public List findAll(java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

  public void remove(QeFixedCommentData data, java.sql.Connection conn)
    throws ParameterException, DAOException, DataNotFoundException;

}

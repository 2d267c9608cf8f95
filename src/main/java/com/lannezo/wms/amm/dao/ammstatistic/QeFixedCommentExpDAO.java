/*
 * Declares create, update, key lookup, search, list-all and delete for QeFixedCommentData records,
 * each run on a java.sql.Connection passed in by the caller. findByData and findAll return raw
 * Lists, so callers must cast the elements themselves.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QeFixedCommentData;

import java.util.List;

public interface QeFixedCommentExpDAO {

  public QeFixedCommentData create(QeFixedCommentData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  public QeFixedCommentData update(QeFixedCommentData data, java.sql.Connection conn)
    throws DAOException, LogicException;

  /**
   * The key is the pair categoryId and text, so both must be given to locate one record.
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

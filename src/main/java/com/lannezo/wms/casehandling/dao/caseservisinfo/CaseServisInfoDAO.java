package com.lannezo.wms.casehandling.dao.caseservisinfo;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;

import java.sql.Connection;
import java.util.List;

/**
 * Persistence contract for CaseServisInfo rows. Every method takes the caller's Connection, so the
 * caller owns it: opening, committing or rolling back, and closing it are left to the caller.
 * Several calls made with one Connection can therefore share a single transaction. The finders
 * signal an empty result with DataNotFoundException rather than a null value. The remove operation
 * is also documented to throw that exception when the row is missing.
 */
public interface CaseServisInfoDAO
{
  /**
   * Creates a new CaseServisInfoData in database.
   * @param data the CaseServisInfoData to be persisted
   * @param conn the connection to the database.
   * @return The persisted CaseServisInfoData with primary key values.
   * @throws DAOException if some thing goes wrong while creating the caseServisInfo.
   */
  public CaseServisInfoData createCaseServisInfo(CaseServisInfoData data,
                                                 Connection conn) throws
      DAOException, LogicException;

  /**
   * Updates the CaseServisInfo in the Database with values of the
   * CaseServisInfoData given as parameter.
   * @param data the CaseServisInfoData to be updated
   * @param conn the connection to the database.
   * @return the CaseServisInfoData updated
   * @throws DAOException       if the database update fails.
   * @throws ConstraintException if the data parameter is not valid..
   */
  public CaseServisInfoData updateCaseServisInfo(CaseServisInfoData data,
                                                 Connection conn) throws
      DAOException, ConstraintException;

  /**
   * Find a CaseServisInfo from the database, given the primary key <code>id</code>.
   * @param id the id of the caseServisInfo to find
   * @param conn the connection to the database
   * @return the resulting CaseServisInfoData
   * @throws ParameterException if the parameter is invalid
   * @throws DAOException if the find procedure fails.
   * @throws DataNotFoundException if object can not be found
   */
  public CaseServisInfoData findCaseServisInfoByPrimaryKey(String id,
      Connection conn) throws ParameterException, DAOException,
                              DataNotFoundException;

  /**
   * Finds all CaseServisInfos in the database that fullfills search criterias
   * in the CaseServisInfoData given as parameter. Fields of the CaseServisInfoData that
   * having a <code>null</code> value, is unconstrained, i.e not treated as search criterie.
   * @param  data       the CaseServisInfoData containing the search criterias
   * @param conn the connection to the database
   * @return a list of CaseServisInfoDatas
   * @throws DAOException if the find procedure fails.
   * @throws DataNotFoundException if object can not be found
   */
  public List findCaseServisInfosByData(CaseServisInfoData data, Connection conn) throws
      ParameterException, DAOException, DataNotFoundException;

  /**
   * Removes the CaseServisInfo given as parameter from the Database and set
   * the field values of the data parameter to null, except the primary key.
   * @throws DAOException if the database update fails.
   * @throws DataNotFoundException if object can not be found
   */
  public void removeCaseServisInfo(CaseServisInfoData data, Connection conn) throws
      ParameterException, DAOException, DataNotFoundException;


}

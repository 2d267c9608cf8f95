package com.lannezo.wms.casehandling.dao.caseammservice;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;

import java.sql.Connection;
import java.util.List;

/**
 * CaseAmmService interface for Oracle and other types of databases.
 */
public interface CaseAmmServiceDAO {

  /**
   * Creates data into the database.
   * 
   * @param data
   *          the data
   */
  public CaseAmmServiceData createCaseAmmService(CaseAmmServiceData data, Connection conn)
      throws DAOException, LogicException;

  /**
   * Updates data in the database.
   * 
   * @param data
   *          the data
   */
  public CaseAmmServiceData updateCaseAmmService(CaseAmmServiceData data, Connection conn)
      throws DAOException, LogicException;

  /**
   * Finds a data into the database, based on primary key.
   * 
   * @param id
   *          the id of the CaseAmmService
   */
  public CaseAmmServiceData findCaseAmmServiceByPrimaryKey(String id, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException;

  /**
   * Finds datas into the database, based on selected information into data
   * object.
   * 
   * @param data
   *          the data class
   * @return a collection of data classes
   */
  public List<CaseAmmServiceData> findCaseAmmServicesByData(CaseAmmServiceData data, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException;

  /**
   * Removes data from the database based on primary key.
   * 
   * @param data
   *          the data holding the id of the CaseAmmService
   */
  public void removeCaseAmmService(CaseAmmServiceData data, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException;
  
  /**
   * Removes data from the database based on caseId.
   * 
   * @param caseId
   *          the case id of the AmmService
   */
  public void removeCaseAmmServiceForCase(String caseId, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException;
}

/*
 * Declares create, update, primary-key lookup, lookup by a CaseNameData value, and removal of
 * CaseNameData records. Each runs on a Connection the caller passes in.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.management.CaseNameData;

public interface CaseNameDAO
{
  /**
   * Create and update both hand back a CaseNameData to the caller rather than returning void.
   */
  CaseNameData createCaseName(CaseNameData caseNameData, Connection connection)
    throws DAOException, LogicException;
  CaseNameData updateCaseName(CaseNameData caseNameData, Connection connection)
    throws DAOException, LogicException;
  CaseNameData findCaseNameByPrimaryKey(String CaseNameId,Connection connection) throws ParameterException, DAOException,DataNotFoundException;
  /**
   * Returns a raw List whose element type is not declared here.
   */
  List findCaseNamesByData(CaseNameData data,Connection connection) throws ParameterException, DAOException, DataNotFoundException;
  void removeCaseName(CaseNameData caseNameData,Connection connection) throws ParameterException, DAOException, DataNotFoundException;
}

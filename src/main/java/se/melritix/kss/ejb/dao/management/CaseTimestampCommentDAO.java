/*
 * Declares the same create, update, key lookup, lookup-by-data and removal set for
 * CaseTimestampCommentData that CaseNameDAO declares for its type, plus four further queries.
 * Every method takes a caller-supplied Connection.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

public interface CaseTimestampCommentDAO
{
  CaseTimestampCommentData createCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData, Connection connection) throws DAOException, LogicException;
  CaseTimestampCommentData updateCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData, Connection connection) throws DAOException, LogicException;
  CaseTimestampCommentData findCaseTimestampCommentByPrimaryKey(String caseTimestampCommentId, Connection connection) throws ParameterException, DAOException, DataNotFoundException;
  List findCaseTimestampCommentsByData(CaseTimestampCommentData data,Connection connection) throws ParameterException, DAOException, DataNotFoundException;
  void removeCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData, Connection connection) throws ParameterException, DAOException, DataNotFoundException;
  /**
   * These three take a CaseTimestampCommentData value and return a raw List or Vector. Their
   * element types are not declared.
   */
  List findTimestampIdByCaseTypeId(CaseTimestampCommentData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
  Vector findselectedTimestampComments(CaseTimestampCommentData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
  Vector findallTimestampComments(CaseTimestampCommentData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	/**
	 * Unlike every other method here, it declares no checked exceptions and returns a raw
	 * Hashtable, so callers need no try block for it.
	 */
	Hashtable getCaseTimeStampCommentList(Connection conn);
}

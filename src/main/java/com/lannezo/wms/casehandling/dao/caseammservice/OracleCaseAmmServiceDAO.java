/*
 * Stores and reads rows of the WMS_CASE_AMM_SERVICE table over JDBC, on a connection the caller
 * supplies. It maps the five string fields of CaseAmmServiceData to numeric columns. Create draws
 * a sequence id when the data has none, update and single delete are keyed on CASE_AMM_SERVICE_ID,
 * and the search builds its where clause only from fields that parse as integers. Each method
 * opens and closes its own statements but never calls commit or close on the connection, so the
 * connection's lifetime and transaction stay with the caller. Most failures come out as
 * DAOException, while a duplicate key on insert becomes a LogicException.
 */
package com.lannezo.wms.casehandling.dao.caseammservice;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Oracle implementation of the CaseAmmService interface.
 */
public class OracleCaseAmmServiceDAO extends BaseDAO implements CaseAmmServiceDAO {

  /**
   * Creates data into the database.
   * 
   * @param data
   *          the data
   */
  public CaseAmmServiceData createCaseAmmService(CaseAmmServiceData data, Connection conn)
      throws DAOException, LogicException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      // A blank id triggers a sequence draw, and the new id is written back into data, which is
      // the object returned. An id supplied by the caller is kept, so create can also insert with
      // a chosen key.
      if (StringUtil.isBlank(data.getCaseAmmServiceId())) {
        stmt = conn.createStatement();
        rs = stmt
            .executeQuery("select arendeadm.CASE_AMM_SERVICE_ID_SEQ.NEXTVAL from DUAL");
        // With no row there is no id to insert, so this is treated as a database error instead of
        // inserting a null key.
        if (rs.next()) {
          data.setCaseAmmServiceId(rs.getString(1));
        } else {
          throw new DAOException(
              "Could not create a new CaseAmmService since a new id could not be retrieved.",
              "DatabaseError",
              getClass().getName() + ".createCaseAmmService()",
              "ArendeDB");
        }
      }
      // The column order here must match the order of the five binding blocks below, because each
      // block takes the next parameter position.
      StringBuffer sql = new StringBuffer("insert into arendeadm.WMS_CASE_AMM_SERVICE ("); 
      sql.append("CASE_AMM_SERVICE_ID"); 
      sql.append(", CASE_ID");
      sql.append(", BEFORE_CHANGE");
      sql.append(", AMM_SERVICE_ID");
      sql.append(", ACTION");
      sql.append(") values (");
      sql.append("?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(")");
      pstmt = conn.prepareStatement(sql.toString());
      // i is the JDBC parameter position and starts at 1. Each block moves it on exactly once,
      // whether it binds a value or a null, so later positions never shift.
      int i = 1;
      if (!StringUtil.isBlank(data.getCaseAmmServiceId())) {
    	  try {
    		  // A value that is not a valid int, such as "12a" or "3000000000", falls into the
    		  // catch and is stored as NULL instead of failing the insert.
    		  int wmsCaseAmmServiceIdInt = Integer.parseInt(data
    				  .getCaseAmmServiceId());
    		  pstmt.setInt(i++, wmsCaseAmmServiceIdInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      // CASE_ID, BEFORE_CHANGE, AMM_SERVICE_ID and ACTION follow the same rule: blank or
      // non-numeric text binds NULL, and anything else binds as an int.
      if (!StringUtil.isBlank(data.getCaseId())) {
    	  try {
    		  int caseIdInt = Integer.parseInt(data
    				  .getCaseId());
    		  pstmt.setInt(i++, caseIdInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      if (!StringUtil.isBlank(data.getBeforeChange())) {
    	  try {
    		  int beforeChangeInt = Integer.parseInt(data
    				  .getBeforeChange());
    		  pstmt.setInt(i++, beforeChangeInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      if (!StringUtil.isBlank(data.getAmmServiceId())) {
    	  try {
    		  int ammServiceIdInt = Integer.parseInt(data
    				  .getAmmServiceId());
    		  pstmt.setInt(i++, ammServiceIdInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      if (!StringUtil.isBlank(data.getAction())) {
    	  try {
    		  int actionInt = Integer.parseInt(data
    				  .getAction());
    		  pstmt.setInt(i++, actionInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      int retval = pstmt.executeUpdate();
      // A single-row insert reports a count of 1, and any other count is raised as a DAOException.
      if (retval != 1) {        
        throw new DAOException(
            "A new CaseAmmService could not be created for an unknown reason.",
            "createCaseAmmService",
            getClass().getName() + ".createCaseAmmService()",
            "ArendeDB");
      }
      return data;
    } catch (DAOException daoe) {
      // Rethrown unchanged so the catch-all below does not wrap it a second time.
      throw daoe;
    } catch (SQLException sqlEx) {
      // Oracle error code 1 is the unique-constraint violation. A duplicate key is therefore
      // reported as a LogicException the caller can act on, while other SQL errors stay technical
      // DAOExceptions.
      if (sqlEx.getErrorCode() == 1) {
        throw new LogicException(
            "A CaseAmmService with the same id already exists.");
      } else {
        throw new DAOException(
            "An error occurred when a new CaseAmmService was about to be created.",
            sqlEx.getMessage(),
            getClass().getName() + ".createCaseAmmService()",
            "ArendeDB",
            sqlEx);
      }
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a new CaseAmmService was about to be created.",
          e.getMessage(),
          getClass().getName() + ".createCaseAmmService()",
          "ArendeDB",
          e);          
    } finally {      
      // Each close has its own try, so a failure while closing one resource neither leaves the
      // others open nor replaces the method's own result or exception.
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e) {
      }
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception e) {
      }
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Updates data in the database.
   * 
   * @param data
   *          the data
   */
  public CaseAmmServiceData updateCaseAmmService(CaseAmmServiceData data, Connection conn)
      throws DAOException, LogicException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.createStatement();
      new FormatDate();              
      // Every non-key column is overwritten. A blank or non-numeric field in data therefore clears
      // that column to NULL rather than leaving its old value.
      StringBuffer sql = new StringBuffer("update arendeadm.WMS_CASE_AMM_SERVICE set ");
      sql.append("CASE_ID = ?");
      sql.append(", BEFORE_CHANGE = ?");
      sql.append(", AMM_SERVICE_ID = ?");
      sql.append(", ACTION = ?");
      sql.append(" where CASE_AMM_SERVICE_ID = ?");
      pstmt = conn.prepareStatement(sql.toString());
      int i = 1;
      // The same bind-or-NULL rule as in create. Positions 1 to 4 follow the order of the SET
      // list.
      if (!StringUtil.isBlank(data.getCaseId())) {
    	  try {
    		  int caseIdInt = Integer.parseInt(data
    				  .getCaseId());
    		  pstmt.setInt(i++, caseIdInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      if (!StringUtil.isBlank(data.getBeforeChange())) {
    	  try {
    		  int beforeChangeInt = Integer.parseInt(data
    				  .getBeforeChange());
    		  pstmt.setInt(i++, beforeChangeInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      if (!StringUtil.isBlank(data.getAmmServiceId())) {
    	  try {
    		  int ammServiceIdInt = Integer.parseInt(data
    				  .getAmmServiceId());
    		  pstmt.setInt(i++, ammServiceIdInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      if (!StringUtil.isBlank(data.getAction())) {
    	  try {
    		  int actionInt = Integer.parseInt(data
    				  .getAction());
    		  pstmt.setInt(i++, actionInt);
    	  } catch (Exception e) {
    		  pstmt.setNull(i++, Types.DECIMAL);
    	  }
      } else {
    	  pstmt.setNull(i++, Types.DECIMAL);
      }
      // The key is bound last, as a string, to match the position of the where-clause placeholder
      // after the four SET values.
      pstmt.setString(i++, NVL(data.getCaseAmmServiceId()));
      int retval = pstmt.executeUpdate();
      // A count of zero means no row has that id. This is reported as a DAOException, not a
      // DataNotFoundException.
      if (retval != 1) {        
        throw new DAOException(
            "The CaseAmmService could not be updated for an unknown reason.",
            "updateCaseAmmService",
            getClass().getName() + ".updateCaseAmmService()",
            "ArendeDB");
      }
      return data;
    } catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a CaseAmmService was about to be updated.",
          e.getMessage(),
          getClass().getName() + ".updateCaseAmmService()",
          "ArendeDB",
          e);          
    } finally {      
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e) {
      }
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception e) {
      }
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Finds a data into the database, based on primary key.
   * 
   * @param id
   *          the id of the CaseAmmService
   */
  public CaseAmmServiceData findCaseAmmServiceByPrimaryKey(String id, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    CaseAmmServiceData data = new CaseAmmServiceData();
    try {
      // A null or empty id is rejected before any SQL is prepared, as a ParameterException that
      // passes through the catch below unchanged.
      if (id == null || id.equals("")) {
        throw new ParameterException("id saknas");
      }
      StringBuffer sql = new StringBuffer("select "); 
      sql.append("CASE_AMM_SERVICE_ID");
      sql.append(", CASE_ID");
      sql.append(", BEFORE_CHANGE");
      sql.append(", AMM_SERVICE_ID");
      sql.append(", ACTION");
      sql.append(" from arendeadm.WMS_CASE_AMM_SERVICE where");
      sql.append(" CASE_AMM_SERVICE_ID = ?");
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      // Only the first row is read, since a lookup by primary key matches at most one.
      if (rs.next()) {
        // i is pre-incremented, so the reads use positions 1 to 5 in the order of the select list
        // above.
        int i = 0;
	      data.setCaseAmmServiceId(NVL(rs.getString(++i)));
	      data.setCaseId(NVL(rs.getString(++i)));
	      data.setBeforeChange(NVL(rs.getString(++i)));
	      data.setAmmServiceId(NVL(rs.getString(++i)));
	      data.setAction(NVL(rs.getString(++i)));
      } else {
        // A missing row gets its own exception type, so callers can tell "absent" apart from a
        // technical failure.
        throw new DataNotFoundException(
            "Could not  find a CaseAmmService with primary keyr " + id + ".",
            "Data not found.",
            getClass().getName() + ".findCaseAmmServiceByPrimaryKey()",
            "ArendeDB");
      }
    } catch (ParameterException pe) {
      throw pe;
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a search for a CaseAmmService with primary key " + id + ".",
          e.getMessage(),
          getClass().getName() + ".findCaseAmmServiceByPrimaryKey()",
          "ArendeDB",
          e);
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception ignore) {
      }
    }
    // Reached only when a row was found, because every other path throws.
    return data;
  }

  /**
   * Finds datas into the database, based on selected information into data
   * object.
   * 
   * @param data
   *          the data
   * @return a collection of data classes
   */
  public List<CaseAmmServiceData> findCaseAmmServicesByData(CaseAmmServiceData data, Connection conn)
  throws ParameterException, DAOException, DataNotFoundException {

	  List<CaseAmmServiceData> datas = new ArrayList<CaseAmmServiceData>();
	  PreparedStatement pstmt = null;
	  ResultSet rs = null;
	  // fields collects the search values in the same order that their placeholders are appended
	  // to sql, so that addAllValuesToSql can bind them to the matching positions.
	  Vector fields = new Vector();
	  try {
		  StringBuffer sql = new StringBuffer("select "); 
		  sql.append("CASE_AMM_SERVICE_ID");
		  sql.append(", CASE_ID");
		  sql.append(", BEFORE_CHANGE");
		  sql.append(", AMM_SERVICE_ID");
		  sql.append(", ACTION");
		  sql.append(" FROM arendeadm.WMS_CASE_AMM_SERVICE");
		  // "1 = 1" lets every optional criterion begin with " and". With no usable criteria the
		  // query returns every row of the table.
		  sql.append(" where 1 = 1");
		  // Only numeric values are used as search criteria
		  if (!StringUtil.isBlank(data.getCaseAmmServiceId())) {
			  try {
				  // The parse only acts as a filter. A non-numeric value skips its criterion,
				  // which widens the search instead of failing it: caseId "7" with action "x"
				  // searches on CASE_ID = 7 alone.
				  Integer.parseInt(data.getCaseAmmServiceId());
				  addIntFieldToSql(sql, fields, " and CASE_AMM_SERVICE_ID = ?", data.getCaseAmmServiceId());
			  } catch (Exception e) { }
		  }
		  if (!StringUtil.isBlank(data.getCaseId())) {
			  try {
				  Integer.parseInt(data.getCaseId());
				  addIntFieldToSql(sql, fields, " and CASE_ID = ?", data.getCaseId());
			  } catch (Exception e) { }
		  }
		  if (!StringUtil.isBlank(data.getBeforeChange())) {
			  try {
				  Integer.parseInt(data.getBeforeChange());
				  addIntFieldToSql(sql, fields, " and BEFORE_CHANGE = ?", data.getBeforeChange());
			  } catch (Exception e) { }
		  }
		  if (!StringUtil.isBlank(data.getAmmServiceId())) {
			  try {
				  Integer.parseInt(data.getAmmServiceId());
				  addIntFieldToSql(sql, fields, " and AMM_SERVICE_ID = ?", data.getAmmServiceId());
			  } catch (Exception e) { }
		  }
		  if (!StringUtil.isBlank(data.getAction())) {
			  try {
				  Integer.parseInt(data.getAction());
				  addIntFieldToSql(sql, fields, " and ACTION = ?", data.getAction());
			  } catch (Exception e) { }
		  }      
		  // The statement is prepared only after all criteria are appended, because the
		  // placeholder count depends on which fields passed the checks.
		  pstmt = conn.prepareStatement(sql.toString());
		  addAllValuesToSql(pstmt, fields);
		  rs = pstmt.executeQuery();
		  // Each row becomes a new data object. No matches gives an empty list, not an exception.
		  while (rs.next()) {
			  CaseAmmServiceData resultData = new CaseAmmServiceData();
			  int i = 0;
			  resultData.setCaseAmmServiceId(NVL(rs.getString(++i)));
			  resultData.setCaseId(NVL(rs.getString(++i)));
			  resultData.setBeforeChange(NVL(rs.getString(++i)));
			  resultData.setAmmServiceId(NVL(rs.getString(++i)));
			  resultData.setAction(NVL(rs.getString(++i)));
			  datas.add(resultData);
		  }
	  } catch (DataNotFoundException dnfe) {
		  throw dnfe;
	  } catch (Exception e) {
		  // Any SQL or binding failure is wrapped with the original exception attached as the
		  // cause.
		  throw new DAOException(
				  "A technical error occurred when a search for CaseAmmServices was made.",
				  e.getMessage(),
				  getClass().getName() + ".findCaseAmmServicesByData(CaseAmmServiceData()",
				  "ArendeDB",
				  e);
	  } finally {
		  try {
			  if (rs != null) {
				  rs.close();
			  }
		  } catch (Exception ignore) {
		  }
		  try {
			  if (pstmt != null) {
				  pstmt.close();
			  }
		  } catch (Exception ignore) {
		  }
	  }
	  return datas;
  }

  /**
   * Removes data from the database based on primary key.
   * 
   * @param data
   *          the data holding the id of the CaseAmmService
   */
  public void removeCaseAmmService(CaseAmmServiceData data, Connection conn) throws ParameterException,
      DAOException, DataNotFoundException {
    PreparedStatement stmt = null;
    try {
      // Deletes by key, with the id taken from data and bound as a string.
      StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_AMM_SERVICE where ");
      sql.append("CASE_AMM_SERVICE_ID = ?");
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, data.getCaseAmmServiceId());
      int i = stmt.executeUpdate();
      // Zero rows deleted means the key was not present. This is raised as a DAOException even
      // though DataNotFoundException is declared.
      if (i == 0) {
        throw new DAOException(
            "The CaseAmmService could not be removed for an unknown reason.",
            "removeCaseAmmService",
            getClass().getName() + ".removeCaseAmmService()",
            "ArendeDB");
      }
    } catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      // Failures other than the zero-row case are wrapped here with the cause attached.
      throw new DAOException(
          "A technical error occurred when a new CaseAmmService was about to be removed.",
          e.getMessage(),
          getClass().getName() + ".removeCaseAmmService()",
          "ArendeDB",
          e);          
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception ignore) {
      }
    }
  }
  
  /**
   * Removes data from the database based on caseId.
   * 
   * @param caseId
   *          the caseId
   */
  public void removeCaseAmmServiceForCase(String caseId, Connection conn) throws ParameterException,
      DAOException, DataNotFoundException {
      PreparedStatement stmt = null;
      try {
        // Removes every service row for the given case. The affected count is not checked, so a
        // case with no rows completes without error.
        StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_AMM_SERVICE where ");
        sql.append("CASE_ID = ?");
        stmt = conn.prepareStatement(sql.toString());
        stmt.setString(1, caseId);
        stmt.executeUpdate();
      } catch (Exception e) {
        throw new DAOException(
            "A technical error occurred when a CaseAmmService was about to be removed.",
            e.getMessage(),
            getClass().getName() + ".removeCaseAmmServiceForCase()",
            "ArendeDB",
              e);          
      } finally {
        closeSocket(stmt);
      }
    }
  
}

/*
 * Maps CaseDynamicWoTimestampData to and from rows of the WMS_CASE_DYNAMIC_WO_TIMESTAMP table over
 * a Connection supplied by the caller, which no method here commits or closes. The data object
 * carries every column as a String. Writes turn numeric text into int parameters and bind SQL NULL
 * when the text is blank or not a valid int; reads copy each column back through NVL. Update,
 * remove and the key lookup all match rows on the four columns CASE_TYPE_ID, WO_CASE_TYPE_ID,
 * PERFORMER_UNIT_GROUP_ID and WO_TIMESTAMP_ID. The schema-qualified table name is resolved through
 * CaseSchemaUtil on each call, and each method prepares, runs and closes its own statement, so
 * calls share no state and need no order.
 */
package com.lannezo.wms.casehandling.dao.casedynamicwotimestamp;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casedynamicwotimestamp.CaseDynamicWoTimestampData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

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
 * This class represents the DAO for the table: wms_case_dynamic_wo_timestamp
 */
public class OracleCaseDynamicWoTimestampDAO extends BaseDAO implements CaseDynamicWoTimestampDAO {

	/**
	* The method is used to create a CaseDynamicWoTimestamp.
	* @param data The CaseDynamicWoTimestamp that should be created.
	* @param conn The database Connection.
	* @return The created CaseDynamicWoTimestamp.
	* @throws DAOException A technical exception occurred. 
	* @throws LogicException A user exception occurred.
	*/
	public CaseDynamicWoTimestampData createCaseDynamicWoTimestamp(CaseDynamicWoTimestampData data,Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// The table name is looked up with its schema on every call rather than cached, so
			// whatever CaseSchemaUtil returns at that moment decides which table receives the row.
			StringBuilder sql = new StringBuilder("insert into " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_CASE_DYNAMIC_WO_TIMESTAMP") + " (");
			sql.append("CASE_TYPE_ID");
			sql.append(", WO_CASE_TYPE_ID");
			sql.append(", PERFORMER_UNIT_GROUP_ID");
			sql.append(", TIMESTAMP_ID");
			sql.append(", WO_TIMESTAMP_ID");
			sql.append(", CREATE_CRITERIA");
			sql.append(", REASON_ID");
			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());

			// i is the JDBC parameter index, starting at 1. Each of the seven branches below must
			// use exactly one index so the values line up with the column list above. For example,
			// "12" binds 12, while "", "abc" or "99999999999" (too large for an int) bind NULL
			// instead of failing.
			int i = 1;
			if (!StringUtil.isBlank(data.getCaseTypeId())) {
				try {
					int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
					pstmt.setInt(i++,caseTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			if (!StringUtil.isBlank(data.getWoCaseTypeId())) {
				try {
					int woCaseTypeIdInt = Integer.parseInt(data.getWoCaseTypeId());
					pstmt.setInt(i++,woCaseTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			if (!StringUtil.isBlank(data.getPerformerUnitGroupId())) {
				try {
					int performerUnitGroupId = Integer.parseInt(data.getPerformerUnitGroupId());
					pstmt.setInt(i++,performerUnitGroupId);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			if (!StringUtil.isBlank(data.getTimestampId())) {
				try {
					int timestampIdInt = Integer.parseInt(data.getTimestampId());
					pstmt.setInt(i++,timestampIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			if (!StringUtil.isBlank(data.getWoTimestampId())) {
				try {
					int woTimestampIdInt = Integer.parseInt(data.getWoTimestampId());
					pstmt.setInt(i++,woTimestampIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			if (!StringUtil.isBlank(data.getCreateCriteria())) {
				try {
					int createCriteriaInt = Integer.parseInt(data.getCreateCriteria());
					pstmt.setInt(i++,createCriteriaInt);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			// REASON_ID is the last placeholder, so its branches bind at i without advancing it
			// any further.
			if (!StringUtil.isBlank(data.getReasonId())) {
				try {
					int reasonIdInt = Integer.parseInt(data.getReasonId());
					pstmt.setInt(i++,reasonIdInt);
				} catch (Exception e) {
					pstmt.setNull(i,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i,Types.DECIMAL);
			}
			// Exactly one inserted row counts as success. Any other count raises a DAOException,
			// which the first catch below passes on unchanged.
			int retval = pstmt.executeUpdate();
			if (retval != 1) {
				throw new DAOException("A new CaseDynamicWoTimestamp could not be created for an unknown reason.",
						"createCaseDynamicWoTimestamp", this.getClass().getName() + ".createCaseDynamicWoTimestamp()", "ArendeDB");
			}
			// The argument object itself is returned. Nothing is read back from the database, so
			// it holds the caller's original strings, including any that were stored as NULL.
			return data;
		} catch (DAOException daoe) {
			// Rethrown as is, so the catch blocks below do not wrap the DAOException a second
			// time.
			throw daoe;
		} catch (SQLException sqlEx) {
			// The literal 00001 is octal in Java but still equals 1. That error code is reported
			// as a LogicException with a duplicate-id message; every other SQLException becomes a
			// DAOException that keeps the original as its cause.
			if (sqlEx.getErrorCode() == 00001) {
				throw new LogicException("A CaseDynamicWoTimestamp with the same id already exists.");
			}
			throw new DAOException("An error occurred when a new CaseDynamicWoTimestamp was about to be created.", sqlEx.getMessage(),
					this.getClass().getName() + ".createCaseDynamicWoTimestamp()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new CaseDynamicWoTimestamp was about to be created.", e.getMessage(),
					this.getClass().getName() + ".createCaseDynamicWoTimestamp()", "ArendeDB", e);
		} finally {
			// Each close sits in its own try block and ignores its own failure, so an error while
			// closing cannot replace the exception already on its way to the caller.
			try { if (rs != null) { rs.close(); } } catch (Exception e) {}
			try { if (stmt != null) { stmt.close(); } } catch (Exception e) {}
			try { if (pstmt != null) { pstmt.close(); } } catch (Exception e) {}
		}
	}

	/**
	* The method is used to update a CaseDynamicWoTimestamp.
	* @param data The CaseDynamicWoTimestamp that should be updated.
	* @param conn The database Connection.
	* @return The updated CaseDynamicWoTimestamp.
	* @throws DAOException A technical exception occurred. 
	* @throws LogicException A user exception occurred.
	*/
	public CaseDynamicWoTimestampData updateCaseDynamicWoTimestamp(CaseDynamicWoTimestampData data,Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			// Only TIMESTAMP_ID, CREATE_CRITERIA and REASON_ID are changed. The four key columns
			// appear only in the where clause, so changing a key takes a remove followed by a
			// create.
			StringBuilder sql = new StringBuilder("update " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_CASE_DYNAMIC_WO_TIMESTAMP") + " set ");
			sql.append("TIMESTAMP_ID = ?");
			sql.append(", CREATE_CRITERIA = ?");
			sql.append(", REASON_ID = ?");
			sql.append(" where CASE_TYPE_ID = ?");
			sql.append(" and WO_CASE_TYPE_ID = ?");
			sql.append(" and PERFORMER_UNIT_GROUP_ID = ?");
			sql.append(" and WO_TIMESTAMP_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());

			// The three set values follow the same rule as in create: a valid int is bound as an
			// int, and blank or unparsable text is bound as NULL, which clears the column.
			int i = 1;
			if (!StringUtil.isBlank(data.getTimestampId())) {
				try {
					int timestampIdInt = Integer.parseInt(data.getTimestampId());
					pstmt.setInt(i++,timestampIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			if (!StringUtil.isBlank(data.getCreateCriteria())) {
				try {
					int createCriteriaInt = Integer.parseInt(data.getCreateCriteria());
					pstmt.setInt(i++,createCriteriaInt);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			if (!StringUtil.isBlank(data.getReasonId())) {
				try {
					int reasonIdInt = Integer.parseInt(data.getReasonId());
					pstmt.setInt(i++,reasonIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++,Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++,Types.DECIMAL);
			}
			// The key values are bound as text after NVL, in the same order as the where clause,
			// leaving any conversion to the database.
			pstmt.setString(i++,NVL(data.getCaseTypeId()));
			pstmt.setString(i++,NVL(data.getWoCaseTypeId()));
			pstmt.setString(i++,NVL(data.getPerformerUnitGroupId()));
			pstmt.setString(i,NVL(data.getWoTimestampId()));
			// Anything other than exactly one updated row raises a DAOException. If zero rows
			// matched, nothing changed; if more than one matched, the change has already been
			// applied on the caller's connection.
			int retval = pstmt.executeUpdate();
			if (retval != 1) {
				throw new DAOException("The CaseDynamicWoTimestamp could not be updated for an unknown reason.",
						"updateCaseDynamicWoTimestamp", this.getClass().getName() + ".updateCaseDynamicWoTimestamp()", "ArendeDB");
			}
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a CaseDynamicWoTimestamp was about to be updated.", e.getMessage(),
					this.getClass().getName() + ".updateCaseDynamicWoTimestamp()", "ArendeDB", e);
		} finally {
			try { if (rs != null) { rs.close(); } } catch (Exception e) {}
			try { if (stmt != null) { stmt.close(); } } catch (Exception e) {}
			try { if (pstmt != null) { pstmt.close(); } } catch (Exception e) {}
		}
	}

	/**
	* The method selects the CaseDynamicWoTimestamp with the specified Id.
	* @deprecated Use findCaseDynamicWoTimestampsByData instead.
	* @param id The id, of the CaseDynamicWoTimestamp that should be returned.
	* @param conn The database Connection.
	* @return The CaseDynamicWoTimestamp.
	* @throws ParameterException A method parameter exception occurred. 
	* @throws DAOException A technical exception occurred. 
	* @throws DataNotFoundException A data not found exception occurred. 
	*/
	@Deprecated
	public CaseDynamicWoTimestampData findCaseDynamicWoTimestampByPrimaryKey(String id,Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		CaseDynamicWoTimestampData data = new CaseDynamicWoTimestampData();
		try {
			// A null or empty id is rejected before any SQL is prepared.
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			StringBuilder sql = new StringBuilder("select ");
			sql.append("CASE_TYPE_ID");
			sql.append(", WO_CASE_TYPE_ID");
			sql.append(", PERFORMER_UNIT_GROUP_ID");
			sql.append(", TIMESTAMP_ID");
			sql.append(", WO_TIMESTAMP_ID");
			sql.append(", CREATE_CRITERIA");
			sql.append(", REASON_ID");
			sql.append(" from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_CASE_DYNAMIC_WO_TIMESTAMP") + " where");
			sql.append(" CASE_TYPE_ID = ?");
			sql.append(" and WO_CASE_TYPE_ID = ?");
			sql.append(" and PERFORMER_UNIT_GROUP_ID = ?");
			sql.append(" and WO_TIMESTAMP_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			// The same id is bound to all four key columns, so for id "5" only a row whose four
			// key columns all equal 5 can match.
			stmt.setString(1, id);
			stmt.setString(2, id);
			stmt.setString(3, id);
			stmt.setString(4, id);
			rs = stmt.executeQuery();
			// Only the first row of the result is read. An empty result raises
			// DataNotFoundException with the id in its message.
			if (!rs.next()) { throw new DataNotFoundException("Could not  find a CaseDynamicWoTimestamp with primary keyr " + id + ".","Data not found.",
					this.getClass().getName() + ".findCaseDynamicWoTimestampByPrimaryKey()", "ArendeDB"); }

			// i starts at 0 and is incremented before each read, so the getters take columns 1 to
			// 7 in the order of the select list.
			int i = 0;
			data.setCaseTypeId(NVL(rs.getString(++i)));
			data.setWoCaseTypeId(NVL(rs.getString(++i)));
			data.setPerformerUnitGroupId(NVL(rs.getString(++i)));
			data.setTimestampId(NVL(rs.getString(++i)));
			data.setWoTimestampId(NVL(rs.getString(++i)));
			data.setCreateCriteria(NVL(rs.getString(++i)));
			data.setReasonId(NVL(rs.getString(++i)));
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a CaseDynamicWoTimestamp with primary key " + id + ".",
					e.getMessage(), this.getClass().getName() + ".findCaseDynamicWoTimestampByPrimaryKey()", "ArendeDB", e);
		} finally {
			try { if (rs != null) { rs.close(); } } catch (Exception ex) {}
			try { if (stmt != null) { stmt.close(); } } catch (Exception ex) {}
		}
		return data;
	}

	/**
	* The method selects CaseDynamicWoTimestamps by the sent in data parameter specification.
	* Only attributes holding a valid integer are used; if more than one is set, the conditions are combined with AND.
	* @param data The CaseDynamicWoTimestampData that contains the specification to search after.
	* @param conn The database Connection.
	* @return List A list with the CaseDynamicWoTimestamps that corresponds to the specification.
	* @throws ParameterException A method parameter exception occurred. 
	* @throws DAOException A technical exception occurred. 
	* @throws DataNotFoundException A data not found exception occurred. 
	*/
	public List<CaseDynamicWoTimestampData> findCaseDynamicWoTimestampsByData(CaseDynamicWoTimestampData data,Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		List<CaseDynamicWoTimestampData> dataList = new ArrayList<CaseDynamicWoTimestampData>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Collects the values for the optional filters in the same order their placeholders are
		// appended to sql, so addAllValuesToSql can bind them by position.
		Vector fields = new Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CASE_TYPE_ID");
			sql.append(", WO_CASE_TYPE_ID");
			sql.append(", PERFORMER_UNIT_GROUP_ID");
			sql.append(", TIMESTAMP_ID");
			sql.append(", WO_TIMESTAMP_ID");
			sql.append(", CREATE_CRITERIA");
			sql.append(", REASON_ID");
			sql.append(" FROM " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_CASE_DYNAMIC_WO_TIMESTAMP")+ "");
			// The always-true condition lets each filter start with " and". When no filter is
			// added, the query returns every row in the table.
			sql.append(" where 1 = 1");
			// parseInt serves only as a check, and the original string is what gets passed on. A
			// value that fails the check is dropped without notice; for example, a CaseTypeId of
			// "x7" adds no condition, which widens the search instead of failing it.
			if (!StringUtil.isBlank(data.getCaseTypeId())) { try { Integer.parseInt(data.getCaseTypeId());addIntFieldToSql(sql,fields," and CASE_TYPE_ID = ?",data.getCaseTypeId());} catch (Exception e1) {} }
			if (!StringUtil.isBlank(data.getWoCaseTypeId())) { try { Integer.parseInt(data.getWoCaseTypeId());addIntFieldToSql(sql,fields," and WO_CASE_TYPE_ID = ?",data.getWoCaseTypeId());} catch (Exception e1) {} }
			if (!StringUtil.isBlank(data.getPerformerUnitGroupId())) { try { Integer.parseInt(data.getPerformerUnitGroupId());addIntFieldToSql(sql,fields," and PERFORMER_UNIT_GROUP_ID = ?",data.getPerformerUnitGroupId());} catch (Exception e1) {} }
			if (!StringUtil.isBlank(data.getTimestampId())) { try { Integer.parseInt(data.getTimestampId());addIntFieldToSql(sql,fields," and TIMESTAMP_ID = ?",data.getTimestampId());} catch (Exception e1) {} }
			if (!StringUtil.isBlank(data.getWoTimestampId())) { try { Integer.parseInt(data.getWoTimestampId());addIntFieldToSql(sql,fields," and WO_TIMESTAMP_ID = ?",data.getWoTimestampId());} catch (Exception e1) {} }
			if (!StringUtil.isBlank(data.getCreateCriteria())) { try { Integer.parseInt(data.getCreateCriteria());addIntFieldToSql(sql,fields," and CREATE_CRITERIA = ?",data.getCreateCriteria());} catch (Exception e1) {} }
			if (!StringUtil.isBlank(data.getReasonId())) { try { Integer.parseInt(data.getReasonId());addIntFieldToSql(sql,fields," and REASON_ID = ?",data.getReasonId());} catch (Exception e1) {} }
			// The statement is prepared only after every filter has been appended, because the
			// number of placeholders depends on which attributes passed the check.
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			// Each row becomes a new data object. When nothing matches, the method returns an
			// empty list and does not throw DataNotFoundException.
			while (rs.next()) {
				CaseDynamicWoTimestampData resultData = new CaseDynamicWoTimestampData();
				int i = 0;
				resultData.setCaseTypeId(NVL(rs.getString(++i)));
				resultData.setWoCaseTypeId(NVL(rs.getString(++i)));
				resultData.setPerformerUnitGroupId(NVL(rs.getString(++i)));
				resultData.setTimestampId(NVL(rs.getString(++i)));
				resultData.setWoTimestampId(NVL(rs.getString(++i)));
				resultData.setCreateCriteria(NVL(rs.getString(++i)));
				resultData.setReasonId(NVL(rs.getString(++i)));dataList.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for CaseDynamicWoTimestamps was made.", e.getMessage(),
					this.getClass().getName() + ".findCaseDynamicWoTimestampsByData(CaseDynamicWoTimestampData()", "ArendeDB", e);
		} finally {
			try { if (rs != null) { rs.close(); } } catch (Exception ex) {}
			try { if (pstmt != null) { pstmt.close(); } } catch (Exception ex) {}
		}
		// The list is created before the try block, so a successful call never returns null.
		return dataList;
	}

	/**
	* The method is used to remove a CaseDynamicWoTimestamp.
	* @param data The CaseDynamicWoTimestamp that should be removed.
	* @param conn The database Connection.
	* @throws ParameterException A method parameter exception occurred. 
	* @throws DAOException A technical exception occurred. 
	* @throws DataNotFoundException A data not found exception occurred. 
	*/
	public void removeCaseDynamicWoTimestamp(CaseDynamicWoTimestampData data,Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			StringBuilder sql = new StringBuilder("delete from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_CASE_DYNAMIC_WO_TIMESTAMP") + " where ");
			sql.append("CASE_TYPE_ID = ?");
			sql.append(" and WO_CASE_TYPE_ID = ?");
			sql.append(" and PERFORMER_UNIT_GROUP_ID = ?");
			sql.append(" and WO_TIMESTAMP_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			// Each key is converted with String.valueOf and bound in the order of the where
			// clause. The two non-key columns are ignored, and a row is removed when its four key
			// columns match.
			stmt.setString(1, String.valueOf(data.getCaseTypeId()));
			stmt.setString(2, String.valueOf(data.getWoCaseTypeId()));
			stmt.setString(3, String.valueOf(data.getPerformerUnitGroupId()));
			stmt.setString(4, String.valueOf(data.getWoTimestampId()));
			// Zero deleted rows raise a DAOException. Any positive count is accepted, so a delete
			// that matches several rows still succeeds.
			int i = stmt.executeUpdate();
			if (i == 0) {
				throw new DAOException("The CaseDynamicWoTimestamp could not be removed for an unknown reason.",
						"removeCaseDynamicWoTimestamp", this.getClass().getName() + ".removeCaseDynamicWoTimestamp()", "ArendeDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new CaseDynamicWoTimestamp was about to be removed.",
					e.getMessage(), this.getClass().getName() + ".removeCaseDynamicWoTimestamp()", "ArendeDB", e);
		} finally {
			// Only the prepared statement is closed here, and any failure while closing it is
			// ignored.
			try { if (stmt != null) { stmt.close(); } } catch (Exception ex) {}
		}
	}

}

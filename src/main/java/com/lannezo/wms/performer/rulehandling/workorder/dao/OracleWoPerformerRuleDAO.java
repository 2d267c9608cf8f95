/*
 * Reads and writes rows of WMS_WO_PERFORMER_RULE in the customer schema named by WMSConfig, keyed
 * by CASE_TYPE_ID and WO_CASE_TYPE_ID. Each method builds its SQL in a StringBuffer, binds values
 * on the caller's Connection, and closes its own statements in a finally block while leaving the
 * connection open. Most numeric values arrive as strings and are parsed to int before binding. On
 * writes, blank or unparsable values become NULL; on searches, they drop out of the filter.
 * Failures surface as DAOException, except that a duplicate on insert becomes a LogicException.
 */
package com.lannezo.wms.performer.rulehandling.workorder.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.performer.rulehandling.workorder.data.WoPerformerRuleData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleWoPerformerRuleDAO extends BaseDAO implements WoPerformerRuleDAO { 
	
	/**
	 * Inserts one row with the six columns in the listed order and returns the same data object it
	 * was given.
	 */
	public WoPerformerRuleData createWoPerformerRule(WoPerformerRuleData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			FormatDate fact = new FormatDate();
			
			StringBuffer sql = new StringBuffer("insert into ");
			sql.append(WMSConfig.getCaseHandlingProperty().getCustomerSchemaNameFirstCategory());
			sql.append(".WMS_WO_PERFORMER_RULE (");
			sql.append("CASE_TYPE_ID");
			sql.append(", WO_CASE_TYPE_ID");
			sql.append(", PERFORMER_RULE_IMPL");
			sql.append(", DEFAULT_PERFORMER_ID");
			sql.append(", PERFORMER_LIST");
			sql.append(", SORT_ORDER");
			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");

			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());

			// i is the placeholder index, and each branch below advances it exactly once, so a
			// value that fails to parse still takes its slot. Example: caseTypeId "12" binds 12 at
			// index 1, while "abc" or "99999999999" (beyond int range) binds NULL there, and the
			// work order case type still goes to index 2.
			int i = 1;
			if (!StringUtil.isBlank(data.getCaseTypeId())){
				try{
					int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
					pstmt.setInt(i++, caseTypeIdInt);
				}catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			
			if (!StringUtil.isBlank(data.getWoCaseTypeId())){
				try{
					int woCaseTypeIdInt = Integer.parseInt(data.getWoCaseTypeId());
					pstmt.setInt(i++, woCaseTypeIdInt);
				}catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			
			// PERFORMER_RULE_IMPL and PERFORMER_LIST are text columns, bound as strings after NVL
			// rather than parsed.
			pstmt.setString(i++,NVL(data.getPerformerRuleImpl()));

			if (!StringUtil.isBlank(data.getDefaultPerformerId())){
				try{
					int defaultPerformerIdInt = Integer.parseInt(data.getDefaultPerformerId());
					pstmt.setInt(i++, defaultPerformerIdInt);
				}catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			
			pstmt.setString(i++,NVL(data.getPerformerList()));

			if (!StringUtil.isBlank(data.getSortOrder())){
				try{
					int sortOrderInt = Integer.parseInt(data.getSortOrder());
					pstmt.setInt(i++, sortOrderInt);
				}catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			
			// Any row count other than one is treated as failure. The DAOException raised here
			// passes through the first catch unchanged instead of being rewrapped by the generic
			// handler.
			int retval = pstmt.executeUpdate();
			if (retval != 1) {
				throw new DAOException("A new WoPerformerRule could not be created" + " for an unknown reason.", "createWoPerformerRule", getClass().getName() + ".createWoPerformerRule()", "ArendeDB");
			}

			return data;

		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle error code 1 (unique constraint violated) is reported as an existing rule
			// with the same id, as a LogicException rather than a DAOException.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A WoPerformerRule with the same id already exists.");
			}

			throw new DAOException("An error occurred when a new WoPerformerRule" + " was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createWoPerformerRule()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new WoPerformerRule " + "was about to be created.", e.getMessage(), getClass().getName() + ".createWoPerformerRule()", "ArendeDB", e);
		} finally {
			// Each close has its own try, so one failing close neither skips the others nor
			// replaces the exception already propagating.
			try {
				if (rs != null) rs.close();
			} catch (Exception ignore) {}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignore) {}
			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception ignore) {}
		}
	}


	/**
	 * Rewrites the four non-key columns of the row matched by CASE_TYPE_ID and WO_CASE_TYPE_ID;
	 * the key columns themselves cannot be changed through this method.
	 */
	public WoPerformerRuleData updateWoPerformerRule(WoPerformerRuleData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			FormatDate fact;
			fact = new FormatDate();

			StringBuffer sql = new StringBuffer("update ");
			sql.append(WMSConfig.getCaseHandlingProperty().getCustomerSchemaNameFirstCategory());
			sql.append(".WMS_WO_PERFORMER_RULE set ");
			sql.append("PERFORMER_RULE_IMPL = ?");
			sql.append(", DEFAULT_PERFORMER_ID = ?");
			sql.append(", PERFORMER_LIST = ?");
			sql.append(", SORT_ORDER = ?");
			sql.append(" where CASE_TYPE_ID = ?");
			sql.append(" and WO_CASE_TYPE_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// Binding order must follow the SET list and then the WHERE keys: impl, default
			// performer, list, sort order, case type, work order case type.
			pstmt.setString(i++,NVL(data.getPerformerRuleImpl()));

			if (!StringUtil.isBlank(data.getDefaultPerformerId())){
				try{
					int defaultPerformerIdInt = Integer.parseInt(data.getDefaultPerformerId());
					pstmt.setInt(i++, defaultPerformerIdInt);
				}catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			
			pstmt.setString(i++,NVL(data.getPerformerList()));

			if (!StringUtil.isBlank(data.getSortOrder())){
				try{
					int sortOrderInt = Integer.parseInt(data.getSortOrder());
					pstmt.setInt(i++, sortOrderInt);
				}catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			
			// Unlike createWoPerformerRule, the key values are bound as strings without parsing,
			// so a non-numeric key is sent as is for the database to compare.
			pstmt.setString(i++,NVL(data.getCaseTypeId()));
			pstmt.setString(i++,NVL(data.getWoCaseTypeId()));

			int retval = pstmt.executeUpdate();
			// Zero matched rows, as for a rule that does not exist, or more than one raises a
			// DAOException; the update count is the only existence check.
			if (retval != 1) {
				throw new DAOException("The WoPerformerRule could not be updated" + " for an unknown reason.", "updateWoPerformerRule", getClass().getName() + ".updateWoPerformerRule()", "ArendeDB");
			}

			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a " + "WoPerformerRule was about to be updated.", e.getMessage(), getClass().getName() + ".updateWoPerformerRule()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignore) {}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignore) {}
			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception ignore) {}
		}
	}


	/**
	 * Looks up one rule by a single id string and maps its columns into a new WoPerformerRuleData.
	 */
	public WoPerformerRuleData findWoPerformerRuleByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		WoPerformerRuleData data = new WoPerformerRuleData();
		try {
			// A null or empty id fails with a ParameterException before any SQL is built.
			if ((id == null) || (id.equals(""))) {
				throw new ParameterException("id saknas");
			}

			
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CASE_TYPE_ID");
			sql.append(", WO_CASE_TYPE_ID");
			sql.append(", PERFORMER_RULE_IMPL");
			sql.append(", DEFAULT_PERFORMER_ID");
			sql.append(", PERFORMER_LIST");
			sql.append(", SORT_ORDER");
			sql.append(" from ");
			sql.append(WMSConfig.getCaseHandlingProperty().getCustomerSchemaNameFirstCategory());
			sql.append(".WMS_WO_PERFORMER_RULE where");
			sql.append(" CASE_TYPE_ID = ?");
			sql.append(" and WO_CASE_TYPE_ID = ?");


			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			stmt.setString(2, id);
			rs = stmt.executeQuery();

			// Only the first row is read. If there is no row, the DataNotFoundException, like the
			// ParameterException, is rethrown unchanged rather than wrapped as a DAOException.
			if (!rs.next()) {
				throw new DataNotFoundException("Could not  find a WoPerformerRule with " + "primary keyr " + id + ".", "Data not found.", getClass().getName() + ".findWoPerformerRuleByPrimaryKey()", "ArendeDB", new Object[] {});
			}

			// Columns are read by position with a pre-incremented counter starting at column 1, so
			// the setters must stay in the same order as the select list.
			int i = 0;
			data.setCaseTypeId(NVL(rs.getString(++i)));

			data.setWoCaseTypeId(NVL(rs.getString(++i)));

			data.setPerformerRuleImpl(NVL(rs.getString(++i)));

			data.setDefaultPerformerId(NVL(rs.getString(++i)));

			data.setPerformerList(NVL(rs.getString(++i)));

			data.setSortOrder(NVL(rs.getString(++i)));


		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search " + "for a WoPerformerRule with primary key " + id + ".", e.getMessage(), getClass().getName() + ".findWoPerformerRuleByPrimaryKey()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignore) {}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignore) {}
		}

		return data;
	}


	/**
	 * Builds a search from whichever fields of data are filled in and returns every matching row,
	 * or an empty list when nothing matches.
	 */
	public List findWoPerformerRulesByData(WoPerformerRuleData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// fields collects the filter values passed alongside each criterion and is bound only
		// after the statement is prepared, so its order must match the order of placeholders
		// appended to sql.
		Vector fields = new Vector();

		try {
			
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CASE_TYPE_ID");
			sql.append(", WO_CASE_TYPE_ID");
			sql.append(", PERFORMER_RULE_IMPL");
			sql.append(", DEFAULT_PERFORMER_ID");
			sql.append(", PERFORMER_LIST");
			sql.append(", SORT_ORDER");
			sql.append(" from ");
			sql.append(WMSConfig.getCaseHandlingProperty().getCustomerSchemaNameFirstCategory());
			sql.append(".WMS_WO_PERFORMER_RULE");
			// The always-true condition lets every optional criterion begin with " and", whether
			// or not another came before it.
			sql.append(" where 1 = 1");

			if (!StringUtil.isBlank(data.getCaseTypeId())){
				try{
					// The parse result is discarded and only decides whether to filter. A
					// non-numeric value such as "x1" throws, the empty catch skips the criterion,
					// and the search widens instead of failing.
					Integer.parseInt(data.getCaseTypeId());
					addIntFieldToSql(sql, fields, " and CASE_TYPE_ID = ?", data.getCaseTypeId());
				}catch (Exception e) { } 
			}
			
			if (!StringUtil.isBlank(data.getWoCaseTypeId())){
				try{
					Integer.parseInt(data.getWoCaseTypeId());
					addIntFieldToSql(sql, fields, " and WO_CASE_TYPE_ID = ?", data.getWoCaseTypeId());
				}catch (Exception e) { } 
			}
			
			// Text criteria go straight to addStringFieldToSql, with no blank or format check
			// here.
			addStringFieldToSql(sql, fields, " and upper(PERFORMER_RULE_IMPL) like upper(?%)", data.getPerformerRuleImpl());
			
			if (!StringUtil.isBlank(data.getDefaultPerformerId())){
				try{
					Integer.parseInt(data.getDefaultPerformerId());
					addIntFieldToSql(sql, fields, " and DEFAULT_PERFORMER_ID = ?", data.getDefaultPerformerId());
				}catch (Exception e) { } 
			}
			
			addStringFieldToSql(sql, fields, " and upper(PERFORMER_LIST) like upper(?%)", data.getPerformerList());
			
			if (!StringUtil.isBlank(data.getSortOrder())){
				try{
					Integer.parseInt(data.getSortOrder());
					addIntFieldToSql(sql, fields, " and SORT_ORDER = ?", data.getSortOrder());
				}catch (Exception e) { }
			}
			
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			// Each row becomes its own WoPerformerRuleData, read by column position in select-list
			// order.
			while (rs.next()) {
				WoPerformerRuleData resultData = new WoPerformerRuleData();
				
				int i = 0;
				resultData.setCaseTypeId(NVL(rs.getString(++i)));

				resultData.setWoCaseTypeId(NVL(rs.getString(++i)));

				resultData.setPerformerRuleImpl(NVL(rs.getString(++i)));

				resultData.setDefaultPerformerId(NVL(rs.getString(++i)));

				resultData.setPerformerList(NVL(rs.getString(++i)));

				resultData.setSortOrder(NVL(rs.getString(++i)));

				datas.add(resultData);
			}
			
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search " + "for WoPerformerRules was made.", e.getMessage(), getClass().getName() + ".findWoPerformerRulesByData(WoPerformerRuleData()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignore) {}
			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception ignore) {}
		}

		return datas;
	}


	/**
	 * Deletes the row matched by both key values taken from data, bound as strings.
	 */
	public void removeWoPerformerRule(WoPerformerRuleData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;

		try {
			StringBuffer sql = new StringBuffer("delete from ");
			sql.append(WMSConfig.getCaseHandlingProperty().getCustomerSchemaNameFirstCategory());
			sql.append(".WMS_WO_PERFORMER_RULE where ");
			sql.append("CASE_TYPE_ID = ?");
			sql.append(" and WO_CASE_TYPE_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getCaseTypeId());
			stmt.setString(2, data.getWoCaseTypeId());

			int i = stmt.executeUpdate();
			// Only zero deleted rows counts as an error; deleting more than one row is accepted.
			if (i == 0) {
				throw new DAOException("The WoPerformerRule could not be removed" + " for an unknown reason.", "removeWoPerformerRule", getClass().getName() + ".removeWoPerformerRule()", "ArendeDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new " + "WoPerformerRule was about to be removed.", e.getMessage(), getClass().getName() + ".removeWoPerformerRule()", "ArendeDB", e);
		} finally {
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignore) {}
		}
	}
}

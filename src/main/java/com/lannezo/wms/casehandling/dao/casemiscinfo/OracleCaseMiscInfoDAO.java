/*
 * Stores and reads the miscellaneous-info rows of a case in arendeadm.WMS_CASE_MISC_INFO through
 * plain JDBC on a Connection the caller supplies. Each row has a sequence-generated id, a case id,
 * a numeric info type, a text value and a change date and sign. Every write passes the data
 * through populateChangedFields first. bulkCreateUpdate syncs a map of rows keyed by info type: it
 * loads each stored row with findCaseMiscInfoByPrimaryKey to compare values, and after inserts it
 * reloads the case with findCaseMiscInfosByData. No method here commits or closes the connection;
 * each closes only the statements and result sets it opened.
 */
package com.lannezo.wms.casehandling.dao.casemiscinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class OracleCaseMiscInfoDAO extends BaseDAO implements CaseMiscInfoDAO{
	
	/**
	 * Stamps the current time and getUser() as change date and sign when the data is flagged as
	 * changed or either stamp is missing; an unchanged row with both stamps keeps them. It changes
	 * the passed object in place and returns that same object.
	 */
	public CaseMiscInfoData populateChangedFields(CaseMiscInfoData data){
		if (data.isChanged() || data.getChangedSign()==null || data.getChangedDate()==null){
			Date date = new Date();
			data.setChangedDate(date);
			data.setChangedSign(getUser());
		}
		return data;
	}

	public CaseMiscInfoData createCaseMiscInfo(CaseMiscInfoData data, Connection conn) throws DAOException, LogicException{
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			FormatDate formatDate = new FormatDate();
			stmt = conn.createStatement();

			// The id is taken from the sequence before the insert so it can be stored on the data
			// object and returned to the caller.
			rs = stmt.executeQuery("select arendeadm.WMS_CASE_MISC_INFO_ID_SEQ.NEXTVAL FROM DUAL");
			if (rs.next()) ;
			else
				throw new DAOException("Could not create a new CaseMiscInfo since a new id could not be retrieved.", "DatabaseError",
				this.getClass().getName() + ".createCaseMiscInfo()", "ArendeDB");

			// The sequence value is written back as a string and then parsed again below, so the
			// bound id and the returned id are the same number.
			data.setCaseMiscInfoId(rs.getString(1));
			StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.WMS_CASE_MISC_INFO (");
			sql.append("CASE_MISC_INFO_ID");
			sql.append(", CASE_ID");
			sql.append(", CASE_MISC_INFO_TYPE");
			sql.append(", VALUE");
			sql.append(", CHANGED_DATE");
			sql.append(", CHANGED_SIGN");
			sql.append(") VALUES (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());
			// The counter keeps the bind order matching the column list above; each branch below
			// must advance it exactly once.
			int i=1;
			if ("".equals(data.getCaseMiscInfoId()) || data.getCaseMiscInfoId() == null){
				pstmt.setNull(i++, Types.DECIMAL);
			}
			else{
				try{
				int caseMiscInfoIdInt = Integer.parseInt(data.getCaseMiscInfoId());
				pstmt.setInt (i++, caseMiscInfoIdInt);
				}
				catch (Exception e){
					pstmt.setNull(i++, Types.DECIMAL);
				}

			}
			// Numeric columns are bound as int when the text parses, for example "42" binds 42,
			// while null, "" or unparseable text such as "4a" binds SQL NULL instead of failing.
			if ("".equals(data.getCaseId()) || data.getCaseId() == null){
				pstmt.setNull(i++, Types.DECIMAL);
			}
			else{
				try{
				int caseIdInt = Integer.parseInt(data.getCaseId());
				pstmt.setInt (i++, caseIdInt);
				}
				catch (Exception e){
					pstmt.setNull(i++, Types.DECIMAL);
				}

			}
			if ("".equals(data.getCaseMiscInfoType()) || data.getCaseMiscInfoType() == null){
				pstmt.setNull(i++, Types.DECIMAL);
			}
			else{
				try{
				int caseMiscInfoTypeInt = Integer.parseInt(data.getCaseMiscInfoType());
				pstmt.setInt (i++, caseMiscInfoTypeInt);
				}
				catch (Exception e){
					pstmt.setNull(i++, Types.DECIMAL);
				}

			}
			pstmt.setString (i++, NVL(data.getValue()));
			// Stamping happens after the value is bound but before the date and sign, so the bound
			// date and sign are the freshly stamped ones.
			populateChangedFields(data);

			if ("".equals(data.getChangedDate()) || data.getChangedDate() == null){
				pstmt.setNull(i++, Types.DATE);
			}
			else{
				try{
				pstmt.setDate (i++, XDINUtil.dateToSQLDate(data.getChangedDate()));
				} catch (ClassCastException e){e.printStackTrace();
				}
			}
			pstmt.setString (i++, NVL(data.getChangedSign()));

			int retval = pstmt.executeUpdate();
			// Exactly one inserted row counts as success; any other count is reported as a
			// failure.
			if (retval == 1)
				;
			else
				throw new DAOException("A new CaseMiscInfo could not be created for an unknown reason.", "createCaseMiscInfo",
				this.getClass().getName() + ".createCaseMiscInfo()", "ArendeDB");
		} catch (SQLException sqlEx) {
			// Oracle error code 1 is a unique-constraint violation, which is turned into a
			// LogicException instead of a DAOException.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException("A CaseMiscInfo with the same id already exists.");
			else
				throw new DAOException("An error occurred when a new CaseMiscInfo was about to be created.", sqlEx.getMessage(),
				this.getClass().getName() + ".createCaseMiscInfo()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new CaseMiscInfo was about to be created.",
			e.getMessage(), this.getClass().getName() + ".createCaseMiscInfo()", "ArendeDB", e);
		} finally {
			// Each close has its own try so that a failure closing one resource still lets the
			// others be closed.
			try {
				if (rs!=null)
					rs.close();
			} catch (Exception e) {
			}
			try{
				if (stmt != null) stmt.close();
			}catch(Exception e){}
			try{
				if (pstmt != null) pstmt.close();
			}catch(Exception e){}
		}
		return data;
	}

	
	/**
	 * The map is keyed by info type and holds one data object per type. A null map returns null
	 * and an empty map is returned unchanged without touching the database.
	 */
	public Map bulkCreateUpdate(Map cmiMap, String caseId, Connection conn) throws DAOException {
		// insert, update or delete the values in the map
		if (cmiMap == null)
			return null;
		else if(cmiMap.size() == 0){
			return cmiMap;
		}
		PreparedStatement uStat = null;
		PreparedStatement cStat = null;
		PreparedStatement dStat = null;
		boolean valueWasCreated = false;
		boolean valueWasUpdated = false;
		boolean valueWasDeleted = false;
		try {
			// Three batched statements are prepared once and reused for every entry. The insert
			// takes its id straight from the sequence, so new rows get no id on the data objects
			// here.
			uStat = conn.prepareStatement("update arendeadm.WMS_CASE_MISC_INFO set value=?, CHANGED_DATE=?, CHANGED_SIGN=? " +
				" where CASE_MISC_INFO_ID = ?");
			cStat = conn.prepareStatement("INSERT INTO arendeadm.WMS_CASE_MISC_INFO (CASE_MISC_INFO_ID, CASE_ID, CASE_MISC_INFO_TYPE, "+
					"VALUE, CHANGED_DATE, CHANGED_SIGN) VALUES (arendeadm.WMS_CASE_MISC_INFO_ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?)");
			dStat = conn.prepareStatement("DELETE from arendeadm.WMS_CASE_MISC_INFO where CASE_MISC_INFO_ID=?");
			CaseMiscInfoData data;
			CaseMiscInfoData originalData;
			
			// iterate over a copy since deleted entries are removed from the map
			for(Iterator it = new ArrayList(cmiMap.values()).iterator(); it.hasNext();){
				data = (CaseMiscInfoData) it.next();
				// Every entry is stamped, but only the entries that end up in a batch write their
				// stamps.
				this.populateChangedFields(data);
				if(data.getCaseMiscInfoId() != null && !data.getCaseMiscInfoId().equals("")){
					// A missing stored row makes this lookup throw DataNotFoundException, which
					// the outer catch wraps into a DAOException.
					originalData = this.findCaseMiscInfoByPrimaryKey(data.getCaseMiscInfoId(), conn);
					// A null value on an entry that has an id means the row should go, so it is
					// deleted and dropped from the map that is returned.
					if(data.getValue() == null){
						if(originalData.getValue() != null){
							valueWasDeleted = true;
							dStat.setString(1, data.getCaseMiscInfoId());
							dStat.addBatch();
							cmiMap.remove(data.getCaseMiscInfoType());
						}
					} else if(!data.getValue().equals(originalData.getValue())){
						valueWasUpdated = true;
						uStat.setString(1, data.getValue());
						uStat.setDate(2, XDINUtil.dateToSQLDate(data.getChangedDate()));
						uStat.setString(3, data.getChangedSign());
						uStat.setString(4, data.getCaseMiscInfoId());
						uStat.addBatch();
					}
				}
					else{
					valueWasCreated = true;
					cStat.setString(1, caseId);
					cStat.setString(2, data.getCaseMiscInfoType());
					cStat.setString(3, data.getValue());
					cStat.setDate(4, XDINUtil.dateToSQLDate(data.getChangedDate()));
					cStat.setString(5, data.getChangedSign());
					cStat.addBatch();
				}
			}
			// The flags keep empty batches from being executed. Inserts run first, then deletes,
			// then updates.
			if(valueWasCreated){
				cStat.executeBatch();
			}
			if(valueWasDeleted){
				dStat.executeBatch();
			}
			if(valueWasUpdated){
				uStat.executeBatch();
			}
			
			// After any insert the map is rebuilt from the database so the new rows carry their
			// ids. If the case holds several rows with the same type, the one loaded last wins,
			// which is the highest id because the search orders by id.
			if (valueWasCreated) {
				// reload the rows of the case so the new rows get their ids
				CaseMiscInfoData filter = new CaseMiscInfoData();
				filter.setCaseId(caseId);
				List result = this.findCaseMiscInfosByData(filter,conn);
				Map map = new HashMap();
				for(Iterator it = result.iterator(); it.hasNext();){
					data = (CaseMiscInfoData) it.next();
					map.put(data.getCaseMiscInfoType(), data);
				}
				return map;
			} 
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when CaseMiscInfo was about to be updated.",
					e.getMessage(), this.getClass().getName() + ".bulkCreateUpdate()", "ArendeDB", e);
		} finally {
			// The closes are not null-checked; if a prepare failed, the resulting exception from
			// closing a null statement is swallowed by the catch.
			try {
				uStat.close();
			} catch (Exception e) {
			}
			try {
				cStat.close();
			} catch (Exception e) {
			}	
			try {
				dStat.close();
			} catch (Exception e) {
			}	
		}
		// Without inserts the caller gets its own map back, minus any deleted entries.
		return cmiMap;
	}
	
	
	

	/**
	 * Rewrites every column of the row whose id is on the data object and returns that same object
	 * with fresh change stamps. Numeric fields follow the same parse-or-NULL rule as in
	 * createCaseMiscInfo.
	 */
	public CaseMiscInfoData updateCaseMiscInfo(CaseMiscInfoData data, Connection conn) throws DAOException, LogicException{
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();

			FormatDate formatDate = new FormatDate();
			StringBuffer sql = new StringBuffer("update arendeadm.WMS_CASE_MISC_INFO set ");
			sql.append("CASE_ID = ?");
			sql.append(", CASE_MISC_INFO_TYPE = ?");
			sql.append(", VALUE = ?");
			sql.append(", CHANGED_DATE =?");
			sql.append(", CHANGED_SIGN =?");
			sql.append(" WHERE CASE_MISC_INFO_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());
			int i=1;
			if ("".equals(data.getCaseId()) || data.getCaseId() == null){
				pstmt.setNull(i++, Types.DECIMAL);
			}
			else{
				try{
				int caseIdInt = Integer.parseInt(data.getCaseId());
				pstmt.setInt (i++, caseIdInt);
				}
				catch (Exception e){
					pstmt.setNull(i++, Types.DECIMAL);
				}

			}
			if ("".equals(data.getCaseMiscInfoType()) || data.getCaseMiscInfoType() == null){
				pstmt.setNull(i++, Types.DECIMAL);
			}
			else{
				try{
				int caseMiscInfoTypeInt = Integer.parseInt(data.getCaseMiscInfoType());
				pstmt.setInt (i++, caseMiscInfoTypeInt);
				}
				catch (Exception e){
					pstmt.setNull(i++, Types.DECIMAL);
				}

			}
			pstmt.setString (i++, NVL(data.getValue()));
			populateChangedFields(data);

			if ("".equals(data.getChangedDate()) || data.getChangedDate() == null){
				pstmt.setNull(i++, Types.DATE);
			}
			else{
				pstmt.setDate (i++, XDINUtil.dateToSQLDate(data.getChangedDate()));
			}
			pstmt.setString (i++, NVL(data.getChangedSign()));
			// The id is bound last because it fills the WHERE clause, after the five SET
			// placeholders.
			pstmt.setString (i++, NVL(data.getCaseMiscInfoId()));

			int retval = pstmt.executeUpdate();
			// Zero rows, for example an unknown id, ends in a DAOException rather than a silent
			// no-op.
			if (retval == 1)
				;
			else
				throw new DAOException("The CaseMiscInfo could not be updated for an unknown reason.", "updateCaseMiscInfo",
				this.getClass().getName() + ".updateCaseMiscInfo()", "ArendeDB");
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a CaseMiscInfo was about to be updated.",
			e.getMessage(), this.getClass().getName() + ".updateCaseMiscInfo()", "ArendeDB", e);
		} finally {
			try {
				if (rs!=null)
					rs.close();
			} catch (Exception e) {
			}
			try{
				if (stmt != null) stmt.close();
			}catch(Exception e){}
			try{
				if (pstmt != null) pstmt.close();
			}catch(Exception e){}
		}
		return data;
	}

	/**
	 * Loads one row by id into a new data object. A null or empty id raises ParameterException and
	 * an unknown id raises DataNotFoundException; both pass through unwrapped, while any other
	 * failure becomes a DAOException.
	 */
	public CaseMiscInfoData findCaseMiscInfoByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		CaseMiscInfoData data = new CaseMiscInfoData();
		try {
			if (id == null || id.equals("")) throw new ParameterException("id saknas");
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CASE_MISC_INFO_ID");
			sql.append(", CASE_ID");
			sql.append(", CASE_MISC_INFO_TYPE");
			sql.append(", VALUE");
			sql.append(", CHANGED_DATE");
			sql.append(", CHANGED_SIGN");
			sql.append(" from arendeadm.WMS_CASE_MISC_INFO where");
			sql.append(" CASE_MISC_INFO_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			rs = stmt.executeQuery();

			if (rs.next())
			;
			else
				throw new DataNotFoundException("Could not  find a CaseMiscInfo with primary keyr " + id + ".", "Data not found.",
				this.getClass().getName() + ".findCaseMiscInfoByPrimaryKey()", "ArendeDB", new Object[0]);
			// The pre-increment reads each column once for the null test and reads it again at the
			// same index, following the order of the select list. Null text columns become "" and
			// a null date stays null.
			int i = 0;
			data.setCaseMiscInfoId((rs.getString(++i) != null ? rs.getString(i) : ""));
			data.setCaseId((rs.getString(++i) != null ? rs.getString(i) : ""));
			data.setCaseMiscInfoType((rs.getString(++i) != null ? rs.getString(i) : ""));
			data.setValue((rs.getString(++i) != null ? rs.getString(i) : ""));
			data.setChangedDate((rs.getDate(++i) != null ? XDINUtil.dateToSQLDate(rs.getDate(i)) : null));
			data.setChangedSign((rs.getString(++i) != null ? rs.getString(i) : ""));

			// A freshly loaded row is marked unchanged, so populateChangedFields keeps its stamps
			// unless it is edited or a stamp is missing.
			data.setChanged(false);
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a CaseMiscInfo with primary key " + id + ".",
			e.getMessage(), this.getClass().getName() + ".findCaseMiscInfoByPrimaryKey()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
		return data;
	}

	/**
	 * Searches by example: each non-empty field of data adds one condition, and the matching rows
	 * come back ordered by id. No match gives an empty list, not an exception.
	 */
	public List findCaseMiscInfosByData(CaseMiscInfoData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CASE_MISC_INFO_ID");
			sql.append(", CASE_ID");
			sql.append(", CASE_MISC_INFO_TYPE");
			sql.append(", VALUE");
			sql.append(", CHANGED_DATE");
			sql.append(", CHANGED_SIGN");
			sql.append(" FROM arendeadm.WMS_CASE_MISC_INFO");
			// The constant true condition lets every filter start with AND, whether or not an
			// earlier one was added.
			sql.append(" where 1 = 1");
			// Numeric filters are only added when the text parses as an integer; a non-numeric
			// filter such as "abc" is dropped, which widens the search rather than failing it.
			if(!"".equals(data.getCaseMiscInfoId()) && data.getCaseMiscInfoId() != null){
				try{
					Integer.parseInt(data.getCaseMiscInfoId());
					addIntFieldToSql(sql, fields, " AND CASE_MISC_INFO_ID = ?", data.getCaseMiscInfoId());
				} catch (Exception e){
				}
			}
			if(!"".equals(data.getCaseId()) && data.getCaseId() != null){
				try{
					Integer.parseInt(data.getCaseId());
					addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
				} catch (Exception e){
				}
			}
			if(!"".equals(data.getCaseMiscInfoType()) && data.getCaseMiscInfoType() != null){
				try{
					Integer.parseInt(data.getCaseMiscInfoType());
					addIntFieldToSql(sql, fields, " AND CASE_MISC_INFO_TYPE = ?", data.getCaseMiscInfoType());
				} catch (Exception e){
				}
			}
        		// The value filter is handed to addStringFieldToSql without a null check here,
        		// unlike the other filters.
        		addStringFieldToSql(sql, fields, " AND upper(VALUE) like upper(?%)", data.getValue());
			if(!"".equals(data.getChangedDate()) && data.getChangedDate() != null){
            		addDateFieldToSql(sql, fields, " AND CHANGED_DATE = ?", data.getChangedDate().toString());
			}
			if(!"".equals(data.getChangedSign()) && data.getChangedSign() != null){
				addStringFieldToSql(sql, fields, " AND CHANGED_SIGN = ?", data.getChangedSign());
			}
			sql.append(" order by CASE_MISC_INFO_ID");
			pstmt = conn.prepareStatement(sql.toString());
			// The fields vector collects the filter values in the order their placeholders were
			// appended, which is the order addAllValuesToSql receives them.
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				CaseMiscInfoData resultData = new CaseMiscInfoData();

				int i = 0;
				// Rows are mapped the same way as in findCaseMiscInfoByPrimaryKey.
				resultData.setCaseMiscInfoId((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setCaseId((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setCaseMiscInfoType((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setValue((rs.getString(++i) != null ? rs.getString(i) : ""));
				resultData.setChangedDate((rs.getDate(++i) != null ? XDINUtil.dateToSQLDate(rs.getDate(i)) : null));
				resultData.setChangedSign((rs.getString(++i) != null ? rs.getString(i) : ""));

				datas.add(resultData);
				data.setChanged(false);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for CaseMiscInfos was made.", e.getMessage(),
			this.getClass().getName() + ".findCaseMiscInfosByData(CaseMiscInfoData()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return datas;
	}

	/**
	 * Deletes the row with the id on the data object. A delete that touches no row, for example an
	 * unknown id, ends in a DAOException.
	 */
	public void removeCaseMiscInfo(CaseMiscInfoData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException{
		PreparedStatement stmt = null;
		try {
			StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_MISC_INFO where ");
			sql.append("CASE_MISC_INFO_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getCaseMiscInfoId());
			int i = stmt.executeUpdate();
			if (i != 0)
			;
			else
				throw new DAOException("The CaseMiscInfo could not be removed for an unknown reason.", "removeCaseMiscInfo",
				this.getClass().getName() + ".removeCaseMiscInfo()", "ArendeDB");
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new CaseMiscInfo was about to be removed.",
			e.getMessage(), this.getClass().getName() + ".removeCaseMiscInfo()", "ArendeDB", e);
		} finally {

			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
	}

}

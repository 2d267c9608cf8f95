/*
 * Reads and writes case type rows in CASE_TYPE and their check rows in CREATE_CASE_CHECK, using a
 * Connection the caller passes in, which no method here closes, commits or rolls back. Each method
 * builds its SQL, binds values taken from a CaseTypeData or a plain id, and maps result rows back
 * into CaseTypeData, ListBoxBeanData or CreateCaseCheckData, turning SQL NULL text into empty
 * strings. Create, update, remove and the check-list writes report failures as DAOException or
 * LogicException. The list lookups log errors and return whatever rows they had collected.
 * Statements and result sets are closed in finally blocks.
 */
package com.lannezo.wms.casehandling.dao.casetype;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.casetypecheck.CaseTypeCheckData;
import com.lannezo.wms.casehandling.data.createcasecheck.CreateCaseCheckData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

public class OracleCaseTypeDAO extends BaseDAO implements CaseTypeDAO {
	
	/**
	 * Schema prefix for the ArendeDB data source, looked up once when the class loads. It is
	 * concatenated straight onto the table name, so it must carry its own separator. Only
	 * findCaseTypeByPrimaryKey uses it; the other queries name arendeadm directly or ask
	 * CaseSchemaUtil.
	 */
	private static final String SCHEMA = PersistenceBase.getSchemaUtil("ArendeDB");
	
	/**
	 * Inserts a new case type under a freshly drawn sequence id and returns the same data object,
	 * now holding that id. String fields that should be numbers are parsed, and values that do not
	 * parse are stored as NULL. A duplicate id becomes a LogicException and any other failure a
	 * DAOException.
	 */
	public CaseTypeData createCaseType(CaseTypeData data,Connection conn) throws DAOException,LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			FormatDate fd =  new FormatDate();
			stmt = conn.createStatement();
			// The id comes from the sequence before the insert and overwrites any id the caller
			// set, so the returned data carries the id actually stored.
			rs = stmt.executeQuery("select arendeadm.CASE_TYPE_CASE_TYPE_ID_SEQ.NEXTVAL FROM DUAL");
			if(rs.next()) {
			data.setCaseTypeId(rs.getString(1));
			}else {
				// A sequence query yields a row; this branch only runs if none came back. The
				// DAOException thrown here is caught by the generic catch below and wrapped again.
				throw new DAOException("Could not create a new CaseType since a new id could not be retrieved.","DatabaseError",getClass().getName() + ".createCaseType()","ArendeDB");
			}
		
			
			StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.CASE_TYPE (");
			sql.append("CASE_TYPE_ID");
			sql.append(", NAME");
			sql.append(", INFORMATION");
			sql.append(", SHORT_NAME");
			sql.append(", EXTERNAL_TYPE");
			sql.append(", TYPE_OF_CASE");
			sql.append(", URL");
			sql.append(", PARENT_CASE_TYPE_ID");
			sql.append(", WORK_ORDER_GROUP_ID");
			sql.append(", WORK_ORDER_CODE");
			sql.append(", UTILITY_TYPE_GROUP");
			sql.append(", CASE_HANDLING_VERSION");
			sql.append(", WMS_CASE_TYPE");
			sql.append(") VALUES (");
			sql.append("?"); //1
			sql.append(", ?"); //2
			sql.append(", ?"); //3
			sql.append(", ?"); //4
			sql.append(", ?"); //5
			sql.append(", ?"); //6
			sql.append(", ?"); //7
			sql.append(", ?"); //8
			sql.append(", ?"); //9
			sql.append(", ?"); //10
			sql.append(", ?"); //11
			sql.append(", ?"); //12
			sql.append(", ?"); //13
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
		
			// The running index i must follow the column list above. The thirteen binds below
			// appear in the same order, so a new column has to be added at the same position in
			// both places.
			int i = 1;
			
			// The id just read from the sequence is parsed back to int. Text that is not a valid
			// int, for example a number above Integer.MAX_VALUE, is bound as NULL instead of
			// failing.
			if(!"".equals(data.getCaseTypeId()) && data.getCaseTypeId() != null) {
				try {
					int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
					pstmt.setInt(i++, caseTypeIdInt);
				} catch( Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getName()));
			pstmt.setString(i++, NVL(data.getInformation()));
			pstmt.setString(i++, NVL(data.getShortName()));
			// Numeric code columns are held as strings. "12" binds as 12, while "", null or "abc"
			// bind as SQL NULL, so a bad value is stored as missing rather than rejected. The
			// parent id below follows the same rule.
			if(!"".equals(data.getExternalType()) && data.getExternalType() != null) {
				try {
					int externalTypeInt = Integer.parseInt(data.getExternalType());
					pstmt.setInt(i++,externalTypeInt);
				} catch( Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			if(!"".equals(data.getTypeOfCase()) && data.getTypeOfCase() != null) {
				try {
					int typeOfCaseInt = Integer.parseInt(data.getTypeOfCase());
					pstmt.setInt(i++, typeOfCaseInt);
				} catch( Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getUrl()));
			if(!"".equals(data.getParentCaseTypeId()) && data.getParentCaseTypeId() != null) {
				try {
					int parentCaseTypeId = Integer.parseInt(data.getParentCaseTypeId());
					pstmt.setInt(i++, parentCaseTypeId);
				} catch( Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			// Boxed Long taken from the data; null binds as NULL.
			if(data.getWorkOrderGroupId() != null) {
				try {
					pstmt.setLong(i++,data.getWorkOrderGroupId());
				} catch (Exception e){
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getWorkOrderCode()));
			
			// Utility type group and case handling version are boxed Integers, bound directly,
			// with null bound as NULL.
			if(data.getUtilityTypeGroup() != null) {
				pstmt.setInt(i++, data.getUtilityTypeGroup());
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			
			if(data.getCaseHandlingVersion() != null) {
				pstmt.setInt(i++, data.getCaseHandlingVersion());
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			
			// WMS_CASE_TYPE is fixed at 1 for every case type created here; updateCaseType never
			// touches this column.
			pstmt.setInt(i++, 1);
				
			int retval = pstmt.executeUpdate();
			// Exactly one inserted row is expected. Like the missing-id case, this DAOException is
			// rewrapped by the generic catch.
			if(retval != 1) {
				throw new DAOException("A new CaseType could not be created for an unknown reason.","createCaseType",getClass().getName() + ".createCaseType()","ArendeDB");	
			}
			return data;
		} catch (SQLException sqlEx) {
			// Oracle reports a unique-constraint violation with error code 1. That case becomes a
			// LogicException, so callers can tell a duplicate id from a technical failure. Because
			// it is thrown from a catch clause, the sibling catch(Exception) does not wrap it;
			// every other SQL error becomes a DAOException.
			if(sqlEx.getErrorCode() == 1) {
				throw new LogicException("A CaseType with the same id already exists.");	
			} else {
				throw new DAOException("An error occurred when a new CaseType was about to be created.",sqlEx.getMessage(),getClass().getName() + ".createCaseType()","ArendeDB",sqlEx);	
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new CaseType was about to be created.",e.getMessage(),getClass().getName() + ".createCaseType()","ArendeDB",e);
		} finally {
			// Each close has its own try, so one failing close does not stop the others.
			try {
				if(rs != null) {
					rs.close();
				}
			}catch (Exception e) {
			}
			try {
				if(stmt != null) {
					stmt.close();
				}
			}catch (Exception e) {
			}
			try {
				if(pstmt != null) {
					pstmt.close();
				}
			}catch (Exception e) {
			}
		}
	}

	/**
	 * Overwrites every editable column of the row whose CASE_TYPE_ID matches data's id. Values are
	 * bound in the same order and with the same string-to-number rules as in createCaseType.
	 * CASE_TYPE_ID and WMS_CASE_TYPE are never changed, and every failure surfaces as
	 * DAOException.
	 */
	public CaseTypeData updateCaseType(CaseTypeData data,Connection conn) throws DAOException,LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
				stmt = conn.createStatement();
				FormatDate fd =  new FormatDate();
				StringBuffer sql = new StringBuffer("update arendeadm.CASE_TYPE set ");
				sql.append("NAME = ?");
				sql.append(", INFORMATION = ?");
				sql.append(", SHORT_NAME = ?");
				sql.append(", EXTERNAL_TYPE = ?");
				sql.append(", TYPE_OF_CASE = ?");
				sql.append(", URL = ?");
				sql.append(", PARENT_CASE_TYPE_ID = ?");
				sql.append(", WORK_ORDER_GROUP_ID = ?");
				sql.append(", WORK_ORDER_CODE = ?");
				sql.append(", UTILITY_TYPE_GROUP = ?");
				sql.append(", CASE_HANDLING_VERSION = ?");
				sql.append(" WHERE CASE_TYPE_ID = ?");
		
				pstmt = conn.prepareStatement(sql.toString());
				int i = 1;
		
				pstmt.setString(i++, NVL(data.getName()));
				pstmt.setString(i++, NVL(data.getInformation()));
				pstmt.setString(i++, NVL(data.getShortName()));
				if(!"".equals(data.getExternalType()) && data.getExternalType() != null) {
					try {
						int externalTypeInt = Integer.parseInt(data.getExternalType());
						pstmt.setInt(i++, externalTypeInt);
					} catch( Exception e) {
						pstmt.setNull(i++, java.sql.Types.DECIMAL);
					}
				} else {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
				if(!"".equals(data.getTypeOfCase()) && data.getTypeOfCase() != null) {
					try {
						int typeOfCaseInt = Integer.parseInt(data.getTypeOfCase());
						pstmt.setInt(i++, typeOfCaseInt);
					} catch( Exception e) {
						pstmt.setNull(i++, java.sql.Types.DECIMAL);
					}
				} else {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
				pstmt.setString(i++, NVL(data.getUrl()));
				if(!"".equals(data.getParentCaseTypeId()) && data.getParentCaseTypeId() != null) {
					try {
						int parentCaseTypeId = Integer.parseInt(data.getParentCaseTypeId());
						pstmt.setInt(i++, parentCaseTypeId);
					} catch( Exception e) {
						pstmt.setNull(i++, java.sql.Types.DECIMAL);
					}
				} else {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
				if(data.getWorkOrderGroupId() != null) {
					try {
						pstmt.setLong(i++,data.getWorkOrderGroupId());
					} catch (Exception e){
						pstmt.setNull(i++, java.sql.Types.DECIMAL);
					}
				} else {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
				pstmt.setString(i++, NVL(data.getWorkOrderCode()));
				if(data.getUtilityTypeGroup() != null) {
					pstmt.setInt(i++, data.getUtilityTypeGroup());
				} else {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
				if(data.getCaseHandlingVersion() != null) {
					pstmt.setInt(i++, data.getCaseHandlingVersion());
				} else {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}

				// The id goes into the twelfth and last placeholder, the WHERE condition, bound as
				// text.
				pstmt.setString(i++, NVL(data.getCaseTypeId()));

				int retval = pstmt.executeUpdate();
				// Zero rows means no case type had that id. The DAOException is caught by the
				// catch below and wrapped a second time; unlike createCaseType, nothing here
				// becomes a LogicException.
				if(retval != 1) {
					throw new DAOException("The CaseType could not be updated for an unknown reason.","updateCaseType",getClass().getName() + ".updateCaseType()","ArendeDB");	
				}
				return data;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a CaseType was about to be updated.",e.getMessage(),getClass().getName() + ".updateCaseType()","ArendeDB",e);
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
			}catch (Exception e) {
			}
			try {
				if(stmt != null) {
					stmt.close();
				}
			}catch (Exception e) {
			}
			try {
				if(pstmt != null) {
					pstmt.close();
				}
			}catch (Exception e) {
			}
		}
	}
	

	
	/**
	 * Plain lookup without the case-date check column; it gives the same results and exceptions as
	 * the three-argument form with loadCaseDateCheck false.
	 */
	public CaseTypeData findCaseTypeByPrimaryKey(String caseTypeId,Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		return findCaseTypeByPrimaryKey(caseTypeId, false, conn);
	}

	/**
	 * Loads one case type by id. When loadCaseDateCheck is true, it also reads that type's
	 * CASE_DATE check row and sets the case-date flag from it.
	 */
	public CaseTypeData findCaseTypeByPrimaryKey(String caseTypeId, boolean loadCaseDateCheck, Connection conn) 
		throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		CaseTypeData data = new CaseTypeData();
		try {
			// A null or empty id is rejected before any SQL runs. The ParameterException is
			// rethrown unchanged by the catch below.
			if(caseTypeId == null || caseTypeId.equals("")) {
				throw new ParameterException("id saknas");
			}
			StringBuilder sql = new StringBuilder("select ");
			sql.append("ct.CASE_TYPE_ID");
			sql.append(", NAME");
			sql.append(", INFORMATION");
			sql.append(", SHORT_NAME");
			sql.append(", EXTERNAL_TYPE");
			sql.append(", TYPE_OF_CASE");
			sql.append(", URL");
			sql.append(", PARENT_CASE_TYPE_ID");
			sql.append(", WORK_ORDER_GROUP_ID");
			sql.append(", WORK_ORDER_CODE");
			sql.append(", UTILITY_TYPE_GROUP");
			sql.append(", CASE_HANDLING_VERSION");
			// The extra column and the join are added under the same flag, because ccc.check_value
			// exists only when the join is present.
			if (loadCaseDateCheck) {
				sql.append(", ccc.check_value");
			}
			sql.append(" from ").append(SCHEMA).append("CASE_TYPE ct ");
			// A left outer join keeps the case type in the result even when it has no CASE_DATE
			// check row; check_value is then NULL.
			if (loadCaseDateCheck) {
				sql
					.append("left outer join ")
					.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CREATE_CASE_CHECK"))
					.append(" ccc on ct.case_type_id = ccc.case_type_id and ccc.check_type = 'CASE_DATE' ");
			}
			sql.append("where ct.CASE_TYPE_ID = ?");
			

			// stmt refers to the same prepared statement, so the closeSocket call in finally
			// receives it together with the result set.
			PreparedStatement pstmt = conn.prepareStatement(sql.toString());
			stmt = pstmt;
			pstmt.setString(1, caseTypeId);
			rs = pstmt.executeQuery();
			if(rs.next()) {
				int i = 0;

				// Each ++i reads the next column by position, which must match the select list
				// order, and rs.getString(i) then rereads that same column.
				data.setCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setInformation(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setShortName(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setExternalType(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setTypeOfCase(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setUrl(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setParentCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
				// getLong and getInt return 0 for SQL NULL, so both NULL and a stored 0 come back
				// as null. For example, 7 becomes Long 7 and NULL becomes null.
				data.setWorkOrderGroupId(rs.getLong(++i) != 0 ? Long.valueOf(rs.getLong(i)) : null);
				data.setWorkOrderCode(rs.getString(++i) != null ? rs.getString(i) : "");
				data.setUtilityTypeGroup(rs.getInt(++i) != 0 ? Integer.valueOf(rs.getInt(i)) : null);
				data.setCaseHandlingVersion(rs.getInt(++i) != 0 ? Integer.valueOf(rs.getInt(i)) : null);
				
				if (loadCaseDateCheck) {
					// Only "Y" or "y" sets the flag. "N", NULL or any other text leaves the flag
					// unset.
					if ("Y".equalsIgnoreCase(rs.getString(++i))) {
						data.setCaseDateCheck(true);
					}
				}
			} else {
				// No row for the id ends in DataNotFoundException rather than an empty object.
				throw new DataNotFoundException("Could not  find a CaseType with primary keyr " + caseTypeId + ".","Data not found.",getClass().getName() + ".findCaseTypeByPrimaryKey()","ArendeDB",new Object[0]);
			}
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e){
			throw new DAOException("A technical error occurred when a search for a CaseType with primary key " + caseTypeId + ".",e.getMessage(),getClass().getName() + ".findCaseTypeByPrimaryKey()","ArendeDB",e);
		} finally
			{
				closeSocket(rs, stmt);

			}
		return data;
	}



	/**
	 * Searches case types, using each filled-in field of data as a filter. It returns one
	 * CaseTypeData per matching row, or an empty list when none match.
	 */
	public List findCaseTypesByData(CaseTypeData data,Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();
		try
			{
				StringBuffer sql = new StringBuffer("select ");
				sql.append("CASE_TYPE_ID");
				sql.append(", NAME");
				sql.append(", INFORMATION");
				sql.append(", SHORT_NAME");
				sql.append(", EXTERNAL_TYPE");
				sql.append(", TYPE_OF_CASE");
				sql.append(", URL");
				sql.append(", PARENT_CASE_TYPE_ID");
				sql.append(", WORK_ORDER_GROUP_ID");
				sql.append(", WORK_ORDER_CODE");
				sql.append(", UTILITY_TYPE_GROUP");
				sql.append(", CASE_HANDLING_VERSION");
				sql.append(" FROM arendeadm.CASE_TYPE");
				
				// The always-true condition lets every filter start with AND, whichever filters
				// end up present.
				sql.append(" where 1 = 1");
				// Numeric filters are only added when the text parses as an int. A value such as
				// "x" drops that filter entirely, so the search becomes wider, not empty.
				if(!"".equals(data.getCaseTypeId()) && data.getCaseTypeId() != null) {
					try {
						Integer.parseInt(data.getCaseTypeId());
						addIntFieldToSql(sql,fields," AND CASE_TYPE_ID = ?",data.getCaseTypeId());
					} catch( Exception e) {
						//Just ignore this parameter;
					}
				}
				// Text filters go through addStringFieldToSql with the same fields vector as the
				// numeric ones, in the order the conditions are appended.
				addStringFieldToSql(sql,fields," AND upper(NAME) like upper(?%)",data.getName());
				addStringFieldToSql(sql,fields," AND upper(INFORMATION) like upper(?%)",data.getInformation());
				addStringFieldToSql(sql,fields," AND upper(SHORT_NAME) like upper(?%)",data.getShortName());
				if(!"".equals(data.getExternalType()) && data.getExternalType() != null) {
					try {
						Integer.parseInt(data.getExternalType());
						addIntFieldToSql(sql,fields," AND EXTERNAL_TYPE = ?",data.getExternalType());
					} catch( Exception e) {
						//Just ignore this parameter;
					}
				}
				if(!"".equals(data.getTypeOfCase()) && data.getTypeOfCase() != null) {
					try {
						Integer.parseInt(data.getTypeOfCase());
						addIntFieldToSql(sql,fields," AND TYPE_OF_CASE = ?",data.getTypeOfCase());
					} catch( Exception e) {
						//Just ignore this parameter;
					}
				}
				if(!"".equals(data.getParentCaseTypeId()) && data.getParentCaseTypeId() != null) {
					try {
						Integer.parseInt(data.getParentCaseTypeId());
						addIntFieldToSql(sql,fields," AND PARENT_CASE_TYPE_ID = ?",data.getParentCaseTypeId());
					} catch( Exception e) {
						//Just ignore this parameter;
					}
				}
				if(data.getWorkOrderGroupId() != null) {
					try {
						addFieldToSql(sql,fields," AND WORK_ORDER_GROUP_ID = ?",data.getWorkOrderGroupId());
					} catch (Exception e){
						//Just ignore this parameter;
					}
				}
				if(data.getUtilityTypeGroup() != null) {
					addFieldToSql(sql,fields," AND UTILITY_TYPE_GROUP = ?",data.getUtilityTypeGroup());
				}
				if(data.getCaseHandlingVersion() != null) {
					addFieldToSql(sql,fields," AND CASE_HANDLING_VERSION = ?",data.getCaseHandlingVersion());
				}


				// The fields vector filled by the add helpers is passed with the prepared
				// statement to addAllValuesToSql before execution, so every helper call above and
				// this one must share that one vector.
				pstmt = conn.prepareStatement(sql.toString());
				addAllValuesToSql(pstmt,fields);
				int i = 0;
				rs = pstmt.executeQuery();
				while(rs.next()){
					CaseTypeData resultData = new CaseTypeData();
					// The column index resets for each row. Mapping follows
					// findCaseTypeByPrimaryKey: NULL text becomes "" and 0 or NULL numbers become
					// null.
					i = 0;
					
					resultData.setCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setName(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setInformation(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setShortName(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setExternalType(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setTypeOfCase(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setUrl(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setParentCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setWorkOrderGroupId(rs.getInt(++i) != 0 ? Long.valueOf(rs.getLong(i)) : null);
					resultData.setWorkOrderCode(rs.getString(++i) != null ? rs.getString(i) : "");
					resultData.setUtilityTypeGroup(rs.getInt(++i) != 0 ? Integer.valueOf(rs.getInt(i)) : null);
					resultData.setCaseHandlingVersion(rs.getInt(++i) != 0 ? Integer.valueOf(rs.getInt(i)) : null);
					datas.add(resultData);
				}
			}catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e){
			throw new DAOException("A technical error occurred when a search for CaseTypes was made.",e.getMessage(),getClass().getName() + ".findCaseTypesByData(CaseTypeData()","ArendeDB",e);
		}	finally
			{	
				try {
					if(rs != null) {
					  rs.close();
					}
				}catch (Exception ignore) {
				}
				try {
					if(pstmt != null) {
					  pstmt.close();
					}
				}catch (Exception ignore) {
				}
			}
			return datas;
	}

	/**
	 * Deletes the CASE_TYPE row whose id equals data's id. Check rows in CREATE_CASE_CHECK are not
	 * removed here; deleteCaseTypeCheckList handles those.
	 */
	public void removeCaseType(CaseTypeData data,Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		
		try {
			StringBuffer sql = new StringBuffer("delete from arendeadm.CASE_TYPE where ");
			sql.append("CASE_TYPE_ID = ?");
			
			PreparedStatement pstmt = conn.prepareStatement(sql.toString());
			stmt = pstmt;
			pstmt.setString(1, data.getCaseTypeId());
			int i = pstmt.executeUpdate();
			// No deleted row means the id did not exist. The DAOException is rewrapped by the
			// catch below, so callers see a DAOException either way.
			if(i == 0){
				throw new DAOException("The CaseType could not be removed for an unknown reason.","removeCaseType",getClass().getName() + ".removeCaseType()","ArendeDB");	
			}	
			
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new CaseType was about to be removed.",e.getMessage(),getClass().getName() + ".removeCaseType()","ArendeDB",e);
		} finally {
			try {
				if(stmt != null) {
					stmt.close();
				}
			}catch (Exception ignore) {
			}
		}
	}

	/**
	 * Returns every case type as an id and URL pair ordered by id, for list boxes; a NULL column
	 * becomes "" through wasNull.
	 */
	public Collection getCaseTypeUrlList(Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try {
			String buff = "select CASE_TYPE_ID, URL from arendeadm.CASE_TYPE order by case_type_id";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				data = new ListBoxBeanData();
				// Id
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				// Name
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
			return casetype_list;
		} catch (Exception e) {
	  	// Errors are logged, not thrown, and the rows read so far are returned, so a failure
	  	// midway gives a shorter list instead of an exception.
	  	BaseLogHandler.debug("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, "SQLException " + e.getMessage());
	  	BaseLogHandler.error("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, e);
	  	return casetype_list;
		} finally {
			try {
				if (rs != null)	{
					rs.close();
				}
			} catch (Exception ignore) {}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {}
		}
	}
	
	/**
	 * Same shape as getCaseTypeUrlList, but the name slot of each pair carries WMS_CASE_TYPE read
	 * as text, which is 1 for rows created by createCaseType.
	 */
	public Collection getCaseTypeWMSCase(Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try {
			String buff = "select CASE_TYPE_ID, WMS_CASE_TYPE from arendeadm.CASE_TYPE order by case_type_id";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				data = new ListBoxBeanData();
				// Id
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				// Name
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
			return casetype_list;
		} catch (Exception e) {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, "SQLException " + e.getMessage());
	  	BaseLogHandler.error("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, e);
	  	return casetype_list;
		} finally {
			try {
				if (rs != null)	{
					rs.close();
				}
			} catch (Exception ignore) {}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Returns id and name pairs for all case types ordered by id. Failures are logged and the rows
	 * read so far are returned.
	 */
	public Collection getCaseTypeListAll(Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
			{
				String buff = "select CASE_TYPE_ID, Name from arendeadm.CASE_TYPE order by case_type_id";
				stmt = conn.createStatement();
				rs = stmt.executeQuery(buff);
				while (rs.next()) {
					data = new ListBoxBeanData();
					// Id
	 				tmpstr = rs.getString(1);
					data.setId(rs.wasNull() ? "" : tmpstr);
					// Name
					tmpstr = rs.getString(2);
					data.setName(rs.wasNull() ? "" : tmpstr);
					casetype_list.add(data);
				}
				return casetype_list;
			}catch (Exception e) {
		  	BaseLogHandler.debug("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, "SQLException " + e.getMessage());
		  	BaseLogHandler.error("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, e);
		  	return casetype_list;
			} finally {
				try {
					if (rs != null)
					  rs.close();
				} catch (Exception ignore)
					{
					}
				try {
					if (stmt != null)
						stmt.close();
				} catch (Exception ignore)
					{
					}
						
			}
	}

	/**
	 * Returns case types whose TYPE_OF_CASE matches the given value, as id and name pairs ordered
	 * by id. It logs errors and returns a partial list in the same way.
	 */
	public Collection getCaseTypeListByCase(String typeOfCase,Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
			{
				String buff = "select CASE_TYPE_ID, Name from arendeadm.CASE_TYPE where TYPE_OF_CASE= ?order by case_type_id";
				PreparedStatement pstmt = conn.prepareStatement(buff);
				stmt = pstmt;
				// typeOfCase passes through NVL before binding, unlike the ids bound in the
				// check-list lookups below.
				pstmt.setString(1,this.NVL(typeOfCase));
				rs = pstmt.executeQuery();
				while (rs.next()) {
					data = new ListBoxBeanData();
					// Id
					tmpstr = rs.getString(1);
					data.setId(rs.wasNull() ? "" : tmpstr);
					// Name
					tmpstr = rs.getString(2);
					data.setName(rs.wasNull() ? "" : tmpstr);
					casetype_list.add(data);
				}
				return casetype_list;
			}catch (Exception e) {
		  	BaseLogHandler.debug("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, "SQLException " + e.getMessage());
		  	BaseLogHandler.error("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, e);
		  	return casetype_list;
			} finally {
				try {
					if (rs != null)
					  rs.close();
				} catch (Exception ignore)
					{
					}
				try {
					if (stmt != null)
						stmt.close();
				} catch (Exception ignore)
					{
					}
			}
	}

	/**
	 * Lists the case types that the given case type points at through its CASE_TYPE check rows,
	 * where each CHECK_VALUE is taken as another case type's id. Example: rows (5, CASE_TYPE, 8)
	 * and (5, CASE_TYPE, 9) make a call with "5" return case types 8 and 9.
	 */
	public Collection getCaseTypeInCheckList(String caseTypeId, Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try {
			// The check table name comes from CaseSchemaUtil, while CASE_TYPE is named with the
			// arendeadm schema directly.
			String buff = new StringBuilder()
				.append("select ct.CASE_TYPE_ID, ct.NAME from arendeadm.CASE_TYPE ct where case_type_id in (select check_value from ")
				.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CREATE_CASE_CHECK"))
				.append(" where case_type_id = ?")
				.append(" and check_type = 'CASE_TYPE') ")
				.append("order by case_type_id")
				.toString();
			PreparedStatement pstmt = conn.prepareStatement(buff);
			stmt = pstmt;
			pstmt.setString(1, caseTypeId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				data = new ListBoxBeanData();
				// Id
 				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				// Name
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
			return casetype_list;
		}catch (Exception e) {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, "SQLException " + e.getMessage());
	  	BaseLogHandler.error("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, e);
	  	return casetype_list;
		} finally {
			try {
				if (rs != null)
				  rs.close();
			} catch (Exception ignore)
				{
				}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore)
				{
				}
		}
	}
	
	/**
	 * Reads every check row of the given case type into CreateCaseCheckData, with NULL text as "".
	 * It uses EW_TMP_CREATE_CASE_CHECK, a different table from the CREATE_CASE_CHECK used by the
	 * other methods.
	 */
	public Collection getCreateCaseCheckListEW(String caseTypeId, Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		CreateCaseCheckData data = null;
		Vector casetype_list = new Vector();
		try {
			String buff = "select ccc.CASE_TYPE_ID, ccc.CHECK_TYPE,ccc.CHECK_VALUE from arendeadm.EW_TMP_CREATE_CASE_CHECK ccc where ccc.CASE_TYPE_ID  = ? order by case_type_id";
			PreparedStatement pstmt = conn.prepareStatement(buff);
			stmt = pstmt;
			pstmt.setString(1, caseTypeId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				data = new CreateCaseCheckData();
				// Id
 				tmpstr = rs.getString(1);
				data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
				// Check type
 				tmpstr = rs.getString(2);
				data.setCheckType(rs.wasNull() ? "" : tmpstr);
				// Check value
 				tmpstr = rs.getString(3);
				data.setCheckValue(rs.wasNull() ? "" : tmpstr);
				
				casetype_list.add(data);
			}
			return casetype_list;
		}catch (Exception e) {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, "SQLException " + e.getMessage());
	  	BaseLogHandler.error("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, e);
	  	return casetype_list;
		} finally {
			try {
				if (rs != null)
				  rs.close();
			} catch (Exception ignore)
				{
				}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore)
				{
				}
		}
	}
	
	
	/**
	 * Complement of getCaseTypeInCheckList: case types whose id is not among the given case type's
	 * CASE_TYPE check values, including the given type itself unless it lists itself. Under NOT
	 * IN, a NULL check value among the subquery rows makes the condition unknown for every row, so
	 * the list comes back empty.
	 */
	public Collection getCaseTypeNotInCheckList(String caseTypeId, Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try {
			String buff = new StringBuilder()
				.append("select ct.CASE_TYPE_ID, ct.NAME from arendeadm.CASE_TYPE ct where case_type_id not in (select check_value from ")
				.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CREATE_CASE_CHECK"))
				.append(" where case_type_id = ?")
				.append(" and check_type = 'CASE_TYPE') ")
				.append("order by case_type_id")
				.toString();
			PreparedStatement pstmt = conn.prepareStatement(buff);
			stmt = pstmt;
			pstmt.setString(1, caseTypeId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				data = new ListBoxBeanData();
				// Id
 				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				// Name
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
			return casetype_list;
		}catch (Exception e) {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, "SQLException " + e.getMessage());
	  	BaseLogHandler.error("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, e);
	  	return casetype_list;
		} finally {
			try {
				if (rs != null)
				  rs.close();
			} catch (Exception ignore)
				{
				}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore)
				{
				}
		}
	}

	/**
	 * Tells whether the case type has its case-date check switched on. Only the first CASE_DATE
	 * row is read, and any value other than exactly "N" counts as on.
	 */
	public boolean getCaseDateCheck(String caseTypeId, Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		boolean retVal = false;
		try {
			String buff = new StringBuilder()
				.append("select CHECK_VALUE from ")
				.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CREATE_CASE_CHECK"))
				.append(" cc ")
				.append("where case_type_id = ?")
				.append(" and check_type = 'CASE_DATE' ")
				.toString();
			PreparedStatement pstmt = conn.prepareStatement(buff);
			stmt = pstmt;
			pstmt.setString(1, caseTypeId);
			rs = pstmt.executeQuery();
			// No row gives false. "Y" or "n" give true and "N" gives false. A NULL value makes
			// getString return null, the equals call throws, and the catch leaves false.
			// findCaseTypeByPrimaryKey differs here: it counts only Y or y.
			if (rs.next()) {
				if (!rs.getString(1).equals("N")) {
					retVal = true;
				}
			}
		}catch (Exception e) {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, "SQLException " + e.getMessage());
	  	BaseLogHandler.error("se.melritix.kss.ejb.dao.casetype.OracleCaseTypeDAO", true, e);
		} finally {
			try {
				if (rs != null)
				  rs.close();
			} catch (Exception ignore)
				{
				}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore)
				{
				}
		}
		return retVal;
	}

	/**
	 * Removes all CREATE_CASE_CHECK rows of data's case type, of every check type. A null or empty
	 * id does nothing, and zero deleted rows is not an error.
	 */
	public void deleteCaseTypeCheckList(CaseTypeData data, Connection conn) throws DAOException,LogicException {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			if (data.getCaseTypeId() != null && !data.getCaseTypeId().equals("")) {
				PreparedStatement pstmt = conn.prepareStatement("delete from " 
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CREATE_CASE_CHECK")
					+ " where case_type_id = ?");
				stmt = pstmt;
				pstmt.setString(1, data.getCaseTypeId());
				pstmt.executeUpdate();
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a CaseTypeCheckList was about to be deleted.",e.getMessage(),getClass().getName() + ".deleteCaseTypeCheckList()","ArendeDB",e);
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
			}catch (Exception e) {
			}
			try {
				if(stmt != null) {
					stmt.close();
				}
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * Inserts one CREATE_CASE_CHECK row per element of data, reusing one prepared statement. It
	 * only inserts, so replacing a case type's checks needs deleteCaseTypeCheckList first; an
	 * empty collection inserts nothing.
	 */
	public void createCaseTypeCheckList(Collection data,Connection conn) throws DAOException,LogicException {
		PreparedStatement pstmt = null;
		try {
			StringBuffer sql = new StringBuffer("INSERT INTO " 
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CREATE_CASE_CHECK") + " (");
			sql.append("CASE_TYPE_ID");
			sql.append(", CHECK_TYPE");
			sql.append(", CHECK_VALUE");
			sql.append(") VALUES (");
			sql.append("?"); //1
			sql.append(", ?"); //2
			sql.append(", ?"); //3
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			
			Iterator iter = data.iterator();
			while (iter.hasNext()) {
				// Each element must be a CaseTypeCheckData; any other type throws
				// ClassCastException, which ends as a DAOException.
				CaseTypeCheckData check = (CaseTypeCheckData) iter.next();
				
				int i = 1;
				
				// Unlike createCaseType, the id is parsed without a fallback. "abc" throws
				// NumberFormatException, which is wrapped as DAOException, and rows already
				// inserted in this loop are not undone here.
				if(!"".equals(check.getCaseTypeId()) && check.getCaseTypeId() != null) {
					pstmt.setInt(i++, Integer.parseInt(check.getCaseTypeId()));
				} else {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
				pstmt.setString(i++, NVL(check.getCheckType()));
				pstmt.setString(i++, NVL(check.getCheckValue()));
				
				int retval = pstmt.executeUpdate();
				// Each insert must affect exactly one row. This DAOException is caught by the
				// generic catch below and wrapped again.
				if(retval != 1) {
					throw new DAOException("A new CaseTypeCheck could not be created for an unknown reason.",
						"createCaseTypeCheckList",getClass().getName() + ".createCaseTypeCheckList()","ArendeDB");	
				}
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("An error occurred when a new CaseTypeCheck was about to be created.",
				sqlEx.getMessage(),getClass().getName() + ".createCaseTypeCheckList()","ArendeDB",sqlEx);	
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new CaseTypeCheck was about to be created.",
				e.getMessage(),getClass().getName() + ".createCaseTypeCheckList()","ArendeDB",e);
		} finally {
			try {
				if(pstmt != null) {
					pstmt.close();
				}
			}catch (Exception e) {
			}
		}
	}
}

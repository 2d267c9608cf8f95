/*
 * Data access for handling groups and the users assigned to them, written as hand-built JDBC over
 * three tables whose schema prefix is resolved once when the class loads. One query reads the
 * groups, optionally joined with their members, into a composite. The other methods insert, check,
 * look up, list and delete rows in the group-user link table. Every method runs on a connection
 * the caller passes in and closes only the statements and result sets it opens itself. Failures
 * are wrapped in DAOException, apart from duplicate inserts, missing keys and blank ids.
 */
package com.lannezo.wms.administration.handlinggroup.dao;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.handlinggroup.data.HandlerVO;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleHandlingGroupUserDAO extends BaseDAO implements HandlingGroupUserDAO {
	/**
	 * Static fields initialise in source order, so this field must stay above the table names; the
	 * getTableName calls below read it while the class loads.
	 */
	protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
	private static final String USER_TABLE_NAME = getTableName("ArendeDB", "ACS_USER");
	private static final String WMS_HANDLING_GROUP_TABLE_NAME = getTableName("ArendeDB", "WMS_HANDLING_GROUP");
	private static final String WMS_HANDLING_GROUP_USER_TABLE_NAME = getTableName("ArendeDB", "WMS_HANDLING_GROUP_USER");

	/**
	 * Builds a qualified table name by putting the prefix that jdbcUtils returns for the logical
	 * schema in front of the bare table name.
	 */
	private static String getTableName(String schemaName, String tableName) {
	    return jdbcUtils.getSchemaName(schemaName) + tableName;
	}
	
	/**
	 * Returns all groups, or only the one whose id is given, sorted by name. When loadUsers is
	 * true, each group also gets a HandlerVO for every linked user that exists in the user table.
	 */
	public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(String handlingGroupId, boolean loadUsers, Connection conn) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HandlingGroupUserData data = new HandlingGroupUserData();

		try {
			int i = 0;

			// The column positions 1–6 read in the loop below depend on this select list and the
			// optional user columns that follow it.
			StringBuffer sql = new StringBuffer("select hg.HANDLING_GROUP_ID, hg.NAME");
			
			if (loadUsers) {
				sql.append(", au.USERID, au.USERNAME, au.FIRSTNAME, au.LASTNAME ");
			}

			sql.append(" from " + WMS_HANDLING_GROUP_TABLE_NAME + " hg");

			if (loadUsers) {  
				// Outer joins keep groups that have no members. Such a group comes back as one row
				// whose user columns are null.
				sql.append(" left outer join " + WMS_HANDLING_GROUP_USER_TABLE_NAME + " hgu ON hg.HANDLING_GROUP_ID = hgu.HANDLING_GROUP_ID ");
				sql.append(" left outer join " + USER_TABLE_NAME + " au ON hgu.USER_ID = au.USERID ");
			}
					
			// The always-true condition lets each optional filter start with " and" without
			// checking whether it is the first one.
			sql.append(" where 1 = 1");			

			if (!StringUtil.isBlank(handlingGroupId)) {
				sql.append("  and hg.HANDLING_GROUP_ID = ? ");
			}

			sql.append(" order by hg.NAME");

			if (loadUsers) {
				sql.append(", au.LASTNAME ");
			}			

			HandlingGroupAdministrationComposite comp = new HandlingGroupAdministrationComposite();
			HandlingGroupVO handlingGroupVO = new HandlingGroupVO();
			HandlerVO handlerVO = null;

			// The previous id starts as an empty string, so the first row with a non-empty group
			// id always opens a new group.
			String prevHandlingGroupId = "";
			String currHandlingGroupId = "";
			
			pstmt = conn.prepareStatement(sql.toString());

			// The parameter is bound under the same condition that appended the placeholder, so
			// the placeholder count and the bind count always match.
			if (!StringUtil.isBlank(handlingGroupId)) {
				pstmt.setString(1, handlingGroupId);
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				i = 0;
				
				prevHandlingGroupId = currHandlingGroupId;				

				currHandlingGroupId = NVL(rs.getString(1));

				// Rows come ordered by group, so a changed id starts a new group
				if (! StringUtil.equals(currHandlingGroupId, prevHandlingGroupId)) {
					handlingGroupVO = new HandlingGroupVO();
					
					handlingGroupVO.setHandlingGroupId(currHandlingGroupId);
					
					handlingGroupVO.setName(NVL(rs.getString(2)));
					
					comp.addHandlingGroupVO(handlingGroupVO);
				}
				
				// Example: rows (5, A, u1), (5, A, u2), (7, B, null) give group 5 with two
				// handlers and group 7 with none. A blank user id means the outer join found no
				// member.
				if (loadUsers) {
					String userId = NVL(rs.getString(3));
					
					if (!StringUtil.isBlank(userId)) {
						handlerVO = new HandlerVO();
						
						handlerVO.setHandlingGroupId(currHandlingGroupId);			
	
						handlerVO.setUserId(userId);
						handlerVO.setUsername(NVL(rs.getString(4)));
						handlerVO.setFirstname(NVL(rs.getString(5)));
						handlerVO.setLastname(NVL(rs.getString(6)));
						
						// The handler goes into whichever group was opened most recently. That is
						// the right group only while one group's rows stay together in the result.
						handlingGroupVO.addHandlerVOs(handlerVO);
					}
				}
			}

			return comp;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when loading HandlingGroups and their users.", 
					e.getMessage(), getClass().getName() + ".loadHandlingGroupAdministrationComposite()", "ArendeDB", e);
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
	}

	/**
	 * Inserts one link row from the data's group id and user id, then returns the same data object
	 * unchanged.
	 */
	public HandlingGroupUserData createHandlingGroupUser(HandlingGroupUserData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			FormatDate fd = new FormatDate();
			StringBuffer sql = new StringBuffer("insert into " +  WMS_HANDLING_GROUP_USER_TABLE_NAME + " (");
			sql.append("HANDLING_GROUP_ID");
			sql.append(", USER_ID");
			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;

			// Each id is bound as an int when it parses. A blank or non-numeric value is bound as
			// SQL NULL instead. For example, "12" binds 12 and "abc" binds NULL.
			if (!StringUtil.isBlank(data.getHandlingGroupId())) {
				try {
					int handlingGroupIdInt = Integer.parseInt(data.getHandlingGroupId());
					pstmt.setInt(i++, handlingGroupIdInt); // id 
				} catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			
			if (!StringUtil.isBlank(data.getUserId())) {
				try {
					int userIdInt = Integer.parseInt(data.getUserId());
					pstmt.setInt(i++, userIdInt); // id
				} catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}

			
			// Anything other than exactly one inserted row is reported as a DAOException.
			int retval = pstmt.executeUpdate();
			if (retval != 1) {
				throw new DAOException("A new HandlingGroupUser could not be created for an unknown reason.", "createHandlingGroupUser", 
					getClass().getName() + ".createHandlingGroupUser()", "ArendeDB");
			}
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Error code 1 is Oracle's unique-constraint violation, so inserting a pair that
			// already exists becomes a LogicException rather than a technical error.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A HandlingGroupUser with the same id already exists.");
			}
			
			throw new DAOException("An error occurred when a new HandlingGroupUser was about to be created.", 
					sqlEx.getMessage(), getClass().getName() + ".createHandlingGroupUser()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new HandlingGroupUser was about to be created.", 
				e.getMessage(), getClass().getName() + ".createHandlingGroupUser()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The set clause assigns the column its own value, so no data changes. The call succeeds only
	 * when exactly one row matches the group and user pair, and throws DAOException otherwise.
	 */
	public HandlingGroupUserData updateHandlingGroupUser(HandlingGroupUserData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			FormatDate fd = new FormatDate();
			StringBuffer sql = new StringBuffer("update " + WMS_HANDLING_GROUP_USER_TABLE_NAME + " set HANDLING_GROUP_ID = HANDLING_GROUP_ID");
 			sql.append(" where HANDLING_GROUP_ID = ?");
			sql.append(" and USER_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			// Unlike the insert, the ids are bound here as strings, passed through NVL.
			pstmt.setString(i++, NVL(data.getHandlingGroupId()));
			pstmt.setString(i++, NVL(data.getUserId()));
			
			int retval = pstmt.executeUpdate();
			if (retval != 1) {
				throw new DAOException("The HandlingGroupUser could not be updated for an unknown reason.", "updateHandlingGroupUser", 
					getClass().getName() + ".updateHandlingGroupUser()", "ArendeDB");
			}
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a HandlingGroupUser was about to be updated.", 
				e.getMessage(), getClass().getName() + ".updateHandlingGroupUser()", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The single id argument is bound to both the group and the user placeholder. A row is found
	 * only when both columns equal that same value.
	 */
	public HandlingGroupUserData findHandlingGroupUserByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		HandlingGroupUserData data = new HandlingGroupUserData();
		try {
			int i;
			// A null or empty id is rejected before any SQL is built.
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
			sql.append("HANDLING_GROUP_ID");
			sql.append(", USER_ID");
			sql.append(" from " +  WMS_HANDLING_GROUP_USER_TABLE_NAME + " where");
			sql.append(" HANDLING_GROUP_ID = ?");
			sql.append(" and USER_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
			stmt.setString(2, id);
			rs = stmt.executeQuery();
			// Only the first matching row is read. If there are no rows, the method throws
			// DataNotFoundException, which the catch below rethrows unwrapped.
			if (!rs.next()) {
				throw new DataNotFoundException("Could not  find a HandlingGroupUser with primary keyr " + id + ".", "Data not found.",
					getClass().getName() + ".findHandlingGroupUserByPrimaryKey()", "ArendeDB", new Object[] {
					}
				);
			}
			i = 0;
			data.setHandlingGroupId(NVL(rs.getString(++i)));
			data.setUserId(NVL(rs.getString(++i)));
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a HandlingGroupUser with primary key " + id + ".", 
				e.getMessage(), getClass().getName() + ".findHandlingGroupUserByPrimaryKey()", "ArendeDB", e);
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
	 * Lists link rows filtered by whichever ids in the data are set. No match yields an empty
	 * list, not an exception.
	 */
	public List findHandlingGroupUsersByData(HandlingGroupUserData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("HANDLING_GROUP_ID");
			sql.append(", USER_ID");
			sql.append(" FROM " +  WMS_HANDLING_GROUP_USER_TABLE_NAME);
			sql.append(" where 1 = 1");
			
			// An id is passed to addIntFieldToSql only if it parses as an int. A blank or
			// non-numeric value silently drops that filter. For example, group "3" with user "abc"
			// lists every row for group 3, and if both are dropped, every row in the table is
			// returned.
			if (!StringUtil.isBlank(data.getHandlingGroupId())) {
				try {
					Integer.parseInt(data.getHandlingGroupId());
					addIntFieldToSql(sql, fields, " and HANDLING_GROUP_ID = ?", data.getHandlingGroupId());
				} catch (Exception e) {
				}
			}
			
			if (!StringUtil.isBlank(data.getUserId())) {
				try {
					Integer.parseInt(data.getUserId());
					addIntFieldToSql(sql, fields, " and USER_ID = ?", data.getUserId());
				} catch (Exception e) {
				}
			}

			pstmt = conn.prepareStatement(sql.toString());

			// Bind the collected values to the statement
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			// Each row becomes a new data object in result-set order. No ordering is requested, so
			// the order depends on the database.
			while (rs.next()) {
				HandlingGroupUserData resultData = new HandlingGroupUserData();
				int i = 0;
				resultData.setHandlingGroupId(NVL(rs.getString(++i)));
				resultData.setUserId(NVL(rs.getString(++i)));
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for HandlingGroupUsers was made.", 
				e.getMessage(), getClass().getName() + ".findHandlingGroupUsersByData(HandlingGroupUserData()", "ArendeDB", e);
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
	 * Deletes the link row for the data's group and user pair, binding both ids as strings.
	 */
	public void removeHandlingGroupUser(HandlingGroupUserData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			StringBuffer sql = new StringBuffer("delete from " + WMS_HANDLING_GROUP_USER_TABLE_NAME + " where ");
			sql.append("HANDLING_GROUP_ID = ?");
			sql.append(" and USER_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getHandlingGroupId());
			stmt.setString(2, data.getUserId());
			int i = stmt.executeUpdate();
			// Zero deleted rows is treated as a failure. More than one deleted row is accepted
			// without complaint.
			if (i == 0) {
				throw new DAOException("The HandlingGroupUser could not be removed for an unknown reason.", "removeHandlingGroupUser", 
					getClass().getName() + ".removeHandlingGroupUser()", "ArendeDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new HandlingGroupUser was about to be removed.", 
				e.getMessage(), getClass().getName() + ".removeHandlingGroupUser()", "ArendeDB", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Deletes every link row for one group, such as before the group itself is removed.
	 */
	public void removeHandlingUsersByGroupId(String handlingGroupId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			StringBuffer sql = new StringBuffer("delete from " + WMS_HANDLING_GROUP_USER_TABLE_NAME + " where ");
			sql.append("HANDLING_GROUP_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, handlingGroupId);
			// The affected row count is ignored, so a group with no members, or an unknown id,
			// completes without error.
			stmt.executeUpdate();
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when HandlingGroupUsers was about to be removed.", 
				e.getMessage(), getClass().getName() + ".removeHandlingGroupUserByUserId()", "ArendeDB", e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
	}
}

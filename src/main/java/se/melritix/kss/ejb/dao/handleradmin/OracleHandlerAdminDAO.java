/*
 * Reads handling-group memberships, performer-group memberships and user records through JDBC on a
 * connection the caller supplies; the shown code never closes or commits that connection. Each
 * search prepares a main query and turns its rows into value objects. In every search but
 * searchUser, a second max(SORT_ORDER) query runs per row, so callers get the current highest sort
 * position alongside each membership. Table names come either from schema-resolved constants built
 * at class load or from the fixed arendeadm prefix. Any exception is wrapped in a DAOException,
 * and statements and result sets are closed in finally blocks, ignoring errors raised while
 * closing.
 */
package se.melritix.kss.ejb.dao.handleradmin;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

/**
 * Use this DAO to access columns where no spacial I/O-mapping is required.
 */
public class OracleHandlerAdminDAO extends BaseDAO implements HandlerAdminDAO {
	/**
	 * Shared utility fetched from PersistentContainer once, at class load. It must stay declared
	 * above the table-name constants: static initializers run in textual order and getTableName
	 * reads this field, so moving it below them would leave it null while they are built.
	 */
	protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);

	/**
	 * Table names resolved once at class load through getTableName. The methods that use these
	 * constants build their SQL from them, while the other queries name the arendeadm schema
	 * directly.
	 */
	private static final String PERFORMER_GROUP_USER_TABLE_NAME = getTableName("ArendeDB", "PERFORMER_GROUP_USER");
	private static final String CASE_TYPE_TABLE_NAME = getTableName("ArendeDB", "CASE_TYPE");
	private static final String DISTRICT_TABLE_NAME = getTableName("ArendeDB", "DISTRICT");
	private static final String USER_HANDLING_GROUP_TABLE_NAME = getTableName("ArendeDB", "USER_HANDLING_GROUP");
	private static final String HANDLING_GROUP_TABLE_NAME = getTableName("ArendeDB", "HANDLING_GROUP");


	/**
	 * Joins the resolved schema name and the table name with no separator, so any dot between them
	 * must already be part of what getSchemaName returns.
	 */
	protected static String getTableName(String schemaName, String tableName) {
		return jdbcUtils.getSchemaName(schemaName) + tableName;
	}

	/**
	 * Lists the users of the handling group for the case type and district held in data, ordered
	 * by their sort order, and returns that same data object with the list set as its user vector.
	 * Each user becomes a CompositeHandlerAdminVO whose name and id fields turn null into empty
	 * strings, while the sort order is kept as read. With no matching rows the vector is empty and
	 * data's handling group id is left as it was.
	 */
	public CompositeHandlerAdminVO searchHandlerGroup(CompositeHandlerAdminVO data, Connection conn) throws DAOException {
		// Search.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		PreparedStatement stmt1 = null;
		ResultSet rset1 = null;


		StringBuffer buff = new StringBuffer(200);
		Vector userVec = new Vector();

		int i = 0;
		int i2 = 0;


		CompositeHandlerAdminVO handlerData = null;
		try {

			// get handlers
			buff.append(" select au.USERID, au.USERNAME, au.FIRSTNAME, au.LASTNAME, uhg.SORT_ORDER, uhg.HANDLING_GROUP_ID  ");
			// These joins name the arendeadm schema directly instead of using the resolved
			// table-name constants.
			buff.append(" from arendeadm.USER_HANDLING_GROUP uhg, arendeadm.HANDLING_GROUP hg, arendeadm.ACS_USER au  ");
			buff.append(" where hg.case_type_id = " + " ?");
			buff.append(" and hg.district_id = " + " ?");
			buff.append(" and hg.handling_group_id = uhg.handling_group_id  ");
			buff.append(" and uhg.user_id = au.userid order by uhg.sort_order ");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getCaseTypeId());
			stmt.setString(2, data.getDistrictId());
			rset = stmt.executeQuery();

			while(rset.next()) {
				// i is reset for each row because every field reads its column twice:
				// getString(++i) moves to the next column and tests it, then getString(i) reads
				// that same column again. On each row the first setter reads column 1 twice, the
				// next reads column 2, and so on, so the setter order must match the select list.
				i = 0;

				handlerData = new CompositeHandlerAdminVO();

				handlerData.setUserId(rset.getString(++i)!=null?rset.getString(i):"");
				handlerData.setUserName(rset.getString(++i)!=null?rset.getString(i):"");
				handlerData.setFirstName(rset.getString(++i)!=null?rset.getString(i):"");
				handlerData.setLastName(rset.getString(++i)!=null?rset.getString(i):"");

				handlerData.setSortOrder(rset.getString(++i));
				// Written into the caller's data, not into handlerData. Each row overwrites it, so
				// after the loop it holds the last row's group id, and the max query below uses
				// the value just read.
				data.setHandlingGroupId(rset.getString(++i));

				// get the max sort order
				String maxSortOrderSql = " select max(SORT_ORDER) from arendeadm.USER_HANDLING_GROUP  " +
						" where handling_group_id = ?";
				stmt1 = conn.prepareStatement(maxSortOrderSql);
				stmt1.setString(1, data.getHandlingGroupId());
				rset1 = stmt1.executeQuery();

				// max over no rows still returns one row holding NULL, so this branch runs for
				// every executed query, and a group with no sort orders gets "0" rather than null.
				if (rset1.next()) {
					i2 = 0;
					handlerData.setMaxOrder(rset1.getString(++i2)!=null?rset1.getString(i2):"0");
				}

				userVec.add(handlerData);

				// The per-row statement is closed before the next iteration reassigns stmt1; the
				// finally block only reaches the one left open if an exception interrupts a row.
				if(rset1 != null) rset1.close();
				if(stmt1 != null) stmt1.close();
			}

			data.setUserVec(userVec);

			// Closed here on success and again in finally; closing an already closed JDBC object
			// has no effect.
			if(rset!=null) rset.close();
			if(stmt!=null) stmt.close();

		}
		catch(SQLException sqlEx) {
			// Both catch branches build the same DAOException from the message text, the cause's
			// message, a method label, the ÄrendenDB label and the cause. The generic branch also
			// wraps runtime exceptions, such as a NullPointerException from a null data argument.
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					sqlEx.getMessage(),this.getClass().getName()+".searchHandlerGroup()","ÄrendenDB",sqlEx);
		}
		catch(Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					e.getMessage(),this.getClass().getName()+".searchHandlerGroup()","ÄrendenDB",e);
		}
		finally {
			try { if (rset!=null) rset.close(); } catch (Exception e) {}
			try { if (rset1!=null) rset1.close(); } catch (Exception e) {}
			try { if (stmt!=null) stmt.close(); } catch (Exception e) {}	
			try { if (stmt1!=null) stmt1.close(); } catch (Exception e) {}
		}

		return data;
	}

	/**
	 * Lists every handling group the user in data belongs to, one CompositeHandlerAdminVO per
	 * membership. The region comes from the district, and the case type's TYPE_OF_CASE is stored
	 * as the case type group id. The user's sort order and preferred contact stay as read and may
	 * be null, while the other fields become empty strings when null. Returns an empty Vector when
	 * the user has no memberships.
	 */
	public Collection searchUserHandlerGroups(AcsUserBeanData data, Connection conn) throws DAOException {
		// Search.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		PreparedStatement stmt1 = null;
		ResultSet rset1 = null;


		StringBuffer buff = new StringBuffer(200);
		StringBuffer buff1 = null;
		Vector userVec = new Vector();

		int i = 0;
		int i2 = 0;


		CompositeHandlerAdminVO handlerData = null;
		try {


			buff.append(" select hg.HANDLING_GROUP_ID, hg.CASE_TYPE_ID, ct.TYPE_OF_CASE, d.REGION_ID, ");
			buff.append(" hg.DISTRICT_ID, uhg.SORT_ORDER, uhg.PREFEREDCONTACTID ");
			buff.append(" from " + USER_HANDLING_GROUP_TABLE_NAME + " uhg, " + HANDLING_GROUP_TABLE_NAME +" hg, " +
					CASE_TYPE_TABLE_NAME +" ct, " + DISTRICT_TABLE_NAME + " d " );
			buff.append(" where uhg.user_id = ? ");
			buff.append(" and hg.handling_group_id = uhg.handling_group_id  ");
			buff.append(" and hg.case_type_id = ct.case_type_id  ");
			buff.append(" and hg.district_id = d.district_id  ");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getUserId());

			rset = stmt.executeQuery();

			while(rset.next()) {
				i = 0;

				handlerData = new  CompositeHandlerAdminVO();

				handlerData.setHandlingGroupId(rset.getString(++i)!=null?rset.getString(i):"");
				handlerData.setCaseTypeId(rset.getString(++i)!=null?rset.getString(i):"");
				handlerData.setCaseTypeGroupId(rset.getString(++i)!=null?rset.getString(i):"");
				handlerData.setRegionId(rset.getString(++i)!=null?rset.getString(i):"");
				handlerData.setDistrictId(rset.getString(++i)!=null?rset.getString(i):"");

				handlerData.setSortOrder(rset.getString(++i));

				handlerData.setPreferedContactId(rset.getString(++i));
				// get the max sort order
				buff1 = new StringBuffer(200);
				// The max query is rebuilt and prepared again for every row. It filters only on
				// the handling group, so it returns the highest sort order among all users of that
				// group, not just this user's.
				buff1.append(" select max(SORT_ORDER)  ");
				buff1.append(" from " + USER_HANDLING_GROUP_TABLE_NAME +"  ");
				buff1.append(" where handling_group_id = ?" );

				stmt1 = conn.prepareStatement(buff1.toString());
				// Binds the id read into handlerData on this row. If that column was null the
				// empty string is bound, max yields NULL, and maxOrder becomes "0".
				stmt1.setString(1, handlerData.getHandlingGroupId());
				rset1 = stmt1.executeQuery();

				if (rset1.next()) {
					i2 = 0;
					handlerData.setMaxOrder(rset1.getString(++i2)!=null?rset1.getString(i2):"0");
				}


				userVec.add(handlerData);

				if(rset1 != null) rset1.close();
				if(stmt1 != null) stmt1.close();
			}

			if(rset!=null) rset.close();
			if(stmt!=null) stmt.close();
		}
		catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					sqlEx.getMessage(),this.getClass().getName()+".searchHandlerGroup()","ÄrendenDB",sqlEx);
		}
		catch(Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					e.getMessage(),this.getClass().getName()+".searchHandlerGroup()","ÄrendenDB",e);
		}
		finally {
			try { if (rset!=null) rset.close(); } catch (Exception e) {}
			try { if (rset1!=null) rset1.close(); } catch (Exception e) {}
			try { if (stmt1!=null) stmt1.close(); } catch (Exception e) {}
			try { if (stmt!=null) stmt.close(); } catch (Exception e) {}	
		}
		return userVec;

	}


	/**
	 * Lists the user's performer-group memberships from PERFORMER_GROUP_USER as
	 * CompositePerformerVO objects, skipping case types whose TYPE_OF_CASE is 4 or 6. All eight
	 * columns, sort order and preferred contact included, become empty strings when null.
	 */
	public Collection searchPerformerHandlerGroups(AcsUserBeanData data, Connection conn) throws DAOException {
		// Search.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		PreparedStatement stmt1 = null;
		ResultSet rset1 = null;


		StringBuffer buff = new StringBuffer(200);
		StringBuffer buff1 = null;
		Vector userVec = new Vector();

		int i = 0;
		int i2 = 0;


		CompositePerformerVO performerData = null;
		try {

			// This select order differs from searchUserPerformerGroups, and the setters below
			// follow it column by column.
			buff.append(" select pgu.PERFORMER_UNIT_ID, pgu.DISTRICT_ID, pgu.CASE_TYPE_ID, ");
			buff.append(" pgu.USER_ID, pgu.SORT_ORDER, pgu.PREFEREDCONTACTID, ct.TYPE_OF_CASE, d.REGION_ID  ");
			buff.append(" from " + PERFORMER_GROUP_USER_TABLE_NAME + " pgu, " + CASE_TYPE_TABLE_NAME + " ct, " +
					DISTRICT_TABLE_NAME + " d");
			buff.append(" where pgu.user_id = ? ");
			buff.append(" and pgu.case_type_id = ct.case_type_id  ");
			buff.append(" and pgu.district_id = d.district_id  ");
			buff.append(" and ct.TYPE_OF_CASE not in (4,6)");


			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getUserId());
			rset = stmt.executeQuery();

			while(rset.next()) {
				i = 0;

				performerData = new CompositePerformerVO();

				performerData.setPerformerUnitId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setDistrictId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setCaseTypeId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setUserId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setSortOrder(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setPreferedContactId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setCaseTypeGroupId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setRegionId(rset.getString(++i)!=null?rset.getString(i):"");


				// Max sort order is scoped to the row's performer unit, case type and district, so
				// it spans all users sharing that triple. Example: two users in unit U, case type
				// C and district D with orders 1 and 3 both get maxOrder "3".
				buff1 = new StringBuffer(200);
				buff1.append(" select max(SORT_ORDER)  ");
				buff1.append(" from " + PERFORMER_GROUP_USER_TABLE_NAME);
				buff1.append(" where PERFORMER_UNIT_ID = ?" );
				buff1.append(" and CASE_TYPE_ID = ?");
				buff1.append(" and DISTRICT_ID = ?");

				stmt1 = conn.prepareStatement(buff1.toString());
				stmt1.setString(1, performerData.getPerformerUnitId());
				stmt1.setString(2, performerData.getCaseTypeId());
				stmt1.setString(3, performerData.getDistrictId());

				rset1 = stmt1.executeQuery();

				if (rset1.next()) {
					i2 = 0;
					performerData.setMaxOrder(rset1.getString(++i2)!=null?rset1.getString(i2):"0");
				}


				userVec.add(performerData);

				if(rset1 != null) rset1.close();
				if(stmt1 != null) stmt1.close();

			}

			if(rset!=null) rset.close();
			if(stmt!=null) stmt.close();
		}
		catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					sqlEx.getMessage(),this.getClass().getName()+".searchPerformerHandlerGroups()","ÄrendenDB",sqlEx);
		}
		catch(Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					e.getMessage(),this.getClass().getName()+".searchPerformerHandlerGroups()","ÄrendenDB",e);
		}
		finally {
			try { if (rset!=null) rset.close(); } catch (Exception e) {}
			try { if (rset1!=null) rset1.close(); } catch (Exception e) {}
			try { if (stmt1!=null) stmt1.close(); } catch (Exception e) {}
			try { if (stmt!=null) stmt.close(); } catch (Exception e) {}	
		}
		return userVec;

	}


	/**
	 * Same membership search as searchPerformerHandlerGroups, with the same exclusion of
	 * TYPE_OF_CASE 4 and 6. It has no user id column and a different select order. The sort order
	 * is kept as read, so it can be null, while the other fields become empty strings.
	 */
	public Collection searchUserPerformerGroups(AcsUserBeanData data, Connection conn) throws DAOException {
		// Search.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		PreparedStatement stmt1 = null;
		ResultSet rset1 = null;


		StringBuffer buff = new StringBuffer(200);
		StringBuffer buff1 = null;
		Vector userVec = new Vector();

		int i = 0;
		int i2 = 0;


		CompositePerformerVO performerData = null;
		try {


			buff.append(" select uhg.PERFORMER_UNIT_ID, ");
			buff.append(" uhg.CASE_TYPE_ID, ct.TYPE_OF_CASE, d.REGION_ID, ");
			buff.append(" uhg.DISTRICT_ID, uhg.SORT_ORDER, uhg.PREFEREDCONTACTID  ");
			buff.append(" from " + PERFORMER_GROUP_USER_TABLE_NAME + " uhg, " );
			buff.append(" " + CASE_TYPE_TABLE_NAME +" ct, " + DISTRICT_TABLE_NAME + " d ");
			buff.append(" where uhg.user_id = ? ");
			buff.append(" and uhg.case_type_id = ct.case_type_id ");
			buff.append(" and uhg.district_id = d.district_id ");
			buff.append(" and ct.TYPE_OF_CASE not in (4,6)");


			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getUserId());

			rset = stmt.executeQuery();

			while(rset.next()) {
				i = 0;

				performerData = new CompositePerformerVO();

				performerData.setPerformerUnitId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setCaseTypeId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setCaseTypeGroupId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setRegionId(rset.getString(++i)!=null?rset.getString(i):"");
				performerData.setDistrictId(rset.getString(++i)!=null?rset.getString(i):"");

				performerData.setSortOrder(rset.getString(++i));

				performerData.setPreferedContactId(rset.getString(++i)!=null?rset.getString(i):"");

				// get the max sort order
				buff1 = new StringBuffer(200);
				buff1.append(" select max(SORT_ORDER)  ");
				buff1.append(" from " + PERFORMER_GROUP_USER_TABLE_NAME + " ");
				buff1.append(" where PERFORMER_UNIT_ID = ?" );
				buff1.append(" and CASE_TYPE_ID = ?");
				buff1.append(" and DISTRICT_ID = ?");



				// A new statement is prepared for each row and closed at the end of that
				// iteration.
				stmt1 = conn.prepareStatement(buff1.toString());
				stmt1.setString(1, performerData.getPerformerUnitId());
				stmt1.setString(2, performerData.getCaseTypeId());
				stmt1.setString(3, performerData.getDistrictId());

				rset1 = stmt1.executeQuery();

				if (rset1.next()) {
					i2 = 0;
					performerData.setMaxOrder(rset1.getString(++i2)!=null?rset1.getString(i2):"0");
				}

				userVec.add(performerData);

				if(rset1 != null) rset1.close();
				if(stmt1 != null) stmt1.close();
			}

			if(rset!=null) rset.close();
			if(stmt!=null) stmt.close();
		}
		catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					sqlEx.getMessage(),this.getClass().getName()+".searchHandlerGroup()","ÄrendenDB",sqlEx);
		}
		catch(Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					e.getMessage(),this.getClass().getName()+".searchHandlerGroup()","ÄrendenDB",e);
		}
		finally {
			try { if (rset!=null) rset.close(); } catch (Exception e) {}
			try { if (rset1!=null) rset1.close(); } catch (Exception e) {}
			try { if (stmt1!=null) stmt1.close(); } catch (Exception e) {}
			try { if (stmt!=null) stmt.close(); } catch (Exception e) {}	
		}

		return userVec;

	}

	/**
	 * Finds ACS_USER rows by case-insensitive prefix match on any non-empty combination of user
	 * name, first name and last name, and returns them as AcsUserBeanData with null columns turned
	 * into empty strings. When all three criteria are null or empty, no filter is added and every
	 * user is returned.
	 */
	public Collection searchUser(AcsUserBeanData data, Connection conn) throws DAOException {
		// Search.
		PreparedStatement stmt = null;
		ResultSet rset = null;


		StringBuffer buff = new StringBuffer(200);
		Vector userVec = new Vector();
		// values for the like-parameters, in placeholder order
		Vector likeValues = new Vector();

		int i = 0;


		AcsUserBeanData userData = null;
		try {


			buff.append(" select au.USERID, au.USERNAME, au.FIRSTNAME, au.LASTNAME  ");
			buff.append(" from arendeadm.ACS_USER au  ");
			// The always-true condition lets each optional filter begin with "and", whether or not
			// an earlier filter was added.
			buff.append(" where 1= 1 ");

			// build search-sql
			if(data.getUserName() != null && !data.getUserName().equals("")) {
				// Both sides go through upper, so matching ignores case. The bound value is the
				// input followed by %, which makes it a prefix match, and any % or _ already in
				// the input also act as wildcards.
				buff.append(" and upper(au.username) like " + " upper(?)");
				likeValues.add(data.getUserName() + "%");
			}
			if(data.getFirstName() != null && !data.getFirstName().equals("")) {
				buff.append(" and upper(au.firstname) like" + " upper(?)");
				likeValues.add(data.getFirstName() + "%");
			}
			if(data.getLastName() != null && !data.getLastName().equals("")) {
				buff.append(" and upper(au.lastname) like" + " upper(?)");
				likeValues.add(data.getLastName() + "%");
			}


			stmt = conn.prepareStatement(buff.toString());
			// Placeholders are bound by position, in the order the filters were appended. Example:
			// user name "an" and last name "sv" with no first name give two placeholders, bound to
			// "an%" at index 1 and "sv%" at index 2.
			for (int p = 0; p < likeValues.size(); p++) {
				stmt.setString(p + 1, (String) likeValues.get(p));
			}

			rset = stmt.executeQuery();

			while(rset.next()) {
				i = 0;

				userData = new AcsUserBeanData();

				userData.setUserId(rset.getString(++i)!=null?rset.getString(i):"");
				userData.setUserName(rset.getString(++i)!=null?rset.getString(i):"");
				userData.setFirstName(rset.getString(++i)!=null?rset.getString(i):"");
				userData.setLastName(rset.getString(++i)!=null?rset.getString(i):"");

				userVec.add(userData);
			}

			if(rset!=null) rset.close();
			if(stmt!=null) stmt.close();
		}
		catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					sqlEx.getMessage(),this.getClass().getName()+".searchHandlerGroup()","ÄrendenDB",sqlEx);
		}
		catch(Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggare skulle utföras.", 
					e.getMessage(),this.getClass().getName()+".searchHandlerGroup()","ÄrendenDB",e);
		}
		finally {
			try { if (rset!=null) rset.close(); } catch (Exception e) {}
			try { if (stmt!=null) stmt.close(); } catch (Exception e) {}	
		}	
		return userVec;
	}

	/**
	 * Lists every region, district and case type combination matching the optional filters, with
	 * the id of the handling group for that case type and district if one exists, and optionally
	 * that group's users. Each result is a CompositeHandlerAdminVO. Combinations with no handling
	 * group get an empty group id and maxOrder "0" and never have users fetched. Rows are ordered
	 * by region, district, TYPE_OF_CASE and case type id.
	 */
	public Collection searchHandlerGroups(String regionId, String districtId, String caseTypeGroupId,
			String caseTypeId, boolean fetchUsers, Connection caseConn) throws DAOException {
		PreparedStatement searchHandlerGroupsStmt = null;
		PreparedStatement getMaxSortOrderStmt = null;
		PreparedStatement getUsersForGroupStmt = null;
		ResultSet foundHandlerGroupsRs = null;
		ResultSet getMaxSortOrderRs = null;
		ResultSet usersForGroupRs = null;

		ArrayList foundHandlerGroupsList = null;

		// Case types are paired with every district, and the scalar subquery looks up the handling
		// group for each pair. It yields NULL when no group exists and must return at most one
		// row; otherwise the database raises an error that surfaces as a DAOException.
		String selectHGSqlBase = 
			 " SELECT distinct"
			+" region.REGION_ID, "
			+ " district.DISTRICT_ID, "
			+ " cas.TYPE_OF_CASE, "
			+ " cas.CASE_TYPE_ID, "
			+ " (select han.HANDLING_GROUP_ID from arendeadm.handling_group han where han.CASE_TYPE_ID = cas.CASE_TYPE_ID and han.DISTRICT_ID = district.DISTRICT_ID) HANDLING_GROUP_ID "
			+ " FROM"
			+ " arendeadm.case_type cas, "
			+ " arendeadm.district district, "
			+ " arendeadm.region region " 
			+ " WHERE district.REGION_ID = region.REGION_ID"; 
		String regionWhere = " AND region.region_id = ?";
		String districtWhere = " AND district.district_id = ?";
		String caseTypeGroupWhere = " AND cas.TYPE_OF_CASE = ?";
		String caseTypeIdWhere = " AND cas.CASE_TYPE_ID = ?";
		// This fragment has a leading space, so it stays separated from the preceding where
		// fragment or the base text; the base ends in "REGION_ID" and each optional filter ends
		// in "?", so keep the leading space when editing.
		String selectHGSqlWhere = " AND cas.TYPE_OF_CASE NOT IN (4) AND cas.CASE_TYPE_ID <> 5 ";
		String selectHGSqlOrder = " order by region.REGION_ID, district.district_id, cas.TYPE_OF_CASE, cas.CASE_TYPE_ID";
		
		try {
			StringBuffer searchSqlBuff = new StringBuffer();
			Vector pstmtFieldsVec = new Vector(8);

			searchSqlBuff.append(selectHGSqlBase);

			// Null and empty arguments both mean no filter. The four filters are appended in a
			// fixed order (region, district, case type group, case type), and the pstmtFieldsVec
			// gathered here is what addAllValuesToSql receives together with the prepared
			// statement.
			if(regionId != null && !regionId.equalsIgnoreCase("")) {
				this.addIntFieldToSql(searchSqlBuff, pstmtFieldsVec,regionWhere,regionId);
			}

			if(districtId != null && !districtId.equalsIgnoreCase("")) {
				this.addIntFieldToSql(searchSqlBuff, pstmtFieldsVec,districtWhere,districtId);
			}

			if(caseTypeGroupId != null && !caseTypeGroupId.equalsIgnoreCase("")){
				this.addIntFieldToSql(searchSqlBuff, pstmtFieldsVec,caseTypeGroupWhere,caseTypeGroupId);
			}

			if(caseTypeId != null && !caseTypeId.equalsIgnoreCase("")){
				this.addIntFieldToSql(searchSqlBuff, pstmtFieldsVec,caseTypeIdWhere,caseTypeId);
			}		

			// The fixed exclusions and then the order clause always follow the optional filters.
			searchSqlBuff.append(selectHGSqlWhere);

			searchSqlBuff.append(selectHGSqlOrder);

			searchHandlerGroupsStmt = caseConn.prepareStatement(searchSqlBuff.toString());
			this.addAllValuesToSql(searchHandlerGroupsStmt,pstmtFieldsVec);
			foundHandlerGroupsRs = searchHandlerGroupsStmt.executeQuery();
			foundHandlerGroupsList = new ArrayList(30);
			CompositeHandlerAdminVO handlingGroup = null;

			String maxSortOrderSql = " select max(SORT_ORDER) from arendeadm.USER_HANDLING_GROUP  " +
			" where handling_group_id = ?";
			// Prepared once and reused on every row with clearParameters, unlike the per-row
			// statements in the other searches.
			getMaxSortOrderStmt = caseConn.prepareStatement(maxSortOrderSql);

			while(foundHandlerGroupsRs.next()){
				handlingGroup = new CompositeHandlerAdminVO();

				handlingGroup.setRegionId(foundHandlerGroupsRs.getString(1) != null ? foundHandlerGroupsRs.getString(1):"");
				handlingGroup.setDistrictId(foundHandlerGroupsRs.getString(2) != null ? foundHandlerGroupsRs.getString(2):"");
				handlingGroup.setCaseTypeGroupId(foundHandlerGroupsRs.getString(3) != null ? foundHandlerGroupsRs.getString(3):"");
				handlingGroup.setCaseTypeId(foundHandlerGroupsRs.getString(4) != null ? foundHandlerGroupsRs.getString(4):"");
				handlingGroup.setHandlingGroupId(foundHandlerGroupsRs.getString(5) != null ? foundHandlerGroupsRs.getString(5):"");
				
				// The max query runs only for combinations that have a handling group. Example: a
				// group with sort orders 1, 2 and 4 gets "4"; a group with no users gives NULL,
				// which maps to "" and then to "0".
				if(!handlingGroup.getHandlingGroupId().equalsIgnoreCase("")) {
					getMaxSortOrderStmt.clearParameters();
					getMaxSortOrderStmt.setString(1, handlingGroup.getHandlingGroupId());
					getMaxSortOrderRs = getMaxSortOrderStmt.executeQuery();
					if (getMaxSortOrderRs.next()) {
						handlingGroup.setMaxOrder(getMaxSortOrderRs.getString(1) != null ? getMaxSortOrderRs.getString(1):"");
					}
				
					// if somehow we don't have an order we set it to 0 to be able to use it in maxOrder comparisons.
					if(handlingGroup.getMaxOrder().equalsIgnoreCase("")) {
						handlingGroup.setMaxOrder("0");
					}
					
					// Closed before the next row reassigns the variable; finally covers an
					// exception thrown between executeQuery and here.
					try { if (getMaxSortOrderRs!=null) getMaxSortOrderRs.close(); } catch (Exception e) {}
				} else {
					handlingGroup.setMaxOrder("0");
				}

				// The user statement is prepared for the first group that needs it and reused
				// after that. It stays null when fetchUsers is false or no row has a group.
				if(fetchUsers && !handlingGroup.getHandlingGroupId().equalsIgnoreCase("")){
					String selectUsersForGroupSql = " select au.USERID, au.USERNAME, "
							+ " au.FIRSTNAME, au.LASTNAME, uhg.SORT_ORDER "
							+ "from arendeadm.USER_HANDLING_GROUP uhg, arendeadm.ACS_USER au  "
							+ " WHERE uhg.handling_group_id = ? "
							+ " and uhg.user_id = au.userid order by uhg.sort_order ";
					if (getUsersForGroupStmt == null) {
						getUsersForGroupStmt = caseConn.prepareStatement(selectUsersForGroupSql);
					} 
					else {
						getUsersForGroupStmt.clearParameters();
					}

					getUsersForGroupStmt.setString(1, handlingGroup.getHandlingGroupId());
					usersForGroupRs = getUsersForGroupStmt.executeQuery();					
					Vector usersForGroup = new Vector();

					while(usersForGroupRs.next()) {
						CompositeHandlerAdminVO handlerGroupUser = new CompositeHandlerAdminVO();
						handlerGroupUser.setUserId(usersForGroupRs.getString(1) != null ? usersForGroupRs.getString(1):"");
						handlerGroupUser.setUserName(usersForGroupRs.getString(2) != null ? usersForGroupRs.getString(2):"");
						handlerGroupUser.setFirstName(usersForGroupRs.getString(3) != null ? usersForGroupRs.getString(3):"");
						handlerGroupUser.setLastName(usersForGroupRs.getString(4) != null ? usersForGroupRs.getString(4):"");

						handlerGroupUser.setSortOrder(usersForGroupRs.getString(5) != null ? usersForGroupRs.getString(5):""); 
						// Each user record is tagged with its group's id, and a null sort order
						// becomes an empty string here, unlike in searchHandlerGroup.
						handlerGroupUser.setHandlingGroupId(handlingGroup.getHandlingGroupId());

						usersForGroup.add(handlerGroupUser);
					}

					// The user vector is set only when at least one user was found, so a group
					// without users keeps whatever the VO holds by default.
					if(!usersForGroup.isEmpty()) {
						handlingGroup.setUserVec(usersForGroup);
					}


					try { if (usersForGroupRs!=null) usersForGroupRs.close(); } catch (Exception e) {}
				}
				
				foundHandlerGroupsList.add(handlingGroup);
				
			}


		}
		catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggargrupper skulle utföras.", 
					sqlEx.getMessage(),this.getClass().getName()+".searchHandlerGroups()","ÄrendenDB",sqlEx);
		}
		catch(Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter handläggargrupper skulle utföras.", 
					e.getMessage(),this.getClass().getName()+".searchHandlerGroups()","ÄrendenDB",e);
		}
		finally {
			try { if (foundHandlerGroupsRs!=null) foundHandlerGroupsRs.close(); } catch (Exception e) {}
			try { if (getMaxSortOrderRs!=null) getMaxSortOrderRs.close(); } catch (Exception e) {}
			try { if (usersForGroupRs!=null) usersForGroupRs.close(); } catch (Exception e) {}
			// Every statement and result set opened by this method is closed here; the connection
			// stays open for the caller.
			try { if (searchHandlerGroupsStmt!=null) searchHandlerGroupsStmt.close(); } catch (Exception e) {}	
			try { if (getMaxSortOrderStmt!=null) getMaxSortOrderStmt.close(); } catch (Exception e) {}	
			try { if (getUsersForGroupStmt!=null) getUsersForGroupStmt.close(); } catch (Exception e) {}	

		}

		
		// When no combination matches, the result is the empty list created above, not null.
		return foundHandlerGroupsList == null ? new ArrayList(0):foundHandlerGroupsList;
	}
	
	
}

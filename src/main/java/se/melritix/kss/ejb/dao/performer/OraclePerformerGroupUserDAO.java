/*
 * Reads and changes rows of the performer group user table, which link a user to a group keyed by
 * performer unit, district and case type, each with a sort position and an optional preferred
 * contact. Every public method takes a JDBC connection from the caller, runs one or two prepared
 * statements on it and leaves the connection and any transaction to the caller. The sort-position
 * methods work together: creation appends after the group's current maximum, deletion shifts later
 * positions down by one, and storePerformerGroupUserByOldVal shifts the range between an old and a
 * new position. SQL and other failures are wrapped in DAOException, except where a method rethrows
 * a not-found or parameter error. findDeliveryHandlerAdministrationCompositeByCaseType joins five
 * tables and folds the sorted rows into a tree of units, users and districts.
 */
package se.melritix.kss.ejb.dao.performer;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerDistrictVO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerUnitVO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerUserVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public class OraclePerformerGroupUserDAO extends BaseDAO {
	/**
	 * Static initializers run in textual order, so this field must stay above the table-name
	 * constants below. Those constants call getTableName while the class is being initialized and
	 * would find jdbcUtils still null if it came later.
	 */
	protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
	
	/**
	 * Builds a table reference by putting whatever jdbcUtils.getSchemaName returns for the logical
	 * schema name in front of the bare table name. The result is spliced into SQL text, not bound
	 * as a parameter.
	 */
	private static String getTableName(String schemaName, String tableName) {
		return jdbcUtils.getSchemaName(schemaName) + tableName;
	}
	
	/**
	 * The five table names are computed once, when the class loads, and are static final, so a
	 * schema mapping that changes afterwards is not seen by this class.
	 */
	private static final String USER_TABLE_NAME = getTableName("ArendeDB", "ACS_USER");
	private static final String PERFORMER_GROUP_USER_TABLE_NAME = getTableName("ArendeDB", "PERFORMER_GROUP_USER");
	private static final String PERFORMER_GROUP_TABLE_NAME = getTableName("ArendeDB", "PERFORMER_GROUP");
	private static final String PERFORMER_UNIT_TABLE_NAME = getTableName("ArendeDB", "PERFORMER_UNIT");
	private static final String DISTRICT_TABLE_NAME = getTableName("ArendeDB", "DISTRICT");



    /**
     * Inserts one group membership and gives it the next free sort position in its group,
     * identified by unit, case type and district. It writes that position into the passed bean and
     * returns the same bean. Every id must be a numeric string; a parseInt failure reaches the
     * caller as a DAOException from the generic catch.
     */
    public PerformerGroupUserBeanData createPerformerGroupUser(PerformerGroupUserBeanData newPerformerGroupUser, Connection caseConn) throws DAOException {
        PreparedStatement createNewPerfUnitPstmt = null;
        ResultSet rs = null;
        PreparedStatement pstmtMaxOrder = null;

        String insertNewPerfUnitSql = 
			" INSERT INTO "
			+ PERFORMER_GROUP_USER_TABLE_NAME
			+ " (PERFORMER_UNIT_ID, DISTRICT_ID, CASE_TYPE_ID, USER_ID, SORT_ORDER, PREFEREDCONTACTID) "
			+ " values(?, ?, ?, ?, ?, ?)";
        try {
            // Example: if the group already holds positions 1, 2 and 3, MAX yields 3 and the new
            // row gets 4. For an empty group MAX still returns one row holding SQL NULL, getInt
            // turns that into 0, and the new row gets position 1.
            String selectMaxOrderSql = 
				" select max(sort_order) from " 
				+ PERFORMER_GROUP_USER_TABLE_NAME
				+ " where "
				+ " PERFORMER_UNIT_ID = ? "
				+ " and CASE_TYPE_ID = ? "
				+ " and DISTRICT_ID = ? ";

            pstmtMaxOrder = caseConn.prepareStatement(selectMaxOrderSql);

            // The binding order here is unit, case type, district, which matches this WHERE
            // clause. The insert below uses unit, district, case type instead, so each statement
            // must follow its own column order.
            pstmtMaxOrder.setInt(1, Integer.parseInt(newPerformerGroupUser.getPerformerUnitId()));
            pstmtMaxOrder.setInt(2, Integer.parseInt(newPerformerGroupUser.getCaseTypeId()));
            pstmtMaxOrder.setInt(3, Integer.parseInt(newPerformerGroupUser.getDistrictId()));
            rs = pstmtMaxOrder.executeQuery();
            if (rs.next()) {
                newPerformerGroupUser.setSortOrder(String.valueOf(rs.getInt(1) + 1));
            } else {
                newPerformerGroupUser.setSortOrder("1");
            }
            // The max-query result set and statement are closed here, on the normal path, before
            // the insert is prepared. The finally block closes only the insert statement.
            if (rs != null) {
                rs.close();
            }
            if (pstmtMaxOrder != null) {
                pstmtMaxOrder.close();
            }
            createNewPerfUnitPstmt = caseConn.prepareStatement(insertNewPerfUnitSql);

            createNewPerfUnitPstmt.setInt(1, Integer.parseInt(newPerformerGroupUser.getPerformerUnitId()));
            createNewPerfUnitPstmt.setInt(2, Integer.parseInt(newPerformerGroupUser.getDistrictId()));
            createNewPerfUnitPstmt.setInt(3, Integer.parseInt(newPerformerGroupUser.getCaseTypeId()));
            createNewPerfUnitPstmt.setInt(4, Integer.parseInt(newPerformerGroupUser.getUserId()));
            // The position computed above is read back from the bean's string form and parsed
            // again for binding.
            createNewPerfUnitPstmt.setInt(5, Integer.parseInt(newPerformerGroupUser.getSortOrder()));
            // A null or empty preferred contact is stored as SQL NULL, because parseInt would
            // throw on either value.
            if (newPerformerGroupUser.getPreferedContactId() != null && !newPerformerGroupUser.getPreferedContactId().equals("")) {
                createNewPerfUnitPstmt.setInt(6, Integer.parseInt(newPerformerGroupUser.getPreferedContactId()));
            } else {
                createNewPerfUnitPstmt.setNull(6, java.sql.Types.INTEGER);
            }

            createNewPerfUnitPstmt.executeUpdate();
            return newPerformerGroupUser;
        } catch (SQLException e) {
            // SQLException is caught before Exception so that database errors get their own
            // message, while parse errors and other failures fall through to the second handler.
            throw new DAOException(
                "Ett databasfel uppstod när en ny utförargrupp skulle skapas.",
                e.getMessage(),
                getClass().getName() + ".createPerformerGroupUser()",
                "Ärendedatabasen",
                e);
        } catch (Exception e) {
            throw new DAOException(
                "Ett oväntat fel uppstod när en ny utförargrupp skulle skapas.",
                e.getMessage(),
                getClass().getName() + ".createPerformerGroupUser()",
                "Ärendedatabasen",
                e);
        } finally {
            // Any close failure is swallowed, so cleanup cannot replace the returned bean or the
            // exception already being thrown.
            try {
                if (createNewPerfUnitPstmt != null)
                    createNewPerfUnitPstmt.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Loads the sort position of one membership identified by all four key parts. The returned
     * bean copies the key values and holds the sort order as text, or an empty string when the
     * column is NULL. When no row matches, DataNotFoundException is thrown.
     */
    public PerformerGroupUserBeanData findPerformerGroupUserByPK(PerformerGroupUserPK key, Connection caseConn)
        throws DataNotFoundException, ParameterException, DAOException {
        PreparedStatement loadPstmt = null;
        ResultSet loadRs = null;
        // This first bean is replaced when a row matches. Every path that reaches the return has
        // found a row, because the no-row branch throws.
        PerformerGroupUserBeanData userData = new PerformerGroupUserBeanData();
        try {
            String loadSql =
				" select sort_order "
				+" from "
				+PERFORMER_GROUP_USER_TABLE_NAME
				+" WHERE performer_unit_id = ? "
				+" AND DISTRICT_ID = ? AND CASE_TYPE_ID = ? "
				+" AND USER_ID = ? ";

            loadPstmt = caseConn.prepareStatement(loadSql);
            loadPstmt.setInt(1, Integer.parseInt(key.getPerformerUnitId()));
            loadPstmt.setInt(2, Integer.parseInt(key.getDistrictId()));
            loadPstmt.setInt(3, Integer.parseInt(key.getCaseTypeId()));
            loadPstmt.setInt(4, Integer.parseInt(key.getUserId()));

            loadRs = loadPstmt.executeQuery();
            if (loadRs.next()) {
                userData = new PerformerGroupUserBeanData();
                userData.setPerformerUnitId(key.getPerformerUnitId());
                userData.setDistrictId(key.getDistrictId());
                userData.setCaseTypeId(key.getCaseTypeId());
                userData.setUserId(key.getUserId());
                userData.setSortOrder(loadRs.getString(1) != null ? loadRs.getString(1) : "");
            } else
                throw new DataNotFoundException("Det finns ingen utförarenhet med id " + key.getPerformerUnitId() + ".");
        } catch (DataNotFoundException dnfe) {
            // This handler sits before the generic Exception handler so DataNotFoundException
            // reaches the caller as itself rather than being wrapped into a DAOException.
            throw dnfe;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                "Ett databasfel uppstod när utförarenheten skulle laddas från databasen.",
                sqlEx.getMessage(),
                getClass().getName() + ".findPerformerGroupUserByPK()",
                "Ärendedatabasen",
                sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett oväntat fel uppstod när utförarenheten skulle laddas från databasen.",
                e.getMessage(),
                getClass().getName() + ".findPerformerGroupUserByPK()",
                "Ärendedatabasen",
                e);
        } finally {
            // The result set is closed before its statement, and each close has its own try so
            // that a failure in the first does not skip the second.
            try {
                if (loadRs != null)
                    loadRs.close();
            } catch (Exception e) {
            }
            try {
                if (loadPstmt != null)
                    loadPstmt.close();
            } catch (Exception e) {
            }
        }
        return userData;
    }

	
	/**
	 * Builds the delivery-handler administration tree for one case type: each performer unit holds
	 * its users, and each user holds the districts it serves. Only groups with at least one member
	 * row appear, because the query uses inner joins to the member, district and user tables. A
	 * blank case type raises ParameterException before any SQL runs. A non-numeric one fails in
	 * parseInt and comes back as a DAOException.
	 */
	public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType(String caseTypeId, Connection caseConn)
		throws DataNotFoundException, ParameterException, DAOException {
			
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		if (StringUtil.isBlank(caseTypeId))
			throw new ParameterException("Ärendetyp måste väljas");

		try {
			String sql = 
				new StringBuilder()
				.append(" select pg.CASE_TYPE_ID, pg.PERFORMER_UNIT_ID, pu.NAME, pg.DIRECTLY_TO_PERFORMER, pg.PERFORMER_DELIVERY_METHOD_ID, ")
				.append("       pgu.USER_ID, au.USERNAME, au.FIRSTNAME, au.LASTNAME, pgu.PREFEREDCONTACTID, pgu.DISTRICT_ID, d.DISTRICT, pg.RESEND_ON_UPDATE ")
				.append(" from ")
				.append(PERFORMER_GROUP_TABLE_NAME)
				.append(" pg, ")
				.append(PERFORMER_UNIT_TABLE_NAME)
				.append(" pu, ")
				.append(PERFORMER_GROUP_USER_TABLE_NAME)
				.append(" pgu, ")
				.append(DISTRICT_TABLE_NAME)
				.append(" d, ")
				.append(USER_TABLE_NAME)
				.append(" au ")
				.append(" where pg.PERFORMER_UNIT_ID = pu.PERFORMER_UNIT_ID ")
				.append("   and pg.CASE_TYPE_ID = pgu.CASE_TYPE_ID ")
				.append("   and pg.PERFORMER_UNIT_ID = pgu.PERFORMER_UNIT_ID ")
				.append("   and pg.DISTRICT_ID = pgu.DISTRICT_ID ")
				.append("   and pgu.DISTRICT_ID = d.DISTRICT_ID ")
				.append("   and pgu.USER_ID = au.USERID ")
				.append("   and pgu.CASE_TYPE_ID = ? ")
				.append(" order by pu.NAME, pg.PERFORMER_UNIT_ID, au.USERNAME, d.DISTRICT")
				.toString();

			DeliveryHandlerAdministrationComposite comp = new DeliveryHandlerAdministrationComposite();
			comp.setCaseTypeId(caseTypeId);
			
			// These starting objects keep the variables non-null before the first row. A non-empty
			// unit id and user id on the first row differ from the empty starting ids, so the
			// first row replaces both objects.
			PerformerUnitVO performerUnitVO = new PerformerUnitVO();
			PerformerUserVO performerUserVO = new PerformerUserVO();
			PerformerDistrictVO performerDistrictVO = new PerformerDistrictVO();
			
			// The prev and curr pairs implement a control break over the sorted rows. A new unit
			// starts when the unit id changes, and a new user starts when the user id changes or
			// the unit changes.
			String prevPerformerUnitId = "";
			String currPerformerUnitId = "";

			String prevUserId = "";
			String currUserId = "";

            String currCaseTypeId = "";

			pstmt = caseConn.prepareStatement(sql);

			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			rs = pstmt.executeQuery();
			// Rows are sorted by unit and user, so a new unit or user starts whenever its id changes
            while (rs.next()) {
                currCaseTypeId = NVL(rs.getString(1));
                prevPerformerUnitId = currPerformerUnitId;
                currPerformerUnitId = NVL(rs.getString(2));
				// Unit-level columns, including RESEND_ON_UPDATE in column 13, are read only from
				// the first row of each unit. Values on later rows of the same unit are ignored.
				if (!StringUtil.equals(currPerformerUnitId,prevPerformerUnitId)) {
					performerUnitVO = new PerformerUnitVO();
					performerUnitVO.setPerformerUnitId(currPerformerUnitId);
					performerUnitVO.setCaseTypeId(currCaseTypeId);
					performerUnitVO.setName(NVL(rs.getString(3)));
					performerUnitVO.setDirectlyToPerformer(NVL(rs.getString(4)));
					performerUnitVO.setPerformerDeliveryMethodId(NVL(rs.getString(5)));
					performerUnitVO.setResendOnUpdate(NVL(rs.getString(13)));
					comp.addPerformerUnit(performerUnitVO);
				}
				prevUserId = currUserId;
				currUserId = NVL(rs.getString(6));
				// The unit check is needed because the same user id can appear under several
				// units. Trace: rows (unit 5, user 7, district A), (5, 7, B), (5, 8, A), (6, 8, C)
				// give unit 5 with user 7 {A, B} and user 8 {A}, then unit 6 with a new user 8
				// {C}. Without the unit check, district C would be added to unit 5's user 8.
				if (!StringUtil.equals(currUserId,prevUserId) || !StringUtil.equals(currPerformerUnitId,prevPerformerUnitId)) {
					performerUserVO = new PerformerUserVO();
					performerUserVO.setPerformerUnitId(currPerformerUnitId);
					performerUserVO.setUserId(NVL(currUserId));
					performerUserVO.setUsername(NVL(rs.getString(7)));
					performerUserVO.setFirstname(NVL(rs.getString(8)));
					performerUserVO.setLastname(NVL(rs.getString(9)));
					performerUserVO.setPreferedContactId(NVL(rs.getString(10)));
					performerUnitVO.addPerformerUser(performerUserVO);
				}

				// Every row adds exactly one district to the current user, so a user's district
				// list has one entry per joined row.
				performerDistrictVO = new PerformerDistrictVO();
                performerDistrictVO.setDistrictId(NVL(rs.getString(11)));
                performerDistrictVO.setName(NVL(rs.getString(12)));
				performerUserVO.addPerformerDistrict(performerDistrictVO);

			}
			// When no rows match, the composite carries only the case type id and no units.
			return comp;
		} 
		catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när arbetsorder-skickar-metoder för utförarenheten skulle laddas från databasen.",
				sqlEx.getMessage(),
				getClass().getName() + ".findDeliveryHandlerAdministrationCompositeByCaseType()", 
				"Ärendedatabasen",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod när arbetsorder-skickar-metoder skulle laddas från databasen.",
				e.getMessage(),
				getClass().getName() + ".findDeliveryHandlerAdministrationCompositeByCaseType()",
				"Ärendedatabasen",
				e);
		} finally {
			try {
				if (rs != null)
					rs.close();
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
	 * Removes every membership row for the case type across all units and districts, and returns
	 * null, the only value of type Void. The id is bound as a string and is not checked for blank.
	 * The deleted-row count is not inspected, so deleting nothing is not an error.
	 */
	public Void deletePerformerGroupUsersByCaseTypeId(String caseTypeId, Connection caseConn) throws ParameterException, DAOException {
		
		PreparedStatement pstmt = null;
		StringBuffer sql = new StringBuffer();
		
		try {
			sql.append(" delete from " + PERFORMER_GROUP_USER_TABLE_NAME);
			sql.append(" where CASE_TYPE_ID = ?");
			pstmt = caseConn.prepareStatement(sql.toString());
			pstmt.setString(1, caseTypeId);

			pstmt.executeUpdate();


			// Closing here and again in finally has no effect on the second call, since JDBC
			// defines close on an already closed statement as a no-op.
			if (pstmt != null)
				pstmt.close();
			return null;
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när utförargruppen skulle tas bort.",
				sqlEx.getMessage(),
				getClass().getName() + ".deletePerformerGroupUsersByCaseTypeId()", 
				"Ärendedatabasen",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod utförargruppen skulle tas bort.",
				e.getMessage(),
				getClass().getName() + ".deletePerformerGroupUsersByCaseTypeId()", 
				"Ärendedatabasen",
				e);
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {}
		}
	}
	

	/**
	 * Removes one user from one group and then closes the gap in the group's sort order. The sort
	 * order must be read from the bean before the delete.
	 */
	public void deletePerformerGroupUser(PerformerGroupUserBeanData data, Connection caseConn) throws ParameterException, DAOException {
		
		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		
		
		try {
			int i;
			
			// The old position comes from the caller's bean, not from the database. It must match
			// the stored position of the row being removed, or the wrong range is shifted
			// afterwards.
			String oldval = data.getSortOrder();
			

			buff.append(" delete from " + PERFORMER_GROUP_USER_TABLE_NAME);
			buff.append(" where PERFORMER_UNIT_ID = ?");
			buff.append(" and USER_ID = ?");
			buff.append(" and CASE_TYPE_ID = ?");
			buff.append(" and DISTRICT_ID = ?"); 
			stmt = caseConn.prepareStatement(buff.toString());
			// All four key values are bound as strings here, unlike the int binding the create and
			// find methods use.
			stmt.setString(1, data.getPerformerUnitId());
			stmt.setString(2, data.getUserId());
			stmt.setString(3, data.getCaseTypeId());
			stmt.setString(4, data.getDistrictId());
			
			i = stmt.executeUpdate();
		

			// Any count other than one, whether zero or several, counts as failure. This
			// DAOException is thrown inside the try, so the generic catch below wraps it again
			// under the unexpected-error message.
			if (i != 1)
				throw new DAOException(
				"Det gick inte att ta bort användaren ur gruppen",
				"" + i,
				"" + stmt.getWarnings(),
				"OraclePerformerGroupUserDAO.deletePerformerGroupUser()");

			// The delete statement is closed before the variable is reused for the update;
			// otherwise the finally block would close only the update.
			if (stmt != null)
				stmt.close();

			// Shifts every later position in the same group down by one. If users 1 to 4
			// exist and user 2 is removed, the users at 3 and 4 become 2 and 3. This update names
			// the schema directly instead of using the table constant, and it filters by unit,
			// district and case type.
			buff = new StringBuffer(100);
			buff.append(
				"update arendeadm.PERFORMER_GROUP_USER set sort_order = (sort_order -1) where sort_order> ?"
					+ " and PERFORMER_UNIT_ID = ?"
					+ " and DISTRICT_ID = ? and CASE_TYPE_ID = ?");
			stmt = caseConn.prepareStatement(buff.toString());
			stmt.setString(1, oldval);
			stmt.setString(2, data.getPerformerUnitId());
			stmt.setString(3, data.getDistrictId());
			stmt.setString(4, data.getCaseTypeId());
			
			
			// The update count of the shift is ignored, because removing the highest position
			// leaves nothing to shift.
			stmt.executeUpdate();
		
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när utförargruppen skulle tas bort.",
				sqlEx.getMessage(),
				getClass().getName() + ".deletePerformerGroupUser()",
				"Ärendedatabasen",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod utförargruppen skulle tas bort.",
				e.getMessage(),
				getClass().getName() + ".deletePerformerGroupUser()",
				"Ärendedatabasen",
				e);
		} finally {
			try {
				if (stmt != null){
					stmt.close();
				}
			} catch (Exception e) {}
		}
		
	}
	



/**
 * Lists performer groups that match whichever of unit, district and case type the criteria carry,
 * ordered by district and then by case type. Each id column comes back as text, with NULL mapped
 * to an empty string. When nothing matches, the result is an empty list.
 */
public Collection searchExistingPerformerGroups(PerformerGroupBeanData searchCriteria, Connection caseConn) throws DAOException {
		PreparedStatement searchPstmt = null;
		ResultSet searchRs = null;
		ArrayList foundPerformerGroupsList = null;

		try {
			// The always-true 1=1 lets each optional filter be appended as an AND clause without
			// tracking whether it is the first condition.
			StringBuffer searchSql = new StringBuffer("select performer_unit_id, district_id, case_type_id from " + PERFORMER_GROUP_TABLE_NAME + " WHERE 1=1 ");
			final int MAX_SEARCH_FIELDS = 6;
			// The same vector is passed to the three clause builders and then to
			// addAllValuesToSql. The placeholders added to the SQL and the values held in the
			// vector therefore have to stay in the same order.
			Vector fields = new Vector(MAX_SEARCH_FIELDS);

			addIntFieldToSql(searchSql, fields, " AND PERFORMER_UNIT_ID = ? ", searchCriteria.getPerformerUnitId());
			addIntFieldToSql(searchSql, fields, " AND DISTRICT_ID = ? ", searchCriteria.getDistrictId());
			addIntFieldToSql(searchSql, fields, " AND CASE_TYPE_ID = ? ", searchCriteria.getCaseTypeId());
			searchSql.append(" ORDER BY DISTRICT_ID ASC, CASE_TYPE_ID ASC");
			searchPstmt = caseConn.prepareStatement(searchSql.toString());
			addAllValuesToSql(searchPstmt, fields);
			searchRs = searchPstmt.executeQuery();
			foundPerformerGroupsList = new ArrayList();
			while (searchRs.next()) {
				PerformerGroupBeanData foundPerformerGroup = new PerformerGroupBeanData();
				foundPerformerGroup.setPerformerUnitId(
					searchRs.getString(1) != null ? searchRs.getString(1) : "");
				foundPerformerGroup.setDistrictId(
					searchRs.getString(2) != null ? searchRs.getString(2) : "");
				foundPerformerGroup.setCaseTypeId(
					searchRs.getString(3) != null ? searchRs.getString(3) : "");
				foundPerformerGroupsList.add(foundPerformerGroup);
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när sökning efter utförarenhet skulle utföras.",
				sqlEx.getMessage(),
				getClass().getName() + ".searchExistingPerformerGroups()",
				"Ärendedatabasen",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod när sökning efter utförarenhet skulle utföras.",
				e.getMessage(),
				getClass().getName() + ".searchExistingPerformerGroups()",
				"Ärendedatabasen",
				e);
		} finally {
			try {
				if (searchRs != null)
					searchRs.close();
			} catch (Exception e) {
			}
			try {
				if (searchPstmt != null)
					searchPstmt.close();
			} catch (Exception e) {
			}
		}

		return (foundPerformerGroupsList != null ? foundPerformerGroupsList : new ArrayList(0));
	}


	/**
	 * Moves one user from its old sort position to its new one within its group and shifts
	 * the users in between. Nothing happens when either value is null or both are equal.
	 */
	public Void storePerformerGroupUserByOldVal(PerformerGroupUserBeanData data, Connection conn) throws DAOException, ConstraintException {

		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		
		try {
			
			if ((data.getSortOrder() != null) &&
				(data.getOldSortOrder() != null) &&
				(!data.getSortOrder().equals(data.getOldSortOrder()))) {

				// Moving to a larger position, for example from 2 to 4, touches positions 2
				// through 4. The moved row becomes 4, and the rows at 3 and 4 become 2 and 3.
				if (Integer.parseInt(data.getSortOrder()) > Integer.parseInt(data.getOldSortOrder())) {
					buff.append(" update "+PERFORMER_GROUP_USER_TABLE_NAME +" set sort_order = ");
					// The old and new positions are written into the SQL text, and only the three
					// group ids are bound. This statement therefore has exactly three
					// placeholders, in the order unit, district, case type.
					buff.append(" case when sort_order = " + data.getOldSortOrder() + " then " + data.getSortOrder() +
								" else sort_order-1 end ");
					buff.append(" where sort_order >= " + data.getOldSortOrder() +
								" and sort_order <= " + data.getSortOrder() +
								" and PERFORMER_UNIT_ID = ? and DISTRICT_ID = ? and CASE_TYPE_ID = ? ");
				} else if (Integer.parseInt(data.getSortOrder()) < Integer.parseInt(data.getOldSortOrder())) {
					buff.append(" update "+PERFORMER_GROUP_USER_TABLE_NAME +" set sort_order = ");
					buff.append(" case when sort_order = " + data.getOldSortOrder() + " then " + data.getSortOrder() +
								" else sort_order+1 end ");
					buff.append(" where sort_order <= " + data.getOldSortOrder() +
								" and sort_order >= " + data.getSortOrder() +
								" and PERFORMER_UNIT_ID = ? and DISTRICT_ID = ? and CASE_TYPE_ID = ? ");
				}

				stmt = conn.prepareStatement(buff.toString());
				stmt.setInt(1, Integer.parseInt(data.getPerformerUnitId()));
				stmt.setInt(2, Integer.parseInt(data.getDistrictId()));
				stmt.setInt(3, Integer.parseInt(data.getCaseTypeId()));

				// A count below one means no row lay in the range, for instance when the group or
				// the old position does not exist. This throw is caught by the generic catch below
				// and wrapped again.
				int i = stmt.executeUpdate();

				if (i<1)

					throw new DAOException(
						"Inga uppdateringar skedde på urförargruppens sortering.",
						"executeUpdate",
						getClass().getName() + ".storePerformerGroupUserByOldVal()",
						"FOCUS");
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när urförargruppens sortering på användare skulle sparas. ",
				sqlEx.getMessage(),
				getClass().getName() + ".storePerformerGroupUserByOldVal()",
				"ARENDEDB",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod när urförargruppens sortering på användare skulle sparas.",
				e.getMessage(),
				getClass().getName() + ".storePerformerGroupUserByOldVal()",
				"FOCUS",
				e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {}
		}
		// null is also returned when the positions were missing or equal and nothing was run.
		return null;
	}

	/**
	 * Writes the sort order and, when given, the preferred contact of one membership row as they
	 * stand, without moving any other row. Shifting the neighbours is done by
	 * storePerformerGroupUserByOldVal. Exactly one row must change, or a DAOException is thrown.
	 */
	public Void storePerformerGroupUser(PerformerGroupUserBeanData data, Connection conn) throws DAOException, ConstraintException {

		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		
		try {
			// A null or empty preferred contact leaves the stored value untouched, whereas
			// createPerformerGroupUser writes NULL in that case.
			boolean hasPreferedContact = data.getPreferedContactId() != null && !data.getPreferedContactId().equals("");
			buff.append(" update "+PERFORMER_GROUP_USER_TABLE_NAME +" set sort_order = ?");
			if (hasPreferedContact) {
				buff.append(" , PREFEREDCONTACTID = ?");
			}
			buff.append(" where PERFORMER_UNIT_ID = ? and USER_ID = ? ");
			buff.append(" and DISTRICT_ID = ? and CASE_TYPE_ID = ? ");
			
			stmt = conn.prepareStatement(buff.toString());
			// The running index keeps later placeholders aligned whether or not the optional
			// PREFEREDCONTACTID clause was added. With that clause the unit id is parameter 3;
			// without it, parameter 2.
			int index = 1;
			// The sort order and the contact are bound as strings, while the four key columns are
			// parsed and bound as ints.
			stmt.setString(index++, data.getSortOrder());
			if (hasPreferedContact) {
				stmt.setString(index++, data.getPreferedContactId());
			}
			stmt.setInt(index++, Integer.parseInt(data.getPerformerUnitId()));
			stmt.setInt(index++, Integer.parseInt(data.getUserId()));
			stmt.setInt(index++, Integer.parseInt(data.getDistrictId()));
			stmt.setInt(index, Integer.parseInt(data.getCaseTypeId()));

			int i = stmt.executeUpdate();

			// As in the other update methods, this DAOException is thrown inside the try and is
			// wrapped again by the generic catch.
			if (i != 1)
				throw new DAOException(
					"Inga uppdateringar skedde på utförargruppens sortering.",
					"executeUpdate",
					getClass().getName() + ".storePerformerGroupUser()",
					"ARENDEDB");

		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när utförargruppen skulle sparas.",
				sqlEx.getMessage(),
				getClass().getName() + ".storePerformerGroupUser()",
				"ARENDEDB",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod vid när utförargruppen skulle sparas.",
				e.getMessage(),
				getClass().getName() + ".storePerformerGroupUser()",
				"ARENDEDB",
				e);
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {}
		}
		return null;
	}


	/**
	 * Lists the members of one group, joined with their user records and ordered by sort position.
	 * Names fall back to empty strings, but the sort order and the three ids are passed through as
	 * returned and can be null. Member rows without a matching user row are left out by the inner
	 * join.
	 */
	public Collection getPerformerGroupUsersForGroup(	String performerUnitId, String districtId,
														String caseTypeId, Connection caseConn) throws DAOException {

		PreparedStatement selectUserDataPstmt = null;
		ResultSet selectUserDataRs = null;
		ArrayList foundUsers = null;

		final String selectUserDataSql =
			" SELECT "
				+ " acs_user.userid, "
				+ " acs_user.username, "
				+ " acs_user.firstname,"
				+ " acs_user.lastname, "
				+ " per.sort_order, per.DISTRICT_ID, per.CASE_TYPE_ID, per.PERFORMER_UNIT_ID "
				+ "FROM arendeadm.acs_user acs_user, arendeadm.performer_group_user per "
				+ "WHERE acs_user.userid = per.user_id "
				+ " AND per.performer_unit_id = ? "
				+ " AND per.district_id = ? "
				+ " AND per.case_type_id = ? "
				+ "ORDER BY per.sort_order ASC";
		try {
			selectUserDataPstmt = caseConn.prepareStatement(selectUserDataSql);
			selectUserDataPstmt.setInt(1, Integer.parseInt(performerUnitId));
			selectUserDataPstmt.setInt(2, Integer.parseInt(districtId));
			selectUserDataPstmt.setInt(3, Integer.parseInt(caseTypeId));
			selectUserDataRs = selectUserDataPstmt.executeQuery();
			// The capacity of 10 is only a sizing hint; the list grows as needed.
			foundUsers = new ArrayList(10);
			while (selectUserDataRs.next()) {
				CompositePerformerVO groupUser = new CompositePerformerVO();
				groupUser.setUserId(
					selectUserDataRs.getString(1) != null ? selectUserDataRs.getString(1) : "");
				groupUser.setUserName(
					selectUserDataRs.getString(2) != null ? selectUserDataRs.getString(2) : "");
				groupUser.setFirstName(
					selectUserDataRs.getString(3) != null ? selectUserDataRs.getString(3) : "");
				groupUser.setLastName(
					selectUserDataRs.getString(4) != null ? selectUserDataRs.getString(4) : "");
				groupUser.setSortOrder(
					selectUserDataRs.getString(5));
				groupUser.setDistrictId(
					selectUserDataRs.getString(6));
				groupUser.setCaseTypeId(
					selectUserDataRs.getString(7));
				groupUser.setPerformerUnitId(
					selectUserDataRs.getString(8));	
				foundUsers.add(groupUser);
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter utförargrupps användare utfördes.",
				sqlEx.getMessage(),
				getClass().getName() + ".getPerformerGroupUsersForGroup()",
				"Ärendendedatabasen",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod vid när en sökning efter utförargrupps användare utfördes..",
				e.getMessage(),
				getClass().getName() + ".getPerformerGroupUsersForGroup()",
				"Ärendendedatabasen",
				e);
		} finally {
			try {
				if (selectUserDataRs != null)
					selectUserDataRs.close();
			} catch (Exception e) {}
			try {
				if (selectUserDataPstmt != null)
					selectUserDataPstmt.close();
			} catch (Exception e) {}
		}
		return (foundUsers != null ? foundUsers : new ArrayList(0));
	}

	/**
	 * Fetches one user's membership for a district and case type, in any unit. If the user belongs
	 * to several units for that pair, only the row with the lowest sort order is used, because of
	 * the ORDER BY and the single call to next.
	 */
	public CompositePerformerVO getPerformerGroupUserByUserId(	String userId, String districtId,
														String caseTypeId, Connection caseConn) throws DAOException {

		PreparedStatement selectUserDataPstmt = null;
		ResultSet selectUserDataRs = null;

		CompositePerformerVO groupUser = new CompositePerformerVO();
		final String selectUserDataSql =
			" SELECT "
				+ " acs_user.userid, "
				+ " acs_user.username, "
				+ " acs_user.firstname,"
				+ " acs_user.lastname, "
				+ " per.sort_order, "
				+ " per.performer_unit_id, "
				+ " per.DISTRICT_ID, "
				+ " per.CASE_TYPE_ID "
				+ "FROM arendeadm.acs_user acs_user, arendeadm.performer_group_user per "
				+ "WHERE acs_user.userid = per.user_id "
				+ " AND per.user_id = ? "
				+ " AND per.district_id = ? "
				+ " AND per.case_type_id = ? "
				+ "ORDER BY per.sort_order ASC";
		try {
			selectUserDataPstmt = caseConn.prepareStatement(selectUserDataSql);
			selectUserDataPstmt.setInt(1, Integer.parseInt(userId));
			selectUserDataPstmt.setInt(2, Integer.parseInt(districtId));
			selectUserDataPstmt.setInt(3, Integer.parseInt(caseTypeId));
			selectUserDataRs = selectUserDataPstmt.executeQuery();
			if (selectUserDataRs.next()) {				
				groupUser.setUserId(
					selectUserDataRs.getString(1) != null ? selectUserDataRs.getString(1) : "");
				groupUser.setUserName(
					selectUserDataRs.getString(2) != null ? selectUserDataRs.getString(2) : "");
				groupUser.setFirstName(
					selectUserDataRs.getString(3) != null ? selectUserDataRs.getString(3) : "");
				groupUser.setLastName(
					selectUserDataRs.getString(4) != null ? selectUserDataRs.getString(4) : "");
				groupUser.setSortOrder(
					selectUserDataRs.getString(5));
				groupUser.setPerformerUnitId(
					selectUserDataRs.getString(6));
				groupUser.setDistrictId(
					selectUserDataRs.getString(7));
				groupUser.setCaseTypeId(
					selectUserDataRs.getString(8));	
			} else {
				// This method does not declare DataNotFoundException. The generic catch turns it
				// into a DAOException, so callers see a missing user as a DAOException.
				throw new DataNotFoundException("Hittade inte utförare.");
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter utförargrupps användare utfördes.",
				sqlEx.getMessage(),
				getClass().getName() + ".getPerformerGroupUsersForGroup()",
				"Ärendendedatabasen",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod vid när en sökning efter utförargrupps användare utfördes..",
				e.getMessage(),
				getClass().getName() + ".getPerformerGroupUsersForGroup()",
				"Ärendendedatabasen",
				e);
		} finally {
			try {
				if (selectUserDataRs != null)
					selectUserDataRs.close();
			} catch (Exception e) {}
			try {
				if (selectUserDataPstmt != null)
					selectUserDataPstmt.close();
			} catch (Exception e) {}
		}
		return groupUser;
	}
	
	 /**
	  * Returns the preferred contact id of the first matching membership, or null when no row
	  * matches or the column is NULL. The parameters come in the order user, case type, district,
	  * unlike getPerformerGroupUserByUserId (user, district, case type); they are bound as strings
	  * in that same order.
	  */
	 public String searchPreferedContactByUserAndCase(String userId, String caseTypeId, String districtId, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        String preferedContactId = null;
        try {
            buff.append(" select pgu.PREFEREDCONTACTID ");
            buff.append(" from arendeadm.PERFORMER_GROUP_USER pgu ");
            buff.append(" where pgu.user_id = ? ");
            buff.append(" and pgu.case_type_id = ? ");
            buff.append(" and pgu.district_id = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, userId);
            stmt.setString(2, caseTypeId);
            stmt.setString(3, districtId);
            rset = stmt.executeQuery();
            if (rset.next()) {
                preferedContactId = rset.getString(1);
            }
        } catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter handläggare skulle utföras.",
				sqlEx.getMessage(),
				getClass().getName() + ".searchPerformerHandlerGroups()",
				"ÄrendenDB",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter handläggare skulle utföras.",
				e.getMessage(),
				getClass().getName() + ".searchPerformerHandlerGroups()",
				"ÄrendenDB",
				e);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
        return preferedContactId;
    }
	
	/**
	 * Reports whether a user with the given username is a member of the group. COUNT(*) without
	 * GROUP BY always returns one row, so the loop runs once and the result is true exactly when
	 * the count is positive. An unknown username gives false, not an error.
	 */
	public boolean isPerformerUserValid(	String performerUnitId, String districtId,
											String caseTypeId, String username,Connection caseConn) throws DAOException {

		PreparedStatement selectUserDataPstmt = null;
		ResultSet selectUserDataRs = null;
		boolean retVal = false;

		final String selectUserDataSql =
			" SELECT "
				+ "count(*) "
				+ "FROM arendeadm.acs_user acs_user, arendeadm.performer_group_user per "
				+ "WHERE acs_user.userid = per.user_id "
				+ " AND per.performer_unit_id = ? "
				+ " AND per.district_id = ? "
				+ " AND per.case_type_id = ? "
				+ " and acs_user.username = ? ";
		try {
			selectUserDataPstmt = caseConn.prepareStatement(selectUserDataSql);
			selectUserDataPstmt.setInt(1, Integer.parseInt(performerUnitId));
			selectUserDataPstmt.setInt(2, Integer.parseInt(districtId));
			selectUserDataPstmt.setInt(3, Integer.parseInt(caseTypeId));
			selectUserDataPstmt.setString(4, username);
			selectUserDataRs = selectUserDataPstmt.executeQuery();
			while (selectUserDataRs.next()) {
				retVal = selectUserDataRs.getInt(1) > 0;
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter användare i utförargrupp utfördes.",
				sqlEx.getMessage(),
				getClass().getName() + ".isPerformerUserValid()",
				"Ärendendedatabasen",
				sqlEx);
		} catch (Exception e) {
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter användare i utförargrupp utfördes.",
				e.getMessage(),
				getClass().getName() + ".isPerformerUserValid()",
				"Ärendendedatabasen",
				e);
		} finally {
			try {
				if (selectUserDataRs != null)
					selectUserDataRs.close();
			} catch (Exception e) {}
			try {
				if (selectUserDataPstmt != null)
					selectUserDataPstmt.close();
			} catch (Exception e) {}
		}
		return retVal;
	}
    
}

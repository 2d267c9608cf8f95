/*
 * Reads and updates users' membership in handling groups through JDBC on a Connection the caller
 * supplies, and it never closes or commits that connection. Each method builds its SQL, binds
 * values and checks the affected row count. It turns SQL and other failures into DAOException and
 * closes its statements in a finally block. Several methods get a composite handling-group id and
 * split it with extractHandlingGroupID into case type, district and group parts before binding
 * them. Sort orders within a group, case type and district stay contiguous: creating appends after
 * the current maximum, storing by old value shifts the rows in between, and deleting closes the
 * gap.
 */
package se.melritix.kss.ejb.dao.handleradmin;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupPK;

public class OracleUserHandlingGroupDAO implements UserHandlingGroupDAO {
    /**
     * These values match the returnType codes that extractHandlingGroupID accepts, although the
     * callers in this class pass the literal numbers instead.
     */
    private static final int HANDLING_GROUP = 1;
    private static final int CASE_TYPE = 2;
    private static final int DISTRICT = 3;
    /**
     * This field must be declared before the table-name constant, because static initializers run
     * in textual order and getTableName reads it while the class loads.
     */
    protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
    /**
     * Holds the schema prefix for ArendeDB followed by the table name. Only the two sort-order
     * updates use it; the other statements name the arendeadm schema directly.
     */
    private static final String WMS_CASE_DISTRICT_HANDLER_TABLE_NAME = getTableName("ArendeDB", "WMS_CASE_DISTRICT_HANDLER");

    /**
     * Joins the schema prefix and the table name with nothing in between, so getSchemaName is
     * expected to return any separator itself.
     */
    private static String getTableName(String schemaName, String tableName) {
        return jdbcUtils.getSchemaName(schemaName) + tableName;
    }


    /**
     * Checks only that a row exists for the group and user pair; nothing is read from the result.
     */
    public UserHandlingGroupPK findUserHandlingGroupByPrimaryKey(UserHandlingGroupPK key, Connection conn) throws ParameterException, DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        if (key != null && (key != null || !key.getUserId().equals("") || !key.getHandlingGroupId().equals(""))) {
            try {
                buff.append("select HANDLING_GROUP_ID, USER_ID from arendeadm.USER_HANDLING_GROUP where HANDLING_GROUP_ID = ? and USER_ID = ? ");
                stmt = conn.prepareStatement(buff.toString());
                stmt.setString(1, key.getHandlingGroupId());
                stmt.setString(2, key.getUserId());
                rset = stmt.executeQuery();
                // An empty result means no membership exists, which is reported as
                // DataNotFoundException rather than a database error.
                if (!rset.next()) {
                    throw new DataNotFoundException("Cannot user: " + key.getUserId() + " in group: " + key.getHandlingGroupId());
                }
            } catch (SQLException sqlEx) {
                throw new DAOException("Ett databasfel uppstod vid uppläsning av en grupp med id= " + key.getHandlingGroupId(), sqlEx.getMessage(), this.getClass().getName() + ".findUserHandlingGroupByPrimaryKey()", "ARENDEDB", sqlEx);
            } catch (Exception ex) {
                // DataNotFoundException is thrown inside the try, so the generic catch sees it
                // too. Rethrowing it unchanged keeps callers able to tell missing data apart from
                // database failures.
                if (ex instanceof DataNotFoundException) {
                    throw (DataNotFoundException) ex;
                } else {
                    throw new DAOException("Ett databasfel uppstod vid uppläsning av grupp med id = " + key.getHandlingGroupId(), ex.getMessage(), this.getClass().getName() + ".findUserHandlingGroupByPrimaryKey()", "ARENDEDB", ex);
                }
            } finally {
                // Closing the statement also closes its ResultSet under JDBC rules.
                try {
                    if (stmt != null) {
                        stmt.close();
                    }
                } catch (Exception e) {
                    ;
                }

            }

            // Returns the same key object it was given once the row is confirmed.
            return key;
        } else {
            // Only a null key reaches this branch.
            throw new ParameterException("ParameterException in " + this.getClass().getName() + ".findUserHandlingGroupByPrimaryKey(), key= " + key);
        }
    }

    // handlingGroupStr has the form caseType_district_handlingGroup
    private String extractHandlingGroupID(String handlingGroupStr, int returnType) throws Exception {
        // Scans for underscores. The first segment becomes the case type, the segment between the
        // first and second underscore becomes the district, and everything after the last
        // underscore becomes the group. For example, "10_20_30" gives case type "10", district
        // "20" and group "30".
        String districtId = "";
        String caseTypeId = "";
        String handlingGrpId = "";

        try {
            if (handlingGroupStr != null && !handlingGroupStr.equals("")) {
                int lastSeparator = 0;

                // Each underscore moves lastSeparator forward, but only the first two fill the
                // case type and district. With "1_2_3_4", the case type is "1", the district is
                // "2" and the group is "4".
                for (int i = 0; i < handlingGroupStr.toString().length(); ++i) {
                    if (("" + handlingGroupStr.toString().charAt(i)).equals("_")) {
                        if (caseTypeId.equals("")) {
                            caseTypeId = handlingGroupStr.toString().substring(lastSeparator, i);
                        } else if (districtId.equals("")) {
                            districtId = handlingGroupStr.toString().substring(lastSeparator + 1, i);
                        }

                        lastSeparator = i;
                    }
                }

                // A null or empty input skips this block, so all three parts stay empty strings.
                handlingGrpId = handlingGroupStr.toString().substring(lastSeparator + 1, handlingGroupStr.length());
            }

            // Code 1 returns the group, 2 the case type, 3 the district, and any other value an
            // empty string.
            if (returnType == 1) {
                return handlingGrpId;
            } else if (returnType == 2) {
                return caseTypeId;
            } else {
                return returnType == 3 ? districtId : "";
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Moves one member from its old sort position to a new one and shifts the members in between
     * by one step, so positions stay unique and contiguous.
     */
    public Void storeUserHandlingGroupByOldVal(UserHandlingGroupBeanData data, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        String districtId = "";
        String caseTypeId = "";
        String handlingGrpId = "";

        try {
            String handlingGroupStr = data.getHandlingGroupId();
            // Each call scans the whole string again and returns a different part.
            districtId = this.extractHandlingGroupID(handlingGroupStr, 3);
            caseTypeId = this.extractHandlingGroupID(handlingGroupStr, 2);
            handlingGrpId = this.extractHandlingGroupID(handlingGroupStr, 1);
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod när handläggargruppen för användaren skulle sparas.", e.getMessage(), this.getClass().getName() + ".storeUserHandlingGroupByOldVal()", "FOCUS", e);
        }

        try {
            // When either sort order is null or the two strings are equal, no statement runs and
            // the method returns without change.
            if (data.getSortOrder() != null && data.getOldSortOrder() != null && !data.getSortOrder().equals(data.getOldSortOrder())) {
                int i;
                // Moving down, for example from 2 to 5, turns row 2 into 5 and rows 3, 4 and 5
                // into 2, 3 and 4.
                if (Integer.parseInt(data.getSortOrder()) > Integer.parseInt(data.getOldSortOrder())) {
                    buff.append(" update " + WMS_CASE_DISTRICT_HANDLER_TABLE_NAME + " set sort_order =  ");
                    buff.append(" case when sort_order = " + data.getOldSortOrder() + " then " + data.getSortOrder() + " else sort_order-1 end ");
                    // The sort orders go into the SQL text itself, and only the three id parts are
                    // bound as parameters.
                    buff.append(" where sort_order >= " + data.getOldSortOrder() + " and sort_order <= " + data.getSortOrder() + " and HANDLING_GROUP_ID = ? ");
                    buff.append(" and CASE_TYPE_ID = ?  and DISTRICT_ID = ?");
                } else if (Integer.parseInt(data.getSortOrder()) < Integer.parseInt(data.getOldSortOrder())) {
                    buff.append(" update " + WMS_CASE_DISTRICT_HANDLER_TABLE_NAME + " set sort_order =  ");
                    buff.append(" case when sort_order = " + data.getOldSortOrder() + " then " + data.getSortOrder() + " else sort_order+1 end ");
                    buff.append(" where sort_order <= " + data.getOldSortOrder() + " and sort_order >= " + data.getSortOrder() + " and HANDLING_GROUP_ID = ? ");
                    buff.append(" and CASE_TYPE_ID = ? and DISTRICT_ID = ?");
                }

                stmt = conn.prepareStatement(buff.toString());

                // A non-numeric or empty part makes parseInt throw NumberFormatException, which
                // the generic catch wraps in DAOException.
                stmt.setInt(1, Integer.parseInt(handlingGrpId));
                stmt.setInt(2, Integer.parseInt(caseTypeId));
                stmt.setInt(3, Integer.parseInt(districtId));
                i = stmt.executeUpdate();
                // Fewer than one updated row means the shown range did not match any row for this
                // group, case type and district.
                if (i < 1) {
                    throw new DAOException("Inga uppdateringar skedde på handläggargruppens sortering.", "executeUpdate", this.getClass().getName() + ".storeUserHandlingGroupByOldVal()", "FOCUS");
                }
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när handläggargruppens sortering på användare skulle sparas. ", sqlEx.getMessage(), this.getClass().getName() + ".storeUserHandlingGroupByOldVal()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod när handläggargruppens sortering på användare skulle sparas.", e.getMessage(), this.getClass().getName() + ".storeUserHandlingGroupByOldVal()", "FOCUS", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                ;
            }

        }

        // The return type is Void, so null is the only possible value.
        return null;
    }

    /**
     * Overwrites the sort order, and the preferred contact when one is given, for exactly one user
     * within a group, case type and district.
     */
    public Void storeUserHandlingGroup(UserHandlingGroupBeanData data, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        String districtId = "";
        String caseTypeId = "";
        String handlingGrpId = "";

        try {
            String handlingGroupStr = data.getHandlingGroupId();
            districtId = this.extractHandlingGroupID(handlingGroupStr, 3);
            caseTypeId = this.extractHandlingGroupID(handlingGroupStr, 2);
            handlingGrpId = this.extractHandlingGroupID(handlingGroupStr, 1);
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod när handläggargruppen för användaren skulle sparas.", e.getMessage(), this.getClass().getName() + ".storeUserHandlingGroupByOldVal()", "FOCUS", e);
        }

        try {
            buff.append(" update " + WMS_CASE_DISTRICT_HANDLER_TABLE_NAME + " set sort_order = ?");
            // This flag controls both the SQL text and the bindings, so the two must change
            // together.
            boolean hasPreferedContact = data.getPreferedContactId() != null && !data.getPreferedContactId().equals("");
            if (hasPreferedContact) {
                buff.append(" , PREFERED_CONTACT_ID = ?");
            }

            buff.append(" where HANDLING_GROUP_ID = ? and CASE_TYPE_ID = ? and DISTRICT_ID = ? and USER_ID = ? ");
            stmt = conn.prepareStatement(buff.toString());
            // With a preferred contact the user id is bound at position 6; without one it is bound
            // at position 5.
            int index = 1;
            stmt.setString(index++, data.getSortOrder());
            if (hasPreferedContact) {
                stmt.setString(index++, data.getPreferedContactId());
            }
            stmt.setInt(index++, Integer.parseInt(handlingGrpId));
            stmt.setInt(index++, Integer.parseInt(caseTypeId));
            stmt.setInt(index++, Integer.parseInt(districtId));
            stmt.setInt(index, Integer.parseInt(data.getUserId()));
            int i = stmt.executeUpdate();
            // Any count other than one, including zero when the user is not in this group, fails
            // the store.
            if (i != 1) {
                throw new DAOException("Inga uppdateringar skedde på handläggargruppens sortering.", "executeUpdate", this.getClass().getName() + ".storeUserHandlingGroup()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när handläggargruppen skulle sparas.", sqlEx.getMessage(), this.getClass().getName() + ".storeUserHandlingGroup()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod vid när handläggargruppen skulle sparas.", e.getMessage(), this.getClass().getName() + ".storeUserHandlingGroup()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                ;
            }

        }

        return null;
    }

    /**
     * Adds a membership at the end of the group's sort order and writes the computed order back
     * into data.
     */
    public void createUserHandlingGroup(UserHandlingGroupBeanData data, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement stmtInsert = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        PreparedStatement pstmtMaxOrder = null;
        String districtId = "";
        String caseTypeId = "";
        String handlingGrpId = "";

        try {
            String handlingGroupStr = data.getHandlingGroupId();
            districtId = this.extractHandlingGroupID(handlingGroupStr, 3);
            caseTypeId = this.extractHandlingGroupID(handlingGroupStr, 2);
            handlingGrpId = this.extractHandlingGroupID(handlingGroupStr, 1);
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod när handläggargruppen för användaren skulle sparas.", e.getMessage(), this.getClass().getName() + ".storeUserHandlingGroupByOldVal()", "FOCUS", e);
        }

        try {
            String selectMaxOrderSql = " select max(sort_order) from arendeadm.USER_HANDLING_GROUP where  HANDLING_GROUP_ID = ? ";
            pstmtMaxOrder = conn.prepareStatement(" select max(sort_order) from arendeadm.USER_HANDLING_GROUP where  HANDLING_GROUP_ID = ? ");
            // Binds the whole composite id string, not the extracted group part.
            pstmtMaxOrder.setString(1, data.getHandlingGroupId());
            rs = pstmtMaxOrder.executeQuery();
            // MAX over no rows gives SQL NULL, and getInt reads that as 0, so a first member gets
            // "1". A current maximum of 4 gives "5".
            if (rs.next()) {
                data.setSortOrder(String.valueOf(rs.getInt(1) + 1));
            } else {
                data.setSortOrder("1");
            }

            // Frees the query before the insert runs. The finally block closes these again, which
            // has no effect on already closed JDBC objects.
            if (rs != null) {
                rs.close();
            }

            if (pstmtMaxOrder != null) {
                pstmtMaxOrder.close();
            }

            buff.append("insert into arendeadm.WMS_CASE_DISTRICT_HANDLER(SORT_ORDER, HANDLING_GROUP_ID, USER_ID, CASE_TYPE_ID, DISTRICT_ID, PREFERED_CONTACT_ID) ");
            buff.append("values(?,?,?,?,?,?)");
            stmtInsert = conn.prepareStatement(buff.toString());
            // Empty strings are stored as SQL NULL.
            stmtInsert.setString(1, data.getSortOrder().equals("") ? null : data.getSortOrder());
            stmtInsert.setString(2, handlingGrpId.equals("") ? null : handlingGrpId);
            stmtInsert.setString(3, data.getUserId().equals("") ? null : data.getUserId());
            stmtInsert.setString(4, caseTypeId.equals("") ? null : caseTypeId);
            stmtInsert.setString(5, districtId.equals("") ? null : districtId);
            // A null preferred contact id throws NullPointerException here, and the generic catch
            // wraps it in DAOException.
            stmtInsert.setString(6, data.getPreferedContactId().equals("") ? null : data.getPreferedContactId());
            int i = stmtInsert.executeUpdate();
            if (i != 1) {
                throw new DAOException("Ett databasfel uppstod vid skapandet av nytt handläggargruppsmedlemsskap.", "executeUpdate", this.getClass().getName() + ".createUserHandlingGroup()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid skapandet av nytt handläggargruppsmedlemsskap.", sqlEx.getMessage(), this.getClass().getName() + ".createUserHandlingGroup()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod vid skapandet av nytt handläggargruppsmedlemsskap.", e.getMessage(), this.getClass().getName() + ".createUserHandlingGroup()", "ARENDEDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
                ;
            }

            try {
                if (pstmtMaxOrder != null) {
                    pstmtMaxOrder.close();
                }
            } catch (Exception e) {
                ;
            }

            try {
                if (stmtInsert != null) {
                    stmtInsert.close();
                }
            } catch (Exception e) {
                ;
            }

        }

    }

    /**
     * Fills in data's sort order from the stored membership row for the group and user.
     */
    public void loadUserHandlingGroup(UserHandlingGroupBeanData data, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;

        try {
            buff.append("select SORT_ORDER ");
            buff.append("from arendeadm.USER_HANDLING_GROUP where HANDLING_GROUP_ID = ? and USER_ID = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getHandlingGroupId());
            stmt.setString(2, data.getUserId());
            rset = stmt.executeQuery();
            // A missing row is reported as DAOException, not DataNotFoundException.
            if (!rset.next()) {
                throw new DAOException("Ett databasfel uppstod vid upläsning av besiktning med caseid=", "loadUserHandlingGroup", this.getClass().getName() + ".loadUserHandlingGroup()", "ARENDEDB");
            }

            tmpstr = rset.getString(1);
            // A NULL column becomes an empty string, so callers never receive null from this
            // field.
            data.setSortOrder(rset.wasNull() ? "" : tmpstr);
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", sqlEx.getMessage(), this.getClass().getName() + ".loadUserHandlingGroup()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", e.getMessage(), this.getClass().getName() + ".loadUserHandlingGroup()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                ;
            }

        }

    }

    /**
     * Removes one membership and then moves every later member up one position.
     */
    public void deleteUserFromHandlignGroup(UserHandlingGroupBeanData data, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        String districtId = "";
        String caseTypeId = "";
        String handlingGrpId = "";

        try {
            String handlingGroupStr = data.getHandlingGroupId();
            districtId = this.extractHandlingGroupID(handlingGroupStr, 3);
            caseTypeId = this.extractHandlingGroupID(handlingGroupStr, 2);
            handlingGrpId = this.extractHandlingGroupID(handlingGroupStr, 1);
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod när handläggargruppen för användaren skulle sparas.", e.getMessage(), this.getClass().getName() + ".storeUserHandlingGroupByOldVal()", "FOCUS", e);
        }

        try {
            // The sort order is taken before the delete and later serves as the threshold for the
            // shift.
            String oldval = data.getSortOrder();
            data.getHandlingGroupId();
            buff.append("delete ");
            buff.append("arendeadm.WMS_CASE_DISTRICT_HANDLER where HANDLING_GROUP_ID = ? and USER_ID = ? ");
            buff.append("and DISTRICT_ID = ? and CASE_TYPE_ID = ?");
            stmt = conn.prepareStatement(buff.toString());
            // Binds in placeholder order: group, user, district, case type.
            stmt.setString(1, handlingGrpId);
            stmt.setString(2, data.getUserId());
            stmt.setString(3, districtId);
            stmt.setString(4, caseTypeId);
            int i = stmt.executeUpdate();
            // Anything other than exactly one deleted row stops the method before the sort orders
            // shift.
            if (i != 1) {
                throw new DAOException("Det gick inte att ta bort användaren ur gruppen", i + "", stmt.getWarnings() + "", "OracleUserHandlingGroupDAO.deleteUserFromHandlignGroup()");
            }

            // Closes the delete statement before the variable is reused, so the finally block only
            // has to close the update.
            if (stmt != null) {
                stmt.close();
            }

            // Close the gap left in the sort order by the removed user
            buff = new StringBuffer(100);
            buff.append("update arendeadm.WMS_CASE_DISTRICT_HANDLER set sort_order = (sort_order -1) where sort_order> ? and HANDLING_GROUP_ID = ? and CASE_TYPE_ID = ? and DISTRICT_ID = ?");
            stmt = conn.prepareStatement(buff.toString());
            // If the removed user held position 3, the rows at 4 and 5 become 3 and 4.
            stmt.setString(1, oldval);
            stmt.setString(2, handlingGrpId);
            stmt.setString(3, caseTypeId);
            stmt.setString(4, districtId);
            // The update count is not checked, because removing the last member leaves nothing to
            // shift.
            stmt.executeUpdate();
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", sqlEx.getMessage(), this.getClass().getName() + ".loadUserHandlingGroup()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", e.getMessage(), this.getClass().getName() + ".loadUserHandlingGroup()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                ;
            }

        }

    }
}

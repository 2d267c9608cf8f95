package com.lannezo.wms.casehandling.dao.caseperformertimestamp;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.util.CaseSchemaConstants;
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
 * Handles persistence of CasePerformerTimestamp in the WMS_CASE_PERFORMER_TIMESTAMP (schema from CaseSchemaUtil) table.
 * Ids come from the sequence WMS_CASE_PERFORMER_TIMESTAMP_ID_SEQ of the same schema; numeric columns that are blank or
 * not numeric are written as NULL, dates are passed as YYYY-MM-DD and read back in that form.
 * Every method works on the connection given by the caller and leaves it open.
 */
public class OracleCasePerformerTimestampDAO extends BaseDAO implements CasePerformerTimestampDAO {
    /** The columns read by the find methods, in the order populate() reads them. */
    private static final String SELECT_COLUMNS =
        "CASE_PERFORMER_TIMESTAMP_ID, CASE_TYPE_ID, PERFORMER_UNIT_GROUP_ID, VERSION, TIMESTAMP_ID, "
        + "AMM_TIMESTAMP_NAME, WMS_OK_TIMESTAMP_ID, WMS_NOK_TIMESTAMP_ID, "
        + "MANDATORY_TIMESTAMP_ON_MC, ACTIVATE_ERROR_HANDLING, TARGET_DATE_OFFSET, "
        + "MANDATORY_TO_ACTIVATE, MANDATORY_IF_EXISTS, ACTIVATION_TIMESTAMP, CLOSE_WORKORDER, "
        + "CLOSE_MAIN_CASE, SORT_ORDER, EXECUTION_ORDER, SEND_ONLY_IF_EXISTS, MULTIPLE_TIMESTAMPS, "
        + "SEND_ONLY_IF_SET, MANDATORY_TO_BE_SET, CAN_NOT_BE_UPDATED_AFTER";

    /** Creates a new CasePerformerTimestamp from the data; the data gets the new id and is returned.
     *
     * @param data the CasePerformerTimestamp to create
     * @param con database connection
     * @throws DAOException if a technical error occurs
     * @throws LogicException if a CasePerformerTimestamp with the same id already exists
     */
    public CasePerformerTimestampData createCasePerformerTimestamp(CasePerformerTimestampData data, Connection con) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            // A sequence value is used up even if the insert below fails, so ids can have gaps.
            rs = stmt.executeQuery("select " + sequence() + ".NEXTVAL FROM DUAL");
            if (rs.next()) {
                // The id is set on the caller's object before the insert. If the insert then
                // fails, the object still holds the unused id.
                data.setCasePerformerTimestampId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new CasePerformerTimestamp since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCasePerformerTimestamp()",
                                       "ArendeDB");
            }

            StringBuffer sql = new StringBuffer("INSERT INTO " + table() + " (");
            sql.append("CASE_PERFORMER_TIMESTAMP_ID, CASE_TYPE_ID, PERFORMER_UNIT_GROUP_ID, VERSION, TIMESTAMP_ID, ");
            sql.append("AMM_TIMESTAMP_NAME, WMS_OK_TIMESTAMP_ID, WMS_NOK_TIMESTAMP_ID, MANDATORY_TIMESTAMP_ON_MC, ");
            sql.append("ACTIVATE_ERROR_HANDLING, TARGET_DATE_OFFSET, MANDATORY_TO_ACTIVATE, MANDATORY_IF_EXISTS, ");
            sql.append("ACTIVATION_TIMESTAMP, CLOSE_WORKORDER, CLOSE_MAIN_CASE, SORT_ORDER, EXECUTION_ORDER, ");
            sql.append("SEND_ONLY_IF_EXISTS, MULTIPLE_TIMESTAMPS, SEND_ONLY_IF_SET, MANDATORY_TO_BE_SET, ");
            sql.append("CAN_NOT_BE_UPDATED_AFTER ");
            sql.append(") VALUES (");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
            sql.append(")");

            pstmt = con.prepareStatement(sql.toString());
            int i = 1;
            // The id takes parameter 1. bindValues then fills 2 to 23 and returns 24, one past the
            // 23 markers of the insert.
            i = bindNumber(pstmt, i, data.getCasePerformerTimestampId());
            i = bindValues(pstmt, i, data);

            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("A new CasePerformerTimestamp could not be created for an unknown reason.",
                                       "createCasePerformerTimestamp",
                                       getClass().getName() + ".createCasePerformerTimestamp()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // Error code 1 is the Oracle unique constraint violation. Since the id was just taken
            // from the sequence, this happens only if the table already holds that sequence value.
            // Any other SQL error becomes a DAOException.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CasePerformerTimestamp with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CasePerformerTimestamp was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCasePerformerTimestamp()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a new CasePerformerTimestamp was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCasePerformerTimestamp()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // Each close swallows its own errors, so a failing close does not stop the others or
            // hide the exception that left the try block.
            close(rs);
            close(stmt);
            // The PreparedStatement is closed through the Statement overload.
            close(pstmt);
        }
    }

    /** Updates the CasePerformerTimestamp with the id of the data.
     *
     * @param data the CasePerformerTimestamp to update
     * @param con database connection
     * @throws DAOException if a technical error occurs or no row has the id
     */
    public CasePerformerTimestampData updateCasePerformerTimestamp(CasePerformerTimestampData data, Connection con) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            StringBuffer sql = new StringBuffer("UPDATE " + table() + " SET ");
            sql.append("CASE_TYPE_ID = ?, PERFORMER_UNIT_GROUP_ID = ?, VERSION = ?, TIMESTAMP_ID = ?, ");
            sql.append("AMM_TIMESTAMP_NAME = ?, WMS_OK_TIMESTAMP_ID = ?, WMS_NOK_TIMESTAMP_ID = ?, ");
            sql.append("MANDATORY_TIMESTAMP_ON_MC = ?, ACTIVATE_ERROR_HANDLING = ?, TARGET_DATE_OFFSET = ?, ");
            sql.append("MANDATORY_TO_ACTIVATE = ?, MANDATORY_IF_EXISTS = ?, ACTIVATION_TIMESTAMP = ?, ");
            sql.append("CLOSE_WORKORDER = ?, CLOSE_MAIN_CASE = ?, SORT_ORDER = ?, EXECUTION_ORDER = ?, ");
            sql.append("SEND_ONLY_IF_EXISTS = ?, MULTIPLE_TIMESTAMPS = ?, SEND_ONLY_IF_SET = ?, ");
            sql.append("MANDATORY_TO_BE_SET = ?, CAN_NOT_BE_UPDATED_AFTER = ? ");
            sql.append("WHERE CASE_PERFORMER_TIMESTAMP_ID = ?");

            pstmt = con.prepareStatement(sql.toString());
            // bindValues fills parameters 1 to 22 and returns 23, so the id goes into the WHERE
            // marker, which is the 23rd.
            int i = bindValues(pstmt, 1, data);
            // The id is bound as text here, while the insert binds it as a number.
            pstmt.setString(i++, NVL(data.getCasePerformerTimestampId()));

            int retval = pstmt.executeUpdate();
            // Zero rows, when the id is not found, and more than one row both count as failures.
            // The caller gets a DAOException in either case.
            if (retval != 1) {
                throw new DAOException("The CasePerformerTimestamp could not be updated for an unknown reason.",
                                       "updateCasePerformerTimestamp",
                                       getClass().getName() + ".updateCasePerformerTimestamp()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CasePerformerTimestamp was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCasePerformerTimestamp()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the CasePerformerTimestamp with the given id.
     *
     * @param id the id
     * @param con database connection
     * @throws ParameterException if the id is empty or null
     * @throws DataNotFoundException if there is no CasePerformerTimestamp with the id
     */
    public CasePerformerTimestampData findCasePerformerTimestampByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The id is not trimmed, so a value of spaces passes this check and leads to
            // DataNotFoundException.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("select " + SELECT_COLUMNS + " from " + table() + " where CASE_PERFORMER_TIMESTAMP_ID = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // The id is the primary key, so at most one row can match and only the first is read.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not find a CasePerformerTimestamp with primary key " + id + ".",
                                                "Data not found.",
                                                getClass().getName() + ".findCasePerformerTimestampByPrimaryKey()",
                                                "ArendeDB",
                                                new Object[] {});
            }
            return populate(rs);
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for a CasePerformerTimestamp with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCasePerformerTimestampByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(stmt);
        }
    }

    /** Retrieves the CasePerformerTimestamps matching the values set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param orderBy the order by clause of the search, or null for id order
     * @param con database connection
     */
    public List findCasePerformerTimestampsByData(CasePerformerTimestampData data, String orderBy, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        List<CasePerformerTimestampData> datas = new ArrayList<CasePerformerTimestampData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        try {
            // A null search object is a parameter error. An object with no values set returns
            // every row.
            if (data == null) {
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select " + SELECT_COLUMNS + " FROM " + table());
            // This always-true condition lets every optional filter start with " AND", whether or
            // not an earlier filter was added.
            sql.append(" where 1 = 1");
            // Numeric filters are used only when the value parses as a long. A text like "abc" is
            // left out of the search instead of causing an error.
            if (isNumber(data.getCasePerformerTimestampId())) {
                addIntFieldToSql(sql, fields, " AND CASE_PERFORMER_TIMESTAMP_ID = ?", data.getCasePerformerTimestampId());
            }
            if (isNumber(data.getCaseTypeId())) {
                addIntFieldToSql(sql, fields, " AND CASE_TYPE_ID = ?", data.getCaseTypeId());
            }
            if (isNumber(data.getPerformerUnitGroupId())) {
                addIntFieldToSql(sql, fields, " AND PERFORMER_UNIT_GROUP_ID = ?", data.getPerformerUnitGroupId());
            }
            if (isNumber(data.getVersion())) {
                addIntFieldToSql(sql, fields, " AND VERSION = ?", data.getVersion());
            }
            if (isNumber(data.getTimestampId())) {
                addIntFieldToSql(sql, fields, " AND TIMESTAMP_ID = ?", data.getTimestampId());
            }
            // Each filter passes its SQL text and its value in one call, so the values in fields
            // keep the order of the ? marks they belong to. Filters with a null or empty value add
            // neither.
            addStringFieldToSql(sql, fields, " AND upper(AMM_TIMESTAMP_NAME) like upper(?%)", data.getAmmTimestampName());
            if (isNumber(data.getWmsOkTimestampId())) {
                addIntFieldToSql(sql, fields, " AND WMS_OK_TIMESTAMP_ID = ?", data.getWmsOkTimestampId());
            }
            if (isNumber(data.getWmsNokTimestampId())) {
                addIntFieldToSql(sql, fields, " AND WMS_NOK_TIMESTAMP_ID = ?", data.getWmsNokTimestampId());
            }
            addStringFieldToSql(sql, fields, " AND upper(MANDATORY_TIMESTAMP_ON_MC) like upper(?%)", data.getMandatoryTimestampOnMc());
            addStringFieldToSql(sql, fields, " AND upper(ACTIVATE_ERROR_HANDLING) like upper(?%)", data.getActivateErrorHandling());
            if (isNumber(data.getTargetDateOffset())) {
                addIntFieldToSql(sql, fields, " AND TARGET_DATE_OFFSET = ?", data.getTargetDateOffset());
            }
            addStringFieldToSql(sql, fields, " AND upper(MANDATORY_TO_ACTIVATE) like upper(?%)", data.getMandatoryToActivate());
            addStringFieldToSql(sql, fields, " AND upper(MANDATORY_IF_EXISTS) like upper(?%)", data.getMandatoryIfExists());
            addStringFieldToSql(sql, fields, " AND upper(ACTIVATION_TIMESTAMP) like upper(?%)", data.getActivationTimestamp());
            addStringFieldToSql(sql, fields, " AND upper(CLOSE_WORKORDER) like upper(?%)", data.getCloseWorkorder());
            addStringFieldToSql(sql, fields, " AND upper(CLOSE_MAIN_CASE) like upper(?%)", data.getCloseMainCase());
            if (isNumber(data.getSortOrder())) {
                addIntFieldToSql(sql, fields, " AND SORT_ORDER = ?", data.getSortOrder());
            }
            if (isNumber(data.getExecutionOrder())) {
                addIntFieldToSql(sql, fields, " AND EXECUTION_ORDER = ?", data.getExecutionOrder());
            }
            addStringFieldToSql(sql, fields, " AND upper(SEND_ONLY_IF_EXISTS) like upper(?%)", data.getSendOnlyIfExists());
            addStringFieldToSql(sql, fields, " AND upper(MULTIPLE_TIMESTAMPS) like upper(?%)", data.getMutlipleTimestamps());
            addStringFieldToSql(sql, fields, " AND upper(SEND_ONLY_IF_SET) like upper(?%)", data.getSendOnlyIfSet());
            addStringFieldToSql(sql, fields, " AND upper(MANDATORY_TO_BE_SET) like upper(?%)", data.getMandatoryToBeSet());
            addStringFieldToSql(sql, fields, " AND upper(CAN_NOT_BE_UPDATED_AFTER) like upper(?%)", data.getCanNotBeUpdatedAfter());
            // The caller gives the whole order by clause, e.g. "order by sort_order"
            if (orderBy != null && orderBy.trim().length() > 0) {
                sql.append(" ").append(orderBy);
            } else {
                sql.append(" ORDER BY CASE_PERFORMER_TIMESTAMP_ID");
            }

            pstmt = con.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            // When no rows match, an empty list is returned and no DataNotFoundException is
            // thrown.
            while (rs.next()) {
                datas.add(populate(rs));
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CasePerformerTimestamps was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCasePerformerTimestampsByData(CasePerformerTimestampData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        return datas;
    }

    /** Removes the CasePerformerTimestamp with the id of the data.
     *
     * @param data holds the id to remove
     * @param con database connection
     */
    public void removeCasePerformerTimestamp(CasePerformerTimestampData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            // An empty id would delete nothing, so it is rejected up front.
            if (data == null || data.getCasePerformerTimestampId() == null || data.getCasePerformerTimestampId().equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("delete from " + table() + " where CASE_PERFORMER_TIMESTAMP_ID = ?");
            stmt.setString(1, data.getCasePerformerTimestampId());
            // The count of deleted rows is not checked, so an id with no row returns normally.
            stmt.executeUpdate();
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CasePerformerTimestamp was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCasePerformerTimestamp()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(stmt);
        }
    }

    /** The table, qualified with the schema CaseSchemaUtil gives for it. */
    private String table() throws DAOException {
        // The schema can differ between installations, so the name is looked up on each call and
        // never cached.
        return CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(CaseSchemaConstants.WMS_CASE_PERFORMER_TIMESTAMP);
    }

    /** The id sequence of the table, named as the table plus "_ID_SEQ". */
    private String sequence() throws DAOException {
        // The sequence name includes the schema from table(). For a table
        // X.WMS_CASE_PERFORMER_TIMESTAMP it is X.WMS_CASE_PERFORMER_TIMESTAMP_ID_SEQ.
        return table() + "_ID_SEQ";
    }

    /**
     * Binds the values of all columns but the id, in the order of the insert and update column
     * lists, starting at parameter i.
     * @return the next parameter index
     */
    private int bindValues(PreparedStatement pstmt, int i, CasePerformerTimestampData data) throws Exception {
        // The order here must match both the insert column list after the id and the SET list of
        // the update. Moving one line binds values to the wrong columns.
        i = bindNumber(pstmt, i, data.getCaseTypeId());
        i = bindNumber(pstmt, i, data.getPerformerUnitGroupId());
        i = bindNumber(pstmt, i, data.getVersion());
        i = bindNumber(pstmt, i, data.getTimestampId());
        i = bindString(pstmt, i, data.getAmmTimestampName());
        i = bindNumber(pstmt, i, data.getWmsOkTimestampId());
        i = bindNumber(pstmt, i, data.getWmsNokTimestampId());
        i = bindString(pstmt, i, data.getMandatoryTimestampOnMc());
        i = bindString(pstmt, i, data.getActivateErrorHandling());
        i = bindNumber(pstmt, i, data.getTargetDateOffset());
        i = bindString(pstmt, i, data.getMandatoryToActivate());
        i = bindString(pstmt, i, data.getMandatoryIfExists());
        i = bindString(pstmt, i, data.getActivationTimestamp());
        i = bindString(pstmt, i, data.getCloseWorkorder());
        i = bindString(pstmt, i, data.getCloseMainCase());
        i = bindNumber(pstmt, i, data.getSortOrder());
        i = bindNumber(pstmt, i, data.getExecutionOrder());
        i = bindString(pstmt, i, data.getSendOnlyIfExists());
        i = bindString(pstmt, i, data.getMutlipleTimestamps());
        i = bindString(pstmt, i, data.getSendOnlyIfSet());
        i = bindString(pstmt, i, data.getMandatoryToBeSet());
        i = bindString(pstmt, i, data.getCanNotBeUpdatedAfter());
        return i;
    }

    /**
     * Creates a data object from the current row; NULL columns become empty strings.
     */
    private CasePerformerTimestampData populate(ResultSet rs) throws SQLException {
        CasePerformerTimestampData d = new CasePerformerTimestampData();
        // Starts at 0 and is pre-incremented, so the first column read is 1. The reads must follow
        // SELECT_COLUMNS exactly.
        int i = 0;
        d.setCasePerformerTimestampId(NVL(rs.getString(++i)));
        d.setCaseTypeId(NVL(rs.getString(++i)));
        d.setPerformerUnitGroupId(NVL(rs.getString(++i)));
        d.setVersion(NVL(rs.getString(++i)));
        d.setTimestampId(NVL(rs.getString(++i)));
        d.setAmmTimestampName(NVL(rs.getString(++i)));
        d.setWmsOkTimestampId(NVL(rs.getString(++i)));
        d.setWmsNokTimestampId(NVL(rs.getString(++i)));
        d.setMandatoryTimestampOnMc(NVL(rs.getString(++i)));
        d.setActivateErrorHandling(NVL(rs.getString(++i)));
        d.setTargetDateOffset(NVL(rs.getString(++i)));
        d.setMandatoryToActivate(NVL(rs.getString(++i)));
        d.setMandatoryIfExists(NVL(rs.getString(++i)));
        d.setActivationTimestamp(NVL(rs.getString(++i)));
        d.setCloseWorkorder(NVL(rs.getString(++i)));
        d.setCloseMainCase(NVL(rs.getString(++i)));
        d.setSortOrder(NVL(rs.getString(++i)));
        d.setExecutionOrder(NVL(rs.getString(++i)));
        d.setSendOnlyIfExists(NVL(rs.getString(++i)));
        d.setMutlipleTimestamps(NVL(rs.getString(++i)));
        d.setSendOnlyIfSet(NVL(rs.getString(++i)));
        d.setMandatoryToBeSet(NVL(rs.getString(++i)));
        d.setCanNotBeUpdatedAfter(NVL(rs.getString(++i)));
        return d;
    }

    /**
     * True only for text that parses as a long after trimming. For example, " 12 " is a number,
     * while "1.5", "" and "9223372036854775808" (one above Long.MAX_VALUE) are not.
     */
    private static boolean isNumber(String value) {
        if (value == null || value.trim().equals("")) {
            return false;
        }
        try {
            Long.parseLong(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Binds a whole number, or NULL when the value is blank or not a number. */
    private static int bindNumber(PreparedStatement pstmt, int i, String value) throws SQLException {
        if (isNumber(value)) {
            // The value is trimmed again because isNumber accepted it only in trimmed form. " 7"
            // is bound as 7.
            pstmt.setLong(i, Long.parseLong(value.trim()));
        } else {
            // Text that is not a number is written as NULL without any error. For example, "x"
            // stored in SORT_ORDER becomes NULL.
            pstmt.setNull(i, Types.DECIMAL);
        }
        // Returns the next free index, so calls can be chained in the order of the markers.
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        // Unlike bindNumber, text is not trimmed. A value of only spaces is stored as it is, not
        // as NULL.
        if (value == null || value.equals("")) {
            pstmt.setNull(i, Types.VARCHAR);
        } else {
            pstmt.setString(i, value);
        }
        return i + 1;
    }

    /** Binds a date given as text, formatted to YYYY-MM-DD, or NULL when the value is blank. */

    private static void close(ResultSet rs) {
        try {
            // A null result set means the statement was never run, so there is nothing to close.
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {}
    }

    private static void close(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {}
    }
}

package com.lannezo.wms.casehandling.dao.caseinspectioninfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.caseinspectioninfo.CaseInspectionInfoData;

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
 * Handles persistence of CaseInspectionInfo in the arendeadm.WMS_CASE_INSPECTION_INFO table.
 * Ids come from the sequence arendeadm.WMS_CASE_INSP_INFO_ID_SEQ; numeric columns that are blank or
 * not numeric are written as NULL, dates are passed as YYYY-MM-DD and read back in that form.
 * Every method works on the connection given by the caller and leaves it open.
 */
public class OracleCaseInspectionInfoDAO extends BaseDAO implements CaseInspectionInfoDAO {
    /**
     * Every statement in this class builds its SQL from this schema-qualified table name and the
     * sequence name below.
     */
    private static final String TABLE = "arendeadm.WMS_CASE_INSPECTION_INFO";
    private static final String SEQUENCE = "arendeadm.WMS_CASE_INSP_INFO_ID_SEQ";

    /** The columns read by the find methods, in the order populate() reads them. */
    private static final String SELECT_COLUMNS =
        "CASE_INSPECTION_INFO_ID, CASE_ID, INSPECTED, UNINSPECTED, UNAPPROVED, PLACEDMETER, "
        + "SEALEDMETER, COLLECTEDMETER, SECURITYCONTROL, RESERVEDMETERJOB, INSPECTEDSERVIS, "
        + "POSTINSPECTION, NOTE, to_char(INSPECTIONDATE, 'YYYY-MM-DD'), INSPECTIONRESP, "
        + "to_char(REMINDER, 'YYYY-MM-DD'), to_char(LASTDELIVERYDATE, 'YYYY-MM-DD'), "
        + "to_char(SEALBREAK, 'YYYY-MM-DD'), to_char(SEALWATCH, 'YYYY-MM-DD'), "
        + "to_char(RECORDDELIVERED, 'YYYY-MM-DD')";

    /** Creates a new CaseInspectionInfo from the data; the data gets the new id and is returned.
     *
     * @param data the CaseInspectionInfo to create
     * @param con database connection
     * @throws DAOException if a technical error occurs
     * @throws LogicException if a CaseInspectionInfo with the same id already exists
     */
    public CaseInspectionInfoData createCaseInspectionInfo(CaseInspectionInfoData data, Connection con) throws DAOException, LogicException {
        // All three start as null so the finally block can close whichever of them was opened
        // before a failure.
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            // NEXTVAL is read in a separate query because the id must be known before the insert,
            // both to bind it and to return it with the data.
            rs = stmt.executeQuery("select " + SEQUENCE + ".NEXTVAL FROM DUAL");
            if (rs.next()) {
                // The id is set on the data before the insert runs. If the insert then fails, the
                // data still carries a sequence value that was never stored.
                data.setCaseInspectionInfoId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new CaseInspectionInfo since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCaseInspectionInfo()",
                                       "ArendeDB");
            }

            // The column list and its 20 placeholders must keep the order of the id bind followed
            // by bindValues. A column added here needs a matching placeholder and bind call.
            StringBuffer sql = new StringBuffer("INSERT INTO " + TABLE + " (");
            sql.append("CASE_INSPECTION_INFO_ID, CASE_ID, INSPECTED, UNINSPECTED, UNAPPROVED, PLACEDMETER, ");
            sql.append("SEALEDMETER, COLLECTEDMETER, SECURITYCONTROL, RESERVEDMETERJOB, INSPECTEDSERVIS, ");
            sql.append("POSTINSPECTION, NOTE, INSPECTIONDATE, INSPECTIONRESP, REMINDER, LASTDELIVERYDATE, ");
            sql.append("SEALBREAK, SEALWATCH, RECORDDELIVERED ");
            sql.append(") VALUES (");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
            sql.append(")");

            pstmt = con.prepareStatement(sql.toString());
            int i = 1;
            // Parameter 1 is the id, bound as a long through bindNumber; bindValues fills
            // parameters 2 to 20.
            i = bindNumber(pstmt, i, data.getCaseInspectionInfoId());
            i = bindValues(pstmt, i, data);

            int retval = pstmt.executeUpdate();
            // Any count other than exactly one inserted row is reported as a DAOException.
            if (retval != 1) {
                throw new DAOException("A new CaseInspectionInfo could not be created for an unknown reason.",
                                       "createCaseInspectionInfo",
                                       getClass().getName() + ".createCaseInspectionInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            // Rethrown as is so the DAOExceptions raised inside the try block are not wrapped
            // again by the generic catch below.
            throw daoe;
        } catch (SQLException sqlEx) {
            // Error code 1 is Oracle's unique-constraint violation. Any unique constraint on the
            // table lands here as LogicException; every other SQL error becomes DAOException.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CaseInspectionInfo with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CaseInspectionInfo was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCaseInspectionInfo()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            // Non-SQL failures end up here, including the ParameterException from bindDate for a
            // bad date and an IllegalArgumentException from java.sql.Date.valueOf, so callers see
            // them as DAOException.
            throw new DAOException("A technical error occurred when a new CaseInspectionInfo was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCaseInspectionInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // Each close swallows its own exception, so a failing close never hides the exception
            // or the return value of the try block.
            close(rs);
            close(stmt);
            close(pstmt);
        }
    }

    /** Updates the CaseInspectionInfo with the id of the data.
     *
     * @param data the CaseInspectionInfo to update
     * @param con database connection
     * @throws DAOException if a technical error occurs or no row has the id
     */
    public CaseInspectionInfoData updateCaseInspectionInfo(CaseInspectionInfoData data, Connection con) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            // The 19 SET columns follow the insert order without the id; the id comes last, for
            // the WHERE clause.
            StringBuffer sql = new StringBuffer("UPDATE " + TABLE + " SET ");
            sql.append("CASE_ID = ?, INSPECTED = ?, UNINSPECTED = ?, UNAPPROVED = ?, PLACEDMETER = ?, SEALEDMETER ");
            sql.append("= ?, COLLECTEDMETER = ?, SECURITYCONTROL = ?, RESERVEDMETERJOB = ?, INSPECTEDSERVIS = ?, ");
            sql.append("POSTINSPECTION = ?, NOTE = ?, INSPECTIONDATE = ?, INSPECTIONRESP = ?, REMINDER = ?, ");
            sql.append("LASTDELIVERYDATE = ?, SEALBREAK = ?, SEALWATCH = ?, RECORDDELIVERED = ? ");
            sql.append("WHERE CASE_INSPECTION_INFO_ID = ?");

            pstmt = con.prepareStatement(sql.toString());
            // bindValues returns 20 here, which is the index of the WHERE placeholder.
            int i = bindValues(pstmt, 1, data);
            // Unlike create, the id is bound here as text rather than as a number.
            pstmt.setString(i++, NVL(data.getCaseInspectionInfoId()));

            int retval = pstmt.executeUpdate();
            // Zero updated rows, meaning no row has the id, is reported like any other count other
            // than one.
            if (retval != 1) {
                throw new DAOException("The CaseInspectionInfo could not be updated for an unknown reason.",
                                       "updateCaseInspectionInfo",
                                       getClass().getName() + ".updateCaseInspectionInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            // Everything else is wrapped in DAOException, including SQL errors and badly formatted
            // dates.
            throw new DAOException("A technical error occurred when a CaseInspectionInfo was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCaseInspectionInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the CaseInspectionInfo with the given id.
     *
     * @param id the id
     * @param con database connection
     * @throws ParameterException if the id is empty or null
     * @throws DataNotFoundException if there is no CaseInspectionInfo with the id
     */
    public CaseInspectionInfoData findCaseInspectionInfoByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // A null or empty id is rejected before any SQL is run.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("select " + SELECT_COLUMNS + " from " + TABLE + " where CASE_INSPECTION_INFO_ID = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // Only the first row is read and returned.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not find a CaseInspectionInfo with primary key " + id + ".",
                                                "Data not found.",
                                                getClass().getName() + ".findCaseInspectionInfoByPrimaryKey()",
                                                "ArendeDB",
                                                new Object[] {});
            }
            return populate(rs);
        } catch (ParameterException pe) {
            // ParameterException and DataNotFoundException are rethrown unwrapped, so only
            // technical failures become DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for a CaseInspectionInfo with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseInspectionInfoByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(stmt);
        }
    }

    /** Retrieves the CaseInspectionInfos matching the values set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param con database connection
     */
    public List findCaseInspectionInfosByData(CaseInspectionInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        List<CaseInspectionInfoData> datas = new ArrayList<CaseInspectionInfoData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        try {
            // A null search object is a parameter error rather than a search for everything.
            if (data == null) {
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select " + SELECT_COLUMNS + " FROM " + TABLE);
            // The always-true condition lets every optional filter below begin with AND, whether
            // or not an earlier filter was added.
            sql.append(" where 1 = 1");
            // Id and case id filter only when they parse as whole numbers. A non-numeric value
            // drops the condition instead of failing, which widens the search.
            if (isNumber(data.getCaseInspectionInfoId())) {
                addIntFieldToSql(sql, fields, " AND CASE_INSPECTION_INFO_ID = ?", data.getCaseInspectionInfoId());
            }
            if (isNumber(data.getCaseId())) {
                addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
            }
            addStringFieldToSql(sql, fields, " AND upper(INSPECTED) like upper(?%)", data.getInspected());
            addStringFieldToSql(sql, fields, " AND upper(UNINSPECTED) like upper(?%)", data.getUnInspected());
            addStringFieldToSql(sql, fields, " AND upper(UNAPPROVED) like upper(?%)", data.getUnApproved());
            addStringFieldToSql(sql, fields, " AND upper(PLACEDMETER) like upper(?%)", data.getPlacedMeter());
            addStringFieldToSql(sql, fields, " AND upper(SEALEDMETER) like upper(?%)", data.getSealedMeter());
            addStringFieldToSql(sql, fields, " AND upper(COLLECTEDMETER) like upper(?%)", data.getCollectedMeter());
            addStringFieldToSql(sql, fields, " AND upper(SECURITYCONTROL) like upper(?%)", data.getSecurityControl());
            addStringFieldToSql(sql, fields, " AND upper(RESERVEDMETERJOB) like upper(?%)", data.getReservedMeterJob());
            addStringFieldToSql(sql, fields, " AND upper(INSPECTEDSERVIS) like upper(?%)", data.getInspectedServis());
            addStringFieldToSql(sql, fields, " AND upper(POSTINSPECTION) like upper(?%)", data.getPostInspection());
            addStringFieldToSql(sql, fields, " AND upper(NOTE) like upper(?%)", data.getNote());
            addStringFieldToSql(sql, fields, " AND to_char(INSPECTIONDATE, 'YYYY-MM-DD') like ?%", data.getInspectionDate());
            addStringFieldToSql(sql, fields, " AND upper(INSPECTIONRESP) like upper(?%)", data.getInspectionResp());
            addStringFieldToSql(sql, fields, " AND to_char(REMINDER, 'YYYY-MM-DD') like ?%", data.getReminder());
            addStringFieldToSql(sql, fields, " AND to_char(LASTDELIVERYDATE, 'YYYY-MM-DD') like ?%", data.getLastDeliveryDate());
            addStringFieldToSql(sql, fields, " AND to_char(SEALBREAK, 'YYYY-MM-DD') like ?%", data.getSealBreak());
            addStringFieldToSql(sql, fields, " AND to_char(SEALWATCH, 'YYYY-MM-DD') like ?%", data.getSealWatch());
            addStringFieldToSql(sql, fields, " AND to_char(RECORDDELIVERED, 'YYYY-MM-DD') like ?%", data.getRecordDelivered());
            // Sorting by id gives callers the same order on every call.
            sql.append(" ORDER BY CASE_INSPECTION_INFO_ID");

            pstmt = con.prepareStatement(sql.toString());
            // The values collected in fields while the conditions were appended are bound here,
            // after the statement is prepared.
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                datas.add(populate(rs));
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CaseInspectionInfos was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseInspectionInfosByData(CaseInspectionInfoData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        // The list is returned even when nothing matched, so it is never null.
        return datas;
    }

    /** Removes the CaseInspectionInfo with the id of the data.
     *
     * @param data holds the id to remove
     * @param con database connection
     */
    public void removeCaseInspectionInfo(CaseInspectionInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            // The data and its id must both be present. The id is then bound as text, as in the
            // find methods.
            if (data == null || data.getCaseInspectionInfoId() == null || data.getCaseInspectionInfoId().equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("delete from " + TABLE + " where CASE_INSPECTION_INFO_ID = ?");
            stmt.setString(1, data.getCaseInspectionInfoId());
            // The row count is not checked, so removing an id that does not exist completes
            // without an error.
            stmt.executeUpdate();
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseInspectionInfo was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCaseInspectionInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(stmt);
        }
    }

    /**
     * Binds the values of all columns but the id, in the order of the insert and update column
     * lists, starting at parameter i.
     * @return the next parameter index
     */
    private int bindValues(PreparedStatement pstmt, int i, CaseInspectionInfoData data) throws Exception {
        // The case id is the only numeric column. The dates go through bindDate and every other
        // column is bound as text.
        i = bindNumber(pstmt, i, data.getCaseId());
        i = bindString(pstmt, i, data.getInspected());
        i = bindString(pstmt, i, data.getUnInspected());
        i = bindString(pstmt, i, data.getUnApproved());
        i = bindString(pstmt, i, data.getPlacedMeter());
        i = bindString(pstmt, i, data.getSealedMeter());
        i = bindString(pstmt, i, data.getCollectedMeter());
        i = bindString(pstmt, i, data.getSecurityControl());
        i = bindString(pstmt, i, data.getReservedMeterJob());
        i = bindString(pstmt, i, data.getInspectedServis());
        i = bindString(pstmt, i, data.getPostInspection());
        i = bindString(pstmt, i, data.getNote());
        // The column name is passed only to name the column in the ParameterException for an
        // unformattable date.
        i = bindDate(pstmt, i, data.getInspectionDate(), "INSPECTIONDATE");
        i = bindString(pstmt, i, data.getInspectionResp());
        i = bindDate(pstmt, i, data.getReminder(), "REMINDER");
        i = bindDate(pstmt, i, data.getLastDeliveryDate(), "LASTDELIVERYDATE");
        i = bindDate(pstmt, i, data.getSealBreak(), "SEALBREAK");
        i = bindDate(pstmt, i, data.getSealWatch(), "SEALWATCH");
        i = bindDate(pstmt, i, data.getRecordDelivered(), "RECORDDELIVERED");
        return i;
    }

    /**
     * Creates a data object from the current row; NULL columns become empty strings.
     */
    private CaseInspectionInfoData populate(ResultSet rs) throws SQLException {
        // The index starts at 0 and is pre-incremented, so the first read is column 1. The setter
        // order must follow SELECT_COLUMNS exactly.
        CaseInspectionInfoData d = new CaseInspectionInfoData();
        int i = 0;
        d.setCaseInspectionInfoId(NVL(rs.getString(++i)));
        d.setCaseId(NVL(rs.getString(++i)));
        d.setInspected(NVL(rs.getString(++i)));
        d.setUnInspected(NVL(rs.getString(++i)));
        d.setUnApproved(NVL(rs.getString(++i)));
        d.setPlacedMeter(NVL(rs.getString(++i)));
        d.setSealedMeter(NVL(rs.getString(++i)));
        d.setCollectedMeter(NVL(rs.getString(++i)));
        d.setSecurityControl(NVL(rs.getString(++i)));
        d.setReservedMeterJob(NVL(rs.getString(++i)));
        d.setInspectedServis(NVL(rs.getString(++i)));
        d.setPostInspection(NVL(rs.getString(++i)));
        d.setNote(NVL(rs.getString(++i)));
        d.setInspectionDate(NVL(rs.getString(++i)));
        d.setInspectionResp(NVL(rs.getString(++i)));
        d.setReminder(NVL(rs.getString(++i)));
        d.setLastDeliveryDate(NVL(rs.getString(++i)));
        d.setSealBreak(NVL(rs.getString(++i)));
        d.setSealWatch(NVL(rs.getString(++i)));
        d.setRecordDelivered(NVL(rs.getString(++i)));
        return d;
    }

    /**
     * Surrounding whitespace is ignored. For example, " 42 " counts as a number, "4.2" and "12a"
     * do not, and "9223372036854775808" does not because it overflows a long.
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
            // This parse cannot fail, since isNumber has just parsed the same trimmed text.
            pstmt.setLong(i, Long.parseLong(value.trim()));
        } else {
            // A non-numeric value such as "abc" is stored as NULL rather than rejected.
            pstmt.setNull(i, Types.DECIMAL);
        }
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        // Unlike the number and date binders this does not trim, so a value made only of spaces is
        // stored as it is.
        if (value == null || value.equals("")) {
            pstmt.setNull(i, Types.VARCHAR);
        } else {
            pstmt.setString(i, value);
        }
        return i + 1;
    }

    /** Binds a date given as text, formatted to YYYY-MM-DD, or NULL when the value is blank. */
    private static int bindDate(PreparedStatement pstmt, int i, String value, String column) throws Exception {
        if (value == null || value.trim().equals("")) {
            pstmt.setNull(i, Types.DATE);
        } else {
            // FormatDate returning null means the text could not be formatted. Any other result
            // must be in yyyy-mm-dd form, or java.sql.Date.valueOf throws
            // IllegalArgumentException.
            String date = new FormatDate().formatDate(value);
            if (date == null) {
                throw new ParameterException("The date " + column + " was badly formatted: " + value);
            }
            pstmt.setDate(i, java.sql.Date.valueOf(date));
        }
        return i + 1;
    }

    private static void close(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {}
    }

    /**
     * Also used for PreparedStatement, since it is a Statement.
     */
    private static void close(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {}
    }
}

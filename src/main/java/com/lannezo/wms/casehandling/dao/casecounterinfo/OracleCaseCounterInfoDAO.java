package com.lannezo.wms.casehandling.dao.casecounterinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;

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
 * Handles persistence of CaseCounterInfo in the arendeadm.WMS_CASE_COUNTER_INFO table.
 * Ids come from the sequence arendeadm.WMS_CASE_COUNTER_INFO_ID_SEQ; numeric columns that are blank or
 * not numeric are written as NULL, dates are passed as YYYY-MM-DD and read back in that form.
 * Every method works on the connection given by the caller and leaves it open.
 */
public class OracleCaseCounterInfoDAO extends BaseDAO implements CaseCounterInfoDAO {
    private static final String TABLE = "arendeadm.WMS_CASE_COUNTER_INFO";
    private static final String SEQUENCE = "arendeadm.WMS_CASE_COUNTER_INFO_ID_SEQ";

    /** The columns read by the find methods, in the order populate() reads them. */
    private static final String SELECT_COLUMNS =
        "CASE_COUNTER_INFO_ID, CASE_ID, METER_NO, FUNCTION_ID, COUNTER_NO, MEASURAND_ID, "
        + "MEASURAND_NAME, CONSUMPTION, CONSUMPTION_PATT, DEBIT_CONSTANT, COUNTERNO_DESC, "
        + "MEASURE_UNIT, MEASURAND_UNIT, COUNTER_CODE, to_char(START_DATE, 'YYYY-MM-DD'), "
        + "END_COUNTER, BEFORE_CHANGE, CASE_METER_INFO_ID";

    /** Creates a new CaseCounterInfo from the data; the data gets the new id and is returned.
     *
     * @param data the CaseCounterInfo to create
     * @param con database connection
     * @throws DAOException if a technical error occurs
     * @throws LogicException if a CaseCounterInfo with the same id already exists
     */
    public CaseCounterInfoData createCaseCounterInfo(CaseCounterInfoData data, Connection con) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            rs = stmt.executeQuery("select " + SEQUENCE + ".NEXTVAL FROM DUAL");
            if (rs.next()) {
                // The id is set on data before the insert runs, so data keeps it even if the
                // insert then fails.
                data.setCaseCounterInfoId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new CaseCounterInfo since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCaseCounterInfo()",
                                       "ArendeDB");
            }

            StringBuffer sql = new StringBuffer("INSERT INTO " + TABLE + " (");
            sql.append("CASE_COUNTER_INFO_ID, CASE_ID, METER_NO, FUNCTION_ID, COUNTER_NO, MEASURAND_ID, ");
            sql.append("MEASURAND_NAME, CONSUMPTION, CONSUMPTION_PATT, DEBIT_CONSTANT, COUNTERNO_DESC, ");
            sql.append("MEASURE_UNIT, MEASURAND_UNIT, COUNTER_CODE, START_DATE, END_COUNTER, BEFORE_CHANGE, ");
            sql.append("CASE_METER_INFO_ID ");
            sql.append(") VALUES (");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
            sql.append(")");

            pstmt = con.prepareStatement(sql.toString());
            // There are eighteen placeholders: the id is parameter 1, and bindValues fills 2 to 18
            // and returns 19.
            int i = 1;
            i = bindNumber(pstmt, i, data.getCaseCounterInfoId());
            i = bindValues(pstmt, i, data);

            int retval = pstmt.executeUpdate();
            // An INSERT with VALUES adds exactly one row, so any other count is reported as
            // DAOException.
            if (retval != 1) {
                throw new DAOException("A new CaseCounterInfo could not be created for an unknown reason.",
                                       "createCaseCounterInfo",
                                       getClass().getName() + ".createCaseCounterInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // Only this error code becomes a LogicException for the caller. Every other
            // SQLException is wrapped as DAOException.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CaseCounterInfo with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CaseCounterInfo was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCaseCounterInfo()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            // Whatever else fails is wrapped here, so the caller only ever sees DAOException or
            // LogicException.
            throw new DAOException("A technical error occurred when a new CaseCounterInfo was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCaseCounterInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // Each close swallows its own exception, so all three are always attempted. pstmt goes
            // through close(Statement).
            close(rs);
            close(stmt);
            close(pstmt);
        }
    }

    /** Updates the CaseCounterInfo with the id of the data.
     *
     * @param data the CaseCounterInfo to update
     * @param con database connection
     * @throws DAOException if a technical error occurs or no row has the id
     */
    public CaseCounterInfoData updateCaseCounterInfo(CaseCounterInfoData data, Connection con) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            StringBuffer sql = new StringBuffer("UPDATE " + TABLE + " SET ");
            sql.append("CASE_ID = ?, METER_NO = ?, FUNCTION_ID = ?, COUNTER_NO = ?, MEASURAND_ID = ?, ");
            sql.append("MEASURAND_NAME = ?, CONSUMPTION = ?, CONSUMPTION_PATT = ?, DEBIT_CONSTANT = ?, ");
            sql.append("COUNTERNO_DESC = ?, MEASURE_UNIT = ?, MEASURAND_UNIT = ?, COUNTER_CODE = ?, START_DATE = ");
            sql.append("?, END_COUNTER = ?, BEFORE_CHANGE = ?, CASE_METER_INFO_ID = ? ");
            sql.append("WHERE CASE_COUNTER_INFO_ID = ?");

            pstmt = con.prepareStatement(sql.toString());
            // bindValues fills parameters 1 to 17 for the SET list and returns 18, the index of
            // the id in the WHERE clause.
            int i = bindValues(pstmt, 1, data);
            // The binding order must mirror the SQL: the SET columns first, then the id of the
            // WHERE clause.
            pstmt.setString(i++, NVL(data.getCaseCounterInfoId()));

            int retval = pstmt.executeUpdate();
            // An id that matches no row gives a count of 0, which is reported as DAOException, not
            // DataNotFoundException.
            if (retval != 1) {
                throw new DAOException("The CaseCounterInfo could not be updated for an unknown reason.",
                                       "updateCaseCounterInfo",
                                       getClass().getName() + ".updateCaseCounterInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseCounterInfo was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCaseCounterInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the CaseCounterInfo with the given id.
     *
     * @param id the id
     * @param con database connection
     * @throws ParameterException if the id is empty or null
     * @throws DataNotFoundException if there is no CaseCounterInfo with the id
     */
    public CaseCounterInfoData findCaseCounterInfoByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Only null and the empty string are rejected here. The id is not trimmed or checked
            // to be a number.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("select " + SELECT_COLUMNS + " from " + TABLE + " where CASE_COUNTER_INFO_ID = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // If no row is found a DataNotFoundException is thrown, and the catch below lets it
            // through unwrapped.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not find a CaseCounterInfo with primary key " + id + ".",
                                                "Data not found.",
                                                getClass().getName() + ".findCaseCounterInfoByPrimaryKey()",
                                                "ArendeDB",
                                                new Object[] {});
            }
            return populate(rs);
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for a CaseCounterInfo with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseCounterInfoByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(stmt);
        }
    }

    /** Retrieves the CaseCounterInfos matching the values set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param con database connection
     */
    public List<CaseCounterInfoData> findCaseCounterInfosByData(CaseCounterInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        List<CaseCounterInfoData> datas = new ArrayList<CaseCounterInfoData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        try {
            // A null search object is rejected. The values it holds serve as optional filters.
            if (data == null) {
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select " + SELECT_COLUMNS + " FROM " + TABLE);
            // 1 = 1 lets every optional condition begin with AND, whether or not another condition
            // came before it.
            sql.append(" where 1 = 1");
            // Numeric columns are filtered only when the value parses as a whole number. A blank
            // or other text adds no condition, so a caseId of "abc" is ignored.
            if (isNumber(data.getCaseCounterInfoId())) {
                addIntFieldToSql(sql, fields, " AND CASE_COUNTER_INFO_ID = ?", data.getCaseCounterInfoId());
            }
            if (isNumber(data.getCaseId())) {
                addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
            }
            addStringFieldToSql(sql, fields, " AND upper(METER_NO) like upper(?%)", data.getMeterNo());
            if (isNumber(data.getFunctionId())) {
                addIntFieldToSql(sql, fields, " AND FUNCTION_ID = ?", data.getFunctionId());
            }
            addStringFieldToSql(sql, fields, " AND upper(COUNTER_NO) like upper(?%)", data.getCounterNo());
            if (isNumber(data.getMeasurandId())) {
                addIntFieldToSql(sql, fields, " AND MEASURAND_ID = ?", data.getMeasurandId());
            }
            addStringFieldToSql(sql, fields, " AND upper(MEASURAND_NAME) like upper(?%)", data.getMeasurandName());
            addStringFieldToSql(sql, fields, " AND upper(CONSUMPTION) like upper(?%)", data.getConsumption());
            addStringFieldToSql(sql, fields, " AND upper(CONSUMPTION_PATT) like upper(?%)", data.getConsumptionPatt());
            addStringFieldToSql(sql, fields, " AND upper(DEBIT_CONSTANT) like upper(?%)", data.getDebitConstant());
            addStringFieldToSql(sql, fields, " AND upper(COUNTERNO_DESC) like upper(?%)", data.getCounternoDesc());
            addStringFieldToSql(sql, fields, " AND upper(MEASURE_UNIT) like upper(?%)", data.getMeasureUnit());
            addStringFieldToSql(sql, fields, " AND upper(MEASURAND_UNIT) like upper(?%)", data.getMeasurandUnit());
            addStringFieldToSql(sql, fields, " AND upper(COUNTER_CODE) like upper(?%)", data.getCounterCode());
            addStringFieldToSql(sql, fields, " AND to_char(START_DATE, 'YYYY-MM-DD') like ?%", data.getStartDate());
            if (isNumber(data.getEndCounter())) {
                addIntFieldToSql(sql, fields, " AND END_COUNTER = ?", data.getEndCounter());
            }
            if (isNumber(data.getBeforeChange())) {
                addIntFieldToSql(sql, fields, " AND BEFORE_CHANGE = ?", data.getBeforeChange());
            }
            if (isNumber(data.getCaseMeterInfoId())) {
                addIntFieldToSql(sql, fields, " AND CASE_METER_INFO_ID = ?", data.getCaseMeterInfoId());
            }
            // Rows come back in ascending id order, so repeating a search lists them in the same
            // order.
            sql.append(" ORDER BY CASE_COUNTER_INFO_ID");

            // fields holds the bind values gathered alongside the conditions, and they are bound
            // only after the statement is prepared.
            pstmt = con.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                datas.add(populate(rs));
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CaseCounterInfos was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseCounterInfosByData(CaseCounterInfoData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        // When nothing matches the result is an empty list, and DataNotFoundException is never
        // thrown.
        return datas;
    }

    /** Removes the CaseCounterInfo with the id of the data.
     *
     * @param data holds the id to remove
     * @param con database connection
     */
    public void removeCaseCounterInfo(CaseCounterInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            // The id is required, and data is checked for null before the id is read.
            if (data == null || data.getCaseCounterInfoId() == null || data.getCaseCounterInfoId().equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("delete from " + TABLE + " where CASE_COUNTER_INFO_ID = ?");
            stmt.setString(1, data.getCaseCounterInfoId());
            // The row count is not checked, so removing an id that matches no row completes
            // without an error.
            stmt.executeUpdate();
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseCounterInfo was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCaseCounterInfo()",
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
    private int bindValues(PreparedStatement pstmt, int i, CaseCounterInfoData data) throws Exception {
        // This order must match both the insert column list and the update SET list. One column
        // out of place shifts every later value into the wrong column.
        i = bindNumber(pstmt, i, data.getCaseId());
        i = bindString(pstmt, i, data.getMeterNo());
        i = bindNumber(pstmt, i, data.getFunctionId());
        i = bindString(pstmt, i, data.getCounterNo());
        i = bindNumber(pstmt, i, data.getMeasurandId());
        i = bindString(pstmt, i, data.getMeasurandName());
        i = bindString(pstmt, i, data.getConsumption());
        i = bindString(pstmt, i, data.getConsumptionPatt());
        i = bindString(pstmt, i, data.getDebitConstant());
        i = bindString(pstmt, i, data.getCounternoDesc());
        i = bindString(pstmt, i, data.getMeasureUnit());
        i = bindString(pstmt, i, data.getMeasurandUnit());
        i = bindString(pstmt, i, data.getCounterCode());
        // The column name is used only in the error message for a badly formatted date.
        i = bindDate(pstmt, i, data.getStartDate(), "START_DATE");
        i = bindNumber(pstmt, i, data.getEndCounter());
        i = bindNumber(pstmt, i, data.getBeforeChange());
        i = bindNumber(pstmt, i, data.getCaseMeterInfoId());
        return i;
    }

    /**
     * Creates a data object from the current row; NULL columns become empty strings.
     */
    private CaseCounterInfoData populate(ResultSet rs) throws SQLException {
        CaseCounterInfoData d = new CaseCounterInfoData();
        // i starts at 0 and is incremented before each read, so the first column read is 1. The
        // reads must follow SELECT_COLUMNS exactly.
        int i = 0;
        d.setCaseCounterInfoId(NVL(rs.getString(++i)));
        d.setCaseId(NVL(rs.getString(++i)));
        d.setMeterNo(NVL(rs.getString(++i)));
        d.setFunctionId(NVL(rs.getString(++i)));
        d.setCounterNo(NVL(rs.getString(++i)));
        d.setMeasurandId(NVL(rs.getString(++i)));
        d.setMeasurandName(NVL(rs.getString(++i)));
        d.setConsumption(NVL(rs.getString(++i)));
        d.setConsumptionPatt(NVL(rs.getString(++i)));
        d.setDebitConstant(NVL(rs.getString(++i)));
        d.setCounternoDesc(NVL(rs.getString(++i)));
        d.setMeasureUnit(NVL(rs.getString(++i)));
        d.setMeasurandUnit(NVL(rs.getString(++i)));
        d.setCounterCode(NVL(rs.getString(++i)));
        // START_DATE is selected through to_char, so it arrives as YYYY-MM-DD text rather than as
        // a date.
        d.setStartDate(NVL(rs.getString(++i)));
        d.setEndCounter(NVL(rs.getString(++i)));
        d.setBeforeChange(NVL(rs.getString(++i)));
        d.setCaseMeterInfoId(NVL(rs.getString(++i)));
        return d;
    }

    private static boolean isNumber(String value) {
        // The value is trimmed before parsing, so " 42 " counts as 42. "4.2", "abc" and values
        // beyond the long range count as not a number.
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
        // A value that isNumber rejects is stored as NULL without an error, so "12a" becomes NULL.
        if (isNumber(value)) {
            pstmt.setLong(i, Long.parseLong(value.trim()));
        } else {
            // DECIMAL is the SQL type given for the NULL of every numeric column.
            pstmt.setNull(i, Types.DECIMAL);
        }
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        // Unlike bindNumber, nothing is trimmed here. A single space is stored as a space, and
        // only null and "" become NULL.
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
            String date = new FormatDate().formatDate(value);
            // A null result from formatDate is treated as input that could not be parsed.
            if (date == null) {
                throw new ParameterException("The date " + column + " was badly formatted: " + value);
            }
            // java.sql.Date.valueOf needs yyyy-mm-dd text and throws IllegalArgumentException
            // otherwise, so formatDate must return that form.
            pstmt.setDate(i, java.sql.Date.valueOf(date));
        }
        return i + 1;
    }

    /**
     * Errors on close are ignored so that a failing close cannot replace an exception that is
     * already propagating.
     */
    private static void close(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {}
    }

    /**
     * This also serves PreparedStatement, which extends Statement.
     */
    private static void close(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {}
    }
}

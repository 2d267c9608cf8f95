package com.lannezo.wms.casehandling.dao.casemeterinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;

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
 * Handles persistence of CaseMeterInfo in the arendeadm.WMS_CASE_METER_INFO table.
 * Ids come from the sequence arendeadm.WMS_CASE_METER_INFO_ID_SEQ; numeric columns that are blank or
 * not numeric are written as NULL, dates are passed as YYYY-MM-DD and read back in that form.
 * Every method works on the connection given by the caller and leaves it open.
 */
public class OracleCaseMeterInfoDAO extends BaseDAO implements CaseMeterInfoDAO {
    private static final String TABLE = "arendeadm.WMS_CASE_METER_INFO";
    private static final String SEQUENCE = "arendeadm.WMS_CASE_METER_INFO_ID_SEQ";

    /** The columns read by the find methods, in the order populate() reads them. */
    private static final String SELECT_COLUMNS =
        "CASE_METER_INFO_ID, CASE_ID, METER_SORT, METERNO, CAPACITY, FUNCTION_ID, "
        + "to_char(START_DATE, 'YYYY-MM-DD'), END_METER, CAPACITY_DECIMAL, NEW_METERNO, STATUS, "
        + "BEFORE_CHANGE";

    /** Creates a new CaseMeterInfo from the data; the data gets the new id and is returned.
     *
     * @param data the CaseMeterInfo to create
     * @param con database connection
     * @throws DAOException if a technical error occurs
     * @throws LogicException if a CaseMeterInfo with the same id already exists
     */
    public CaseMeterInfoData createCaseMeterInfo(CaseMeterInfoData data, Connection con) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            // Each call uses up a sequence value, even when the insert below later fails, so ids
            // can have gaps.
            rs = stmt.executeQuery("select " + SEQUENCE + ".NEXTVAL FROM DUAL");
            if (rs.next()) {
                // The new id is stored in the caller's data before the insert runs, so after a
                // failed insert the data carries an id that has no row instead of the value it
                // held before.
                data.setCaseMeterInfoId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new CaseMeterInfo since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCaseMeterInfo()",
                                       "ArendeDB");
            }

            StringBuffer sql = new StringBuffer("INSERT INTO " + TABLE + " (");
            sql.append("CASE_METER_INFO_ID, CASE_ID, METER_SORT, METERNO, CAPACITY, FUNCTION_ID, START_DATE, ");
            sql.append("END_METER, CAPACITY_DECIMAL, NEW_METERNO, STATUS, BEFORE_CHANGE ");
            sql.append(") VALUES (");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
            sql.append(")");

            pstmt = con.prepareStatement(sql.toString());
            int i = 1;
            // The id is parameter 1, ahead of the other eleven columns; bindValues then fills 2 to
            // 12 and returns 13.
            i = bindNumber(pstmt, i, data.getCaseMeterInfoId());
            i = bindValues(pstmt, i, data);

            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("A new CaseMeterInfo could not be created for an unknown reason.",
                                       "createCaseMeterInfo",
                                       getClass().getName() + ".createCaseMeterInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            // Rethrown unchanged so the DAOExceptions raised above are not wrapped a second time
            // by the generic handler below.
            throw daoe;
        } catch (SQLException sqlEx) {
            // Error code 1 is Oracle's code for a violation of any unique constraint on the table,
            // not only the one on the id, so any such clash becomes this LogicException.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CaseMeterInfo with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CaseMeterInfo was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCaseMeterInfo()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a new CaseMeterInfo was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCaseMeterInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // The result set is closed before its statement. Errors on close are swallowed, so
            // they never replace the method's own result or exception.
            close(rs);
            close(stmt);
            close(pstmt);
        }
    }

    /** Updates the CaseMeterInfo with the id of the data.
     *
     * @param data the CaseMeterInfo to update
     * @param con database connection
     * @throws DAOException if a technical error occurs or no row has the id
     */
    public CaseMeterInfoData updateCaseMeterInfo(CaseMeterInfoData data, Connection con) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            StringBuffer sql = new StringBuffer("UPDATE " + TABLE + " SET ");
            sql.append("CASE_ID = ?, METER_SORT = ?, METERNO = ?, CAPACITY = ?, FUNCTION_ID = ?, START_DATE = ?, ");
            sql.append("END_METER = ?, CAPACITY_DECIMAL = ?, NEW_METERNO = ?, STATUS = ?, BEFORE_CHANGE = ? ");
            sql.append("WHERE CASE_METER_INFO_ID = ?");

            pstmt = con.prepareStatement(sql.toString());
            // Here the eleven values take parameters 1 to 11, and the returned 12 is the WHERE
            // placeholder for the id.
            int i = bindValues(pstmt, 1, data);
            // The id is bound as text here, while create binds it as a number.
            pstmt.setString(i++, NVL(data.getCaseMeterInfoId()));

            int retval = pstmt.executeUpdate();
            // An id that matches no row gives 0 and ends in a DAOException, not a
            // DataNotFoundException.
            if (retval != 1) {
                throw new DAOException("The CaseMeterInfo could not be updated for an unknown reason.",
                                       "updateCaseMeterInfo",
                                       getClass().getName() + ".updateCaseMeterInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseMeterInfo was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCaseMeterInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the CaseMeterInfo with the given id.
     *
     * @param id the id
     * @param con database connection
     * @throws ParameterException if the id is empty or null
     * @throws DataNotFoundException if there is no CaseMeterInfo with the id
     */
    public CaseMeterInfoData findCaseMeterInfoByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("select " + SELECT_COLUMNS + " from " + TABLE + " where CASE_METER_INFO_ID = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // Only the first row is read; the id is treated as the single key of the table.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not find a CaseMeterInfo with primary key " + id + ".",
                                                "Data not found.",
                                                getClass().getName() + ".findCaseMeterInfoByPrimaryKey()",
                                                "ArendeDB",
                                                new Object[] {});
            }
            return populate(rs);
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for a CaseMeterInfo with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseMeterInfoByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(stmt);
        }
    }

    /** Retrieves the CaseMeterInfos matching the values set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param con database connection
     */
    public List<CaseMeterInfoData> findCaseMeterInfosByData(CaseMeterInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        List<CaseMeterInfoData> datas = new ArrayList<CaseMeterInfoData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // fields collects the bind values in the order their clauses are appended, and
        // addAllValuesToSql binds them from that list, so each clause and its value must always be
        // added together.
        Vector fields = new Vector();
        try {
            if (data == null) {
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select " + SELECT_COLUMNS + " FROM " + TABLE);
            // Lets every optional condition start with AND; with no usable search values the query
            // returns every row.
            sql.append(" where 1 = 1");
            // A numeric search value that is not a whole number adds no condition at all, so "12a"
            // widens the search instead of failing it.
            if (isNumber(data.getCaseMeterInfoId())) {
                addIntFieldToSql(sql, fields, " AND CASE_METER_INFO_ID = ?", data.getCaseMeterInfoId());
            }
            if (isNumber(data.getCaseId())) {
                addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
            }
            addStringFieldToSql(sql, fields, " AND upper(METER_SORT) like upper(?%)", data.getMeterSort());
            addStringFieldToSql(sql, fields, " AND upper(METERNO) like upper(?%)", data.getMeterno());
            addStringFieldToSql(sql, fields, " AND upper(CAPACITY) like upper(?%)", data.getCapacity());
            if (isNumber(data.getFunctionId())) {
                addIntFieldToSql(sql, fields, " AND FUNCTION_ID = ?", data.getFunctionId());
            }
            addStringFieldToSql(sql, fields, " AND to_char(START_DATE, 'YYYY-MM-DD') like ?%", data.getStartDate());
            addStringFieldToSql(sql, fields, " AND upper(END_METER) like upper(?%)", data.getEndMeter());
            addStringFieldToSql(sql, fields, " AND upper(CAPACITY_DECIMAL) like upper(?%)", data.getCapacityDecimal());
            addStringFieldToSql(sql, fields, " AND upper(NEW_METERNO) like upper(?%)", data.getNewMeterno());
            addStringFieldToSql(sql, fields, " AND upper(STATUS) like upper(?%)", data.getStatus());
            if (isNumber(data.getBeforeChange())) {
                addIntFieldToSql(sql, fields, " AND BEFORE_CHANGE = ?", data.getBeforeChange());
            }
            // Sorting by id keeps repeated searches in the same order.
            sql.append(" ORDER BY CASE_METER_INFO_ID");

            pstmt = con.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                datas.add(populate(rs));
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CaseMeterInfos was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseMeterInfosByData(CaseMeterInfoData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        return datas;
    }

    /** Removes the CaseMeterInfo with the id of the data.
     *
     * @param data holds the id to remove
     * @param con database connection
     */
    public void removeCaseMeterInfo(CaseMeterInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            if (data == null || data.getCaseMeterInfoId() == null || data.getCaseMeterInfoId().equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("delete from " + TABLE + " where CASE_METER_INFO_ID = ?");
            stmt.setString(1, data.getCaseMeterInfoId());
            // The row count is not checked, so removing an id that has no row completes without
            // error.
            stmt.executeUpdate();
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseMeterInfo was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCaseMeterInfo()",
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
    private int bindValues(PreparedStatement pstmt, int i, CaseMeterInfoData data) throws Exception {
        // This order must match both the INSERT column list after the id and the UPDATE SET list;
        // adding a column means changing all three together.
        i = bindNumber(pstmt, i, data.getCaseId());
        i = bindString(pstmt, i, data.getMeterSort());
        i = bindString(pstmt, i, data.getMeterno());
        i = bindString(pstmt, i, data.getCapacity());
        i = bindNumber(pstmt, i, data.getFunctionId());
        // A start date that FormatDate cannot handle aborts the whole insert or update rather than
        // being written as NULL.
        i = bindDate(pstmt, i, data.getStartDate(), "START_DATE");
        i = bindString(pstmt, i, data.getEndMeter());
        i = bindString(pstmt, i, data.getCapacityDecimal());
        i = bindString(pstmt, i, data.getNewMeterno());
        i = bindString(pstmt, i, data.getStatus());
        i = bindNumber(pstmt, i, data.getBeforeChange());
        return i;
    }

    /**
     * Creates a data object from the current row; NULL columns become empty strings.
     */
    private CaseMeterInfoData populate(ResultSet rs) throws SQLException {
        CaseMeterInfoData d = new CaseMeterInfoData();
        int i = 0;
        // Columns are read by position, so the setter order must follow SELECT_COLUMNS exactly;
        // START_DATE arrives as YYYY-MM-DD text because of the to_char there.
        d.setCaseMeterInfoId(NVL(rs.getString(++i)));
        d.setCaseId(NVL(rs.getString(++i)));
        d.setMeterSort(NVL(rs.getString(++i)));
        d.setMeterno(NVL(rs.getString(++i)));
        d.setCapacity(NVL(rs.getString(++i)));
        d.setFunctionId(NVL(rs.getString(++i)));
        d.setStartDate(NVL(rs.getString(++i)));
        d.setEndMeter(NVL(rs.getString(++i)));
        d.setCapacityDecimal(NVL(rs.getString(++i)));
        d.setNewMeterno(NVL(rs.getString(++i)));
        d.setStatus(NVL(rs.getString(++i)));
        d.setBeforeChange(NVL(rs.getString(++i)));
        return d;
    }

    private static boolean isNumber(String value) {
        // The value is trimmed, so " 42 " counts as a number; "4.2" does not, nor does anything
        // outside the long range, such as 9223372036854775808.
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
            // isNumber has already accepted this value, so this parse cannot fail; " 17 " is bound
            // as 17.
            pstmt.setLong(i, Long.parseLong(value.trim()));
        } else {
            // Text that is not a whole number is written as NULL, so it clears the column instead
            // of raising an error.
            pstmt.setNull(i, Types.DECIMAL);
        }
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        // Unlike bindNumber and bindDate, the value is not trimmed: a single space is written as a
        // space, not as NULL.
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
            if (date == null) {
                // Thrown inside create or update, this is caught there and reaches the caller as a
                // DAOException.
                throw new ParameterException("The date " + column + " was badly formatted: " + value);
            }
            // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d text and otherwise throws
            // IllegalArgumentException, which also ends as a DAOException.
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

    private static void close(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {}
    }
}

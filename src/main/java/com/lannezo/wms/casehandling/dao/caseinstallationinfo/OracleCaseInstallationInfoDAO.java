package com.lannezo.wms.casehandling.dao.caseinstallationinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;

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
 * Handles persistence of CaseInstallationInfo in the arendeadm.WMS_CASE_INSTALLATION_INFO table.
 * Ids come from the sequence arendeadm.WMS_CASE_INST_INFO_ID_SEQ; numeric columns that are blank or
 * not numeric are written as NULL, dates are passed as YYYY-MM-DD and read back in that form.
 * Every method works on the connection given by the caller and leaves it open.
 */
public class OracleCaseInstallationInfoDAO extends BaseDAO implements CaseInstallationInfoDAO {
    private static final String TABLE = "arendeadm.WMS_CASE_INSTALLATION_INFO";
    private static final String SEQUENCE = "arendeadm.WMS_CASE_INST_INFO_ID_SEQ";

    /** The columns read by the find methods, in the order populate() reads them. */
    private static final String SELECT_COLUMNS =
        "CASE_INSTALLATION_INFO_ID, CASE_ID, CALCULATION_METHOD, READING_METHOD, MEASURE_METHOD, "
        + "READING_INTERVAL, FUSE, THREAD, TARIFF, METER_BOARD, METER_PLACEMENT, METER_STREET, "
        + "METER_STREETNO, METER_LETTER, METER_STAIRS, METER_ENTRANCE, STREET, STREETNO, LETTER, "
        + "STAIRS, ENTRANCE, APARTMENTNO, PHASENO, SELF_READING, FUSE_CLASS, APARTMENT_EXEMPTION, "
        + "APARTMENT_FUSE_EXEMPTION, BEFORE_CHANGE, STATUS, to_char(STATUS_DATE, 'YYYY-MM-DD'), SCB_CODE";

    /** Creates a new CaseInstallationInfo from the data; the data gets the new id and is returned.
     *
     * @param data the CaseInstallationInfo to create
     * @param con database connection
     * @throws DAOException if a technical error occurs
     * @throws LogicException if a CaseInstallationInfo with the same id already exists
     */
    public CaseInstallationInfoData createCaseInstallationInfo(CaseInstallationInfoData data, Connection con) throws DAOException, LogicException {
        // All three start as null so the finally block closes only what was opened before a
        // failure.
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            // The id is fetched in its own query because it is bound as the first insert parameter
            // and returned with the data.
            rs = stmt.executeQuery("select " + SEQUENCE + ".NEXTVAL FROM DUAL");
            if (rs.next()) {
                // The data gets the id before the insert. On a failed insert it keeps a sequence
                // value that was never stored.
                data.setCaseInstallationInfoId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new CaseInstallationInfo since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCaseInstallationInfo()",
                                       "ArendeDB");
            }

            // 31 columns and 31 placeholders: the id first, then the 30 values from bindValues in
            // this exact order. Adding a column means changing the list, the placeholders and
            // bindValues together.
            StringBuffer sql = new StringBuffer("INSERT INTO " + TABLE + " (");
            sql.append("CASE_INSTALLATION_INFO_ID, CASE_ID, CALCULATION_METHOD, READING_METHOD, MEASURE_METHOD, ");
            sql.append("READING_INTERVAL, FUSE, THREAD, TARIFF, METER_BOARD, METER_PLACEMENT, METER_STREET, ");
            sql.append("METER_STREETNO, METER_LETTER, METER_STAIRS, METER_ENTRANCE, STREET, STREETNO, LETTER, ");
            sql.append("STAIRS, ENTRANCE, APARTMENTNO, PHASENO, SELF_READING, FUSE_CLASS, APARTMENT_EXEMPTION, ");
            sql.append("APARTMENT_FUSE_EXEMPTION, BEFORE_CHANGE, STATUS, STATUS_DATE, SCB_CODE ");
            sql.append(") VALUES (");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
            sql.append(")");

            pstmt = con.prepareStatement(sql.toString());
            int i = 1;
            // The id is bound as a long at parameter 1; bindValues continues at 2 and ends after
            // 31.
            i = bindNumber(pstmt, i, data.getCaseInstallationInfoId());
            i = bindValues(pstmt, i, data);

            int retval = pstmt.executeUpdate();
            // Anything other than exactly one inserted row is treated as a failure.
            if (retval != 1) {
                throw new DAOException("A new CaseInstallationInfo could not be created for an unknown reason.",
                                       "createCaseInstallationInfo",
                                       getClass().getName() + ".createCaseInstallationInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            // Rethrown untouched so DAOExceptions created in the try block are not wrapped a
            // second time.
            throw daoe;
        } catch (SQLException sqlEx) {
            // Oracle reports a unique-constraint violation as error code 1. Any unique constraint
            // on the table maps to LogicException, not only the id.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CaseInstallationInfo with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CaseInstallationInfo was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCaseInstallationInfo()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            // A date that cannot be formatted reaches this point as the ParameterException from
            // bindDate and leaves as DAOException.
            throw new DAOException("A technical error occurred when a new CaseInstallationInfo was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCaseInstallationInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // The closes swallow their own errors, so cleanup never replaces the result or the
            // exception of the try block.
            close(rs);
            close(stmt);
            close(pstmt);
        }
    }

    /** Updates the CaseInstallationInfo with the id of the data.
     *
     * @param data the CaseInstallationInfo to update
     * @param con database connection
     * @throws DAOException if a technical error occurs or no row has the id
     */
    public CaseInstallationInfoData updateCaseInstallationInfo(CaseInstallationInfoData data, Connection con) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            // 30 SET columns in the same order as the insert without the id, followed by the id in
            // the WHERE clause.
            StringBuffer sql = new StringBuffer("UPDATE " + TABLE + " SET ");
            sql.append("CASE_ID = ?, CALCULATION_METHOD = ?, READING_METHOD = ?, MEASURE_METHOD = ?, ");
            sql.append("READING_INTERVAL = ?, FUSE = ?, THREAD = ?, TARIFF = ?, METER_BOARD = ?, METER_PLACEMENT = ");
            sql.append("?, METER_STREET = ?, METER_STREETNO = ?, METER_LETTER = ?, METER_STAIRS = ?, ");
            sql.append("METER_ENTRANCE = ?, STREET = ?, STREETNO = ?, LETTER = ?, STAIRS = ?, ENTRANCE = ?, ");
            sql.append("APARTMENTNO = ?, PHASENO = ?, SELF_READING = ?, FUSE_CLASS = ?, APARTMENT_EXEMPTION = ?, ");
            sql.append("APARTMENT_FUSE_EXEMPTION = ?, BEFORE_CHANGE = ?, STATUS = ?, STATUS_DATE = ?, SCB_CODE = ? ");
            sql.append("WHERE CASE_INSTALLATION_INFO_ID = ?");

            pstmt = con.prepareStatement(sql.toString());
            // bindValues returns 31 here, the index of the WHERE placeholder.
            int i = bindValues(pstmt, 1, data);
            // The id is bound as text here, whereas create binds it as a long.
            pstmt.setString(i++, NVL(data.getCaseInstallationInfoId()));

            int retval = pstmt.executeUpdate();
            // No row with the id gives zero updated rows and is reported through this same
            // DAOException.
            if (retval != 1) {
                throw new DAOException("The CaseInstallationInfo could not be updated for an unknown reason.",
                                       "updateCaseInstallationInfo",
                                       getClass().getName() + ".updateCaseInstallationInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            // All other failures, SQL errors and bad dates included, become DAOException.
            throw new DAOException("A technical error occurred when a CaseInstallationInfo was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCaseInstallationInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the CaseInstallationInfo with the given id.
     *
     * @param id the id
     * @param con database connection
     * @throws ParameterException if the id is empty or null
     * @throws DataNotFoundException if there is no CaseInstallationInfo with the id
     */
    public CaseInstallationInfoData findCaseInstallationInfoByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // A null or empty id fails before any statement is prepared.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("select " + SELECT_COLUMNS + " from " + TABLE + " where CASE_INSTALLATION_INFO_ID = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // Only the first row is read and returned.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not find a CaseInstallationInfo with primary key " + id + ".",
                                                "Data not found.",
                                                getClass().getName() + ".findCaseInstallationInfoByPrimaryKey()",
                                                "ArendeDB",
                                                new Object[] {});
            }
            return populate(rs);
        } catch (ParameterException pe) {
            // The two expected exceptions pass through unwrapped; everything else becomes
            // DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for a CaseInstallationInfo with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseInstallationInfoByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(stmt);
        }
    }

    /** Retrieves the CaseInstallationInfos matching the values set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param con database connection
     */
    public List<CaseInstallationInfoData> findCaseInstallationInfosByData(CaseInstallationInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        List<CaseInstallationInfoData> datas = new ArrayList<CaseInstallationInfoData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        try {
            // A null search object is rejected instead of being treated as a search for
            // everything.
            if (data == null) {
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select " + SELECT_COLUMNS + " FROM " + TABLE);
            // The always-true condition lets each optional filter below start with AND, whatever
            // was added before it.
            sql.append(" where 1 = 1");
            // The id and case id only filter when they parse as whole numbers. Other values drop
            // the condition rather than fail, widening the result.
            if (isNumber(data.getCaseInstallationInfoId())) {
                addIntFieldToSql(sql, fields, " AND CASE_INSTALLATION_INFO_ID = ?", data.getCaseInstallationInfoId());
            }
            if (isNumber(data.getCaseId())) {
                addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
            }
            addStringFieldToSql(sql, fields, " AND upper(CALCULATION_METHOD) like upper(?%)", data.getCalculationMethod());
            addStringFieldToSql(sql, fields, " AND upper(READING_METHOD) like upper(?%)", data.getReadingMethod());
            addStringFieldToSql(sql, fields, " AND upper(MEASURE_METHOD) like upper(?%)", data.getMeasureMethod());
            addStringFieldToSql(sql, fields, " AND upper(READING_INTERVAL) like upper(?%)", data.getReadingInterval());
            addStringFieldToSql(sql, fields, " AND upper(FUSE) like upper(?%)", data.getFuse());
            addStringFieldToSql(sql, fields, " AND upper(THREAD) like upper(?%)", data.getThread());
            addStringFieldToSql(sql, fields, " AND upper(TARIFF) like upper(?%)", data.getTariff());
            addStringFieldToSql(sql, fields, " AND upper(METER_BOARD) like upper(?%)", data.getMeterBoard());
            addStringFieldToSql(sql, fields, " AND upper(METER_PLACEMENT) like upper(?%)", data.getMeterPlacement());
            // address() substitutes an empty AddressInfo, so a missing meter or installation
            // address does not throw here.
            addStringFieldToSql(sql, fields, " AND upper(METER_STREET) like upper(?%)", address(data.getMeterAddress()).getStreet());
            addStringFieldToSql(sql, fields, " AND upper(METER_STREETNO) like upper(?%)", address(data.getMeterAddress()).getStreetno());
            addStringFieldToSql(sql, fields, " AND upper(METER_LETTER) like upper(?%)", address(data.getMeterAddress()).getLetter());
            addStringFieldToSql(sql, fields, " AND upper(METER_STAIRS) like upper(?%)", address(data.getMeterAddress()).getStairs());
            addStringFieldToSql(sql, fields, " AND upper(METER_ENTRANCE) like upper(?%)", address(data.getMeterAddress()).getEntrance());
            addStringFieldToSql(sql, fields, " AND upper(STREET) like upper(?%)", address(data.getInstallationAddress()).getStreet());
            addStringFieldToSql(sql, fields, " AND upper(STREETNO) like upper(?%)", address(data.getInstallationAddress()).getStreetno());
            addStringFieldToSql(sql, fields, " AND upper(LETTER) like upper(?%)", address(data.getInstallationAddress()).getLetter());
            addStringFieldToSql(sql, fields, " AND upper(STAIRS) like upper(?%)", address(data.getInstallationAddress()).getStairs());
            addStringFieldToSql(sql, fields, " AND upper(ENTRANCE) like upper(?%)", address(data.getInstallationAddress()).getEntrance());
            addStringFieldToSql(sql, fields, " AND upper(APARTMENTNO) like upper(?%)", address(data.getInstallationAddress()).getApartmentno());
            addStringFieldToSql(sql, fields, " AND upper(PHASENO) like upper(?%)", data.getPhaseno());
            addStringFieldToSql(sql, fields, " AND upper(SELF_READING) like upper(?%)", data.getSelfReading());
            addStringFieldToSql(sql, fields, " AND upper(FUSE_CLASS) like upper(?%)", data.getFuseClass());
            addStringFieldToSql(sql, fields, " AND upper(APARTMENT_EXEMPTION) like upper(?%)", data.getApartmentExemption());
            addStringFieldToSql(sql, fields, " AND upper(APARTMENT_FUSE_EXEMPTION) like upper(?%)", data.getApartmentFuseExemption());
            // BEFORE_CHANGE is matched by equality, and only when it parses as a whole number,
            // like the ids.
            if (isNumber(data.getBeforeChange())) {
                addIntFieldToSql(sql, fields, " AND BEFORE_CHANGE = ?", data.getBeforeChange());
            }
            addStringFieldToSql(sql, fields, " AND upper(STATUS) like upper(?%)", data.getStatus());
            addStringFieldToSql(sql, fields, " AND to_char(STATUS_DATE, 'YYYY-MM-DD') like ?%", data.getStatusDate());
            // Ordering by id keeps the result order stable between calls.
            sql.append(" ORDER BY CASE_INSTALLATION_INFO_ID");

            pstmt = con.prepareStatement(sql.toString());
            // The values gathered in fields while appending the conditions are bound here, after
            // the statement is prepared.
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                datas.add(populate(rs));
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CaseInstallationInfos was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseInstallationInfosByData(CaseInstallationInfoData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        // An empty list is returned when nothing matched; the result is never null.
        return datas;
    }

    /** Removes the CaseInstallationInfo with the id of the data.
     *
     * @param data holds the id to remove
     * @param con database connection
     */
    public void removeCaseInstallationInfo(CaseInstallationInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            // The data and its id must both be present; the id is then bound as text.
            if (data == null || data.getCaseInstallationInfoId() == null || data.getCaseInstallationInfoId().equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("delete from " + TABLE + " where CASE_INSTALLATION_INFO_ID = ?");
            stmt.setString(1, data.getCaseInstallationInfoId());
            // The row count is ignored, so removing an id that does not exist finishes without an
            // error.
            stmt.executeUpdate();
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseInstallationInfo was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCaseInstallationInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(stmt);
        }
    }

    /** The address itself, or an empty address when it is not set. */
    private static AddressInfo address(AddressInfo address) {
        // The substitute address is only read from and never stored on the data, so the data's own
        // address stays null.
        return address != null ? address : new AddressInfo();
    }

    /**
     * Binds the values of all columns but the id, in the order of the insert and update column
     * lists, starting at parameter i.
     * @return the next parameter index
     */
    private int bindValues(PreparedStatement pstmt, int i, CaseInstallationInfoData data) throws Exception {
        // The case id and BEFORE_CHANGE are bound as numbers, STATUS_DATE as a date, and
        // everything else as text.
        i = bindNumber(pstmt, i, data.getCaseId());
        i = bindString(pstmt, i, data.getCalculationMethod());
        i = bindString(pstmt, i, data.getReadingMethod());
        i = bindString(pstmt, i, data.getMeasureMethod());
        i = bindString(pstmt, i, data.getReadingInterval());
        i = bindString(pstmt, i, data.getFuse());
        i = bindString(pstmt, i, data.getThread());
        i = bindString(pstmt, i, data.getTariff());
        i = bindString(pstmt, i, data.getMeterBoard());
        i = bindString(pstmt, i, data.getMeterPlacement());
        // Meter address fields come before installation address fields, matching the column order
        // of the insert and update.
        i = bindString(pstmt, i, address(data.getMeterAddress()).getStreet());
        i = bindString(pstmt, i, address(data.getMeterAddress()).getStreetno());
        i = bindString(pstmt, i, address(data.getMeterAddress()).getLetter());
        i = bindString(pstmt, i, address(data.getMeterAddress()).getStairs());
        i = bindString(pstmt, i, address(data.getMeterAddress()).getEntrance());
        i = bindString(pstmt, i, address(data.getInstallationAddress()).getStreet());
        i = bindString(pstmt, i, address(data.getInstallationAddress()).getStreetno());
        i = bindString(pstmt, i, address(data.getInstallationAddress()).getLetter());
        i = bindString(pstmt, i, address(data.getInstallationAddress()).getStairs());
        i = bindString(pstmt, i, address(data.getInstallationAddress()).getEntrance());
        i = bindString(pstmt, i, address(data.getInstallationAddress()).getApartmentno());
        i = bindString(pstmt, i, data.getPhaseno());
        i = bindString(pstmt, i, data.getSelfReading());
        i = bindString(pstmt, i, data.getFuseClass());
        i = bindString(pstmt, i, data.getApartmentExemption());
        i = bindString(pstmt, i, data.getApartmentFuseExemption());
        // A BEFORE_CHANGE value that is not a whole number is stored as NULL, as with the ids.
        i = bindNumber(pstmt, i, data.getBeforeChange());
        i = bindString(pstmt, i, data.getStatus());
        // The column name is passed only for the message of the ParameterException raised for an
        // unformattable date.
        i = bindDate(pstmt, i, data.getStatusDate(), "STATUS_DATE");
        i = bindString(pstmt, i, data.getScbCode());
        return i;
    }

    /**
     * Creates a data object from the current row; NULL columns become empty strings.
     */
    private CaseInstallationInfoData populate(ResultSet rs) throws SQLException {
        CaseInstallationInfoData d = new CaseInstallationInfoData();
        // The index is pre-incremented from 0, so reads start at column 1 and must follow
        // SELECT_COLUMNS exactly.
        int i = 0;
        d.setCaseInstallationInfoId(NVL(rs.getString(++i)));
        d.setCaseId(NVL(rs.getString(++i)));
        d.setCalculationMethod(NVL(rs.getString(++i)));
        d.setReadingMethod(NVL(rs.getString(++i)));
        d.setMeasureMethod(NVL(rs.getString(++i)));
        d.setReadingInterval(NVL(rs.getString(++i)));
        d.setFuse(NVL(rs.getString(++i)));
        d.setThread(NVL(rs.getString(++i)));
        d.setTariff(NVL(rs.getString(++i)));
        d.setMeterBoard(NVL(rs.getString(++i)));
        d.setMeterPlacement(NVL(rs.getString(++i)));
        // This relies on a new CaseInstallationInfoData already holding both address objects.
        // Otherwise these calls throw NullPointerException, which the find methods wrap in
        // DAOException.
        d.getMeterAddress().setStreet(NVL(rs.getString(++i)));
        d.getMeterAddress().setStreetno(NVL(rs.getString(++i)));
        d.getMeterAddress().setLetter(NVL(rs.getString(++i)));
        d.getMeterAddress().setStairs(NVL(rs.getString(++i)));
        d.getMeterAddress().setEntrance(NVL(rs.getString(++i)));
        d.getInstallationAddress().setStreet(NVL(rs.getString(++i)));
        d.getInstallationAddress().setStreetno(NVL(rs.getString(++i)));
        d.getInstallationAddress().setLetter(NVL(rs.getString(++i)));
        d.getInstallationAddress().setStairs(NVL(rs.getString(++i)));
        d.getInstallationAddress().setEntrance(NVL(rs.getString(++i)));
        d.getInstallationAddress().setApartmentno(NVL(rs.getString(++i)));
        d.setPhaseno(NVL(rs.getString(++i)));
        d.setSelfReading(NVL(rs.getString(++i)));
        d.setFuseClass(NVL(rs.getString(++i)));
        d.setApartmentExemption(NVL(rs.getString(++i)));
        d.setApartmentFuseExemption(NVL(rs.getString(++i)));
        d.setBeforeChange(NVL(rs.getString(++i)));
        d.setStatus(NVL(rs.getString(++i)));
        d.setStatusDate(NVL(rs.getString(++i)));
        d.setScbCode(NVL(rs.getString(++i)));
        // The object now holds what is stored, so no field counts as changed
        d.setSynched();
        return d;
    }

    /**
     * Surrounding whitespace is ignored. For example, " 7 " counts as a number, "7.5" and "7b" do
     * not, and "9223372036854775808" does not because it overflows a long.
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
            // Cannot fail, since isNumber has just parsed the same trimmed text.
            pstmt.setLong(i, Long.parseLong(value.trim()));
        } else {
            // Non-numeric text such as "abc" becomes NULL instead of an error.
            pstmt.setNull(i, Types.DECIMAL);
        }
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        // No trimming here, so text made only of spaces is stored as it is, unlike blank numbers
        // and dates.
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
            // A null result means the text could not be formatted. Any other result must be
            // yyyy-mm-dd, or java.sql.Date.valueOf throws IllegalArgumentException.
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
     * Also closes PreparedStatements, since they are Statements.
     */
    private static void close(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {}
    }
}

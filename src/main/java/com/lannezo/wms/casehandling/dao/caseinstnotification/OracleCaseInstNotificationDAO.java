package com.lannezo.wms.casehandling.dao.caseinstnotification;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;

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
 * Handles persistence of CaseInstNotification in the arendeadm.WMS_CASE_INST_NOTIFICATION table.
 * Ids come from the sequence arendeadm.WMS_CASE_INST_NOT_ID_SEQ; numeric columns that are blank or
 * not numeric are written as NULL, dates are passed as YYYY-MM-DD and read back in that form.
 * Every method works on the connection given by the caller and leaves it open.
 */
public class OracleCaseInstNotificationDAO extends BaseDAO implements CaseInstNotificationDAO {
    private static final String TABLE = "arendeadm.WMS_CASE_INST_NOTIFICATION";
    private static final String SEQUENCE = "arendeadm.WMS_CASE_INST_NOT_ID_SEQ";

    /** The columns read by the find methods, in the order populate() reads them. */
    private static final String SELECT_COLUMNS =
        "CASE_INST_NOTIFICATION_ID, CASE_ID, NETWORK, STREET, STREETNO, LETTER, STAIRS, "
        + "APARTMENTNO, POSTCODE, POSTADDRESS, BLOCK, PLOT, METER_BOARD, CONCESSION_AREA, "
        + "NO_OF_SUBSCRIPTION, CONSUMERGROUP, METER_PLACEMENT, FUSE, ILLUMINATION, HEATING, "
        + "INSTALLED_POWER, TOTAL_ENGINE, LARGEST_ENGINE, ANNUALCONSUMPTION, SERVIS_OPERATION, "
        + "HEATINGOPTION, to_char(CONNECTIONDATE, 'YYYY-MM-DD'), INFORMATION, COMPLEMENTARYINFO, "
        + "CUSTOMER_ID";

    /** Creates a new CaseInstNotification from the data; the data gets the new id and is returned.
     *
     * @param data the CaseInstNotification to create
     * @param con database connection
     * @throws DAOException if a technical error occurs
     * @throws LogicException if a CaseInstNotification with the same id already exists
     */
    public CaseInstNotificationData createCaseInstNotification(CaseInstNotificationData data, Connection con) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            // The id is taken from the sequence before the insert and set on the data at once, so
            // if the insert then fails, the data still holds that used id.
            rs = stmt.executeQuery("select " + SEQUENCE + ".NEXTVAL FROM DUAL");
            if (rs.next()) {
                data.setCaseInstNotificationId(rs.getString(1));
            } else {
                // Thrown as a DAOException so the catch below passes it on unwrapped.
                throw new DAOException("Could not create a new CaseInstNotification since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCaseInstNotification()",
                                       "ArendeDB");
            }

            StringBuffer sql = new StringBuffer("INSERT INTO " + TABLE + " (");
            sql.append("CASE_INST_NOTIFICATION_ID, CASE_ID, NETWORK, STREET, STREETNO, LETTER, STAIRS, ");
            sql.append("APARTMENTNO, POSTCODE, POSTADDRESS, BLOCK, PLOT, METER_BOARD, CONCESSION_AREA, ");
            sql.append("NO_OF_SUBSCRIPTION, CONSUMERGROUP, METER_PLACEMENT, FUSE, ILLUMINATION, HEATING, ");
            sql.append("INSTALLED_POWER, TOTAL_ENGINE, LARGEST_ENGINE, ANNUALCONSUMPTION, SERVIS_OPERATION, ");
            sql.append("HEATINGOPTION, CONNECTIONDATE, INFORMATION, COMPLEMENTARYINFO, CUSTOMER_ID ");
            sql.append(") VALUES (");
            // Thirty placeholders: the id plus the 29 values bound by bindValues, in the column
            // order above. A column added here must also be added to bindValues, the update and
            // SELECT_COLUMNS.
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
            sql.append(")");

            pstmt = con.prepareStatement(sql.toString());
            int i = 1;
            // The sequence value is bound as a number. The remaining parameters start at 2.
            i = bindNumber(pstmt, i, data.getCaseInstNotificationId());
            i = bindValues(pstmt, i, data);

            int retval = pstmt.executeUpdate();
            // Anything other than exactly one inserted row counts as a failure.
            if (retval != 1) {
                throw new DAOException("A new CaseInstNotification could not be created for an unknown reason.",
                                       "createCaseInstNotification",
                                       getClass().getName() + ".createCaseInstNotification()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            // Rethrown as is so the generic catch below does not wrap it a second time.
            throw daoe;
        } catch (SQLException sqlEx) {
            // Oracle error code 1 is a unique constraint violation. Only the code is checked, so a
            // clash on any unique constraint of the table is reported as a duplicate id.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CaseInstNotification with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CaseInstNotification was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCaseInstNotification()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            // A ParameterException from bindDate for a badly formatted connection date ends up
            // here and reaches the caller as a DAOException.
            throw new DAOException("A technical error occurred when a new CaseInstNotification was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCaseInstNotification()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // Errors while closing are swallowed, so they cannot hide an exception already being
            // thrown. close(Statement) also takes the PreparedStatement.
            close(rs);
            close(stmt);
            close(pstmt);
        }
    }

    /** Updates the CaseInstNotification with the id of the data.
     *
     * @param data the CaseInstNotification to update
     * @param con database connection
     * @throws DAOException if a technical error occurs or no row has the id
     */
    public CaseInstNotificationData updateCaseInstNotification(CaseInstNotificationData data, Connection con) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            StringBuffer sql = new StringBuffer("UPDATE " + TABLE + " SET ");
            sql.append("CASE_ID = ?, NETWORK = ?, STREET = ?, STREETNO = ?, LETTER = ?, STAIRS = ?, APARTMENTNO = ");
            sql.append("?, POSTCODE = ?, POSTADDRESS = ?, BLOCK = ?, PLOT = ?, METER_BOARD = ?, CONCESSION_AREA = ");
            sql.append("?, NO_OF_SUBSCRIPTION = ?, CONSUMERGROUP = ?, METER_PLACEMENT = ?, FUSE = ?, ILLUMINATION ");
            sql.append("= ?, HEATING = ?, INSTALLED_POWER = ?, TOTAL_ENGINE = ?, LARGEST_ENGINE = ?, ");
            sql.append("ANNUALCONSUMPTION = ?, SERVIS_OPERATION = ?, HEATINGOPTION = ?, CONNECTIONDATE = ?, ");
            sql.append("INFORMATION = ?, COMPLEMENTARYINFO = ?, CUSTOMER_ID = ? ");
            sql.append("WHERE CASE_INST_NOTIFICATION_ID = ?");

            pstmt = con.prepareStatement(sql.toString());
            // bindValues fills parameters 1 to 29 in the SET order and returns 30, which is the
            // WHERE placeholder.
            int i = bindValues(pstmt, 1, data);
            // The id is bound as text here, while the insert binds it as a number.
            pstmt.setString(i++, NVL(data.getCaseInstNotificationId()));

            int retval = pstmt.executeUpdate();
            // Zero rows means no row has the id. More than one row is treated as a failure as
            // well.
            if (retval != 1) {
                throw new DAOException("The CaseInstNotification could not be updated for an unknown reason.",
                                       "updateCaseInstNotification",
                                       getClass().getName() + ".updateCaseInstNotification()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            // A bad connection date from bindDate is also wrapped as a DAOException here.
            throw new DAOException("A technical error occurred when a CaseInstNotification was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCaseInstNotification()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the CaseInstNotification with the given id.
     *
     * @param id the id
     * @param con database connection
     * @throws ParameterException if the id is empty or null
     * @throws DataNotFoundException if there is no CaseInstNotification with the id
     */
    public CaseInstNotificationData findCaseInstNotificationByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Only null and "" are rejected. A blank id such as " " gets through to the query.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            // The column order of SELECT_COLUMNS is the order populate reads, so the two must
            // change together.
            stmt = con.prepareStatement("select " + SELECT_COLUMNS + " from " + TABLE + " where CASE_INST_NOTIFICATION_ID = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            if (!rs.next()) {
                throw new DataNotFoundException("Could not find a CaseInstNotification with primary key " + id + ".",
                                                "Data not found.",
                                                getClass().getName() + ".findCaseInstNotificationByPrimaryKey()",
                                                "ArendeDB",
                                                new Object[] {});
            }
            // Only the first row is read.
            return populate(rs);
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for a CaseInstNotification with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseInstNotificationByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(stmt);
        }
    }

    /** Retrieves the CaseInstNotifications matching the values set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param con database connection
     */
    public List findCaseInstNotificationsByData(CaseInstNotificationData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        // The list is created before the query, so a search with no matches returns an empty list
        // rather than throwing.
        List<CaseInstNotificationData> datas = new ArrayList<CaseInstNotificationData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        try {
            if (data == null) {
                // Only a null search object is rejected. A data object with every field blank adds
                // no conditions and returns every row.
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select " + SELECT_COLUMNS + " FROM " + TABLE);
            // "1 = 1" lets every optional condition below start with AND, whichever one comes
            // first.
            sql.append(" where 1 = 1");
            // A numeric filter is added only when the value parses as a whole number. Any other
            // value is ignored instead of failing the search.
            if (isNumber(data.getCaseInstNotificationId())) {
                addIntFieldToSql(sql, fields, " AND CASE_INST_NOTIFICATION_ID = ?", data.getCaseInstNotificationId());
            }
            if (isNumber(data.getCaseId())) {
                addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
            }
            // The order of these calls sets the order of both the placeholders and the values
            // collected in fields, and addAllValuesToSql binds them in that order.
            addStringFieldToSql(sql, fields, " AND upper(NETWORK) like upper(?%)", data.getNetwork());
            addStringFieldToSql(sql, fields, " AND upper(STREET) like upper(?%)", data.getStreet());
            addStringFieldToSql(sql, fields, " AND upper(STREETNO) like upper(?%)", data.getStreetNo());
            addStringFieldToSql(sql, fields, " AND upper(LETTER) like upper(?%)", data.getLetter());
            addStringFieldToSql(sql, fields, " AND upper(STAIRS) like upper(?%)", data.getStairs());
            addStringFieldToSql(sql, fields, " AND upper(APARTMENTNO) like upper(?%)", data.getApartmentNo());
            addStringFieldToSql(sql, fields, " AND upper(POSTCODE) like upper(?%)", data.getPostCode());
            addStringFieldToSql(sql, fields, " AND upper(POSTADDRESS) like upper(?%)", data.getPostAddress());
            addStringFieldToSql(sql, fields, " AND upper(BLOCK) like upper(?%)", data.getBlock());
            addStringFieldToSql(sql, fields, " AND upper(PLOT) like upper(?%)", data.getPlot());
            addStringFieldToSql(sql, fields, " AND upper(METER_BOARD) like upper(?%)", data.getMeterboard());
            addStringFieldToSql(sql, fields, " AND upper(CONCESSION_AREA) like upper(?%)", data.getConcessionArea());
            addStringFieldToSql(sql, fields, " AND upper(NO_OF_SUBSCRIPTION) like upper(?%)", data.getNoOfSubscription());
            addStringFieldToSql(sql, fields, " AND upper(CONSUMERGROUP) like upper(?%)", data.getConsumerGroup());
            addStringFieldToSql(sql, fields, " AND upper(METER_PLACEMENT) like upper(?%)", data.getMeterPlacement());
            addStringFieldToSql(sql, fields, " AND upper(FUSE) like upper(?%)", data.getFuse());
            addStringFieldToSql(sql, fields, " AND upper(ILLUMINATION) like upper(?%)", data.getIllumination());
            addStringFieldToSql(sql, fields, " AND upper(HEATING) like upper(?%)", data.getHeating());
            addStringFieldToSql(sql, fields, " AND upper(INSTALLED_POWER) like upper(?%)", data.getInstalledPower());
            addStringFieldToSql(sql, fields, " AND upper(TOTAL_ENGINE) like upper(?%)", data.getTotalEngine());
            addStringFieldToSql(sql, fields, " AND upper(LARGEST_ENGINE) like upper(?%)", data.getLargestEngine());
            addStringFieldToSql(sql, fields, " AND upper(ANNUALCONSUMPTION) like upper(?%)", data.getAnnualConsumption());
            addStringFieldToSql(sql, fields, " AND upper(SERVIS_OPERATION) like upper(?%)", data.getServisOperation());
            addStringFieldToSql(sql, fields, " AND upper(HEATINGOPTION) like upper(?%)", data.getHeatingOption());
            // The date is compared as its YYYY-MM-DD text, without upper, matching the form
            // populate returns.
            addStringFieldToSql(sql, fields, " AND to_char(CONNECTIONDATE, 'YYYY-MM-DD') like ?%", data.getConnectionDate());
            addStringFieldToSql(sql, fields, " AND upper(INFORMATION) like upper(?%)", data.getInformation());
            addStringFieldToSql(sql, fields, " AND upper(COMPLEMENTARYINFO) like upper(?%)", data.getComplementaryInformation());
            addStringFieldToSql(sql, fields, " AND upper(CUSTOMER_ID) like upper(?%)", data.getCustomerId());
            // Ordering by id keeps results in a stable order between calls.
            sql.append(" ORDER BY CASE_INST_NOTIFICATION_ID");

            pstmt = con.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                datas.add(populate(rs));
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CaseInstNotifications was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseInstNotificationsByData(CaseInstNotificationData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        return datas;
    }

    /** Removes the CaseInstNotification with the id of the data.
     *
     * @param data holds the id to remove
     * @param con database connection
     */
    public void removeCaseInstNotification(CaseInstNotificationData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            // As in the primary key lookup, an id that is only blanks is not rejected.
            if (data == null || data.getCaseInstNotificationId() == null || data.getCaseInstNotificationId().equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("delete from " + TABLE + " where CASE_INST_NOTIFICATION_ID = ?");
            stmt.setString(1, data.getCaseInstNotificationId());
            // The update count is not checked, so an id with no row removes nothing and returns
            // normally.
            stmt.executeUpdate();
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseInstNotification was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCaseInstNotification()",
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
    private int bindValues(PreparedStatement pstmt, int i, CaseInstNotificationData data) throws Exception {
        // The binding order must match both the insert column list after the id and the update SET
        // list. Only CASE_ID is bound as a number; all other columns except the date are bound as
        // text.
        i = bindNumber(pstmt, i, data.getCaseId());
        i = bindString(pstmt, i, data.getNetwork());
        i = bindString(pstmt, i, data.getStreet());
        i = bindString(pstmt, i, data.getStreetNo());
        i = bindString(pstmt, i, data.getLetter());
        i = bindString(pstmt, i, data.getStairs());
        i = bindString(pstmt, i, data.getApartmentNo());
        i = bindString(pstmt, i, data.getPostCode());
        i = bindString(pstmt, i, data.getPostAddress());
        i = bindString(pstmt, i, data.getBlock());
        i = bindString(pstmt, i, data.getPlot());
        i = bindString(pstmt, i, data.getMeterboard());
        i = bindString(pstmt, i, data.getConcessionArea());
        i = bindString(pstmt, i, data.getNoOfSubscription());
        i = bindString(pstmt, i, data.getConsumerGroup());
        i = bindString(pstmt, i, data.getMeterPlacement());
        i = bindString(pstmt, i, data.getFuse());
        i = bindString(pstmt, i, data.getIllumination());
        i = bindString(pstmt, i, data.getHeating());
        i = bindString(pstmt, i, data.getInstalledPower());
        i = bindString(pstmt, i, data.getTotalEngine());
        i = bindString(pstmt, i, data.getLargestEngine());
        i = bindString(pstmt, i, data.getAnnualConsumption());
        i = bindString(pstmt, i, data.getServisOperation());
        i = bindString(pstmt, i, data.getHeatingOption());
        // Throws a ParameterException when the date cannot be formatted.
        i = bindDate(pstmt, i, data.getConnectionDate(), "CONNECTIONDATE");
        i = bindString(pstmt, i, data.getInformation());
        i = bindString(pstmt, i, data.getComplementaryInformation());
        i = bindString(pstmt, i, data.getCustomerId());
        return i;
    }

    /**
     * Creates a data object from the current row; NULL columns become empty strings.
     */
    private CaseInstNotificationData populate(ResultSet rs) throws SQLException {
        CaseInstNotificationData d = new CaseInstNotificationData();
        // Starts at 0 and uses ++i, so the first getString reads column 1.
        int i = 0;
        // Each column goes through NVL, so a NULL column comes back as an empty string and callers
        // do not get null fields.
        d.setCaseInstNotificationId(NVL(rs.getString(++i)));
        d.setCaseId(NVL(rs.getString(++i)));
        d.setNetwork(NVL(rs.getString(++i)));
        d.setStreet(NVL(rs.getString(++i)));
        d.setStreetNo(NVL(rs.getString(++i)));
        d.setLetter(NVL(rs.getString(++i)));
        d.setStairs(NVL(rs.getString(++i)));
        d.setApartmentNo(NVL(rs.getString(++i)));
        d.setPostCode(NVL(rs.getString(++i)));
        d.setPostAddress(NVL(rs.getString(++i)));
        d.setBlock(NVL(rs.getString(++i)));
        d.setPlot(NVL(rs.getString(++i)));
        d.setMeterboard(NVL(rs.getString(++i)));
        d.setConcessionArea(NVL(rs.getString(++i)));
        d.setNoOfSubscription(NVL(rs.getString(++i)));
        d.setConsumerGroup(NVL(rs.getString(++i)));
        d.setMeterPlacement(NVL(rs.getString(++i)));
        d.setFuse(NVL(rs.getString(++i)));
        d.setIllumination(NVL(rs.getString(++i)));
        d.setHeating(NVL(rs.getString(++i)));
        d.setInstalledPower(NVL(rs.getString(++i)));
        d.setTotalEngine(NVL(rs.getString(++i)));
        d.setLargestEngine(NVL(rs.getString(++i)));
        d.setAnnualConsumption(NVL(rs.getString(++i)));
        d.setServisOperation(NVL(rs.getString(++i)));
        d.setHeatingOption(NVL(rs.getString(++i)));
        // The date arrives already formatted as YYYY-MM-DD by the to_char in SELECT_COLUMNS.
        d.setConnectionDate(NVL(rs.getString(++i)));
        d.setInformation(NVL(rs.getString(++i)));
        d.setComplementaryInformation(NVL(rs.getString(++i)));
        d.setCustomerId(NVL(rs.getString(++i)));
        return d;
    }

    /**
     * Accepts an optional sign and digits after trimming, within long range. " 42 " is true, while
     * "4.2", "abc" and "9223372036854775808" (one past Long.MAX_VALUE) are false.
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
            // The value is trimmed again here because isNumber only tested the trimmed form.
            pstmt.setLong(i, Long.parseLong(value.trim()));
        } else {
            // A value that is blank, non-numeric or out of long range is stored as NULL without
            // any error.
            pstmt.setNull(i, Types.DECIMAL);
        }
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        // The value is not trimmed, so "  " is stored as written, while only null and "" become
        // NULL.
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
            // A null result from FormatDate is taken as an unparseable date.
            String date = new FormatDate().formatDate(value);
            if (date == null) {
                throw new ParameterException("The date " + column + " was badly formatted: " + value);
            }
            // java.sql.Date.valueOf needs the yyyy-mm-dd form and throws IllegalArgumentException
            // for anything else.
            pstmt.setDate(i, java.sql.Date.valueOf(date));
        }
        return i + 1;
    }

    /**
     * Close errors are ignored, so cleanup in finally never replaces the exception that caused it.
     */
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

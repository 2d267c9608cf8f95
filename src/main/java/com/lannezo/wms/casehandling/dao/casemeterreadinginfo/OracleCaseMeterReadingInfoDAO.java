package com.lannezo.wms.casehandling.dao.casemeterreadinginfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Handles persistence of CaseMeterReadingInfo in the arendeadm.WMS_CASE_METER_READING_INFO table.
 * Ids come from the sequence arendeadm.WMS_CASE_MR_ID_SEQ; numeric columns that are blank or
 * not numeric are written as NULL, dates are passed as YYYY-MM-DD and read back in that form.
 * Every method works on the connection given by the caller and leaves it open.
 */
public class OracleCaseMeterReadingInfoDAO extends BaseDAO implements CaseMeterReadingInfoDAO {
    private static final String TABLE = "arendeadm.WMS_CASE_METER_READING_INFO";
    private static final String SEQUENCE = "arendeadm.WMS_CASE_MR_ID_SEQ";

    /** The columns read by the find methods, in the order populate() reads them. */
    private static final String SELECT_COLUMNS =
        "CASE_METER_READING_INFO_ID, CASE_ID, METERNO, FUNCTION_ID, COUNTERNO, MEASURAND_ID, "
        + "METER_READING, VOLUME_READING, READING_TYPE, DONE, COUNTER_CODE, START_DATE, "
        + "METER_READING_LL, MEASURAND_ID_LL, NUMBER_OF_LAPS, BEFORE_CHANGE, CASE_COUNTER_INFO_ID";

    /** Creates a new CaseMeterReadingInfo from the data; the data gets the new id and is returned.
     *
     * @param data the CaseMeterReadingInfo to create
     * @param con database connection
     * @throws DAOException if a technical error occurs
     * @throws LogicException if a CaseMeterReadingInfo with the same id already exists
     */
    public CaseMeterReadingInfoData createCaseMeterReadingInfo(CaseMeterReadingInfoData data, Connection con) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            // Each call uses up a sequence value, even when the insert below then fails.
            rs = stmt.executeQuery("select " + SEQUENCE + ".NEXTVAL FROM DUAL");
            if (rs.next()) {
                // The new id is written into the caller's data before the insert, so after a
                // failed insert the data holds an id that has no row.
                data.setCaseMeterReadingInfoId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new CaseMeterReadingInfo since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCaseMeterReadingInfo()",
                                       "ArendeDB");
            }

            StringBuffer sql = new StringBuffer("INSERT INTO " + TABLE + " (");
            sql.append("CASE_METER_READING_INFO_ID, CASE_ID, METERNO, FUNCTION_ID, COUNTERNO, MEASURAND_ID, ");
            sql.append("METER_READING, VOLUME_READING, READING_TYPE, DONE, COUNTER_CODE, START_DATE, ");
            sql.append("METER_READING_LL, MEASURAND_ID_LL, NUMBER_OF_LAPS, BEFORE_CHANGE, CASE_COUNTER_INFO_ID ");
            sql.append(") VALUES (");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
            sql.append(")");

            pstmt = con.prepareStatement(sql.toString());
            int i = 1;
            // The id is parameter 1; bindValues fills the sixteen other columns as 2 to 17 and
            // returns 18.
            i = bindNumber(pstmt, i, data.getCaseMeterReadingInfoId());
            i = bindValues(pstmt, i, data);

            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("A new CaseMeterReadingInfo could not be created for an unknown reason.",
                                       "createCaseMeterReadingInfo",
                                       getClass().getName() + ".createCaseMeterReadingInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            // Rethrown unchanged so the DAOExceptions raised above are not wrapped again by the
            // generic handler below.
            throw daoe;
        } catch (SQLException sqlEx) {
            // Error code 1 is Oracle's code for a violation of any unique constraint on the table,
            // not only the id one.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CaseMeterReadingInfo with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CaseMeterReadingInfo was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCaseMeterReadingInfo()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a new CaseMeterReadingInfo was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCaseMeterReadingInfo()",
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

    /** Updates the CaseMeterReadingInfo with the id of the data.
     *
     * @param data the CaseMeterReadingInfo to update
     * @param con database connection
     * @throws DAOException if a technical error occurs or no row has the id
     */
    public CaseMeterReadingInfoData updateCaseMeterReadingInfo(CaseMeterReadingInfoData data, Connection con) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            StringBuffer sql = new StringBuffer("UPDATE " + TABLE + " SET ");
            sql.append("CASE_ID = ?, METERNO = ?, FUNCTION_ID = ?, COUNTERNO = ?, MEASURAND_ID = ?, METER_READING ");
            sql.append("= ?, VOLUME_READING = ?, READING_TYPE = ?, DONE = ?, COUNTER_CODE = ?, START_DATE = ?, ");
            sql.append("METER_READING_LL = ?, MEASURAND_ID_LL = ?, NUMBER_OF_LAPS = ?, BEFORE_CHANGE = ?, ");
            sql.append("CASE_COUNTER_INFO_ID = ? ");
            sql.append("WHERE CASE_METER_READING_INFO_ID = ?");

            pstmt = con.prepareStatement(sql.toString());
            // The sixteen values take parameters 1 to 16, leaving 17 for the id in the WHERE
            // clause.
            int i = bindValues(pstmt, 1, data);
            // Bound as text here, while create binds the id as a number.
            pstmt.setString(i++, NVL(data.getCaseMeterReadingInfoId()));

            int retval = pstmt.executeUpdate();
            // An id without a row gives 0 and ends in a DAOException, not a DataNotFoundException.
            if (retval != 1) {
                throw new DAOException("The CaseMeterReadingInfo could not be updated for an unknown reason.",
                                       "updateCaseMeterReadingInfo",
                                       getClass().getName() + ".updateCaseMeterReadingInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseMeterReadingInfo was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCaseMeterReadingInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the CaseMeterReadingInfo with the given id.
     *
     * @param id the id
     * @param con database connection
     * @throws ParameterException if the id is empty or null
     * @throws DataNotFoundException if there is no CaseMeterReadingInfo with the id
     */
    public CaseMeterReadingInfoData findCaseMeterReadingInfoByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("select " + SELECT_COLUMNS + " from " + TABLE + " where CASE_METER_READING_INFO_ID = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // Only the first row is used; the id is treated as the single key of the table.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not find a CaseMeterReadingInfo with primary key " + id + ".",
                                                "Data not found.",
                                                getClass().getName() + ".findCaseMeterReadingInfoByPrimaryKey()",
                                                "ArendeDB",
                                                new Object[] {});
            }
            return populate(rs);
        } catch (ParameterException pe) {
            // ParameterException and DataNotFoundException pass through unchanged; every other
            // failure becomes a DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for a CaseMeterReadingInfo with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseMeterReadingInfoByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(stmt);
        }
    }

    /** Retrieves the CaseMeterReadingInfos matching the values set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param con database connection
     */
    public List<CaseMeterReadingInfoData> findCaseMeterReadingInfosByData(CaseMeterReadingInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        List<CaseMeterReadingInfoData> datas = new ArrayList<CaseMeterReadingInfoData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // fields collects the bind values in the order their clauses are appended, and
        // addAllValuesToSql binds them from that list, so each clause and its value must be added
        // together.
        Vector fields = new Vector();
        try {
            if (data == null) {
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select " + SELECT_COLUMNS + " FROM " + TABLE);
            // Lets every optional condition start with AND; with no usable search values every row
            // is returned.
            sql.append(" where 1 = 1");
            // For the numeric columns, a value that is not a whole number adds no condition, so it
            // widens the result instead of raising an error.
            if (isNumber(data.getCaseMeterReadingInfoId())) {
                addIntFieldToSql(sql, fields, " AND CASE_METER_READING_INFO_ID = ?", data.getCaseMeterReadingInfoId());
            }
            if (isNumber(data.getCaseId())) {
                addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
            }
            addStringFieldToSql(sql, fields, " AND upper(METERNO) like upper(?%)", data.getMeterno());
            if (isNumber(data.getFunctionId())) {
                addIntFieldToSql(sql, fields, " AND FUNCTION_ID = ?", data.getFunctionId());
            }
            addStringFieldToSql(sql, fields, " AND upper(COUNTERNO) like upper(?%)", data.getCounterno());
            if (isNumber(data.getMeasurandId())) {
                addIntFieldToSql(sql, fields, " AND MEASURAND_ID = ?", data.getMeasurandId());
            }
            addStringFieldToSql(sql, fields, " AND upper(METER_READING) like upper(?%)", data.getMeterReading());
            addStringFieldToSql(sql, fields, " AND upper(VOLUME_READING) like upper(?%)", data.getVolumeReading());
            addStringFieldToSql(sql, fields, " AND upper(READING_TYPE) like upper(?%)", data.getReadingType());
            addStringFieldToSql(sql, fields, " AND upper(DONE) like upper(?%)", data.getDone());
            addStringFieldToSql(sql, fields, " AND upper(COUNTER_CODE) like upper(?%)", data.getCounterCode());
            addStringFieldToSql(sql, fields, " AND upper(METER_READING_LL) like upper(?%)", data.getMeterReadingLl());
            if (isNumber(data.getMeasurandIdLl())) {
                addIntFieldToSql(sql, fields, " AND MEASURAND_ID_LL = ?", data.getMeasurandIdLl());
            }
            addStringFieldToSql(sql, fields, " AND upper(NUMBER_OF_LAPS) like upper(?%)", data.getNumberOfLaps());
            if (isNumber(data.getBeforeChange())) {
                addIntFieldToSql(sql, fields, " AND BEFORE_CHANGE = ?", data.getBeforeChange());
            }
            if (isNumber(data.getCaseCounterInfoId())) {
                addIntFieldToSql(sql, fields, " AND CASE_COUNTER_INFO_ID = ?", data.getCaseCounterInfoId());
            }
            // Sorting by id keeps repeated searches in the same order.
            sql.append(" ORDER BY CASE_METER_READING_INFO_ID");

            pstmt = con.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                datas.add(populate(rs));
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CaseMeterReadingInfos was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseMeterReadingInfosByData(CaseMeterReadingInfoData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        return datas;
    }

    /** Removes the CaseMeterReadingInfo with the id of the data.
     *
     * @param data holds the id to remove
     * @param con database connection
     */
    public void removeCaseMeterReadingInfo(CaseMeterReadingInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            if (data == null || data.getCaseMeterReadingInfoId() == null || data.getCaseMeterReadingInfoId().equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("delete from " + TABLE + " where CASE_METER_READING_INFO_ID = ?");
            stmt.setString(1, data.getCaseMeterReadingInfoId());
            // The row count is not checked, so removing an id without a row completes without
            // error.
            stmt.executeUpdate();
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseMeterReadingInfo was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCaseMeterReadingInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(stmt);
        }
    }

    /**
     * The meter readings of old (converted) cases are kept in arendeadm.CASE_METER_READING_INFO,
     * keyed by case, meter, function and counter.
     */
    private static final String OLD_TABLE = "arendeadm.CASE_METER_READING_INFO";

    /** Creates a meter reading of an old case.
     *
     * @param data the meter reading; case id, meter, function and counter make its key
     * @param con database connection
     */
    public CaseMeterReadingInfoData createOldCaseMeterReadingInfo(CaseMeterReadingInfoData data, Connection con)
        throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            // Rows in the old table get no generated id; the caller's case, meter, function and
            // counter form the key, and the data is returned as given.
            StringBuffer sql = new StringBuffer("insert into " + OLD_TABLE + "(case_id, meterno, function_id, counterno, measurand_id, ");
            sql.append("meter_reading, reading_type, done, counter_code, start_date, number_of_laps) ");
            sql.append("values(?,?,?,?,?,?,?,?,?,?,?)");
            pstmt = con.prepareStatement(sql.toString());
            int i = 1;
            // Case and function ids go in as text here rather than through bindNumber, so
            // non-numeric text is passed to the database as it is.
            i = bindString(pstmt, i, data.getCaseId());
            i = bindString(pstmt, i, data.getMeterno());
            i = bindString(pstmt, i, data.getFunctionId());
            i = bindString(pstmt, i, data.getCounterno());
            // The four key values take parameters 1 to 4; bindOldValues fills 5 to 11 in the
            // INSERT column order.
            i = bindOldValues(pstmt, i, data);
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("A new old CaseMeterReadingInfo could not be created for an unknown reason.",
                                       "createOldCaseMeterReadingInfo",
                                       getClass().getName() + ".createOldCaseMeterReadingInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // Any unique constraint violation on the old table is reported as a duplicate of the
            // four-part key.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A meter reading for the same case, meter, function and counter already exists.");
            }
            throw new DAOException("An error occurred when an old CaseMeterReadingInfo was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createOldCaseMeterReadingInfo()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when an old CaseMeterReadingInfo was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createOldCaseMeterReadingInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Updates a meter reading of an old case, found by case, meter, function and counter.
     *
     * @param data the meter reading
     * @param con database connection
     */
    public CaseMeterReadingInfoData updateOldCaseMeterReadingInfo(CaseMeterReadingInfoData data, Connection con)
        throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            StringBuffer sql = new StringBuffer("update " + OLD_TABLE + " set measurand_id = ?, meter_reading = ?, ");
            sql.append("reading_type = ?, done = ?, counter_code = ?, start_date = ?, number_of_laps = ? ");
            sql.append("where case_id = ? and meterno = ? and function_id = ? and counterno = ?");
            pstmt = con.prepareStatement(sql.toString());
            // The seven non-key values come first as parameters 1 to 7, then the key as 8 to 11,
            // matching the SET and WHERE order.
            int i = bindOldValues(pstmt, 1, data);
            pstmt.setString(i++, NVL(data.getCaseId()));
            pstmt.setString(i++, NVL(data.getMeterno()));
            pstmt.setString(i++, NVL(data.getFunctionId()));
            pstmt.setString(i++, NVL(data.getCounterno()));
            // No row for the key gives 0 and a DAOException. If several rows matched, they have
            // already been updated when the exception is thrown; keeping or undoing that is up to
            // the caller's transaction.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("The old CaseMeterReadingInfo could not be updated for an unknown reason.",
                                       "updateOldCaseMeterReadingInfo",
                                       getClass().getName() + ".updateOldCaseMeterReadingInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when an old CaseMeterReadingInfo was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateOldCaseMeterReadingInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the meter readings of old cases matching the case, meter, function and counter
     * set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param con database connection
     */
    public List<CaseMeterReadingInfoData> findOldCaseMeterReadingInfosByData(CaseMeterReadingInfoData data, Connection con)
        throws ParameterException, DAOException, DataNotFoundException {
        List<CaseMeterReadingInfoData> datas = new ArrayList<CaseMeterReadingInfoData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        try {
            if (data == null) {
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select case_id, meterno, function_id, counterno, measurand_id, meter_reading, ");
            sql.append("reading_type, done, counter_code, start_date, number_of_laps from " + OLD_TABLE);
            sql.append(" where 1 = 1");
            // case_id and function_id are compared only when they parse as whole numbers; meterno
            // and counterno are compared with = on their exact text.
            if (isNumber(data.getCaseId())) {
                addIntFieldToSql(sql, fields, " and case_id = ?", data.getCaseId());
            }
            addStringFieldToSql(sql, fields, " and meterno = ?", data.getMeterno());
            if (isNumber(data.getFunctionId())) {
                addIntFieldToSql(sql, fields, " and function_id = ?", data.getFunctionId());
            }
            addStringFieldToSql(sql, fields, " and counterno = ?", data.getCounterno());
            // Sorting by meter, function and counter keeps the rows of one case grouped in a
            // stable order.
            sql.append(" order by meterno, function_id, counterno");
            pstmt = con.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // The old table has no id, volume, LL, before-change or counter-info columns, so
                // those fields are never set on these objects.
                CaseMeterReadingInfoData d = new CaseMeterReadingInfoData();
                int i = 0;
                d.setCaseId(NVL(rs.getString(++i)));
                d.setMeterno(NVL(rs.getString(++i)));
                d.setFunctionId(NVL(rs.getString(++i)));
                d.setCounterno(NVL(rs.getString(++i)));
                d.setMeasurandId(NVL(rs.getString(++i)));
                d.setMeterReading(NVL(rs.getString(++i)));
                d.setReadingType(NVL(rs.getString(++i)));
                d.setDone(NVL(rs.getString(++i)));
                d.setCounterCode(NVL(rs.getString(++i)));
                // The start date may be stored as text or as a date; its first ten characters
                // are the YYYY-MM-DD part in both cases.
                String startDate = NVL(rs.getString(++i));
                // For example, a 19-character value is cut to its first 10; a value of 10
                // characters or fewer is kept whole, and an empty one stays empty.
                d.setStartDate(startDate.length() > 10 ? startDate.substring(0, 10) : startDate);
                d.setNumberOfLaps(NVL(rs.getString(++i)));
                datas.add(d);
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for old CaseMeterReadingInfos was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findOldCaseMeterReadingInfosByData(CaseMeterReadingInfoData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        return datas;
    }

    /**
     * Binds the non-key values of the old table in the order measurand_id, meter_reading,
     * reading_type, done, counter_code, start_date, number_of_laps.
     */
    private int bindOldValues(PreparedStatement pstmt, int i, CaseMeterReadingInfoData data) throws SQLException {
        // Every old-table value is bound as text, including start_date, which comes from
        // getStartDate and not from the timestamp used for the new table.
        i = bindString(pstmt, i, data.getMeasurandId());
        i = bindString(pstmt, i, data.getMeterReading());
        i = bindString(pstmt, i, data.getReadingType());
        i = bindString(pstmt, i, data.getDone());
        i = bindString(pstmt, i, data.getCounterCode());
        i = bindString(pstmt, i, data.getStartDate());
        i = bindString(pstmt, i, data.getNumberOfLaps());
        return i;
    }

    /**
     * Binds the values of all columns but the id, in the order of the insert and update column
     * lists, starting at parameter i.
     * @return the next parameter index
     */
    private int bindValues(PreparedStatement pstmt, int i, CaseMeterReadingInfoData data) throws Exception {
        // This order must match the INSERT column list after the id and the UPDATE SET list;
        // adding a column means changing all three together.
        i = bindNumber(pstmt, i, data.getCaseId());
        i = bindString(pstmt, i, data.getMeterno());
        i = bindNumber(pstmt, i, data.getFunctionId());
        i = bindString(pstmt, i, data.getCounterno());
        i = bindNumber(pstmt, i, data.getMeasurandId());
        i = bindString(pstmt, i, data.getMeterReading());
        i = bindString(pstmt, i, data.getVolumeReading());
        i = bindString(pstmt, i, data.getReadingType());
        i = bindString(pstmt, i, data.getDone());
        i = bindString(pstmt, i, data.getCounterCode());
        // START_DATE is bound from getStartDateTime and keeps the time of day, unlike the text
        // start date used for the old table.
        i = bindTimestamp(pstmt, i, data.getStartDateTime());
        i = bindString(pstmt, i, data.getMeterReadingLl());
        i = bindNumber(pstmt, i, data.getMeasurandIdLl());
        i = bindString(pstmt, i, data.getNumberOfLaps());
        i = bindNumber(pstmt, i, data.getBeforeChange());
        i = bindNumber(pstmt, i, data.getCaseCounterInfoId());
        return i;
    }

    /**
     * Creates a data object from the current row; NULL columns become empty strings.
     */
    private CaseMeterReadingInfoData populate(ResultSet rs) throws SQLException {
        CaseMeterReadingInfoData d = new CaseMeterReadingInfoData();
        int i = 0;
        // Columns are read by position, so the setter order must follow SELECT_COLUMNS exactly.
        d.setCaseMeterReadingInfoId(NVL(rs.getString(++i)));
        d.setCaseId(NVL(rs.getString(++i)));
        d.setMeterno(NVL(rs.getString(++i)));
        d.setFunctionId(NVL(rs.getString(++i)));
        d.setCounterno(NVL(rs.getString(++i)));
        d.setMeasurandId(NVL(rs.getString(++i)));
        d.setMeterReading(NVL(rs.getString(++i)));
        d.setVolumeReading(NVL(rs.getString(++i)));
        d.setReadingType(NVL(rs.getString(++i)));
        d.setDone(NVL(rs.getString(++i)));
        d.setCounterCode(NVL(rs.getString(++i)));
        // START_DATE is read as a timestamp without NVL, so a NULL column leaves startDateTime
        // null while the text fields follow the NVL rule.
        d.setStartDateTime(rs.getTimestamp(++i));
        d.setMeterReadingLl(NVL(rs.getString(++i)));
        d.setMeasurandIdLl(NVL(rs.getString(++i)));
        d.setNumberOfLaps(NVL(rs.getString(++i)));
        d.setBeforeChange(NVL(rs.getString(++i)));
        d.setCaseCounterInfoId(NVL(rs.getString(++i)));
        return d;
    }

    private static boolean isNumber(String value) {
        // The value is trimmed, so " 42 " counts as a number; "4.2" does not, nor does anything
        // beyond the long range, such as 9223372036854775808.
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
            // Text that is not a whole number is written as NULL instead of raising an error.
            pstmt.setNull(i, Types.DECIMAL);
        }
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        if (value == null || value.equals("")) {
            // The value is not trimmed here: a single space is written as a space, not as NULL.
            pstmt.setNull(i, Types.VARCHAR);
        } else {
            pstmt.setString(i, value);
        }
        return i + 1;
    }

    /** Binds a point in time, or NULL. */
    private static int bindTimestamp(PreparedStatement pstmt, int i, java.util.Date value) throws SQLException {
        if (value == null) {
            pstmt.setNull(i, Types.TIMESTAMP);
        } else {
            // The Timestamp is built from the millisecond value, so the time of day is kept.
            pstmt.setTimestamp(i, new java.sql.Timestamp(value.getTime()));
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

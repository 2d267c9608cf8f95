/*
 * Stores and reads compact case meter readings in the arendeadm.WMS_COMPACT_CASE_METER_READING
 * table through JDBC, on a connection the caller owns. Create and update write the same column
 * order and pass the fourteen non-key values to populateStatement, which binds them from a start
 * index the caller chooses. addToPStmt turns numeric text into an int, a double or SQL NULL. Both
 * finders select the same fourteen columns and map them back in that order, parsing the formatted
 * READING_DATE_TIME into a Date. No method commits or closes the connection; each closes only the
 * statements and result sets it opened, in its finally block.
 */
package com.lannezo.wms.casehandling.dao.compactcasemeterreading;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * NVL, closeSocket and the add*ToSql helpers are not declared here, so they are inherited from
 * BaseDAO.
 */
public class OracleCompactCaseMeterReadingDAO extends BaseDAO
        implements CompactCaseMeterReadingDAO {

    @Override
    public CompactCaseMeterReadingData createCompactCaseMeterReading(
            CompactCaseMeterReadingData data, Connection conn) throws DAOException,
            LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // A blank id means the caller wants a generated key. The next value of
            // WMS_COMP_CASE_MR_ID_SEQ is written into data itself, so the returned object, which
            // is the same one passed in, carries the new id. A non-blank id is inserted as given.
            if (StringUtil.isBlank(data.getCompactCaseMeterReadingId())) {

                stmt = conn.createStatement();
                rs = stmt
                        .executeQuery("select arendeadm.WMS_COMP_CASE_MR_ID_SEQ.NEXTVAL from DUAL");
                // If the sequence query returns no row, a DAOException is raised instead of
                // inserting a row without a key.
                if (!rs.next()) {
                    throw new DAOException(
                        "Could not create a new CompactCaseMeterReading since a new id could not be retrieved.",
                        "DatabaseError", getClass().getName()
                            + ".createCompactCaseMeterReading()", "ArendeDB");
                }
                data.setCompactCaseMeterReadingId(rs.getString(1));
            }

            // The column list and the placeholder list must stay aligned one to one. Position 1 is
            // the id, and positions 2 to 15 are filled by populateStatement in exactly this column
            // order.
            StringBuffer sql = new StringBuffer( "insert into arendeadm.WMS_COMPACT_CASE_METER_READING (");
            sql.append("COMPACT_CASE_METER_READING_ID");
            sql.append(", CASE_ID");
            sql.append(", MEASURAND_ID");
            sql.append(", METER_READING");
            sql.append(", METER_REASON");
            sql.append(", READING_TYPE");
            sql.append(", READING_DATE");
            sql.append(", NUMBER_OF_LAPS");
            sql.append(", BEFORE_CHANGE");
            sql.append(", CASEONLYREADING ");
            sql.append(", METER_ID");
            sql.append(", CONSTANT");
            sql.append(", COUNTER_NO");
            sql.append(", READING_DATE_TIME");
            sql.append(", READ_BY");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            // Oracle converts READING_DATE_TIME from text, so the string bound at position 14 must
            // follow YYYY-MM-DD HH24:MI:SS, or the insert fails with an SQLException.
            sql.append(", to_date(?, 'YYYY-MM-DD HH24:MI:SS')"); 
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());
            // The id goes through addToPStmt, so a sequence value of "1057" is bound as int 1057,
            // and a non-numeric id is bound as NULL.
            addToPStmt( data.getCompactCaseMeterReadingId(), pstmt, 1, Types.DECIMAL );

            populateStatement(data, pstmt, 2);

            int retval = pstmt.executeUpdate();
            // An insert must affect exactly one row; any other count is turned into a
            // DAOException.
            if (retval != 1) {
                throw new DAOException(
                    "The CompactCaseMeterReading could not be created for an unknown reason.",
                    "createCompactCaseMeterReading", getClass().getName()
                        + ".createCompactCaseMeterReading()", "ArendeDB");
            }

            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // Oracle error code 1 (ORA-00001) is a unique-constraint violation, reported as
            // LogicException because the id already exists. Every other SQL failure becomes a
            // DAOException that keeps the original cause.
            if (sqlEx.getErrorCode() ==1 ){
                throw new LogicException("A CompactCaseMeterReading with the same id already exists.");
            } else {
                throw new DAOException("An error occurred when a new CompactCaseMeterReading was about to be created.",
                    sqlEx.getMessage(), getClass()
                        .getName() + ".createCompactCaseMeterReading()", "ArendeDB", sqlEx);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CompactCaseMeterReading was about to be created.",
                e.getMessage(), getClass()
                    .getName() + ".createCompactCaseMeterReading()", "ArendeDB", e);
        } finally {
            // rs and stmt are opened only when the id was generated, so they may still be null
            // here.
            closeSocket(rs);
            closeSocket(stmt);
            closeSocket(pstmt);
        }
    }

    @Override
    public CompactCaseMeterReadingData updateCompactCaseMeterReading(
            CompactCaseMeterReadingData data, Connection conn) throws DAOException,
            LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            stmt = conn.createStatement();

            // The SET clauses appear in the order populateStatement binds them, starting at
            // position 1. Reordering one here without reordering it there would write values into
            // the wrong columns.
            StringBuffer sql = new StringBuffer( "update arendeadm.WMS_COMPACT_CASE_METER_READING set ");
            sql.append("CASE_ID = ?");
            sql.append(", MEASURAND_ID = ?");
            sql.append(", METER_READING = ?");
            sql.append(", METER_REASON = ?");
            sql.append(", READING_TYPE = ?");
            sql.append(", READING_DATE = ?");
            sql.append(", NUMBER_OF_LAPS = ?");
            sql.append(", BEFORE_CHANGE = ?");
            sql.append(", CASEONLYREADING = ? ");
            sql.append(", METER_ID = ?");
            sql.append(", CONSTANT = ?");
            sql.append(", COUNTER_NO = ?");
            // As in the insert, Oracle parses the bound text with this pattern, so the output of
            // DateUtil.formatDateTime must match it.
            sql.append(", READING_DATE_TIME = to_date(?, 'YYYY-MM-DD HH24:MI:SS')");
            sql.append(", READ_BY = ?");
            sql.append(" where COMPACT_CASE_METER_READING_ID = ?");
            

            pstmt = conn.prepareStatement(sql.toString());
            populateStatement(data, pstmt, 1);
            // the id follows the 14 values set by populateStatement
            pstmt.setString(15, data.getCompactCaseMeterReadingId());

            int retval = pstmt.executeUpdate();
            // A count of 0 means no row has this id, so updating a missing reading raises a
            // DAOException instead of passing silently.
            if (retval != 1) {
                throw new DAOException(
                    "The CompactCaseMeterReading could not be updated for an unknown reason.",
                    "updateCompactCaseMeterReading", getClass().getName()
                        + ".updateCompactCaseMeterReading()", "ArendeDB");
            }

            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a CompactCaseMeterReading was about to be updated.",
                e.getMessage(), getClass()
                    .getName() + ".updateCompactCaseMeterReading()", "ArendeDB", e);
        } finally {
            closeSocket(rs);
            closeSocket(stmt);
            closeSocket(pstmt);
        }
    }
    /**
     * Binds the fourteen non-key columns from position i upward, one position per value. The
     * caller sets the offset: 2 for the insert, after the id, and 1 for the update, before the
     * WHERE id. Numeric columns go through addToPStmt and text columns through NVL.
     * CASEONLYREADING is bound as a boolean, and READING_DATE_TIME is formatted to a string by
     * DateUtil.
     */
    private void populateStatement( CompactCaseMeterReadingData data, PreparedStatement pstmt, int i) throws SQLException, DAOException {
        

        addToPStmt( data.getCaseId(), pstmt, i++, Types.DECIMAL );
        addToPStmt( data.getMeasurandId(), pstmt, i++, Types.DECIMAL );
        addToPStmt( data.getMeterReading(), pstmt, i++, Types.DECIMAL );
        addToPStmt( data.getMeterReason(), pstmt,i++, Types.DECIMAL );
        pstmt.setString(i++, NVL(data.getReadingType()));
        // READING_DATE is bound from the text field readingDate, which is separate from the Date
        // readingDateTime bound further down.
        pstmt.setString(i++,  NVL(data.getReadingDate()));
        pstmt.setString(i++, NVL(data.getNumberOfLaps()));
        addToPStmt(data.getBeforeChange(), pstmt, i++, Types.DECIMAL );
        pstmt.setBoolean( i++, data.isCaseOnlyReading() );
        pstmt.setString(i++, NVL(data.getMeterId()));
        pstmt.setString(i++, NVL(data.getConstant()));
        pstmt.setString(i++, NVL(data.getCounterNo()));
        pstmt.setString(i++, DateUtil.formatDateTime(data.getReadingDateTime()));
        pstmt.setString(i++, NVL(data.getReadBy()));


    }

    @Override
    public CompactCaseMeterReadingData findCompactCaseMeterReadingByPrimaryKey(
            String id, Connection conn) throws ParameterException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // A null or empty id is rejected before any SQL runs.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            StringBuffer sql = new StringBuffer("select ");
            sql.append("COMPACT_CASE_METER_READING_ID");
            sql.append(", CASE_ID");
            sql.append(", MEASURAND_ID");
            sql.append(", METER_READING");
            sql.append(", METER_REASON");
            sql.append(", READING_TYPE");
            // The seventh column is READING_DATE_TIME rendered as text, not the READING_DATE
            // column. It is parsed back into readingDateTime, and readingDate is left unset on the
            // result.
            sql.append(", to_char(READING_DATE_TIME, 'YYYY-MM-DD HH24:MI:SS')");
            sql.append(", NUMBER_OF_LAPS");
            sql.append(", BEFORE_CHANGE");
            sql.append(", CASEONLYREADING");
            sql.append(", METER_ID");
            sql.append(", CONSTANT");
            sql.append(", COUNTER_NO");
            sql.append(", READ_BY");
            sql.append( " from arendeadm.WMS_COMPACT_CASE_METER_READING where");
            sql.append(" COMPACT_CASE_METER_READING_ID = ?");
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);

            rs = stmt.executeQuery();

            // If no row has this id, the method throws DataNotFoundException. Only the first row
            // is read, because the key identifies one reading.
            if (!rs.next()) {
                throw new DataNotFoundException(
                    "Could not  find a CompactCaseMeterReading with primary keyr "
                        + id + ".", "Data not found.", getClass().getName()
                        + ".findCompactCaseMeterReadingByPrimaryKey()", "ArendeDB");
            }
            CompactCaseMeterReadingData data = new CompactCaseMeterReadingData();
            
            // Columns are read with an index pre-incremented from 1, so these reads must follow
            // the select list exactly. For example, the eighth read is NUMBER_OF_LAPS, which comes
            // right after the date at index 7.
            int i = 0;
            data.setCompactCaseMeterReadingId(NVL(rs.getString(++i)));
            data.setCaseId(NVL(rs.getString(++i)));
            data.setMeasurandId(NVL(rs.getString(++i)));
            data.setMeterReading(NVL(rs.getString(++i)));
            data.setMeterReason(NVL(rs.getString(++i)));
            data.setReadingType(NVL(rs.getString(++i)));
            String date = rs.getString(++i);
            // A blank date string maps to null instead of being passed to
            // DateUtil.parseSimpleDate.
            Date readingDate = com.norlelor.wms.core.util.StringUtil
                    .isBlank(date) ? null : DateUtil
                    .parseSimpleDate(date);
            data.setReadingDateTime(readingDate);
            data.setNumberOfLaps(NVL(rs.getString(++i)));
            data.setBeforeChange(NVL(rs.getString(++i)));
            data.setCaseOnlyReading(rs.getBoolean(++i));
            data.setMeterId(NVL(rs.getString(++i)));
            data.setConstant(NVL(rs.getString(++i)));
            data.setCounterNo(NVL(rs.getString(++i)));
            data.setReadBy(NVL(rs.getString(++i)));

            return data;
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a search for a CompactCaseMeterReading with primary key "
                    + id + ".", e.getMessage(), getClass()
                    .getName() + ".findCompactCaseMeterReadingByPrimaryKey()", "ArendeDB", e);
        } finally {
            closeSocket(rs);
            closeSocket(stmt);
        }
    }

    @Override
    public List<CompactCaseMeterReadingData> findCompactCaseMeterReadingsByData(
        CompactCaseMeterReadingData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException {
        List<CompactCaseMeterReadingData> datas = new ArrayList<CompactCaseMeterReadingData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Passed together with sql to every add*FieldToSql call and then to addAllValuesToSql, so
        // the placeholders of the optional conditions and their values are built side by side.
        Vector fields = new Vector();

        try {
            StringBuffer sql = new StringBuffer("select ");
            sql.append("COMPACT_CASE_METER_READING_ID");
            sql.append(", CASE_ID");
            sql.append(", MEASURAND_ID");
            sql.append(", METER_READING");
            sql.append(", METER_REASON");
            sql.append(", READING_TYPE");
            sql.append(", to_char(READING_DATE_TIME, 'YYYY-MM-DD HH24:MI:SS')");
            sql.append(", NUMBER_OF_LAPS");
            sql.append(", BEFORE_CHANGE");
            sql.append(", CASEONLYREADING");
            sql.append(", METER_ID");
            sql.append(", CONSTANT");
            sql.append(", COUNTER_NO");
            sql.append(", READ_BY");
            sql.append(" FROM arendeadm.WMS_COMPACT_CASE_METER_READING");
            // The always-true condition lets every optional filter below start with " and ",
            // whichever filters come before it.
            sql.append(" where 1 = 1");
            // Each numeric filter is added only when its value is non-empty and parses as an int.
            // Otherwise the exception is swallowed and the column stays unfiltered, so a caseId of
            // "12a" adds no CASE_ID condition at all instead of failing.
            if (data.getCompactCaseMeterReadingId() != null
                && !data.getCompactCaseMeterReadingId().equals("")) {
                try {
                    Integer.parseInt(data.getCompactCaseMeterReadingId());
                    addIntFieldToSql(sql, fields,
                        " and COMPACT_CASE_METER_READING_ID = ?", data.getCompactCaseMeterReadingId());
                } catch (Exception e) {
                }

            }
            if (data.getCaseId() != null
                && !data.getCaseId().equals("")) {
                try {
                    Integer.parseInt(data.getCaseId());
                    addIntFieldToSql(sql, fields,
                        " and CASE_ID = ?", data.getCaseId());
                } catch (Exception e) {
                }

            }
            if (data.getMeasurandId() != null
                && !data.getMeasurandId().equals("")) {
                try {
                    Integer.parseInt(data.getMeasurandId());
                    addIntFieldToSql(sql, fields,
                        " and MEASURAND_ID = ?", data.getMeasurandId());
                } catch (Exception e) {
                }

            }
            if (data.getMeterReading() != null
                && !data.getMeterReading().equals("")) {
                try {
                    Integer.parseInt(data.getMeterReading());
                    addIntFieldToSql(sql, fields,
                        " and METER_READING = ?", data.getMeterReading());
                } catch (Exception e) {
                }

            }
            if (data.getConstant() != null
                && !data.getConstant().equals("")) {
                try {
                    Integer.parseInt(data.getConstant());
                    addIntFieldToSql(sql, fields,
                        " and CONSTANT = ?", data.getConstant());
                } catch (Exception e) {
                }

            }
            // Text filters are passed to addStringFieldToSql with their raw values, null or empty
            // included. Unlike the numeric filters, nothing is checked here first.
            addStringFieldToSql(sql, fields, " and upper(READING_TYPE) like upper(?%)", data.getReadingType());
            addStringFieldToSql(sql, fields, " and upper(READING_DATE) like upper(?%)", data.getReadingDate());
            addStringFieldToSql(sql, fields, " and upper(NUMBER_OF_LAPS) like upper(?%)", data.getNumberOfLaps());

            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();

            // Each row is mapped in the same column order as the primary-key lookup. If no rows
            // match, the method returns an empty list rather than throwing.
            while (rs.next()) {
                CompactCaseMeterReadingData resultData = new CompactCaseMeterReadingData();
                
                
                int i = 0;
                resultData.setCompactCaseMeterReadingId(NVL(rs.getString(++i)));
                resultData.setCaseId(NVL(rs.getString(++i)));
                resultData.setMeasurandId(NVL(rs.getString(++i)));
                resultData.setMeterReading(NVL(rs.getString(++i)));
                resultData.setMeterReason(NVL(rs.getString(++i)));
                resultData.setReadingType(NVL(rs.getString(++i)));
                String readingDate = rs.getString(++i);
                // Blank text becomes a null readingDateTime, just as in the primary-key lookup.
                Date rDate = StringUtil.isBlank(readingDate) ? null : DateUtil.parseSimpleDate(readingDate);
                resultData.setReadingDateTime(rDate);
                resultData.setNumberOfLaps(NVL(rs.getString(++i)));
                resultData.setBeforeChange(NVL(rs.getString(++i)));
                resultData.setCaseOnlyReading(rs.getBoolean(++i));
                resultData.setMeterId(NVL(rs.getString(++i)));
                resultData.setConstant(NVL(rs.getString(++i)));
                resultData.setCounterNo(NVL(rs.getString(++i)));
                resultData.setReadBy(NVL(rs.getString(++i))); 
                datas.add(resultData);
            }

        } catch (DataNotFoundException dnfe) {
            throw dnfe; /*byter ej exception om den f√•ngas ovan*/
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a search for CompactCaseMeterReadings was made.",
                e.getMessage(), getClass().getName()
                    + ".findCompactCaseMeterReadingsByData(CompactCaseMeterReadingData()",
                "ArendeDB", e);
        } finally {
            closeSocket(rs);
            closeSocket(pstmt);
        }
        // Reached only when no exception was thrown, after the finally block has closed rs and
        // pstmt.
        return datas;
    }

    @Override
    public void removeCompactCaseMeterReading(
        CompactCaseMeterReadingData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;

        try {
            // Deletes by id only; the other fields of data are ignored. The row count is not
            // checked, so an id with no matching row returns normally.
            StringBuffer sql = new StringBuffer( "delete from arendeadm.WMS_COMPACT_CASE_METER_READING where ");
            sql.append("COMPACT_CASE_METER_READING_ID = ?");
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, data.getCompactCaseMeterReadingId());
            stmt.executeUpdate();

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CompactCaseMeterReading was about to be removed.",
                e.getMessage(), getClass()
                    .getName() + ".removeCompactCaseMeterReading()", "ArendeDB", e);
        } finally {
            closeSocket(stmt);
        }
    }
    

    /**
     * Removes every reading of the given case in one statement. A case with no readings deletes
     * nothing and returns normally.
     */
    public void removeCompactCaseMeterInfoForCase(String caseId, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;

        try {
            StringBuffer sql = new StringBuffer(
                    "delete from arendeadm.WMS_COMPACT_CASE_METER_READING where ");
            sql.append("CASE_ID = ?");
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, caseId);
            stmt.executeUpdate();

        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a CaseMeterInfo was about to be removed.",
                    e.getMessage(), getClass().getName()
                            + ".removeCaseMeterInfoForCase()", "ArendeDB", e);
        } finally {
            closeSocket(stmt);
        }
    }


    /**
     * Binds numeric text in the narrowest form that fits. "42" is set as int 42. "3000000000"
     * overflows int and is set as double 3.0E9. "2.5" is set as double 2.5. Blank or non-numeric
     * text such as "abc" becomes SQL NULL of the given type, and type is used only for those NULL
     * bindings.
     */
    private void addToPStmt(String value, PreparedStatement pstmt, int pos, int type) throws SQLException{
        if (!StringUtil.isBlank(value)) {
            try {
                int intValue = Integer.parseInt(value);
                pstmt.setInt(pos, intValue);
            } catch (Exception e) {
                try {
                    double dValue= Double.parseDouble(value);
                    pstmt.setDouble(pos, dValue);
                } catch (Exception e1) {
                    pstmt.setNull(pos, type);
                }

            }
        } else {
            pstmt.setNull(pos, type);
        }

    }
}

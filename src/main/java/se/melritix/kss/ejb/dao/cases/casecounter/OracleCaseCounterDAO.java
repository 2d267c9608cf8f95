/*
 * Reads and writes rows of arendeadm.CASE_COUNTER_INFO over a JDBC Connection that the caller
 * supplies. Each row is keyed by four columns: case id, meter number, function id and counter
 * number. The finder methods return CaseCounterPK objects, while load, store, create and delete
 * move the other columns between the table and a CaseCounterBeanData. An empty string in the bean
 * and SQL NULL in the table mean the same missing value: writes turn "" into NULL and reads turn
 * NULL into "". Each method closes its own statement but never the connection, so the caller owns
 * the connection and its transaction.
 */
package se.melritix.kss.ejb.dao.cases.casecounter;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterPK;

/**
 * Declares no fields of its own. Each method builds and closes its own PreparedStatement, and all
 * state for a call lives in its arguments and locals.
 */
public class OracleCaseCounterDAO extends BaseDAO {

    /**
     * Confirms that a row with all four key values exists and returns the same key object
     * unchanged. Only CASE_ID is selected, so the row's other columns are never examined.
     */
    public CaseCounterPK findCaseCounterByPrimaryKey(CaseCounterPK key, Connection conn)
            throws ParameterException, DataNotFoundException, DAOException {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();

        // A null key is refused here, before any statement is prepared, so the caller gets
        // ParameterException instead of a wrapped DAOException.
        if (key == null || (key == null && key.getCaseId().equals(""))) {
            throw new ParameterException("ParameterException in " +
                    this.getClass().getName() + ".findCaseCounterByPrimaryKey(), key= " + key);
        }

        try {
            // All four key parts are bound as strings in the order of the placeholders. Reordering
            // the columns here means changing the setString indexes 1 to 4 to match.
            buff.append("select CASE_ID from arendeadm.CASE_COUNTER_INFO where " +
                    "CASE_ID = ? AND METERNO = ? AND FUNCTION_ID = ? AND COUNTERNO = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, key.getCaseId());
            stmt.setString(2, key.getMeterNo());
            stmt.setString(3, key.getFunctionId());
            stmt.setString(4, key.getCounterNo());
            rset = stmt.executeQuery();

            // Only the presence of a first row matters. Several matching rows still return the
            // key, and no match becomes DataNotFoundException.
            if (rset.next()) {
                return key;
            } else {
                throw new DataNotFoundException("Cannot find primary key");
            }

        } catch (SQLException sqlEx) {
            // SQL errors are wrapped with the case id in the message, the method name as location
            // and the tag ARENDEDB, and the original exception is kept as the cause.
            throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + key.getCaseId(),
                    sqlEx.getMessage(), this.getClass().getName() + ".findCaseCounterByPrimaryKey()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            // The DataNotFoundException thrown inside the try lands in this generic catch, so it
            // is rethrown as is. Without this test a missing row would reach the caller as a
            // database error.
            if (ex instanceof DataNotFoundException)
                throw ((DataNotFoundException) ex);
            throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + key.getCaseId(),
                    ex.getMessage(), this.getClass().getName() + ".findCaseCounterByPrimaryKey()", "ARENDEDB", ex);
        } finally {
            // Under JDBC rules, closing the statement also closes its ResultSet, so rset needs no
            // separate close. Errors from close are dropped so they cannot replace the result or
            // the exception already being thrown.
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Searches by the key fields set in data and returns a Collection of CaseCounterPK, one per
     * matching row. For example, with only case id and meter number given, the result holds every
     * function and counter under that meter for that case.
     */
    public Collection findCaseCounterByData(CaseCounterBeanData data, Connection conn)
            throws ParameterException, DataNotFoundException, DAOException {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        String tmpstr = null;
        Vector keys = new Vector(0);

        CaseCounterPK key = null;
        StringBuffer buff = new StringBuffer();

        try {
            // The constant "1 = 1" lets every optional clause start with " and ", whichever of the
            // four clauses ends up first.
            buff.append("select CASE_ID, METERNO, FUNCTION_ID, COUNTERNO from " +
                    "arendeadm.CASE_COUNTER_INFO where " + "1 = 1 ");
            Vector fields = new Vector(6);
            // Each call hands buff, fields, a clause and its value to the inherited helper.
            // addAllValuesToSql later binds from the same fields vector, so the clause text and
            // the bound values come from one place.
            addStringFieldToSql(buff, fields, " and case_id = ? ", data.getCaseId());
            addStringFieldToSql(buff, fields, " and meterno = ? ", data.getMeterNo());
            addStringFieldToSql(buff, fields, " and function_id = ? ", data.getFunctionId());
            addStringFieldToSql(buff, fields, " and counterno = ? ", data.getCounterNo());

            // If no criterion was recorded, the search is refused. The plain Exception thrown here
            // is caught below and reaches the caller as a DAOException.
            if (fields.isEmpty()) {
                throw new Exception("Inga värden angavs!" + this.getClass().getName() + ".searchInstMeter()");
            }

            // Skapa upp statementet
            stmt = conn.prepareStatement(buff.toString());

            // Lägg på värden
            addAllValuesToSql(stmt, fields);

            rset = stmt.executeQuery();

            // Each row becomes a new CaseCounterPK, and a NULL column is stored as "". wasNull
            // must be asked right after its own getString, because it only reports on the column
            // read last.
            while (rset.next()) {
                key = new CaseCounterPK();
                tmpstr = rset.getString(1);
                key.setCaseId((rset.wasNull() ? "" : tmpstr));
                tmpstr = rset.getString(2);
                key.setMeterNo((rset.wasNull() ? "" : tmpstr));
                tmpstr = rset.getString(3);
                key.setFunctionId((rset.wasNull() ? "" : tmpstr));
                tmpstr = rset.getString(4);
                key.setCounterNo((rset.wasNull() ? "" : tmpstr));
                keys.add(key);

            }
            // An empty result is treated as an error, not as an empty collection, so callers get
            // DataNotFoundException instead of having to test the size.
            if (keys.size() == 0) {
                throw new DataNotFoundException("Ingen data hittades!");
            }


        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + data.getCaseId(),
                    sqlEx.getMessage(), this.getClass().getName() + ".findCaseCounterByCaseId()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            // A no-match passes through unchanged, while every other failure, including the
            // refusal of an empty search, becomes DAOException.
            if (ex instanceof DataNotFoundException)
                throw ((DataNotFoundException) ex);
            throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + data.getCaseId(),
                    ex.getMessage(), this.getClass().getName() + ".findCaseCounterByCaseId()", "ARENDEDB", ex);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }


        return keys;

    }

    /**
     * Lists the keys of every counter row that belongs to one case. The keys are built the same
     * way as in findCaseCounterByData, with case id as the only criterion.
     */
    public Collection findCaseCounterByCaseId(String caseId, Connection conn)
            throws ParameterException, DataNotFoundException, DAOException {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        String tmpstr = null;
        Vector keys = new Vector(0);

        CaseCounterPK key = null;
        StringBuffer buff = new StringBuffer();

        // A null or empty caseId is rejected before the database is touched, so it arrives as
        // ParameterException, not DAOException.
        if (caseId == null || (caseId != null && caseId.equals(""))) {
            throw new ParameterException("ParameterException in " +
                    this.getClass().getName() + ".findCaseCounterByCaseId(), caseId= " + caseId);
        }

        try {
            buff.append("select CASE_ID, METERNO, FUNCTION_ID, COUNTERNO from arendeadm.CASE_COUNTER_INFO where " +
                    "CASE_ID = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            rset = stmt.executeQuery();

            // Uses the same NULL-to-"" mapping as the other finders, so every key part handed back
            // is non-null.
            while (rset.next()) {
                key = new CaseCounterPK();
                tmpstr = rset.getString(1);
                key.setCaseId((rset.wasNull() ? "" : tmpstr));
                tmpstr = rset.getString(2);
                key.setMeterNo((rset.wasNull() ? "" : tmpstr));
                tmpstr = rset.getString(3);
                key.setFunctionId((rset.wasNull() ? "" : tmpstr));
                tmpstr = rset.getString(4);
                key.setCounterNo((rset.wasNull() ? "" : tmpstr));
                keys.add(key);

            }
            // Zero rows raises DataNotFoundException, which the generic catch below lets through
            // unchanged.
            if (keys.size() == 0) {
                throw new DataNotFoundException("Ingen data hittades!");
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId,
                    sqlEx.getMessage(), this.getClass().getName() + ".findCaseCounterByCaseId()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            if (ex instanceof DataNotFoundException)
                throw ((DataNotFoundException) ex);
            throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId,
                    ex.getMessage(), this.getClass().getName() + ".findCaseCounterByCaseId()", "ARENDEDB", ex);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }


        return keys;

    }

    /**
     * Updates the database with the data from the bean
     */
    public void storeCaseCounter(CaseCounterBeanData data, Connection conn) throws DAOException, ConstraintException {

        // Overwrites all eighteen non-key columns of the row matched by the four key parts. There
        // is no partial update, so any field left "" in the bean clears the stored value to NULL.
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();

        try {
            // The placeholders run through the 18 set columns, from measurand_id to
            // number_of_laps, then case_id, meterno, function_id and counterno as parameters 19 to
            // 22. The binding blocks below follow exactly this order.
            buff.append("update arendeadm.case_counter_info set measurand_id= ?, measurand_name= ?, " +
                    "meter_reading= ?, start_reading= ?, ");
            buff.append("end_reading= ?, volume_reading= ?, consumption= ?, consmpt_patt= ?, " +
                    "debit_constant= ?, counterno_desc= ?, reading_type= ?, ");
            buff.append("measure_unit= ?, measurand_unit= ?, counter_code= ?, done= ?, ignore_validation= ?, " +
                    "start_date= ?, number_of_laps=? ");
            buff.append("where case_id= ? and meterno= ? and function_id= ? and counterno= ?");

            stmt = conn.prepareStatement(buff.toString());

            // i is increased before each bind, so the first parameter gets index 1 and i is 18
            // after number_of_laps. Adding or moving a column means moving its block to the
            // matching place.
            int i = 0;
            // measurand_id
            if (!data.getMeasurandId().equals("")) {
                // Only "" counts as missing. Calling equals on a null getter result throws
                // NullPointerException, which the generic catch turns into DAOException.
                i++;
                stmt.setString(i, data.getMeasurandId());
            } else {
                i++;
                // For this column an empty value is bound as NULL of type INTEGER. The
                // VARCHAR-typed blocks further down differ only in that SQL type, and a non-empty
                // value is always sent with setString.
                stmt.setNull(i, Types.INTEGER);
            }
            // measurand_name
            if (!data.getMeasurandName().equals("")) {
                i++;
                stmt.setString(i, data.getMeasurandName());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }
            // meter_reading
            if (!data.getMeterReading().equals("")) {
                i++;
                stmt.setString(i, data.getMeterReading());
            } else {
                i++;
                stmt.setNull(i, Types.INTEGER);
            }
            // start_reading
            if (!data.getStartReading().equals("")) {
                i++;
                stmt.setString(i, data.getStartReading());
            } else {
                i++;
                stmt.setNull(i, Types.INTEGER);
            }
            // end_reading
            if (!data.getEndReading().equals("")) {
                i++;
                stmt.setString(i, data.getEndReading());
            } else {
                i++;
                stmt.setNull(i, Types.INTEGER);
            }


            // volume_reading
            if (!data.getVolumeReading().equals("")) {
                i++;
                stmt.setString(i, data.getVolumeReading());
            } else {
                i++;
                stmt.setNull(i, Types.INTEGER);
            }
            // consumption
            if (!data.getConsumption().equals("")) {
                i++;
                stmt.setString(i, data.getConsumption());
            } else {
                i++;
                stmt.setNull(i, Types.INTEGER);
            }
            // consmpt_patt
            if (!data.getConsmptPatt().equals("")) {
                i++;
                stmt.setString(i, data.getConsmptPatt());
            } else {
                i++;
                stmt.setNull(i, Types.INTEGER);
            }
            // debit_constant
            if (!data.getDebitConstant().equals("")) {
                i++;
                stmt.setString(i, data.getDebitConstant());
            } else {
                i++;
                stmt.setNull(i, Types.INTEGER);
            }


            // counterno_desc
            if (!data.getCounterNoDesc().equals("")) {
                i++;
                stmt.setString(i, data.getCounterNoDesc());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }
            // reading_type
            if (!data.getReadingType().equals("")) {
                i++;
                stmt.setString(i, data.getReadingType());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }
            // measure_unit
            if (!data.getMeasureUnit().equals("")) {
                i++;
                stmt.setString(i, data.getMeasureUnit());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }
            // measurand_unit
            if (!data.getMeasurandUnit().equals("")) {
                i++;
                stmt.setString(i, data.getMeasurandUnit());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }
            // counter_code
            if (!data.getCounterCode().equals("")) {
                i++;
                stmt.setString(i, data.getCounterCode());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }
            // done
            if (!data.getDone().equals("")) {
                i++;
                stmt.setString(i, data.getDone());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }


            // ignore_validation
            if (!data.getIgnoreValidation().equals("")) {
                i++;
                stmt.setString(i, data.getIgnoreValidation());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }
            // start_date
            if (!data.getStartDate().equals("")) {
                i++;
                stmt.setString(i, data.getStartDate());
            } else {
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }
            // number_of_laps
            i++;
            // number_of_laps has no empty check, so its value is sent as is, even when it is "".
            stmt.setString(i, data.getNumberOfLaps());

            // WHERE-parametrarna
            // case_id= ?
            i++;
            // case_id, function_id and counterno are parsed to int for the WHERE clause, while
            // meterno stays a string. For example, a case id "12A" throws NumberFormatException
            // before execution and comes back as DAOException.
            stmt.setInt(i, Integer.parseInt(data.getCaseId()));
            // and meterno= ?
            i++;
            stmt.setString(i, data.getMeterNo());
            // and function_id= ?
            i++;
            stmt.setInt(i, Integer.parseInt(data.getFunctionId()));
            // and counterno= ?
            i++;
            stmt.setInt(i, Integer.parseInt(data.getCounterNo()));


            // Exactly one row must change. A count of 0 means no row had this key, and more than 1
            // means the key matched several rows. The check runs after the update, so undoing a
            // change is up to the caller's transaction.
            int j = stmt.executeUpdate();
            if (j != 1) {
                throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " +
                        data.getCaseId(), "executeUpdate", this.getClass().getName() + ".storeCaseCounter()", "ARENDEDB");
            }

        } catch (DAOException daoe) {
            // Caught first so that the row-count DAOException reaches the caller as is, instead of
            // being wrapped again by the generic catch.
            throw daoe;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " +
                    data.getCaseId(), sqlEx.getMessage(), this.getClass().getName() + ".storeCaseCounter()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID=" +
                    data.getCaseId(), e.getMessage(), this.getClass().getName() + ".storeCaseCounter()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Creates a row in the database from the data in the bean
     */
    public void createCaseCounter(CaseCounterBeanData data, Connection conn) throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();

        try {
            // The column list and the 22 placeholders must stay aligned. The first twenty columns
            // match the values array in order, then number_of_laps is parameter 21 and start_date
            // is parameter 22.
            buff.append("insert into arendeadm.case_counter_info(case_id, meterno, function_id, counterno, measurand_id, ");
            buff.append("measurand_name, meter_reading, start_reading, end_reading, volume_reading, consumption, consmpt_patt, debit_constant, ");
            buff.append("counterno_desc, reading_type, measure_unit, measurand_unit, counter_code, done, ignore_validation, number_of_laps, start_date) ");
            buff.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            stmt = conn.prepareStatement(buff.toString());

            // Empty values are stored as null
            String[] values = {
                    data.getCaseId(), data.getMeterNo(), data.getFunctionId(), data.getCounterNo(), data.getMeasurandId(),
                    data.getMeasurandName(), data.getMeterReading(), data.getStartReading(), data.getEndReading(),
                    data.getVolumeReading(), data.getConsumption(), data.getConsmptPatt(), data.getDebitConstant(),
                    data.getCounterNoDesc(), data.getReadingType(), data.getMeasureUnit(), data.getMeasurandUnit(),
                    data.getCounterCode(), data.getDone(), data.getIgnoreValidation() };
            // idx starts at 0 and is raised before each bind, so values[0] goes to parameter 1 and
            // idx is 20 after the loop.
            int idx = 0;
            for (String value : values) {
                idx++;
                // Every entry, the four key parts included, is bound as a VARCHAR NULL when empty.
                // A null entry throws NullPointerException here and comes back as DAOException.
                if (value.equals(""))
                    stmt.setNull(idx, Types.VARCHAR);
                else
                    stmt.setString(idx, value);
            }
            // number_of_laps is always stored as text, also when missing
            idx++;
            stmt.setString(idx, String.valueOf(data.getNumberOfLaps()));
            // start_date
            idx++;
            // start_date is bound outside the array because it follows number_of_laps in the
            // column list.
            if (data.getStartDate().equals(""))
                stmt.setNull(idx, Types.VARCHAR);
            else
                stmt.setString(idx, data.getStartDate());

            int i = stmt.executeUpdate();
            // No DAOException catch comes before the generic one, so this exception is caught
            // below and wrapped in a second DAOException that carries its message.
            if (i != 1)
                throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" +
                        data.getCaseId(), "executeUpdate", this.getClass().getName() + ".createCaseCounter()", "ARENDEDB");

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" +
                    data.getCaseId(), sqlEx.getMessage(), this.getClass().getName() + ".createCaseCounter()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" +
                    data.getCaseId(), e.getMessage(), this.getClass().getName() + ".createCaseCounter()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Fills in the bean from the data in the database for the requested
     * PK.
     */
    public void loadCaseCounter(CaseCounterBeanData data, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();

        String tmpstr = null;

        try {

            // Reads the 18 non-key columns in the order the setters below use as indexes 1 to 18.
            // The four key values must already be set in data, because they are bound as the WHERE
            // parameters.
            buff.append("select measurand_id, measurand_name, meter_reading, start_reading, end_reading, volume_reading, consumption, ");
            buff.append("consmpt_patt, debit_constant, counterno_desc, reading_type, ");
            buff.append("measure_unit, measurand_unit, counter_code, done, ignore_validation, start_date, number_of_laps ");
            buff.append("from arendeadm.case_counter_info where case_id= ? and meterno= ? and function_id= ? and counterno= ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getCaseId());
            stmt.setString(2, data.getMeterNo());
            stmt.setString(3, data.getFunctionId());
            stmt.setString(4, data.getCounterNo());

            rset = stmt.executeQuery();

            // Only the first matching row is copied into data. A NULL read here becomes "", and a
            // later store writes it back as NULL, so a load followed by a store keeps missing
            // values missing.
            if (rset.next()) {

                tmpstr = rset.getString(1);
                data.setMeasurandId((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(2);
                data.setMeasurandName((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(3);
                data.setMeterReading((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(4);
                data.setStartReading((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(5);
                data.setEndReading((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(6);
                data.setVolumeReading((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(7);
                data.setConsumption((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(8);
                data.setConsmptPatt((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(9);
                data.setDebitConstant((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(10);
                data.setCounterNoDesc((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(11);
                data.setReadingType((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(12);
                data.setMeasureUnit((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(13);
                data.setMeasurandUnit((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(14);
                data.setCounterCode((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(15);
                data.setDone((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(16);
                data.setIgnoreValidation((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(17);
                data.setStartDate((rset.wasNull() ? "" : tmpstr));

                tmpstr = rset.getString(18);
                data.setNumberOfLaps((rset.wasNull() ? "" : tmpstr));

            } else {
                // A missing row is reported as DAOException, not DataNotFoundException. Because it
                // is thrown inside the try, the generic catch wraps it once more.
                throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(), "loadCaseCounter",
                        this.getClass().getName() + ".loadCaseCounter()", "ARENDEDB");
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
                    sqlEx.getMessage(), this.getClass().getName() + ".loadCaseCounter()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
                    e.getMessage(), this.getClass().getName() + ".loadCaseCounter()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Removes a case data from the database.
     */
    public void deleteCaseCounter(CaseCounterBeanData data, Connection conn) throws DAOException, ConstraintException {

        // Removes the single row that matches the four key parts taken from data.
        PreparedStatement pstmt = null;
        int retval = 0;

        try {
            // Ta bort mätaren från ärendet
            pstmt = conn.prepareStatement(
                    "DELETE FROM ARENDEADM.CASE_COUNTER_INFO WHERE " +
                            "CASE_ID=? AND METERNO=? AND FUNCTION_ID=? AND COUNTERNO=? ");
            // Only case id is parsed to int here, and the other three parts are bound as strings.
            // A non-numeric case id fails before the statement runs and is reported as
            // DAOException.
            pstmt.setInt(1, Integer.parseInt(data.getCaseId()));
            pstmt.setString(2, data.getMeterNo());
            pstmt.setString(3, data.getFunctionId());
            pstmt.setString(4, data.getCounterNo());
            retval = pstmt.executeUpdate();
            // Any count other than 1 is an error: zero means no such row, and more than one means
            // duplicates. The delete has already run by then, so reverting it is left to the
            // caller's transaction.
            if (retval != 1)
                throw new DAOException("Ett databasfel uppstod vid borttagning av post i case_counter_info", "executeUpdate",
                        this.getClass().getName() + ".deleteCaseCounter()", "ARENDEDB");

        } catch (DAOException daoe) {
            // Lets the row-count error through unchanged instead of having the generic catch wrap
            // it.
            throw daoe;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID= " + data.getCaseId(),
                    sqlEx.getMessage(), this.getClass().getName() + ".deleteCaseCounter()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID=" + data.getCaseId(),
                    e.getMessage(), this.getClass().getName() + ".deleteCaseCounter()", "ARENDEDB", e);
        } finally {
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }

    }

}

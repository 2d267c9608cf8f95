/*
 * Reads and writes rows of the arendeadm.REQUIRED_TIMESTAMP table, where each row holds six
 * meter-reading columns for a pair of case type and timestamp ids. It also reads the related
 * REQ_TIMESTAMP_FOR_TERMINATION table. Every method takes an open JDBC connection from the caller.
 * Each method builds its SQL, binds values in placeholder order, and maps each result row column
 * by column into a data object, turning SQL NULL into an empty string. Failures are rethrown as
 * DAOException, or as a few more specific exceptions. A main method runs a manual read and
 * serialization check against a development database.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.service.management.ReadingSaveFilterTimestampComposite;
import se.melritix.kss.ejb.service.management.ReqTimestampForTerminationData;
import se.melritix.kss.ejb.service.management.RequiredTimestampData;
import se.melritix.kss.ejb.service.management.ViewFilterTimestampComposite;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Every public method borrows the caller's Connection and closes only the statements and result
 * sets it opens itself. Commit, rollback and closing the connection are left to the caller, except
 * in main.
 */
public class OracleRequiredTimestampDAO extends BaseDAO implements RequiredTimestampDAO {

    /**
     * Inserts one row built from data and returns the same object unchanged. The database sets no
     * values on it, so the returned object is exactly what was passed in.
     */
    public RequiredTimestampData createRequiredTimestamp(RequiredTimestampData data, Connection conn) throws DAOException, LogicException {

        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            String sql = "INSERT INTO arendeadm.REQUIRED_TIMESTAMP (";
            sql += "CASE_TYPE_ID";
            sql += ", TIMESTAMP_ID";
            sql+= ", YEAR_METER_READING";
            sql+= ", MOVE_METER_READING";
            sql+= ", SUPPLIERCHANGE_METER_READING";
            sql+= ", CONTROL_METER_READING";
            sql+= ", SELF_METER_READING_YES";
            sql+= ", SELF_METER_READING_NO";
            sql += ") VALUES (";
            sql += "?";
            sql += ", ?";
            sql+= ", ?";
            sql+= ", ?";
            sql+= ", ?";
            sql+= ", ?";
            sql+= ", ?";
            sql+= ", ?";
            sql += ")";

            pstmt = conn.prepareStatement(sql);
            // The running index follows the placeholder order of the column list above. Each bind
            // uses i++ so that the eight binds fill placeholders 1 to 8 in that order, and adding
            // a column means adding a bind at the same position.
            int i = 1;
            try {
                // If the id is null or not an integer, parseInt throws and the column is bound as
                // SQL NULL instead. For example, "36" is stored as 36, while "abc" or null becomes
                // NULL.
                int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
                pstmt.setInt(i++, caseTypeIdInt);
            }catch(Exception e) {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);
            }
            try {
                int timestampIdInt = Integer.parseInt(data.getTimestampId());
                pstmt.setInt(i++, timestampIdInt);
            }catch(Exception e) {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);
            }
            // NVL is inherited from BaseDAO and passes each reading value through before it is
            // bound as a string.
            pstmt.setString(i++ , NVL(data.getYearMeterReading()) );
            pstmt.setString(i++ , NVL(data.getMoveMeterReading()) );
            pstmt.setString(i++ , NVL(data.getSupplierchangeMeterReading()) );
            pstmt.setString(i++ , NVL(data.getControlMeterReading()) );
            pstmt.setString(i++ , NVL(data.getSelfMeterReadingYes()) );
            pstmt.setString(i++ , NVL(data.getSelfMeterReadingNo()) );

            int retval = pstmt.executeUpdate();
            // executeUpdate reports the number of rows inserted, so any count other than 1 is
            // treated as a failure. The DAOException thrown here falls into the generic Exception
            // handler below and is wrapped in a second DAOException.
            if (retval != 1) {
                throw new DAOException("A new RequiredTimestamp could not be created for an unknown reason.", "createRequiredTimestamp", getClass().getName() + ".createRequiredTimestamp()", "ArendeDB");
            }
            return data;
        } catch (SQLException sqlEx) {
            // With the Oracle driver used in main, error code 1 is the unique-constraint
            // violation. A duplicate key is therefore reported as a LogicException rather than a
            // technical error.
            if ((sqlEx.getErrorCode() == 1)) {
                throw new LogicException("A RequiredTimestamp with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new RequiredTimestamp was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createRequiredTimestamp()", "ArendeDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new RequiredTimestamp was about to be created.", e.getMessage(), getClass().getName() + ".createRequiredTimestamp()", "ArendeDB", e);
        } finally {
            // Each close runs in its own try block, so a failure closing one resource does not
            // stop the others from closing. Exceptions from close are swallowed so they do not
            // hide the real outcome.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }

        }
    }

    /**
     * Overwrites the six reading columns of the row chosen by case type and timestamp id, then
     * returns data unchanged. The key columns themselves are never changed, so moving a row to a
     * new key needs a remove and a create.
     */
    public RequiredTimestampData updateRequiredTimestamp(RequiredTimestampData data, Connection conn) throws DAOException, LogicException {

        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            String sql = "update arendeadm.REQUIRED_TIMESTAMP set ";
            sql += "YEAR_METER_READING = ?";
            sql += ", MOVE_METER_READING = ?";
            sql += ", SUPPLIERCHANGE_METER_READING = ?";
            sql += ", CONTROL_METER_READING = ?";
            sql += ", SELF_METER_READING_YES = ?";
            sql += ", SELF_METER_READING_NO = ?";
            // The key conditions come last in the SQL, so their binds must come after the six SET
            // values.
            sql += " WHERE CASE_TYPE_ID = ?";
            sql += " AND TIMESTAMP_ID = ?";
            pstmt = conn.prepareStatement(sql);
            int i = 1;

            pstmt.setString(i++ , NVL(data.getYearMeterReading()) );
            pstmt.setString(i++ , NVL(data.getMoveMeterReading()) );
            pstmt.setString(i++ , NVL(data.getSupplierchangeMeterReading()) );
            pstmt.setString(i++ , NVL(data.getControlMeterReading()) );
            pstmt.setString(i++ , NVL(data.getSelfMeterReadingYes()) );
            pstmt.setString(i++ , NVL(data.getSelfMeterReadingNo()) );
            // Unlike the insert, the keys are bound as strings, not parsed integers. A key that
            // matches no row gives an update count of 0.
            pstmt.setString(i++ , NVL(data.getCaseTypeId()) );
            pstmt.setString(i++, NVL(data.getTimestampId()));

            int retval = pstmt.executeUpdate();
            // A count of 0 means no row has this key, and a count above 1 means the key matched
            // several rows. Both cases are raised as a DAOException, which the catch below wraps
            // again.
            if (retval != 1) {
                throw new DAOException("The RequiredTimestamp could not be updated for an unknown reason.", "updateRequiredTimestamp", getClass().getName() + ".updateRequiredTimestamp()", "ArendeDB");
            }

            return data;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a RequiredTimestamp was about to be updated.", e.getMessage(), getClass().getName() + ".updateRequiredTimestamp()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Looks up one row and returns a fully filled RequiredTimestampData. If no row is found it
     * throws DataNotFoundException, so the caller never gets an empty object back.
     */
    public RequiredTimestampData findRequiredTimestampByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        RequiredTimestampData data = new RequiredTimestampData();

        try {
            // Rejects a null or empty id before any SQL runs. This ParameterException is rethrown
            // as it is by the handler further down.
            if ((id == null) || (id.equals(""))) {
                throw new ParameterException("id saknas");
            }
            String sql = "select ";
            sql += "CASE_TYPE_ID";
            sql += ", TIMESTAMP_ID";
            sql+= ", YEAR_METER_READING";
            sql+= ", MOVE_METER_READING";
            sql+= ", SUPPLIERCHANGE_METER_READING";
            sql+= ", CONTROL_METER_READING";
            sql+= ", SELF_METER_READING_YES";
            sql+= ", SELF_METER_READING_NO";
            sql += " from arendeadm.REQUIRED_TIMESTAMP where";
            sql += " CASE_TYPE_ID = ?";
            sql += " and TIMESTAMP_ID = ?";
            stmt = conn.prepareStatement(sql);
            // The single id is bound to both placeholders. A row therefore matches only when
            // CASE_TYPE_ID and TIMESTAMP_ID both equal that same value; with id "5", only the row
            // with keys (5, 5) is returned.
            stmt.setString(1, id);
            stmt.setString(2, id);
            rs = stmt.executeQuery();
            int i;
            if (rs.next()) {
                i = 0;
                // ++i moves to the next column before the null test, and the second getString(i)
                // reads that same column again. Columns 1 to 8 map in the order of the select
                // list, and a SQL NULL becomes "".
                data.setCaseTypeId( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setTimestampId( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setYearMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setMoveMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSupplierchangeMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setControlMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSelfMeterReadingYes( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSelfMeterReadingNo( rs.getString(++i) != null ? rs.getString(i) : "" );
            } else {
                // Only the first matching row is read. An empty result set takes this branch.
                throw new DataNotFoundException("Could not  find a RequiredTimestamp with primary keyr " + id + ".", "Data not found.", getClass().getName() + ".findRequiredTimestampByPrimaryKey()", "ArendeDB");
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a RequiredTimestamp with primary key " + id + ".", e.getMessage(), getClass().getName() + ".findRequiredTimestampByPrimaryKey()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        // The return comes after the finally block, so it is reached only when no exception was
        // thrown.
        return data;
    }

    /**
     * Query by example: every field of data that is set narrows the search, and all matching rows
     * come back as a list. The list is empty, and no exception is thrown, when nothing matches.
     */
    public List findRequiredTimestampsByData(RequiredTimestampData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

        List datas = new java.util.ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        java.util.Vector fields = new java.util.Vector();

        try {
            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_TYPE_ID");
            sql.append(", TIMESTAMP_ID");
            sql.append(", YEAR_METER_READING");
            sql.append(", MOVE_METER_READING");
            sql.append(", SUPPLIERCHANGE_METER_READING");
            sql.append(", CONTROL_METER_READING");
            sql.append(", SELF_METER_READING_YES");
            sql.append(", SELF_METER_READING_NO");
            sql.append(" FROM arendeadm.REQUIRED_TIMESTAMP");
            // The always-true condition lets every optional filter below start with " AND" whether
            // or not an earlier filter was added.
            sql.append(" where 1 = 1");

            // parseInt works here only as a check. The case type filter is added only when the
            // value is an integer; otherwise the exception is ignored and all case types match.
            // For example, "36" adds the filter, while "" or null adds nothing.
            try{
                int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
                addIntFieldToSql(sql, fields, " AND CASE_TYPE_ID = ?", data.getCaseTypeId());
            }catch(Exception ig){
                //ignore
            }

            try{
                int timestampIdInt = Integer.parseInt(data.getTimestampId());
                addIntFieldToSql(sql, fields, " AND TIMESTAMP_ID = ?", data.getTimestampId());
            }catch(Exception ig){
                //ignore
            }

            // Both sides are wrapped in upper(), so the reading filters ignore case: a stored
            // value "Ja" matches a filter value "JA".
            addStringFieldToSql(sql, fields, " AND upper(YEAR_METER_READING) = upper(?)", data.getYearMeterReading());
            addStringFieldToSql(sql, fields, " AND upper(MOVE_METER_READING) = upper(?)", data.getMoveMeterReading());
            addStringFieldToSql(sql, fields, " AND upper(SUPPLIERCHANGE_METER_READING) = upper(?)", data.getSupplierchangeMeterReading());
            addStringFieldToSql(sql, fields, " AND upper(CONTROL_METER_READING) = upper(?)", data.getControlMeterReading());
            addStringFieldToSql(sql, fields, " AND upper(SELF_METER_READING_YES) = upper(?)", data.getSelfMeterReadingYes());
            addStringFieldToSql(sql, fields, " AND upper(SELF_METER_READING_NO) = upper(?)", data.getSelfMeterReadingNo());

            // The SQL is prepared only after every clause has been appended. Then
            // addAllValuesToSql binds the values gathered in fields, which must be in the same
            // order as the placeholders they fill.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();

            int i;
            while (rs.next()) {
                // The data variable is given a new object for each row. The caller's search object
                // is left untouched, and each list entry is a separate instance.
                data = new RequiredTimestampData();
                i = 0;
                data.setCaseTypeId( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setTimestampId( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setYearMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setMoveMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSupplierchangeMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setControlMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSelfMeterReadingYes( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSelfMeterReadingNo( rs.getString(++i) != null ? rs.getString(i) : "" );
                datas.add(data);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for RequiredTimestamps was made.", e.getMessage(), getClass().getName() + ".findRequiredTimestampsByData(RequiredTimestampData()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        return datas;
    }

    /**
     * Lists every case type and timestamp pair from the connection table, together with any
     * required-timestamp readings for that pair. The case type is the only optional filter.
     */
    public List findRequiredTimestampsByDataAndTimestampConnection(RequiredTimestampData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

        List datas = new java.util.ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        java.util.Vector fields = new java.util.Vector();

        try {
            StringBuffer sql = new StringBuffer("select ");
            sql.append(" ctc.CASE_TYPE_ID");
            sql.append(", ctc.TIMESTAMP_ID");
            sql.append(", rt.YEAR_METER_READING");
            sql.append(", rt.MOVE_METER_READING");
            sql.append(", rt.SUPPLIERCHANGE_METER_READING");
            sql.append(", rt.CONTROL_METER_READING");
            sql.append(", rt.SELF_METER_READING_YES");
            sql.append(", rt.SELF_METER_READING_NO");
            sql.append(" FROM arendeadm.REQUIRED_TIMESTAMP rt, ");
            // The connection table's schema and name come from CaseSchemaUtil at run time, not
            // from a fixed string like the other table.
            sql.append(" "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")+" ctc ");
            // The Oracle (+) marks an outer join on rt. Every ctc row is returned even when
            // REQUIRED_TIMESTAMP has no matching row; the rt columns are then NULL, so the mapping
            // below fills all six readings with "".
            sql.append(" where ctc.CASE_TYPE_ID = rt.CASE_TYPE_ID(+) ");
            sql.append(" and ctc.TIMESTAMP_ID = rt.TIMESTAMP_ID(+) ");

            // Same integer check as in findRequiredTimestampsByData. A case type that is not an
            // integer leaves the query unfiltered and returns the pairs for all case types.
            try{
                int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
                addIntFieldToSql(sql, fields, " AND ctc.CASE_TYPE_ID = ?", data.getCaseTypeId());
            }catch(Exception ig){
                //ignore
            }

            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();

            int i;
            while (rs.next()) {
                data = new RequiredTimestampData();
                i = 0;
                data.setCaseTypeId( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setTimestampId( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setYearMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setMoveMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSupplierchangeMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setControlMeterReading( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSelfMeterReadingYes( rs.getString(++i) != null ? rs.getString(i) : "" );
                data.setSelfMeterReadingNo( rs.getString(++i) != null ? rs.getString(i) : "" );
                datas.add(data);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for RequiredTimestamps was made.", e.getMessage(), getClass().getName() + ".findRequiredTimestampsByData(RequiredTimestampData()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        return datas;
    }

    /**
     * Loads every REQUIRED_TIMESTAMP row, with no filter, into one ViewFilterTimestampComposite.
     * main shows it being filtered later by case type and a boolean. An empty table gives an empty
     * composite, not an exception.
     */
    public ViewFilterTimestampComposite getViewFilterForTimestamps(Connection conn) throws ParameterException, DAOException, DataNotFoundException {

        ViewFilterTimestampComposite result = new ViewFilterTimestampComposite();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer("select CASE_TYPE_ID, TIMESTAMP_ID, YEAR_METER_READING, MOVE_METER_READING, SUPPLIERCHANGE_METER_READING, CONTROL_METER_READING, SELF_METER_READING_YES, SELF_METER_READING_NO from arendeadm.REQUIRED_TIMESTAMP");

            pstmt = conn.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            int i;
            RequiredTimestampData data;
            while (rs.next()) {
                data = new RequiredTimestampData();
                i = 0;
                // The column order is fixed by the select string above, so indexes 1 to 8 must
                // stay in step with it.
                data.setCaseTypeId( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setTimestampId( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setYearMeterReading( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setMoveMeterReading( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setSupplierchangeMeterReading( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setControlMeterReading( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setSelfMeterReadingYes( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setSelfMeterReadingNo( rs.getString(++i) != null ? rs.getString(i) : "");
                result.addRequiredTimestampData(data);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for RequiredTimestamps was made.", e.getMessage(), getClass().getName() + ".findRequiredTimestampsByData(RequiredTimestampData()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }

            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Loads every row of REQ_TIMESTAMP_FOR_TERMINATION into a ReadingSaveFilterTimestampComposite.
     * This table has only six columns: the two keys and four readings, with no self-reading
     * columns.
     */
    public ReadingSaveFilterTimestampComposite getSaveFilterForTimestamps(Connection conn) throws ParameterException, DAOException, DataNotFoundException {

        ReadingSaveFilterTimestampComposite result = new ReadingSaveFilterTimestampComposite();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer("select CASE_TYPE_ID, TIMESTAMP_ID, YEAR_METER_READING, MOVE_METER_READING, SUPPLIERCHANGE_METER_READING, CONTROL_METER_READING from arendeadm.REQ_TIMESTAMP_FOR_TERMINATION");

            pstmt = conn.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            int i;
            ReqTimestampForTerminationData data;
            while (rs.next()) {
                data = new ReqTimestampForTerminationData();
                i = 0;
                data.setCaseTypeId( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setTimestampId( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setYearMeterReading( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setMoveMeterReading( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setSupplierchangeMeterReading( rs.getString(++i) != null ? rs.getString(i) : "");
                data.setControlMeterReading( rs.getString(++i) != null ? rs.getString(i) : "");
                result.addTimestampData(data);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for RequiredTimestamps was made.", e.getMessage(), getClass().getName() + ".findRequiredTimestampsByData(RequiredTimestampData()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }

            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        return result;
    }
    /**
     * Deletes the row for one case type and timestamp. If no timestamp id is given, it deletes
     * every row for the case type.
     */
    public void removeRequiredTimestamp(RequiredTimestampData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {

        PreparedStatement stmt = null;
        try {
            String sql = "delete from arendeadm.REQUIRED_TIMESTAMP where ";
            // This check is inside the try block, so the ParameterException is caught by the
            // generic handler and reaches the caller wrapped in a DAOException.
            if( data.getCaseTypeId() == null || data.getCaseTypeId().equals(""))
                throw new ParameterException("Du måste ange en ärendetyp för att kunna uppdatera tidslägena.");

            sql += "CASE_TYPE_ID = ?";
            // The flag is computed once and used twice, so the optional timestamp condition and
            // its bind at index 2 are either both present or both absent.
            boolean withTimestamp = data.getTimestampId() != null && !data.getTimestampId().equals("");
            if( withTimestamp )
                sql += " AND TIMESTAMP_ID = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, data.getCaseTypeId());
            if( withTimestamp )
                stmt.setString(2, data.getTimestampId());
            int i = stmt.executeUpdate();
            // Deleting nothing is reported as DataNotFoundException. It is rethrown unchanged by
            // the handler below, while one deleted row or many are both treated as success.
            if (i == 0) {
                throw new DataNotFoundException("The RequiredTimestamp could not be removed for an unknown reason.", "removeRequiredTimestamp", getClass().getName() + ".removeRequiredTimestamp()", "ArendeDB");
            }
        }
        catch(DataNotFoundException daoex){
            throw daoex;
        }
        catch (Exception e) {
            throw new DAOException("A technical error occurred when a new RequiredTimestamp was about to be removed.", e.getMessage(), getClass().getName() + ".removeRequiredTimestamp()", "ArendeDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

    // Manual test against a development database.
    public static void main(String [] args){
        // Hand-run check: it connects directly through DriverManager, loads the view filter, logs
        // how many entries the filter returns for case type "36" with true and with false, and
        // then serializes the composite.
        Connection arende_conn = null;

            try {

                java.sql.DriverManager.registerDriver((java.sql.Driver)Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());
                arende_conn = java.sql.DriverManager.getConnection("jdbc:oracle:thin:@" + "db.example" + ":" + "1521" + ":" + "UARENDE", "<DB_USER>", "<DB_PASSWORD>");

                OracleRequiredTimestampDAO dao = new OracleRequiredTimestampDAO();
                OracleTimeStampDAO tdao = new OracleTimeStampDAO();
                // The timestamps for the case type come from OracleTimeStampDAO and are cast to
                // Vector. filter receives them as its third argument.
                java.util.Vector rr = (Vector)tdao.getTimeStampsForCaseType("36", arende_conn);
                ViewFilterTimestampComposite composite = dao.getViewFilterForTimestamps(arende_conn);
                BaseLogHandler.debug(OracleRequiredTimestampDAO.class.getName(), true,"composite = "+composite);
                BaseLogHandler.debug(OracleRequiredTimestampDAO.class.getName(), true,"true="+composite.filter("36", true, rr).size());
                BaseLogHandler.debug(OracleRequiredTimestampDAO.class.getName(), true,"false="+composite.filter("36", false, rr).size());

                // writeObject throws NotSerializableException if anything reachable from the
                // composite is not serializable. Writing to a throwaway byte stream therefore only
                // tests that it serializes.
                java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream());
                out.writeObject(composite);

            } catch (SQLException e1) {
                BaseLogHandler.error(OracleRequiredTimestampDAO.class.getName(), true, e1);
            }
            catch (Exception e1) {
                BaseLogHandler.error(OracleRequiredTimestampDAO.class.getName(), true, e1);
            }
            finally {
                // Unlike the DAO methods, main opens its own connection, so it must close it here.
                if (arende_conn != null) {
                    try { arende_conn.close(); } catch (Exception e) {}
                }
            }

    }


}

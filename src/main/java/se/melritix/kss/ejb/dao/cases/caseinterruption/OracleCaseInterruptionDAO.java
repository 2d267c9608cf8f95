/*
 * Reads and writes interruption-case rows in arendeadm.CASE_INTERRUPTION through a JDBC Connection
 * supplied by the caller. The connection is never committed or closed here: each method closes
 * only its own statements and result sets, and ignores errors while closing them. Bean fields are
 * carried as strings, so on write an empty string becomes SQL NULL and on read a NULL becomes an
 * empty string. The paginated search builds FROM and WHERE buffers together with one bind-value
 * vector, counts rows with them first, and then pages the same query. Import reads rows still
 * marked EXPORTED = 'N' from the succel_drift schema, and updateSuccelDrift later flags a single
 * row as 'Y'.
 */
package se.melritix.kss.ejb.dao.cases.caseinterruption;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.Paginator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBean;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionPK;
import se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionLimitsVO;
import se.melritix.kss.ejb.service.cases.caseinterruption.CompositeCaseInterruption;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Oracle-specific SQL is written inline in every method: TO_DATE and to_char masks, and the (+)
 * outer-join marker. The class declares no instance fields of its own, only the static result-size
 * limit.
 */
public class OracleCaseInterruptionDAO extends BaseDAO implements CaseInterruptionDAO {

    /**
     * Upper bound on the row count that searchCaseInterruption accepts. The check is strictly
     * greater-than, so a count of exactly 4000 is still paged, while 4001 raises a
     * ParameterException before the row query runs.
     */
    private static final int MAX_RESULT_SIZE = 4000;

    /**
     * Confirms that a CASE_INTERRUPTION row exists for the key's case id and returns the same key
     * object unchanged; no other column is read. An absent or empty id and a missing row both end
     * in DataNotFoundException, and a non-integer id ends in ParameterException. Any other failure
     * is wrapped in DAOException by the generic handler, including a NullPointerException from a
     * null key.
     */
    public CaseInterruptionPK findCaseInterruptionByPrimaryKey(CaseInterruptionPK key, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        Statement stmt = null;
        ResultSet rset = null;

        try {
            // Checked before the connection is touched, so an empty id costs no database round
            // trip.
            if (key.getCaseId() == null || key.getCaseId().equals("")) {
                throw new DataNotFoundException("Äredneid saknas");
            }
            // The parsed value is discarded; the call only rejects text that is not an int. So
            // "12a" fails here, and so does a digit string beyond the int range such as
            // "3000000000", while a signed value like "-5" passes.
            try {
                Integer.parseInt(key.getCaseId());
            } catch (NumberFormatException nf) {
                throw new ParameterException("Ärendeid är felaktigt inmatat. Kan endast innehålla siffror.");
            }

            // Uses a plain Statement with the id written into the SQL text. The query only needs
            // to know whether a row comes back, not any column value.
            StringBuffer query = new StringBuffer("select CASE_ID from arendeadm.CASE_INTERRUPTION where CASE_ID = ");
            query.append(key.getCaseId());
            stmt = conn.createStatement();
            rset = stmt.executeQuery(query.toString());

            // A first next() returning false is the only not-found signal; additional matching
            // rows are neither counted nor rejected.
            if (!rset.next()) {
                throw new DataNotFoundException("Ärendet med id-nummer " + key.getCaseId() + "finns inte i databasen.", "Data not found.", this.getClass().getName() + ".findCaseByPrimaryKey()", "Ärendedatabasen", new Object[0]);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (ParameterException param) {
            throw param;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter ärendet utfördes.", sqlEx.getMessage(), this.getClass().getName() + ".findCaseByPrimaryKey()", "Ärendedatabasen", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid en sökning efter ärendet utfördes.", e.getMessage(), this.getClass().getName() + ".findCaseByPrimaryKey()", "Ärendedatabasen", e);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }
        return key;

    }

    /**
     * Validates and normalizes the dates, then overwrites every data column of the row whose
     * CASE_ID is the bean's case id. The two date fields in the bean are replaced by FormatDate's
     * output before any SQL runs, so the caller sees the normalized dates even when a later check
     * throws. Only SQLException is translated to DAOException. ParameterException and runtime
     * errors, such as NumberFormatException from the numeric parses, leave the method unchanged.
     */
    public void updateCaseInterruption(CaseInterruptionBean data, Connection conn) throws DAOException, ParameterException {
        PreparedStatement pstmt = null;
        FormatDate formatDate = new FormatDate();
        int i = 0;
        try {
            if (data.getInterruptionStartDate().equals(""))
                throw new ParameterException("'Avbrottets start' är en obligatorisk parameter");
            // A null result from formatDate is treated as an unreadable date. The result is
            // written into the bean first and tested afterwards, so a rejected call still leaves
            // null in that bean field.
            data.setInterruptionStartDate(formatDate.formatDate(data.getInterruptionStartDate()));
            if (data.getInterruptionStartDate() == null)
                throw new ParameterException("Datumet är felaktigt ifyllt.");

            if (data.getInterruptionEndDate().equals(""))
                throw new ParameterException("'Avbrottets slut' är en obligatorisk parameter");
            data.setInterruptionEndDate(formatDate.formatDate(data.getInterruptionEndDate()));
            if (data.getInterruptionEndDate() == null)
                throw new ParameterException("Datumet är felaktigt ifyllt.");

            // Unlike the other numeric columns, the duration cannot be left empty here; an empty
            // value is rejected instead of being written as NULL.
            if (data.getInterruptionTime().equals(""))
                throw new ParameterException("'Avbrottets tid' är en obligatorisk parameter");

            // Fourteen placeholders: thirteen SET values followed by CASE_ID in the WHERE clause.
            // Both TO_DATE masks expect text of the form 'YYYY-MM-DD hh24:mi', which is why date
            // and time are joined before binding.
            String buff = " UPDATE arendeadm.CASE_INTERRUPTION SET " +
                    "INTERRUPTION_START = TO_DATE(?,'YYYY-MM-DD hh24:mi'),  " +
                    "INTERRUPTION_END = TO_DATE(?,'YYYY-MM-DD hh24:mi'), " +
                    "INTERRUPTION_TIME = ?, " +
                    "PAYMENT_STATE = ?, " +
                    "COMPENSATION = ?,  " +
                    "COMPENSATION_IN_PERCENT = ?, " +
                    "IMPORT_ID = ?, " +
                    "REPLACES = ?,  " +
                    "CONCESSION_AREA = ?, " +
                    "INTERRUPTION_INFO = ?, " +
                    "REASON_ID = ?, " +
                    "ORIGIN_ID = ?,  " +
                    "REASON_INFO_OTHER = ?  " +
                    "where CASE_ID = ? ";
            pstmt = conn.prepareStatement(buff);

            // i holds the last bound parameter index. Every branch below advances it exactly once,
            // through either setX(++i) or setNull(++i), so the bind order must follow the SET list
            // order and reaches i = 14 at CASE_ID.
            i++;
            // Date and time are joined with a single space into the form the TO_DATE mask reads.
            // The time part comes from the bean without any check of its own.
            pstmt.setString(i, data.getInterruptionStartDate() + " " + data.getInterruptionStartTime());

            i++;
            pstmt.setString(i, data.getInterruptionEndDate() + " " + data.getInterruptionEndTime());

            // Double.valueOf(..).intValue() drops the fractional part before binding, so "2.75" is
            // stored as 2. newCaseInterruption binds the full double instead.
            if (!data.getInterruptionTime().equals(""))
                pstmt.setDouble(++i, Double.valueOf(data.getInterruptionTime()).intValue());
            else
                pstmt.setNull(++i, Types.DOUBLE);

            // Empty id text becomes an INTEGER NULL. Non-empty text must parse as an int, or
            // Integer.valueOf throws a NumberFormatException that is not caught here. The same
            // pattern repeats for import id, replaces, reason and origin.
            if (!data.getPaymentStateId().equals(""))
                pstmt.setInt(++i, Integer.valueOf(data.getPaymentStateId()).intValue());
            else
                pstmt.setNull(++i, Types.INTEGER);

            if (!data.getCompensation().equals(""))
                pstmt.setDouble(++i, Double.parseDouble(data.getCompensation()));
            else
                pstmt.setNull(++i, Types.DOUBLE);

            // The percentage text passes through KSSUtil.formatDouble and the result is parsed, so
            // whatever formatDouble returns must be readable by Double.parseDouble.
            if (!data.getCompensationInPercent().equals(""))
                pstmt.setDouble(++i, Double.parseDouble(KSSUtil.formatDouble(data.getCompensationInPercent())));
            else
                pstmt.setNull(++i, Types.DOUBLE);

            if (!data.getImportId().equals(""))
                pstmt.setInt(++i, Integer.valueOf(data.getImportId()).intValue());
            else
                pstmt.setNull(++i, Types.INTEGER);

            if (!data.getReplaces().equals(""))
                pstmt.setInt(++i, Integer.valueOf(data.getReplaces()).intValue());
            else
                pstmt.setNull(++i, Types.INTEGER);

            // These two text columns are bound exactly as given, with no empty-string test.
            // REASON_INFO_OTHER below differs: it maps "" to an explicit VARCHAR NULL.
            pstmt.setString(++i, data.getConcessionArea());

            pstmt.setString(++i, data.getInterruptionInfo());

            if (!data.getReasonId().equals(""))
                pstmt.setInt(++i, Integer.valueOf(data.getReasonId()).intValue());
            else
                pstmt.setNull(++i, Types.INTEGER);

            if (!data.getOriginId().equals(""))
                pstmt.setInt(++i, Integer.valueOf(data.getOriginId()).intValue());
            else
                pstmt.setNull(++i, Types.INTEGER);

            if (!data.getReasonInfoOther().equals(""))
                pstmt.setString(++i, data.getReasonInfoOther());
            else
                pstmt.setNull(++i, Types.VARCHAR);

            // The case id is checked only after all other parameters are bound. An empty id aborts
            // with a ParameterException carrying its detail message in a one-element Vector, and
            // the finally block still closes the statement.
            if (data.getCaseId().equals("")) {
                Vector v = new Vector<String>(1);
                v.add("Ärendeid saknas!");
                throw new ParameterException("Kan inte uppdatera ärendet.", v);
            } else {
                pstmt.setInt(++i, Integer.parseInt(data.getCaseId()));
            }

            int updateCount = pstmt.executeUpdate();

            // executeUpdate returns the number of rows changed, and both zero (no row with that
            // id) and more than one count as failure. The second DAOException argument is i, the
            // number of bound parameters, not the row count.
            if (updateCount != 1) {
                throw new DAOException("Det gick inte att uppdatera ärendet med id " + data.getCaseId() + " till databasen.", String.valueOf(i), this.getClass().getName() + ".updateCase()", "Ärendedatabasen");
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när ärendet med id " + data.getCaseId() + "skulle uppdateras till databasen.", sqlEx.getMessage(), this.getClass().getName() + ".updateCase()", "Ärendedatabasen", sqlEx);
        } finally {
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Inserts one CASE_INTERRUPTION row for a case id the caller already holds, and returns a new
     * key carrying that id. Validation and date normalization match updateCaseInterruption,
     * including writing the formatted dates back into the bean. Only SQLException is wrapped;
     * ParameterException, NumberFormatException and other runtime errors propagate unchanged.
     */
    public CaseInterruptionPK newCaseInterruption(CaseInterruptionBeanData data, Connection conn) throws DAOException, ParameterException {
        PreparedStatement pst = null;
        ResultSet rs = null;
        CaseInterruptionPK key = new CaseInterruptionPK();
        FormatDate formatDate = new FormatDate();

        try {
            if (data.getInterruptionStartDate().equals(""))
                throw new ParameterException("'Avbrottets start' är en obligatorisk parameter");
            data.setInterruptionStartDate(formatDate.formatDate(data.getInterruptionStartDate()));
            if (data.getInterruptionStartDate() == null)
                throw new ParameterException("Datumet är felaktigt ifyllt.");

            if (data.getInterruptionEndDate().equals(""))
                throw new ParameterException("'Avbrottets slut' är en obligatorisk parameter");
            data.setInterruptionEndDate(formatDate.formatDate(data.getInterruptionEndDate()));
            if (data.getInterruptionEndDate() == null)
                throw new ParameterException("Datumet är felaktigt ifyllt.");

            if (data.getInterruptionTime().equals(""))
                throw new ParameterException("'Avbrottets tid' är en obligatorisk parameter");

            // The key gets its id before the insert runs, but it is returned only when the insert
            // reports exactly one row; every other path throws.
            key.setCaseId(data.getCaseId());
            pst = conn.prepareStatement("insert into arendeadm.case_interruption (CASE_ID, INTERRUPTION_START, INTERRUPTION_END, " +
                    "INTERRUPTION_TIME, PAYMENT_STATE, COMPENSATION, " +
                    "COMPENSATION_IN_PERCENT, IMPORT_ID, REPLACES, CONCESSION_AREA, INTERRUPTION_INFO, " +
                    "REASON_ID, ORIGIN_ID, REASON_INFO_OTHER) " +
                    "values(?,TO_DATE(?,'YYYY-MM-DD hh24:mi'),TO_DATE(?,'YYYY-MM-DD hh24:mi'),?,?,?,?,?,?,?,?,?,?,?)");
            // Positions are fixed numbers here rather than a running counter, and they follow the
            // fourteen-column INSERT list in order. CASE_ID must parse as an int, so an empty id
            // throws NumberFormatException rather than ParameterException.
            pst.setInt(1, Integer.parseInt(data.getCaseId()));
            pst.setString(2, data.getInterruptionStartDate() + " " + data.getInterruptionStartTime());
            pst.setString(3, data.getInterruptionEndDate() + " " + data.getInterruptionEndTime());

            // Unlike the update, the duration keeps its fraction: "2.75" is bound as 2.75. The
            // first three optional columns also accept a null field. From COMPENSATION_IN_PERCENT
            // on, equals is called directly on the value.
            if (data.getInterruptionTime() != null && !data.getInterruptionTime().equals(""))
                pst.setDouble(4, Double.parseDouble(data.getInterruptionTime()));
            else
                pst.setNull(4, Types.DOUBLE);

            if (data.getPaymentStateId() != null && !data.getPaymentStateId().equals(""))
                pst.setInt(5, Integer.parseInt(data.getPaymentStateId()));
            else
                pst.setNull(5, Types.INTEGER);

            if (data.getCompensation() != null && !data.getCompensation().equals(""))
                pst.setDouble(6, Double.parseDouble(data.getCompensation()));
            else
                pst.setNull(6, Types.DOUBLE);

            if (!data.getCompensationInPercent().equals(""))
                pst.setDouble(7, Double.parseDouble(KSSUtil.formatDouble(data.getCompensationInPercent())));
            else
                pst.setNull(7, Types.DOUBLE);

            if (!data.getImportId().equals(""))
                pst.setInt(8, Integer.valueOf(data.getImportId()).intValue());
            else
                pst.setNull(8, Types.INTEGER);

            if (!data.getReplaces().equals(""))
                pst.setInt(9, Integer.valueOf(data.getReplaces()).intValue());
            else
                pst.setNull(9, Types.INTEGER);
            pst.setString(10, data.getConcessionArea());
            pst.setString(11, data.getInterruptionInfo());

            if (!data.getReasonId().equals(""))
                pst.setInt(12, Integer.valueOf(data.getReasonId()).intValue());
            else
                pst.setNull(12, Types.INTEGER);

            if (!data.getOriginId().equals(""))
                pst.setInt(13, Integer.valueOf(data.getOriginId()).intValue());
            else
                pst.setNull(13, Types.INTEGER);

            if (!data.getReasonInfoOther().equals(""))
                pst.setString(14, data.getReasonInfoOther());
            else
                pst.setNull(14, Types.VARCHAR);

            // One affected row is the only success; any other count raises DAOException with that
            // count in its detail text.
            int i = pst.executeUpdate();
            if (i != 1) {
                throw new DAOException("Det gick inte att lägga till ärendet.", String.valueOf(i), pst.getWarnings().toString(), this.getClass().getName() + ".newCase()");
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(), this.getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pst != null)
                    pst.close();
            } catch (Exception ignore) {
            }
        }
        return key;
    }

    /*
     * Vi hämtar interruption data från CaseInterruption
     */

    public void getCaseInterruption(CaseInterruptionBeanData data, Connection conn) throws DAOException {
        // Loads the row for the bean's case id into that same bean, overwriting its fields;
        // nothing is returned. to_char splits each of the start and end timestamps into a date
        // part and an hh24:mi part, giving sixteen columns that are read strictly by position. An
        // empty case id binds NULL, and CASE_ID = NULL matches no row in SQL. That case therefore
        // ends in the same not-found DAOException as an unknown id.
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        int i = 0;
        try {
            String buff = " select CASE_ID, to_char(INTERRUPTION_START,'YYYY-MM-DD'), to_char(INTERRUPTION_START,'hh24:mi'), " +
                    " to_char(INTERRUPTION_END,'YYYY-MM-DD'), to_char(INTERRUPTION_END,'hh24:mi'), " +
                    " INTERRUPTION_TIME, PAYMENT_STATE, COMPENSATION, COMPENSATION_IN_PERCENT, IMPORT_ID, " +
                    " REPLACES, CONCESSION_AREA, INTERRUPTION_INFO, REASON_ID, ORIGIN_ID, REASON_INFO_OTHER" +
                    " from arendeadm.CASE_INTERRUPTION " +
                    " where CASE_ID = ? ";
            pstmt = conn.prepareStatement(buff);


            if (!data.getCaseId().equals(""))
                pstmt.setInt(1, Integer.valueOf(data.getCaseId()).intValue());
            else
                pstmt.setNull(1, Types.INTEGER);


            rs = pstmt.executeQuery();

            // Only the first matching row is copied. No row raises DAOException, so a call that
            // returns normally has filled the bean.
            if (rs.next()) {
                i++;
                String tmpstr = rs.getString(i);
                // wasNull is checked right after each getString, so a NULL column becomes "" and
                // the bean never receives null. i must be advanced before each read to stay
                // aligned with the select list.
                data.setCaseId(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setInterruptionStartDate(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setInterruptionStartTime(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setInterruptionEndDate(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setInterruptionEndTime(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setInterruptionTime(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setPaymentStateId(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setCompensation(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setCompensationInPercent(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setImportId(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setReplaces(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setConcessionArea(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setInterruptionInfo(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setReasonId(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setOriginId(rs.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rs.getString(i);
                data.setReasonInfoOther(rs.wasNull() ? "" : tmpstr);
            } else {
                throw new DAOException("Det finns inget data för ärendet med id " + data.getCaseId() + ".", "Data not found", this.getClass().getName() + ".getCase()", "Ärendedatabasen");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " + data.getCaseId() + "skulle hämtas från databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getCase()", "Ärendedatabasen", sqlEx);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Removes every CASE_INTERRUPTION row with the key's case id and ignores the affected-row
     * count, so deleting an absent id succeeds silently. An empty id binds NULL, which matches
     * nothing, and gives the same silent no-op.
     */
    public void deleteCaseInterruption(CaseInterruptionPK key, Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        try {
            String buff = " delete " +
                    "  arendeadm.CASE_INTERRUPTION c " +
                    " where c.CASE_ID = ?";
            pstmt = conn.prepareStatement(buff);
            if (!key.getCaseId().equals(""))
                pstmt.setInt(1, Integer.valueOf(key.getCaseId()).intValue());
            else
                pstmt.setNull(1, Types.INTEGER);
            pstmt.executeUpdate();

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när ärendet med id " + key.getCaseId() + "skulle raderas från databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getCase()", "Ärendedatabasen", sqlEx);
        } finally {
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Builds list-box entries from every PAYMENT_STATE row, in unspecified order since there is no
     * ORDER BY. It never throws: any exception is logged, and whatever entries were collected
     * before it are returned, possibly none.
     */
    public Collection getPaymentStateList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector paymentStateList = new Vector();

        try {
            String buff = "select PAYMENT_STATE_ID, PAYMENT_STATE_NAME " +
                    "from arendeadm.PAYMENT_STATE ";

            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            // Each row becomes a new ListBoxBeanData, with a NULL id or name turned into "".
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                paymentStateList.add(data);
            }
        } catch (Exception e) {
            // The failure is logged twice, once as debug text with the message and once with the
            // full exception, and is then swallowed.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.caseinterruption.OracleCaseInterruptionDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.caseinterruption.OracleCaseInterruptionDAO", true, e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }
        // Returned after a failure as well, so an empty Vector does not show whether the table was
        // empty or the query failed.
        return paymentStateList;
    }

    /**
     * Searches for interruption data.
     */
    public Paginator searchCaseInterruption(CompositeCaseInterruption data, Connection conn) throws ApplicationException {
        // Runs a filtered, paged search over cases joined with their interruption rows, and
        // returns the paginator holding the total size and one page of composite beans. Supplied
        // start and end dates are first normalized in the bean. The filter SQL is built once into
        // from and where buffers with a parallel bind-value vector. A count query uses these to
        // enforce MAX_RESULT_SIZE; then the full query runs on a scrollable cursor positioned at
        // the paginator's position, and one page is read.
        PreparedStatement pstmtCt = null;
        Statement statement = null;
        ResultSet rset = null;
        Collection concasecol = new Vector();
        String tmpstr = null;
        CaseBeanData caseData = new CaseBeanData();
        CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
        CompositeCaseInterruption compData = new CompositeCaseInterruption();
        int i = 0;
        FormatDate formatDate = new FormatDate();
        Paginator paginator = null;
        try {
            // Blank dates stay blank and add no filter; only a supplied date is normalized and, if
            // unreadable, rejected.
            if (!data.getCaseInterruptionBeanData().getInterruptionStartDate().equals("")) {
                data.getCaseInterruptionBeanData().setInterruptionStartDate(formatDate.formatDate(data.getCaseInterruptionBeanData().getInterruptionStartDate()));
                if (data.getCaseInterruptionBeanData().getInterruptionStartDate() == null)
                    throw new ParameterException("Datumet är felaktigt ifyllt.");
            }

            if (!data.getCaseInterruptionBeanData().getInterruptionEndDate().equals("")) {
                data.getCaseInterruptionBeanData().setInterruptionEndDate(formatDate.formatDate(data.getCaseInterruptionBeanData().getInterruptionEndDate()));
                if (data.getCaseInterruptionBeanData().getInterruptionEndDate() == null)
                    throw new ParameterException("Datumet är felaktigt ifyllt.");
            }

            // fieldsCt receives bind values in the same order as their '?' markers in whereString.
            // The same vector is bound to both the count query and the page query, so that order
            // must be identical for both. 18 is only the initial capacity.
            Vector fieldsCt = new Vector(18);
            StringBuffer selectString = new StringBuffer();
            StringBuffer fromString = new StringBuffer();
            StringBuffer whereString = new StringBuffer();

            // Seventeen columns are read back by position in the loop below. Six are case columns,
            // including the status name; nine are interruption values; two are timestamp dates
            // used only as set/unset flags.
            selectString.append("select ci.CASE_ID, ci.PARENT_CASE_ID, cs.STATUS_NAME, ci.CUSTOMER_ID, ");
            selectString.append("ci.INSTALLATION_ID, ci.NETWORK, ");
            selectString.append("to_char(cir.INTERRUPTION_START,'YYYY-MM-DD hh24:mi'), ");
            selectString.append("to_char(cir.INTERRUPTION_END,'YYYY-MM-DD hh24:mi'), ");
            selectString.append("cir.INTERRUPTION_TIME, ");
            selectString.append("cir.PAYMENT_STATE, cir.COMPENSATION, cir.COMPENSATION_IN_PERCENT, cir.CONCESSION_AREA, ");
            selectString.append("cir.ORIGIN_ID, cir.REASON_ID ");
            selectString.append(" , export_timestamp.timestamp_date ");
            selectString.append(" , letter_timestamp.timestamp_date ");
            // The status table name comes from CaseSchemaUtil and the timestamp view name from
            // configuration. The view is listed twice, under the aliases export_timestamp and
            // letter_timestamp, so that each alias can be restricted to its own timestamp id and
            // filtered independently.
            fromString.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_INTERRUPTION cir, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs ");
            fromString.append(" , ");
            fromString.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName());
            fromString.append(" export_timestamp ");
            fromString.append(" , ");
            fromString.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName());
            fromString.append(" letter_timestamp ");
            // 'where 1 = 1' lets every later condition begin with 'and', whether or not any
            // optional filter was added.
            whereString.append("where 1 = 1 ");
            whereString.append("and ci.CASE_ID  = cir.CASE_ID ");
            whereString.append("and ci.STATUS_ID  = cs.STATUS_ID ");

            // The inherited add*FieldToSql helpers receive the clause, the shared bind vector and
            // the raw value together. The order of these calls therefore fixes the parameter
            // indexes used when the statements execute.
            addIntFieldToSql(whereString, fieldsCt, " and ci.STATUS_ID=?", data.getCaseBeanData().getStatusId());
            addIntFieldToSql(whereString, fieldsCt, " and ci.PARENT_CASE_ID=?", data.getCaseBeanData().getParentCaseId());
            addStringFieldToSql(whereString, fieldsCt, " and ci.NETWORK=?", data.getCaseBeanData().getINetwork());
            addDateFieldToSql(whereString, fieldsCt, " and to_date(cir.INTERRUPTION_START,'YYYY-MM-DD')>=?", data.getCaseInterruptionBeanData().getInterruptionStartDate());
            addDateFieldToSql(whereString, fieldsCt, " and to_date(cir.INTERRUPTION_END,'YYYY-MM-DD')<=?", data.getCaseInterruptionBeanData().getInterruptionEndDate());
            addStringFieldToSql(whereString, fieldsCt, " and PAYMENT_STATE=?", data.getCaseInterruptionBeanData().getPaymentStateId());
            addStringFieldToSql(whereString, fieldsCt, " and ORIGIN_ID=?", data.getCaseInterruptionBeanData().getOriginId());
            addStringFieldToSql(whereString, fieldsCt, " and REASON_ID=?", data.getCaseInterruptionBeanData().getReasonId());

            // Concession Area
            if (data.getCaseInterruptionBeanData().getConcessionArea() != null && !data.getCaseInterruptionBeanData().getConcessionArea().equals("")) {
                // The whole concession-area text is one bind value inside IN (?). A value such as
                // "A,B" therefore matches only a row whose area is exactly that string, not a row
                // with either area.
                addStringFieldToSql(whereString, fieldsCt, " and cir.CONCESSION_AREA in (?)", data.getCaseInterruptionBeanData().getConcessionArea());
            }

            // Exported to CAB
            whereString.append("and export_timestamp.case_id (+) = ci.case_id ");
            // The timestamp id is a literal in the SQL text, so it adds no entry to fieldsCt and
            // does not shift parameter positions.
            whereString.append("and export_timestamp.timestamp_id = " + "341");

            // "Y" keeps only cases that have an export timestamp date, and "N" only those without
            // one. A blank value or any other text adds no condition.
            if (!StringUtil.isBlank(data.getCaseInterruptionBeanData().getExportedToCAB())) {
                if ("Y".equals(data.getCaseInterruptionBeanData().getExportedToCAB())) {
                    whereString.append(" and export_timestamp.timestamp_date is not null ");
                } else if ("N".equals(data.getCaseInterruptionBeanData().getExportedToCAB())) {
                    whereString.append(" and export_timestamp.timestamp_date is null ");
                }
            }


            // Customer letter sent
            whereString.append(" and letter_timestamp.case_id (+) = ci.case_id ");
            whereString.append(" and letter_timestamp.timestamp_id = " + "232");

            // The same three-way rule as the export flag, applied to the letter_timestamp alias
            // and its own literal timestamp id.
            if (!StringUtil.isBlank(data.getCaseInterruptionBeanData().getCustomerLetterSent())) {
                if ("Y".equals(data.getCaseInterruptionBeanData().getCustomerLetterSent())) {
                    whereString.append(" and letter_timestamp.timestamp_date is not null ");
                } else if ("N".equals(data.getCaseInterruptionBeanData().getCustomerLetterSent())) {
                    whereString.append(" and letter_timestamp.timestamp_date is null ");
                }
            }

            // A caller-supplied paginator is reused, so its position and page size drive this
            // page; otherwise a new Paginator with its own defaults is used.
            if (data.getPaginator() == null) {
                paginator = new Paginator();
            } else {
                paginator = data.getPaginator();
            }

            // The count uses exactly the from buffer, where buffer and bind vector of the page
            // query, so the size it reports matches the rows the cursor will hold.
            int size = this.getCountFromSQLStatement(fromString, whereString, fieldsCt, conn);

            if (size > MAX_RESULT_SIZE) {
                throw new ParameterException("Sökresultatet är för stort, " + size + " ärenden funna. Begränsa sökresultatet med fler sökparametrar.");
            }

            // The paginator keeps the full count, while the data attached at the end holds only
            // one page.
            paginator.setResultSize(size);

            selectString.append(fromString);
            selectString.append(" ");
            selectString.append(whereString);

            // The absolute and previous calls below need a scroll-insensitive, read-only cursor; a
            // forward-only result set would reject them.
            pstmtCt = conn.prepareStatement(selectString.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            addAllValuesToSql(pstmtCt, fieldsCt);
            rset = pstmtCt.executeQuery();

            // The cursor is placed on the paginator's position as a 1-based row number and stepped
            // back one, so the first next() lands on that row. Position 21 moves to row 21, back
            // to 20, and next() reads 21. Position 1 steps before the first row and reads row 1. A
            // position past the last row leaves next() past the end, which yields an empty page.
            rset.absolute(paginator.getPosition());
            rset.previous();
            while (rset.next()) {
                // Each row needs new beans. The collection holds references, so reusing one set of
                // beans would make every entry show the last row read.
                i = 0;
                caseData = new CaseBeanData();
                caseInterData = new CaseInterruptionBeanData();
                compData = new CompositeCaseInterruption();
                i++;
                tmpstr = rset.getString(i);
                caseData.setCaseId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setParentCaseId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setStatusName(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setCCustomerId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setINetwork(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionStartDate(rset.wasNull() ? "" : tmpstr);

                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionEndDate(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionTime(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setPaymentStateId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setCompensation(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setCompensationInPercent(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setConcessionArea(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setOriginId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setReasonId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                // Only the nullness of the two timestamp dates matters: a NULL date yields "No"
                // and any value "Yes", and the date text itself is discarded. These display values
                // differ from the "Y"/"N" codes the filter accepts.
                caseInterData.setExportedToCAB(rset.wasNull() ? "No" : "Yes");
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setCustomerLetterSent(rset.wasNull() ? "No" : "Yes");

                compData.setCaseBeanData(caseData);
                compData.setCaseInterruptionBeanData(caseInterData);
                concasecol.add(compData);
                // Stops once a page is full: with page size 25 the loop ends after the 25th row,
                // even if more follow. A page size of 0 or less still admits one row, because the
                // check runs after the add.
                if (concasecol.size() >= paginator.getPageSize()) {
                    break;
                }
            }

        } catch (ApplicationException ae) {
            // Any ApplicationException is rethrown as is, ahead of the broader handlers that would
            // otherwise wrap it in DAOException.
            throw ae;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter avbrottsärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter avbrottsärenden skulle utföras.", ex.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", ex);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }

        // The page is attached only when no exception escaped; the total count was already set
        // before the row query.
        paginator.setData(concasecol);

        return paginator;
    }


    /**
     * Counts the rows a FROM/WHERE pair selects, binding the given values in order. The method is
     * public and declares Exception, so callers receive raw SQLExceptions; searchCaseInterruption
     * wraps them. The statement is prepared before the try, so a failed prepare leaves nothing to
     * close, and later it is closed without a null test.
     */
    public int getCountFromSQLStatement(StringBuffer fromStatement, StringBuffer whereStatement, Vector fields, Connection conn) throws Exception {
        StringBuffer selectStatement = new StringBuffer("select count(*) ");
        selectStatement.append(fromStatement);
        selectStatement.append(" ");
        selectStatement.append(whereStatement);

        PreparedStatement pstmt = conn.prepareStatement(selectStatement.toString());
        ResultSet rset = null;
        try {
            // A null or empty vector skips binding entirely; the WHERE text must then contain no
            // '?' markers, or execution fails.
            if (fields != null && !fields.isEmpty()) {
                this.addAllValuesToSql(pstmt, fields);
            }
            rset = pstmt.executeQuery();

            // count(*) delivers its value in the first column of the result row.
            if (rset.next()) {
                return rset.getInt(1);
            }

            return 0;
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns export rows for exactly the cases in the given list, ordered by case id.
     * getInStatement writes the list's case ids into an IN clause. An empty list yields no id
     * list, which leaves the SQL text incomplete; the resulting SQLException arrives as
     * DAOException. The timestamp view is joined on case id alone, so a case appears once per
     * matching view row.
     */
    public Collection getCaseInterruptionDataForExport(Collection caseInterruptionList, Connection conn) throws DAOException {
        PreparedStatement pstmtCt = null;
        ResultSet rset = null;
        Vector concasecol = null;
        String tmpstr = null;
        CaseBeanData caseData = new CaseBeanData();
        CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
        CompositeCaseInterruption compData = new CompositeCaseInterruption();
        int i = 0;

        try {
            StringBuffer select_str = new StringBuffer();
            select_str.append(" select ci.CASE_ID, ci.PARENT_CASE_ID, ci.CUSTOMER_ID, ");
            select_str.append(" ci.INSTALLATION_ID, ci.NETWORK, ");
            select_str.append(" to_char(cir.INTERRUPTION_START,'YYYY-MM-DD hh24:mi'), ");
            select_str.append(" to_char(cir.INTERRUPTION_END,'YYYY-MM-DD hh24:mi'), ");
            select_str.append(" cir.INTERRUPTION_TIME, ");
            select_str.append(" cir.COMPENSATION, COMPENSATION_IN_PERCENT ");
            select_str.append(" from arendeadm.CASE_INFO ci, arendeadm.CASE_INTERRUPTION cir, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct  ");
            select_str.append(" where ci.CASE_ID  in ");
            // getInStatement needs CaseInterruptionBeanData elements. Any other element type fails
            // the cast, and the generic handler wraps that failure as DAOException.
            select_str.append(this.getInStatement(caseInterruptionList));
            select_str.append(" and ci.CASE_ID  = cir.CASE_ID ");
            select_str.append(" and ci.CASE_ID  = ct.CASE_ID ");
            select_str.append("order by ci.CASE_ID ");

            pstmtCt = conn.prepareStatement(select_str.toString());
            rset = pstmtCt.executeQuery();
            // The result vector is created only after the query succeeds. Every failure throws, so
            // the method never returns null.
            concasecol = new Vector();
            while (rset.next()) {
                i = 0;
                caseData = new CaseBeanData();
                caseInterData = new CaseInterruptionBeanData();
                compData = new CompositeCaseInterruption();
                i++;
                tmpstr = rset.getString(i);
                caseData.setCaseId(rset.wasNull() ? "" : tmpstr);

                i++;
                tmpstr = rset.getString(i);
                caseData.setParentCaseId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setCCustomerId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setINetwork(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionStartDate(rset.wasNull() ? "" : tmpstr);

                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionEndDate(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionTime(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setCompensation(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setCompensationInPercent(rset.wasNull() ? "" : tmpstr);

                compData.setCaseBeanData(caseData);
                compData.setCaseInterruptionBeanData(caseInterData);
                concasecol.add(compData);

            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", ex.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", ex);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }
        return concasecol;
    }

    /**
     * Builds a parenthesized, comma-separated id list from the beans' case ids: ids 5, 9 and 12
     * give " (5,9,12) ". The collection is copied to an ArrayList for indexed access, and an empty
     * collection returns "". The ids are inserted as text exactly as stored in the beans.
     */
    private String getInStatement(Collection caseInterruptionList) {
        List cases = new ArrayList(caseInterruptionList);
        StringBuffer stringBuffer = new StringBuffer();

        if (!caseInterruptionList.isEmpty()) {
            stringBuffer.append(" (");

            for (int i = 0; i < cases.size(); i++) {
                CaseInterruptionBeanData caseInterruptionBeanData = (CaseInterruptionBeanData) cases.get(i);
                stringBuffer.append(caseInterruptionBeanData.getCaseId());

                // The comma is written only between elements, so the last id is followed directly
                // by the closing parenthesis.
                if (i < cases.size() - 1) {
                    stringBuffer.append(",");
                }
            }

            stringBuffer.append(") ");
        }

        return stringBuffer.toString();
    }

    /*
     * Fetches data to create CAB export file
     */
    public Collection exportCaseInterruptionCAB(CompositeCaseInterruption data, Connection conn) throws DAOException {
        // Selects the CAB export rows for the children of one parent case. A row qualifies with
        // status id 1 or 2, an interruption info text and a percentage present, and a timestamp
        // row for the fixed id whose date is still NULL. Rows are ordered by case id and mapped
        // into ten fields of new composite beans. An empty match returns an empty Vector, never
        // null.
        PreparedStatement pstmtCt = null;
        ResultSet rset = null;
        Vector concasecol = null;
        String tmpstr = null;
        CaseBeanData caseData = new CaseBeanData();
        CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
        CompositeCaseInterruption compData = new CompositeCaseInterruption();
        int i = 0;

        try {
            StringBuffer select_str = new StringBuffer();
            select_str.append(" select ci.CASE_ID, ci.PARENT_CASE_ID, ci.CUSTOMER_ID, ");
            select_str.append(" ci.INSTALLATION_ID, ci.NETWORK, ");
            select_str.append(" to_char(cir.INTERRUPTION_START,'YYYY-MM-DD hh24:mi'), ");
            select_str.append(" to_char(cir.INTERRUPTION_END,'YYYY-MM-DD hh24:mi'), ");
            select_str.append(" cir.INTERRUPTION_TIME, ");
            select_str.append(" cir.COMPENSATION, COMPENSATION_IN_PERCENT ");
            select_str.append(" from arendeadm.CASE_INFO ci, arendeadm.CASE_INTERRUPTION cir, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct  ");
            select_str.append(" where ci.CASE_ID  = cir.CASE_ID " );
            select_str.append(" and ci.PARENT_CASE_ID  = ?");
            // The status ids and the timestamp id are literals in the SQL; the parent case id is
            // the only bound value.
            select_str.append(" and ci.STATUS_ID in (1,2) ");
            select_str.append(" and ci.CASE_ID  = ct.CASE_ID " );
            select_str.append(" and ct.TIMESTAMP_ID = " + "341");
            select_str.append(" and ct.TIMESTAMP_DATE IS NULL ");
            select_str.append(" and cir.INTERRUPTION_INFO IS NOT NULL ");
            select_str.append(" and cir.COMPENSATION_IN_PERCENT IS NOT NULL ");
            select_str.append("order by ci.CASE_ID ");

            pstmtCt = conn.prepareStatement(select_str.toString());
            // The parent case id is bound as text straight from the bean, with no emptiness or
            // numeric check.
            pstmtCt.setString(1, data.getCaseBeanData().getParentCaseId());
            rset = pstmtCt.executeQuery();
            concasecol = new Vector();

            while (rset.next()) {
                i = 0;
                caseData = new CaseBeanData();
                caseInterData = new CaseInterruptionBeanData();
                compData = new CompositeCaseInterruption();

                i++;
                tmpstr = rset.getString(i);
                caseData.setCaseId(rset.wasNull() ? "" : tmpstr);

                i++;
                tmpstr = rset.getString(i);
                caseData.setParentCaseId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setCCustomerId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setINetwork(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionStartDate(rset.wasNull() ? "" : tmpstr);

                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionEndDate(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionTime(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setCompensation(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setCompensationInPercent(rset.wasNull() ? "" : tmpstr);

                compData.setCaseBeanData(caseData);
                compData.setCaseInterruptionBeanData(caseInterData);
                concasecol.add(compData);

            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", ex.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", ex);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }
        return concasecol;
    }

    /*
     * Fetches data to create customer letter file
     */
    public Collection exportCaseInterruptionAdress(CompositeCaseInterruption data, Connection conn) throws DAOException {
        // Selects rows for the customer letter file: children of the given parent case with status
        // 1 or 2, and with both interruption info and percentage present. Unlike the CAB export it
        // does not join the timestamp view, so a case is returned whether or not any timestamp
        // exists. Each row fills case id, parent, customer, installation, network and case info,
        // plus the start, end and info text.
        PreparedStatement pstmtCt = null;
        ResultSet rset = null;
        Vector concasecol = null;
        String tmpstr = null;
        CaseBeanData caseData = null;
        CompositeCaseInterruption compData = null;
        CaseInterruptionBeanData caseInterData = null;
        int i = 0;

        try {
            StringBuffer select_str = new StringBuffer();
            select_str.append(" select ci.CASE_ID, ci.PARENT_CASE_ID, ci.CUSTOMER_ID, ");
            select_str.append(" ci.INSTALLATION_ID, ci.NETWORK, ci.CASE_INFO, ");
            select_str.append(" to_char(cir.INTERRUPTION_START,'YYYY-MM-DD hh24:mi'), ");
            select_str.append(" to_char(cir.INTERRUPTION_END,'YYYY-MM-DD hh24:mi'), ");
            select_str.append(" INTERRUPTION_INFO ");
            select_str.append(" from arendeadm.CASE_INFO ci , arendeadm.CASE_INTERRUPTION cir ");
            select_str.append(" where ci.CASE_ID  = cir.CASE_ID ");
            select_str.append(" and ci.PARENT_CASE_ID  = ?");
            select_str.append(" and ci.CASE_ID  = cir.CASE_ID " );
            select_str.append(" and ci.STATUS_ID in (1,2) ");
            select_str.append(" and cir.INTERRUPTION_INFO IS NOT NULL ");
            select_str.append(" and cir.COMPENSATION_IN_PERCENT IS NOT NULL ");
            select_str.append("order by ci.CASE_ID ");

            pstmtCt = conn.prepareStatement(select_str.toString());
            pstmtCt.setString(1, data.getCaseBeanData().getParentCaseId());
            rset = pstmtCt.executeQuery();
            concasecol = new Vector();

            while (rset.next()) {
                i = 0;
                caseData = new CaseBeanData();
                compData = new CompositeCaseInterruption();
                caseInterData = new CaseInterruptionBeanData();

                i++;
                tmpstr = rset.getString(i);
                caseData.setCaseId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setParentCaseId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setCCustomerId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setINetwork(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setCaseInfo(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionStartDate(rset.wasNull() ? "" : tmpstr);

                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionEndDate(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionInfo(rset.wasNull() ? "" : tmpstr);

                compData.setCaseInterruptionBeanData(caseInterData);
                compData.setCaseBeanData(caseData);
                concasecol.add(compData);

            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", ex.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", ex);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }
        return concasecol;
    }

    /*
     * Fetches data from View in succelDrift db
     */
    public List importCaseInterruption(Connection conn) throws DAOException, ParameterException {
        // Delegates with both dates null, which drops both date conditions and imports every row
        // still marked EXPORTED = 'N'.
        return importCaseInterruption(null, null, conn);
    }

    /*
     * Fetches data from View in succelDrift db
     */
    public List importCaseInterruption(Date startDate, Date endDate, Connection conn) throws DAOException, ParameterException {
        // Reads not-yet-exported interruptions from succel_drift.info_avbrott24 and maps each into
        // a new composite bean. ID becomes the import id and LENGTH the interruption time.
        // Installation and network go into the case bean, whose case id stays unset. Optional
        // dates bound the range by whole days. Marking rows as exported is left to
        // updateSuccelDrift.
        PreparedStatement pstmtCt = null;
        ResultSet rset = null;
        List concasecol = null;
        String tmpstr = null;
        CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
        CaseBeanData caseData = new CaseBeanData();
        CompositeCaseInterruption compData = new CompositeCaseInterruption();
        int i = 0;

        try {
            StringBuffer selectStatement = new StringBuffer();
            selectStatement.append(" select ID, REPLACES, ");
            selectStatement.append(" INSTALLATION_ID, NETWORK,  ");
            selectStatement.append(" to_char(START_DATE,'YYYY-MM-DD'), ");
            // The time masks begin with a space, so to_char returns text with a leading blank
            // before the hour. The trim calls when reading remove it, and the date values are
            // trimmed the same way.
            selectStatement.append(" to_char(START_DATE,' hh24:mi'), ");
            selectStatement.append(" to_char(END_DATE,'YYYY-MM-DD'), ");
            selectStatement.append(" to_char(END_DATE,' hh24:mi'), ");
            selectStatement.append(" LENGTH  ");

            StringBuffer fromStatement = new StringBuffer();
            fromStatement.append(" from succel_drift.info_avbrott24 ");

            StringBuffer whereStatement = new StringBuffer();
            whereStatement.append(" where EXPORTED = 'N'");

            // Dates are inserted as literals, not bound. XDINUtil.getDateAsString must produce
            // text matching the YYYY-MM-DD part of the mask. Starting at 00:00:00 makes the start
            // day inclusive.
            if (startDate != null) {
                whereStatement.append(" and start_date >= to_date('");
                whereStatement.append(XDINUtil.getDateAsString(startDate));
                whereStatement.append(" 00:00:00', 'YYYY-MM-DD HH24:MI:SS') ");
            }

            // Ending at 23:59:59 makes the whole end day inclusive. An interruption ending at
            // 18:00 on that day is kept; one ending just after midnight on the following day is
            // not.
            if (endDate != null) {
                whereStatement.append(" and end_date <= to_date('");
                whereStatement.append(XDINUtil.getDateAsString(endDate));
                whereStatement.append(" 23:59:59', 'YYYY-MM-DD HH24:MI:SS') ");
            }

            selectStatement.append(fromStatement);
            selectStatement.append(whereStatement);


            // No parameters are bound, since every condition is already literal text.
            pstmtCt = conn.prepareStatement(selectStatement.toString());

            rset = pstmtCt.executeQuery();
            concasecol = new ArrayList();

            while (rset.next()) {
                i = 0;
                caseInterData = new CaseInterruptionBeanData();
                caseData = new CaseBeanData();
                compData = new CompositeCaseInterruption();
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setImportId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setReplaces(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseData.setINetwork(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionStartDate(rset.wasNull() ? "" : tmpstr.trim());

                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionStartTime(rset.wasNull() ? "" : tmpstr.trim());

                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionEndDate(rset.wasNull() ? "" : tmpstr.trim());

                i++;
                tmpstr = rset.getString(i);
                caseInterData.setInterruptionEndTime(rset.wasNull() ? "" : tmpstr.trim());

                i++;
                tmpstr = rset.getString(i);
                // LENGTH is copied into the interruption time without trimming.
                caseInterData.setInterruptionTime(rset.wasNull() ? "" : tmpstr);

                compData.setCaseBeanData(caseData);
                compData.setCaseInterruptionBeanData(caseInterData);

                concasecol.add(compData);
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter avbrottsersättningsärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".importCaseInterruption()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter avbrottsersättningsärenden skulle utföras.", ex.getMessage(), this.getClass().getName() + ".importCaseInterruption()", "Ärendedatabasen", ex);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }
        return concasecol;
    }

    /*
     * Updates the successfully imported interruption data in succelDrift db
     */
    public void updateSuccelDrift(CompositeCaseInterruption compData, Connection conn) throws DAOException {
        // Marks the one succel_drift.avbrott24 row identified by the bean's import id as exported.
        // Because of the EXPORTED = 'N' condition, a repeated call changes nothing. The
        // affected-row count is not checked, so an unknown id also passes silently. The import id
        // is bound as a string.
        PreparedStatement pstmtCt = null;
        ResultSet rset = null;
        try {
            StringBuffer select_str = new StringBuffer();
            select_str.append(" update succel_drift.avbrott24 set EXPORTED = 'Y' ");
            select_str.append(" where EXPORTED = 'N' ");
            select_str.append(" and ID = ? ");

            pstmtCt = conn.prepareStatement(select_str.toString());
            pstmtCt.setString(1, compData.getCaseInterruptionBeanData().getImportId());
            pstmtCt.executeUpdate();

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel när en uppdatering av datalagret skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".updateSuccelDrift()", "Datalagret", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", ex.getMessage(), this.getClass().getName() + ".updateSuccelDrift()", "Datalagret", ex);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /*
     * Fetches data to check compensation in percent
     */
    public CaseInterruptionLimitsVO getInterruptionCompensationInPercent(CaseInterruptionLimitsVO caseInterLimitsVO, Connection conn) throws DAOException {
        // Looks up the compensation percentage and minimum network-fee percentage for the hour
        // held in caseInterLimitsVO. It writes them, together with the band limits, back into that
        // same object, which is also returned.
        PreparedStatement pstmtCt = null;
        ResultSet rset = null;

        try {
            StringBuffer select_str = new StringBuffer();
            select_str.append(" select COMPENSATION_PERCENT, MIN_NETWORK_FEE_PERCENT, LIMIT_FROM, LIMIT_TO ");
            select_str.append(" from arendeadm.CASE_INTERRUPTION_LIMITS  ");
            select_str.append(" where 1=1 ");
            // The hour value is written into the SQL text. The band test is half-open, limit_from
            // <= hour < limit_to, so with bands 0–6 and 6–12 an hour of 6 falls only into the
            // second.
            select_str.append(" and limit_from <= " + caseInterLimitsVO.getHour());
            select_str.append(" and limit_to > " + caseInterLimitsVO.getHour());

            pstmtCt = conn.prepareStatement(select_str.toString());
            rset = pstmtCt.executeQuery();
            // Only the first matching band is copied. With no match, the value object keeps its
            // previous fields. There is no ORDER BY, so overlapping bands give no defined choice.
            // NULL columns become "".
            if (rset.next()) {
                caseInterLimitsVO.setCompensationPercent(rset.getString(1) != null ? rset.getString(1) : "");
                caseInterLimitsVO.setMinNetworkFeePercent(rset.getString(2) != null ? rset.getString(2) : "");
                caseInterLimitsVO.setLimitFrom(rset.getString(3) != null ? rset.getString(3) : "");
                caseInterLimitsVO.setLimitTo(rset.getString(4) != null ? rset.getString(4) : "");

            }


        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", ex.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", ex);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }
        return caseInterLimitsVO;
    }



    /*
     * Fetches data to get base amount for interruption
     */
    public CaseInterruptionLimitsVO getInterruptionBaseAmount(CaseInterruptionLimitsVO caseInterLimitsVO, Connection conn) throws DAOException {
        // Reads BASE_AMOUNT from the first row INTERRUPTION_BASE_AMOUNT returns, with no filter or
        // ordering, and stores it as text in the given value object, which is returned. An empty
        // table leaves the base amount as it was.
        PreparedStatement pstmtCt = null;
        ResultSet rset = null;

        try {
            StringBuffer select_str = new StringBuffer();
            select_str.append(" select BASE_AMOUNT ");
            select_str.append(" from arendeadm.INTERRUPTION_BASE_AMOUNT ");
            pstmtCt = conn.prepareStatement(select_str.toString());
            rset = pstmtCt.executeQuery();

            if (rset.next()) {
                caseInterLimitsVO.setBaseAmount(rset.getString(1) != null ? rset.getString(1) : "");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.", ex.getMessage(), this.getClass().getName() + ".searchConCase()", "Ärendedatabasen", ex);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }
        return caseInterLimitsVO;
    }

    /*
     * Fetches data to get counter for the number of parameters in the interruption parameter table
     */
    public int getImportInterruptionParameterSize(Connection conn) throws DAOException {
        // Returns the row count of CASE_INTERRUPTION_LIMITS. The return inside try still runs the
        // finally block, so the result set and statement are closed after the value is read.
        PreparedStatement pstmtCt = null;
        ResultSet rset = null;
        try {
            StringBuffer select_str = new StringBuffer();
            select_str.append(" select count(*) ");
            select_str.append(" from arendeadm.CASE_INTERRUPTION_LIMITS  ");
            pstmtCt = conn.prepareStatement(select_str.toString());
            rset = pstmtCt.executeQuery();
            if (rset.next()) {
                return rset.getInt(1);
            }

            // Reached only when the count query yields no row. A DAOException thrown here is not
            // caught by the SQLException handler and leaves the method unchanged.
            throw new DAOException("Tabellen med antalet parametrar för interruption-intervallen är tom eller så finns den inte!", "", this.getClass().getName() + ".getImportInterruptionParameterSize()", "Ärendedatabasen");
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter antalet parametrar för interruptionintervallen skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".getImportInterruptionParameterSize()", "Ärendedatabasen", sqlEx);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmtCt != null)
                    pstmtCt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /** Fetches all data from CASE_INTERRUPTION_REASON,
     * and returns the data encapsulated in a ListBoxBeanData.
     * @return Collection containing the data.
     * @throws DAOException if a database error occurs.
     */
    public Collection getCaseInterruptionReasons(Connection conn) throws DAOException {
        // Returns every reason as an id/name list-box entry, ordered by REASON_ID ascending.
        // Unlike getPaymentStateList, it throws DAOException on a database error rather than
        // returning a partial list. NULL values are passed on as null, not "".
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try {
            StringBuffer selectStatement = new StringBuffer();
            selectStatement.append(" select REASON_ID, REASON_NAME from arendeadm.CASE_INTERRUPTION_REASON order by reason_id asc");

            pstmt = conn.prepareStatement(selectStatement.toString());

            rset = pstmt.executeQuery();

            Collection result = new ArrayList();

            while (rset.next()) {
                ListBoxBeanData lbbd = new ListBoxBeanData();
                lbbd.setId(rset.getString(1));
                lbbd.setName(rset.getString(2));
                result.add(lbbd);
            }
            return result;

        } catch (SQLException sqlEx) {
            throw new DAOException("Error while searching for reasons in CASE_INTERRUPTION_REASON table.", sqlEx.getMessage(),
                    this.getClass().getName() + ".getCaseInterruptionReasons()", "Ärendedatabasen", sqlEx);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Works like getCaseInterruptionReasons for CASE_INTERRUPTION_ORIGIN, but with no ORDER BY, so
     * entries come in unspecified order. NULL ids or names stay null.
     */
    public Collection getCaseInterruptionOrigin(Connection conn) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try {
            StringBuffer selectStatement = new StringBuffer();
            selectStatement.append(" select ORIGIN_ID, ORIGIN_NAME from arendeadm.CASE_INTERRUPTION_ORIGIN ");

            pstmt = conn.prepareStatement(selectStatement.toString());

            rset = pstmt.executeQuery();

            Collection result = new ArrayList();

            while (rset.next()) {
                ListBoxBeanData lbbd = new ListBoxBeanData();
                lbbd.setId(rset.getString(1));
                lbbd.setName(rset.getString(2));
                result.add(lbbd);
            }
            return result;

        } catch (SQLException sqlEx) {
            throw new DAOException("Error while searching for origin in CASE_INTERRUPTION_ORIGIN table.",
                    sqlEx.getMessage(), this.getClass().getName() + ".getCaseInterruptionOrigin()", "Ärendedatabasen", sqlEx);
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }
}

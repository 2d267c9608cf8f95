/*
 * Reads and writes batch-run bookkeeping in the arendeadm schema. It covers three tables:
 * batchresults rows keyed by appid plus start date, file attachments in batchfiles keyed by
 * transaction id plus sequence number, and log lines in batchlogs keyed by transaction id. The DAO
 * methods work on a Connection or PreparedStatement handed in by the caller; they close only the
 * statements and result sets they open, and they never commit or close the connection. Timestamps
 * cross the boundary as strings in 'YYYY-MM-DD HH24:MI:SS' form, converted with to_date and
 * to_char. Loaders fill the bean they are given instead of returning a new one, and most SQL
 * failures are rethrown as DAOException.
 */
package se.melritix.kss.ejb.dao.batch;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batch.result.BatchResultPK;
import se.melritix.kss.ejb.service.batchprocess.BatchLogCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.BatchResultSearchCriteriaVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Holds no fields of its own, so one instance can serve any number of calls. All connection and
 * transaction state belongs to the caller.
 */
public class OracleBatchResultDAO extends BaseDAO {

    /**
     * Returns the next value of the POMAX_FILE_NUMBER_SEQ sequence as a string. The value is read
     * from the first column of a one-row select on DUAL.
     */
    public String getNextFileNumber(Connection conn_arende) throws DAOException, LogicException {

        Statement stmt = null;
        ResultSet rs = null;
        String nextValue = "";
        try {
            stmt = conn_arende.createStatement();
            // Each call advances the sequence, including calls whose value is later discarded
            // because of a rollback, so the numbers returned can have gaps.
            rs = stmt.executeQuery("select ARENDEADM.POMAX_FILE_NUMBER_SEQ.NEXTVAL FROM DUAL");
            // The selected value is read as text, so the caller gets the sequence number as a
            // string of digits. If no row came back, the empty initial value is returned.
            if (rs.next()) nextValue = rs.getString(1);

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getNextFileNumber()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Ett tekniskt fel uppstod.", e.getMessage(), this.getClass().getName() + ".getNextFileNumber()", "ARENDEDB", e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null) stmt.close();
            } catch (Exception e) {
            }
        }

        // Reached only when no exception was thrown, because both catch blocks rethrow.
        return nextValue;
    }


    /**
     * An existence check only: it returns nothing and leaves the key untouched. A missing row is
     * reported by throwing DataNotFoundException, which the caller has to handle as a normal
     * outcome.
     */
    public void findBatchResultByPK(BatchResultPK key, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT appid, to_char(startdate, 'YYYY-MM-DD HH24:MI:SS')");
            sql.append(" FROM arendeadm.batchresults");
            sql.append(" WHERE appid = ?");
            // The key's start date must be a string in exactly this format, because to_date parses
            // it with this mask. A string in another format makes Oracle raise an error, which
            // becomes a DAOException.
            sql.append(" AND startdate = to_date(?, 'YYYY-MM-DD HH24:MI:SS')");
            pst = conn.prepareStatement(sql.toString());

            // The appid is stored as text in the key and parsed here. A non-numeric value throws
            // NumberFormatException, which is caught by the general handler and wrapped in a
            // DAOException.
            pst.setInt(1, Integer.parseInt(key.getBrAppid()));
            pst.setString(2, key.getBrStartDate());
            rset = pst.executeQuery();
            // An empty result set is the only path that produces DataNotFoundException. The
            // dedicated catch below rethrows it as is, so the generic Exception handler does not
            // wrap it.
            if (! rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }

            // These early closes are repeated in the finally block. A second close on an already
            // closed JDBC object is allowed, and any error from it is ignored there.
            rset.close();
            pst.close();

         } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".findBatchResultByPK()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Error while trying to find BatchResultPK", String.valueOf(999),String.valueOf(999), "DATABASE_NAME: OracleBatchResultDAO.findBatchResultByPK: - Exception", e);
        } finally {
            try {
                try {
                    if (rset != null) rset.close();
                } catch (Exception ignore) {}
                try {
                    if (pst != null) pst.close();
                } catch (Exception ignore) {}
            } catch (Exception ignore) {}
        }
    }


    /**
     * Fills the given bean from the batchresults row matching its appid and start date. Every
     * column, the key columns included, is overwritten with the database's values, so the start
     * date comes back in the to_char format even if the caller's string differed.
     */
    public void loadBatchResult(BatchResultBeanData data, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        int errorseq = 0;
        int errorcode = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT appid, to_char(startdate, 'YYYY-MM-DD HH24:MI:SS'), to_char(enddate, 'YYYY-MM-DD HH24:MI:SS'), transactionid, status, result, database, brcomment, ref_id");
            sql.append(" FROM arendeadm.batchresults");
            sql.append(" WHERE appid = ?");
            sql.append(" AND startdate = to_date(?, 'YYYY-MM-DD HH24:MI:SS')");
            pstmt = conn.prepareStatement(sql.toString());

            pstmt.setInt(1, Integer.parseInt(data.getBrAppid()));
            // setObject passes whatever object the getter returns; to_date then needs it to read
            // as a 'YYYY-MM-DD HH24:MI:SS' string.
            pstmt.setObject(2, data.getBrStartDate());
            rs = pstmt.executeQuery();

            // A missing row throws DataNotFoundException before any setter runs, so the bean is
            // left exactly as the caller passed it.
            if (! rs.next()) {
                throw new DataNotFoundException("Objektet saknas.");
            }

            // Every value, including the numeric appid and transactionid, is read with getString
            // and passed through NVL before it reaches the bean.
            data.setBrAppid(NVL(rs.getString(1)));
            data.setBrStartDate(NVL(rs.getString(2)));
            data.setBrEndDate(NVL(rs.getString(3)));
            data.setBrTransactionId(NVL(rs.getString(4)));
            data.setBrStatus(NVL(rs.getString(5)));
            data.setBrResult(NVL(rs.getString(6)));
            data.setBrDatabase(NVL(rs.getString(7)));
            data.setBrComment(NVL(rs.getString(8)));
            data.setBrRefId(NVL(rs.getString(9)));

        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".loadBatchResult()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadAddress", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + this.getClass().getName() + ".loadAddress: - Exception", e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Inserts one batchresults row from the bean. All bean getters except the start date and appid
     * are expected to be non-null strings, because equals("") is called on them; a null throws
     * NullPointerException, which becomes a DAOException.
     */
    public void createBatchResult(BatchResultBeanData data, Connection conn)
        throws DAOException, ConstraintException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO arendeadm.batchresults(appid, startdate, enddate, transactionid, status, result, database, brcomment, ref_id)");
            sql.append(" VALUES (?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?)");
            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            // The statement's parameters are filled in strict order through the running index i.
            // Any column added to the INSERT needs its bind placed at the matching position, or
            // every later value shifts by one.
            pstmt.setInt(i++, Integer.parseInt(data.getBrAppid()));
            pstmt.setString(i++, data.getBrStartDate());
            // An empty string is bound as SQL NULL, not as an empty text. For the end date that
            // makes to_date(NULL, ...) store a null enddate.
            if (data.getBrEndDate().equals("")) pstmt.setNull(i++, Types.VARCHAR);
            else pstmt.setString(i++, data.getBrEndDate());

            // The transaction id is bound as an integer when present. A value such as "42" is
            // stored as the number 42, while "abc" throws NumberFormatException and the insert is
            // not run.
            if (data.getBrTransactionId().equals("")) pstmt.setNull(i++, Types.INTEGER);
            else pstmt.setInt(i++, Integer.parseInt(data.getBrTransactionId()));

            if (data.getBrStatus().equals("")) pstmt.setNull(i++, Types.VARCHAR);
            else pstmt.setString(i++, data.getBrStatus());
            if (data.getBrResult().equals("")) pstmt.setNull(i++, Types.VARCHAR);
            else pstmt.setString(i++, data.getBrResult());

            // The database column is bound as is, with no empty-to-NULL mapping like the columns
            // around it.
            pstmt.setString(i++, data.getBrDatabase());

            if (data.getBrComment().equals("")) pstmt.setNull(i++, Types.VARCHAR);
            else pstmt.setString(i++, data.getBrComment());

            if (data.getBrRefId().equals("")) pstmt.setNull(i++, Types.VARCHAR);
            else pstmt.setString(i++, data.getBrRefId());

            // The update count is not checked; a constraint violation, such as a duplicate appid
            // and start date if the table enforces one, comes back as SQLException and is wrapped
            // in a DAOException.
            pstmt.executeUpdate();

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".createBatchResult()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createBatchResult", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".createBatchResult: - Exception", e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Updates every non-key column of the batchresults row chosen by the bean's appid and start
     * date. If no row matches, the statement changes nothing and no error is raised.
     */
    public void saveBatchResult(BatchResultBeanData data, Connection conn)
            throws DAOException, ConstraintException {

        BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO", true, "OracleBatchResultDAO.saveBatchResult transactionid: " + data.getBrTransactionId());
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            StringBuffer sql = new StringBuffer();
            // Ten placeholders: the seven value columns, then batch_done_for_date at position 8,
            // and the two key columns last for the WHERE clause. For position 8 an empty
            // getBrBatchDoneForDate string binds a null date; otherwise the string is converted by
            // XDINUtil.formatStringToSQLDate.
            sql.append("UPDATE arendeadm.batchresults SET enddate=to_date(?, 'YYYY-MM-DD HH24:MI:SS'), transactionid=?, status=?, result=?, database=?, brcomment=?, ref_id=?, batch_done_for_date=? ");
            sql.append("where appid=? AND startdate=to_date(?, 'YYYY-MM-DD HH24:MI:SS') ");
            pstmt = conn.prepareStatement(sql.toString());
            // Unlike createBatchResult, empty strings here are bound as they are, except for the
            // transaction id and batch-done date. This holds for the end date, status and result.
            pstmt.setString(1, data.getBrEndDate());

            // An empty transaction id clears the column; anything else must parse as an int.
            if (! data.getBrTransactionId().equals("")) pstmt.setInt(2, Integer.parseInt(data.getBrTransactionId()));
            else pstmt.setNull(2, Types.INTEGER);

            pstmt.setString(3, data.getBrStatus());
            pstmt.setString(4, data.getBrResult());

            pstmt.setString(5, data.getBrDatabase());
            // Comments over 999 characters are cut to their first 995 plus "...", for example 1200
            // characters become 998. The bean itself is changed, so the caller sees the shortened
            // comment after the call.
            if (!StringUtil.isBlank(data.getBrComment()) && data.getBrComment().length() > 999)
                data.setBrComment(data.getBrComment().substring(0, 995) + "...");
            pstmt.setString(6, data.getBrComment());

            pstmt.setString(7, data.getBrRefId());

            //Sätt brbatchdoneforday
            pstmt.setDate(8, data.getBrBatchDoneForDate().length() > 0 ? XDINUtil.formatStringToSQLDate(data.getBrBatchDoneForDate()) : null);

            // The key is bound last because its placeholders come last in the SQL text.
            pstmt.setInt(9, Integer.parseInt(data.getBrAppid()));
            pstmt.setString(10, data.getBrStartDate());

            // The affected row count is ignored, so a caller that needs to know whether the row
            // existed must check it separately, for example with findBatchResultByPK.
            pstmt.executeUpdate();

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".saveBatchResult()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveBatchResult", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".saveBatchResult: - Exception", e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }


    public void deleteBatchResult(BatchResultBeanData data, Connection conn)
        throws DAOException, ConstraintException {

    }

    /**
     * Fills the bean with the row that has the latest start date for the bean's appid. If the
     * appid has no rows, nothing is set and the bean keeps its previous values, so the caller
     * cannot tell "no rows" from "row with the same values" without checking a field it blanked
     * first.
     */
    public void getLatestBatchResult(BatchResultBeanData data, Connection conn)
            throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT appid, to_char(startdate, 'YYYY-MM-DD HH24:MI:SS'), to_char(enddate, 'YYYY-MM-DD HH24:MI:SS'), transactionid, status, result, database, brcomment, ref_id ");
            sql.append(" FROM arendeadm.batchresults");
            sql.append(" WHERE appid = ?");
            // The appid is bound twice, once for the outer query and once for the max() subquery.
            // Both positions must carry the same value.
            sql.append(" AND startdate = (SELECT max(startdate) FROM arendeadm.batchresults WHERE appid = ?)");
            pstmt = conn.prepareStatement(sql.toString());

            pstmt.setInt(1, Integer.parseInt(data.getBrAppid()));
            pstmt.setInt(2, Integer.parseInt(data.getBrAppid()));

            rs = pstmt.executeQuery();

            // Only the first row is read. If several rows share the maximum start date, which one
            // is used depends on the order the database returns.
            if (rs.next()) {
                data.setBrAppid(NVL(rs.getString(1)));
                data.setBrStartDate(NVL(rs.getString(2)));
                data.setBrEndDate(NVL(rs.getString(3)));
                data.setBrTransactionId(NVL(rs.getString(4)));
                data.setBrStatus(NVL(rs.getString(5)));
                data.setBrResult(NVL(rs.getString(6)));
                data.setBrDatabase(NVL(rs.getString(7)));
                data.setBrComment(NVL(rs.getString(8)));
                data.setBrRefId(NVL(rs.getString(9)));
            }

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getLatestBatchResult()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getLatestBatchResult", e.getMessage(),
                    this.getClass().getName() + ".getLatestBatchResult()",
                    "ARENDEDB", e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Same as getLatestBatchResult, except the latest start date is taken only among rows whose
     * status equals the bean's status. The bean's status must parse as an int and is then
     * overwritten by the loaded row.
     */
    public void getLatestBatchResultWithSpecifiedStatus(BatchResultBeanData data, Connection conn)
            throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT appid, to_char(startdate, 'YYYY-MM-DD HH24:MI:SS'), to_char(enddate, 'YYYY-MM-DD HH24:MI:SS'), transactionid, status, result, database, brcomment, ref_id ");
            sql.append(" FROM arendeadm.batchresults");
            sql.append(" WHERE appid = ?");
            // The status filter applies only inside the subquery. The outer query matches on appid
            // and start date alone, so another row with the same start date and a different status
            // can be returned.
            sql.append(" AND startdate = (SELECT max(startdate) FROM arendeadm.batchresults WHERE appid = ? and status = ?)");
            pstmt = conn.prepareStatement(sql.toString());

            pstmt.setInt(1, Integer.parseInt(data.getBrAppid()));
            pstmt.setInt(2, Integer.parseInt(data.getBrAppid()));
            // Three binds: appid for the outer query, and appid plus status for the subquery. A
            // non-numeric status throws NumberFormatException and becomes a DAOException.
            pstmt.setInt(3, Integer.parseInt(data.getBrStatus()));

            rs = pstmt.executeQuery();

            // When no row with that status exists, max() yields null, the outer query returns
            // nothing and the bean is left unchanged.
            if (rs.next()) {
                data.setBrAppid(NVL(rs.getString(1)));
                data.setBrStartDate(NVL(rs.getString(2)));
                data.setBrEndDate(NVL(rs.getString(3)));
                data.setBrTransactionId(NVL(rs.getString(4)));
                data.setBrStatus(NVL(rs.getString(5)));
                data.setBrResult(NVL(rs.getString(6)));
                data.setBrDatabase(NVL(rs.getString(7)));
                data.setBrComment(NVL(rs.getString(8)));
                data.setBrRefId(NVL(rs.getString(9)));
            }

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getLatestBatchResult()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getLatestBatchResult", e.getMessage(),
                    this.getClass().getName() + ".getLatestBatchResult()",
                    "ARENDEDB", e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Searches batchresults by optional appid, ISO year-week and time span, and groups the hits
     * into a HashMap from appid string to a Vector of beans in start-date order. An empty result
     * gives an empty map, never null.
     */
    public HashMap getBatchResultByAppTimespan(BatchResultSearchCriteriaVO data, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        int errorseq = 0;
        int errorcode = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        BatchResultBeanData bean = null;
        Vector appBatchResult = null;
        HashMap batchResultHistory = null;
        String lastAppId = "";
        int i = 1;

        try {
            Vector fields = new Vector();
            batchResultHistory = new HashMap();
            appBatchResult = new Vector();

            sql.append("SELECT APPID, to_char(STARTDATE, 'YYYY-MM-DD HH24:MI:SS'), to_char(ENDDATE, 'YYYY-MM-DD HH24:MI:SS'), TRANSACTIONID, STATUS, RESULT, DATABASE, BRCOMMENT, REF_ID");
            sql.append(" FROM ARENDEADM.BATCHRESULTS");
            sql.append(" WHERE 1=1");

            // Each fragment is handed to a BaseDAO helper together with its value, and the fields
            // vector collects what addAllValuesToSql later binds. The WHERE 1=1 above lets every
            // condition start with AND.
            addIntFieldToSql(sql, fields, " AND APPID = ?", data.getBrAppid());
            // Week numbers of one digit get a leading zero so the string matches the Oracle
            // 'IYYYIW' mask, which is the ISO year followed by a two-digit ISO week. For example,
            // week "5" becomes the year followed by "05", while "12" is used unchanged.
            addStringFieldToSql(sql, fields, " AND ((TO_CHAR(STARTDATE, 'IYYYIW') = ?)", data.getBrYear() + (data.getBrWeek().length() == 1 ? "0" + data.getBrWeek() : data.getBrWeek()));
            addStringFieldToSql(sql, fields, "      OR (TO_CHAR(ENDDATE, 'IYYYIW') = ?))", data.getBrYear() + (data.getBrWeek().length() == 1 ? "0" + data.getBrWeek() : data.getBrWeek()));
            // These eight fragments build one OR-group over the span from the criteria's start
            // date S to its end date E. The group matches rows that start inside [S, E), end
            // inside (S, E], start before S and end after E, or start after S and end before E.
            // The parentheses open in one fragment and close in later ones, so the fragments must
            // keep this order and pairing.
            addStringFieldToSql(sql, fields, " AND ((STARTDATE >= TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')", data.getBrStartDate());
            addStringFieldToSql(sql, fields, "       AND STARTDATE < TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'))", data.getBrEndDate());
            addStringFieldToSql(sql, fields, "     OR (ENDDATE > TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')", data.getBrStartDate());
            addStringFieldToSql(sql, fields, "         AND ENDDATE <= TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'))", data.getBrEndDate());
            addStringFieldToSql(sql, fields, "     OR (STARTDATE < TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')", data.getBrStartDate());
            addStringFieldToSql(sql, fields, "         AND ENDDATE > TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'))", data.getBrEndDate());
            addStringFieldToSql(sql, fields, "     OR (STARTDATE > TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')", data.getBrStartDate());
            addStringFieldToSql(sql, fields, "         AND ENDDATE < TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')))", data.getBrEndDate());

            // The ordering by APPID is what lets the loop below group rows in a single pass.
            // Without it, rows for one appid could be split and a later group would overwrite an
            // earlier one in the map.
            sql.append(" ORDER BY APPID, STARTDATE");
            pstmt = conn.prepareStatement(sql.toString());
            // Binds the collected values onto the statement in the order the fragments were added.
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();

            // The column index i is reset for each row because it is advanced after each read.
            while (rs.next()) {
                i = 1;
                bean = new BatchResultBeanData();
                bean.setBrAppid(NVL(rs.getString(i++)));
                bean.setBrStartDate(NVL(rs.getString(i++)));
                bean.setBrEndDate(NVL(rs.getString(i++)));
                bean.setBrTransactionId(NVL(rs.getString(i++)));
                bean.setBrStatus(NVL(rs.getString(i++)));
                bean.setBrResult(NVL(rs.getString(i++)));
                bean.setBrDatabase(NVL(rs.getString(i++)));
                bean.setBrComment(NVL(rs.getString(i++)));
                bean.setBrRefId(NVL(rs.getString(i++)));

                // When the appid changes, the finished group is stored under the previous id and a
                // new Vector is started. The empty lastAppId check skips this on the first row.
                // For example, rows for appids 10, 10, 12 give {"10": [r1, r2], "12": [r3]}.
                if (!(bean.getBrAppid().equals(lastAppId)) && !(lastAppId.equals(""))) {
                    batchResultHistory.put(lastAppId, appBatchResult);
                    appBatchResult = new Vector();
                }
                appBatchResult.addElement(bean);
                lastAppId = bean.getBrAppid();
            }

            // The last group is never closed by an appid change inside the loop, so it is stored
            // here. The size check keeps an empty result from adding a key.
            if (appBatchResult.size() >0) batchResultHistory.put(lastAppId, appBatchResult);

        } catch (DataNotFoundException dnfe) {
                throw dnfe;
        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getBatchResultByAppTimespan()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getBatchResultByAppTimespan", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + this.getClass().getName() + ".getBatchResultByAppTimespan: - Exception", e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception ignore) {
            }
        }

        // The map is built from raw HashMap and Vector types, so callers cast each value to Vector
        // and each element to BatchResultBeanData.
        return batchResultHistory;
    }


    /**
     * Stores one file as a new batchfiles row under the file's transaction id, with the next free
     * sequence number for that transaction. The blob, its byte length and the name, type and MIME
     * strings go into one insert.
     */
    public void addBatchResultFile(BatchResultFile file, Connection conn)
            throws DAOException, ConstraintException {

        BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO", true, "OracleBatchResultDAO.addBatchResultFile");
        PreparedStatement pst = null;
        ResultSet rs = null;
        int seq = 1;

        try {
            // decode turns a null max into 1, so the first file for a transaction gets sequence 1.
            // If the highest existing sequence is 3, the new file gets 4.
            PreparedStatement s = conn.prepareStatement("select decode(max(sekvens)+1, null, 1, max(sekvens)+1) from arendeadm.batchfiles where transactionid = ?");
            // The transaction id is bound as a string here but parsed to an int for the insert
            // below. It must therefore be a numeric string for the method to complete.
            s.setString(1, file.getBrTransactionId());
            ResultSet rset = s.executeQuery();
            while (rset.next()) {
                seq = rset.getInt(1);
            }

            rset.close();
            s.close();

            StringBuffer sql = new StringBuffer();
            sql.append("insert into arendeadm.batchfiles(TRANSACTIONID, SEKVENS, RESULTFILE, FILELENGHT,FILE_NAME,FILE_TYPE,FILE_MIME)");
            sql.append(" values(?,?,?,?,?,?,?)");

            pst = conn.prepareStatement(sql.toString());
            // The seven binds follow the column list of the insert in order.
            pst.setInt(1, Integer.parseInt(file.getBrTransactionId()));
            pst.setInt(2, seq);
            // The byte array is streamed into the blob column. The length passed must equal the
            // array length, so getFile() must not be null.
            ByteArrayInputStream b = new ByteArrayInputStream(file.getFile());
            pst.setBinaryStream(3, b, file.getFile().length);
            // The stored length is the byte count of the content, not the character count. For
            // non-ASCII text the two can differ.
            pst.setInt(4, file.getFile().length);
            pst.setString(5, NVL(file.getBrFileName()));
            pst.setString(6, NVL(file.getBrFileType()));
            pst.setString(7, NVL(file.getBrFileMime()));

            pst.executeUpdate();
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO", true, "BatchResultFile added!");

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".addBatchResultFile()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createBatchResult", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".addBatchResultFile: - Exception", e);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) pst.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Lists the files stored for the bean's transaction id, with sequence, length, name, type and
     * MIME but without the blob content. Results are ordered by sequence number, and no match
     * gives an empty Vector.
     */
    public Vector getBatchFileMeta(BatchResultBeanData data, Connection conn) throws DAOException{
        PreparedStatement pst = null;
        ResultSet rs = null;

        Vector result = new Vector();
        BatchResultFile bean = null;

        int i = 0;

        try {
            StringBuffer sql = new StringBuffer();
            // RESULTFILE is left out of the select so that listing does not read the file
            // contents.
            sql.append("SELECT TRANSACTIONID, SEKVENS, FILELENGHT, FILE_NAME, FILE_TYPE, FILE_MIME from arendeadm.batchfiles where TRANSACTIONID = ? ORDER BY SEKVENS");

            pst = conn.prepareStatement(sql.toString());
            pst.setString(1, data.getBrTransactionId());

            rs = pst.executeQuery();

            while (rs.next()) {
                i = 1;
                bean = new BatchResultFile();
                bean.setBrTransactionId(KSSUtil.NVL(rs.getString(i++)));
                bean.setBrSequenceNr(KSSUtil.NVL(rs.getString(i++)));
                bean.setBrFileLength(KSSUtil.NVL(rs.getString(i++)));
                bean.setBrFileName(KSSUtil.NVL(rs.getString(i++)));
                bean.setBrFileType(KSSUtil.NVL(rs.getString(i++)));
                bean.setBrFileMime(KSSUtil.NVL(rs.getString(i++)));
                // Every value, including the numeric sequence and length, is passed through
                // KSSUtil.NVL as a string.
                result.add(bean);
            }

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getBatchLogs()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getBatchLogs", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".getBatchLogs: - Exception", e);
        } finally {
            try { if (rs != null) rs.close();
            } catch (Exception ignore) {}
            try { if (pst != null) pst.close();
            } catch (Exception ignore) {}
        }

        return result;
    }

    /**
     * Loads one stored file, chosen by the given object's transaction id and sequence number, into
     * that same object. It sets the name, type, MIME, length and the full byte content. If no row
     * matches, the object is left unchanged.
     */
    public void getBatchFile(BatchResultFile data, Connection conn) throws DAOException{

        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer();
            // Both key values are bound as strings, leaving their conversion to the numeric
            // columns to the database.
            sql.append("SELECT FILE_NAME, FILE_TYPE, FILE_MIME, FILELENGHT, RESULTFILE from arendeadm.batchfiles where TRANSACTIONID = ? and SEKVENS = ?");
            pst = conn.prepareStatement(sql.toString());
            pst.setString(1, data.getBrTransactionId());
            pst.setString(2, data.getBrSequenceNr());

            rs = pst.executeQuery();

            InputStream in = null;
            ByteArrayOutputStream out = null;
            byte[] buffer = new byte[8192];
            int read = -1;

            // The key matches at most one row when transaction id and sequence are unique. If
            // several rows did match, each would overwrite the previous values and the last one
            // would win.
            while (rs.next()) {
                out = new ByteArrayOutputStream(8192);
                in = rs.getBinaryStream(5);

                // The blob is copied in 8192-byte chunks into an in-memory buffer. read returns -1
                // at the end of the stream, and only the bytes actually read are written each
                // time.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
                in.close();

                // The columns are read after the stream has been drained. The result set stays on
                // the same row while this happens.
                data.setBrFileName(rs.getString(1));
                data.setBrFileType(rs.getString(2));
                data.setBrFileMime(rs.getString(3));
                data.setBrFileLength(rs.getString(4));
                data.setFile(out.toByteArray());

                in.close();
                out.close();
            }

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getBatchResultFiles()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getBatchResultFiles", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".loadAddress: - Exception", e);
        } finally {
            try { if (rs != null) rs.close();
            } catch (Exception ignore) {}
            try { if (pst != null) pst.close();
            } catch (Exception ignore) {}
        }

    }

    /**
     * Returns every stored file for the bean's transaction id, each with its full content loaded
     * into memory. Large or numerous files therefore all sit in the returned list at once.
     */
    public ArrayList getBatchResultFiles(BatchResultBeanData data, Connection conn)
            throws DAOException {

        PreparedStatement pst = null;
        ResultSet rs = null;

        ArrayList result = new ArrayList();
        BatchResultFile file = null;
        try {
            StringBuffer sql = new StringBuffer();
            // There is no ORDER BY, so the order of the files in the list is whatever the database
            // returns, not necessarily their sequence order.
            sql.append("SELECT FILE_NAME, FILE_TYPE, FILE_MIME, TRANSACTIONID, SEKVENS, RESULTFILE, FILELENGHT from arendeadm.batchfiles where TRANSACTIONID = ?");

            pst = conn.prepareStatement(sql.toString());
            // Here the transaction id is parsed and bound as an int, so a non-numeric id fails
            // before the query runs.
            pst.setInt(1, Integer.parseInt(data.getBrTransactionId()));

            rs = pst.executeQuery();

            InputStream in = null;
            ByteArrayOutputStream out = null;
            byte[] buffer = new byte[8192];
            int read = -1;

            // A fresh output buffer and BatchResultFile are made per row, so each list element
            // owns its own byte array.
            while (rs.next()) {

                out = new ByteArrayOutputStream(8192);
                in = rs.getBinaryStream(6);

                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
                in.close();
                file = new BatchResultFile();

                file.setBrFileName(rs.getString(1));
                file.setBrFileType(rs.getString(2));
                file.setBrFileMime(rs.getString(3));
                file.setBrTransactionId(rs.getString(4));
                file.setBrSequenceNr(rs.getString(5));
                // The content comes from the drained stream, while the length comes from the
                // stored FILELENGHT column, which is set from the byte count at insert time.
                file.setFile(out.toByteArray());
                file.setBrFileLength(rs.getString(7));

                in.close();
                out.close();
                result.add(file);
            }

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getBatchResultFiles()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getBatchResultFiles", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".loadAddress: - Exception", e);
        } finally {
            try { if (rs != null) rs.close();
            } catch (Exception ignore) {}
            try { if (pst != null) pst.close();
            } catch (Exception ignore) {}
        }

        return result;
    }

    /**
     * Hämta det datum för vilkey senaste MMR leverans gjordes
     */
    public java.sql.Date getLastSuccessMMRBatchDate(Connection conn)
        throws DAOException {
        
        PreparedStatement pst = null;
        ResultSet rs = null;

        java.sql.Date result = null;

        // Returns the latest batch_done_for_date among batchresults rows with status 1 whose
        // program in batchprograms has resolvname 'edmsDeliverMMR'. If no such row exists, max()
        // still returns one row holding null, so the method returns null.
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("select max(br.batch_done_for_date) ");
            sql.append(" from arendeadm.batchresults br, arendeadm.batchprograms bp ");
            sql.append(" where br.appid = bp.appid ");
            sql.append("   and br.status = 1 ");
            sql.append("   and bp.resolvname = 'edmsDeliverMMR'");

            pst = conn.prepareStatement(sql.toString());

            rs = pst.executeQuery();

            // The aggregate query yields exactly one row, so this loop runs once and only assigns
            // the value.
            while (rs.next()) {
                result = rs.getDate(1);
            }

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getLastSuccessMMRBatchDate()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getLastSuccessMMRBatchDate", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".loadAddress: - Exception", e);
        } finally {
            try { if (rs != null) rs.close();
            } catch (Exception ignore) {}
            try { if (pst != null) pst.close();
            } catch (Exception ignore) {}
        }

        // The date comes from getDate, which keeps only the date part of the value and drops the
        // time of day.
        return result;
    }


    /**
     * Prepares the batchlogs insert once so that a caller can reuse it for many lines through the
     * PreparedStatement variant of logBatchMessage. The caller owns the returned statement and
     * must close it. Its seven placeholders must be bound in the order that method uses, and
     * inserttime is filled by sysdate.
     */
    public PreparedStatement getPreparedStatementForBatchLogs(Connection arende_conn) throws DAOException{

        PreparedStatement ps = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("insert into arendeadm.batchlogs(transactionid, linenumber, status, seq, index1, index2, description, inserttime)");
            sql.append(" values(?,?,?,?,?,?,?,sysdate)");
            // Only preparation happens here; nothing is executed, and no parameters are bound.
            ps = arende_conn.prepareStatement(sql.toString());
            return ps;
        } catch (SQLException sqle) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getPreparedStatementForBatchLogs", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".getPreparedStatementForBatchLogs: - Exception", sqle);

        }
    }


    /**
     * Writes one batchlogs line on its own statement, prepared and closed within this call.
     * Descriptions longer than 3000 characters are cut to their first 2999. Any failure, including
     * a null connection, is caught as Throwable and only written to the debug log, so logging
     * problems do not interrupt the batch being logged.
     */
    public void logBatchMessage(Connection conn, String transactionId, String itemNumber, String status, int index, String index1, String index2, String description) {

        PreparedStatement pst = null;
        try {

            StringBuffer sql = new StringBuffer();
            sql.append("insert into arendeadm.batchlogs(transactionid, linenumber, status, seq, index1, index2, description, inserttime)");
            sql.append(" values(?,?,?,?,?,?,?,sysdate)");
            pst = conn.prepareStatement(sql.toString());

            // Null index and description values are bound as SQL NULL of type VARCHAR rather than
            // passed to setString.
            pst.clearParameters();
            pst.setString(1, transactionId);
            pst.setString(2, itemNumber);
            pst.setString(3, status);
            pst.setInt(4, index);

            if (index1 == null) pst.setNull(5, Types.VARCHAR);
            else pst.setString(5, index1);

            if (index2 == null) pst.setNull(6, Types.VARCHAR);
            else pst.setString(6, index2);

            if (description == null) pst.setNull(7, Types.VARCHAR);
            else {
                // For example, a 3500-character description is stored as its first 2999
                // characters.
                if (description.length() > 3000)
                    description = description.substring(0, 2999);
                pst.setString(7, description);
            }

            pst.executeUpdate();

        } catch (Throwable t) {
            // getUser comes from BaseDAO and is only used to tag the debug message.
            BaseLogHandler.debug ("se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO",true, "[DAO] User: " + getUser() + " Gick ej att logga transaktion: " + t.getMessage());
        } finally {
            try { if (pst != null) pst.close(); } catch (Exception ignore) {}
        }
    }


    /**
     * Binds and executes one log line on a statement from getPreparedStatementForBatchLogs. Unlike
     * the Connection variant, it does not shorten the description. Errors are caught and only
     * logged, even though DAOException is declared.
     */
    public void logBatchMessage(PreparedStatement pst, String transactionId, String lineNumber, String status, int seq, String index1, String index2, String description) throws DAOException{

        try {
            pst.clearParameters();
            pst.setString(1, transactionId);
            pst.setString(2, lineNumber);
            pst.setString(3, status);
            pst.setInt(4, seq);

            if (index1 == null) pst.setNull(5, Types.VARCHAR);
            else pst.setString(5, index1);
            if (index2 == null) pst.setNull(6, Types.VARCHAR);
            else pst.setString(6, index2);
            if (description == null) pst.setNull(7, Types.VARCHAR);
            else pst.setString(7, description);

            // Each line is executed immediately rather than added to a batch, so every call is one
            // round trip to the database.
            pst.executeUpdate();

        } catch (Throwable t) {
            // The statement stays open after a failure, so the caller can go on using it for later
            // lines.
            BaseLogHandler.debug ("se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO", true, "[DAO] User: " + getUser() + " Gick ej att logga transaktion: " + t.getMessage());
        }
    }


    /**
     * Loads all log lines for the bean's transaction id into the given composite VO together with
     * OK and error counts. The same Vector is also returned.
     */
    public Vector getBatchLogs(BatchResultBeanData data, BatchLogCompositeVO batchLogCVO,  Connection conn)
        throws DAOException{

        PreparedStatement pst = null;
        ResultSet rs = null;

        Vector result = new Vector();
        int i = 0;
        BatchLogVO bean = null;
        int countLogOK = 0;
        int countLogERR = 0;
        try {
            StringBuffer sql = new StringBuffer();
            // Lines come back in insertion-time order, with SEQ breaking ties between lines
            // inserted at the same sysdate value.
            sql.append("SELECT TRANSACTIONID, LINENUMBER, STATUS, INDEX1, INDEX2, DESCRIPTION from arendeadm.batchlogs where TRANSACTIONID = ? ORDER BY INSERTTIME, SEQ");
            pst = conn.prepareStatement(sql.toString());
            pst.setString(1, data.getBrTransactionId());
            rs = pst.executeQuery();
            while (rs.next()) {
                i = 1;
                bean = new BatchLogVO();
                bean.setTransactionId(KSSUtil.NVL(rs.getString(i++)));
                bean.setLineNumber(KSSUtil.NVL(rs.getString(i++)));
                bean.setStatus(KSSUtil.NVL(rs.getString(i++)));
                bean.setIndex1(KSSUtil.NVL(rs.getString(i++)));
                bean.setIndex2(KSSUtil.NVL(rs.getString(i++)));
                bean.setDescription(KSSUtil.NVL(rs.getString(i++)));
                result.add(bean);

                // Only a status equal to BatchLogVO.LOG_OK counts as OK; every other status,
                // including an empty one, is counted as an error. For example, statuses OK, OK,
                // and an empty value give two OK and one error.
                if (bean.getStatus().equals(BatchLogVO.LOG_OK)) countLogOK++;
                else countLogERR++;
            }

            // The composite is only updated after all rows are read. On an exception it keeps
            // whatever it held before.
            batchLogCVO.setBatchLogs(result);
            batchLogCVO.setLogOK(countLogOK);
            batchLogCVO.setLogERR(countLogERR);

        } catch (SQLException sqle) {
            throw new DAOException("Ett tekniskt fel uppstod. ", sqle.getMessage(), this.getClass().getName() + ".getBatchLogs()", "ARENDEDB", sqle);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getBatchLogs", String.valueOf(""),
                    String.valueOf(""),
                    "DATABASE_NAME: " + this.getClass().getName() + ".getBatchLogs: - Exception", e);
        } finally {
            try { if (rs != null) rs.close();
            } catch (Exception ignore) {}
            try { if (pst != null) pst.close();
            } catch (Exception ignore) {}
        }
        return result;
    }

    /**
     * Stand-alone entry point that opens the "ArendeDB" connection through ConnectionFactory and
     * stores one small text file through addBatchResultFile.
     */
    public static void main(String[] args) throws Exception{

        Connection conn = null;
        try {
            ConnectionFactory cf = ConnectionFactory.getFactory();
            conn = cf.getConnection("ArendeDB");

            OracleBatchResultDAO dao = new OracleBatchResultDAO();

            BatchResultFile data = new BatchResultFile();
            // The transaction id must be a numeric string, because addBatchResultFile parses it as
            // an int for the insert.
            data.setBrTransactionId("800");
            data.setBrFileName("example.txt");
            data.setBrFileType("MRP");
            data.setBrFileMime("text/plain");

            String file = "This is a example file";
            data.setFile(file.getBytes());

            // The length set here is the character count of the string, while addBatchResultFile
            // stores the byte length of getFile(). The two agree only for single-byte text such as
            // this ASCII string.
            data.setBrFileLength("" + file.length());
            dao.addBatchResultFile(data, conn);

        } finally {
            // The connection is closed on both success and failure. No commit is issued here, so
            // whether the insert stays depends on the connection's auto-commit setting.
            ConnectionFactory.closeConnection(conn);
        }

    }
}

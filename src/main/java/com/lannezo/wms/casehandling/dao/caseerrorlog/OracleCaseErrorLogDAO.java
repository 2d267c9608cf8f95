/*
 * Stores, changes, reads and deletes rows of the arendeadm.CASE_ERROR_LOG table through JDBC on a
 * Connection that the caller owns and that is never closed here. Create takes the new LOG_ID from
 * an Oracle sequence. Both create and update cut MESSAGE and EXCEPTION to fixed lengths and
 * reformat the log date before binding, and they write those changes back into the same data
 * object they return. The finders map each row by position into a fresh CaseErrorLogData, turning
 * null columns into empty strings. Every method wraps unexpected errors in DAOException and closes
 * its own statements in finally.
 */
package com.lannezo.wms.casehandling.dao.caseerrorlog;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseerrorlog.CaseErrorLogData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleCaseErrorLogDAO extends BaseDAO implements CaseErrorLogDAO {

    
    /**
     * Inserts one row and returns the same data object, now carrying the sequence id and any
     * truncated or reformatted values. Exactly one inserted row counts as success. Oracle error
     * code 1, a unique-key clash, becomes LogicException, and other failures become DAOException.
     */
    @Override
    public CaseErrorLogData createCaseErrorLog(CaseErrorLogData data, java.sql.Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            // The sequence value replaces whatever LOG_ID the caller set; if the query returns no
            // row, the caller's id is kept.
            rs = stmt.executeQuery("select ARENDEADM.CASE_ERROR_LOG_ID_SEQ.NEXTVAL FROM DUAL");
            if (rs.next()) {
                data.setLogId(rs.getString(1));
            }

            FormatDate formatDate = new FormatDate();

            StringBuffer sql = new StringBuffer("insert into arendeadm.CASE_ERROR_LOG (");
            sql.append("LOG_ID");
            sql.append(", INSTALLATION_ID");
            sql.append(", CASE_ID");
            sql.append(", LOGDATE");
            sql.append(", MESSAGE");
            sql.append(", SIGN");
            sql.append(", USE_CASE");
            sql.append(", EXCEPTION");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());

            // i is the next JDBC parameter index, and each set call below advances it, so the
            // bindings must stay in the same order as the column list above.
            int i = 1;

            // A message longer than 95 characters is cut to its first 95, so a 120-character
            // message keeps characters 0 to 94. The change is written into data, so the caller
            // sees it too. The exception text below is cut the same way at 1990.
            if ((NVL(data.getMessage())).length() > 0) {
                if (NVL(data.getMessage()).length() <= 95);
                else
                    data.setMessage(data.getMessage().substring(0, 95));
            }

            if ((NVL(data.getException())).length() > 0) {
                if (NVL(data.getException()).length() <= 1990);
                else
                    data.setException(data.getException().substring(0, 1990));
            }

            // LOG_ID is bound as an int. An empty id, or one that Integer.parseInt rejects such as
            // "12a" or a value above 2147483647, is sent as SQL NULL instead of failing here.
            if (data.getLogId() == null || data.getLogId().equals("")) {
                pstmt.setNull(i++, Types.DECIMAL);
            } else {

                try {
                    int logIdInt = Integer.parseInt(data.getLogId());
                    pstmt.setInt(i++, logIdInt);
                } catch (Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            }
            pstmt.setString(i++, NVL(data.getInstallationId()));
            pstmt.setString(i++, NVL(data.getCaseId()));

            // A missing log date defaults to the current date. Otherwise FormatDate rewrites the
            // string, and a null result is treated as a badly formatted date.
            if (data.getLogdate() == null || data.getLogdate().equals(""))
                pstmt.setDate(i++, XDINUtil.getCurrentDateSQL());
            else {
                if (!data.getLogdate().equals("")) {
                    data.setLogdate(formatDate.formatDate(data.getLogdate()));

                    if (data.getLogdate() == null)
                        throw new ParameterException("Could not create a new CaseErrorLog since the date " + "logdate was badly formatted.");

                    pstmt.setString(i++, data.getLogdate());
                }
            }

            pstmt.setString(i++, NVL(data.getMessage()));
            pstmt.setString(i++, NVL(data.getSign()));
            pstmt.setString(i++, NVL(data.getUseCase()));
            pstmt.setString(i++, NVL(data.getException()));

            // executeUpdate returns the inserted row count, and any count other than 1 is reported
            // as a failure.
            int retval = pstmt.executeUpdate();

            if (retval != 1)
                throw new DAOException("A new CaseErrorLog could not be created for an unknown reason.", "createCaseErrorLog", getClass().getName() + ".createCaseErrorLog()", "ArendeDB");
        } catch (DAOException daoe) {
            // A DAOException raised inside the try is passed on unchanged, so the generic handler
            // below does not wrap it a second time.
            throw daoe;
        } catch (SQLException sqlEx) {

            // Oracle error code 1 is a unique-constraint violation. It is reported as
            // LogicException rather than DAOException.
            if (sqlEx.getErrorCode() == 1) {

                throw new LogicException("A CaseErrorLog with the same id already exists.");
            } else
                throw new DAOException("An error occurred when a new CaseErrorLog was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createCaseErrorLog()", "ArendeDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CaseErrorLog was about to be created.", e.getMessage(), getClass().getName() + ".createCaseErrorLog()", "ArendeDB", e);
        } finally {

            // Each resource is closed in its own try, so a failure closing one does not skip the
            // others; close errors are ignored.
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

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }

        }

        // Returns the caller's own object with the id, date and text fields as they were bound.
        return data;
    }

    
    /**
     * Rewrites every column of the row whose LOG_ID equals data's id, including LOG_ID itself, and
     * applies the same truncation and date reformatting as create. Exactly one changed row counts
     * as success, and no matching row gives DAOException.
     */
    @Override
    public CaseErrorLogData updateCaseErrorLog(CaseErrorLogData data, java.sql.Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();

            FormatDate formatDate = new FormatDate();

            StringBuffer sql = new StringBuffer("update arendeadm.CASE_ERROR_LOG set ");
            sql.append("LOG_ID = ?");
            sql.append(", INSTALLATION_ID = ?");
            sql.append(", CASE_ID = ?");
            sql.append(", LOGDATE = ?");
            sql.append(", MESSAGE = ?");
            sql.append(", SIGN = ?");
            sql.append(", USE_CASE = ?");
            sql.append(", EXCEPTION = ?");
            sql.append(" where LOG_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());

            int i = 1;

            if ((NVL(data.getMessage())).length() > 0) {
                if (NVL(data.getMessage()).length() <= 95);
                else
                    data.setMessage(data.getMessage().substring(0, 95));
            }

            if ((NVL(data.getException())).length() > 0) {
                if (NVL(data.getException()).length() <= 1990);
                else
                    data.setException(data.getException().substring(0, 1990));
            }

            if (data.getLogId() == null || data.getLogId().equals("")) {
                pstmt.setNull(i++, Types.DECIMAL);
            } else {

                try {
                    int logIdInt = Integer.parseInt(data.getLogId());
                    pstmt.setInt(i++, logIdInt);
                } catch (Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            }
            pstmt.setString(i++, NVL(data.getInstallationId()));
            pstmt.setString(i++, NVL(data.getCaseId()));

            // Unlike create, an empty log date here stores NULL rather than today's date.
            if (data.getLogdate() == null || data.getLogdate().equals("")) {
                pstmt.setNull(i++, java.sql.Types.DATE);
            } else {
                if (!data.getLogdate().equals("")) {
                    data.setLogdate(formatDate.formatDate(data.getLogdate()));

                    if (data.getLogdate() == null)
                        throw new ParameterException("Could not update a new CaseErrorLog since the date " + "logdate was badly formatted.");

                    pstmt.setString(i++, data.getLogdate());
                }
            }

            pstmt.setString(i++, NVL(data.getMessage()));
            pstmt.setString(i++, NVL(data.getSign()));
            pstmt.setString(i++, NVL(data.getUseCase()));
            pstmt.setString(i++, NVL(data.getException()));
            // The last parameter is the where-clause key, bound as the unparsed id string.
            pstmt.setString(i++, data.getLogId());

            // Any count other than 1 throws DAOException; for example, 0 means no row has this
            // LOG_ID.
            int retval = pstmt.executeUpdate();

            if (retval != 1)
                throw new DAOException("The CaseErrorLog could not be updated for an unknown reason.", "updateCaseErrorLog", getClass().getName() + ".updateCaseErrorLog()", "ArendeDB");
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a CaseErrorLog was about to be updated.", e.getMessage(), getClass().getName() + ".updateCaseErrorLog()", "ArendeDB", e);
        } finally {

            try {
                if (rs != null)
                    rs.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {
            }
        }

        return data;
    }

    
    /**
     * Loads one row by LOG_ID into a new CaseErrorLogData. A null or empty id gives
     * ParameterException and a missing row gives DataNotFoundException; both are passed on
     * unchanged, and other errors become DAOException.
     */
    @Override
    public CaseErrorLogData findCaseErrorLogByPrimaryKey(String id, java.sql.Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        CaseErrorLogData data = new CaseErrorLogData();

        try {

            if ((id == null) || (id.equals("")))
                throw new ParameterException("id saknas");

            StringBuffer sql = new StringBuffer("select ");
            sql.append("LOG_ID");
            sql.append(", INSTALLATION_ID");
            sql.append(", CASE_ID");
            // LOGDATE is returned as text in YYYY-MM-DD form rather than as a date value.
            sql.append(", to_char(LOGDATE, 'YYYY-MM-DD')");
            sql.append(", MESSAGE");
            sql.append(", SIGN");
            sql.append(", USE_CASE");
            sql.append(", EXCEPTION");
            sql.append(" from arendeadm.CASE_ERROR_LOG where LOG_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);
            rs = stmt.executeQuery();

            if (rs.next()) {
                // Columns are read by position with ++i, so the setter order must match the select
                // list. A SQL NULL becomes an empty string rather than null.
                int i = 0;
                data.setLogId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setLogdate(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setMessage(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setSign(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setUseCase(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setException(rs.getString(++i) != null ? rs.getString(i) : "");
            } else
                throw new DataNotFoundException("Could not  find a CaseErrorLog with primary keyr " + id + ".", "Data not found.", getClass().getName() + ".findCaseErrorLogByPrimaryKey()", "ArendeDB");
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a CaseErrorLog with primary key " + id + ".", e.getMessage(), getClass().getName() + ".findCaseErrorLogByPrimaryKey()", "ArendeDB", e);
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

        return data;
    }

    
    /**
     * Searches the table using the fields of data as filters and returns one CaseErrorLogData per
     * matching row. When nothing matches, the result is an empty list rather than
     * DataNotFoundException.
     */
    @Override
    public List findCaseErrorLogsByData(CaseErrorLogData data, java.sql.Connection conn) throws ParameterException, DAOException, DataNotFoundException {

        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // fields is shared by the add*FieldToSql calls below and by addAllValuesToSql, which runs
        // only after the statement has been prepared from the finished SQL.
        Vector fields = new Vector();

        try {

            StringBuffer sql = new StringBuffer("select ");

            sql.append("LOG_ID");
            sql.append(", INSTALLATION_ID");
            sql.append(", CASE_ID");
            sql.append(", to_char(LOGDATE, 'YYYY-MM-DD')");
            sql.append(", MESSAGE");
            sql.append(", SIGN");
            sql.append(", USE_CASE");
            sql.append(", EXCEPTION");
            sql.append(" FROM arendeadm.CASE_ERROR_LOG");
            // The 1 = 1 condition lets every optional condition be appended starting with " and",
            // whether or not an earlier one was added.
            sql.append(" where 1 = 1");

            // LOG_ID is filtered only when it parses as an int. A non-numeric id such as "abc" is
            // dropped silently, and the search then runs with no id condition.
            if (data.getLogId() != null && !data.getLogId().equals("")) {
                try {
                    Integer.parseInt(data.getLogId());
                    addIntFieldToSql(sql, fields, " and LOG_ID = ?", data.getLogId());
                } catch (Exception e) {
                }
            }
            addStringFieldToSql(sql, fields, " and upper(INSTALLATION_ID) like upper(?%)", data.getInstallationId());
            addStringFieldToSql(sql, fields, " and upper(CASE_ID) like upper(?%)", data.getCaseId());
            addStringFieldToSql(sql, fields, " and to_char(LOGDATE, 'YYYY-MM-DD') like ?%", data.getLogdate());
            addStringFieldToSql(sql, fields, " and upper(MESSAGE) like upper(?%)", data.getMessage());
            addStringFieldToSql(sql, fields, " and upper(SIGN) like upper(?%)", data.getSign());
            addStringFieldToSql(sql, fields, " and upper(USE_CASE) like upper(?%)", data.getUseCase());
            addStringFieldToSql(sql, fields, " and upper(EXCEPTION) like upper(?%)", data.getException());

            pstmt = conn.prepareStatement(sql.toString());

            // Lägg in värdena i frågan.
            addAllValuesToSql(pstmt, fields);

            rs = pstmt.executeQuery();

            // Loopa igenom all data.
            while (rs.next()) {
                CaseErrorLogData resultData = new CaseErrorLogData();

                // Uses the same positional mapping as findCaseErrorLogByPrimaryKey: the order must
                // follow the select list, and a NULL becomes an empty string.
                int i = 0;
                resultData.setLogId(rs.getString(++i) != null ? rs.getString(i) : "");

                resultData.setInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");

                resultData.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setLogdate(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setMessage(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setSign(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setUseCase(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setException(rs.getString(++i) != null ? rs.getString(i) : "");

                datas.add(resultData);
            }

        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for CaseErrorLogs was made.", e.getMessage(), getClass().getName() + ".findCaseErrorLogsByData(CaseErrorLogData()", "ArendeDB", e);
        } finally {
            // Stäng alla databasobjekt.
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

        return datas;
    }

    
    /**
     * Deletes the row whose LOG_ID equals data's id, bound as a string. Only a count of zero
     * deleted rows is treated as failure and throws DAOException; other errors are wrapped in
     * DAOException too.
     */
    @Override
    public void removeCaseErrorLog(CaseErrorLogData data, java.sql.Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        int i;

        try {
            StringBuffer sql = new StringBuffer("delete from arendeadm.CASE_ERROR_LOG where LOG_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, data.getLogId());
            i = stmt.executeUpdate();

            if (i == 0)
                throw new DAOException("The CaseErrorLog could not be removed for an unknown reason.", "removeCaseErrorLog", getClass().getName() + ".removeCaseErrorLog()", "ArendeDB");
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CaseErrorLog was about to be removed.", e.getMessage(), getClass().getName() + ".removeCaseErrorLog()", "ArendeDB", e);
        } finally {

        // Only the statement is closed; the connection stays open for the caller.
        try {
            if (stmt != null)
                stmt.close();
        } catch (Exception ignore) {
        }
        }
    }

}

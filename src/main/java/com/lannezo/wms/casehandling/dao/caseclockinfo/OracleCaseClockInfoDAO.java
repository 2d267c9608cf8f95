/*
 * Stores case clock info rows in the arendeadm.WMS_CASE_CLOCK_INFO Oracle table, moving each row's
 * seven columns to and from the string fields of CaseClockInfoData. Create draws a new id from a
 * sequence before inserting, and update rewrites every column of the row with that id. Both turn
 * numeric text into integers and bind NULL when the text is empty or does not parse. Reads render
 * START_DATE as YYYY-MM-DD text and map null columns to empty strings. Every method builds and
 * closes its own statements on the caller's Connection, leaves the connection open, and reports
 * most failures as DAOException.
 */
package com.lannezo.wms.casehandling.dao.caseclockinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Handles persistence of CaseClockInfo in Oracle database.
 *
 */
public class OracleCaseClockInfoDAO extends BaseDAO implements CaseClockInfoDAO {

    // Public instance methods


    /** Creates a new CaseClockInfo in database according to state of input data.
     *
     * @param data Data of the CaseClockInfo to create
     * @param con Database connection
     * @throws DAOException If a system error occurs
     * @throws LogicException If a CaseClockInfo with the same id already exists
     * @return CaseClockInfoData
     */
    public CaseClockInfoData createCaseClockInfo(CaseClockInfoData data, Connection con)
        throws DAOException,
               LogicException {
        // Declared outside the try so the finally block can close whichever of them was actually
        // opened.
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            FormatDate formatDate = new FormatDate();
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            // The sequence value replaces any id already in data and is stored on data before the
            // insert runs, so the returned object carries the new key; if the insert then fails,
            // data keeps the consumed id.
            rs = stmt.executeQuery("select arendeadm.WMS_CASE_CLOCK_INFO_ID_SEQ.NEXTVAL FROM DUAL");
            if (rs.next()) {
                data.setCaseClockInfoId(rs.getString(1));
            } else {
                // This DAOException is thrown inside the try, so the generic catch below wraps it
                // in a second DAOException.
                throw new DAOException("Could not create a new CaseClockInfo since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCaseClockInfo()",
                                       "ArendeDB");
            }

            // Construct the insert statement
            StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.WMS_CASE_CLOCK_INFO (");
            // Column order here fixes parameter order: the seven placeholders are bound by
            // position in exactly this sequence below.
            sql.append("CASE_CLOCK_INFO_ID");
            sql.append(", CASE_ID");
            sql.append(", CLOCK_ID");
            sql.append(", BEFORE_CHANGE");
            sql.append(", START_DATE");
            sql.append(", END_CLOCK");
            sql.append(", FUNCTION_ID");
            sql.append(") VALUES (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");

            // Bind values to the statement
            pstmt = con.prepareStatement(sql.toString());
            // i is the 1-based placeholder index; every branch below binds exactly one value and
            // advances i once, keeping positions aligned with the column list.
            int i = 1;

            // Numeric columns follow one pattern: null or empty binds NULL, and text that parses
            // is bound as an int. Text that fails Integer.parseInt, such as "4.5" or anything
            // beyond 2147483647, also binds NULL instead of raising an error. Example: "42" binds
            // 42.
            if (!"".equals(data.getCaseClockInfoId()) && data.getCaseClockInfoId() != null) {
                try {
                    int caseClockInfoIdInt = Integer.parseInt(data.getCaseClockInfoId());
                    // bind param
                    pstmt.setInt(i++, caseClockInfoIdInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            // Same numeric rule for the case id: "17" binds 17, while "x17" silently binds NULL.
            if (!"".equals(data.getCaseId()) && data.getCaseId() != null) {
                try {
                    int caseIdInt = Integer.parseInt(data.getCaseId());
                    // bind param
                    pstmt.setInt(i++, caseIdInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            // Clock id is the only text column and is bound as a string through the inherited NVL
            // helper, with no parsing.
            pstmt.setString(i++, NVL(data.getClockId()));


            if (!"".equals(data.getBeforeChange()) && data.getBeforeChange() != null) {
                try {
                    int beforeChangeInt = Integer.parseInt(data.getBeforeChange());
                    // bind param
                    pstmt.setInt(i++, beforeChangeInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            // An absent start date becomes a typed DATE NULL; otherwise the text is normalised by
            // FormatDate and bound as a string, leaving conversion to DATE to the database.
            if (data.getStartDate() == null || data.getStartDate().equals("")) {
                pstmt.setNull(i++, Types.DATE);
            } else {

                if (!data.getStartDate().equals("")) {
                    // The reformatted date is written back into data, so the caller's object,
                    // which is also the returned one, holds the normalised string.
                    data.setStartDate(formatDate.formatDate(data.getStartDate()));
                    // A null from formatDate is taken as a badly formatted date; the
                    // ParameterException it raises is caught by the generic catch below and
                    // reaches the caller as a DAOException.
                    if (data.getStartDate() == null)
                        throw new ParameterException("Could not create a new CaseClockInfo since the date startDate was badly formatted.");
                    pstmt.setString(i++, data.getStartDate());
                }
            }


            if (!"".equals(data.getEndClock()) && data.getEndClock() != null) {
                try {
                    int endClockInt = Integer.parseInt(data.getEndClock());
                    // bind param
                    pstmt.setInt(i++, endClockInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            // FUNCTION_ID is the seventh and last placeholder, so once it is bound the parameter
            // list is complete.
            if (!"".equals(data.getFunctionId()) && data.getFunctionId() != null) {
                try {
                    int functionIdInt = Integer.parseInt(data.getFunctionId());
                    // bind param
                    pstmt.setInt(i++, functionIdInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            // Execute insert statement
            int retval = pstmt.executeUpdate();
            // Exactly one inserted row counts as success; any other count raises a DAOException,
            // which the generic catch then wraps again.
            if (retval != 1) {
                throw new DAOException("A new CaseClockInfo could not be created for an unknown reason.",
                                       "createCaseClockInfo",
                                       getClass().getName() + ".createCaseClockInfo()",
                                       "ArendeDB");
            } else {
                return data;
            }
        } catch (SQLException sqlEx) {
            // Error code 1 is the only SQL failure turned into LogicException, and it is the sole
            // source of that exception in this method.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CaseClockInfo with the same id already exists.");
            }
            // Every other SQLException is wrapped with the driver message as detail and the
            // original exception as cause.
            throw new DAOException("An error occurred when a new CaseClockInfo was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCaseClockInfo()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            // Non-SQL failures, including the DAOException and ParameterException thrown above,
            // are wrapped here, so the caller sees a DAOException for them.
            throw new DAOException("A technical error occurred when a new CaseClockInfo was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCaseClockInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // Each close has its own try so a failing close does not skip the rest; the Connection
            // is left open for the caller.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {}
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {}
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {}
        }
    }


    /** Updates a CaseClockInfo in database according to state of input data.
     *
     * @param data Data of the CaseClockInfo to update
     * @param con Database connection
     * @throws DAOException If a system error occurs
     * @throws LogicException Declared by the interface
     * @return CaseClockInfoData
     */
    public CaseClockInfoData updateCaseClockInfo(CaseClockInfoData data, Connection con)
        throws DAOException,
               LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = con.createStatement();
            FormatDate formatDate = new FormatDate();

            // Construct the update statement
            StringBuffer sql = new StringBuffer("update arendeadm.WMS_CASE_CLOCK_INFO set ");
            sql.append("CASE_ID = ?");
            sql.append(", CLOCK_ID = ?");
            sql.append(", BEFORE_CHANGE = ?");
            sql.append(", START_DATE = ?");
            sql.append(", END_CLOCK = ?");
            sql.append(", FUNCTION_ID = ?");
            // The id goes in the WHERE clause and is bound last, at position 7, after the six SET
            // values.
            sql.append(" WHERE CASE_CLOCK_INFO_ID = ?");

            // Bind values to statement
            pstmt = con.prepareStatement(sql.toString());
            // As in create, each branch advances i exactly once, so the six SET values land on
            // positions 1 to 6.
            int i = 1;

            // Numeric columns use the create rule: empty, null or unparsable text is written as
            // NULL, which overwrites any value the row held.
            if (!"".equals(data.getCaseId()) && data.getCaseId() != null) {
                try {
                    int caseIdInt = Integer.parseInt(data.getCaseId());
                    // bind param
                    pstmt.setInt(i++, caseIdInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            // CLOCK_ID is bound as text through NVL, matching create.
            pstmt.setString(i++, NVL(data.getClockId()));


            if (!"".equals(data.getBeforeChange()) && data.getBeforeChange() != null) {
                try {
                    int beforeChangeInt = Integer.parseInt(data.getBeforeChange());
                    // bind param
                    pstmt.setInt(i++, beforeChangeInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            // Every column is rewritten, so an empty start date in data clears the stored date
            // rather than leaving it unchanged.
            if (data.getStartDate() == null || data.getStartDate().equals("")) {
                pstmt.setNull(i++, Types.DATE);
            } else {

                if (!data.getStartDate().equals("")) {
                    // The normalised date is written back into data before binding, as in create.
                    data.setStartDate(formatDate.formatDate(data.getStartDate()));
                    // The ParameterException for a bad date is caught below and surfaces as a
                    // DAOException.
                    if (data.getStartDate() == null)
                        throw new ParameterException("Could not update a new CaseClockInfo since the date startDate was badly formatted.");
                    pstmt.setString(i++, data.getStartDate());
                }
            }


            if (!"".equals(data.getEndClock()) && data.getEndClock() != null) {
                try {
                    int endClockInt = Integer.parseInt(data.getEndClock());
                    // bind param
                    pstmt.setInt(i++, endClockInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            if (!"".equals(data.getFunctionId()) && data.getFunctionId() != null) {
                try {
                    int functionIdInt = Integer.parseInt(data.getFunctionId());
                    // bind param
                    pstmt.setInt(i++, functionIdInt);
                } catch (Exception ex) {
                    // bind NULL
                    pstmt.setNull(i++, Types.DECIMAL);
                }

            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            // Unlike create, the id is bound as a string, not parsed to an int.
            pstmt.setString(i++, NVL(data.getCaseClockInfoId()));


            // Execute update statement
            int retval = pstmt.executeUpdate();
            // A count of 0, as when no row has the given id, fails here; the DAOException is then
            // wrapped again by the catch below.
            if (retval != 1) {
                throw new DAOException("The CaseClockInfo could not be updated for an unknown reason.",
                                       "updateCaseClockInfo",
                                       getClass().getName() + ".updateCaseClockInfo()",
                                       "ArendeDB");
            } else {
                return data;
            }
        } catch (Exception ex) {
            // This single catch handles everything, so no SQL error code is mapped to
            // LogicException on update and all failures leave as DAOException.
            throw new DAOException("A technical error occurred when a CaseClockInfo was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCaseClockInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {}
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {}
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {}
        }

    }


    /** Retrieves a CaseClockInfo according to primary key id given in parameter.
     * @param id String
     * @param con Database connection
     * @throws ParameterException If id is empty or null
     * @return CaseClockInfoData
     */
    public CaseClockInfoData findCaseClockInfoByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Created before the try so it can be returned after the finally block has closed the
        // statement and result set.
        CaseClockInfoData data = new CaseClockInfoData();
        try {
            // Precondition: a non-empty id; the ParameterException is rethrown unchanged by its
            // own catch below.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }

            // --- SQL String ---
            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_CLOCK_INFO_ID");
            sql.append(", CASE_ID");
            sql.append(", CLOCK_ID");
            sql.append(", BEFORE_CHANGE");
            // START_DATE is read back as YYYY-MM-DD text, the same form the search method compares
            // against.
            sql.append(", to_char(START_DATE, 'YYYY-MM-DD')");
            sql.append(", END_CLOCK");
            sql.append(", FUNCTION_ID");
            sql.append(" from arendeadm.WMS_CASE_CLOCK_INFO where");
            sql.append(" CASE_CLOCK_INFO_ID = ?");

            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                int i = 0;
                // ++i moves to the next column before the first getString, and the second
                // getString(i) rereads that same column; a SQL NULL becomes "". Example: i goes
                // from 0 to 1 here, so column 1, CASE_CLOCK_INFO_ID, fills the id. The setter
                // order must match the select list.
                data.setCaseClockInfoId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setClockId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setBeforeChange(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setEndClock(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setFunctionId(rs.getString(++i) != null ? rs.getString(i) : "");
            } else {
                //Notify that no data was found with the specified id
                throw new DataNotFoundException("Could not  find a CaseClockInfo with primary keyr " + id + ".",
                                       "Data not found.",
                                       this.getClass().getName() + ".findCaseClockInfoByPrimaryKey()",
                                       "ArendeDB",
                                               new Object[] {});
            }
        } catch (ParameterException pe) {
            // Rethrowing these two first keeps them from reaching the generic handler and being
            // turned into DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            // Any other failure, such as an SQLException, is wrapped with the id in the message.
            throw new DAOException("A technical error occurred when a search for a CaseClockInfo with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseClockInfoByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {}
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {}
        }
        return data;
    }


    /** Retrieves all CaseClockInfos according to parameter data.
     * @param data CaseClockInfoData
     * @param con Database connection
     * @return List that wrap'a CaseClockInfoData objects
     */
    public List<CaseClockInfoData> findCaseClockInfosByData(CaseClockInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        // Starts empty and is returned as is when no row matches, so callers get an empty list
        // rather than an exception.
        List<CaseClockInfoData> datas = new ArrayList<>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // fields is passed with sql to each add...ToSql helper and finally to addAllValuesToSql,
        // so the statement is prepared only after every condition has been appended.
        Vector fields = new Vector();
        try {

            // --- SQL String ---
            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_CLOCK_INFO_ID");
            sql.append(", CASE_ID");
            sql.append(", CLOCK_ID");
            sql.append(", BEFORE_CHANGE");
            sql.append(", to_char(START_DATE, 'YYYY-MM-DD')");
            sql.append(", END_CLOCK");
            sql.append(", FUNCTION_ID");
            sql.append(" FROM arendeadm.WMS_CASE_CLOCK_INFO");
            // --- SQL CONDITIONS ---
            sql.append(" where 1 = 1");

            // Numeric conditions are only added when the value parses as an integer
            if (!"".equals(data.getCaseClockInfoId()) && data.getCaseClockInfoId() != null) {
                // The parse is only a test: text that is not an integer drops the condition
                // instead of failing, so a case id of "abc" widens the search to every case id.
                try {
                    Integer.parseInt(data.getCaseClockInfoId());
                    addIntFieldToSql(sql, fields, " AND CASE_CLOCK_INFO_ID = ?", data.getCaseClockInfoId());
                } catch (Exception ex) {}
            }

            if (!"".equals(data.getCaseId()) && data.getCaseId() != null) {
                try {
                    Integer.parseInt(data.getCaseId());
                    addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
                } catch (Exception ex) {}
            }

            // Clock id and start date go to the string helper without the local emptiness and
            // integer checks used for the numeric columns; the clock id fragment wraps both the
            // column and the parameter in upper, so the match ignores case.
            addStringFieldToSql(sql, fields, " AND upper(CLOCK_ID) like upper(?%)", data.getClockId());

            if (!"".equals(data.getBeforeChange()) && data.getBeforeChange() != null) {
                try {
                    Integer.parseInt(data.getBeforeChange());
                    addIntFieldToSql(sql, fields, " AND BEFORE_CHANGE = ?", data.getBeforeChange());
                } catch (Exception ex) {}
            }

            // The start date is compared on the same YYYY-MM-DD text form that the select list
            // returns.
            addStringFieldToSql(sql, fields, " AND to_char(START_DATE, 'YYYY-MM-DD') like ?%", data.getStartDate());

            if (!"".equals(data.getEndClock()) && data.getEndClock() != null) {
                try {
                    Integer.parseInt(data.getEndClock());
                    addIntFieldToSql(sql, fields, " AND END_CLOCK = ?", data.getEndClock());
                } catch (Exception ex) {}
            }

            if (!"".equals(data.getFunctionId()) && data.getFunctionId() != null) {
                try {
                    Integer.parseInt(data.getFunctionId());
                    addIntFieldToSql(sql, fields, " AND FUNCTION_ID = ?", data.getFunctionId());
                } catch (Exception ex) {}
            }

            // Add a ORDER BY statement.
            sql.append(" ORDER BY case_clock_info_id");

            // Preparation waits until all conditions are in place, since the final SQL text
            // depends on which ones were added.
            pstmt = con.prepareStatement(sql.toString());
            // Add all values in the vector to sql query.
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            // Each row becomes a fresh CaseClockInfoData with null columns mapped to "", using the
            // same column walk as the primary key lookup.
            while (rs.next()) {
                CaseClockInfoData resultData = new CaseClockInfoData();
                int i = 0;
                resultData.setCaseClockInfoId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setClockId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setBeforeChange(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setEndClock(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setFunctionId(rs.getString(++i) != null ? rs.getString(i) : "");
                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            // DataNotFoundException passes through unwrapped; everything else becomes a
            // DAOException.
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CaseClockInfos was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseClockInfosByData(CaseClockInfoData()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // Close statement and result set.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {}

            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {}
        }
        return datas;
    }


    /**
     * Removes (deletes row in database) a case clock info
     *
     * @param data      CaseClockInfoData
     * @param con       Database connection
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public void removeCaseClockInfo(CaseClockInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {

            // --- SQL String ---
            StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_CLOCK_INFO where ");
            sql.append("CASE_CLOCK_INFO_ID = ?");
            stmt = con.prepareStatement(sql.toString());
            // The id is bound as a string straight from data, without the empty check that the
            // primary key lookup applies.
            stmt.setString(1, data.getCaseClockInfoId());
            // The affected row count is not checked, so an id with no row deletes nothing and
            // returns normally.
            stmt.executeUpdate();
        } catch (Exception ex) {
            // Every failure, including SQL errors, leaves as a DAOException.
            throw new DAOException("A technical error occurred when a new CaseClockInfo was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCaseClockInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // Only the statement is closed; the Connection stays open for the caller.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {}
        }
    }
}

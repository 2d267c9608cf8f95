/*
 * Stores, changes, reads and deletes the rows of the arendeadm.WORKORDER_REPORT_STAT_MAPPING
 * table, each pairing a report id with a statistics id. Every method works on a Connection
 * supplied by the caller and closes only the statements and result sets it opens itself. Ids
 * arrive as strings: the write methods parse them to ints and bind NULL when they are empty or
 * unparseable, while the lookups turn NULL columns back into empty strings. SQL and unexpected
 * failures are wrapped in DAOException, and exceptions the methods raise on purpose are rethrown
 * unchanged.
 */
package com.lannezo.wms.amm.dao.workorderstatistics;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportStatMappingData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Klass som kopplar en rapport med ett statistikkort
 * 
 */
public class OracleWorkorderReportStatMappingDAO extends BaseDAO implements WorkorderReportStatMappingDAO {
        
        /**
         * Lagrar rapport/statistikkort kopplingen
         * 
         * @param data
         * @return Lagrad rapport/statistikkort koppling
         * @throws DAOException
         * 
         */
        public WorkorderReportStatMappingData createWorkorderReportStatMapping(WorkorderReportStatMappingData data,
                                        Connection conn) throws DAOException, LogicException {
        
                Statement stmt = null;
                PreparedStatement pstmt = null;
                ResultSet rs = null;
                
                try {
                        FormatDate formatDate = new FormatDate();
                        
                        
                        // The column list and the placeholders are built in the same order,
                        // REPORT_ID then STATISTICS_ID, and the binding below must follow that
                        // order.
                        StringBuffer sql = new StringBuffer("insert into arendeadm.WORKORDER_REPORT_STAT_MAPPING (");
                        sql.append("REPORT_ID");
                        sql.append(", STATISTICS_ID");
			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");
			sql.append(")");
                        
			pstmt = conn.prepareStatement(sql.toString());
                        
			// The parameter index is advanced in every branch, including the NULL ones, so the
			// statistics id always lands at position 2.
			int i = 1;
                        
                        // A null, empty or non-numeric id becomes a DECIMAL NULL rather than an
                        // error. For example, reportId "12" with statisticsId "x7" binds 12 and
                        // NULL.
                        if (data.getReportId() != null && !data.getReportId().equals("")) {
                                try {
                                        int reportIdInt = Integer.parseInt(data.getReportId());
                                        pstmt.setInt(i++, reportIdInt);
                                }
                                catch (Exception e) {
                                        pstmt.setNull(i++, java.sql.Types.DECIMAL);
                                }
                        }
                        else
                                pstmt.setNull(i++, java.sql.Types.DECIMAL);
                        
                        if (data.getStatisticsId() != null && !data.getStatisticsId().equals("")) {
                                try {
                                        int statisticsIdInt = Integer.parseInt(data.getStatisticsId());
                                        pstmt.setInt(i++, statisticsIdInt);
                                }
                                catch (Exception e) {
                                        pstmt.setNull(i++, java.sql.Types.DECIMAL);
                                }
                        }
                        else
                                pstmt.setNull(i++, java.sql.Types.DECIMAL);
                        
                        // Exactly one inserted row counts as success; any other count is reported
                        // as a DAOException.
                        int retval = pstmt.executeUpdate();
                        if (retval != 1)
                                throw new DAOException("A new WorkorderReportStatMapping could not be created for an unknown reason.", "createWorkorderReportStatMapping", getClass().getName() + ".createWorkorderReportStatMapping()", "ArendeDB");
                        
                        return data;
                }
                
                catch (DAOException daoe) {
                        // Rethrown as is, so the generic Exception handler below does not wrap it
                        // a second time.
                        throw daoe;
                }
                
                catch (SQLException sqlEx) {
                        // Oracle error code 1 is a unique-constraint violation, so a duplicate key
                        // becomes a LogicException instead of a technical DAOException.
                        if (sqlEx.getErrorCode() == 1)
                                throw new LogicException("A WorkorderReportStatMapping with the same id already exists.");
                        // Other SQL failures keep the driver message and the cause for the caller.
                        throw new DAOException("An error occurred when a new WorkorderReportStatMapping was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createWorkorderReportStatMapping()", "ArendeDB", sqlEx);
                }
                
                catch (Exception e) {
                        throw new DAOException("A technical error occurred when a new WorkorderReportStatMapping was about to be created.", e.getMessage(), getClass().getName() + ".createWorkorderReportStatMapping()", "ArendeDB", e);
                }
                
                finally {
                        // Each close is in its own try, so a failing close neither hides the
                        // result or exception already on its way out nor skips the remaining
                        // closes.
                        try { if (rs != null) rs.close(); } catch (Exception e) {}
                        try { if (stmt != null) stmt.close(); } catch (Exception e) {}
                        try { if (pstmt != null) pstmt.close(); } catch (Exception e) {}
                }
        }
        
        /**
         * Uppdaterar rapport/statistikkyobjekt kopplingen
         * 
         * @param data
         * @return Uppdaterad rapport/statistikkyobjekt koppling
         * @throws DAOException
         * 
         */
        public WorkorderReportStatMappingData updateWorkorderReportStatMapping(WorkorderReportStatMappingData data,
                                        Connection conn) throws DAOException, LogicException {
        
                Statement stmt = null;
                PreparedStatement pstmt = null;
                ResultSet rs = null;
                
                try {
                        stmt = conn.createStatement();
                        
                        FormatDate formatDate = new FormatDate();
                        
                        
                        // Both columns are set from data, and the row is found through REPORT_ID,
                        // so the report id in data both selects the row and is written back to it.
                        StringBuffer sql = new StringBuffer("update arendeadm.WORKORDER_REPORT_STAT_MAPPING set ");
                        sql.append("REPORT_ID = ?");
                        sql.append(", STATISTICS_ID = ?");
                        sql.append(" where REPORT_ID = ?");
			
                        pstmt = conn.prepareStatement(sql.toString());
                        
			int i = 1;
                        
                        // The same parse-or-NULL rule as in the insert applies to the two SET
                        // values at positions 1 and 2.
                        if (data.getReportId() != null && !data.getReportId().equals("")) {
                                try {
                                        int reportIdInt = Integer.parseInt(data.getReportId());
                                        pstmt.setInt(i++, reportIdInt);
                                }
                                catch (Exception e) {
                                        pstmt.setNull(i++, java.sql.Types.DECIMAL);
                                }
                        }
                        else
                                pstmt.setNull(i++, java.sql.Types.DECIMAL);
                        
                        if (data.getStatisticsId() != null && !data.getStatisticsId().equals("")) {
                                try {
                                        int statisticsIdInt = Integer.parseInt(data.getStatisticsId());
                                        pstmt.setInt(i++, statisticsIdInt);
                                }
                                catch (Exception e) {
                                        pstmt.setNull(i++, java.sql.Types.DECIMAL);
                                }
                        }
                        else
                                pstmt.setNull(i++, java.sql.Types.DECIMAL);
                        
                        // The WHERE value at position 3 is bound as the raw string, not the parsed
                        // int. For example, reportId "12" and statisticsId "5" bind 12, 5 and
                        // "12".
                        pstmt.setString(i++, data.getReportId());
                        
                        int retval = pstmt.executeUpdate();
                        // No matching row, or more than one, both give retval other than 1 and end
                        // in a DAOException.
                        if (retval != 1)
                                throw new DAOException("The WorkorderReportStatMapping could not be updated for an unknown reason.", "updateWorkorderReportStatMapping", getClass().getName() + ".updateWorkorderReportStatMapping()", "ArendeDB");
                        
                        return data;
                }
                
                catch (DAOException daoe) {
                        // Keeps the count-mismatch DAOException from being wrapped by the generic
                        // handler below.
                        throw daoe;
                }
                
                catch (Exception e) {
                        // Unlike the insert, SQL errors here get no special case; all of them
                        // become a technical DAOException.
                        throw new DAOException("A technical error occurred when a WorkorderReportStatMapping was about to be updated.", e.getMessage(), getClass().getName() + ".updateWorkorderReportStatMapping()", "ArendeDB", e);
                }
                
                finally {
                        try { if (rs != null) rs.close(); } catch (Exception e) {}
                        try { if (stmt != null) stmt.close(); } catch (Exception e) {}
                        try { if (pstmt != null) pstmt.close(); } catch (Exception e) {}
                }
        }
        
        /**
         * Söker rapport/statistikkoppling utifrån primärnyckeln
         * 
         * @param id
         * @return WorkorderReportStatMapping
         * @throws ParameterException, DAOException, DataNotFoundException
         * 
         */
        public WorkorderReportStatMappingData findWorkorderReportStatMappingByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        
                PreparedStatement stmt = null;
                ResultSet rs = null;
                WorkorderReportStatMappingData data = new WorkorderReportStatMappingData();
                
                try {
                        // An empty or null id is rejected before any SQL runs, as a
                        // ParameterException and not a DAOException.
                        if (id == null || id.equals(""))
                                throw new ParameterException("id saknas");
                        
                        StringBuffer sql = new StringBuffer("select ");
                        sql.append("REPORT_ID");
                        sql.append(", STATISTICS_ID");
			sql.append(" from arendeadm.WORKORDER_REPORT_STAT_MAPPING where REPORT_ID = ?");
			
                        stmt = conn.prepareStatement(sql.toString());
                        // The id is bound as a string, exactly as given by the caller.
                        stmt.setString(1, id);
                        rs = stmt.executeQuery();
                        
			// Only the first row is read; a missing row becomes a DataNotFoundException rather
			// than an empty result.
			if (rs.next()) {
                                int i = 0;
                                // ++i moves to the next column and the second getString(i) reads
                                // that same column again. With i starting at 0, REPORT_ID is
                                // column 1 and STATISTICS_ID column 2, and a NULL in either
                                // becomes "".
                                data.setReportId(((rs.getString(++i)) != null) ? rs.getString(i) : "");
                                data.setStatisticsId(((rs.getString(++i)) != null) ? rs.getString(i) : "");
                                
                        } else {
                                // The id is put into the message so the caller can see which key
                                // was looked up.
                                throw new DataNotFoundException("Could not  find a WorkorderReportStatMapping with primary keyr " + id + ".", "Data not found.", getClass().getName() + ".findWorkorderReportStatMappingByPrimaryKey()", "ArendeDB", new Object[0]);
                        }
                        
                }
                
                catch (ParameterException pe) {
                        // ParameterException and DataNotFoundException are passed on unchanged, so
                        // callers can tell them apart from the wrapped technical errors.
                        throw pe;
                }
                
                catch (DataNotFoundException dnfe) {
                        throw dnfe;
                }
                
                catch (Exception e) {
                        throw new DAOException("A technical error occurred when a search for a WorkorderReportStatMapping with primary key " + id + ".", e.getMessage(), getClass().getName() + ".findWorkorderReportStatMappingByPrimaryKey()", "ArendeDB", e);
                }
                
                finally {
                        try { if (rs != null) rs.close(); } catch (Exception ignore) {}
                        try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
                        
                }
                
                // Reached only after a row was found and copied into data.
                return data;
        }
        
        /**
         * Söker rapport/statistikkoppling utifrån WorkorderReportStatMappingData
         * 
         * @param data
         * @return List
         * @throws ParameterException, DAOException, DataNotFoundException
         * 
         */
        public List findWorkorderReportStatMappingsByData(WorkorderReportStatMappingData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        
                List datas = new ArrayList();
                PreparedStatement pstmt = null;
                ResultSet rs = null;
                WorkorderReportStatMappingData resultData;
                // Collects one value for each condition added to the SQL, in the same order as the
                // placeholders, for binding once the statement is prepared.
                Vector fields = new Vector();
                
                try {
                        StringBuffer sql = new StringBuffer("select ");
                        sql.append("REPORT_ID");
                        sql.append(", STATISTICS_ID");
			sql.append(" FROM arendeadm.WORKORDER_REPORT_STAT_MAPPING");
			// The always-true 1 = 1 lets every optional condition start with " and " whether or
			// not another condition came before it.
			sql.append(" where 1 = 1");
			
                        // Integer.parseInt only checks that the id is numeric, and its result is
                        // not used. A non-numeric id such as "abc" adds no condition, so the
                        // search is not narrowed by it.
                        if (data.getReportId() != null && !data.getReportId().equals("")) {
                                try {
                                        int i = Integer.parseInt(data.getReportId());
                                        addIntFieldToSql(sql, fields, " and REPORT_ID = ?", data.getReportId());
                                }
                                catch (Exception e) {}
                        }
                        
                        // The statistics id follows the same rule: empty, null or non-numeric ids
                        // leave the filter out.
                        if (data.getStatisticsId() != null && !data.getStatisticsId().equals("")) {
                                try {
                                        int i = Integer.parseInt(data.getStatisticsId());
                                        addIntFieldToSql(sql, fields, " and STATISTICS_ID = ?", data.getStatisticsId());
                                }
                                catch (Exception e) {}
                        }
                        // The statement can be prepared only after the SQL is complete, and the
                        // collected values are bound right after that.
                        pstmt = conn.prepareStatement(sql.toString());
                        addAllValuesToSql(pstmt, fields);
                        rs = pstmt.executeQuery();
                        
			// Each row becomes a fresh data object, with NULL columns turned into "" as in the
			// primary-key lookup.
			while (rs.next()) {
                                resultData = new WorkorderReportStatMappingData();
                                int i = 0;
                                resultData.setReportId(((rs.getString(++i)) != null) ? rs.getString(i) : "");
                                resultData.setStatisticsId(((rs.getString(++i)) != null) ? rs.getString(i) : "");
                                datas.add(resultData);
                                
                        }
                }
                
                catch (DataNotFoundException dnfe) {
                        throw dnfe;
                }
                
                
                catch (Exception e) {
                        // Any failure while building, binding or reading is wrapped in a
                        // DAOException with its cause.
                        throw new DAOException("A technical error occurred when a search for WorkorderReportStatMappings was made.", e.getMessage(), getClass().getName() + ".findWorkorderReportStatMappingsByData(WorkorderReportStatMappingData()", "ArendeDB", e);
                }
                
                finally {
                        try { if (rs != null) rs.close(); } catch (Exception ignore) {}
                        try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
                }
                
                // A search with no matching rows returns an empty list, not a
                // DataNotFoundException.
                return datas;
        }

        
        /**
         * Raderar en rapport-/statistikkoppling utifrån WorkorderReportStatMappingData
         * 
         * @param data
         * @param conn
         * @throws ParameterException, DAOException, DataNotFoundException
         */
        
        public void removeWorkorderReportStatMapping(WorkorderReportStatMappingData data, Connection conn)
                                throws ParameterException, DAOException, DataNotFoundException {
                
                PreparedStatement pstmt = null;
                try {
                        // Starts from the always-true 1=1 so each id present can add its own " and
                        // " condition.
                        StringBuffer sql = new StringBuffer("delete from arendeadm.WORKORDER_REPORT_STAT_MAPPING where 1=1 ");
                        // Values are bound as parameters in the order their conditions are added
                        List values = new ArrayList();
                        
                        // The test is !"".equalsIgnoreCase(id), so any id that is not exactly
                        // empty, null included, adds the condition. For example, reportId "12"
                        // with an empty statisticsId gives "... where 1=1  and REPORT_ID = ?".
                        if (!"".equalsIgnoreCase(data.getReportId())) {
                                sql.append(" and REPORT_ID = ?");
                                values.add(data.getReportId());
                        }
                        
                        if (!"".equalsIgnoreCase(data.getStatisticsId())) {
                                sql.append(" and STATISTICS_ID = ?");
                                values.add(data.getStatisticsId());
                        }
                        
                        pstmt = conn.prepareStatement(sql.toString());
                        // Placeholders are numbered from 1, so the value at list index j goes to
                        // parameter j + 1, in the order the conditions were appended.
                        for (int j = 0; j < values.size(); j++)
                                pstmt.setString(j + 1, (String) values.get(j));
                        // Both ids are bound as strings, without the int parsing used by the
                        // insert and update.
                        int i = pstmt.executeUpdate();
                        
                        // Only zero deleted rows is treated as failure; deleting several rows
                        // passes without error.
                        if (i == 0)
                                throw new DAOException("The WorkorderReportStatMapping could not be removed for an unknown reason.", "removeWorkorderReportStatMapping", getClass().getName() + ".removeWorkorderReportStatMapping()", "ArendeDB");
                        
                }
                
                catch (DAOException daoe) {
                        // The zero-row DAOException is rethrown as is, so it is not wrapped again
                        // below.
                        throw daoe;
                }
                
                
                
                
                catch (Exception e) {
                        throw new DAOException("A technical error occurred when a new WorkorderReportStatMapping was about to be removed.", e.getMessage(), getClass().getName() + ".removeWorkorderReportStatMapping()", "ArendeDB", e);
                }
                
                finally {
                        // The statement is the only resource opened here, and an error while
                        // closing it is ignored.
                        try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
                }
                
        }
}

/*
 * Reads and writes MRP process rows in arendeadm.MRP_PROCESS over a JDBC connection supplied by
 * the caller, and builds paged call-center case searches over Oracle views combined with UNION
 * ALL. The create, update, find and remove methods each open their own statements and close them
 * in finally blocks, leaving the connection to the caller. Numeric id text that does not parse is
 * bound as SQL NULL on writes and dropped as a filter on searches. The search methods share the
 * disabledViews map filled once in the constructor: isSearchViewActive uses it to pick the views
 * that join each union, and getNetworkCaseCounts uses the same check. Paging state travels in the
 * ScrollableViewParameters held by the CompositeMrpCaseViewVO, which each search reads, updates
 * and hands back together with the loaded case list.
 */
package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.casehandling.util.CustomCaseTitleUtil;
import com.lannezo.wms.casehandling.web.data.SearchCallCenterCaseGUIComparator;
import com.lannezo.wms.casehandling.web.data.SearchCallcenterCaseGUI;
import com.lannezo.wms.properties.ServerProperty;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.search.BaseSearchCustomerDAO;
import se.melritix.kss.ejb.service.mrp.CompositeMrpCaseViewVO;
import se.melritix.kss.ejb.service.mrp.MrpCallcenterCaseVO;
import se.melritix.kss.ejb.service.mrp.MrpCaseCountVO;
import se.melritix.kss.ejb.service.mrp.MrpProcessData;
import se.melritix.kss.servlets.actions.mrp.MRPCallcenterSearchAttributes;
import se.melritix.kss.util.KSSUtil;

public class OracleMrpProcessDAO extends BaseDAO implements MrpProcessDAO {
    /**
     * Names of views to leave out of every search and count. Each name is both key and value, so
     * only containsKey matters. The map is filled in the constructor and only read afterwards.
     */
    Map disabledViews = new HashMap();

    /**
     * Copies the disabled-view names from the server configuration into disabledViews. A name
     * listed twice just overwrites its own entry. The map is not refreshed after construction.
     */
    public OracleMrpProcessDAO(){
        ServerProperty sp = WMSConfig.getServerProperty();
        String[] views = sp.getDisabledViewsInCallcenterSearch();
        for (int i = 0; i < views.length; i++) {
            disabledViews.put(views[i],views[i]);
        }
    }

    /**
     * Takes a new id from MRP_PROCESS_PROCESS_ID_SEQ, stores it in data, then inserts one row with
     * all seven columns and returns the same data object, now carrying the id. Fetching the id
     * before the insert lets the caller get it back without a second query. An Oracle error code 1
     * becomes a LogicException; any other failure ends as a DAOException.
     */
    public MrpProcessData createMrpProcess(MrpProcessData data, Connection conn)
        throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            FormatDate fd = new FormatDate();
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select arendeadm.MRP_PROCESS_PROCESS_ID_SEQ.NEXTVAL FROM DUAL");
            // A sequence select returns one row; getting no row is treated as a database error,
            // because the insert cannot go ahead without an id.
            if (rs.next()) {
                data.setProcessId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new MrpProcess since a new id could not be retrieved.", "DatabaseError", getClass().getName() + ".createMrpProcess()", "ArendeDB");
            }

            String sql = "INSERT INTO arendeadm.MRP_PROCESS (";
            sql += "PROCESS_ID";
            sql += ", MAIN_PROCESS_TYPE_ID";
            sql += ", PROCESS_TYPE_ID";
            sql += ", CRITERIA";
            sql += ", BATCHPROGRAM_ID";
            sql += ", PROCESS_NAME";
            sql += ", PROCESS_DESC";
            sql += ") VALUES (";
            sql += "?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";

            sql += ")";
            pstmt = conn.prepareStatement(sql);
            // The parameter index advances in every branch, including each catch, so every
            // placeholder stays aligned with its column even when a value falls back to NULL.
            int i = 1;
            // Integer.parseInt throws on null, empty or non-numeric text, and the catch then binds
            // SQL NULL instead. For example, an id of "12a" is stored as NULL rather than failing
            // the insert.
            try {
                int processIdInt = Integer.parseInt(data.getProcessId());
                pstmt.setInt(i++, processIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            try {
                int parentProcessIdInt = Integer.parseInt(data.getMainProcessTypeId());
                pstmt.setInt(i++, parentProcessIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            try {
                int processTypeIdInt = Integer.parseInt(data.getProcessTypeId());
                pstmt.setInt(i++, processTypeIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            // Text columns go through the inherited NVL helper before binding, while numeric
            // columns use the parse-or-NULL pattern.
            pstmt.setString(i++, NVL(data.getCriteria()));

            try {
                int batchprogramIdInt = Integer.parseInt(data.getBatchprogramId());
                pstmt.setInt(i++, batchprogramIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getProcessName()));
            pstmt.setString(i++, NVL(data.getProcessDesc()));

            // Exactly one inserted row is expected; any other count is reported as a DAOException.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("A new MrpProcess could not be created for an unknown reason.", "createMrpProcess", getClass().getName() + ".createMrpProcess()", "ArendeDB");
            }
        } catch (SQLException sqlEx) {
            // Error code 1 is Oracle's unique-constraint violation, so a clash on PROCESS_ID
            // reaches callers as a LogicException rather than as a technical error.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("A MrpProcess with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new MrpProcess was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createMrpProcess()", "ArendeDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new MrpProcess was about to be created.", e.getMessage(), getClass().getName() + ".createMrpProcess()", "ArendeDB", e);
        } finally {
            // Each close sits in its own try, so a failure while closing one resource neither
            // stops the others from closing nor replaces the exception already being thrown.
            try { if (rs != null) rs.close(); } catch (Exception e) { }
            try { if (stmt != null) stmt.close(); } catch (Exception e) { }
            try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
        }
        return data;
    }


    /**
     * Overwrites all six non-key columns of the row whose PROCESS_ID matches data's id, and
     * returns data unchanged. Numeric columns use the same parse-or-NULL binding as
     * createMrpProcess, so a non-numeric type id clears the column. Any failure, including an
     * update that touches no row, ends as a DAOException.
     */
    public MrpProcessData updateMrpProcess(MrpProcessData data, Connection conn)
        throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            FormatDate fd = new FormatDate();

            String sql = "update arendeadm.MRP_PROCESS set ";
            sql += "MAIN_PROCESS_TYPE_ID = ?";
            sql += ", PROCESS_TYPE_ID = ?";
            sql += ", CRITERIA = ?";
            sql += ", BATCHPROGRAM_ID = ?";
            sql += ", PROCESS_NAME = ?";
            sql += ", PROCESS_DESC = ?";
            sql += " WHERE PROCESS_ID = ?";
            pstmt = conn.prepareStatement(sql);

            // The binding order must follow the SET list, with the key bound last for the WHERE
            // clause.
            int i = 1;

            try {
                int parentProcessIdInt = Integer.parseInt(data.getMainProcessTypeId());
                pstmt.setInt(i++, parentProcessIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            try {
                int processTypeIdInt = Integer.parseInt(data.getProcessTypeId());
                pstmt.setInt(i++, processTypeIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getCriteria()));

            try {
                int batchprogramIdInt = Integer.parseInt(data.getBatchprogramId());
                pstmt.setInt(i++, batchprogramIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getProcessName()));
            pstmt.setString(i++, NVL(data.getProcessDesc()));
            // The key is bound as text after all six SET values; in createMrpProcess it is bound
            // as an int.
            pstmt.setString(i++, NVL(data.getProcessId()));

            // A count other than one means that no row, or more than one row, matched the id, and
            // the update is reported as failed.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("The MrpProcess could not be updated for an unknown reason.", "updateMrpProcess", getClass().getName() + ".updateMrpProcess()", "ArendeDB");
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a MrpProcess was about to be updated.", e.getMessage(), getClass().getName() + ".updateMrpProcess()", "ArendeDB", e);
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception e) { }
            try { if (stmt != null) stmt.close(); } catch (Exception e) { }
            try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
        }
        return data;
    }


    /**
     * Loads one process row by id into a fresh MrpProcessData, turning every null column into an
     * empty string. A null or empty id raises ParameterException before any SQL runs, and a
     * missing row raises DataNotFoundException. Both are rethrown unchanged; every other exception
     * is wrapped in a DAOException.
     */
    public MrpProcessData findMrpProcessByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        MrpProcessData data = new MrpProcessData();
        try {
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }

            String sql = "select ";
            sql += "PROCESS_ID";
            sql += ", MAIN_PROCESS_TYPE_ID";
            sql += ", PROCESS_TYPE_ID";
            sql += ", CRITERIA";
            sql += ", BATCHPROGRAM_ID";
            sql += ", PROCESS_NAME";
            sql += ", PROCESS_DESC";
            sql += " from arendeadm.MRP_PROCESS where";
            sql += " PROCESS_ID = ?";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            if (rs.next()) {
                int i = 0;
                // getString(++i) moves to the next column and tests it, then getString(i) reads
                // that same column again, so i walks columns 1 to 7 in select order. Reordering
                // the select list requires reordering these setters.
                data.setProcessId((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setMainProcessTypeId((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setProcessTypeId((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setCriteria((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setBatchprogramId((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setProcessName((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setProcessDesc((rs.getString(++i) != null) ? rs.getString(i) : "");
            } else {
                throw new DataNotFoundException("Could not  find a MrpProcess with primary keyr " + id + ".", "Data not found.", getClass().getName() + ".findMrpProcessByPrimaryKey()", "ArendeDB", new Object[0]);
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a MrpProcess with primary key " + id + ".", e.getMessage(), getClass().getName() + ".findMrpProcessByPrimaryKey()", "ArendeDB", e);
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception e) { }
            try { if (stmt != null) stmt.close(); } catch (Exception e) { }
        }
        return data;
    }


    /**
     * Searches processes joined with their process type and adds a condition only for each
     * criterion that is present. Numeric criteria are added only when their text parses as an int,
     * so null, empty or non-numeric values impose no filter. Text criteria are handed to the
     * inherited addStringFieldToSql helper, which decides whether they apply. An empty match gives
     * an empty list, not an exception.
     */
    public List findMrpProcesssByData(MrpProcessData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();

        try {
            StringBuffer sql = new StringBuffer("select ");
            sql.append("  mp.PROCESS_ID");
            sql.append(", mp.MAIN_PROCESS_TYPE_ID");
            sql.append(", mp.PROCESS_TYPE_ID");
            sql.append(", mp.CRITERIA");
            sql.append(", mp.BATCHPROGRAM_ID");
            sql.append(", mp.PROCESS_NAME");
            sql.append(", mp.PROCESS_DESC");
            sql.append(", mpt.MAIN_PROCESS_TYPE_ID");
            sql.append(" FROM arendeadm.MRP_PROCESS mp, arendeadm.MRP_PROCESS_TYPE mpt");
            // The 1=1 lets every optional condition start with AND. The join keeps only processes
            // whose type exists in MRP_PROCESS_TYPE.
            sql.append(" where 1=1 and mp.process_type_id = mpt.process_type_id ");

            try {
                // parseInt is called only as a test; its result is discarded and the original text
                // is passed to the helper.
                Integer.parseInt(data.getProcessId());
                addIntFieldToSql(sql, fields, " AND mp.PROCESS_ID = ?", data.getProcessId());
            } catch (Exception e) {
            }
            try {
                Integer.parseInt(data.getMainProcessTypeId());
                addIntFieldToSql(sql, fields, " AND mpt.MAIN_PROCESS_TYPE_ID = ?", data.getMainProcessTypeId());
            } catch (Exception e) {
            }
            try {
                Integer.parseInt(data.getProcessTypeId());
                addIntFieldToSql(sql, fields, " AND mp.PROCESS_TYPE_ID = ?", data.getProcessTypeId());
            } catch (Exception e) {
            }
            // The SQL fragment and its value go to the helper together, so the value lands in
            // fields at the same position as its placeholder.
            addStringFieldToSql(sql, fields, " AND upper(mp.CRITERIA) like upper(?%)", data.getCriteria());
            try {
                Integer.parseInt(data.getBatchprogramId());
                addIntFieldToSql(sql, fields, " AND mp.BATCHPROGRAM_ID = ?", data.getBatchprogramId());
            } catch (Exception e) {
            }
            addStringFieldToSql(sql, fields, " AND upper(mp.PROCESS_NAME) like upper(?%)", data.getProcessName());
            addStringFieldToSql(sql, fields, " AND upper(mp.PROCESS_DESC) like upper(?%)", data.getProcessDesc());

            // Values are bound only after the whole SQL text is built, in the order the helpers
            // collected them in fields.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                MrpProcessData resultData = new MrpProcessData();
                int i = 0;
                resultData.setProcessId((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setMainProcessTypeId((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setProcessTypeId((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setCriteria((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setBatchprogramId((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setProcessName((rs.getString(++i) != null) ? rs.getString(i) : "");
                resultData.setProcessDesc((rs.getString(++i) != null) ? rs.getString(i) : "");
                // The eighth column is the type table's MAIN_PROCESS_TYPE_ID, so this second call
                // replaces the value set from the process row above.
                resultData.setMainProcessTypeId((rs.getString(++i) != null) ? rs.getString(i) : "");
                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for MrpProcesss was made.", e.getMessage(), getClass().getName() + ".findMrpProcesssByData(MrpProcessData()", "ArendeDB", e);
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception e) { }
            try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
        }
        return datas;
    }


    /**
     * Deletes the rows with data's PROCESS_ID. When no row matches, the method throws a
     * DAOException, just as for any other failure, so a normal return means at least one row was
     * removed.
     */
    public void removeMrpProcess(MrpProcessData data, Connection conn)
        throws ParameterException, DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;

        try {
            String sql = "delete from arendeadm.MRP_PROCESS where ";
            sql += "PROCESS_ID = ?";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, data.getProcessId());
            int i = stmt.executeUpdate();
            if (i == 0) {
                throw new DAOException("The MrpProcess could not be removed for an unknown reason.", "removeMrpProcess", getClass().getName() + ".removeMrpProcess()", "ArendeDB");
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new MrpProcess was about to be removed.", e.getMessage(), getClass().getName() + ".removeMrpProcess()", "ArendeDB", e);
        } finally {
            try { if (stmt != null) stmt.close(); } catch (Exception e) { }
        }
    }


    /**
     * Loads one page of call-center cases for a single network from four fixed views combined with
     * UNION ALL, binding the same network value to each view's placeholder. On the first call,
     * signalled by a negative data size, the rows are counted and the paging position is set. The
     * main query then opens a scrollable cursor, jumps to the current position and reads until the
     * page's stop row. The loaded list and the updated paging parameters are written back into
     * compVO, which is also returned.
     */
    public CompositeMrpCaseViewVO findMrpCallcenterCasesByNetwork(String network, Connection conn, CompositeMrpCaseViewVO compVO, java.sql.Connection connInst) throws ParameterException, DAOException, DataNotFoundException {
            List datas = new ArrayList();
            PreparedStatement pstmt = null;
            PreparedStatement countStmt = null;
            ResultSet rs = null;
            ResultSet countRs = null;
            ScrollableViewParameters viewParameters = compVO.getListParameters();
            Collection collection = new Vector();
            Vector concasecol = null;

            try {
                // UNION ALL keeps duplicates and needs the four views to expose the same number of
                // columns. The count query wraps exactly the same union, so its total matches the
                // rows the main query can page through.
                StringBuffer sqlCount = new StringBuffer("select count(*) from (select * from arendeadm.MRP_CC_MOVE_READINGS where network=? ");
                sqlCount.append("UNION ALL select * from arendeadm.MRP_CC_CONTROL_READINGS where network=? ");
                sqlCount.append("UNION ALL select * from arendeadm.MRP_CC_SUPP_CHANGE_READINGS where network=? ");
                sqlCount.append("UNION ALL select * from arendeadm.MRP_CALLCENTER_YEAR_READINGS where network=?) t1 ");
                StringBuffer sql = new StringBuffer("select * from arendeadm.MRP_CC_MOVE_READINGS where network=? ");
                sql.append("UNION ALL select * from arendeadm.MRP_CC_CONTROL_READINGS where network=? ");
                sql.append("UNION ALL select * from arendeadm.MRP_CC_SUPP_CHANGE_READINGS where network=? ");
                sql.append("UNION ALL select * from arendeadm.MRP_CALLCENTER_YEAR_READINGS where network=? ");

                // Count the rows only when the data size is not yet known
                if (viewParameters != null && viewParameters.getDataSize() < 0) {
                    countStmt = conn.prepareStatement(sqlCount.toString());
                    countStmt.setString(1, network);
                    countStmt.setString(2, network);
                    countStmt.setString(3, network);
                    countStmt.setString(4, network);
                    countRs = countStmt.executeQuery();

                    // count(*) always yields exactly one row, so the result of next() needs no
                    // check.
                    countRs.next();
                    int numberOfRows = countRs.getInt(1);
                    // Storing the total lets later calls with the same parameters skip this count
                    // query.
                    viewParameters.setDataSize(numberOfRows);
                    if (numberOfRows > 0) {
                       viewParameters.setCurrentPosition(1);
                  } else {
                       viewParameters.setCurrentPosition(0);
                  }
              }
                // A scrollable cursor is needed for the absolute() call below; a forward-only
                // result set could not jump to the page start.
                pstmt = conn.prepareStatement(sql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                pstmt.setString(1,network);
                pstmt.setString(2,network);
                pstmt.setString(3, network);
                pstmt.setString(4,network);

                rs = pstmt.executeQuery();

                // Position 1 needs no jump, because the first next() already reads row 1. For
                // larger positions, absolute() places the cursor on that row before the loop
                // advances.
                if (viewParameters != null && viewParameters.getCurrentPosition() > 1) {
                  rs.absolute(viewParameters.getCurrentPosition());
                }

                boolean one = true;

                long t1 = System.currentTimeMillis();
                // Dates are formatted as day-only text, and null date columns become empty strings
                // rather than null.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                while (rs.next()) {

                  MrpCallcenterCaseVO vo = new MrpCallcenterCaseVO();
                  vo.setCall1_date((rs.getDate("CALL1_DATE") != null) ? sdf.format(rs.getDate("CALL1_DATE")) : "");
                  vo.setCall1_sign(rs.getString("CALL1_SIGN"));
                  vo.setCall2_date((rs.getDate("CALL2_DATE") != null) ? sdf.format(rs.getDate("CALL2_DATE")) : "");
                  vo.setCall2_sign(rs.getString("CALL2_SIGN"));
                  vo.setCall3_date((rs.getDate("CALL3_DATE") != null) ? sdf.format(rs.getDate("CALL3_DATE")) : "");
                  vo.setCall3_sign(rs.getString("CALL3_SIGN"));

                  vo.setCaseId(rs.getString("CASE_ID"));
                  vo.setCaseDate((rs.getDate("CASE_DATE") != null) ? sdf.format(rs.getDate("CASE_DATE")) : "");
                  vo.setParentCaseId(rs.getString("PARENT_CASE_ID"));
                  vo.setCaseInfo(rs.getString("CASE_INFO"));
                  vo.setCaseReasonName(rs.getString("REASON_NAME"));

                  vo.setCaseTypeId(rs.getString("CASE_TYPE_ID"));
                  vo.setCaseTypeGroupId(rs.getString("CASE_TYPE_GROUP_ID"));
                  vo.setCustomerId(rs.getString("CUSTOMER_ID"));
                  vo.setDistrictId(rs.getString("DISTRICT_ID"));
                  vo.setInstallationId(rs.getString("INSTALLATION_ID"));
                  vo.setNetwork(rs.getString("NETWORK"));
                  vo.setStatusId(rs.getString("STATUS_ID"));

                  vo.setTakenSign(rs.getString("TAKEN_SIGN"));
                  vo.setTakenDate((rs.getDate("TAKEN_DATE") != null) ? sdf.format(rs.getDate("TAKEN_DATE")) : "");
                  vo.setReadingBasisSentDate((rs.getDate("AVL_TIMESTAMP_DATE") != null) ? sdf.format(rs.getDate("AVL_TIMESTAMP_DATE")) : "");
                  // DAYTIME is only tested for null: any value sets the flag to Y, and null leaves
                  // it empty.
                  vo.setIsdayErrand((( rs.getDate("DAYTIME")) != null) ? "Y" : "" );

                  datas.add(vo);
                  
                    // Without paging parameters the loop reads the whole union.
                    if (viewParameters == null) {
                      continue;
                    } else {
                      // The stop row depends on the page kind. The first page stops at the view
                      // size, the last page at the total size, and any other page at current
                      // position plus view size. For example, position 41 with view size 20 stops
                      // once getRow() reaches 61.
                      int positionToStop = 0;
                      if (viewParameters.isFirstPosition()) {
                        positionToStop = viewParameters.getViewSize();
                      }else if (viewParameters.isLastPosition()) {
                        positionToStop = viewParameters.getDataSize();
                      } else {
                        positionToStop = viewParameters.getCurrentPosition() + viewParameters.getViewSize();
                      }
                      if (rs.getRow() >= positionToStop) break; 
                    }

                }
                long t2 = System.currentTimeMillis();
                long diff = t2-t1;
            } catch (Exception e) {
                throw new DAOException("A technical error occurred when finding Callcenter cases for MRP.", e.getMessage(), getClass().getName() + ".findMrpCallcenterCasesByNetwork(\"" + network + "\")", "ArendeDB", e);
            }
            finally {
               try { if (rs != null) rs.close(); } catch (Exception e) { }
               try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
               try { if (countRs != null) countRs.close(); } catch (Exception e) { }
               try { if (countStmt != null) countStmt.close(); } catch (Exception e) { }
            }
            
            // compVO is changed in place and also returned, so a caller may use either reference.
            compVO.setCaseList(datas);
            compVO.setListParameters(viewParameters);
            return compVO;
    }

    /**
     * Builds a search over several networks and views from the user's selections. For the one
     * configured customer value tested here, it delegates to the five-argument overload with no
     * customer connection. Otherwise it unions every active view, filters by the chosen networks
     * and the optional date ranges, and orders by the validated sort text. It keeps only cases
     * whose installation is found in INFO_INSTALLATION with a reading method other than 2. Paging
     * works as in findMrpCallcenterCasesByNetwork.
     */
    public CompositeMrpCaseViewVO findMrpCallcenterCasesBySearchCriterias(MRPCallcenterSearchAttributes searchAttributes, Connection conn, CompositeMrpCaseViewVO compVO, java.sql.Connection connInst)throws ParameterException, DAOException, DataNotFoundException {
    String customer = WMSConfig.getGUIProperty().getCustomer();
    // The overload reached here applies no reading-method filter of its own and skips title
    // translation, because it receives null as the customer connection.
    if(customer.equals("LILLEHAMMER_EON")){
      return findMrpCallcenterCasesBySearchCriterias(searchAttributes,conn,compVO,connInst,null);
    }


      List datas = new ArrayList();
      PreparedStatement pstmt = null;
      PreparedStatement countStmt = null;
      PreparedStatement excludeFjarrStmt = null;
      ResultSet rs = null;
      ResultSet countRs = null;
      ResultSet excludeFjarrRs = null;
      ScrollableViewParameters viewParameters = compVO.getListParameters();
      StringBuffer networks = new StringBuffer();
      boolean searchForCaseDate = false;
      boolean searchForReturnToCustomer = false;
      String andCaseDate = "";
      String andReturnToCustomer = "";

      Collection collection = new Vector();
      Vector concasecol = null;

      try {
          // params receives values in exactly the order in which placeholders are appended to the
          // SQL, view by view. The count and main queries share the same FROM text and therefore
          // the same list.
          List params = new ArrayList();
          List networkParams = new ArrayList();
          List caseDateParams = new ArrayList();
          List returnToCustomerParams = new ArrayList();
          // Builds one placeholder per selected network; with three networks the text becomes
          // (?,?,?) and networkParams holds the three values.
          Iterator iter = searchAttributes.getNetwork().iterator();
          networks.append("(");
          int i = 0;
          while (iter.hasNext()) {
              if(i != 0) networks.append(",");
              networks.append("?");
              networkParams.add(iter.next());
              i++;
          }
          networks.append(")");
          // An empty selection is rejected after the loop, so the user gets a ParameterException
          // instead of a query with an empty IN list.
          if(i==0){
            throw new ParameterException("Du måste välja minst ett nätområde!");
          }
            
          // At least one case type is required. This also ensures that getCaseType() is non-null
          // when isSearchViewActive calls contains on it.
          if(searchAttributes.getCaseType() == null || searchAttributes.getCaseType().size()<1){
            throw new ParameterException("Du måste välja minst en ärendetyp!");
            
          }

         // The range starts at midnight of the From day and ends at 23:59 of the To day, so the
         // whole last day is included. Only the From value decides whether the filter is used at
         // all.
         if(searchAttributes.getCaseDateFrom()!=null && !searchAttributes.getCaseDateFrom().equals("") ){
           searchForCaseDate = true;
           andCaseDate = "and case_date between to_date(?,'YYYY-MM-DD') and to_date (?,'YYYY-MM-DD HH24:mi')";
           caseDateParams.add(searchAttributes.getCaseDateFrom());
           caseDateParams.add(searchAttributes.getCaseDateTo() + " 23:59");
        }

        // Uses the same day-inclusive range logic as the case date, applied to return_to_cust.
        if(searchAttributes.getReturnToCustomerFrom()!=null && !searchAttributes.getReturnToCustomerFrom().equals("") ){
          searchForReturnToCustomer = true;
          andReturnToCustomer = "and return_to_cust between to_date(?,'YYYY-MM-DD') and to_date (?,'YYYY-MM-DD HH24:mi')";
          returnToCustomerParams.add(searchAttributes.getReturnToCustomerFrom());
          returnToCustomerParams.add(searchAttributes.getReturnToCustomerTo() + " 23:59");
        }





          int k = 0;
          StringBuffer sqlCount = new StringBuffer("select count(*) from (select * from ");
          StringBuffer sqlFrom = new StringBuffer();
          StringBuffer sql = new StringBuffer("select * from (select * from ");
          
          // Each active view adds its own SELECT with the full set of filters, and the matching
          // values are appended to params each time. With two networks, a case-date range and two
          // active views, params ends up with eight values.
          for (int j = 0; j < ServerProperty.allviews.length; j++) {
            String view = ServerProperty.allviews[j];
            if(!isSearchViewActive(view,searchAttributes)) continue;
            // The first view continues the "select * from " already present in sql and sqlCount;
            // each later view starts a new UNION ALL branch.
            if(sqlFrom.toString().equals("")) {
                sqlFrom.append("arendeadm." + view + " where network in ").append(networks);
            }else {
                sqlFrom.append("UNION ALL select * from arendeadm." + view + " where network in ").append(networks);
            }
            params.addAll(networkParams);

            if(searchForCaseDate){
              sqlFrom.append(andCaseDate);
              params.addAll(caseDateParams);
            }
            if(searchForReturnToCustomer){
              sqlFrom.append(andReturnToCustomer);
              params.addAll(returnToCustomerParams);
            }
          }

          // When no view is active, compVO is returned untouched and keeps its earlier case list
          // and paging parameters. The finally block still runs.
          if(sqlFrom.toString().equals("")){
            return compVO;
          }else{
            sqlFrom.append(") t1 ");
            sqlCount.append(sqlFrom);
            sql.append(sqlFrom);
          }

          // The caller's sort text is appended verbatim once it passes orderByColumns.
          sql.append("order by ").append(orderByColumns(searchAttributes.getOrderBy()));
          
          // Count the rows only when the data size is not yet known
          if (viewParameters != null && viewParameters.getDataSize() < 0) {
              countStmt = conn.prepareStatement(sqlCount.toString());
              setParameters(countStmt, params);
              countRs = countStmt.executeQuery();

              countRs.next();
              int numberOfRows = countRs.getInt(1);
              viewParameters.setDataSize(numberOfRows);
              if (numberOfRows > 0) {
                 viewParameters.setCurrentPosition(1);
              } else {
                 viewParameters.setCurrentPosition(0);
              }
          }


          // The cursor is scroll-insensitive and read-only, which absolute() requires.
          pstmt = conn.prepareStatement(sql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
          setParameters(pstmt, params);
          rs = pstmt.executeQuery();

          if (viewParameters != null && viewParameters.getCurrentPosition() > 1) {
            rs.absolute(viewParameters.getCurrentPosition());
          }

          // Exclude installations with reading method 2
          excludeFjarrStmt = connInst.prepareStatement("select installation_id from anladm.INFO_INSTALLATION i  where i.installation_id = ?  and i.network = ?  and i.reading_method <> 2 ");
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         while (rs.next()) {

           // Columns 9 and 10 are read by position, so every view in the union must hold the
           // installation id and the network in those positions.
           String installation_id = rs.getString(9);
           String network = rs.getString(10);
           excludeFjarrStmt.setString(1,installation_id);
           excludeFjarrStmt.setString(2,network);
           // The lookup statement is prepared once before the loop and run again for each case,
           // with its two parameters set anew each time.
           excludeFjarrRs = excludeFjarrStmt.executeQuery();

           // Only rows the lookup finds are turned into cases. Skipped rows still advance
           // rs.getRow(), which the stop check below uses, so a page can hold fewer cases than the
           // view size.
           if(excludeFjarrRs.next()){
            MrpCallcenterCaseVO vo = new MrpCallcenterCaseVO();
              vo.setCall1_date((rs.getDate("CALL1_DATE") != null) ? sdf.format(rs.getDate("CALL1_DATE")) : "");
              vo.setCall1_sign(rs.getString("CALL1_SIGN"));
              vo.setCall2_date((rs.getDate("CALL2_DATE") != null) ? sdf.format(rs.getDate("CALL2_DATE")) : "");
              vo.setCall2_sign(rs.getString("CALL2_SIGN"));
              vo.setCall3_date((rs.getDate("CALL3_DATE") != null) ? sdf.format(rs.getDate("CALL3_DATE")) : "");
              vo.setCall3_sign(rs.getString("CALL3_SIGN"));

              vo.setCaseId(rs.getString("CASE_ID"));
              vo.setCaseDate((rs.getDate("CASE_DATE") != null) ? sdf.format(rs.getDate("CASE_DATE")) : "");
              vo.setParentCaseId(rs.getString("PARENT_CASE_ID"));
              vo.setCaseInfo(rs.getString("CASE_INFO"));
              vo.setCaseReasonName(rs.getString("REASON_NAME"));

              vo.setCaseTypeId(rs.getString("CASE_TYPE_ID"));
              vo.setCaseTypeGroupId(rs.getString("CASE_TYPE_GROUP_ID"));
              vo.setCustomerId(rs.getString("CUSTOMER_ID"));
              vo.setDistrictId(rs.getString("DISTRICT_ID"));
              vo.setInstallationId(rs.getString("INSTALLATION_ID"));
              vo.setNetwork(rs.getString("NETWORK"));
              vo.setStatusId(rs.getString("STATUS_ID"));

              vo.setTakenSign(rs.getString("TAKEN_SIGN"));
              vo.setTakenDate((rs.getDate("TAKEN_DATE") != null) ? sdf.format(rs.getDate("TAKEN_DATE")) : "");
              vo.setReadingBasisSentDate((rs.getDate("AVL_TIMESTAMP_DATE") != null) ? sdf.format(rs.getDate("AVL_TIMESTAMP_DATE")) : "");
              vo.setIsdayErrand((( rs.getDate("DAYTIME")) != null) ? "Y" : "" );
              // RETURN_TO_CUST is tested through getDate but formatted from its timestamp through
              // KSSUtil.getOracleDateTimeAsString.
              vo.setReturnToCust((( rs.getDate("RETURN_TO_CUST")) != null) ? KSSUtil.getOracleDateTimeAsString(rs.getTimestamp("RETURN_TO_CUST")) : "");
              datas.add(vo);
              if (viewParameters != null) {
                int positionToStop = 0;
                if (viewParameters.isFirstPosition()) {
                  positionToStop = viewParameters.getViewSize();
                }else if (viewParameters.isLastPosition()) {
                  // On the last page this method stops at the total size, like the other two
                  // searches.
                  positionToStop = viewParameters.getDataSize();
                } else {
                  positionToStop = viewParameters.getCurrentPosition() + viewParameters.getViewSize();
                }
                if (rs.getRow() >= positionToStop) break;
              }
            }
          }

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when finding Callcenter cases for MRP.", e.getMessage(), getClass().getName() + ".findMrpCallcenterCasesByNetwork(" + networks + ")", "ArendeDB", e);
        }
        finally {
           // Six resources are closed one by one, each guarded on its own, so a failed close does
           // not skip the rest.
           try { if (rs != null) rs.close(); } catch (Exception e) { }
           try { if (excludeFjarrRs != null) excludeFjarrRs.close(); } catch (Exception e) { }
           try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
           try { if (countRs != null) countRs.close(); } catch (Exception e) { }
           try { if (countStmt != null) countStmt.close(); } catch (Exception e) { }
           try { if (excludeFjarrStmt != null) excludeFjarrStmt.close(); } catch (Exception e) { }
        }

        compVO.setCaseList(datas);
        compVO.setListParameters(viewParameters);
        return compVO;
  }



  /**
   * Full criteria search. Networks, case types, the ammAreas values matched against
   * PARENT_CASE_ID, phone-call and comment filters, and two date ranges become one UNION ALL query
   * over the active views. Sorting by modified date or by call count happens in SQL, with cursor
   * paging as in the other searches. Sorting by address or age instead loads every matching case,
   * sorts it in memory with SearchCallCenterCaseGUIComparator and cuts out the requested page.
   * Each kept case gets its installation address from connInst, and a non-null connCustomer
   * triggers title replacement before any in-memory sort.
   */
  public CompositeMrpCaseViewVO findMrpCallcenterCasesBySearchCriterias(MRPCallcenterSearchAttributes searchAttributes, Connection conn, CompositeMrpCaseViewVO compVO, java.sql.Connection connInst, java.sql.Connection connCustomer)throws ParameterException, DAOException, DataNotFoundException {
      List datas = new ArrayList();
      PreparedStatement pstmt = null;
      PreparedStatement countStmt = null;
      PreparedStatement excludeFjarrStmt = null;
      ResultSet rs = null;
      ResultSet countRs = null;
      ResultSet excludeFjarrRs = null;
      ScrollableViewParameters viewParameters = compVO.getListParameters();
      StringBuffer networks = new StringBuffer();
      StringBuffer ammAreas = new StringBuffer();
      StringBuffer comment = new StringBuffer();
      StringBuffer phoneCall = new StringBuffer();
      boolean searchForCaseDate = false;
      boolean searchForReturnToCustomer = false;
      String andCaseDate = "";
      String andReturnToCustomer = "";

      Collection collection = new Vector();
      Vector concasecol = null;

      try {
          List params = new ArrayList();
          List networkParams = new ArrayList();
          List ammAreaParams = new ArrayList();
          List commentParams = new ArrayList();
          List caseDateParams = new ArrayList();
          List returnToCustomerParams = new ArrayList();
          Iterator iter = searchAttributes.getNetwork().iterator();
          int i = 0;
          // errorsOnNetwork becomes false as soon as "NONE" appears, which lets a selection
          // without real networks pass the check below.
          boolean errorsOnNetwork = true;
          while (iter.hasNext()) {
              String network = (String)iter.next();
              if("NONE".equals(network)) errorsOnNetwork = false;
              else{
                // The opening bracket is added only when the first real network arrives, so a
                // selection of only "NONE" leaves networks empty and no network filter is applied.
                // A comma is added only between real networks, so the position of "NONE" among
                // the incoming values does not affect the built text.
                if(networks.length() == 0) networks.append("(");
                if(i != 0) networks.append(",");
                networks.append("?");
                networkParams.add(network);
                i++;
              }
          }
          //Default case when no network is specified at all.
          if(i==0 && errorsOnNetwork){
            throw new ParameterException("Du måste välja minst ett nätområde!");
          }else if(i != 0) networks.append(")");
            
          if(searchAttributes.getCaseType() == null || searchAttributes.getCaseType().size()<1){
            throw new ParameterException("Du måste välja minst en ärendetyp!");
            
          }
          
		  // Builds "(?,...)" for the selected ammAreas values. Whenever it is built the text is at
		  // least "(?)", which is why the later test uses length() > 2.
		  if(searchAttributes.getAmmAreas() != null && searchAttributes.getAmmAreas().size() > 0){
			Iterator ammAreaIterator = searchAttributes.getAmmAreas().iterator();
			i = 0;
			ammAreas.append("(");
		    while(ammAreaIterator.hasNext()){
				if(i!=0)ammAreas.append(",");
				ammAreas.append("?");
				ammAreaParams.add(ammAreaIterator.next());
				i++;
			}
			ammAreas.append(")");
		  }


          // Each of the three codes requires one call-sign column to be non-null; any other code
          // adds no phone-call condition. This text has no placeholders, so nothing goes into
          // params for it.
          if(searchAttributes.getPhoneCall() != null && searchAttributes.getPhoneCall().length()>0){
            if(searchAttributes.getPhoneCall().equals("309")){
              phoneCall.append(" and CALL1_SIGN is not null ");
            }else if(searchAttributes.getPhoneCall().equals("310")){
              phoneCall.append(" and CALL2_SIGN is not null ");
            }else if(searchAttributes.getPhoneCall().equals("311")){
              phoneCall.append(" and CALL3_SIGN is not null ");
            }
          }
          // With a known phone-call code, the comment is compared to that call's comment column;
          // otherwise it is compared to any of the three. commentCount keeps the number of bound
          // copies, one or three, equal to the number of placeholders.
          if(searchAttributes.getComment() != null && searchAttributes.getComment().length()>0){
            int commentCount = 1;
            if("309".equals(searchAttributes.getPhoneCall())) comment.append(" and CALL1_COMMENT = ? ");
            else if("310".equals(searchAttributes.getPhoneCall())) comment.append(" and CALL2_COMMENT = ? ");
            else if("311".equals(searchAttributes.getPhoneCall())) comment.append(" and CALL3_COMMENT = ? ");
            else {
              comment.append(" and (CALL1_COMMENT = ?");
              comment.append(" or CALL2_COMMENT = ?");
              comment.append(" or CALL3_COMMENT = ?");
              comment.append(" ) ");
              commentCount = 3;
          }
            for (int c = 0; c < commentCount; c++) {
              commentParams.add(searchAttributes.getComment());
            }
         }
         if(searchAttributes.getCaseDateFrom()!=null && !searchAttributes.getCaseDateFrom().equals("") ){
           searchForCaseDate = true;
           andCaseDate = "and case_date between to_date(?,'YYYY-MM-DD') and to_date (?,'YYYY-MM-DD HH24:mi')";
           caseDateParams.add(searchAttributes.getCaseDateFrom());
           caseDateParams.add(searchAttributes.getCaseDateTo() + " 23:59");
        }

        if(searchAttributes.getReturnToCustomerFrom()!=null && !searchAttributes.getReturnToCustomerFrom().equals("") ){
          searchForReturnToCustomer = true;
          andReturnToCustomer = "and return_to_cust between to_date(?,'YYYY-MM-DD') and to_date (?,'YYYY-MM-DD HH24:mi')";
          returnToCustomerParams.add(searchAttributes.getReturnToCustomerFrom());
          returnToCustomerParams.add(searchAttributes.getReturnToCustomerTo() + " 23:59");
        }

          int k = 0;
          StringBuffer sqlCount = new StringBuffer("select count(*) from (select * from ");
          StringBuffer sqlFrom = new StringBuffer();
          StringBuffer sql = new StringBuffer("select * from (select * from ");
          // Per view, the placeholders come in the order networks, ammAreas, comment, case date,
          // return-to-customer, and params is appended in that same order. phoneCall adds text
          // only.
          for (int j = 0; j < ServerProperty.allviews.length; j++) {
            String view = ServerProperty.allviews[j];
            if(!isSearchViewActive(view,searchAttributes)) continue;
            if(sqlFrom.toString().equals("")) {
                if(networks.length() != 0 ){
                  sqlFrom.append("arendeadm." + view + " where network in ").append(networks);
                  params.addAll(networkParams);
                }else{
                  // With only "NONE" selected, the view is searched across all networks, and
                  // "where 1 = 1" lets every following condition begin with and.
                  sqlFrom.append("arendeadm." + view + " where 1 = 1 ");
                }
            }else {
                if(networks.length() != 0 ){
                  sqlFrom.append("UNION ALL select * from arendeadm." + view + " where network in ").append(networks);
                  params.addAll(networkParams);
                }else{
                  sqlFrom.append("UNION ALL select * from arendeadm." + view + " where 1 = 1 ");
                }
            }
			
			if(ammAreas.length() > 2){
				sqlFrom.append(" and PARENT_CASE_ID in ").append(ammAreas);
				params.addAll(ammAreaParams);
			}
            if(phoneCall.length() > 0){
              sqlFrom.append(phoneCall);
            }
            if(comment.length() > 0){
              sqlFrom.append(comment);
              params.addAll(commentParams);
            }
            if(searchForCaseDate){
              sqlFrom.append(andCaseDate);
              params.addAll(caseDateParams);
            }
            if(searchForReturnToCustomer){
              sqlFrom.append(andReturnToCustomer);
              params.addAll(returnToCustomerParams);
            }
          }
          if(sqlFrom.toString().equals("")){
            return compVO;
          }else{
            sqlFrom.append(") t1 ");
            sqlCount.append(sqlFrom);
            sql.append(sqlFrom);
          }

          // Only three sort keys become an SQL order by, and the direction passes through
          // sortOrder, so only asc or desc can reach the SQL text. Any other key adds no order by
          // clause.
          if(searchAttributes.getOrderBy().equalsIgnoreCase("modified_date")){
            sql.append("order by ").append(searchAttributes.getOrderBy());
            sql.append(" ").append(sortOrder(searchAttributes.getOrder()));
        }
          
       if(searchAttributes.getOrderBy().equalsIgnoreCase("modified")){
            sql.append("order by ").append("modified_date");
            sql.append(" ").append(sortOrder(searchAttributes.getOrder()));     
       }
       
       if(searchAttributes.getOrderBy().equalsIgnoreCase("phonets")){
          sql.append("order by ").append("nrofphonecallsmade");
          sql.append(" ").append(sortOrder(searchAttributes.getOrder()));
       }
       
       // Comparator mode 0 means no in-memory sort. Address selects mode 2 and age selects mode 3,
       // and any non-zero mode switches paging to the in-memory slice at the end.
       SearchCallCenterCaseGUIComparator comp = new SearchCallCenterCaseGUIComparator(0);
       if(searchAttributes.getOrderBy().equalsIgnoreCase("adress")){
        comp.setCompVar(2);
       }else if(searchAttributes.getOrderBy().equalsIgnoreCase("age")){
          comp.setCompVar(3);
       }
       
       // Sorting by address or age is done in memory after the query
       boolean manualSortingNeeded = comp.getCompVar() != 0;

          // Count the rows only when the data size is not yet known
          if (!manualSortingNeeded && viewParameters != null && viewParameters.getDataSize() < 0) {
              countStmt = conn.prepareStatement(sqlCount.toString());
              setParameters(countStmt, params);
              countRs = countStmt.executeQuery();

              countRs.next();
              int numberOfRows = countRs.getInt(1);
              viewParameters.setDataSize(numberOfRows);
              if (numberOfRows > 0) {
                 viewParameters.setCurrentPosition(1);
              } else {
                 viewParameters.setCurrentPosition(0);
              }
          }

          pstmt = conn.prepareStatement(sql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
          setParameters(pstmt, params);
          rs = pstmt.executeQuery();

          // There is no jump when sorting in memory either, since every row must be loaded to sort
          // the full result.
          if (!manualSortingNeeded && viewParameters != null && viewParameters.getCurrentPosition() > 1) {
            rs.absolute(viewParameters.getCurrentPosition());
          }

          // Installation address lookup; cases without a matching installation are skipped
          excludeFjarrStmt = connInst.prepareStatement("select installation_id, STREET, STREETNO, POSTCODE, POSTADDRESS from anladm.INFO_INSTALLATION i  where i.installation_id = ?  and i.network = ? ");
         // Unlike in the other searches, case and call dates here carry hours and minutes.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");


         while (rs.next()) {

           // This relies on the same column rule as the other search: installation id at position
           // 9 and network at position 10 in every view.
           String installation_id = rs.getString(9);
           String network = rs.getString(10);
           excludeFjarrStmt.setString(1,installation_id);
           excludeFjarrStmt.setString(2,network);
           excludeFjarrRs = excludeFjarrStmt.executeQuery();

           if(excludeFjarrRs.next()){
            // Each case is built as a SearchCallcenterCaseGUI wrapped around a new
            // MrpCallcenterCaseVO, the type the in-memory comparator below sorts.
            MrpCallcenterCaseVO vo = new SearchCallcenterCaseGUI(new MrpCallcenterCaseVO());
              vo.setCall1_date((rs.getDate("CALL1_DATE") != null) ? sdf.format(rs.getTimestamp("CALL1_DATE")) : "");
              vo.setCall1_sign(rs.getString("CALL1_SIGN"));
              vo.setCall2_date((rs.getDate("CALL2_DATE") != null) ? sdf.format(rs.getTimestamp("CALL2_DATE")) : "");
              vo.setCall2_sign(rs.getString("CALL2_SIGN"));
              vo.setCall3_date((rs.getDate("CALL3_DATE") != null) ? sdf.format(rs.getTimestamp("CALL3_DATE")) : "");
              vo.setCall3_sign(rs.getString("CALL3_SIGN"));

              vo.setCaseId(rs.getString("CASE_ID"));
              vo.setCaseDate((rs.getDate("CASE_DATE") != null) ? sdf.format(rs.getDate("CASE_DATE")) : "");
              vo.setParentCaseId(rs.getString("PARENT_CASE_ID"));
              vo.setCaseInfo(rs.getString("CASE_INFO"));
              vo.setCaseReasonName(rs.getString("REASON_NAME"));

              vo.setCaseTypeId(rs.getString("CASE_TYPE_ID"));

              vo.setCaseTypeGroupId(rs.getString("CASE_TYPE_GROUP_ID"));
              vo.setCustomerId(rs.getString("CUSTOMER_ID"));
              vo.setDistrictId(rs.getString("DISTRICT_ID"));
              vo.setInstallationId(rs.getString("INSTALLATION_ID"));
              vo.setNetwork(rs.getString("NETWORK"));
              vo.setStatusId(rs.getString("STATUS_ID"));

              vo.setTakenSign(rs.getString("TAKEN_SIGN"));
              vo.setTakenDate((rs.getDate("TAKEN_DATE") != null) ? KSSUtil.getOracleDateTimeAsString(rs.getTimestamp("TAKEN_DATE")) : "");
              vo.setReadingBasisSentDate((rs.getDate("AVL_TIMESTAMP_DATE") != null) ? sdf.format(rs.getDate("AVL_TIMESTAMP_DATE")) : "");
              vo.setIsdayErrand((( rs.getDate("DAYTIME")) != null) ? "Y" : "" );
              vo.setReturnToCust((( rs.getDate("RETURN_TO_CUST")) != null) ? KSSUtil.getOracleDateTimeAsString(rs.getTimestamp("RETURN_TO_CUST")) : "");
              // The address fields come from the installation lookup row, not from the case view.
              vo.setInstallationStreet(excludeFjarrRs.getString("STREET"));
              vo.setInstallationStreetNo(excludeFjarrRs.getString("STREETNO"));
              vo.setInstallationPostCode(excludeFjarrRs.getString("POSTCODE"));
              vo.setInstallationPostAdress(excludeFjarrRs.getString("POSTADDRESS"));
              vo.setModifiedDate((rs.getDate("MODIFIED_DATE") != null) ? KSSUtil.getOracleDateTimeAsString(rs.getTimestamp("MODIFIED_DATE")) : "");
              
              datas.add(vo);
              // The page stop applies only to SQL-sorted searches; with in-memory sorting the loop
              // reads every row.
              if (!manualSortingNeeded && viewParameters != null) {
                int positionToStop = 0;
                if (viewParameters.isFirstPosition()) {
                  positionToStop = viewParameters.getViewSize();
                }else if (viewParameters.isLastPosition()) {
                  positionToStop = viewParameters.getDataSize();
                } else {
                  positionToStop = viewParameters.getCurrentPosition() + viewParameters.getViewSize();
                }
                if (rs.getRow() >= positionToStop) break;
              }
            }
          }
          
          // Translate case_titles to customer titles.
          if(connCustomer != null){
            CustomCaseTitleUtil replace = new CustomCaseTitleUtil();
            // The search-customer DAO is taken from the factory and passed to the title
            // replacement together with both connections, and the collection it returns replaces
            // datas.
            BaseSearchCustomerDAO cdao = (BaseSearchCustomerDAO) FocusDAOFactory.getInstance("SEARCH_CUSTOMER_DAO_FACTORY").getDAO();
            datas = (List) replace.replaceUsingAdvancedTitle(datas, connInst, connCustomer,cdao);
          }
          
          // The whole list is sorted, reversed when getOrder() is desc in any casing, and its full
          // size is recorded as the data size before only the current page is copied.
          if(manualSortingNeeded){
					Collections.sort(datas, comp);
					if(searchAttributes.getOrder().equalsIgnoreCase("desc")){
						Collections.reverse(datas); // Change order to reversed order. 
					}
					viewParameters.setDataSize(datas.size());
					//Only present the selected cases to the site
					List correctData = new ArrayList();
		            // Position 1 is treated as index 0, so the first page starts at the list
		            // start. For example, position 21 with view size 20 copies indexes 21 to 40.
		            int startPos =  viewParameters.getCurrentPosition();
		            startPos = ( startPos == 1 )? 0: startPos;
		            int endPos = viewParameters.getCurrentPosition() + viewParameters.getViewSize();
					for(int j=0, size=datas.size();j < size; j++){
						if(j < endPos && j >= startPos){
							correctData.add(datas.get(j));
						}
					}
					datas = correctData;
          }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when finding Callcenter cases for MRP.", e.getMessage(), getClass().getName() + ".findMrpCallcenterCasesByNetwork(" + networks + ")", "ArendeDB", e);
        }
        finally {
           // closeSocket is the inherited helper used here in place of the inline try blocks of
           // the other methods.
           closeSocket(rs);
           closeSocket(excludeFjarrRs);
           closeSocket(countRs);
           closeSocket(pstmt);
           closeSocket(countStmt);
           closeSocket(excludeFjarrStmt);
        }

        compVO.setCaseList(datas);
        compVO.setListParameters(viewParameters);
        return compVO;
  }

  /**
   * Decides whether a view joins a union. A view named in disabledViews is never active. With null
   * attributes every other view is active, which is how getNetworkCaseCounts covers them all. With
   * attributes, a view is active only when it is one of the ten names checked and getCaseType()
   * contains its key: MRP_CC_CONTROL_READINGS needs "control", for example, while the booking and
   * phone views need their own view name.
   */
  private boolean isSearchViewActive(String view,MRPCallcenterSearchAttributes searchAttributes){

    if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_MOVE_READINGS".equals(view) && searchAttributes.getCaseType().contains("move"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_CONTROL_READINGS".equals(view) && searchAttributes.getCaseType().contains("control"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_SUPP_CHANGE_READINGS".equals(view) && searchAttributes.getCaseType().contains("suppChange"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CALLCENTER_YEAR_READINGS".equals(view) && searchAttributes.getCaseType().contains("year"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_BOOKINGS".equals(view) && searchAttributes.getCaseType().contains("MRP_CC_BOOKINGS"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_BOOKED".equals(view) && searchAttributes.getCaseType().contains("MRP_CC_BOOKED"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_UNBOOKED".equals(view) && searchAttributes.getCaseType().contains("MRP_CC_UNBOOKED"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_PHONE".equals(view) && searchAttributes.getCaseType().contains("MRP_CC_PHONE"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_BOOKINGS_ORDERED".equals(view) && searchAttributes.getCaseType().contains("MRP_CC_BOOKINGS_ORDERED"))){
      return true;
    }else if(!disabledViews.containsKey(view) && (searchAttributes == null || "MRP_CC_NOT_BOOKABLE".equals(view) && searchAttributes.getCaseType().contains("MRP_CC_NOT_BOOKABLE"))){
      return true;
    }else {
      return false;
    }
  }

  /**
   * Binds every value as text at 1-based positions in list order; String.valueOf turns a null
   * element into the text "null". The list must hold exactly as many values as the statement has
   * placeholders.
   */
  private void setParameters(PreparedStatement ps, List params) throws SQLException {
      for (int p = 0; p < params.size(); p++) {
          ps.setString(p + 1, String.valueOf(params.get(p)));
      }
  }

  /**
   * Maps desc or asc in any casing to the lowercase keyword, and anything else, including null, to
   * an empty string.
   */
  private String sortOrder(String order) {
      if ("desc".equalsIgnoreCase(order)) return "desc";
      if ("asc".equalsIgnoreCase(order)) return "asc";
      return "";
  }

  /**
   * Accepts the sort text only when it consists of word characters, whitespace, commas and
   * periods, such as "case_date desc, case_id". Null, empty text, or any other character such as a
   * quote or a parenthesis raises ParameterException.
   */
  private String orderByColumns(String orderBy) throws ParameterException {
      if (orderBy == null || !orderBy.matches("[\\w\\s,.]+")) {
          throw new ParameterException("Ogiltig sortering!");
      }
      return orderBy;
  }

    /**
     * Counts cases per network over every view not listed in disabledViews, ignoring rows without
     * a network, and returns one MrpCaseCountVO per network found. The query has no placeholders,
     * because with null attributes isSearchViewActive picks views only by the disabled list.
     */
    public List getNetworkCaseCounts(Connection conn) throws  DAOException {
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // Combine all active views with union all and count the cases per network
            StringBuffer sql = new StringBuffer("select count(*) cnt, network from (");
            StringBuffer sqlFrom = new StringBuffer();
            for (int j = 0; j < ServerProperty.allviews.length; j++) {
                String view = ServerProperty.allviews[j];
                if(!isSearchViewActive(view,null)) continue;

                if(sqlFrom.toString().equals("")) {
                    sqlFrom.append("select * from arendeadm." + view + " where network is not null ");
                }else {
                    sqlFrom.append("UNION ALL select * from arendeadm." + view + " where network is not null ");
                }
            }
            // Grouping happens over the combined union, so a network present in several views gets
            // a single total; 3 rows in one view and 2 in another give one entry of 5.
            sqlFrom.append(") group by network ");
            sql.append(sqlFrom);

          pstmt = conn.prepareStatement(sql.toString());
          rs = pstmt.executeQuery();

          while (rs.next()) {
            MrpCaseCountVO resultData = new MrpCaseCountVO();
            resultData.setNetworkId(rs.getString("network"));
            resultData.setNoOfCases(rs.getInt("cnt"));
            datas.add(resultData);
          }

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for MrpCaseCounts was made.", e.getMessage(), getClass().getName() + ".getNetworkCaseCounts()", "ArendeDB", e);
        } finally {
           try { if (rs != null) rs.close(); } catch (Exception e) { }
           try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
        }
        return datas;
    }
}

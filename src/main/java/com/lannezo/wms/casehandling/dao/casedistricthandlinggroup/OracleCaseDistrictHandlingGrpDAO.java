/*
 * Implements the handling-group persistence contract with JDBC against one table whose name is
 * fixed at class load from a schema prefix and the table name. Each method builds its SQL in a
 * StringBuffer and binds values by position on a PreparedStatement from the caller's Connection.
 * It closes its own statements and result set in finally but leaves the Connection open. Create,
 * update and search parse numeric values from the data object's strings before binding. Failures
 * are wrapped into DAOException, while ParameterException, DataNotFoundException and earlier
 * DAOExceptions pass through unchanged in the methods that catch them separately.
 */
package com.lannezo.wms.casehandling.dao.casedistricthandlinggroup;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Concrete table-classes
 */
public class OracleCaseDistrictHandlingGrpDAO extends BaseDAO implements CaseDistrictHandlingGrpDAO {

    /**
     * Declared before the table name because static initializers run in textual order and
     * getTableName reads this field; swapping the two would leave it null during class
     * initialization.
     */
    protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
    /**
     * Resolved once at class load and concatenated into each statement's SQL text rather than
     * bound, since JDBC bind variables cannot stand for table names.
     */
    private static final String WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME = getTableName("ArendeDB", "WMS_CASE_DISTRICT_HANDLING_GRP");

    /**
     * Prefixes the table with whatever getSchemaName returns for the logical schema name; the
     * result is used verbatim in the SQL.
     */
    private static String getTableName(String schemaName, String tableName) {
        return jdbcUtils.getSchemaName(schemaName) + tableName;
    }

    public OracleCaseDistrictHandlingGrpDAO() {
    }

    /**
     * Inserts one row from aData and returns that same object; nothing is read back from the
     * database, so it carries only what the caller supplied.
     */
    public CaseDistrictHandlingGrpData createCaseDistrictHandlingGrp(CaseDistrictHandlingGrpData aData, Connection conn)
            throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;


        try {
            FormatDate df = new FormatDate();
            StringBuffer sql = new StringBuffer("insert into " + WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME + " (");

            sql.append("HANDLING_GROUP_ID");
            sql.append(", CASE_TYPE_ID");
            sql.append(", DISTRICT_ID");
            sql.append(", DEFAULT_HANDLING_GROUP");
            sql.append(", NAME");
            sql.append(") values (");

            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());


            // i is the next bind position, and every branch below advances it exactly once,
            // whether it binds a value or NULL, so positions stay aligned with the five
            // placeholders; for example a blank handling group id binds NULL at 1, and a case type
            // of "7" then binds 7 at 2.
            int i = 1;
            if (!StringUtil.isBlank(aData.getHandlingGroupId())) {
                try {
                    // A non-numeric or out-of-int-range string such as "12a" or "3000000000"
                    // throws NumberFormatException here, and the catch binds NULL instead of
                    // failing the insert.
                    int handlingGroupIdInt = Integer.parseInt(aData.getHandlingGroupId());
                    pstmt.setInt(i++, handlingGroupIdInt);

                } catch (Exception e) {
                    // Type code 3 is java.sql.Types.DECIMAL, which is used for every numeric NULL
                    // in this class.
                    pstmt.setNull(i++, 3);
                }
            } else {
                pstmt.setNull(i++, 3);
            }
            if (!StringUtil.isBlank(aData.getCaseTypeId())) {
                try {
                    int caseTypeIdInt = Integer.parseInt(aData.getCaseTypeId());
                    pstmt.setInt(i++, caseTypeIdInt);

                } catch (Exception e) {
                    pstmt.setNull(i++, 3);
                }
            } else {
                pstmt.setNull(i++, 3);
            }
            if (!StringUtil.isBlank(aData.getDistrictId())) {
                try {
                    int districtIdInt = Integer.parseInt(aData.getDistrictId());
                    pstmt.setInt(i++, districtIdInt);

                } catch (Exception e) {
                    pstmt.setNull(i++, 3);
                }
            } else {
                pstmt.setNull(i++, 3);
            }
            if (!StringUtil.isBlank(aData.getDefaultHandlingGroup())) {
                try {
                    int defaultHandlingGroupInt = Integer.parseInt(aData.getDefaultHandlingGroup());
                    pstmt.setInt(i++, defaultHandlingGroupInt);

                } catch (Exception e) {
                    pstmt.setNull(i++, 3);
                }
            } else {
                pstmt.setNull(i++, 3);
            }
            // NAME is bound as a string and never parsed, unlike the four numeric columns.
            pstmt.setString(i++, NVL(aData.getName()));


            int retval = pstmt.executeUpdate();
            // Anything other than exactly one inserted row is reported as a DAOException.
            if (retval != 1) {
                throw new DAOException("A new CaseDistrictHandlingGrp could not be created for an unknown reason.", "createCaseDistrictHandlingGrp", getClass().getName() + ".createCaseDistrictHandlingGrp()", "ArendeDB");
            }

            return aData;
        } catch (DAOException daoe) {
            // Rethrown as is so the generic Exception catch below does not wrap it a second time.
            throw daoe;
        } catch (SQLException sqlEx) {
            // The vendor error code decides the mapping: a duplicate key becomes a LogicException
            // that callers can handle as a business error, and any other SQL error becomes a
            // DAOException carrying the driver message.
            switch (sqlEx.getErrorCode()) {
                // unique constraint violated
                case 1:
                    throw new LogicException("A CaseDistrictHandlingGrp with the same id already exists.");
                default:
                    throw new DAOException("An error occurred when a new CaseDistrictHandlingGrp was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createCaseDistrictHandlingGrp()", "ArendeDB", sqlEx);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CaseDistrictHandlingGrp was about to be created.", e.getMessage(), getClass().getName() + ".createCaseDistrictHandlingGrp()", "ArendeDB", e);
        } finally {
            // Each close sits in its own try, so a failing close neither skips the others nor
            // replaces an exception already in flight.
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
    }

    /**
     * Changes only DEFAULT_HANDLING_GROUP and NAME on the row matched by all three key columns and
     * returns aData unchanged; the key columns themselves cannot be changed this way.
     */
    public CaseDistrictHandlingGrpData updateCaseDistrictHandlingGrp(CaseDistrictHandlingGrpData aData, Connection conn)
            throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            FormatDate df = new FormatDate();
            StringBuffer sql = new StringBuffer("update " + WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME + " set ");

            sql.append("DEFAULT_HANDLING_GROUP = ?");
            sql.append(", NAME = ?");
            sql.append(" where HANDLING_GROUP_ID = ?");
            sql.append(" and CASE_TYPE_ID = ?");
            sql.append(" and DISTRICT_ID = ?");


            pstmt = conn.prepareStatement(sql.toString());

            // Bind order follows the SQL text: the two set values first, then the three where
            // keys.
            int i = 1;
            if (!StringUtil.isBlank(aData.getDefaultHandlingGroup())) {
                try {
                    int defaultHandlingGroupInt = Integer.parseInt(aData.getDefaultHandlingGroup());
                    pstmt.setInt(i++, defaultHandlingGroupInt);

                } catch (Exception e) {
                    pstmt.setNull(i++, 3);
                }
            } else {
                pstmt.setNull(i++, 3);
            }
            pstmt.setString(i++, NVL(aData.getName()));

            // Key values are bound as strings here, not parsed to int as in create.
            pstmt.setString(i++, NVL(aData.getHandlingGroupId()));
            pstmt.setString(i++, NVL(aData.getCaseTypeId()));
            pstmt.setString(i++, NVL(aData.getDistrictId()));

            int retval = pstmt.executeUpdate();

            // Zero matched rows, as when no row has this key triple, ends as a DAOException rather
            // than a silent no-op.
            if (retval != 1) {
                throw new DAOException("The CaseDistrictHandlingGrp could not be updated for an unknown reason.", "updateCaseDistrictHandlingGrp", getClass().getName() + ".updateCaseDistrictHandlingGrp()", "ArendeDB");
            }

            return aData;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a CaseDistrictHandlingGrp was about to be updated.", e.getMessage(), getClass().getName() + ".updateCaseDistrictHandlingGrp()", "ArendeDB", e);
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
    }


    /**
     * Returns a filled data object for the first matching row; a null or empty id fails with
     * ParameterException before any SQL runs, and no match fails with DataNotFoundException.
     */
    public CaseDistrictHandlingGrpData findCaseDistrictHandlingGrpByPrimaryKey(String id, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Created before the try so it can be returned after the finally block has closed the
        // statement and result set.
        CaseDistrictHandlingGrpData data = new CaseDistrictHandlingGrpData();

        try {
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            StringBuffer sql = new StringBuffer("select ");
            sql.append("HANDLING_GROUP_ID");
            sql.append(", CASE_TYPE_ID");
            sql.append(", DISTRICT_ID");
            sql.append(", DEFAULT_HANDLING_GROUP");
            sql.append(", NAME");
            sql.append(" from " + WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME + " where");
            sql.append(" HANDLING_GROUP_ID = ?");
            sql.append(" and CASE_TYPE_ID = ?");
            sql.append(" and DISTRICT_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);
            stmt.setString(2, id);
            stmt.setString(3, id);
            rs = stmt.executeQuery();

            if (!rs.next()) {
                throw new DataNotFoundException("Could not  find a CaseDistrictHandlingGrp with primary keyr " + id + ".", "Data not found.", getClass().getName() + ".findCaseDistrictHandlingGrpByPrimaryKey()", "ArendeDB");
            }

            // Columns are read by position, so this order must match the select list, from 1
            // HANDLING_GROUP_ID through 5 NAME.
            int i = 0;
            data.setHandlingGroupId(NVL(rs.getString(++i)));
            data.setCaseTypeId(NVL(rs.getString(++i)));
            data.setDistrictId(NVL(rs.getString(++i)));
            data.setDefaultHandlingGroup(NVL(rs.getString(++i)));
            data.setName(NVL(rs.getString(++i)));
        } catch (ParameterException pe) {
            // ParameterException and DataNotFoundException are rethrown unchanged so callers can
            // tell a bad argument or a missing row apart from a technical DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a CaseDistrictHandlingGrp with primary key " + id + ".", e.getMessage(), getClass().getName() + ".findCaseDistrictHandlingGrpByPrimaryKey()", "ArendeDB", e);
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
     * Searches by example: each non-blank numeric field of data adds an equality criterion, the
     * name is passed to addStringFieldToSql, and every matching row becomes a new data object in
     * the list; no match gives an empty list, not an exception.
     */
    public List findCaseDistrictHandlingGrpsByData(CaseDistrictHandlingGrpData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;


        // Passed to each add*FieldToSql call while the SQL is built and then to addAllValuesToSql,
        // so it carries the criteria from SQL building to parameter binding.
        Vector fields = new Vector();

        try {
            StringBuffer sql = new StringBuffer("select ");
            sql.append("HANDLING_GROUP_ID");
            sql.append(", CASE_TYPE_ID");
            sql.append(", DISTRICT_ID");
            sql.append(", DEFAULT_HANDLING_GROUP");
            sql.append(", NAME");
            sql.append(" FROM " + WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME);
            // The always-true condition lets every optional criterion start with " and", whether
            // or not any criterion came before it.
            sql.append(" where 1 = 1");

            // numeric criteria are only added when the value parses as an int
            if (!StringUtil.isBlank(data.getHandlingGroupId())) {
                try {
                    // The parsed value is discarded and only decides whether the criterion is
                    // added, so a value such as "abc" drops that filter instead of matching
                    // nothing.
                    Integer.parseInt(data.getHandlingGroupId());
                    addIntFieldToSql(sql, fields, " and HANDLING_GROUP_ID = ?", data.getHandlingGroupId());

                } catch (Exception e) {
                }
            }
            if (!StringUtil.isBlank(data.getCaseTypeId())) {
                try {
                    Integer.parseInt(data.getCaseTypeId());
                    addIntFieldToSql(sql, fields, " and CASE_TYPE_ID = ?", data.getCaseTypeId());

                } catch (Exception e) {
                }
            }
            if (!StringUtil.isBlank(data.getDistrictId())) {
                try {
                    Integer.parseInt(data.getDistrictId());
                    addIntFieldToSql(sql, fields, " and DISTRICT_ID = ?", data.getDistrictId());

                } catch (Exception e) {
                }
            }
            if (!StringUtil.isBlank(data.getDefaultHandlingGroup())) {
                try {
                    Integer.parseInt(data.getDefaultHandlingGroup());
                    addIntFieldToSql(sql, fields, " and DEFAULT_HANDLING_GROUP = ?", data.getDefaultHandlingGroup());

                } catch (Exception e) {
                }
            }
            // NAME has no blank or parse guard here; addStringFieldToSql receives the value as it
            // is.
            addStringFieldToSql(sql, fields, " and upper(NAME) like upper(?%)", data.getName());

            pstmt = conn.prepareStatement(sql.toString());
            // Must run after prepareStatement and before executeQuery, since it binds the values
            // gathered in fields.
            addAllValuesToSql(pstmt, fields);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                // A fresh object per row, so list entries never share state.
                CaseDistrictHandlingGrpData resultData = new CaseDistrictHandlingGrpData();
                int i = 0;

                resultData.setHandlingGroupId(NVL(rs.getString(++i)));
                resultData.setCaseTypeId(NVL(rs.getString(++i)));
                resultData.setDistrictId(NVL(rs.getString(++i)));
                resultData.setDefaultHandlingGroup(NVL(rs.getString(++i)));
                resultData.setName(NVL(rs.getString(++i)));

                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for CaseDistrictHandlingGrps was made.", e.getMessage(), getClass().getName() + ".findCaseDistrictHandlingGrpsByData(CaseDistrictHandlingGrpData()", "ArendeDB", e);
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

        return datas;
    }

    /**
     * Deletes the row matching all three key columns of data; a null data argument fails inside
     * the try and is wrapped as a DAOException.
     */
    public void removeCaseDistrictHandlingGrp(CaseDistrictHandlingGrpData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            StringBuffer sql = new StringBuffer("delete from " + WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME + " where ");

            sql.append("HANDLING_GROUP_ID = ?");
            sql.append(" and CASE_TYPE_ID = ?");
            sql.append(" and DISTRICT_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, data.getHandlingGroupId());
            stmt.setString(2, data.getCaseTypeId());
            stmt.setString(3, data.getDistrictId());

            int i = stmt.executeUpdate();

            // Only zero deleted rows counts as failure; any positive count is accepted.
            if (i == 0) {
                throw new DAOException("The CaseDistrictHandlingGrp could not be removed for an unknown reason.", "removeCaseDistrictHandlingGrp", getClass().getName() + ".removeCaseDistrictHandlingGrp()", "ArendeDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CaseDistrictHandlingGrp was about to be removed.", e.getMessage(), getClass().getName() + ".removeCaseDistrictHandlingGrp()", "ArendeDB", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Deletes every row for the case type and district pair whatever its handling group; the
     * affected count is ignored, so finding no rows is not an error, and any failure is wrapped as
     * a DAOException.
     */
    public void removeCaseDistrictHandlingGroupByCaseTypeAndDistrict(String caseTypeId, String districtId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement pstmt = null;

        try {
            StringBuffer sql = new StringBuffer("delete from " + WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME + " where ");

            sql.append(" CASE_TYPE_ID = ? ");
            sql.append(" and DISTRICT_ID = ? ");

            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, caseTypeId);
            pstmt.setString(2, districtId);

            pstmt.executeUpdate();
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CaseDistrictHandlingGrp was about to be removed.", e.getMessage(), getClass().getName() + ".removeCaseDistrictHandlingGrp()", "ArendeDB", e);
        } finally {
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }
    }
}

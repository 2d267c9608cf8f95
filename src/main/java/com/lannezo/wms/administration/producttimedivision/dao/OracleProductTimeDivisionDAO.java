/*
 * Provides Oracle JDBC access to product time divisions, which are stored in
 * INFO_PRODUCT_TIME_DIVISION, linked to functions through PRODUCT_TIME_DIVISION_FUNC and described
 * in INFO_FUNCTIONS. The search methods start from "WHERE 1 = 1" and add optional criteria with
 * the BaseDAO helpers. They then prepare the statement, bind the collected values and map each
 * result row into a new data object. Creating a division draws its id from a sequence and writes
 * it into the passed data before the insert, so a caller that then creates function links can
 * reuse that returned id. Every method except findTimeDivisionCodeByData works on the caller's
 * connection, and none of them commits. Failures become DAOException, and a duplicate key on
 * insert becomes LogicException.
 */
package com.lannezo.wms.administration.producttimedivision.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;
import com.lannezo.wms.administration.producttimedivision.data.TimeDivisionCodeData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Has no fields, so each call depends only on its arguments and the database. The helpers
 * addIntFieldToSql, addStringFieldToSql, addAllValuesToSql and NVL are inherited from BaseDAO, and
 * the public methods fulfil ProductTimeDivisionDAO.
 */
public class OracleProductTimeDivisionDAO extends BaseDAO implements ProductTimeDivisionDAO {

    /**
     * Searches divisions joined to their function links and function descriptions, returning one
     * ProductTimeDivisionData per result row. A division linked to three functions therefore
     * appears three times. Because of the LEFT JOINs, a division with no links still appears once,
     * with SQL NULL in the function columns. An empty list is returned when nothing matches.
     */
    public List findProductTimeDivisionInfosByData(ProductTimeDivisionData data,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // fields is passed to every add*FieldToSql call and then to addAllValuesToSql, so it
        // carries the criteria from SQL building to parameter binding. The order of the calls
        // below therefore fixes the order of the bound values.
        Vector fields = new Vector();
        List datas = new ArrayList();
        try {
            StringBuffer sql = new StringBuffer("SELECT ");
            sql.append(
                    "iptd.TIME_DIVISION_ID, TIME_DIVISION_CODE, TIME_DIVISION_NAME, NO_OF_PERIODS, ");
            sql.append(
                    "COUNTER_CODE_NN_HL, COUNTER_CODE_NN_LL, ptdf.FUNCTION_ID, if.FUNCTION_DESC ");
            sql.append("FROM anladm.INFO_PRODUCT_TIME_DIVISION iptd ");
            sql.append("LEFT JOIN anladm.PRODUCT_TIME_DIVISION_FUNC ptdf ");
            sql.append("ON iptd.TIME_DIVISION_ID = ptdf.TIME_DIVISION_ID ");
            sql.append("LEFT JOIN anladm.INFO_FUNCTIONS if ");
            sql.append("ON ptdf.FUNCTION_ID = if.FUNCTION_ID ");
            // WHERE 1 = 1 lets every optional condition begin with " and", whichever conditions
            // come before it.
            sql.append("WHERE 1 = 1");
            // A non-numeric id skips the id filter instead of failing the search. For "42",
            // parseInt succeeds and the equality condition is added. For "4x", parseInt throws,
            // the empty catch swallows it, and the query runs on the other criteria only. An
            // exception from addIntFieldToSql is swallowed the same way.
            if (!StringUtil.isBlank(data.getPtdTimeDivisionId())) {
                try {
                    // only filter on the id when it is numeric
                    Integer.parseInt(data
                            .getPtdTimeDivisionId());
                    addIntFieldToSql(sql, fields, " and iptd.TIME_DIVISION_ID = ?", data
                            .getPtdTimeDivisionId());
                } catch (Exception e) {
                }
            }

            addStringFieldToSql(sql, fields, " and upper(TIME_DIVISION_CODE) like upper(?%)",
                    data.getPtdTimeDivisionCode());
            addStringFieldToSql(sql, fields, " and upper(TIME_DIVISION_NAME) like upper(?%)",
                    data.getPtdTimeDivisionName());
            addStringFieldToSql(sql, fields, " and upper(NO_OF_PERIODS) like upper(?%)",
                    data.getPtdNoOfPeriods());
            addStringFieldToSql(sql, fields, " and upper(COUNTER_CODE_NN_HL) like upper(?%)",
                    data.getPtdCounterCodeNN_HL());
            addStringFieldToSql(sql, fields, " and upper(COUNTER_CODE_NN_LL) like upper(?%)",
                    data.getPtdCounterCodeNN_LL());
            // FUNCTION_ID is qualified with ptdf because INFO_FUNCTIONS has a FUNCTION_ID column
            // as well, as the join condition shows, so an unqualified name would be ambiguous.
            addStringFieldToSql(sql, fields, " and upper(ptdf.FUNCTION_ID) like upper(?%)",
                    data.getPtdFunctionID());
            addStringFieldToSql(sql, fields, " and upper(FUNCTION_DESC) like upper(?%)",
                    data.getPtdFunctionDesc());

            // The statement is prepared only after every condition has been appended, and its
            // values are bound before it runs.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                ProductTimeDivisionData resultData = new ProductTimeDivisionData();
                // i starts at 0, so each ++i reads JDBC's 1-based columns 1 to 8 in select-list
                // order. Adding or reordering a selected column needs the same change in these
                // setter calls.
                int i = 0;
                resultData.setPtdTimeDivisionId(NVL(rs.getString(++i)));
                resultData.setPtdTimeDivisionCode(NVL(rs.getString(++i)));
                resultData.setPtdTimeDivisionName(NVL(rs.getString(++i)));
                resultData.setPtdNoOfPeriods(NVL(rs.getString(++i)));
                resultData.setPtdCounterCodeNN_HL(NVL(rs.getString(++i)));
                resultData.setPtdCounterCodeNN_LL(NVL(rs.getString(++i)));
                resultData.setPtdFunctionID(NVL(rs.getString(++i)));
                resultData.setPtdFunctionDesc(NVL(rs.getString(++i)));
                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            // All other failures, SQL errors included, are wrapped in a DAOException. It carries
            // the original message, the method signature, the InstallationDB name and the cause.
            throw new DAOException(
                    "A technical error occurred when a search for ProductTimeDivisionInfos was made.",
                    e.getMessage(),
                    getClass().getName()
                            + ".findProductTimeDivisionInfosByData(ProductTimeDivisionData()",
                    "InstallationDB", e);
        } finally {
            // The result set and the statement are closed in separate try blocks, so a failure
            // closing one still lets the other close. Close errors are discarded so they cannot
            // replace the method's result or its exception. The caller's connection stays open.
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
     * Lists function links from PRODUCT_TIME_DIVISION_FUNC with their descriptions, filtered by an
     * optional numeric division id and a function id criterion. Because of the LEFT JOIN, a link
     * whose FUNCTION_ID has no INFO_FUNCTIONS row is still returned.
     */
    public List findProductTimeDivisionFuncInfosByKey(ProductTimeDivisionData data,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        List datas = new ArrayList();
        try {
            StringBuffer sql = new StringBuffer("SELECT ");
            sql.append(
                    "ptdf.TIME_DIVISION_ID, ptdf.FUNCTION_ID, if.FUNCTION_DESC ");
            sql.append("FROM anladm.PRODUCT_TIME_DIVISION_FUNC ptdf ");
            sql.append("LEFT JOIN anladm.INFO_FUNCTIONS if ");
            sql.append("ON ptdf.FUNCTION_ID = if.FUNCTION_ID ");
            sql.append("WHERE 1 = 1");
            // Uses the same numeric guard as the search above, so a blank or non-numeric id leaves
            // the division unfiltered and links of all divisions can be returned.
            if (!StringUtil.isBlank(data.getPtdTimeDivisionId())) {
                try {
                    // only filter on the id when it is numeric
                    Integer.parseInt(data
                            .getPtdTimeDivisionId());
                    addIntFieldToSql(sql, fields, " and ptdf.TIME_DIVISION_ID = ?", data
                            .getPtdTimeDivisionId());
                } catch (Exception e) {
                }
            }

            addStringFieldToSql(sql, fields, " and upper(ptdf.FUNCTION_ID) like upper(?%)",
                    data.getPtdFunctionID());

            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                ProductTimeDivisionData resultData = new ProductTimeDivisionData();
                // Columns 1 to 3 map to division id, function id and description, in select order.
                int i = 0;
                resultData.setPtdTimeDivisionId(NVL(rs.getString(++i)));
                resultData.setPtdFunctionID(NVL(rs.getString(++i)));
                resultData.setPtdFunctionDesc(NVL(rs.getString(++i)));
                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a search for findProductTimeDivisionFuncInfosByData was made.",
                    e.getMessage(),
                    getClass().getName()
                            + ".findProductTimeDivisionFuncInfosByData(ProductTimeDivisionData()",
                    "InstallationDB", e);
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
     * Creates a division in two steps on the same connection. It draws the next
     * PRODUCT_TIME_DIV_ID_SEQ value and writes it into data as the id, then inserts the row. It
     * returns the same data object, now holding that id for later calls such as
     * createProductTimeDivisionFuncDataInfo. Any id already set in data is overwritten.
     */
    public ProductTimeDivisionData createProductTimeDivisionDataInfo(ProductTimeDivisionData data,
            Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();

            // Selecting NEXTVAL from DUAL draws one Oracle sequence value. The value is used up
            // even if the insert later fails, so ids can have gaps.
            rs = stmt
                    .executeQuery("SELECT ANLADM.PRODUCT_TIME_DIV_ID_SEQ.NEXTVAL FROM DUAL");
            // An empty result means no id could be drawn, so the insert is never attempted.
            if (!rs.next()) {
                throw new DAOException(
                        "Could not create a new ProductTimeDivisionData since a new id could not be retrieved.",
                        "DatabaseError",
                        getClass().getName()
                                + ".createProductTimeDivisionDataInfo()",
                        "InstallationDB");
            }
            data.setPtdTimeDivisionId(rs.getString(1));

            StringBuffer sql = new StringBuffer(
                    "INSERT INTO anladm.INFO_PRODUCT_TIME_DIVISION (");
            sql.append(
                    "TIME_DIVISION_ID, TIME_DIVISION_CODE, TIME_DIVISION_NAME, NO_OF_PERIODS, ");
            sql.append("COUNTER_CODE_NN_HL, COUNTER_CODE_NN_LL");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            // The id is bound as an int when it parses; otherwise NULL of type DECIMAL is bound.
            // The sequence value is numeric, but a value above 2147483647 does not fit an int, so
            // parseInt would throw and NULL would be bound for the key.
            if (!StringUtil.isBlank(data.getPtdTimeDivisionId())) {
                try {
                    int timeDivIdInt = Integer.parseInt(data
                            .getPtdTimeDivisionId());
                    pstmt.setInt(i++, timeDivIdInt);
                } catch (Exception e) {
                    pstmt.setNull(i++, java.sql.Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);
            }
            // The remaining values fill positions 2 to 6, in the order of the column list above.
            pstmt.setString(i++, NVL(data.getPtdTimeDivisionCode()));
            pstmt.setString(i++, NVL(data.getPtdTimeDivisionName()));
            pstmt.setString(i++, NVL(data.getPtdNoOfPeriods()));
            pstmt.setString(i++, NVL(data.getPtdCounterCodeNN_HL()));
            pstmt.setString(i++, NVL(data.getPtdCounterCodeNN_LL()));

            int retval = pstmt.executeUpdate();
            // Any row count other than exactly one is treated as a failure.
            if (retval != 1) {
                throw new DAOException(
                        "A new ProductTimeDivisionInfo could not be created for an unknown reason.",
                        "createProductTimeDivisionDataInfo",
                        getClass().getName()
                                + ".createProductTimeDivisionDataInfo()",
                        "InstallationDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // Oracle error code 1 is the unique-constraint violation (ORA-00001). It becomes a
            // LogicException so callers can report a duplicate rather than a technical fault.
            // Every other SQL error becomes a DAOException.
            if (sqlEx.getErrorCode() == 1) {
                System.out
                        .println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
                throw new LogicException(
                        "A ProductTimeDivisionDataInfo with the same id already exists.");
            } else {
                throw new DAOException(
                        "An error occurred when a new ProductTimeDivisionDataInfo was about to be created.",
                        sqlEx.getMessage(),
                        getClass().getName()
                                + ".createProductTimeDivisionDataInfo()",
                        "InstallationDB", sqlEx);
            }
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a new ProductTimeDivisionDataInfo was about to be created.",
                    e.getMessage(),
                    getClass().getName()
                            + ".createProductTimeDivisionDataInfo()",
                    "InstallationDB", e);
        } finally {
            // Each resource is closed in its own try, so one failing close does not stop the rest.
            // The caller's connection is left open.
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
     * Inserts one link between a division and a function into PRODUCT_TIME_DIVISION_FUNC, taking
     * both keys from data. The division id has to be set beforehand, for example by
     * createProductTimeDivisionDataInfo. data is returned unchanged.
     */
    public ProductTimeDivisionData createProductTimeDivisionFuncDataInfo(ProductTimeDivisionData data,
            Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer(
                    "INSERT INTO anladm.PRODUCT_TIME_DIVISION_FUNC (");
            sql.append(
                    "TIME_DIVISION_ID, FUNCTION_ID");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            // A blank or non-numeric division id is bound as NULL of type DECIMAL rather than
            // rejected here, so the database decides whether to accept the row.
            if (!StringUtil.isBlank(data.getPtdTimeDivisionId())) {
                try {
                    int timeDivIdInt = Integer.parseInt(data
                            .getPtdTimeDivisionId());
                    pstmt.setInt(i++, timeDivIdInt);
                } catch (Exception e) {
                    pstmt.setNull(i++, java.sql.Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getPtdFunctionID()));

            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException(
                        "A new ProductTimeDivisionFuncInfo could not be created for an unknown reason.",
                        "createProductTimeDivisionFuncDataInfo",
                        getClass().getName()
                                + ".createProductTimeDivisionFuncDataInfo()",
                        "InstallationDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // Oracle error code 1 (unique constraint violated) becomes a LogicException reporting
            // a duplicate link. Other SQL errors become a DAOException.
            if (sqlEx.getErrorCode() == 1) {
                System.out
                        .println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
                throw new LogicException(
                        "A ProductTimeDivisionFuncDataInfo with the same id already exists.");
            } else {
                throw new DAOException(
                        "An error occurred when a new ProductTimeDivisionFuncDataInfo was about to be created.",
                        sqlEx.getMessage(),
                        getClass().getName()
                                + ".createProductTimeDivisionFuncDataInfo()",
                        "InstallationDB", sqlEx);
            }
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a new ProductTimeDivisionFuncDataInfo was about to be created.",
                    e.getMessage(),
                    getClass().getName()
                            + ".createProductTimeDivisionFuncDataInfo()",
                    "InstallationDB", e);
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
     * Overwrites the code, name, number of periods and both counter codes of the division whose
     * TIME_DIVISION_ID matches data's id. Every column in the SET list is written, so callers must
     * pass the full current values, not only the changed ones.
     */
    public ProductTimeDivisionData updateProductTimeDivisionDataInfo(ProductTimeDivisionData data,
            Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            StringBuffer sql = new StringBuffer(
                    "UPDATE anladm.INFO_PRODUCT_TIME_DIVISION SET ");
            sql.append("TIME_DIVISION_CODE = ?");
            sql.append(", TIME_DIVISION_NAME = ?");
            sql.append(", NO_OF_PERIODS = ?");
            sql.append(", COUNTER_CODE_NN_HL = ?");
            sql.append(", COUNTER_CODE_NN_LL = ?");
            sql.append(" WHERE TIME_DIVISION_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            pstmt.setString(i++, NVL(data.getPtdTimeDivisionCode()));
            pstmt.setString(i++, NVL(data.getPtdTimeDivisionName()));
            pstmt.setString(i++, NVL(data.getPtdNoOfPeriods()));
            pstmt.setString(i++, NVL(data.getPtdCounterCodeNN_HL()));
            pstmt.setString(i++, NVL(data.getPtdCounterCodeNN_LL()));
            // The id is bound last, as a string, because the WHERE placeholder follows the five
            // SET placeholders.
            pstmt.setString(i++, NVL(data.getPtdTimeDivisionId()));

            int retval = pstmt.executeUpdate();
            // Zero rows means no division has that id. It is reported as a DAOException, like any
            // other count different from one.
            if (retval != 1) {
                throw new DAOException(
                        "The ProductTimeDivisionDataInfo could not be updated for an unknown reason.",
                        "updateProductTimeDivisionDataInfo",
                        getClass().getName()
                                + ".updateProductTimeDivisionDataInfo()",
                        "InstallationDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a ProductTimeDivisionDataInfo was about to be updated.",
                    e.getMessage(),
                    getClass().getName()
                            + ".updateProductTimeDivisionDataInfo()",
                    "InstallationDB", e);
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
     * Changes a function's description in INFO_FUNCTIONS by FUNCTION_ID, leaving the link table
     * and the division rows untouched. The new text therefore shows up in later searches for every
     * division linked to that function.
     */
    public ProductTimeDivisionData updateProductTimeDivisionFuncDataInfo(ProductTimeDivisionData data,
            Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            StringBuffer sql = new StringBuffer(
                    "UPDATE anladm.INFO_FUNCTIONS SET ");
            sql.append("FUNCTION_DESC = ?");
            sql.append(" WHERE FUNCTION_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            pstmt.setString(i++, NVL(data.getPtdFunctionDesc()));
            pstmt.setString(i++, NVL(data.getPtdFunctionID()));

            // Any count other than one raises a DAOException, including zero for an unknown
            // function id.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException(
                        "The ProductTimeDivisionDataInfo could not be updated for an unknown reason.",
                        "updateProductTimeDivisionDataInfo",
                        getClass().getName()
                                + ".updateProductTimeDivisionDataInfo()",
                        "InstallationDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a ProductTimeDivisionDataInfo was about to be updated.",
                    e.getMessage(),
                    getClass().getName()
                            + ".updateProductTimeDivisionDataInfo()",
                    "InstallationDB", e);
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
     * Remove ProductTimeDivisionData Info
     */

    public void removeProductTimeDivisionDataInfo(ProductTimeDivisionData data,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException {
        // Deletes the division row whose TIME_DIVISION_ID equals data's id, bound as a string.
        // This statement names only INFO_PRODUCT_TIME_DIVISION.
        PreparedStatement stmt = null;
        try {
            StringBuffer sql = new StringBuffer(
                    "DELETE FROM anladm.INFO_PRODUCT_TIME_DIVISION WHERE ");
            sql.append("TIME_DIVISION_ID = ?");
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, data.getPtdTimeDivisionId());
            int i = stmt.executeUpdate();
            // Zero deleted rows means the id matched nothing and raises a DAOException. The
            // caller's connection and transaction are left as they are.
            if (i == 0) {
                throw new DAOException(
                        "The ProductTimeDivisionDataInfo could not be removed for an unknown reason.",
                        "removeProductTimeDivisionDataInfo",
                        getClass().getName()
                                + ".removeProductTimeDivisionDataInfo()",
                        "InstallationDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a new ProductTimeDivisionData was about to be removed.",
                    e.getMessage(),
                    getClass().getName()
                            + ".removeProductTimeDivisionDataInfo()",
                    "InstallationDB", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Deletes only the link row that matches both the function id and the division id. Other
     * functions of the same division, and other divisions using the same function, stay linked.
     * Both ids are bound as strings, and zero deleted rows raises a DAOException.
     */
    public void removeProductTimeDivisionFuncDataInfo(ProductTimeDivisionData data,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt1 = null;
        Statement stmt = null;
        try {
            StringBuffer sql1 = new StringBuffer(
                    "DELETE FROM anladm.PRODUCT_TIME_DIVISION_FUNC WHERE ");
            sql1.append("FUNCTION_ID = ?");
            sql1.append(" AND TIME_DIVISION_ID = ?");
            stmt1 = conn.prepareStatement(sql1.toString());
            stmt1.setString(1, data.getPtdFunctionID());
            stmt1.setString(2, data.getPtdTimeDivisionId());
            int i = stmt1.executeUpdate();
            if (i == 0) {
                throw new DAOException(
                        "The ProductTimeDivisionFuncDataInfo could not be removed for an unknown reason.",
                        "removeProductTimeDivisionFuncDataInfo",
                        getClass().getName()
                                + ".removeProductTimeDivisionFuncDataInfo()",
                        "InstallationDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a new ProductTimeDivisionData was about to be removed.",
                    e.getMessage(),
                    getClass().getName()
                            + ".removeProductTimeDivisionFuncDataInfo()",
                    "InstallationDB", e);
        } finally {
            try {
                if (stmt1 != null)
                    stmt1.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Lists division ids, codes and names from INFO_PRODUCT_TIME_DIVISION alone, without function
     * columns, so each division appears at most once. The results are TimeDivisionCodeData
     * objects.
     */
    public List findTimeDivisionCodeByData(TimeDivisionCodeData data, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException {

        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        ConnectionFactory connFty = null;
        Connection ownConn = null;
        try {

            // Runs on a connection of its own, taken from ConnectionFactory under the name
            // InstallationDB and assigned over the conn argument. ownConn keeps a handle so the
            // finally block can close it, and the query does not take part in the caller's
            // transaction.
            connFty = ConnectionFactory.getFactory();
            conn = ownConn = connFty.getConnection("InstallationDB");

            StringBuffer sql = new StringBuffer("SELECT ");
            sql.append(
                    "TIME_DIVISION_ID, TIME_DIVISION_CODE, TIME_DIVISION_NAME ");
            sql.append("FROM anladm.INFO_PRODUCT_TIME_DIVISION ");
            sql.append("WHERE 1 = 1 ");

            // The check is written out instead of using StringUtil.isBlank. "".equals comes first
            // and is false for null, then the null test stops null ids. A whitespace-only id such
            // as " " passes both tests, parseInt throws, and the id filter is skipped.
            if (!"".equals(data.getPtdTimeDivisionId()) && data.getPtdTimeDivisionId() != null) {
                try {
                    // only filter on the id when it is numeric
                    Integer
                            .parseInt(data.getPtdTimeDivisionId());
                    addIntFieldToSql(sql, fields, " and TIME_DIVISION_ID = ?", data
                            .getPtdTimeDivisionId());
                } catch (Exception e) {
                }
            }

            addStringFieldToSql(sql, fields, " and upper(TIME_DIVISION_CODE) like upper(?%)",
                    data.getPtdTimeDivisionCode());
            addStringFieldToSql(sql, fields, " and upper(TIME_DIVISION_NAME) like upper(?%)",
                    data.getPtdTimeDivisionName());

            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            // Columns 1 to 3 become id, code and name. An empty list is returned when nothing
            // matches.
            while (rs.next()) {
                TimeDivisionCodeData resultData = new TimeDivisionCodeData();
                int i = 0;
                resultData.setPtdTimeDivisionId(NVL(rs.getString(++i)));
                resultData.setPtdTimeDivisionCode(NVL(rs.getString(++i)));
                resultData.setPtdTimeDivisionName(NVL(rs.getString(++i)));
                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException(
                    "A technical error occurred when a search for CaseTypes was made.",
                    e.getMessage(),
                    getClass().getName()
                            + ".findTimeDivisionCodeByData(TimeDivisionCodeData()",
                    "InstallationDB", e);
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
            // Unlike the other methods, this one closes the connection it opened, after the result
            // set and the statement.
            try {
                if (ownConn != null)
                    ownConn.close();
            } catch (Exception ignore) {
            }
        }
        return datas;
    }

}

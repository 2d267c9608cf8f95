/*
 * Reads and writes rows of the PERFORMER_DELIVERY_METHOD table in the arendeadm schema through
 * plain JDBC, mapping its four columns to and from PerformerDeliveryMethodData. Each method builds
 * its SQL text, prepares it on the caller's connection, binds values and closes its own statements
 * and result sets in a finally block. The connection is never committed or closed here. Failures
 * surface as DAOException, with LogicException for a duplicate id on insert and ParameterException
 * or DataNotFoundException from the primary-key lookup. The delivery-method cache loader calls the
 * search method with a new, empty filter object.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerDeliveryMethodData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * OraclePerformerDeliveryMethodDAO contains methods for persistence of
 * PerformerDeliveryMethod objects in an Oracle database.
 */
public class OraclePerformerDeliveryMethodDAO extends BaseDAO implements PerformerDeliveryMethodDAO {

    /**
     * Creates a new PerformerDeliveryMethod.
     *
     * @param data        PerformerDeliveryMethodData
     * @param conn        DB connection
     * @return            The created PerformerDeliveryMethodData object.
     * @throws DAOException
     * @throws LogicException 
     */
    public PerformerDeliveryMethodData createPerformerDeliveryMethod(PerformerDeliveryMethodData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            FormatDate fd = new FormatDate();

            // The column order here must match the binding order below: id, name, description,
            // implementation.
            StringBuffer sql = new StringBuffer("insert into arendeadm.PERFORMER_DELIVERY_METHOD (");
            sql.append("PERFORMER_DELIVERY_METHOD_ID");
            sql.append(", NAME");
            sql.append(", DESCRIPTION");
            sql.append(", IMPLEMENTATION");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");
            pstmt = conn.prepareStatement(sql.toString());

            // i is the 1-based JDBC parameter index, advanced after each bind so the values land
            // on the placeholders in column order.
            int i=1;

            // A blank id, or one that Integer.parseInt rejects such as "A12", is bound as SQL NULL
            // of type DECIMAL instead of failing; a value such as "12" is bound as the int 12.
            if (!StringUtil.isBlank(data.getPerformerDeliveryMethodId())) {
                try {
                    int performerDeliveryMethodIdInt = Integer.parseInt(data.getPerformerDeliveryMethodId());
                    pstmt.setInt(i++, performerDeliveryMethodIdInt);
                } catch (Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getName()));
            pstmt.setString(i++, NVL(data.getDescription()));
            pstmt.setString(i++, NVL(data.getImplementation()));

            // executeUpdate returns the affected row count, and a single-row insert is expected to
            // report exactly 1.
            int retval = pstmt.executeUpdate();

            if (retval != 1) {
                throw new DAOException("A new PerformerDeliveryMethod could not be created for an unknown reason.",
                        "createPerformerDeliveryMethod",
                        getClass().getName() + ".createPerformerDeliveryMethod()", "ArendeDB");
            }
            // The caller's object is returned as passed in; no column values are read back into
            // it.
            return data;
        } catch (DAOException daoe) {
            // Rethrown unchanged so the row-count error is not wrapped again by the generic
            // Exception handler below.
            throw daoe;
        } catch (java.sql.SQLException sqlEx) {
            // Oracle error code 1 is a unique-constraint violation, reported here as a duplicate
            // id through LogicException; any other SQL error is wrapped in DAOException with the
            // driver's message.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("A PerformerDeliveryMethod with the same id already exists.");
            } else {
                throw new DAOException("An error occurred when a new PerformerDeliveryMethod was about to be created.",
                        sqlEx.getMessage(),
                        getClass().getName() + ".createPerformerDeliveryMethod()", "ArendeDB", sqlEx);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new PerformerDeliveryMethod was about to be created.",
                    e.getMessage(),
                    getClass().getName() + ".createPerformerDeliveryMethod()", "ArendeDB", e);
        } finally {
            // Each close has its own try, so a failure closing one resource does not skip closing
            // the others; errors from closing are discarded.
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
     * Updates an existing PerformerDeliveryMethod.
     *
     * @param data        PerformerDeliveryMethodData
     * @param conn        DB connection
     * @return            The updated PerformerDeliveryMethodData object.
     * @throws DAOException
     * @throws LogicException 
     */
    public PerformerDeliveryMethodData updatePerformerDeliveryMethod(PerformerDeliveryMethodData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            FormatDate fd = new FormatDate();

            // The three SET columns take parameters 1 to 3 and the WHERE id takes parameter 4,
            // matching the bind order below.
            StringBuffer sql = new StringBuffer("update arendeadm.PERFORMER_DELIVERY_METHOD set ");
            sql.append("NAME = ?");
            sql.append(", DESCRIPTION = ?");
            sql.append(", IMPLEMENTATION = ?");

            sql.append(" where PERFORMER_DELIVERY_METHOD_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());

            // fill the update clause with values to be updated
            int i = 1;
            pstmt.setString(i++, NVL(data.getName()));
            pstmt.setString(i++, NVL(data.getDescription()));
            pstmt.setString(i++, NVL(data.getImplementation()));

            // fill the where clause with condition(s).
            pstmt.setString(i++, NVL(data.getPerformerDeliveryMethodId()));

            // Unlike the insert, the id is bound as a string here rather than parsed to an int.
            int retval = pstmt.executeUpdate();

            // Any count other than 1 is a failure, including 0 when no row has this id, so
            // updating a missing row throws DAOException instead of silently succeeding.
            if (retval != 1) {
                throw new DAOException("The PerformerDeliveryMethod could not be updated for an unknown reason.",
                        "updatePerformerDeliveryMethod", getClass().getName() + ".updatePerformerDeliveryMethod()", "ArendeDB");
            }

            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            // Every other failure, SQLException included, is wrapped in DAOException; unlike
            // create, no SQL error code gets special handling.
            throw new DAOException("A technical error occurred when a PerformerDeliveryMethod was about to be updated.", e.getMessage(), getClass().getName() + ".updatePerformerDeliveryMethod()", "ArendeDB", e);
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
     * Fetch PerformerDeliveryMethodData by id
     *
     * @param id                  PerformerDeliveryMethod id
     * @param conn                DB connection
     * @return                    PerformerDeliveryMethodData
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public PerformerDeliveryMethodData findPerformerDeliveryMethodByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The object is filled only when a row is found; otherwise an exception is thrown, so
        // callers never receive it unfilled.
        PerformerDeliveryMethodData data = new PerformerDeliveryMethodData();

        try {
            // A null or empty id is rejected before any SQL runs; a whitespace id such as " "
            // passes this check and reaches the query.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }

            StringBuffer sql = new StringBuffer("select ");
            sql.append("PERFORMER_DELIVERY_METHOD_ID");
            sql.append(", NAME");
            sql.append(", DESCRIPTION");
            sql.append(", IMPLEMENTATION");
            sql.append(" from arendeadm.PERFORMER_DELIVERY_METHOD where");
            sql.append(" PERFORMER_DELIVERY_METHOD_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);
            rs = stmt.executeQuery();

            // Only the first row is read; any further rows for the same id are ignored.
            if (rs.next()) {
                int i = 0;
                data.setPerformerDeliveryMethodId(NVL(rs.getString(++i)));
                data.setName(NVL(rs.getString(++i)));
                data.setDescription(NVL(rs.getString(++i)));
                data.setImplementation(NVL(rs.getString(++i)));
            } else {
                // No matching row raises DataNotFoundException carrying the id, rather than
                // returning an empty object.
                throw new DataNotFoundException("Could not  find a PerformerDeliveryMethod with primary keyr " + id + ".", "Data not found.", getClass().getName() + ".findPerformerDeliveryMethodByPrimaryKey()", "ArendeDB");
            }
        } catch (ParameterException pe) {
            // ParameterException and DataNotFoundException are rethrown as they are, so the
            // generic handler below does not turn them into DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a PerformerDeliveryMethod with primary key " + id + ".", e.getMessage(), getClass().getName() + ".findPerformerDeliveryMethodByPrimaryKey()", "ArendeDB", e);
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
        return data;
    }

    /**
     * Returns a list of PerformerDeliveryMethodData that match to the criteria set in the argument.
     *
     * @param data                  search criteria
     * @param conn                  DB connection
     * @return                      List of PerformerDeliveryMethodData
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public List findPerformerDeliveryMethodsByData(PerformerDeliveryMethodData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        // When nothing matches, the method returns this empty list rather than throwing
        // DataNotFoundException.
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // fields is passed to every helper call that appends a criterion, and then to
        // addAllValuesToSql before the query runs.
        Vector fields = new Vector();

        try {

            StringBuffer sql = new StringBuffer("select ");

            sql.append("PERFORMER_DELIVERY_METHOD_ID");
            sql.append(", NAME");
            sql.append(", DESCRIPTION");
            sql.append(", IMPLEMENTATION");
            sql.append(" FROM arendeadm.PERFORMER_DELIVERY_METHOD");

            // "1 = 1" is always true, which lets each optional criterion be appended with a
            // leading " and" whether or not an earlier one was added.
            sql.append(" where 1 = 1");
            // The id criterion is added only for a non-blank id that parses as an int; "12"
            // filters on id 12, while "abc" is silently dropped and the search ignores the id.
            if (!StringUtil.isBlank(data.getPerformerDeliveryMethodId())) {
                try {
                    Integer.parseInt(data.getPerformerDeliveryMethodId());
                    addIntFieldToSql(sql, fields, " and PERFORMER_DELIVERY_METHOD_ID = ?", data.getPerformerDeliveryMethodId());
                } catch (Exception e) {
                }
            }
            addStringFieldToSql(sql, fields, " and upper(NAME) like upper(?%)", data.getName());
            addStringFieldToSql(sql, fields, " and upper(DESCRIPTION) like upper(?%)", data.getDescription());
            addStringFieldToSql(sql, fields, " and upper(IMPLEMENTATION) like upper(?%)", data.getImplementation());

            // The statement is prepared only after every criterion has been appended, because its
            // SQL text is fixed once prepared.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();

            // Each matching row becomes a new data object, added in the order the result set
            // returns rows; the query has no ORDER BY.
            while (rs.next()) {
                PerformerDeliveryMethodData resultData = new PerformerDeliveryMethodData();
                int i = 0;
                resultData.setPerformerDeliveryMethodId(NVL(rs.getString(++i)));
                resultData.setName(NVL(rs.getString(++i)));
                resultData.setDescription(NVL(rs.getString(++i)));
                resultData.setImplementation(NVL(rs.getString(++i)));

                datas.add(resultData);
            }


        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            // Any failure other than DataNotFoundException, including SQL errors, is wrapped in
            // DAOException.
            throw new DAOException("A technical error occurred when a search for PerformerDeliveryMethods was made.", e.getMessage(), getClass().getName() + ".findPerformerDeliveryMethodsByData(PerformerDeliveryMethodData()", "ArendeDB", e);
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
     * Remove PerformerDeliveryMethod by PK.
     *
     * @param data                  PerformerDeliveryMethod to remove
     * @param conn                  DB connection
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public void removePerformerDeliveryMethod(PerformerDeliveryMethodData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;

        try {
            StringBuffer sql = new StringBuffer("delete from arendeadm.PERFORMER_DELIVERY_METHOD where ");
            sql.append("PERFORMER_DELIVERY_METHOD_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            // The id is bound as a string exactly as given; it is not checked for null or blank
            // first.
            stmt.setString(1, data.getPerformerDeliveryMethodId());
            int i = stmt.executeUpdate();

            // Deleting no rows, as when no row has this id, counts as a failure; any positive
            // count is accepted.
            if (i == 0) {
                throw new DAOException("The PerformerDeliveryMethod could not be removed for an unknown reason.",
                        "removePerformerDeliveryMethod", getClass().getName() + ".removePerformerDeliveryMethod()", "ArendeDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            // Any other failure is wrapped in DAOException, and the finally block below still
            // closes the statement.
            throw new DAOException("A technical error occurred when a new PerformerDeliveryMethod was about to be removed.", e.getMessage(), getClass().getName() + ".removePerformerDeliveryMethod()", "ArendeDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
}

package com.lannezo.wms.casehandling.dao.casetimestampconnection;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.cache.CacheItem;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.util.CaseSchemaConstants;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * An implementation of the <code>CaseTimestampConnectionDAO</code> interface for an Oracle
 * database: the timestamps of each case type are rows of CASE_TIMESTAMP_CONNECTION (schema from
 * CaseSchemaUtil), keyed by case type and timestamp. Each method takes its own connection to
 * ArendeDB and closes it.
 */
public class OracleCaseTimestampConnectionDAO extends BaseDAO implements CaseTimestampConnectionDAO {

    /** The columns of a connection, in the order they are inserted and read. */
    private static final String COLUMNS = "CASE_TYPE_ID, TIMESTAMP_ID, TEMPLATE_TYPE_ID, TIMESTAMP_ORDER, LAST_TIMESTAMP, "
        + "TIMESTAMP_HIDDEN, TIMESTAMP_READONLY, TIMESTAMP_CHANGE, TIMESTAMP_DYNAMIC, CONTROL_NULL, ENABLE_BUSINESS_LOGIC, "
        + "DYNAMIC_CREATE, ENABLE_GUI, DEPENDENT_TIMESTAMP, ENABLE_SIGNATURE_CHANGE, ENABLE_CLEAR, CASE_TIMESTAMP_GROUP_ID, "
        + "ENABLE_CHANGES_AFTER_CLOSED, RUN_OPERATIONS_IN_NEW_TX, PROHIBITED_DEPENDENT_TIMESTAMP";

    /**
     * Creates the connection of a timestamp to a case type.
     *
     * @throws LogicException if the timestamp is already connected to the case type
     */
    public CaseTimestampConnectionData createCaseTimestampConnection(CaseTimestampConnectionData data)
        throws DAOException, LogicException {
        // Appended to the class name to tell in a DAOException which method failed.
        final String METHOD_NAME = ".createCaseTimestampConnection()";
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            // The twenty placeholders match the twenty names in COLUMNS, in the same order.
            StringBuffer sql = new StringBuffer("INSERT INTO " + table() + " (" + COLUMNS + ") VALUES (");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            pstmt = conn.prepareStatement(sql.toString());
            // The key is bound as numbers, so a blank or non-numeric id is stored as NULL. Each
            // bind returns the next index, so this call leaves i at 2.
            int i = bindNumber(pstmt, 1, data.getCaseTypeId());
            i = bindNumber(pstmt, i, data.getTimestampId());
            // Binds the remaining eighteen columns, parameters 3 to 20.
            i = bindValues(pstmt, i, data);
            // Any row count but 1 counts as a failure, even though no SQLException was raised.
            if (pstmt.executeUpdate() != 1) {
                throw new DAOException("A new CaseTimestampConnection could not be created for an unknown reason.",
                    "createCaseTimestampConnection", getClass().getName() + METHOD_NAME, "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // Oracle error 1 (ORA-00001) is the only code turned into a LogicException. Every
            // other SQL error becomes a DAOException.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("Timestamp " + data.getTimestampId() + " is already connected to case type "
                    + data.getCaseTypeId() + ".");
            }
            throw new DAOException("An error occurred when a new CaseTimestampConnection was about to be created.",
                sqlEx.getMessage(), getClass().getName() + METHOD_NAME, "ArendeDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CaseTimestampConnection was about to be created.",
                e.getMessage(), getClass().getName() + METHOD_NAME, "ArendeDB", e);
        } finally {
            closeSocket(pstmt, conn);
        }
    }

    /**
     * Updates the connection of the data's timestamp to its case type.
     */
    public CaseTimestampConnectionData updateCaseTimestampConnection(CaseTimestampConnectionData data)
        throws DAOException, LogicException {
        final String METHOD_NAME = ".updateCaseTimestampConnection()";
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            StringBuffer sql = new StringBuffer("UPDATE " + table() + " SET ");
            sql.append("TEMPLATE_TYPE_ID = ?, TIMESTAMP_ORDER = ?, LAST_TIMESTAMP = ?, TIMESTAMP_HIDDEN = ?, TIMESTAMP_READONLY = ?, ");
            sql.append("TIMESTAMP_CHANGE = ?, TIMESTAMP_DYNAMIC = ?, CONTROL_NULL = ?, ENABLE_BUSINESS_LOGIC = ?, DYNAMIC_CREATE = ?, ");
            sql.append("ENABLE_GUI = ?, DEPENDENT_TIMESTAMP = ?, ENABLE_SIGNATURE_CHANGE = ?, ENABLE_CLEAR = ?, ");
            sql.append("CASE_TIMESTAMP_GROUP_ID = ?, ENABLE_CHANGES_AFTER_CLOSED = ?, RUN_OPERATIONS_IN_NEW_TX = ?, ");
            sql.append("PROHIBITED_DEPENDENT_TIMESTAMP = ?");
            sql.append(" WHERE CASE_TYPE_ID = ? AND TIMESTAMP_ID = ?");
            pstmt = conn.prepareStatement(sql.toString());
            // The eighteen SET values take parameters 1 to 18, so i is 19 when the key is bound.
            int i = bindValues(pstmt, 1, data);
            // Unlike in create, the key is bound as text here.
            pstmt.setString(i++, NVL(data.getCaseTypeId()));
            pstmt.setString(i++, NVL(data.getTimestampId()));
            // No matching connection gives 0 rows, which ends in a DAOException, not a
            // DataNotFoundException.
            if (pstmt.executeUpdate() != 1) {
                throw new DAOException("The CaseTimestampConnection could not be updated for an unknown reason.",
                    "updateCaseTimestampConnection", getClass().getName() + METHOD_NAME, "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a CaseTimestampConnection was about to be updated.",
                e.getMessage(), getClass().getName() + METHOD_NAME, "ArendeDB", e);
        } finally {
            closeSocket(pstmt, conn);
        }
    }

    /**
     * Finds a connection by its key, the case type id and the timestamp id joined by
     * CacheItem.idSeparator ("#"), e.g. "12#201".
     */
    public CaseTimestampConnectionData findCaseTimestampConnectionByPrimaryKey(String caseTimestampConnectionId)
        throws ParameterException, DAOException, DataNotFoundException {
        // indexOf below 1 rejects three cases: null, no separator, and a separator at position 0
        // (an empty case type id).
        if (caseTimestampConnectionId == null || caseTimestampConnectionId.indexOf(CacheItem.idSeparator) < 1) {
            throw new ParameterException("Id saknas eller \u00e4r felaktigt: " + caseTimestampConnectionId);
        }
        int sep = caseTimestampConnectionId.indexOf(CacheItem.idSeparator);
        CaseTimestampConnectionData filter = new CaseTimestampConnectionData();
        filter.setCaseTypeId(caseTimestampConnectionId.substring(0, sep));
        // The timestamp id starts after the whole separator, so a separator of any length splits
        // correctly.
        filter.setTimestampId(caseTimestampConnectionId.substring(sep + CacheItem.idSeparator.length()));
        List<CaseTimestampConnectionData> result = findCaseTimestampConnectionsByData(filter);
        if (result.isEmpty()) {
            throw new DataNotFoundException("Could not find a CaseTimestampConnection with primary key "
                + caseTimestampConnectionId + ".", "Data not found.",
                getClass().getName() + ".findCaseTimestampConnectionByPrimaryKey()", "ArendeDB", new Object[] {});
        }
        // Only the first match is returned. Results are ordered by CASE_TYPE_ID and
        // TIMESTAMP_ORDER.
        return result.get(0);
    }

    /**
     * Finds the connections matching the case type and timestamp set in the data, ordered by case
     * type and timestamp order; an empty list if none match.
     */
    public List<CaseTimestampConnectionData> findCaseTimestampConnectionsByData(CaseTimestampConnectionData data)
        throws ParameterException, DAOException, DataNotFoundException {
        final String METHOD_NAME = ".findCaseTimestampConnectionsByData(CaseTimestampConnectionData)";
        List<CaseTimestampConnectionData> datas = new ArrayList<CaseTimestampConnectionData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        // Holds the values of the placeholders appended below. They must stay in the same order as
        // the placeholders in the SQL.
        Vector fields = new Vector();
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            StringBuffer sql = new StringBuffer("select " + COLUMNS + " FROM " + table());
            // This always-true condition lets every filter start with " AND", whatever filters
            // come before it.
            sql.append(" where 1 = 1");
            // Null data adds no filter, so every row of the table is returned.
            if (data != null) {
                // An id that is blank or not a whole number adds no condition, so it widens the
                // search instead of failing it.
                if (isNumber(data.getCaseTypeId())) {
                    addIntFieldToSql(sql, fields, " AND CASE_TYPE_ID = ?", data.getCaseTypeId());
                }
                if (isNumber(data.getTimestampId())) {
                    addIntFieldToSql(sql, fields, " AND TIMESTAMP_ID = ?", data.getTimestampId());
                }
                if (data.getTemplateId() != null) {
                    addLongFieldToSql(sql, fields, " AND TEMPLATE_TYPE_ID = ?", data.getTemplateId().toString());
                }
            }
            sql.append(" ORDER BY CASE_TYPE_ID, TIMESTAMP_ORDER");

            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                CaseTimestampConnectionData d = new CaseTimestampConnectionData();
                // Columns are read by position in COLUMNS order. A new column must go into
                // COLUMNS, into this read sequence and into bindValues together.
                int i = 0;
                d.setCaseTypeId(NVL(rs.getString(++i)));
                d.setTimestampId(NVL(rs.getString(++i)));
                // getLong returns 0 for SQL NULL. wasNull keeps a missing template as null instead
                // of 0.
                long templateId = rs.getLong(++i);
                d.setTemplateId(rs.wasNull() ? null : new Long(templateId));
                d.setTimestampOrder(NVL(rs.getString(++i)));
                d.setLastTimestamp(NVL(rs.getString(++i)));
                d.setTimestampHidden(NVL(rs.getString(++i)));
                d.setTimestampReadonly(NVL(rs.getString(++i)));
                d.setTimestampChange(NVL(rs.getString(++i)));
                d.setTimestampDynamic(NVL(rs.getString(++i)));
                d.setControlNull(NVL(rs.getString(++i)));
                d.setEnableBusinessLogic(NVL(rs.getString(++i)));
                d.setDynamicCreate(NVL(rs.getString(++i)));
                d.setEnableGui(NVL(rs.getString(++i)));
                d.setDependentTimestamp(NVL(rs.getString(++i)));
                d.setEnableSignatureChange(NVL(rs.getString(++i)));
                d.setEnableClear(NVL(rs.getString(++i)));
                d.setCaseTimestampGroupId(NVL(rs.getString(++i)));
                d.setEnableChangesAfterClosed(NVL(rs.getString(++i)));
                d.setRunOperationsInNewtransation(NVL(rs.getString(++i)));
                d.setProhibitedDependentTimestamp(NVL(rs.getString(++i)));
                datas.add(d);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for CaseTimestampConnections was made.",
                e.getMessage(), getClass().getName() + METHOD_NAME, "ArendeDB", e);
        } finally {
            closeSocket(rs, pstmt, conn);
        }
        return datas;
    }

    /**
     * Removes the connection of the data's timestamp to its case type.
     */
    public void removeCaseTimestampConnection(CaseTimestampConnectionData data)
        throws ParameterException, DAOException, DataNotFoundException {
        final String METHOD_NAME = ".removeCaseTimestampConnection()";
        // Blank ids are rejected before a connection is taken.
        if (data == null || NVL(data.getCaseTypeId()).equals("") || NVL(data.getTimestampId()).equals("")) {
            throw new ParameterException("Case type id and timestamp id are required.");
        }
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            pstmt = conn.prepareStatement("delete from " + table() + " where CASE_TYPE_ID = ? and TIMESTAMP_ID = ?");
            pstmt.setString(1, data.getCaseTypeId());
            pstmt.setString(2, data.getTimestampId());
            // The row count is not checked, so removing a connection that does not exist ends
            // normally.
            pstmt.executeUpdate();
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a CaseTimestampConnection was about to be removed.",
                e.getMessage(), getClass().getName() + METHOD_NAME, "ArendeDB", e);
        } finally {
            closeSocket(pstmt, conn);
        }
    }

    /**
     * Returns the ids of the case types the template is connected to.
     */
    public Collection<String> getCaseTypesWithTemplate(String ccId) throws DAOException {
        final String METHOD_NAME = ".getCaseTypesWithTemplate()";
        Collection<String> caseTypeIds = new ArrayList<String>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            // Reads CASE_TEMPLATE_CONNECTION, not the table of this DAO.
            pstmt = conn.prepareStatement("select ct.case_type_id from "
                + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(CaseSchemaConstants.CASE_TEMPLATE_CONNECTION)
                + " ct where ct.template_id = ? order by ct.case_type_id");
            pstmt.setString(1, ccId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                caseTypeIds.add(rs.getString(1));
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when the case types of template " + ccId + " were searched.",
                e.getMessage(), getClass().getName() + METHOD_NAME, "ArendeDB", e);
        } finally {
            closeSocket(rs, pstmt, conn);
        }
        // The collection is empty when no case type has the template.
        return caseTypeIds;
    }

    /** The table, qualified with the schema CaseSchemaUtil gives for it. */
    private String table() throws DAOException {
        // The schema is looked up on every call.
        return CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(CaseSchemaConstants.CASE_TIMESTAMP_CONNECTION);
    }

    /**
     * Binds the values after the key, in the order of COLUMNS from TEMPLATE_TYPE_ID on.
     * @return the next parameter index
     */
    private int bindValues(PreparedStatement pstmt, int i, CaseTimestampConnectionData data) throws SQLException {
        // The bind order must match COLUMNS from TEMPLATE_TYPE_ID on, which is also the order of
        // the SET list in update. Starting at 1, the method returns 19.
        if (data.getTemplateId() != null) {
            pstmt.setLong(i++, data.getTemplateId().longValue());
        } else {
            pstmt.setNull(i++, Types.DECIMAL);
        }
        // TIMESTAMP_ORDER is numeric. The next six columns, LAST_TIMESTAMP to CONTROL_NULL, are
        // bound as text.
        i = bindNumber(pstmt, i, data.getTimestampOrder());
        i = bindString(pstmt, i, data.getLastTimestamp());
        i = bindString(pstmt, i, data.getTimestampHidden());
        i = bindString(pstmt, i, data.getTimestampReadonly());
        i = bindString(pstmt, i, data.getTimestampChange());
        i = bindString(pstmt, i, data.getTimestampDynamic());
        i = bindString(pstmt, i, data.getControlNull());
        // From here on every column is bound as a number, so any value that is not a whole number
        // is stored as NULL.
        i = bindNumber(pstmt, i, data.getEnableBusinessLogic());
        i = bindNumber(pstmt, i, data.getDynamicCreate());
        i = bindNumber(pstmt, i, data.getEnableGui());
        i = bindNumber(pstmt, i, data.getDependentTimestamp());
        // This value may come as "Y" or "N", which are turned into 1 or 0 first. Otherwise
        // bindNumber would store them as NULL.
        i = bindNumber(pstmt, i, yesNoAsNumber(data.getEnableSignatureChange()));
        i = bindNumber(pstmt, i, data.getEnableClear());
        i = bindNumber(pstmt, i, data.getCaseTimestampGroupId());
        i = bindNumber(pstmt, i, data.getEnableChangesAfterClosed());
        i = bindNumber(pstmt, i, data.getRunOperationsInNewtransation());
        i = bindNumber(pstmt, i, data.getProhibitedDependentTimestamp());
        return i;
    }

    /** "Y" is stored as 1 and "N" as 0; other values as they are. */
    private static String yesNoAsNumber(String value) {
        // The test is case-sensitive: "y" passes through unchanged and is bound as NULL.
        if ("Y".equals(value)) {
            return "1";
        }
        if ("N".equals(value)) {
            return "0";
        }
        return value;
    }

    /**
     * True only for text that Long.parseLong accepts after trimming, e.g. " 42 " or "-7". "4.2",
     * "", null and values beyond the long range give false.
     */
    private static boolean isNumber(String value) {
        if (value == null || value.trim().equals("")) {
            return false;
        }
        try {
            Long.parseLong(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Binds a whole number, or NULL when the value is blank or not a number. */
    private static int bindNumber(PreparedStatement pstmt, int i, String value) throws SQLException {
        if (isNumber(value)) {
            // Trimmed again because isNumber only tested the trimmed text.
            pstmt.setLong(i, Long.parseLong(value.trim()));
        } else {
            pstmt.setNull(i, Types.DECIMAL);
        }
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        // Whitespace-only text is not empty, so it is stored as it is.
        if (value == null || value.equals("")) {
            pstmt.setNull(i, Types.VARCHAR);
        } else {
            pstmt.setString(i, value);
        }
        return i + 1;
    }
}

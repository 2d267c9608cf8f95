/*
 * Stores and reads case district handler rows with plain JDBC on a connection that the caller
 * supplies and that this class never closes or commits. The load method joins handling groups, the
 * case district group links, handler rows and users for one case type and district. It folds the
 * ordered rows into a composite of groups, each holding its handlers. Create, update, find and
 * remove work on the handler table alone, keyed by handling group, user, case type and district.
 * Every method wraps unexpected failures in DAOException but lets its own parameter, not-found and
 * duplicate exceptions through unchanged.
 */
package com.lannezo.wms.casehandling.dao.casedistricthandler;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlerVO;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingGroupVO;
import com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleCaseDistrictHandlerDAO extends BaseDAO implements CaseDistrictHandlerDAO  {

    /**
     * Resolved once when the class loads. It must stay above the table name constants, because
     * static initializers run in textual order and getTableName reads this field.
     */
    protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);	
    
    /** Name of the handling group table, including the schema prefix */
    private static final String WMS_HANDLING_GROUP_TABLE_NAME = getTableName("ArendeDB", "WMS_HANDLING_GROUP");

    /** Name of the case district handling group table, including the schema prefix */
    private static final String WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME = getTableName("ArendeDB", "WMS_CASE_DISTRICT_HANDLING_GRP");

    /** Name of the case district handler table, including the schema prefix */
    private static final String WMS_CASE_DISTRICT_HANDLER_TABLE_NAME = getTableName("ArendeDB", "WMS_CASE_DISTRICT_HANDLER");

    /** Name of the user table used to read the handlers' user names, including the schema prefix */
    private static final String ACS_USER_TABLE_NAME = getTableName("ArendeDB", "ACS_USER");

    /**
     * Constructs a name of the a database table that includes the prefix of the schema name.
     * @param schemaName    The name of the schema.
     * @param tableName        The name of the table.
     * @return    The full name of the table to use in a query.
     */
    private static String getTableName(String schemaName, String tableName) {
        // The schema part from jdbcUtils is joined to the table name directly, with no separator
        // added here.
        return jdbcUtils.getSchemaName(schemaName) + tableName;
    }

    
    /**
     * Inner joins mean a handler appears only if it has a matching user row and a group link for
     * the same case type and district, and a group appears only if it has at least one such
     * handler. If no rows match, the composite has only the two ids set and no groups.
     */
    public CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(String caseTypeId, String districtId, Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer();
    		sql.append(" select cdhg.HANDLING_GROUP_ID, cdhg.DEFAULT_HANDLING_GROUP, hg.NAME, "); 
    		sql.append("        cdh.USER_ID, au.USERNAME, au.FIRSTNAME, au.LASTNAME, cdh.PREFERED_CONTACT_ID "); 
    		sql.append(" from " + WMS_HANDLING_GROUP_TABLE_NAME + " hg ");
    		sql.append(" join " + WMS_CASE_DISTRICT_HANDLING_GRP_TABLE_NAME + " cdhg on hg.HANDLING_GROUP_ID  = cdhg.HANDLING_GROUP_ID "); 
    		sql.append(" join " + WMS_CASE_DISTRICT_HANDLER_TABLE_NAME + " cdh on cdhg.DISTRICT_ID = cdh.DISTRICT_ID "); 
    		sql.append(" join " + ACS_USER_TABLE_NAME + " au on au.USERID = cdh.USER_ID " );
    		sql.append(" where 1=1");
    		sql.append("   and cdhg.HANDLING_GROUP_ID = cdh.HANDLING_GROUP_ID");
    		sql.append("   and cdhg.CASE_TYPE_ID = cdh.CASE_TYPE_ID");
            sql.append("   and cdhg.CASE_TYPE_ID = ?");
    		sql.append("   and cdhg.DISTRICT_ID = ?");
    		// The first two sort keys are fixed by the where clause, so rows arrive grouped by
    		// handling group id and, within a group, by last name. The grouping loop below depends
    		// on this order.
    		sql.append(" order by cdhg.CASE_TYPE_ID, cdhg.DISTRICT_ID, cdhg.HANDLING_GROUP_ID, au.LASTNAME");

            CaseDistrictHandlingAdministrationComposite comp = new CaseDistrictHandlingAdministrationComposite();
            CaseDistrictHandlingGroupVO handlingGroupVO = new CaseDistrictHandlingGroupVO();
            comp.setCaseTypeId(caseTypeId);
            comp.setDistrictId(districtId);
            CaseDistrictHandlerVO handlerVO = null;

            String prevHandlingGroupId = "";
            String currHandlingGroupId = "";

            // Both ids are bound as strings in the order of their placeholders: case type first,
            // then district.
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, caseTypeId);
            pstmt.setString(2, districtId);
            
            rs = pstmt.executeQuery();
            while (rs.next()) {
                int i = 0;
                prevHandlingGroupId = currHandlingGroupId;
                currHandlingGroupId = NVL(rs.getString(1));
                // Rows are ordered by handling group, so a new group starts when the id changes
                if (!StringUtil.equals(currHandlingGroupId, prevHandlingGroupId)) {
                    // For group ids 5, 5, 7, the first and third rows open groups, giving group 5
                    // with two handlers and group 7 with one. Each group is added to the composite
                    // as soon as it opens, and later handlers are added to that same object.
                    handlingGroupVO = new CaseDistrictHandlingGroupVO();
                    handlingGroupVO.setHandlingGroupId(currHandlingGroupId);
                    handlingGroupVO.setDefaultHandlingGroup(NVL(rs.getString(2)));
                    handlingGroupVO.setName(NVL(rs.getString(3)));
                    comp.addCaseDistrictHandlingGroupVO(handlingGroupVO);
                }
                // Every row yields exactly one handler, attached to whichever group object is
                // current.
                handlerVO = new CaseDistrictHandlerVO();
                handlerVO.setHandlingGroupId(currHandlingGroupId);
                handlerVO.setUserId(NVL(rs.getString(4)));
                handlerVO.setUsername(NVL(rs.getString(5)));
                handlerVO.setFirstname(NVL(rs.getString(6)));
                handlerVO.setLastname(NVL(rs.getString(7)));
                handlerVO.setPreferedContactId(NVL(rs.getString(8)));
                handlingGroupVO.addCaseDistrictHandlerVO(handlerVO);
            }
            return comp;
        }
        catch (Exception e) {
            // Any failure, SQL errors included, is reported as a DAOException that carries the
            // cause.
            throw new DAOException(
                "A technical error occurred when loading CaseDistrictHandlingGroups and their users.",
                e.getMessage(),
                getClass().getName() + ".loadCaseDistrictHandlingAdministrationComposite()",
                "ArendeDB", e);
        }
        finally {
            // Each close is guarded on its own, so a failure or a null reference left by an
            // earlier error neither skips the other close nor replaces the exception already
            // thrown.
            try { rs.close(); } catch (Exception ignore) { }   
            try { pstmt.close(); } catch (Exception ignore) { }   
        }
    }
    
    /**
     * Inserts one handler row and returns the same data object it was given. A duplicate key is
     * reported as LogicException and any other failure as DAOException.
     */
    public CaseDistrictHandlerData createCaseDistrictHandler(CaseDistrictHandlerData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            new FormatDate();

            // The column order here fixes the order of the six bindings below: group, user, case
            // type, district, sort order, preferred contact.
            StringBuffer sql = new StringBuffer("insert into " + WMS_CASE_DISTRICT_HANDLER_TABLE_NAME + " (");
            sql.append("HANDLING_GROUP_ID");
            sql.append(", USER_ID");
            sql.append(", CASE_TYPE_ID");
            sql.append(", DISTRICT_ID");
            sql.append(", SORT_ORDER");
            sql.append(", PREFERED_CONTACT_ID");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());

            // JDBC parameters are 1-based. Every branch below increments i exactly once, so each
            // value stays aligned with its column whether it is bound as a number or as NULL.
            int i = 1;
            // A blank value, or one Integer.parseInt rejects such as "abc" or "3000000000" (beyond
            // int range), is bound as NULL instead of failing the insert; "12" binds 12.
            if (!StringUtil.isBlank(data.getHandlingGroupId())) {
	            try {
	            	int handlingGroupIdInt = Integer.parseInt(data.getHandlingGroupId());
	            	pstmt.setInt(i++, handlingGroupIdInt);
	            } catch (Exception e) {
	            	pstmt.setNull(i++, Types.DECIMAL);
	            }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            if (!StringUtil.isBlank(data.getUserId())) {
	            try {
	            	int userIdInt = Integer.parseInt(data.getUserId());
	            	pstmt.setInt(i++, userIdInt);
	            } catch (Exception e) {
	            	pstmt.setNull(i++, Types.DECIMAL);
	            }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            if (!StringUtil.isBlank(data.getCaseTypeId())) {
	            try {
	            	int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
	            	pstmt.setInt(i++, caseTypeIdInt);
	            } catch (Exception e) {
	            	pstmt.setNull(i++, Types.DECIMAL);
	            }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            if (!StringUtil.isBlank(data.getDistrictId())) {
	            try {
	            	int districtIdInt = Integer.parseInt(data.getDistrictId());
	            	pstmt.setInt(i++, districtIdInt);
	            } catch (Exception e) {
	            	pstmt.setNull(i++, Types.DECIMAL);
	            }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            if (!StringUtil.isBlank(data.getSortOrder())) {
	            try {
	            	int sortOrderInt = Integer.parseInt(data.getSortOrder());
	            	pstmt.setInt(i++, sortOrderInt);
	            } catch (Exception e) {
	            	pstmt.setNull(i++, Types.DECIMAL);
	            }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            if (!StringUtil.isBlank(data.getPreferedContactId())) {
	            try {
	            	int preferedContactIdInt = Integer.parseInt(data.getPreferedContactId());
	            	pstmt.setInt(i++, preferedContactIdInt);
	            } catch (Exception e) {
	            	pstmt.setNull(i++, Types.DECIMAL);
	            }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            // executeUpdate returns the number of inserted rows, and anything other than exactly
            // one is treated as a failure.
            int retval = pstmt.executeUpdate();

            if (retval != 1) {
                throw new DAOException(
                    "A new CaseDistrictHandler could not be created for an unknown reason.",
                    "createCaseDistrictHandler",
                    getClass().getName() + ".createCaseDistrictHandler()",
                    "ArendeDB");
            }
        }
        catch (DAOException daoe) {
            // Rethrown unchanged so the catch-all below does not wrap it a second time.
            throw daoe;
        }
        catch (SQLException sqlEx) {
            // Oracle reports a unique constraint violation as vendor error code 1. It is mapped to
            // LogicException so callers can tell a duplicate handler from a technical error.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("A CaseDistrictHandler with the same id already exists.");
            } else {
                throw new DAOException(
                    "An error occurred when a new CaseDistrictHandler was about to be created.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".createCaseDistrictHandler()",
                    "ArendeDB", sqlEx);
            }
        }
        catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a new CaseDistrictHandler was about to be created.",
                e.getMessage(),
                getClass().getName() + ".createCaseDistrictHandler()",
                "ArendeDB", e);
        }
        finally {
            try { rs.close(); } catch (Exception e) { }
            try { stmt.close(); } catch (Exception e) { }
            try { pstmt.close(); } catch (Exception e) { }
        }

        return data;
    }

    /**
     * Changes only the sort order and preferred contact of the row identified by the four key
     * fields; the key values themselves are never updated. It returns the data object it was
     * given.
     */
    public CaseDistrictHandlerData updateCaseDistrictHandler(CaseDistrictHandlerData data, Connection conn) throws DAOException, LogicException { 
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            new FormatDate();

            StringBuffer sql = new StringBuffer("update " + WMS_CASE_DISTRICT_HANDLER_TABLE_NAME + " set ");
            sql.append("SORT_ORDER = ?");
            sql.append(", PREFERED_CONTACT_ID = ?");
            sql.append(" where HANDLING_GROUP_ID = ?");
            sql.append(" and USER_ID = ?");
            sql.append(" and CASE_TYPE_ID = ?");
            sql.append(" and DISTRICT_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());

            int i = 1;
            // Same rule as in create: blank or non-integer values become NULL, so an update can
            // also clear these columns.
            if (!StringUtil.isBlank(data.getSortOrder())) {
	            try {
	            	int sortOrderInt = Integer.parseInt(data.getSortOrder());
	            	pstmt.setInt(i++, sortOrderInt);
	            } catch (Exception e) {
	            	pstmt.setNull(i++, Types.DECIMAL);
	            }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            if (!StringUtil.isBlank(data.getPreferedContactId())) {
	            try {
	            	int preferedContactIdInt = Integer.parseInt(data.getPreferedContactId());
	            	pstmt.setInt(i++, preferedContactIdInt);
	            } catch (Exception e) {
	            	pstmt.setNull(i++, Types.DECIMAL);
	            }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            // Key columns are bound as strings after NVL, in the order of the where clause,
            // continuing at positions 3 to 6 after the two set values.
            pstmt.setString(i++, NVL(data.getHandlingGroupId()));
            pstmt.setString(i++, NVL(data.getUserId()));
            pstmt.setString(i++, NVL(data.getCaseTypeId()));
            pstmt.setString(i++, NVL(data.getDistrictId()));

            int retval = pstmt.executeUpdate();

            // An update that matches no row fails here, and so does one that matches several. In
            // the second case those rows have already been changed and stay changed unless the
            // caller rolls back.
            if (retval != 1) {
                throw new DAOException(
                    "The CaseDistrictHandler could not be updated for an unknown reason.",
                    "updateCaseDistrictHandler",
                    getClass().getName() + ".updateCaseDistrictHandler()",
                    "ArendeDB");
            }
        }
        catch (DAOException daoe) {
            throw daoe;
        }
        catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a CaseDistrictHandler was about to be updated.",
                e.getMessage(),
                getClass().getName() + ".updateCaseDistrictHandler()",
                "ArendeDB", e);
        }
        finally {
            try { rs.close(); } catch (Exception e) { }
            try { stmt.close(); } catch (Exception e) { }
            try { pstmt.close(); } catch (Exception e) { }
        }

        return data;
    }

    /**
     * A null or empty id fails with ParameterException before any SQL runs, and no match fails
     * with DataNotFoundException. Both pass through unchanged, while other errors become
     * DAOException.
     */
    public CaseDistrictHandlerData findCaseDistrictHandlerByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        CaseDistrictHandlerData data = new CaseDistrictHandlerData();

        try {
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }

            StringBuffer sql = new StringBuffer("select ");
            sql.append("HANDLING_GROUP_ID");
            sql.append(", USER_ID");
            sql.append(", CASE_TYPE_ID");
            sql.append(", DISTRICT_ID");
            sql.append(", SORT_ORDER");
            sql.append(", PREFERED_CONTACT_ID");
            // The schema is written literally here, unlike the queries that use
            // WMS_CASE_DISTRICT_HANDLER_TABLE_NAME.
            sql.append(" from arendeadm.WMS_CASE_DISTRICT_HANDLER where");
            sql.append(" HANDLING_GROUP_ID = ?");
            sql.append(" and USER_ID = ?");
            sql.append(" and CASE_TYPE_ID = ?");
            sql.append(" and DISTRICT_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);
            stmt.setString(2, id);
            stmt.setString(3, id);
            stmt.setString(4, id);
            rs = stmt.executeQuery();

            // Only the first matching row is read; any further rows are ignored.
            if (!rs.next()) {
                throw new DataNotFoundException(
                    "Could not  find a CaseDistrictHandler with primary keyr " + id + ".",
                    "Data not found.",
                    getClass().getName() + ".findCaseDistrictHandlerByPrimaryKey()",
                    "ArendeDB", new Object[0]);
            }

            // Pre-increment reads columns 1 to 6 in the order of the select list.
            int i = 0;
            data.setHandlingGroupId(NVL(rs.getString(++i)));
            data.setUserId(NVL(rs.getString(++i)));
            data.setCaseTypeId(NVL(rs.getString(++i)));
            data.setDistrictId(NVL(rs.getString(++i)));
            data.setSortOrder(NVL(rs.getString(++i)));
            data.setPreferedContactId(NVL(rs.getString(++i)));
        }
        catch (ParameterException pe) {
            throw pe;
        }
        catch (DataNotFoundException dnfe) {
            throw dnfe;
        }
        catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a search for a CaseDistrictHandler with primary key " + id + ".",
                e.getMessage(),
                getClass().getName() + ".findCaseDistrictHandlerByPrimaryKey()",
                "ArendeDB", e);
        }
        finally {
            try { rs.close(); } catch (Exception ignore) { }
            try { stmt.close(); } catch (Exception ignore) { }
        }

        return data;
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.casehandling.dao.casedistricthandler.CaseDistrictHandlerDAO#findCaseDistrictHandlersByData(com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData, java.sql.Connection)
     */
    public List findCaseDistrictHandlersByData(CaseDistrictHandlerData data, Connection conn)  throws ParameterException, DAOException, DataNotFoundException {
        // Collects one new data object per matching row. No match gives an empty list, not
        // DataNotFoundException.
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Filled by addIntFieldToSql alongside the SQL text, so the values it holds follow the
        // order in which their placeholders are appended.
        Vector fields = new Vector();

        try {
            StringBuffer sql = new StringBuffer("select ");
            sql.append("HANDLING_GROUP_ID");
            sql.append(", USER_ID");
            sql.append(", CASE_TYPE_ID");
            sql.append(", DISTRICT_ID");
            sql.append(", SORT_ORDER");
            sql.append(", PREFERED_CONTACT_ID");
            sql.append(" FROM arendeadm.WMS_CASE_DISTRICT_HANDLER");
            // The "1 = 1" lets every criterion start with "and". If no field qualifies, there is
            // no other condition and every row of the table is returned. For example,
            // handlingGroupId "5" with districtId "x" adds only HANDLING_GROUP_ID = ? for 5,
            // because "x" fails to parse.
            sql.append(" where 1 = 1");

            // Non-numeric values are left out of the search criteria
            if (!StringUtil.isBlank(data.getHandlingGroupId())) {
                try {
                	// The parsed value is discarded. Parsing only decides whether the criterion is
                	// added, and addIntFieldToSql still receives the original string.
                	Integer.parseInt(data.getHandlingGroupId());
                    addIntFieldToSql(sql, fields, " and HANDLING_GROUP_ID = ?", data.getHandlingGroupId());
                } catch (Exception e) {
                }
            }

            if (!StringUtil.isBlank(data.getUserId())) {
                try {
                	Integer.parseInt(data.getUserId());
                    addIntFieldToSql(sql, fields, " and USER_ID = ?", data.getUserId());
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

            if (!StringUtil.isBlank(data.getSortOrder())) {
                try {
                	Integer.parseInt(data.getSortOrder());
                    addIntFieldToSql(sql, fields, " and SORT_ORDER = ?", data.getSortOrder());
                } catch (Exception e) {
                }
            }

            if (!StringUtil.isBlank(data.getPreferedContactId())) {
                try {
                	Integer.parseInt(data.getPreferedContactId());
                    addIntFieldToSql(sql, fields, " and PREFERED_CONTACT_ID = ?", data.getPreferedContactId());
                } catch (Exception e) {
                }
            }
            // The SQL must be complete before it is prepared, and addAllValuesToSql then gets the
            // same fields collection in the same order as the placeholders.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);

            rs = pstmt.executeQuery();

            // Columns are read in select-list order, matching the single-row lookup above.
            while (rs.next()) {
                CaseDistrictHandlerData resultData = new CaseDistrictHandlerData();

                int i = 0;

                resultData.setHandlingGroupId(NVL(rs.getString(++i)));
                resultData.setUserId(NVL(rs.getString(++i)));
                resultData.setCaseTypeId(NVL(rs.getString(++i)));
                resultData.setDistrictId(NVL(rs.getString(++i)));
                resultData.setSortOrder(NVL(rs.getString(++i)));
                resultData.setPreferedContactId(NVL(rs.getString(++i)));

                datas.add(resultData);
            }
        }
        catch (DataNotFoundException dnfe) {
            throw dnfe;
        }
        catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a search for CaseDistrictHandlers was made.",
                e.getMessage(),
                getClass().getName() + ".findCaseDistrictHandlersByData(CaseDistrictHandlerData()",
                "ArendeDB", e);
        }
        finally {
            try { rs.close(); } catch (Exception ignore) { }
            try { pstmt.close(); } catch (Exception ignore) { }
        }

        return datas;
    }

    /**
     * Deletes the row matching all four key fields of data. The values are bound exactly as given,
     * with no NVL or integer check.
     */
    public void removeCaseDistrictHandler(CaseDistrictHandlerData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;

        try {
            StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_DISTRICT_HANDLER where ");
            sql.append("HANDLING_GROUP_ID = ?");
            sql.append(" and USER_ID = ?");
            sql.append(" and CASE_TYPE_ID = ?");
            sql.append(" and DISTRICT_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, data.getHandlingGroupId());
            stmt.setString(2, data.getUserId());
            stmt.setString(3, data.getCaseTypeId());
            stmt.setString(4, data.getDistrictId());

            int i = stmt.executeUpdate();

            // Deleting nothing, for example when the row was already removed, is an error. More
            // than one deleted row is not checked.
            if (i == 0) {
                throw new DAOException(
                    "The CaseDistrictHandler could not be removed for an unknown reason.",
                    "removeCaseDistrictHandler",
                    getClass().getName() + ".removeCaseDistrictHandler()",
                    "ArendeDB");
            }
        }
        catch (DAOException daoe) {
            throw daoe;
        }
        catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a new CaseDistrictHandler was about to be removed.",
                e.getMessage(),
                getClass().getName() + ".removeCaseDistrictHandler()",
                "ArendeDB", e);
        }
        finally {
            try { stmt.close(); } catch (Exception ignore) { }
        }
    }


	/**
	 * Deletes every handler row for the case type and district, whatever its handling group or
	 * user. The row count is not checked, so a pair with no handlers is not an error, unlike in
	 * removeCaseDistrictHandler.
	 */
	public void removeCaseDistrictHandlersByCaseTypeAndDistrict(String caseTypeId, String districtId, Connection conn) 
	throws ParameterException, DAOException, DataNotFoundException {

        PreparedStatement pstmt = null;

        try {
            StringBuffer sql = new StringBuffer(
               "delete from " + WMS_CASE_DISTRICT_HANDLER_TABLE_NAME + " where ");
		    sql.append(" CASE_TYPE_ID = ? ");
		    sql.append(" and DISTRICT_ID = ? ");

            
	        // Case type and district are bound as strings in the order of their placeholders.
	        pstmt = conn.prepareStatement(sql.toString());
	        pstmt.setString(1, caseTypeId); 
	        pstmt.setString(2, districtId);
	        pstmt.executeUpdate();
        }
        catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a new CaseDistrictHandler was about to be removed.",
                e.getMessage(),
                getClass().getName() + ".removeCaseDistrictHandlersByCaseTypeAndDistrict()",
                "ArendeDB", e);
        }
        finally {
            try { pstmt.close(); } catch (Exception ignore) { }
        }
	}

}

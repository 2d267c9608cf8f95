package se.melritix.kss.ejb.dao.cases;

import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Read-only lookups for case-handling list boxes. Each method opens and closes its own Statement
 * and ResultSet on the caller's connection and never closes the connection itself. Errors are
 * logged and swallowed, so callers get whatever was collected before the failure, often an empty
 * collection, and never an exception.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

    /**
     * Retrieves a Collection of severities from the database
     *
     * @return Collection containing severities. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getSeverityList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector severity_list = new Vector();

        try {
            // The schema-qualified table name comes from CaseSchemaUtil, so the schema is not
            // fixed in the SQL. There is no order by, so row order is whatever the database
            // returns.
            buff = "select SEVERITY_ID, SEVERITY_NAME from " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_CASE_SEVERITY") + " ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                // getString returns null for SQL NULL. The wasNull check turns that into an empty
                // string, so list entries never carry a null id or name. wasNull must be called
                // right after the getString it refers to.
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                severity_list.add(data);
            }
        } catch (Exception e) {
            // Any Exception is caught, not only SQLException, despite the message prefix. The
            // method still returns the partly filled list.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            // Each close has its own try, so a failure closing the ResultSet does not stop the
            // Statement from being closed. Exceptions from either close are ignored.
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        // Never null. An empty table or a failed query gives an empty collection.
        return severity_list;
    }

    /**
     * Retrieves a Collection of case type groups from the database
     *
     * @return Collection containing case type groups. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseTypeGroupListAll(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector casetype_list = new Vector();

        try {
            // The schema is written into the SQL here rather than taken from CaseSchemaUtil. Rows
            // are sorted by group name for display.
            buff = "select CASE_TYPE_GROUP_ID, CASE_TYPE_GROUP from arendeadm.CASE_TYPE_GROUP " +
                    "order by CASE_TYPE_GROUP";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                casetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return casetype_list;
    }

    public Collection getCallcenterCaseTypeGroupList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector casetype_list = new Vector();

        try {
            // Same as getCaseTypeGroupListAll, except that the listed group ids are left out.
            buff = "select CASE_TYPE_GROUP_ID, CASE_TYPE_GROUP from arendeadm.CASE_TYPE_GROUP " +
                    "where CASE_TYPE_GROUP_ID not in (6,5,4,1) order by CASE_TYPE_GROUP";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                casetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }
        // Never null. An empty result or a failed query gives an empty collection.
        return casetype_list;
    }//getCallcenterCaseTypeGroupList

    /**
     * Retrieves a Collection of callcenter customer case types from the database
     *
     * @return Collection containing case types. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCallcenterCustomerCaseTypeList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector casetype_list = new Vector();

        try {
            // Only rows with TYPE_OF_CASE = 2 are listed, minus the excluded ids. decode shows the
            // name 'Avflyttning' as 'Avtalshantering' and passes every other name through
            // unchanged. Sorting is by the stored NAME column, so a renamed row keeps its original
            // position.
            buff = "select CASE_TYPE_ID, decode(NAME,'Avflyttning','Avtalshantering',NAME) from arendeadm.CASE_TYPE where TYPE_OF_CASE = 2 " +
                    "and CASE_TYPE_ID not in (3,11," + String.valueOf(186) +
                    "," + String.valueOf(189) +
                    "," + String.valueOf(182) +
                    "," + String.valueOf(237) +
                    "," + String.valueOf(183) + ") order by name";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            // This runs while the result set above is still open, using the same connection. Its
            // return value is not used here.
            getActiveCaseTypes(conn);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                casetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        // Never null. An empty result or a failed query gives an empty collection.
        return casetype_list;
    }//getCallcenterCustomerCaseTypeList

    /**
     * Retrieves a Collection of status from the database
     *
     * @return Collection containing status. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseStatusList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // Statuses are ordered by id, not by name, so the list follows id order.
            buff = "select STATUS_ID, STATUS_NAME from " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " order by STATUS_ID asc";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                concasetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return concasetype_list;
    }

    /**
     * Retrieves a Collection of name from the database
     *
     * @return Collection containing name. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseNameList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // There is no order by, so entries come back in database order.
            buff = "select CASE_NAME_ID, NAME from arendeadm.CASE_NAME ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                concasetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return concasetype_list;
    }

    /**
     * Retrieves the id of the help document; the last row read wins
     */
    public String getHelpDocumentId(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;
        String documentId = null;

        try {
            buff = "select DOCUMENT_ID from arendeadm.FOCUS_HELP_DOCUMENT ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            // Every row overwrites documentId, so with several rows the last one read wins. No
            // rows leaves null, and a row holding SQL NULL gives an empty string.
            while (rs.next()) {
                tmpstr = rs.getString(1);
                documentId = rs.wasNull() ? "" : tmpstr;
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        // Null means no row was read or the query failed, since failures are only logged.
        return documentId;
    }

    /**
     * Retrieves a Collection of reason from the database
     *
     * @return Collection containing reason. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseReasonList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // The third column, CASE_TYPE_ID, is stored in the description field. Callers can use
            // it to tie each reason to its case type.
            buff = "select REASON_ID, REASON_NAME, CASE_TYPE_ID from " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " " +
                    "order by REASON_NAME ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                // Description holds the case type id rather than descriptive text, or an empty
                // string when that column is NULL.
                data.setDescription(rs.wasNull() ? "" : tmpstr);
                concasetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return concasetype_list;
    }

    /**
     * Retrieves a Collection of active reasons from the database
     *
     * @return Collection containing reasons. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseReasonListActive(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // Only reasons whose ACTIVE column is exactly 'Y' are returned. Any other value, or
            // NULL, is left out.
            buff = "select REASON_ID, REASON_NAME, CASE_TYPE_ID from " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " " +
                    "where ACTIVE='Y' order by REASON_NAME ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                data.setDescription(rs.wasNull() ? "" : tmpstr);
                concasetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return concasetype_list;
    }

    /**
     * Retrieves a Collection of reason from the database
     * for the given case type id
     *
     * @return Collection containing reason. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseReasonList(String caseTypeId, Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // The id is appended straight into the SQL text, so it is only used after it has been
            // checked as non-blank and numeric. A blank or non-numeric id runs no query and
            // returns an empty collection.
            if (!StringUtil.isBlank(caseTypeId) && XDINUtil.isNumeric(caseTypeId)) {
                buff = new StringBuilder().append("select REASON_ID, REASON_NAME, CASE_TYPE_ID from ")
                        .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON"))
                        .append(" ")
                        .append("where CASE_TYPE_ID = ").append(caseTypeId).append(" ")
                        .append("order by REASON_NAME").toString();
                stmt = conn.createStatement();
                rs = stmt.executeQuery(buff);
                while (rs.next()) {
                    data = new ListBoxBeanData();
                    tmpstr = rs.getString(1);
                    data.setId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(2);
                    data.setName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(3);
                    data.setDescription(rs.wasNull() ? "" : tmpstr);
                    concasetype_list.add(data);
                }
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        // Never null. An empty result, an invalid id or a failed query gives an empty collection.
        return concasetype_list;
    }
}

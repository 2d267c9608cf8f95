/*
 * Reads and writes the rollout exclusion table arendeadm.WMS_ROLLOUT_EXCLUSION_LIST, whose rows
 * are keyed by installation id. Each row also holds a reason id, a rollout list id and free case
 * text. The methods search it with optional filters, insert one row, import a batch as
 * insert-or-update, delete or update batches by installation id, and load reason choices for a
 * list box. Every method works on the caller's connection, prepares its own statements, closes
 * them in finally and issues no commit or rollback, so transaction scope belongs to the caller.
 * Reason and rollout values travel as strings and are parsed to ints; values that do not parse are
 * bound as SQL NULL.
 */
package com.lannezo.dsm.dao.excludelisthandling;

import com.lannezo.dsm.data.excludelisthandling.ExcludedInstallationData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * <p>Title: OracleExcludeInstallationListDAO</p>
 * <p>Description: Oracle implementation of the ExcludeInstallationListDAO interface</p>
 */
public class OracleExcludeInstallationListDAO extends BaseDAO implements ExcludeInstallationListDAO {

    //----------------------------------------------------------
    public Collection getExcludeReasonList(ExcludedInstallationData inData,
                                           Connection conn) throws DAOException, LogicException {
        // Neither inData nor conn is read here; the result is built entirely in memory.
        ArrayList retArray = new ArrayList();

        ExcludedInstallationData exclInst = null;

        // The loop runs from the start value up to but excluding start plus ten, giving exactly
        // ten records whose installation ids are consecutive numbers turned into strings, each
        // with the same fixed rollout list, reason and case text.
        int theId = 345345345;
        String instId;
        for (int i = theId; i < theId + 10; i++) {
            exclInst = new ExcludedInstallationData();
            instId = String.valueOf(i);

            exclInst.setInstallationId(instId);
            exclInst.setRolloutList("Speciallista");
            exclInst.setReasonToExclude("Elöverkännslig person");
            exclInst.setCaseInfo("Ring innan Ni gör besök");

            retArray.add(exclInst);
        }

        return retArray;

    } //getExcludeReasonList

    //----------------------------------------------------------
    public Collection searchExcludedInstallationList(ExcludedInstallationData inData, java.sql.Connection conn) throws DAOException, LogicException {
        Collection retVal = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // values is handed to every add...ToSql call and then, together with the prepared
        // statement, to addAllValuesToSql, so the filters appended to buff and the values
        // collected for them must stay in step.
        Vector values = new Vector();
        try {
            StringBuffer buff = new StringBuffer("select ");
            //Params
            buff.append("INSTALLATION_ID");
            buff.append(", REASON_TO_EXCLUDE_ID");
            buff.append(", ROLLOUT_LIST_ID");
            buff.append(", CASE_INFO");

            buff.append(" FROM arendeadm.WMS_ROLLOUT_EXCLUSION_LIST");
            // The always-true condition lets every optional filter below be appended with a
            // leading AND whether or not an earlier filter was added.
            buff.append(" where 1 = 1");
            addStringFieldToSql(buff, values, " AND upper(INSTALLATION_ID) like upper(?%)", inData.getInstallationId());
            // The parsed id itself is unused; the parse only decides whether to filter. A reason
            // such as "7" adds the REASON_TO_EXCLUDE_ID condition, while null, "" or "abc" throws
            // NumberFormatException and the filter is skipped, so that column is left
            // unconstrained.
            try {
                int id = Integer.parseInt(inData.getReasonToExclude());
                addIntFieldToSql(buff, values, " AND REASON_TO_EXCLUDE_ID = ?", inData.getReasonToExclude());
            } catch (Exception e) {
                //Not searching on id.
            }

            // Same numeric check for the rollout list: only a value that parses as an int adds the
            // ROLLOUT_LIST_ID condition.
            try {
                int id = Integer.parseInt(inData.getRolloutList());
                addIntFieldToSql(buff, values, " AND ROLLOUT_LIST_ID = ?", inData.getRolloutList());
            } catch (Exception e) {
                //Not searching on id.
            }

            addStringFieldToSql(buff, values, " AND upper(CASE_INFO) like upper(?%)", inData.getCaseInfo());

            // The SQL text is complete only after all optional filters have been appended, so the
            // statement cannot be prepared earlier.
            pstmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(pstmt, values);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                ExcludedInstallationData data = new ExcludedInstallationData();

                // i starts at 0 so that each ++i advances to the next select column, 1 through 4,
                // in the order they were appended. A SQL NULL becomes "", and the id columns are
                // read as strings into the reason and rollout fields.
                int i = 0;
                data.setInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setReasonToExclude(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setRolloutList(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setCaseInfo(rs.getString(++i) != null ? rs.getString(i) : "");
                retVal.add(data);
            }
        } catch (SQLException sqlEx) {
            // Error code 1 is Oracle's unique-constraint violation; it is reported as a
            // LogicException instead of a DAOException.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("A ExcludeReason with the same id already exists.");
            }

            throw new DAOException("An error occurred when a new ExcludeReason was about to be created.",
                    sqlEx.getMessage(), getClass().getName() + ".searchExcludedInstallationList()", "ArendeDB", sqlEx);
        } catch (Exception e) {
            // Exceptions other than SQLException, including failures from the helper calls, are
            // wrapped in a DAOException carrying this method's name.
            throw new DAOException("A technical error occurred when searching for ExcludedInstallations.",
                    e.getMessage(), getClass().getName() + ".searchExcludedInstallationList()", "ArendeDB", e);
        } finally {
            // Each close has its own try so that a failure closing the result set still lets the
            // statement be closed; errors during cleanup are ignored.
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
            } catch (Exception e) {
            }
        }
        return retVal;
    } //searchExcludedInstallationList
    //----------------------------------------------------------


    public Collection addToExcludedInstallationList(ExcludedInstallationData inData, java.sql.Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList retVal = new ArrayList();
        try {
            StringBuffer buff = new StringBuffer("INSERT INTO arendeadm.WMS_ROLLOUT_EXCLUSION_LIST (");
            //Params
            buff.append("INSTALLATION_ID");
            buff.append(", REASON_TO_EXCLUDE_ID");
            buff.append(", ROLLOUT_LIST_ID");
            buff.append(", CASE_INFO");
            buff.append(") VALUES (");
            buff.append("?");
            buff.append(", ?");
            buff.append(", ?");
            buff.append(", ?");
            buff.append(")");

            // Placeholder order is installation id, reason id, rollout list id, case info,
            // matching the column list built above.
            pstmt = conn.prepareStatement(buff.toString());

            // i is the 1-based JDBC parameter index and is advanced on every bind, including the
            // NULL fallbacks, so each value lands on its own placeholder.
            int i = 1;
            pstmt.setString(i++, NVL(inData.getInstallationId()));

            // A reason that parses, for example "3", is bound with setInt(2, 3); null or
            // non-numeric text makes parseInt throw, and parameter 2 is bound as a DECIMAL NULL
            // instead.
            try {
                int iTmp = Integer.parseInt(inData.getReasonToExclude());
                pstmt.setInt(i++, iTmp);
            } catch (Exception e) {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);
            }

            try {
                int iTmp = Integer.parseInt(inData.getRolloutList());
                pstmt.setInt(i++, iTmp);
            } catch (Exception e) {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);
            }

            pstmt.setString(i++, NVL(inData.getCaseInfo()));

            // An insert of one VALUES row should report exactly one affected row; any other count
            // is treated as a failure. The DAOException raised for it is caught by the generic
            // handler below and wrapped once more.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("A new ExcludedInstallation could not be created for an unknown reason.",
                        "addToExcludedInstallationList", getClass().getName() + ".addToExcludedInstallationList()", "ArendeDB");
            }

            // On success the returned collection holds just the caller's own input object.
            retVal.add(inData);
        } catch (SQLException sqlEx) {
            // A LogicException thrown from this catch block is not caught by the sibling catch
            // (Exception) below, so a duplicate installation id reaches the caller as a
            // LogicException.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("A ExcludedInstallation with the same id already exists.");
            }

            throw new DAOException("An error occurred when a new ExcludedInstallation was about to be created.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".addToExcludedInstallationList()", "ArendeDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new ExcludedInstallation was about to be created.",
                    e.getMessage(), getClass().getName() + ".addToExcludedInstallationList()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
            } catch (Exception e) {
            }
        }
        return retVal;
    } //addToExcludedInstallationList


    /**
     * Processes theCollection in iteration order, inserting each entry and, when the insert hits
     * the unique-key error, updating the existing row for that installation id instead.
     */
    public Collection importFile(Collection theCollection, java.sql.Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        PreparedStatement pstmtUpdate = null;
        ResultSet rs = null;
        ArrayList retVal = new ArrayList();
        try {
            StringBuffer buff = new StringBuffer("INSERT INTO arendeadm.WMS_ROLLOUT_EXCLUSION_LIST (");

            //Params
            buff.append("INSTALLATION_ID");
            buff.append(", REASON_TO_EXCLUDE_ID");
            buff.append(", ROLLOUT_LIST_ID");
            buff.append(", CASE_INFO");
            buff.append(") VALUES (");
            buff.append("?");
            buff.append(", ?");
            buff.append(", ?");
            buff.append(", ?");
            buff.append(")");

            // Both statements are prepared once before the loop and rebound for every entry, which
            // is why the parameter index is reset at the start of each pass.
            pstmt = conn.prepareStatement(buff.toString());

            //Update
            StringBuffer buffUpdate = new StringBuffer(" update arendeadm.WMS_ROLLOUT_EXCLUSION_LIST ");
            buffUpdate.append(" set REASON_TO_EXCLUDE_ID = ? ");
            buffUpdate.append(" , ROLLOUT_LIST_ID = ? ");
            buffUpdate.append(" ,CASE_INFO = ? ");
            buffUpdate.append(" where 1 = 1 ");
            buffUpdate.append(" AND INSTALLATION_ID = ?  ");

            pstmtUpdate = conn.prepareStatement(buffUpdate.toString());

            int i = 0;

            for (Iterator it = theCollection.iterator(); it.hasNext();) {
                // Every element must be an ExcludedInstallationData, otherwise the cast throws
                // ClassCastException, which the outer catch turns into a DAOException.
                ExcludedInstallationData inData = (ExcludedInstallationData) it.next();
                try {
                    i = 1;
                    pstmt.setString(i++, NVL(inData.getInstallationId()));

                    try {
                        int iTmp = Integer.parseInt(inData.getReasonToExclude());
                        pstmt.setInt(i++, iTmp);
                    } catch (Exception e) {
                        pstmt.setNull(i++, java.sql.Types.DECIMAL);
                    }

                    try {
                        int iTmp = Integer.parseInt(inData.getRolloutList());
                        pstmt.setInt(i++, iTmp);
                    } catch (Exception e) {
                        pstmt.setNull(i++, java.sql.Types.DECIMAL);
                    }

                    pstmt.setString(i++, NVL(inData.getCaseInfo()));

                    // A count other than one raises a DAOException. It is not an SQLException, so
                    // it skips the inner catch and ends the whole import through the outer
                    // handler.
                    int retval = pstmt.executeUpdate();
                    if (retval != 1) {
                        throw new DAOException("A new ExcludedInstallation could not be created for an unknown reason.",
                                "importFile", getClass().getName() + ".importFile()", "ArendeDB");
                    }

                } catch (SQLException sqlEx) {
                    // Error code 1 is Oracle's unique-constraint violation, meaning the
                    // installation id already exists; its reason, rollout list and case info are
                    // overwritten with the incoming values.
                    if (sqlEx.getErrorCode() == 1) {
                        //Uppdatera med ny data
                        i = 1;
                        // Same parse-or-NULL rule as the insert: "5" binds as 5, anything
                        // unparsable binds as a DECIMAL NULL.
                        try {
                            int iTmp = Integer.parseInt(inData.getReasonToExclude());
                            pstmtUpdate.setInt(i++, iTmp);
                        } catch (Exception e) {
                            pstmtUpdate.setNull(i++, java.sql.Types.DECIMAL);
                        }

                        try {
                            int iTmp = Integer.parseInt(inData.getRolloutList());
                            pstmtUpdate.setInt(i++, iTmp);
                        } catch (Exception e) {
                            pstmtUpdate.setNull(i++, java.sql.Types.DECIMAL);
                        }

                        pstmtUpdate.setString(i++, NVL(inData.getCaseInfo()));

                        // In the update the installation id is the last parameter, because it
                        // feeds the WHERE clause after the three SET columns, whereas in the
                        // insert it is the first.
                        pstmtUpdate.setString(i++, NVL(inData.getInstallationId()));

                        // An SQLException from this update is not caught by the inner handler, so
                        // it ends the import through the outer catch.
                        pstmtUpdate.executeUpdate();

                    } else {
                        // Any other SQL error stops the import at this entry. Rows inserted or
                        // updated for earlier entries stay on the connection, because no rollback
                        // is issued here.
                        throw new DAOException("An error occurred when a new ExcludedInstallation was about to be created.",
                                sqlEx.getMessage(),
                                getClass().getName() + ".importFile()", "ArendeDB", sqlEx);
                    }
                }

                // Reached for both a fresh insert and an insert turned into an update, so the
                // result lists every entry handled before any failure, in input order.
                retVal.add(inData);
            }
        } catch (Exception e) {
            // Only DAOException is thrown from here, so a LogicException never comes out of an
            // import; duplicates are absorbed by the update path.
            throw new DAOException("A technical error occurred when a new ExcludedInstallation was about to be created.",
                    e.getMessage(), getClass().getName() + ".importFile()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
            } catch (Exception e) {
            }
            try {
                if (pstmtUpdate != null) {
                    pstmtUpdate.close();
                    pstmtUpdate = null;
                }
            } catch (Exception e) {
            }
        }
        return retVal;
    } //importFile


    /**
     * Deletes one row per collection entry, matched on installation id.
     */
    public Collection deleteFromExcludedInstallationList(Collection theCollection, java.sql.Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList retVal = new ArrayList();
        try {
            StringBuffer buff = new StringBuffer("delete from arendeadm.WMS_ROLLOUT_EXCLUSION_LIST where ");
            //Params
            buff.append("INSTALLATION_ID = ?");

            // The delete is prepared once and rebound for each entry.
            pstmt = conn.prepareStatement(buff.toString());

            for (Iterator it = theCollection.iterator(); it.hasNext();) {
                ExcludedInstallationData inData = (ExcludedInstallationData) it.next();

                int i = 1;
                pstmt.setString(i++, NVL(inData.getInstallationId()));

                int retval = pstmt.executeUpdate();
                // Each entry must remove exactly one row. An id that is not in the table gives a
                // count of 0 and aborts the loop, and rows deleted for earlier entries in the same
                // call are not restored here.
                if (retval != 1) {
                    throw new DAOException("The ExcludedInstallation could not be deleted for an unknown reason.",
                            "deleteFromExcludedInstallationList", getClass().getName() + ".deleteFromExcludedInstallationList()", "ArendeDB");
                }

                // Holds the entries whose rows were deleted; it is returned only if every entry
                // succeeded.
                retVal.add(inData);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new ExcludedInstallation was about to be deleted.",
                    e.getMessage(), getClass().getName() + ".deleteFromExcludedInstallationList()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
            } catch (Exception e) {
            }
        }
        return retVal;
    } //deleteFromExcludedInstallationList

    /**
     * Rewrites reason, rollout list and case info for each entry's installation id. The entries
     * must already exist, since an update that touches no row aborts the loop.
     */
    public Collection updateExcludedInstallationList(Collection theCollection, java.sql.Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList retVal = new ArrayList();
        try {
            StringBuffer buff = new StringBuffer("update arendeadm.WMS_ROLLOUT_EXCLUSION_LIST set ");
            //Params
            buff.append("REASON_TO_EXCLUDE_ID = ?, ");
            buff.append("ROLLOUT_LIST_ID = ?, ");
            buff.append("CASE_INFO = ? ");
            buff.append(" WHERE INSTALLATION_ID = ?");

            pstmt = conn.prepareStatement(buff.toString());

            for (Iterator it = theCollection.iterator(); it.hasNext();) {
                ExcludedInstallationData inData = (ExcludedInstallationData) it.next();

                // Unparsable reason or rollout values are bound as NULL here too, typed NUMERIC
                // where the insert paths use DECIMAL.
                int i = 1;
                try {
                    int iTmp = Integer.parseInt(inData.getReasonToExclude());
                    pstmt.setInt(i++, iTmp);
                } catch (Exception e) {
                    pstmt.setNull(i++, java.sql.Types.NUMERIC);
                }

                try {
                    int iTmp = Integer.parseInt(inData.getRolloutList());
                    pstmt.setInt(i++, iTmp);
                } catch (Exception e) {
                    pstmt.setNull(i++, java.sql.Types.NUMERIC);
                }

                pstmt.setString(i++, NVL(inData.getCaseInfo()));
                // The installation id binds last because it belongs to the WHERE clause after the
                // three SET parameters.
                pstmt.setString(i++, NVL(inData.getInstallationId()));

                // One matched row per entry is required. A count of 0 throws, and updates already
                // made for earlier entries in this call stay on the connection.
                int retval = pstmt.executeUpdate();
                if (retval != 1) {
                    throw new DAOException("The ExcludedInstallations could not be updated for an unknown reason.",
                            "updateExcludedInstallationList", getClass().getName() + ".updateExcludedInstallationList()", "ArendeDB");
                }

                retVal.add(inData);
            }
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new ExcludedInstallation was about to be updated.",
                    e.getMessage(), getClass().getName() + ".updateExcludedInstallationList()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
            } catch (Exception e) {
            }
        }
        return retVal;
    } //updateExcludedInstallationList


    //-------------------
    public Collection getPlanRolloutLists(Connection inConn)
            throws DAOException, LogicException {
        // Builds id/name pairs for a list box from case reason rows.
        Statement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        Vector retVector = new Vector();
        ListBoxBeanData boxBean = null;

        try {
            buff.append(" select r.REASON_ID, r.REASON_NAME  ");
            // The schema-qualified table name comes from CaseSchemaUtil, not a fixed schema, and
            // is joined into the SQL text; the only other value is the literal case type, so a
            // plain Statement is used.
            buff.append(" from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") +
                    " r  ");
            buff.append(" where r.CASE_TYPE_ID = " + "156");
            // Sorting by REASON_NAME gives the list box its alphabetical order.
            buff.append(" order by r.REASON_NAME   ");

            stmt = inConn.createStatement();

            rs = stmt.executeQuery(buff.toString());

            while (rs.next()) {
                boxBean = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                // wasNull is checked right after the matching getString, so a SQL NULL id or name
                // is stored as "" and not as null.
                boxBean.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                boxBean.setName(rs.wasNull() ? "" : tmpstr);

                retVector.add(boxBean);
            }

        } catch (Exception sqlE) {
            // Failures are logged rather than thrown, so the method never raises its declared
            // exceptions from this block and the caller gets whatever rows were read before the
            // error, possibly none.
            BaseLogHandler.debug("com.lannezo.dsm.dao.excludelisthandling.OracleExcludeInstallationListDAO",
                    true, "SQLException " + sqlE.getMessage());
            BaseLogHandler.error("com.lannezo.dsm.dao.excludelisthandling.OracleExcludeInstallationListDAO", true, sqlE);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e) {
            }
        }
        // A Vector of ListBoxBeanData is returned; on an empty table or an error it is empty,
        // never null.
        return retVector;
    } //getPlanRolloutLists

}

/*
 * Reads and writes rows of the arendeadm.COMMAND_LIBRARY table over a caller-supplied JDBC
 * connection, mapping the four columns COMMAND_ID, NAME, DESCRIPTION and IMPLEMENTATION to and
 * from CommandLibraryData. Each method builds its SQL text in a StringBuffer, prepares it, binds
 * parameters by position in the same order as the column list, and closes its own statements and
 * result set in a finally block, never closing the connection itself. SQL and other unexpected
 * errors are wrapped in DAOException, while the exceptions a method raises itself are rethrown
 * unchanged.
 */
package com.lannezo.wms.command.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.data.CommandLibraryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The column-list order is the contract between the SQL builders and the positional indexes used
 * when binding and reading, so adding or moving a column means changing both together.
 */
public class OracleCommandLibraryDAO extends BaseDAO implements CommandLibraryDAO {

    /**
     * Creates a new CommandLibrary in the data store.
     */
    public CommandLibraryData createCommandLibrary(CommandLibraryData data, Connection conn)
        throws DAOException,
               LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            FormatDate fd = new FormatDate();
            
            // The column list and the placeholder list below must stay the same length and order,
            // because the parameters are bound by position starting at 1.
            StringBuffer sql = new StringBuffer("insert into arendeadm.COMMAND_LIBRARY (");
            sql.append("COMMAND_ID");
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
            // i holds the next parameter index, and each bind advances it, so the four binds land
            // on placeholders 1 to 4.
            int i = 1;
            // COMMAND_ID is bound as an int when the text parses and as SQL NULL otherwise; for
            // example "42" binds 42, while "4x" makes parseInt throw before i++ runs, so the catch
            // still binds NULL at index 1.
            if (!StringUtil.isBlank(data.getCommandId())) {
                try {
                    int commandIdInt = Integer.parseInt(data.getCommandId());
                    pstmt.setInt(i++, commandIdInt);
                } catch (Exception e) {
                    pstmt.setNull(i++, java.sql.Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getName()));
            pstmt.setString(i++, NVL(data.getDescription()));
            pstmt.setString(i++, NVL(data.getImplementation()));

            // executeUpdate returns the affected row count; a single-row insert is expected to
            // report 1, and any other count is turned into a DAOException.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("A new CommandLibrary could not be created for an unknown reason.",
                                       "createCommandLibrary",
                                       this.getClass().getName() + ".createCommandLibrary()",
                                       "ArendeDB");
            }
            // The same object passed in is returned; no generated or defaulted values are read
            // back from the database.
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // A LogicException thrown here leaves the method directly, because an exception raised
            // inside a catch block is not handled by its sibling catches; every other SQL error
            // becomes a DAOException that carries the driver message.
            if (sqlEx.getErrorCode() == 1) { // Duplikat
                throw new LogicException("A CommandLibrary with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CommandLibrary was about to be created.",
                                   sqlEx.getMessage(),
                                   this.getClass().getName() + ".createCommandLibrary()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception e) {
            // Non-SQL failures, such as a null data argument failing at getCommandId, are wrapped
            // the same way, so callers only see the declared exception types.
            throw new DAOException("A technical error occurred when a new CommandLibrary was about to be created.",
                                   e.getMessage(),
                                   this.getClass().getName() + ".createCommandLibrary()",
                                   "ArendeDB",
                                   e);
        } finally {
            // Each close has its own try, so a failure closing one resource does not skip the
            // next, and close errors are swallowed so they cannot replace the method's result or
            // its exception.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
                // Ignorerad
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // Ignorerad
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
                // Ignorerad
            }

        }
    }

    /**
     * Updates a CommandLibrary in the data store.
     */
    public CommandLibraryData updateCommandLibrary(CommandLibraryData data, Connection conn)
        throws DAOException,
               LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            FormatDate fd = new FormatDate();

            // All three descriptive columns are set from data on every call; there is no partial
            // update, so a caller must pass every field, not only the changed ones.
            StringBuffer sql = new StringBuffer("update arendeadm.COMMAND_LIBRARY set ");
            sql.append("NAME = ?");
            sql.append(", DESCRIPTION = ?");
            sql.append(", IMPLEMENTATION = ?");
            sql.append(" where COMMAND_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());

            int i = 1;
            pstmt.setString(i++, NVL(data.getName()));
            pstmt.setString(i++, NVL(data.getDescription()));
            pstmt.setString(i++, NVL(data.getImplementation()));

            // Unlike create, the key is bound as a string rather than parsed to an int, and it
            // fills the fourth placeholder, the one in the WHERE clause.
            pstmt.setString(i++, NVL(data.getCommandId()));

            int retval = pstmt.executeUpdate();
            // A count of 0 means no row has that COMMAND_ID, so updating a missing record fails
            // here with a DAOException instead of passing silently.
            if (retval != 1) {
                throw new DAOException("The CommandLibrary could not be updated for an unknown reason.",
                                       "updateCommandLibrary",
                                       this.getClass().getName() + ".updateCommandLibrary()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a CommandLibrary was about to be updated.",
                                   e.getMessage(),
                                   this.getClass().getName() + ".updateCommandLibrary()",
                                   "ArendeDB",
                                   e);
        } finally {
            // Both the plain statement opened at the start and the prepared statement are closed
            // here.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
                // Ignorerad
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // Ignorerad
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
                // Ignorerad
            }

        }
    }

    /**
     * Finds a CommandLibrary with a particular primary key.
     */
    public CommandLibraryData findCommandLibraryByPrimaryKey(String id, Connection conn)
        throws ParameterException,
               DAOException,
               DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Created before the try so that it can be returned after the finally block has closed the
        // cursor.
        CommandLibraryData data = new CommandLibraryData();
        try {

            // Only null and the empty string are rejected; a whitespace-only id passes this check
            // and goes on to the query unchanged.
            if ((id == null) || (id.equals(""))) {
                throw new ParameterException("id saknas");
            }

            StringBuffer sql = new StringBuffer("select ");
            sql.append("COMMAND_ID");
            sql.append(", NAME");
            sql.append(", DESCRIPTION");
            sql.append(", IMPLEMENTATION");
            sql.append(" from arendeadm.COMMAND_LIBRARY where");
            sql.append(" COMMAND_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            // The key is bound as text, the same as in update and remove.
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // Only the first row is read, so the method relies on COMMAND_ID being unique; when
            // there is no row it raises DataNotFoundException, which the catch below rethrows
            // unchanged.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not  find a CommandLibrary with primary keyr " + id + ".",
                                                "Data not found.",
                                                this.getClass().getName() +
                                                ".findCommandLibraryByPrimaryKey()",
                                                "ArendeDB");
            }
            // i starts at 0 and is pre-incremented, so the reads use JDBC's 1-based columns 1 to 4
            // in select-list order.
            int i = 0;
            data.setCommandId(NVL(rs.getString(++i)));
            data.setName(NVL(rs.getString(++i)));
            data.setDescription(NVL(rs.getString(++i)));
            data.setImplementation(NVL(rs.getString(++i)));
                    
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a CommandLibrary with primary key " +
                                   id + ".", e.getMessage(),
                                   this.getClass().getName() +
                                   ".findCommandLibraryByPrimaryKey()",
                                   "ArendeDB",
                                   e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {}
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {}

        }
        return data;

    }

    /**
     * Finds the CommandLibrarys matching the given data.
     */
    public List findCommandLibrarysByData(CommandLibraryData data, Connection conn)
        throws ParameterException,
               DAOException,
               DataNotFoundException {
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // fields is handed to each helper and then to addAllValuesToSql, linking the conditions
        // appended to the SQL with the values bound after preparing.
        Vector fields = new Vector();

        try {

            StringBuffer sql = new StringBuffer("select ");
            sql.append("COMMAND_ID");
            sql.append(", NAME");
            sql.append(", DESCRIPTION");
            sql.append(", IMPLEMENTATION");
            sql.append(" FROM arendeadm.COMMAND_LIBRARY");
            // The always-true 1 = 1 lets every optional condition start with " and", no matter
            // which conditions end up appended.
            sql.append(" where 1 = 1");
            // The id filter is offered only when the id is non-blank and parses as an int; for "7"
            // it is passed on, while "abc" is dropped and the search is not restricted by id.
            if (!StringUtil.isBlank(data.getCommandId())) {
                try {
                    int commandIdInt = Integer.parseInt(data.getCommandId());
                    addIntFieldToSql(sql, fields, " and COMMAND_ID = ?", data.getCommandId());
                } catch (Exception e) {
                    // A non-numeric id is not used as a filter.
                }
            }
            addStringFieldToSql(sql, fields, " and upper(NAME) like upper(?%)", data.getName());
            addStringFieldToSql(sql, fields, " and upper(DESCRIPTION) like upper(?%)", data.getDescription());
            addStringFieldToSql(sql, fields, " and upper(IMPLEMENTATION) like upper(?%)", data.getImplementation());
            // The statement can only be prepared once every condition is appended, and values are
            // bound only after it is prepared.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);

            rs = pstmt.executeQuery();
            // Each row becomes a new CommandLibraryData filled by the same 1-based column walk as
            // the primary-key lookup; with no matching rows the loop never runs and an empty list
            // is returned rather than an exception.
            while (rs.next()) {
                CommandLibraryData resultData = new CommandLibraryData();

                int i = 0;
                resultData.setCommandId(NVL(rs.getString(++i)));
                resultData.setName(NVL(rs.getString(++i)));
                resultData.setDescription(NVL(rs.getString(++i)));
                resultData.setImplementation(NVL(rs.getString(++i)));

                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            // Any other failure, including one while binding or reading rows, is wrapped in
            // DAOException, and rows already collected are discarded.
            throw new DAOException("A technical error occurred when a search for CommandLibrarys was made.",
                                   e.getMessage(),
                                   this.getClass().getName() +
                                   ".findCommandLibrarysByData(CommandLibraryData()",
                                   "ArendeDB",
                                   e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {}
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {}

        }
        return datas;
    }
    
    /**
     * Deletes by COMMAND_ID alone; the other fields of data play no part in choosing the row.
     */
    public void removeCommandLibrary(CommandLibraryData data, Connection conn)
        throws ParameterException,
               DAOException,
               DataNotFoundException {
                   
        PreparedStatement stmt = null;

        try {
            StringBuffer sql = new StringBuffer("delete from arendeadm.COMMAND_LIBRARY where ");
            sql.append("COMMAND_ID = ?");
            
            stmt = conn.prepareStatement(sql.toString());
            // A null data argument fails here, and the generic catch turns that failure into a
            // DAOException.
            stmt.setString(1, data.getCommandId());
            int i = stmt.executeUpdate();
            // Only a count of 0 is an error, unlike update's != 1 test, so a delete that removes
            // more than one row still succeeds.
            if (i == 0){
                throw new DAOException("The CommandLibrary could not be removed for an unknown reason.",
                                       "removeCommandLibrary",
                                       this.getClass().getName() + ".removeCommandLibrary()",
                                       "ArendeDB");
            }
        } catch (DAOException daoe) {
            // The zero-row DAOException is rethrown as is, so its message is not replaced by the
            // generic technical-error text.
            throw daoe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new CommandLibrary was about to be removed.",
                                   e.getMessage(),
                                   this.getClass().getName() + ".removeCommandLibrary()",
                                   "ArendeDB",
                                   e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {}
        }
    }
}

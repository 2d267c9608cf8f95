/*
 * Reads and writes terminal manufacturer rows in ANLADM.INFO_TERMINAL_MANUF over a JDBC connection
 * supplied by the caller. Key lookups and loads use prepared SELECTs, while create, save and
 * delete go through stored procedures that report their outcome in three trailing parameters:
 * error sequence, description and code. The find, create, load, save and delete methods each first
 * run the matching inherited validate method and throw ParameterException when the returned Vector
 * is non-empty, before touching the database. The connection is never closed here; each method
 * closes only the statements and result sets it opened, leaving connection and transaction
 * handling to the caller.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufPK;

/**
 * Takes the validateFindByPK, validateCreate, validateLoad, validateSave and validateDelete checks
 * from ValidationDAO, along with the getApplication and getUser values passed to each stored
 * procedure.
 */
public class OracleTerminalManufDAO extends ValidationDAO {

    /**
     * Checks that a manufacturer with the key's id exists. It returns nothing and signals absence
     * by throwing DataNotFoundException. ParameterException and DataNotFoundException are rethrown
     * unchanged, and any other failure, including SQLException, is wrapped in a DAOException whose
     * code and sequence are both 999.
     */
    public void findTerminalManufByPK(TerminalManufPK objectPK, Connection conn)
               throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {
            //Berkar parametrarna...
            error = this.validateFindByPK(objectPK, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            // Only existence matters, so just the key column is selected and the row's contents
            // are never read.
            pst = conn.prepareStatement("SELECT MANUF_ID" +
                                        " FROM ANLADM.INFO_TERMINAL_MANUF" +
                                        " WHERE MANUF_ID = ?");
            pst.setString(1, objectPK.getTmManufId());

            rset = pst.executeQuery();
            // No row means the id is unknown, so an id with no matching MANUF_ID goes straight to
            // DataNotFoundException.
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }

        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find TerminalManufByPK",
                                   String.valueOf(999), String.valueOf(999),
                                   "DATABASE_NAME: " +
                                   "OracleTerminalManufDAO.createTerminalManuf: " +
                                   "- Exception", e);
        } finally {
            // Close errors are swallowed so they cannot replace an exception already thrown from
            // the try block; the result set is closed before its statement.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts a manufacturer through ANLADM.CREATETERMINALMANUF and writes the id returned by the
     * procedure back into the bean, so after a successful call the caller sees the stored id. The
     * procedure's error code decides the outcome: 0 is success, 999 becomes a DAOException
     * carrying the code and sequence, and any other value becomes a LogicException with the
     * procedure's description.
     */
    public void createTerminalManuf(TerminalManufBeanData terminalmanuf,
                                    Connection conn)
               throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        // errorseq, errordesc and errorcode start as 0, empty and 0. They are sent as the inputs
        // of parameters 6 to 8 and are overwritten with the procedure's values after execute, so
        // the catch-all below reports 0 codes when the failure came before they were read.
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            //Berkar parametrarna...
            error = this.validateCreate(terminalmanuf, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            //Gör i ordning...
            cst = conn.prepareCall("{call ANLADM.CREATETERMINALMANUF " +
                                   "(?,?,?,?,?,?,?,?)}");
            // Parameter 1 is registered as out as well as set below, which makes it in/out: the
            // bean's id goes in and the procedure's id comes back. Parameters 6 to 8 are the error
            // sequence, description and code, in that order.
            cst.registerOutParameter(1, java.sql.Types.VARCHAR);
            cst.registerOutParameter(6, java.sql.Types.INTEGER);
            cst.registerOutParameter(7, java.sql.Types.VARCHAR);
            cst.registerOutParameter(8, java.sql.Types.INTEGER);
            cst.setString(1, terminalmanuf.getTmManufId());
            cst.setString(2, terminalmanuf.getTmManufCode());
            cst.setString(3, terminalmanuf.getTmTypeName());
            cst.setString(4, getApplication());
            cst.setString(5, getUser());
            cst.setInt(6, errorseq);
            cst.setString(7, errordesc);
            cst.setInt(8, errorcode);
            cst.execute();
            // Out values can only be read after execute. The id is copied first, so the bean is
            // updated even if the error check below then throws.
            terminalmanuf.setTmManufId(cst.getString(1));
            errorseq = cst.getInt(6);
            errordesc = cst.getString(7);
            errorcode = cst.getInt(8);
            // Codes other than 0 and 999 count as business errors. For example, a returned code of
            // 5 with description D throws LogicException(D), while 999 skips this branch and
            // reaches the technical-error branch below.
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " +
                                       getClass().getName() +
                                       ".createTerminalManuf: " +
                                       errordesc, String.valueOf(errorcode),
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: " +
                                       "OracleTerminalManufDAO.createTerminalManuf:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as an SQLException from prepareCall or execute, is wrapped
            // together with whatever code and sequence had been read so far.
            throw new DAOException("Error while trying to create new TerminalManuf",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: " +
                                   "OracleTerminalManufDAO.createTerminalManuf: " +
                                   "- Exception",
                                   e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the bean's code and type name from the row whose MANUF_ID equals the bean's id, so the
     * id must already be set. The bean is changed in place and nothing is returned.
     */
    public void loadTerminalManuf(TerminalManufBeanData terminalmanuf,
                                  Connection conn)
               throws DAOException, ConstraintException,
                      DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            error = this.validateLoad(terminalmanuf, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            pstmt =
                    conn.prepareStatement("SELECT MANUF_CODE, TYPE_NAME" +
                                          " FROM ANLADM.INFO_TERMINAL_MANUF" +
                                          " WHERE MANUF_ID = ?");
            pstmt.setString(1, terminalmanuf.getTmManufId());

            rs = pstmt.executeQuery();
            // A missing row throws DataNotFoundException before any bean field is changed.
            if (!rs.next()) {
                throw new DataNotFoundException("Objekt saknas");
            }
            // Null columns are stored as empty strings, so neither field is null after a
            // successful load. For example, a row with MANUF_CODE null and TYPE_NAME X gives code
            // "" and type X.
            terminalmanuf.setTmManufCode(rs.getString(1) != null ?
                                         rs.getString(1) : "");
            terminalmanuf.setTmTypeName(rs.getString(2) != null ?
                                        rs.getString(2) : "");
        } catch (DataNotFoundException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are never assigned in this method, so this wrapper always
            // reports code 0 and sequence 0.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   getClass().getName() +
                                   ".loadTerminalManuf",
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: " +
                                   "OracleTerminalManufDAO.loadTerminalManuf: " +
                                   "- Exception", e);
        } finally {
            // The result set and the statement are closed in separate try blocks, so a failure
            // closing one does not stop the other from being closed.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Updates an existing manufacturer through ANLADM.SAVETERMINALMANUF, sending the bean's id,
     * code and type name along with the application and user values. Unlike create, parameter 1 is
     * input only and the bean is not modified. Error codes are handled the same way: 0 is success,
     * 999 gives DAOException and anything else gives LogicException.
     */
    public void saveTerminalManuf(TerminalManufBeanData terminalmanuf,
                                  Connection conn)
               throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            //Berkar parametrarna...
            error = this.validateSave(terminalmanuf, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            //Gör i ordning...
            cst = conn.prepareCall("{call ANLADM.SAVETERMINALMANUF " +
                                   "(?,?,?,?,?,?,?,?)}");

            // Only positions 6 to 8 are out parameters here; the id at position 1 is not read
            // back.
            cst.registerOutParameter(6, java.sql.Types.INTEGER);
            cst.registerOutParameter(7, java.sql.Types.VARCHAR);
            cst.registerOutParameter(8, java.sql.Types.INTEGER);
            cst.setString(1, terminalmanuf.getTmManufId());
            cst.setString(2, terminalmanuf.getTmManufCode());
            cst.setString(3, terminalmanuf.getTmTypeName());
            //Ytterligare parametrar
            cst.setString(4, getApplication());
            cst.setString(5, getUser());
            cst.setInt(6, errorseq);
            cst.setString(7, errordesc);
            cst.setInt(8, errorcode);
            cst.execute();
            errorseq = cst.getInt(6);
            errordesc = cst.getString(7);
            errorcode = cst.getInt(8);
            // For example, a returned code of 999 fails this test and is reported by the next
            // branch as a DAOException whose code and sequence strings come from the procedure's
            // out values.
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " +
                                       getClass().getName() +
                                       ".saveTerminalManuf: " +
                                       errordesc, String.valueOf(errorcode),
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: " +
                                       "OracleTerminalManufDAO.saveTerminalManuf:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // errordesc holds the procedure's description only if the failure came after the out
            // parameters were read; otherwise it is still the empty string.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   getClass().getName() +
                                   ".saveTerminalManuf: " +
                                   errordesc,
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: " +
                                   "OracleTerminalManufDAO.saveTerminalManuf:",
                                   e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deletes the manufacturer identified by the bean's id through ANLADM.DELETETERMINALMANUF.
     * Only the id is taken from the bean, and the procedure's error code is interpreted as in
     * create and save.
     */
    public void deleteTerminalManuf(TerminalManufBeanData terminalmanuf,
                                    Connection conn)
               throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            //Berkar parametrarna...
            error = this.validateDelete(terminalmanuf, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            //Gör i ordning...
            cst = conn.prepareCall("{call ANLADM.DELETETERMINALMANUF " +
                                   "(?,?,?,?,?,?)}");
            // The procedure takes six parameters, so the error sequence, description and code sit
            // at positions 4 to 6 instead of 6 to 8.
            cst.registerOutParameter(4, java.sql.Types.INTEGER);
            cst.registerOutParameter(5, java.sql.Types.VARCHAR);
            cst.registerOutParameter(6, java.sql.Types.INTEGER);
            cst.setString(1, terminalmanuf.getTmManufId());
            //Ytterligare parametrar
            cst.setString(2, getApplication());
            cst.setString(3, getUser());
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);
            cst.execute();
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
            // This uses the same split as the other procedures: nonzero codes other than 999 are
            // business errors, reported with the procedure's own description.
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " +
                                       getClass().getName() +
                                       ".deleteTerminalManuf: " +
                                       errordesc, String.valueOf(errorcode),
                                       String.valueOf(errorseq),
                                       "DATABASE_NAME: " +
                                       "OracleTerminalManufDAO.deleteTerminalManuf:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   getClass().getName() +
                                   ".deleteTerminalManuf: " +
                                   errordesc,
                                   String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: " +
                                   "OracleTerminalManufDAO.deleteTerminalManuf:",
                                   e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks up a manufacturer by code and type name and returns a new bean built from the first
     * matching row in MANUF_ID order, or null when nothing matches. The argument bean is only
     * read. No validate call is made, and only SQLException is caught and wrapped.
     */
    public TerminalManufBeanData getTerminalManufTypeByCodeAndName(TerminalManufBeanData tmbd,
                                                                   Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        TerminalManufBeanData data = null;
        try {
            // The always-true 1 = 1 lets every filter be appended with the same leading and.
            buff.append("SELECT MANUF_ID, MANUF_CODE, TYPE_NAME " +
                        "FROM anladm.INFO_TERMINAL_MANUF " +
                        "where 1 = 1");
            buff.append(" and manuf_code = ?");
            buff.append(" and type_name = ?");
            buff.append(" ORDER BY MANUF_ID");
            stmt = conn.prepareStatement(buff.toString());
            // The code is bound as an integer, so it must parse as a decimal int. For example,
            // "42" binds 42, while "4a" or null makes Integer.parseInt throw
            // NumberFormatException, which is not caught here and reaches the caller.
            stmt.setInt(1, Integer.parseInt(tmbd.getTmManufCode()));
            stmt.setString(2, tmbd.getTmTypeName());

            rset = stmt.executeQuery();
            // Only the first row is used even if several match; the ORDER BY makes that the row
            // that sorts first by MANUF_ID.
            if (rset.next()) {
                data = new TerminalManufBeanData();
                // i is pre-incremented, so columns 1, 2 and 3 map to id, code and type name in the
                // order of the select list.
                int i = 0;
                data.setTmManufId(rset.getString(++i));

                data.setTmManufCode(rset.getString(++i));

                data.setTmTypeName(rset.getString(++i));
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när alla terminalfabrikat skulle hämtas.",
                                   sqlEx.getMessage(),
                                   this.getClass().getName() +
                                   ".getTerminalManufTypeByCodeAndName()",
                                   "Anläggningsdatabasen", sqlEx);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        }
        // When no row matched, this returns null rather than an empty bean.
        return data;
    }

    /**
     * Returns every manufacturer as a TerminalManufBeanData, in MANUF_ID order. An empty table
     * yields an empty list, never null. Column values are copied as returned, so null columns stay
     * null here, unlike in loadTerminalManuf.
     */
    public Collection getAllTerminalManuf(Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        Collection result = new ArrayList();
        try {
            buff.append("SELECT MANUF_ID, MANUF_CODE, TYPE_NAME " +
                        "FROM anladm.INFO_TERMINAL_MANUF " +
                        "where 1 = 1");
            buff.append(" ORDER BY MANUF_ID");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();

            while (rset.next()) {
                // A fresh bean is created for each row, so the list entries never share state.
                TerminalManufBeanData data = new TerminalManufBeanData();
                int i = 0;
                data.setTmManufId(rset.getString(++i));

                data.setTmManufCode(rset.getString(++i));

                data.setTmTypeName(rset.getString(++i));
                result.add(data);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när alla terminalfabrikat skulle hämtas.",
                                   sqlEx.getMessage(),
                                   this.getClass().getName() +
                                   ".getAllTerminalManuf()",
                                   "Anläggningsdatabasen", sqlEx);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}

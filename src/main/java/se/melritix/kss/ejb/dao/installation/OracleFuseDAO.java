/*
 * Maps fuse records in ANLADM.INFO_FUSE to and from FuseBeanData over a JDBC Connection supplied
 * by the caller. Each public method first runs the matching validation inherited from
 * ValidationDAO and stops with a ParameterException if that returns any errors. Reads use plain
 * SELECT queries, while writes go through the CREATEFUSE, SAVEFUSE and DELETEFUSE stored
 * procedures. Those procedures report their outcome through trailing status parameters (sequence,
 * description, code), which each write method turns into exceptions. Statements and result sets
 * are opened per call and closed in finally blocks; the connection is never closed here, so its
 * lifetime and transaction stay with the caller.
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
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;

public class OracleFuseDAO extends ValidationDAO {
    /**
     * This is only an existence check. It selects the key column for the given key and returns
     * normally if a row matches, otherwise it throws DataNotFoundException; nothing is copied into
     * the key object.
     */
    public void findFuseByPK(FusePK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        // Deklarationer
        PreparedStatement pst = null;
        ResultSet rset = null;
        Vector error = new Vector();

        try {
            // Validera
            error = validateFindByPK(key, conn);

            // Om fel inträffade - kasta exception
            if (error.size() != 0) {
                // Validation failures stop the call before any SQL is prepared, and carry the
                // collected error list with an empty message.
                throw new ParameterException("", error);
            }

            pst = conn.prepareStatement(
                    "SELECT FUSE " +
                            "FROM ANLADM.INFO_FUSE " +
                            "WHERE FUSE = ?"
            );

            pst.setString(1, key.getFuFuse());
            rset = pst.executeQuery();

            // Only the first row is inspected, so a key that matches one row or several rows
            // counts as found either way.
            if (!rset.next()) {
                // PK saknas - Kasta DataNotFoundException
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find findFuseByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleFuseDAO.findFuseByPK: - Exception", e);
        }
        // Stäng ResultSet
        finally {
            // Each close has its own try, so a failing ResultSet close still lets the statement
            // close. Swallowing close errors keeps them from replacing an exception already thrown
            // from the try block.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            ;
            // Stäng PreparedStatement
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
            ;
        }
    }

    /**
     * Create a new fuse
     *
     * @param fuse FuseBeanData
     * @param conn Connection
     * @throws DAOException
     * @throws ConstraintException
     */
    public void createFuse(FuseBeanData fuse, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateCreate(fuse, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // The call has eight placeholders: five inputs (fuse, description, active flag,
            // application, user) followed by three status values for error sequence, description
            // and code.
            cst = conn.prepareCall("{call ANLADM.CREATEFUSE (?,?,?,?,?,?,?,?)}");
            // Positions 6 to 8 are registered as outputs and also given starting values below, so
            // they act as in-out parameters. Registration must happen before execute for getInt
            // and getString to read them afterwards.
            cst.registerOutParameter(6, Types.INTEGER);
            cst.registerOutParameter(7, Types.VARCHAR);
            cst.registerOutParameter(8, Types.INTEGER);

            // The counter runs from 1 to 5 over the input values and ends at 6, which is where the
            // registered outputs begin.
            int i = 1;
            cst.setString(i++, fuse.getFuFuse());
            cst.setString(i++, fuse.getFuFuseDesc());
            cst.setString(i++, fuse.getFuActive());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            cst.setInt(6, errorseq);
            cst.setString(7, errordesc);
            cst.setInt(8, errorcode);
            cst.execute();

            // The outputs are read after execute and replace the starting values, so the general
            // catch block below can report the procedure's code and sequence.
            errorseq = cst.getInt(6);
            errordesc = cst.getString(7);
            errorcode = cst.getInt(8);

            // Worked example: code 0 passes both checks. Code 5 becomes a LogicException holding
            // the procedure's description. Code 999 skips this check and becomes a DAOException
            // below, carrying "999" and the returned sequence.
            if (errorcode != 0 && errorcode != 999) // 999 fel hanteras nedan
            {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createFuse: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleFuseDAO.createFuse:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as an SQL error from prepareCall or execute, is wrapped with
            // whatever code and sequence were read so far; both stay 0 if execute never returned.
            throw new DAOException("Error while trying to store new Fuse", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleFuseDAO.createFuse: - Exception", e);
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
     * fetch data from a fuse record
     *
     * @param fuse FuseBeanData
     * @param conn Connection
     * @exception DAOException, ConstraintException, DataNotFoundException
     */
    public void loadFuse(FuseBeanData fuse, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // The bean serves as both key and result: its fuse value selects the row, and its
            // description and active fields are overwritten on success.
            error = validateLoad(fuse, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            pstmt = conn.prepareStatement(
                    "SELECT FUSE_DESC, ACTIVE " +
                            "FROM ANLADM.INFO_FUSE " +
                            "WHERE FUSE = ?");

            pstmt.setString(1, fuse.getFuFuse());
            rs = pstmt.executeQuery();

            if (!rs.next()) {
                throw new DataNotFoundException("Objektet saknas.");
            }

            // Null columns become empty strings, so after a successful load the bean never holds
            // null for description or active flag. getString is called twice per column, once to
            // test the value and once to take it.
            fuse.setFuFuseDesc(rs.getString(1) != null ? rs.getString(1) : "");
            fuse.setFuActive(rs.getString(2) != null ? rs.getString(2) : "");

        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadFuse", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleFuseDAO.loadFuse: - Exception", e);
        } finally {
            try {
                // The ResultSet is closed before the statement that produced it.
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
     * Updates an existing fuse through SAVEFUSE with the same argument layout and status handling
     * as createFuse. It sends five inputs and three in-out status values; 0 means success, 999 a
     * technical error, and any other code a LogicException.
     */
    public void saveFuse(FuseBeanData fuse, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateSave(fuse, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.SAVEFUSE (?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(6, Types.INTEGER);
            cst.registerOutParameter(7, Types.VARCHAR);
            cst.registerOutParameter(8, Types.INTEGER);

            int i = 1;
            cst.setString(i++, fuse.getFuFuse());
            cst.setString(i++, fuse.getFuFuseDesc());
            cst.setString(i++, fuse.getFuActive());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            cst.setInt(6, errorseq);
            cst.setString(7, errordesc);
            cst.setInt(8, errorcode);
            cst.execute();

            errorseq = cst.getInt(6);
            errordesc = cst.getString(7);
            errorcode = cst.getInt(8);

            if (errorcode != 0 && errorcode != 999) // 999 fel hanteras nedan
            {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveFuse: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleFuseDAO.saveFuse:");
            }

        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Unlike in createFuse, this wrapper message also appends the returned description,
            // which still holds its empty starting value if the call failed before execute
            // returned.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveFuse: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleFuseDAO.saveFuse:", e);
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
     * Removes a fuse through DELETEFUSE. The procedure takes only the key plus application and
     * user, so the status values move to positions 4 to 6.
     */
    public void deleteFuse(FuseBeanData fuse, Connection conn) throws DAOException, ConstraintException {
        // Privata
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateDelete(fuse, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            cst = conn.prepareCall("{call ANLADM.DELETEFUSE (?,?,?,?,?,?)}");
            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);

            // Explicit indices are used here rather than a counter, so they must stay in step with
            // the output positions registered above.
            cst.setString(1, fuse.getFuFuse());
            cst.setString(2, getApplication());
            cst.setString(3, getUser());
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);
            cst.execute();

            // The read order follows positions 4, 5 and 6: sequence, description, code.
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);

            // Skicka LogicException om errorcode varken är 0 eller 999
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            // Skicka allvarligt fel om errorcode är 999
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteFuse: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleFuseDAO.deleteFuse:");
            }

        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleFuseDAO.deleteFuse: - Exception", e);
        } finally {
            try {
                // Closing the statement releases the procedure call, while the connection itself
                // stays open for the caller.
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }


}

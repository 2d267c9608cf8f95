/*
 * Reads and maintains rows of the ANLADM.INFO_METER_CAPACITY table, each keyed by a capacity value
 * and its decimal part. Every public method first runs the matching validate call inherited from
 * ValidationDAO and stops with a ParameterException if it returns any errors, so rejected input
 * never reaches the database. Lookups use a plain two-column SELECT, while create, save and delete
 * go through ANLADM stored procedures that report their status through three output parameters.
 * The caller supplies and owns the Connection; each method closes only the statements and result
 * sets it opens itself.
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
import java.util.Vector;

import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityPK;

/**
 * Title: OracleMeterCapacityDAO Description: Class contains all access to the
 * database for MeterCapacity. Contains facility for data validation before
 * insert, update and deletes.
 */
public class OracleMeterCapacityDAO extends ValidationDAO {

    /**
     * Finds the MeterCapacity with the given primary key. Performs validation
     * of the key before reading from the database.
     *
     * @param PrimaryKey
     * @param conn
     * @throws DAOException
     * @throws ConstraintException
     * @throws DataNotFoundException
     */
    public void findMeterCapacityByPK(final MeterCapacityPK PrimaryKey, Connection conn) 
        throws DAOException,
        ConstraintException,
        DataNotFoundException {

        // Declared outside the try so the finally block can close whatever was opened; they stay
        // null when validation fails before anything is prepared.
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {
            // Validate primary key
            error = validateFindByPK(PrimaryKey, conn);

            // An empty error vector means the key passed validation; any entry aborts before a
            // statement is prepared, and the vector travels with the exception.
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // Both key columns are bound, so only a row with exactly this capacity and decimal
            // pair matches; the selected column is never read, the method only checks that such a
            // row exists.
            pst = conn.prepareStatement("SELECT CAPACITY_DECIMAL "
                    + "FROM ANLADM.INFO_METER_CAPACITY "
                    + "WHERE CAPACITY = ? "
                    + "AND CAPACITY_DECIMAL = ?");
            pst.setString(1, PrimaryKey.getMcCapacity());
            pst.setString(2, PrimaryKey.getMcCapacityDecimal());

            rset = pst.executeQuery();

            // If the select statement was a success but with empty rows, throw
            // new exception
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException pe) {
            // Validation and not-found failures are rethrown unchanged so callers can tell them
            // apart from the generic wrapping in the last catch.
            throw pe;
        } catch (DataNotFoundException de) {
            throw de;
        } catch (Exception e) {
            // Any other failure, such as an SQL error from prepare or execute, is wrapped with 999
            // as both code and sequence, the same value the stored-procedure methods below treat
            // as a technical error.
            throw new DAOException("Error while trying to find findMeterCapacityByPK", 
                    String.valueOf(999), 
                    String.valueOf(999), 
                    "DATABASE_NAME: OracleMeterCapacityDAO.findMeterCapacityByPK: - Exception", 
                    e);
        } finally {
            // The result set is closed before its statement, and a failure while closing is
            // ignored so it never replaces the outcome of the try block.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Creates a new MeterCapacity in the database. Performs validation of data.
     *
     * @param MeterCapacity
     * @param conn
     * @throws DAOException
     * @throws ConstraintException
     */
    public void createMeterCapacity(MeterCapacityBeanData MeterCapacity, Connection conn) 
        throws DAOException,
        ConstraintException {

        // errorseq, errordesc and errorcode start as 0, empty and 0, are sent as the initial
        // values of procedure parameters 5 to 7, and are overwritten with what the procedure
        // returns.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateCreate(MeterCapacity, conn);

            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // Argument order is capacity, capacity decimal, application, user, then the three
            // status values; it must match the procedure's signature position by position.
            cst = conn.prepareCall("{call ANLADM.CREATEMETERCAPACITY (?,?,?,?,?,?,?)}");
            // Parameters 5 to 7 are registered as outputs before execute so they can be read back
            // afterwards; they are also set as inputs below, which makes them in-out parameters.
            cst.registerOutParameter(5, java.sql.Types.INTEGER);
            cst.registerOutParameter(6, java.sql.Types.VARCHAR);
            cst.registerOutParameter(7, java.sql.Types.INTEGER);

            cst.setString(1, MeterCapacity.getMcCapacity());
            cst.setString(2, MeterCapacity.getMcCapacityDecimal());
            // getApplication and getUser are inherited from ValidationDAO and their values are
            // sent along with the key.
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            // If execute throws, the output reads below are skipped and the three locals keep
            // their initial values, so the last catch reports code 0 and sequence 0.
            cst.execute();

            // Get output data
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);

            // Status 0 means success and the method returns normally; 999 is a technical error and
            // becomes a DAOException, while any other non-zero code becomes a LogicException
            // carrying the procedure's text. For example, code 20 gives LogicException(errordesc),
            // and code 999 gives a DAOException whose code string is "999".
            if ((errorcode != 0) && (errorcode != 999)) { // Logikfel eller data
                // hittades inte.
                throw new LogicException(errordesc);
            } else if (errorcode != 0) { // Teknikfel. Kast DAOException.
                // The procedure's code and sequence go into the exception as strings, and its
                // description is appended to the message.
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".createMeterCapacity: " + errordesc,
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleMeterCapacityDAO.createMeterCapacity:");
            }
        } catch (LogicException e) {
            // LogicException and ParameterException are rethrown as they are so the final catch
            // does not wrap them.
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {

            // errorcode and errorseq hold the procedure's outputs if they were read before the
            // failure, otherwise their initial zeros.
            throw new DAOException("Error while trying to store new MeterCapacity",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleMeterCapacityDAO.createMeterCapacity: - Exception",
                    e);            
        } finally {
            // Only the CallableStatement created here is closed; the Connection stays open for the
            // caller.
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Loads the MeterCapacity from the database. Validates the parameter
     * sent to the database. Validates if the the searchresult returned a
     * value.
     *
     * @param MeterCapacity
     * @param conn
     * @throws DAOException
     * @throws ConstraintException
     * @throws DataNotFoundException
     */
    public void loadMeterCapacity(MeterCapacityBeanData MeterCapacity, Connection conn) 
        throws DAOException,
        ConstraintException,
        DataNotFoundException {

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // validateLoad is called rather than validateFindByPK, so load and find can apply
            // different checks even though their queries are the same.
            error = validateLoad(MeterCapacity, conn);

            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // Same lookup as findMeterCapacityByPK, but here the found row is copied back into the
            // passed bean, which serves as both input key and output.
            pstmt = conn.prepareStatement("SELECT CAPACITY_DECIMAL " + 
                    "FROM ANLADM.INFO_METER_CAPACITY " +
                    "WHERE CAPACITY = ? " +
                    "AND CAPACITY_DECIMAL = ?");
            pstmt.setString(1, MeterCapacity.getMcCapacity());
            pstmt.setString(2, MeterCapacity.getMcCapacityDecimal());

            rs = pstmt.executeQuery();

            if (!rs.next()) {
                throw new DataNotFoundException("Objektet saknas.");
            } else {
                // A NULL column value is stored as an empty string, so this read never sets the
                // bean's decimal field to null.
                MeterCapacity.setMcCapacityDecimal((rs.getString(1) != null ? rs.getString(1) : ""));
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are always their initial 0 here, because this method calls no
            // procedure that could change them.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadMeterCapacity",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleMeterCapacityDAO.loadMeterCapacity: - Exception",
                    e);
        } finally {
            // The result set and statement are closed in separate try blocks, so a failure closing
            // the result set does not stop the statement from being closed.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e2) {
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
     * Updates the MeterCapacity in the database. Performs validation of data.
     *
     * @param MeterCapacity
     * @param conn
     * @throws DAOException
     * @throws ConstraintException
     */
    public void saveMeterCapacity(MeterCapacityBeanData MeterCapacity, Connection conn) 
        throws DAOException,
        ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            // validateSave checks the bean before the update procedure runs; any errors take the
            // same ParameterException path as in create.
            error = validateSave(MeterCapacity, conn);

            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // Same seven-argument layout and status protocol as createMeterCapacity, only calling
            // the save procedure.
            cst = conn.prepareCall("{call ANLADM.SAVEMETERCAPACITY (?,?,?,?,?,?,?)}");
            cst.registerOutParameter(5, java.sql.Types.INTEGER);
            cst.registerOutParameter(6, java.sql.Types.VARCHAR);
            cst.registerOutParameter(7, java.sql.Types.INTEGER);

            cst.setString(1, MeterCapacity.getMcCapacity());
            cst.setString(2, MeterCapacity.getMcCapacityDecimal());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            cst.execute();

            // Get output data
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);

            // Same mapping as create: 0 returns normally, 999 becomes a DAOException and any other
            // code a LogicException.
            if ((errorcode != 0) && (errorcode != 999)) { // Logikfel eller data
                // hittades inte.
                throw new LogicException(errordesc);
            } else if (errorcode != 0) { // Teknikfel. Kast DAOException.
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".saveMeterCapacity: " + errordesc, 
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleMeterCapacityDAO.saveMeterCapacity:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // This message includes errordesc, which is still empty unless the output description
            // was read before the failure.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveMeterCapacity: " + errordesc, 
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleMeterCapacityDAO.saveMeterCapacity:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Deletes the MeterCapacity from the database. Performs validation of data.
     *
     * @param MeterCapacity
     * @param conn
     * @throws DAOException
     * @throws ConstraintException
     */
    public void deleteMeterCapacity(MeterCapacityBeanData MeterCapacity, Connection conn) 
        throws DAOException,
        ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            // validateDelete runs first, so whatever it checks is settled before the delete
            // procedure is called.
            error = validateDelete(MeterCapacity, conn);

            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // The delete procedure is keyed on capacity and decimal, with application and user
            // passed as in create and save.
            cst = conn.prepareCall("{call ANLADM.DELETEMETERCAPACITY (?,?,?,?,?,?,?)}");
            cst.registerOutParameter(5, java.sql.Types.INTEGER);
            cst.registerOutParameter(6, java.sql.Types.VARCHAR);
            cst.registerOutParameter(7, java.sql.Types.INTEGER);

            cst.setString(1, MeterCapacity.getMcCapacity());
            cst.setString(2, MeterCapacity.getMcCapacityDecimal());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            cst.execute();

            // Get output data
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);

            // A code other than 0 or 999 ends the delete with a LogicException holding the
            // procedure's own description.
            if ((errorcode != 0) && (errorcode != 999)) { // Logikfel eller data
                // hittades inte.
                throw new LogicException(errordesc);
            } else if (errorcode != 0) { // Teknikfel. Kast DAOException.
                throw new DAOException("Tekniskt fel vid anrop till " 
                        + getClass().getName() 
                        + ".deleteMeterCapacity: " 
                        + errordesc, 
                        String.valueOf(errorcode), 
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleMeterCapacityDAO.deleteMeterCapacity:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure while preparing, executing or reading outputs lands here, with
            // code and sequence taken from whatever the procedure had returned, or zeros if
            // nothing was read.
            throw new DAOException("Fel vid försök att ta bort en säkring.", 
                    String.valueOf(errorcode), 
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleMeterCapacityDAO.deleteMeterCapacity: - Exception",
                    e);
        } finally {
            // Only the statement is closed, and errors from close are ignored so they cannot mask
            // an exception already thrown.
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e1) {
            }
        }
    }
}

/*
 * Reads and writes terminal input rows, keyed by terminal id and input number, in the ANLADM
 * schema over a JDBC connection supplied by the caller. Lookups and loads run plain SELECTs on
 * ANLADM.INFO_TERMINAL_INPUT, while create, save and delete call stored procedures that report
 * their outcome through three trailing out parameters: sequence, description and code. Every
 * method first runs the matching validate method and throws ParameterException if it returns any
 * entries, before the database is touched. A procedure code of 0 means success, 999 becomes a
 * DAOException, and any other nonzero code becomes a LogicException carrying the procedure's
 * description. The connection is never closed here; each method closes only the statements and
 * result sets it opened.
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

import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;

/**
 * Oracle data access for terminal inputs; the validate methods, getApplication and getUser are
 * called unqualified and are not defined in this class, so they come from ValidationDAO.
 */
public class OracleTerminalInputDAO extends ValidationDAO {
    /**
     * Checks only that a row exists for the key; nothing is read into the key or returned.
     * Validation errors raise ParameterException and a missing row raises DataNotFoundException,
     * and both pass through unchanged; any other failure, such as an SQLException, is wrapped in a
     * DAOException with code and sequence 999.
     */
    public void findTerminalInputByPK(TerminalInputPK key, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();
        try {
            // validateFindByPK returns a Vector of problems; an empty Vector means the key may be
            // queried.
            error = validateFindByPK(key, conn);
            if (error.size() != 0)
                throw new ParameterException(error);
            pst = conn.prepareStatement("SELECT TERMINAL_ID, INPUTNO FROM ANLADM.INFO_TERMINAL_INPUT WHERE TERMINAL_ID = ? AND INPUTNO = ?");

            // Parameter 1 binds TERMINAL_ID and parameter 2 binds INPUTNO, matching the
            // placeholder order in the SQL.
            pst.setString(1, key.getTiTerminalId());
            pst.setString(2, key.getTiInputNo());
            rset = pst.executeQuery();
            // Only whether a first row is present matters; the selected columns are never read.
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            // These exceptions are rethrown as they are, so the generic Exception clause below
            // does not wrap them in a DAOException.
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find TerminalInputByPK", String.valueOf(999),
                    String.valueOf(999), "DATABASE_NAME: OracleTerminalInputDAO.createTerminalInput: - Exception", e);
        } finally {
            // Errors during cleanup are swallowed, so they cannot replace the result or the
            // exception of the try block.
            try {
                if (rset != null)
                    rset.close();
                if (pst != null)
                    pst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts a terminal input through ANLADM.CREATETERMINALINPUT, passing all eleven bean fields
     * plus application and user, then interprets the procedure's error out parameters. Nothing is
     * read back into the bean.
     */
    public void createTerminalInput(TerminalInputBeanData terminalinput, Connection conn)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateCreate(terminalinput, conn);
            if (error.size() != 0)
                throw new ParameterException(error);
            cst = conn.prepareCall(
                    "{call ANLADM.CREATETERMINALINPUT (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // Positions 14 to 16 are the error slots: sequence (INTEGER), description (VARCHAR)
            // and code (INTEGER). They follow the 13 input values, so adding or moving a bean
            // field shifts these indices.
            cst.registerOutParameter(14, Types.INTEGER);
            cst.registerOutParameter(15, Types.VARCHAR);
            cst.registerOutParameter(16, Types.INTEGER);
            // i advances once per bind. After the 11 bean fields, application and user it equals
            // 14, so the error slots are seeded in the order 14, 15, 16 with 0, an empty string
            // and 0.
            int i = 1;

            cst.setString(i++, terminalinput.getTiTerminalId());
            cst.setString(i++, terminalinput.getTiInputNo());
            cst.setString(i++, terminalinput.getTiTypeOfSerie());
            cst.setString(i++, terminalinput.getTiInstallationId());
            cst.setString(i++, terminalinput.getTiNetwork());
            cst.setString(i++, terminalinput.getTiImpulse());
            cst.setString(i++, terminalinput.getTiOmsattning());
            cst.setString(i++, terminalinput.getTiStartDate());
            cst.setString(i++, terminalinput.getTiEndDate());
            cst.setString(i++, terminalinput.getTiMeasurandId());
            cst.setString(i++, terminalinput.getTiInputFunction());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            // The out slots are also bound as inputs, which makes them in/out parameters seeded
            // with the initial zero and empty values.
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);
            cst.execute();
            // These values are read back after execute and overwrite the locals, so the exception
            // handlers below report what the procedure returned.
            errorseq = cst.getInt(14);
            errordesc = cst.getString(15);
            errorcode = cst.getInt(16);
            // Example: code 5 gives a LogicException with the procedure's description; code 999
            // skips this line and reaches the technical DAOException below; code 0 returns
            // normally.
            if ((errorcode != 0) && (errorcode != 999))
                throw new LogicException(errordesc);
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createTerminalInput: "
                        + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: " + getClass().getName() + ".createTerminalInput:");
            }
        } catch (LogicException e) {
            // Validation and business errors pass through unwrapped. Anything else, including JDBC
            // failures, is wrapped with whatever errorcode and errorseq had been read; both stay 0
            // if execute itself failed.
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to store new TerminalInput", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName() + ".createTerminalInput: - Exception", e);
        } finally {
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deletes by terminal id and input number through ANLADM.DELETETERMINALINPUT. Only the two key
     * fields of the bean are sent, so its other fields do not affect the call.
     */
    public void deleteTerminalInput(TerminalInputBeanData terminalinput, Connection conn)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateDelete(terminalinput, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            cst = conn.prepareCall("{call ANLADM.DELETETERMINALINPUT (?,?,?,?,?,?,?)}");
            // 4 and 12 are the java.sql.Types values for INTEGER and VARCHAR. Slots 5 to 7 hold
            // sequence, description and code, right after the two key values, application and
            // user.
            cst.registerOutParameter(5, 4);
            cst.registerOutParameter(6, 12);
            cst.registerOutParameter(7, 4);
            cst.setString(1, terminalinput.getTiTerminalId());
            cst.setString(2, terminalinput.getTiInputNo());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);
            cst.execute();
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            // Same outcome mapping as createTerminalInput: 999 is a technical error, and any other
            // nonzero code is a business error.
            if ((errorcode != 0) && (errorcode != 999))
                throw new LogicException(errordesc);
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteTerminalInput: "
                        + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: " + getClass().getName() + ".deleteTerminalInput:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to delete a TerminalInput", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName() + ".deleteTerminalInput: - Exception", e);
        } finally {
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the bean's non-key fields from the row that matches its terminal id and input number;
     * the key fields must already be set. A missing row raises DataNotFoundException and leaves
     * the bean unchanged.
     */
    public void loadTerminalInput(TerminalInputBeanData terminalinput, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            error = validateLoad(terminalinput, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            // The column order here fixes the index each setter below reads, so adding or
            // reordering columns means changing both places.
            pstmt = conn.prepareStatement("SELECT TYPE_OF_SERIE, INSTALLATION_ID, NETWORK, IMPULSE, OMSATTNING, START_DATE, END_DATE, MEASURAND_ID, INPUT_FUNCTION FROM ANLADM.INFO_TERMINAL_INPUT "
                    + "WHERE TERMINAL_ID = ? AND INPUTNO = ?");
            pstmt.setString(1, terminalinput.getTiTerminalId());
            pstmt.setString(2, terminalinput.getTiInputNo());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // i starts at 0. Each line pre-increments it in the null test and then reads the
                // same column again, so columns 1 through 9 map in order and SQL NULL becomes an
                // empty string.
                int i = 0;
                terminalinput.setTiTypeOfSerie(rs.getString(++i) != null ? rs.getString(i) : "");
                terminalinput.setTiInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
                terminalinput.setTiNetwork(rs.getString(++i) != null ? rs.getString(i) : "");
                terminalinput.setTiImpulse(rs.getString(++i) != null ? rs.getString(i) : "");
                terminalinput.setTiOmsattning(rs.getString(++i) != null ? rs.getString(i) : "");
                terminalinput.setTiStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
                terminalinput.setTiEndDate(rs.getString(++i) != null ? rs.getString(i) : "");
                terminalinput.setTiMeasurandId(rs.getString(++i) != null ? rs.getString(i) : "");
                terminalinput.setTiInputFunction(rs.getString(++i) != null ? rs.getString(i) : "");
            } else {
                throw new DataNotFoundException("Objekt saknas");
            }
        } catch (DataNotFoundException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are never reassigned in this method, so this DAOException
            // always carries 0 for both.
            throw new DAOException(
                    new StringBuilder()
                            .append("Tekniskt fel vid anrop till ").append(getClass().getName())
                            .append(".loadTerminalInput").toString(),
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    new StringBuilder()
                            .append("DATABASE_NAME: ").append(getClass().getName())
                            .append(".loadTerminalInput: - Exception").toString(),
                    e);
        } finally {
            // Each close has its own try, so the statement is still closed when closing the result
            // set fails.
            try {
                if (rs != null)
                    rs.close();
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
     * Updates an existing terminal input through ANLADM.SAVETERMINALINPUT. It uses the same
     * sixteen-parameter layout as createTerminalInput: eleven bean fields, application, user, then
     * the error slots at 14 to 16.
     */
    public void saveTerminalInput(TerminalInputBeanData terminalinput, Connection conn)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateSave(terminalinput, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            cst = conn.prepareCall(
                    "{call ANLADM.SAVETERMINALINPUT (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            cst.registerOutParameter(14, 4);
            cst.registerOutParameter(15, 12);
            cst.registerOutParameter(16, 4);
            int i = 1;
            cst.setString(i++, terminalinput.getTiTerminalId());
            cst.setString(i++, terminalinput.getTiInputNo());
            cst.setString(i++, terminalinput.getTiTypeOfSerie());
            cst.setString(i++, terminalinput.getTiInstallationId());
            cst.setString(i++, terminalinput.getTiNetwork());
            cst.setString(i++, terminalinput.getTiImpulse());
            cst.setString(i++, terminalinput.getTiOmsattning());
            cst.setString(i++, terminalinput.getTiStartDate());
            cst.setString(i++, terminalinput.getTiEndDate());
            cst.setString(i++, terminalinput.getTiMeasurandId());
            cst.setString(i++, terminalinput.getTiInputFunction());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();
            errorseq = cst.getInt(14);
            errordesc = cst.getString(15);
            errorcode = cst.getInt(16);
            // Business errors from the procedure become a LogicException; code 999 is reported as
            // a technical DAOException that includes the returned description.
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException(
                        new StringBuilder()
                                .append("Tekniskt fel vid anrop till ").append(getClass().getName())
                                .append(".saveTerminalInput: ").append(errordesc).toString(),
                        String.valueOf(errorcode), String.valueOf(errorseq),
                        new StringBuilder()
                                .append("DATABASE_NAME: ").append(getClass().getName())
                                .append(".saveTerminalInput:").toString());
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // The description in this message is whatever the procedure returned, or empty if the
            // failure happened before the out parameters were read.
            throw new DAOException(
                    new StringBuilder()
                            .append("Tekniskt fel vid anrop till ").append(getClass().getName())
                            .append(".saveTerminalInput: ").append(errordesc).toString(),
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    new StringBuilder()
                            .append("DATABASE_NAME: ").append(getClass().getName())
                            .append(".saveTerminalInput:").toString(),
                    e);
        } finally {
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Reads and writes terminal manufacturer codes, each MANUF_CODE mapped to a MANUF_NAME in
 * ANLADM.INFO_TERMINAL_MANUF_CODE, over a JDBC connection supplied by the caller. Lookups use
 * SELECTs on that table, while create, save and delete call ANLADM stored procedures that return
 * an error sequence, description and code through out parameters. Each method first runs the
 * matching validate check and throws a ParameterException, with an empty message and the returned
 * problems, if any are found. Code 0 is success, 999 becomes a DAOException and any other nonzero
 * code becomes a LogicException; only statements and result sets are closed, never the connection.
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

import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodePK;

public class OracleTerminalManufCodeDAO extends ValidationDAO {
    /**
     * Verifies that a row exists for the manufacturer code; MANUF_NAME is selected but never read.
     * A missing row raises DataNotFoundException, and JDBC failures become a DAOException with
     * code and sequence 999.
     */
    public void findTerminalManufCodeByPK(TerminalManufCodePK key, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();
        try {
            error = validateFindByPK(key, conn);
            if (error.size() != 0)
                throw new ParameterException("", error);
            pst = conn.prepareStatement("SELECT MANUF_NAME FROM ANLADM.INFO_TERMINAL_MANUF_CODE WHERE MANUF_CODE = ?");

            pst.setString(1, key.getTmcManufCode());
            rset = pst.executeQuery();
            if (!rset.next())
                throw new DataNotFoundException("PK saknas");
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find findTerminalManufCodeByPK", String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleTerminalManufCodeDAO.findTerminalManufCodeByPK: - Exception", e);
        } finally {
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
     * Creates a manufacturer code through ANLADM.CREATETERMINALMANUFCODE and writes the code the
     * procedure returns back into the bean, so callers should read the code from the bean after
     * the call.
     */
    public void createTerminalManufCode(TerminalManufCodeBeanData terminalmanufcode, Connection conn)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateCreate(terminalmanufcode, conn);
            if (error.size() != 0)
                throw new ParameterException("", error);
            cst = conn.prepareCall("{call ANLADM.CREATETERMINALMANUFCODE (?,?,?,?,?,?,?)}");

            // Slot 1 is both bound with the bean's code and registered as VARCHAR output, which
            // makes it in/out. Slots 5 to 7 are the error sequence, description and code.
            cst.registerOutParameter(1, Types.VARCHAR);
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);

            cst.setString(1, terminalmanufcode.getTmcManufCode());
            cst.setString(2, terminalmanufcode.getTmcManufName());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);
            cst.execute();
            // The bean's code is replaced before the error code is checked, so it is overwritten
            // even when the procedure then reports an error.
            terminalmanufcode.setTmcManufCode(cst.getString(1));

            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            // Example: code 999 skips the LogicException and reaches the DAOException below, whose
            // message ends with the returned description; any other nonzero code becomes a
            // LogicException.
            if ((errorcode != 0) && (errorcode != 999))
                throw new LogicException(errordesc);
            if (errorcode != 0) {
                throw new DAOException(new StringBuilder()
                        .append("Tekniskt fel vid anrop till ").append(getClass().getName())
                        .append(".createTerminalManufCode: ").append(errordesc).toString(),
                        String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleTerminalManufCodeDAO.createTerminalManufCode:");
            }
        } catch (LogicException e) {
            // Only LogicException and ParameterException pass through unwrapped. Other exceptions
            // are wrapped with the error code and sequence read so far, which stay 0 if execute
            // failed.
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to store new TerminalManufCode", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTerminalManufCodeDAO.createTerminalManufCode: - Exception", e);
        } finally {
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the bean's manufacturer name from the row matching its code and turns SQL NULL into an
     * empty string. A missing row raises DataNotFoundException and leaves the name as it was.
     */
    public void loadTerminalManufCode(TerminalManufCodeBeanData terminalmanufcode, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            error = validateLoad(terminalmanufcode, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            pstmt = conn.prepareStatement("SELECT MANUF_NAME FROM ANLADM.INFO_TERMINAL_MANUF_CODE WHERE MANUF_CODE = ?");
            pstmt.setString(1, terminalmanufcode.getTmcManufCode());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                terminalmanufcode.setTmcManufName(rs.getString(1) != null ? rs.getString(1) : "");
            } else {
                throw new DataNotFoundException("Objektet saknas.");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are never reassigned here, so this DAOException always
            // reports 0 for both.
            throw new DAOException(new StringBuilder()
                    .append("Tekniskt fel vid anrop till ").append(getClass().getName())
                    .append(".loadTerminalManufCode").toString(),
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTerminalManufCodeDAO.loadTerminalManufCode: - Exception", e);
        } finally {
            // Separate try blocks ensure the statement is still closed when closing the result set
            // fails.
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
     * Updates the name for an existing code through ANLADM.SAVETERMINALMANUFCODE. Unlike create,
     * the code is input only and is not read back into the bean.
     */
    public void saveTerminalManufCode(TerminalManufCodeBeanData terminalmanufcode, Connection conn)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateSave(terminalmanufcode, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            cst = conn.prepareCall(
                    "{call ANLADM.SAVETERMINALMANUFCODE (?,?,?,?,?,?,?)}");
            // 4 and 12 are the java.sql.Types values INTEGER and VARCHAR, used for the error
            // sequence, description and code at slots 5 to 7.
            cst.registerOutParameter(5, 4);
            cst.registerOutParameter(6, 12);
            cst.registerOutParameter(7, 4);
            cst.setString(1, terminalmanufcode.getTmcManufCode());
            cst.setString(2, terminalmanufcode.getTmcManufName());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            cst.execute();
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            if ((errorcode != 0) && (errorcode != 999)) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException(new StringBuilder()
                        .append("Tekniskt fel vid anrop till ").append(getClass().getName())
                        .append(".saveTerminalManufCode: ").append(errordesc).toString(),
                        String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleTerminalManufCodeDAO.saveTerminalManufCode:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException(new StringBuilder()
                    .append("Tekniskt fel vid anrop till ").append(getClass().getName())
                    .append(".saveTerminalManufCode: ").append(errordesc).toString(),
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTerminalManufCodeDAO.saveTerminalManufCode:", e);
        } finally {
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deletes by manufacturer code through ANLADM.DELETETERMINALMANUFCODE. Only the code is sent,
     * followed by application, user and the error slots at 4 to 6.
     */
    public void deleteTerminalManufCode(TerminalManufCodeBeanData terminalmanufcode, Connection conn)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateDelete(terminalmanufcode, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            cst = conn.prepareCall("{call ANLADM.DELETETERMINALMANUFCODE (?,?,?,?,?,?)}");

            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);
            cst.setString(1, terminalmanufcode.getTmcManufCode());
            cst.setString(2, getApplication());
            cst.setString(3, getUser());
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);
            cst.execute();
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
            // Same mapping as the other procedures: 999 is a technical error, and any other
            // nonzero code is a business error.
            if ((errorcode != 0) && (errorcode != 999))
                throw new LogicException(errordesc);
            if (errorcode != 0) {
                throw new DAOException(new StringBuilder()
                        .append("Tekniskt fel vid anrop till ").append(getClass().getName())
                        .append(".deleteTerminalManufCode: ").append(errordesc).toString(),
                        String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleTerminalManufCodeDAO.deleteTerminalManufCode:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // This wrapper reports the code and sequence read from the procedure if the failure
            // came after execute; otherwise both are 0.
            throw new DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTerminalManufCodeDAO.deleteTerminalManufCode: - Exception", e);
        } finally {
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception e) {
            }
        }
    }
}

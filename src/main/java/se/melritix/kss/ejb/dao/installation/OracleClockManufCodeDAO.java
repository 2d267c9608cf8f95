/*
 * Reads and writes ANLADM.INFO_CLOCK_MANUF_CODE, where each row pairs a MANUF_CODE with a
 * MANUF_NAME. Each method validates through the inherited ValidationDAO methods, then either
 * queries by MANUF_CODE or calls an ANLADM stored procedure whose last three parameters return
 * sequence, description and error code. Status 0 is success, 999 is turned into DAOException and
 * any other code into LogicException. The connection comes from the caller and is neither closed
 * nor committed here.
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

import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodePK;

/**
 * Declares no fields of its own, and each method opens and closes its own statement.
 */
public class OracleClockManufCodeDAO extends ValidationDAO {

    public OracleClockManufCodeDAO() {
    }

    /**
     * Existence check only: the selected MANUF_NAME is never read. A missing code raises
     * DataNotFoundException, which is rethrown as is rather than wrapped.
     */
    public void findClockManufCodeByPK(ClockManufCodePK key, Connection conn)
            throws DAOException,
            ConstraintException,
            DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";

        Vector error = new Vector();

        try {
            // A non-empty vector stops the call before any statement exists, so the finally block
            // finds nothing to close.
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            pst = conn.prepareStatement("SELECT MANUF_NAME FROM ANLADM.INFO_CLOCK_MANUF_CODE WHERE MANUF_CODE = ?");
            pst.setString(1, key.getCmcManufCode());
            rset = pst.executeQuery();
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // 999 is written into both status fields because no procedure supplied real values on
            // this path.
            throw new DAOException("Error while trying to find findClockManufCodeByPK",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleClockManufCodeDAO.findClockManufCodeByPK: - Exception",
                    e);
        } finally {
            try {
                if (rset != null) rset.close();
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts a manufacturer code through ANLADM.CREATECLOCKMANUFCODE using seven positional
     * parameters: code, name, application, user, then the in/out sequence, description and error
     * code.
     */
    public void createClockManufCode(ClockManufCodeBeanData clockmanufcode, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();

        try {
            error = validateCreate(clockmanufcode, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.CREATECLOCKMANUFCODE (?,?,?,?,?,?,?)}");

            // parameter 1 is in/out: the procedure returns the stored manufacturer code
            cst.registerOutParameter(1, Types.VARCHAR);
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);

            // The code sent here can be replaced by the value the procedure returns in the same
            // slot.
            cst.setString(1, clockmanufcode.getCmcManufCode());
            cst.setString(2, clockmanufcode.getCmcManufName());

            cst.setString(3, getApplication());
            cst.setString(4, getUser());

            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            cst.execute();

            // Copied back before the error code is checked, so the bean's code is overwritten even
            // when a LogicException or DAOException follows. A SQL NULL returned here would set
            // the code to null.
            clockmanufcode.setCmcManufCode(cst.getString(1));

            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);

            // Example: a returned code of 999 throws DAOException with the procedure's
            // description, and a code such as 3 throws LogicException instead. A code of 0 returns
            // normally with the bean holding the stored code.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0)
                throw new DAOException(
                        "Tekniskt fel vid anrop till "
                                + this.getClass().getName()
                                + ".createClockManufCode: " + errordesc,
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleClockManufCodeDAO.createClockManufCode:");

        } catch (LogicException e) {
            throw e;

        } catch (ParameterException e) {
            throw e;

        } catch (Exception e) {
            // The status values passed on are those read after execute, or 0 if the failure came
            // earlier.
            throw new DAOException(
                    "Error while trying to store new ClockManufCode",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleClockManufCodeDAO.createClockManufCode: - Exception",
                    e);
        } finally {
            try {
                if (cst != null) cst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks up the name for the bean's manufacturer code and stores it in the same bean, turning a
     * SQL NULL name into an empty string. An unknown code raises DataNotFoundException.
     */
    public void loadClockManufCode(ClockManufCodeBeanData clockmanufcode, Connection conn) throws DAOException,
            ConstraintException,
            DataNotFoundException {

        // Never changed in this method, so a wrapped failure always reports 0 for both code and
        // sequence.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            error = validateLoad(clockmanufcode, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            pstmt = conn.prepareStatement("SELECT MANUF_NAME " +
                    "FROM ANLADM.INFO_CLOCK_MANUF_CODE WHERE MANUF_CODE = ?");

            pstmt.setString(1, clockmanufcode.getCmcManufCode());

            rs = pstmt.executeQuery();

            if (!rs.next()) {
                throw new DataNotFoundException("Objektet saknas.");
            }


            clockmanufcode.setCmcManufName(rs.getString(1) != null ? rs.getString(1) : "");

            // The explicit return still runs the finally block, so the result set and statement
            // are closed on success as well.
            return;

        } catch (ParameterException e) {
            throw e;

        } catch (DataNotFoundException e) {
            throw e;

        } catch (Exception e) {
            throw new DAOException(
                    "Tekniskt fel vid anrop till "
                            + this.getClass().getName()
                            + ".loadClockManufCode",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleClockManufCodeDAO.loadClockManufCode: - Exception",
                    e);
        } finally {

            // Separate try blocks let the statement close even if closing the result set fails.
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {
            }

            try {
                if (pstmt != null) pstmt.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Updates the name stored for an existing code through ANLADM.SAVECLOCKMANUFCODE. Unlike
     * create, parameter 1 is input only here, so the bean's code is never rewritten.
     */
    public void saveClockManufCode(ClockManufCodeBeanData clockmanufcode, Connection conn)
            throws DAOException,
            ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();

        try {
            error = validateSave(clockmanufcode, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.SAVECLOCKMANUFCODE (?,?,?,?,?,?,?)}");

            // Together with the setInt and setString calls below, these make slots 5 to 7 in/out,
            // starting at 0, empty and 0.
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);

            cst.setString(1, clockmanufcode.getCmcManufCode());
            cst.setString(2, clockmanufcode.getCmcManufName());

            cst.setString(3, getApplication());
            cst.setString(4, getUser());


            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            cst.execute();

            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);

            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0)
                throw new DAOException(
                        "Tekniskt fel vid anrop till "
                                + this.getClass().getName()
                                + ".saveClockManufCode: " + errordesc,
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleClockManufCodeDAO.saveClockManufCode:");


        } catch (LogicException e) {
            throw e;

        } catch (ParameterException e) {
            throw e;

        } catch (Exception e) {
            // Includes errordesc, which stays empty if the failure occurred before the procedure
            // returned.
            throw new DAOException(
                    "Tekniskt fel vid anrop till "
                            + this.getClass().getName()
                            + ".saveClockManufCode: " + errordesc,
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleClockManufCodeDAO.saveClockManufCode:",
                    e);
        } finally {

            try {
                if (cst != null) cst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deletes by manufacturer code alone through ANLADM.DELETECLOCKMANUFCODE, so the status slots
     * sit at positions 4 to 6.
     */
    public void deleteClockManufCode(ClockManufCodeBeanData clockmanufcode, Connection conn)
            throws DAOException,
            ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();

        try {
            error = validateDelete(clockmanufcode, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.DELETECLOCKMANUFCODE (?,?,?,?,?,?)}");

            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);

            cst.setString(1, clockmanufcode.getCmcManufCode());

            cst.setString(2, getApplication());
            cst.setString(3, getUser());

            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);

            cst.execute();

            // Read back from the in/out slots after execute. The code then decides between
            // success, LogicException and DAOException as in the other write methods.
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);

            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                throw new DAOException(
                        "Tekniskt fel vid anrop till "
                                + this.getClass().getName()
                                + ".deleteClockManufCode: " + errordesc,
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleClockManufCodeDAO.deleteClockManufCode:");
            }

        } catch (LogicException e) {
            throw e;

        } catch (ParameterException e) {
            throw e;

        } catch (Exception e) {
            throw new DAOException(
                    "Fel vid försök att ta bort en säkring.",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleClockManufCodeDAO.deleteClockManufCode: - Exception",
                    e);
        } finally {

            try {
                if (cst != null) cst.close();
            } catch (Exception e) {
            }
        }
    }
}

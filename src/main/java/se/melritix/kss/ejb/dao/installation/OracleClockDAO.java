/*
 * Reads and writes rows of ANLADM.INFO_CLOCK for one clock, using a JDBC connection supplied by
 * the caller that is never closed or committed here. Each method first runs the matching validate
 * method inherited from ValidationDAO. A non-empty result vector aborts the call with a
 * ParameterException that carries it. Lookups use plain SELECT statements keyed on CLOCK_ID.
 * Create, save and delete call ANLADM stored procedures that report back through three trailing
 * status parameters (sequence, description, error code), where 0 means success, 999 becomes a
 * DAOException and any other code becomes a LogicException.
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

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;

/**
 * Declares no fields of its own. Each method opens and closes its own statement, so one instance
 * can serve successive calls on different connections.
 */
public class OracleClockDAO extends ValidationDAO {

    public OracleClockDAO() {
    }

    /**
     * Checks only that a clock with the key's id exists. It returns nothing and leaves the key
     * unchanged, and absence is reported as DataNotFoundException.
     */
    public void findClockByPK(ClockPK key, Connection conn)
            throws DAOException,
            ConstraintException,
            DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";


        Vector error = new Vector();

        try {

            // A non-empty vector aborts before any statement is prepared, so pst and rset stay
            // null and the finally block has nothing to close.
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // Selects only the key column, because the presence of a row is all this method needs.
            pst = conn.prepareStatement("SELECT CLOCK_ID FROM ANLADM.INFO_CLOCK WHERE CLOCK_ID = ?");
            pst.setString(1, key.getClClockId());
            rset = pst.executeQuery();

            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }

        } catch (ParameterException e) {
            // Rethrown as is so the validation vector reaches the caller instead of being wrapped
            // in a DAOException.
            throw e;

        } catch (DataNotFoundException e) {
            throw e;

        } catch (Exception e) {

            // Wraps any other failure, such as an SQLException. The fixed 999 fills both the code
            // and sequence fields because no procedure ran to supply them.
            throw new DAOException(
                    "Error while trying to find ClockByPK",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleClockDAO.findClockByPK: - Exception",
                    e);
        } finally {

            // Close failures are swallowed so they cannot replace an exception already leaving the
            // try block.
            try {
                if (rset != null) rset.close();
                if (pst != null) pst.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Inserts a clock through ANLADM.CREATECLOCK with 19 positional parameters: 1 to 14 are the
     * bean's fields in a fixed order, 15 and 16 come from getApplication and getUser, and 17 to 19
     * are in/out status slots. Any change to the procedure's signature must be mirrored in these
     * indexes.
     */
    public void createClock(ClockBeanData clock, Connection conn)
            throws DAOException,
            ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        // Declared outside the try so the catch blocks can report whatever status the procedure
        // returned. They stay 0 and empty if the failure happens before execute.
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();

        try {

            error = validateCreate(clock, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.CREATECLOCK (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // Registered as out parameters and also given input values below, which makes 17 to 19
            // in/out: the procedure receives 0, an empty description and 0, then overwrites them.
            cst.registerOutParameter(17, Types.INTEGER);
            cst.registerOutParameter(18, Types.VARCHAR);
            cst.registerOutParameter(19, Types.INTEGER);

            cst.setString(1, clock.getClClockId());
            cst.setString(2, clock.getClDeviceCode());
            cst.setString(3, clock.getClFactoryId());
            cst.setString(4, clock.getClManufId());
            cst.setString(5, clock.getClStatus());
            cst.setString(6, clock.getClStartDate());
            cst.setString(7, clock.getClEndDate());
            cst.setString(8, clock.getClPurchasePrice());
            cst.setString(9, clock.getClManufactureDate());
            cst.setString(10, clock.getClNextRevYear());
            cst.setString(11, clock.getClLastCheck());
            cst.setString(12, clock.getClControl());
            cst.setString(13, clock.getClFunctionId());
            cst.setString(14, clock.getClBatteryChange());

            cst.setString(15, getApplication());
            cst.setString(16, getUser());

            cst.setInt(17, errorseq);
            cst.setString(18, errordesc);
            cst.setInt(19, errorcode);

            // Database errors raised by the procedure surface as SQLException and land in the
            // generic catch below.
            cst.execute();

            // Read only after execute, and the indexes must match those registered above.
            errorseq = cst.getInt(17);
            errordesc = cst.getString(18);
            errorcode = cst.getInt(19);

            // Example: code 0 falls through as success, and code 999 takes the else branch and
            // becomes a DAOException with the returned description. Code 5, or any other non-zero
            // value including negatives, becomes a LogicException whose message is the
            // description.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                throw new DAOException(
                        "Tekniskt fel vid anrop till "
                                + this.getClass().getName()
                                + ".createClock: " + errordesc,
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleClockDAO.createClock:");
            }

        } catch (LogicException e) {
            // Procedure-reported LogicExceptions and validation failures are passed on unchanged
            // rather than wrapped.
            throw e;

        } catch (ParameterException e) {
            throw e;

        } catch (Exception e) {
            // Uses errorcode and errorseq as last read. A failure after execute therefore carries
            // the procedure's status, while one before it reports 0 and 0.
            throw new DAOException(
                    "Error while trying to create new Clock",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleClockDAO.createClock: - Exception",
                    e);
        } finally {

            try {
                if (cst != null) cst.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the given bean's 13 descriptive fields from the INFO_CLOCK row matching its clock id,
     * without rewriting the id. The bean is both input and output, and a missing row raises
     * DataNotFoundException.
     */
    public void loadClock(ClockBeanData clock, Connection conn)
            throws DAOException,
            ConstraintException,
            DataNotFoundException {

        // Never updated in this method, so any wrapped DAOException reports code 0 and sequence 0.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            error = validateLoad(clock, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            pstmt = conn.prepareStatement("SELECT DEVICE_CODE, FACTORY_ID, MANUF_ID, STATUS, START_DATE, END_DATE, PURCHASE_PRICE, MANUFACTURE_DATE, NEXT_REV_YEAR, LAST_CHECK, CONTROL, FUNCTION_ID, BATTERY_CHANGE "
                    + "FROM ANLADM.INFO_CLOCK WHERE CLOCK_ID = ?");

            pstmt.setString(1, clock.getClClockId());

            rs = pstmt.executeQuery();

            if (!rs.next()) {
                throw new DataNotFoundException("Objektet saknas");
            }

            // SQL NULL columns are turned into empty strings, so every loaded field is set to a
            // non-null value; for example, a row whose END_DATE is NULL sets the end date to "".
            // Column numbers follow the order of the SELECT list.
            clock.setClDeviceCode(rs.getString(1) != null ? rs.getString(1) : "");
            clock.setClFactoryId(rs.getString(2) != null ? rs.getString(2) : "");
            clock.setClManufId(rs.getString(3) != null ? rs.getString(3) : "");
            clock.setClStatus(rs.getString(4) != null ? rs.getString(4) : "");
            clock.setClStartDate(rs.getString(5) != null ? rs.getString(5) : "");
            clock.setClEndDate(rs.getString(6) != null ? rs.getString(6) : "");
            clock.setClPurchasePrice(rs.getString(7) != null ? rs.getString(7) : "");
            clock.setClManufactureDate(rs.getString(8) != null ? rs.getString(8) : "");
            clock.setClNextRevYear(rs.getString(9) != null ? rs.getString(9) : "");
            clock.setClLastCheck(rs.getString(10) != null ? rs.getString(10) : "");
            clock.setClControl(rs.getString(11) != null ? rs.getString(11) : "");
            clock.setClFunctionId(rs.getString(12) != null ? rs.getString(12) : "");
            clock.setClBatteryChange(rs.getString(13) != null ? rs.getString(13) : "");


        } catch (ParameterException e) {
            throw e;

        } catch (DataNotFoundException e) {
            throw e;

        } catch (Exception e) {
            throw new DAOException(
                    "Tekniskt fel vid anrop till "
                            + this.getClass().getName()
                            + ".loadClock",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleClockDAO.loadClock: - Exception",
                    e);
        } finally {

            // The result set and statement close in separate try blocks so a failure closing the
            // first still lets the second close.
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
     * Updates an existing clock through ANLADM.SAVECLOCK using the same 19-parameter layout and
     * status mapping as createClock. Only the validation call and the procedure name differ.
     */
    public void saveClock(ClockBeanData clock, Connection conn)
            throws DAOException,
            ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();

        try {

            error = validateSave(clock, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.SAVECLOCK (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            cst.registerOutParameter(17, Types.INTEGER);
            cst.registerOutParameter(18, Types.VARCHAR);
            cst.registerOutParameter(19, Types.INTEGER);

            cst.setString(1, clock.getClClockId());
            cst.setString(2, clock.getClDeviceCode());
            cst.setString(3, clock.getClFactoryId());
            cst.setString(4, clock.getClManufId());
            cst.setString(5, clock.getClStatus());
            cst.setString(6, clock.getClStartDate());
            cst.setString(7, clock.getClEndDate());
            cst.setString(8, clock.getClPurchasePrice());
            cst.setString(9, clock.getClManufactureDate());
            cst.setString(10, clock.getClNextRevYear());
            cst.setString(11, clock.getClLastCheck());
            cst.setString(12, clock.getClControl());
            cst.setString(13, clock.getClFunctionId());
            cst.setString(14, clock.getClBatteryChange());

            cst.setString(15, getApplication());
            cst.setString(16, getUser());

            cst.setInt(17, errorseq);
            cst.setString(18, errordesc);
            cst.setInt(19, errorcode);

            cst.execute();

            errorseq = cst.getInt(17);
            errordesc = cst.getString(18);
            errorcode = cst.getInt(19);

            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0)
                throw new DAOException(
                        "Tekniskt fel vid anrop till "
                                + this.getClass().getName()
                                + ".saveClock: " + errordesc,
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleClockDAO.saveClock:");

        } catch (LogicException e) {
            throw e;

        } catch (ParameterException e) {
            throw e;

        } catch (Exception e) {

            // Here the wrapping message also includes errordesc, which is empty unless the
            // procedure ran and returned a description.
            throw new DAOException(
                    "Tekniskt fel vid anrop till "
                            + this.getClass().getName()
                            + ".saveClock: " + errordesc,
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleClockDAO.saveClock:",
                    e);

        } finally {

            try {
                if (cst != null) cst.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Removes a clock through ANLADM.DELETEClock, passing only the clock id plus application and
     * user, so the status slots sit at 4 to 6 instead of 17 to 19.
     */
    public void deleteClock(ClockBeanData clock, Connection conn)
            throws DAOException,
            ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();

        try {

            error = validateDelete(clock, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.DELETEClock (?,?,?,?,?,?)}");

            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);

            cst.setString(1, clock.getClClockId());

            cst.setString(2, getApplication());
            cst.setString(3, getUser());

            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);

            cst.execute();

            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);


            // Same mapping as the other write methods: 0 succeeds, 999 becomes DAOException, and
            // any other code becomes LogicException.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                throw new DAOException(
                        "Tekniskt fel vid anrop till "
                                + this.getClass().getName()
                                + ".deleteClock: " + errordesc,
                        String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleClockDAO.deleteClock:");
            }

        } catch (LogicException e) {
            throw e;

        } catch (ParameterException e) {
            throw e;

        } catch (Exception e) {

            throw new DAOException(
                    "Fel vid försök att ta bort ett ur.",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleClockDAO.deleteClock: - Exception",
                    e);
        } finally {

            try {
                if (cst != null) cst.close();
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Creates, reads, updates, deletes and checks the existence of current-transformer records in the
 * InstallationDB database, through ANLADM stored procedures for writes and plain SELECTs for
 * reads. Each public method takes a pooled connection, runs the matching validate method from
 * ValidationDAO, and stops with a ParameterException if that returns any error entries. The write
 * procedures return a sequence number, a description and a code in their last three parameters. A
 * code of 0 means success, 999 leads to a DAOException, and any other non-zero code leads to a
 * LogicException carrying the description. Once a connection is held, each method hands its
 * statement, any result set and the connection to closeSocket in a finally block.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;

/**
 * Holds no fields, so every call works only on its own connection and locals. Application and user
 * names come from inherited getters, and validation and closing come from ValidationDAO.
 */
public class OracleCurrentTransfDAO extends ValidationDAO implements
        CurrentTransfDAO {
    public OracleCurrentTransfDAO() {
    }

    /**
     * Inserts a record by calling ANLADM.CREATECURRENTTRANSF with the bean's 26 fields. It returns
     * normally only when the procedure reports code 0.
     */
    public void createCurrentTransf(CurrentTransfBeanData currenttransf)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;

        // These three values are sent as inputs to positions 29–31 and overwritten from the
        // outputs after execute. If a failure happens before execute returns, the catch-all
        // exception below reports them as 0 and 0.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Connection conn = null;

        // Get connection from connectionpool
        ConnectionFactory connFty = null;

        try {
            // The connection is obtained outside the main try, so a factory failure is wrapped in
            // a DAOException and there is nothing to close yet.
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        // Validate parameter
        Vector error = new Vector();
        // Validation runs on the same connection that the procedure call uses.
        try {
            // Validate
            error = validateCreate(currenttransf, conn);
            // A non-empty error vector aborts before any statement is prepared, so cst is still
            // null when the finally block runs.
            if (error.size() != 0) {
                // Parameter exception
                throw new ParameterException("", error);
            }

            // Prepare stored procedure
            cst = conn
                    .prepareCall("{call ANLADM.CREATECURRENTTRANSF (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // Register return values
            cst.registerOutParameter(29, java.sql.Types.INTEGER);
            // Positions 29–31 are registered as outputs here and also set as inputs below, so the
            // procedure sees them as IN OUT parameters. The JDBC types must match what the
            // procedure declares.
            cst.registerOutParameter(30, java.sql.Types.VARCHAR);
            cst.registerOutParameter(31, java.sql.Types.INTEGER);

            // Set arguments
            int i = 1;
            // The counter i fills positions in order: the 26 bean fields take 1–26, the
            // application takes 27, the user takes 28, and the three status values take 29–31.
            // This totals 31, matching the 31 placeholders in the call string, so adding a field
            // means changing the string, this sequence and the output indexes together.
            cst.setString(i++, currenttransf.getCtCurrentTransfId());
            cst.setString(i++, currenttransf.getCtOwnerId());
            cst.setString(i++, currenttransf.getCtManufId());
            cst.setString(i++, currenttransf.getCtStatus());
            cst.setString(i++, currenttransf.getCtPurchasePrice());
            cst.setString(i++, currenttransf.getCtManufactureDate());
            cst.setString(i++, currenttransf.getCtMeasureConstant());
            cst.setString(i++, currenttransf.getCtFactoryId());
            cst.setString(i++, currenttransf.getCtManufactureNorm());
            cst.setString(i++, currenttransf.getCtTestReport());
            cst.setString(i++, currenttransf.getCtMeterKernelClass());
            cst.setString(i++, currenttransf.getCtRelay1KernelClass());
            cst.setString(i++, currenttransf.getCtRelay2KernelClass());
            cst.setString(i++, currenttransf.getCtOverCurrentMKernel());
            cst.setString(i++, currenttransf.getCtOverCurrentR1Kernel());
            cst.setString(i++, currenttransf.getCtOverCurrentR2Kernel());
            cst.setString(i++, currenttransf.getCtLabelLoadMKernel());
            cst.setString(i++, currenttransf.getCtLabelLoadR1Kernel());
            cst.setString(i++, currenttransf.getCtLabelLoadR2Kernel());
            cst.setString(i++, currenttransf.getCtPrimaryCurrent());
            cst.setString(i++, currenttransf.getCtSecondaryCurrentMKernel());
            cst.setString(i++, currenttransf.getCtSecondaryCurrentR1Kernel());
            cst.setString(i++, currenttransf.getCtSecondaryCurrentR2Kernel());
            cst.setString(i++, currenttransf.getCtDesignVoltage());
            cst.setString(i++, currenttransf.getCtShortCircuitCurrent());
            cst.setString(i++, currenttransf.getCtConstantInterval());
            // getApplication and getUser are inherited, so every write records the caller's
            // application and user alongside the data.
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            // The initial 0, empty string and 0 only fill the input side of the IN OUT status
            // parameters.
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            // Fire stored procedure
            cst.execute();

            // Read return values from oracle stored procedure

            errorseq = cst.getInt(29);
            errordesc = cst.getString(30);
            // The code read here picks the outcome. For example, 0 returns normally, 5 throws
            // LogicException with the procedure's description, and 999 throws DAOException with
            // the code and sequence as text.
            errorcode = cst.getInt(31);

            // Check return values
            if ((errorcode != 0) && (errorcode != 999)) {
                // Business failure
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                // Technical failure
                throw new DAOException("Tekniskt fel vid anrop till "
                        + getClass().getName() + ".createCurrentTransf: "
                        + errordesc, String.valueOf(errorcode), String
                        .valueOf(errorseq),
                        "DATABASE_NAME: OracleCurrentTransfDAO.createCurrentTransf:");
            }
        } catch (LogicException e) {
            // Rethrowing here keeps the business failure from reaching the catch-all below, which
            // would otherwise wrap it in a DAOException.
            throw e;
        } // just rethrow the logic exception
        catch (ParameterException e) {
            // Validation errors go to the caller unchanged, with their error vector intact.
            throw e;
        } catch (Exception e) {
            // Any other failure is wrapped here, including SQL errors and the DAOException thrown
            // for code 999, which becomes the cause of this new one. The code and sequence are the
            // procedure's values if execute completed, or 0 otherwise.
            throw new DAOException(
                    "Error while trying to store new CurrentTransf",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleCurrentTransfDAO.createCurrentTransf: - Exception",
                    e);
        } finally {
            // This runs on every outcome after the connection was obtained, including early
            // validation failures where cst is still null.
            closeSocket(cst, conn);
        }
    }

    // load CurrentTransf
    public void loadCurrentTransf(CurrentTransfBeanData currenttransf)
            throws DAOException, ConstraintException, DataNotFoundException {
        // errorseq and errorcode never change in this method, so the DAOException raised below
        // always reports 0 for both.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Connection conn = null;

        // get connection from connectionpool
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        // validate parameter
        Vector error = new Vector();
        // The statement and result set are declared outside the try so the finally block can reach
        // them.
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // validate
            error = validateLoad(currenttransf, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // prepare SQL
            pstmt = conn
                    .prepareStatement("SELECT OWNER_ID, MANUF_ID, STATUS, PURCHASE_PRICE, MANUFACTURE_DATE, MEASURE_CONSTANT, FACTORY_ID, MANUFACTURE_NORM, TEST_REPORT, METER_KERNEL_CLASS, RELAY1_KERNEL_CLASS, RELAY2_KERNEL_CLASS, OVERCURRENT_M_KERNEL, OVERCURRENT_R1_KERNEL, OVERCURRENT_R2_KERNEL, LABEL_LOAD_M_KERNEL, LABEL_LOAD_R1_KERNEL, LABEL_LOAD_R2_KERNEL, PRIMARY_CURRENT, SECONDARY_CURRENT_M_KERNEL, SECONDARY_CURRENT_R1_KERNEL, SECONDARY_CURRENT_R2_KERNEL, DESIGN_VOLTAGE, SHORT_CIRCUIT_CURRENT,  CONSTANT_INTERVAL FROM ANLADM.INFO_CURRENT_TRANSF WHERE CURRENT_TRANSF_ID = ?");
            // The bean's id is the only bind value, so validateLoad must ensure it is usable
            // before this point.
            pstmt.setString(1, currenttransf.getCtCurrentTransfId());

            // execute prepared statement
            rs = pstmt.executeQuery();

            // A missing row ends the load with DataNotFoundException. When a row exists, only the
            // first one is read.
            if (!rs.next()) {
                // data not found
                throw new DataNotFoundException("Objektet saknas.");
            }

            // i starts at 0 and is pre-incremented, so the first getString reads column 1,
            // OWNER_ID. Each setter below must stay in the SELECT column order. Each column is
            // read twice: once to test for SQL NULL and once for the value. A NULL becomes an
            // empty string, so a NULL STATUS gives setCtStatus(""). CURRENT_TRANSF_ID is not
            // selected, so the bean keeps the id it was passed.
            int i = 0;
            // fetch data
            currenttransf
                    .setCtOwnerId((rs.getString(++i) != null) ? rs.getString(i)
                            : "");
            currenttransf
                    .setCtManufId((rs.getString(++i) != null) ? rs.getString(i)
                            : "");
            currenttransf
                    .setCtStatus((rs.getString(++i) != null) ? rs.getString(i)
                            : "");
            currenttransf
                    .setCtPurchasePrice((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtManufactureDate((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtMeasureConstant((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtFactoryId((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtManufactureNorm((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtTestReport((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtMeterKernelClass((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtRelay1KernelClass((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtRelay2KernelClass((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            // Columns 13–15 are the three over-current values, in M, R1, R2 order, matching the
            // SELECT list.
            currenttransf.setCtOverCurrentMKernel((rs.getString(++i) != null) ? rs
                    .getString(i) : "");
            currenttransf.setCtOverCurrentR1Kernel((rs.getString(++i) != null) ? rs
                    .getString(i) : "");
            currenttransf.setCtOverCurrentR2Kernel((rs.getString(++i) != null) ? rs
                    .getString(i) : "");
            currenttransf
                    .setCtLabelLoadMKernel((rs.getString(++i) != null) ? rs
                            .getString(i) : "");
            currenttransf
                    .setCtLabelLoadR1Kernel((rs.getString(++i) != null) ? rs.getString(i) : "");
            currenttransf
                    .setCtLabelLoadR2Kernel((rs.getString(++i) != null) ? rs.getString(i) : "");
            currenttransf.setCtPrimaryCurrent((rs.getString(++i) != null) ? rs
                    .getString(i) : "");
            currenttransf.setCtSecondaryCurrentMKernel((rs.getString(++i) != null) ? rs
                    .getString(i) : "");
            currenttransf.setCtSecondaryCurrentR1Kernel((rs.getString(++i) != null) ? rs
                    .getString(i)
                    : "");
            currenttransf.setCtSecondaryCurrentR2Kernel((rs.getString(++i) != null) ? rs
                    .getString(i)
                    : "");
            currenttransf.setCtDesignVoltage((rs.getString(++i) != null) ? rs
                    .getString(i) : "");
            currenttransf.setCtShortCircuitCurrent((rs.getString(++i) != null) ? rs
                    .getString(i) : "");
            // CONSTANT_INTERVAL is the 25th and last selected column, so i ends at 25. Adding a
            // column means extending both the SELECT and this sequence.
            currenttransf.setCtConstantInterval((rs.getString(++i) != null) ? rs
                    .getString(i) : "");

        } catch (ParameterException e) {
            // Validation errors pass through unchanged instead of being wrapped by the catch-all.
            throw e;
        } // just rethrow the parameter exception
        catch (DataNotFoundException e) {
            // The not-found case stays distinct so callers can tell an absent record from a
            // technical failure.
            throw e;
        } // just rethrow the DataNotFound exception
        catch (Exception e) {
            // Everything else, including SQL errors while reading columns, is wrapped with the
            // original exception as cause.
            throw new DAOException("Tekniskt fel vid anrop till "
                    + getClass().getName() + ".loadCurrentTransf", String
                    .valueOf(errorcode), String.valueOf(errorseq), 
                    "DATABASE_NAME: OracleCurrentTransfDAO.loadCurrentTransf: - Exception", e);
        } finally {
            // The result set is closed together with its statement and connection.
            closeSocket(rs, pstmt, conn);
        }
    }

    /**
     * Updates a record through ANLADM.SAVECurrentTransf. It uses the same 31-parameter layout as
     * create, but runs validateSave first.
     */
    public void saveCurrentTransf(CurrentTransfBeanData currenttransf)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Connection conn = null;

        // Get connection from connectionpool
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        // Validate parameter
        Vector error = new Vector();
        try {
            // Validate
            error = validateSave(currenttransf, conn);
            // Failing validation stops before prepareCall, leaving cst null for the finally block.
            if (error.size() != 0) {
                // Parameter exception
                throw new ParameterException("", error);
            }

            // Prepare stored procedure
            cst = conn
                    .prepareCall("{call ANLADM.SAVECurrentTransf (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // Register return values
            cst.registerOutParameter(29, java.sql.Types.INTEGER);
            // As in create, positions 29–31 carry the status values both in and out.
            cst.registerOutParameter(30, java.sql.Types.VARCHAR);
            cst.registerOutParameter(31, java.sql.Types.INTEGER);

            // Set arguments
            int i = 1;

            // Positions follow the same order as in create: 26 fields, then application, user and
            // the three status slots. The procedure's signature must match this order.
            cst.setString(i++, currenttransf.getCtCurrentTransfId());
            cst.setString(i++, currenttransf.getCtOwnerId());
            cst.setString(i++, currenttransf.getCtManufId());
            cst.setString(i++, currenttransf.getCtStatus());
            cst.setString(i++, currenttransf.getCtPurchasePrice());
            cst.setString(i++, currenttransf.getCtManufactureDate());
            cst.setString(i++, currenttransf.getCtMeasureConstant());
            cst.setString(i++, currenttransf.getCtFactoryId());
            cst.setString(i++, currenttransf.getCtManufactureNorm());
            cst.setString(i++, currenttransf.getCtTestReport());
            cst.setString(i++, currenttransf.getCtMeterKernelClass());
            cst.setString(i++, currenttransf.getCtRelay1KernelClass());
            cst.setString(i++, currenttransf.getCtRelay2KernelClass());
            cst.setString(i++, currenttransf.getCtOverCurrentMKernel());
            cst.setString(i++, currenttransf.getCtOverCurrentR1Kernel());
            cst.setString(i++, currenttransf.getCtOverCurrentR2Kernel());
            cst.setString(i++, currenttransf.getCtLabelLoadMKernel());
            cst.setString(i++, currenttransf.getCtLabelLoadR1Kernel());
            cst.setString(i++, currenttransf.getCtLabelLoadR2Kernel());
            cst.setString(i++, currenttransf.getCtPrimaryCurrent());
            cst.setString(i++, currenttransf.getCtSecondaryCurrentMKernel());
            cst.setString(i++, currenttransf.getCtSecondaryCurrentR1Kernel());
            cst.setString(i++, currenttransf.getCtSecondaryCurrentR2Kernel());
            cst.setString(i++, currenttransf.getCtDesignVoltage());
            cst.setString(i++, currenttransf.getCtShortCircuitCurrent());
            cst.setString(i++, currenttransf.getCtConstantInterval());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            // Fire stored procedure
            cst.execute();

            // Read return values from oracle stored procedure

            errorseq = cst.getInt(29);
            // errordesc keeps the procedure's text from here on, so the catch-all message below
            // includes it for failures after execute.
            errordesc = cst.getString(30);
            errorcode = cst.getInt(31);

            // Check return values
            if ((errorcode != 0) && (errorcode != 999)) {
                // Business failure
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                // Technical failure
                throw new DAOException("Tekniskt fel vid anrop till "
                        + getClass().getName() + ".saveCurrentTransf: "
                        + errordesc, String.valueOf(errorcode), String
                        .valueOf(errorseq),
                        "DATABASE_NAME: OracleCurrentTransfDAO.saveCurrentTransf:");
            }
        } catch (LogicException e) {
            // A business failure reaches the caller as is.
            throw e;
        } // just rethrow the logic exception
        catch (ParameterException e) {
            // Validation errors are passed on without wrapping.
            throw e;
        } catch (Exception e) {
            // A 999 DAOException thrown above is caught here too and re-wrapped with the same
            // message text, with the original as cause.
            throw new DAOException("Tekniskt fel vid anrop till "
                    + getClass().getName() + ".saveCurrentTransf: "
                    + errordesc, String.valueOf(errorcode), String
                    .valueOf(errorseq),
                    "DATABASE_NAME: OracleCurrentTransfDAO.saveCurrentTransf:",
                    e);
        } finally {
            // The statement and connection are closed on every path once the connection is held.
            closeSocket(cst, conn);
        }
    }

    /**
     * Removes a record through ANLADM.DELETECurrentTransf, passing only the id, application and
     * user plus the three status slots.
     */
    public void deleteCurrentTransf(CurrentTransfBeanData currentTransf)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Connection conn = null;

        // Get connection from connectionpool
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            // Uses the same pool name as the other methods, so all operations here work against
            // one database.
            conn = connFty.getConnection("InstallationDB");
        }

        catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        // Validate parameter
        Vector error = new Vector();
        try {
            // Validate
            error = validateDelete(currentTransf, conn);
            // A validation failure skips the procedure call entirely.
            if (error.size() != 0) {
                // Parameter exception
                throw new ParameterException("", error);
            }

            // Prepare stored procedure
            cst = conn
                    .prepareCall("{call ANLADM.DELETECurrentTransf (?,?,?,?,?,?)}");

            // Register return values
            cst.registerOutParameter(4, java.sql.Types.INTEGER);
            // The status slots here sit at positions 4–6 instead of 29–31, because only three data
            // inputs precede them.
            cst.registerOutParameter(5, java.sql.Types.VARCHAR);
            cst.registerOutParameter(6, java.sql.Types.INTEGER);

            // Set arguments
            cst.setString(1, currentTransf.getCtCurrentTransfId());
            // Application and user take positions 2 and 3, right after the id.
            cst.setString(2, getApplication());
            cst.setString(3, getUser());
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);

            // Fire store procedure
            cst.execute();

            // Read return values from oracle stored procedure
            errorseq = cst.getInt(4);
            // The same result rule applies here: 0 is success, 999 is a technical failure, and any
            // other code is a business failure.
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);

            // Check return values
            if ((errorcode != 0) && (errorcode != 999)) {
                // Business failure
                throw new LogicException(errordesc);
            } else if (errorcode != 0) {
                // Technical failure
                throw new DAOException("Tekniskt fel vid anrop till "
                        + getClass().getName() + ".deleteCurrentTransf: "
                        + errordesc, String.valueOf(errorcode), String
                        .valueOf(errorseq),
                        "DATABASE_NAME: OracleCurrentTransfDAO.deleteCurrentTransf:");
            }
        } catch (LogicException e) {
            // The procedure's description reaches the caller through the LogicException message.
            throw e;
        }// just rethrow the logic exception
        catch (ParameterException e) {
            // Validation errors pass through unchanged.
            throw e;
        } catch (Exception e) {
            // The message is fixed whatever the cause, and the procedure's code and sequence are
            // attached only as text values.
            throw new DAOException("Fel vid försök att ta bort en säkring.",
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleCurrentTransfDAO.deleteCurrentTransf: - Exception", e);
        } finally {
            // This runs after every outcome once a connection exists.
            closeSocket(cst, conn);
        }
    }

    /**
     * Only checks that a row with the key's id exists. Returning normally means found, and nothing
     * is copied back to the caller.
     */
    public void findCurrentTransfByPK(CurrentTransfPK key)
            throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String errordesc = "";

        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        }

        catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        // Validate
        Vector error = new Vector();

        try {
            // Validation gets the primary key object instead of a bean.
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            // Valid input
            pst = conn
                    .prepareStatement("SELECT CURRENT_TRANSF_ID FROM ANLADM.INFO_CURRENT_TRANSF "
                            + "WHERE CURRENT_TRANSF_ID = ? ");

            // Set arguments
            pst.setString(1, key.getCtCurrentTransfId());

            // The query selects only the id column, because its value is never read; only the
            // presence of a row matters.
            rset = pst.executeQuery();

            // No data found
            if (!rset.next()) {
                // No matching row gives DataNotFoundException, the only result that tells the
                // caller the key is absent.
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            // Validation errors pass through unwrapped.
            throw e;
        }// just rethrow the parameter exception
        catch (DataNotFoundException e) {
            // The not-found exception keeps its own type so callers can handle it apart from
            // technical errors.
            throw e;
        }// just rethrow the data not found exception
        catch (Exception e) {
            // The code and sequence are fixed at 999 here because no procedure supplies them.
            throw new DAOException("Error while trying to find findCurrentTransfByPK",
                    String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleCurrentTransfDAO.findCurrentTransfByPK: - Exception", e);
        } finally {
            // The result set, statement and connection are closed together on every path once the
            // connection is held.
            closeSocket(rset, pst, conn);
        }
    }

}

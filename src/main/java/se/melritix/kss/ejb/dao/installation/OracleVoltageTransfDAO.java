/*
 * Reads and writes voltage transformer records in the InstallationDB database. Each public method
 * takes its own connection from ConnectionFactory, runs the matching validate method with that
 * connection, and throws ParameterException before touching data when the returned Vector is not
 * empty. Lookups and loads run plain SELECTs on ANLADM.INFO_VOLTAGE_TRANSF, while create, save and
 * delete call stored procedures whose last three parameters carry back an error sequence, an error
 * description and a result code. Result code 0 means success, 999 leads to a DAOException and any
 * other nonzero code to a LogicException with the procedure's description. Each method releases
 * its statement and connection through closeSocket in a finally block.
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

import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;

/**
 * Relies on the validate methods, getApplication, getUser and closeSocket that it gets through
 * ValidationDAO; holds no fields, so every call works only on its own local connection and
 * statements.
 */
public class OracleVoltageTransfDAO extends ValidationDAO implements
        VoltageTransfDAO {

    /**
     * Checks only that a row with the key's id exists: it returns nothing on success and throws
     * DataNotFoundException when the SELECT yields no row.
     */
    public void findVoltageTransfByPK(VoltageTransfPK key) throws DAOException,
            ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Connection conn = null;
        ConnectionFactory connFty = null;

        // The connection is fetched outside the main try, so a factory failure becomes a
        // DAOException at once and the finally with closeSocket is never reached, as there is
        // nothing to close yet.
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        Vector error = new Vector();

        try {
            // Validation receives the open connection, so it can consult the database; any entry
            // in the Vector stops the method before the SELECT runs.
            error = validateFindByPK(key, conn);
            if (error.size() != 0)
                throw new ParameterException(error);

            String SQLString = "SELECT VOLTAGE_TRANSF_ID FROM ANLADM.INFO_VOLTAGE_TRANSF WHERE VOLTAGE_TRANSF_ID = ?";

            pst = conn.prepareStatement(SQLString);
            pst.setString(1, key.getVtVoltageTransfId());

            rset = pst.executeQuery();

            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        }

        catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find VoltageTransfByPK", String.valueOf(999),String.valueOf(999),
                    "DATABASE_NAME: OracleVoltageTransfDAO.findVoltageTransfByPK: - Exception", e);
        } finally {
            // Runs on every path after the connection was obtained, including when validation
            // failed and rset and pst are still null.
            closeSocket(rset, pst, conn);
        }
    }

    /**
     * Inserts a record through ANLADM.CREATEVOLTAGETRANSF with 23 positional parameters: the 18
     * bean fields, then application and user, then sequence, description and result code.
     */
    public void createVoltageTransf(VoltageTransfBeanData voltagetransf)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        Vector error = new Vector();

        try {

            error = validateCreate(voltagetransf, conn);
            if (error.size() != 0)
                throw new ParameterException(error);

            cst = conn
                    .prepareCall("{call ANLADM.CREATEVOLTAGETRANSF (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // These positions must equal the ones the counter i reaches below; adding or removing
            // a bean field shifts the trailing parameters and these registrations must move with
            // it.
            cst.registerOutParameter(21, java.sql.Types.INTEGER); // ErrorSeq
            cst.registerOutParameter(22, java.sql.Types.VARCHAR); // Errordes
            cst.registerOutParameter(23, java.sql.Types.INTEGER); // ResultCode

            // Worked count: the 18 field setters fill positions 1 to 18, application takes 19,
            // user 20, and errorseq, errordesc and errorcode land on 21, 22 and 23, matching the
            // registered out parameters.
            int i = 1;
            cst.setString(i++, voltagetransf.getVtVoltageTransfId());
            cst.setString(i++, voltagetransf.getVtOwnerId());
            cst.setString(i++, voltagetransf.getVtManufId());
            cst.setString(i++, voltagetransf.getVtStatus());
            cst.setString(i++, voltagetransf.getVtPurchasePrice());
            cst.setString(i++, voltagetransf.getVtManufactureDate());
            cst.setString(i++, voltagetransf.getVtFactoryId());
            cst.setString(i++, voltagetransf.getVtManufactureNorm());
            cst.setString(i++, voltagetransf.getVtTestReport());
            cst.setString(i++, voltagetransf.getVtMeterClass());
            cst.setString(i++, voltagetransf.getVtRelayClass());
            cst.setString(i++, voltagetransf.getVtDesignVoltage());
            cst.setString(i++, voltagetransf.getVtShortCircuitCurrent());
            cst.setString(i++, voltagetransf.getVtPrimaryVoltage());
            cst.setString(i++, voltagetransf.getVtSecondaryMeterVoltage());
            cst.setString(i++, voltagetransf.getVtSecondaryRelayVoltage());
            cst.setString(i++, voltagetransf.getVtLabelLoadMeter());
            cst.setString(i++, voltagetransf.getVtLabelLoadRelay());

            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            // The three trailing parameters are both registered as out and given input values,
            // here 0, "" and 0, so the procedure receives them as in-out values.
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();

            // Read only after execute; before that the local variables still hold their starting
            // values.
            errorseq = cst.getInt(21);
            errordesc = cst.getString(22);
            errorcode = cst.getInt(23);

            // Example: result code 5 raises LogicException carrying the procedure's description,
            // 999 falls through to the DAOException below with code "999" and the returned
            // sequence, and 0 lets the method return normally.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till "
                        + this.getClass().getName()
                        + ".createVoltageTransf: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq), "DATABASE_NAME: OracleVoltageTransfDAO.createVoltageTransf:");
            }

        }

        catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // If the failure happened before execute, errorcode and errorseq are still 0, so the
            // wrapped exception reports "0" and "0"; after execute they hold the procedure's
            // values.
            throw new DAOException(
                    "Error while trying to store new voltagetransf", String.valueOf(errorcode),String.valueOf(errorseq),
                    "DATABASE_NAME: OracleVoltageTransfDAO.createVoltageTransf: - Exception", e);
        } finally {
            // Uses the two-argument closeSocket because no result set is opened here.
            closeSocket(cst, conn);
        }
    }

    /**
     * Fills the passed bean in place, using its id as the lookup key and overwriting the 17 other
     * fields from the first matching row.
     */
    public void loadVoltageTransf(VoltageTransfBeanData voltagetransf)
            throws DAOException, ConstraintException, DataNotFoundException {

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try{
        
        error = validateLoad(voltagetransf, conn);
        if (error.size() != 0)
            throw new ParameterException(error);

        // Columns are read back by position, so their order here must stay identical to the setter
        // order below.
        String SQLString = "SELECT OWNER_ID, MANUF_ID, STATUS, PURCHASE_PRICE, " +
                "MANUFACTURE_DATE, FACTORY_ID, MANUFACTURE_NORM, " +
                "TEST_REPORT, METER_CLASS, RELAY_CLASS, DESIGN_VOLTAGE, " +
                "SHORT_CIRCUIT_CURRENT, PRIMARY_VOLTAGE, SECONDARY_METER_VOLTAGE, " +
                "SECONDARY_RELAY_VOLTAGE, LABEL_LOAD_METER, LABEL_LOAD_RELAY " +
                "FROM ANLADM.INFO_VOLTAGE_TRANSF WHERE VOLTAGE_TRANSF_ID = ?";

        pstmt = conn.prepareStatement(SQLString);
        pstmt.setString(1, voltagetransf.getVtVoltageTransfId());

        rs = pstmt.executeQuery();
        // Only the first row is used; any further rows with the same id are ignored.
        if (!rs.next()) {
            throw new DataNotFoundException("Objekt saknas");
        }
        
        // Starts at 0 because each ++i in a condition advances to the next column before reading
        // it, and the second getString(i) reads that same column again; for example the first line
        // tests and then reads column 1, OWNER_ID, and a SQL NULL becomes "".
        int i = 0;
        voltagetransf.setVtOwnerId((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtManufId((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtStatus((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtPurchasePrice((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtManufactureDate((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtFactoryId((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtManufactureNorm((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtTestReport((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtMeterClass((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtRelayClass((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtDesignVoltage((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtShortCircuitCurrent((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtPrimaryVoltage((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtSecondaryMeterVoltage((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtSecondaryRelayVoltage((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtLabelLoadMeter((rs.getString(++i) != null) ? rs.getString(i) : "");
        voltagetransf.setVtLabelLoadRelay((rs.getString(++i) != null) ? rs.getString(i) : "");
        
        }
        catch (DataNotFoundException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // This method never assigns errorcode or errorseq, so the wrapped exception always
            // reports "0" and "0".
            throw new DAOException(
                    "Tekniskt fel vid anrop till " + this.getClass().getName()
                            + ".loadVoltageTransf", String.valueOf(errorcode),String.valueOf(errorseq),
                    "DATABASE_NAME: OracleVoltageTransfDAO.loadVoltageTransf: - Exception", e);
        } finally {
            closeSocket(rs, pstmt, conn);
        }

    }

    /**
     * Updates a record through ANLADM.SAVEVOLTAGETRANSF using the same 23-parameter layout and the
     * same result-code handling as createVoltageTransf.
     */
    public void saveVoltageTransf(VoltageTransfBeanData voltagetransf) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        Vector error = new Vector();

        try
        {
            error = validateSave(voltagetransf, conn);
            if(error.size() != 0)
            	throw new ParameterException(error);

            // The parameter order below must match the procedure's signature exactly, since every
            // value is bound by position.
            cst = conn.prepareCall("{call ANLADM.SAVEVOLTAGETRANSF (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            cst.registerOutParameter(21, java.sql.Types.INTEGER); // ErrorSeq
            cst.registerOutParameter(22, java.sql.Types.VARCHAR); // Errordes
            cst.registerOutParameter(23, java.sql.Types.INTEGER); // ResultCode

            int i = 1;
            cst.setString(i++, voltagetransf.getVtVoltageTransfId());
            cst.setString(i++, voltagetransf.getVtOwnerId());
            cst.setString(i++, voltagetransf.getVtManufId());
            cst.setString(i++, voltagetransf.getVtStatus());
            cst.setString(i++, voltagetransf.getVtPurchasePrice());
            cst.setString(i++, voltagetransf.getVtManufactureDate());
            cst.setString(i++, voltagetransf.getVtFactoryId());
            cst.setString(i++, voltagetransf.getVtManufactureNorm());
            cst.setString(i++, voltagetransf.getVtTestReport());
            cst.setString(i++, voltagetransf.getVtMeterClass());
            cst.setString(i++, voltagetransf.getVtRelayClass());
            cst.setString(i++, voltagetransf.getVtDesignVoltage());
            cst.setString(i++, voltagetransf.getVtShortCircuitCurrent());
            cst.setString(i++, voltagetransf.getVtPrimaryVoltage());
            cst.setString(i++, voltagetransf.getVtSecondaryMeterVoltage());
            cst.setString(i++, voltagetransf.getVtSecondaryRelayVoltage());
            cst.setString(i++, voltagetransf.getVtLabelLoadMeter());
            cst.setString(i++, voltagetransf.getVtLabelLoadRelay());

            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();

            errorseq = cst.getInt(21);
            errordesc = cst.getString(22);
            errorcode = cst.getInt(23);

            // Nonzero codes other than 999 are treated as rule violations reported by the
            // procedure and surface as LogicException with its description.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException(
                        "Tekniskt fel vid anrop till " + this.getClass().getName()
                                + ".saveVoltageTransf: " + errordesc,
                                String.valueOf(errorcode), String.valueOf(errorseq),
                                "DATABASE_NAME: OracleVoltageTransfDAO.saveVoltageTransf:");
            }

        }

        catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // The message includes errordesc, which stays "" unless the procedure ran and returned
            // a description.
            throw new DAOException(
                    "Tekniskt fel vid anrop till " + this.getClass().getName()
                            + ".saveVoltageTransf: " + errordesc, String.valueOf(errorcode),String.valueOf(errorseq),
                    "DATABASE_NAME: OracleVoltageTransfDAO.saveVoltageTransf:", e);
        } finally {
            closeSocket(cst, conn);
        }
    }

    /**
     * Removes a record through ANLADM.DELETEVoltageTransf, sending only the id together with
     * application, user and the three in-out status parameters.
     */
    public void deleteVoltageTransf(VoltageTransfBeanData voltagetransf) throws DAOException, ConstraintException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }

        Vector error = new Vector();

        try {
            error = validateDelete(voltagetransf, conn);
            if (error.size() != 0)
                throw new ParameterException("", error);

            cst = conn
                    .prepareCall("{call ANLADM.DELETEVoltageTransf (?,?,?,?,?,?)}");

            // The status parameters sit at positions 4 to 6 because only three input values
            // precede them: id, application and user.
            cst.registerOutParameter(4, java.sql.Types.INTEGER); // ErrorSeq
            cst.registerOutParameter(5, java.sql.Types.VARCHAR); // Errordes
            cst.registerOutParameter(6, java.sql.Types.INTEGER); // ResultCode

            cst.setString(1, voltagetransf.getVtVoltageTransfId());

            cst.setString(2, getApplication());
            cst.setString(3, getUser());
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);

            cst.execute();

            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);

            // The same rule as in create and save applies: 0 succeeds, 999 becomes a DAOException
            // and any other code a LogicException.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException(
                        "Tekniskt fel vid anrop till " + this.getClass().getName()
                                + ".deleteVoltageTransf: " + errordesc,
                                String.valueOf(errorcode), String.valueOf(errorseq),
                                "DATABASE_NAME: OracleVoltageTransfDAO.deleteVoltageTransf:");
            }

        }

        catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Wraps any other failure, using the procedure's code and sequence if execute
            // completed and "0" otherwise.
            throw new DAOException("Fel vid försök att ta bort en spänningstrafo.", String.valueOf(errorcode),String.valueOf(errorseq),
                    "DATABASE_NAME: OracleVoltageTransfDAO.deleteVoltageTransf: - Exception", e);
        } finally {
            // Always runs, and when validation fails cst is still null at this point.
            closeSocket(cst, conn);
        }
    }
}

/*
 * Reads and writes rows of ANLADM.INFO_INST_MEASURAND, each identified by a seven-part key of
 * installation, network, meter start date, meter number, function, counter number and start date.
 * Existence checks, loads and searches run plain SQL through prepared statements, while create,
 * save, delete and the start-date lookup call stored procedures that report status through three
 * trailing in-out parameters: a sequence, a description and a code. Every method except
 * searchMeasurandForDate works on a connection supplied by the caller and closes only the
 * statements and result sets it opens. searchMeasurandForDate fetches and closes its own
 * connection. Where a method validates its input, it does so before any statement is prepared.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;

/**
 * Oracle implementation of InstMeasurandDAO. It declares no instance fields of its own, and the
 * values from getApplication and getUser are passed to every stored procedure call below.
 */
public class OracleInstMeasurandDAO extends ValidationDAO implements InstMeasurandDAO {
    /**
     * Cap on the rows that searchInstMeasurands returns, applied through setMaxRows, so rows
     * beyond it are dropped without notice. The field is public and not final, so a change made
     * anywhere affects every later search.
     */
    public static int MAX_ROW_SIZE = 100;

    public OracleInstMeasurandDAO() {
    }

    /**
     * Checks only that a row matching all seven key parts exists. It returns nothing and fills
     * nothing, and a missing row raises DataNotFoundException.
     */
    public void findInstMeasurandByPK(InstMeasurandPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        Vector error = new Vector();

        try {
            // Any validation message aborts before SQL runs, and the first catch below rethrows
            // the ParameterException unchanged.
            error = this.validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            // Every key column is matched exactly, with no trimming, unlike loadInstMeasurand.
            pst = conn.prepareStatement("SELECT INSTALLATION_ID, NETWORK, METER_START_DATE, METERNO, FUNCTION_ID, COUNTERNO, START_DATE FROM ANLADM.INFO_INST_MEASURAND WHERE INSTALLATION_ID = ? AND NETWORK = ? AND METER_START_DATE = ? AND METERNO = ? AND FUNCTION_ID = ? AND COUNTERNO = ? AND START_DATE = ?");
            pst.setString(1, key.getImdInstallationId());
            pst.setString(2, key.getImdNetwork());
            pst.setString(3, key.getImdMeterStartDate());
            pst.setString(4, key.getImdMeterNo());
            pst.setString(5, key.getImdFunctionId());
            pst.setString(6, key.getImdCounterNo());
            pst.setString(7, key.getImdStartDate());

            rset = pst.executeQuery();
            // One row is enough, and the selected columns are never read.
            if (!rset.next()) {
                throw new DataNotFoundException("Ingen InstMeasurand med angiven nyckel finns.");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, SQL errors included, is wrapped in a DAOException whose code and
            // sequence are both 999.
            throw new DAOException("Error while trying to find InstMeasurandByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstMeasurandDAO.createInstMeasurand: - Exception", e);
        } finally {

            // Close failures are swallowed so they cannot replace an exception already in flight.
            // Because both closes share one try, a failing rset.close skips pst.close.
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
     * Inserts through ANLADM.CREATEINSTMEASURAND, passing all twelve bean fields plus application
     * and user, then interprets the procedure's status outputs. Nothing is written back into the
     * bean.
     */
    public void createInstMeasurand(InstMeasurandBeanData instmeasurand, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = this.validateCreate(instmeasurand, conn);
            if (error.size() != 0) {
                throw new ParameterException("ParameterException in OracleInstMeasurandDAO.createInstMeasurand: ", error);
            }
            // Seventeen placeholders: 1 to 12 take bean fields, 13 the application, 14 the user,
            // and 15 to 17 the status trio of sequence, description and code.
            cst = conn.prepareCall("{call ANLADM.CREATEINSTMEASURAND (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            // The running index must follow the procedure's parameter order. Inserting a setter
            // shifts every later position, including the fixed indexes 15 to 17 that are read back
            // after execute.
            int i = 1;
            // Types 4 and 12 are java.sql.Types.INTEGER and VARCHAR. Registering these indexes and
            // also setting them below makes them in-out parameters, seeded with 0, empty text and
            // 0.
            cst.registerOutParameter(15, 4);
            cst.registerOutParameter(16, 12);
            cst.registerOutParameter(17, 4);

            cst.setString(i++, instmeasurand.getImdInstallationId());
            cst.setString(i++, instmeasurand.getImdNetwork());
            cst.setString(i++, instmeasurand.getImdMeterStartDate());
            cst.setString(i++, instmeasurand.getImdMeterNo());
            cst.setString(i++, instmeasurand.getImdFunctionId());
            cst.setString(i++, instmeasurand.getImdCounterNo());
            cst.setString(i++, instmeasurand.getImdMeasurandId());
            cst.setString(i++, instmeasurand.getImdStartDate());
            cst.setString(i++, instmeasurand.getImdEndDate());
            cst.setString(i++, instmeasurand.getImdSumId());
            cst.setString(i++, instmeasurand.getImdImpulseValue());
            cst.setString(i++, instmeasurand.getImdDebitConstant());
            cst.setString(i++, this.getApplication());
            cst.setString(i++, this.getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();
            // Outputs are read by fixed index, independent of the running counter i.
            errorseq = cst.getInt(15);
            errordesc = cst.getString(16);
            errorcode = cst.getInt(17);
            // Code 0 means success, 999 a technical failure, and any other value a rule rejection
            // whose description becomes the LogicException message. For example, code 5 with
            // description X gives LogicException(X).
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            // Only 999 can reach this point, since the check above took every other non-zero code.
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstMeasurand: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeasurandDAO.createInstMeasurand:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Failures in prepareCall, the setters or execute land here. errorcode and errorseq
            // still hold 0 unless the procedure had already returned its status.
            throw new DAOException("Error while trying to create new InstMeasurand", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeasurandDAO.createInstMeasurand: - Exception", e);
        } finally {

            try {
                // The close failure is swallowed so it cannot mask the outcome of the call.
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * se.melritix.kss.ejb.dao.installation.InstMeasurandDAO#loadInstMeasurand
     * (se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData,
     * java.sql.Connection)
     */
    public void loadInstMeasurand(InstMeasurandBeanData instmeasurand, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        // errorseq and errorcode are never updated in this method, so the wrapping DAOException
        // below always carries 0 and 0.
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            // Fills the caller's bean in place. The seven key fields are read from it, and its
            // five non-key fields are overwritten from the chosen row.
            error = validateLoad(instmeasurand, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            // ltrim on METERNO and COUNTERNO lets a stored value with leading spaces, such as '
            // 42', match a bound '42'. The bound values themselves are not trimmed. With several
            // matches, NULLS FIRST puts an open row, one with a null END_DATE, ahead of all
            // others, followed by the latest end date.
            pst = conn.prepareStatement("SELECT MEASURAND_ID, END_DATE, SUM_ID, IMPULSE_VALUE, DEBIT_CONSTANT FROM ANLADM.INFO_INST_MEASURAND WHERE INSTALLATION_ID = ? AND NETWORK = ? AND METER_START_DATE = ? AND ltrim(METERNO) = ? AND FUNCTION_ID = ? AND ltrim(COUNTERNO) = ? AND START_DATE = ? ORDER BY END_DATE DESC NULLS FIRST");

            pst.setString(1, instmeasurand.getImdInstallationId());
            pst.setString(2, instmeasurand.getImdNetwork());
            pst.setString(3, instmeasurand.getImdMeterStartDate());
            pst.setString(4, instmeasurand.getImdMeterNo());
            pst.setString(5, instmeasurand.getImdFunctionId());
            pst.setString(6, instmeasurand.getImdCounterNo());
            pst.setString(7, instmeasurand.getImdStartDate());

            rs = pst.executeQuery();
            // Only the first row is read, and any further matches are ignored.
            if (!rs.next()) {
                throw new DataNotFoundException("Ingen InstMeasurand med angiven nyckel finns.");
            }

            // A null column becomes an empty string, so these five bean fields are never set to
            // null here.
            instmeasurand.setImdMeasurandId((rs.getString(1) != null) ? rs.getString(1) : "");
            instmeasurand.setImdEndDate((rs.getString(2) != null) ? rs.getString(2) : "");
            instmeasurand.setImdSumId((rs.getString(3) != null) ? rs.getString(3) : "");
            instmeasurand.setImdImpulseValue((rs.getString(4) != null) ? rs.getString(4) : "");
            instmeasurand.setImdDebitConstant((rs.getString(5) != null) ? rs.getString(5) : "");

        } catch (DataNotFoundException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadInstMeasurand()", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstMeasurandDAO.loadInstMeasurand: " + e.getClass().getName(), e);
        } finally {

            // Separate try blocks let pst.close still run when rs.close fails.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * se.melritix.kss.ejb.dao.installation.InstMeasurandDAO#saveInstMeasurand
     * (se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData,
     * java.sql.Connection)
     */
    public void saveInstMeasurand(InstMeasurandBeanData instmeasurand, Connection conn) throws DAOException, ConstraintException {
        // Same parameter layout and status handling as createInstMeasurand, but the call goes to
        // ANLADM.SAVEINSTMEASURAND.
        CallableStatement cst = null;

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateSave(instmeasurand, conn);
            if (error.size() != 0) {
                throw new ParameterException("ParameterException in OracleInstMeasurandDAO.saveInstMeasurand: ", error);
            }

            cst = conn.prepareCall("{call ANLADM.SAVEINSTMEASURAND (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            int i = 1;
            // In-out status parameters at 15 to 17, as INTEGER, VARCHAR and INTEGER, seeded by the
            // last three setters below.
            cst.registerOutParameter(15, 4);
            cst.registerOutParameter(16, 12);
            cst.registerOutParameter(17, 4);

            cst.setString(i++, instmeasurand.getImdInstallationId());
            cst.setString(i++, instmeasurand.getImdNetwork());
            cst.setString(i++, instmeasurand.getImdMeterStartDate());
            cst.setString(i++, instmeasurand.getImdMeterNo());
            cst.setString(i++, instmeasurand.getImdFunctionId());
            cst.setString(i++, instmeasurand.getImdCounterNo());
            cst.setString(i++, instmeasurand.getImdMeasurandId());
            cst.setString(i++, instmeasurand.getImdStartDate());
            cst.setString(i++, instmeasurand.getImdEndDate());
            cst.setString(i++, instmeasurand.getImdSumId());
            cst.setString(i++, instmeasurand.getImdImpulseValue());
            cst.setString(i++, instmeasurand.getImdDebitConstant());
            cst.setString(i++, this.getApplication());
            cst.setString(i++, this.getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();
            errorseq = cst.getInt(15);
            errordesc = cst.getString(16);
            errorcode = cst.getInt(17);
            // Code 0 is success, 999 is technical and becomes a DAOException, and anything else is
            // a rule rejection carrying the procedure's description.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstMeasurand: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleInstMeasurandDAO.saveInstMeasurand:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // This wrapper also puts errordesc into its message. errordesc is still empty unless
            // the procedure returned before the failure.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstMeasurand: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleInstMeasurandDAO.saveInstMeasurand:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * se.melritix.kss.ejb.dao.installation.InstMeasurandDAO#deleteInstMeasurand
     * (se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData,
     * java.sql.Connection)
     */
    public void deleteInstMeasurand(InstMeasurandBeanData instmeasurand, Connection conn) throws DAOException, ConstraintException {
        // Removes a row through ANLADM.DELETEINSTMEASURAND, identified only by its seven key
        // parts.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateDelete(instmeasurand, conn);
            if (error.size() != 0) {
                throw new ParameterException("ParameterException in OracleInstMeasurandDAO.deleteInstMeasurand: ", error);
            }

            // Twelve placeholders: the seven key parts, then application and user, then the status
            // trio at 10 to 12. No non-key bean fields are sent.
            cst = conn.prepareCall("{call ANLADM.DELETEINSTMEASURAND (?,?,?,?,?,?,?,?,?,?,?,?)}");
            // INTEGER, VARCHAR and INTEGER in-out status parameters, seeded with 0, empty text and
            // 0 below.
            cst.registerOutParameter(10, 4);
            cst.registerOutParameter(11, 12);
            cst.registerOutParameter(12, 4);

            cst.setString(1, instmeasurand.getImdInstallationId());
            cst.setString(2, instmeasurand.getImdNetwork());
            cst.setString(3, instmeasurand.getImdMeterStartDate());
            cst.setString(4, instmeasurand.getImdMeterNo());
            cst.setString(5, instmeasurand.getImdFunctionId());
            cst.setString(6, instmeasurand.getImdCounterNo());
            cst.setString(7, instmeasurand.getImdStartDate());
            cst.setString(8, this.getApplication());
            cst.setString(9, this.getUser());
            cst.setInt(10, errorseq);
            cst.setString(11, errordesc);
            cst.setInt(12, errorcode);

            cst.execute();
            errorseq = cst.getInt(10);
            errordesc = cst.getString(11);
            errorcode = cst.getInt(12);

            // Same status rule as create and save: 0 succeeds, 999 becomes a DAOException, and any
            // other code becomes a LogicException.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstMeasurand: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleInstMeasurandDAO.deleteInstMeasurand:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstMeasurand: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleInstMeasurandDAO.deleteInstMeasurand:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * se.melritix.kss.ejb.dao.installation.InstMeasurandDAO#findInstMeasurandByCounter
     * (java.lang.String, java.lang.String, java.lang.String, java.lang.String,
     * java.lang.String, java.lang.String, java.sql.Connection)
     */
    public InstMeasurandPK findInstMeasurandByCounter(String installationId, String network, String meterStartDate, String meterNo, String functionId, String counterNo, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        // Asks the database for the start date of the row matching six key parts and returns the
        // completed seven-part key. No validation runs before the call.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        String startDate = null;
        Vector error = new Vector();
        InstMeasurandPK pk = new InstMeasurandPK();

        try {
            // Function-call syntax: index 1 is the function's return value, registered as VARCHAR
            // and later read as the start date. The eleven arguments occupy indexes 2 to 12, with
            // the status trio at 10 to 12.
            cst = conn.prepareCall("{? = call ANLADM.GET_INST_MEASURAND_START_DATE (?,?,?,?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(1, 12);
            cst.registerOutParameter(10, 4);
            cst.registerOutParameter(11, 12);
            cst.registerOutParameter(12, 4);

            cst.setString(1, "");
            cst.setString(2, installationId);
            cst.setString(3, network);
            cst.setString(4, meterStartDate);
            cst.setString(5, meterNo);
            cst.setString(6, functionId);
            cst.setString(7, counterNo);
            cst.setString(8, this.getApplication());
            cst.setString(9, this.getUser());
            cst.setInt(10, errorseq);
            cst.setString(11, errordesc);
            cst.setInt(12, errorcode);

            cst.execute();
            // getString yields null for an SQL NULL, so startDate is null whenever the function
            // returns no value.
            startDate = cst.getString(1);
            errorseq = cst.getInt(10);
            errordesc = cst.getString(11);
            errorcode = cst.getInt(12);

            // Code 240 is singled out as not-found and must be tested before the generic non-zero
            // check, or it would surface as a LogicException. The message appends every input
            // argument.
            if (errorcode == 240) {
                throw new DataNotFoundException(errordesc + ":::Start Parameters::: installationId=" + installationId + " network=" + network + " meterStartDate=" + meterStartDate + " meterNo=" + meterNo + " functionId=" + functionId + " counterNo=" + counterNo + "::::END Parameters:::");
            }

            // Any other non-zero code except 999 is a rule rejection carrying the function's
            // description.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }

            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".findInstMeasurandByCounter: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleInstMeasurandDAO.findInstMeasurandByCounter:");
            }

            // The six input arguments are copied into the key exactly as given, without trimming
            // or null replacement.
            pk.setImdInstallationId(installationId);
            pk.setImdNetwork(network);
            pk.setImdMeterStartDate(meterStartDate);
            pk.setImdMeterNo(meterNo);
            pk.setImdFunctionId(functionId);
            pk.setImdCounterNo(counterNo);
            // Stored as returned by the function, possibly null when the code was 0.
            pk.setImdStartDate(startDate);

            return pk;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (LogicException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".findInstMeasurandByCounter: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleInstMeasurandDAO.findInstMeasurandByCounter:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * se.melritix.kss.ejb.dao.installation.InstMeasurandDAO#searchInstMeasurands
     * (se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData,
     * java.sql.Connection)
     */
    public Collection searchInstMeasurands(InstMeasurandBeanData criteria, Connection conn) throws DAOException, ParameterException {
        // FINDALL adds no end-date condition, so rows with any end date, or none, qualify.
        return this.searchInstMeasurands(criteria, FINDALL, conn);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * se.melritix.kss.ejb.dao.installation.InstMeasurandDAO#searchActiveInstMeasurands
     * (se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData,
     * java.sql.Connection)
     */
    public Collection searchActiveInstMeasurands(InstMeasurandBeanData criteria, Connection conn) throws DAOException, ParameterException {
        // FINDACTIVEONLY keeps only rows whose END_DATE is null.
        return this.searchInstMeasurands(criteria, FINDACTIVEONLY, conn);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * se.melritix.kss.ejb.dao.installation.InstMeasurandDAO#searchInactiveInstMeasurands
     * (se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData,
     * java.sql.Connection)
     */
    public Collection searchInactiveInstMeasurands(InstMeasurandBeanData criteria, Connection conn) throws DAOException, ParameterException {
        // FINDINACTIVEONLY keeps only rows that have an END_DATE.
        return this.searchInstMeasurands(criteria, FINDINACTIVEONLY, conn);
    }

    /**
     * Används för att söka load history for installation.
     *
     * @param criteria
     *            som finns i InstMeasurandBeanData
     * @param SEARCH_MASK
     *            som manipulerar search kriterierna för att köra
     *            history/aktiv/inaktiv sök
     * @param conn
     *            databasconnection
     * @return Collection instancier av InstMeasurandBeanData
     * @throws DAOException
     * @throws ParameterException
     */
    protected Collection searchInstMeasurands(InstMeasurandBeanData criteria, int SEARCH_MASK, Connection conn) throws DAOException, ParameterException {

        // A null bean is rejected before the try block, so this ParameterException reaches the
        // caller directly.
        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");
            throw new ParameterException(err);
        }


        // Selects eleven columns. DEBIT_CONSTANT is not among them, so beans built from this
        // search never have a debit constant set here.
        StringBuffer query = new StringBuffer(" SELECT im.installation_id,im.network,im.meter_start_date, im.meterno," + "im.function_id, im.counterno, im.measurand_id,im.start_date, im.end_date," + "im.sum_id, im.impulse_value " + " FROM anladm.info_inst_measurand im  ");
        // values bound to the placeholders appended below, in order
        List<String> params = new ArrayList<String>();

        // The mask supplies the WHERE keyword. FINDALL uses 1=1 so that each filter below can
        // start with AND whichever mask was chosen.
        if (SEARCH_MASK == FINDALL) {
            query.append(" WHERE 1=1 ");
        } else if (SEARCH_MASK == FINDACTIVEONLY) {
            query.append(" WHERE im.end_date IS NULL  ");
        } else if (SEARCH_MASK == FINDINACTIVEONLY) {
            query.append(" WHERE im.end_date IS NOT NULL  ");
        }


        // Each non-null, non-empty criterion adds one AND condition and one bound value, keeping
        // placeholders and params in the same order. For example, installation id A and measurand
        // id M with FINDACTIVEONLY give "WHERE im.end_date IS NULL AND im.installation_id = ? AND
        // im.measurand_id = ?", bound to A then M. Function id, counter number, sum id and impulse
        // value are never used as filters.
        if (criteria.getImdInstallationId() != null && !criteria.getImdInstallationId().equals("")) {
            query.append(" AND im.installation_id = ?");
            params.add(criteria.getImdInstallationId());
        }


        if (criteria.getImdNetwork() != null && !criteria.getImdNetwork().equals("")) {
            query.append(" AND im.network = ?");
            params.add(criteria.getImdNetwork());
        }


        if (criteria.getImdMeterNo() != null && !criteria.getImdMeterNo().equals("")) {
            query.append(" AND im.meterno = ?");
            params.add(criteria.getImdMeterNo());
        }


        if (criteria.getImdMeterStartDate() != null && !criteria.getImdMeterStartDate().equals("")) {
            query.append(" AND im.meter_start_date = ?");
            params.add(criteria.getImdMeterStartDate());
        }


        if (criteria.getImdStartDate() != null && !criteria.getImdStartDate().equals("")) {
            query.append(" AND im.start_date = ?");
            params.add(criteria.getImdStartDate());
        }


        if (criteria.getImdEndDate() != null && !criteria.getImdEndDate().equals("")) {
            // Combining a non-empty end date with FINDACTIVEONLY yields "end_date IS NULL AND
            // end_date = ?", which matches no row.
            query.append(" AND im.end_date = ?");
            params.add(criteria.getImdEndDate());
        }


        if (criteria.getImdMeasurandId() != null && !criteria.getImdMeasurandId().equals("")) {
            query.append(" AND im.measurand_id = ?");
            params.add(criteria.getImdMeasurandId());
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            // MAX_ROW_SIZE is read on each call, so a change to the static field applies to the
            // next search.
            stmt.setMaxRows(MAX_ROW_SIZE);
            // JDBC parameter indexes start at 1, hence p + 1.
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, params.get(p));
            }
            rset = stmt.executeQuery();

            while (rset.next()) {
                InstMeasurandBeanData data = new InstMeasurandBeanData();
                // The column counter is pre-incremented inside each null test and reused by the
                // matching getString, so each setter reads the next column. The setter order must
                // therefore match the SELECT list.
                int i = 0;

                data.setImdInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdNetwork(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdMeterStartDate(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdMeterNo(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdFunctionId(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdCounterNo(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdMeasurandId(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdStartDate(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdEndDate(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdSumId(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setImdImpulseValue(rset.getString(++i) != null ? rset.getString(i) : "");


                results.add(data);
            }

        } catch (SQLException sqlEx) {
            // Only SQLException is caught here, so a runtime exception from the loop propagates
            // unwrapped after the finally block runs.
            throw new DAOException("Ett databasfel uppstod när sökningen efter instMeasurand utfördes.", sqlEx.getMessage(), this.getClass().getName() + ".searchInstMeasurands()", "Ärendedatabasen", sqlEx);
        } finally {

            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception e) {
            }
        }
        // Returns an empty Vector, never null, when nothing matches.
        return results;
    }

    /**
     * Returns the keys of every row for the given installation, network and meter whose start date
     * is the latest one not after the given date, counting only rows whose meter start date is
     * also not after it. Function and counter are not constrained, so several keys can come back.
     */
    public Collection findInstMeasurandByDate(String installationId, String network, String meterNo, String date, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        StringBuffer query = new StringBuffer();
        Vector keys = new Vector();
        InstMeasurandPK key = null;
        Vector err = new Vector(1);

        try {
            // All four inputs are checked and every message is gathered before throwing. The
            // resulting ParameterException is caught by the generic handler below and reaches the
            // caller wrapped in a DAOException.
            if (installationId == null || installationId.equals("")) {
                err.add("Anläggningsnummer saknas!");
            }
            if (network == null || network.equals("")) {
                err.add("Nätområde saknas!");
            }
            if (meterNo == null || meterNo.equals("")) {
                err.add("Mätarnummer saknas!");
            }
            if (date == null || date.equals("")) {
                err.add("Datum saknas!");
            }
            if (err.size() > 0) {
                throw new ParameterException(err);
            }

            query.append("SELECT imd.INSTALLATION_ID, imd.NETWORK, imd.METER_START_DATE, imd.METERNO, imd.FUNCTION_ID, imd.COUNTERNO, imd.START_DATE ");
            query.append("FROM ANLADM.INFO_INST_MEASURAND imd ");
            query.append("WHERE imd.INSTALLATION_ID = ? ");
            query.append("AND imd.NETWORK = ? ");
            query.append("AND imd.METERNO = ? ");
            // Correlated subquery. For start dates D1 < D2 < D3 on the meter and a date between D2
            // and D3, it yields D2, provided those rows' meter start dates are not after the date,
            // and every row starting on D2 is returned. If no start date qualifies, max is null
            // and no row matches.
            query.append("AND imd.START_DATE = (select max(start_date) from ANLADM.INFO_INST_MEASURAND ");
            query.append("where INSTALLATION_ID = imd.INSTALLATION_ID ");
            query.append("AND NETWORK = imd.NETWORK ");
            query.append("AND METERNO = imd.METERNO ");
            query.append("and start_date <= ? ");
            query.append("and meter_start_date <= ?) ");

            pst = conn.prepareStatement(query.toString());

            pst.setString(1, installationId);
            pst.setString(2, network);
            pst.setString(3, meterNo);
            // The same date string binds both the start-date limit and the meter-start-date limit.
            pst.setString(4, date);
            pst.setString(5, date);

            rset = pst.executeQuery();
            while (rset.next()) {
                key = new InstMeasurandPK();

                key.setImdInstallationId((rset.getString(1) != null) ? rset.getString(1) : "");
                key.setImdNetwork((rset.getString(2) != null) ? rset.getString(2) : "");
                key.setImdMeterStartDate((rset.getString(3) != null) ? rset.getString(3) : "");
                key.setImdMeterNo((rset.getString(4) != null) ? rset.getString(4) : "");
                key.setImdFunctionId((rset.getString(5) != null) ? rset.getString(5) : "");
                key.setImdCounterNo((rset.getString(6) != null) ? rset.getString(6) : "");
                key.setImdStartDate((rset.getString(7) != null) ? rset.getString(7) : "");

                keys.add(key);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Error while trying to find findInstMeasurandByDate", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstMeasurandDAO.findInstMeasurandByDate: - Exception", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Error while trying to find findInstMeasurandByDate", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstMeasurandDAO.findInstMeasurandByDate: - Exception", e);
        } finally {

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
        // Returns an empty Vector when no row matches.
        return keys;
    }

    /* (non-Javadoc)
     * @see se.melritix.kss.ejb.dao.installation.InstMeasurandDAO#searchMeasurandForDate(se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData)
     */
    public List<InstMeasurandBeanData> searchMeasurandForDate(InstMeasurandBeanData instMeasurandBeanData) throws DAOException, ConstraintException {
        // Unlike the other methods, this one takes no connection. After validation it obtains one
        // named InstallationDB from ConnectionFactory and closes it in the finally block.
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = null;

        StringBuilder sql = new StringBuilder(300);
        Vector<String> error = new Vector<String>();
        List<InstMeasurandBeanData> measurands = new ArrayList<InstMeasurandBeanData>();

        try {
            // A null bean adds a single message instead of the field checks. In either case the
            // ParameterException thrown below is caught by the generic handler and becomes a
            // DAOException.
            if (instMeasurandBeanData != null) {
                if (StringUtil.isBlank(instMeasurandBeanData.getImdInstallationId())) {
                    error.add("installationId missing!");
                }
                if (StringUtil.isBlank(instMeasurandBeanData.getImdNetwork())) {
                    error.add("network!");
                }
                // The request is rejected when either date is blank, so both dates must be
                // supplied.
                if (StringUtil.isBlank(instMeasurandBeanData.getImdStartDate()) || StringUtil.isBlank(instMeasurandBeanData.getImdEndDate())) {
                    error.add("startDate or endDate missing! At least one date has to be entered!");
                }
            } else {
                error.add("instMeasurandBeanData is null!");
            }

            if (error.size() > 0) {
                throw new ParameterException(error);
            }

            ConnectionFactory connectionFactory = ConnectionFactory.getFactory();
            conn = connectionFactory.getConnection("InstallationDB");

            sql.append("SELECT INSTALLATION_ID, NETWORK, METER_START_DATE, METERNO, FUNCTION_ID, COUNTERNO, MEASURAND_ID, ");
            sql.append("START_DATE, END_DATE, SUM_ID, IMPULSE_VALUE, DEBIT_CONSTANT ");
            sql.append("FROM ANLADM.INFO_INST_MEASURAND ");
            sql.append("WHERE INSTALLATION_ID = ? ");
            sql.append("AND NETWORK = ? ");
            // Rows qualify when they start on or before the given start date and are either
            // open-ended or end exactly on the earliest END_DATE at or after the given end date,
            // taken across the whole installation and network. For example, with end dates E1 < E2
            // < E3 and the given end date between E1 and E2, rows ending on E2 plus open rows are
            // selected, each still needing START_DATE on or before the start date.
            sql.append("AND START_DATE <= ? ");
            sql.append("AND (END_DATE = ( ");
            sql.append("    SELECT MIN(END_DATE) FROM ANLADM.INFO_INST_MEASURAND ");
            sql.append("    WHERE INSTALLATION_ID = ? ");
            sql.append("    AND NETWORK = ? ");
            sql.append("    AND END_DATE >= ? ");
            sql.append("    ) ");
            sql.append("    OR END_DATE IS NULL ");
            sql.append(") ");
            sql.append("ORDER BY START_DATE ");

            pst = conn.prepareStatement(sql.toString());

            // Installation and network are bound twice, once for the outer query and once for the
            // subquery, following placeholder order.
            pst.setString(1, instMeasurandBeanData.getImdInstallationId());
            pst.setString(2, instMeasurandBeanData.getImdNetwork());
            pst.setString(3, instMeasurandBeanData.getImdStartDate());
            pst.setString(4, instMeasurandBeanData.getImdInstallationId());
            pst.setString(5, instMeasurandBeanData.getImdNetwork());
            pst.setString(6, instMeasurandBeanData.getImdEndDate());

            rs = pst.executeQuery();

            while (rs.next()) {
                InstMeasurandBeanData measurand = new InstMeasurandBeanData();

                // Columns are read by name, so these reads do not depend on the SELECT order.
                // Nulls become empty strings.
                measurand.setImdInstallationId(rs.getString("INSTALLATION_ID") != null ? rs.getString("INSTALLATION_ID") : "");
                measurand.setImdNetwork(rs.getString("NETWORK") != null ? rs.getString("NETWORK") : "");
                measurand.setImdMeterStartDate(rs.getString("METER_START_DATE") != null ? rs.getString("METER_START_DATE") : "");
                measurand.setImdMeterNo(rs.getString("METERNO") != null ? rs.getString("METERNO") : "");
                measurand.setImdFunctionId(rs.getString("FUNCTION_ID") != null ? rs.getString("FUNCTION_ID") : "");
                measurand.setImdCounterNo(rs.getString("COUNTERNO") != null ? rs.getString("COUNTERNO") : "");
                measurand.setImdMeasurandId(rs.getString("MEASURAND_ID") != null ? rs.getString("MEASURAND_ID") : "");
                measurand.setImdStartDate(rs.getString("START_DATE") != null ? rs.getString("START_DATE") : "");
                measurand.setImdEndDate(rs.getString("END_DATE") != null ? rs.getString("END_DATE") : "");
                measurand.setImdSumId(rs.getString("SUM_ID") != null ? rs.getString("SUM_ID") : "");
                measurand.setImdImpulseValue(rs.getString("IMPULSE_VALUE") != null ? rs.getString("IMPULSE_VALUE") : "");
                measurand.setImdDebitConstant(rs.getString("DEBIT_CONSTANT") != null ? rs.getString("DEBIT_CONSTANT") : "");

                measurands.add(measurand);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Error while trying to find searchMeasurandForDate", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstMeasurandDAO.searchMeasurandForDate: - Exception", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Error while trying to find searchMeasurandForDate", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstMeasurandDAO.searchMeasurandForDate: - Exception", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }

                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
            }
            // The connection is closed in its own try so that a failing statement close does not
            // leave it open.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
        // Returns an empty list, never null, when no row qualifies.
        return measurands;
    }

    /**
     * Search masks for searchInstMeasurands. Each one chooses the end-date condition that opens
     * the WHERE clause.
     */
    public static final int FINDALL = 1;
    public static final int FINDACTIVEONLY = 2;
    public static final int FINDINACTIVEONLY = 3;
}

/*
 * Gives database access to installation tariff rows in ANLADM.INFO_INST_TARIFF over a JDBC
 * connection supplied by the caller. Rows are keyed by installation id, network and start date,
 * all bound as strings. The existence check and the load use SELECT statements, while create, save
 * and delete call ANLADM stored procedures whose last three positions return a sequence, a
 * description and a code. Each method first runs the matching inherited validate method and throws
 * a ParameterException when it reports any error entries. Loading can also fall back to the latest
 * start date for an installation and network.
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

import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffPK;

/**
 * Declares no fields. Application and user names passed to every stored procedure come from
 * getApplication and getUser, inherited from ValidationDAO.
 */
public class OracleInstTariffDAO  extends ValidationDAO {


    /**
     * Find InstTariff by PrimaryKey
     * @param key     Primary Key
     * @param conn    Database Connection
     * @throws DAOException          Database error exception.
     * @throws ConstraintException   Validation error exception.
     * @throws DataNotFoundException Not found error exception.
     */
    public void findInstTariffByPK(InstTariffPK key, Connection conn)
        throws DAOException, ConstraintException, DataNotFoundException {

        // Both handles start as null so the finally block closes only what was opened.
        PreparedStatement pst = null;
        ResultSet rset = null;
        Vector error = new Vector();

        try {
            // validateFindByPK returns error entries. An empty Vector is the only path to the
            // query.
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            else {
                // All three key parts must match. The row contents are never read, so a normal
                // return only signals that the key exists.
                pst = conn.prepareStatement("SELECT * FROM ANLADM.INFO_INST_TARIFF WHERE INSTALLATION_ID = ? " + 
                                            " AND NETWORK = ? AND START_DATE = ?");

                pst.setString(1,key.getItInstallationId());
                pst.setString(2,key.getItNetwork());
                pst.setString(3,key.getItStartDate());

                rset = pst.executeQuery();
                // An empty result becomes a DataNotFoundException, passed on unchanged by its
                // catch clause below.
                if (!rset.next()) {
                    throw new DataNotFoundException("PK saknas");
                }

            }
        }
        catch (ParameterException e) {
            // ParameterException and DataNotFoundException are caught ahead of the general clause
            // so they are not wrapped in a DAOException.
            throw e;
        }
        catch (DataNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            // Any other exception reaching here, such as an SQLException, is wrapped with 999 in
            // both code fields.
            throw new DAOException("Error while trying to find InstTariffByPK",
                                   String.valueOf(999), String.valueOf(999),
                                   "DATABASE_NAME: OracleInstTariffDAO.findInstTariffByPK: - Exception",
                                   e);
        }
        finally {
            // Close failures are swallowed so they cannot hide an exception already in flight.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            }
            catch (Exception e) {}
        }
    }

    /*
 * Create InstTariff.
 *
 * @param Insttariff InstTariff
 * @param conn     Databas Connection
 * @throws DAOException      Database error Exception thrown by Java.
 * @throws ConstraintException Validation error exception thrown by validateCreate method.
 */
    public void createInstTariff(InstTariffBeanData Insttariff,Connection conn) throws DAOException,
        ConstraintException {

        // The sequence, description and code live outside the try so the general catch can report
        // them. Before execute they are still 0, empty text and 0.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0, errorcode = 0;
        Vector error = new Vector();

        try {
            // validateCreate must return an empty Vector, or the method stops with a
            // ParameterException.
            error = validateCreate(Insttariff,conn);

            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            else {

                // The procedure takes ten positions: installation id, network, start date, end
                // date and tariff id, then application and user, then sequence, description and
                // code at 8 to 10.
                cst = conn.prepareCall(
                    "{call ANLADM.CREATEINSTTARIFF (?,?,?,?,?,?,?,?,?,?)}");

                // Positions 8 to 10 are both registered as out and bound below, so they are passed
                // as in/out values with starting contents 0, empty text and 0.
                cst.registerOutParameter(8, Types.INTEGER);
                cst.registerOutParameter(9, Types.VARCHAR);
                cst.registerOutParameter(10, Types.INTEGER);

                cst.setString(1, Insttariff.getItInstallationId());
                cst.setString(2, Insttariff.getItNetwork());
                cst.setString(3, Insttariff.getItStartDate());
                cst.setString(4, Insttariff.getItEndDate());
                cst.setString(5, Insttariff.getItTariffId());
                cst.setString(6, this.getApplication());
                cst.setString(7, this.getUser());
                cst.setInt(8, errorseq);
                cst.setString(9, errordesc);
                cst.setInt(10, errorcode);
                cst.execute();

                // The out values are read back by the same positions and types used in
                // registration.
                errorseq = cst.getInt(8);
                errordesc = cst.getString(9);
                errorcode = cst.getInt(10);

                // Outcome mapping: 0 returns normally, 999 throws a DAOException with description,
                // code and sequence, and any other code, for example 3, throws a LogicException
                // holding only the description.
                if (errorcode == 0 || errorcode == 999) {
                    if (errorcode != 0) {
                        throw new DAOException("Tekniskt fel vid anrop till " +
                                               this.getClass().getName() +
                                               ".createInstTariff: " +
                                               errordesc, String.valueOf(errorcode),
                                               String.valueOf(errorseq),
                                               "DATABASE_NAME: OracleInstTariffDAO.createInstTariff:");

                    }
                }
                else {
                    throw new LogicException(errordesc);
                }
            }
        }
        catch (LogicException e) {
            // LogicException and ParameterException reach the caller unchanged.
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            // Any other exception reaching this clause is wrapped. The message includes the
            // procedure's description, which is empty if execute never completed.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   this.getClass().getName() +
                                   ".createInstTariff: " +
                                   errordesc, String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstTariffDAO.createInstTariff: - Exception",
                                   e);
        }
        finally {
            // Best-effort close of the call, with failures ignored.
            try {
                if (cst != null) {
                    cst.close();
                }
            }
            catch (Exception e) {}

        }
    }

    /**
     * Load Insttariff from database.
     *
     * @param Insttariff InstTariffBeanData.
     * @param conn    Database Connection
     * @throws DAOException        Database error exception.
     * @throws ConstraintException Validation error exception.
     */
    public void loadInstTariff(InstTariffBeanData Insttariff, Connection conn)
        throws DAOException, ConstraintException, DataNotFoundException {

        int errorseq = 0, errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // validateLoad runs first. Its errors are reported in a ParameterException whose
            // message names this method.
            error = validateLoad(Insttariff, conn);

            if (error.size() != 0) {
                throw new ParameterException(
                    "ParameterException in OracleInstTariffDAO.loadInstTariff: ",
                    error);
            }
            else {

                // Without a start date, load the latest tariff for the installation and network
                if (("").equals(Insttariff.getItStartDate())) {
                  
                    // The correlated subquery takes MAX(START_DATE) over rows sharing the outer
                    // row's installation id and network. If the pair has rows with two different
                    // start dates, only the row with the greater one matches. Rows tied at the
                    // maximum would all match, and only the first is read below.
                    pstmt =
                            conn.prepareStatement("SELECT IT.START_DATE" + 
                                                  " , IT.END_DATE" + 
                                                  ", IT.TARIFF_ID" + 
                                                  " FROM ANLADM.INFO_INST_TARIFF IT" + 
                                                  " WHERE IT.INSTALLATION_ID = ?" + 
                                                  " AND IT.NETWORK = ?" +
                                                  " AND IT.START_DATE = " + 
                                                  "(SELECT MAX(START_DATE) FROM ANLADM.INFO_INST_TARIFF WHERE IT.INSTALLATION_ID = " + 
                                                  "INSTALLATION_ID AND IT.NETWORK = NETWORK" +                                                  
                                                  ")" 
                                                );
                        // This query has only two placeholders, so the start date is not bound in
                        // the fallback branch.
                        pstmt.setString(1, Insttariff.getItInstallationId());
                        pstmt.setString(2, Insttariff.getItNetwork());
                }
                else {
                    // A null start date also lands here, not in the fallback, because only the
                    // empty string equals "". Binding null makes the condition START_DATE = NULL,
                    // which SQL never treats as true, so no row matches and the load ends in a
                    // DataNotFoundException.
                    pstmt =
                            conn.prepareStatement("SELECT START_DATE, END_DATE, TARIFF_ID" + 
                                                  " FROM ANLADM.INFO_INST_TARIFF" + 
                                                  " WHERE INSTALLATION_ID = ?" + 
                                                  " AND NETWORK = ?" + 
                                                  " AND START_DATE = ?" );
                        pstmt.setString(1, Insttariff.getItInstallationId());
                        pstmt.setString(2, Insttariff.getItNetwork());
                        pstmt.setString(3, Insttariff.getItStartDate());
                }

                // Both branches select start date, end date and tariff id in the same order, so
                // the reads below use positions 1 to 3 either way.
                rs = pstmt.executeQuery();

                // No row raises a DataNotFoundException. Otherwise only the first row is copied
                // into the bean.
                if (!rs.next()) {
                    throw new DataNotFoundException("Objektet saknas");
                }
                else {
                    // The start date is written back as well, so after a fallback load the bean
                    // carries the start date actually found. NULL columns become empty strings,
                    // never null.
                    Insttariff.setItStartDate(
                        rs.getString(1)!=null?rs.getString(1) : "");
                    Insttariff.setItEndDate(
                        rs.getString(2)!=null?rs.getString(2) : "");                        
                    Insttariff.setItTariffId(
                        rs.getString(3)!=null?rs.getString(3) : "");                   

                }
            }

        }


        catch (DataNotFoundException e) {
            // DataNotFoundException and ParameterException pass through unchanged.
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }


        catch (Exception e) {
            // Any other exception reaching here is wrapped in a DAOException. No procedure runs in
            // this method, so the code and sequence fields report 0.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   this.getClass().getName() +
                                   ".loadInstTariff",
                                   String.valueOf(errorcode), String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstTariffDAO.loadInstTariff: - Exception",
                                   e);
        }

        finally {
            // The result set and the statement are closed in separate try blocks, so a failure on
            // the first still lets the second be closed.
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception e) {
            }

        }
    }

    /**
     * Save InstTariffData to database.
     *
     * @param Insttariff InstTariffBeanData.
     * @param conn    Database Connection
     * @throws DAOException        Database error exception.
     * @throws ConstraintException Validation error exception.
     */
    public void saveInstTariff(InstTariffBeanData Insttariff, Connection conn)
        throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0, errorcode = 0;
        Vector error = new Vector();

        try {
            // validateSave must return no errors. Otherwise a ParameterException carrying the
            // error Vector is thrown.
            error = validateSave(Insttariff, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            else {
                // Same ten positions as createInstTariff: the five tariff fields, application,
                // user, then sequence, description and code as in/out values at 8 to 10.
                cst = conn.prepareCall("{call ANLADM.SAVEINSTTARIFF(?,?,?,?,?,?,?,?,?,?)}");
                cst.registerOutParameter(8, Types.INTEGER);
                cst.registerOutParameter(9, Types.VARCHAR);
                cst.registerOutParameter(10, Types.INTEGER);

                cst.setString(1, Insttariff.getItInstallationId());
                cst.setString(2, Insttariff.getItNetwork());
                cst.setString(3, Insttariff.getItStartDate());
                cst.setString(4, Insttariff.getItEndDate());
                cst.setString(5, Insttariff.getItTariffId());
                cst.setString(6, this.getApplication());
                cst.setString(7, this.getUser());
                cst.setInt(8, errorseq);
                cst.setString(9, errordesc);
                cst.setInt(10, errorcode);

                // The procedure's results are read back right after execute, by the positions
                // registered above.
                cst.execute();
                errorseq = cst.getInt(8);
                errordesc = cst.getString(9);
                errorcode = cst.getInt(10);

                // Same mapping as createInstTariff: 0 is success, 999 becomes a DAOException, and
                // any other code becomes a LogicException with the procedure's description.
                if (errorcode == 0 || errorcode == 999) {
                    if (errorcode != 0) {
                        throw new DAOException("Tekniskt fel vid anrop till " +
                                               this.getClass().getName() +
                                               ".saveInstTariff: " +
                                               errordesc, String.valueOf(errorcode),
                                               String.valueOf(errorseq),
                                               "DATABASE_NAME: OracleInstTariffDAO.saveInstTariff:");

                    }
                }
                else {
                    throw new LogicException(errordesc);
                }
            }
        }
        catch (LogicException e) {
            // LogicException and ParameterException pass through; any other exception reaching the
            // general clause is wrapped.
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            // The wrapping DAOException keeps the last code, sequence and description read, which
            // are still 0, empty and 0 if the failure came before execute.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   this.getClass().getName() +
                                   ".saveInstTariff: " +
                                   errordesc, String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstTariffDAO.saveInstTariff:",
                                   e);
        }
        finally {
            // Best-effort close; any exception from closing is ignored.
            try {
                if (cst != null) {
                    cst.close();
                }
            }
            catch (Exception e) {
            }
        }

    }
    /* Delete InstTariff.
 *
 * @param Insttariff InstTariff
 * @param conn     Databas Connection
 * @throws DAOException       Database error Exception thrown by Java.
 * @throws ConstraintException Validation error exception thrown by validateDelete method.
 */
    public void deleteInstTariff(InstTariffBeanData Insttariff,
                                   Connection conn) throws DAOException,
        ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0, errorcode = 0;
        Vector error = new Vector();

        try {
            // validateDelete checks the bean first. Any error entry aborts with a
            // ParameterException before the procedure is prepared.
            error = validateDelete(Insttariff, conn);

            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            else {
                // The procedure takes eight positions: the three key parts, application and user,
                // then sequence, description and code as in/out values at 6 to 8. End date and
                // tariff id are not sent.
                cst = conn.prepareCall(
                    "{call ANLADM.DELETEINSTTARIFF (?,?,?,?,?,?,?,?)}");

                cst.registerOutParameter(6, Types.INTEGER);
                cst.registerOutParameter(7, Types.VARCHAR);
                cst.registerOutParameter(8, Types.INTEGER);

                cst.setString(1, Insttariff.getItInstallationId());
                cst.setString(2, Insttariff.getItNetwork());
                cst.setString(3, Insttariff.getItStartDate());
                cst.setString(4, this.getApplication());
                cst.setString(5, this.getUser());
                cst.setInt(6, errorseq);
                cst.setString(7, errordesc);
                cst.setInt(8, errorcode);
                cst.execute();

                // The out values are read from positions 6 to 8, matching the registrations above.
                errorseq = cst.getInt(6);
                errordesc = cst.getString(7);
                errorcode = cst.getInt(8);

                // Code 0 returns normally, 999 throws a DAOException, and any other code throws a
                // LogicException with the procedure's description.
                if (errorcode == 0 || errorcode == 999) {
                    if (errorcode != 0) {
                        throw new DAOException("Tekniskt fel vid anrop till " +
                                               this.getClass().getName() +
                                               ".deleteInstTariff: " +
                                               errordesc, String.valueOf(errorcode),
                                               String.valueOf(errorseq),
                                               "DATABASE_NAME: OracleInstTariffDAO.deleteInstTariff:");
                    }
                }
                else {
                    throw new LogicException(errordesc);
                }
            }
        }
        catch (LogicException e) {
            // LogicException and ParameterException reach the caller unchanged.
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            // Any other exception reaching this clause is wrapped, carrying whatever code,
            // sequence and description were read before the failure.
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   this.getClass().getName() +
                                   ".deleteInstTariff: " +
                                   errordesc, String.valueOf(errorcode),
                                   String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleInstTariffDAO.deleteInstTariff:",
                                   e);
        }
        finally {
            // Best-effort close of the call, with failures ignored.
            try {
                if (cst != null) {
                    cst.close();
                }
            }
            catch (Exception e) {
            }

        }
    }

}

package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.service.exports.CustomerTransactionBeanData;
import se.melritix.kss.ejb.service.exports.TransactionStatusBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleExportPomaxDAO extends ValidationDAO {
    /**
     * Gets the installations marked for manual handling in the Pomax export.
     * Errors are logged and the rows read so far are returned.
     *
     * @param conn the database connection.
     * @return a collection of TransactionStatusBeanData with installation id and Pomax error.
     */
    public Collection getPomaxManuellHantering(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String tmpstr = null;
        TransactionStatusBeanData data = null;
        Vector errors = new Vector();
        try {
            // Build the query and select the rows.
            String buff = "select INSTALLATION_ID, POMAXERROR"
                    + " from anladm.EXP_POMAX_MANUELLHANT order by CREATED";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);

            // Read the rows and populate the transaction status objects.
            while (rs.next()) {
                data = new TransactionStatusBeanData();
                tmpstr = rs.getString(1);
                // A SQL NULL is stored as "", so the bean fields are never null. The installation
                // id goes into the transaction id field, and POMAXERROR goes into the error
                // message field.
                data.setTsTransactionId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setFocusErrorMessage(rs.wasNull() ? "" : tmpstr);
                errors.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO", true, e);
        } finally {
            // Each close has its own try, so a failure closing the ResultSet does not stop the
            // Statement from being closed.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignored) {
            }
        }
        // Never null. It is empty when the table has no rows or the query failed.
        return errors;
    }

    /**
     * Sets dependency between address and customer in export_pomax for each
     * customer transaction through SET_DEPENDENT_CUSTOMER_TRANS.
     *
     * @param customertrans the CustomerTransactionBeanData objects to process.
     * @param conn          the database connection.
     * @throws DAOException        all systemexceptions encapsulated.
     * @throws ConstraintException business rule violations encapsulated
     */

    public void setCustomerTransactionDependency(Vector customertrans, Connection conn)
            throws DAOException, ConstraintException {

        // Values that will be returned from the call.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        String exportseq = null;
        Vector moduldata = new Vector();

        // Statements
        CallableStatement cst = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector deletekeys = new Vector();
        Vector insertkeys = new Vector();
        try {
            // One CallableStatement is prepared once and reused for every element. The out
            // parameters are registered again on each pass, after the previous pass cleared the
            // parameters.
            cst = conn.prepareCall(
                    "{call ANLADM.EXPORT_POMAX.SET_DEPENDENT_CUSTOMER_TRANS(?,?,?,?,?,?,?,?,?)}");

            // The loop stops at the first element whose call returns a non-zero code. Calls
            // already made for earlier elements are not undone here, so any rollback is up to
            // whoever owns the connection.
            for (int i = 0; i < customertrans.size(); i++) {
                // Every element must be a CustomerTransactionBeanData. Any other type fails the
                // cast and surfaces as a DAOException.
                CustomerTransactionBeanData tsbean =
                        (CustomerTransactionBeanData) customertrans.get(i);
                // The registration of the out parameters.
                cst.registerOutParameter(7, Types.INTEGER); // Error code seq
                // Parameters 7 to 9 are both in and out. Their in-values are set below from the
                // current error variables.
                cst.registerOutParameter(8, Types.VARCHAR); // Error description
                cst.registerOutParameter(9, Types.INTEGER); // Returncode

                // and set the input parameters.

                cst.setString(1, tsbean.getCtCustomerId());
                cst.setString(2, tsbean.getCtAddressType());
                cst.setString(3, tsbean.getCtAddressId());
                cst.setString(4, tsbean.getCtDMLType());
                cst.setString(5, getApplication());
                cst.setString(6, getUser());
                // The error values from the previous element are sent as the in-values of
                // parameters 7 to 9. On the first element they are 0, "" and 0.
                cst.setInt(7, errorseq);
                cst.setString(8, errordesc);
                cst.setInt(9, errorcode);

                // Execute the call, get the results and write messages.
                cst.execute();
                // Any LogicException or DAOException thrown below is still inside the try. The
                // catch block therefore rethrows it as a DAOException, with the original as its
                // cause, so callers only ever see DAOException.
                errorseq = cst.getInt(7);
                errordesc = cst.getString(8);
                errorcode = cst.getInt(9);
                cst.clearParameters();
                if (errorcode != 0
                        && errorcode != 999) {
                    throw new LogicException(
                            "Logiskt fel vid anrop till " + getClass().getName()
                                    + ".createCustomer: " + errordesc);
                } else if (errorcode != 0) {
                    throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                            + ".setCustomerTransactionDependency: " + errordesc,
                            String.valueOf(errorcode), String.valueOf(errorseq),
                            "DATABASE_NAME: " + getClass().getName()
                                    + ".setCustomerTransactionDependency:");
                }
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO", true, "[DAO] User: " + getUser() + " OracleExportPomaxDAO.setCustomerTransactionDependency, " +
                    "Exception :" + e.getMessage());
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                    + "setCustomerTransactionDependency", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName()
                            + "setCustomerTransactionDependency: - Exception", e);
        } finally {
            // Only the CallableStatement is closed here. The connection belongs to the caller and
            // stays open.
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception ignored) {
            }
        }

    } // end setCustomerTransactionDependency

    /**
     * Saves the status of each transaction through SET_TRANSACTION_STATUS and
     * sets TransactionStatusBeanData.OK or TransactionStatusBeanData.FAILED on the beans.
     *
     * @param customertrans the TransactionStatusBeanData objects to process.
     * @param conn          the database connection.
     * @return the same beans with their status set.
     * @throws DAOException        all systemexceptions encapsulated.
     * @throws ConstraintException business rule violations encapsulated
     */

    public Vector saveTransactionStatus(Vector customertrans, Connection conn)
            throws DAOException, ConstraintException {

        // Values that will be returned from the call.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        String exportseq = null;
        Vector moduldata = new Vector();

        // Statements
        CallableStatement cst = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector deletekeys = new Vector();
        Vector insertkeys = new Vector();
        try {
            cst = conn.prepareCall(
                    "{call ANLADM.EXPORT_POMAX.SET_TRANSACTION_STATUS(?,?,?,?,?,?,?)}");

            for (int i = 0; i < customertrans.size(); i++) {
                // Every element must be a TransactionStatusBeanData. Any other type throws
                // ClassCastException, which ends up as a DAOException.
                TransactionStatusBeanData tsbean = (TransactionStatusBeanData) customertrans.get(i);
                // The registration of the out parameters.
                cst.registerOutParameter(5, Types.INTEGER); // Error code seq
                cst.registerOutParameter(6, Types.VARCHAR); // Error description
                cst.registerOutParameter(7, Types.INTEGER); // Returncode

                // and set the input parameters.

                cst.setString(1, String.valueOf(Integer.parseInt(tsbean.getTsTransactionId())));
                cst.setString(2, tsbean.getTsStatusCode());
                cst.setString(3, getApplication());
                cst.setString(4, getUser());
                // The error values from the previous bean are passed back in as in-values. On the
                // first bean they are 0, "" and 0.
                cst.setInt(5, errorseq);
                cst.setString(6, errordesc);
                cst.setInt(7, errorcode);

                // Execute the call, get the results and write messages.
                cst.execute();
                errorseq = cst.getInt(5);
                errordesc = cst.getString(6);
                errorcode = cst.getInt(7);
                cst.clearParameters();
                // Unlike the other methods, a non-zero code does not throw. The bean is marked
                // FAILED with the procedure's description and the loop continues, so one failed
                // transaction does not stop the rest. Codes 999 and any other non-zero code get
                // the same treatment.
                if (errorcode == 0) {
                    tsbean.setFocusErrorStatus(TransactionStatusBeanData.OK);
                } else if (errorcode != 999) {
                    tsbean.setFocusErrorStatus(TransactionStatusBeanData.FAILED);
                    tsbean.setFocusErrorMessage(errordesc);
                } else {
                    tsbean.setFocusErrorStatus(TransactionStatusBeanData.FAILED);
                    tsbean.setFocusErrorMessage(errordesc);
                }
            } // END FOR
            // The same Vector is returned, with each bean updated in place. An empty Vector
            // returns at once without calling the procedure.
            return customertrans;
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO", true, "[DAO] User: " + getUser() + " OracleExportPomaxDAO.saveTransactionStatus, " +
                    "Exception :" + e.getMessage());
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                    + "saveTransactionStatus", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName()
                            + "saveTransactionStatus: - Exception", e);
        } finally {
            // Close failures are swallowed so they cannot hide the result or the exception from
            // the try block.
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    } // end saveTransactionStatus

    /**
     * Marks a specified installation for export through MARK_INSTALLATION_4_EXPORT.
     *
     * @param instpk the key of the installation.
     * @param conn   the database connection.
     * @throws DAOException        all systemexceptions encapsulated.
     * @throws ConstraintException business rule violations encapsulated
     */

    public void markInstallationForExport(InstallationPK instpk, Connection conn)
            throws DAOException, ConstraintException {

        // Values that will be returned from the call.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        String exportseq = null;
        Vector moduldata = new Vector();

        // Statements
        CallableStatement cst = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            cst = conn.prepareCall(
                    "{call ANLADM.EXPORT_POMAX.MARK_INSTALLATION_4_EXPORT(?,?,?,?,?,?,?)}");

            // The registration of the out parameters.
            cst.registerOutParameter(5, Types.INTEGER); // Error code seq
            cst.registerOutParameter(6, Types.VARCHAR); // Error description
            cst.registerOutParameter(7, Types.INTEGER); // Returncode

            // and set the input parameters.

            cst.setString(1, instpk.getIInstallationId());
            cst.setString(2, instpk.getINetwork());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            // Execute the call, get the results and write messages.
            cst.execute();
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            // Return code 0 means success. Any other value throws, and the catch block rewraps it
            // as a DAOException.
            if (errorcode != 0
                    && errorcode != 999) {
                throw new LogicException(
                        "Logiskt fel vid anrop till " + getClass().getName()
                                + ".createCustomer: " + errordesc);
            } else if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".markInstallationForExport: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: " + getClass().getName()
                                + ".markInstallationForExport:");
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO", true, "[DAO] User: " + getUser() + " OracleExportPomaxDAO.markInstallationForExport, " +
                    "Exception :" + e.getMessage());
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                    + "markInstallationForExport", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName()
                            + "markInstallationForExport: - Exception", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    } // end markInstallationForExport


    /**
     * Process tariff changes in export_pomax through PROCESS_TARIFF_CHANGE.
     *
     * @param conn the database connection.
     * @throws DAOException        all systemexceptions encapsulated.
     * @throws ConstraintException business rule violations encapsulated
     */

    public void processTariffChanges(Connection conn)
            throws DAOException, ConstraintException {

        // Values that will be returned from the call.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        String exportseq = null;
        Vector moduldata = new Vector();

        // Statements
        CallableStatement cst = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            cst = conn.prepareCall(
                    "{call ANLADM.EXPORT_POMAX.PROCESS_TARIFF_CHANGE(?,?,?,?,?)}");

            // The registration of the out parameters.
            cst.registerOutParameter(3, Types.INTEGER); // Error code seq
            cst.registerOutParameter(4, Types.VARCHAR); // Error description
            cst.registerOutParameter(5, Types.INTEGER); // Returncode

            // and set the input parameters.

            cst.setString(1, getApplication());
            cst.setString(2, getUser());
            cst.setInt(3, errorseq);
            cst.setString(4, errordesc);
            cst.setInt(5, errorcode);

            // Execute the call, get the results and write messages.
            cst.execute();
            errorseq = cst.getInt(3);
            errordesc = cst.getString(4);
            errorcode = cst.getInt(5);
            // Return code 0 means success. Any other value throws, and the catch block rewraps it
            // as a DAOException that carries errorcode and errorseq.
            if (errorcode != 0
                    && errorcode != 999) {
                throw new LogicException(
                        "Logiskt fel vid anrop till " + getClass().getName()
                                + ".createCustomer: " + errordesc);
            } else if (errorcode != 0) {
                throw new DAOException("Tekniskt fel 1 vid anrop till " + getClass().getName()
                        + ".processTariffChanges: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: " + getClass().getName()
                                + ".processTariffChanges:");
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO", true, "[DAO] User: " + getUser() + " OracleExportPomaxDAO.processTariffChanges, " +
                    "Exception :" + e.getMessage());
            throw new DAOException("Tekniskt fel 2 vid anrop till " + getClass().getName()
                    + "processTariffChanges", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName()
                            + "processTariffChanges: - Exception", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    } // end processTariffChanges

    /**
     * Set progress of the export run through SET_EXPORT_STATUS_SEQ.
     *
     * @param exportSeq       the export sequence.
     * @param exportStatusSeq the export status sequence.
     * @param conn            the database connection.
     * @throws DAOException        all systemexceptions encapsulated.
     * @throws ConstraintException business rule violations encapsulated
     */

    public void setExportStatusSEQ(String exportSeq, String exportStatusSeq, Connection conn)
            throws DAOException, ConstraintException {

        // Values that will be returned from the call.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector moduldata = new Vector();

        // Statements
        CallableStatement cst = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            cst = conn.prepareCall(
                    "{call ANLADM.EXPORT_POMAX.SET_EXPORT_STATUS_SEQ(?,?,?,?,?,?,?)}");

            // The registration of the out parameters.
            cst.registerOutParameter(5, Types.INTEGER); // Error code seq
            cst.registerOutParameter(6, Types.VARCHAR); // Error description
            cst.registerOutParameter(7, Types.INTEGER); // Returncode

            // and set the input parameters.

            cst.setString(1, exportSeq);
            cst.setString(2, exportStatusSeq);
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);

            // Execute the call, get the results and write messages.
            cst.execute();
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            // Return code 0 means success. Any other value throws, and the catch block rewraps it
            // as a DAOException.
            if (errorcode != 0
                    && errorcode != 999) {
                throw new LogicException(
                        "Logiskt fel vid anrop till " + getClass().getName()
                                + ".SetExportStatusSEQ: " + errordesc);
            } else if (errorcode != 0) {
                throw new DAOException("Tekniskt fel 1 vid anrop till " + getClass().getName()
                        + ".SetExportStatusSEQ: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: " + getClass().getName()
                                + ".SetExportStatusSEQ:");
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO", true, "[DAO] User: " + getUser() + " OracleExportPomaxDAO.setExportStatusSEQ, " +
                    "Exception :" + e.getMessage());
            throw new DAOException("Tekniskt fel 2 vid anrop till " + getClass().getName()
                    + "SetExportStatusSEQ", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName()
                            + "SetExportStatusSEQ: - Exception", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    } //setExportStatusSEQ


    /**
     * Get the export sequence through GET_EXPORT_STATUS_SEQ.
     *
     * @param conn the database connection.
     * @return the export sequence returned by the procedure.
     * @throws DAOException        all systemexceptions encapsulated.
     * @throws ConstraintException business rule violations encapsulated
     */

    public String getExportStatusSEQ(Connection conn)
            throws DAOException, ConstraintException {

        // Values that will be returned from the call.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector moduldata = new Vector();

        // Statements
        CallableStatement cst = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            cst = conn.prepareCall(
                    "{call ANLADM.EXPORT_POMAX.GET_EXPORT_STATUS_SEQ(?,?,?,?,?,?)}");

            // The registration of the out parameters.
            cst.registerOutParameter(1, Types.VARCHAR); // Export Sequense
            cst.registerOutParameter(4, Types.INTEGER); // Error code seq
            cst.registerOutParameter(5, Types.VARCHAR); // Error description
            cst.registerOutParameter(6, Types.INTEGER); // Returncode

            // and set the input parameters.

            cst.setString(1, "");
            cst.setString(2, getApplication());
            cst.setString(3, getUser());
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);

            // Execute the call, get the results and write messages.
            cst.execute();
            // Read before the error code is checked, but only returned when the code is 0.
            String exportSeq = cst.getString(1);

            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
            // Return code 0 means success. Any other value ends in a DAOException after passing
            // through the catch below, with the code and sequence copied into it.
            if (errorcode != 0
                    && errorcode != 999) {
                throw new LogicException(
                        "Logiskt fel vid anrop till " + getClass().getName()
                                + ".getExportStatusSEQ: " + errordesc);
            } else if (errorcode != 0) {
                throw new DAOException("Tekniskt fel 1 vid anrop till " + getClass().getName()
                        + ".getExportStatusSEQ: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: " + getClass().getName()
                                + ".getExportStatusSEQ:");
            }
            return exportSeq;
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO", true, "[DAO] User: " + getUser() + " OracleExportPomaxDAO.getExportStatusSEQ, " +
                    "Exception :" + e.getMessage());
            throw new DAOException("Tekniskt fel 2 vid anrop till " + getClass().getName()
                    + "getExportStatusSEQ", String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName()
                            + "getExportStatusSEQ: - Exception", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    } //getExportStatusSEQ

}

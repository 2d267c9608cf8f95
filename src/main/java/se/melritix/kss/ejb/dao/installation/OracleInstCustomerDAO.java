/*
 * Reads and writes installation-customer rows in the ANLADM.INFO_INST_CUSTOMER table, keyed by
 * installation id, network and start date. Each public method first runs the matching validation
 * inherited from ValidationDAO and throws ParameterException if it returns any messages. Only then
 * does it use the caller's Connection, which it never closes. Lookups use plain SELECTs, while
 * create, save, status save and delete call stored procedures whose last three parameters bring
 * back an error sequence, description and code. A code of 0 means success, 999 becomes a
 * DAOException, and any other nonzero code becomes a LogicException carrying the procedure's
 * description.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerPK;

/**
 * Declares no fields of its own; getApplication and getUser come from ValidationDAO and are passed
 * to each stored procedure call below.
 */
public class OracleInstCustomerDAO extends ValidationDAO {

  /**
   * Checks that a row with the full key exists; the answer is given only by whether
   * DataNotFoundException is thrown, and nothing is copied back into key.
   */
  public void findInstCustomerByPK(InstCustomerPK key, Connection conn)
      throws DAOException, ConstraintException, DataNotFoundException {

    PreparedStatement pst = null;
    ResultSet rset = null;

    String message = "";

    Vector error = new Vector<>();
    try {
      // Validation runs before any statement is prepared, so a rejected key never reaches the
      // database.
      error = validateFindByPK(key, conn);
      if (error.size() != 0)
        throw new ParameterException(error);

      pst =
          conn.prepareStatement(
              "SELECT INSTALLATION_ID "
                  + "FROM ANLADM.INFO_INST_CUSTOMER "
                  + "WHERE INSTALLATION_ID = ? AND "
                  + "NETWORK = ? AND "
                  + "START_DATE = ?");
      pst.setString(1, key.getIcInstallationId());
      pst.setString(2, key.getIcNetwork());
      // The start date is bound as a string, so its text must compare equal to START_DATE; a null
      // binds SQL NULL, which equals nothing, so the lookup ends in DataNotFoundException.
      pst.setString(3, key.getIcStartDate());

      rset = pst.executeQuery();

      // Only whether a first row exists matters; further rows are never read.
      if (!rset.next()) {
        throw new DataNotFoundException("PK saknas");
      }

    } catch (ParameterException e) {
      // ParameterException and DataNotFoundException are rethrown unchanged so callers can tell
      // bad input and absence from technical faults; anything else, such as an SQLException, is
      // wrapped below with code and sequence 999.
      throw e;

    } catch (DataNotFoundException e) {
      throw e;

    } catch (Exception e) {
      throw new DAOException(
          "Error while trying to find InstCustomerByPK",
          String.valueOf(999),
          String.valueOf(999),
          "DATABASE_NAME: OracleInstCustomerDAO.findInstCustomerByPK: - Exception",
          e);
    } finally {
      // Close errors are swallowed so they cannot replace the outcome of the try block.
      try {
        if (rset != null) rset.close();
        if (pst != null) pst.close();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Inserts through ANLADM.CREATEINSTCUSTOMER with thirteen parameters: eight bean fields, then
   * application, user and the three error slots.
   */
  public void createInstCustomer(
      InstCustomerBeanData instcustomer, Connection conn) throws DAOException, ConstraintException {

    CallableStatement cst = null;

    // These starting values are sent in the error slots and overwritten after execute; the catch
    // block reports whatever they hold at the moment of failure, for example 0 and 0 if
    // prepareCall fails.
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector<>();
    try {
      error = validateCreate(instcustomer, conn);
      if (error.size() != 0)
        throw new ParameterException(error);

      cst = conn.prepareCall("{call ANLADM.CREATEINSTCUSTOMER (?,?,?,?,?,?,?,?,?,?,?,?,?)}");

      // Parameters 11 to 13 are registered as outputs and also bound as inputs below, so they act
      // as INOUT slots for the procedure's error sequence, description and code.
      cst.registerOutParameter(11, java.sql.Types.INTEGER);
      cst.registerOutParameter(12, java.sql.Types.VARCHAR);
      cst.registerOutParameter(13, java.sql.Types.INTEGER);

      // i runs from 1 to 13, and the order of the set calls must match the procedure's parameter
      // list; adding a field also shifts the output indexes used here and after execute.
      int i = 1;
      cst.setString(i++, instcustomer.getIcInstallationId());
      cst.setString(i++, instcustomer.getIcNetwork());
      cst.setString(i++, instcustomer.getIcStartDate());
      cst.setString(i++, instcustomer.getIcEndDate());
      cst.setString(i++, instcustomer.getIcCustomerId());
      cst.setString(i++, instcustomer.getIcStatus());
      cst.setString(i++, instcustomer.getIcAddressType());
      cst.setString(i++, instcustomer.getIcAddressSeq());
      cst.setString(i++, getApplication());
      cst.setString(i++, getUser());
      cst.setInt(i++, errorseq);
      cst.setString(i++, errordesc);
      cst.setInt(i++, errorcode);
      cst.execute();
      errorseq = cst.getInt(11);
      errordesc = cst.getString(12);
      errorcode = cst.getInt(13);

      // Routing by code: 0 returns normally, 999 gives a DAOException with the description and
      // sequence, and for example 42 gives a LogicException holding only the description.
      if (errorcode != 0 && (errorcode != 999))
        throw new LogicException(errordesc);
      else if (errorcode != 0)
        throw new DAOException(
            "Tekniskt fel vid anrop till "
                + this.getClass().getName()
                + ".createInstCustomer: "
                + errordesc,
            String.valueOf(errorcode),
            String.valueOf(errorseq),
            "DATABASE_NAME: OracleInstCustomerDAO.createInstCustomer:");

    } catch (LogicException e) {
      // LogicException and ParameterException pass through unchanged; any other exception is
      // wrapped in a DAOException with the current code and sequence.
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException(
          "Error while trying to store new InstCustomer",
          String.valueOf(errorcode),
          String.valueOf(errorseq),
          "DATABASE_NAME: OracleInstCustomerDAO.createInstCustomer: - Exception",
          e);
    } finally {
      try {
        if (cst != null) cst.close();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Read all column values from the database table for this object (the row with the matching key)
   * and fill in the attribute values in this object.
   */
  public void loadInstCustomer(
      InstCustomerBeanData instcustomer, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

    // No procedure is called here, so errorcode and errorseq stay 0 and serve only to fill the
    // DAOException in the catch block.
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector<>();

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      // Validation comes first; the key fields it lets through decide which of four queries runs
      // below.
      error = validateLoad(instcustomer, conn);
      if (error.size() != 0) {
        throw new ParameterException(error);
      }

      // A non-empty installation id selects by installation and network; otherwise the lookup goes
      // by customer id.
      if (instcustomer.getIcInstallationId() != null
          && !instcustomer.getIcInstallationId().equals("")) {
        // An empty start date, but not a null one, takes this branch: the correlated subquery
        // picks the greatest START_DATE among rows sharing the outer row's installation id and
        // network.
        if ("".equals(instcustomer.getIcStartDate())) {
          pstmt =
              conn.prepareStatement(
                  "SELECT IC.END_DATE, IC.CUSTOMER_ID, IC.STATUS, IC.ADDRESS_TYPE, "
                      + "IC.ADDRESS_SEQ, IC.START_DATE "
                      + "FROM ANLADM.INFO_INST_CUSTOMER IC "
                      + "WHERE IC.INSTALLATION_ID = ? AND "
                      + "ic.NETWORK = ? AND "
                      + "IC.START_DATE = (SELECT MAX(START_DATE) from "
                      + "ANLADM.INFO_INST_CUSTOMER WHERE IC.INSTALLATION_ID=INSTALLATION_ID "
                      + "AND IC.NETWORK=NETWORK)");
          pstmt.setString(1, instcustomer.getIcInstallationId());
          pstmt.setString(2, instcustomer.getIcNetwork());
        } else {
          // With a start date the full key must match exactly; a null start date also lands here
          // and binds NULL, which matches no row.
          pstmt =
              conn.prepareStatement(
                  "SELECT END_DATE, CUSTOMER_ID, STATUS, ADDRESS_TYPE, ADDRESS_SEQ, START_DATE "
                      + "FROM ANLADM.INFO_INST_CUSTOMER "
                      + "WHERE INSTALLATION_ID = ? AND "
                      + "NETWORK = ? AND "
                      + "START_DATE = ?");
          pstmt.setString(1, instcustomer.getIcInstallationId());
          pstmt.setString(2, instcustomer.getIcNetwork());
          pstmt.setString(3, instcustomer.getIcStartDate());
        }
      } else {
        // With no installation id, an empty start date again asks for the row with the greatest
        // START_DATE, now filtered by customer id.
        if ("".equals(instcustomer.getIcStartDate())) {
          if (!StringUtil.isBlank(instcustomer.getIcInstallationId())) {
            // Matches on customer id and installation id, and the subquery takes the greatest
            // START_DATE for that installation, network and customer together.
            pstmt =
                conn.prepareStatement(
                    "SELECT IC.END_DATE, IC.CUSTOMER_ID, IC.STATUS, IC.ADDRESS_TYPE, "
                        + "IC.ADDRESS_SEQ, IC.START_DATE "
                        + "FROM ANLADM.INFO_INST_CUSTOMER IC "
                        + "WHERE IC.CUSTOMER_ID = ? AND "
                        + "IC.INSTALLATION_ID = ? AND "
                        + "IC.START_DATE = (SELECT MAX(START_DATE) from "
                        + "ANLADM.INFO_INST_CUSTOMER WHERE IC.INSTALLATION_ID=INSTALLATION_ID "
                        + "AND IC.NETWORK=NETWORK AND IC.CUSTOMER_ID = CUSTOMER_ID)");

            pstmt.setString(1, instcustomer.getIcCustomerId());
            pstmt.setString(2, instcustomer.getIcInstallationId());
          } else {
            // Customer id alone: the subquery does not filter by customer, so a row qualifies only
            // if this customer holds the overall greatest start date for its installation and
            // network. If customer A started before customer B on the same installation, querying
            // A finds nothing there.
            pstmt =
                conn.prepareStatement(
                    "SELECT IC.END_DATE, IC.CUSTOMER_ID, IC.STATUS, IC.ADDRESS_TYPE, "
                        + "IC.ADDRESS_SEQ, IC.START_DATE "
                        + "FROM ANLADM.INFO_INST_CUSTOMER IC "
                        + "WHERE IC.CUSTOMER_ID = ? AND "
                        + "IC.START_DATE = (SELECT MAX(START_DATE) from "
                        + "ANLADM.INFO_INST_CUSTOMER WHERE IC.INSTALLATION_ID=INSTALLATION_ID "
                        + "AND IC.NETWORK=NETWORK)");
            pstmt.setString(1, instcustomer.getIcCustomerId());
          }
        } else {
          // Customer id with an explicit start date; installation and network are not part of this
          // filter.
          pstmt =
              conn.prepareStatement(
                  "SELECT END_DATE, CUSTOMER_ID,"
                      + " STATUS, ADDRESS_TYPE, ADDRESS_SEQ, START_DATE "
                      + "FROM ANLADM.INFO_INST_CUSTOMER "
                      + "WHERE CUSTOMER_ID=? AND "
                      + "START_DATE = ?");
          pstmt.setString(1, instcustomer.getIcCustomerId());
          pstmt.setString(2, instcustomer.getIcStartDate());
        }
      }

      rs = pstmt.executeQuery();

      // Only the first row is read. The queries have no ORDER BY, so when several rows qualify the
      // database decides which one fills the bean.
      if (rs.next()) {
        // i is pre-incremented inside the null test, so the second getString on each line reads
        // the same column. Columns follow the shared SELECT order END_DATE, CUSTOMER_ID, STATUS,
        // ADDRESS_TYPE, ADDRESS_SEQ, START_DATE, and SQL NULL becomes an empty string.
        int i = 0;
        instcustomer.setIcEndDate(rs.getString(++i) != null ? rs.getString(i) : "");
        instcustomer.setIcCustomerId(rs.getString(++i) != null ? rs.getString(i) : "");
        instcustomer.setIcStatus(rs.getString(++i) != null ? rs.getString(i) : "");
        instcustomer.setIcAddressType(rs.getString(++i) != null ? rs.getString(i) : "");
        instcustomer.setIcAddressSeq(rs.getString(++i) != null ? rs.getString(i) : "");
        instcustomer.setIcStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
        // Values longer than 10 characters keep only their first 10, so a 19-character value is
        // cut to characters 0 to 9; empty strings from NULL columns pass unchanged.
        if (instcustomer.getIcStartDate().length() > 10) {
          instcustomer.setIcStartDate(instcustomer.getIcStartDate().substring(0, 10));
        }
        if (instcustomer.getIcEndDate().length() > 10) {
          instcustomer.setIcEndDate(instcustomer.getIcEndDate().substring(0, 10));
        }
      } else {
        // No matching row is reported as DataNotFoundException, which the first catch rethrows
        // unchanged.
        throw new DataNotFoundException("Objekt saknas");
      }

    } catch (DataNotFoundException e) {
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException(
          "Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadInstCustomer",
          String.valueOf(errorcode),
          String.valueOf(errorseq),
          "DATABASE_NAME: OracleInstCustomerDAO.loadInstCustomer: - Exception",
          e);
    } finally {
      // The result set and the statement are closed in separate try blocks, so a failure closing
      // one still lets the other close.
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

  /** Store all the attributes from this object in the database. */
  public void saveInstCustomer(
      InstCustomerBeanData instcustomer, Connection conn) throws DAOException, ConstraintException {

    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector<>();
    try {
      // Uses validateSave, the same check saveInstCustomerStatus applies.
      error = validateSave(instcustomer, conn);
      if (error.size() != 0)
        throw new ParameterException(error);

      // Same thirteen-parameter layout as CREATEINSTCUSTOMER: the key, the other bean fields,
      // application and user, then INOUT error slots 11 to 13.
      cst = conn.prepareCall("{call ANLADM.SAVEINSTCUSTOMER (?,?,?,?,?,?,?,?,?,?,?,?,?)}");

      cst.registerOutParameter(11, java.sql.Types.INTEGER);
      cst.registerOutParameter(12, java.sql.Types.VARCHAR);
      cst.registerOutParameter(13, java.sql.Types.INTEGER);

      int i = 1;
      cst.setString(i++, instcustomer.getIcInstallationId());
      cst.setString(i++, instcustomer.getIcNetwork());
      cst.setString(i++, instcustomer.getIcStartDate());
      cst.setString(i++, instcustomer.getIcEndDate());
      cst.setString(i++, instcustomer.getIcCustomerId());
      cst.setString(i++, instcustomer.getIcStatus());
      cst.setString(i++, instcustomer.getIcAddressType());
      cst.setString(i++, instcustomer.getIcAddressSeq());
      cst.setString(i++, getApplication());
      cst.setString(i++, getUser());
      cst.setInt(i++, errorseq);
      cst.setString(i++, errordesc);
      cst.setInt(i++, errorcode);

      cst.execute();
      errorseq = cst.getInt(11);
      errordesc = cst.getString(12);
      errorcode = cst.getInt(13);

      // Same code routing as create: 999 is a technical DAOException, and any other nonzero code
      // is a LogicException with the procedure's text.
      if (errorcode != 0 && (errorcode != 999)) {
        throw new LogicException(errordesc);

      } else if (errorcode != 0) {
        throw new DAOException(
            "Tekniskt fel vid anrop till "
                + this.getClass().getName()
                + ".saveInstCustomer: "
                + errordesc,
            String.valueOf(errorcode),
            String.valueOf(errorseq),
            "DATABASE_NAME: OracleInstCustomerDAO.saveInstCustomer:");
      }

    } catch (LogicException e) {
      throw e;

    } catch (ParameterException e) {
      throw e;

    } catch (Exception e) {
      // This wrapper message includes errordesc, which stays empty unless the failure came after
      // the description was read back.
      throw new DAOException(
          "Tekniskt fel vid anrop till "
              + this.getClass().getName()
              + ".saveInstCustomer: "
              + errordesc,
          String.valueOf(errorcode),
          String.valueOf(errorseq),
          "DATABASE_NAME: OracleInstCustomerDAO.saveInstCustomer:",
          e);

    } finally {
      try {
        if (cst != null) cst.close();
      } catch (Exception e) {
      }
    }
  }

  /** Remove the row for this object from the database. */
  public void deleteInstCustomer(
      InstCustomerBeanData instcustomer, Connection conn) throws DAOException, ConstraintException {

    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector<>();
    try {
      // Uses validateDelete, so the fields checked can differ from those checked on save.
      error = validateDelete(instcustomer, conn);
      if (error.size() != 0)
        throw new ParameterException(error);

      // Only the key (installation id, network, start date) plus application and user are sent;
      // the error slots move to parameters 6 to 8.
      cst = conn.prepareCall("{call ANLADM.DELETEINSTCUSTOMER (?,?,?,?,?,?,?,?)}");

      cst.registerOutParameter(6, java.sql.Types.INTEGER);
      cst.registerOutParameter(7, java.sql.Types.VARCHAR);
      cst.registerOutParameter(8, java.sql.Types.INTEGER);

      cst.setString(1, instcustomer.getIcInstallationId());
      cst.setString(2, instcustomer.getIcNetwork());
      cst.setString(3, instcustomer.getIcStartDate());
      cst.setString(4, getApplication());
      cst.setString(5, getUser());
      cst.setInt(6, errorseq);
      cst.setString(7, errordesc);
      cst.setInt(8, errorcode);
      cst.execute();
      // Read-back indexes must stay in step with the registered outputs 6 to 8, or code and
      // description are read from the wrong slots.
      errorseq = cst.getInt(6);
      errordesc = cst.getString(7);
      errorcode = cst.getInt(8);

      // A nonzero code other than 999 means the procedure refused the delete and becomes a
      // LogicException; 999 becomes a DAOException.
      if (errorcode != 0 && (errorcode != 999))
        throw new LogicException(errordesc);
      else if (errorcode != 0)
        throw new DAOException(
            "Tekniskt fel vid anrop till "
                + this.getClass().getName()
                + ".deleteInstCustomer: "
                + errordesc,
            String.valueOf(errorcode),
            String.valueOf(errorseq),
            "DATABASE_NAME: OracleInstCustomerDAO.deleteInstCustomer:");

    } catch (LogicException e) {
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException(
          "Error while trying to delete InstCustomer",
          String.valueOf(errorcode),
          String.valueOf(errorseq),
          "DATABASE_NAME: OracleInstCustomerDAO.deleteInstCustomer: - Exception",
          e);
    } finally {
      try {
        if (cst != null) cst.close();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Updates status data through ANLADM.SAVEINSTCUSTOMERSTATUS, validated with validateSave like
   * saveInstCustomer. Customer id and address fields are not sent, but the reason code is.
   */
  public void saveInstCustomerStatus(
      InstCustomerBeanData instcustomer, Connection conn) throws DAOException, ConstraintException {

    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector<>();
    try {
      error = validateSave(instcustomer, conn);
      if (error.size() != 0)
        throw new ParameterException(error);

      // Twelve parameters: the key, end date, status, reason code, an empty string at 7,
      // application and user, then INOUT error slots 10 to 12.
      cst = conn.prepareCall("{call ANLADM.SAVEINSTCUSTOMERSTATUS (?,?,?,?,?,?,?,?,?,?,?,?)}");

      cst.registerOutParameter(10, java.sql.Types.INTEGER);
      cst.registerOutParameter(11, java.sql.Types.VARCHAR);
      cst.registerOutParameter(12, java.sql.Types.INTEGER);

      cst.setString(1, instcustomer.getIcInstallationId());
      cst.setString(2, instcustomer.getIcNetwork());
      cst.setString(3, instcustomer.getIcStartDate());
      cst.setString(4, instcustomer.getIcEndDate());
      cst.setString(5, instcustomer.getIcStatus());
      cst.setString(6, instcustomer.getIcReasonCode());
      cst.setString(7, "");
      cst.setString(8, getApplication());
      cst.setString(9, getUser());
      cst.setInt(10, errorseq);
      cst.setString(11, errordesc);
      cst.setInt(12, errorcode);

      cst.execute();
      // Outputs are read from 10 to 12 here, one position earlier than in the thirteen-parameter
      // save and create calls.
      errorseq = cst.getInt(10);
      errordesc = cst.getString(11);
      errorcode = cst.getInt(12);

      if (errorcode != 0 && (errorcode != 999)) {
        throw new LogicException(errordesc);

      } else if (errorcode != 0) {
        throw new DAOException(
            "Tekniskt fel vid anrop till "
                + this.getClass().getName()
                + ".saveInstCustomerStatus: "
                + errordesc,
            String.valueOf(errorcode),
            String.valueOf(errorseq),
            "DATABASE_NAME: OracleInstCustomerDAO.saveInstCustomerStatus:");
      }

    } catch (LogicException e) {
      throw e;

    } catch (ParameterException e) {
      throw e;

    } catch (Exception e) {
      // Any non-passthrough exception is wrapped with whatever code, sequence and description were
      // read back before the failure, or 0, 0 and empty if none were.
      throw new DAOException(
          "Tekniskt fel vid anrop till "
              + this.getClass().getName()
              + ".saveInstCustomerStatus: "
              + errordesc,
          String.valueOf(errorcode),
          String.valueOf(errorseq),
          "DATABASE_NAME: OracleInstCustomerDAO.saveInstCustomerStatus:",
          e);

    } finally {
      try {
        if (cst != null) cst.close();
      } catch (Exception e) {
      }
    }
  }
}

/*
 * Reads and changes voltage rows in ANLADM.INFO_VOLTAGE through a Connection that the caller
 * supplies and keeps open. Each public method first runs the matching validate method of its
 * superclass and throws ParameterException if that returns any entries, so no SQL runs on invalid
 * input. Reads use plain SELECTs keyed on the VOLTAGE column. Writes call stored procedures that
 * report back through three status parameters: a sequence, a description and a code. Code 0 means
 * success, 999 becomes a DAOException and any other value becomes a LogicException. Statements and
 * result sets are closed in finally blocks, but the connection itself is never closed here.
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
import java.util.Vector;

import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltagePK;

/**
 * Data access object for Voltage.
 */
public class OracleVoltageDAO extends ValidationDAO {

  /**
   * Method for verifying that a voltage with the given primary key exists.
   *
   * @param pk   VoltagePK
   * @param conn Connection
   * @throws DAOException
   * @throws DataNotFoundException
   * @throws ConstraintException
   */

  public void findVoltageByPK(VoltagePK pk, Connection conn)
          throws DAOException, ConstraintException, DataNotFoundException {

    PreparedStatement pst = null;
    ResultSet rset = null;
    String str = "";

    Vector error = new Vector();

    try {

      // The returned Vector collects validation problems, and only an empty one lets the query
      // run.
      error = validateFindByPK(pk, conn);

      if (error.size() != 0) {
        throw new ParameterException(error);
      }

      // This only tests for existence; the selected column is never read back.
      pst = conn.prepareStatement("SELECT VOLTAGE" + " FROM ANLADM.INFO_VOLTAGE" + " WHERE VOLTAGE = ?");

      pst.setString(1, pk.getVVoltage());

      rset = pst.executeQuery();

      // Zero rows gives DataNotFoundException, and one or more rows counts as found.
      if (rset.next() != true) {
        throw new DataNotFoundException("PK saknas");
      }
    } catch (ParameterException e) {
      // These are re-thrown unchanged so the generic catch below does not wrap validation and
      // not-found failures into a DAOException.
      throw e;
    } catch (DataNotFoundException e) {
      throw e;
    } catch (Exception e) {
      // Any other failure, including SQL errors, is wrapped with both code and sequence set to
      // "999".
      throw new DAOException("Error while trying to find VoltageByPK", String.valueOf(999), String.valueOf(999),
              "DATABASE_NAME: OracleVoltageDAO.findVoltageByPK: - Exception", e);
    } finally {

      // Close errors are swallowed so they cannot replace an exception already leaving the try
      // block.
      try {
        if (rset != null) {
          rset.close();
        }
        if (pst != null) {
          pst.close();

        }
      } catch (Exception e) {
        // Do nothing here.
      }
    }
  }

  /**
   * The method creates a new voltage.
   *
   * @param voltage VoltageBeanData
   * @param conn    Connection
   * @throws DAOException
   * @throws ConstraintException
   * @throws LogicException
   */
  public void createVoltage(VoltageBeanData voltage, Connection conn) throws DAOException, ConstraintException {
    CallableStatement cst = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();

    try {
      /**
       * Method for validate input data.
       */
      error = validateCreate(voltage, conn);

      if (error.size() != 0) {
        throw new ParameterException(error);
      }

      // The procedure takes three data values, the application and the user in positions 1–5, then
      // three status slots in positions 6–8.
      cst = conn.prepareCall("{call ANLADM.CREATEVOLTAGE (?,?,?,?,?,?,?,?)}");

      // Positions 6–8 are registered as outputs and also set as inputs below, which makes them
      // in/out. Their values can only be read after execute.
      cst.registerOutParameter(6, java.sql.Types.INTEGER);
      cst.registerOutParameter(7, java.sql.Types.VARCHAR);
      cst.registerOutParameter(8, java.sql.Types.INTEGER);

      //Set values
      cst.setString(1, voltage.getVVoltage());
      cst.setString(2, voltage.getVVoltageType());
      cst.setString(3, voltage.getVVoltageName());
      // The application and user come from inherited getters, not from the bean.
      cst.setString(4, getApplication());
      cst.setString(5, getUser());
      cst.setInt(6, errorseq);
      cst.setString(7, errordesc);
      cst.setInt(8, errorcode);


      cst.execute();

      errorseq = cst.getInt(6);
      errordesc = cst.getString(7);
      errorcode = cst.getInt(8);

      // A code of 5, for example, throws LogicException carrying the procedure's description. A
      // code of 999 skips this test and reaches the technical-error branch below.
      if (errorcode != 0 && errorcode != 999)
      {
        throw new LogicException(errordesc);
      }


      // Here only 999 is left, and it is reported with the returned code and sequence.
      if (errorcode != 0) {
        throw new DAOException(
                "Tekniskt fel vid anrop till " + this.getClass().getName() + ".createVoltage: " + errordesc,
                String.valueOf(errorcode), String.valueOf(errorseq),
                "DATABASE_NAME: OracleVoltageDAO.createVoltage:");
      }

    } catch (LogicException e) {
      // Business-rule failures pass through unwrapped so callers can tell them apart from
      // technical errors.
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      // If execute was never reached, errorcode and errorseq still hold 0, so the wrapper reports
      // "0" and "0".
      throw new DAOException("Error while trying to create new Voltage", String.valueOf(errorcode),
              String.valueOf(errorseq), "DATABASE_NAME: OracleVoltageDAO.createVoltage: - Exception", e);
    } finally {
      // Close errors are ignored so they do not mask the real outcome.
      try {
        if (cst != null)
          cst.close();
      } catch (Exception e) {
        // Do nothing here.
      }
    }
  }

  /**
   * Metoden hämtar en spänning.
   *
   * @param voltage Voltage
   * @param conn    Connection
   * @throws DAOException
   * @throws ConstraintException
   * @throws DataNotFoundException
   */
  public void loadVoltage(VoltageBeanData voltage, Connection conn)
          throws DAOException, ConstraintException, DataNotFoundException {


    // Nothing in this method assigns these, so any wrapping DAOException carries "0" for both code
    // and sequence.
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      /**
       * Method for validate input data.
       */
      error = validateLoad(voltage, conn);

      if (error.size() != 0) {
        throw new ParameterException(error);
      }
      // The audit columns are selected, but only the first three columns are copied into the bean.
      pstmt = conn.prepareStatement(
              "SELECT VOLTAGE, VOLTAGE_TYPE, VOLTAGE_NAME, CHANGED, CHANGEUSERID, CREATED, CREATEUSERID" +
                      " FROM ANLADM.INFO_VOLTAGE WHERE VOLTAGE = ?");

      pstmt.setString(1, voltage.getVVoltage());
      rs = pstmt.executeQuery();

      // The bean passed in is filled in place, and null columns become empty strings. Only the
      // first row is used.
      if (rs.next() == true) {
        voltage.setVVoltage(rs.getString(1) != null ? rs.getString(1) : "");
        voltage.setVVoltageType(rs.getString(2) != null ? rs.getString(2) : "");
        voltage.setVVoltageName(rs.getString(3) != null ? rs.getString(3) : "");

      } else
        throw new DataNotFoundException("Objekt saknas");


    } catch (DataNotFoundException e) {
      // Not-found and validation failures pass through unwrapped, unlike the generic catch below.
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadVoltage", String
              .valueOf(errorcode), String.valueOf(errorseq),
              "DATABASE_NAME: OracleVoltageDAO.loadVoltage: - Exception", e);
    } finally {
      // Separate try blocks make sure a failure closing the result set still lets the statement be
      // closed.
      try {
        if (rs != null)
          rs.close();
      } catch (Exception e) {
        // Do nothing here.
      }
      try {
        if (pstmt != null)
          pstmt.close();
      } catch (Exception e) {
        // Do nothing here.
      }
    }
  }

  /**
   * Method for update object.
   *
   * @param voltage VoltageBeanData
   * @param conn    Connection
   * @throws DAOException
   * @throws ConstraintException
   */
  public void saveVoltage(VoltageBeanData voltage, Connection conn) throws DAOException, ConstraintException {
    CallableStatement cst = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();

    try {
      /**
       * Method for validate input data.
       */
      error = validateSave(voltage, conn);

      if (error.size() != 0) {
        throw new ParameterException(error);
      }

      // The parameter layout and the status handling match createVoltage; only the procedure
      // differs.
      cst = conn.prepareCall("{call ANLADM.SAVEVOLTAGE(?,?,?,?,?,?,?,?)}");

      cst.registerOutParameter(6, java.sql.Types.INTEGER);
      cst.registerOutParameter(7, java.sql.Types.VARCHAR);
      cst.registerOutParameter(8, java.sql.Types.INTEGER);

      // setvalue to parametrar
      cst.setString(1, voltage.getVVoltage());
      cst.setString(2, voltage.getVVoltageType());
      cst.setString(3, voltage.getVVoltageName());
      cst.setString(4, getApplication());
      cst.setString(5, getUser());
      cst.setInt(6, errorseq);
      cst.setString(7, errordesc);
      cst.setInt(8, errorcode);

      cst.execute();

      errorseq = cst.getInt(6);
      errordesc = cst.getString(7);
      errorcode = cst.getInt(8);

      // The same mapping applies: 0 is success, 999 falls through to DAOException and any other
      // code is a LogicException.
      if (errorcode != 0 && errorcode != 999)
      {
        throw new LogicException(errordesc);
      }
      if (errorcode != 0) {
        throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveVoltage: " + errordesc,
                String.valueOf(errorcode), String.valueOf(errorseq),
                "DATABASE_NAME: OracleVoltageDAO.saveVoltage:");
      }
    } catch (LogicException e) {
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      // The message includes errordesc, which stays empty unless the procedure had already
      // returned before the failure.
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveVoltage: " + errordesc,
              String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleVoltageDAO.saveVoltage:", e);
    } finally {
      // A failed close is ignored so it does not hide the outcome of the call.
      try {
        if (cst != null)
          cst.close();
      } catch (Exception e) {
        // Do nothing here.
      }
    }
  }

  /**
   * Metoden tar bort en spänning.
   *
   * @param voltage VoltageBeanData
   * @param conn    Connection
   * @throws DAOException
   * @throws ConstraintException
   */
  public void deleteVoltage(VoltageBeanData voltage, Connection conn) throws DAOException, ConstraintException {
    CallableStatement cst = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();


    try {
      error = validateDelete(voltage, conn);

      if (error.size() != 0) {
        throw new ParameterException(error);
      }


      // Only the key, the application and the user are sent, so the status slots move to positions
      // 4–6.
      cst = conn.prepareCall("{call ANLADM.DELETEVOLTAGE (?,?,?,?,?,?)}");
      //set types
      cst.registerOutParameter(4, java.sql.Types.INTEGER);
      cst.registerOutParameter(5, java.sql.Types.VARCHAR);
      cst.registerOutParameter(6, java.sql.Types.INTEGER);

      //setvalue to parametrar
      cst.setString(1, voltage.getVVoltage());
      cst.setString(2, getApplication());
      cst.setString(3, getUser());
      cst.setInt(4, errorseq);
      cst.setString(5, errordesc);
      cst.setInt(6, errorcode);

      cst.execute();

      // The status values must be read from positions 4–6 here, not 6–8 as in create and save.
      errorseq = cst.getInt(4);
      errordesc = cst.getString(5);
      errorcode = cst.getInt(6);


      // The same 0 / 999 / other code mapping as in createVoltage and saveVoltage.
      if (errorcode != 0 && errorcode != 999)
      {
        throw new LogicException(errordesc);
      }

      if (errorcode != 0) {
        throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteVoltage: " +
                errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                "DATABASE_NAME: OracleVoltageDAO.deleteVoltage:");

      }
    } catch (LogicException e) {
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      // Failures before execute report code "0" and sequence "0" with an empty description.
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteVoltage: " + errordesc,
              String.valueOf(errorcode), String.valueOf(errorseq),
              "DATABASE_NAME: OracleVoltageDAO.deleteVoltage:", e);
    } finally {
      // A failed close is ignored so it cannot replace the exception being thrown.
      try {
        if (cst != null)
          cst.close();
      } catch (Exception e) {
        // Do nothing here.
      }
    }
  }
}

/*
 * Reads and writes meter–current-transformer link records in the ANLADM.INFO_METER_CURRENT_TRANSF
 * table of the "InstallationDB" connection, keyed by meter number, transformer id and start date.
 * Every method follows the same path: it takes a fresh connection, validates the input, and
 * returns a ParameterException carrying the collected messages if validation fails. It then runs a
 * plain SELECT or an ANLADM stored procedure and releases its resources in a finally block.
 * Create, save and delete pass the application and user to the procedure and turn its returned
 * error code into exceptions. The finders copy rows into key or bean objects and map SQL NULL to
 * "".
 */
package se.melritix.kss.ejb.dao.installation;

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
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;

/**
 * Inherits the validate* checks, closeSocket, getApplication and getUser from ValidationDAO, and
 * shares no instance state between calls, so each method stands alone.
 */
public class OracleMeterCurrentTransfDAO extends ValidationDAO implements MeterCurrentTransfDAO {
  /**
   * Only checks that a row exists for the key and reads nothing back. A normal return means the
   * row exists.
   */
  public void findMeterCurrentTransfByPK(MeterCurrentTransfPK pk) throws DAOException, ConstraintException, DataNotFoundException {
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rset = null;
    String str = "";

    Vector error = new Vector();

    try {
      // The connection is opened before validation because validateFindByPK takes it as an
      // argument.
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      error = validateFindByPK(pk, conn);

      // A non-empty message vector from the validator means invalid input, so the query is never
      // run.
      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      // The WHERE clause matches all three key columns, so at most one row per key is expected,
      // and only whether a row came back matters.
      pst = conn.prepareStatement("SELECT END_DATE FROM ANLADM.INFO_METER_CURRENT_TRANSF WHERE METERNO = ? AND CURRENT_TRANSF_ID = ? AND START_DATE = ?");

      pst.setString(1, pk.getMctMeterNo());
      pst.setString(2, pk.getMctCurrentTransfId());
      pst.setString(3, pk.getMctStartDate());

      rset = pst.executeQuery();

      // An empty result means no row for this key, and the caller gets DataNotFoundException
      // rather than a technical error.
      if (rset.next() == false) {
        throw new DataNotFoundException("PK saknas");
      }
    } // end try

    catch (ParameterException e) {
      // Parameter and not-found errors pass through unchanged so callers can tell them apart from
      // technical failures.
      throw e;
    } catch (DataNotFoundException e) {
      throw e;
    } catch (Exception e) {
      // Any other failure, such as SQL errors or a failed connection, is wrapped in DAOException
      // with code and sequence both "999".
      throw new DAOException("Error while trying to find findMeterCurrentTransfByPK", String.valueOf(999), String.valueOf(999),
          "DATABASE_NAME: OracleMeterCurrentTransfDAO.findMeterCurrentTransfByPK: - Exception", e);
    } finally {
      // Runs on success and on every exception path, so the result set, statement and connection
      // go to closeSocket either way.
      closeSocket(rset, pst, conn);
    }
  }

  /**
   * Skapar info i DB.
   *
   * @param metercurrenttransf Ett BeanData- objekt.
   * @exception DAOException Om inte lyckats.
   */
  public void createMeterCurrentTransf(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException, DataNotFoundException {
    Connection conn = null;
    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();

    try {

      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      // validateCreate also receives the open connection, so its checks can consult the database
      // before anything is written.
      error = validateCreate(metercurrenttransf, conn);
      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      // The procedure takes nine parameters: four record fields, application, user, and three
      // error slots at positions 7 to 9.
      cst = conn.prepareCall("{call ANLADM.CREATEMETERCURRENTTRANSF" + " (?,?,?,?,?,?,?,?,?)}");

      // Positions 7, 8 and 9 are registered as outputs and also set as inputs below, so they act
      // as INOUT parameters for error sequence, description and code.
      cst.registerOutParameter(1 + 6, java.sql.Types.INTEGER);
      cst.registerOutParameter(2 + 6, java.sql.Types.VARCHAR);
      cst.registerOutParameter(3 + 6, java.sql.Types.INTEGER);

      cst.setString(1, metercurrenttransf.getMctMeterNo());
      cst.setString(2, metercurrenttransf.getMctCurrentTransfId());
      cst.setString(3, metercurrenttransf.getMctStartDate());
      cst.setString(4, metercurrenttransf.getMctEndDate());
      // Application and user are passed as parameters 5 and 6 so the procedure can attribute the
      // change.
      cst.setString(5, getApplication());
      cst.setString(6, getUser());
      // The error slots are seeded with 0, "" and 0 before execution, and the procedure overwrites
      // them.
      cst.setInt(7, errorseq);
      cst.setString(8, errordesc);
      cst.setInt(9, errorcode);

      cst.execute();

      // The error values are read back from the same positions 7 to 9 that were registered above.
      errorseq = cst.getInt(1 + 6);
      errordesc = cst.getString(2 + 6);
      errorcode = cst.getInt(3 + 6);

      // A nonzero code other than 999 is a business-rule failure reported by the procedure, for
      // example code 5 produces LogicException with the procedure's description.
      if ((errorcode != 0) && (errorcode != 999)) {
        throw new LogicException(errordesc);
      }

      // Only 999 reaches this check, and it is treated as a technical error reported with its code
      // and sequence.
      if (errorcode != 0) {
        throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createMeterCurrentTransf: " + errordesc, String.valueOf(errorcode),
            String.valueOf(errorseq), "DATABASE_NAME: OracleMeterCurrentTransfDAO.createMeterCurrentTransf:");
      }
    } // end try

    catch (LogicException e) {
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      // The code and sequence in the wrapper hold what the procedure returned, or 0 and 0 if the
      // failure came before execute.
      throw new DAOException("Error while trying to store new MeterCurrentTransf", String.valueOf(errorcode), String.valueOf(errorseq),
          "DATABASE_NAME: OracleMeterCurrentTransfDAO.createMeterCurrentTransf: - Exception", e);
    } finally {
      // No result set exists here, so only the statement and connection are passed to closeSocket.
      closeSocket(cst, conn);
    }

  }

  /**
   * Läser in informationen med PK från DB till ett BeanData objekt. Slutdatum sätts i det inskickade objektet.
   *
   * @param metercurrenttransf Objectet som skickas in med de fält som skall vara med i utsökningen.
   * @exception DAOException Om inte lyckas.
   * @exception ConstraintException Vid bryutit villkor.
   * @exception DataNotFoundException Om objektet saknas.
   */
  public void loadMeterCurrentTransf(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException, DataNotFoundException {
    Connection conn = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

      // validateLoad decides which key fields must be present before the lookup is made.
      error = validateLoad(metercurrenttransf, conn);
      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      // Uses the same key query as findMeterCurrentTransfByPK, but here the END_DATE value is
      // used.
      pstmt = conn.prepareStatement("SELECT END_DATE FROM ANLADM.INFO_METER_CURRENT_TRANSF WHERE METERNO = ? AND CURRENT_TRANSF_ID = ? AND START_DATE = ?");

      pstmt.setString(1, metercurrenttransf.getMctMeterNo());
      pstmt.setString(2, metercurrenttransf.getMctCurrentTransfId());
      pstmt.setString(3, metercurrenttransf.getMctStartDate());

      rs = pstmt.executeQuery();

      if (rs.next() == false) {
        throw new DataNotFoundException("Objektet saknas.");
      } else {
        // The result is written into the caller's object instead of being returned. A NULL end
        // date becomes "" so callers never see null from this field.
        metercurrenttransf.setMctEndDate((rs.getString(1) != null ? rs.getString(1) : ""));
      }
    } // end try

    catch (ParameterException e) {
      throw e;
    } catch (DataNotFoundException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadMeterCurrentTransf", String.valueOf(errorcode), String.valueOf(errorseq),
          "DATABASE_NAME: OracleMeterCurrentTransfDAO.loadMeterCurrentTransf: - Exception", e);
    } finally {
      closeSocket(rs, pstmt, conn);
    }
  }

  /**
   * Sparar information om meterCurrentTransf från BeanData-objektet till databasen Ger fel om inte lyckas.
   *
   * @param metercurrenttransf Ett BeanData- objekt.
   * @exception DAOException Om inte lyckas.
   */
  public void saveMeterCurrentTransf(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException {

    Connection conn = null;
    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();

    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

      // Save uses its own validator, so its rules can differ from create's.
      error = validateSave(metercurrenttransf, conn);

      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      // Same nine-parameter layout as create, with record fields at 1 to 4 and INOUT error slots
      // at 7 to 9.
      cst = conn.prepareCall("{call ANLADM.SAVEMETERCURRENTTRANSF" + " (?,?,?,?,?,?,?,?,?)}");

      cst.registerOutParameter(1 + 6, java.sql.Types.INTEGER);
      cst.registerOutParameter(2 + 6, java.sql.Types.VARCHAR);
      cst.registerOutParameter(3 + 6, java.sql.Types.INTEGER);

      cst.setString(1, metercurrenttransf.getMctMeterNo());
      cst.setString(2, metercurrenttransf.getMctCurrentTransfId());
      cst.setString(3, metercurrenttransf.getMctStartDate());
      cst.setString(4, metercurrenttransf.getMctEndDate());
      cst.setString(5, getApplication());
      cst.setString(6, getUser());
      cst.setInt(7, errorseq);
      cst.setString(8, errordesc);
      cst.setInt(9, errorcode);

      cst.execute();

      errorseq = cst.getInt(1 + 6);
      errordesc = cst.getString(2 + 6);
      errorcode = cst.getInt(3 + 6);

      // Same error mapping as create: 0 is success, 999 is technical, and any other code becomes a
      // LogicException.
      if ((errorcode != 0) && (errorcode != 999)) {
        throw new LogicException(errordesc);
      }

      if (errorcode != 0) {
        throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveMeterCurrentTransf: " + errordesc, String.valueOf(errorcode),
            String.valueOf(errorseq), "DATABASE_NAME: OracleMeterCurrentTransfDAO.saveMeterCurrentTransf:");
      }
    } /* end try */
    catch (LogicException e) {
      throw (e);
    } catch (ParameterException e) {
      throw (e);
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveMeterCurrentTransf: " + errordesc, String.valueOf(errorcode),
          String.valueOf(errorseq), "DATABASE_NAME: OracleMeterCurrentTransfDAO.saveMeterCurrentTransf:", e);
    } finally {
      closeSocket(cst, conn);
    }
  }

  /**
   * Raderar info om MeterCurrentTransf från BeanData-Objektet från databasen. Om inte lyckas eller ej tillåtet kastas
   * exception.
   *
   * @param metercurrenttransf Ett BeanData- objekt.
   * @exception DAOException Om inte lyckas.
   * @exception ConstraintException om ej tillåtet.
   */
  public void deleteMeterCurrentTransf(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException {
    Connection conn = null;
    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();

    try {

      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

      // validateDelete decides whether the record may be removed before the procedure is called.
      error = validateDelete(metercurrenttransf, conn);
      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      // Delete sends only the three key fields and no end date, so there are eight parameters and
      // every error slot shifts down by one.
      cst = conn.prepareCall("{call ANLADM.DELETEMETERCURRENTTRANSF (?,?,?,?,?,?,?,?)}");

      // Here the offset is 5, so the INOUT error slots are positions 6, 7 and 8 instead of 7 to 9.
      cst.registerOutParameter(1 + 5, java.sql.Types.INTEGER);
      cst.registerOutParameter(2 + 5, java.sql.Types.VARCHAR);
      cst.registerOutParameter(3 + 5, java.sql.Types.INTEGER);

      cst.setString(1, metercurrenttransf.getMctMeterNo());
      cst.setString(2, metercurrenttransf.getMctCurrentTransfId());
      cst.setString(3, metercurrenttransf.getMctStartDate());
      cst.setString(4, getApplication());
      cst.setString(5, getUser());
      cst.setInt(6, errorseq);
      cst.setString(7, errordesc);
      cst.setInt(8, errorcode);

      cst.execute();

      // Read back from positions 6 to 8 to match the registrations above. Using the create offsets
      // would read the wrong parameters.
      errorseq = cst.getInt(1 + 5);
      errordesc = cst.getString(2 + 5);
      errorcode = cst.getInt(3 + 5);

      // Same mapping: 0 is success, 999 is a technical DAOException, and any other code becomes a
      // LogicException carrying the procedure's text.
      if ((errorcode != 0) && (errorcode != 999)) {
        throw new LogicException(errordesc);
      }

      if (errorcode != 0) {
        throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteMeterCurrentTransf: " + errordesc, String.valueOf(errorcode),
            String.valueOf(errorseq), "DATABASE_NAME: OracleMeterCurrentTransfDAO.deleteMeterCurrentTransf:");
      }
    } /*end try*/
    catch (LogicException e) {
      throw (e);
    } catch (ParameterException e) {
      throw (e);
    } catch (Exception e) {
      throw new DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode), String.valueOf(errorseq),
          "DATABASE_NAME: OracleMeterCurrentTransfDAO.deleteMeterCurrentTransf: - Exception", e);
    } finally {
      closeSocket(cst, conn);
    }
  }

  /**
   * Läser in information från DB med mätarnummer till PK-objekt i en Collection.
   *
   * @param metercurrenttransf Objectet som skickas in med de fält som skall vara med i utsökningen.
   * @exception DAOException Om inte lyckas.
   * @exception ConstraintException Vid bryutit villkor.
   */
  public Collection findByMeterNo(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException {
    Connection conn = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

      // Collects one MeterCurrentTransfPK per matching row.
      Vector c = new Vector();

      // TODO: Validate metercurrenttransf?
      if ("".equals(metercurrenttransf.getMctMeterNo().trim())) {
        // No inherited validator runs here; only the meter number is checked. A value of "   "
        // trims to "" and is rejected.
        error.addElement("Mätarnummer får inte vara null");
      }
      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      // Filters on meter number alone, so both past and current links are returned.
      pstmt = conn.prepareStatement("SELECT METERNO, CURRENT_TRANSF_ID, START_DATE, END_DATE FROM ANLADM.INFO_METER_CURRENT_TRANSF WHERE METERNO = ?");

      pstmt.setString(1, metercurrenttransf.getMctMeterNo());

      rs = pstmt.executeQuery();

      while (rs.next()) {
        metercurrenttransf.setMctEndDate((rs.getString(4) != null ? rs.getString(4) : ""));

        // Each key is built from the three key columns, and any NULL column becomes "".
        c.add(new MeterCurrentTransfPK((rs.getString(1) != null ? rs.getString(1) : ""), (rs.getString(2) != null ? rs.getString(2) : ""),
            (rs.getString(3) != null ? rs.getString(3) : "")));
      }
      // If no rows match, an empty Vector is returned rather than DataNotFoundException.
      return c;
    } //end try

    catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".findByMeterNo", String.valueOf(errorcode), String.valueOf(errorseq),
          "DATABASE_NAME: OracleMeterCurrentTransfDAO.findByMeterNo: - Exception", e);
    } finally {
      closeSocket(rs, pstmt, conn);
    }
  }

  /**
   * Läser in information från DB med mätarnummer och datum till PK-objekt i en Collection. Poster som är giltiga vid
   * angivet startdatum plockas med.
   *
   * @param metercurrenttransf Objectet som skickas in med de fält som skall vara med i utsökningen.
   * @exception DAOException Om inte lyckas.
   * @exception ConstraintException Vid bryutit villkor.
   */
  public Collection findByMeterNoAndDate(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException, DataNotFoundException {
    Connection conn = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

      Vector c = new Vector();

      // TODO: Validate metercurrenttransf?
      if ("".equals(metercurrenttransf.getMctMeterNo().trim())) {
        error.addElement("Mätarnummer får inte vara null");
      }
      // Both meter number and start date must be non-blank after trimming, and the two messages
      // accumulate so the caller can get both at once.
      if ("".equals(metercurrenttransf.getMctStartDate().trim())) {
        error.addElement("Start datum får inte vara null");
      }
      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      // A row is valid on the given date when it starts on or before that date and either has no
      // end date or ends after it. A row starting on that date is included, and one ending on that
      // date is not.
      pstmt = conn.prepareStatement(
          "SELECT METERNO, CURRENT_TRANSF_ID, START_DATE, END_DATE FROM ANLADM.INFO_METER_CURRENT_TRANSF WHERE METERNO = ? AND START_DATE <= ? AND (end_date IS NULL OR end_date > ?)");

      pstmt.setString(1, metercurrenttransf.getMctMeterNo());
      // The same date is bound twice: once as the upper bound for START_DATE and once as the
      // exclusive lower bound for end_date.
      pstmt.setString(2, metercurrenttransf.getMctStartDate());
      pstmt.setString(3, metercurrenttransf.getMctStartDate());
      rs = pstmt.executeQuery();

      while (rs.next()) {
        metercurrenttransf.setMctEndDate((rs.getString(4) != null ? rs.getString(4) : ""));

        c.add(new MeterCurrentTransfPK((rs.getString(1) != null ? rs.getString(1) : ""), (rs.getString(2) != null ? rs.getString(2) : ""),
            (rs.getString(3) != null ? rs.getString(3) : "")));
      }

      // Returns the PK objects in result-set order. No ORDER BY is given, so that order is not
      // fixed.
      return c;
    } //end try
    catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".findByMeterNoAndDate", String.valueOf(errorcode), String.valueOf(errorseq),
          "DATABASE_NAME: OracleMeterCurrentTransfDAO.findByMeterNoAndDate: - Exception", e);
    } finally {
      closeSocket(rs, pstmt, conn);
    }
  }

  /**
   * Läser in information från DB med mätarnummer och datum till BeanData-objekt i en Collection. Poster som är giltiga
   * vid angivet startdatum plockas med.
   *
   * @param metercurrenttransf Objectet som skickas in med de fält som skall vara med i utsökningen.
   * @exception DAOException Om inte lyckas.
   * @exception ConstraintException Vid bryutit villkor.
   */
  public Collection findDataByMeterNoAndDate(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException, DataNotFoundException {
    Connection conn = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

      Vector c = new Vector();

      // TODO: Validate metercurrenttransf?
      if ("".equals(metercurrenttransf.getMctMeterNo().trim())) {
        error.addElement("Mätarnummer får inte vara null");
      }
      // A blank start date is rejected, because the date-range query needs it for both
      // comparisons.
      if ("".equals(metercurrenttransf.getMctStartDate().trim())) {
        error.addElement("Start datum får inte vara null");
      }
      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      pstmt = conn.prepareStatement(
          "SELECT METERNO, CURRENT_TRANSF_ID, START_DATE, END_DATE FROM ANLADM.INFO_METER_CURRENT_TRANSF WHERE METERNO = ? AND START_DATE <= ? AND (end_date IS NULL OR end_date > ?)");

      // Same three bindings as findByMeterNoAndDate: meter number, then the reference date twice.
      pstmt.setString(1, metercurrenttransf.getMctMeterNo());
      pstmt.setString(2, metercurrenttransf.getMctStartDate());
      pstmt.setString(3, metercurrenttransf.getMctStartDate());
      rs = pstmt.executeQuery();

      while (rs.next()) {
        metercurrenttransf.setMctEndDate((rs.getString(4) != null ? rs.getString(4) : ""));

        // Each bean carries all four columns, with NULL mapped to "". A link with no end date
        // therefore shows an end date of "".
        c.add(new MeterCurrentTransfBeanData((rs.getString(1) != null ? rs.getString(1) : ""), (rs.getString(2) != null ? rs.getString(2) : ""),
            (rs.getString(3) != null ? rs.getString(3) : ""), (rs.getString(4) != null ? rs.getString(4) : "")));
      }

      // An empty Vector means no link was valid on that date.
      return c;
    } //end try
    catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".findByMeterNoAndDate", String.valueOf(errorcode), String.valueOf(errorseq),
          "DATABASE_NAME: OracleMeterCurrentTransfDAO.findByMeterNoAndDate: - Exception", e);
    } finally {
      // Closes the result set, statement and connection whether the query succeeded or threw.
      closeSocket(rs, pstmt, conn);
    }
  }

}

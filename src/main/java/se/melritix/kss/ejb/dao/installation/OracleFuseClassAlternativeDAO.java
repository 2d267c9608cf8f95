/*
 * Provides database access for fuse class alternative records in the ANLADM schema. Point lookup
 * and loading use plain SELECTs. Create, save and delete call stored procedures that report
 * results through three error parameters: a sequence, a description and a code. Each keyed method
 * first runs the inherited validate* check and stops with a ParameterException if that check
 * returns any messages. The list and match queries skip validation and build new bean objects
 * instead of filling the caller's. The caller supplies the Connection; each method closes its own
 * statements and result sets in a finally block.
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
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativePK;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * This class implements the Data Access Object for updating the database table <code>
 * FUSE_CLASS_ALTERNATIVE</code>
 */
public class OracleFuseClassAlternativeDAO extends ValidationDAO {

  /**
   * Finns primärnyckeln, fcaFuseClassAlternativeId?
   *
   * @param fuseclassalternativepk
   * @param conn
   * @throws DAOException
   * @throws ConstraintException
   * @throws DataNotFoundException
   */
  public void findFuseClassAlternativeByPK(FuseClassAlternativePK fuseclassalternativepk, Connection conn)
      throws DAOException, ConstraintException, DataNotFoundException {
    PreparedStatement pst = null;
    ResultSet rset = null;
    Vector error = new Vector();

    try {
      // Validation runs before any SQL, so a key that fails validation never reaches the database;
      // a non-empty vector becomes a ParameterException.
      error = validateFindByPK(fuseclassalternativepk, conn);
      if (error.size() != 0) {
        throw new ParameterException(error);
      }

      // The query only checks that the key exists; no columns are copied back, so the method
      // signals its result only through whether it throws.
      pst = conn.prepareStatement("SELECT FUSE_CLASS_ALTERNATIVE_ID"
          + " FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE"
          + " WHERE FUSE_CLASS_ALTERNATIVE_ID = ?");

      pst.setString(1,
          fuseclassalternativepk.getFcaFuseClassAlternativeId());

      rset = pst.executeQuery();

      // An empty result means the key does not exist and becomes DataNotFoundException; one or
      // more rows count as found.
      if (!rset.next()) {
        throw new DataNotFoundException("PK saknas");
      }
    } catch (ParameterException e) {
      // ParameterException and DataNotFoundException are rethrown unchanged so the generic handler
      // below does not wrap them in a DAOException.
      throw e;
    } catch (DataNotFoundException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Error while trying to find " + "FuseClassAlternativeByPK",
          String.valueOf(999), String.valueOf(999),
          "DATABASE_NAME: OracleFuseClassAlternativeDAO.findFuseClassAlternativeByPK: - Exception",
          e);
    } finally {
      // Errors while closing are ignored so they cannot hide the result or the exception from the
      // try block; the result set is closed before the statement that produced it.
      try {
        if (rset != null) {
          rset.close();
        }

        if (pst != null) {
          pst.close();
        }
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Creates the entity.
   *
   * @param fuseclassalternative
   * @param conn
   * @throws DAOException
   * @throws ConstraintException
   */
  public void createFuseClassAlternative(FuseClassAlternativeBeanData fuseclassalternative,
      Connection conn) throws DAOException, ConstraintException {
    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();

    try {
      // A non-empty validation vector stops the create before the procedure is prepared.
      error = validateCreate(fuseclassalternative, conn);

      if (error.size() != 0) {
        throw new ParameterException(error);
      }

      // The procedure takes thirteen positional parameters; the order of the setString/setInt
      // calls below must match its signature exactly.
      cst = conn.prepareCall(
          "{call ANLADM.CREATEFUSECLASSALTERNATIVE (?,?,?,?,?,?,?,?,?,?,?,?,?)}");
      // Parameter 1 is both set and registered as output, so it acts as IN OUT: an empty string
      // goes in, and the generated identifier comes back.
      cst.registerOutParameter(1, Types.VARCHAR);
      cst.registerOutParameter(11, Types.INTEGER);
      cst.registerOutParameter(12, Types.VARCHAR);
      cst.registerOutParameter(13, Types.INTEGER);

      // The counter is post-incremented, so the calls bind positions 1 through 13 in order;
      // inserting a field means shifting every later position and the registered out-parameter
      // indexes.
      int i = 1;
      cst.setString(i++, "");
      cst.setString(i++, fuseclassalternative.getFcaFuseClassId());
      cst.setString(i++, fuseclassalternative.getFcaGridPriceAreaId());
      cst.setString(i++, fuseclassalternative.getFcaStartDate());
      cst.setString(i++, fuseclassalternative.getFcaEndDate());
      cst.setString(i++, fuseclassalternative.getFcaAlternativeFuseClassId());
      cst.setString(i++, fuseclassalternative.getFcaConsumptionBreakpoint());
      cst.setString(i++, fuseclassalternative.getFcaConsumptionOperator());
      // Positions 9 and 10 carry the application and user from the inherited getters, which the
      // procedure receives together with the record fields.
      cst.setString(i++, getApplication());
      cst.setString(i++, getUser());
      // Positions 11 to 13 are also registered as outputs; the initial values 0, "" and 0 are sent
      // in and replaced by the procedure's error sequence, description and code.
      cst.setInt(i++, errorseq);
      cst.setString(i++, errordesc);
      cst.setInt(i++, errorcode);

      cst.execute();

      // The identifier assigned by the procedure is written back into the caller's bean, so the
      // same object can be used for a later load, save or delete.
      fuseclassalternative.setFcaFuseClassAlternativeId(cst.getString(1));

      errorseq = cst.getInt(11);
      errordesc = cst.getString(12);
      errorcode = cst.getInt(13);

      // Code 0 means success; 999 is treated as a technical failure and becomes a DAOException
      // carrying the code and sequence; any other non-zero code, for example 17, becomes a
      // LogicException with the procedure's description.
      if ((errorcode != 0) && (errorcode != 999)) {
        throw new LogicException(errordesc);
      } else if (errorcode != 0) {
        throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
            + ".createFuseClassAlternative: " + errordesc, String.valueOf(errorcode),
            String.valueOf(errorseq),
            "DATABASE_NAME: OracleFuseClassAlternativeDAO.createFuseClassAlternative:");
      }
    } catch (LogicException e) {
      // LogicException and ParameterException pass through unchanged; every other exception is
      // wrapped with the error code and sequence read so far, which stay 0 if the call failed
      // before execution.
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
          + ".createFuseClassAlternative: " + errordesc, String.valueOf(errorcode),
          String.valueOf(errorseq),
          "DATABASE_NAME: OracleFuseClassAlternativeDAO.createFuseClassAlternative: - Exception",
          e);
    } finally {
      try {
        if (cst != null) {
          cst.close();
        }
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Loads an entity from the database using the given PK.
   *
   * @param fuseclassalternative
   * @param conn
   * @throws DAOException
   * @throws ConstraintException
   * @throws DataNotFoundException
   */
  public void loadFuseClassAlternative(FuseClassAlternativeBeanData fuseclassalternative,
      Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      // The key must pass validateLoad before the SELECT is run.
      error = validateLoad(fuseclassalternative, conn);

      if (error.size() != 0) {
        throw new ParameterException(
            "ParameterException in OracleFuseClassAlternativeDAO.loadFuseClassAlternative: ",
            error);
      }

      // The column order in this SELECT is the order the setters below read by index, so both
      // lists must change together.
      pstmt = conn.prepareStatement(
          "SELECT " + "FUSE_CLASS_ID, GRID_PRICE_AREA_ID, START_DATE, END_DATE, ALTERNATIVE_FUSE_CLASS_ID, " +
              "CONSUMPTION_BREAKPOINT, CONSUMPTION_OPERATOR "
              + "FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE WHERE FUSE_CLASS_ALTERNATIVE_ID = ?");
      // Only the identifier is read from the bean; the other fields are overwritten from the row.
      pstmt.setString(1, fuseclassalternative.getFcaFuseClassAlternativeId());

      rs = pstmt.executeQuery();

      // A missing row leaves the bean unchanged and raises DataNotFoundException.
      if (!rs.next()) {
        throw new DataNotFoundException("Objektet saknas");
      }

      // Each ++i advances to the next column before the null check, and the following getString(i)
      // rereads that same column: the first setter reads column 1 twice, the second reads column
      // 2, and so on.
      int i = 0;

      // A NULL column is stored as an empty string, so after a load the bean fields are never
      // null.
      fuseclassalternative.setFcaFuseClassId((rs.getString(++i) != null) ? rs.getString(i) : "");
      fuseclassalternative
          .setFcaGridPriceAreaId((rs.getString(++i) != null) ? rs.getString(i) : "");
      fuseclassalternative.setFcaStartDate((rs.getString(++i) != null) ? rs.getString(i) : "");
      fuseclassalternative.setFcaEndDate((rs.getString(++i) != null) ? rs.getString(i) : "");
      fuseclassalternative
          .setFcaAlternativeFuseClassId((rs.getString(++i) != null) ? rs.getString(i) : "");
      fuseclassalternative
          .setFcaConsumptionBreakpoint((rs.getString(++i) != null) ? rs.getString(i) : "");
      fuseclassalternative
          .setFcaConsumptionOperator((rs.getString(++i) != null) ? rs.getString(i) : "");
    } catch (DataNotFoundException e) {
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      // Any other failure, including SQL errors, is wrapped in a DAOException with error code and
      // sequence both "0".
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
          + ".loadFuseClassAlternative", String.valueOf(errorcode), String.valueOf(errorseq),
          "DATABASE_NAME: OracleFuseClassAlternativeDAO.loadFuseClassAlternative: - Exception", e);
    } finally {
      // The result set and statement are closed in separate try blocks so a failure closing one
      // still lets the other close.
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e1) {
      }

      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Updates the entity.
   *
   * @param fuseclassalternative
   * @param conn
   * @throws DAOException
   * @throws ConstraintException
   */
  public void saveFuseClassAlternative(FuseClassAlternativeBeanData fuseclassalternative,
      Connection conn) throws DAOException, ConstraintException {
    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();

    try {
      // The bean must pass validateSave before the procedure is prepared.
      error = validateSave(fuseclassalternative, conn);

      if (error.size() != 0) {
        throw new ParameterException("", error);
      }

      // The save procedure takes the same thirteen positions as create, but position 1 is input
      // only, so the identifier is not read back.
      cst = conn.prepareCall(
          "{call ANLADM.SAVEFUSECLASSALTERNATIVE (?,?,?,?,?,?,?,?,?,?,?,?,?)}");

      // Only positions 11 to 13 are registered as outputs here; they carry the error sequence,
      // description and code.
      cst.registerOutParameter(11, Types.INTEGER);
      cst.registerOutParameter(12, Types.VARCHAR);
      cst.registerOutParameter(13, Types.INTEGER);

      int i = 1;

      // The existing identifier chooses which record the procedure updates; the remaining fields
      // are sent as the new values.
      cst.setString(i++, fuseclassalternative.getFcaFuseClassAlternativeId());
      cst.setString(i++, fuseclassalternative.getFcaFuseClassId());
      cst.setString(i++, fuseclassalternative.getFcaGridPriceAreaId());
      cst.setString(i++, fuseclassalternative.getFcaStartDate());
      cst.setString(i++, fuseclassalternative.getFcaEndDate());
      cst.setString(i++, fuseclassalternative.getFcaAlternativeFuseClassId());
      cst.setString(i++, fuseclassalternative.getFcaConsumptionBreakpoint());
      cst.setString(i++, fuseclassalternative.getFcaConsumptionOperator());
      cst.setString(i++, getApplication());
      cst.setString(i++, getUser());
      cst.setInt(i++, errorseq);
      cst.setString(i++, errordesc);
      cst.setInt(i++, errorcode);

      cst.execute();

      errorseq = cst.getInt(11);
      errordesc = cst.getString(12);
      errorcode = cst.getInt(13);

      // The same mapping as create: 0 succeeds, 999 raises DAOException, any other non-zero code
      // raises LogicException.
      if ((errorcode != 0) && (errorcode != 999)) {
        throw new LogicException(errordesc);
      } else if (errorcode != 0) {
        throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
            + ".saveFuseClassAlternative: " + errordesc, String.valueOf(errorcode),
            String.valueOf(errorseq),
            "DATABASE_NAME: OracleFuseClassAlternativeDAO.saveFuseClassAlternative:");
      }
    } catch (LogicException e) {
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
          + ".saveFuseClassAlternative: " + errordesc, String.valueOf(errorcode),
          String.valueOf(errorseq),
          "DATABASE_NAME: OracleFuseClassAlternativeDAO.saveFuseClassAlternative:", e);
    } finally {
      try {
        if (cst != null) {
          cst.close();
        }
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Removes the entity from the database.
   *
   * @param fuseclassalternative
   * @param conn
   * @throws DAOException
   * @throws ConstraintException
   */
  public void deleteFuseClassAlternative(FuseClassAlternativeBeanData fuseclassalternative,
      Connection conn) throws DAOException, ConstraintException {
    CallableStatement cst = null;

    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();

    try {
      // Only validateDelete guards the call; the procedure itself decides whether the record can
      // be removed and reports this through the error code.
      error = validateDelete(fuseclassalternative, conn);

      if (error.size() != 0) {
        throw new ParameterException(error);
      }

      // Delete needs six positions: identifier, application, user, then error sequence,
      // description and code.
      cst = conn.prepareCall(
          "{call ANLADM.DELETEFUSECLASSALTERNATIVE (?,?,?,?,?,?)}");

      // The error triple sits at positions 4 to 6 here instead of 11 to 13 as in create and save.
      cst.registerOutParameter(4, Types.INTEGER);
      cst.registerOutParameter(5, Types.VARCHAR);
      cst.registerOutParameter(6, Types.INTEGER);

      int i = 1;

      cst.setString(i++, fuseclassalternative.getFcaFuseClassAlternativeId());
      cst.setString(i++, getApplication());
      cst.setString(i++, getUser());
      cst.setInt(i++, errorseq);
      cst.setString(i++, errordesc);
      cst.setInt(i++, errorcode);

      cst.execute();

      // The outputs are read back from the same positions that were registered above.
      errorseq = cst.getInt(4);
      errordesc = cst.getString(5);
      errorcode = cst.getInt(6);

      // The same mapping as create and save, for example code 999 gives DAOException, code 5 gives
      // LogicException.
      if ((errorcode != 0) && (errorcode != 999)) {
        throw new LogicException(errordesc);
      } else if (errorcode != 0) {
        throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
            + ".deleteFuseClassAlternative: " + errordesc, String.valueOf(errorcode),
            String.valueOf(errorseq),
            "DATABASE_NAME: OracleFuseClassAlternativeDAO.deleteFuseClassAlternative:");
      }
    } catch (LogicException e) {
      throw e;
    } catch (ParameterException e) {
      throw e;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
          + ".deleteFuseClassAlternative: " + errordesc, String.valueOf(errorcode),
          String.valueOf(errorseq),
          "DATABASE_NAME: OracleFuseClassAlternativeDAO.deleteFuseClassAlternative:", e);
    } finally {
      try {
        if (cst != null) {
          cst.close();
        }
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Returns the alternative fuse classes for the fuse class and grid price area that are still
   * valid at the start date and whose consumption condition matches the given consumption.
   */
  public Collection getFuseClassAlternative(int fuseClassId, int gridPriceAreaId, long consumption, String startDate, Connection conn)
      throws DAOException, ConstraintException, DataNotFoundException {
    int errorseq = 0;
    int errorcode = 0;

    Vector error = new Vector();

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    FuseClassAlternativeBeanData fuseclassalternative = null;

    try {
      // Rows are kept when their end date falls on or after the given start date or is open, so
      // any period still running at that date qualifies; the rows come back ordered by their own
      // start date.
      pstmt = conn.prepareStatement(
          "SELECT "
              + "FUSE_CLASS_ID, GRID_PRICE_AREA_ID, START_DATE, END_DATE, ALTERNATIVE_FUSE_CLASS_ID, "
              + "CONSUMPTION_BREAKPOINT, CONSUMPTION_OPERATOR "
              + "FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE "
              + "WHERE FUSE_CLASS_ID = ? AND GRID_PRICE_AREA_ID = ? AND ((END_DATE >= TO_DATE(?,'YYYY-MM-DD')) OR (END_DATE IS NULL))"
              + "order by start_date");
      pstmt.setInt(1, fuseClassId);
      pstmt.setInt(2, gridPriceAreaId);
      // The start date is bound as text and parsed by TO_DATE with the 'YYYY-MM-DD' mask, so any
      // other format makes the query fail and surfaces as a DAOException.
      pstmt.setString(3, startDate);

      rs = pstmt.executeQuery();

      // The SQL narrows rows only by class, area and date; the consumption condition is checked in
      // Java for each row, so the returned list can be empty even when rows exist.
      ArrayList alternativeList = new ArrayList();
      while (rs.next()) {
        // The breakpoint is parsed as a long; a NULL or non-numeric value makes Long.parseLong
        // throw, which aborts the whole query with a DAOException instead of skipping the row.
        if (useAlternaitveFuseClass(rs.getString("CONSUMPTION_OPERATOR"), Long.parseLong(rs.getString("CONSUMPTION_BREAKPOINT")),
            consumption)) {
          // The bean is built from the current row of the open result set, so it must be read
          // before the loop advances with next().
          FuseClassAlternativeBeanData fca = loadAlternativeFuseClass(rs);
          if (fca != null) {
            alternativeList.add(fca);
          }
        }
      }
      return alternativeList;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadFuseClassAlternative",
          String.valueOf(errorcode), String.valueOf(errorseq),
          "DATABASE_NAME: OracleFuseClassAlternativeDAO.loadFuseClassAlternative: - Exception", e);
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e1) {
      }

      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Copies the seven columns of the current row, in the order of the SELECT in
   * getFuseClassAlternative, into a new bean, turning NULLs into empty strings; this bean has no
   * identifier because that query does not select it.
   */
  private FuseClassAlternativeBeanData loadAlternativeFuseClass(ResultSet rs) throws SQLException {
    int i = 0;
    FuseClassAlternativeBeanData fuseclassalternative = new FuseClassAlternativeBeanData();
    fuseclassalternative.setFcaFuseClassId((rs.getString(++i) != null) ? rs.getString(i) : "");
    fuseclassalternative
        .setFcaGridPriceAreaId((rs.getString(++i) != null) ? rs.getString(i) : "");
    fuseclassalternative.setFcaStartDate((rs.getString(++i) != null) ? rs.getString(i) : "");
    fuseclassalternative.setFcaEndDate((rs.getString(++i) != null) ? rs.getString(i) : "");
    fuseclassalternative
        .setFcaAlternativeFuseClassId((rs.getString(++i) != null) ? rs.getString(i) : "");
    fuseclassalternative
        .setFcaConsumptionBreakpoint((rs.getString(++i) != null) ? rs.getString(i) : "");
    fuseclassalternative
        .setFcaConsumptionOperator((rs.getString(++i) != null) ? rs.getString(i) : "");
    return fuseclassalternative;
  }

  /** Only the operators "<" and ">" are recognised; anything else never matches. */
  private boolean useAlternaitveFuseClass(String operator, long consumptionBreakPoint,
      long annualConsumption) {
    // Defaults to false, so an operator other than "<" or ">", such as "<=", never selects the
    // alternative. For example, with breakpoint 20000 the operator "<" matches consumption 15000
    // but not 20000, and ">" matches 25000 but not 20000.
    boolean useAlternativeFuseClass = false;
    // The operator is compared exactly, so surrounding spaces stop a match, and a null operator
    // throws before any comparison.
    if (operator.equals("<")) {
      if (annualConsumption < consumptionBreakPoint) {
        useAlternativeFuseClass = true;
      }
    } else if (operator.equals(">")) {
      if (annualConsumption > consumptionBreakPoint) {
        useAlternativeFuseClass = true;
      }
    }
    return useAlternativeFuseClass;
  }

  /**
   * Lists every alternative for one fuse class, with its identifier, across all grid price areas.
   */
  public Collection getFuseClassAlternativeList(String fuseClassId, Connection conn)
      throws DAOException {

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    FuseClassAlternativeBeanData fuseclassalternative = null;

    try {
      // The inner joins keep only rows whose fuse class and grid price area exist in their info
      // tables; ordering is by fuse class code, then grid price area code.
      pstmt = conn.prepareStatement("SELECT" +
          "                      fca.FUSE_CLASS_ALTERNATIVE_ID, fca.FUSE_CLASS_ID, fca.GRID_PRICE_AREA_ID, fca.START_DATE, fca.END_DATE, fca.ALTERNATIVE_FUSE_CLASS_ID, fca.CONSUMPTION_BREAKPOINT, fca.CONSUMPTION_OPERATOR "
          +
          "FROM ANLADM.INFO_FUSE_CLASS_ALTERNATIVE fca " +
          "inner join anladm.info_fuse_class fc on fca.fuse_class_id=fc.fuse_Class_id "
          +
          " inner join anladm.info_grid_price_area gpa on fca.grid_price_area_id=gpa.grid_price_area_id " +
          "WHERE fca.FUSE_CLASS_ID = ? order by fc.fuse_Class_code, gpa.grid_price_area_code");
      // The fuse class id is bound as a string here, while getFuseClassAlternative binds it as an
      // int.
      pstmt.setString(1, fuseClassId);

      rs = pstmt.executeQuery();

      Collection result = new ArrayList();

      // A new bean is built for each row, so the returned collection holds independent objects; no
      // rows gives an empty collection, not an exception.
      while (rs.next()) {
        // The column index restarts at 0 for every row, and the eight setters follow the SELECT
        // column order, with the identifier first.
        int i = 0;

        fuseclassalternative = new FuseClassAlternativeBeanData();
        fuseclassalternative.setFcaFuseClassAlternativeId(
            (rs.getString(++i) != null) ? rs.getString(i) : "");
        fuseclassalternative.setFcaFuseClassId((rs.getString(++i) != null) ? rs.getString(i) : "");
        fuseclassalternative
            .setFcaGridPriceAreaId((rs.getString(++i) != null) ? rs.getString(i) : "");
        fuseclassalternative.setFcaStartDate((rs.getString(++i) != null) ? rs.getString(i) : "");
        fuseclassalternative.setFcaEndDate((rs.getString(++i) != null) ? rs.getString(i) : "");
        fuseclassalternative
            .setFcaAlternativeFuseClassId((rs.getString(++i) != null) ? rs.getString(i) : "");
        fuseclassalternative
            .setFcaConsumptionBreakpoint((rs.getString(++i) != null) ? rs.getString(i) : "");
        fuseclassalternative
            .setFcaConsumptionOperator((rs.getString(++i) != null) ? rs.getString(i) : "");

        result.add(fuseclassalternative);
      }

      return result;
    } catch (Exception e) {
      throw new DAOException(
          "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getFuseClassAlternativeList",
          "", "",
          "DATABASE_NAME: OracleFuseClassAlternativeDAO.getFuseClassAlternativeList: - Exception",
          e);
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e1) {
      }

      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Collects installations whose current fuse class has an open-ended alternative in their grid
   * price area that started before the given date.
   */
  public Collection getAllInstallationsWithAlternativeFuseClass(String date, Connection conn)
      throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    InstallationBeanData instData = null;

    try {
      // The installation id is built by concatenating the four EAN parts; only the id and network
      // are selected. The installation is joined through its concession area to grid price areas,
      // and the measurand and fuse class rows must have no end date. There is no DISTINCT, so an
      // installation appears once for each matching combination of joined rows.
      String sql = "SELECT (i.ean_country_code || i.ean_industry_code || i.ean_company_code || i.ean_installation_id) as installationId, i.network "
          +
          "FROM anladm.grid_price_area gpa, anladm.installation i, anladm.conc_area_grid_price_area cagpa, anladm.inst_measurand im, anladm.inst_fuse_class ifc "
          +
          "WHERE i.concession_area = cagpa.concession_area "
          +
          "AND cagpa.grid_price_area_id = gpa.grid_price_area_id "
          +
          "AND i.amm_status = 9 "
          +
          "AND i.reading_interval = 3 "
          +
          "AND im.installation_key = i.installation_key "
          +
          "AND im.end_date IS NULL "
          +
          "AND ifc.installation_key = i.installation_key "
          +
          "AND ifc.end_date IS NULL "
          +
          "AND EXISTS (SELECT * FROM ANLADM.fuse_class_alternative fca WHERE fca.fuse_class_id = ifc.fuse_class_id AND fca.grid_price_area_id = gpa.grid_price_area_id AND fca.start_date<to_date(?, 'YYYY-MM-DD') AND(fca.end_date IS NULL))";

      pstmt = conn.prepareStatement(sql);
      // The date is the only bind parameter and must be in 'YYYY-MM-DD' form for TO_DATE.
      pstmt.setString(1, date);

      rs = pstmt.executeQuery();

      Collection result = new ArrayList();

      // Each row becomes a new InstallationBeanData with only the id and network set, NULLs turned
      // into empty strings.
      while (rs.next()) {
        int i = 0;

        instData = new InstallationBeanData();
        instData.setIInstallationId((rs.getString(++i) != null) ? rs.getString(i) : "");
        instData.setINetwork((rs.getString(++i) != null) ? rs.getString(i) : "");

        result.add(instData);
      }

      return result;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
          + ".getAllInstallationsWithAlternativeFuseClass", "", "",
          "DATABASE_NAME: OracleFuseClassAlternativeDAO.getAllInstallationsWithAlternativeFuseClass: - Exception",
          e);
    } finally {
      // Cleanup goes through the inherited closeSocket with the result set, statement and
      // connection, instead of the inline close blocks used by the other methods.
      closeSocket(rs, pstmt, conn);
    }
  }

}

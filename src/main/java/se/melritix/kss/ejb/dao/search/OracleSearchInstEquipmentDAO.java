/*
 * Runs read-only searches against equipment tables in the anladm schema over a Connection the
 * caller supplies, and turns each row into bean-data objects or list-box entries. Each search
 * method starts a SELECT with an always-true WHERE. For every criterion field that is not null or
 * empty it appends one AND clause and one matching value, then binds all values as strings through
 * bindParams, caps the rows, and copies the columns into new beans, mostly turning SQL NULL into
 * an empty string. In the search methods an SQLException becomes a DAOException and a null
 * criterion becomes a ParameterException, while the list methods at the end log any failure and
 * return whatever they had read. Statements and result sets are opened and closed inside each
 * call, but the connection itself is never closed here, so its lifetime and transaction belong to
 * the caller.
 */
package se.melritix.kss.ejb.dao.search;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.logging.BaseLogHandler;


/**
 * Has no instance fields. Every method works only on its arguments and the two static limits, and
 * builds a new Vector on each call, so no result object is shared between calls.
 */
public class OracleSearchInstEquipmentDAO implements SearchInstEquipmentDAO {

    /**
     * Row cap handed to setMaxRows by every PreparedStatement search except searchMeter, so at
     * most 100 rows come back and the caller gets no sign that more rows matched. The field is
     * public and not final, so assigning it changes the cap for every later call that reads it.
     */
    public static int MAX_ROW_SIZE     = 100;
    /**
     * Read only by searchMeter, where it is concatenated into the SQL text as ROWNUM < 65001 each
     * time the query is built, giving a cap of 65000 rows that the database enforces instead of
     * the driver.
     */
    public static int MAX_METERS_RETURNED = 65000;


    // Binds the collected criteria values, in order, as string parameters.
    private static void bindParams(PreparedStatement stmt, Vector params) throws SQLException {
        // JDBC parameter indexes start at 1, so list element p goes to placeholder p+1. For
        // example, params ["7", "%ab%"] becomes setString(1, "7") and setString(2, "%ab%"), which
        // is why the order of params must match the order of the question marks in the query.
        for (int p = 0; p < params.size(); p++) {
            // Every value is bound as text, even for columns such as capacity or purchase_price,
            // so the database does whatever conversion the column needs. A null element becomes
            // the four-letter text "null" through String.valueOf(Object), not SQL NULL.
            stmt.setString(p + 1, String.valueOf(params.get(p)));
        }
    }


  /**
   * Searches current-transformer manufacturer rows by exact manufacturer id, exact manufacturer
   * code and case-insensitive substring of type name. It returns a Vector of
   * CurrentTransfManufBeanData, empty when nothing matches, with at most MAX_ROW_SIZE entries and
   * NULL columns stored as "".
   */
  public Vector searchCurrentTransfManuf(CurrentTransfManufBeanData criteria,
                                         Connection conn) throws DAOException, ParameterException {

        // A null criterion is rejected before any SQL runs, with a one-element message vector
        // inside the ParameterException. A criterion whose fields are all null or "" passes and
        // returns up to 100 rows in whatever order the database yields, since there is no ORDER
        // BY.
        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        // The always-true WHERE 1=1 lets each optional filter below begin with AND, whichever
        // combination of filters is present.
        StringBuffer query =
            new StringBuffer(" SELECT" +
                             " info_current_transf_manuf.manuf_id," +
                             " info_current_transf_manuf.manuf_code," +
                             " info_current_transf_manuf.type_name" +
                             " FROM anladm.info_current_transf_manuf" +
                             " WHERE 1=1 ");
        // Collects bind values in the same order as their placeholders are appended. Each if block
        // adds its clause and its value together, which keeps the two sequences aligned.
        Vector params = new Vector();


        // Both null and "" mean "no filter". A value of only spaces is not empty, so it turns into
        // an equality test that will rarely match.
        if (criteria.getCtmManufId() != null && !criteria.getCtmManufId().equals("")) {
            query.append(" AND info_current_transf_manuf.manuf_id = ?");
            params.add(criteria.getCtmManufId());
        }

        if (criteria.getCtmManufCode() != null && !criteria.getCtmManufCode().equals("")) {
            query.append(" AND info_current_transf_manuf.manuf_code = ?");
            params.add(criteria.getCtmManufCode());
        }

        // Substring match that ignores case. The criterion "abc" is bound as "%abc%", and with
        // UPPER on both sides it matches a stored "xABCy". A % or _ inside the criterion also acts
        // as a LIKE wildcard.
        if (criteria.getCtmTypeName() != null && !criteria.getCtmTypeName().equals("")) {
            query.append(" AND (UPPER (info_current_transf_manuf.type_name) LIKE");
            query.append(" UPPER (?))");
            params.add("%" + criteria.getCtmTypeName() + "%");
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            // The statement is prepared only after every clause has been appended, and binding
            // must happen after prepare and before executeQuery.
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            // The driver stops after MAX_ROW_SIZE rows. Anything beyond that is dropped and does
            // not raise an error.
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            while (rset.next()) {

                CurrentTransfManufBeanData data = new CurrentTransfManufBeanData();
                // Each column is read twice, first for the null test and then for the value, so a
                // SQL NULL is stored as "" and the bean never holds null for these three fields.
                data.setCtmManufId(rset.getString(1) != null ? rset.getString(1) : "");
                data.setCtmManufCode(rset.getString(2) != null ? rset.getString(2) : "");
                data.setCtmTypeName(rset.getString(3) != null ? rset.getString(3) : "");

                results.add(data);
            }
        } catch (SQLException sqlEx) {
            // Wraps the failure as a DAOException with a Swedish user message, the driver's own
            // message, the method that failed, a database label and the original exception as
            // cause. The finally block still closes the resources before the exception leaves the
            // method.
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "strömtransformatorfabrikat utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchCurrentTransfManuf()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            // The result set is closed before its statement, and each close sits in its own try,
            // so a failure in one does not skip the other and no cleanup exception can replace a
            // DAOException already thrown.
            try {
                  if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    // Before the close, zero (JDBC's value for "no limit") replaces the row cap
                    // set earlier. Any exception from either call is ignored.
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       // Reached only when no SQLException occurred. The Vector may be empty but is never null.
       return results;
  }


  /**
   * Searches current transformers by exact id and factory id and by case-insensitive substring of
   * owner id and status, returning CurrentTransfBeanData with NULLs as "". The manufacturer id and
   * measure constant are returned but cannot be used as criteria here.
   */
  public Vector searchCurrentTransf(CurrentTransfBeanData criteria,
                                    Connection conn) throws DAOException, ParameterException {

        // Same guard as the other searches: a null criterion throws ParameterException before the
        // connection is touched.
        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        // The select order fixes the column indexes 1 to 6 used in the copy loop below, so a
        // column added to this list has to be added at the matching position in the loop.
        StringBuffer query =
            new StringBuffer(" SELECT" +
                             " info_current_transf.current_transf_id," +
                             " info_current_transf.factory_id," +
                             " info_current_transf.manuf_id," +
                             " info_current_transf.measure_constant," +
                             " info_current_transf.owner_id," +
                             " info_current_transf.status" +
                             " FROM anladm.info_current_transf"+
                             " WHERE 1=1");
        Vector params = new Vector();



        // The id and factory id filters use plain equality, so they must match the stored text
        // exactly, including case.
        if (criteria.getCtCurrentTransfId() != null && !criteria.getCtCurrentTransfId().equals("")) {
            query.append(" AND info_current_transf.current_transf_id = ?");
            params.add(criteria.getCtCurrentTransfId());
        }

        if (criteria.getCtFactoryId() != null && !criteria.getCtFactoryId().equals("")) {
            query.append(" AND info_current_transf.factory_id = ?");
            params.add(criteria.getCtFactoryId());
        }


        // Owner id is matched as a case-insensitive substring, so the criterion "12" also matches
        // owners "120" and "A12".
        if (criteria.getCtOwnerId() != null && !criteria.getCtOwnerId().equals("")) {
            query.append(" AND (UPPER (info_current_transf.owner_id) LIKE UPPER (?))");
            params.add("%" + criteria.getCtOwnerId() + "%");
        }

         // Status is also a substring match, so a short criterion can select several statuses
         // whose text contains it.
         if (criteria.getCtStatus() != null && !criteria.getCtStatus().equals("")) {
            query.append(" AND (UPPER (info_current_transf.status) LIKE UPPER (?))");
            params.add("%" + criteria.getCtStatus() + "%");
        }


        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            // Prepares, binds and caps in that order. Because bindParams runs after the query text
            // is final, the number of values always equals the number of placeholders.
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            while (rset.next()) {

                CurrentTransfBeanData data = new CurrentTransfBeanData();
                data.setCtCurrentTransfId(rset.getString(1) != null ? rset.getString(1) : "");
                data.setCtFactoryId(rset.getString(2) != null ? rset.getString(2) : "");
                data.setCtManufId(rset.getString(3) != null ? rset.getString(3) : "");
                // The measure constant is read with getString, so it arrives as the driver's text
                // form of the column, whatever the column's type.
                data.setCtMeasureConstant(rset.getString(4) != null ? rset.getString(4) : "");
                data.setCtOwnerId(rset.getString(5) != null ? rset.getString(5) : "");
                data.setCtStatus(rset.getString(6) != null ? rset.getString(6) : "");

                results.add(data);
            }
        } catch (SQLException sqlEx) {
            // Turns the SQLException into a DAOException naming searchCurrentTransf. The finally
            // block below runs before it propagates.
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "strömtransformatorer utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchCurrentTransf()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            // Cleanup uses the same pattern in every method: close the result set, then clear the
            // row cap and close the statement, ignoring errors from either step.
            try {
                if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       // Returns up to MAX_ROW_SIZE beans in database order.
       return results;
  }

  /**
   * Searches voltage-transformer manufacturer rows by exact id, exact code and case-insensitive
   * type-name substring. It returns VoltageTransfManufBeanData built the same way as the
   * current-transformer manufacturer search.
   */
  public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData criteria,
                                         Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        StringBuffer query =
            new StringBuffer(" SELECT" +
                             " info_voltage_transf_manuf.manuf_id," +
                             " info_voltage_transf_manuf.manuf_code," +
                             " info_voltage_transf_manuf.type_name" +
                             " FROM anladm.info_voltage_transf_manuf" +
                             " WHERE 1=1 ");
        // Bind values for the optional filters below, in the order their placeholders appear.
        Vector params = new Vector();


        if (criteria.getVtmManufId() != null && !criteria.getVtmManufId().equals("")) {
            query.append(" AND info_voltage_transf_manuf.manuf_id = ?");
            params.add(criteria.getVtmManufId());
        }

        if (criteria.getVtmManufCode() != null && !criteria.getVtmManufCode().equals("")) {
            query.append(" AND info_voltage_transf_manuf.manuf_code = ?");
            params.add(criteria.getVtmManufCode());
        }

        // Type name is matched as "%value%" with both sides upper-cased, so the criterion "ab"
        // matches "XABY".
        if (criteria.getVtmTypeName() != null && !criteria.getVtmTypeName().equals("")) {
            query.append(" AND (UPPER (info_voltage_transf_manuf.type_name) LIKE");
            query.append(" UPPER (?))");
            params.add("%" + criteria.getVtmTypeName() + "%");
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            // Executes with at most MAX_ROW_SIZE rows.
            rset = stmt.executeQuery();

            while (rset.next()) {

                VoltageTransfManufBeanData data = new VoltageTransfManufBeanData();
                // NULL columns are turned into "" before reaching the bean.
                data.setVtmManufId(rset.getString(1) != null ? rset.getString(1) : "");
                data.setVtmManufCode(rset.getString(2) != null ? rset.getString(2) : "");
                data.setVtmTypeName(rset.getString(3) != null ? rset.getString(3) : "");

                results.add(data);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "spänningstransformatorfabrikatutfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchVoltageTransfManuf()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            // Cleanup failures are ignored so that they cannot hide the result or the
            // DAOException.
            try {
                  if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }

  /**
   * Searches voltage transformers by exact id, factory id and manufacturer id, plus
   * case-insensitive substrings of owner id and status. It returns VoltageTransfBeanData with five
   * fields, each NULL stored as "".
   */
  public Vector searchVoltageTransf(VoltageTransfBeanData criteria,
                                    Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        StringBuffer query =
            new StringBuffer(" SELECT" +
                             " info_voltage_transf.voltage_transf_id," +
                             " info_voltage_transf.factory_id," +
                             " info_voltage_transf.manuf_id," +
                             " info_voltage_transf.owner_id, "+
                             " info_voltage_transf.status" +
                             " FROM anladm.info_voltage_transf"+
                             " WHERE 1=1");
        Vector params = new Vector();



        // Three equality filters are checked first, so they always occupy the first placeholders
        // present. Only their relative order matters, because params grows in step with the query.
        if (criteria.getVtVoltageTransfId() != null && !criteria.getVtVoltageTransfId().equals("")) {
            query.append(" AND info_voltage_transf.voltage_transf_id = ?");
            params.add(criteria.getVtVoltageTransfId());
        }

        if (criteria.getVtFactoryId() != null && !criteria.getVtFactoryId().equals("")) {
            query.append(" AND info_voltage_transf.factory_id = ?");
            params.add(criteria.getVtFactoryId());
        }


        if (criteria.getVtManufId() != null && !criteria.getVtManufId().equals("")) {
            query.append(" AND info_voltage_transf.manuf_id = ?");
            params.add(criteria.getVtManufId());
        }


        // Owner id and status below are substring filters, bound as "%value%".
        if (criteria.getVtOwnerId() != null && !criteria.getVtOwnerId().equals("")) {
            query.append(" AND (UPPER (info_voltage_transf.owner_id) LIKE UPPER (?))");
            params.add("%" + criteria.getVtOwnerId() + "%");
        }


        // When neither of the last two filters is set, the query still ends validly after the
        // earlier clauses or after WHERE 1=1.
        if(criteria.getVtStatus() != null && !criteria.getVtStatus().equals("")) {
            query.append(" AND (UPPER (info_voltage_transf.status) LIKE UPPER (?))");
            params.add("%" + criteria.getVtStatus() + "%");
        }
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            while (rset.next()) {

                VoltageTransfBeanData data = new VoltageTransfBeanData();
                // The column indexes 1 to 5 follow the select list: id, factory id, manufacturer
                // id, owner id, status.
                data.setVtVoltageTransfId(rset.getString(1) != null ? rset.getString(1) : "");
                data.setVtFactoryId(rset.getString(2) != null ? rset.getString(2) : "");
                data.setVtManufId(rset.getString(3) != null ? rset.getString(3) : "");
                data.setVtOwnerId(rset.getString(4) != null ? rset.getString(4) : "");
                data.setVtStatus(rset.getString(5) != null ? rset.getString(5) : "");

                results.add(data);
            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchVoltageTransf.
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "spänningstransformatorer utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchVoltageTransf()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }


  /**
   * Searches clocks by exact clock id, factory id, manufacturer id and function id, and by
   * case-insensitive substrings of control and status. Each row becomes a ClockBeanData with NULLs
   * stored as "".
   */
  public Vector searchClock(ClockBeanData criteria,
                            Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        // Reused for every column of every row, so it only carries the value of the column read
        // just before it.
        String tmpstr = "";
        StringBuffer query =
            new StringBuffer(" SELECT info_clock.clock_id," +
                             "        info_clock.factory_id," +
                             " info_clock.manuf_id," +
                             " info_clock.status," +
                             "        info_clock.control," +
                             " info_clock.function_id" +
                             "   FROM anladm.info_clock" +
                             " WHERE 1=1 ");
        Vector params = new Vector();


        if (criteria.getClClockId() != null && !criteria.getClClockId().equals("")) {
            query.append(" AND info_clock.clock_id = ?");
            params.add(criteria.getClClockId());
        }

        if (criteria.getClFactoryId() != null && !criteria.getClFactoryId().equals("")) {
            query.append(" AND info_clock.factory_id = ?");
            params.add(criteria.getClFactoryId());
        }

        if (criteria.getClManufId() != null && !criteria.getClManufId().equals("")) {
            query.append(" AND info_clock.manuf_id = ?");
            params.add(criteria.getClManufId());
        }

        // Function id is compared exactly, unlike control and status below, which match
        // substrings.
        if (criteria.getClFunctionId() != null && !criteria.getClFunctionId().equals("")) {
            query.append(" AND info_clock.function_id = ?");
            params.add(criteria.getClFunctionId());
        }

        // Control text is bound as "%value%" and upper-cased on both sides.
        if (criteria.getClControl() != null && !criteria.getClControl().equals("")) {
            query.append(" AND (UPPER (info_clock.control) LIKE");
            query.append(" UPPER (?))");
            params.add("%" + criteria.getClControl() + "%");
        }

		// Status is matched the same way as control, by case-insensitive substring.
		if (criteria.getClStatus() != null && !criteria.getClStatus().equals("")) {
            query.append(" AND (UPPER (info_clock.status) LIKE");
            query.append(" UPPER (?))");
            params.add("%" + criteria.getClStatus() + "%");
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            while (rset.next()) {

                ClockBeanData data = new ClockBeanData();
                // Each column is read once and then wasNull decides the value. wasNull reports on
                // the most recently read column, so it must follow its own getString directly,
                // with no other column read in between.
                tmpstr = rset.getString(1);
                data.setClClockId(rset.wasNull()?"":tmpstr);

                tmpstr = rset.getString(2);
                data.setClFactoryId(rset.wasNull()?"":tmpstr);

                tmpstr = rset.getString(3);
                data.setClManufId(rset.wasNull()?"":tmpstr);

                tmpstr = rset.getString(4);
                data.setClStatus(rset.wasNull()?"":tmpstr);

                tmpstr = rset.getString(5);
                data.setClControl(rset.wasNull()?"":tmpstr);

                tmpstr = rset.getString(6);
                data.setClFunctionId(rset.wasNull()?"":tmpstr);

                // Each row gets a new ClockBeanData, so no bean is shared between entries.
                results.add(data);
            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchClock, with a different database label than
            // most other searches in this class.
            throw new DAOException("Ett databasfel uppstod när sökningen efter ur utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchClock()",
                                   "Anläggningsdatabasen",
                                   sqlEx);
        } finally {
            try {
                if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }


    /**
     * Searches clock manufacturer rows by exact id and code and by case-insensitive type-name
     * substring, returning ClockManufBeanData.
     */
    public Vector searchClockManuf(ClockManufBeanData criteria,
                                   Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        // The FROM clause ends in a space and WHERE starts with one, which keeps the two keywords
        // apart when the strings are joined.
        StringBuffer query =
            new StringBuffer(" SELECT" +
                             " info_clock_manuf.manuf_id," +
                             " info_clock_manuf.manuf_code," +
                             " info_clock_manuf.type_name" +
                             " FROM anladm.info_clock_manuf " +
                             " WHERE 1=1 ");
        Vector params = new Vector();


        // Empty or null criteria add no clause, so a blank criterion returns the first 100 rows of
        // the table.
        if (criteria.getCmManufId() != null && !criteria.getCmManufId().equals("")) {
            query.append(" AND info_clock_manuf.manuf_id = ?");
            params.add(criteria.getCmManufId());
        }

        if (criteria.getCmManufCode() != null && !criteria.getCmManufCode().equals("")) {
            query.append(" AND info_clock_manuf.manuf_code = ?");
            params.add(criteria.getCmManufCode());
        }

        if (criteria.getCmTypeName() != null && !criteria.getCmTypeName().equals("")) {
            query.append(" AND (UPPER (info_clock_manuf.type_name) LIKE");
            query.append(" UPPER (?))");
            params.add("%" + criteria.getCmTypeName() + "%");
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            while (rset.next()) {

                ClockManufBeanData data = new ClockManufBeanData();
                // Values are stored exactly as returned, so a SQL NULL reaches this bean as null
                // rather than "", unlike the other searches in this class.
                data.setCmManufId(rset.getString(1));
                data.setCmManufCode(rset.getString(2));
                data.setCmTypeName(rset.getString(3));

                results.add(data);
            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchClockManuf.
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "urfabrikat utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchClockManuf()",
                                   "Anläggningsdatabasen",
                                   sqlEx);
        } finally {
            try {
                  if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }

    /**
     * Searches installed meters, including manufacturer and installation columns, and returns
     * CompositeMeterVO objects, each holding a MeterBeanData, a MeterManufBeanData and an
     * InstMeterBeanData. The rows are capped by ROWNUM in the SQL instead of by setMaxRows.
     */
    public Vector searchMeter(MeterBeanData criteria,
                              Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }


        // ROWNUM < 65001 keeps at most 65000 rows. Oracle numbers only the rows that pass the
        // other WHERE conditions, so the filters appended after this clause still apply before
        // rows are counted.
        StringBuffer query =
                new StringBuffer(" SELECT imm.meterno," +
                                 " imm.manuf_id," +
                                 " imm.status," +
                                 " imm.factory_id," +
                                 " imm.rounds_per_kwh," +
                                 " imm.impulse_per_kwh," +
                                 " imm.function_id," +
                                 " imm.capacity," +
                                 " imm.capacity_decimal," +
                                 " imm.trafo," +
                                 " imm.manuf_name," +
                                 " imm.delivery_site_id," +
                                 " imm.delivery_site_address," +
                                 " imm.concession_area," +
                                 " imm.manufacturing_batch_id," +
                                 " imm.type_name " +
                                 " FROM anladm.info_inst_meter_manuf imm"+
                                 " WHERE 1 = 1" +
                                 " AND ROWNUM < " +(MAX_METERS_RETURNED + 1));
        Vector params = new Vector();


        // Meter number, manufacturer id, factory id, function id, capacity, capacity decimal and
        // batch id are equality filters. Status, rounds per kWh and impulses per kWh are substring
        // filters.
        if (criteria.getMMeterNo() != null && !criteria.getMMeterNo().equals("")) {
            query.append(" AND imm.meterno = ?");
            params.add(criteria.getMMeterNo());
        }

        if (criteria.getMManufId() != null && !criteria.getMManufId().equals("")) {
            query.append(" AND imm.manuf_id = ?");
            params.add(criteria.getMManufId());
        }

        // Status is matched as a case-insensitive substring, so the criterion text need only
        // appear somewhere in the stored status.
        if (criteria.getMStatus() != null && !criteria.getMStatus().equals("")) {
            query.append(" AND (UPPER (imm.status) LIKE UPPER (?))");
            params.add("%" + criteria.getMStatus() + "%");
        }

        if (criteria.getMFactoryId() != null && !criteria.getMFactoryId().equals("")) {
            query.append(" AND imm.factory_id = ?");
            params.add(criteria.getMFactoryId());
        }


        // Numeric-looking values are matched as text substrings, so the criterion "37" matches
        // stored values "375" and "1375".
        if (criteria.getMRoundsPerKwh() != null && !criteria.getMRoundsPerKwh().equals("")) {
            query.append(" AND (UPPER (imm.rounds_per_kwh) LIKE UPPER (?))");
            params.add("%" + criteria.getMRoundsPerKwh() + "%");
        }

        if (criteria.getMImpulsePerKwh() != null && !criteria.getMImpulsePerKwh().equals("")) {
            query.append(" AND (UPPER (imm.impulse_per_kwh) LIKE UPPER (?))");
            params.add("%" + criteria.getMImpulsePerKwh() + "%");
        }

        if (criteria.getMFunctionId() != null && !criteria.getMFunctionId().equals("")) {
            query.append(" AND imm.function_id = ?");
            params.add(criteria.getMFunctionId());
        }

        // Capacity is compared as bound text, so the criterion must match the stored value
        // exactly.
        if (criteria.getMCapacity() != null && !criteria.getMCapacity().equals("")) {
            query.append(" AND imm.capacity = ?");
            params.add(criteria.getMCapacity());
        }


        if (criteria.getMCapacityDecimal() != null && !criteria.getMCapacityDecimal().equals("")) {
            query.append(" AND imm.capacity_decimal = ?");
            params.add(criteria.getMCapacityDecimal());
        }


        // Last optional filter. When all criteria are blank, only the ROWNUM cap limits the
        // result.
        if (criteria.getMManufacturingBatchId() != null && !criteria.getMManufacturingBatchId().equals("")) {
            query.append(" AND imm.manufacturing_batch_id = ?");
            params.add(criteria.getMManufacturingBatchId());
        }


        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            // No setMaxRows call here, so the only cap is the ROWNUM clause. With all criteria
            // blank that can be as many as 65000 composite objects held in memory at once.
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            rset = stmt.executeQuery();

            while (rset.next()) {

                // Four new objects for every row, so each composite has its own beans.
                CompositeMeterVO cmvo = new CompositeMeterVO();
                MeterBeanData data = new MeterBeanData();
                MeterManufBeanData mmdata = new MeterManufBeanData();
                InstMeterBeanData imbdata = new InstMeterBeanData();

                data.setMMeterNo(rset.getString(1) != null ? rset.getString(1) : "");
                // Column 2, the manufacturer id, is copied into both the meter bean and the
                // manufacturer bean, so the two stay consistent inside one composite.
                data.setMManufId(rset.getString(2) != null ? rset.getString(2) : "");
                mmdata.setMmManufId(rset.getString(2) != null ? rset.getString(2) : "");
                data.setMStatus(rset.getString(3) != null ? rset.getString(3) : "");
                data.setMFactoryId(rset.getString(4) != null ? rset.getString(4) : "");
                data.setMRoundsPerKwh(rset.getString(5) != null ? rset.getString(5) : "");
                data.setMImpulsePerKwh(rset.getString(6) != null ? rset.getString(6) : "");
                data.setMFunctionId(rset.getString(7) != null ? rset.getString(7) : "");
                data.setMCapacity(rset.getString(8) != null ? rset.getString(8) : "");
                data.setMCapacityDecimal(rset.getString(9) != null ? rset.getString(9) : "");
                // Columns 10 and 11 (trafo and manuf_name in the select list) go into the
                // manufacturer bean through setMmTrafo and setMmManufCode.
                mmdata.setMmTrafo(rset.getString(10) != null ? rset.getString(10) : "");
                mmdata.setMmManufCode(rset.getString(11) != null ? rset.getString(11) : "");

                // Installation data is only shown for meters that are in use
                if (MeterStatusLangComparator.compare(data.getMStatus(), MeterStatus.ACTIVE)
                    || MeterStatusLangComparator.compare(data.getMStatus(), MeterStatus.SEALED)
                    || MeterStatusLangComparator.compare(data.getMStatus(), MeterStatus.NOT_ENERGIZED)) {
                    // Reached only for the three statuses tested above. For any other status,
                    // columns 12 to 14 are fetched but not read, and imbdata receives no setter
                    // calls.
                    imbdata.setImInstallationId(rset.getString(12) != null ? rset.getString(12) : "");
                    imbdata.setImInstAddress(rset.getString(13) != null ? rset.getString(13) : "");
                    imbdata.setImConcessionArea(rset.getString(14) != null ? rset.getString(14) : "");
                }

                // Batch id and type name are copied for every row, whatever the status.
                data.setMManufacturingBatchId(rset.getString(15) != null ? rset.getString(15) : "");
                mmdata.setMmTypeName(rset.getString(16) != null ? rset.getString(16) : "");

                // The result Vector holds CompositeMeterVO entries, not MeterBeanData, even though
                // the criterion type is MeterBeanData.
                cmvo.setMeterBeanData(data);
                cmvo.setMeterManufBeanData(mmdata);
                cmvo.setInstMeterBeanData(imbdata);
                results.add(cmvo);


            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchMeter.
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "elmätare utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchMeter()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                  if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }

  /**
   * Searches meter manufacturer rows by exact id and code and by case-insensitive substrings of
   * eleven descriptive columns, returning MeterManufBeanData with thirteen fields, NULLs stored as
   * "".
   */
  public Vector searchMeterManuf(MeterManufBeanData criteria,
                                 Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        // WHERE opens a parenthesis that the append after the last filter closes, so every
        // appended AND clause sits inside one parenthesised condition.
        StringBuffer query =
            new StringBuffer(" SELECT" +
                             " info_meter_manuf.manuf_id," +
                             " info_meter_manuf.manuf_code," +
                             " info_meter_manuf.type_name," +
                             " info_meter_manuf.meter_sort," +
                             " info_meter_manuf.phase_no," +
                             " info_meter_manuf.counters," +
                             " info_meter_manuf.class, " +
                             " info_meter_manuf.base_current," +
                             " info_meter_manuf.current_limit," +
                             " info_meter_manuf.trafo," +
                             " info_meter_manuf.meter_type," +
                             " info_meter_manuf.high_voltage, " +
                             " info_meter_manuf.terminal_manuf," +
                             " info_meter_manuf.external_type_id" +
                             " FROM anladm.info_meter_manuf"+
                             " WHERE (1=1");
        Vector params = new Vector();


       // Equality filters on id and code come first. Every later criterion is bound as "%value%"
       // and compared with UPPER on both sides.
       if (criteria.getMmManufId() != null && !criteria.getMmManufId().equals("")) {
            query.append(" AND info_meter_manuf.manuf_id = ?");
            params.add(criteria.getMmManufId());
        }

        if (criteria.getMmManufCode() != null && !criteria.getMmManufCode().equals("")) {
            query.append(" AND info_meter_manuf.manuf_code = ?");
            params.add(criteria.getMmManufCode());
        }


        if (criteria.getMmTypeName() != null && !criteria.getMmTypeName().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.type_name) LIKE UPPER (?))");
            params.add("%" + criteria.getMmTypeName() + "%");
        }


        if (criteria.getMmMeterSort() != null && !criteria.getMmMeterSort().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.meter_sort) LIKE UPPER (?))");
            params.add("%" + criteria.getMmMeterSort() + "%");
        }


        if (criteria.getMmPhaseNo() != null && !criteria.getMmPhaseNo().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.phase_no) LIKE UPPER (?))");
            params.add("%" + criteria.getMmPhaseNo() + "%");
        }


        // The criterion read through getMmCounter filters the counters column.
        if (criteria.getMmCounter() != null && !criteria.getMmCounter().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.counters) LIKE UPPER (?))");
            params.add("%" + criteria.getMmCounter() + "%");
        }


        // The class column is filtered by case-insensitive substring like the others.
        if (criteria.getMmClass() != null && !criteria.getMmClass().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.class) LIKE UPPER (?))");
            params.add("%" + criteria.getMmClass() + "%");
        }


        if (criteria.getMmBaseCurrent() != null && !criteria.getMmBaseCurrent().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.base_current) LIKE UPPER (?))");
            params.add("%" + criteria.getMmBaseCurrent() + "%");
        }


        if (criteria.getMmCurrentLimit() != null && !criteria.getMmCurrentLimit().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.current_limit) LIKE UPPER (?))");
            params.add("%" + criteria.getMmCurrentLimit() + "%");
        }


        if (criteria.getMmTrafo() != null && !criteria.getMmTrafo().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.trafo) LIKE UPPER (?))");
            params.add("%" + criteria.getMmTrafo() + "%");
        }


        if (criteria.getMmMeterType() != null && !criteria.getMmMeterType().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.meter_type) LIKE UPPER (?))");
            params.add("%" + criteria.getMmMeterType() + "%");
        }


        // High voltage is matched as text, so a one-character criterion matches any stored value
        // that contains that character.
        if (criteria.getMmHighVoltage() != null && !criteria.getMmHighVoltage().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.high_voltage) LIKE UPPER (?))");
            params.add("%" + criteria.getMmHighVoltage() + "%");
        }

        if (criteria.getMmTerminalManuf() != null && !criteria.getMmTerminalManuf().equals("")) {
            query.append(" AND (UPPER (info_meter_manuf.terminal_manuf) LIKE UPPER (?))");
            params.add("%" + criteria.getMmTerminalManuf() + "%");
        }

        // This must be the last append before prepare. Without it the parenthesis opened after
        // WHERE stays unbalanced, the prepare or execute fails, and the caller gets a
        // DAOException.
        query.append(")");

        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            while (rset.next()) {

                MeterManufBeanData data = new MeterManufBeanData();

                // Column counter for the copy below. In each line ++i inside the null test moves
                // to the next column, and the value branch reads the same column i again. Starting
                // at 0, the first line reads column 1 twice, the next reads column 2, and so on.
                int i = 0;

                // The setter lines must stay in select-list order, because inserting a line or a
                // column shifts every later index.
                data.setMmManufId(rset.getString(++i) != null ? rset.getString(i) : "");

                data.setMmManufCode(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmTypeName(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmMeterSort(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmPhaseNo(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmCounter(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmClass(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmBaseCurrent(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmCurrentLimit(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmTrafo(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmMeterType(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmHighVoltage(rset.getString(++i) != null ? rset.getString(i) : "");
                // After this line i is 13, so only the first thirteen selected columns are copied
                // into the bean.
                data.setMmTerminalManuf(rset.getString(++i) != null ? rset.getString(i) : "");

                results.add(data);
            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchMeterManuf.
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "elmätarfabrikat utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchMeterManuf()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }


  /**
   * Searches terminals by up to seven criteria and returns TerminalBeanData with eleven fields,
   * NULLs stored as "". Start date, end date, program version and transformer substation are
   * returned but cannot be searched on.
   */
  public Vector searchTerminal(TerminalBeanData criteria,
                               Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        StringBuffer query =
            new StringBuffer(" SELECT" +
                             " info_terminal.terminal_id," +
                             " info_terminal.group_id," +
                             " info_terminal.telephoneno," +
                             " info_terminal.status," +
                             " info_terminal.manuf_id," +
                             " info_terminal.manufacture_date," +
                             " info_terminal.purchase_price," +
                             " info_terminal.start_date," +
                             " info_terminal.end_date," +
                             " info_terminal.prog_version," +
                             " info_terminal.transf_substation" +
                             " FROM anladm.info_terminal"+
                             " WHERE 1 = 1");
        Vector params = new Vector();

        // Each equality clause here ends in a space, which keeps the next appended AND separate.
        if (criteria.getTTerminalId() != null && !criteria.getTTerminalId().equals("")) {
            query.append(" AND info_terminal.terminal_id = ? ");
            params.add(criteria.getTTerminalId());
        }

        if (criteria.getTGroupId() != null && !criteria.getTGroupId().equals("")) {
            query.append(" AND info_terminal.group_id = ? ");
            params.add(criteria.getTGroupId());
        }

        if (criteria.getTTelephoneNo() != null && !criteria.getTTelephoneNo().equals("")) {
            query.append(" AND info_terminal.telephoneno = ? ");
            params.add(criteria.getTTelephoneNo());
        }

        if (criteria.getTStatus() != null && !criteria.getTStatus().equals("")) {
            // Status is compared by case-insensitive equality, not substring: "abc" matches "ABC"
            // but not "ABCD", unlike the status filters elsewhere in this class.
            query.append(" AND UPPER (info_terminal.status) = UPPER (?) ");
            params.add(criteria.getTStatus());
        }

        if (criteria.getTManufId() != null && !criteria.getTManufId().equals("")) {
            query.append(" AND info_terminal.manuf_id = ? ");
            params.add(criteria.getTManufId());
        }

        if (criteria.getTManufactureDate() != null && !criteria.getTManufactureDate().equals("")) {
            // The criterion is parsed by Oracle's to_date with the mask YYYY-MM-DD, so it must be
            // a year, month and day joined by dashes. Text the mask cannot parse makes the query
            // fail with a DAOException.
            query.append(" AND info_terminal.manufacture_date = to_date(?,'YYYY-MM-DD') ");
            params.add(criteria.getTManufactureDate());
        }

        if (criteria.getTPurchasePrice() != null && !criteria.getTPurchasePrice().equals("")) {
            // Purchase price is bound as text and compared by equality.
            query.append(" AND info_terminal.purchase_price = ? ");
            params.add(criteria.getTPurchasePrice());
        }


        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            // Caps the result at MAX_ROW_SIZE rows.
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            while (rset.next()) {

                TerminalBeanData data = new TerminalBeanData();

                data.setTTerminalId(rset.getString(1) != null ? rset.getString(1) : "");
                data.setTGroupId(rset.getString(2) != null ? rset.getString(2) : "");
                data.setTTelephoneNo(rset.getString(3) != null ? rset.getString(3) : "");
                data.setTStatus(rset.getString(4) != null ? rset.getString(4) : "");
                data.setTManufId(rset.getString(5) != null ? rset.getString(5) : "");
                // Dates are read with getString, so their text is whatever the driver produces for
                // the column type. No formatting is done here.
                data.setTManufactureDate(rset.getString(6) != null ? rset.getString(6) : "");
                data.setTPurchasePrice(rset.getString(7) != null ? rset.getString(7) : "");
                data.setTStartDate(rset.getString(8) != null ? rset.getString(8) : "");
                data.setTEndDate(rset.getString(9) != null ? rset.getString(9) : "");
                data.setTProgVersion(rset.getString(10) != null ? rset.getString(10) : "");
                data.setTTransfSubstation(rset.getString(11) != null ? rset.getString(11) : "");

                results.add(data);
            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchTerminal.
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "terminal utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchTerminal()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                  if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }


    /**
     * Searches terminal manufacturer rows by exact id and code and by case-insensitive type-name
     * substring, returning TerminalManufBeanData with NULLs stored as "".
     */
    public Vector searchTerminalManuf(TerminalManufBeanData criteria,
                               Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        StringBuffer query =
            new StringBuffer(" SELECT" +
                             " info_terminal_manuf.manuf_id," +
                             " info_terminal_manuf.manuf_code, " +
                             " info_terminal_manuf.type_name" +
                             " FROM anladm.info_terminal_manuf"+
                             " WHERE 1 = 1");
        Vector params = new Vector();

        // Both identifier filters use equality, and the type-name filter below uses "%value%".
        if (criteria.getTmManufId() != null && !criteria.getTmManufId().equals("")) {
            query.append(" AND info_terminal_manuf.manuf_id = ?");
            params.add(criteria.getTmManufId());
        }

        if (criteria.getTmManufCode() != null && !criteria.getTmManufCode().equals("")) {
            query.append(" AND info_terminal_manuf.manuf_code = ?");
            params.add(criteria.getTmManufCode());
        }

        if (criteria.getTmTypeName() != null && !criteria.getTmTypeName().equals("")) {
            query.append(" AND (UPPER (info_terminal_manuf.type_name) LIKE");
            query.append(" UPPER (?))");
            params.add("%" + criteria.getTmTypeName() + "%");
        }


        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            // Executes with the MAX_ROW_SIZE cap.
            rset = stmt.executeQuery();

            while (rset.next()) {

                TerminalManufBeanData data = new TerminalManufBeanData();

                data.setTmManufId(rset.getString(1) != null ? rset.getString(1) : "");
                data.setTmManufCode(rset.getString(2) != null ? rset.getString(2) : "");
                data.setTmTypeName(rset.getString(3) != null ? rset.getString(3) : "");

                results.add(data);
            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchTerminalManuf.
            throw new DAOException("Ett databasfel uppstod när sökningen efter " +
                                   "terminalfabrikat utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchTerminalManuf()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                  if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }


    /**
     * Searches installation measurand rows, keeping for each measurand only the rows with its
     * latest start date, filtered by installation id, network and meter number. It returns
     * InstMeasurandBeanData with eleven fields, NULLs stored as "".
     */
    public Vector searchInstMeasurand(InstMeasurandBeanData criteria,
                                      Connection conn) throws DAOException, ParameterException {
        // Shared column counter, reset to 0 at the start of each row in the loop.
        int i;
        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        // Only the latest row per measurand is selected
        StringBuffer query =
            new StringBuffer(" SELECT im.installation_id," +
                             "im.network," +
                             "im.meter_start_date," +
                             " im.meterno," +
                             "im.function_id," +
                             " im.counterno," +
                             " im.measurand_id," +
                             "im.start_date," +
                             " im.end_date," +
                             "im.sum_id," +
                             " im.impulse_value" +
                             " FROM anladm.info_inst_measurand im" +
                             " where start_date = (select max(start_date) from anladm.info_inst_measurand where " +
                             "measurand_id = im.measurand_id) " +
                             " ");
        // When all three criteria are blank, params stays empty and the query returns up to 100
        // latest rows taken from any measurands.
        Vector params = new Vector();

        // The filters apply after the latest row has been chosen. The subquery looks at every row
        // of the measurand, so if its newest row has a different installation id, asking for the
        // older installation returns nothing for that measurand. Rows whose start date ties the
        // maximum are all returned.
        if (criteria.getImdInstallationId() != null && !criteria.getImdInstallationId().equals("")) {
            query.append(" AND im.installation_id = ?");
            params.add(criteria.getImdInstallationId());
        }

        if (criteria.getImdNetwork() != null && !criteria.getImdNetwork().equals("")) {
            query.append(" AND im.network = ?");
            params.add(criteria.getImdNetwork());
        }


        // Meter number is an exact match, like installation id and network.
        if (criteria.getImdMeterNo() != null && !criteria.getImdMeterNo().equals("")) {
            query.append(" AND im.meterno = ?");
            params.add(criteria.getImdMeterNo());
        }


        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = new Vector();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            while (rset.next()) {

                InstMeasurandBeanData data = new InstMeasurandBeanData();

                // Reset for each row, so ++i again starts at column 1.
                i = 0;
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
            // Wrapped as DAOException naming searchInstMeasurand.
            throw new DAOException("Ett databasfel uppstod när sökningen efter instMeasurand utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchInstMeasurand()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                if (rset  != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }


    /**
     * Returns one InstMeasurandBeanData for the latest start date of the given measurand id, or a
     * bean with no fields set when no row matches. It never returns null.
     */
    public InstMeasurandBeanData getInstMeasurandByMeasurandId(String measurandId,
                                                               Connection conn) throws DAOException, ParameterException {
        int i;
        // Only null is rejected. An empty string is accepted and simply matches no rows, leaving
        // the returned bean unfilled.
        if (measurandId == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        // The same id is bound twice, once for the subquery and once for the outer filter.
        Vector params = new Vector();
        StringBuffer query =
            new StringBuffer(" SELECT" +
						" info_inst_measurand.installation_id," +
						" info_inst_measurand.network," +
						" info_inst_measurand.meter_start_date," +
						" info_inst_measurand.meterno," +
						" info_inst_measurand.function_id," +
						" info_inst_measurand.counterno," +
						" info_inst_measurand.measurand_id, " +
						" info_inst_measurand.start_date," +
						" info_inst_measurand.end_date," +
						" info_inst_measurand.sum_id," +
						" info_inst_measurand.impulse_value" +
						" FROM anladm.info_inst_measurand" +
						" where start_date =" +
						" (select max(start_date) from anladm.info_inst_measurand where measurand_id = ?) ");
        // The first placeholder is inside the subquery, which finds the greatest start date for
        // this measurand.
        params.add(measurandId);


        // The second placeholder restricts the outer rows to the same measurand, so only its row
        // or rows at that latest date remain.
        query.append(" and measurand_id = ?");
        params.add(measurandId);



        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Created before the query, so the method returns this object even when the loop never
        // runs.
        InstMeasurandBeanData data = new InstMeasurandBeanData();
        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            // Every row overwrites the same bean. If several rows share the latest start date, the
            // values of the last row read are kept, and there is no ORDER BY to decide which row
            // that is.
            while (rset.next()) {

                i = 0;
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
            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException. The method name passed is searchInstMeasurand.
            throw new DAOException("Ett databasfel uppstod när sökningen efter instMeasurand utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchInstMeasurand()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                  if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return data;
  }


   /**
    * Looks up the latest measurand row for one exact installation id, network, meter number and
    * counter number, returning a filled bean or one with no fields set if nothing matches.
    */
   public InstMeasurandBeanData getInstMeasurand(String installationId, String network, String meterNo,
                                                 String counterNo, Connection conn) throws DAOException, ParameterException {


        // All four keys are always part of the WHERE clause. There is no null check on the
        // arguments, so a null key is bound as the text "null" by bindParams and usually matches
        // nothing.
        StringBuffer query =
            new StringBuffer(" SELECT im.installation_id," +
                             "im.network," +
                             "im.meter_start_date," +
                             " im.meterno," +
                             "im.function_id," +
                             " im.counterno," +
                             " im.measurand_id," +
                             "im.start_date," +
                             " im.end_date," +
                             "im.sum_id," +
                             " im.impulse_value" +
                             " FROM anladm.info_inst_measurand im " +
                             " where start_date = (select max(start_date) from anladm.info_inst_measurand where measurand_id = im.measurand_id)" +
                            " and im.installation_id = ?"+
                            " and im.network = ? and im.meterno = ?"
                             + " and im.counterno = ?");
        // Values are added in the same order as their placeholders: installation id, network,
        // meter number, counter number.
        Vector params = new Vector();
        params.add(installationId);
        params.add(network);
        params.add(meterNo);
        params.add(counterNo);

        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Returned unfilled when no row matches, so callers cannot tell "not found" from a row
        // whose columns were all NULL.
        InstMeasurandBeanData data = new InstMeasurandBeanData();

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();

            // With several matching rows, for example different measurands on the same counter,
            // each row overwrites the bean and the last one read is kept.
            while (rset.next()) {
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
            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming getInstMeasurand.
            throw new DAOException("Ett databasfel uppstod när sökningen efter instMeasurand utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".getInstMeasurand()",
                                   "Anläggningsdatabasen",
                                   sqlEx);
        } finally {
            try {
                  if (rset != null) {
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.setMaxRows(0);
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }


       return data;
  }


 /**
  * Lists the open inputs of terminals, meaning rows whose end_date is NULL, optionally for one
  * terminal id. It returns TerminalInputBeanData with eleven fields, NULLs stored as "".
  */
 public Vector searchTerminalInputs(TerminalInputBeanData criteria,
                                    Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }


        // The fixed end_date IS NULL condition takes the place of WHERE 1=1, so the optional
        // terminal filter can still start with AND.
        StringBuffer query =
            new StringBuffer(" SELECT " +
                             "info_terminal_input.terminal_id," +
                             "info_terminal_input.inputno," +
                             " info_terminal_input.type_of_serie," +
                             "info_terminal_input.installation_id," +
                             " info_terminal_input.network," +
                             " info_terminal_input.impulse," +
                             "info_terminal_input.omsattning," +
                             "start_date," +
                             "info_terminal_input.end_date," +
                             " info_terminal_input.measurand_id," +
                             " info_terminal_input.input_function" +
                             " FROM anladm.info_terminal_input" +
                             " WHERE end_date is null");
        Vector params = new Vector();

        // With a blank terminal id, up to 100 open inputs across all terminals come back.
        if (criteria.getTiTerminalId() != null && !criteria.getTiTerminalId().equals("")) {
            query.append(" AND info_terminal_input.terminal_id = ?");
            params.add(criteria.getTiTerminalId());
        }


        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Assigned only after executeQuery succeeds. Any SQLException before that is thrown, so a
        // normal return always carries a non-null Vector.
        Vector results = null;

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();
            results = new Vector();

            while (rset.next()) {

                TerminalInputBeanData tibd = new TerminalInputBeanData();

                tibd.setTiTerminalId(rset.getString(1) != null ? rset.getString(1) : "");
                tibd.setTiInputNo(rset.getString(2) != null ? rset.getString(2) : "");
                tibd.setTiTypeOfSerie(rset.getString(3) != null ? rset.getString(3) : "");
                tibd.setTiInstallationId(rset.getString(4) != null ? rset.getString(4) : "");
                tibd.setTiNetwork(rset.getString(5) != null ? rset.getString(5) : "");
                tibd.setTiImpulse(rset.getString(6) != null ? rset.getString(6) : "");
                // Copied as text through getString, like every other column here.
                tibd.setTiOmsattning(rset.getString(7) != null ? rset.getString(7) : "");
                tibd.setTiStartDate(rset.getString(8) != null ? rset.getString(8) : "");
                tibd.setTiEndDate(rset.getString(9) != null ? rset.getString(9) : "");
                tibd.setTiMeasurandId(rset.getString(10) != null ? rset.getString(10) : "");
                tibd.setTiInputFunction(rset.getString(11) != null ? rset.getString(11) : "");

                results.add(tibd);

            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchTerminalInputs.
            throw new DAOException("Ett databasfel uppstod när sökningen efter terminal input utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchTerminalInputs()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                  if (rset != null) {
                      stmt.setMaxRows(0);
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }

  /**
   * Lists the open outputs of terminals, meaning rows with NULL end_date, optionally for one
   * terminal id. It returns TerminalOutputBeanData with five fields, NULLs stored as "".
   */
  public Vector searchTerminalOutputs(TerminalOutputBeanData criteria,
                                      Connection conn) throws DAOException, ParameterException {

        if (criteria == null) {
            Vector err = new Vector(1);
            err.add("Sökkriteriet får inte vara null!");

            throw new ParameterException(err);
        }

        StringBuffer query =
            new StringBuffer(" SELECT info_terminal_output.terminal_id," +
                             "info_terminal_output.outputno," +
                             " info_terminal_output.output_code," +
                             "info_terminal_output.start_date," +
                             "info_terminal_output.end_date" +
                             " FROM anladm.info_terminal_output" +
                             " WHERE end_date is null");
        Vector params = new Vector();

        // The only optional filter. It is an exact match on terminal id.
        if (criteria.getToTerminalId() != null && !criteria.getToTerminalId().equals("")) {
            query.append(" AND info_terminal_output.terminal_id = ?");
            params.add(criteria.getToTerminalId());
        }



        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector results = null;

        try {
            stmt = conn.prepareStatement(query.toString());
            bindParams(stmt, params);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rset = stmt.executeQuery();
            // Created after the query runs, so the method never returns null except through an
            // exception.
            results = new Vector();

            while (rset.next()) {

                TerminalOutputBeanData tobd = new TerminalOutputBeanData();

                tobd.setToTerminalId(rset.getString(1) != null ? rset.getString(1) : "");
                tobd.setToOutputNo(rset.getString(2) != null ? rset.getString(2) : "");
                tobd.setToOutputCode(rset.getString(3) != null ? rset.getString(3) : "");
                tobd.setToStartDate(rset.getString(4) != null ? rset.getString(4) : "");
                // End date will normally be "" here, because the WHERE clause keeps only rows
                // whose end_date is NULL.
                tobd.setToEndDate(rset.getString(5) != null ? rset.getString(5) : "");

                results.add(tobd);

            }
        } catch (SQLException sqlEx) {
            // Wrapped as DAOException naming searchTerminalOutputs.
            throw new DAOException("Ett databasfel uppstod när sökningen efter terminal output utfördes.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".searchTerminalOutputs()",
                                   "Ärendedatabasen",
                                   sqlEx);
        } finally {
            try {
                  if (rset != null) {
                      stmt.setMaxRows(0);
                      rset.close();
                  }
              } catch (Exception ex) {
              }

            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ex) {
            }

        }

       return results;
  }





  /**
   * Builds a list-box collection of current-transformer manufacturer codes, sorted by code, with
   * the code as id and manuf_name as name. It takes no parameters, so a plain Statement is used.
   */
  public Collection getCurrentTransfManufCodeList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      // Catches Exception, not just SQLException, so even a null connection ends in the catch
      // block and yields an empty list instead of an error to the caller.
      try {
          buff.append("select manuf_code, manuf_name ");
          buff.append("from anladm.info_current_transf_manuf_code order by manuf_code");
          stmt = conn.createStatement();
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              // wasNull checks the column just read, so a NULL code or name is stored as "".
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          // Logs the failure twice, as a debug message carrying the exception text and as an error
          // carrying the exception itself. Nothing is rethrown.
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      // After a failure part-way through, the list still holds every row read before it, so
      // callers cannot tell a partial list from a complete one.
      return list;
  }

  /**
   * Same shape as the current-transformer code list, reading the voltage-transformer manufacturer
   * code table ordered by manuf_code.
   */
  public Collection getVoltageTransfManufCodeList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select manuf_code, manuf_name ");
          buff.append("from anladm.info_voltage_transf_manuf_code order by manuf_code");
          stmt = conn.createStatement();
          // Runs a fixed query text, so there is nothing to bind.
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          // Failures are logged and swallowed, and the method then returns whatever was collected
          // so far.
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      return list;
  }


  /**
   * Lists clock manufacturer codes ordered by code, with the code as id and manuf_name as name, or
   * an empty or partial list when reading fails.
   */
  public Collection getClockManufCodeList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select manuf_code, manuf_name ");
          buff.append("from anladm.info_clock_manuf_code order by manuf_code");
          stmt = conn.createStatement();
          // Uses a plain Statement, since the SQL has no placeholders.
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      // Never null, whether the query succeeded or not.
      return list;
  }

  /**
   * Lists terminal manufacturer codes ordered by code, with each row mapped to id and name in the
   * same way as the other code lists.
   */
  public Collection getTerminalManufCodeList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select manuf_code, manuf_name ");
          buff.append("from anladm.info_terminal_manuf_code order by manuf_code");
          stmt = conn.createStatement();
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      // On failure, holds the rows read before the exception.
      return list;
  }


  /**
   * Lists every terminal manufacturer ordered by manuf_id, using three fields of ListBoxBeanData:
   * manuf_id as id, manuf_code as name and type_name as description.
   */
  public Collection getTerminalManufTypeList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select manuf_id, manuf_code, type_name ");
          buff.append("from anladm.info_terminal_manuf order by manuf_id");
          stmt = conn.createStatement();
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(3);
              // The third column fills the description, which the two-column lists above leave
              // untouched.
              data.setDescription(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      return list;
  }


  /**
   * Lists current-transformer label loads from a one-column table, with no ORDER BY, so entries
   * come in database order.
   */
  public Collection getCurrentTransfLabelLoadList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select label_load ");
          buff.append("from anladm.list_current_transf_label_load");
          stmt = conn.createStatement();
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              // The single column fills both id and name. Reading column 1 a second time keeps
              // wasNull tied to that same column, so a NULL label gives "" for both.
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(1);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      return list;
  }


  /**
   * Lists meter types with meter_type as id and meter_type_desc as name, in database order since
   * there is no ORDER BY.
   */
  public Collection getMeterTypeList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select meter_type, meter_type_desc from anladm.list_meter_type");
          stmt = conn.createStatement();
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              // A NULL in either column is stored as "".
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      return list;
  }


  /**
   * Lists counter codes with counter_code as id and counter_desc as name, in database order.
   */
  public Collection getCountersCounterCodeList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select counter_code, counter_desc from anladm.list_counters_counter_code");
          stmt = conn.createStatement();
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          // The exception is logged and not rethrown, so the caller gets the rows read up to that
          // point.
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      return list;
  }


  /**
   * Lists energy types from a one-column table, using the same value for id and name.
   */
  public Collection getCountersEnergyTypeList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select energy_type from anladm.list_counters_energy_type");
          stmt = conn.createStatement();
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              // The column is read twice, once for id and once for name, and each read is followed
              // by its own wasNull test.
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(1);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      return list;
  }


  /**
   * Lists measure units from a one-column table, using the value as both id and name, in database
   * order.
   */
  public Collection getCountersMeasureUnitList(Connection conn) {

      Statement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();

      try {
          buff.append("select measure_unit from anladm.list_counters_measure_unit");
          stmt = conn.createStatement();
          rs = stmt.executeQuery(buff.toString());

          while (rs.next()) {

              data = new ListBoxBeanData();
              tmpstr = rs.getString(1);
              // A NULL unit becomes "" in both fields.
              data.setId(rs.wasNull()?"":tmpstr);
              tmpstr = rs.getString(1);
              data.setName(rs.wasNull()?"":tmpstr);
              list.add(data);
          }
      } catch (Exception ex) {
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true,
                               "SQLException " + ex.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO", true, ex);
      } finally {
          try {
              if (rs != null) {
                rs.close();
            }
          } catch (Exception e) {}

      try {
              if (stmt != null) {
                  stmt.close();
              }
          } catch (Exception e) {}
      }
      // Returns a Vector typed as Collection. It is empty when the table has no rows or the query
      // failed before reading any.
      return list;
  }


}

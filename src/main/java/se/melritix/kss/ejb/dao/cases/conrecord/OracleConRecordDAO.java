package se.melritix.kss.ejb.dao.cases.conrecord;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordPK;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRemarkCode;

/**
 * OracleConRecordDAO is an implementation of an ConRecordDAO and takes care
 * of all the database queries/updates associated with the ConRecord.
 *
 */
public class OracleConRecordDAO extends BaseDAO implements ConRecordDAO {

  /**
   * Union queries for con_record and con_inspection
   *
   *
   * @param caseBeanData the case whose records to search for
   * @param conn database connection reference
   *
   * @return Collection of the records found
   *
   * @exception DAOException
   */

  public Collection getRecordsForConCase(CaseBeanData caseBeanData, Connection conn)
      throws DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ConRecordBeanData conRecordBeanData = null;
    Vector result = new Vector();
    try {
      // The join on case_id pairs every record of the case with every inspection row of that case,
      // so one record appears once per inspection.
      String query = "select cr.case_id, cr.recordnr, to_char(ci.INSPECTIONDATE, 'YYYY-MM-DD'), "
          + " cr.meterdesc, cr.reporttitle from arendeadm.con_record cr, " + " arendeadm.CON_INSPECTION ci where cr.case_id = ?"
          + " and cr.case_id = ci.case_id";
      // Create a statement
      stmt = conn.prepareStatement(query);
      // The case id is bound as a string here, while the other queries bind it as an int.
      stmt.setString(1, String.valueOf(caseBeanData.getCaseId()));

      // Execute the query
      rs = stmt.executeQuery();
      while (rs.next()) {
        // Retrieve parameter from the result set
        conRecordBeanData = new ConRecordBeanData();
        conRecordBeanData.setCaseId(rs.getString(1));
        conRecordBeanData.setRecordNr(rs.getString(2));
        conRecordBeanData.setInspectionDate(rs.getString(3) != null ? rs.getString(3) : "");
        conRecordBeanData.setMeterDesc(rs.getString(4) != null ? rs.getString(4) : "");
        conRecordBeanData.setReportTitle(rs.getString(5) != null ? rs.getString(5) : "");
        result.addElement(conRecordBeanData);
      } // End while
    } // Slut try
    catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod.", sqlEx.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod.", e.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    } // Slut finally
    // Return the Collection of all rows found
    return result;
  } // End getRecordsForConCase

  public Collection getConRecordRows(ConRecordBeanData conRecordBeanData, Connection conn)
      throws DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ConRecordRowData conRecordRowData = null;
    Vector result = new Vector();
    try {
      String query = "select RECORDNR, CASE_ID, RECORDROWNR, REMARKNR, REMARKCODE, "
          + "NOTE, ORDER_ID " + " from arendeadm.CON_RECORDROW where case_id = ?"
          + " and recordnr = ?"
          + " order by order_id ";
      // Create a statement
      stmt = conn.prepareStatement(query);
      // Case id and record number must be numeric text; a parse failure is wrapped as DAOException
      // by the general catch.
      stmt.setInt(1, Integer.parseInt(conRecordBeanData.getCaseId()));
      stmt.setInt(2, Integer.parseInt(conRecordBeanData.getRecordNr()));

      // Execute the query
      rs = stmt.executeQuery();
      while (rs.next()) {
        // Retrieve parameter from the result set
        conRecordRowData = new ConRecordRowData();
        conRecordRowData.setRecordNr(rs.getString(1) != null ? rs.getString(1) : "");
        conRecordRowData.setCaseId(rs.getString(2) != null ? rs.getString(2) : "");
        conRecordRowData.setRecordrowNr(rs.getString(3) != null ? rs.getString(3) : "");
        conRecordRowData.setRemarknr(rs.getString(4) != null ? rs.getString(4) : "");
        conRecordRowData.setRemarkcode(rs.getString(5) != null ? rs.getString(5) : "");
        conRecordRowData.setNote(rs.getString(6) != null ? rs.getString(6) : "");
        conRecordRowData.setOrderId(rs.getString(7) != null ? rs.getString(7) : "");
        result.addElement(conRecordRowData);
      } // End while
    } // Slut try
    catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod.", sqlEx.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod.", e.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    } // Slut finally

    // Return the Collection of all rows found
    return result;

  } // End getConRecordRows

  public Hashtable getConRecordRowsHash(ConRecordBeanData conRecordBeanData, Connection conn)
      throws DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ConRecordRowData conRecordRowData = null;
    Hashtable result = new Hashtable();
    try {
      String query = "select RECORDNR, CASE_ID, RECORDROWNR, REMARKNR, REMARKCODE, "
          + "NOTE, ORDER_ID " + " from arendeadm.CON_RECORDROW where case_id = ?"
          + " and recordnr = ?"
          + " order by order_id ";
      // Create a statement
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, Integer.parseInt(conRecordBeanData.getCaseId()));
      stmt.setInt(2, Integer.parseInt(conRecordBeanData.getRecordNr()));

      // Execute the query
      rs = stmt.executeQuery();
      while (rs.next()) {
        // Retrieve parameter from the result set
        conRecordRowData = new ConRecordRowData();
        conRecordRowData.setRecordNr(rs.getString(1) != null ? rs.getString(1) : "");
        conRecordRowData.setCaseId(rs.getString(2) != null ? rs.getString(2) : "");
        conRecordRowData.setRecordrowNr(rs.getString(3) != null ? rs.getString(3) : "");
        conRecordRowData.setRemarknr(rs.getString(4) != null ? rs.getString(4) : "");
        conRecordRowData.setRemarkcode(rs.getString(5) != null ? rs.getString(5) : "");
        conRecordRowData.setNote(rs.getString(6) != null ? rs.getString(6) : "");
        conRecordRowData.setOrderId(rs.getString(7) != null ? rs.getString(7) : "");
        // Rows are keyed by remark number; when two rows share a remark number, the later one in
        // order id order replaces the earlier.
        result.put(conRecordRowData.getRemarknr(), conRecordRowData);
      } // End while
    } // Slut try
    catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod.", sqlEx.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod.", e.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    } // Slut finally

    // Return the rows found, keyed by remark number
    return result;
  } // End getConRecordRowsHash


  /**
   * Fetches all remark codes, keyed by remark number.
   *
   *
   * @param conn database connection reference
   *
   * @return Remark code Hashtable
   *
   * @exception ConstraintException problem with the parameters set
    *        DAOException communication with DBMS problem with the DBMS
    *        DataNotFoundException referenced data not found
   */

  public Hashtable getRemarkCodeList(Connection conn)
      throws ConstraintException, DAOException, DataNotFoundException {
    Statement stmt = null;
    ResultSet rs = null;
    ConRemarkCode conRemarkCode = null;
    Hashtable hash = new Hashtable(30);
    try {
      String query = "select remarknr, remarkcode, remark from arendeadm.con_remarkcode";
      // Create a statement
      stmt = conn.createStatement();

      // Execute the query
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        // Retrieve parameter from the result set
        conRemarkCode = new ConRemarkCode();
        conRemarkCode.setRemarknr(rs.getString(1));
        conRemarkCode.setRemarkcode(rs.getString(2));
        conRemarkCode.setRemark(rs.getString(3));
        // Later rows with the same remark number replace earlier ones in the table.
        hash.put(conRemarkCode.getRemarknr(), conRemarkCode);
      } // End while
    } // Slut try
    catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod.", sqlEx.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod.", e.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    } // Slut finally

    // Return the Hashtable of all remark codes found
    return hash;
  } // END getRemarkCodeList

  /*
   * Method to search for an ConRecord based on the primary key
   *
   * @param pk Primary key (unid) that uniquely identifies the record
   * @param conn databaseconnection to use
   *
   * @return Returns the found record as an instance of an ConRecordPK
   *
   * @exception ConstraintException problem with the parameters set
   * @exception DAOException communication with DBMS problem with the DBMS
   * @exception DataNotFoundException referenced data not found
   */

  public ConRecordPK findConRecordByPrimaryKey(ConRecordPK pk, Connection conn)
      throws ConstraintException, DAOException, DataNotFoundException {

    // --- Create Statement
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      // --- Is the pk object valid?
      if (pk == null // check if pk object exist
            || pk.getCaseId() == null || pk.getCaseId().equals("") || pk.getRecordNr() == null
          || pk.getRecordNr().equals("")) {
        throw new ParameterException("Primärnyckelobjektet är ej giltig, " + "primaryKey="
            + pk);
      }

      // --- create the query string
      StringBuffer query = new StringBuffer();
      query.append(" select * from arendeadm.con_record ").append(" where case_id = ?").append(
          " and recordnr = ?");

      // --- Execute the query and store it in the resultSet
      stmt = conn.prepareStatement(query.toString());
      stmt.setInt(1, Integer.parseInt(pk.getCaseId()));
      stmt.setInt(2, Integer.parseInt(pk.getRecordNr()));
      rset = stmt.executeQuery();

      // --- Check if there is an element in the set
      if (!rset.next())
        throw new DataNotFoundException("Record med id " + pk.toString()
            + "finns inte i databasen.", "Data not found.", getClass().getName()
            + ".findConRecordByPrimaryKey()", "Ärendedatabasen", new Object[0]);

    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (ConstraintException ce) {
      throw ce;
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod vid försök att hitta recordset med nyckeln=" + pk.toString(),
          sqlEx.getMessage(), "OracleConRecordDAO.findConRecordByPrimaryKey()",
          "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
          "Ett databasfel uppstod vid försök att hitta recordset med nyckeln=" + pk.toString(),
          e.getMessage(), "OracleConRecordDAO.findConRecordByPrimaryKey()",
          "ÄrendeDatabas", e);
    } finally {
      // --- Close the statement and resultset
      try {
        if (rset != null)
          rset.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }

    }
    // Only existence is checked; the same key object comes back unchanged.
    return pk;
  } // END findConRecordByPrimaryKey

  /*
   * Method to perform a load of an ConRecord data. The loaded data is put into
   * the ConRecordBeanData object data.
   *
   * @param data The ConRecordBeanData where the information should be put in
   * @param conn database connection to use
   *
   * @exception DAOException communication with DBMS problem with the DBMS
   */

  public void loadConRecord(ConRecordBeanData data, Connection conn)
      throws DAOException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      StringBuffer buff = new StringBuffer(500);
      buff.append(" select cr.CASE_ID, cr.RECORDNR, to_char(ci.INSPECTIONDATE, 'YYYY-MM-DD'), ");
      // nvl with an empty string still yields NULL in Oracle, so the wasNull checks below are what
      // turn missing text into "".
      buff.append(" nvl(cr.METERDESC, ''), nvl(cr.REPORTTITLE, '') ");
      buff.append(" from arendeadm.CON_RECORD cr, ");
      buff.append(" arendeadm.CON_INSPECTION ci where ");
      buff.append(" cr.case_id = ci.case_id and cr.case_id = ?");
      buff.append(" and cr.recordnr = ?");

      // --- Execute the query and store it in the resultSet
      stmt = conn.prepareStatement(buff.toString());
      stmt.setInt(1, Integer.parseInt(data.getCaseId()));
      stmt.setInt(2, Integer.parseInt(data.getRecordNr()));
      rset = stmt.executeQuery();

      // Retrieve records from the result set
      String tmpstr = null;
      // A missing header row is reported as a DAOException, not as DataNotFoundException.
      if (!rset.next())
        throw new DAOException("Det finns inget besiktningprotokoll för caseId= "
            + data.getCaseId() + ", recordId= " + data.getRecordNr() + ".", "Data not found",
            "OracleConRecordDAO.loadConRecord()", "Ärendedatabasen");

      tmpstr = rset.getString(1);
      data.setCaseId(rset.wasNull() ? "" : tmpstr);
      tmpstr = rset.getString(2);
      data.setRecordNr(rset.wasNull() ? "" : tmpstr);
      tmpstr = rset.getString(3);
      data.setInspectionDate(rset.wasNull() ? "" : tmpstr);
      tmpstr = rset.getString(4);
      data.setMeterDesc(rset.wasNull() ? "" : tmpstr);
      tmpstr = rset.getString(5);
      data.setReportTitle(rset.wasNull() ? "" : tmpstr);

      // The header's statement is closed here before its variables are reused for the row query;
      // the finally block then closes only the second pair.
      try {
        if (rset != null)
          rset.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }

      ConRecordRowData row = null;
      buff = new StringBuffer(500);
      buff.append(" select recordnr, case_id, recordrownr, remarknr, remarkcode, note, order_id from arendeadm.con_recordrow where case_id = ?");
      buff.append(" and recordnr = ?");
      buff.append(" order by order_id ");

      stmt = conn.prepareStatement(buff.toString());
      stmt.setInt(1, Integer.parseInt(data.getCaseId()));
      stmt.setInt(2, Integer.parseInt(data.getRecordNr()));
      rset = stmt.executeQuery();
      Vector recordRows = new Vector();
      while (rset.next()) {
        // Retrieve parameter from the result set
        row = new ConRecordRowData();
        tmpstr = rset.getString(1);
        row.setRecordNr(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(2);
        row.setCaseId(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(3);
        row.setRecordrowNr(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(4);
        row.setRemarknr(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(5);
        row.setRemarkcode(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(6);
        row.setNote(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(7);
        row.setOrderId(rset.wasNull() ? "" : tmpstr);
        recordRows.addElement(row);
      } // End while

      // The rows replace the record's row vector, ordered by order id; it is an empty vector when
      // the record has none.
      data.setRecordRowVec(recordRows);
    } // END TRY
    catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid uppladning  av besiktningprotokoll för caseId= "
          + data.getCaseId() + ", recordId= " + data.getRecordNr() + ".", sqlEx.getMessage(),
          "OracleConRecordDAO.loadConRecord()", "Ärendedatabasen", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid uppladning  av besiktningprotokoll för caseId= "
          + data.getCaseId() + ", recordId= " + data.getRecordNr() + ".", e.getMessage(),
          "OracleConRecordDAO.loadConRecord()", "Ärendedatabasen", e);
    } // END CATCH
    finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception e) {
      }
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    } // END FINALLY
  } // END loadConRecord()

  /*
   * Method to get next recordnr
   *
   * @param data The record whose case the next recordnr is fetched for
   * @param conn Connectionobjektet som skall användas i databasanropet
   *
   * @return the next free recordnr for the case
   *
   * @exception DAOException communication with DBMS problem with the DBMS
   */
  public String getNextRecordNr(ConRecordBeanData data, Connection conn)
      throws DAOException {
    // --- Create Statement
    PreparedStatement stmt = null;
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer(200);
    String recordId = "";

    try {
      buff
          .append("select decode(max(RECORDNR)+1, null, 1, max(RECORDNR)+1) from arendeadm.CON_RECORD where case_id = ?");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setInt(1, Integer.parseInt(data.getCaseId()));

      // --- Execute the query and return the query
      rset = stmt.executeQuery();
      // The aggregate returns a single row, so the loop keeps that one value; the result stays ""
      // only if no row comes back.
      while (rset.next()) {
        recordId = rset.getString(1);
      } // END while

    } catch (SQLException e) {
      throw new DAOException("Ett databasfel uppstod vid hämtande av recordNr.", e.getMessage()
          + "ErrorCode= " + e.getErrorCode(),
          "SQLException in OracleConRecordDAO.getNextRecordNr()", "Ärendedatabasen", e);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid sökning av recordNr.", e.getMessage(),
          "Exception in OracleConRecordDAO.getNextRecordNr()", "Ärendedatabasen", e);
    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    }

    return recordId;
  } // END getNextRecordNr

  /*
   * Method to perform a create operation for a ConRecord. The created data is fetched
   * via the ConRecordBeanData object.
   *
   * @param data An object which holds the data to be created in the persistent
   *        data storage
   * @param conn Connectionobjektet som skall användas i databasanropet
   *
   * @exception DAOException communication with DBMS problem with the DBMS
   */

  public void createConRecord(ConRecordBeanData data, Connection conn)
      throws DAOException, ConstraintException {
    // --- Create Statement
    PreparedStatement stmt = null;
    PreparedStatement pstmt = null;
    StringBuffer buff = new StringBuffer(500);
    FormatDate formatDate = new FormatDate();

    try {
      // A given inspection date is normalised through FormatDate; a null result means the text
      // could not be read as a date. An empty or null date is left unchanged.
      if (data.getInspectionDate() != null && !data.getInspectionDate().equals("")) {
        data.setInspectionDate(formatDate.formatDate(data.getInspectionDate()));
        if (data.getInspectionDate() == null)
          throw new ParameterException("Besiktningsdatum är felaktigt ifyllt. Ska vara ett datum.");
      }
      // --- Build the insert statement
      buff.append("insert into arendeadm.con_record(case_id, recordnr, inspectiondate, meterdesc, reporttitle) values (").append(
          "?,?,to_date(?,'YYYY-MM-DD'),?,?)");
      stmt = conn.prepareStatement(buff.toString());
      setIntOrNull(stmt, 1, data.getCaseId());
      setIntOrNull(stmt, 2, data.getRecordNr());
      // An empty or null inspection date is stored as NULL.
      if (data.getInspectionDate() != null && !data.getInspectionDate().equals(""))
        stmt.setString(3, data.getInspectionDate());
      else
        stmt.setNull(3, Types.VARCHAR);

      // --- Empty text values are stored as null
      if (!data.getMeterDesc().equals(""))
        stmt.setString(4, data.getMeterDesc());
      else
        stmt.setNull(4, Types.VARCHAR);
      if (!data.getReportTitle().equals(""))
        stmt.setString(5, data.getReportTitle());
      else
        stmt.setNull(5, Types.VARCHAR);

      // --- Execute insert on the statement
      int i = stmt.executeUpdate();
      // --- Check if the row was created
      if (i != 1)
        throw new DAOException("Det gick inte att lägga till ett besiktningsprotokoll till ärendet med id "
            + data.getCaseId(), String.valueOf(i), stmt.getWarnings().toString(),
            "OracleConRecordDAO.createConRecord()");

      //-- Skapa recordrowen
      pstmt = conn.prepareStatement("insert into arendeadm.con_recordrow" +
          "(recordnr, case_id, recordrownr, remarknr, remarkcode, note, order_id)" +
          " values(?,?,?,?,?,?,?)");
      Vector recordRows = data.getRecordRowVec();
      ConRecordRowData row = null;
      if (recordRows != null)
        for (int j = 0; j < recordRows.size(); j++) {
          row = (ConRecordRowData) recordRows.elementAt(j);
          // Each row is stamped with the parent's case and record number so the child rows match
          // the record inserted above.
          row.setCaseId(data.getCaseId());
          row.setRecordNr(data.getRecordNr());
          // Rows are numbered by their position in the vector starting at 1, and both row number
          // and order id get that value, so the vector order becomes the display order.
          row.setRecordrowNr("" + (j + 1));
          row.setOrderId("" + (j + 1));
          pstmt.setInt(1, Integer.parseInt(row.getRecordNr()));
          pstmt.setInt(2, Integer.parseInt(row.getCaseId()));
          pstmt.setInt(3, Integer.parseInt(row.getRecordrowNr()));
          pstmt.setString(4, row.getRemarknr());
          pstmt.setString(5, row.getRemarkcode());
          pstmt.setString(6, row.getNote());
          pstmt.setInt(7, Integer.parseInt(row.getOrderId()));
          // --- Execute insert on the statement
          i = pstmt.executeUpdate();
          // --- Check if the row was created
          if (i != 1)
            throw new DAOException("Det gick inte att lägga till ett rad i besiktningsprotokollet till ärendeid "
                + data.getCaseId(), String.valueOf(i), stmt.getWarnings().toString(),
                "OracleConRecordDAO.createConRecord()");
        }

    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id "
          + data.getCaseId(), sqlEx.getMessage(), "OracleConRecordDAO.createConRecord()",
          "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id "
          + data.getCaseId(), e.getMessage(), "OracleConRecordDAO.createConRecord()",
          "ÄrendeDatabas", e);
    } finally {
      // --- Close the statement
      try {
        if (pstmt != null)
          pstmt.close();
      } catch (Exception e) {
      }
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    }
  } // END createConRecord()

  private static void setIntOrNull(PreparedStatement ps, int index, String value)
      throws SQLException {
    // An empty string is stored as a NULL integer; any other text must parse as an int.
    if (value.equals(""))
      ps.setNull(index, Types.INTEGER);
    else
      ps.setInt(index, Integer.parseInt(value));
  }

  /*
   * Method to perform remove row of a ConRecord data. The data to be removed is stored in
   * ConRecordRowData
   *
   * @param row The object which holds the data for the delete operation
   * @param conn databaseconnection to use
   *
   * @exception ConstraintException problem with the parameters set
   * @exception DAOException communication with DBMS problem with the DBMS
   */
  public void removeRowFromRecord(ConRecordRowData row, Connection conn)
      throws ConstraintException, DAOException {
    PreparedStatement stmt = null;
    StringBuffer buff = new StringBuffer(100);
    String oldval = null;
    String caseId = null;
    String recordNr = null;

    try {
      caseId = row.getCaseId();
      recordNr = row.getRecordNr();
      // The caller's order id, record and case are captured before the delete so the renumbering
      // update can still use them afterwards.
      oldval = row.getOrderId();

      if (row.getRecordNr().equals("")
          || row.getCaseId().equals("")
          || row.getRecordrowNr().equals(""))
        throw new ParameterException("Kan inte ta bort rad i besiktningsprotokollet med radnr=" +
            row.getRecordrowNr() + ", recordnr=" +
            row.getRecordNr() + " för ärendeNr=" +
            row.getCaseId());

      buff
          .append("delete from arendeadm.con_recordrow where case_id = ?");
      buff.append(" and recordnr = ?");
      buff.append(" and recordrownr = ?");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setInt(1, Integer.parseInt(row.getCaseId()));
      stmt.setInt(2, Integer.parseInt(row.getRecordNr()));
      stmt.setInt(3, Integer.parseInt(row.getRecordrowNr()));

      // --- Execute the delete
      int i = stmt.executeUpdate();

      // --- Check if the row was deleted
      if (i != 1)
        throw new DAOException("Det gick inte att ta bort rad ur besiktningsprotokollet med ärendetNr=" +
            row.getCaseId() + " och recordId=" +
            row.getRecordNr(), "" + i, ""
            + stmt.getWarnings(), "OracleConRecordDAO.removeRowFromRecord()");

      //-- Ordna om olderid
      if (stmt != null)
        stmt.close();
      // Closing the gap: every row of this record ordered after the removed one moves up by one,
      // so order ids stay a dense sequence. Example: removing order 3 of 1..5 leaves 1,2,3,4.
      buff = new StringBuffer(100);
      buff
          .append("update arendeadm.con_recordrow set order_id = (order_id -1) where order_id> ?" +
              " and recordnr = ?" +
              " and case_id = ?");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setInt(1, Integer.parseInt(oldval));
      stmt.setInt(2, Integer.parseInt(recordNr));
      stmt.setInt(3, Integer.parseInt(caseId));
      stmt.executeUpdate();
    } catch (ConstraintException ce) {
      throw ce;
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id " +
          row.getCaseId() + " och recordId=" +
          row.getRecordNr(), sqlEx.getMessage(),
          "OracleConRecordDAO.removeRowFromRecord()", "ÄrendeDatabas",
          sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id " +
          row.getCaseId() + " och recordId=" +
          row.getRecordNr(), e.getMessage(),
          "OracleConRecordDAO.removeRowFromRecord()", "ÄrendeDatabas",
          e);
    } finally {
      // --- Close the statement
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    }
  } // END removeRowFromRecord

  /*
   * Method to change orderidnumbers on rows
   *
   * @param row The object which holds the old and new order id of the row
   * @param conn databaseconnection to use
   *
   * @exception ConstraintException problem with the parameters set
   * @exception DAOException communication with DBMS problem with the DBMS
   */
  public void changeProtocolRowNr(ConRecordRowData row, Connection conn)
      throws ConstraintException, DAOException {
    PreparedStatement stmt = null;
    StringBuffer buff = null;
    String oldval = null;
    String newval = null;
    String caseId = null;
    String recordNr = null;

    try {
      caseId = row.getCaseId();
      recordNr = row.getRecordNr();
      oldval = row.getOldOrderId();
      newval = row.getOrderId();

      buff = new StringBuffer(200);

      // Moving a row down (old < new): the row at oldval takes newval and every row between shifts
      // up by one. Example old=2, new=5: order 2 becomes 5, orders 3,4,5 become 2,3,4.
      if (Integer.parseInt(oldval) < Integer.parseInt(newval))
        buff
            .append("update arendeadm.con_recordrow set order_id = decode(order_id, " +
                "?," +
                "?,(order_id-1)) where order_id>= " +
                "? and order_id<=" +
                "? and recordnr =" +
                "? and case_id =" +
                "?");
      // Moving a row up (old > new): the row at oldval takes newval and every row between shifts
      // down by one. Example old=5, new=2: order 5 becomes 2, orders 2,3,4 become 3,4,5.
      if (Integer.parseInt(oldval) > Integer.parseInt(newval))
        buff
            .append("update arendeadm.con_recordrow set order_id = decode(order_id, " +
                "?," +
                "?,(order_id+1)) where order_id<= " +
                "? and order_id>=" +
                "? and recordnr =" +
                "? and case_id =" +
                "?");

      stmt = conn.prepareStatement(buff.toString());
      // When oldval equals newval no query text is built, so no parameters are bound and the
      // statement is prepared and executed from an empty buffer.
      if (buff.length() > 0) {
        stmt.setInt(1, Integer.parseInt(oldval));
        stmt.setInt(2, Integer.parseInt(newval));
        stmt.setInt(3, Integer.parseInt(oldval));
        stmt.setInt(4, Integer.parseInt(newval));
        stmt.setInt(5, Integer.parseInt(recordNr));
        stmt.setInt(6, Integer.parseInt(caseId));
      }
      stmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id " +
          row.getCaseId() + " och recordId=" +
          row.getRecordNr(), sqlEx.getMessage(),
          "OracleConRecordDAO.removeRowFromRecord()", "ÄrendeDatabas",
          sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id " +
          row.getCaseId() + " och recordId=" +
          row.getRecordNr(), e.getMessage(),
          "OracleConRecordDAO.removeRowFromRecord()", "ÄrendeDatabas",
          e);
    } finally {
      // --- Close the statement
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    }

  } //END changeProtocolRowNr

  /*
   * Method to perform remove of a ConRecord data. The data to be removed is stored in
   * ConRecordBeanData
   *
   * @param data The object which holds the data for the delete operation
   * @param conn databaseconnection to use
   *
   * @exception ConstraintException problem with the parameters set
   * @exception DAOException communication with DBMS problem with the DBMS
   */
  public void removeRecord(ConRecordBeanData data, Connection conn)
      throws ConstraintException, DAOException {
    PreparedStatement stmt = null;
    PreparedStatement stmt1 = null;
    StringBuffer buff = new StringBuffer(100);

    try {
      if (data.getRecordNr().equals("")
          || data.getCaseId().equals(""))
        throw new ParameterException("Kan inte ta bort recordset i besiktningsprotokollet med recordnr=" +
            data.getRecordNr() + " för ärendeNr=" +
            data.getCaseId());

      // The rows are read first so their count can be checked against the number of rows the
      // delete reports.
      data.setRecordRowVec((Vector) getConRecordRows(data, conn));
      buff
          .append("delete from arendeadm.con_recordrow where case_id = ?");
      buff.append(" and recordnr = ?");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setInt(1, Integer.parseInt(data.getCaseId()));
      stmt.setInt(2, Integer.parseInt(data.getRecordNr()));

      // --- Execute the delete
      int i = stmt.executeUpdate();

      // --- Check if the rows were deleted
      if (i != data.getRecordRowVec().size())
        throw new DAOException("Det gick inte att ta bort raderna ur besiktningsprotokollet med ärendetNr=" +
            data.getCaseId() + " och recordId=" +
            data.getRecordNr(), "" + i, ""
            + stmt.getWarnings(), "OracleConRecordDAO.removeRecord()");

      buff = new StringBuffer();

      buff
          .append("delete from arendeadm.con_record where case_id = ?");
      buff.append(" and recordnr = ?");

      stmt1 = conn.prepareStatement(buff.toString());
      stmt1.setInt(1, Integer.parseInt(data.getCaseId()));
      stmt1.setInt(2, Integer.parseInt(data.getRecordNr()));
      i = stmt1.executeUpdate();
      if (i != 1)
        throw new DAOException("Det gick inte att ta bort recordset ur besiktningsprotokollet med ärendetNr=" +
            data.getCaseId() + " och recordId=" +
            data.getRecordNr(), "" + i, "" + stmt.getWarnings(),
            "OracleConRecordDAO.removeRecord()");
    } catch (ConstraintException ce) {
      throw ce;
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id " +
          data.getCaseId() + " och recordId=" +
          data.getRecordNr(), sqlEx.getMessage(),
          "OracleConRecordDAO.removeRowFromRecord()", "ÄrendeDatabas",
          sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id " +
          data.getCaseId() + " och recordId=" +
          data.getRecordNr(), e.getMessage(),
          "OracleConRecordDAO.removeRowFromRecord()", "ÄrendeDatabas",
          e);
    } finally {
      // --- Close the statement
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
      try {
        if (stmt1 != null)
          stmt1.close();
      } catch (Exception e) {
      }
    }
  } // END removeRecord()

  /* Method to perform storing of an ConRecord data. The information to be stored
   * is fetched via the ConRecord object data.
   *
   * @param data The object which holds the data
   * @param conn database connection to use
   *
   * @exception ParameterException missing parameter
   * @exception DAOException communication with DBMS problem with the DBMS
   */
  public void storeConRecord(ConRecordBeanData data, Connection conn)
      throws ParameterException, DAOException {

    // --- Create Statement
    Statement stmt = null;
    PreparedStatement pstmt1 = null;
    PreparedStatement pstmt2 = null;
    PreparedStatement pstmt3 = null;
    StringBuffer buff = new StringBuffer(500);
    FormatDate formatDate = new FormatDate();

    try {
      if (data.getInspectionDate() != null && !data.getInspectionDate().equals("")) {
        data.setInspectionDate(formatDate.formatDate(data.getInspectionDate()));
        if (data.getInspectionDate() == null)
          throw new ParameterException("Besiktningsdatum är felaktigt ifyllt. Ska vara ett datum.");
      }
      //--Build the update statement for conrecord
      buff
          .append("update arendeadm.con_record set inspectiondate=to_date(?, 'YYYY-MM-DD'), "
              +
              "meterdesc=?, reporttitle=? where case_id=? and recordnr=? ");
      // Every column is overwritten, so an empty description or title is stored as given, not as
      // NULL as in createConRecord.
      pstmt1 = conn.prepareStatement(buff.toString());
      pstmt1.setString(1, data.getInspectionDate());
      pstmt1.setString(2, data.getMeterDesc());
      pstmt1.setString(3, data.getReportTitle());
      pstmt1.setInt(4, Integer.parseInt(data.getCaseId()));
      pstmt1.setInt(5, Integer.parseInt(data.getRecordNr()));

      // --- Execute update on the statement
      int i = pstmt1.executeUpdate();
      // --- Check if the row was updated
      if (i != 1)
        throw new DAOException("Det gick inte att updatera ett besiktningsprotokoll med ärendet id "
            + data.getCaseId(), String.valueOf(i), "" + pstmt1.getWarnings(),
            "OracleConRecordDAO.updateConRecord()");

    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id "
          + data.getCaseId(), sqlEx.getMessage(), "OracleConRecordDAO.createConRecord()",
          "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id "
          + data.getCaseId(), e.getMessage(), "OracleConRecordDAO.createConRecord()",
          "ÄrendeDatabas", e);
    } finally {
      // --- Close the statement
      try {
        if (pstmt3 != null)
          pstmt3.close();
      } catch (Exception e) {
      }
      try {
        if (pstmt2 != null)
          pstmt2.close();
      } catch (Exception e) {
      }
      try {
        if (pstmt1 != null)
          pstmt1.close();
      } catch (Exception e) {
      }
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    }
  } /* END storeConRecord()*/

  public void storeConRecordVec(ConRecordBeanData data, Connection conn)
      throws ParameterException, DAOException {

    // --- Create Statement
    Statement stmt = null;
    PreparedStatement pstmt1 = null;
    PreparedStatement pstmt2 = null;
    PreparedStatement pstmt3 = null;

    try {
      //--Build the update statement for conrecordrow
      pstmt2 = conn.prepareStatement("update arendeadm.con_recordrow" +
          " set remarknr=?, remarkcode=?, note=? where recordnr=? " +
          " and case_id=? and recordrownr=? and order_id=? ");
      pstmt3 = conn.prepareStatement("insert into arendeadm.con_recordrow" +
          "(recordnr, case_id, recordrownr, remarknr, remarkcode, note, order_id)" +
          " values(?,?,?,?,?,?,?)");
      Vector recordRows = data.getRecordRowVec();
      ConRecordRowData row = null;
      int rownr = 1;
      int i = 1;
      if (recordRows != null) {
        for (int j = 0; j < recordRows.size(); j++) {
          row = (ConRecordRowData) recordRows.elementAt(j);
          if (!row.getRecordrowNr().equals("") && Integer.parseInt(row.getRecordrowNr()) >= rownr)
            rownr = Integer.parseInt(row.getRecordrowNr()) + 1;
        }
        for (int j = 0; j < recordRows.size(); j++) {
          row = (ConRecordRowData) recordRows.elementAt(j);
          // An empty row number marks a row not yet in the database; it is inserted. Any other row
          // is updated by its full key including its order id.
          if (row.getRecordrowNr().equals("")) { //-- Create
            row.setRecordNr(data.getRecordNr());
            row.setRecordrowNr("" + rownr);

            pstmt3.setInt(1, Integer.parseInt(row.getRecordNr()));
            pstmt3.setInt(2, Integer.parseInt(row.getCaseId()));
            pstmt3.setInt(3, Integer.parseInt(row.getRecordrowNr()));
            pstmt3.setString(4, row.getRemarknr());
            pstmt3.setString(5, row.getRemarkcode());
            pstmt3.setString(6, row.getNote());
            // Unlike the other columns, the order id of a new row is bound as a string, so it is
            // taken as given from the row.
            pstmt3.setString(7, row.getOrderId());
            // --- Execute insert on the statement
            i = pstmt3.executeUpdate();
          } //-- End if
          else { //-- Update
            pstmt2.setString(1, row.getRemarknr());
            pstmt2.setString(2, row.getRemarkcode());
            pstmt2.setString(3, row.getNote());
            pstmt2.setInt(4, Integer.parseInt(row.getRecordNr()));
            pstmt2.setInt(5, Integer.parseInt(row.getCaseId()));
            pstmt2.setInt(6, Integer.parseInt(row.getRecordrowNr()));
            pstmt2.setInt(7, Integer.parseInt(row.getOrderId()));
            // --- Execute update on the statement
            i = pstmt2.executeUpdate();
          }
          // --- Check if the row was stored
          if (i != 1)
            throw new DAOException("Det gick inte att lägga till ett rad i besiktningsprotokollet till ärendeid "
                + data.getCaseId(), String.valueOf(i), "OracleConRecordDAO.createConRecord()",
                "Ärendedatabasen");
          // Keeps rownr one above the highest row number seen so far, so rows without a number get
          // numbers above the existing ones, which are all scanned before this loop.
          // Example: existing rows 1,2,4 then a new row gets 5.
          if (Integer.parseInt(row.getRecordrowNr()) >= rownr)
            rownr = Integer.parseInt(row.getRecordrowNr()) + 1;
        } //-- End for
      } //-- End if


    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id "
          + data.getCaseId(), sqlEx.getMessage(), "OracleConRecordDAO.createConRecord()",
          "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id "
          + data.getCaseId(), e.getMessage(), "OracleConRecordDAO.createConRecord()",
          "ÄrendeDatabas", e);
    } finally {
      // --- Close the statement
      try {
        if (pstmt3 != null)
          pstmt3.close();
      } catch (Exception e) {
      }
      try {
        if (pstmt2 != null)
          pstmt2.close();
      } catch (Exception e) {
      }
      try {
        if (pstmt1 != null)
          pstmt1.close();
      } catch (Exception e) {
      }
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    }
  } /* END storeConRecordVec()*/


  public void storeRecordRow(ConRecordRowData data, Connection conn)
      throws ParameterException, DAOException {

    // --- Create Statement
    Statement stmt = null;
    PreparedStatement pstmt1 = null;
    try {
      //--Build the update statement for conrecordrow
      pstmt1 = conn.prepareStatement("update arendeadm.con_recordrow" +
          " set remarknr=?, remarkcode=?, note=? where recordnr=? " +
          "and case_id=? " +
          "and recordrownr=? and order_id=? ");
      pstmt1.setString(1, data.getRemarknr());
      pstmt1.setString(2, data.getRemarkcode());
      pstmt1.setString(3, data.getNote());
      pstmt1.setInt(4, Integer.parseInt(data.getRecordNr()));
      pstmt1.setInt(5, Integer.parseInt(data.getCaseId()));
      pstmt1.setInt(6, Integer.parseInt(data.getRecordrowNr()));
      pstmt1.setInt(7, Integer.parseInt(data.getOrderId()));
      // --- Execute update on the statement
      pstmt1.executeUpdate();

    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id "
          + data.getCaseId(), sqlEx.getMessage(), "OracleConRecordDAO.createConRecord()",
          "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod vid skapande av besiktningsprotokoll till ärendet med id "
          + data.getCaseId(), e.getMessage(), "OracleConRecordDAO.createConRecord()",
          "ÄrendeDatabas", e);
    } finally {
      // --- Close the statement
      try {
        if (pstmt1 != null)
          pstmt1.close();
      } catch (Exception e) {
      }
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    }
  } /* END  storeRecordRow*/

  /*
   * Method to Search for a remarkcode based on remarkcode
   *
   * @param remarkCode The beginning of the remarkcode to search for
   * @param conn database connection to use
   *
   * @return Returns the found errors as remarkcode objects
   *
   * @exception DAOException communication with DBMS problem with the DBMS
   */
  public Collection searchRemarkCode(String remarkCode, Connection conn)
      throws DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector result = new Vector();
    ConRemarkCode conRemarkCode = null;
    try {
      String query = "select REMARKNR, REMARKCODE, REMARK from "
          + " arendeadm.CON_REMARKCODE where upper(REMARKCODE) like upper(?)";
      // Create a statement
      stmt = conn.prepareStatement(query);
      // A trailing % makes this a prefix search, and upper on both sides makes it ignore case.
      // Example: "ab" matches "ABC1".
      stmt.setString(1, remarkCode + "%");

      // Execute the query
      rs = stmt.executeQuery();
      while (rs.next()) {
        // Retrieve parameter from the result set
        conRemarkCode = new ConRemarkCode();
        conRemarkCode.setRemarknr(rs.getString(1));
        conRemarkCode.setRemarkcode(rs.getString(2));
        // A missing remark text becomes "", while number and code are kept as read, null included.
        conRemarkCode.setRemark(rs.getString(3) != null ? rs.getString(3) : "");
        result.addElement(conRemarkCode);
      } // End while
    } // Slut try
    catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod.", sqlEx.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod.", e.getMessage(),
          "OracleConRecordDAO.getRemarkCodeList()", "ÄrendeDatabas", e);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
    } // Slut finally
    // Return the Collection of all rows found
    return result;
  }
} // END OracleConRecordDAO

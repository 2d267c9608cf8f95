/*
 * Stores and loads the case AMM info records in arendeadm.WMS_CASE_AMM_INFO and their four
 * association tables (network, reading area, postcode and predefined installation), and runs
 * lookups against the anladm installation and reading-area tables to offer network, postcode and
 * reading-area choices. Writes go parent first: createCaseAmmInfo takes a new id from a sequence
 * and inserts the main row, then saveCollectionForAMMId adds one association row per value, while
 * updateCaseAmmInfo rewrites the changed columns and passes each non-empty collection through
 * updateCollectionForAMMId. Most reads build a CaseAmmInfoData from the main row and fill its
 * collections with getCollectionForAMMId, one query per association table. Every method works on
 * the caller's Connection and never commits, rolls back or closes it, so a multi-step write is
 * atomic only inside the caller's transaction. Statements and result sets are closed in finally
 * blocks, and failures mostly surface as DAOException.
 */
package com.lannezo.wms.casehandling.dao.caseamminfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Helpers called here but not defined in this class, such as NVL, setRef, closeSocket and the
 * add...ToSql methods, come from its supertypes.
 */
public class OracleCaseAmmInfoDAO extends BaseDAO implements CaseAmmInfoDAO {

  /**
   * Inserts one main row plus its association rows and returns the same data object, now carrying
   * the new CASE_AMM_INFO_ID and possibly a reformatted postcode.
   */
  @Override
  public CaseAmmInfoData createCaseAmmInfo(CaseAmmInfoData data, Connection conn) throws DAOException, LogicException {

    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      // A null postcode, or one of any other length, is left unchanged; for example "12345"
      // becomes "123 45", while "123 45" (six characters) passes through untouched.
      if(data.getPostcode() != null && data.getPostcode().length() == 5){
        // Five-digit postcodes get a space after the third digit
        data.setPostcode(data.getPostcode().substring(0, 3) + " " + data.getPostcode().substring(3));
      }
      FormatDate fd = new FormatDate();
      stmt = conn.createStatement();
      // The id is drawn from the sequence before the insert so that the same value can key both
      // the main row and every association row; it is stored on data so the caller gets it back.
      rs = stmt.executeQuery("SELECT arendeadm.wms_case_amm_info_id_seq.NEXTVAL FROM DUAL");
      if (rs.next()) {
        data.setCaseAmmInfoId(rs.getString(1));
      } else {
        throw new DAOException("Could not create a new CaseAmmInfo since a new id could not be retrieved.",
            "DatabaseError", getClass().getName() + ".createCaseAmmInfo()", "ArendeDB");
      }

      // The column list and the VALUES placeholders are positional, so adding or moving a column
      // means changing both lists and the binding sequence below in step; the three date columns
      // expect strings in YYYY-MM-DD form, which to_date converts.
      StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.WMS_CASE_AMM_INFO (");
      sql.append("CASE_AMM_INFO_ID");
      sql.append(", CASE_ID");
      sql.append(", AMM_AREA");
      sql.append(", REGION");
      sql.append(", MANUALLY_EDITED");
      sql.append(", INFO_LETTER_SCHEDULE_DATE ");
      sql.append(", AMM_BOOKING_ID");
      sql.append(", PERIOD_FROM");
      sql.append(", PERIOD_TO");
      sql.append(") VALUES (");
      sql.append("?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", to_date(?,'YYYY-MM-DD')");
      sql.append(", ?");
      sql.append(", to_date(?,'YYYY-MM-DD')");
      sql.append(", to_date(?,'YYYY-MM-DD')");
      sql.append(")");

      pstmt = conn.prepareStatement(sql.toString());
      // i is the running parameter index, so every branch below must advance it exactly once; a
      // missing increment would shift each later value into the wrong column.
      int i = 1;
      // A null, empty or non-numeric id such as "12a" is bound as SQL NULL rather than raising an
      // error; a sequence value always parses, so the NULL branch only applies if the id was
      // altered.
      if(!"".equals(data.getCaseAmmInfoId()) && data.getCaseAmmInfoId() != null) {
        try {
          int caseAmmInfoIdInt = Integer.parseInt(data.getCaseAmmInfoId());
          pstmt.setInt(i++, caseAmmInfoIdInt);
        } catch(Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      }else {
        pstmt.setNull(i++, Types.DECIMAL);
      }

      // CASE_ID follows the same rule: null, "" or a non-numeric value such as "12a" is stored as
      // NULL.
      if(!"".equals(data.getCaseId()) && data.getCaseId() != null) {
        try {
          int caseIdInt = Integer.parseInt(data.getCaseId());
          pstmt.setInt(i++, caseIdInt);
        } catch(Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      }else {
        pstmt.setNull(i++, Types.DECIMAL);
      }
      pstmt.setString(i++, NVL(data.getAmmArea()));
      pstmt.setString(i++, NVL(data.getRegion()));
      // The flag is stored as the string "1" or "0"; the read methods turn it back into a boolean
      // with getInt(...) == 1.
      pstmt.setString(i++, data.isManuallyEdited()?"1":"0");
      pstmt.setString(i++, NVL(data.getInfoLetterSchduleDate()));

      // The booking id is handed to setRef here, whereas updateCaseAmmInfo binds NULL itself when
      // the booking id is 0 or less.
      setRef(pstmt, i++, data.getBookingId());
      pstmt.setString(i++, NVL(data.getPeriodFrom())); //PERIOD_FROM
      pstmt.setString(i++, NVL(data.getPeriodTo())); //PERIOD_TO

      int retval = pstmt.executeUpdate();

      // This DAOException is thrown inside the try, so the catch(Exception) below wraps it in a
      // second DAOException.
      if(retval != 1) {
        throw new DAOException("A new CaseAmmInfo could not be created for an unknown reason.", "createCaseAmmInfo",
            getClass().getName() + ".createCaseAmmInfo()", "ArendeDB");
      }

      // Parsed again because the association tables are keyed by an int; a sequence value always
      // parses.
      int caseAmmInfoIdInt = Integer.parseInt(data.getCaseAmmInfoId());

      //NetWorks
      if(data.getNetworks().size() > 0){
        // Only non-empty collections are written, so an empty one adds no rows; a null collection
        // causes a NullPointerException, which the generic catch turns into DAOException.
        saveCollectionForAMMId(caseAmmInfoIdInt, "NETWORK", "arendeadm.WMS_CASE_AMM_NETWORK_ASS", data.getNetworks(), conn);
      }

      //ReadingAreas
      if(data.getReadingAreas().size() > 0){
        saveCollectionForAMMId(caseAmmInfoIdInt, "READING_AREA", "arendeadm.WMS_CASE_AMM_READING_AREA_ASS", data.getReadingAreas(), conn);
      }

      //Postcode
      if(data.getPostcodes().size() > 0){
        saveCollectionForAMMId(caseAmmInfoIdInt, "POSTCODE", "arendeadm.WMS_CASE_AMM_POSTCODE_ASS", data.getPostcodes(), conn);
      }

      //PredefinedInstallations
      if(data.getPredefinedInstallations().size() > 0){
        saveCollectionForAMMId(caseAmmInfoIdInt, "INSTALLATION_NO", "arendeadm.WMS_CASE_AMM_PD_INST_ASS", data.getPredefinedInstallations(), conn);
      }

      return data;
    } catch(SQLException sqlEx) {
      // Oracle reports a unique-constraint violation as error code 1, which is mapped to
      // LogicException; this applies only to SQLExceptions from the statements in this method,
      // because the helper's own exceptions arrive already wrapped and fall into the generic catch
      // below as DAOException.
      if(sqlEx.getErrorCode() == 1) {
        throw new LogicException("A CaseAmmInfo with the same id already exists.");
      } else {
        throw new DAOException("An error occurred when a new CaseAmmInfo was about to be created.",
            sqlEx.getMessage(), getClass().getName() + ".createCaseAmmInfo()", "ArendeDB", sqlEx);
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a new CaseAmmInfo was about to be created.",
          e.getMessage(), getClass().getName() + ".createCaseAmmInfo()", "ArendeDB", e);
    } finally {
      // Each close has its own try so that a failure closing one resource does not leave the
      // others open; conn itself stays open for the caller.
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception e) {

      }
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception e) {

      }
      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception e) {

      }
    }
  }

  /**
   * Inserts one row (id, value) into the named table for every element of coll, reusing one
   * prepared statement; an empty collection inserts nothing and is not an error. Elements must be
   * Strings, since any other type fails the cast and surfaces as DAOException.
   */
  private void saveCollectionForAMMId(int id, String column, String insert, Collection coll, Connection conn)
      throws LogicException, DAOException {
    Statement stmt = null;
    PreparedStatement pstmt = null;

    try {
      // Table and column names cannot be bind parameters, so they are concatenated into the SQL;
      // every caller here passes fixed literal names.
      StringBuffer sql = new StringBuffer("INSERT INTO " + insert + " (");
      sql.append("CASE_AMM_INFO_ID");
      sql.append(", " + column);
      sql.append(") VALUES (");
      sql.append("?");
      sql.append(", ?");
      sql.append(")");

      pstmt = conn.prepareStatement(sql.toString());
      Iterator it = coll.iterator();

      while(it.hasNext()) {
        String para = (String) it.next();
        // The index restarts at 1 for each element, so parameters 1 and 2 are rebound before each
        // execution.
        int index = 1;

        pstmt.setInt(index++, id);
        pstmt.setString(index++, para);

        int retval = pstmt.executeUpdate();

        if(retval != 1) {
          throw new DAOException("A new CaseAmmNetwork could not be created for an unknown reason.",
              "createCaseAmmInfo", getClass().getName() + ".createCaseAmmInfo()", "ArendeDB");
        }
      }
    } catch(SQLException sqlEx) {
      // A duplicate (id, value) pair violates a unique constraint as error code 1 and becomes
      // LogicException; createCaseAmmInfo and updateCollectionForAMMId then wrap it as
      // DAOException.
      if(sqlEx.getErrorCode() == 1) {
        throw new LogicException("A CaseAmmInfo with the same id already exists.");
      } else {
        throw new DAOException("An error occurred when a new CaseAmmInfo was about to be created.",
            sqlEx.getMessage(), getClass().getName() + ".createCaseAmmInfo()", "ArendeDB", sqlEx);
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a new CaseAmmInfo was about to be created.",
          e.getMessage(), getClass().getName() + ".createCaseAmmInfo()", "ArendeDB", e);
    } finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception e) {

      }
      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception e) {

      }
    }
  }

  /**
   * Replaces the stored rows for id with the union of the stored values and coll: for example,
   * with stored {A, B} and a passed set {B, C}, the table afterwards holds A, B and C. A value can
   * therefore be added but never dropped this way.
   */
  private void updateCollectionForAMMId(int id, String column, String table, Collection coll, Connection conn)
      throws LogicException, DAOException {
    Statement stmt = null;
    PreparedStatement pstmt = null;

    try {
      // fetch the values already stored for this id
      Collection dataInTable = getCollectionForAMMId(id, column, table, conn);

      // here we add data from db that may not be in collection.
      Iterator it = dataInTable.iterator();
      while(it.hasNext()) {
        String obj = (String) it.next();
        // The stored values are added into the caller's own collection, so the data object's
        // collection grows as a side effect.
        coll.add(obj);
      }
      // remove old data
      removeObjectsInCollectionForAmmId(id, table, conn);

      // insert current data
      saveCollectionForAMMId(id, column, table, coll, conn);
    } catch(Exception e) {
      // Any failure, including a LogicException from the insert helper, is reported as
      // DAOException.
      throw new DAOException(
          "A technical error occurred when a collection for amm info was about to be updated.",
          e.getMessage(),
          getClass().getName() + ".updateCollectionForAMMId()",
          "ArendeDB", e);
    } finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception e) {

      }
      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception e) {

      }
    }
  }

  /**
   * Updates only the columns that carry values, always sets AMM_BOOKING_ID, then merges each
   * non-empty collection into its association table. Every failure, including an unmatched id,
   * surfaces as DAOException.
   */
  @Override
  public CaseAmmInfoData updateCaseAmmInfo(CaseAmmInfoData data, Connection conn) throws DAOException, LogicException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.createStatement();
      FormatDate fd = new FormatDate();

      StringBuffer sql = new StringBuffer("update arendeadm.WMS_CASE_AMM_INFO set ");

      // comma is empty until the first assignment, so the first SET item has no leading separator.
      // For example, with only a region and booking id 0 the statement reads "update ... set
      // REGION = ? ,  AMM_BOOKING_ID = ? WHERE CASE_AMM_INFO_ID = ?" and binds region, NULL, id.
      String comma = "";
      // Each test here must match the test in the binding block below, in the same order, or the
      // values land in the wrong columns.
      if(data.getCaseId() != null && !data.getCaseId().equalsIgnoreCase("")) {
        sql.append(comma + "CASE_ID = ?");
        comma = " , ";
      }
      if(data.getAmmArea() != null && !data.getAmmArea().equalsIgnoreCase("")) {
        sql.append(comma + " AMM_AREA = ?");
        comma = " , ";
      }
      if(data.getRegion() != null && !data.getRegion().equalsIgnoreCase("")) {
        sql.append(comma + " REGION = ?");
        comma = " , ";
      }
      if(data.getManuallyEditedBoolean() != null) {
        sql.append(comma + " MANUALLY_EDITED = ?");
        comma = " , ";
      }
      // The date fields are tested only for null, so an empty string still adds its clause and is
      // sent to to_date.
      if(data.getInfoLetterSchduleDate() != null) {
        sql.append(comma + " INFO_LETTER_SCHEDULE_DATE = to_date(?,'YYYY-MM-DD')");
        comma = " , ";
      }

      if(data.getPeriodFrom() != null) {
        sql.append(comma + " PERIOD_FROM = to_date(?,'YYYY-MM-DD')");
        comma = " , ";
      }

      if(data.getPeriodTo() != null) {
        sql.append(comma + " PERIOD_TO = to_date(?,'YYYY-MM-DD')");
        comma = " , ";
      }

      // AMM_BOOKING_ID is always assigned, so the SET list is never empty even when no optional
      // field is present.
      sql.append(comma + " AMM_BOOKING_ID = ?");
      comma = " , ";

      sql.append(" WHERE CASE_AMM_INFO_ID = ?");
      pstmt = conn.prepareStatement(sql.toString());

      // The bindings repeat the SET-building tests one for one; a case id that fails to parse
      // still had its clause added, so it writes NULL to CASE_ID.
      int i = 1;
      if(data.getCaseId() != null && !data.getCaseId().equalsIgnoreCase("")) {
        try {
          int caseIdInt = Integer.parseInt(data.getCaseId());
          pstmt.setInt(i++, caseIdInt);
        } catch(Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      }
      if(data.getAmmArea() != null && !data.getAmmArea().equalsIgnoreCase("")) {
        pstmt.setString(i++, NVL(data.getAmmArea()));
      }
      if(data.getRegion() != null && !data.getRegion().equalsIgnoreCase("")) {
        pstmt.setString(i++, NVL(data.getRegion()));
      }
      if(data.getManuallyEditedBoolean() != null) {
        pstmt.setString(i++, data.isManuallyEdited() ? "1" : "0");
      }
      if(data.getInfoLetterSchduleDate() != null) {
        pstmt.setString(i++, NVL(data.getInfoLetterSchduleDate()));
      }
      if(data.getPeriodFrom() != null) {
        pstmt.setString(i++, NVL(data.getPeriodFrom())); //period from
      }
      if(data.getPeriodTo() != null) {
        pstmt.setString(i++, NVL(data.getPeriodTo())); //period to
      }

      // A booking id of 0 or below clears the stored booking by writing NULL.
      if(data.getBookingId() > 0) {
        pstmt.setInt(i++, data.getBookingId());
      } else {
        pstmt.setNull(i++, Types.DECIMAL);
      }

      // The WHERE id is bound as a string; a null id gets whatever NVL returns for null.
      pstmt.setString(i++, NVL(data.getCaseAmmInfoId()));

      int retval = pstmt.executeUpdate();

      // No matching row (retval 0) is reported as an error; it is then wrapped again by the catch
      // below.
      if(retval != 1) {
        throw new DAOException("The CaseAmmInfo could not be updated for an unknown reason.", "updateCaseAmmInfo",
            getClass().getName() + ".updateCaseAmmInfo()", "ArendeDB");
      }

      int id = Integer.parseInt(data.getCaseAmmInfoId());

      //NetWorks
      if(data.getNetworks().size() > 0) {
        // An empty collection skips the update, so a stored collection cannot be cleared through
        // this method; a non-empty one is merged with the stored values, not substituted for them.
        updateCollectionForAMMId(id, "NETWORK", "arendeadm.WMS_CASE_AMM_NETWORK_ASS",
            data.getNetworks(), conn);
      }

      //ReadingAreas
      if(data.getReadingAreas().size() > 0) {
        updateCollectionForAMMId(id, "READING_AREA", "arendeadm.WMS_CASE_AMM_READING_AREA_ASS",
            data.getReadingAreas(), conn);
      }

      //Postcode
      if(data.getPostcodes().size() > 0) {
        updateCollectionForAMMId(id, "POSTCODE", "arendeadm.WMS_CASE_AMM_POSTCODE_ASS",
            data.getPostcodes(), conn);
      }

      //PredefinedInstallations
      if(data.getPredefinedInstallations().size() > 0) {
        updateCollectionForAMMId(id, "INSTALLATION_NO", "arendeadm.WMS_CASE_AMM_PD_INST_ASS",
            data.getPredefinedInstallations(), conn);
      }

      return data;
    } catch(Exception e) {
      // Every exception from the steps above, including ones already of type DAOException, is
      // wrapped in a new DAOException.
      throw new DAOException("A technical error occurred when a CaseAmmInfo was about to be updated.",
          e.getMessage(), getClass().getName() + ".updateCaseAmmInfo()", "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception e) {

      }
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception e) {

      }
      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception e) {

      }
    }
  }

  /**
   * Loads one record by primary key with all its columns, and fills its four collections as sorted
   * sets through getCollectionForAMMId.
   */
  @Override
  public CaseAmmInfoData findCaseAmmInfoByPrimaryKey(String id, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    CaseAmmInfoData data = new CaseAmmInfoData();

    try {
      // A null or empty id is rejected with ParameterException before any SQL runs; the matching
      // catch below rethrows it unchanged.
      if(id == null || id.equals("")) {
        throw new ParameterException("id saknas");
      }

      StringBuffer sql = new StringBuffer("select ");

      sql.append("CASE_AMM_INFO_ID");
      sql.append(", CASE_ID");
      sql.append(", AMM_AREA");
      sql.append(", REGION");
      sql.append(", MANUALLY_EDITED");
      // Dates come back as YYYY-MM-DD strings, the same form that create and update send to
      // to_date.
      sql.append(", to_char(INFO_LETTER_SCHEDULE_DATE,'YYYY-MM-DD')");
      sql.append(", to_char(PERIOD_FROM,'YYYY-MM-DD')");
      sql.append(", to_char(PERIOD_TO,'YYYY-MM-DD')");
      sql.append(", AMM_BOOKING_ID");
      sql.append(" from arendeadm.WMS_CASE_AMM_INFO where");
      sql.append(" CASE_AMM_INFO_ID = ?");
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      if(rs.next()) {
        int i = 0;
        // ++i moves to the next column and the second getString(i) reads that same column again,
        // so a SQL NULL becomes "" instead of null; the setter order must follow the SELECT column
        // order.
        data.setCaseAmmInfoId(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setAmmArea(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setRegion(rs.getString(++i) != null ? rs.getString(i) : "");
        // A NULL MANUALLY_EDITED reads as 0 through getInt, so it becomes false.
        data.setManuallyEdited(rs.getInt(++i) == 1);
        data.setInfoLetterSchduleDate(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setPeriodFrom(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setPeriodTo(rs.getString(++i) != null ? rs.getString(i) : "");
        // getInt returns 0 for a NULL AMM_BOOKING_ID, matching the value that updateCaseAmmInfo
        // turns back into NULL.
        data.setBookingId(rs.getInt(++i));
      } else {
        // No row for the id raises DataNotFoundException, which the catch below passes through so
        // callers can tell a missing record from a technical failure.
        throw new DataNotFoundException("Could not  find a CaseAmmInfo with primary keyr " + id + ".",
            "Data not found.", getClass().getName() + ".findCaseAmmInfoByPrimaryKey()", "ArendeDB");
      }

      // Parsed only after the row is found; a non-numeric id that somehow matched would fail here
      // and surface as DAOException.
      int intId = Integer.parseInt(id);

      data.setNetworks(getCollectionForAMMId(intId, "NETWORK", "arendeadm.WMS_CASE_AMM_NETWORK_ASS", conn));
      data.setReadingAreas(getCollectionForAMMId(intId, "READING_AREA", "arendeadm.WMS_CASE_AMM_READING_AREA_ASS", conn));
      data.setPostcodes(getCollectionForAMMId(intId, "POSTCODE", "arendeadm.WMS_CASE_AMM_POSTCODE_ASS", conn));
      data.setPredefinedInstallations(getCollectionForAMMId(intId, "INSTALLATION_NO", "arendeadm.WMS_CASE_AMM_PD_INST_ASS", conn));
    } catch(ParameterException pe) {
      throw pe;
    } catch(DataNotFoundException dnfe) {
      throw dnfe;
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for a CaseAmmInfo with primary key " + id + ".",
          e.getMessage(), getClass().getName() + ".findCaseAmmInfoByPrimaryKey()", "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception ignore) {
      }

      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception ignore) {
      }
    }

    return data;
  }

  /**
   * Searches main rows by whichever criteria in data are set and returns one fully loaded object
   * per match; no match gives an empty list, not DataNotFoundException.
   */
  @Override
  public List findCaseAmmInfosByData(CaseAmmInfoData data, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException {

    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    Vector fields = new Vector();

    try {
      StringBuffer sql = new StringBuffer("select ");

      sql.append("CASE_AMM_INFO_ID");
      sql.append(", CASE_ID");
      sql.append(", AMM_AREA");
      sql.append(", REGION");
      sql.append(", MANUALLY_EDITED");
      sql.append(", to_char(INFO_LETTER_SCHEDULE_DATE,'YYYY-MM-DD')");
      sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO");
      // "1 = 1" lets every optional criterion start with AND whether or not an earlier one was
      // added; with no criteria every row is returned.
      sql.append(" where 1 = 1");
      // An id filter is added only when the value parses as an int; a value such as "12a" is
      // silently dropped, which widens the search instead of failing.
      if(!"".equals(data.getCaseAmmInfoId()) && data.getCaseAmmInfoId() != null) {
        int i;
        try {
          i =  Integer.parseInt(data.getCaseAmmInfoId());
          addIntFieldToSql(sql, fields, " AND CASE_AMM_INFO_ID = ?", data.getCaseAmmInfoId());
        } catch(Exception e){

        }
      }
      if(!"".equals(data.getCaseId()) && data.getCaseId() != null) {
        int i;
        try {
          i =  Integer.parseInt(data.getCaseId());
          addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
        } catch(Exception e){

        }
      }
      // upper() on both sides makes the match case-insensitive, so "north" finds "NORTH".
      addStringFieldToSql(sql, fields, " AND upper(AMM_AREA) = upper(?)", data.getAmmArea());
      addStringFieldToSql(sql, fields, " AND upper(REGION) = upper(?)", data.getRegion());
      // A null flag adds no filter; otherwise the flag is compared as the string "1" or "0", the
      // form the write methods store.
      if(data.getManuallyEditedBoolean() != null) {
        addStringFieldToSql(sql, fields, " AND MANUALLY_EDITED=?", data.isManuallyEdited() ? "1" : "0");
      }

      pstmt = conn.prepareStatement(sql.toString());
      // The fields vector is shared by the add helpers above and addAllValuesToSql, and it carries
      // the values for the placeholders collected in the SQL.
      addAllValuesToSql(pstmt, fields);
      rs = pstmt.executeQuery();
      while(rs.next()) {
        CaseAmmInfoData resultData = new CaseAmmInfoData();
        int i = 0;
        // PERIOD_FROM, PERIOD_TO and AMM_BOOKING_ID are not selected, so those fields are never
        // set on results from this search.
        resultData.setCaseAmmInfoId(rs.getString(++i) != null ? rs.getString(i) : "");
        resultData.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
        resultData.setAmmArea(rs.getString(++i) != null ? rs.getString(i) : "");
        resultData.setRegion(rs.getString(++i) != null ? rs.getString(i) : "");
        resultData.setManuallyEdited(rs.getInt(++i) == 1);
        resultData.setInfoLetterSchduleDate(rs.getString(++i) != null ? rs.getString(i) : "");

        int id = Integer.parseInt(resultData.getCaseAmmInfoId());

        // Each result row triggers four more queries, one per association table.
        resultData.setNetworks(getCollectionForAMMId(id, "NETWORK", "arendeadm.WMS_CASE_AMM_NETWORK_ASS", conn));
        resultData.setReadingAreas(getCollectionForAMMId(id, "READING_AREA", "arendeadm.WMS_CASE_AMM_READING_AREA_ASS", conn));
        resultData.setPostcodes(getCollectionForAMMId(id, "POSTCODE", "arendeadm.WMS_CASE_AMM_POSTCODE_ASS", conn));
        resultData.setPredefinedInstallations(getCollectionForAMMId(id, "INSTALLATION_NO", "arendeadm.WMS_CASE_AMM_PD_INST_ASS", conn));

        datas.add(resultData);
      }
    } catch(DataNotFoundException dnfe) {
      throw dnfe;
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for CaseAmmInfos was made.",
          e.getMessage(), getClass().getName() + ".findCaseAmmInfosByData(CaseAmmInfoData()",
          "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception ignore) {
      }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception ignore) {
      }
    }

    return datas;
  }

  /**
   * Returns the values of one column from an association table for one id as a TreeSet, so they
   * come back sorted in natural string order with duplicates collapsed; no rows gives an empty
   * set.
   */
  private Collection getCollectionForAMMId(int id, String column, String table, Connection conn)
      throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Collection newCollection = new TreeSet();
    String network;

    try {
      StringBuffer sql = new StringBuffer("SELECT ");
      sql.append(column);
      sql.append(" FROM " + table + " t");
      // The id is an int, so concatenating it can only add digits and a sign to the SQL.
      sql.append(" where t.CASE_AMM_INFO_ID=" + id);

      pstmt = conn.prepareStatement(sql.toString());
      rs = pstmt.executeQuery();
      while(rs.next()) {
        network = rs.getString(1);
        newCollection.add(network);
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for CaseAmmInfos was made.",
          e.getMessage(), getClass().getName() + ".findCaseAmmInfosByData(CaseAmmInfoData()",
          "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception ignore) {
      }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception ignore) {
      }
    }

    return newCollection;
  }

  /**
   * Deletes a record and all its association rows; a blank id does nothing and raises no error.
   */
  public void removeCaseAmmInfo(CaseAmmInfoData data, Connection conn)
      throws ParameterException, DAOException, DataNotFoundException {
    Statement stmt = null;
    try {
      if(!StringUtil.isBlank(data.getCaseAmmInfoId())) {
        // The id is parsed before any delete, so a non-numeric id fails with no rows touched.
        int id = Integer.parseInt(data.getCaseAmmInfoId());
        // Association rows are removed first, so no association rows remain pointing at the id
        // when the main row is deleted.
        removeObjectsInCollectionForAmmId(id, "arendeadm.WMS_CASE_AMM_NETWORK_ASS", conn);
        removeObjectsInCollectionForAmmId(id, "arendeadm.WMS_CASE_AMM_READING_AREA_ASS", conn);
        removeObjectsInCollectionForAmmId(id, "arendeadm.WMS_CASE_AMM_POSTCODE_ASS", conn);
        removeObjectsInCollectionForAmmId(id, "arendeadm.WMS_CASE_AMM_PD_INST_ASS", conn);

        StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_AMM_INFO where ");

        // The id is compared as a quoted literal here, unlike the unquoted int used for the
        // association tables.
        sql.append("CASE_AMM_INFO_ID = '" + data.getCaseAmmInfoId() + "'");
        stmt = conn.createStatement();

        int i = stmt.executeUpdate(sql.toString());

        // If the main row is missing, the association deletes above have already run; they persist
        // unless the caller rolls back.
        if(i == 0) {
          throw new DAOException("The CaseAmmInfo could not be removed for an unknown reason.",
              "removeCaseAmmInfo", getClass().getName() + ".removeCaseAmmInfo()", "ArendeDB");
        }
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a new CaseAmmInfo was about to be removed.",
          e.getMessage(), getClass().getName() + ".removeCaseAmmInfo()", "ArendeDB", e);
    } finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception ignore) {
      }
    }
  }

  /**
   * Deletes every row for the id from the given table; deleting zero rows is not checked and is
   * not an error.
   */
  private void removeObjectsInCollectionForAmmId(int id, String table, Connection conn)
      throws DAOException {
    Statement stmt = null;

    try {
      StringBuffer sql = new StringBuffer("delete from " + table + " where ");
      sql.append("case_amm_info_id=" + id);

      stmt = conn.createStatement();
      stmt.executeUpdate(sql.toString());
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when trying to remove data from a collection.",
          e.getMessage(), getClass().getName() + ".removeObjectsInCollectionForAmmId()",
          "ArendeDB", e);
    } finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception ignore) {
      }

    }
  }

  /**
   * For each network, counts installations per postcode, ignoring those whose status is in the
   * excluded list, and returns ListBoxBeanData entries in the order the networks are iterated. A
   * postcode that occurs in two networks appears twice, once per network; an empty networks
   * collection returns an empty list.
   */
  @Override
  public Collection findPostcodes(Collection networks, Connection conn)
      throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Collection postcodes = new ArrayList();
    String postcode;
    String count;
    try {
      Iterator it = networks.iterator();
      while(it.hasNext()) {
        String network = (String) it.next();
        StringBuffer sql = new StringBuffer("");
        sql.append("SELECT   i.network, i.postcode, COUNT (*)");
        sql.append(" FROM anladm.info_installation i");
        sql.append(" WHERE 1=1");
        sql.append(" AND i.status NOT IN ('Avslutad', 'Inkoppling', 'Completed', 'Connecting')");
        sql.append(" and i.network=?");
        sql.append(" GROUP BY i.network, i.postcode");
        sql.append(" ORDER BY i.network, i.postcode ");

        // A new statement and result set are created for each network, and pstmt and rs are
        // reassigned on every pass.
        pstmt = conn.prepareStatement(sql.toString());
        pstmt.setString(1, network);
        rs = pstmt.executeQuery();

        while(rs.next()) {
          postcode = rs.getString(2);
          count = rs.getString(3);
          ListBoxBeanData data = new ListBoxBeanData();
          data.setId(postcode);
          // The display name joins the postcode and its count, for example postcode "123 45" with
          // 17 installations gives "123 45     -> 17", while the id is the bare postcode.
          data.setName(postcode + "     -> " + count);
          postcodes.add(data);
        }
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when searching for postcodes.",
          e.getMessage(), getClass().getName() + ".findPostcodes()", "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception ignore) {
      }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception ignore) {
      }
    }
    return postcodes;
  }

  /**
   * Lists, for each network in turn, the reading areas linked to it, with their descriptions, as
   * ListBoxBeanData entries whose id is the reading area.
   */
  @Override
  public Collection findReadingAreas(Collection networks, Connection conn)
      throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Collection readingareas = new ArrayList();
    String network;
    String sql;
    try {
      Iterator it = networks.iterator();
      while(it.hasNext()) {
        network = (String) it.next();
        // The comma join with an equality condition is an inner join, so a reading area missing
        // from list_installation_reading_area is left out entirely.
        sql =
            "SELECT p.reading_area, reading_area_desc " +
                " FROM anladm.list_network_reading_area p, anladm.list_installation_reading_area ra " +
                " WHERE p.network=? and p.reading_area = ra.reading_area" +
                " order by p.reading_area";
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, network);
        rs = pstmt.executeQuery();

        while(rs.next()) {
          ListBoxBeanData data = new ListBoxBeanData();
          String readingarea = rs.getString(1);
          String readingareadesc = rs.getString(2);
          data.setId(readingarea);
          // A NULL description gives just the code as the name, otherwise "code - description",
          // for example "A1 - desc".
          if (readingareadesc != null) {
              data.setName(readingarea + " - " + readingareadesc);
          } else {
              data.setName(readingarea);
          }
          readingareas.add(data);
        }
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when searching for readingarea.",
          e.getMessage(), getClass().getName() + ".findReadingAreas()", "ArendeDB", e);
    } finally {
      closeSocket(rs);
      closeSocket(pstmt);
    }
    return readingareas;
  }

  /**
   * Returns the network strings linked to any of the given reading areas, from one query with an
   * IN list.
   */
  @Override
  public Collection findNetworks(Collection readingAreas, Connection conn)
      throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String readingArea = "";
    String network = "";
    boolean coma = false;
    Collection readingareas = new ArrayList();
    try {
      StringBuffer sqlSelect = new StringBuffer();
      // One placeholder is added per reading area; with an empty collection the IN list is empty,
      // which the database rejects as invalid SQL and which therefore surfaces as DAOException.
      sqlSelect.append("SELECT network " + " FROM anladm.list_network_reading_area " + " WHERE reading_area in ( ");
      Iterator it = readingAreas.iterator();
      while(it.hasNext()) {
        readingArea = (String) it.next();
        if(coma) {
          sqlSelect.append(" ,?");
        } else {
          sqlSelect.append(" ?");
        }
        coma = true;
      }
      sqlSelect.append(" )");

      pstmt = conn.prepareStatement(sqlSelect.toString());
      int index = 1;
      // The second pass binds values in the same iteration order as the first, so each placeholder
      // gets its own reading area; the collection must not change between the two passes.
      it = readingAreas.iterator();
      while(it.hasNext()) {
        readingArea = (String) it.next();
        pstmt.setString(index++, readingArea);
      }
      rs = pstmt.executeQuery();

      while(rs.next()) {
        network = rs.getString(1);
        // Results are not deduplicated, so a network linked to two of the given areas is returned
        // twice.
        readingareas.add(network);
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when searching for readingarea.",
          e.getMessage(), getClass().getName() + ".findReadingAreas()", "ArendeDB", e);
    } finally {
      closeSocket(rs);
      closeSocket(pstmt);
    }
    return readingareas;
  }

  /**
   * Loads every record that has a CASE_ID, with its four collections; periods and booking id are
   * not read.
   */
  @Override
  public Collection getAllCreatedBatches(Connection conn) throws DAOException, LogicException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    Collection allCreatedBathes = new ArrayList();
    try {
      StringBuffer sql = new StringBuffer(" select CASE_AMM_INFO_ID, CASE_ID, AMM_AREA, REGION,  ");
      // INFO_LETTER_SCHEDULE_DATE is selected without to_char, so its string form comes from the
      // JDBC driver rather than YYYY-MM-DD, and it precedes MANUALLY_EDITED in the column order.
      sql.append(" INFO_LETTER_SCHEDULE_DATE, MANUALLY_EDITED\t ");
      sql.append(" from arendeadm.WMS_CASE_AMM_INFO  ");
      sql.append(" where CASE_ID IS NOT NULL ");
      pstmt = conn.prepareStatement(sql.toString());
      rs = pstmt.executeQuery();

      while(rs.next()) {
        CaseAmmInfoData caseAmmInfoData = new CaseAmmInfoData();

        int i = 0;
        caseAmmInfoData.setCaseAmmInfoId(rs.getString(++i) != null ? rs.getString(i) : "");
        caseAmmInfoData.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
        caseAmmInfoData.setAmmArea(rs.getString(++i) != null ? rs.getString(i) : "");
        caseAmmInfoData.setRegion(rs.getString(++i) != null ? rs.getString(i) : "");
        caseAmmInfoData.setInfoLetterSchduleDate(rs.getString(++i) != null ? rs.getString(i) : "");
        // The sixth column is MANUALLY_EDITED here, so the setter order differs from the other
        // read methods.
        caseAmmInfoData.setManuallyEdited(rs.getInt(++i) == 1);

        int id = Integer.parseInt(caseAmmInfoData.getCaseAmmInfoId());

        caseAmmInfoData.setNetworks(getCollectionForAMMId(id, "NETWORK", "arendeadm.WMS_CASE_AMM_NETWORK_ASS", conn));
        caseAmmInfoData.setReadingAreas(getCollectionForAMMId(id, "READING_AREA", "arendeadm.WMS_CASE_AMM_READING_AREA_ASS", conn));
        caseAmmInfoData.setPostcodes(getCollectionForAMMId(id, "POSTCODE", "arendeadm.WMS_CASE_AMM_POSTCODE_ASS", conn));
        caseAmmInfoData.setPredefinedInstallations(getCollectionForAMMId(id, "INSTALLATION_NO", "arendeadm.WMS_CASE_AMM_PD_INST_ASS", conn));

        allCreatedBathes.add(caseAmmInfoData);

      } // End while

      return allCreatedBathes;
    } catch(SQLException sqlEx) {
      if(sqlEx.getErrorCode() == 1) {
        throw new LogicException("A CaseAmmInfo with the same id already exists.");
      } else {
        throw new DAOException("An error occurred when a new CaseAmmInfo was about to be created.",
            sqlEx.getMessage(), getClass().getName() + ".createCaseAmmInfo()", "ArendeDB", sqlEx);
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a new CaseAmmInfo was about to be created.",
          e.getMessage(), getClass().getName() + ".createCaseAmmInfo()", "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception e) {

      }
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception e) {

      }
      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception e) {

      }
    }
  }

  /**
   * Finds records that have the given network and match the reading area and postcode, returning
   * one object per joined row with only the searched network in its networks collection.
   */
  public Collection findAmmAreas(String network, String readingArea, String postCode,
      Connection conn) throws DAOException {
    PreparedStatement stat = null;
    ResultSet rs = null;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append("select cai.CASE_AMM_INFO_ID, cai.CASE_ID, cai.AMM_AREA, cai.REGION, cai.MANUALLY_EDITED, to_char(cai.INFO_LETTER_SCHEDULE_DATE,'YYYY-MM-DD'), to_char(cai.PERIOD_FROM,'YYYY-MM-DD'), to_char(cai.PERIOD_TO,'YYYY-MM-DD'), cai.AMM_BOOKING_ID from arendeadm.wms_case_amm_info cai ");
      sql.append("left join arendeadm.wms_case_amm_network_ass can on cai.case_amm_info_id=can.case_amm_info_id ");
      sql.append("left join arendeadm.wms_case_amm_reading_area_ass car on cai.case_amm_info_id=car.case_amm_info_id ");
      sql.append("left join arendeadm.wms_case_amm_postcode_ass cap on cai.case_amm_info_id=cap.case_amm_info_id ");
      // The network test sits in WHERE on a left-joined column, so only records that have that
      // network row are kept.
      sql.append("where network=? ");
      // A record with no reading-area rows matches any readingArea; a null readingArea binds NULL,
      // which never equals anything, so then only records without reading areas match.
      sql.append("and (reading_area=? or reading_area is null) ");
      // Spaces are removed on both sides, so "123 45" and "12345" match each other; records with
      // no postcode rows match any postCode.
      sql.append("and (replace(postcode, ' ', '')=? or postcode is null) ");
      sql.append("and case_id is not null ");
      sql.append("order by reading_area, postcode ");
      stat = conn.prepareStatement(sql.toString());
      stat.setString(1, network);
      stat.setString(2, readingArea);
      // A null postCode fails in replaceAll with a NullPointerException, which surfaces as
      // DAOException.
      stat.setString(3, postCode.replaceAll(" ", ""));

      rs = stat.executeQuery();
      Collection result = new ArrayList();

      while(rs.next()) {
        int i = 0;
        CaseAmmInfoData data = new CaseAmmInfoData();
        ArrayList networkList = new ArrayList();
        data.setCaseAmmInfoId(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setAmmArea(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setRegion(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setManuallyEdited(rs.getInt(++i) == 1);
        data.setInfoLetterSchduleDate(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setPeriodFrom(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setPeriodTo(rs.getString(++i) != null ? rs.getString(i) : "");
        data.setBookingId(rs.getInt(++i));

        // Reading areas, postcodes and installations are not loaded here; only the searched
        // network is set.
        networkList.add(network);
        data.setNetworks(networkList);
        result.add(data);
      }
      return result;
    } catch(SQLException sqlEx) {
      throw new DAOException("An error occurred when trying to find amm areas.",
          sqlEx.getMessage(), getClass().getName() + ".findAmmAreas()", "ArendeDB", sqlEx);
    } catch(Exception e) {
      throw new DAOException("An error occurred when trying to find amm areas.",
          e.getMessage(), getClass().getName() + ".findAmmAreas()", "ArendeDB", e);
    } finally {

      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception e) {

      }
      try {
        if(stat != null) {
          stat.close();
        }
      } catch(Exception e) {

      }

    }
  }

  /**
   * Returns every postcode stored for any record, in database order, keeping duplicates across
   * records.
   */
  @Override
  public Collection getPostcodesInAmmAreas(Connection conn) throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Collection postcodes = new ArrayList();
    String postcode;
    try {
      StringBuffer sql = new StringBuffer("");
      sql.append("SELECT p.postcode FROM arendeadm.WMS_CASE_AMM_POSTCODE_ASS p");
      pstmt = conn.prepareStatement(sql.toString());
      rs = pstmt.executeQuery();

      while(rs.next()) {
        postcode = rs.getString(1);
        postcodes.add(postcode);
      }

    } catch(Exception e) {
      throw new DAOException("A technical error occurred when searching for postcodes.",
          e.getMessage(), getClass().getName() + ".findPostcodes()", "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception ignore) {
      }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception ignore) {
      }
    }
    return postcodes;
  }

  /**
   * Counts the records linked to at least one value in each non-empty collection; the criteria are
   * combined with AND, and all three empty counts every record. The count is returned as is; the
   * caller decides what counts as unique.
   */
  public int checkIfSearchCriteriaIsUnique(Collection networks, Collection readingareas,
      Collection zipcodes, Connection conn) throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int result = 0;
    List params = new ArrayList();
    try {
      StringBuffer sql = new StringBuffer("");
      sql.append(" SELECT COUNT (*)");
      sql.append(" FROM arendeadm.wms_case_amm_info i");
      sql.append(" WHERE 1=1");

      // For example networks {N1} and zipcodes {"123 45", "67890"} give "... n.network in (? ))
      // AND ... p.postcode in (?,? ))" with params N1, 123 45, 67890; postcodes are compared
      // exactly, spaces included, unlike findAmmAreas.
      if(networks.size() > 0) {
        sql.append(" AND i.case_amm_info_id IN (SELECT n.case_amm_info_id");
        sql.append(" FROM arendeadm.wms_case_amm_network_ass n");
        sql.append(" WHERE n.network in (");
        Iterator networks_it = networks.iterator();
        while(networks_it.hasNext()) {
          String network = (String) networks_it.next();
          sql.append("?");
          params.add(network);
          if(networks_it.hasNext()) {
            sql.append(",");
          }
        }
        sql.append(" ))");
      }

      if(readingareas.size() > 0) {
        sql.append(" AND i.case_amm_info_id IN (SELECT r.case_amm_info_id");
        sql.append(" FROM arendeadm.wms_case_amm_reading_area_ass r");
        sql.append(" WHERE r.reading_area in (");
        Iterator readingareas_it = readingareas.iterator();
        while(readingareas_it.hasNext()) {
          String readingArea = (String) readingareas_it.next();
          sql.append(" ?");
          params.add(readingArea);
          if(readingareas_it.hasNext()) {
            sql.append(",");
          }
        }
        sql.append(" ))");
      }

      if(zipcodes.size() > 0) {
        sql.append(" AND i.case_amm_info_id IN (SELECT p.case_amm_info_id");
        sql.append(" FROM arendeadm.wms_case_amm_postcode_ass p");
        sql.append(" WHERE p.postcode in (");
        Iterator zipcodes_it = zipcodes.iterator();
        while(zipcodes_it.hasNext()) {
          String zipcode = (String) zipcodes_it.next();
          sql.append("?");
          params.add(zipcode);
          if(zipcodes_it.hasNext()) {
            sql.append(",");
          }
        }
        sql.append(" ))");
      }

      pstmt = conn.prepareStatement(sql.toString());
      // params was filled in the same order as the placeholders were written, so position p binds
      // parameter p + 1.
      for(int p = 0; p < params.size(); p++) {
        pstmt.setString(p + 1, (String) params.get(p));
      }
      rs = pstmt.executeQuery();

      // COUNT(*) yields exactly one row, so the loop reads it once and the method returns 0 only
      // when nothing matches.
      while(rs.next()) {
        result = rs.getInt(1);
      }

    } catch(Exception e) {
      throw new DAOException("A technical error occurred when checking if AMM search criteria is unique.",
          e.getMessage(), getClass().getName() + ".checkIfSearchCriteriaIsUnique()", "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception ignore) {
      }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      } catch(Exception ignore) {
      }
    }

    return result;
  }

  /**
   * Replaces data's postcodes with those stored for its id, in database order and with duplicates
   * kept, unlike the sorted set getCollectionForAMMId returns; a blank id throws
   * ParameterException.
   */
  public void getPostcodesByMSAId(CaseAmmInfoData data, Connection conn)
      throws ParameterException, DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Collection postodes = new ArrayList();
    try {
      if(data.getCaseAmmInfoId() == null || data.getCaseAmmInfoId().equals("")) {
        throw new ParameterException("id saknas");
      }

      StringBuffer sql = new StringBuffer("select ");
      sql.append("POSTCODE");
      sql.append(" from arendeadm.WMS_CASE_AMM_POSTCODE_ASS");
      sql.append(" WHERE CASE_AMM_INFO_ID = ?");
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, data.getCaseAmmInfoId());
      rs = stmt.executeQuery();

      while(rs.next()) {
        postodes.add(rs.getString(1));
      }
      data.setPostcodes(postodes);

    } catch(ParameterException pe) {
      throw pe;
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for a getPostcodesByMSAId " + data.getCaseAmmInfoId() + ".",
          e.getMessage(), getClass().getName() + ".getPostcodesByMSAId()", "ArendeDB", e);
    } finally {
      try {
        if(rs != null) {
          rs.close();
        }
      } catch(Exception ignore) {
      }

      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(Exception ignore) {
      }
    }

  }

  /**
   * Reads one side of the reading-area association: given readingArea it returns the ids linked to
   * it, given msaID the reading areas linked to it.
   */
  public Collection getMSAReadingAreas(String msaID, String readingArea, Connection conn) throws ParameterException, DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Collection msas = new ArrayList();
    try {
      // Both blank, or both set, only logs an error and returns an empty collection; no exception
      // is thrown.
      if(StringUtil.isBlank(msaID) && StringUtil.isBlank(readingArea)) {
        BaseLogHandler.error(getClass().getName(), "getMSAReadingAreas",
            "Reading area and msaid are not set.");
      } else if(!StringUtil.isBlank(msaID) && !StringUtil.isBlank(readingArea)) {
        BaseLogHandler.error(getClass().getName(), "getMSAReadingAreas",
            "Both msa and readingArea set.");
      } else {
        StringBuffer sqlSelect = new StringBuffer("SELECT ");
        StringBuffer sqlWhere = new StringBuffer("WHERE ");
        StringBuffer sqlFrom = new StringBuffer("from arendeadm.WMS_CASE_AMM_READING_AREA_ASS ");
        String value = null;
        // For example readingArea "R7" builds "SELECT  CASE_AMM_INFO_ID from
        // arendeadm.WMS_CASE_AMM_READING_AREA_ASS WHERE  READING_AREA = ?" with "R7" bound.
        if(!StringUtil.isBlank(readingArea)) {
          sqlSelect.append(" CASE_AMM_INFO_ID ");
          sqlWhere.append(" READING_AREA = ?");
          value = readingArea;
        }
        if(!StringUtil.isBlank(msaID)) {
          sqlSelect.append(" READING_AREA ");
          sqlWhere.append(" CASE_AMM_INFO_ID = ?");
          value = msaID;
        }
        sqlSelect.append(sqlFrom);
        sqlSelect.append(sqlWhere);
        stmt = conn.prepareStatement(sqlSelect.toString());
        stmt.setString(1, value);
        rs = stmt.executeQuery();
        while(rs.next()) {
          msas.add(rs.getString(1));
        }
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for a getMSAIdbyReadingAreas "
          + readingArea + ".", e.getMessage(),
          getClass().getName() + ".getMSAIdbyReadingAreas()", "ArendeDB", e);
    } finally {
      BaseDAO.closeSocket(stmt);
      BaseDAO.closeSocket(rs);
    }
    return msas;
  }

  /**
   * Deletes one (id, reading area) pair; zero deleted rows becomes DAOException.
   */
  public void removeMSAReadingAreas(String msaID, String readingArea, Connection conn) throws ParameterException, DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // Only both-blank is guarded; if just one value is blank it is still bound, so the delete
      // usually finds no row and fails.
      if(StringUtil.isBlank(msaID) && StringUtil.isBlank(readingArea)) {
        BaseLogHandler.error(getClass().getName(), "getMSAReadingAreas",
            "Reading area and msaid are not set.");
      } else {
        StringBuffer sqlDelete = new StringBuffer("DELETE FROM arendeadm.WMS_CASE_AMM_READING_AREA_ASS ");
        sqlDelete.append(" WHERE CASE_AMM_INFO_ID = ?");
        sqlDelete.append(" AND READING_AREA = ?");
        stmt = conn.prepareStatement(sqlDelete.toString());
        stmt.setString(1, msaID);
        stmt.setString(2, readingArea);
        int i = stmt.executeUpdate();
        if(i == 0) {
          throw new DAOException("The CaseAmmInfo-ReadingArea could not be removed for an unknown reason.",
              "removeMSAReadingAreas", getClass().getName() + ".removeMSAReadingAreas()", "ArendeDB");
        }
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for a getMSAIdbyReadingAreas "
          + readingArea + ".", e.getMessage(),
          getClass().getName() + ".getMSAIdbyReadingAreas()", "ArendeDB", e);
    } finally {
      BaseDAO.closeSocket(stmt);
      BaseDAO.closeSocket(rs);
    }
  }

  /**
   * Inserts one (id, reading area) pair; both blank only logs, and a duplicate pair surfaces as
   * DAOException through the generic catch.
   */
  public void insertMSAReadingAreas(String msaID, String readingArea, Connection conn) throws ParameterException, DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      if(StringUtil.isBlank(msaID) && StringUtil.isBlank(readingArea)) {
        BaseLogHandler.error(getClass().getName(), "getMSAReadingAreas",
            "Reading area and msaid are not set.");
      } else {
        StringBuffer sqlInsert = new StringBuffer("INSERT INTO arendeadm.WMS_CASE_AMM_READING_AREA_ASS ( CASE_AMM_INFO_ID, READING_AREA ) VALUES ( ? , ? )");
        stmt = conn.prepareStatement(sqlInsert.toString());
        stmt.setString(1, msaID);
        stmt.setString(2, readingArea);
        int i = stmt.executeUpdate();
        if(i == 0) {
          throw new DAOException("The CaseAmmInfo-ReadingArea could not be inserted for an unknown reason.",
              "insertMSAReadingAreas", getClass().getName() + ".insertMSAReadingAreas()", "ArendeDB");
        }
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when insertMSAReadingAreas.", e.getMessage(),
          getClass().getName() + ".insertMSAReadingAreas()", "ArendeDB", e);
    } finally {
      BaseDAO.closeSocket(stmt);
      BaseDAO.closeSocket(rs);
    }
  }

  /**
   * Deletes one (id, network) pair when both are set; otherwise it only logs and returns, and zero
   * deleted rows becomes DAOException.
   */
  public void removeMSANetwork(String caseMsaId, String network, Connection conn) throws ParameterException, DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      if(!StringUtil.isBlank(caseMsaId) && !StringUtil.isBlank(network)) {
        StringBuffer sqlDelete = new StringBuffer("DELETE FROM arendeadm.WMS_CASE_AMM_NETWORK_ASS ");
        sqlDelete.append(" WHERE CASE_AMM_INFO_ID = ?");
        sqlDelete.append(" AND NETWORK = ?");
        stmt = conn.prepareStatement(sqlDelete.toString());
        stmt.setString(1, caseMsaId);
        stmt.setString(2, network);
        int i = stmt.executeUpdate();
        if(i == 0) {
          throw new DAOException("The CaseAmmInfo-network could not be removed for an unknown reason.",
              "removeMSAReadingAreas", getClass().getName() + ".removeMSAReadingAreas()", "ArendeDB");
        }
      } else {
        BaseLogHandler.error(getClass().getName(), "getMSAReadingAreas",
            "Reading area and msaid are not set.");
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for a removeMSANetwork.", e.getMessage(),
          getClass().getName() + ".removeMSANetwork()", "ArendeDB", e);
    } finally {
      BaseDAO.closeSocket(stmt);
      BaseDAO.closeSocket(rs);
    }

  }

  /**
   * Inserts one (id, network) pair when both are set; otherwise it only logs and returns without
   * an error.
   */
  public void insertMSANetwork(String caseMsaId, String network, Connection conn) throws ParameterException, DAOException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      if(!StringUtil.isBlank(caseMsaId) && !StringUtil.isBlank(network)) {
        StringBuffer sqlInsert = new StringBuffer("INSERT INTO arendeadm.WMS_CASE_AMM_NETWORK_ASS  (CASE_AMM_INFO_ID, NETWORK ) VALUES ( ? , ? )");
        stmt = conn.prepareStatement(sqlInsert.toString());
        stmt.setString(1, caseMsaId);
        stmt.setString(2, network);
        int i = stmt.executeUpdate();
        if(i == 0) {
          throw new DAOException("The CaseAmmInfo-Network could not be inserted for an unknown reason.",
              "insertMSANetwork", getClass().getName() + ".insertMSANetwork()", "ArendeDB");
        }
      } else {
        BaseLogHandler.error(getClass().getName(), "insertMSANetwork", "MSA id or network are not set.");
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when insertMSANetwork.", e.getMessage(),
          getClass().getName() + ".insertMSANetwork()", "ArendeDB", e);
    } finally {
      BaseDAO.closeSocket(stmt);
      BaseDAO.closeSocket(rs);
    }
  }

  /**
   * With one argument set, the query selects the other column filtered by it: the networks of an
   * id, or the ids linked to a network. With both set, the SELECT and WHERE
   * fragments run together without a separator or AND.
   */
  public Collection getMSANetworks(String msaID, String network, Connection conn) throws ParameterException, DAOException {
    // Both blank only logs an error and returns an empty collection.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Collection cases = new ArrayList();
    try {
      if(StringUtil.isBlank(msaID) && StringUtil.isBlank(network)) {
        BaseLogHandler.error(getClass().getName(), "getMSANetworks", "network and msaid are not set.");
      } else {
        StringBuffer sqlSelect = new StringBuffer("SELECT ");
        StringBuffer sqlWhere = new StringBuffer("WHERE ");
        StringBuffer sqlFrom = new StringBuffer("from arendeadm.WMS_CASE_AMM_NETWORK_ASS ");
        List params = new ArrayList();
        if(!StringUtil.isBlank(msaID)) {
          sqlSelect.append(" NETWORK ");
          sqlWhere.append(" CASE_AMM_INFO_ID = ?");
          params.add(msaID);
        }
        if(!StringUtil.isBlank(network)) {
          sqlSelect.append(" CASE_AMM_INFO_ID ");
          sqlWhere.append(" NETWORK = ?");
          params.add(network);
        }
        sqlSelect.append(sqlFrom);
        sqlSelect.append(sqlWhere);
        stmt = conn.prepareStatement(sqlSelect.toString());
        // params holds the values in the order their WHERE fragments were appended, so each is
        // bound to its own placeholder.
        for(int p = 0; p < params.size(); p++) {
          stmt.setString(p + 1, (String) params.get(p));
        }
        rs = stmt.executeQuery();
        while(rs.next()) {
          cases.add(rs.getString(1));
        }
      }
    } catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for a getMSANetworks .",
          e.getMessage(), getClass().getName() + ".getMSANetworks()", "ArendeDB", e);
    } finally {
      BaseDAO.closeSocket(stmt);
      BaseDAO.closeSocket(rs);
    }
    return cases;
  }

  /**
   * Returns the AMM_AREA value of every record that has a CASE_ID, in database order.
   */
  @Override
  public Collection getMsaIds(Connection conn) throws DAOException {
    Statement stmt = null;
    ResultSet rs = null;
    Collection result = new ArrayList();
    String sql = "select wcai.AMM_AREA from arendeadm.wms_case_amm_info wcai "
      + " where wcai.CASE_ID is not null ";
    try {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      while(rs.next()) {
        result.add(rs.getString(1));
      }
    } catch(SQLException e) {
      // Only SQLException is caught and wrapped; any other exception propagates as is.
      throw new DAOException("A technical error occurred when trying to get Milestonearea list.", e.getMessage(), getClass().getName() + ".getMilestoneAreaList()", "ArendeDB", e);
    } finally {
      BaseDAO.closeSocket(rs);
      BaseDAO.closeSocket(stmt);
    }
    return result;
  }

  /**
   * Returns every record as a list box entry with CASE_AMM_INFO_ID as id and AMM_AREA as name;
   * unlike getMsaIds, rows without a CASE_ID are included.
   */
  @Override
  public Collection getMilestoneAreaList(Connection conn) throws DAOException {
    Statement stmt = null;
    ResultSet rs = null;
    Collection result = new ArrayList();
    String sql = "select wcai.CASE_AMM_INFO_ID, wcai.AMM_AREA from arendeadm.wms_case_amm_info wcai ";
    try {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      while(rs.next()) {
        ListBoxBeanData lbbd = new ListBoxBeanData();
        lbbd.setId(rs.getString(1));
        lbbd.setName(rs.getString(2));
        result.add(lbbd);
      }
    } catch(SQLException e) {
      throw new DAOException("A technical error occurred when trying to get Milestonearea list.", e.getMessage(), getClass().getName() + ".getMilestoneAreaList()", "ArendeDB", e);
    } finally {
      BaseDAO.closeSocket(rs);
      BaseDAO.closeSocket(stmt);
    }
    return result;
  }
}

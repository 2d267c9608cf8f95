/*
 * Stores, changes, looks up and deletes rows of the meter reading failure table in arendeadm over
 * a JDBC connection that the caller supplies and keeps owning. The create and update methods read
 * a data object of strings, turn numeric text into integers or SQL NULL, reformat dates, bind the
 * values in column order and return the same object with those changes applied. The finders map
 * each result row back into a new data object in select-list order. The search method first
 * validates every date and date-range pair and only then builds its SQL from whichever criteria
 * are present. Each method closes its own statements and result sets and ignores any errors raised
 * while closing them.
 */
package com.lannezo.edms.integration.dao;

import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

/**
 * Data access object for persistence operations on the table WMS_AMM_METER_READING_FAILURE.
 */
public class OracleAmmMeterReadingFailureDAO extends BaseDAO implements AmmMeterReadingFailureDAO {
  /**
   * <p>Retrieves a AmmMeterReadingFailure table's sequence ID.</p>
   *
   * @return ID an sequence ID, or -1 if the sequence returned nothing.
   */
  public int getAmmMeterReadingFailureSequenceId(Connection conn) throws SQLException {
    // Draws the next value from the failure sequence, so each call uses up one number whether or
    // not the row is ever inserted; returns -1 only if the query yields no row.
    Statement s = null;
    ResultSet rset = null;

    try {
      s = conn.createStatement();
      rset = s.executeQuery("select ARENDEADM.AMM_METER_READING_FAILURE_SEQ.NEXTVAL from dual ");

      if (rset.next()) {
        return rset.getInt(1);
      } else {
        return -1;
      }
    } finally {
      // Close errors are swallowed so that they never hide the returned value or an earlier
      // SQLException.
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception e) {
      }

      try {
        if (s != null) {
          s.close();
        }
      } catch (Exception e) {
      }
    }
  }
// ======================= CREATE =======================

  /**
   * <p>Creates a new AmmMeterReadingFailure object in persistent storage.</p>
   *
   * @param data a AmmMeterReadingFailureData object holding new values for AmmMeterReadingFailure.
   * @return data the created AmmMeterReadingFailureData object.
   * @throws DAOException          is thrown when unexpected error occurs.
   */
  public AmmMeterReadingFailureData createAmmMeterReadingFailure(AmmMeterReadingFailureData data, Connection conn)
    throws DAOException, LogicException {
    // stmt and rs are never assigned here, so the finally block only ever closes pstmt; they stay
    // null and their close checks are skipped.
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      FormatDate formatDate = new FormatDate();
      // Ten columns and ten placeholders; the binding code below must set exactly one value per
      // column in this same order.
      StringBuffer sql = new StringBuffer("insert into arendeadm.WMS_AMM_METER_READING_FAILURE (");
      sql.append("FAILURE_ID");
      sql.append(", IMPORT_DATE");
      sql.append(", MESSAGE");
      sql.append(", INSTALLATION_ID");
      sql.append(", READING_DATE");
      sql.append(", COUNTER_CODE");
      sql.append(", READING");
      sql.append(", REAING_TYPE");
      sql.append(", READING_REASON");
      sql.append(", MR_SAVED");
      sql.append(") values (");
      sql.append("?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(")");
      pstmt = conn.prepareStatement(sql.toString());
      // Positional parameter index, advanced once by each bind call below; a branch that failed to
      // advance it would shift every later value into the wrong column.
      int i = 1;
      // A numeric id is used as given, while a non-numeric id such as "7x" binds NULL. A blank id
      // takes the next sequence value and writes it back into data, so the caller receives the
      // generated key.
      if (!StringUtil.isBlank(data.getFailureId())) {
        try {
          int failureIdInt = Integer.parseInt(data.getFailureId());
          pstmt.setInt(i++, failureIdInt);
        } catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      } else {
        data.setFailureId(Integer.toString(getAmmMeterReadingFailureSequenceId(conn)));
        pstmt.setInt(i++, Integer.parseInt(data.getFailureId()));
      }

      // A blank import date binds NULL. Otherwise the text is replaced in data by its reformatted
      // form, and a null result is taken as a badly formatted date.
      if (StringUtil.isBlank(data.getImportDate())) {
        pstmt.setNull(i++, Types.DATE);
      } else if (!data.getImportDate().equals("")) {
        data.setImportDate(formatDate.formatDate(data.getImportDate()));
        if (data.getImportDate() == null) {
          // Not a DAOException by declaration, so unless it extends one it ends in the generic
          // catch below and reaches the caller wrapped as a DAOException.
          throw new ParameterException("Could not create a new AmmMeterReadingFailure since the date importDate was badly formatted.");
        }
        pstmt.setString(i++, data.getImportDate());
      }

      // Messages of 2000 characters or more are cut to their first 1998 characters. For example, a
      // 2500-character message is stored as characters 0 to 1997, and a 1999-character one is
      // stored whole.
      if (data.getMessage() == null || data.getMessage().length() < 2000) {
        pstmt.setString(i++, NVL(data.getMessage()));
      } else {
        pstmt.setString(i++, data.getMessage().substring(0, 1998));
      }

      pstmt.setString(i++, NVL(data.getInstallationId()));

      // Handled the same way as the import date: NULL when blank, otherwise reformatted into data,
      // or a ParameterException when formatting returns null.
      if (StringUtil.isBlank(data.getReadingDate())) {
        pstmt.setNull(i++, Types.DATE);
      } else if (!data.getReadingDate().equals("")) {
        data.setReadingDate(formatDate.formatDate(data.getReadingDate()));
        if (data.getReadingDate() == null) {
          throw new ParameterException("Could not create a new AmmMeterReadingFailure since the date readingDate was badly formatted.");
        }
        pstmt.setString(i++, data.getReadingDate());
      }

      pstmt.setString(i++, NVL(data.getCounterCode()));

      // Non-numeric reading text, for example "12a", makes Integer.parseInt throw, and the column
      // is then set to NULL instead of failing the insert.
      if (!StringUtil.isBlank(data.getReading())) {
        try {
          int readingInt = Integer.parseInt(data.getReading());
          pstmt.setInt(i++, readingInt);
        } catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      } else {
        pstmt.setNull(i++, Types.DECIMAL);
      }

      pstmt.setString(i++, NVL(data.getReaingType()));

      // Same integer-or-NULL rule as the reading value.
      if (!StringUtil.isBlank(data.getReadingReason())) {
        try {
          int readingReasonInt = Integer.parseInt(data.getReadingReason());
          pstmt.setInt(i++, readingReasonInt);
        } catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      } else {
        pstmt.setNull(i++, Types.DECIMAL);
      }

      pstmt.setString(i++, NVL(data.getMeterReadingSaved()));
      int retval = pstmt.executeUpdate();
      
      // Exactly one inserted row counts as success; the returned object is the caller's own, now
      // holding the generated id and the reformatted dates.
      if (retval == 1) {
        return data;
      } else {
        throw new DAOException("A new AmmMeterReadingFailure could not be created for an unknown reason.", "createAmmMeterReadingFailure", getClass().getName() + ".createAmmMeterReadingFailure()", "ArendeDB");
      }
    } catch (DAOException daoe) {
      // Rethrown as is so the generic catch below does not wrap it a second time.
      throw daoe;      
    } catch (SQLException sqlEx) {
       // Oracle reports a unique-constraint violation with error code 1, so a duplicate FAILURE_ID
       // becomes a LogicException rather than a technical error.
       if (sqlEx.getErrorCode() == 1) {
        throw new LogicException("A AmmMeterReadingFailure with the same id already exists.");
      } else {
        throw new DAOException("An error occurred when a new AmmMeterReadingFailure was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createAmmMeterReadingFailure()", "ArendeDB", sqlEx);
      }
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a new AmmMeterReadingFailure was about to be created.", e.getMessage(), getClass().getName() + ".createAmmMeterReadingFailure()", "ArendeDB", e);
    } finally {
      // Each resource is closed in its own try block so that a failure closing one still lets the
      // others close.
      try {
        if (rs != null) rs.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null) stmt.close();
      } catch (Exception e) {
      }

      try {
        if (pstmt != null) pstmt.close();
      } catch (Exception e) {
      }
    }
  }
// ======================= UPDATE =======================

  /**
   * <p>Updates a AmmMeterReadingFailureData object in persistent storage.</p>
   *
   * @param data holds the updates for update to persistent storage.
   * @return AmmMeterReadingFailureData updated object
   * @throws DAOException          is thrown when unexpected error occurs.
   */
  public AmmMeterReadingFailureData updateAmmMeterReadingFailure(AmmMeterReadingFailureData data, Connection conn)
    throws DAOException, LogicException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      // The plain Statement created here is only closed in the finally block; all of the work goes
      // through pstmt.
      stmt = conn.createStatement();
      FormatDate formatDate = new FormatDate();
      // Nine SET columns followed by the key in the WHERE clause, ten placeholders in all, bound
      // in this exact order.
      StringBuffer sql = new StringBuffer("update arendeadm.WMS_AMM_METER_READING_FAILURE set ");
      sql.append("IMPORT_DATE = ?");
      sql.append(", MESSAGE = ?");
      sql.append(", INSTALLATION_ID = ?");
      sql.append(", READING_DATE = ?");
      sql.append(", COUNTER_CODE = ?");
      sql.append(", READING = ?");
      sql.append(", REAING_TYPE = ?");
      sql.append(", READING_REASON = ?");
      sql.append(", MR_SAVED = ?");
      sql.append(" where FAILURE_ID = ?");
      pstmt = conn.prepareStatement(sql.toString());
      int i = 1;
      // Date rules are the same as in create: NULL when blank, otherwise reformatted into data,
      // and a ParameterException if formatting yields null.
      if (StringUtil.isBlank(data.getImportDate())) {
        pstmt.setNull(i++, Types.DATE);
      } else if (!data.getImportDate().equals("")) {
        data.setImportDate(formatDate.formatDate(data.getImportDate()));
        if (data.getImportDate() == null) {
          throw new ParameterException("Could not update a new AmmMeterReadingFailure since the date importDate was badly formatted.");
        }
        pstmt.setString(i++, data.getImportDate());
      }

      // Bound as given, with no length cut; the 1998-character limit is applied only in create.
      pstmt.setString(i++, NVL(data.getMessage()));
      pstmt.setString(i++, NVL(data.getInstallationId()));

      if (StringUtil.isBlank(data.getReadingDate())) {
        pstmt.setNull(i++, Types.DATE);
      } else if (!data.getReadingDate().equals("")) {
        data.setReadingDate(formatDate.formatDate(data.getReadingDate()));
        if (data.getReadingDate() == null) {
          throw new ParameterException("Could not update a new AmmMeterReadingFailure since the date readingDate was badly formatted.");
        }
        pstmt.setString(i++, data.getReadingDate());
      }

      pstmt.setString(i++, NVL(data.getCounterCode()));

      // Integer-or-NULL rule for the reading value, the same as in create.
      if (!StringUtil.isBlank(data.getReading())) {
        try {
          int readingInt = Integer.parseInt(data.getReading());
          pstmt.setInt(i++, readingInt);
        } catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      } else {
        pstmt.setNull(i++, Types.DECIMAL);
      }

      pstmt.setString(i++, NVL(data.getReaingType()));

      if (!StringUtil.isBlank(data.getReadingReason())) {
        try {
          int readingReasonInt = Integer.parseInt(data.getReadingReason());
          pstmt.setInt(i++, readingReasonInt);
        } catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      } else {
        pstmt.setNull(i++, Types.DECIMAL);
      }

      pstmt.setString(i++, NVL(data.getMeterReadingSaved()));
      // The key is bound last as a string to match the final placeholder in the WHERE clause.
      pstmt.setString(i++, NVL(data.getFailureId()));
      int retval = pstmt.executeUpdate();
      
      // Zero matched rows, for example an unknown FAILURE_ID, fall to the else branch and throw a
      // DAOException.
      if (retval == 1) {
        return data;
      } else {
        throw new DAOException("The AmmMeterReadingFailure could not be updated for an unknown reason.", "updateAmmMeterReadingFailure", getClass().getName() + ".updateAmmMeterReadingFailure()", "ArendeDB");
      }
    } catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a AmmMeterReadingFailure was about to be updated.", e.getMessage(), getClass().getName() + ".updateAmmMeterReadingFailure()", "ArendeDB", e);
    } finally {
      try {
        if (rs != null) rs.close();
      } catch (Exception e) {
      }

      try {
        if (stmt != null) stmt.close();
      } catch (Exception e) {
      }

      try {
        if (pstmt != null) pstmt.close();
      } catch (Exception e) {
      }
    }
  }
// ======================= SELECT =======================

  /**
   * <p>Finds a AmmMeterReadingFailure by primary key.</p>
   *
   * @param id a primary key
   * @return data the AmmMeterReadingFailure object
   * @throws DAOException            is thrown when unexpected error occurs,
   * @throws ParameterException      is thrown when invalid parameters are given.
   * @throws DataNotFoundException   is thrown when no row matches the primary key.
   */
  public AmmMeterReadingFailureData findAmmMeterReadingFailureByPrimaryKey(String id, Connection conn)
    throws ParameterException, DAOException, DataNotFoundException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    AmmMeterReadingFailureData data = new AmmMeterReadingFailureData();
    try {
      // A null or empty id is rejected before any SQL runs.
      if (id == null || id.equals("")) {
        throw new ParameterException("id saknas");
      }
      StringBuffer sql = new StringBuffer("select ");
      sql.append("FAILURE_ID");
      // Dates are returned as YYYY-MM-DD text by to_char, so the data object always holds dates as
      // strings.
      sql.append(", to_char(IMPORT_DATE, 'YYYY-MM-DD')");
      sql.append(", MESSAGE");
      sql.append(", INSTALLATION_ID");
      sql.append(", to_char(READING_DATE, 'YYYY-MM-DD')");
      sql.append(", COUNTER_CODE");
      sql.append(", READING");
      sql.append(", REAING_TYPE");
      sql.append(", READING_REASON");
      sql.append(", MR_SAVED");
      sql.append(" from arendeadm.WMS_AMM_METER_READING_FAILURE where");
      sql.append(" FAILURE_ID = ?");
      stmt = conn.prepareStatement(sql.toString());
      // The id is bound as a string and compared with FAILURE_ID by the database.
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      if (rs.next()) {
        // Pre-incremented index starting at 0, so the first read is column 1; the setter order
        // must follow the select list above.
        int i = 0;
        data.setFailureId(NVL(rs.getString(++i)));
        data.setImportDate(NVL(rs.getString(++i)));
        data.setMessage(NVL(rs.getString(++i)));
        data.setInstallationId(NVL(rs.getString(++i)));
        data.setReadingDate(NVL(rs.getString(++i)));
        data.setCounterCode(NVL(rs.getString(++i)));
        data.setReading(NVL(rs.getString(++i)));
        data.setReaingType(NVL(rs.getString(++i)));
        data.setReadingReason(NVL(rs.getString(++i)));
        data.setMeterReadingSaved(NVL(rs.getString(++i)));
      } else {
        // No matching row is reported as DataNotFoundException rather than as an empty object.
        throw new DataNotFoundException("Could not  find a AmmMeterReadingFailure with primary keyr " + id + ".", "Data not found.", getClass().getName() + ".findAmmMeterReadingFailureByPrimaryKey()", "ArendeDB");
      }
    } catch (ParameterException pe) {
      throw pe;
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a search for a AmmMeterReadingFailure with primary key " + id + ".", e.getMessage(), getClass().getName() + ".findAmmMeterReadingFailureByPrimaryKey()", "ArendeDB", e);
    } finally {
      try {
        if (rs != null) rs.close();
      } catch (Exception ignore) {
      }

      try {
        if (stmt != null) stmt.close();
      } catch (Exception ignore) {
      }
    }
    // Reached only after a row was found and copied into data.
    return data;
  }

  /**
   * <p>Searches for a AmmMeterReadingFailures using the properties in a AmmMeterReadingFailureData object.</p>
   *
   * @param data a AmmMeterReadingFailureData object holding search data.
   * @return datas a List of matching AmmMeterReadingFailureData objects.
   * @throws DAOException            is thrown when unexpected error occurs,
   * @throws ParameterException      is thrown when invalid parameters are given.
   * @throws DataNotFoundException
   */
  public List findAmmMeterReadingFailuresByData(AmmMeterReadingFailureData data, Connection conn)
    throws ParameterException, DAOException, DataNotFoundException {

    // Validation errors are collected in this vector so that the caller gets every problem in one
    // ParameterException instead of one at a time.
    Vector errors = new Vector();
    String importDate = data.getImportDate();
    String importDateFrom = data.getImportDateFrom();
    String importDateTo = data.getImportDateTo();
    String readingDate = data.getReadingDate();
    String readingDateFrom = data.getReadingDateFrom();
    String readingDateTo =  data.getReadingDateTo();

    //validation
    importDate = validateDate(importDate, errors, "Import date");
    // Each validateDate call returns either the reformatted date or, if the date is invalid, the
    // original text, after adding a message to errors.
    importDateFrom = validateDate(importDateFrom, errors, "Import from date");
    importDateTo = validateDate(importDateTo, errors, "Import to date");
    readingDate = validateDate(readingDate, errors, "Reading date");
    readingDateFrom = validateDate(readingDateFrom, errors, "Reading from date");
    readingDateTo = validateDate(readingDateTo, errors, "Reading to date");

    // A range counts only when no exact import date is given, and then needs both ends or neither.
    // With the exact date empty, a from date set and the to date empty, this adds an error.
    if( isEmptyStr(importDate) && ((isEmptyStr(importDateFrom) && !isEmptyStr(importDateTo))
    || (!isEmptyStr(importDateFrom) && isEmptyStr(importDateTo))))
    {
      errors.add(Lang.getText("The import from date and to date should exist or be empty at the same time"));
    }

    // Same pairing rule for the reading date range.
    if( isEmptyStr(readingDate) && ((isEmptyStr(readingDateFrom) && !isEmptyStr(readingDateTo))
    || (!isEmptyStr(readingDateFrom) && isEmptyStr(readingDateTo))))
    {
      errors.add(Lang.getText("The reading from date and to date should exist or be empty at the same time"));
    }

    // Thrown before any connection work, so an invalid search never reaches the database.
    if(!errors.isEmpty()){
      throw new ParameterException(errors);
    }

    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    AmmMeterReadingFailureData resultData;
    Vector fields = new Vector();
    try {
      StringBuffer sql = new StringBuffer("select ");
      sql.append("FAILURE_ID");
      sql.append(", to_char(IMPORT_DATE, 'YYYY-MM-DD')");
      sql.append(", MESSAGE");
      sql.append(", INSTALLATION_ID");
      sql.append(", to_char(READING_DATE, 'YYYY-MM-DD')");
      sql.append(", COUNTER_CODE");
      sql.append(", READING");
      sql.append(", REAING_TYPE");
      sql.append(", READING_REASON");
      sql.append(", MR_SAVED");
      sql.append(" FROM arendeadm.WMS_AMM_METER_READING_FAILURE");
      // The always-true condition lets every optional filter below begin with " and" no matter
      // which filters come first.
      sql.append(" where 1 = 1");
      // The id filter is added only when the text parses as an integer; a non-numeric id adds no
      // filter at all instead of raising an error.
      if (!StringUtil.isBlank(data.getFailureId())) {
        try {
          Integer.parseInt(data.getFailureId());
          // fields is passed to every add call and then to addAllValuesToSql, so the order of
          // these calls sets the order of values matched to the placeholders.
          addIntFieldToSql(sql, fields, " and FAILURE_ID = ?", data.getFailureId());
        } catch (Exception sqle) {
        }
      }

      addStringFieldToSql(sql, fields, " and to_char(IMPORT_DATE, 'YYYY-MM-DD') like ?%", importDate);
      // An exact import date takes precedence; the from and to bounds are added only when it is
      // empty.
      if(isEmptyStr(importDate) ){
            addDateFieldToSql(sql, fields, " and IMPORT_DATE >= ?", importDateFrom);
            addDateFieldToSql(sql, fields, " and IMPORT_DATE <= ?", importDateTo);
      }
      addStringFieldToSql(sql, fields, " and upper(MESSAGE) like upper(?%)", data.getMessage());
      addStringFieldToSql(sql, fields, " and upper(INSTALLATION_ID) like upper(?%)", data.getInstallationId());
      addStringFieldToSql(sql, fields, " and to_char(READING_DATE, 'YYYY-MM-DD') like ?%", readingDate);
      // Same precedence rule for the reading date: the range applies only without an exact date.
      if(isEmptyStr(readingDate) ){
            addDateFieldToSql(sql, fields, " and READING_DATE >= ?", readingDateFrom);
            addDateFieldToSql(sql, fields, " and READING_DATE <= ?", readingDateTo);
      }
      addStringFieldToSql(sql, fields, " and upper(COUNTER_CODE) like upper(?%)", data.getCounterCode());
      // Like the id, the reading and reading reason filter only when the text parses as an integer
      // and are silently ignored otherwise.
      if (!StringUtil.isBlank(data.getReading())) {
        try {
          Integer.parseInt(data.getReading());
          addIntFieldToSql(sql, fields, " and READING = ?", data.getReading());
        } catch (Exception sqle) {
        }
      }
      addStringFieldToSql(sql, fields, " and upper(REAING_TYPE) like upper(?%)", data.getReaingType());
      if (!StringUtil.isBlank(data.getReadingReason())) {
        try {
          Integer.parseInt(data.getReadingReason());
          addIntFieldToSql(sql, fields, " and READING_REASON = ?", data.getReadingReason());
        } catch (Exception sqle) {
        }
      }
      if (!StringUtil.isBlank(data.getMeterReadingSaved())) {
        addStringFieldToSql(sql, fields, " and upper(MR_SAVED) like upper(?%)", data.getMeterReadingSaved());
      }
      pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);
      rs = pstmt.executeQuery();
      // Each row becomes a new data object, read in select-list order. When nothing matches, the
      // result is an empty list rather than an exception.
      while (rs.next()) {
        resultData = new AmmMeterReadingFailureData();
        int i = 0;
        resultData.setFailureId(NVL(rs.getString(++i)));
        resultData.setImportDate(NVL(rs.getString(++i)));
        resultData.setMessage(NVL(rs.getString(++i)));
        resultData.setInstallationId(NVL(rs.getString(++i)));
        resultData.setReadingDate(NVL(rs.getString(++i)));
        resultData.setCounterCode(NVL(rs.getString(++i)));
        resultData.setReading(NVL(rs.getString(++i)));
        resultData.setReaingType(NVL(rs.getString(++i)));
        resultData.setReadingReason(NVL(rs.getString(++i)));
        resultData.setMeterReadingSaved(NVL(rs.getString(++i)));
        datas.add(resultData);
      }
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a search for AmmMeterReadingFailures was made.", e.getMessage(), getClass().getName() + ".findAmmMeterReadingFailuresByData(AmmMeterReadingFailureData()", "ArendeDB", e);
    } finally {
      try {
        if (rs != null) rs.close();
      } catch (Exception ignore) {
      }

      try {
        if (pstmt != null) pstmt.close();
      } catch (Exception ignore) {
      }
    }
    return datas;
  }

  /**
   * <p>Removes a AmmMeterReadingFailure by primary key.</p>
   *
   * @param data holds the data of the AmmMeterReadingFailure that should be removed.
   * @throws DAOException            is thrown when unexpected error occurs,
   * @throws ParameterException      is thrown when invalid parameters are given.
   * @throws DataNotFoundException
   */
  public void removeAmmMeterReadingFailure(AmmMeterReadingFailureData data, Connection conn)
    throws ParameterException, DAOException, DataNotFoundException {

    Vector errors = new Vector();
    // A null data object or an empty failure id is rejected with a localized message before the
    // delete runs.
    if(data == null || data.getFailureId().equals("")){
      errors.add(Lang.getText("No Amm meter reading failure is chosen"));
      throw new ParameterException(errors);
    }
    PreparedStatement stmt = null;
    try {
      StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_AMM_METER_READING_FAILURE where ");
      sql.append("FAILURE_ID = ?");
      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, data.getFailureId());
      // Deleting zero rows, for example when the id no longer exists, is reported as a
      // DAOException.
      int i = stmt.executeUpdate();
      if (i == 0) {
        throw new DAOException("The AmmMeterReadingFailure could not be removed for an unknown reason.", "removeAmmMeterReadingFailure", getClass().getName() + ".removeAmmMeterReadingFailure()", "ArendeDB");
      }
    } catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a new AmmMeterReadingFailure was about to be removed.", e.getMessage(), getClass().getName() + ".removeAmmMeterReadingFailure()", "ArendeDB", e);
    } finally {
      try {
        if (stmt != null) stmt.close();
      } catch (Exception ignore) {
      }
    }
  }

   /**
    * Reformats a non-empty date through KSSUtil. If the date is invalid, a localized message built
    * from msg is appended to errors and the input is returned unchanged. Null or empty input
    * passes through with no check.
    */
   private String validateDate(String dateStr, Vector errors, String msg)  {
      try {
      if(!isEmptyStr(dateStr))
        dateStr = KSSUtil.formatDate(dateStr);
      }
      catch (NotValidDateException e) {
        errors.add(Lang.getText(msg) + Lang.getText(" is not in a valid date format"));
      }
      return dateStr;
  }

  /**
   * True for null or the empty string only; a string of spaces counts as non-empty.
   */
  private boolean isEmptyStr(String str) {
    return ((str == null) || ("").equalsIgnoreCase(str));
  }

}

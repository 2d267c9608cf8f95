package se.melritix.kss.ejb.dao.elvira;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleElviraDAO extends BaseDAO implements ElviraDAO {

  /**
   * Returns the distinct read dates strictly after readDate for one facility and net area, as
   * MeterReadingVO values in ascending date order. On failure the error is logged and the rows
   * read so far are returned, possibly none.
   */
  public Vector getLaterMeterReadings(String installationId, String network, String readDate) {
    ConnectionFactory connFty = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String tmp_str = null;
    MeterReadingVO mvo = null;
    Vector mvov = new Vector();
    StringBuffer buff = new StringBuffer();

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");
      buff.append(" select distinct md.ID_FACILITY, md.ID_NET_AREA, to_char(m.READ_DT,'YYYY-MM-DD') ");
      buff.append(" from matvadm.MEASURAND_VW md ,matvadm.METER_READING_VW m ");
      buff.append(" where  md.ID_MEASURAND = m.ID_MEASURAND ");
      buff.append(" and md.ID_FACILITY = ? ");
      buff.append(" and md.ID_NET_AREA = ? ");
      // Both sides are 'YYYY-MM-DD' strings, so the comparison follows date order only if readDate
      // uses that same format.
      buff.append(" and to_char(m.READ_DT,'YYYY-MM-DD') > ? ");
      buff.append(" order by to_char(m.READ_DT,'YYYY-MM-DD') asc ");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, installationId);
      stmt.setString(2, network);
      stmt.setString(3, readDate);
      rset = stmt.executeQuery();
      while (rset.next()) {
        mvo = new MeterReadingVO();
        tmp_str = rset.getString(1);
        // Null columns become "" so consumers never receive null fields.
        mvo.setInstallationId(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(2);
        mvo.setNetwork(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(3);
        mvo.setReadDt(rset.wasNull() ? "" : tmp_str);
        mvov.addElement(mvo);

      }

    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      // Closes the result set, statement and connection. This connection was opened here, unlike
      // the other methods, which leave the caller's connection open.
      closeSocket(rset, stmt, conn);
    }
    return mvov;
  }

  public String getCaseType(String extID, String network, String status, String caseType, String caseDate,
      String intervall, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    StringBuffer strBuff = new StringBuffer(300);
    try {
      // The whole caseType is wrapped in quotes, so parseList keeps it as a single value, commas
      // included, unless the text itself contains quotes.
      String[] caseTypes = parseList("'" + caseType + "'");
      String[] statuses = null;
      strBuff.append(" select c.case_type_id ");
      strBuff.append(" from arendeadm.case_info c ");
      strBuff.append(" where 1=1 ");
      strBuff.append(" and c.INSTALLATION_ID = ? ");
      strBuff.append(" and c.NETWORK = ? ");
      strBuff.append(" and c.case_type_id in (" + placeholders(caseTypes.length) + ") ");
      // An empty status excludes status 4 instead of filtering by a status list. Any other value,
      // null included, goes through parseList.
      if (status != null && status.equals("")) {
        strBuff.append(" and c.STATUS_ID != 4 ");
      } else {
        statuses = parseList("'" + status + "'");
        strBuff.append(" and c.STATUS_ID in (" + placeholders(statuses.length) + ") ");
      }
      if (caseDate != null && !caseDate.equals("")) {
        if (intervall != null && !intervall.equals("")) {
          // The dates are compared as 'YYYY-MM-DD' strings. That fixed-width format makes string
          // order match date order. The interval is subtracted from and added to case_date in
          // days, so caseDate matches if it lies within that many days either side.
          strBuff.append(" and ? between  to_char(c.case_date-?,'YYYY-MM-DD') and to_char(c.case_date+?,'YYYY-MM-DD') ");
        } else {
          strBuff.append(" and to_char(c.case_date,'YYYY-MM-DD') = ? ");
        }
      }

      strBuff.append(" order by c.case_date asc ");
      pst = conn.prepareStatement(strBuff.toString());
      // Markers are bound in the same order the clauses were appended: ids, case types, statuses,
      // the date, then the interval twice. Changing the order of the clauses above requires the
      // same change here.
      int idx = 1;
      pst.setString(idx++, extID);
      pst.setString(idx++, network);
      for (int i = 0; i < caseTypes.length; i++) {
        pst.setString(idx++, caseTypes[i]);
      }
      if (statuses != null) {
        for (int i = 0; i < statuses.length; i++) {
          pst.setString(idx++, statuses[i]);
        }
      }
      if (caseDate != null && !caseDate.equals("")) {
        pst.setString(idx++, caseDate);
        if (intervall != null && !intervall.equals("")) {
          // A non-numeric interval throws NumberFormatException before the query runs. The catch
          // below then logs it, and the method returns null.
          BigDecimal days = new BigDecimal(intervall.trim());
          pst.setBigDecimal(idx++, days);
          pst.setBigDecimal(idx++, days);
        }
      }
      rset = pst.executeQuery();
      // Rows are ordered by case_date ascending, so this keeps the type of the latest matching
      // case.
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }
      // "0" signals that no case matched.
      if (tmp_str == null) {
        tmp_str = "0";
      }
      rset.close();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return tmp_str;
  }

  public CaseBeanData getCaseTypeReturnCase(String extID, String network, String status, String caseType, String caseDate,
      String intervall, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    StringBuffer strBuff = new StringBuffer(300);
    CaseBeanData cbd = new CaseBeanData();
    try {
      strBuff.append(" select c.CASE_ID, c.case_type_id, to_char(c.CASE_DATE, 'YYYY-MM-DD'), ");
      strBuff.append(" c.INSTALLATION_ID, c.NETWORK, c.CASE_REASON_ID, c.PARENT_CASE_ID, c.STATUS_ID ");
      strBuff.append(" from arendeadm.case_info c ");
      strBuff.append(" where 1=1 ");
      strBuff.append(" and c.INSTALLATION_ID = ? ");
      strBuff.append(" and c.NETWORK = ? ");
      // Here caseType and status are parsed as given, so a caller may pass several comma-separated
      // or quoted values.
      String[] caseTypes = parseList(caseType);
      String[] statuses = null;
      strBuff.append(" and c.case_type_id in (" + placeholders(caseTypes.length) + ") ");
      // The status check is the reverse of getCaseType's: an empty or null status means "not
      // status 4".
      if (status != null && !status.equals("")) {
        statuses = parseList(status);
        strBuff.append(" and c.STATUS_ID in (" + placeholders(statuses.length) + ") ");
      } else {
        strBuff.append(" and c.STATUS_ID != 4 ");
      }
      if (caseDate != null && !caseDate.equals("")) {
        if (intervall != null && !intervall.equals("")) {
          strBuff.append(" and ? between  to_char(c.case_date-?,'YYYY-MM-DD') and to_char(c.case_date+?,'YYYY-MM-DD') ");
        } else {
          strBuff.append(" and to_char(c.case_date,'YYYY-MM-DD') = ? ");
        }
      }

      strBuff.append(" order by c.case_date asc ");
      pst = conn.prepareStatement(strBuff.toString());
      int idx = 1;
      pst.setString(idx++, extID);
      pst.setString(idx++, network);
      for (int i = 0; i < caseTypes.length; i++) {
        pst.setString(idx++, caseTypes[i]);
      }
      if (statuses != null) {
        for (int i = 0; i < statuses.length; i++) {
          pst.setString(idx++, statuses[i]);
        }
      }
      if (caseDate != null && !caseDate.equals("")) {
        pst.setString(idx++, caseDate);
        if (intervall != null && !intervall.equals("")) {
          BigDecimal days = new BigDecimal(intervall.trim());
          pst.setBigDecimal(idx++, days);
          pst.setBigDecimal(idx++, days);
        }
      }
      rset = pst.executeQuery();
      // Only the first row is read, so this returns the earliest matching case. When nothing
      // matches, a CaseBeanData with no fields set is returned.
      if (rset.next()) {
        tmp_str = rset.getString(1);
        if (!rset.wasNull()) {
          cbd.setCaseId(tmp_str);
        } else {
          cbd.setCaseId("");
        }
        tmp_str = rset.getString(2);
        if (!rset.wasNull()) {
          cbd.setCaseTypeId(tmp_str);
        } else {
          cbd.setCaseTypeId("");
        }
        tmp_str = rset.getString(3);
        if (!rset.wasNull()) {
          cbd.setCaseDate(tmp_str);
        } else {
          cbd.setCaseDate("");
        }
        tmp_str = rset.getString(4);
        if (!rset.wasNull()) {
          cbd.setIInstallationId(tmp_str);
        } else {
          cbd.setIInstallationId("");
        }
        tmp_str = rset.getString(5);
        if (!rset.wasNull()) {
          cbd.setINetwork(tmp_str);
        } else {
          cbd.setINetwork("");
        }
        tmp_str = rset.getString(6);
        if (!rset.wasNull()) {
          cbd.setCaseReasonId(tmp_str);
        } else {
          cbd.setCaseReasonId("");
        }
        tmp_str = rset.getString(7);
        if (!rset.wasNull()) {
          cbd.setParentCaseId(tmp_str);
        } else {
          cbd.setParentCaseId("");
        }
        tmp_str = rset.getString(8);
        if (!rset.wasNull()) {
          cbd.setStatusId(tmp_str);
        } else {
          cbd.setStatusId("");
        }
      }
      if (rset != null)
        rset.close();
      if (pst != null)
        pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return cbd;
  }

  public void setCaseTimeStamp(CaseBeanData cbd, String caseTypeID, String timeStampID, String timeStampValue,
      Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String sql = null;
    try {

      // The table name comes from configuration and is used both in the update and in the
      // subquery. The subquery restricts the update to the timestamp rows of the cases that match
      // type, installation, network and exact date and are not in status 4. All such cases are
      // updated, not only one.
      sql = "update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " " + " set TIMESTAMP_DATE = ?, "
          + " TIMESTAMP_SIGN = ?, " + " TIMESTAMP_COMMENT = ?, " + " SYS_UPDATED=sysdate" + " WHERE TIMESTAMP_ID = ? "
          + " AND CASE_ID in (" + " select c.case_id " + " from "
          + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, arendeadm.case_info c "
          + " where c.CASE_ID = ct.CASE_ID " + " and ct.TIMESTAMP_ID = ? " + " and c.CASE_TYPE_ID = ? "
          + " and c.INSTALLATION_ID = ? " + " and c.NETWORK = ? " + " and c.CASE_DATE = to_date(?,'YYYY-MM-DD')"
          + " and c.STATUS_ID != 4) ";
      pst = conn.prepareStatement(sql);
      // The nine bind indexes follow the order of the markers in the SQL. timeStampID fills both
      // the outer WHERE (4) and the subquery (5).
      pst.setString(1, timeStampValue);
      pst.setString(2, cbd.getUserName());
      pst.setString(3, cbd.getCaseInfo());
      pst.setString(4, timeStampID);
      pst.setString(5, timeStampID);
      pst.setString(6, caseTypeID);
      pst.setString(7, cbd.getIInstallationId());
      pst.setString(8, cbd.getINetwork());
      // CaseDate must be in 'YYYY-MM-DD' form to match to_date in the subquery.
      pst.setString(9, cbd.getCaseDate());
      pst.executeUpdate();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return;
  }

  /**
   * Lists cases of type 123 whose reason is still null and whose date is on or before startDate,
   * compared as 'YYYY-MM-DD' strings.
   */
  public Vector getLevBytesCaseTypesForChangesCases(String startDate, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    CaseBeanData cbd = null;
    Vector casev = new Vector();

    try {
      pst = conn
          .prepareStatement("select c.INSTALLATION_ID, c.NETWORK, c.CASE_ID , to_char(c.CASE_DATE,'YYYY-MM-DD')   "
              + "from arendeadm.case_info c  where c.CASE_TYPE_ID = 123 and c.CASE_REASON_ID is null and to_char(c.CASE_DATE,'YYYY-MM-DD') <= ?");
      pst.setString(1, startDate);
      rset = pst.executeQuery();
      while (rset.next()) {
        cbd = new CaseBeanData();
        tmp_str = rset.getString(1);
        cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(2);
        cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(3);
        cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(4);
        cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
        casev.addElement(cbd);
      }
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] getLevBytesCaseTypesForChangesCases vector Szie:"+casev.size());
      rset.close();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return casev;
  }

  /**
   * Sets the reason on one case by id. An exception is logged, not thrown, so the caller cannot
   * tell whether the update happened.
   */
  public void createUpdateLevBytesCaseType(CaseBeanData cbd, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    try {
      pst = conn.prepareStatement("update arendeadm.case_info c  set CASE_REASON_ID= ?  WHERE CASE_ID = ? ");
      pst.setString(1, cbd.getCaseReasonId());
      pst.setString(2, cbd.getCaseId());
      pst.executeUpdate();
      pst.close();

    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return;
  }

  /**
   * Finds an open case (status 1 or 2) of one type. With an interval, case_date must lie within
   * that many days of caseDate. Without one, it must equal caseDate exactly. Without a caseDate,
   * any date matches.
   */
  public String getActiveCase(String extID, String network, String caseType, String caseDate, String intervall,
      Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    String sql = null;
    try {
      sql = " select c.case_id " + " from arendeadm.case_info c " + " where 1=1 " + " and c.INSTALLATION_ID = ? "
          + " and c.NETWORK = ? " + " and c.case_type_id = ? "
          + " and c.STATUS_ID in ('1','2') ";

      if (caseDate != null && !caseDate.equals("")) {
        if (intervall != null && !intervall.equals("")) {
          sql += " and c.case_date >=  to_date(?,'YYYY-MM-DD')-? ";
          sql += " and c.case_date <=  to_date(?,'YYYY-MM-DD')+? ";
        } else {
          sql += " and c.case_date =  to_date(?,'YYYY-MM-DD') ";
        }
      }
      sql += " order by c.case_date asc ";
      pst = conn.prepareStatement(sql);
      // The indexes are fixed: 4 to 7 exist only when caseDate is given, and 5 to 7 only when an
      // interval is also given. caseDate fills both 4 and 6.
      pst.setString(1, extID);
      pst.setString(2, network);
      pst.setString(3, caseType);
      if (caseDate != null && !caseDate.equals("")) {
        pst.setString(4, caseDate);
        if (intervall != null && !intervall.equals("")) {
          BigDecimal days = new BigDecimal(intervall.trim());
          pst.setBigDecimal(5, days);
          pst.setString(6, caseDate);
          pst.setBigDecimal(7, days);
        }
      }
      rset = pst.executeQuery();
      // Ascending order means the last row wins, so this returns the latest matching case id, or
      // "0" when none matches.
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }
      if (tmp_str == null) {
        tmp_str = "0";
      }
      rset.close();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return tmp_str;
  }

  /**
   * Returns the latest open case of the type dated strictly after caseDate, or "0" when there is
   * none. An empty caseDate drops the date filter.
   */
  public String getFutureCase(String extID, String network, String caseType, String caseDate, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    String sql = null;
    try {
      sql = " select c.case_id " + " from arendeadm.case_info c " + " where 1=1 " + " and c.INSTALLATION_ID = ? "
          + " and c.NETWORK = ? " + " and c.case_type_id = ? "
          + " and c.STATUS_ID in ('1','2') ";

      if (caseDate != null && !caseDate.equals("")) {
          sql += " and c.case_date >  to_date(?,'YYYY-MM-DD') ";
      }
      sql += " order by c.case_date asc ";
      pst = conn.prepareStatement(sql);
      pst.setString(1, extID);
      pst.setString(2, network);
      pst.setString(3, caseType);
      if (caseDate != null && !caseDate.equals("")) {
        pst.setString(4, caseDate);
      }
      rset = pst.executeQuery();
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }
      if (tmp_str == null) {
        tmp_str = "0";
      }
      rset.close();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return tmp_str;
  }

  /**
   * Splits a comma-separated list into values. Single quotes group text so that commas and spaces
   * inside them are kept, and a doubled quote inside quotes stands for one quote. Outside quotes,
   * whitespace is dropped. For example, "'a,b', c" gives ["a,b", "c"], "'it''s'" gives ["it's"],
   * and " 1 , 2" gives ["1", "2"]. The result always has at least one element: empty input gives
   * [""], and a null input is read as the text "null".
   */
  private static String[] parseList(String list) {
    Vector values = new Vector();
    StringBuffer value = new StringBuffer();
    boolean quoted = false;
    String text = String.valueOf(list);
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (ch == '\'') {
        // A quote counts as escaped only while inside quotes and only when the next character is
        // also a quote. The i++ skips that second quote so it does not toggle the quoted state.
        if (quoted && i + 1 < text.length() && text.charAt(i + 1) == '\'') {
          value.append(ch);
          i++;
        } else {
          quoted = !quoted;
        }
      } else if (!quoted && ch == ',') {
        values.addElement(value.toString());
        value.setLength(0);
      } else if (quoted || !Character.isWhitespace(ch)) {
        value.append(ch);
      }
    }
    // Adds the text after the last comma. A trailing comma therefore yields a final empty value.
    values.addElement(value.toString());
    String[] result = new String[values.size()];
    values.copyInto(result);
    return result;
  }

  /**
   * Builds the bind markers for an IN list, e.g. count 3 gives "?, ?, ?". A count of 0 gives "",
   * which would leave an empty "in ()". Callers pass parseList lengths, which are never 0.
   */
  private static String placeholders(int count) {
    StringBuffer marks = new StringBuffer();
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        marks.append(", ");
      }
      marks.append("?");
    }
    return marks.toString();
  }
  

}

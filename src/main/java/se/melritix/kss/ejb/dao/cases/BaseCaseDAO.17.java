package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

  /**
   * Returns the new cases the given user is performer for, ordered by case id. caseTypeId is a
   * comma separated list of parent case type ids. inOrNot chooses whether those types are included
   * or excluded. A null or empty list applies no type filter. Null columns become "", except the
   * case date.
   */
  public Collection getPerformerCaseListWap(String user, Connection conn, ScrollableViewParameters hcListViewParameters, String caseTypeId, boolean inOrNot) throws DAOException, ParameterException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Vector concasecol = new Vector();
    CaseBeanData data = null;
    String tmpstr = null;
    PreparedStatement pstmt_copy = null;
    ResultSet rset_copy = null;

    try {
      /* Field buffer */
      String fieldsbuf = " select ci.CASE_ID, ci.PARENT_CASE_TYPE_ID, ci.CASE_NAME,  ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID,  ct.NAME, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID,  s.STATUS_NAME, ci.CUSTOMER_ID, ci.INSTALLATION_ID,  ci.NETWORK, ctr.CASE_TYPE_GROUP,  ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ,  ci.INSTALLER_NR, ci.DESTROY_USER_NAME,  ci.DESTROY_USER_DATE, ci.CASE_REASON_ID, ctr.CASE_TYPE_GROUP_ID,  ci.COPY_CASE_ID, to_char(ctp3.TIMESTAMP_DATE,'YYYY-MM-DD'), ci.CASE_TYPE_ID, ci.CREATED_BY_CASE_ID ";

      /* Bind placeholders for the comma separated case type ids */
      String[] caseTypeIds = new String[0];
      String caseTypePlaceholders = null;
      // caseTypePlaceholders stays null when no ids are given. That is fine only because the
      // clauses that use it run under the same non-empty check.
      if (caseTypeId != null && !caseTypeId.equals("")) {
        // No empty tokens are filtered out. The ids are trimmed only when they are bound, so "12,
        // 15" and "12,15" give the same parameters.
        caseTypeIds = caseTypeId.split(",");
        StringBuffer placeholders = new StringBuffer();
        for (int i = 0; i < caseTypeIds.length; i++) {
          placeholders.append(i == 0 ? "?" : ", ?");
        }
        caseTypePlaceholders = placeholders.toString();
      }

      /* Where clause buffer */
      StringBuffer whereclausebuf = new StringBuffer(" from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct, ");
      whereclausebuf.append(" arendeadm.DISTRICT d, arendeadm.REGION r, ");
      whereclausebuf.append(" " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s, arendeadm.CASE_TYPE_GROUP ctr, ");
      whereclausebuf.append(" arendeadm.ACS_USER au, ");
      whereclausebuf.append(" arendeadm.PERFORMER_GROUP_USER pguser, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctstamp, ");
      whereclausebuf.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctstamp2, ");
      whereclausebuf.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp3, ");
      // CASE_TYPE joined on the parent case type ID
      whereclausebuf.append(" arendeadm.CASE_TYPE ct1 ");
      whereclausebuf.append(" where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID ");
      whereclausebuf.append(" and ct.TYPE_OF_CASE = 6 ");
      whereclausebuf.append(" and ci.PARENT_CASE_TYPE_ID  = ct1.CASE_TYPE_ID ");
      // Parent case type 36 is handled apart, filtered on its case reason
      if (caseTypeId != null && !caseTypeId.equals("") && !inOrNot) {
        // Excluding mode: both the listed parent case types and type 36 are left out. The extra
        // bracket closes the group, so the following "and" terms apply to every row.
        whereclausebuf.append(" and (ct1.CASE_TYPE_ID NOT IN (" + caseTypePlaceholders + ")");
        whereclausebuf.append(" and (ct1.CASE_TYPE_ID != 36))");
      }
      if (caseTypeId != null && !caseTypeId.equals("") && inOrNot) {
        // Including mode: the listed parent case types are kept, plus type 36 with case reason 33,
        // 40 or 41. The outer bracket keeps the "or" from escaping the rest of the where clause.
        whereclausebuf.append(" and (ct1.CASE_TYPE_ID IN (" + caseTypePlaceholders + ")");
        whereclausebuf.append(" or (ct1.CASE_TYPE_ID = 36 and ci.CASE_REASON_ID in (33, 40, 41)))");
      }
      whereclausebuf.append(" and ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID ");
      whereclausebuf.append(" and ci.DISTRICT_ID = d.DISTRICT_ID ");
      whereclausebuf.append(" and d.REGION_ID = r.REGION_ID ");
      whereclausebuf.append(" and ci.CASE_ID = ctp3.CASE_ID ");
      whereclausebuf.append(" and ctp3.TIMESTAMP_ID = 1 ");
      whereclausebuf.append(" and ci.STATUS_ID = ltrim(s.STATUS_ID) ");
      // Together with the joins on ctstamp (timestamp 1 signed) and ctstamp2 (timestamp 2
      // unsigned), only cases with status 1 whose first step is signed and second is not are
      // listed.
      whereclausebuf.append(" AND ci.STATUS_ID = 1");
      // The username is compared case-insensitively. The performer group joins then limit rows to
      // cases in the user's districts, parent case types and performer units.
      whereclausebuf.append(" and upper(au.USERNAME) = upper(?)");
      whereclausebuf.append(" and au.USERID = pguser.USER_ID");
      whereclausebuf.append(" and ci.DISTRICT_ID = pguser.DISTRICT_ID");
      // Parent case type matched against the case type of the performer group
      whereclausebuf.append(" and ci.PARENT_CASE_TYPE_ID = pguser.CASE_TYPE_ID");
      whereclausebuf.append(" and ci.PERFORMER_UNIT_ID = pguser.PERFORMER_UNIT_ID");
      whereclausebuf.append(" and ci.case_id = ctstamp.case_id");
      whereclausebuf.append(" and ctstamp.timestamp_id = 1");
      whereclausebuf.append(" and ctstamp.timestamp_sign is not null ");
      whereclausebuf.append(" and ci.case_id = ctstamp2.case_id");
      whereclausebuf.append(" and ctstamp2.timestamp_id = 2");
      whereclausebuf.append(" and ctstamp2.timestamp_sign is null ");
      /* Order buffer */
      whereclausebuf.append(" order by ci.CASE_ID ");

      pstmt = conn.prepareStatement(fieldsbuf + whereclausebuf.toString());
      int paramIndex = 1;
      // Bind order must match the SQL text. The case type placeholders come before the username
      // placeholder, so the ids take indexes 1..n and the user takes n+1. For example, "12, 15"
      // binds 12 to 1, 15 to 2 and the user to 3. With no ids, the user is bound at 1.
      for (int i = 0; i < caseTypeIds.length; i++) {
        pstmt.setString(paramIndex++, caseTypeIds[i].trim());
      }
      pstmt.setString(paramIndex, user);
      rset = pstmt.executeQuery();

      // Prepared once before the loop and reused for every row. Parameters are cleared after each
      // use, and the statement is closed in the finally block.
      pstmt_copy = conn.prepareStatement(" select STATUS_ID from arendeadm.CASE_INFO where case_id = ?");

      /* Get all cases */
      while (rset.next()) {
        data = new CaseBeanData();
        tmpstr = rset.getString(1);
        data.setCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(2);
        data.setParentCaseTypeId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(3);
        data.setCaseName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(4);
        data.setStatusId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(5);
        data.setDistrictId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(6);
        data.setRegionId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(7);
        data.setParentCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(8);
        data.setCaseTypeName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(9);
        // The case date is selected as 'YYYY-MM-DD HH24:MI:SS' text so that
        // DateUtil.parseSimpleDate can read it back. A null date is stored as null, not as "".
        data.setCaseDateTime(rset.wasNull() ? null : (DateUtil.parseSimpleDate(tmpstr)));
        tmpstr = rset.getString(10);
        data.setOrdererId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(11);
        data.setStatusName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(12);
        data.setCCustomerId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(13);
        data.setIInstallationId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(14);
        data.setINetwork(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(15);
        data.setCaseTypeGroupName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(16);
        data.setCaseInfo(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(17);
        data.setAAddressType(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(18);
        data.setAAddressSeq(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(19);
        data.setInstallerNr(rset.wasNull() ? "" : (tmpstr));
        // destroy user name and date
        tmpstr = rset.getString(20);
        data.setDestroyUserName(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(21);
        data.setDestroyUserDate(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(22);
        data.setCaseReasonId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(23);
        data.setCaseTypeGroupId(rset.wasNull() ? "" : (tmpstr));

        tmpstr = rset.getString(24);
        data.setCopyCaseId(rset.wasNull() ? "" : (tmpstr));

        tmpstr = rset.getString(25);
        data.setStartDate(rset.wasNull() ? "" : (tmpstr));

        tmpstr = rset.getString(26);
        data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);

        tmpstr = rset.getString(27);
        data.setCreatedByCaseId(rset.wasNull() ? "" : tmpstr);

        // Take the valid status_id from the copied case
        if ((data.getCopyCaseId() != null) && (!data.getCopyCaseId().equals(""))) {
          pstmt_copy.setLong(1, Long.parseLong(data.getCopyCaseId()));
          rset_copy = pstmt_copy.executeQuery();
          if (rset_copy.next()) {

            tmpstr = rset_copy.getString(1);
            data.setStatusId(rset_copy.wasNull() ? "" : (tmpstr));
          }
          // The result of each copy lookup is closed inside the loop so cursors don't pile up over
          // many rows. The finally block covers the case where an exception interrupts the loop.
          try {
            if (rset_copy != null) {
              rset_copy.close();
            }
          } catch (Exception ignore) {
          }
          pstmt_copy.clearParameters();
        }
        /*
        * Cases under parent case type 15 or 184 that are normal work orders
        * are listed only once their case date is today or earlier.
        */
        try {
        	// A case is kept unless its parent case type is 15 or 184. Under 15 or 184, a case
        	// that is not a normal work order is kept. A normal work order is kept only if its
        	// case date equals today or compareDate says it is earlier. A null or empty case date
        	// drops a normal work order. The nested branches below add each case at most once.
        	if (!data.getParentCaseTypeId().equals(String.valueOf(15)) && !data.getParentCaseTypeId().equals(String.valueOf(184))
        			|| !(CaseUtil.isCaseNormalWO(data.getCaseTypeId(), data.getCaseTypeGroupId(), data
        					.getParentCaseId(), data.getCreatedByCaseId())
        					&& data.getCaseDate() != null
        					&& !data.getCaseDate().equals("") && (data.getCaseDate().equals(
        							KSSUtil.getCurrentDateAsString()) || KSSUtil
        							.compareDate(KSSUtil.getCurrentDateAsString(), data
        									.getCaseDate())))) {
        		if (!data.getParentCaseTypeId().equals(String.valueOf(15)) && !data.getParentCaseTypeId().equals(String.valueOf(184))
        				|| CaseUtil.isCaseNormalWO(data
        						.getCaseTypeId(), data.getCaseTypeGroupId(), data.getParentCaseId(), data
        						.getCreatedByCaseId())) {
        			if (!data.getParentCaseTypeId().equals(String.valueOf(15)) && !data.getParentCaseTypeId().equals(String.valueOf(184))) {
        				concasecol.add(data);
        			}
        		} else {
        			concasecol.add(data);
        		}
        	} else {
        		/* Normal work order dated today or earlier */
        		concasecol.add(data);
        	}
        } catch (ParseException pe) {
        	// Raised when a date in the filter can't be parsed. The ParameterException handler
        	// below rethrows it unchanged instead of wrapping it as a database error.
        	throw new ParameterException("Felaktigt datumformat.");
        }
      }/*End While*/
    } catch (ParameterException param) {
      throw param;
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter nya ärenden som användaren " + user + " är utförare för skulle utföras.", sqlEx.getMessage(), (this.getClass().getName()) + ".getPerformerCaseList()", "Ärendedatabasen", sqlEx);
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (rset_copy != null) {
          rset_copy.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (pstmt_copy != null) {
          pstmt_copy.close();
        }
      } catch (Exception ignore) {
      }
    }
    return concasecol;
  }

  /**
   * Loads every case that shares a parent case id with the given case, ordered by case id. The
   * lowest id becomes the main case bean data. All others, including the given case if it is not
   * the lowest, go into the case bean vector. If no row matches, the main data is left unset and
   * the vector is empty.
   */
  public CompositeCaseVO getCompositeCaseVO(CaseBeanData ccdata, Connection conn) throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Vector casevec = null;
    CaseBeanData data = null;
    CompositeCaseVO ccvo = null;
    String tmpstr = null;
    int counter = 0;
    try {
      ccvo = new CompositeCaseVO();
      pstmt = conn.prepareStatement("select c2.CASE_ID, c2.PARENT_CASE_ID, c2.CASE_TYPE_ID, c2.CASE_NAME, c2.CUSTOMER_ID, c2.STATUS_ID, c2.DISTRICT_ID, c2.INSTALLATION_ID, c2.NETWORK, c2.CASE_INFO, c2.ADDRESS_TYPE, c2.ADDRESS_SEQ, c2.NEW_CUSTOMER_ID, c2.INSTALLER_NR, to_char(c2.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, c2.CASE_REASON_ID, c2.COPY_CASE_ID, c2.DESTROY_USER_NAME, to_char(c2.DESTROY_USER_DATE,'YYYY-MM-DD'), c2.performer_unit_id, c2.created_by_case_id from arendeadm.case_info c1, arendeadm.case_info c2, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs " + "where c1.case_id = ? " + "and c1.parent_case_id = c2.parent_case_id " + "and ct.case_type_id = c2.case_type_id " + "and cs.status_id = c2.status_id " + "order by c2.case_id asc ");
      // The case id must be numeric. Otherwise NumberFormatException propagates, since only
      // SQLException is caught.
      pstmt.setInt(1, Integer.parseInt(ccdata.getCaseId()));
      rset = pstmt.executeQuery();
      casevec = new Vector();
      /* Read data into ccvo */
      while (rset.next()) {
        counter++;
        data = new CaseBeanData();

        // Setting data
        tmpstr = rset.getString(1);
        data.setCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(2);
        data.setParentCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(3);
        data.setCaseTypeId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(4);
        data.setCaseName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(5);
        data.setCCustomerId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(6);
        data.setStatusId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(7);
        data.setDistrictId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(8);
        data.setIInstallationId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(9);
        data.setINetwork(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(10);
        data.setCaseInfo(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(11);
        data.setAAddressType(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(12);
        data.setAAddressSeq(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(13);
        data.setOrdererId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(14);
        data.setInstallerNr(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(15);
        data.setCaseDateTime(rset.wasNull() ? null : (DateUtil.parseSimpleDate(tmpstr)));
        tmpstr = rset.getString(16);
        data.setCaseTypeName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(17);
        data.setStatusName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(18);
        data.setCaseReasonId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(19);
        data.setCopyCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(20);
        data.setDestroyUserName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(21);
        data.setDestroyUserDate(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(22);
        data.setPerformerUnitId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(23);
        data.setCreatedByCaseId(rset.wasNull() ? "" : (tmpstr));
        // The first row by ascending case id is treated as the composite's own case. This relies
        // on the order by clause.
        if (counter == 1) {
          ccvo.setCaseBeanData(data);
        } else {
          casevec.add(data);
        }
      } /* End While */
      ccvo.setCaseBeanVector(casevec);
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter ärende med subärenden skulle utföras.", sqlEx.getMessage(), (this.getClass().getName()) + ".getCompositeCaseVO()", "Ärendedatabasen", sqlEx);
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception ignored) {
      }
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception ignored) {
      }
    }
    return ccvo;
  }

  /**
   * True when the case has a dated timestamp that the connection table marks as a last timestamp
   * for the case type, and the case status is not 3 or 4. Every failure, including bad ids and SQL
   * errors, is logged and returns false; nothing is thrown.
   */
  public boolean isLastTimestamp(TimeStampBeanData data, Connection conn) {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = conn.prepareStatement("select * from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " ctc, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, arendeadm.CASE_INFO ci " + "where ctc.CASE_TYPE_ID = ? " + "and ctc.LAST_TIMESTAMP is not null  " + "and ctc.TIMESTAMP_ID = ct.TIMESTAMP_ID " + "and ct.CASE_ID = ci.CASE_ID " + "and ct.CASE_ID = ? " + "and ct.TIMESTAMP_DATE is not null " + "and ci.STATUS_ID not in (3,4) ");

      /* Validate data */
      try {
        pstmt.setInt(1, Integer.parseInt(data.getCaseTypeId()));
        pstmt.setInt(2, Integer.parseInt(data.getCaseId()));
      } catch (NumberFormatException e) {
        /* Missing or invalid ids: logged and treated as not the last timestamp */
        BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "[DAO] " + KSSUtil.getDateTimeAsString() + " OracleCaseDAO.isLastTimestamp," + " Missing data in call, cid '" + data.getCaseId() + "', ctid '" + data.getCaseTypeId() + "'.");
        return false;
      }

      rs = pstmt.executeQuery();
      // One matching row is enough. The selected columns are not read.
      if (rs.next()) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "[ERR] " + KSSUtil.getDateTimeAsString() + " Exception in OracleCaseDAO.isLastTimestamp " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", false, e);
      return false;
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

}

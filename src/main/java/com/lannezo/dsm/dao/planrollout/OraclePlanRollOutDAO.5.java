package com.lannezo.dsm.dao.planrollout;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;

public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO
  implements PlanRollOutDAO, BaseCustomerAccessDAOItf
{
  /**
   * Loads one rollout batch by its case id. With loadInstallationData set it fills the three
   * installation lists; otherwise it stores only their row counts, as strings.
   */
  public PlanRollOutListData loadRollOutBatch(PlanRollOutListData prlscd, boolean loadInstallationData, Connection arende_conn, Connection cust_conn, Connection anl_conn) throws DAOException {
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer(200);
    Statement stat = null;
    int i = 0;
    PlanRollOutListData prld = new PlanRollOutListData();
    PlanRollOutSearchResultData prosrd;
    try {
      // A null or empty case id is rejected before any query runs. The ParameterException is
      // rewrapped as a DAOException by the generic catch below.
      if ((prlscd.getCaseId() == null) || (prlscd.getCaseId().length() == 0)) {
        throw new ParameterException(
          "BatchId saknas");
      }
      buff.append("select CI.case_id, ");
      buff.append("CI.STATUS_ID, ");
      buff.append(
        "CI.PERFORMER_UNIT_ID ");
      buff.append(" from ARENDEADM.CASE_INFO CI ");
      buff.append("where CI.CASE_ID = ? ");
      PreparedStatement prepCase = arende_conn.prepareStatement(buff.toString());
      stat = prepCase;
      prepCase.setString(1, prlscd.getCaseId());
      rset = prepCase.executeQuery();

      // Only the last row read is kept. If no row matches, the setters are never called and the
      // lookups below run with whatever case id the new object already holds.
      while (rset.next()) {
        i = 0;
        prld.setCaseId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");
        prld.setStatusId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");
        prld.setPerformerUnitId(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");
      }
      prosrd = new PlanRollOutSearchResultData();
      prosrd.setCaseId(prld.getCaseId());
      loadRollOutBatchCurrentStatus(prosrd, arende_conn);
      prld.setRollOutStatus(prosrd.getRollOutStatus());

      OracleCaseAmmInfoDAO amm_dao = new OracleCaseAmmInfoDAO();
      CaseAmmInfoData amm_data = new CaseAmmInfoData();
      amm_data.setCaseId(prld.getCaseId());
      List result_amm = amm_dao.findCaseAmmInfosByData(amm_data, arende_conn);
      // Exactly one AMM info row is required. Both zero rows and several rows throw here, and the
      // generic catch turns that into a DAOException.
      if (result_amm.size() != 1) {
        throw new LogicException(
          "Hittade för många Amm områden för detta ärendet: " + prld.getCaseId());
      }
      amm_data = (CaseAmmInfoData) result_amm.get(0);
      prld.setAmmArea(amm_data.getAmmArea());
      prld.setRegion(amm_data.getRegion());
      prld.setNetWorks(amm_data.getNetworks());
      prld.setReadingAreas(amm_data.getReadingAreas());
      prld.setPostCodes(amm_data.getPostcodes());
      prld.setInfoLetterScheduleDate(
        amm_data.getInfoLetterSchduleDate());
      prld.setCaseAmmInfoId(amm_data.getCaseAmmInfoId());
      prld.setManuallyEdited(amm_data.getManuallyEditedBoolean());

      // The status text is compared without regard to case. Only this exact text marks the batch
      // as delivered.
      if (prld.getRollOutStatus().equalsIgnoreCase(
        "Planeringsdata skickad")) {
        prld.setDelivered(true);
      }
      // The statement is closed here and again in finally. The second close is wrapped in
      // try/catch, so it cannot mask the result.
      rset.close();
      stat.close();
      if (loadInstallationData)
      {
        // The same three reason ids are used in both branches, so the lists and the counts
        // describe the same rows.
        prld.setPlannedList(loadRollOutBatchList("72", prlscd.getCaseId(), arende_conn, cust_conn, anl_conn));
        prld.setExceptionList(loadRollOutBatchList("73", prlscd.getCaseId(), arende_conn, cust_conn, anl_conn));
        prld.setExcludedList(loadRollOutBatchList("74", prlscd.getCaseId(), arende_conn, cust_conn, anl_conn));
      }
      else
      {
        prld.setNoPlannedList(String.valueOf(countRollOutBatchList("72", prlscd.getCaseId(), arende_conn)));
        prld.setNoExceptionList(String.valueOf(countRollOutBatchList("73", prlscd.getCaseId(), arende_conn)));
        prld.setNoExcludeList(String.valueOf(countRollOutBatchList("74", prlscd.getCaseId(), arende_conn)));
      }

      return prld;
    } catch (SQLException sqlEx) {
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx
        .getMessage(), 
        getClass().getName() + ".searchSitesForRollOut()", 
        "ANLDB", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
        .getMessage(), 
        getClass().getName() + ".searchSitesForRollOut()", 
        "ANLDB", e);
    } finally {
      try {
        if (rset != null) rset.close(); 
      } catch (Exception e) {
      }
      try {
        if (stat != null) stat.close(); 
      } catch (Exception e) {
      }
    }
  }

  /**
   * Loads the child cases of one batch with the given reason id. Each one is enriched from the
   * installation database and the customer database. Every lookup keeps only its first row. A
   * lookup with no row leaves those fields unset rather than empty.
   */
  public Collection loadRollOutBatchList(String listId, String caseId, Connection arende_conn, Connection cust_conn, Connection anl_conn) throws DAOException {
    PreparedStatement prepInstInfo = null;
    PreparedStatement prepInstCust = null;
    PreparedStatement prepCustomer = null;
    ResultSet rset = null;
    ResultSet rsCustomer = null;
    ResultSet rsInstCust = null;
    ResultSet rsInstInfo = null;
    StringBuffer buff = new StringBuffer(200);
    Statement stat = null;
    int i = 0;
    List installationList = new ArrayList();
    try {
      StringBuffer custQuery = new StringBuffer(200);
      custQuery.append(
        " select c.firstname, c.lastname ");
      custQuery.append(" from " + CAB_VIEW_USER +".VIEW_SEARCH_CUSTOMER c ");
      custQuery.append(" where c.customer_code = ? ");
      // The three lookup statements are prepared once, before the loop, and rebound for every
      // batch row. They are prepared before the case id check, so finally must close them even
      // when that check throws.
      prepCustomer = cust_conn.prepareStatement(
        custQuery.toString());

      StringBuffer instInfoQuery = new StringBuffer(200);
      instInfoQuery.append(
        "select i.STATUS, i.STREET, i.STREETNO, ");
      instInfoQuery.append(
        "i.DISTRICT, i.WORK_DISTRICT, ");
      instInfoQuery.append(
        "i.POSTCODE, i.POSTADDRESS ");
      instInfoQuery.append(
        "from anladm.info_installation i ");
      instInfoQuery.append(
        "where 1=1 ");
      instInfoQuery.append(
        "and i.INSTALLATION_ID = ?");
      prepInstInfo = anl_conn.prepareStatement(
        instInfoQuery.toString());

      StringBuffer instCustQuery = new StringBuffer(
        200);
      instCustQuery.append(
        " SELECT IC.STATUS, IC.START_DATE ");
      instCustQuery.append(
        " from anladm.info_inst_contract ic ");
      instCustQuery.append(
        " where ic.INSTALLATION_ID = ? ");
      instCustQuery.append(
        " and ic.NETWORK = ? ");
      // The correlated subquery keeps only the contract rows with the latest start date for the
      // same installation and network. If several rows share that date, only the first one
      // returned is used.
      instCustQuery.append(
        " AND IC.START_DATE = (SELECT MAX(START_DATE) from anladm.info_inst_contract WHERE ");
      instCustQuery.append(
        " IC.INSTALLATION_ID=INSTALLATION_ID AND IC.NETWORK=NETWORK) ");

      prepInstCust = anl_conn.prepareStatement(
        instCustQuery.toString());

      if ((caseId == null) || (caseId.length() == 0)) {
        throw new ParameterException(
          "BatchId saknas");
      }

      buff = new StringBuffer(200);

      buff.append(
        " select CI.case_id, ");
      buff.append("CI.installation_id, ");
      buff.append("CI.case_info, ");
      buff.append("CI.network, ");

      buff.append("CI.CUSTOMER_ID from ARENDEADM.CASE_INFO CI, ");
      buff.append(" ARENDEADM.WMS_CASE_AMM_INFO WCI");
      buff.append(" where WCI.CASE_ID = CI.PARENT_CASE_ID ");
      // Child case type and reason are both fixed by the caller's listId. The returned collection
      // holds only children of the given parent case.
      buff.append(" and  CI.CASE_TYPE_ID = 157");
      buff.append(" and  CI.CASE_REASON_ID = ?");
      buff.append(" and CI.PARENT_CASE_ID = ? ");
      PreparedStatement prepBatch = arende_conn.prepareStatement(buff.toString());
      stat = prepBatch;
      prepBatch.setString(1, listId);
      prepBatch.setString(2, caseId);

      rset = prepBatch.executeQuery();

      while (rset.next()) {
        i = 0;

        PlanRollOutSearchResultData prsrd = new PlanRollOutSearchResultData();

        prsrd.setCaseId(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prsrd.setInstallationId(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prsrd.setCaseInfo(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prsrd.setNetwork(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prsrd.setCustomerId(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prepInstInfo.setString(1, prsrd.getInstallationId());
        // Re-executing a JDBC statement closes its previous ResultSet. Reusing rsInstInfo on every
        // pass therefore leaves only the last one to close in finally.
        rsInstInfo = prepInstInfo.executeQuery();
        if (rsInstInfo.next()) {
          i = 0;

          prsrd.setStatus(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setStreet(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setStreetNo(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setDistrict(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setWorkDistrict(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setPostCode(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setPostAddress(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");
        }
        // Network comes from the batch row and may be "" when that column is null. In that case
        // the contract lookup is run with an empty network.
        prepInstCust.setString(1, prsrd.getInstallationId());
        prepInstCust.setString(2, prsrd.getNetwork());
        rsInstCust = prepInstCust.executeQuery();
        if (rsInstCust.next()) {
          i = 0;

          prsrd.setCustomerStatus(
            (rsInstCust.getString(++i) != null) ? 
            rsInstCust.getString(i) : "");
        }

        prepCustomer.setString(1, prsrd.getCustomerId());
        rsCustomer = prepCustomer.executeQuery();
        if (rsCustomer.next()) {
          i = 0;
          prsrd.setFirstName(
            (rsCustomer.getString(++i) != null) ? 
            rsCustomer.getString(i) : "");

          prsrd.setLastName(
            (rsCustomer.getString(++i) != null) ? 
            rsCustomer.getString(i) : "");
        }
        // The reason id is copied onto each row so the caller can tell which list a row came from.
        prsrd.setCaseReasonId(listId);
        installationList.add(prsrd);
      }

      rset.close();
      stat.close();

      return installationList;
    }
    catch (SQLException sqlEx) {
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx
        .getMessage(), 
        getClass().getName() + ".searchSitesForRollOut()", 
        "ANLDB", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
        .getMessage(), 
        getClass().getName() + ".searchSitesForRollOut()", 
        "ANLDB", e);
    }
    finally {
      try {
        if (prepInstCust != null) prepInstCust.close(); 
      } catch (Exception e) {
      }
      try {
        if (prepInstInfo != null) prepInstInfo.close(); 
      } catch (Exception e) {
      }
      try {
        if (prepCustomer != null) prepCustomer.close(); 
      } catch (Exception e) {
      }
      try {
        if (rset != null) rset.close(); 
      } catch (Exception e) {
      }
      try {
        if (stat != null) stat.close(); 
      } catch (Exception e) {
      }
      try {
        if (rsCustomer != null) rsCustomer.close(); 
      } catch (Exception e) {
      }
      try {
        if (rsInstInfo != null) rsInstInfo.close(); 
      } catch (Exception e) {
      }
      try {
        if (rsInstCust != null) rsInstCust.close();  } catch (Exception e) {
      }
    }
  }

  /**
   * Searches batches by whichever criteria are filled in on mcmvo. For each hit it runs three
   * further per-row loads, so the cost grows with the number of results.
   */
  public Collection searchRollOutBatch(PlanRollOutListData mcmvo, Connection arende_conn) throws DAOException {
    ResultSet rset = null;
    StringBuffer buff = null;
    PreparedStatement pstmt = null;
    int i = 0;
    PlanRollOutListData prld = new PlanRollOutListData();
    PlanRollOutSearchResultData prscd = new PlanRollOutSearchResultData();
    Vector fields = null;
    ArrayList searchResultList;
    try {
      searchResultList = new ArrayList();
      // A five-character postcode is split after its third character, for example "12345" becomes
      // "123 45". The caller's object is changed in place.
      if ((mcmvo.getPostCode() != null) && 
        (mcmvo.getPostCode().length() == 5))
        mcmvo.setPostCode(mcmvo.getPostCode().substring(0, 3) + " " + 
          mcmvo.getPostCode().substring(3));
      buff = new StringBuffer(200);
      buff.append(
        "select distinct PCI.case_id, ");
      buff.append("PCI.STATUS_ID, ");
      buff.append("WCI.AMM_AREA, ");
      buff.append("WCI.REGION, ");
      buff.append("CMI.VALUE, WCI.CASE_AMM_INFO_ID  ");
      buff.append(" from ARENDEADM.CASE_INFO CI, ARENDEADM.CASE_INFO PCI, ");
      buff.append(" ARENDEADM.WMS_CASE_AMM_INFO WCI, ARENDEADM.WMS_CASE_MISC_INFO CMI ");
      // The temporary search-batch table is joined only when a search batch id is given. Its join
      // condition further down depends on the same test.
      if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0)) {
        buff.append(" ,ARENDEADM.WMS_SEARCH_BATCH_INST_TMP SB ");
      }if (((mcmvo.getBatchSendDateFrom() != null) && (mcmvo.getBatchSendDateFrom().length() > 0)) || ((mcmvo.getBatchSendDateTo() != null) && (mcmvo.getBatchSendDateTo().length() > 0)) || ((mcmvo.getTimestampId() != null) && (mcmvo.getTimestampId().length() > 0)))
      {
        buff.append(" ," + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " CT ");
      }
      buff.append(" where 1=1 ");
      buff.append(" and CI.PARENT_CASE_ID = PCI.CASE_ID ");
      buff.append(" and PCI.CASE_ID = WCI.CASE_ID ");
      buff.append(" and PCI.CASE_TYPE_ID = 156");
      buff.append(" and CI.CASE_TYPE_ID in (156,157) ");

      if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0))
      {
        buff.append(" AND CI.INSTALLATION_ID = SB.INSTALLATION_ID ");
      }
      // Oracle's (+) makes CMI an outer join, so batches without that misc info row are still
      // returned. Their VALUE comes back null and is stored as "".
      buff.append(" and PCI.PARENT_CASE_ID = CMI.CASE_ID(+) ");
      buff.append(" and CMI.CASE_MISC_INFO_TYPE(+) = 25");
      // fields collects bind values in the same order their clauses are appended. Any clause added
      // between two helper calls must keep that order.
      fields = new Vector(16);
      if ((mcmvo.getCaseAmmInfoId() != null) && (!(mcmvo.getCaseAmmInfoId().equals("")))) {
        addIntFieldToSql(buff, fields, " and WCI.CASE_AMM_INFO_ID = ? ", mcmvo.getCaseAmmInfoId());
      }
      if (((mcmvo.getBatchSendDateFrom() != null) && (mcmvo.getBatchSendDateFrom().length() > 0)) || ((mcmvo.getBatchSendDateTo() != null) && (mcmvo.getBatchSendDateTo().length() > 0)))
      {
        buff.append(" and PCI.CASE_ID = CT.CASE_ID ");
        buff.append(" and CT.TIMESTAMP_ID = 471");
      }
      addIntFieldToSql(buff, fields, " and PCI.PARENT_CASE_ID = ? ", mcmvo.getCaseId());
      addIntFieldToSql(buff, fields, " and PCI.STATUS_ID = ? ", mcmvo.getStatusId());
      addStringFieldToSql(buff, fields, " and CI.INSTALLATION_ID = ? ", mcmvo.getInstallationId());
      addStringFieldToSql(buff, fields, " and CI.NETWORK = ? ", mcmvo.getNetwork());
      if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0)) {
        addIntFieldToSql(buff, fields, " and SB.SEARCH_BATCH_ID = ? ", mcmvo.getSearchBatchId());
      }
      // The area filter is appended in three casings, as given, lower case and upper case. The
      // opening parenthesis here and the closing one two lines down form a single OR group.
      addStringFieldToSql(buff, fields, " and ( WCI.AMM_AREA LIKE %?% ", mcmvo.getAmmArea());
      addStringFieldToSql(buff, fields, " or WCI.AMM_AREA LIKE %?% ", mcmvo.getAmmArea().toLowerCase());
      addStringFieldToSql(buff, fields, " or WCI.AMM_AREA LIKE %?% )", mcmvo.getAmmArea().toUpperCase());
      addDateFieldToSql(buff, fields, " and CT.TIMESTAMP_DATE >= ? ", mcmvo.getBatchSendDateFrom());
      addDateFieldToSql(buff, fields, " and CT.TIMESTAMP_DATE <= ? ", mcmvo.getBatchSendDateTo());
      if ((mcmvo.getTimestampId() != null) && (mcmvo.getTimestampId().length() > 0)) {
        addStringFieldToSql(buff, fields, " and CT.TIMESTAMP_ID = ? ", mcmvo.getTimestampId());
        buff.append(" AND ct.case_id = pci.case_id ");
        buff.append(" AND ct.TIMESTAMP_DATE = (select max(timestamp_date) ");
        buff.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2 ");
        buff.append(" where ct2.CASE_ID = pci.CASE_ID ");
        // NVL with the YYYYMMDD conversion drops null or zero-valued dates from the max. Only real
        // timestamps of the listed kinds pick the latest row.
        buff.append(" and (NVL(to_number(to_char(ct2.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
        buff.append(" AND ct2.TIMESTAMP_ID in (");
        buff.append("468");
        buff.append(",469");
        buff.append(",471");
        buff.append(",472");
        buff.append(",514");
        buff.append(",25))");
      }
      // Grouping on every selected column repeats the effect of distinct. The order-by leaves out
      // CASE_AMM_INFO_ID, so ties on the other columns come back in no set order.
      buff.append(" group by PCI.case_id, ");
      buff.append("PCI.STATUS_ID, ");
      buff.append("WCI.AMM_AREA, ");
      buff.append("WCI.REGION, ");
      buff.append("CMI.VALUE, WCI.CASE_AMM_INFO_ID  ");
      buff.append(" order by PCI.case_id asc, ");
      buff.append("PCI.STATUS_ID, ");
      buff.append("WCI.AMM_AREA, ");
      buff.append("WCI.REGION, ");
      buff.append("CMI.VALUE ");
      pstmt = arende_conn.prepareStatement(buff.toString());
      addAllValuesToSql(pstmt, fields);
      rset = pstmt.executeQuery();
      while (rset.next()) {
        i = 0;
        prscd = new PlanRollOutSearchResultData();

        prscd.setCaseId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setStatusId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setAmmArea((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setRegion((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setSpecifySelectionDate(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setAmmInfoId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        // These three loads run per result row on the same connection, each with its own queries.
        loadPercentReadyForRolloutBatch(prscd, arende_conn);
        loadRollOutBatchCount(prscd, arende_conn);
        loadRollOutBatchCurrentStatus(prscd, arende_conn);

        searchResultList.add(prscd);
      }
    } catch (SQLException sqlEx) {
      // On failure the temporary search-batch rows are removed. Errors from that cleanup are
      // swallowed so the original exception reaches the caller. On success they are not removed
      // here.
      try {
        if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0)) {
          removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {
      }
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx
        .getMessage(), 
        getClass().getName() + ".searchRollOutBatch()", 
        "AREDB", sqlEx);
    } catch (Exception e) {
      try {
        if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0)) {
          removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {
      }
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
        .getMessage(), 
        getClass().getName() + ".searchRollOutBatch()", 
        "AREDB", e);
    } finally {
      // rset or pstmt may still be null if building the query failed. The resulting exception is
      // swallowed along with any close error.
      try {
        rset.close();
      }
      catch (Exception e)
      {
      }
      try
      {
        pstmt.close();
      }
      catch (Exception e)
      {
      }
    }
    return searchResultList;
  }
}

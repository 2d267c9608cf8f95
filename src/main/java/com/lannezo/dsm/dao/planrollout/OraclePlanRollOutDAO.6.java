package com.lannezo.dsm.dao.planrollout;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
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

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;

public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements PlanRollOutDAO,BaseCustomerAccessDAOItf {

  public PlanRollOutFollowUpResultData searchRollOutFollowUp(PlanRollOutListData mcmvo,
      Connection arende_conn) throws DAOException {
    ResultSet rsetTotalCount = null;
    PreparedStatement stmtTotalCount = null;
    PreparedStatement pstmtTotalStatus = null;
    PlanRollOutFollowUpResultData rollOutFollowUpResultData = null; 

    try {
      StringBuffer getTotalCountSql = new StringBuffer(
                  " SELECT COUNT (ci.case_id) ");
      getTotalCountSql.append("  FROM arendeadm.case_info ci ");
      getTotalCountSql.append(" WHERE ci.case_type_id = 157");
      getTotalCountSql.append(" AND ci.parent_case_id = ? "); 
      getTotalCountSql.append(" AND ci.case_reason_id in ('73','72')");

      StringBuffer getTotalStatusSql = new StringBuffer(
                  " SELECT COUNT (wcmi.case_id) ");
      getTotalStatusSql.append(" FROM arendeadm.case_info ci, arendeadm.wms_case_misc_info wcmi  ");
      getTotalStatusSql.append(" WHERE ci.case_id = wcmi.case_id\t    ");  
      getTotalStatusSql.append(" AND wcmi.case_misc_info_type = 35");       
      getTotalStatusSql.append(" AND ci.case_type_id = 157");
      getTotalStatusSql.append(" AND ci.case_reason_id in ('73','72')");
      getTotalStatusSql.append(" AND wcmi.VALUE = ? ");     
      getTotalStatusSql.append(" AND ci.parent_case_id = ? ");

      stmtTotalCount = arende_conn.prepareStatement(getTotalCountSql.toString());
      stmtTotalCount.setObject(1, mcmvo.getCaseId());
      rsetTotalCount = stmtTotalCount.executeQuery();
      rollOutFollowUpResultData = new PlanRollOutFollowUpResultData();
      // COUNT returns exactly one row, so the total is set whenever the query succeeds; the result
      // object exists even if it is never reached.
      if (rsetTotalCount.next()) {
        rollOutFollowUpResultData.setTotal(rsetTotalCount.getString(1));
      }
      
      pstmtTotalStatus = arende_conn.prepareStatement(getTotalStatusSql.toString());      
      // Placeholder 2 (parent case id) is bound once and stays bound across every getFollowUpCount
      // call; each call only rebinds placeholder 1, the status value, before re-executing the same
      // statement.
      pstmtTotalStatus.setObject(2, mcmvo.getCaseId());
      // Number of cases per roll-out status
      rollOutFollowUpResultData.setMeterChgWONotDelivered(getFollowUpCount("1", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWODelivered(getFollowUpCount("2", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWORequested(getFollowUpCount("3", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWONotDrafted(getFollowUpCount("4", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWOApplicationError(getFollowUpCount("5", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWOInvestigation(getFollowUpCount("6", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWOExecuted(getFollowUpCount("7", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWOSent(getFollowUpCount("8", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWONotDrafted(getFollowUpCount("9", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWOApplicationError(getFollowUpCount("10", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWOInvestigation(getFollowUpCount("11", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWOExecuted(getFollowUpCount("12", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWOSent(getFollowUpCount("13", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWONotDrafted(getFollowUpCount("14", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWOApplicationError(getFollowUpCount("15", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWOInvestigation(getFollowUpCount("16", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWOExecuted(getFollowUpCount("17", pstmtTotalStatus));

      rollOutFollowUpResultData.setPlanRollOutSearchCriteriaData(mcmvo);

      return rollOutFollowUpResultData;

    } catch (SQLException sqlEx) {
      // Cleanup of the temporary search batch is best effort: any failure is swallowed so that the
      // original database error is the one rethrown.
      try {
        // Remove all entries from search batch
        if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0) { 
        	removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {

      }
      throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata "
                          + " skulle utföras.", sqlEx.getMessage(), getClass().getName()
                          + ".searchRollOutFollowUp()", "AREDB", sqlEx);
    } catch (Exception e) {
      try {
        // Remove all entries from search batch
        if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0) {
        	removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {

      }
      throw new DAOException(
                  "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
                              .getMessage(),
                  getClass().getName() + ".searchRollOutFollowUp()", "ARENDE", e);
    } finally {
      // The result-set and statements are closed whether the method returns or throws; the
      // connection is the caller's and stays open.
      BaseDAO.closeSocket(rsetTotalCount);
      BaseDAO.closeSocket(stmtTotalCount);
      BaseDAO.closeSocket(pstmtTotalStatus);
    }
  }

  /**
   * Runs the shared status statement for one status value and returns its count as text, or "" if
   * the query yields no row. The caller keeps ownership of the statement; only the result-set
   * opened here is closed.
   */
  private String getFollowUpCount(String rollOutFollowUpStatus,
      PreparedStatement followUpStatusSql) throws SQLException {

    ResultSet rsetTotalStatus = null;

    try {
      // The status is bound as a string because wcmi.VALUE is compared as text; "10" through "17"
      // must stay strings for the same reason.
      followUpStatusSql.setString(1, rollOutFollowUpStatus);

      rsetTotalStatus = followUpStatusSql.executeQuery();

      if (rsetTotalStatus.next()) {
        // An SQL COUNT row always comes back, even when no case matches, so this normally yields
        // "0" rather than the empty fallback below.
        return String.valueOf(rsetTotalStatus.getInt(1));
      }
      return "";
    } finally {
      BaseDAO.closeSocket(rsetTotalStatus);
    }
  }

  /**
   * Returns one PlanRollOutSearchResultData per child case of the given parent, newest status
   * change first, each filled with its latest work order error and related investigation case
   * where present.
   */
  public Collection searchRollOutFollowUpList(PlanRollOutListData mcmvo,
      Connection arende_conn) throws DAOException {

    PreparedStatement stmtCaseList = null;
    ResultSet rset = null;
    PreparedStatement pstmtWorkorderInfo = null;
    ResultSet rsetWorkorderInfo = null;
    PreparedStatement pstmtInvestigationCase = null;
    ResultSet rsetInvestigationCase = null;
    PlanRollOutSearchResultData resultData = null;
    Collection resultList = new ArrayList();
    PlanRollOutFollowUpResultData prscd = null;
    try {
      StringBuffer caseListSql = new StringBuffer(
                  "  select  distinct(ci.case_id), ci.status_id, ci.installation_id,  ");
      caseListSql.append(" ci.network, ci.case_info, (select timestamp_name from arendeadm.timestamp_type where timestamp_id = ct.timestamp_id) as timestamp_name, ct.TIMESTAMP_SIGN, wcmi.CHANGED_DATE ");      
      // A left outer join keeps cases that have no type-35 status row; their status columns come
      // back null.
      caseListSql.append(" from arendeadm.case_info ci left outer join arendeadm.WMS_CASE_MISC_INFO wcmi on wcmi.CASE_ID = ci.CASE_ID and wcmi.CASE_MISC_INFO_TYPE = 35");
      caseListSql.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct ");      
      caseListSql.append(" where ci.case_type_id = 157"); 
      caseListSql.append(" and ci.parent_case_id = ? "); 
      
      // A null status or "0" means no status filter; the placeholder count changes with this flag,
      // so the bind below must test the same flag.
      boolean filterOnRollOutStatus = mcmvo.getRollOutStatus() != null && !mcmvo.getRollOutStatus().equalsIgnoreCase("0");
      if(filterOnRollOutStatus){
      	caseListSql.append(" and wcmi.VALUE = ? ");
      }      
      caseListSql.append(" and ct.CASE_TIMESTAMP_ID = ( ");
      caseListSql.append(" select ct2.CASE_TIMESTAMP_ID   ");
      caseListSql.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2 ");
      caseListSql.append(" where ct2.CASE_ID = ci.CASE_ID  ");
      caseListSql.append(" and ct2.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
      caseListSql.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ");
      caseListSql.append(" where CASE_ID = ci.CASE_ID ");
      // Only timestamps whose date formats to a non-zero YYYYMMDD count, and rownum = 1 picks a
      // single row when several share the latest date, so each case joins at most one timestamp
      // row.
      caseListSql.append(" and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) and rownum = 1) ");
      caseListSql.append(" AND ci.case_reason_id in ('73','72')");
      // Cases without a status change date sort as if changed on 1 January 1999, so with
      // descending order they fall after every dated case.
      caseListSql.append(" order by NVL(wcmi.CHANGED_DATE,TO_DATE('01011999','MMDDYYYY'))desc ");
    
      
      StringBuffer workorderInfoSql = new StringBuffer(
                  "  select ao.case_id, ao.status_id, ct_error.TIMESTAMP_COMMENT, ct_error.TIMESTAMP_COMMENT_ID ");
      workorderInfoSql.append(" from arendeadm.case_info ao, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct_error ");
      workorderInfoSql.append(" where ao.PARENT_CASE_ID = ? ");
      // Only timestamps with id 25 or 444 on child cases of type 151 are read; the first row per
      // case is taken below.
      workorderInfoSql.append(" and ct_error.TIMESTAMP_ID in (25,444)");
      workorderInfoSql.append(" and ao.case_id = ct_error.CASE_ID  ");
      workorderInfoSql.append(" and ao.CASE_TYPE_ID = 151");


      // TIMESTAMP_DATE is unqualified here and resolves to the timestamp table, the only joined
      // table holding that column in this query.
      workorderInfoSql.append(" and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
      // Latest work order first
      workorderInfoSql.append(" order by ao.case_id desc ");


      StringBuffer investigationCaseSql = new StringBuffer(" select ctr.CASE_ID2 ");
      investigationCaseSql.append(" from arendeadm.case_timestamp_relation ctr  ");
      investigationCaseSql.append(" where ctr.CASE_ID1 = ? ");
      investigationCaseSql.append(" and ctr.CREATED_ON_CASE_TIMESTAMP is not NULL ");
      investigationCaseSql.append(" and ctr.CASE_RELATION_TYPE_ID = 4 "); 


      // Both detail statements are prepared once and re-executed per case row, rebinding only the
      // case id.
      pstmtWorkorderInfo = arende_conn.prepareStatement(workorderInfoSql.toString());
      pstmtInvestigationCase = arende_conn.prepareStatement(investigationCaseSql.toString());

      stmtCaseList = arende_conn.prepareStatement(caseListSql.toString());
      stmtCaseList.setObject(1, mcmvo.getCaseId());
      if(filterOnRollOutStatus){
      	stmtCaseList.setString(2, mcmvo.getRollOutStatus());
      }
      rset = stmtCaseList.executeQuery();
      while (rset.next()) {
        // Columns are read by position with a running index, so the read order must match the
        // SELECT list exactly; a null string column becomes "".
        int i = 0;
        resultData = new PlanRollOutSearchResultData();
        resultData.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setCaseInfo(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setResponsibleSignature(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setStatusDate(rset.getDate(++i) != null ? XDINUtil.dateToSQLDate(rset.getDate(i)) : null);          
        
        // Detail lookups are skipped for a row whose case id is empty, leaving those fields unset.
        if(!resultData.getCaseId().equalsIgnoreCase("")){
         pstmtWorkorderInfo.setString(1, resultData.getCaseId());
         // The previous row's work order result-set is not closed before this reassignment; only
         // the last one is closed in the finally block.
         rsetWorkorderInfo = pstmtWorkorderInfo.executeQuery();
         // Only the first row is used; with descending case id this is the highest-numbered work
         // order carrying an error timestamp.
         if (rsetWorkorderInfo.next()) {
        	i = 0;
            resultData.setWorkOrderId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
            resultData.setWorkOrderStatusId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
            resultData.setRolloutErrorMessage(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
            resultData.setRolloutErrorId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
            }
         
         pstmtInvestigationCase.setString(1, resultData.getCaseId());
         rsetInvestigationCase = pstmtInvestigationCase.executeQuery();
        // Only the first related case is kept if several relations of type 4 exist.
        if (rsetInvestigationCase.next()) {
        	i = 0;
            resultData.setRelatedCaseId(rsetInvestigationCase.getString(++i) != null ? rsetInvestigationCase.getString(i) : "");
         }
        }
           resultList.add(resultData);
      }

     return resultList;

    } catch (SQLException sqlEx) {
      try {
        // Remove all entries from search batch
        if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0) {
        	removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {

      }
      throw new DAOException("Ett databasfel uppstod när en sökning efter "
                          + "mätarbytesdata  skulle utföras.", sqlEx.getMessage(), getClass()
                          .getName()
                          + ".searchSitesForRollOut()", "AREDB", sqlEx);
    } catch (Exception e) {
      try {
        // Remove all entries from search batch
        if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0) {
        	removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {

      }
      throw new DAOException(
                  "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
                              .getMessage(),
                  getClass().getName() + ".searchSitesForRollOut()", "AREDB", e);
    } finally {
      // Each close is wrapped separately so one failing close does not stop the rest.
      try { if (rset != null) rset.close(); } catch (Exception e) { }
      try { if (stmtCaseList != null) stmtCaseList.close(); } catch (Exception e) { }
      try { if (pstmtWorkorderInfo != null) pstmtWorkorderInfo.close(); } catch (Exception e) { }
      try { if (rsetWorkorderInfo != null) rsetWorkorderInfo.close(); } catch (Exception e) { }
      try { if (pstmtInvestigationCase != null) pstmtInvestigationCase.close(); } catch (Exception e) { }
      try { if (rsetInvestigationCase != null) rsetInvestigationCase.close(); } catch (Exception e) { }
    }
  }
}

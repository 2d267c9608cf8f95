package com.lannezo.dsm.dao.planrollout;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.Paginator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.util.KSSUtil;

/**
 * Oracle DAO for follow-up searches on roll-out cases. Both search methods take the caller's
 * connection and close only the statements and result sets they open themselves.
 */
public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements  
PlanRollOutDAO, BaseCustomerAccessDAOItf  {

	/**
	 * Utredningsläge 
	 */
	public PlanRollOutFollowUpResultData searchRollOutFollowUpDetailed(PlanRollOutListData mcmvo,Connection arende_conn) throws DAOException {
		PreparedStatement pstmtCaseList = null;
		ResultSet rset = null;
		PreparedStatement pstmtWorkorderInfo = null;
		ResultSet rsetWorkorderInfo = null;
		PreparedStatement pstmtInvestigationCase = null;
		ResultSet rsetInvestigationCase = null;
		PreparedStatement pstmtTimestampComment = null;
		ResultSet rsetTimestampComment = null;		

		PlanRollOutSearchResultData resultData = null;
		List<Object> resultList = new ArrayList<Object>();
		PlanRollOutFollowUpResultData prscd = new PlanRollOutFollowUpResultData();
		Paginator paginator = null;

		try {

			// Hämtar ärendena med senaste tidstämpelraden (max timestamp_date) och 
			// där installationer befinner sig i valt status.
			Vector<Object> fields = new Vector<Object>(6);
			StringBuffer caseListSql = new StringBuffer("  select  ci.case_id, ci.status_id, ci.installation_id,  ");
			caseListSql.append(" ci.network, ci.case_info, (select timestamp_name from arendeadm.timestamp_type where timestamp_id = ct.timestamp_id) as timestamp_name, ct.TIMESTAMP_SIGN   ");
			caseListSql.append(" from arendeadm.case_info ci, arendeadm.WMS_CASE_MISC_INFO wcmi  ");
			caseListSql.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct   ");
			caseListSql.append(" where ci.case_type_id = 157");
			caseListSql.append(" and ci.parent_case_id = ? ");
			fields.add(mcmvo.getCaseId());
			// Koppling till case_misc_info_type = 35
			caseListSql.append(" and ci.case_id = wcmi.CASE_ID  ");
			caseListSql.append(" and wcmi.CASE_MISC_INFO_TYPE = 35");
			// Value anger valt uppföljningsstatus
			caseListSql.append(" and wcmi.VALUE = ? ");
			fields.add(mcmvo.getRollOutFollowUpStatus());
			// Koppling till sista timestamp raden
			caseListSql.append(" and ct.CASE_TIMESTAMP_ID = ( ");
			caseListSql.append(" select ct2.CASE_TIMESTAMP_ID   ");
			caseListSql.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct2 ");
			caseListSql.append(" where ct2.CASE_ID = ci.CASE_ID  ");
			// The rownum = 1 condition keeps the outer equality to a single value when two stamps
			// share the same max date.
			caseListSql.append(" and ct2.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
			caseListSql.append(" from " +WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ");
			caseListSql.append(" where CASE_ID = ci.CASE_ID ");
			// A null TIMESTAMP_DATE becomes 0 through NVL and is left out, so only dated stamps
			// can count as the latest.
			caseListSql.append(" and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) and rownum = 1) ");
			// Endast ärendeorsak 73 och 72
			caseListSql.append(" AND ci.case_reason_id in ('73','72')");
			
			int fixedFieldCount = fields.size();
			
			// Söker på senaste ansvarig signatur.
			addStringFieldToSql(caseListSql, fields, " and ct.TIMESTAMP_SIGN LIKE '%' || ? || '%' ",	mcmvo.getResponsibleSignature());
			// Söker på utförande enhet
			addStringFieldToSql(caseListSql, fields, " and ci.performer_unit_id = ? ", mcmvo.getPerformerUnitId());

			// hämta senaste arbetsorder
			StringBuffer workorderInfoSql = new StringBuffer(" select ao.case_id, ao.status_id  ");			
			workorderInfoSql.append(" from arendeadm.case_info ao ");
			// The highest case id of type 151 under the case is taken as the latest work order.
			workorderInfoSql.append(" where ao.CASE_ID = (select max(ao1.case_id)  ");	
			workorderInfoSql.append(" from arendeadm.case_info ao1 ");
			workorderInfoSql.append(" where ao1.PARENT_CASE_ID = ? ");			
			workorderInfoSql.append(" and ao1.CASE_TYPE_ID = 151 ) ");

			// hämta utredningsärende
			StringBuffer investigationCaseSql = new StringBuffer(" select ctr.CASE_ID2 ");
			investigationCaseSql.append(" from arendeadm.case_timestamp_relation ctr  ");
			investigationCaseSql.append(" where ctr.CASE_ID1 = ? ");
			investigationCaseSql.append(" and ctr.CREATED_ON_CASE_TIMESTAMP is not NULL ");
			investigationCaseSql.append(" and ctr.CASE_RELATION_TYPE_ID = 4");
			
			//	hämta tidstämpelkommentar för arbetsorder
			StringBuffer timestampCommentSql = new StringBuffer(" select tc.TIMESTAMP_COMMENT_ID, tc.timestamp_comment ||' - '|| ct.TIMESTAMP_COMMENT ");
			timestampCommentSql.append( "from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, " +
					CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " tc, " +
					CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt ");
			timestampCommentSql.append( "where ct.CASE_ID = ? ");
			timestampCommentSql.append( "and ct.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
			timestampCommentSql.append( "from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ");
			timestampCommentSql.append( "where CASE_ID = ct.CASE_ID ");
			timestampCommentSql.append( "and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
			// Hämtar senaste tidstampel_comment_id som är != 1000.
			timestampCommentSql.append( "and TIMESTAMP_COMMENT_ID not in (").append("1000").append(")) ");
			timestampCommentSql.append( "and ct.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID  ");
			boolean searchOnTSComment = false;
			
			if (!KSSUtil.isBlank(mcmvo.getTimestampCommentId())) {
				// Söker på specifikt fel
				timestampCommentSql.append("and ct.TIMESTAMP_COMMENT_ID = ? ");
				searchOnTSComment = true;
			}
			
			timestampCommentSql.append( " and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
			// Only the first row is read below, so the highest matching comment id wins when
			// several stamps share the latest date.
			timestampCommentSql.append(" order by tc.timestamp_comment_id desc  ");
		
			pstmtWorkorderInfo = arende_conn.prepareStatement(workorderInfoSql.toString());
			pstmtInvestigationCase = arende_conn.prepareStatement(investigationCaseSql.toString());
			pstmtTimestampComment = arende_conn.prepareStatement(timestampCommentSql.toString());
			if (searchOnTSComment) {
				// Index 2 is right because the only earlier placeholder is ct.CASE_ID at index 1,
				// which is set again for each row. The statement is prepared once and reused in
				// the loop, so this filter value stays bound for every execution.
				pstmtTimestampComment.setString(2, mcmvo.getTimestampCommentId());
			}
			
			// fixedFieldCount covers the parent case id and follow-up status, which are always
			// added. The search is refused only when no optional filter (signature or performer
			// unit) was added and the case id is empty.
			if (fields.size() == fixedFieldCount && (mcmvo.getCaseId() == null || mcmvo.getCaseId().equals("")))
				throw new ParameterException("Du måste ange minst en sökparameter.");			
			
			// A scrollable result set is required because the paging below calls last() and
			// absolute(). A forward-only set would make those calls throw.
			pstmtCaseList = arende_conn.prepareStatement(caseListSql.toString(),ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
			addAllValuesToSql(pstmtCaseList, fields);

			rset = pstmtCaseList.executeQuery();

			if (mcmvo.getPaginator() == null) {
				paginator = new Paginator();
			} else {
				paginator = mcmvo.getPaginator();
			}
			// A page size of 0 means no paging: all rows are read from the start. Otherwise last()
			// gives the total row count, and the cursor is then set one row before the page start
			// so that next() lands on it. For example, position 21 gives absolute(21), then
			// previous() moves to row 20, and the first next() reads row 21.
			if (paginator.getPageSize() != 0) {
				rset.last();
				// This count includes rows that the timestamp comment filter below may still drop,
				// so it can be larger than the number of rows the caller ever receives.
				paginator.setResultSize(rset.getRow());
				rset.absolute(paginator.getPosition());
				rset.previous();				
			}			
			
			while (rset.next()) {
				
				   int i = 0;
					resultData = new PlanRollOutSearchResultData();

					// Each column is read twice with the same index. The pre-increment in the test
					// moves i forward, and the second read reuses it. SQL null becomes "".
					resultData.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");				
					resultData.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setCaseInfo(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setResponsibleSignature(rset.getString(++i) != null ? rset.getString(i) : "");
					
					// Hämtar arbetsorder, tidstämpelkommentar och utredningsärende
					if (!resultData.getCaseId().equalsIgnoreCase("")) {					
						pstmtWorkorderInfo.setString(1, resultData.getCaseId());
						// Re-executing a prepared statement closes its previous result set under
						// JDBC, so only the last one per statement is left for the finally block.
						rsetWorkorderInfo = pstmtWorkorderInfo.executeQuery();
						
						if (rsetWorkorderInfo.next()) {
							// The index restarts at 0 because each lookup query has its own column
							// numbering.
							i = 0;
							resultData.setWorkOrderId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
							resultData.setWorkOrderStatusId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
						}
						// hämta tidstämpelkommentar för arbetsorder
						if (!resultData.getWorkOrderId().equalsIgnoreCase("")) {	
							pstmtTimestampComment.setString(1, resultData.getWorkOrderId());
							rsetTimestampComment = pstmtTimestampComment.executeQuery();
							
							if (rsetTimestampComment.next()) {
								i = 0;
								resultData.setRolloutErrorId(rsetTimestampComment.getString(++i) != null ? rsetTimestampComment.getString(i) : ""); 
								resultData.setRolloutErrorMessage(rsetTimestampComment.getString(++i) != null ? rsetTimestampComment.getString(i) : "");
							}				
						}
					
						pstmtInvestigationCase.setString(1, resultData.getCaseId());
						rsetInvestigationCase = pstmtInvestigationCase.executeQuery();
						
						if (rsetInvestigationCase.next()) {
							i = 0;
							resultData.setRelatedCaseId(rsetInvestigationCase.getString(++i) != null ? rsetInvestigationCase.getString(i) : "");
						}
					}
					// Om vi skall söka efter ett speciellt fel, kontrollera att vi skall ta med post
					if (!searchOnTSComment || (searchOnTSComment && resultData.getRolloutErrorId().equals(mcmvo.getTimestampCommentId()))) {
						resultList.add(resultData);

						// The loop stops once the page is full. With page size 0 it reads to the
						// end.
						if(paginator.getPageSize() != 0 && resultList.size() >= paginator.getPageSize()){
							break;
						}
					}
				}
				paginator.setData(resultList);
			    prscd.setPaginator(paginator);			
			    return prscd;
			
			
			} catch (SQLException sqlEx) {
				
				// Errors during cleanup are swallowed so that the DAOException carries the
				// original cause.
				try{
					//Removes the temp search installations if they exist.
					if(mcmvo.getSearchBatchId()!=null&&mcmvo.getSearchBatchId().length()>0){
						removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
					}
				}catch(Exception er){
					
				}
				throw new DAOException(
					"Ett databasfel uppstod när en sökning efter mätarbytesdata " +
					" skulle utföras.",
					sqlEx.getMessage(), getClass().getName() +
					".searchSitesForRollOut()", "AREDB", sqlEx);
			} catch (Exception e) {
				
				try{
					//Removes the temp search installations if they exist.
					if(mcmvo.getSearchBatchId()!=null&&mcmvo.getSearchBatchId().length()>0){
						removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
					}
				}catch(Exception er){
					
				}				
				throw new DAOException(
					"Ett databasfel uppstod när en sökning efter mätarbytesdata"+
					" skulle utföras.",
					e.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB",
					e);
			} finally {
				// This closes the case list and the last result set of each lookup statement.
				BaseDAO.closeSocket(rset);
				BaseDAO.closeSocket(pstmtCaseList);
				BaseDAO.closeSocket(pstmtWorkorderInfo);
				BaseDAO.closeSocket(rsetWorkorderInfo);
				BaseDAO.closeSocket(pstmtInvestigationCase);
				BaseDAO.closeSocket(rsetInvestigationCase);
				BaseDAO.closeSocket(pstmtTimestampComment);
				BaseDAO.closeSocket(rsetTimestampComment);
			}		
	}
	
	
	/**
	 * This method builds one joined query with no paging and fills setResultList instead of a
	 * paginator.
	 */
	public PlanRollOutFollowUpResultData old_searchRollOutFollowUpDetailed(PlanRollOutListData mcmvo,Connection arende_conn) throws DAOException {
		ResultSet rset = null;
		PreparedStatement pstmt = null;

		PlanRollOutFollowUpResultData prscd = new PlanRollOutFollowUpResultData();
		PlanRollOutSearchResultData resultData = null;
		List<Object> resultList = new ArrayList<Object>();

		try {
			// A five-digit postcode is stored with a space after the third digit, for example
			// "12345" becomes "123 45", to match the stored format.
			if (mcmvo.getPostCode() != null && mcmvo.getPostCode().length() == 5){
				mcmvo.setPostCode(mcmvo.getPostCode().substring(0,3) + " " + mcmvo.getPostCode().substring(3));
			}
			//Builds the query
			StringBuffer buff_select = new StringBuffer(200);
			StringBuffer buff_from = new StringBuffer(200);
			StringBuffer buff_where = new StringBuffer(200);
			
			buff_select.append(" select  ci.case_id, ci.status_id, ct_latest_time.timestamp_id, ci.installation_id, ");
			buff_select.append(" ci.network, ao.status_id, ctr.case_id2, tt.timestamp_name, ct_resp.timestamp_sign ");
			
			buff_from.append(" from arendeadm.case_info ci ");
			buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct ");
			buff_from.append(" , arendeadm.case_info ao ");
			buff_from.append(" , arendeadm.case_timestamp_relation ctr ");
			buff_from.append(" , "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") +" tt ");
		
			// ärendetyp 
			buff_where.append(" where 1=1 and ci.case_type_id = 157");

			// Ärenden under valt överordnat ärende				    		   
			Vector<Object> fields = new Vector<Object>(6);
			if (mcmvo.getCaseId() != null && !mcmvo.getCaseId().equals("")){
				buff_where.append(" and ci.parent_case_id = ? ");
				fields.add(mcmvo.getCaseId());
			}
			int fixedFieldCount = fields.size();
			
			// Filtrering på postnummer, avläsningsområde och koncessionsområde
			buff_from.append(" , arendeadm.wms_case_amm_info cai ");
			// The outer join keeps cases that have no amm info row. This holds only while no
			// postcode, area or concession filter is set.
			buff_where.append(" and ci.parent_case_id = cai.case_id(+) ");	
			addStringFieldToSql(buff_where,fields," and cai.postcode = ? ", mcmvo.getPostCode());
			addStringFieldToSql(buff_where,fields," and cai.reading_area = ? ", mcmvo.getReadingArea());
			addStringFieldToSql(buff_where,fields," and cai.concession_area = ? ", mcmvo.getConcessionArea());	
				
			// Status för instalation
			addStringFieldToSql(
					buff_where,fields,
					" and ci.status_id = ? ", mcmvo.getStatusId());
			
			// Söker på utförande enhet
			addStringFieldToSql(
					buff_where,
					fields,
					" and ci.performer_unit_id = ? ", mcmvo.getPerformerUnitId());

			// Signaturen nedan räknas inte som sökparameter
			boolean noSearchFields = fields.size() == fixedFieldCount;

			// Koppling till ärendets tidstämplar
			buff_where.append(" and ct.case_id = ci.case_id ");
			
			// Söker efter senast ifyllda tidstämpel med valt tidstämpel-id
			buff_where.append(" and ct.timestamp_id = ? ");
			// The same timestamp id is bound twice, once for the outer condition and once for the
			// subquery. The order of fields must follow the order of the placeholders in
			// buff_where.
			fields.add(mcmvo.getTimestampId());
			buff_where.append(" and ct.timestamp_date is not null ");
			buff_where.append(" and ct.timestamp_order = (" +
						"select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
			buff_where.append(" and timestamp_id = ? ) ");
			fields.add(mcmvo.getTimestampId());
		
			
			// Koppling till arbetsorder
			buff_where.append(" and ci.case_id = ao.parent_case_id(+) ");
			
			// hämtar relaterat ärende
			buff_where.append("  and ci.case_id = ctr.case_id1(+) and ctr.CASE_RELATION_TYPE_ID(+) = 4");			
			
			// Söker senaste ansvarig signatur (tidstämpel 2 och 319)
			if (mcmvo.getResponsibleSignature() != null && !mcmvo.getResponsibleSignature().equals("")){
				buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct_resp ");
				buff_where.append(" and ct_resp.case_id = ci.case_id ");
				buff_where.append(" and ct_resp.timestamp_id in (2,319) ");
				// The signature is bound twice, first for ct_resp and then inside the
				// max(timestamp_order) subquery. Each call appends a value at the point its
				// placeholder is appended.
				addStringFieldToSql(buff_where, fields, " and ct_resp.timestamp_sign = ? ", mcmvo.getResponsibleSignature());
				buff_where.append(" and ct_resp.timestamp_order = (select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
				addStringFieldToSql(buff_where, fields, " and timestamp_sign = ? ", mcmvo.getResponsibleSignature());
				buff_where.append(" and timestamp_id in (2,319) ) ");
			}
			else { // utan vald signatur: senaste ansvarig 
				buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct_resp ");
				buff_where.append(" and ct_resp.case_id = ci.case_id ");
				buff_where.append(" and ct_resp.timestamp_id in (2,319) ");
				buff_where.append(" and ct_resp.timestamp_sign is not null ");
				buff_where.append(" and ct_resp.timestamp_order = (select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
				buff_where.append(" and timestamp_sign is not null ");
				buff_where.append(" and timestamp_id in (2,319) ) ");
			}

			//Select the latest timestamp
			if (mcmvo.getCurrentTimestamp() != null && !mcmvo.getCurrentTimestamp().equals("")){
				// Both branches add ct_latest_time. With a chosen current timestamp, its id is
				// matched against the latest dated stamp. Without one, the stamp is joined to tt
				// to get its name.
				buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct_latest_time ");
				buff_where.append(" and ct_latest_time.case_id = ci.case_id ");
				buff_where.append(" and ct_latest_time.timestamp_id = ? ");
				fields.add(mcmvo.getCurrentTimestamp());
				buff_where.append(" and ct_latest_time.timestamp_order = (select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
				buff_where.append(" and timestamp_date is not null ) ");
			}
			else {
				buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct_latest_time ");
				buff_where.append(" and ct_latest_time.case_id = ci.case_id ");
				buff_where.append(" and ct_latest_time.timestamp_id = tt.timestamp_id ");
				buff_where.append(" and ct_latest_time.timestamp_order = (select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
				buff_where.append(" and timestamp_date is not null ) ");
			}
			
			if (noSearchFields && (mcmvo.getCaseId() == null || mcmvo.getCaseId().equals("")))
				throw new ParameterException("Du måste ange minst en sökparameter.");
			
			// The placeholders are ordered by their position in buff_where, because select and
			// from carry none. Fields are added in that same order.
			pstmt = arende_conn.prepareStatement(buff_select.toString()+buff_from.toString()+buff_where.toString());
			addAllValuesToSql(pstmt, fields);

			rset = pstmt.executeQuery();

			while (rset.next()) {
				int i = 0;
				resultData = new PlanRollOutSearchResultData();
				resultData.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");				
				resultData.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setWorkOrderStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setRelatedCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setResponsibleSignature(rset.getString(++i) != null ? rset.getString(i) : "");
				resultList.add(resultData);
			}
			prscd.setResultList(resultList);

			
		} catch (SQLException sqlEx) {
			
			try{
				//Removes the temp search installations if they exist.
				if(mcmvo.getSearchBatchId()!=null&&mcmvo.getSearchBatchId().length()>0){
					removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
				}
			}catch(Exception er){
				
			}
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter mätarbytesdata " +
				" skulle utföras.",
				sqlEx.getMessage(), getClass().getName() +
				".searchSitesForRollOut()", "AREDB", sqlEx);
		} catch (Exception e) {
			
			try{
				//Removes the temp search installations if they exist.
				if(mcmvo.getSearchBatchId()!=null&&mcmvo.getSearchBatchId().length()>0){
					removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
				}
			}catch(Exception er){
				
			}				
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter mätarbytesdata"+
				" skulle utföras.",
				e.getMessage(),
				getClass().getName() + ".searchSitesForRollOut()", "AREDB",
				e);
		} finally {
			// rset or pstmt is null if the failure came before they were set. The resulting
			// exception is ignored here.
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}
		}

		return prscd;
		
		}
	
}

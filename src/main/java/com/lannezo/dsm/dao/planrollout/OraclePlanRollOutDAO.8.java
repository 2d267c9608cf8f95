package com.lannezo.dsm.dao.planrollout;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;

public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements
		PlanRollOutDAO, BaseCustomerAccessDAOItf {

	   /**
	    * Runs a roll-out follow-up search for one parent case. With a timestamp id it returns a
	    * single entry holding one row per sub-case; without one it returns one entry of summed
	    * counts per parent case. The case id is required and a missing one ends in a DAOException.
	    */
	   public Collection old_searchRollOutFollowUp(PlanRollOutListData mcmvo, Connection arende_conn) throws DAOException {
		   ResultSet 	 rset 				= null;
			PreparedStatement pstmt 		= null;
			PlanRollOutSearchResultData resultData 	= null;
			Collection resultList 			= new ArrayList();
			PlanRollOutFollowUpResultData prscd = null;
			try {
		
				
				// A five-character post code is rewritten on the caller's object as three
				// characters, a space and two characters, for example "12345" becomes "123 45".
				// Any other length is left unchanged.
				if (mcmvo.getPostCode() != null
						&& mcmvo.getPostCode().length() == 5) {
					mcmvo.setPostCode(mcmvo.getPostCode().substring(0, 3)
						+ " "
						+ mcmvo.getPostCode().substring(3, 5));
				}

				StringBuffer buff_select = new StringBuffer(200);
				StringBuffer buff_from = new StringBuffer(200);
				StringBuffer buff_where = new StringBuffer(200);
				
				// A non-empty timestamp id selects the detail query, with nine columns per
				// sub-case. Otherwise the summary query is used. The same test is repeated for the
				// FROM, the WHERE and the reading of rows, so all four places must stay in
				// agreement.
				if (mcmvo.getTimestampId() != null
					&& !mcmvo.getTimestampId().equals("")) {
					buff_select.append(" select  ci.case_id, ci.status_id, ci.installation_id, ");
					buff_select.append(" ci.network, ci.case_info , ao.status_id, ctr.case_id2, tt.timestamp_name, ct_resp.timestamp_sign ");
				} else {
					buff_select.append(" select  ci.parent_case_id, count(ci.case_id), ");

					// One count column per follow-up state, each taken from the latest relevant timestamp of the case
					buff_select.append(" (select count(ct1.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append(" ct1 where ci.case_id = ct1.case_id ");
					buff_select.append(" and ct1.timestamp_id = ");
					buff_select.append("443");
					buff_select.append(" and ct1.timestamp_date is not null "); 
					buff_select.append(" and ct1.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct5.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append(" ct5 where ci.case_id = ct5.case_id ");
					buff_select.append(" and ct5.timestamp_id = ");
					buff_select.append("107");
					buff_select.append(" and ct5.timestamp_date is not null "); 
					buff_select.append(" and ct5.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct2.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append(" ct2 where ci.case_id = ct2.case_id ");
					buff_select.append(" and ct2.timestamp_id = ");
					buff_select.append("218");
					buff_select.append(" and ct2.timestamp_date is not null "); 
					buff_select.append(" and ct2.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct3.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append(" ct3 where ci.case_id = ct3.case_id ");
					buff_select.append(" and ct3.timestamp_id = ");
					buff_select.append("449");
					buff_select.append(" and ct3.timestamp_date is not null "); 
					buff_select.append(" and ct3.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct7.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append(" ct7 where ci.case_id = ct7.case_id ");
					buff_select.append(" and ct7.timestamp_id = ");
					buff_select.append("319");
					buff_select.append(" and ct7.timestamp_date is not null "); 
					buff_select.append(" and ct7.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					// First, still undated occurrence of timestamp 443
					buff_select.append(" (select count(ct6.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append(" ct6 where ci.case_id = ct6.case_id ");
					buff_select.append(" and ct6.timestamp_id = ");
					buff_select.append("443");
					buff_select.append(" and ct6.timestamp_date is null "); 
					buff_select.append(" and ct6.timestamp_order = (select min(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id = ");
					buff_select.append("443");
					buff_select.append(" )");
					buff_select.append(" ), ");

					// Unlike the columns above, this counts every dated 25 entry, so it can be
					// more than 1 for a case.
					buff_select.append(" (select count(ct4.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append(" ct4 where ci.case_id = ct4.case_id ");
					buff_select.append(" and ct4.timestamp_id = ");
					buff_select.append("25");
					buff_select.append(" and ct4.timestamp_date is not null ");
					buff_select.append(" ) ");
				}

				buff_from.append(" from arendeadm.case_info ci ");
				if (mcmvo.getTimestampId() != null
						&& !mcmvo.getTimestampId().equals("")) {
					// The detail query joins the timestamp table three times: ct for the filtered
					// timestamp, ct_latest_time for the name of the latest timestamp, and ct_resp
					// for the responsible signature.
					buff_from.append(" , "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct, arendeadm.case_info ao, ");
					buff_from.append(" arendeadm.case_timestamp_relation ctr ");
					buff_from.append(" , "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct_latest_time, ");
					buff_from.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")+" tt ");
					buff_from.append(" , "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct_resp ");
				}

				buff_where.append(" where 1=1 ");
				buff_where.append("and ci.case_type_id = 157");

				// Holds the bind values in placeholder order: the case id first, then the
				// timestamp id twice for the non-"2" filter. addAllValuesToSql binds them in this
				// order.
				Vector fields = new Vector(6);

				if (mcmvo.getCaseId() != null
						&& !mcmvo.getCaseId().equals("")) {
					buff_where.append(" and ci.parent_case_id = ?");
					fields.add(mcmvo.getCaseId());
				}

				buff_from.append(" , arendeadm.wms_case_amm_info cai ");
				// This is an outer join, so cases without an info row are still returned.
				buff_where.append(" and ci.parent_case_id = cai.case_id(+) ");
				
				buff_where.append(" and ci.case_reason_id in (72,73) ");

				if (mcmvo.getTimestampId() != null
						&& !mcmvo.getTimestampId().equals("")) {
					buff_where.append(" and ct.case_id = ci.case_id ");
					buff_where.append(" and ci.case_id = ao.parent_case_id(+) ");
					// The (+) on the relation type keeps cases that have no type-4 relation, with
					// ctr.case_id2 left null.
					buff_where.append("  and ci.case_id = ctr.case_id1(+) and ctr.CASE_RELATION_TYPE_ID(+) = 4");
					buff_where.append(" and ct_latest_time.case_id = ci.case_id ");
					buff_where.append(" and ct_latest_time.timestamp_id = tt.timestamp_id ");
					buff_where.append(" and ct_latest_time.timestamp_order = (select max(timestamp_order)  ");
					buff_where.append(" from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
					// Note that this subquery tests ct.timestamp_date, not the subquery's own row.
					buff_where.append(" and (NVL(to_number(to_char(ct.timestamp_date,'YYYYMMDD')),0) != 0)) ");
					
					// These are inner-join conditions, so a case with no signed 2 or 319 timestamp
					// is left out of the detail result.
					buff_where.append(" and ct_resp.case_id = ci.case_id ");
					buff_where.append(" and ct_resp.timestamp_id in (2,319) ");
					buff_where.append(" and ct_resp.timestamp_sign is not null ");
					buff_where.append(" and ct_resp.timestamp_order = (select max(timestamp_order)  ");
					buff_where.append(" from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
					buff_where.append(" and timestamp_sign IS NOT NULL ");
					buff_where.append(" and timestamp_id in (2,319) ) ");
					
					// Timestamp id "2" is matched as the first 443 entry that has no date yet, the
					// same rule as the undated-443 column of the summary query. Any other id is
					// matched as its latest dated entry.
					if (mcmvo.getTimestampId().equals("2")) {
						buff_where.append(" and ct.timestamp_id = 443 ");
						buff_where.append(" and ct.timestamp_date is null ");
						buff_where.append(" and ct.timestamp_order = (select min(timestamp_order)  ");
						buff_where.append(" from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
						buff_where.append(" and timestamp_id=443) ");
					} else {
						buff_where.append(" and ct.timestamp_id = ? ");
						fields.add(mcmvo.getTimestampId());
						buff_where.append(" and ct.timestamp_date is not null ");
						buff_where.append(" and ct.timestamp_order = (select max(timestamp_order)  ");
						buff_where.append(" from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
						buff_where.append(" and timestamp_id=?) ");
						fields.add(mcmvo.getTimestampId());
					}
				} else {
					// Grouping by case_id as well gives one row per sub-case, so count(ci.case_id)
					// is normally 1. The parent totals are built in Java by the loop below.
					buff_where.append(" group by ci.parent_case_id, ci.case_id ");
				}
				// Rows must come sorted by parent case, because the summary loop closes a group
				// whenever the parent id changes.
				buff_where.append(" order by ci.parent_case_id");
				// This check runs after the query is built but before it is prepared, so nothing
				// is sent to the database without a case id. The ParameterException is caught
				// below and rethrown as a DAOException.
				if (mcmvo.getCaseId() == null || mcmvo.getCaseId().equals("")) {
					throw new ParameterException("Du måste ange minst en sökparameter.");
				}

				pstmt = arende_conn.prepareStatement( buff_select.toString()
								+ buff_from.toString() + buff_where.toString() );
				
				addAllValuesToSql(pstmt, fields);
						
				rset = pstmt.executeQuery();

				if (mcmvo.getTimestampId() != null && !mcmvo.getTimestampId().equals("")){
					int i=0;
					ArrayList resultSiteList = new ArrayList();
					
					while (rset.next()) {
						i=0;
						resultData = new PlanRollOutSearchResultData();
						// Each getString is called twice, once after ++i to test for null and once
						// to read the same column. A null column becomes "".
						resultData.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setCaseInfo(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setWorkOrderStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setRelatedCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setResponsibleSignature(rset.getString(++i) != null ? rset.getString(i) : "");
					
						resultSiteList.add(resultData);
					}
					
					prscd = new PlanRollOutFollowUpResultData();
					prscd.setResultList(resultSiteList);
					resultList.add(prscd);
				}
				else{
					// Consecutive rows with the same parent case id are summed into one
					// PlanRollOutFollowUpResultData. For example, rows for parents A, A, B give
					// two entries: A with total 2, then B with total 1.
					int i=0;
					String parentCaseId = "";
					String formerParentCaseId = "";
					
					int total=0;
					int totalSent=0;
					int totalRecieved=0;
					int totalNotPerformed=0;
					int totalPerformed=0;
					int totalNotSent=0;
					int totalEnded=0;
					int totalInvestigation=0;
					boolean firstLoop = true;
					ArrayList current = new ArrayList();
					while (rset.next()) {
						i=0;
						// The variable is reused for each row, so after the loop it refers to the
						// last row read and no longer to the search criteria passed in.
						mcmvo = new PlanRollOutListData();
						mcmvo.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
					
						if (firstLoop){
							formerParentCaseId = mcmvo.getCaseId();
							firstLoop = false;
						}
						
						parentCaseId = mcmvo.getCaseId();
						
						// A change of parent id flushes the totals of the previous group, using
						// its first row as the criteria. Afterwards the counters and the row list
						// are reset.
						if (!formerParentCaseId.equals(parentCaseId)){
							// summera summeringen, slutade i nytt parentfall. Dvs, vi måste påbörja en ny summering
							
							prscd = new PlanRollOutFollowUpResultData();
							prscd.setTotal(String.valueOf(total));
							prscd.setTotalSent(String.valueOf(totalSent));
							prscd.setTotalRecieved(String.valueOf(totalRecieved));
							prscd.setTotalNotPerformed(String.valueOf(totalNotPerformed));
							prscd.setTotalPerformed(String.valueOf(totalPerformed));
							prscd.setTotalEnded(String.valueOf(totalEnded));
							prscd.setTotalNotSent(String.valueOf(totalNotSent));
							prscd.setTotalInvestigation(String.valueOf(totalInvestigation));
							prscd.setPlanRollOutSearchCriteriaData((PlanRollOutListData)current.get(0));
							resultList.add(prscd);
							
							total=0;
							totalSent=0;
							totalRecieved=0;
							totalNotPerformed=0;
							totalPerformed=0;
							totalNotSent=0;
							totalEnded=0;
							totalInvestigation=0;
						
							current = new ArrayList(); 
						}
							
						
						// The read order must match the select column order: count, 443, 107, 218,
						// 449, 319, undated 443, 25. So 319 goes to totalInvestigation and the
						// undated 443 goes to totalNotSent, which is not the order of the setters.
						total 				+= rset.getInt(++i);   		
						totalSent 			+= rset.getInt(++i);    
						totalRecieved 		+= rset.getInt(++i);    
						totalNotPerformed 	+= rset.getInt(++i);  
						totalPerformed 		+= rset.getInt(++i);    
						totalInvestigation  += rset.getInt(++i); 
						totalNotSent 		+= rset.getInt(++i); 
						totalEnded 			+= rset.getInt(++i);
						
						
						current.add(mcmvo);
						
						formerParentCaseId = parentCaseId;
					}
					// The last group is flushed here. With no rows at all, one entry with all
					// totals at "0" is still returned.
					prscd = new PlanRollOutFollowUpResultData();
					prscd.setTotal(String.valueOf(total));
					prscd.setTotalSent(String.valueOf(totalSent));
					prscd.setTotalRecieved(String.valueOf(totalRecieved));
					prscd.setTotalNotPerformed(String.valueOf(totalNotPerformed));
					prscd.setTotalPerformed(String.valueOf(totalPerformed));
					prscd.setTotalEnded(String.valueOf(totalEnded));
					prscd.setTotalNotSent(String.valueOf(totalNotSent));
					prscd.setTotalInvestigation(String.valueOf(totalInvestigation));
					if (current.size() > 0){
						prscd.setPlanRollOutSearchCriteriaData((PlanRollOutListData)current.get(0));
					}
					else{
						// This branch is reached only when no row was read, so mcmvo is still the
						// caller's criteria object.
						prscd.setPlanRollOutSearchCriteriaData(mcmvo);
					}
					resultList.add(prscd);
				}
			} catch (SQLException sqlEx) {
					try{
						// On failure, the temporary batch installations are removed when a batch
						// id is present. Errors from that cleanup are ignored so that the original
						// exception is the one reported.
						if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0){
						removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(),arende_conn);
					}
					}catch (Exception er) {}
					throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(), (getClass().getName() + ".searchSitesForRollOut()"), "AREDB", sqlEx);

			} catch (Exception e) {
					try{
						if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0){
						removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(),arende_conn);
					}
					}catch (Exception er) {}
					throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(), (getClass().getName() + ".searchSitesForRollOut()"), "AREDB", e);

			} finally {
				// rset or pstmt may still be null if the failure came before they were created.
				// The resulting exception is swallowed here.
				try { rset.close(); } catch (Exception e) {}
				try { pstmt.close(); } catch (Exception e) {}
			}

			return resultList;
	   }

}

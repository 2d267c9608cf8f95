/*
 * Builds and stores a work order report for one MSA id, report type and period. It reads the
 * period's existing statistics rows, groups them by comment id (and, for type "4", also by quality
 * type), and sums each group into a new statistics row. It then saves a report header and links
 * each new row to it through a mapping row. validateBeforeExecute checks the inputs filled through
 * the setters, and myExecute does the work on the given connection. Only types "2" and "4" write
 * anything, and a run does nothing when a report already exists for the same key.
 */
package com.lannezo.wms.amm.command.workorderstatistics;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportStatMappingData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class CreateReportCommand extends ReportCommandBase implements Serializable
{
	// Indata.
	Date periodStartDate 		= null;
	Date periodEndDate 			= null;
	/**
	 * Unlike the other inputs, the service type id is not validated. An empty value is passed as
	 * it stands to the statistics query and copied onto every new statistics row.
	 */
	String serviceTypeId 		= "";
	String msaId 				= "";
	String reportTypeId 		= "";
	String reportName			= "";
	
	/**
	 * Check that all needed in parameters are correct.
	 * 
	 * @throws ApplicationException
	 * @see com.lannezo.wms.amm.command.workorderstatistics.ReportCommandBase#validateBeforeExecute()
	 */
	protected void validateBeforeExecute() throws ApplicationException
	{
		// Both bounds are needed because they form the period stored on the report and its
		// statistics. They are also part of the key checked for an existing report.
		if(periodStartDate == null || periodEndDate == null)
		{
			throw new ParameterException("Datum måste vara satt för att skapa en rapport.");
		}
		
		if(msaId == null || msaId.equalsIgnoreCase(""))
		{
			throw new ParameterException("MSA-id måste vara satt för att skapa en rapport.");
		}
		
		if(reportTypeId == null || reportTypeId.equalsIgnoreCase(""))
		{
			throw new ParameterException("Rapporttyp måste vara satt för att skapa en rapport.");
		}
		
		if(reportName == null || reportName.equalsIgnoreCase(""))
		{
			throw new ParameterException("Namn på rapporten är obligatoriskt.");
		}		
	}
	
	/**
	 * Create all statistics-objects according to report type. Create a report and link it to all statistics objects.
	 * 
	 * @param conn
	 * @throws ApplicationException
	 * @see com.lannezo.wms.amm.command.workorderstatistics.ReportCommandBase#myExecute(java.sql.Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException
	{
		// If a report is already stored for system "WMS" with the same type, MSA id and period,
		// the run ends here without changes, so repeating the command does not create a duplicate.
		Collection<WorkorderReportsData> reportHeaders = getWorkorderReportsData("WMS", reportTypeId, msaId, this.periodStartDate, this.periodEndDate, conn);
		if(reportHeaders.size() > 0)
		{
			return;
		}
		
		// 1 : Styrverktyg
		// 2 : Utbyggnadsstatus
		// 3 : Utbyggnadstjänster
		// 4 : Driftleveranser
		
		if(reportTypeId.equalsIgnoreCase("1"))
		{
			createLoadControlStatistics(conn);
		}
		else if(reportTypeId.equalsIgnoreCase("2"))
		{
			createRollOutProgressStatistics(conn);
		}
		else if(reportTypeId.equalsIgnoreCase("3"))
		{
			createRollOutServiceStatistics(conn);
		}
		else if(reportTypeId.equalsIgnoreCase("4"))
		{
			createOperationStatistics(conn);
		}
	}

	private void createOperationStatistics(Connection conn) throws DAOException, LogicException, ParameterException, DataNotFoundException, ClientException 
	{
		// The header totals are computed before any statistics are read, but the header is stored
		// only if at least one statistics group exists.
		WorkorderReportsData woReportsData = new WorkorderReportsData();
		
		woReportsData.setCreatedBy("WMS");
		woReportsData.setMsaId(this.msaId);
		woReportsData.setName(reportName);

		woReportsData.setPeriodStart(this.periodStartDate);
		woReportsData.setPeriodEnd(this.periodEndDate);
		woReportsData.setReportTypeId(this.reportTypeId);
		woReportsData.setTotalDeliverySitesInMsa(getTotalNumOfInstInMsa(this.msaId, conn));
		woReportsData.setTotalPlannedWorkorders(getTotalNumOfPlannedWorkorders(this.msaId));
		woReportsData.setTotalWorkorders(getTotalNumOfWorkorders(this.msaId));

		// The result maps comment id to quality type to raw statistics rows, as built by
		// getWorkorderOperationStatisticsMap below.
		HashMap<String, HashMap<String, Collection<WorkorderStatisticsData>>> statisticsMap = getWorkorderOperationStatisticsMap("WMS", serviceTypeId, msaId, this.periodStartDate, this.periodEndDate, conn);
		// With no statistics nothing is written. No empty report is stored, so a later run for the
		// same key is not stopped by the early return in myExecute.
		if(!statisticsMap.isEmpty())
		{
			// The returned object replaces the local one because its report id is what each
			// mapping row below refers to.
			woReportsData = createWorkorderReports(woReportsData, conn);
		}
		
		Iterator<String> keyIt = statisticsMap.keySet().iterator();
		while(keyIt.hasNext())
		{
			String key = keyIt.next();
			HashMap<String, Collection<WorkorderStatisticsData>> qualityMap = statisticsMap.get(key);
			
			Iterator<String> qualityMapKeyIt = qualityMap.keySet().iterator();
			while(qualityMapKeyIt.hasNext())
			{
				String qualityKey = qualityMapKeyIt.next();
				Collection<WorkorderStatisticsData> statisticsCol = qualityMap.get(qualityKey);
				Iterator<WorkorderStatisticsData> statisticsIt = statisticsCol.iterator();
			
				// One new statistics row is written for each pair of comment id and quality type.
				// For example, rows for comment "A" with quality "q1" and counts 2 and 4 become a
				// single row with count 6.
				WorkorderStatisticsData newWoStatData = new WorkorderStatisticsData();
				newWoStatData.setCreatedBy("WMS");
				newWoStatData.setServiceTypeId(serviceTypeId);
				newWoStatData.setMsaId(msaId);
				newWoStatData.setStartDate(this.periodStartDate);
				newWoStatData.setEndDate(this.periodEndDate);
				newWoStatData.setQualityType(qualityKey);
				newWoStatData.setCommentId(key);
								
				int count = 0;
				while(statisticsIt.hasNext())
				{
					WorkorderStatisticsData tmpData = statisticsIt.next();
					count = count + tmpData.getCount();
				}
				newWoStatData.setCount(count);
				// The saved object is kept because its statistics id, together with the report id,
				// forms the mapping that ties this row to the report.
				newWoStatData = createWorkorderStatisticsData(newWoStatData, conn);

				WorkorderReportStatMappingData newMappingData = new WorkorderReportStatMappingData();
				newMappingData.setReportId(woReportsData.getReportId());
				newMappingData.setStatisticsId(newWoStatData.getStatisticsId());
				createWorkorderReportStatMapping(newMappingData, conn);
			}
		}
	}

	/**
	 * Because nothing is stored for type "3" (nor for type "1" below), the existing-report check
	 * in myExecute never finds a report for these types.
	 */
	private void createRollOutServiceStatistics(Connection conn) 
	{		
		// No statistics are created for this report type.
	}

	private void createLoadControlStatistics(Connection conn) 
	{		
		// No statistics are created for this report type.
	}

	private void createRollOutProgressStatistics(Connection conn) throws DAOException, LogicException, ParameterException, DataNotFoundException, ClientException
	{
		WorkorderReportsData woReportsData = new WorkorderReportsData();
		
		woReportsData.setCreatedBy("WMS");
		woReportsData.setMsaId(this.msaId);
		woReportsData.setName(reportName);

		woReportsData.setPeriodStart(this.periodStartDate);
		woReportsData.setPeriodEnd(this.periodEndDate);
		woReportsData.setReportTypeId(this.reportTypeId);
		woReportsData.setTotalDeliverySitesInMsa(getTotalNumOfInstInMsa(this.msaId, conn));
		woReportsData.setTotalPlannedWorkorders(getTotalNumOfPlannedWorkorders(this.msaId));
		woReportsData.setTotalWorkorders(getTotalNumOfWorkorders(this.msaId));

		// Grouping is by comment id only. The quality type is not part of the key and is not set
		// on the new rows.
		HashMap<String, Collection<WorkorderStatisticsData>> statisticsMap = getWorkorderProgressStatisticsMap("WMS", serviceTypeId, msaId, this.periodStartDate, this.periodEndDate, conn);
		if(!statisticsMap.isEmpty())
		{
			woReportsData = createWorkorderReports(woReportsData, conn);
		}
		
		Iterator<String> keyIt = statisticsMap.keySet().iterator();
		while(keyIt.hasNext())
		{
			String key = keyIt.next();
			Collection<WorkorderStatisticsData> statisticsCol = statisticsMap.get(key);
			Iterator<WorkorderStatisticsData> statisticsIt = statisticsCol.iterator();
			
			// Example: raw rows with comment "A" and counts 2 and 3, plus comment "B" with count
			// 1, produce two new rows, A with 5 and B with 1, each mapped to the report.
			WorkorderStatisticsData newWoStatData = new WorkorderStatisticsData();
			newWoStatData.setCreatedBy("WMS");
			newWoStatData.setServiceTypeId(serviceTypeId);
			newWoStatData.setMsaId(msaId);
			newWoStatData.setStartDate(this.periodStartDate);
			newWoStatData.setEndDate(this.periodEndDate);
			newWoStatData.setCommentId(key);
			
			int count = 0;
			while(statisticsIt.hasNext())
			{
				WorkorderStatisticsData tmpData = statisticsIt.next();
				count = count + tmpData.getCount();
			}
			newWoStatData.setCount(count);
			newWoStatData = createWorkorderStatisticsData(newWoStatData, conn);

			WorkorderReportStatMappingData newMappingData = new WorkorderReportStatMappingData();
			newMappingData.setReportId(woReportsData.getReportId());
			newMappingData.setStatisticsId(newWoStatData.getStatisticsId());
			createWorkorderReportStatMapping(newMappingData, conn);
		}
	}
	
	/**
	 * Groups the period's raw statistics rows by comment id. Rows with the same comment id share
	 * one list and keep the order in which the query returned them.
	 */
	private HashMap<String, Collection<WorkorderStatisticsData>> getWorkorderProgressStatisticsMap(String systemName, String serviceTypeId, String msaId, Date periodStartDate, Date periodEndDate, Connection conn) throws ParameterException, DataNotFoundException, DAOException, ClientException
	{
		HashMap<String, Collection<WorkorderStatisticsData>> result = new HashMap<String, Collection<WorkorderStatisticsData>>();
		
		// Start by getting all comments for statistics for this report period.
		Collection<WorkorderStatisticsData> statisticsCol = getWorkorderStatisticsData(systemName, serviceTypeId, msaId, periodStartDate, periodEndDate, conn);
		Iterator<WorkorderStatisticsData> statisticsIt = statisticsCol.iterator();
		while(statisticsIt.hasNext())
		{
			WorkorderStatisticsData woStatData = statisticsIt.next();
			if(result.containsKey(woStatData.getCommentId()))
			{
				((Collection)result.get(woStatData.getCommentId())).add(woStatData);
			}
			else
			{
				Collection<WorkorderStatisticsData> newCollection = new ArrayList<WorkorderStatisticsData>();
				newCollection.add(woStatData);
				result.put(woStatData.getCommentId(), newCollection);
			}
		}
		
		return result;
	}	
	
	/**
	 * Does the same grouping with a second level keyed by quality type. Each comment id maps to
	 * its own quality-type map, whose lists hold the raw rows.
	 */
	private HashMap<String, HashMap<String, Collection<WorkorderStatisticsData>>> getWorkorderOperationStatisticsMap(String systemName, String serviceTypeId, String msaId, Date periodStartDate, Date periodEndDate, Connection conn) throws ParameterException, DataNotFoundException, DAOException, ClientException
	{
		HashMap<String, HashMap<String, Collection<WorkorderStatisticsData>>> result = new HashMap<String, HashMap<String,Collection<WorkorderStatisticsData>>>();
		
		// Start by getting all comments for statistics for this report period.
		Collection<WorkorderStatisticsData> statisticsCol = getWorkorderStatisticsData(systemName, serviceTypeId, msaId, periodStartDate, periodEndDate, conn);
		Iterator<WorkorderStatisticsData> statisticsIt = statisticsCol.iterator();
		while(statisticsIt.hasNext())
		{
			WorkorderStatisticsData woStatData = statisticsIt.next();
			
			// Have we already got a comment-mapping for this comment?
			HashMap<String, Collection<WorkorderStatisticsData>> qualityMap = result.get(woStatData.getCommentId());
			// A comment id not seen before needs both levels created at once, which the else
			// branch does. A known comment id may still need a new list for a quality type not
			// seen before.
			if(qualityMap != null)
			{
				// Add to already existing comment-quality container.
				Collection<WorkorderStatisticsData> tmpCol = qualityMap.get(woStatData.getQualityType());
				if(tmpCol != null)
				{
					tmpCol.add(woStatData);
				}
				else
				{
					Collection<WorkorderStatisticsData> newCollection = new ArrayList<WorkorderStatisticsData>();
					newCollection.add(woStatData);
					qualityMap.put(woStatData.getQualityType(), newCollection);
				}
			}
			else
			{
				// Create new object for this comment and quality.
				Collection<WorkorderStatisticsData> newCollection = new ArrayList<WorkorderStatisticsData>();
				newCollection.add(woStatData);
				qualityMap = new HashMap<String, Collection<WorkorderStatisticsData>>();
				qualityMap.put(woStatData.getQualityType(), newCollection);
				result.put(woStatData.getCommentId(), qualityMap);
			}
		}
		
		return result;
	}
	
	public String getReportName() 
	{
		return reportName;
	}

	public void setReportName(String reportName) 
	{
		this.reportName = reportName;
	}

	public Date getPeriodStartDate() 
	{
		return periodStartDate;
	}

	public void setPeriodStartDate(Date periodStartDate) 
	{
		this.periodStartDate = periodStartDate;
	}

	public Date getPeriodEndDate() 
	{
		return periodEndDate;
	}
	
	public void setPeriodEndDate(Date periodEndDate) 
	{
		this.periodEndDate = periodEndDate;
	}

	public String getServiceTypeId() 
	{
		return serviceTypeId;
	}
	
	public void setServiceTypeId(String serviceTypeId) 
	{
		this.serviceTypeId = serviceTypeId;
	}

	public String getMsaId() 
	{
		return msaId;
	}
	
	public void setMsaId(String msaId) 
	{
		this.msaId = msaId;
	}

	public String getReportTypeId() 
	{
		return reportTypeId;
	}

	public void setReportTypeId(String reportTypeId) 
	{
		this.reportTypeId = reportTypeId;
	}
}

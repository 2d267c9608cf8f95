/*
 * Builds a weekly view of rollout progress reports for one MSA id. For each system it reads the
 * stored type "2" report for each day of the chosen week, puts the header totals and per-comment
 * counts into a table keyed by system, report type, row and day, and then adds a TOTAL column to
 * each comment row. validateBeforeExecute must run first, because it normalizes the selected date
 * and stores the area name that myExecute uses to look reports up. The finished table is written
 * back into the same CaseAmmInfoData object.
 */
package com.lannezo.wms.amm.command.workorderstatistics;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.NamedCacheItem;
import com.lannezo.wms.amm.cache.MilestoneAreaCacheLoader;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportRowComparator;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportStatMappingData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportWeeklyColumnComparator;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsReportData;
import com.lannezo.wms.casehandling.cache.TimestampCommentCacheLoader;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class GetDailyWeeklyReportCommand extends ReportCommandBase implements Serializable 
{
	/**
	 * Holds both the search input and the output. Validation rewrites its date and area, and
	 * myExecute sets its week and the resulting report.
	 */
	protected CaseAmmInfoData caseAmmInfoData;
		
	/**
	 * Constructor for GetDailyWeeklyReportCommand.
	 */
	public GetDailyWeeklyReportCommand() {}
	

	/**
	 * @throws  ParameterException  If there are a missing or wrong parameters
	 */
	protected void validateBeforeExecute() throws ApplicationException 
	{
		if(caseAmmInfoData == null)
		{
			throw new ParameterException("Det finns inga sökparametrar!");
		}
		
		// At least one of the selected date or the week must be non-empty. When both are given,
		// the date is used.
		if (((caseAmmInfoData.getSelectedDate() == null || caseAmmInfoData.getSelectedDate().equalsIgnoreCase("")) && (caseAmmInfoData.getWeek() == null || caseAmmInfoData.getWeek().equalsIgnoreCase(""))))
		{
			throw new ParameterException("Ingen vecka eller datum är valt.");
		}

		try 
		{
			if (caseAmmInfoData.getSelectedDate() != null && !caseAmmInfoData.getSelectedDate().equalsIgnoreCase("")) 
			{
				// The date is replaced by the form returned from XDINUtil.formatDate, and
				// myExecute later parses this stored value with formatStringToDate.
				caseAmmInfoData.setSelectedDate(XDINUtil.formatDate(caseAmmInfoData.getSelectedDate()));
			}		
		} 
		catch (NotValidDateException ex) 
		{
			throw new ParameterException("Du måste ange ett korrekt datum.");
		}
		
		if(caseAmmInfoData.getCaseAmmInfoId() == null || caseAmmInfoData.getCaseAmmInfoId().equals(""))
		{
			throw new ParameterException("Det saknas MSA-id.");
		}
		
		// The area name found under the MSA id is stored on the data object, and the report
		// lookups later filter on it.
		NamedCacheItem namedCacheItem = (NamedCacheItem)Cache.getInstance().getCachedItem(MilestoneAreaCacheLoader.class, caseAmmInfoData.getCaseAmmInfoId());
		if(namedCacheItem != null)
		{
			caseAmmInfoData.setAmmArea(namedCacheItem.getName());
		}
		else
		{
			throw new ParameterException("Det gick inte att hitta MSA id.");
		}
	}

	/**
	 * Retrieves the work order statistics for each day of the week given by the selected date or week, per system.
	 * 
	 * @param conn A SQL-connection.
	 * 
	 * @throws ApplicationException
	 * @see com.lannezo.wms.amm.command.workorderstatistics.ReportCommandBase#myExecute(java.sql.Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException 
	{	
		// Get system names for report.
		Collection<String> systemIds = new ArrayList<String>();
		// Reports for "WMS" are always included, in addition to the system chosen in the input.
		systemIds.add("WMS");
		systemIds.add(caseAmmInfoData.getSystemId());
		
		Date selectedDate = null;
		if (caseAmmInfoData.getSelectedDate() != null && !caseAmmInfoData.getSelectedDate().equalsIgnoreCase(""))
		{
			selectedDate = XDINUtil.formatStringToDate(caseAmmInfoData.getSelectedDate());
			// The week is derived from the date and written back, so the stored week matches the
			// date even if a different week was passed in.
			caseAmmInfoData.setWeek(String.valueOf(XDINUtil.getWeekOfYear(selectedDate)));
		}
		else if (caseAmmInfoData.getWeek() != null && !caseAmmInfoData.getWeek().equalsIgnoreCase(""))
		{
			int week = Integer.parseInt(caseAmmInfoData.getWeek());
			// When only a week number is given, the date is resolved through rollDateToWeekOfYear
			// with the current date as the base.
			selectedDate = XDINUtil.rollDateToWeekOfYear(week, new Date());
		}

		// Get dates
		Date firstDateInWeek = XDINUtil.getFirstDateOfWeek(selectedDate);
		Date lastDateInWeek = XDINUtil.getLastDateOfWeek(selectedDate);
		Date startDate = null;
		
		// Structure is: <systemName>/<reportType>/<comment>/<Day_name_in_week or total>
		WorkorderStatisticsReportData woStatisticsReportData = new WorkorderStatisticsReportData(new WorkorderReportWeeklyColumnComparator(), new WorkorderReportRowComparator());

		// Get data for all systems.
		Iterator<String> systemIterator = systemIds.iterator();
		// Only type "2" reports are read: the type whose statistics CreateReportCommand groups by
		// comment id alone.
		String reportTypeId = "2";
		while(systemIterator.hasNext())
		{
			String systemId = systemIterator.next();
			
			// Update date on startDate, it continuously increase this date during the following loop. 
			startDate = (Date)firstDateInWeek.clone();
			
			getAllReportData(startDate, lastDateInWeek, systemId, reportTypeId, conn, woStatisticsReportData);
		}
		
		woStatisticsReportData = calculateTotalProgress(reportTypeId, woStatisticsReportData, firstDateInWeek, lastDateInWeek);
		
		caseAmmInfoData.setWorkorderReport(woStatisticsReportData);
	}
	
	private void getAllReportData(Date startDate, Date endDate, String systemId, String reportTypeId, Connection conn, WorkorderStatisticsReportData woStatisticsReportData) throws ApplicationException
	{
		// Example: a week from Monday to Sunday runs the body seven times, once per day, and each
		// pass looks up a report whose period starts and ends on that day.
		while(startDate.compareTo(endDate) <= 0)
		{
			String currentDayString = XDINUtil.getDayOfWeek(startDate);
			Collection<WorkorderReportsData> reportHeaders = getWorkorderReportsData(systemId, reportTypeId, caseAmmInfoData.getAmmArea(), startDate, startDate, conn);
			
			// A day with no report, or with more than one, leaves that day's column empty for this
			// system.
			if(reportHeaders.size() == 1)
			{
				WorkorderReportsData woReportsData = reportHeaders.iterator().next();
				// These row keys are fixed labels. calculateTotalProgress skips the same three
				// labels, so they must stay identical in both places.
				woStatisticsReportData.setValue(systemId, reportTypeId, "Totalt antal anl. i MSA", currentDayString, woReportsData.getTotalDeliverySitesInMsa());
				woStatisticsReportData.setValue(systemId, reportTypeId, "Totalt antal plannerade arbetsordrar", currentDayString, woReportsData.getTotalPlannedWorkorders());
				woStatisticsReportData.setValue(systemId, reportTypeId, "Totalt antal utförda arbetsordrar", currentDayString, woReportsData.getTotalWorkorders());
					
				// Don't forget to add the statistics for this report.
				WorkorderReportStatMappingData mappingFilter = new WorkorderReportStatMappingData();
				mappingFilter.setReportId(woReportsData.getReportId());
				Collection mappingCol = getWorkorderReportStatMapping(mappingFilter, conn);
				Iterator mappingIt = mappingCol.iterator();
				
				while(mappingIt.hasNext())
				{
					WorkorderReportStatMappingData mapping = (WorkorderReportStatMappingData)mappingIt.next();

					WorkorderStatisticsData woStatData = new WorkorderStatisticsData();
					woStatData.setStatisticsId(mapping.getStatisticsId());
					Collection statisticsCol = getWorkorderStatisticsData(woStatData, conn);
					
					// TODO:Should not be many.
					if(statisticsCol.size() == 1)
					{
						woStatData = (WorkorderStatisticsData)statisticsCol.iterator().next();
						// A statistic's row key is the cached comment name for its comment id.
						// Statistics from different daily reports with the same comment therefore
						// land in the same row, under different day columns.
						NamedCacheItem commentData = (NamedCacheItem)Cache.getInstance().getCachedItem(TimestampCommentCacheLoader.class, woStatData.getCommentId());
						woStatisticsReportData.setValue(systemId, reportTypeId, commentData.getName(), currentDayString, woStatData.getCount());
					}
				}
			}
			
			startDate = XDINUtil.getNextDate(startDate);
		}
	}
	
	/**
	 * Sum all days for each row and system name.
	 * 
	 * @param woStatisticsReportData
	 * @return WorkorderStatisticsReportData
	 */
	private WorkorderStatisticsReportData calculateTotalProgress(String reportType, WorkorderStatisticsReportData woStatisticsReportData, Date startDate, Date endDate) 
	{
		Date currentWorkingDate = (Date)startDate.clone();
		
		Collection<String> comments = woStatisticsReportData.getAllRowKeys();
		Collection<String> systemNames = woStatisticsReportData.getSystemNames();
		Iterator<String> systemNamesItaretor = systemNames.iterator();
		Iterator<String> commenIterator = comments.iterator();
		
		String systemName = null;
		// For each comment row and each system, the daily values are summed into a TOTAL column.
		// The three header rows get no TOTAL.
		while(commenIterator.hasNext())
		{
			String comment = commenIterator.next();
			if(comment.equalsIgnoreCase("Totalt antal anl. i MSA") || comment.equalsIgnoreCase("Totalt antal plannerade arbetsordrar") || comment.equalsIgnoreCase("Totalt antal utförda arbetsordrar"))
			{
				continue;
			}
			while(systemNamesItaretor.hasNext())
			{
				systemName = systemNamesItaretor.next();
				sumTotalForTimePeriod(currentWorkingDate, endDate, woStatisticsReportData, systemName, reportType, comment);
				currentWorkingDate = (Date)startDate.clone();
			}
			// The system iterator is used up after the inner loop, so it is recreated here to let
			// the next comment visit every system again.
			systemNamesItaretor = systemNames.iterator();
		}

		return woStatisticsReportData;
	}

	/**
	 * Adds the value of every day from startDate to endDate inclusive and stores the sum in the
	 * column "TOTAL". For example, Monday 2, Tuesday 3 and 0 on the other days give 5.
	 */
	private void sumTotalForTimePeriod(Date startDate, Date endDate, WorkorderStatisticsReportData woStatisticsReportData, String systemName, String reportType, String comment) 
	{
		int sum = 0;
		while(startDate.compareTo(endDate) <= 0)
		{
			String dayString = XDINUtil.getDayOfWeek(startDate);
			sum += woStatisticsReportData.getValue(systemName, reportType, comment, dayString);
			startDate = XDINUtil.getNextDate(startDate);
		}
		
		woStatisticsReportData.setValue(systemName, reportType, comment, "TOTAL", sum);
	}

	public CaseAmmInfoData getCaseAmmInfoData() 
	{
		return caseAmmInfoData;
	}

	public void setCaseAmmInfoData(CaseAmmInfoData caseAmmInfoData) 
	{
		this.caseAmmInfoData = caseAmmInfoData;
	}
}

/*
 * Records one workorder outcome in a statistics table. process takes the latest 444 timestamp,
 * falling back to 25 when 444 is missing or undated, and uses its comment id in the key. The key
 * also holds service, case name, today's date and a quality type graded from working days between
 * timestamps 2 and 25. A matching row has its count raised by one, and with none a row with count
 * 1 is created. The connection to "ArendeDB" is closed in finally.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.CacheItem;
import com.lannezo.wms.amm.dao.workorderstatistics.OracleWorkorderStatisticsDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.WorkorderStatisticsDAO;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.util.cache.HolidayCalendarCacheLoader;

import java.sql.Connection;
import java.util.Collection;
import java.util.Date;

/**
 * <b>SaveStatisticsForWorkorderFunction</b>
 *
 * <b>Description:</b>
 * It will determine if any statistics data is already available,
 * If yes, count will be increased by one.
 * If no, a new row is created for the statistics.

 */
@SuppressWarnings("unchecked")
public class SaveStatisticsForWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {

	public SaveStatisticsForWorkorderFunction() {
	}

	public SaveStatisticsForWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
			throws ApplicationException {
		Connection conn = null;
		try {
			// 444 Complete Workorder, if not 444, will take 25 Workorder Reply
			BaseTimestampData tsData = (BaseTimestampData)caseData.getLatestTimestamp("444");
			// A 444 without a date is treated like a missing 444.
			if (tsData == null || tsData.getTimestampDate() == null){
				tsData = (BaseTimestampData)caseData.getLatestTimestamp("25");
			}
			// Returns before any connection is opened, so nothing needs closing on this path.
			if (tsData == null || "".equalsIgnoreCase(tsData.getCommentId())) {
				return;
			}

			conn = this.getConnection("ArendeDB");
			String systemName = "WMS";

			WorkorderStatisticsData woStatData = new WorkorderStatisticsData();
			woStatData.setCreatedBy(systemName);
			woStatData.setServiceTypeId(caseData.getServiceId());
			woStatData.setMsaId(caseData.getCaseName());
			// Start and end date both hold the current date.
			woStatData.setStartDate(XDINUtil.getCurrentDate());			
			woStatData.setEndDate(XDINUtil.getCurrentDate());
			woStatData.setCommentId(tsData.getCommentId());
			woStatData.setQuality(getQuality(caseData));
			woStatData.setQualityType(getQualityType(caseData));
			woStatData.setOriginalData("1");
			WorkorderStatisticsDAO dao = new OracleWorkorderStatisticsDAO();
			Collection result = dao.findWorkorderStatisticssByData(woStatData, true, conn);
			// Only the first match is updated, and its stored fields replace the ones built above
			// before the count goes up.
			if (result.size() > 0) { // data already exist ,+1
				woStatData = (WorkorderStatisticsData) result.iterator().next();
				int count = woStatData.getCount();
				count++;
				woStatData.setCount(count);
				dao.updateWorkorderStatistics(woStatData, conn);
			} else { // data not exists, save new
				woStatData.setCount(1);
				dao.createWorkorderStatistics(woStatData, conn);
			}

		} finally {
			// Runs on every exit after the connection is opened, including DAO failures.
			ConnectionFactory.closeConnection(conn);
		}

	}

	/*
	 * Grades the working days between timestamps 2 and 25 for case type group 6.
	 */
	private String getQualityType(BaseCaseData caseData) throws ApplicationException{
		// Only case type group "6" is graded; every other group, or a missing timestamp or date,
		// gives "".
		if( caseData.getCaseTypeGroupId().equalsIgnoreCase( String.valueOf(6)) ) {
			TimestampData tsSend = caseData.getTimestampList().getLatestTimestampOfType("2");
			TimestampData tsReceive = caseData.getTimestampList().getLatestTimestampOfType("25");
			if (tsSend != null && tsReceive != null
					&& tsSend.getTimestampDate() != null
					&& tsReceive.getTimestampDate() != null) {
				Date sendDate = tsSend.getTimestampDate();
				Date receiveDate = tsReceive.getTimestampDate();
				int numOfWorkingDays = 0;
				try {
					// A failure while counting is swallowed, leaving 0 days, which grades as "A".
					numOfWorkingDays = getWorkingDays(sendDate, receiveDate);
				} catch (ApplicationException ae) {
				}

				// Example: 3 days gives "A", 7 gives "B", 9 gives "C", 11 gives "D".
				if (numOfWorkingDays <= 5) {
					return "A";
				} else if (numOfWorkingDays >= 6 && numOfWorkingDays <= 7) {
					return "B";
				} else if (numOfWorkingDays >= 8 && numOfWorkingDays <= 10) {
					return "C";
				} else {
					return "D";
				}
			}
		}
		return "";
	}
	
	/**
	 * Counts dates from send to return inclusive, skipping any found in the holiday cache. Same
	 * date, not cached, gives 1; a return date before the send date gives 0.
	 */
	private int getWorkingDays(Date sendDate, Date returnDate)
			throws ApplicationException {
		int result = 0;
		while (sendDate.before(returnDate) || sendDate.equals(returnDate)) {
			if (!isHoliday(sendDate)) {
				result++;
			}
			// Only the local reference moves forward, one day per pass.
			sendDate = XDINUtil.getNextDate(sendDate);
		}
		return result;
	}

	/**
	 * A date is a holiday when the holiday calendar cache holds any item for its formatted string.
	 */
	private boolean isHoliday(Date time) throws ApplicationException {
		String date = null;
		try {
			date = XDINUtil.formatDate(time);
		} catch (NotValidDateException e) {
		}
		CacheItem cacheItem = Cache.getInstance().getCachedItem(HolidayCalendarCacheLoader.class, date);
		if (cacheItem != null) {
			return true;
		}
		return false;
	}

	private String getQuality(BaseCaseData caseData) {
		return "";
	}

	/**
	 * Factory failures are wrapped in a ClientException carrying the database name and the
	 * original cause.
	 */
	private Connection getConnection(String database) throws ClientException {
		Connection conn = null;
		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			conn = connFact.getConnection(database);
		} catch (ConnectionFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte skapa en koppling mot databasen " + database + "."
					,"Applikationsfel",this.getClass().getName() + ".getConnection()","WMS",hfe);
		}
		return conn;
	}

}

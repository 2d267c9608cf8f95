/*
 * Stores an incoming quality-penalties report whose message type is
 * StatisticReportQualityPenaltiesMR, given in as a parsed report through
 * setStatisticReportCommand. myExecute checks that the period covers exactly one calendar month,
 * then writes one main penalty record per data row and one quality-type record per quality entry
 * beneath it. The per-entry mapping mirrors, in reverse, how
 * CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand fills Quality entries: quality to
 * SlDesc, count to TotMeterReading, plus the two optional decimal values.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQpmrQualityTypeImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQualityPenaltiesMRImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QpmrQualityTypeImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QualityPenaltiesMRImpDAO;
import com.lannezo.wms.amm.data.ammstatistic.QpmrQualityTypeData;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesMRData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.DataRow;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.StatisticReport;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;
import java.util.Enumeration;

import se.melritix.kss.logging.BaseLogHandler;

public class SaveStatisticReportQualityPenaltiesMRCommand extends SaveStatisticReportBaseCommand implements Serializable {
	/**
	 * Must be set before execution, since myExecute reads its header first.
	 */
	StatisticReport statisticReport;
	protected transient Connection conn = null;

	private static final BaseLogHandler log = BaseLogHandler
			.getInstance(SaveStatisticReportQualityPenaltiesMRCommand.class);

	public SaveStatisticReportQualityPenaltiesMRCommand() {
		super();
	}


	protected void myExecute(Connection conn) throws ApplicationException {
		this.conn = conn;
		log.debug("myExecute: Save StatisticReportQualityPenaltiesMR.");

		Header header = statisticReport.getHeader();
		// Other message types return without any write and leave errorCode at its current value.
		if (header.getMessageType().equals("StatisticReportQualityPenaltiesMR")) {
			// verify criteria data
			Date month_timestamp = statisticReport.getReport().getReportCriteria().getPeriod().getFrom().toDate();
			String fromDay = XDINUtil.getDateTimeAsStringWithPattern(statisticReport.getReport().getReportCriteria().getPeriod().getFrom().toDate(),"yyyy-MM-dd");
			String toDay = XDINUtil.getDateTimeAsStringWithPattern(statisticReport.getReport().getReportCriteria().getPeriod().getTo().toDate(),"yyyy-MM-dd");
			String firstDayOfMonth =XDINUtil.getDateTimeAsStringWithPattern(getStartDateForMonth(month_timestamp),"yyyy-MM-dd"); 
			String lastDayOfMonth = XDINUtil.getDateTimeAsStringWithPattern( getEndDateForMonth(month_timestamp),"yyyy-MM-dd");
			// A period from the 1st to the 28th of a 28-day February passes; the same period in a
			// 29-day February fails, because the last-day string differs, and sets error code 3.
			if (!firstDayOfMonth.equals(fromDay) || !lastDayOfMonth.equals(toDay)) {
				errorCode = 3;
				return;
			}
			//loop the mainreport
			QualityPenaltiesMRImpDAO qualityPenaltiesMRImpDAO = new OracleQualityPenaltiesMRImpDAO();
			QpmrQualityTypeImpDAO qpmrQualityTypeImpDAO = new OracleQpmrQualityTypeImpDAO();
 
			Enumeration mainReportRows = statisticReport.getReport().getReportData().enumerateDataRow();
			while (mainReportRows.hasMoreElements()) {
				//add the mainreportrow
				DataRow dataRow = (DataRow) mainReportRows.nextElement();
				QualityPenaltiesMRData qualityPenaltiesMRData = new QualityPenaltiesMRData();
				qualityPenaltiesMRData.setServiceid(dataRow.getServiceId().toString());
				qualityPenaltiesMRData.setConcessionArea(dataRow.getConsessionAreaId());
				qualityPenaltiesMRData.setMsaid(dataRow.getMilestoneAreaId());
				qualityPenaltiesMRData.setSiteStatus(dataRow.getSiteStatus());
				qualityPenaltiesMRData.setUserid(header.getRequestingUser());
				qualityPenaltiesMRData.setCreateTimestamp(header.getMessageCreatedTimestamp());
				qualityPenaltiesMRData.setMonthTimestamp(month_timestamp);
				// After create, getSlId on this same object supplies the key for the quality rows,
				// so their link depends on the DAO setting it.
				qualityPenaltiesMRImpDAO.create(qualityPenaltiesMRData, conn);
				
				Enumeration subReportRows = dataRow.getQualityList().enumerateQuality();
				while (subReportRows.hasMoreElements()) {
					Quality quality = (Quality) subReportRows.nextElement();
					QpmrQualityTypeData qpmrQualityTypeData = new QpmrQualityTypeData();
					qpmrQualityTypeData.setSlId(qualityPenaltiesMRData.getSlId());
					// The quality enum is stored by its string form.
					qpmrQualityTypeData.setSlDesc(quality.getQuailty().toString());
					qpmrQualityTypeData.setTotMeterReading(new Integer(quality.getCount()));
					// The percentage and penalty points are copied only when present in the
					// message, and otherwise stay unset on the data object; the count is always
					// copied.
					if (quality.hasPercentageTotalDelivery()) {
						qpmrQualityTypeData.setPercTotalDelivery(new Double(quality.getPercentageTotalDelivery()));
					}
					if (quality.hasTotalPenaltyPoints()) {
						qpmrQualityTypeData.setTotPenaltyPoints(new Double(quality.getTotalPenaltyPoints()));
					}
					qpmrQualityTypeImpDAO.create( qpmrQualityTypeData, conn);
				}
			}
		}
	}

	public void setStatisticReportCommand(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}
}

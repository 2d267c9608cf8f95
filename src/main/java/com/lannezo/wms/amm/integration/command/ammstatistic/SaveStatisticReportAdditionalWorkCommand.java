/*
 * Stores an incoming additional-work statistic report in the database when its message type is
 * StatisticReportAdditionalWork. The caller hands in the parsed report through
 * setStatisticReportCommand before execution. myExecute then checks that the report's period
 * covers exactly one calendar month; if it does, it writes one main record per data row, followed
 * by one work-type record per additional-work entry of that row. A period that is not a whole
 * month sets errorCode to 3 and writes nothing.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.dao.ammstatistic.AdditionalWorkImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleAdditionalWorkImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleAwWorkTypeImpDAO;
import com.lannezo.wms.amm.data.ammstatistic.AdditionalWorkData;
import com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.AdditionalWork;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.DataRow;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.StatisticReport;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;
import java.util.Enumeration;

import se.melritix.kss.logging.BaseLogHandler;

public class SaveStatisticReportAdditionalWorkCommand extends SaveStatisticReportBaseCommand implements Serializable {
	/**
	 * Must be set through setStatisticReportCommand before myExecute runs, which reads its header
	 * straight away.
	 */
	StatisticReport statisticReport;
	protected transient Connection conn = null;

	private static final BaseLogHandler log = BaseLogHandler
			.getInstance(SaveStatisticReportAdditionalWorkCommand.class);

	public SaveStatisticReportAdditionalWorkCommand() {
		super();
	}


	protected void myExecute(Connection conn) throws ApplicationException {
		this.conn = conn;
		log.debug("myExecute: Save StatisticReportAdditionalWork.");

		Header header = statisticReport.getHeader();
		// Any other message type leaves the method without writing anything and without changing
		// errorCode.
		if (header.getMessageType().equals("StatisticReportAdditionalWork")) {
			// verify criteria data
			Date month_timestamp = statisticReport.getReport().getReportCriteria().getPeriod().getFrom().toDate();
			String fromDay = XDINUtil.getDateTimeAsStringWithPattern(statisticReport.getReport().getReportCriteria().getPeriod().getFrom().toDate(),"yyyy-MM-dd");
			String toDay = XDINUtil.getDateTimeAsStringWithPattern(statisticReport.getReport().getReportCriteria().getPeriod().getTo().toDate(),"yyyy-MM-dd");
			String firstDayOfMonth =XDINUtil.getDateTimeAsStringWithPattern(getStartDateForMonth(month_timestamp),"yyyy-MM-dd"); 
			String lastDayOfMonth = XDINUtil.getDateTimeAsStringWithPattern( getEndDateForMonth(month_timestamp),"yyyy-MM-dd");
			// Dates are compared as yyyy-MM-dd strings, so time of day is ignored. For example, a
			// period from the 1st to the 30th of a 30-day month passes, while one that ends on the
			// 29th, or starts on the 2nd, sets error code 3.
			if (!firstDayOfMonth.equals(fromDay) || !lastDayOfMonth.equals(toDay)) {
				errorCode = 3;
				return;
			}

			//loop the mainreport
			AdditionalWorkImpDAO additionalWorkImpDAO = new OracleAdditionalWorkImpDAO();
			AwWorkTypeImpDAO awWorkTypeImpDAO = new OracleAwWorkTypeImpDAO();
			Enumeration mainReportRows = statisticReport.getReport().getReportData().enumerateDataRow();
			while (mainReportRows.hasMoreElements()) {
				//add the mainreportrow
				DataRow dataRow = (DataRow) mainReportRows.nextElement();
				AdditionalWorkData additionalWorkData = new AdditionalWorkData();
				additionalWorkData.setServiceid(dataRow.getServiceId().toString());
				additionalWorkData.setConcessionArea(dataRow.getConsessionAreaId());
				additionalWorkData.setMsaid(dataRow.getMilestoneAreaId());
				additionalWorkData.setSiteStatus(dataRow.getSiteStatus());
				additionalWorkData.setUserid(header.getRequestingUser());
				additionalWorkData.setCreateTimestamp(header.getMessageCreatedTimestamp());
				additionalWorkData.setMonthTimestamp(month_timestamp);
				// The work-type rows below are linked through getAwDataId, read back from this
				// same data object after create, so the link relies on the DAO filling in that id.
				additionalWorkImpDAO.create(additionalWorkData, conn);
				
				// A data row with no additional-work entries yields a main record only.
				Enumeration subReportRows = dataRow.getAdditionalWorkList().enumerateAdditionalWork();
				while (subReportRows.hasMoreElements()) {
					AdditionalWork additionalWork = (AdditionalWork) subReportRows.nextElement();
					AwWorkTypeData awWorkTypeData = new AwWorkTypeData();
					awWorkTypeData.setAwDataId(additionalWorkData.getAwDataId());
					awWorkTypeData.setWorktypeId(additionalWork.getCode());
					awWorkTypeData.setWorktypeDescription(additionalWork.getName());
					awWorkTypeData.setWorktypeCount(new Integer(additionalWork.getQuantity()));
					awWorkTypeImpDAO.create( awWorkTypeData, conn);
				}
			}
		}
	}

	public void setStatisticReportCommand(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}
}

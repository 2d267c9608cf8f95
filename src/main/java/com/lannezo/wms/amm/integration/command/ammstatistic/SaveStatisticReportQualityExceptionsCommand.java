/*
 * Stores an incoming quality-exceptions statistic report in the database when its message type is
 * StatisticReportQualityExceptions. After the report is handed in through
 * setStatisticReportCommand, myExecute requires the period to span exactly one calendar month. It
 * then writes one quality-exceptions record per data row and, under it, one fixed-comment record
 * per fixed comment of that row. If the period is not a whole month, errorCode becomes 3 and
 * nothing is written; any other message type is ignored.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQeFixedCommentImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQualityExceptionsImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QeFixedCommentImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QualityExceptionsImpDAO;
import com.lannezo.wms.amm.data.ammstatistic.QeFixedCommentData;
import com.lannezo.wms.amm.data.ammstatistic.QualityExceptionsData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.DataRow;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedComment;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.StatisticReport;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;
import java.util.Enumeration;

import se.melritix.kss.logging.BaseLogHandler;

public class SaveStatisticReportQualityExceptionsCommand extends SaveStatisticReportBaseCommand implements
		Serializable {

	/**
	 * Must be set before execution, because myExecute dereferences it immediately.
	 */
	StatisticReport statisticReport;
	protected transient Connection conn = null;

	private static final BaseLogHandler log = BaseLogHandler
			.getInstance(SaveStatisticReportQualityExceptionsCommand.class);

	public SaveStatisticReportQualityExceptionsCommand() {
		super();
	}

	protected void myExecute(Connection conn) throws ApplicationException {
		this.conn = conn;
		log.debug("myExecute: Save StatisticReportQualityExceptions.");

		Header header = statisticReport.getHeader();
		if (header.getMessageType().equals("StatisticReportQualityExceptions")) {
			// verify criteria data
			Date month_timestamp = statisticReport.getReport().getReportCriteria().getPeriod().getFrom().toDate();
			String fromDay = XDINUtil.getDateTimeAsStringWithPattern(statisticReport.getReport().getReportCriteria()
					.getPeriod().getFrom().toDate(), "yyyy-MM-dd");
			String toDay = XDINUtil.getDateTimeAsStringWithPattern(statisticReport.getReport().getReportCriteria()
					.getPeriod().getTo().toDate(), "yyyy-MM-dd");
			String firstDayOfMonth = XDINUtil.getDateTimeAsStringWithPattern(getStartDateForMonth(month_timestamp),
					"yyyy-MM-dd");
			String lastDayOfMonth = XDINUtil.getDateTimeAsStringWithPattern(getEndDateForMonth(month_timestamp),
					"yyyy-MM-dd");
			// The check compares date strings only, ignoring time. A period from the 1st to the
			// 31st of a 31-day month passes; one ending on the 30th of that month fails and
			// returns with error code 3 before any DAO is created.
			if (!firstDayOfMonth.equals(fromDay) || !lastDayOfMonth.equals(toDay)) {
				errorCode = 3;
				return;
			}

			// loop the mainreport
			QualityExceptionsImpDAO qualityExceptionsImpDAO = new OracleQualityExceptionsImpDAO();
			QeFixedCommentImpDAO qeFixedCommentImpDAO = new OracleQeFixedCommentImpDAO();
			Enumeration mainReportRows = statisticReport.getReport().getReportData().enumerateDataRow();
			while (mainReportRows.hasMoreElements()) {
				// add the mainreportrow
				DataRow dataRow = (DataRow) mainReportRows.nextElement();
				QualityExceptionsData qualityExceptionsData = new QualityExceptionsData();
				qualityExceptionsData.setServiceid(dataRow.getServiceId().toString());
				qualityExceptionsData.setConcessionArea(dataRow.getConsessionAreaId());
				qualityExceptionsData.setMsaid(dataRow.getMilestoneAreaId());
				qualityExceptionsData.setSiteStatus(dataRow.getSiteStatus());
				qualityExceptionsData.setUserid(header.getRequestingUser());
				qualityExceptionsData.setCreateTimestamp(header.getMessageCreatedTimestamp());
				// User and creation timestamp come from the header, so all rows of one message
				// share them.
				qualityExceptionsData.setMonthTimestamp(month_timestamp);
				qualityExceptionsImpDAO.create(qualityExceptionsData, conn);

				// add the fixed comments
				Enumeration subReportRows = dataRow.getFixedCommentList().enumerateFixedComment();
				while (subReportRows.hasMoreElements()) {
					FixedComment fixedComment = (FixedComment) subReportRows.nextElement();
					QeFixedCommentData qeFixedCommentData = new QeFixedCommentData();
					// The parent link is read from qualityExceptionsData after its create call,
					// because nothing in this method sets the exception data id itself.
					qeFixedCommentData.setExceptionDataId(qualityExceptionsData.getExceptionDataId());
					qeFixedCommentData.setCommentId(fixedComment.getFixedCommenId());
					qeFixedCommentData.setCommentDescription(fixedComment.getFixedCommentDescription());
					qeFixedCommentData.setCommentCount(new Integer(fixedComment.getCount()));
					qeFixedCommentImpDAO.create(qeFixedCommentData, conn);
				}
			}
		}
	}

	public void setStatisticReportCommand(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}
}

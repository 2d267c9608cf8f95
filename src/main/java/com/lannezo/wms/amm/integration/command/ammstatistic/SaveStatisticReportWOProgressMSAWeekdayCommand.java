/*
 * Persists a work-order progress by weekday statistic report as a three-level tree of rows: one
 * progress row per data row, one weekday row per weekday under it, and one fixed-timestamp row per
 * fixed timestamp under each weekday. The report must be given through setStatisticReportCommand
 * before myExecute runs. myExecute stores the connection and writes every row through it when the
 * header's message type matches. Each child takes its parent's id from the parent data object
 * after the parent's create call, so parents are always created before their children. Unlike the
 * quality-penalties command, no period check is made.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.dao.ammstatistic.OracleWoProgressWeekdayImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleWopwWeekdayImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleWopwwFixedtimestampImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.WoProgressWeekdayImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.WopwWeekdayImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.WopwwFixedtimestampImpDAO;
import com.lannezo.wms.amm.data.ammstatistic.WoProgressWeekdayData;
import com.lannezo.wms.amm.data.ammstatistic.WopwWeekdayData;
import com.lannezo.wms.amm.data.ammstatistic.WopwwFixedtimestampData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.DataRow;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestamp;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.StatisticReport;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Enumeration;

import se.melritix.kss.logging.BaseLogHandler;

public class SaveStatisticReportWOProgressMSAWeekdayCommand extends SaveStatisticReportBaseCommand implements Serializable {
	/**
	 * Report to persist; it must be set through setStatisticReportCommand, since myExecute reads
	 * its header without a null check.
	 */
	StatisticReport statisticReport;

	/**
	 * Connection of the current execution; it is transient, so it is dropped when the command is
	 * serialized.
	 */
	protected transient Connection conn = null;

	private static final BaseLogHandler log = BaseLogHandler
	                                                        .getInstance(SaveStatisticReportWOProgressMSAWeekdayCommand.class);

	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		this.conn = conn;
		log.debug("myExecute: " + "Create StatisticReportWOProgressMSAWeekday.");
		Header header = statisticReport.getHeader();

		// Any other message type writes nothing.
		if (header.getMessageType().equals("StatisticReportWOProgressMSAWeekday")) {
			WoProgressWeekdayImpDAO woProgressWeekdayImpDAO = new OracleWoProgressWeekdayImpDAO();
			// This DAO writes the weekday rows (WopwWeekdayData); the fixed-timestamp rows go
			// through the next DAO.
			WopwWeekdayImpDAO wpwFixtimeImpDAO = new OracleWopwWeekdayImpDAO();
			WopwwFixedtimestampImpDAO wpwFixedtimestampImpDAO = new OracleWopwwFixedtimestampImpDAO();
			WoProgressWeekdayData woProgressWeekdayData;
			WopwWeekdayData wopwWeekdayData;
			WopwwFixedtimestampData wpwFixedtimestampData;

			Enumeration mainReportRows = statisticReport.getReport().getReportData().enumerateDataRow();
			while (mainReportRows.hasMoreElements()) {
				DataRow dataRow = (DataRow) mainReportRows.nextElement();

				// Wo Progress Msa Weekday
				woProgressWeekdayData = new WoProgressWeekdayData();
				// The service id is converted with toString, so a missing service id throws before
				// any row for this data row is written.
				woProgressWeekdayData.setServiceid(dataRow.getServiceId().toString());
				woProgressWeekdayData.setCaseTypeId(new Integer(dataRow.getCaseTypeId()));
				woProgressWeekdayData.setParentCaseTypeId(new Integer(dataRow
				                                                                             .getParentCaseTypeId()));
				woProgressWeekdayData.setMsaid(dataRow.getMilestoneAreaId());
				// User and creation time come from the header and are identical for every progress
				// row of the report.
				woProgressWeekdayData.setUserid(header.getRequestingUser());
				woProgressWeekdayData.setCreateTimestamp(header.getMessageCreatedTimestamp());
				// This must precede the weekday loop, which reads the progress id back from this
				// data object.
				woProgressWeekdayImpDAO.create(woProgressWeekdayData, conn);

				// Wo Progress Weekday
				Enumeration sub1ReportRows = dataRow.getWeekdayList().enumerateWeekdayData();
				while (sub1ReportRows.hasMoreElements()) {
					WeekdayData weekdayData = (WeekdayData) sub1ReportRows.nextElement();
					wopwWeekdayData = new WopwWeekdayData();
					// This is read after the progress row's create, so each weekday row carries
					// whatever id that call left on the parent object.
					wopwWeekdayData.setProgressId(woProgressWeekdayData.getProgressId()); // foreign
					// key
					wopwWeekdayData.setWeekday(weekdayData.getWeekday().toDate());
					// The weekday row is created before its fixed timestamps so that
					// wopwWeekdayData can supply their weekday id.
					wpwFixtimeImpDAO.create(wopwWeekdayData, conn);

					// Wo Progress Weekday Fixed Timestamp
					Enumeration sub2ReportRows = weekdayData.getFixedTimestampList()
					                                        .enumerateFixedTimestamp();
					while (sub2ReportRows.hasMoreElements()) {
						FixedTimestamp fixedTimestamp = (FixedTimestamp) sub2ReportRows
						                                                                               .nextElement();
						wpwFixedtimestampData = new WopwwFixedtimestampData();
						wpwFixedtimestampData.setWeekdayId(wopwWeekdayData.getWeekdayId());
						// A null element still yields a row that holds only the weekday id, with
						// the id, name and count left unset.
						if (fixedTimestamp != null) {
							wpwFixedtimestampData.setFixedtimestampId(new Long(fixedTimestamp
							                                                                               .getFixedTimstampId()));
							// A missing name is stored as an empty string rather than null.
							if ( null != fixedTimestamp.getFixedTimestampName() )
								wpwFixedtimestampData.setFixedtimestampName(fixedTimestamp.getFixedTimestampName());
							else
								wpwFixedtimestampData.setFixedtimestampName("");
							wpwFixedtimestampData.setFixedtimestampCount(new Integer(fixedTimestamp
							                                                                                 .getQuantity()));

						}
						// There is one create per enumerated element, null ones included.
						wpwFixedtimestampImpDAO.create(wpwFixedtimestampData, conn);
					}

				}

			}
		}
	}

	public void setStatisticReportCommand(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}

}

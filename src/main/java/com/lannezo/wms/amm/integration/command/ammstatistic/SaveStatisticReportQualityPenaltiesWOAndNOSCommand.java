/*
 * Persists a quality-penalties statistic report into two tables: one parent row per report data
 * row, and one child row per quality entry under that data row. The report is supplied through
 * setStatisticReportCommand and must be set before myExecute runs. myExecute stores the given
 * connection and writes every row through it. Rows are written only when the header's message type
 * matches and the report period covers exactly one whole calendar month; a bad period sets
 * errorCode to 3 and writes nothing. Each child row takes its sl id from the parent data object
 * after that parent's create call.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQpwoQualityTypeImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQualityPenaltiesWOImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QpwoQualityTypeImpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QualityPenaltiesWOImpDAO;
import com.lannezo.wms.amm.data.ammstatistic.QpwoQualityTypeData;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesWOData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.DataRow;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.StatisticReport;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;
import java.util.Enumeration;

import se.melritix.kss.logging.BaseLogHandler;

public class SaveStatisticReportQualityPenaltiesWOAndNOSCommand extends SaveStatisticReportBaseCommand implements Serializable {
	/**
	 * Report to persist; it stays null until setStatisticReportCommand is called, and myExecute
	 * dereferences it without a check.
	 */
	StatisticReport statisticReport;

	/**
	 * Connection of the current execution, kept on the instance; it is transient, so it is not
	 * part of the serialized command.
	 */
	protected transient Connection conn = null;

	private static final BaseLogHandler log = BaseLogHandler
	                                                        .getInstance(SaveStatisticReportQualityPenaltiesWOAndNOSCommand.class);

	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		this.conn = conn;
		log.debug("myExecute: " + "Save StatisticReportQualityPenaltiesWOAndNOS.");
		Header header = statisticReport.getHeader();

		// Any other message type falls through without writing rows or setting errorCode.
		if (header.getMessageType().equals("StatisticReportQualityPenaltiesWOAndNOS")) {
			// The period start is used both to find the month bounds and as the month timestamp
			// stamped on every parent row.
			Date month_timestamp = statisticReport.getReport().getReportCriteria().getPeriod().getFrom()
			                                      .toDate();
			String fromDay = XDINUtil.getDateTimeAsStringWithPattern(statisticReport.getReport()
			                                                                        .getReportCriteria()
			                                                                        .getPeriod().getFrom()
			                                                                        .toDate(),
			                                                         "yyyy-MM-dd");
			String toDay = XDINUtil.getDateTimeAsStringWithPattern(statisticReport.getReport()
			                                                                      .getReportCriteria()
			                                                                      .getPeriod().getTo()
			                                                                      .toDate(),
			                                                       "yyyy-MM-dd");
			String firstDayOfMonth = XDINUtil.getDateTimeAsStringWithPattern(getStartDateForMonth(month_timestamp),
			                                                                 "yyyy-MM-dd");
			String lastDayOfMonth = XDINUtil.getDateTimeAsStringWithPattern(getEndDateForMonth(month_timestamp),
			                                                                "yyyy-MM-dd");
			// The comparison is on yyyy-MM-dd strings, so times of day are ignored; a period from
			// the first to the last day of one month passes, while one starting on the second day
			// or ending before the month's last day fails.
			if (!(firstDayOfMonth.equals(fromDay)) || !(lastDayOfMonth.equals(toDay))) {
				// Returning here means no rows are written for a partial or multi-month period.
				errorCode = 3;
				return;
			}

			QualityPenaltiesWOImpDAO qualityPenaltiesWOImpDAO = new OracleQualityPenaltiesWOImpDAO();
			QpwoQualityTypeImpDAO qpwoQualityTypeImpDAO = new OracleQpwoQualityTypeImpDAO();
			QualityPenaltiesWOData qualityPenaltiesWOData;
			QpwoQualityTypeData qpwoQualityTypeData;

			Enumeration mainReportRows = statisticReport.getReport().getReportData().enumerateDataRow();
			while (mainReportRows.hasMoreElements()) {
				DataRow dataRow = (DataRow) mainReportRows.nextElement();

				// Statistic report quality penalties table
				qualityPenaltiesWOData = new QualityPenaltiesWOData();
				// The service id is converted with toString, so a null service id throws here
				// before this row is created.
				qualityPenaltiesWOData.setServiceid(dataRow.getServiceId().toString());
				qualityPenaltiesWOData.setConcessionArea(dataRow.getConsessionAreaId());
				qualityPenaltiesWOData.setMsaid(dataRow.getMilestoneAreaId());
				qualityPenaltiesWOData.setSiteStatus(dataRow.getSiteStatus());
				// User and creation time come from the message header and are the same for every
				// row of the report.
				qualityPenaltiesWOData.setUserid(header.getRequestingUser());
				qualityPenaltiesWOData.setCreateTimestamp(header.getMessageCreatedTimestamp());
				qualityPenaltiesWOData.setMonthTimestamp(month_timestamp);
				// The parent is created before its quality rows so that the parent data object can
				// supply their sl id.
				qualityPenaltiesWOImpDAO.create(qualityPenaltiesWOData, conn);

				// Statistic report quality penalties quality (sl) type table
				Enumeration subReportRows = dataRow.getQualityList().enumerateQuality();
				while (subReportRows.hasMoreElements()) {
					Quality quality = (Quality) subReportRows.nextElement();
					qpwoQualityTypeData = new QpwoQualityTypeData();
					// This is read after the parent's create, so the child carries whatever sl id
					// that call left on the parent object.
					qpwoQualityTypeData.setSlId(qualityPenaltiesWOData.getSlId());// foreign
					// key
					qpwoQualityTypeData.setSlDesc(quality.getQuailty().toString());
					qpwoQualityTypeData.setTotMeterReading(new Integer(quality.getCount()));
					// The optional values are set only when the message has them, and otherwise
					// those fields keep the data object's defaults; the count is always set.
					if (quality.hasPercentageTotalDelivery())
						qpwoQualityTypeData.setPercTotalDelivery(new Double(quality
						                                                                    .getPercentageTotalDelivery()));
					if (quality.hasTotalPenaltyPoints())
						qpwoQualityTypeData.setTotPenaltyPoints(new Double(quality
						                                                                   .getTotalPenaltyPoints()));

					qpwoQualityTypeImpDAO.create(qpwoQualityTypeData, conn);

				}
			}
		}
	}

	public void setStatisticReportCommand(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}

}

/*
 * Builds an outgoing quality-penalty statistic report for one period from database rows, and keeps
 * it in statisticReport for callers to read through getStatisticReport. myExecute stores the
 * connection and the report name, then createAmmStatisticReport assembles the header, the period
 * criteria and one data row for each row that the main DAO returns for the period's start date.
 * For each of those rows, a second DAO query keyed by the row's slId supplies that row's list of
 * quality entries. Both queries run on the connection held in conn.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQpwoQualityTypeExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQualityPenaltiesWOExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QpwoQualityTypeExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QualityPenaltiesWOExpDAO;
import com.lannezo.wms.amm.data.ammstatistic.QpwoQualityTypeData;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesWOData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.DataRow;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Period;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Quality;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.QualityList;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.Report;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.ReportCriteria;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.ReportData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.StatisticReport;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.QuailtyType;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.ServiceIdType;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import org.exolab.castor.types.Date;

import se.melritix.kss.logging.BaseLogHandler;

public class CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand extends CreateStatisticReportBaseCommand {
	/**
	 * Marked transient, so serializing the command leaves the connection out.
	 */
	protected transient Connection conn = null;
	/**
	 * Holds the result of the last build; it is replaced on each run of createAmmStatisticReport
	 * or through setStatisticReport.
	 */
	protected StatisticReport statisticReport;

	private static final BaseLogHandler log = BaseLogHandler
			.getInstance(CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand.class);

	
	public CreateStatisticReportQualityPenaltiesWOAndNOSRemoteCommand() {
		super();
	}


	protected void myExecute(Connection conn) throws ApplicationException {
		this.conn = conn;
		// reportName is set before the header is built, because getHeader uses it both in its log
		// line and as the message type.
		reportName = "StatisticReportQualityPenaltiesWOAndNOS";
		log.debug("myExecute: Create AMM " + reportName + ".");
		
		createAmmStatisticReport();
	}

	private void createAmmStatisticReport() throws ApplicationException {

		statisticReport = new StatisticReport();
		
		// The header is attached first; its record count is filled in later, once the number of
		// main rows is known.
		statisticReport.setHeader(getHeader());
		// setup mainreport
		statisticReport.setReport(new Report());
		statisticReport.getReport().setReportName(reportName);
		statisticReport.getReport().setReportCriteria(new ReportCriteria());
		Period period = new Period();
		// The period runs from getFromDate to getToDate, each wrapped in the Castor date type that
		// the message uses.
		period.setFrom(new Date(getFromDate()));
		period.setTo(new Date(getToDate()));
		statisticReport.getReport().getReportCriteria().setPeriod(period);

		statisticReport.getReport().setReportData(new ReportData());
		//loop the mainreport
		QualityPenaltiesWOExpDAO qualityPenaltiesWOExpDAO = new OracleQualityPenaltiesWOExpDAO();
		QpwoQualityTypeExpDAO qpwoQualityTypeExpDAO = new OracleQpwoQualityTypeExpDAO();
		QualityPenaltiesWOData qualityPenaltiesWOData = new QualityPenaltiesWOData();
		// The query object carries only the period's start date as its month timestamp; the to
		// date is not passed to the DAO.
		qualityPenaltiesWOData.setMonthTimestamp(getFromDate());
		Collection mainReportRows = qualityPenaltiesWOExpDAO.findByData(qualityPenaltiesWOData, conn);
		// The record count equals the number of main rows, which is also the number of data rows
		// added below; an empty result gives a count of zero and an empty ReportData.
		statisticReport.getHeader().setRecordCount(mainReportRows.size());
		Iterator mainIterator = mainReportRows.iterator();
		while (mainIterator.hasNext()) {
			//add the mrdatarow
			qualityPenaltiesWOData = (QualityPenaltiesWOData) mainIterator.next();
			com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.DataRow dataRow = new DataRow();
			dataRow.setServiceId(ServiceIdType.valueOf(qualityPenaltiesWOData.getServiceid()));
			dataRow.setConsessionAreaId(qualityPenaltiesWOData.getConcessionArea());
			dataRow.setMilestoneAreaId(qualityPenaltiesWOData.getMsaid());
			dataRow.setSiteStatus(qualityPenaltiesWOData.getSiteStatus());
			
			
			QpwoQualityTypeData qpwoQualityTypeData= new QpwoQualityTypeData();
			// Each main row's slId selects its quality entries; a fresh query object is made for
			// every row, and the same variable is then reused for the loop's results.
			qpwoQualityTypeData.setSlId(qualityPenaltiesWOData.getSlId());
			Collection subReportRows = qpwoQualityTypeExpDAO.findByData(qpwoQualityTypeData,conn);
			QualityList qualityList = new QualityList();
			Iterator subIterator = subReportRows.iterator();
			while(subIterator.hasNext()) {
				qpwoQualityTypeData =(QpwoQualityTypeData) subIterator.next();
				Quality quality = new Quality();
				quality.setQuailty(QuailtyType.valueOf(qpwoQualityTypeData.getSlDesc()));
				// The count is always taken from the total meter reading, while the percentage and
				// penalty points below are set only when the database value is non-null, and
				// otherwise stay unset on the Quality.
				quality.setCount(qpwoQualityTypeData.getTotMeterReading().intValue());
				if (qpwoQualityTypeData.getPercTotalDelivery() != null) {
					quality.setPercentageTotalDelivery(qpwoQualityTypeData.getPercTotalDelivery().doubleValue());
				}
				if (qpwoQualityTypeData.getTotPenaltyPoints() != null) {
					quality.setTotalPenaltyPoints(qpwoQualityTypeData.getTotPenaltyPoints().doubleValue());
				}
				qualityList.addQuality(quality);
			}
			
			//add the quality to the mr row
			dataRow.setQualityList(qualityList);
			statisticReport.getReport().getReportData().addDataRow(dataRow);
		}
	}
	/**
	 * Builds the header with fixed country, language and requesting-system values; the message id
	 * and version come from the base command, and the requesting user goes through XDINUtil.NVL
	 * with wms-statistic as the alternative value.
	 */
	protected Header getHeader() throws ApplicationException {
		Header header = new Header();
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageId(getNewMessageId());
		log.info("getHeader: Creating AMM " + reportName + " with message ID: " + header.getMessageId());
		header.setMessageType(reportName);
		header.setRequestingSystem("WMS");
		header.setRequestingUser( XDINUtil.NVL( _getUser(),"wms-statistic") );
		header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
		header.setMessageVersion(getLatestAmmStatisticVersion());
		return header;
	}

	/**
	 * @return Returns the statisticReport.
	 */
	public StatisticReport getStatisticReport() {
		return statisticReport;
	}
	/**
	 * @param statisticReport
	 *            The statisticReport to set.
	 */
	public void setStatisticReport(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}

}

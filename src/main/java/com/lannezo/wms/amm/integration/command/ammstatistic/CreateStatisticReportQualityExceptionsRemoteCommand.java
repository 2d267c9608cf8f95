/*
 * Builds an in-memory quality-exceptions StatisticReport for one period, using the data types from
 * the statisticsworkordereport package. myExecute stores the connection and the report name, then
 * createAmmStatisticReport assembles the header, the period criteria and the data rows. Main rows
 * are read once, keyed by the from date. For each main row, its fixed-comment rows are read by
 * exceptionDataId and nested as a FixedCommentList. The result stays in statisticReport, which
 * getStatisticReport returns and which is null before execution.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQeFixedCommentExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQualityExceptionsExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QeFixedCommentExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QualityExceptionsExpDAO;
import com.lannezo.wms.amm.data.ammstatistic.QeFixedCommentData;
import com.lannezo.wms.amm.data.ammstatistic.QualityExceptionsData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.DataRow;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedComment;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedCommentList;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.Period;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.PeriodReq;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.Report;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.ReportCriteria;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.ReportData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.StatisticReport;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.types.ServiceIdType;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This command creates a message of type StatisticReportQualityExceptions
 */

public class CreateStatisticReportQualityExceptionsRemoteCommand extends CreateStatisticReportBaseCommand {

    // transient variables
    protected transient Connection conn = null;

    // The following fields contains local copies of the output data for the command
    protected StatisticReport statisticReport;

    /**
     * The logger is shared by all instances of this command.
     */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(CreateStatisticReportQualityExceptionsRemoteCommand.class);

    /**
     * Entry point. The connection and reportName are assigned before the report is built, because
     * the DAO calls use conn and getHeader uses reportName.
     */
    @Override
    protected void myExecute(Connection conn) throws ApplicationException {
    	this.conn = conn;
    	reportName = "StatisticReportQualityExceptions";
        log.debug("myExecute: Create AMM " + reportName + ".");

        createAmmStatisticReport();
    }

    private void createAmmStatisticReport() throws ApplicationException {
        statisticReport = new StatisticReport();
        // The header comes first. Building it draws a new message id from the inherited generator.
        statisticReport.setHeader(getHeader());
        statisticReport.setReport(new Report());
        statisticReport.getReport().setReportName(reportName);
        statisticReport.getReport().setReportCriteria(new ReportCriteria());
        Period period = new Period();
        // Period and PeriodReq carry identical from and to dates, each wrapped in a separate
        // Castor Date.
        period.setFrom(new org.exolab.castor.types.Date(getFromDate()));
        period.setTo(new org.exolab.castor.types.Date(getToDate()));
        statisticReport.getReport().getReportCriteria().setPeriod(period);
        PeriodReq periodReq = new PeriodReq();
        periodReq.setFrom(new org.exolab.castor.types.Date(getFromDate()));
        periodReq.setTo(new org.exolab.castor.types.Date(getToDate()));
        statisticReport.getReport().getReportCriteria().setPeriodReq(periodReq);
        statisticReport.getReport().setReportData(new ReportData());
        QualityExceptionsExpDAO qualityExceptionsExpDAO = new OracleQualityExceptionsExpDAO();
        // Both DAOs are Oracle implementations created per run. They query through the connection
        // stored by myExecute.
        QeFixedCommentExpDAO qeFixedCommentExpDAO = new OracleQeFixedCommentExpDAO();
        QualityExceptionsData qualityExceptionsData = new QualityExceptionsData();
        // Only the month timestamp is set on the query object, equal to the from date. The to date
        // does not narrow the query here.
        qualityExceptionsData.setMonthTimestamp(getFromDate());
        Collection mainReportRows = qualityExceptionsExpDAO.findByData(qualityExceptionsData, conn);
        // Counts main rows only. For example, 4 exception rows with 2 comments each give a record
        // count of 4.
        statisticReport.getHeader().setRecordCount(mainReportRows.size());
        Iterator mainIterator = mainReportRows.iterator();
        while (mainIterator.hasNext()) {
        	// Elements of the raw collection are cast to QualityExceptionsData, and the loop
        	// variable is reused for them.
        	qualityExceptionsData = (QualityExceptionsData)mainIterator.next();
        	DataRow dataRow = new DataRow();
        	// The service id string is passed to ServiceIdType.valueOf, so it must be a value that
        	// type accepts.
        	dataRow.setServiceId(ServiceIdType.valueOf(qualityExceptionsData.getServiceid()));
        	dataRow.setConsessionAreaId(qualityExceptionsData.getConcessionArea());
        	dataRow.setMilestoneAreaId(qualityExceptionsData.getMsaid());
        	dataRow.setSiteStatus(qualityExceptionsData.getSiteStatus());
        	QeFixedCommentData qeFixedCommentData = new QeFixedCommentData();
            // A new query object per main row, keyed only by its exceptionDataId. This issues one
            // sub-query per main row.
            qeFixedCommentData.setExceptionDataId(qualityExceptionsData.getExceptionDataId());
        	Collection subReportRows = qeFixedCommentExpDAO.findByData(qeFixedCommentData, conn);
        	FixedCommentList fixedCommentList = new FixedCommentList();
        	Iterator subIterator = subReportRows.iterator();
        	while (subIterator.hasNext()) {
        		qeFixedCommentData = (QeFixedCommentData)subIterator.next();
        		FixedComment fixedComment = new FixedComment();
        		// The setter name on FixedComment is used exactly as the generated type defines
        		// it.
        		fixedComment.setFixedCommenId(qeFixedCommentData.getCommentId());
        		fixedComment.setFixedCommentDescription(qeFixedCommentData.getCommentDescription());
        		// The count is copied as returned, with no conversion, unlike the additional-work
        		// report, which converts its quantity to a string.
        		fixedComment.setCount(qeFixedCommentData.getCommentCount());
        		fixedCommentList.addFixedComment(fixedComment);
        	}
        	// Attached even when no comment rows were found, leaving an empty FixedCommentList on
        	// the row.
        	dataRow.setFixedCommentList(fixedCommentList);
        	statisticReport.getReport().getReportData().addDataRow(dataRow);
        }
    }

    /**
     * Uses the same fixed header values as the other statistic reports. Only the message type
     * differs, taken from reportName.
     */
    protected Header getHeader() throws ApplicationException {
        Header header = new Header();
        header.setCountryCode("SE");
        header.setLanguageCode("sv_SE");
        header.setMessageId(getNewMessageId());
        log.info("getHeader: Creating AMM " + reportName + " with message ID: " + header.getMessageId() );
        header.setMessageType(reportName);
        header.setRequestingSystem("WMS");
        // XDINUtil.NVL is given the inherited user and "wms-statistic" as the default.
        header.setRequestingUser(XDINUtil.NVL(_getUser(), "wms-statistic"));
        header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
        // The version is the inherited latest statistic version, shared across report types.
        header.setMessageVersion(getLatestAmmStatisticVersion());

        return header;
    }
    /**
	 * @return statisticReport
	 */
	public StatisticReport getStatisticReport() {
		// Returns null until the report has been built or set from outside.
		return statisticReport;
	}

	/**
	 * @param statisticReport
	 */
	public void setStatisticReport(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}

}

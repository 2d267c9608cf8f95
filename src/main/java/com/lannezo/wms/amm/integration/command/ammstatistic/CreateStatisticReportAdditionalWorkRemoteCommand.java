/*
 * Builds an in-memory additional-work StatisticReport for one period and keeps it for the caller
 * to read. myExecute stores the connection and the report name, then createAmmStatisticReport
 * fills the header, the period criteria and the data rows. Main rows come from one DAO query keyed
 * by the period's from date. For each main row, a second query fetches that row's work-type rows,
 * which are nested under it as an AdditionalWorkList. The finished report is read through
 * getStatisticReport, which returns null until the command has run. The dates, the message id, the
 * user and the version come from inherited methods.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.dao.ammstatistic.AdditionalWorkExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.AwWorkTypeExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleAdditionalWorkExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleAwWorkTypeExpDAO;
import com.lannezo.wms.amm.data.ammstatistic.AdditionalWorkData;
import com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.AdditionalWork;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.AdditionalWorkList;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.DataRow;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.Period;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.PeriodReq;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.Report;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.ReportCriteria;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.ReportData;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.StatisticReport;
import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork.types.ServiceIdType;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This command creates a message of type StatisticReportAdditionalWork
 */

public class CreateStatisticReportAdditionalWorkRemoteCommand extends CreateStatisticReportBaseCommand {
        
    /**
     * Transient, so Java serialization skips it. It is null until myExecute assigns it, and every
     * DAO call in createAmmStatisticReport reads it.
     */
    protected transient Connection conn = null;

    // The following fields contains local copies of the output data for the command
    protected StatisticReport statisticReport;
    
    private static final BaseLogHandler log = BaseLogHandler.getInstance(CreateStatisticReportAdditionalWorkRemoteCommand.class);

    /**
     * Entry point. reportName must be set before createAmmStatisticReport runs, because getHeader
     * and the report name both read it. Otherwise the header would carry whatever value the
     * inherited field held before.
     */
    @Override
    protected void myExecute(Connection conn) throws ApplicationException {
    	this.conn = conn;
    	reportName = "StatisticReportAdditionalWork";
        log.debug("myExecute: Create AMM " + reportName + ".");

        createAmmStatisticReport();
    }
    
    private void createAmmStatisticReport() throws ApplicationException {
        statisticReport = new StatisticReport();
        // The header is built first. getHeader also draws a new message id, so each execution
        // produces a fresh id.
        statisticReport.setHeader(getHeader());
        statisticReport.setReport(new Report());
        statisticReport.getReport().setReportName(reportName);
        statisticReport.getReport().setReportCriteria(new ReportCriteria());
        Period period = new Period();
        // Period and PeriodReq get the same from and to dates. Each one wraps them in its own new
        // Castor Date instance.
        period.setFrom(new org.exolab.castor.types.Date(getFromDate()));
        period.setTo(new org.exolab.castor.types.Date(getToDate()));
        statisticReport.getReport().getReportCriteria().setPeriod(period);
        PeriodReq periodReq = new PeriodReq();
        periodReq.setFrom(new org.exolab.castor.types.Date(getFromDate()));
        periodReq.setTo(new org.exolab.castor.types.Date(getToDate()));
        statisticReport.getReport().getReportCriteria().setPeriodReq(periodReq);
        statisticReport.getReport().setReportData(new ReportData());
        // Concrete Oracle DAO implementations are created directly on each run. They share the
        // connection passed to findByData.
        AdditionalWorkExpDAO additionalWorkExpDAO = new OracleAdditionalWorkExpDAO();
        AwWorkTypeExpDAO awWorkTypeExpDAO = new OracleAwWorkTypeExpDAO();
        AdditionalWorkData additionalWorkData = new AdditionalWorkData();
        // The main query is filtered only by a month timestamp equal to the from date. The to date
        // appears in the criteria but not in this query.
        additionalWorkData.setMonthTimestamp(getFromDate());
        Collection mainReportRows = additionalWorkExpDAO.findByData(additionalWorkData, conn);
        // The record count is the number of main rows, not of nested entries. For example, 3 main
        // rows with 5 work types each give a count of 3.
        statisticReport.getHeader().setRecordCount(mainReportRows.size());
        Iterator mainIterator = mainReportRows.iterator();
        while (mainIterator.hasNext()) {
        	// Raw iterator, so each element is cast. The DAO must return AdditionalWorkData
        	// objects.
        	additionalWorkData = (AdditionalWorkData)mainIterator.next();
        	DataRow dataRow = new DataRow();
        	// The service id string is converted through ServiceIdType.valueOf, so it must be a
        	// value that type accepts.
        	dataRow.setServiceId(ServiceIdType.valueOf(additionalWorkData.getServiceid()));
        	dataRow.setConsessionAreaId(additionalWorkData.getConcessionArea());
        	dataRow.setMilestoneAreaId(additionalWorkData.getMsaid());
        	dataRow.setSiteStatus(additionalWorkData.getSiteStatus());
        	AwWorkTypeData awWorkTypeData = new AwWorkTypeData();
            // One sub-query per main row, linked by awDataId. N main rows therefore cost N+1
            // queries on the same connection.
            awWorkTypeData.setAwDataId(additionalWorkData.getAwDataId());
        	Collection subReportRows = awWorkTypeExpDAO.findByData(awWorkTypeData, conn);
        	AdditionalWorkList additionalWorkList = new AdditionalWorkList();
        	Iterator subIterator = subReportRows.iterator();
        	while (subIterator.hasNext()) {
        		awWorkTypeData = (AwWorkTypeData)subIterator.next();
        		AdditionalWork additionalWork = new AdditionalWork();
        		additionalWork.setCode(awWorkTypeData.getWorktypeId());
        		additionalWork.setName(awWorkTypeData.getWorktypeDescription());
        		// toString is called on the count, so each work-type row needs a non-null count.
        		additionalWork.setQuantity(awWorkTypeData.getWorktypeCount().toString());
        		additionalWorkList.addAdditionalWork(additionalWork);
        	}
        	// The list is attached even when it is empty, so every data row carries an
        	// AdditionalWorkList.
        	dataRow.setAdditionalWorkList(additionalWorkList);
        	statisticReport.getReport().getReportData().addDataRow(dataRow);
        }
    }
   
    /**
     * Fills fixed country, language, system and message-type values. The requesting user comes
     * from XDINUtil.NVL, given the inherited user and "wms-statistic".
     */
    protected Header getHeader() throws ApplicationException {
        Header header = new Header();
        header.setCountryCode("SE");
        header.setLanguageCode("sv_SE");
        header.setMessageId(getNewMessageId());
        // Logged after setMessageId, so the log line shows the id that was just assigned.
        log.info("getHeader: Creating AMM " + reportName + " with message ID: " + header.getMessageId() );
        header.setMessageType(reportName);
        header.setRequestingSystem("WMS");
        header.setRequestingUser(XDINUtil.NVL(_getUser(), "wms-statistic"));
        header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
        // The message version comes from the inherited latest-version lookup, not from this report
        // type.
        header.setMessageVersion(getLatestAmmStatisticVersion());

        return header;
    }

    
	/**
	 * @return statisticReport
	 */
	public StatisticReport getStatisticReport() {
		// Null until myExecute has completed createAmmStatisticReport, or until the setter has
		// been called.
		return statisticReport;
	}

	/**
	 * @param statisticReport
	 */
	public void setStatisticReport(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}

}

/*
 * Builds an in-memory quality-penalties StatisticReport for one period. myExecute stores the
 * connection and the report name, then createAmmStatisticReport fills the header, a Period
 * criterion and the data rows. Unlike the other statistic reports, it sets no PeriodReq. Main rows
 * come from one query keyed by the from date. Each row's quality entries are read by SlId and
 * nested as a QualityList, where optional percentage and penalty values are copied only when
 * present. getStatisticReport exposes the result, which is null before execution.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQpmrQualityTypeExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.OracleQualityPenaltiesMRExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QpmrQualityTypeExpDAO;
import com.lannezo.wms.amm.dao.ammstatistic.QualityPenaltiesMRExpDAO;
import com.lannezo.wms.amm.data.ammstatistic.QpmrQualityTypeData;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesMRData;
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

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This command creates a message of type StatisticReportQualityPenaltiesMR
 */

public class CreateStatisticReportQualityPenaltiesMRRemoteCommand extends CreateStatisticReportBaseCommand {
        
    /**
     * Transient and null until myExecute assigns it. Both DAO queries read it.
     */
    protected transient Connection conn = null;

    // The following fields contains local copies of the output data for the command
    protected StatisticReport statisticReport;
    
    /**
     * The logger is shared across instances.
     */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(CreateStatisticReportQualityPenaltiesMRRemoteCommand.class);

    /**
     * Entry point. reportName is assigned before createAmmStatisticReport, because getHeader
     * writes it into the message type and the log line.
     */
    @Override
    protected void myExecute(Connection conn) throws ApplicationException {
    	this.conn = conn;
    	reportName = "StatisticReportQualityPenaltiesMR";
        log.debug("myExecute: Create AMM " + reportName + ".");

        createAmmStatisticReport();
    }
    
    private void createAmmStatisticReport() throws ApplicationException {
        statisticReport = new StatisticReport();
        // The header is built first and takes a new message id on each run.
        statisticReport.setHeader(getHeader());
        statisticReport.setReport(new Report());
        statisticReport.getReport().setReportName(reportName);
        statisticReport.getReport().setReportCriteria(new ReportCriteria());
        // Only a Period is set in the criteria. This report type has no PeriodReq.
        Period period = new Period();
        period.setFrom(new org.exolab.castor.types.Date(getFromDate()));
        period.setTo(new org.exolab.castor.types.Date(getToDate()));
        statisticReport.getReport().getReportCriteria().setPeriod(period);
        statisticReport.getReport().setReportData(new ReportData());
        QualityPenaltiesMRExpDAO qualityPenaltiesMRExpDAO = new OracleQualityPenaltiesMRExpDAO();
        // Oracle DAO implementations are created per run and queried with the stored connection.
        QpmrQualityTypeExpDAO qpmrQualityTypeExpDAO = new OracleQpmrQualityTypeExpDAO();
        QualityPenaltiesMRData qualityPenaltiesMRData = new QualityPenaltiesMRData();
        // The main query is keyed by a month timestamp equal to the from date alone.
        qualityPenaltiesMRData.setMonthTimestamp(getFromDate());
        Collection mainReportRows = qualityPenaltiesMRExpDAO.findByData(qualityPenaltiesMRData, conn);
        // The record count equals the number of main rows. Nested Quality entries are not counted.
        statisticReport.getHeader().setRecordCount(mainReportRows.size());
        Iterator mainIterator = mainReportRows.iterator();
        while (mainIterator.hasNext()) {
        	// Raw collection elements are cast to QualityPenaltiesMRData.
        	qualityPenaltiesMRData = (QualityPenaltiesMRData)mainIterator.next();
        	DataRow dataRow = new DataRow();
        	// ServiceIdType.valueOf must accept the stored service id string.
        	dataRow.setServiceId(ServiceIdType.valueOf(qualityPenaltiesMRData.getServiceid()));
        	dataRow.setConsessionAreaId(qualityPenaltiesMRData.getConcessionArea());
        	dataRow.setMilestoneAreaId(qualityPenaltiesMRData.getMsaid());
        	dataRow.setSiteStatus(qualityPenaltiesMRData.getSiteStatus());
    		QpmrQualityTypeData qpmrQualityTypeData = new QpmrQualityTypeData();
    		// The sub-query is keyed by this row's SlId, giving one extra query per main row.
    		qpmrQualityTypeData.setSlId(qualityPenaltiesMRData.getSlId());
        	Collection subReportRows = qpmrQualityTypeExpDAO.findByData(qpmrQualityTypeData, conn);
        	QualityList qualityList = new QualityList();
        	Iterator subIterator = subReportRows.iterator();
        	while (subIterator.hasNext()) {
        		qpmrQualityTypeData = (QpmrQualityTypeData)subIterator.next();
         		Quality quality = new Quality();
        		// The SlDesc text is converted with QuailtyType.valueOf, so it must be a value
        		// that type accepts. The type name is used as the generated class spells it.
        		quality.setQuailty(QuailtyType.valueOf(qpmrQualityTypeData.getSlDesc()));
        		// The count is taken from the total meter-reading value of the row.
        		quality.setCount(qpmrQualityTypeData.getTotMeterReading());
        		// Null checks keep absent values from being passed to the setters. The percentage
        		// and penalty fields stay unset on that Quality when no value was stored.
        		if (qpmrQualityTypeData.getPercTotalDelivery() != null) {
        			quality.setPercentageTotalDelivery(qpmrQualityTypeData.getPercTotalDelivery());
        		}
        		if (qpmrQualityTypeData.getTotPenaltyPoints() != null) {
        			quality.setTotalPenaltyPoints(qpmrQualityTypeData.getTotPenaltyPoints());
        		}
        		qualityList.addQuality(quality);
        	}
        	// Attached even when no quality rows exist, which gives the row an empty QualityList.
        	dataRow.setQualityList(qualityList);
        	statisticReport.getReport().getReportData().addDataRow(dataRow);
        }
    }
   
    /**
     * Fixed country, language and requesting-system values. The message type is the current
     * reportName.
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
        // The version comes from the inherited lookup that all statistic reports share.
        header.setMessageVersion(getLatestAmmStatisticVersion());

        return header;
    }

    
	/**
	 * @return statisticReport
	 */
	public StatisticReport getStatisticReport() {
		// Null until the command has run or the setter was called.
		return statisticReport;
	}

	/**
	 * @param statisticReport
	 */
	public void setStatisticReport(StatisticReport statisticReport) {
		this.statisticReport = statisticReport;
	}

}

/*
 * Imports statistics reports from an XML file into the database. validateBeforeExecute parses the
 * file set through setImportFile into a StatisticReportBook with Castor and keeps it in a field.
 * myExecute then walks the book's reports and routes each one by its report type id, so parsing
 * must happen before execution. For roll-out progress reports, a new report row is written with
 * one statistics row and one mapping row per fixed comment. Only after that are reports from
 * earlier imports with the same creator, MSA, period and type removed, along with their statistics
 * and mappings.
 */
package com.lannezo.wms.amm.command.workorderstatistics;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportStatMappingData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;
import com.lannezo.wms.amm.xml.statisticreport.FixedCommentStatistics;
import com.lannezo.wms.amm.xml.statisticreport.FixedCommentStatisticsList;
import com.lannezo.wms.amm.xml.statisticreport.ReportList;
import com.lannezo.wms.amm.xml.statisticreport.ReportType;
import com.lannezo.wms.amm.xml.statisticreport.ReportTypeChoice;
import com.lannezo.wms.amm.xml.statisticreport.RollOutProgressStatistics;
import com.lannezo.wms.amm.xml.statisticreport.StatisticReportBook;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class ImportReportCommand extends ReportCommandBase implements Serializable {

	/**
	 * Source XML file, which must be set before validateBeforeExecute runs because that method
	 * opens it directly.
	 */
	protected File importFile = null;
	/**
	 * Parsed report book, filled only by validateBeforeExecute and read by myExecute; it stays
	 * null if parsing has not run or has failed.
	 */
	private StatisticReportBook statisticsReport = null;
	

	/**
	 * Each way the file can fail to open, parse or validate becomes a ParameterException with a
	 * user message, so a bad file stops the command before any database work. The finally block
	 * closes the reader on success and on failure, and a failing close is ignored because the book
	 * has already been read.
	 */
	protected void validateBeforeExecute() throws ApplicationException {
		FileReader fr = null;
		try {
			fr = new FileReader(importFile);
			statisticsReport = StatisticReportBook.unmarshal(fr);
		} catch (FileNotFoundException ex) {
			throw new ParameterException("Filen kunde inte hittas.");
		} catch (MarshalException e) {
			throw new ParameterException("Det gick inte att l\u00e4sa xml filen.");
		} catch (ValidationException e) {
			throw new ParameterException("Filen g\u00e5r inte att validera.");
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					//nothing to handle here
				}
			}
		}
		
	}
	/* (non-Javadoc)
	 * @see com.lannezo.wms.command.WMSConnectionCommandBase#myExecute(java.sql.Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException {
		ReportList reportList = statisticsReport.getReportList();
		// Reports are saved one at a time in document order on the same connection, and an
		// exception from one report ends the loop, so the later reports are not saved.
		for (Enumeration reportEnum = reportList.enumerateReport(); reportEnum.hasMoreElements();) {
			ReportType report = (ReportType)reportEnum.nextElement();
			saveReport(report, conn);
		}
		
	}
	
	private void saveReport(ReportType report, Connection conn)
			throws ApplicationException, DataNotFoundException, DAOException,
			ClientException, LogicException {
		ReportTypeChoice reportTypeChoice = report.getReportTypeChoice();
		String reportTypeId = report.getReportTypeId();
		// The id is matched case-insensitively against the literal values one to four; any other
		// id matches no branch and the report is passed over without error.
		if (reportTypeId.equalsIgnoreCase("1")) {
			saveLoadControlStatistics(reportTypeChoice, report, conn);
		} else if (reportTypeId.equalsIgnoreCase("2")) {
			saveRollOutProgressStatistics(reportTypeChoice, report, conn);
		} else if (reportTypeId.equalsIgnoreCase("3")) {
			saveRollOutServiceStatistics(reportTypeChoice, report, conn);
		} else if (reportTypeId.equalsIgnoreCase("4")) {
			saveOperationStatistics(reportTypeChoice, report, conn);
		}
	}
	
	private void saveOperationStatistics(ReportTypeChoice reportTypeChoice,
			ReportType report, Connection conn) {
		reportTypeChoice.getOperationStatistics();
		//TODO Implementera spar av operation
	}
	
	private void saveRollOutServiceStatistics(ReportTypeChoice reportTypeChoice,
			ReportType report, Connection conn) {
		reportTypeChoice.getRollOutServiceStatistics();
		//TODO Implementera spar av roll out service
		
	}

	private void saveRollOutProgressStatistics(ReportTypeChoice reportTypeChoice,
			ReportType report, Connection conn) throws ApplicationException,
			LogicException, ParameterException, DataNotFoundException,
			ClientException {
		//spar ner progress data
		RollOutProgressStatistics rollOutProgressStatistics = reportTypeChoice.getRollOutProgressStatistics();
		
		//spara ner WorkorderReportsData
		WorkorderReportsData woReportsData = new WorkorderReportsData();
		// Only these identifying fields are set before the copy below, so the lookup filter
		// describes the report by creator, MSA, period and type rather than by its name or totals.
		woReportsData.setCreatedBy(report.getCreatedBy());
		woReportsData.setMsaId(report.getMSAId());
		woReportsData.setPeriodStart(report.getPeriodStart());
		woReportsData.setPeriodEnd(report.getPeriodEnd());
		woReportsData.setReportTypeId(report.getReportTypeId());
		WorkorderReportsData woReportsDataFilter = null;
		try {
			woReportsDataFilter = (WorkorderReportsData)woReportsData.clone();
		} catch (CloneNotSupportedException e) {
			//nothing to handle here
		}
		// The lookup runs before the new report is inserted, so the collection holds only reports
		// from earlier imports; the deletion at the end therefore cannot remove the report being
		// written now.
		Collection woReportsDataCol = getWorkorderReportsData(woReportsDataFilter, conn);
		
		// The name is built only from the period start, so two imports of the same period get the
		// same name.
		woReportsData.setName("Report_"+ XDINUtil.getDateAsString(report.getPeriodStart()));
		woReportsData.setTotalDeliverySitesInMsa(rollOutProgressStatistics.getTotaDeliverySitesInMSA());
		woReportsData.setTotalPlannedWorkorders(rollOutProgressStatistics.getTotalPlannedWorkOrders());
		woReportsData.setTotalWorkorders(rollOutProgressStatistics.getTotalWorkOrders());
		// The returned object replaces the local one because the mappings below need the report id
		// it carries.
		woReportsData = createWorkorderReports(woReportsData, conn);
		
		//Spara ner statistikdatan till databasen
		FixedCommentStatisticsList fixedCommentList = rollOutProgressStatistics.getFixedCommentStatisticsList();
		// Each fixed comment entry gets one statistics row, linked to the new report by a mapping
		// row that pairs the report id and the statistics id returned by the two create calls.
		for (Enumeration commentEnum = fixedCommentList.enumerateFixedCommentStatistics(); commentEnum.hasMoreElements();) {
			FixedCommentStatistics fixedCommentStatistics = (FixedCommentStatistics)commentEnum.nextElement();
			WorkorderStatisticsData woStatisticsData =  populateWorkorderStatisticsData(fixedCommentStatistics, report);
			woStatisticsData = createWorkorderStatisticsData(woStatisticsData, conn);
			//skapa mapping mellan statistik och rapport
			WorkorderReportStatMappingData reportMapping = new WorkorderReportStatMappingData();
			reportMapping.setReportId(woReportsData.getReportId());
			reportMapping.setStatisticsId(woStatisticsData.getStatisticsId());
			createWorkorderReportStatMapping(reportMapping, conn);	
			
		}
		//OM vi har läs in samma rapport tidigare så skall vi ta bort den gamla rapporten
		if (woReportsDataCol.size()>0) {
			for (Iterator reportIt = woReportsDataCol.iterator();reportIt.hasNext();) {
				WorkorderReportsData woReportDataToDelete =  (WorkorderReportsData)reportIt.next();
				deleteOldReport(woReportDataToDelete, conn);
			}
		}
		

	}
	
	/**
	 * For each mapping of the old report, the linked statistics row is removed first and then the
	 * mapping itself; the report row goes last, after all its mappings are gone.
	 */
	private void deleteOldReport(WorkorderReportsData woReportDataToDelete,
			Connection conn) throws DAOException, LogicException,
			ParameterException, DataNotFoundException, ClientException {
		WorkorderReportStatMappingData filter = null;
		WorkorderReportStatMappingData woReportStatMappingData = null;
		Collection mappingCol = null;
		WorkorderStatisticsData woStatisticsToDelete= null;
		filter = new WorkorderReportStatMappingData();
		filter.setReportId(woReportDataToDelete.getReportId());
		mappingCol = getWorkorderReportStatMapping(filter, conn);
		for (Iterator mappingIt = mappingCol.iterator();mappingIt.hasNext();) {
			woReportStatMappingData = (WorkorderReportStatMappingData)mappingIt.next();
			woStatisticsToDelete = new WorkorderStatisticsData();
			woStatisticsToDelete.setStatisticsId(woReportStatMappingData.getStatisticsId());
			deleteWorkorderStatisticsData(woStatisticsToDelete, conn);
			deleteWorkorderReportStatMappingData(woReportStatMappingData, conn);
		}
		deleteWorkorderReports(woReportDataToDelete, conn);
		
	}
	/**
	 * Copies one fixed comment entry into a statistics row: the numeric comment id becomes a
	 * string, the count comes from the entry, and creator, MSA and start date come from the report
	 * header. The service type is always one, and no end date is set.
	 */
	private WorkorderStatisticsData populateWorkorderStatisticsData(FixedCommentStatistics fixedCommentStatistics, ReportType report) {
		WorkorderStatisticsData statisticsData = new WorkorderStatisticsData();
		statisticsData.setCommentId(String.valueOf(fixedCommentStatistics.getFixedCommentId()));
		statisticsData.setCount(fixedCommentStatistics.getStatistics());
		statisticsData.setCreatedBy(report.getCreatedBy());
		statisticsData.setMsaId(report.getMSAId());
		statisticsData.setServiceTypeId("1");
		statisticsData.setStartDate(report.getPeriodStart());
		return statisticsData;
	}

	private void saveLoadControlStatistics(ReportTypeChoice reportTypeChoice,
			ReportType report, Connection conn) {
		reportTypeChoice.getLoadControlStatistics();
		//TODO Implementera spar av loadcontrol
		
	}

	/**
	 * @return Returns the importFile.
	 */
	public File getImportFile() {
		return importFile;
	}
	/**
	 * @param importFile The importFile to set.
	 */
	public void setImportFile(File importFile) {
		this.importFile = importFile;
	}
	
}

/*
 * Shared data-access helpers for workorder statistics commands. Each helper creates a new Oracle
 * DAO for every call and passes it the caller's Connection, so all reads, inserts and deletes of
 * one command run on that one connection. Lookups work by example: the caller fills a data object
 * with the fields to match and hands it to a find method, and the overloads that take separate
 * values simply build such an object first. myExecute does nothing here; subclasses such as the
 * import command override it and call these helpers from their own version.
 */
package com.lannezo.wms.amm.command.workorderstatistics;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.dao.workorderstatistics.OracleWorkorderReportStatMappingDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.OracleWorkorderReportsDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.OracleWorkorderStatisticsDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.WorkorderReportStatMappingDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.WorkorderReportsDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.WorkorderStatisticsDAO;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportStatMappingData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;

import se.melritix.kss.logging.BaseLogHandler;

public class ReportCommandBase extends WMSConnectionCommandBase implements Serializable {
	protected final String systemName =  "WMS";
	
	/**
	 * Display label for the total number of performed workorders.
	 */
	public static final String TOTAL_NUMBER_OF_WORKORDERS = "Totalt antal utf\u00f6rda arbetsordrar";
	
	/* (non-Javadoc)
	 * @see com.lannezo.wms.command.WMSConnectionCommandBase#myExecute(java.sql.Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException {
	}
	
	/**
	 * Inserts the report and returns the DAO's result, and the import command reads the generated
	 * report id from this returned object, not from the one it passed in.
	 */
	protected WorkorderReportsData createWorkorderReports(WorkorderReportsData data, Connection conn) throws DAOException, LogicException{
		WorkorderReportsDAO dao = new OracleWorkorderReportsDAO();
		return dao.createWorkorderReports(data, conn);
	}
	
	/**
	 * Removes the report row only; the import command deletes the report's statistics and mappings
	 * before calling this.
	 */
	protected void deleteWorkorderReports(WorkorderReportsData data, Connection conn) throws DAOException, LogicException, ParameterException, DataNotFoundException{
		WorkorderReportsDAO dao = new OracleWorkorderReportsDAO();
		dao.removeWorkorderReports(data, conn);
	}
	
	
	/**
	 * Builds a filter from separate values, with the system id stored as the creator, and
	 * delegates to the overload that takes a data object; each overload logs its own start and
	 * finish, so one call logs two pairs.
	 */
	protected Collection getWorkorderReportsData(String systemId, String reportTypeId, String msaId, Date startDate , Date endDate, Connection conn) throws ClientException, ParameterException, DataNotFoundException, DAOException {
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderReportsData", "Start");
		Collection result = null;
		//skapa en filter och hämta old reports
		WorkorderReportsData woReportsData = new WorkorderReportsData();
		woReportsData.setCreatedBy(systemId);
		woReportsData.setReportTypeId(reportTypeId);
		woReportsData.setMsaId(msaId);
		woReportsData.setPeriodStart(startDate);
		woReportsData.setPeriodEnd(endDate);
		result = getWorkorderReportsData(woReportsData, conn);
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderReportsData", "Finish");
		return result;
	}
	
	protected Collection getWorkorderReportsData(WorkorderReportsData woReportsData, Connection conn) throws ClientException, ParameterException, DataNotFoundException, DAOException {
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderReportsData", "Start");
		Collection result = null;
		WorkorderReportsDAO dao = new OracleWorkorderReportsDAO();
		// Returns whatever the DAO finds for the filter, and the import command calls size on the
		// result, so it expects a collection here and not null.
		result = dao.findWorkorderReportssByData(woReportsData, conn);
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderReportsData", "Finish");
		return result;
		
	}
	
	protected WorkorderReportStatMappingData createWorkorderReportStatMapping(WorkorderReportStatMappingData reportMapping, Connection conn) throws DAOException, LogicException {
		WorkorderReportStatMappingDAO dao = new OracleWorkorderReportStatMappingDAO();
		return dao.createWorkorderReportStatMapping(reportMapping, conn);
	}
	
	/**
	 * With a filter that has only the report id set, as the import command passes it, this yields
	 * every mapping of that report.
	 */
	protected Collection getWorkorderReportStatMapping(WorkorderReportStatMappingData reportMapping, Connection conn) throws DAOException, LogicException, ParameterException, DataNotFoundException {
		WorkorderReportStatMappingDAO dao = new OracleWorkorderReportStatMappingDAO();
		return dao.findWorkorderReportStatMappingsByData(reportMapping, conn);
	}
	
	
	/**
	 * Unlike the report lookup, the dates go into the search start and end fields rather than the
	 * period fields, and the flag set to one limits the filter to original data. The finish
	 * message is logged before the delegated lookup actually runs.
	 */
	protected Collection getWorkorderStatisticsData(String systemId, String serviceTypeId, String msaId, Date startDate , Date endDate, Connection conn) throws ClientException, ParameterException, DataNotFoundException, DAOException{
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderStatisticsData", "Start");
		//hämtar all statistik på orginaldatan
		WorkorderStatisticsData woStatData = new WorkorderStatisticsData();
		woStatData.setCreatedBy(systemId);
		woStatData.setServiceTypeId(serviceTypeId );
		woStatData.setMsaId(msaId);
		woStatData.setSearchStartDate(startDate);
		woStatData.setSearchEndDate(endDate);
		//statistik är ju orginaldata
		woStatData.setOriginalData("1");
		
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderStatisticsData", "Finish");
		return getWorkorderStatisticsData(woStatData,conn);
	}
	
	protected Collection getWorkorderStatisticsData(WorkorderStatisticsData woStatData, Connection conn) throws ClientException, ParameterException, DataNotFoundException, DAOException {
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderStatisticsData", "Start");
		Collection result = null;
		WorkorderStatisticsDAO dao = new OracleWorkorderStatisticsDAO();
		// The false flag is passed unchanged to the DAO on every lookup made through this helper.
		result =  dao.findWorkorderStatisticssByData(woStatData, false, conn);
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderStatisticsData", "Finish");
		return result;
	}
	
	/**
	 * The returned object carries the statistics id that the import command stores in the mapping
	 * row.
	 */
	protected WorkorderStatisticsData createWorkorderStatisticsData(WorkorderStatisticsData woStatData, Connection conn) throws ClientException, ParameterException, DataNotFoundException, DAOException, LogicException {
		BaseLogHandler.debug(this.getClass().getName(), "createWorkorderStatisticsData", "Start");
		WorkorderStatisticsDAO dao = new OracleWorkorderStatisticsDAO();
		WorkorderStatisticsData result = dao.createWorkorderStatistics(woStatData, conn);
		BaseLogHandler.debug(this.getClass().getName(), "createWorkorderStatisticsData", "Finish");
		return result;
	}
	
	/**
	 * The import command calls this before removing the mapping that points to the same statistics
	 * id.
	 */
	protected void deleteWorkorderStatisticsData(WorkorderStatisticsData woStatData, Connection conn) throws ClientException, ParameterException, DataNotFoundException, DAOException, LogicException{
		BaseLogHandler.debug(this.getClass().getName(), "deleteWorkorderStatisticsData", "Start");
		WorkorderStatisticsDAO dao = new OracleWorkorderStatisticsDAO();
		dao.removeWorkorderStatistics(woStatData, conn);
		BaseLogHandler.debug(this.getClass().getName(), "deleteWorkorderStatisticsData", "Finish");
	}

	/**
	 * Removes one link between a report and a statistics row.
	 */
	protected void deleteWorkorderReportStatMappingData(
			WorkorderReportStatMappingData woReportStatMappingData, Connection conn) throws ClientException, ParameterException, DataNotFoundException, DAOException, LogicException {
		BaseLogHandler.debug(this.getClass().getName(), "deleteWorkorderReportStatMappingData", "Start");
		WorkorderReportStatMappingDAO dao = new OracleWorkorderReportStatMappingDAO();
		dao.removeWorkorderReportStatMapping(woReportStatMappingData, conn);
		BaseLogHandler.debug(this.getClass().getName(), "deleteWorkorderReportStatMappingData", "Finish");
		
	}
	
	/**
	 * Ej implementerad, returnerar alltid 0.
	 */
	protected int getTotalNumOfWorkorders(String msaId) {
	
		
		return 0;
	}

	/**
	 * Ej implementerad, returnerar alltid 0.
	 */
	protected int getTotalNumOfPlannedWorkorders(String msaId) {
		return 0;
	}
	
	/**
	 * @param msaId
	 * @param conn
	 * @return Returnerar antal anläggningar i detta MSA-kontrakt
	 * @throws DAOException
	 */
	protected int getTotalNumOfInstInMsa(String msaId, Connection conn) throws DAOException
	{
		// Hands the count of installations for one MSA to the reports DAO on the caller's
		// connection.
		WorkorderReportsDAO dao = new OracleWorkorderReportsDAO();
		return dao.getTotalNumOfInstInMsa(msaId, conn);
	}
}

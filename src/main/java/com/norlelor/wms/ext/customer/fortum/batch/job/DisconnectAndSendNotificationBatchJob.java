/*
 * Runs as a JDBC batch job against the errand data source in three stages: preProcess reads the
 * parameters into fields, getData selects candidate case ids, and handleSingleEntry works on one
 * id at a time. preProcess must run before the other two stages, since they read the fields it
 * sets. The lazily created case handling service is shared across all entries. For each case, the
 * disconnection timestamp is set only when the case has one and the installation's fuse and
 * calculation method fit the parameters.
 */
package com.norlelor.wms.ext.customer.fortum.batch.job;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.util.batchjob.JDBCBatchJobBase;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.CreateException;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;

/**
 * Searches open cases of type 181 whose contract expires within the configured
 * number of days and whose sub cases are closed. If the installation's fuse and
 * calculation method match the batch parameters, the case is updated (performer
 * unit set if missing) and its latest timestamp 76 is registered.
 */
public class DisconnectAndSendNotificationBatchJob extends JDBCBatchJobBase<Long>
{
	/**
	 * Set on first use by getCaseHandlingService and then reused for every entry.
	 */
	private CaseHandlingServiceLocal caseHandlingService;
	private String calcMethod;
	private String performerUnitId;
	/**
	 * Inclusive upper bound for the installation fuse.
	 */
	private short fuse;
	/**
	 * Days before contract end at which a case becomes eligible; getData splices it into SQL_QUERY
	 * as a literal.
	 */
	private short contractExpiresIn;
	
	private static final String TABLE_NAME_CASE_INFO = getTableName("ArendeDB", "CASE_INFO");
	private static final String TABLE_NAME_CASE_TIMESTAMP = getTableName("ArendeDB", "CASE_TIMESTAMP");
	private static final String TABLE_NAME_WMS_CASE_CONTRACT_INFO = getTableName("ArendeDB", "WMS_CASE_CONTRACT_INFO");
	
	/**
	 * The single ? is not a bind parameter but a text slot filled by getData. Parent cases must
	 * have status 2 and no sub case of the listed types outside statuses 3 and 4. They also must
	 * not already have a dated timestamp 771.
	 */
	private static final String SQL_QUERY =
				" SELECT "
			+ " CI.CASE_ID, "
			+ " CI.INSTALLATION_ID "
			+ " FROM " + TABLE_NAME_CASE_INFO + " CI, " + TABLE_NAME_WMS_CASE_CONTRACT_INFO + " CC " + " WHERE "
			+ " CI.CASE_ID = CC.CASE_ID "
			+ " AND CI.CASE_TYPE_ID = 181 "
			+ " AND CI.STATUS_ID = 2 "
			+ " AND (CC.END_DATE - ?) < SYSDATE " // Contract expires in
			+ " AND NOT EXISTS "   // Check that all sub cases are closed
			+ " (SELECT 0 "
			+ " FROM " + TABLE_NAME_CASE_INFO + " CI2 "
			+ " WHERE CI.CASE_ID = CI2.PARENT_CASE_ID "
			+ " AND CI2.CASE_TYPE_ID IN (182, 183, 184, 185, 161,162 ) "
			+ " AND STATUS_ID NOT IN (3,4))"                  
			+ " AND NOT EXISTS "   // Check that timestamp is not already registered
			+ "(SELECT 0 "
			+ " FROM " + TABLE_NAME_CASE_TIMESTAMP + " CTS "
			+ " WHERE CI.CASE_ID = CTS.CASE_ID "
			+ " AND CTS.TIMESTAMP_ID = 771 "
			+ " AND CTS.TIMESTAMP_DATE IS NOT NULL) ";

	public DisconnectAndSendNotificationBatchJob()
	{
		// Selects the errand data source that executeQuery runs SQL_QUERY against.
		super(DataSourceName.ERRAND);
	}

	@Override
	protected void preProcess(BatchResultCompositeVO batchResultCompositeVO) throws Exception
	{
		// All four properties must be present, since each value is trimmed before use.
		Properties properties = getParametersAsProperties();
		calcMethod = properties.getProperty("disconnect.calculationMethod").trim();
		performerUnitId = properties.getProperty("disconnect.performerUnitId").trim();
		try
		{
			// Non-numeric values and values outside the short range both raise
			// NumberFormatException and end the run with the generic message below; "25" parses,
			// while "25A" and "40000" fail.
			fuse = Short.parseShort(properties.getProperty("disconnect.fuse").trim());
			contractExpiresIn = Short.parseShort(properties.getProperty("disconnect.contractExpiresIn").trim());
		}
		catch (NumberFormatException nfe)
		{
			throw new RuntimeException("Batch parameter(s) is/are wrong - value(s) is/are not number");
		}

	}
	
	@Override
	public Collection<Long> getData() throws Exception
	{	
		// replaceFirst swaps the only ? for the number, so with contractExpiresIn 30 the filter
		// reads (CC.END_DATE - 30) < SYSDATE and picks contracts ending within 30 days or already
		// ended.
		return this.executeQuery(SQL_QUERY.replaceFirst("\\?", contractExpiresIn + ""), new ExpiredCaseRowMapper());
	}

	@Override
	public void handleSingleEntry(Long caseIdLong) throws Exception
	{
		String caseId = String.valueOf(caseIdLong);
		// Calling getCaseHandlingService here also fills the caseHandlingService field, which the
		// update calls below use directly.
		BaseCaseData moveOutCase = getCaseHandlingService().getCaseDataAll(caseId);
		// Null when the case has no timestamp 76, in which case the case is left unchanged.
		TimestampData disconnectionTimestamp = moveOutCase.getLatestTimestamp("76");
		InstallationBeanData installationInfo = moveOutCase.getInstallationInfo();
		if (StringUtil.isBlank(installationInfo.getIFuse()))
		{
			throw new LogicException("Installation Fuse is empty.");
		}
		// A non-numeric installation fuse throws NumberFormatException here.
		short iFuse = Short.parseShort(installationInfo.getIFuse());
		String iCalcMethod = installationInfo.getICalculationMethod();
		// With a fuse parameter of 25, an installation fuse of 20 qualifies and 35 does not; the
		// calculation method match ignores case.
		if (disconnectionTimestamp != null 
				&& iFuse <= fuse
				&& iCalcMethod.equalsIgnoreCase(calcMethod))
		{
			// An existing performer unit is kept; the parameter only fills a blank one.
			if (StringUtil.isBlank(moveOutCase.getPerformerUnitId())) 
			{
				moveOutCase.setPerformerUnitId(performerUnitId);
			}
			// The case is saved before the timestamp is set on it.
			caseHandlingService.updateOrCreateCase(moveOutCase);
			caseHandlingService.setTimestamp(moveOutCase,disconnectionTimestamp);
		}
		
	}
	
	private class ExpiredCaseRowMapper implements ParameterizedRowMapper<Long>
	{

		/**
		 * Maps each row to its case id as a Long.
		 */
		public Long mapRow(ResultSet resultSet, int rowNum) throws SQLException
		{	
			return resultSet.getLong("CASE_ID");
		}
	}
	
	/**
	 * Looks up the local home only while the field is null and caches the created service in the
	 * field.
	 */
	private CaseHandlingServiceLocal getCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
		
		if (caseHandlingService == null)
		{
			CaseHandlingServiceHomeLocal caseHandlingServiceHomeLocal = ((CaseHandlingServiceHomeLocal) EJBHomeFactory
					.getFactory().lookUpLocalHome(
							CaseHandlingServiceHomeLocal.class,
							"java:comp/env/ejb/CaseHandlingServiceBeanLocal"));
			caseHandlingService = caseHandlingServiceHomeLocal.create();			
		}
		
		return caseHandlingService;
	}

}

package com.norlelor.wms.core.util;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Utility methods for installation case
 * 
 */
public class InstallationCaseUtil {

	/**
	 * Checks whether service exists on property
	 * 
	 * @param caseData
	 * @param initiatedByTimestamp
	 * @return Returns true or false depending on whether existing service is found on property
	 */
	public static boolean isServiceOnProperty(
			BaseCaseData caseData,
			BaseTimestampData initiatedByTimestamp) throws ApplicationException {

		// Any failure inside the search is propagated from there, so false means no service was
		// found.
		BaseSearchCaseData service = getServiceFromProperty(caseData, initiatedByTimestamp);
		if (service != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Gets existing service on property
	 * 
	 * @param caseData
	 * @param initiatedByTimestamp
	 * @return BaseSearchCaseData
	 */
	public static BaseSearchCaseData getServiceFromProperty(
			BaseCaseData caseData,
			BaseTimestampData initiatedByTimestamp) throws ApplicationException {
		Connection conn = null;

		//*** Check if all mandatory fields are set
		if (!isMandatoryFieldsSetForServiceOnProperty(caseData, initiatedByTimestamp))
			return null;
		try {	
			// Get local CaseHandlingService (& dao)
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHome serviceHome = (CaseHandlingServiceHome)hFact.lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
			CaseHandlingService service = serviceHome.create();
			    	
 	    	ConnectionFactory connFty = ConnectionFactory.getFactory();
 	    	conn = connFty.getConnection("InstallationDB");
    	    	
 	    	OracleInstallationDAO dao = new OracleInstallationDAO();
    
 	    	List<InstallationBeanData> installations = dao.findInstallationsForPropertyNumber(caseData.getInstallationInfo().getIPropertyNo(), conn);
 	    	for (InstallationBeanData installation : installations) {
 	    		//Ignore the case's own delivery site, only other delivery sites are interesting
 	    		if (installation.getIInstallationId().equals(caseData.getInstallationInfo().getIInstallationId()))
 	    			continue;
 	    		
 	    		// Searches ongoing cases of the initiating work order type for each other
 	    		// installation on the same property.
 	    		BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
 	    		baseSearchCaseData.setInstallationId(installation.getIInstallationId());
 	    		baseSearchCaseData.setStatusId(CaseUtil.getAllOngoingStatusIdsCommaSeparated());
 	    		baseSearchCaseData.setCaseDate(caseData.getCaseDate());
 	    		baseSearchCaseData.setCaseTypeId(String.valueOf(initiatedByTimestamp.getWorkOrderTypeId()));
 	    		baseSearchCaseData.setPerformerUnitId(initiatedByTimestamp.getPerformerUnitId());
 	    		
 	    		List<BaseSearchCaseData> cases = (List<BaseSearchCaseData>)service.searchCase(baseSearchCaseData);
 	    		
 	    		if (cases != null && !cases.isEmpty()){
 	    			// Returns the first match from the first installation that has one; order
 	    			// follows the DAO result.
 	    			return cases.get(0);
 	    		}
 	    	}
		}
		catch (Exception ce) {
			// Exceptions are printed and rethrown, so callers can tell an error from no service.
			ce.printStackTrace();
			if (ce instanceof ApplicationException)
				throw (ApplicationException) ce;
			throw new RuntimeException(ce);
		}
		finally {
	    	try
			{
				// The connection is closed on every path after the try block runs; close errors
				// are ignored.
				if (conn!= null)
					conn.close();
			}
			catch (Exception e)
			{ }

    	}
		return null;
	}
	
	/**
	 * Check if all mandatory fields set for this object
	 * 
	 * @param caseData
	 * @param initiatedByTimestamp
	 * @return Returns true if enough parameters are set otherwise not
	 */
	private static boolean isMandatoryFieldsSetForServiceOnProperty(
			BaseCaseData caseData,	BaseTimestampData initiatedByTimestamp)
			throws ParameterException {
		// Case date, property number, work order type and performer unit are all needed to build
		// the search.
		if (caseData != null && 
			!StringUtil.isBlank(caseData.getCaseDate()) &&
			caseData.getInstallationInfo() != null &&
			!StringUtil.isBlank(caseData.getInstallationInfo().getIPropertyNo()) &&
			initiatedByTimestamp != null &&
			initiatedByTimestamp.getWorkOrderTypeId() != null &&
			initiatedByTimestamp.getPerformerUnitId() != null) {
			return true;
		} else {
			String msg;
			if (caseData == null)
				msg = "There is not enough parameters, object BaseCaseData is null!";
			else if (caseData.getInstallationInfo() == null)
				msg = "There is not enough parameters, object InstallationInfo is null!";
			else if (StringUtil.isBlank(caseData.getInstallationInfo().getIPropertyNo())) {
				// do not fail when PropertyNo is not defined, only write to info log
				msg = String.format("Property number on delivery site [%s] is not defined so searching of the service [%s] will not be performed.", 
						caseData.getInstallationId(), 
						initiatedByTimestamp != null ? initiatedByTimestamp.getWorkOrderTypeId() : null);
				
				BaseLogHandler.info("InstallationCaseUtil", "getServiceFromProperty", msg);
				return false;
			} else if (initiatedByTimestamp == null)
				msg = "There is not enough parameters, object BaseTimestampData is null!";
			else {
				msg = String.format(
						"Case id [%s], case type id [%s], initiatedByTimestamp [%s]: There is not enough parameters for this function: CaseDate [%s], PropertyNo [%s], WorkOrderTypeId [%s], PerformerUnitId [%s]",
						caseData.getCaseId(),
						caseData.getCaseTypeId(),
						initiatedByTimestamp.getTimestampId(),
						caseData.getCaseDate(),
						caseData.getInstallationInfo().getIPropertyNo(),
						initiatedByTimestamp.getWorkOrderTypeId(),
						initiatedByTimestamp.getPerformerUnitId());
				
				BaseLogHandler.info("InstallationCaseUtil", "getServiceFromProperty", msg);
			}
			
			// Reached for every other missing field; the last branch logs the same message at info
			// and error.
			BaseLogHandler.error("InstallationCaseUtil", "getServiceFromProperty", msg);
		}
		
		return false;		
	}
}

package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Sets one of two configured timestamps depending on whether the installation's fuse size is below
 * the FUSE_SIZE limit and the installation matches one fixed reading and calculation setup.
 */
public class SetTimestampDependingOnInstallationFuseSizeFunction extends WMSBaseCaseFunction {

	protected static final String FUSE_SIZE_PARAM = "FUSE_SIZE";
	
	protected static final String CURRENT_CASE = "SELF";
	protected static final String PARENT_CASE = "PARENT";
	protected static final String CREATED_BY_CASE = "CREATED_BY";
	
	/* Parameters description:
		TIMESTAMP_CRITERIA_TRUE 
				Timestamp type that is set when the fuse size is below FUSE_SIZE and the
				calculation criteria are fulfilled.

		TIMESTAMP_CRITERIA_FALSE
				Timestamp type that is set when the criteria are not fulfilled.

		CHANGE_ON_CASE
				SELF, PARENT or CREATED_BY. Which case the timestamp is set on.
	 */
	
	public static final String TIMESTAMP_CRITERIA_TRUE = "TIMESTAMP_CRITERIA_TRUE";
	public static final String TIMESTAMP_CRITERIA_FALSE = "TIMESTAMP_CRITERIA_FALSE";
	private static final String CHANGE_ON_CASE_PARAM = "CHANGE_ON_CASE";
	
	
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// FUSE_SIZE is required; a blank value fails here with a message naming the initiating
		// timestamp and the case type, before any parsing.
		if (StringUtil.isBlank(getParameter(FUSE_SIZE_PARAM))) {
			throw new ApplicationException("Incorrect configuration of parameter " 
					+ FUSE_SIZE_PARAM + " on timestamp " 
					+ initiatedByTimestamp.getTimestampId() 
					+ " for process " + caseData.getCaseTypeId() + ".");			
		}

		// A non-numeric FUSE_SIZE or installation fuse value makes parseInt throw
		// NumberFormatException, not ApplicationException. The comparison is strict: with a limit
		// of 25, a fuse of 25 takes the false branch.
		int fuseSizeLimit 					= Integer.parseInt(getParameter(FUSE_SIZE_PARAM));
		int fuseSize 						= Integer.parseInt(caseData.getInstallationInfo().getIFuse());

		
		// The target case is resolved before the criteria are checked, so an invalid
		// CHANGE_ON_CASE fails even when no timestamp would be set.
		BaseCaseData caseToChange			= getCaseToSetTimestampOn(caseData, initiatedByTimestamp);
		
		// Check that fuse size is less than the limit, but also that the other calculation criteria is fulfilled
		if (fuseSize < fuseSizeLimit && checkCalculationMethod(caseData.getInstallationInfo())) {
			setTimestampDependingOnParam(caseToChange, TIMESTAMP_CRITERIA_TRUE);			
		} else { // Set timestamp False else
			// TIMESTAMP_CRITERIA_FALSE is optional; when it is blank the false branch does
			// nothing.
			if (!StringUtil.isBlank(getParameter(TIMESTAMP_CRITERIA_FALSE))) {
				setTimestampDependingOnParam(caseToChange, TIMESTAMP_CRITERIA_FALSE);
			}			
		}
	}
	
	/**
	 * Sets the latest timestamp of the type named by the given parameter on the chosen case; a
	 * blank parameter is a silent no-op.
	 */
	private void setTimestampDependingOnParam(BaseCaseData caseData, String timestampParam) throws ApplicationException {
		if (!StringUtil.isBlank(getParameter(timestampParam))) {
			TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType(getParameter(timestampParam));
			getCaseService().setTimestamp(caseData, tsData);
		}		
	}
	
	
	 // Reading method '2'
	 // Reading interval : 3 or 5
	 // Calculation method : Z31
	 // Measure method : Z01
	
	private boolean checkCalculationMethod(InstallationBeanData instData) {

		// All four conditions must hold: reading interval "3" or "5", reading method "2",
		// calculation method Z31 in any letter case, and measure method exactly Z01.
		if ((("3".equals(instData.getIReadingInterval())) || ("5".equals(instData.getIReadingInterval()))) && 
				"2".equals(instData.getIReadingMethod()) && "Z31".equalsIgnoreCase(instData.getICalculationMethod()) &&
				"Z01".equals(instData.getIMeasureMethod())){
			return true;
		} else {
			return false;
		}		
	}		
	
	/**
	 * Which case should the timestamp be set on. If nothing is set the current case is
	 * used. However, if PARENT is set the parent case is used and so on.
	 * @param caseData the current case
	 * @param initiatedByTimestamp the timestamp that initiated the function
	 * @return the case to set the timestamp on
	 * @throws ApplicationException if the parameter has an unknown value
	 */
	protected BaseCaseData getCaseToSetTimestampOn(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String caseToChange = getParameter(CHANGE_ON_CASE_PARAM);
		BaseCaseData caseToChangeData = null;
		
		// A blank CHANGE_ON_CASE defaults to the current case; all three names are matched without
		// regard to case.
		if (StringUtil.isBlank(caseToChange) || caseToChange.equalsIgnoreCase(CURRENT_CASE)) {
			caseToChangeData = caseData;
		} else if (caseToChange.equalsIgnoreCase(PARENT_CASE)) {
			caseToChangeData = getCaseDataAll(caseData.getMainCaseId(), caseData);
		} else if (caseToChange.equalsIgnoreCase(CREATED_BY_CASE)) {
			caseToChangeData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
		} else {
			// Any other value is a configuration error and is reported with the offending value.
			throw new ApplicationException("Incorrect configuration of parameter " 
					+ CHANGE_ON_CASE_PARAM + "=" + caseToChange + " on timestamp " 
					+ initiatedByTimestamp.getTimestampId() 
					+ " for process " + caseData.getCaseTypeId() + ".");
		}
		
		return caseToChangeData;
	}	
}

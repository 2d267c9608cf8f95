package com.lannezo.wms.casehandling.operation.function.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Function that checks if the installation has an activated local interface. If it has it sets a timestamp in
 * this change case.
 * 
 */
public class CheckInstallationLoadControlServiceFunction extends WMSBaseCaseFunction {

	/**
	 * The operation parameter 'TIMESTAMP_ID_TRUE'
	 * Indicates which timestamp shall be set if an activated loadcontrol interface exists
	 */
	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	/**
	 * The operation parameter 'TIMESTAMP_ID_FALSE'
	 * Indicates which timestamp shall be set if an activated loadcontrol interface does'nt exist
	 */
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	/**
	 * The operation parameter 'SET_TIMESTAMP_ON_PARENT_CASE'
	 * A true value indicates that the timestamp shall be set on the parent case, not where the initializing timestamp was created 
	 */
	private static final String SET_TIMESTAMP_ON_PARENT_CASE = "SET_TIMESTAMP_ON_PARENT_CASE";
	/**
	 * The operation parameter 'LOAD_CONTROL_ACTIVE'
	 * Indicates that we should look at the setting on installation (true) or on the change case (false) to check if loadcontrol is installed.
	 */
	private static final String CHECK_LOAD_CONTROL_ACTIVE = "LOAD_CONTROL_ACTIVE";
	/**
	 * The operation parameter 'PERFORMER_ID'
	 * The performing unit set on the sub case after the true-timestamp has been set.
	 */
	private static final String PERFORMER_ID = "PERFORMER_ID";

	/**
	 * Sets the true or false timestamp depending on whether load control is active, on this case
	 * or on the main case.
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String setIfTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String setIfFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		String performerId = getParameter(PERFORMER_ID);
		
		boolean tsOnMainCase = "true".equals(getParameter(SET_TIMESTAMP_ON_PARENT_CASE));
		boolean loadControlActive = "true".equals(getParameter(CHECK_LOAD_CONTROL_ACTIVE));
		CaseInstallationInfoData changedInst = null;
		// For type group 6 cases the changed installation info is read from the main case, if that
		// is an installation change case.
		if (caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
			BaseCaseData parentCaseData = getCaseService().getCaseDataAll(caseData.getMainCaseId());
			if (parentCaseData instanceof InstallationChangeCase) {
				InstallationChangeCase instCase = (InstallationChangeCase) parentCaseData;
				changedInst = instCase.getCaseInstallationInfo("CHANGED");
			}
		} else if (caseData instanceof InstallationChangeCase) {
			InstallationChangeCase instCase = (InstallationChangeCase) caseData;
			changedInst = instCase.getCaseInstallationInfo("CHANGED");
		}
		
		BaseCaseData caseDataToSet = caseData;
		if (tsOnMainCase) {
			caseDataToSet = getCaseService().getCaseDataAll(caseData.getMainCaseId());
		}
		
		// With LOAD_CONTROL_ACTIVE the flag is read from the installation and only the true
		// timestamp can be set; when the flag is not "Y", nothing is set.
		if (loadControlActive) {
			// Unlike the self-readable check, this sets the latest timestamp of the type even if
			// it already has a date.
			if ("Y".equals(caseDataToSet.getInstallationInfo().getIActivateLocalIFace()) && !StringUtil.isBlank(setIfTrue)) {
				BaseTimestampData tsToSet = (BaseTimestampData) caseDataToSet.getLatestTimestamp(setIfTrue);
				getCaseService().setTimestamp(caseDataToSet, tsToSet);

				// Set performer-id
				if (caseData.getCaseTypeGroupId().equals(String.valueOf(6)) && !StringUtil.isBlank(performerId)) {
					caseData.setPerformerUnitId(performerId);
					getCaseService().updateOrCreateCase(caseData);
				}
			}
		} else {
			// Change logic on change case
			if (changedInst != null && "Y".equals(changedInst.getInstServiceInfo().getActivated()) && !StringUtil.isBlank(setIfTrue)) {
				BaseTimestampData tsToSet = (BaseTimestampData) caseDataToSet.getLatestTimestamp(setIfTrue);
				getCaseService().setTimestamp(caseDataToSet, tsToSet);
			} else if (!StringUtil.isBlank(setIfFalse)) {
				BaseTimestampData tsToSet = (BaseTimestampData) caseDataToSet.getLatestTimestamp(setIfFalse);
				getCaseService().setTimestamp(caseDataToSet, tsToSet);
			}
		}

	}
}

/*
 * This function reads two '#'-separated lists of timestamp ids and picks one of them. It uses the
 * TRUE list when InstallationStatusLangComparator matches the case's installation status against
 * TRUE_INSTALLATION_STATUS, and the FALSE list otherwise. It walks the chosen list in order, skips
 * ids whose latest timestamp is already set, sets the first unset one and stops. Ids with no
 * timestamp on the case are logged at debug level and skipped.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Sets specified timestamp depending on specified installationStatus.
 * It sets the first not yet set timestamp from ordered list of possible timestamps to set.
 * This timestamps are set depending on installationStatus. 
 */
public class SetTimestampDependingOnInstallationStatusFunction extends WMSBaseCaseFunction {

	public static final String PARAM_TIMESTAMP_ID_TRUE_LIST = "TIMESTAMP_ID_TRUE_LIST";
	public static final String PARAM_TIMESTAMP_ID_FALSE_LIST = "TIMESTAMP_ID_FALSE_LIST";
	public static final String PARAM_TRUE_INSTALLATION_STATUS = "TRUE_INSTALLATION_STATUS";
	/**
	 * SEPARATOR is handed to String.split as a regular expression, where '#' has no special
	 * meaning. For example, "A#B#C" splits into [A, B, C].
	 */
	public static final String SEPARATOR = "#";
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		String setIfTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE_LIST);
		String setIfFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE_LIST);
		String trueInstallationStatus = getParameter(PARAM_TRUE_INSTALLATION_STATUS);
		
		// The lists start empty, so a blank list parameter makes the matching loop do nothing.
		List<String> trueTSList = new ArrayList<String>();
		List<String> falseTSList = new ArrayList<String>();
		
		boolean processTrueList = false;
		
		if(!StringUtil.isBlank(setIfTrue)){
		
			String[] trueTSArray = setIfTrue.split(SEPARATOR);
			trueTSList = Arrays.asList(trueTSArray);
		}
		if(!StringUtil.isBlank(setIfFalse)){
			
			String[] falseTSArray = setIfFalse.split(SEPARATOR);
			falseTSList = Arrays.asList(falseTSArray);
		}
		
		// A blank TRUE_INSTALLATION_STATUS means the FALSE list is used.
		if(!processTrueList && !StringUtil.isBlank(trueInstallationStatus)){
			
			if(InstallationStatusLangComparator.compare(caseData.getInstallationInfo().getIStatus(), trueInstallationStatus)){
				
				// This flag is set before looping. So if every id in the TRUE list is already set
				// or missing, nothing is set and the FALSE list is not tried.
				processTrueList = true;

				for (String timestampId : trueTSList) {
					
					BaseTimestampData tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(timestampId);
					if(tsToSet != null){
						
						if(CaseUtil.isTimestampSet(tsToSet)){
							continue;
						}
						
						getCaseService().setTimestamp(caseData, tsToSet);
						// The break means at most one timestamp is set per call. For example, with
						// "A#B#C", A set and B unset, only B is set.
						break;
					}
					else{
						BaseLogHandler.debug(this.getClass().getName(), true, "Timestamp with id: [" 
								+ timestampId + "] is null!");
					}
				}	
			}
		}
		
		// This branch is reached when the status does not match or no true status is configured.
		if(!processTrueList){
			
			for (String timestampId : falseTSList) {
				
				BaseTimestampData tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(timestampId);
				
				if(tsToSet != null){
					
					if(CaseUtil.isTimestampSet(tsToSet)){
						continue;
					}
					
					getCaseService().setTimestamp(caseData, tsToSet);
					break;
				}
				else{
					BaseLogHandler.debug(this.getClass().getName(), true, "Timestamp with id: [" 
							+ timestampId + "] is null!");
				}
			}
		}
	}
}

/*
 * Provides checks for subclasses of SetTimestampDependingOnAMMList. providerHasEndedOnMeter
 * compares the dispatch ids of the original and new meters of a change case, but only for
 * remote-read installations with a fuse of at most 63 and a reading interval other than 2.
 * anyWoToAMMPerformer searches the sub-cases of a case for one assigned to the performer named by
 * parameter AMM_PERFORMER, skipping the case types listed in IGNORE_CASE_TYPE_IDS. Dispatch ids
 * come from a GetDispatchIdCommand run through the command manager.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.integration.command.GetDispatchIdCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import se.melritix.kss.logging.BaseLogHandler;

public class ExternalWOBase extends SetTimestampDependingOnAMMList {
	
	/**
	 * Name of the function parameter that holds the performer unit id searched for by
	 * anyWoToAMMPerformer.
	 */
	public static final String AMM_PERFORMER = "AMM_PERFORMER";
	/**
	 * Name of the parameter that holds a comma-separated list of case type ids whose sub-cases are
	 * not counted.
	 */
	public static final String IGNORE_CASE_TYPE_IDS = "IGNORE_CASE_TYPE_IDS";

	/**
	 * Returns true only if every step passes: remote read, interval not 2, fuse at most 63, a
	 * change case with both ORIGINAL and NEW meters, and a non-blank old dispatch id that differs
	 * from the new one. Example: remote read, interval 1, fuse 35, old dispatch id D1 and a new
	 * meter without one gives true, because D1 does not equal the new value. A fuse of 80 gives
	 * false without any dispatch lookup.
	 */
	protected boolean providerHasEndedOnMeter(BaseCaseData caseData) {
		
		try {
			int fuseSize;
			String readingInterval = null;
			boolean isRemoteRead;
			
			if ( caseData instanceof InstallationChangeCase )
			{
				// Change cases are judged on the installation data recorded as ORIGINAL, not on
				// the current installation.
				CaseInstallationInfoData caseInstallationInfo = ((InstallationChangeCase)caseData).getCaseInstallationInfo("ORIGINAL");
				
				// A fuse that is not an integer makes parseInt throw NumberFormatException, which
				// the ApplicationException catch below does not handle.
				fuseSize = Integer.parseInt(caseInstallationInfo.getFuse());
				readingInterval = caseInstallationInfo.getReadingInterval();
				isRemoteRead = isRemoteRead(caseInstallationInfo);
			}
			else
			{
				fuseSize = Integer.parseInt(caseData.getInstallationInfo().getIFuse());
				readingInterval = caseData.getInstallationInfo().getIReadingInterval();
				// The result of isRemoteRead is used the same way as in the change-case branch
				// above.
				isRemoteRead = isRemoteRead(caseData.getInstallationInfo());
			}
			
			if(isRemoteRead)
	    	{
	    		if(!"2".equals(readingInterval)) {
	    			
	    			if(fuseSize <= 63) {
	    				
	    				// A case that is not a change case gives false.
	    				InstallationChangeCase data = caseData instanceof InstallationChangeCase ? (InstallationChangeCase) caseData : null;
	    				
	    				if(data != null && data.getCaseMeter("ORIGINAL") != null && data.getCaseMeter("NEW") != null)
	    				{
	    					String meterOrig = data.getCaseMeter("ORIGINAL").getMeterno();
	    					String meterNew = data.getCaseMeter("NEW").getMeterno();
	    					
	    					// Two command calls are made, one per meter, and they only happen once
	    					// all the cheaper checks have passed.
	    					String dispatchIdOld = getDispatchId(meterOrig);
	    					String dispatchIdNew = getDispatchId(meterNew);
	    					
	    					// A blank old id gives false, while a blank new id counts as different
	    					// from a non-blank old one.
	    					if(!StringUtil.isBlank(dispatchIdOld) &&
	    					   !dispatchIdOld.equals(dispatchIdNew)) {		
	    						return true;
	    					}
        					else {
        						return false;
        					}
		        			
	        			}
	    				else {
	    					return false;
	    				}
	    			}
	    			else {
    					return false;
    				}
	    		}
	    		else {
    				return false;
    			}
	    	}else {
	    		return false;
	    	}
		}
		catch (ApplicationException e) {
			// Lookup failures are logged with the case id and treated as false instead of being
			// thrown.
			BaseLogHandler.error(this.getClass(), "Unexpected error when trying to find amm provider. caseId = " + caseData.getCaseId(), e);
			return false;
		}
	}

	/**
	 * Splits on commas without trimming. StringTokenizer drops empty tokens, so 157,,158 yields
	 * two entries, while in 157, 158 the second entry keeps its leading space.
	 */
	private List<String> getParametersAsList(String ignoreCaseTypes) {
		
		StringTokenizer st = new StringTokenizer(ignoreCaseTypes, ",");
		List<String> resultList = new ArrayList<String>();
		
		while (st.hasMoreTokens())
		{
			String caseType = st.nextToken();
			resultList.add(caseType);
		}

		return resultList;
	}
	
	/**
	 * Läser parameter AMM_PERFORMER. Går sedan igenom alla deluppdrag och söker efter de som har
	 * utförare med samma värde som AMM_PERFORMER. Ärendetyper i IGNORE_CASE_TYPE_IDS räknas inte.
	 * Om det blir träff returneras sant, annars falskt.
	 * @param caseData
	 */
	protected boolean anyWoToAMMPerformer(BaseCaseData caseData) throws ApplicationException {

		String ammPerformerId = getParameter(AMM_PERFORMER);
		// Without a configured performer, no sub-case can match, so the search is not run.
		if(StringUtil.isBlank(ammPerformerId)) {
			return false;
		}
		
		List<String> ignoreCaseTypes = null;
		String ignoreCaseTypeIds = getParameter(IGNORE_CASE_TYPE_IDS);
		if(!StringUtil.isBlank(ignoreCaseTypeIds)) {
			ignoreCaseTypes = getParametersAsList(ignoreCaseTypeIds);
			// Sorted because binarySearch below needs sorted input. Example: 158,157 becomes [157,
			// 158], so a found sub-case of type 157 gets index 0 and is skipped.
			Collections.sort(ignoreCaseTypes);
		}
		
		// The search covers sub-cases of this case in case type group 6 that are assigned to the
		// AMM performer.
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setMainCaseId(caseData.getCaseId());
		caseFilter.setCaseTypeGroupId(String.valueOf(6));
		caseFilter.setPerformerUnitId(ammPerformerId);
		
		Collection<BaseSearchCaseData> result = getCaseService().searchCase(caseFilter);
				
		for(BaseSearchCaseData foundCaseData : result) {
			// Deluppdrag av ignorerade ärendetyper hoppas över
			if(ignoreCaseTypes != null) {
				int index = Collections.binarySearch(ignoreCaseTypes, foundCaseData.getCaseTypeId());
				if(index > -1) {
					continue;
				}
			}
			// Returns at the first sub-case that is not ignored; how many match makes no
			// difference.
			return true;
		}		

		return false;
	}

	/**
	 * Runs one command per call. The caller checks the returned id with isBlank.
	 */
	private String getDispatchId(String meterId) throws ApplicationException {
		GetDispatchIdCommand dispatchIdCommand = (GetDispatchIdCommand) getCommand(GetDispatchIdCommand.class);
		dispatchIdCommand.setMeterNo(meterId);
		dispatchIdCommand = (GetDispatchIdCommand) WMSCommandManager.getInstance().executeCommand(dispatchIdCommand);
		return dispatchIdCommand.getDispatchId();
	}
}

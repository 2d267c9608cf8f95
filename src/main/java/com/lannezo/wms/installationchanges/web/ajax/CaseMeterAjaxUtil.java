package com.lannezo.wms.installationchanges.web.ajax;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.additional.RegretMeterChangeService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.util.web.DWRAjaxUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains dwr-methods for case meters in Installation Change.
 * Note: 471 specific.  
 *
 */
public class CaseMeterAjaxUtil extends DWRAjaxUtil
{
    /**
     * Built lazily on first use and then reused for every later load in this instance, so changes
     * to its settings affect all subsequent calls.
     */
    private FocusGetCaseFilter filter;
    private static final String SIBLING_CASE_WITH_TWO_COUNTER = "isSiblingCaseWithTwoCounter";


    /**
     * Loads a new Case Meter. Information about the old meter is present in the case up front.
     * If the case is not of type 471, null will be returned.
     * 
     * @param subCaseId
     * @param newMeterNo
     * @return Map containing the new meter number and all coupled counternumbers as keys, with meter reading as value.(Note: Counternumber will be prepended with "cn")
     *         If the case type doesn't match, null will be returned, the web application should check for this.
     * @throws Exception
     */
    @SuppressWarnings("boxing")
    public Map<String, String> loadNewCaseMeter(String subCaseId, String newMeterNo) throws Exception
    {
        // The loaded object is cast straight to InstallationChangeCase, so a case of another class
        // fails with a ClassCastException before the 471 type check is reached.
        InstallationChangeCase subCase = null;
        
        // Given the subCaseId we will load it
        CaseHandlingServiceDelegate delegate = getCaseHandlingServiceDelegate();
        subCase =  (InstallationChangeCase) delegate.getCaseData(subCaseId, getFilterForNewCaseMeter());
 
        // Only installation change cases (471) are handled
        if (CaseUtil.caseTypeEquals(471, subCase.getCaseTypeId()))
        {
            // Current meterNo
            String currentMeterNo = subCase.getCaseMeter("ORIGINAL").getMeterno();
            
            // Load the new meter and set it to the subcase
            subCase = getInstallationChangesServiceDelegate().
                loadNewCaseMeterAndSetCase(subCase, currentMeterNo, newMeterNo, true);
            
            // Load the old meter-counter-reading data for the new meter
            subCase = getRegretMeterChangeService().copyMeterDataFromSourceCaseToTargetCaseInitiatedOnTargetCase(subCase);
            
            // Execute
            subCase = (InstallationChangeCase) getCaseHandlingService().updateOrCreateCase(subCase);
            
            // Create the returned map
            Map<String, String> result = new HashMap<String, String>();
            
            // Place the meterNo and all the counterNos as keys, with the new meter reading as value
            result.put("newMeterNo", newMeterNo);
            // Readings are read from the case returned by the save, so counters that received ids
            // during the save are looked up by id rather than by counter number.
            result = putNewMeterReadings(result, subCase);
            // Runs after the readings so the marker key is added to the same map; it uses the
            // saved case, so the count reflects the counters actually stored.
            result = putSiblingCaseWithTwoCounter(result, subCase);
            
            return result;
        }
        else
        {
            // Callers must treat null as "wrong case type", not as an empty result.
            return null;
        }
    }
     
   
    /**
     * Removes a new meter.
     * NOTE: Shouldn't be used to remove OLD meter, because then you risk removing counterinfo data from the new meter.
     * Use meterNo and check that it matches the meter, before performing the action.
     * 
     * @param subCaseId
     * @param meterNo
     * @return Map containing the removed meterNo, or null if the case type doesn't match
     * @throws Exception
     */
    public Map<String, String> removeNewCaseMeter(String subCaseId, String meterNo) throws Exception
    {
        InstallationChangeCase subCase = null;
        
        // Given the subCaseId we will load it
        CaseHandlingServiceDelegate delegate = getCaseHandlingServiceDelegate();
        // Uses the same filter as loading, so installation info, installation changes and
        // timestamps are present for the save that follows.
        subCase =  (InstallationChangeCase) delegate.getCaseData(subCaseId, getFilterForNewCaseMeter());
 
        // Only installation change cases (471) are handled
        if (CaseUtil.caseTypeEquals(471, subCase.getCaseTypeId()))
        {
            // Create the returned map
            Map<String, String> result = new HashMap<String, String>();
            
            // Call update to remove data and save
            subCase.getCaseMeter("NEW", meterNo, false).setRemoveFromCase(true);
            
            // Execute
            getCaseHandlingService().updateOrCreateCase(subCase);
            
            // Return meterNo to DWR to indicate success
            result.put("meterNo", meterNo);
            // The meter number is echoed back only after updateOrCreateCase returns; an exception
            // from the save propagates instead.
            return result;
        }
        else
        {
            return null;
        }
    }


    /**
     * Put the new meter readings into the result map. All counters will be included in the list, 
     * but the reading may or may not be there.
     *
     * @param result
     * @param subCase
     * @return the result map
     */
    @SuppressWarnings("boxing")
	private Map<String, String> putNewMeterReadings(Map<String, String> result, InstallationChangeCase subCase)
    {
        // A null list yields the map unchanged, holding only the entries already put by the
        // caller.
        List<CaseCounterInfoData> counters = subCase.getCaseCounterList("NEW");	// Actually derived from the meter
        
        // Take into account that the association between the CaseCounterInfo and MeterReading is via an ID, not the counterNo
        if (counters != null)
        {
        	for (CaseCounterInfoData counter : counters)
        	{
        		// If the meterReadingInfo is already saved, we must find it via the counterinfo-id
        		if (StringUtil.isNotBlank(counter.getCaseCounterInfoId()))
        		{
        			// Saved counters are matched to their reading by counter-info id; a missing or
        			// blank reading leaves no "cn" key for that counter.
        			CaseMeterReadingInfoData readingInfo = subCase.getCaseMeterReadingForCounter(counter.getCaseCounterInfoId());
        			if (readingInfo != null && StringUtil.isNotBlank(readingInfo.getMeterReading()))
        			{
        				// Keys are prefixed with "cn", e.g. counter 2 becomes "cn2", so they
        				// cannot collide with "newMeterNo".
        				result.put("cn" + counter.getCounterNo(), readingInfo.getMeterReading());
        			}    			
        		}
        		// Else (not yet saved), we must find it via counternumber in the meterReadingList.
        		else
        		{
        			// Unsaved counters have no id yet, so readings are matched by counter number;
        			// if several readings share that number, the last non-blank one wins.
        			List<CaseMeterReadingInfoData> meterReadingList = subCase.getCaseMeterReadingList();
        			for (CaseMeterReadingInfoData readingInfo : meterReadingList)
        			{
        				// A reading whose counter number is null throws a NullPointerException
        				// here.
        				if (readingInfo.getCounterno().equals(counter.getCounterNo()))
        				{
        					if (readingInfo != null && StringUtil.isNotBlank(readingInfo.getMeterReading()))
        					{
        						result.put("cn" + counter.getCounterNo(), readingInfo.getMeterReading());
        					}	
        				}
        			}
        			
        		}
        	}
        }
        return result;
    }

    
    /**
     * Marks the result when the case has exactly two new counters.
     *
     * @param result
     * @param subCase
     * @return the result map
     * @throws ApplicationException 
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> putSiblingCaseWithTwoCounter(Map<String, String> result, InstallationChangeCase subCase) throws ApplicationException
    {
        List countersNew = subCase.getCaseCounterList("NEW");
    
        // Exactly two counters sets the flag; for any other count, or a null list, the key is
        // absent rather than "false".
        if (countersNew != null && countersNew.size() == 2)
        {
            result.put(SIBLING_CASE_WITH_TWO_COUNTER, "true");
        }
        return result;
    }


    private FocusGetCaseFilter getFilterForNewCaseMeter()
    {
        if (filter == null)
        {
            filter = new FocusGetCaseFilter();
            // Starts from an empty selection so that only the three parts below are fetched.
            filter.setGetNone();
            filter.setGetInstallationInfo(true);		// For counter data on the meter
            filter.setGetInstallationChanges(true);		// For meterReadingInfo, which is connected to the counterinfo
            // Timestamps are loaded so that the later save can validate against them.
            filter.setGetTimestampList(true);			// For validation in case save
        }
        return filter;
    }


    @SuppressWarnings("unchecked")
    @Override
    public CaseHandlingServiceDelegate getCaseHandlingServiceDelegate() throws Exception
    {
        // Delegates are resolved per call from the current request.
        return (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request);
    }


    @SuppressWarnings("unchecked")
    public InstallationChangesServiceDelegate getInstallationChangesServiceDelegate() throws Exception
    {
        return (InstallationChangesServiceDelegate) getDelegate(InstallationChangesServiceDelegate.class, request);
    }    
    
    /**
     * Looks up the local RegretMeterChangeService.
     *
     * @return the service
     */
    private RegretMeterChangeService getRegretMeterChangeService()
    {
        return ServiceLocator.getLocalService(RegretMeterChangeService.class);
    }
    
    /**
     * Looks up the local CaseHandlingService.
     *
     * @return the service
     * @throws ApplicationException
     */
    private CaseHandlingService getCaseHandlingService() throws ApplicationException
    {
        return ServiceLocator.getLocalService(CaseHandlingService.class);
    }

}

/*
 * Places a provider notification timestamp, 800 or 799, on one case under the current case whose
 * type comes from the CASE_TYPE_ID parameter. It runs only when the provider changed, the case
 * reason is "100", the parameter is 234, or the current case type is 162. The loop over found
 * cases records whether any already has 800, and picks the last one with neither 800 nor 799. For
 * parameter 235, setTSForNewEvent adds a second timestamp, 201 or 459, matching the chosen one.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

public class CreateAmmProviderNotificationTimestampFunction extends WMSBaseCaseFunction {

    public CreateAmmProviderNotificationTimestampFunction() {
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String caseTypeId = getParameter("CASE_TYPE_ID");
        boolean ammDeactivation = "100".equals(caseData.getCaseReasonId());
        // Any one of the four conditions lets the function go on.
        if(!AmmUtil.isMeterProviderChanged(caseData) && !ammDeactivation && !String.valueOf(234).equals(caseTypeId) && !caseData.getCaseTypeId().equals(String.valueOf(162))){
            return;
        }
        
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseData.getCaseId());
        filter.setCaseTypeId(caseTypeId);
        
        @SuppressWarnings("unchecked")
        Collection<BaseSearchCaseData> result = (Collection<BaseSearchCaseData>) getCaseService().searchCase(filter);
        boolean currentProviderNotified = false;
        BaseCaseData caseToChange = null;
        for (BaseSearchCaseData item : result) {
            // Each found case is fetched with only its timestamp list, which is enough to read its
            // 800 and 799 timestamps.
            FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
            caseFilter.setGetTimestampList(true);
            BaseCaseData foundCase = (BaseCaseData) getCaseService().getCaseData(item.getCaseId(), caseFilter);
            
            if (foundCase.getLatestTimestamp("800") != null) {
                currentProviderNotified = true;
                continue;
            }
            
            if(foundCase.getLatestTimestamp("799") != null) {
                continue;
            }
            
            // A later candidate replaces an earlier one, so the last case in search order without
            // 800 or 799 is the one changed.
            caseToChange = foundCase;
        }
        
        // For reason "100", 800 is set even if another found case already has it, with 201 added
        // for parameter 235.
        if(ammDeactivation && caseToChange != null) {
            TimestampData timestamp = createNewTimestampOnFoundCase(caseToChange, "800");
            getCaseService().setTimestamp(caseToChange, timestamp);
            
            setTSForNewEvent(caseTypeId, caseToChange, "201");
            
            return;            
        }
        
        if (caseToChange != null) {
            TimestampData timestamp;
            
            // 800 goes only when the case has a current AMM meter and no found case has 800 yet;
            // otherwise 799 is used, paired with 459.
            if(AmmUtil.hasCurrentAmmMeter(caseData) && !currentProviderNotified){
                timestamp = createNewTimestampOnFoundCase(caseToChange, "800");
                // The extra 201 or 459 timestamp is set before the main timestamp created here.
                setTSForNewEvent(caseTypeId, caseToChange, "201");
            } else {
                timestamp = createNewTimestampOnFoundCase(caseToChange, "799");
                setTSForNewEvent(caseTypeId, caseToChange, "459");
            }            
            
            getCaseService().setTimestamp(caseToChange, timestamp);
        }
    }

    private void setTSForNewEvent(String caseTypeId, BaseCaseData caseToChange, String timestampToAdd) throws ApplicationException {
        // Only the case type parameter 235 gets the extra timestamp.
        if(String.valueOf(235).equals(caseTypeId)){
            TimestampData newTs = createNewTimestampOnFoundCase(caseToChange,timestampToAdd);
            getCaseService().setTimestamp(caseToChange, newTs);            
        }
    }
    
    private TimestampData createNewTimestampOnFoundCase(BaseCaseData caseData, String timestampId) throws ApplicationException {
        BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        newTimestamp.setCaseId(caseData.getCaseId());
        newTimestamp.setHidden(true);
        newTimestamp.setEnabledBusinessLogic(true);
        newTimestamp.setEnabledClearTimestamp(false);
        newTimestamp.setEnabledGUI(false);
        newTimestamp.setEnabledSignatureChange(false);
        // Each new timestamp is a hidden child of the case's latest timestamp 1, which must exist.
        newTimestamp.setParentCaseTimestampId(caseData.getLatestTimestamp("1").getCaseTimestampId());
        newTimestamp.setTimestampId(timestampId);
        return caseServiceHandler._createNewTimestamp(caseData, (TimestampData) newTimestamp);
    }    
}

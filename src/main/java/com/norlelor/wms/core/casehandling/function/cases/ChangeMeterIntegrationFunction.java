/*
 * Pushes the meter changes recorded on a case to the installation meter service. process may first
 * apply misc info to the case, and hands the original value it gets back to the case data at the
 * end. It then picks the InstallationChangeCase to work on. That is either the case itself, or,
 * for a meter reading case of type 313 or 312, the change case that created it, with new readings
 * copied in by updateReadings. saveMeterParamChanges and the overridden saveMeterChanges then run
 * on that change case. saveMeterChanges reads timestamps to decide whether meters are changed,
 * removed or added.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.internal.additional.ChangeCaseDataService;
import com.norlelor.wms.core.service.internal.additional.impl.ChangeCaseDataServiceImpl;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import java.util.List;

/**
 * See ActivateMeterChangesFunction class as well.
 * The difference with this function is first that we can save the "FROM_DATA" data first
 * and also when needed copy the new meter reading to the change case.
 */
public class ChangeMeterIntegrationFunction extends ActivateMeterChangesFunction {
	
	private static final String PARAMS_DELIMITER = ",";

    /* (non-Javadoc)
     * @see com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction#process(com.lannezo.wms.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        ChangeCaseDataService changeCaseDataService = ServiceLocator
                .getLocalService(ChangeCaseDataService.class);

        String param = getParameter("USE_DATA_FROM_CASE_MISC_INFO");
        
        // A blank parameter yields no parts. A value such as "a,b" gives two parts, so the misc
        // info step runs only when exactly three parts are present.
        String[] params = !StringUtil.isBlank(param) ? param.split(PARAMS_DELIMITER) : new String[0];
        ChangeCaseDataServiceImpl.OriginalValue originalValue = null;
        if (params.length == 3) {
        	originalValue = changeCaseDataService.setMiscInfoInCaseData(params, caseData);
        }
    	
        InstallationChangeCase instCaseData = null;
        if (caseData instanceof InstallationChangeCase) {
            instCaseData = (InstallationChangeCase) caseData;
        } else if (caseData instanceof MeterReadingCase){
        	// A meter reading case of any other type leaves instCaseData null, so nothing is saved
        	// and no error is raised.
        	if (caseData.getCaseTypeId().equals(String.valueOf(313))){
        	    instCaseData = updateReadings((MeterReadingCase)caseData, "NEW");
        	} else if (caseData.getCaseTypeId().equals(String.valueOf(312))){
        	    instCaseData = updateReadings((MeterReadingCase)caseData, "ORIGINAL");
        	}
        } else {
            // Any case class other than the two checked above is rejected before any meter data is
            // saved.
            throw new LogicException("Errand {0} cannot be cast to InstallationChangeCase.", caseData.getCaseId());
        }

        if (instCaseData != null) {
        	saveMeterParamChanges(instCaseData);
        	saveMeterChanges(instCaseData);
        }

        // The original value is set back only after both saves, so the saves run with the misc
        // info values still applied.
        if (originalValue != null) {
        	changeCaseDataService.setOriginalValueInData(originalValue, caseData);
        }
    }
    
    @Override
    public void saveMeterChanges(InstallationChangeCase instCaseData) throws ApplicationException {
    	// Each flag is true when the change case has that timestamp set.
    	boolean meterAdded = hasSetTimestamp(instCaseData, "459");
    	boolean meterChanged = hasSetTimestamp(instCaseData, "202");
    	boolean meterDisconnected =  hasSetTimestamp(instCaseData, "201");
    	
    	// When "291" is set, "1198" also marks an addition. "1197" marks a disconnection only if
    	// "1198" is not set. For example, "291" and "1198" alone lead to a single addMeters call.
    	if (hasSetTimestamp(instCaseData, "291")) {
    		if (hasSetTimestamp(instCaseData, "1198")) {
    			meterAdded = true;
    		} else if (hasSetTimestamp(instCaseData, "1197")) {
        		meterDisconnected = true;
        	}
    	}
    	
    	if (meterAdded || meterChanged || meterDisconnected) {
            // The service is looked up only when at least one operation is due.
            InstallationMeterServiceInterface instMeterService = ServiceLocator
                    .getLocalService(InstallationMeterServiceInterface.class);

            // The operations run in the order change, remove, add, and each first checks the
            // readings it needs: ORIGINAL and NEW for a change, ORIGINAL for a removal, NEW for an
            // addition. Several flags can be true together, so one call can run more than one
            // operation.
            if (meterChanged){
            	checkMeterReadingPopulated(instCaseData, "ORIGINAL");
            	checkMeterReadingPopulated(instCaseData, "NEW");
    	        instMeterService.changeMeters(instCaseData);
	        }
	        
            if (meterDisconnected){
            	checkMeterReadingPopulated(instCaseData, "ORIGINAL");
    	        instMeterService.removeMeters(instCaseData);
    	    }
            
    	    if (meterAdded){
    	    	checkMeterReadingPopulated(instCaseData, "NEW");
    	        instMeterService.addMeters(instCaseData);
    	    }
    	}
    }
    
    private InstallationChangeCase updateReadings(MeterReadingCase readingCase, String type) throws ApplicationException {
        List<CompactCaseMeterReadingData> caseReadingList = readingCase.getMeterReadingList();
        // The creating case is cast to InstallationChangeCase, so a meter reading case must have
        // been created by a case of that kind.
        InstallationChangeCase installationChangeCase = (InstallationChangeCase) getCaseService().getCaseDataAll(readingCase.getCreatedByCaseId());
        List<CaseCounterInfoData> counterList = installationChangeCase.getCaseCounterList(type);
        
        // If either list is null or empty, the change case is returned with nothing copied.
        if (counterList != null && !counterList.isEmpty() 
                && caseReadingList != null && !caseReadingList.isEmpty()){
            
            for (CaseCounterInfoData counterData : counterList) {
                CaseMeterReadingInfoData infoData = installationChangeCase.getCaseMeterReadingForCounter(counterData.getCaseCounterInfoId());
                // Counters with no reading info, or with a blank reading, are left unchanged.
                if (infoData != null && !StringUtil.isBlank(infoData.getMeterReading())){
                    updateInfoData(caseReadingList, infoData);
                }
            }
        }
        
        return installationChangeCase;
    }
    
    /**
     * Only after-change readings are copied, only for counter "1" or "2", and only to info with
     * the same counter number. If several readings match, the last one in the list wins. For
     * readings [before, "1", 100] and [after, "1", 150], info for counter "1" becomes 150.
     */
    private void updateInfoData(List<CompactCaseMeterReadingData> caseReadingList, CaseMeterReadingInfoData readingInfoData){
        // copy the reading after change for the matching counter number
        for (CompactCaseMeterReadingData caseReading : caseReadingList) {
            if (!caseReading.isBeforeChange() && caseReading.getCounterNo().equals("1")
                    && readingInfoData.getCounterno().equals("1")){
                readingInfoData.setMeterReading(caseReading.getMeterReading());
                continue;
            } else if (!caseReading.isBeforeChange() && caseReading.getCounterNo().equals("2")
                    && readingInfoData.getCounterno().equals("2")){
                readingInfoData.setMeterReading(caseReading.getMeterReading());
            }
        }
    }

}

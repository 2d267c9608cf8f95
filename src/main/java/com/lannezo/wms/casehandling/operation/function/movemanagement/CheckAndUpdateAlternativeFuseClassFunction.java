/*
 * Asks the fuse class service to fix the alternative fuse class for the case's installation,
 * network and case date. If the returned status is neither of the two accepted texts, the
 * service's error message is written as the comment of the newest type 25 timestamp on the main
 * case.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.edms.integration.data.FuseClassChangeResultData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CheckAndUpdateAlternativeFuseClassFunction extends
	WMSBaseCaseFunction {
	
    
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
	    
		String caseDate = caseData.getCaseDate();
		String installationId = caseData.getInstallationId();
		String network = caseData.getNetwork();
		
		// The service call needs all three values, so a blank one ends processing quietly, with no
		// call and no error.
		if(StringUtil.isBlank(caseDate) || StringUtil.isBlank(installationId) ||StringUtil.isBlank(network) ){
            return;
		}
		FuseClassChangeResultData result = getFuseClassService().fixAlternativeFuseClass(installationId, network, caseDate, false);
        // Only these two exact status strings are accepted; any other status, including other
        // success wording, counts as an error.
        if(!result.getStatus().equals("OK: Fuse class succesfully changed") && !result.getStatus().equals("Skipped: No alternative fuse class")) {
            String mainCaseId = caseData.getMainCaseId();
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            SimpleCaseData mainCase = getCaseService().getCaseData(mainCaseId, filter);
            TimestampData timestamp = ((BaseCaseData) mainCase).getTimestampList().getLatestTimestampOfType("25");
            // When the main case has no timestamp of that type, the error message is not recorded
            // anywhere.
            if(timestamp != null) {
                timestamp.setComment("An error occured when calculating alternative fuse class: " + result.getErrorMessage());
                getCaseService().updateTimestamp(mainCase, timestamp);
            }
        }
	}
}

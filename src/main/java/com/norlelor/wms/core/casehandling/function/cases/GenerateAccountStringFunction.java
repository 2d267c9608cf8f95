/*
 * Creates an account string for a case once its latest 913 timestamp is set. The account string
 * settings for the case type pick the path: when not manual, the generator service builds the
 * string, but only if the case has no "66" misc info entry; when manual, the "66" entry, or a
 * default template when there is none, has its last dot-separated part replaced by the case's
 * calculated components price. The result is stored through the account string service, with
 * CreateException rethrown as ApplicationException. A case type with no settings gets nothing.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.billing.AccountString;
import com.norlelor.wms.core.service.internal.additional.billing.AccountStringService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.AccountStringGeneratorService;
import com.norlelor.wms.core.util.CaseUtils;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import javax.ejb.CreateException;

public class GenerateAccountStringFunction extends WMSBaseCaseFunction
{

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // The null check on the timestamp list runs first, so a case without timestamps skips the
        // function.
        if (caseData.getTimestampList() != null && CaseUtil.isTimestampSet(caseData.getLatestTimestamp("913"))) {  
            AccountStringGeneratorService accountStringGeneratorService = ServiceLocator.getLocalService(AccountStringGeneratorService.class);
            AccountStringService accountStringService = ServiceLocator.getLocalService(AccountStringService.class);
            AccountString as = accountStringService.getAccountString(caseData.getCaseTypeId());
            
            if (as != null && !as.getManual()) {
                // Create automatically
                if(CaseUtils.getCaseMiscInfoDataFromCase(caseData, "66") == null) {
                    String accountString = accountStringGeneratorService.generateAccountString(caseData);

                    try {
                        accountStringService.createAccountString(caseData, accountString);
                    } catch (CreateException e) {                
                        throw new ApplicationException(e.getMessage());
                    }
                }
            } else if (as != null && as.getManual()) {
                StringBuilder sb = null;
    
                // Read from caseMiscInfo
                if (CaseUtils.getCaseMiscInfoDataFromCase(caseData, "66") != null) {
                    sb = new StringBuilder(CaseUtils.getCaseMiscInfoDataFromCase(caseData, "66"));
                    
                } else {
                    
                    sb = new StringBuilder("8022.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0,0");
                }
                
                if (sb != null) {
                    // Update price in string
                    sb.replace((sb.lastIndexOf(".") + 1), sb.length(), String.valueOf(accountStringGeneratorService.calculateComponentsPrice(caseData.getCaseId())).replace(".", ","));
                    
                    try {
                        accountStringService.createAccountString(caseData, sb.toString());
                    } catch (CreateException e) {                
                        throw new ApplicationException(e.getMessage());
                    }
                }
            }
        }
    }

}

/*
 * When the meter provider of an installation change case has changed, and both the current meter
 * and the new meter are AMM meters, sets timestamps 131 and 132 again on the case by cloning their
 * latest instances. The new meter's info comes from GetMeterInfoCommand for the first meter in the
 * NEW list. A search for case type 235 cases under this case stops the work when it finds more
 * than one.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.command.meter.GetMeterInfoCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

public class CheckMeterProviderChangeAndSendSecondaryWOFunction extends WMSBaseCaseFunction {
    

    public CheckMeterProviderChangeAndSendSecondaryWOFunction() {}

    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        
        if(!AmmUtil.isMeterProviderChanged(inCaseData))
            return;
        
        InstallationChangeCase installationChangeCase = (InstallationChangeCase) inCaseData;
                
        // The NEW meter list must hold at least one entry; only its first meter is looked up.
        String newMeterId = ((CaseMeterInfoData) installationChangeCase.getCaseMeterList("NEW").get(0)).getMeterno();
        GetMeterInfoCommand getMeterInfoCommand = (GetMeterInfoCommand) ((GetMeterInfoCommand) CommandUtil.getCommand(GetMeterInfoCommand.class))
                .setMeterId(newMeterId).execute();
        
        if(AmmUtil.hasCurrentAmmMeter(inCaseData) && AmmUtil.isAmmMeter(getMeterInfoCommand.getMeterInfo())){ 
            BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            filter.setMainCaseId(inCaseData.getCaseId());
            filter.setCaseTypeId(String.valueOf(235));
            
            @SuppressWarnings("unchecked")
            Collection<BaseSearchCaseData> result = (Collection<BaseSearchCaseData>) getCaseService().searchCase(filter);
            // Zero or one found case, or a null result, lets the timestamps be set; two or more
            // end the function.
            if (result != null && result.size() > 1) {
                return;
            }

            // 131 is cloned and set before 132; each clone comes from the latest timestamp with
            // that id.
            TimestampData timestampData = inCaseData.getLatestTimestamp("131");
            timestampData = getCaseService().cloneTimestamp(inCaseData, timestampData);
            getCaseService().setTimestamp(inCaseData, timestampData);
            
            timestampData = inCaseData.getLatestTimestamp("132");
            timestampData = getCaseService().cloneTimestamp(inCaseData, timestampData);
            getCaseService().setTimestamp(inCaseData, timestampData);
        }

    }
}

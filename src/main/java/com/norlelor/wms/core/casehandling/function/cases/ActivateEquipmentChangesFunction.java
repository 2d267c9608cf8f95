/*
 * Asks the local meter equipment service to connect meter equipment for an installation change
 * case when the case has at least one changed or new voltage or current transformer record;
 * otherwise it does nothing. Cases of any other type are rejected with a LogicException naming the
 * case id.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.MeterEquipmentServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects meter equipment for the errand when it has changed or new voltage or current transformers.
 */
public class ActivateEquipmentChangesFunction extends WMSBaseCaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        if(caseData instanceof InstallationChangeCase){
            InstallationChangeCase instCaseData = (InstallationChangeCase)caseData;
            // The four lists are merged only to test for emptiness; the equipment service receives
            // the whole case, not this list.
            List trafoList = new ArrayList();
            trafoList.addAll(instCaseData.getCaseVoltageTransfInfoList("CHANGED"));
            trafoList.addAll(instCaseData.getCaseVoltageTransfInfoList("NEW"));
            trafoList.addAll(instCaseData.getCaseCurrentTransfInfoList("CHANGED"));
            trafoList.addAll(instCaseData.getCaseCurrentTransfInfoList("NEW"));
            if(!trafoList.isEmpty()){
                MeterEquipmentServiceInterface equipmentService = ServiceLocator.getLocalService(MeterEquipmentServiceInterface.class);
                equipmentService.connectMeterEquipment(instCaseData);
            }
        }else{
            throw new LogicException("Errand {0} cannot be cast to InstallationChangeCase.", caseData.getCaseId());
        }
    }

}

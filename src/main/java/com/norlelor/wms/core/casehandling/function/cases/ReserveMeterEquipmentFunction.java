/*
 * Sends an UPDATED errand notification for the case to the errand service, flagged with the single
 * update type TRANSFORMERS. The case itself is not changed here, and the initiating timestamp is
 * not used.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.function.cases.constants.CaseUpdateType;
import com.norlelor.wms.core.service.integration.ErrandServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;

@Deprecated
public class ReserveMeterEquipmentFunction extends WMSBaseCaseFunction {
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        ErrandServiceInterface errandService = ServiceLocator.getLocalService(ErrandServiceInterface.class);

        // The list holds only TRANSFORMERS, so the errand service is told that transformer data is
        // the only changed part of the errand.
        ArrayList<CaseUpdateType> caseUpdateTypes = new ArrayList<CaseUpdateType>();
        caseUpdateTypes.add( CaseUpdateType.TRANSFORMERS );
        errandService.sendErrandInformation(caseData, ErrandServiceInterface.ErrandActionType.UPDATED, caseUpdateTypes);
    }
}

/*
 * Parses the comma-separated CASE_UPDATE_TYPES parameter into CaseUpdateType values and sends an
 * UPDATED errand message limited to those types through the errand service.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.function.cases.constants.CaseUpdateType;
import com.norlelor.wms.core.service.integration.ErrandServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;

public class SendErrandInformationFunction extends WMSBaseCaseFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        ArrayList<CaseUpdateType> caseUpdateTypes = new ArrayList<CaseUpdateType>();
        try
        {
            // Each part must match an enum constant name exactly, since valueOf is case-sensitive
            // and parts are not trimmed: "STATUS" yields [STATUS], while "STATUS, STATUS" fails on
            // " STATUS".
            String caseUpdateTypesString = getParameter("CASE_UPDATE_TYPES");
            String[] caseUpdateTypesStringParts = caseUpdateTypesString.split(",");
            for (String caseUpdateTypeString : caseUpdateTypesStringParts)
            {
                caseUpdateTypes.add(CaseUpdateType.valueOf(caseUpdateTypeString));
            }
        }
        catch (Exception e)
        {
            // Any exception during parsing is wrapped in a ClientException, so nothing is sent
            // unless every part parses.
            throw new ClientException("Cannot parse the CASE_UPDATE_TYPES parameter values.", "", "", "", e);
        }


        ErrandServiceInterface errandService = ServiceLocator.getLocalService(ErrandServiceInterface.class);
        errandService.sendErrandInformation(caseData,
                                            ErrandServiceInterface.ErrandActionType.UPDATED,
                                            caseUpdateTypes);
    }
}

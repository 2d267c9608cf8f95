/*
 * Sends a status-only UPDATED errand message for the processed case through the errand service.
 * This happens only when the SEND_ALWAYS parameter is exactly "true" or the case has a non-blank
 * external work order reference number.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.function.cases.constants.CaseUpdateType;
import com.norlelor.wms.core.service.integration.ErrandServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;

/*
 * Deprecated.
 * Use SendErrandInformationFunction with CASE_UPDATE_TYPES=STATUS.
 *
 * @deprecated
 */
@Deprecated
public class SendCaseUpdateFunction extends WMSBaseCaseFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        String sendAlways = getParameter("SEND_ALWAYS");
        // The SEND_ALWAYS comparison is case-sensitive, so "TRUE" or "yes" fall back to the
        // reference number check; with neither condition met nothing is sent.
        if ("true".equals(sendAlways) || StringUtil.isNotBlank(caseData.getExtWorkOrderRefNumber()))
        {
            // A one-element list holding CaseUpdateType.STATUS limits the message to status
            // information.
            ArrayList<CaseUpdateType> caseUpdateTypes = new ArrayList<CaseUpdateType>();
            caseUpdateTypes.add(CaseUpdateType.STATUS);
            ErrandServiceInterface errandService = ServiceLocator.getLocalService(ErrandServiceInterface.class);
            errandService.sendErrandInformation(caseData,
                                                ErrandServiceInterface.ErrandActionType.UPDATED,
                                                caseUpdateTypes);
        }
    }

}

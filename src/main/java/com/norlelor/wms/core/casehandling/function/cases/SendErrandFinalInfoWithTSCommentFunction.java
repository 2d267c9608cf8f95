/*
 * Sends a final errand status for the processed case through the errand service, together with a
 * timestamp whose comments go with it. The FINAL_STATUS parameter is required. The timestamp is
 * either the latest set one of the type named by TIMESTAMP_ID or the timestamp that started the
 * function. With IF_EXTERNAL_ID_SET exactly "true", sending is limited to cases with a non-blank
 * external work order reference number.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.ErrandServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SendErrandFinalInfoWithTSCommentFunction extends WMSBaseCaseFunction
{
    private final static String PARAM_FINAL_STATUS = "FINAL_STATUS";
    protected final static String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
    protected final static String PARAM_IF_EXTERNAL_ID_SET = "IF_EXTERNAL_ID_SET";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // Any value other than the exact string "true", including a blank one, leaves the check
        // off, and the status is always sent.
        boolean checkIfExtIdSet = StringUtil.isBlank(getParameter(PARAM_IF_EXTERNAL_ID_SET)) ? false : getParameter(PARAM_IF_EXTERNAL_ID_SET).equals("true");
        if (checkIfExtIdSet)
        {
            if (StringUtil.isNotBlank(caseData.getExtWorkOrderRefNumber()))
            {
                populateDataAndSendIntegration(caseData, initiatedByTimestamp);
            }
        } else {
            populateDataAndSendIntegration(caseData, initiatedByTimestamp);
        }
    }

    /**
     * A blank FINAL_STATUS raises a LogicException, so a misconfigured operation fails instead of
     * quietly sending nothing.
     */
    private void populateDataAndSendIntegration(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        String timestampId = getParameter(PARAM_TIMESTAMP_ID);
        String finalStatus = getParameter(PARAM_FINAL_STATUS);

        if (StringUtil.isNotBlank(finalStatus))
        {
            BaseTimestampData timestampWithComments = null;
            if (StringUtil.isNotBlank(timestampId))
            {
                // Whatever getLatestSetTimestampOfType returns for that type is passed on; the
                // initiating timestamp is not used as a fallback here.
                timestampWithComments = (BaseTimestampData) caseData.getTimestampList().getLatestSetTimestampOfType(timestampId);
            } else {
                // Without TIMESTAMP_ID the initiating timestamp supplies the comments, and the
                // cast requires it to be a BaseTimestampData.
                timestampWithComments = (BaseTimestampData) initiatedByTimestamp;
            }

            ErrandServiceInterface errandService = ServiceLocator.getLocalService(ErrandServiceInterface.class);
            errandService.sendErrandFinalStatus(caseData, finalStatus, timestampWithComments);
        } else {
            throw new LogicException("No " + PARAM_FINAL_STATUS + " configured for operation SendErrandFinalInfoWithTSCommentFunction");
        }
    }
}

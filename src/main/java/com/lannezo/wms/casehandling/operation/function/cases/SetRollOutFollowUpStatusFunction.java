/*
 * Updates the roll-out follow-up status of an installation change case of type 157. The value
 * comes from the ROLL_OUT_FOLLOW_UP_STATUS parameter or, lacking one, from the type of the work
 * order that the triggering timestamp belongs to. The target is the case itself when it is an
 * InstallationChangeCase, or its main case when the case is in type group 6. In the second
 * situation the cached main case copy receives the same value. The change is saved with
 * updateOrCreateCase.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

public class SetRollOutFollowUpStatusFunction extends WMSBaseCaseFunction implements CaseFunction {

    public SetRollOutFollowUpStatusFunction() {
        super();
    }

    public SetRollOutFollowUpStatusFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String parameterName = "ROLL_OUT_FOLLOW_UP_STATUS";
        String newStatus = getParameter(parameterName);

        // without a configured status, derive it from the workorder created by the
        // initiating timestamp's parent timestamp.
        if (initiatedByTimestamp != null && (newStatus == null
                || ("".equals(newStatus) && String.valueOf(157).equals(caseData.getCaseTypeId())))) {

            BaseCaseData workOrder = null;

            // find out on which workorder is this timestamp
            TimestampData createWorkOrderTimestamp = caseData.getTimestampList()
                    .getTimestamp(initiatedByTimestamp.getParentCaseTimestampId());

            // The first work order whose created-on-case timestamp equals the resolved timestamp's
            // id wins; a null work order list leaves workOrder null. Types 151, 203 and 207 map to
            // status 6, 16 and 11. Any other type, or no match, leaves newStatus as it was: null
            // or empty.
            Collection workOrders = caseData.getWorkorderList();

            if (workOrders != null) {
                for (Iterator it = workOrders.iterator(); it.hasNext();) {
                    BaseCaseData tmpWorkOrder = (BaseCaseData) it.next();
                    if (tmpWorkOrder.getCreatedOnCaseTimestamp().equals(createWorkOrderTimestamp.getCaseTimestampId())) {
                        workOrder = tmpWorkOrder;
                        break;
                    }
                }
            }

            // status depends on the type of the workorder
            if (workOrder != null && String.valueOf(151).equals(workOrder.getCaseTypeId()))
                newStatus = "6";
            else if (workOrder != null && String.valueOf(203).equals(workOrder.getCaseTypeId()))
                newStatus = "16";
            else if (workOrder != null && String.valueOf(207).equals(workOrder.getCaseTypeId()))
                newStatus = "11";

        }

        // meterChangeCase is the copy that gets saved. cachedMainCase is set only when the main
        // case, loaded both fresh from the service and through the inherited getCaseDataAll with
        // caseData, is an InstallationChangeCase in both forms.
        InstallationChangeCase meterChangeCase = null;
        InstallationChangeCase cachedMainCase = null;

        if (caseData instanceof InstallationChangeCase) {
            meterChangeCase = (InstallationChangeCase) caseData;
        } else {
            if (caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
                BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
                BaseCaseData baseCachedMainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);

                if (mainCase instanceof InstallationChangeCase && baseCachedMainCase instanceof InstallationChangeCase) {
                    meterChangeCase = (InstallationChangeCase) mainCase;
                    cachedMainCase = (InstallationChangeCase) baseCachedMainCase;
                }
            }
        }
        if (meterChangeCase != null && String.valueOf(157).equals(
                meterChangeCase.getCaseTypeId())) {
            // Runs for any non-null status, including an empty string, so a null parameter with no
            // mapped work order type leaves the status untouched.
            if (newStatus != null || "".equals(newStatus)) {
                BaseLogHandler.debug(this.getClass().getName(), "process",
                        "Change roll out follow up status from " + meterChangeCase.getRollOutFollowUpStatus()
                                + " on case " + meterChangeCase.getCaseId());
                meterChangeCase.setRollOutFollowUpStatus(newStatus);

                if (cachedMainCase != null) {
                    // To make the cached copy up to date
                    cachedMainCase.setRollOutFollowUpStatus(newStatus);
                }

                // The case returned by updateOrCreateCase replaces the local reference, so the
                // second log line reports the status of the returned case.
                meterChangeCase = (InstallationChangeCase) getCaseService().updateOrCreateCase(meterChangeCase);
                BaseLogHandler.debug(this.getClass().getName(), "process",
                        "Changed roll out follow up status to " + meterChangeCase.getRollOutFollowUpStatus()
                                + " on case " + meterChangeCase.getCaseId());
            }
        }

    }

}

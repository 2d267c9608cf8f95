/*
 * Applies optional function parameters to a case: a case-responsible id, a handling-group id, and
 * the handler user when SET_HANDLER_FROM_TIMESTAMP is "true" in any letter case.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.util.StringUtil;

public class SetCaseResponsibleFunction extends BaseCaseFunction {
    public SetCaseResponsibleFunction() {
        super();
    }

    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) {
        String caseResponsibleId = getParameter("CASE_RESPONSIBLE_ID");
        boolean setHandlerFromTimestamp = "true".equalsIgnoreCase(getParameter("SET_HANDLER_FROM_TIMESTAMP"));
        String handlingGroupId = getParameter("HANDLING_GROUP_ID");
        // SIGNATURE falls back to "WMS" when absent and is used as handler only when no initiating
        // timestamp is passed.
        String signature = getParameter("SIGNATURE") != null ? getParameter("SIGNATURE") : "WMS";

        // Blank ids leave the current values untouched; a non-numeric id makes Integer.valueOf
        // throw NumberFormatException.
        if (!StringUtil.isBlank(caseResponsibleId)) {
            caseData.setCaseResponsibleId(Integer.valueOf(caseResponsibleId));
        }

        if (!StringUtil.isBlank(handlingGroupId)) {
            caseData.setHandlingGroupId(Integer.valueOf(handlingGroupId));
        }

        // The initiating timestamp's signature takes precedence over the SIGNATURE parameter
        // whenever a timestamp is given.
        if (setHandlerFromTimestamp) {
            caseData.setHandlerUser(initiatedByTimestamp != null ? initiatedByTimestamp.getTimestampSignature() : signature);
        }
    }
}

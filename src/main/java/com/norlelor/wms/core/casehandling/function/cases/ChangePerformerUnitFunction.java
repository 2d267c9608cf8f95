/*
 * Takes exactly one of two branches. When PERFORMER_ID is non-blank and the case is in type group
 * 6, that id is set on the case and the case is saved. Otherwise, when COPY_PERFORMER_ID_TO_PARENT
 * is non-blank and not "NO", the main case is loaded, given this case's performer unit and saved.
 * A PERFORMER_ID on a case of another group falls through to the copy check.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * This function sets the configured performer unit id on a workorder,
 * or copies the performer unit id of the case to the main case.
 */
public class ChangePerformerUnitFunction extends WMSBaseCaseFunction {

    private static final String PARAM_PERFORMER_ID = "PERFORMER_ID";
    private static final String PARAM_COPY_PERFORMER_ID_TO_PARENT = "COPY_PERFORMER_ID_TO_PARENT";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
   	 	
        String performerId = getParameter(PARAM_PERFORMER_ID);
        String copyToParent = getParameter(PARAM_COPY_PERFORMER_ID_TO_PARENT);
        if (!StringUtil.isBlank(performerId) && caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
            caseData.setPerformerUnitId(performerId);
            getCaseService().updateOrCreateCase(caseData);
        } else if (!StringUtil.isBlank(copyToParent) && !copyToParent.trim().equalsIgnoreCase("NO")){
            BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
            mainCase.setPerformerUnitId(caseData.getPerformerUnitId());
            getCaseService().updateOrCreateCase(mainCase);
        }
    }
}

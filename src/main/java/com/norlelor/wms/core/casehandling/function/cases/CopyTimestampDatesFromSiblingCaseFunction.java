package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Class to copy the date of a timestamp from a sibling case (a case of a
 * specific case type with the same main case and installation id) to the case
 * info field of the case currently processed.
 * 
 * Parameters:
 * TIMESTAMP_ID : The id of the timestamp on the sibling whose date is copied.
 * SIBLING_CASE_TYPE_ID : The case type id of the sibling case.
 * TEXT (optional) : Text in which "{Date}" is replaced by the date and
 * "{Colon}" by ":". If not specified only the date is inserted.
 * CASE_INFO_SEPARATOR, REPLACE, PUT_TO_FRONT : As in the parent class.
 */
public class CopyTimestampDatesFromSiblingCaseFunction extends CopyTimestampDateToCaseInfoFunction {

    protected static final String PARAM_SIBLING_CASE_TYPE_ID = "SIBLING_CASE_TYPE_ID";

    public CopyTimestampDatesFromSiblingCaseFunction() {
        super();
    }

    public CopyTimestampDatesFromSiblingCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        String timestampId = getParameter(PARAM_TIMESTAMP_ID);
        String siblingCaseTypeId = getParameter(PARAM_SIBLING_CASE_TYPE_ID);
        String text = getParameter(PARAM_TEXT);
        boolean replace = TRUE_VALUE.equals(getParameter(PARAM_REPLACE));
        boolean putToFront = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_PUT_TO_FRONT));

        if (StringUtil.isBlank(timestampId)) {
            throw new LogicException("Timestamp id on sibling not specified");
        }

        if (StringUtil.isBlank(siblingCaseTypeId)) {
            throw new LogicException("Sibling case type not specified");
        }

        // The sibling shares this case's main case and installation id and has the given case
        // type.
        BaseCaseData siblingCase = getSiblingCase(caseData.getMainCaseId(), siblingCaseTypeId, caseData
                .getInstallationId());

        // A missing sibling is not an error: it is logged at debug level and the case is left
        // unchanged.
        if (siblingCase == null) {
            BaseLogHandler.debug(CopyTimestampDatesFromSiblingCaseFunction.class.getName(), "process",
                    "Sibling of type " + siblingCaseTypeId + " not found for errand " + caseData.getCaseId());
            return;
        }

        // Unlike the parent class, this uses the latest timestamp of the type that has been set,
        // and TIMESTAMP_ID has no fallback to the triggering timestamp.
        BaseTimestampData tsData = (BaseTimestampData) siblingCase.getTimestampList().getLatestSetTimestampOfType(
                timestampId);

        if (tsData != null) {
            if (tsData.getTimestampDate() != null) {
                String message = insertDateToMessage(text, tsData.getTimestampDate(), REPLACE_SYMBOL);
                addTextToCaseInfo(caseData, message, putToFront, replace);
            }
        }

    }

    /**
     * Returns the full data of the newest matching case, by case_date and then case_id both
     * descending, or null when none match. When several siblings match, only that first one is
     * used.
     */
    protected BaseCaseData getSiblingCase(String parentCaseId, String caseTypeId, String installationId)
            throws ApplicationException {

        BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

        searchData.setInstallationId(installationId);
        searchData.setCaseTypeId(caseTypeId);
        searchData.setMainCaseId(parentCaseId);
        // case_id is the tie-breaker, so the choice stays stable when several cases share a date.
        searchData.setOrderBySQL("case_date DESC, case_id DESC");

        Collection<BaseSearchCaseData> cases = getCaseService().searchCase(searchData);

        if (cases != null && !cases.isEmpty()) {
            String caseId = cases.iterator().next().getCaseId();
            return getCaseService().getCaseDataAll(caseId);
        } else {
            return null;
        }
    }

}

/*
 * Guards a case step on a misc-info entry. It looks up the entry named by TYPE on the case itself,
 * or on the main case when CHECK_ON_CASE is PARENT, and throws a LogicException when the map or
 * entry is absent or when VALUE is set and differs. Only after the check passes does it append the
 * entry's value to the comment of the latest timestamp named by TIMESTAMP_ID and store that
 * timestamp. A blank TYPE is a configuration error.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Map;

public class ThrowExceptionSetTimestampIfCaseMiscInfoFunction extends WMSBaseCaseFunction {

    private static final String PARAM_MISC_INFO_TYPE = "TYPE";

    private static final String PARAM_MISC_INFO_TYPE_VALUE = "VALUE";

    private static final String PARAM_CHECK_ON_CASE = "CHECK_ON_CASE";

    private static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";

    private static final String PARAM_SET_TIMESTAMP = "SET_TIMESTAMP";

    private static final String PARAM_MESSAGE = "MESSAGE";

    private static final String PARENT = "PARENT";

    @Override
    @SuppressWarnings( "unchecked" )
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String type = getParameter(PARAM_MISC_INFO_TYPE);
        String value = getParameter(PARAM_MISC_INFO_TYPE_VALUE);
        String onCase = getParameter(PARAM_CHECK_ON_CASE);
        String message = getParameter(PARAM_MESSAGE);
        String timestampId = getParameter(PARAM_TIMESTAMP_ID);
        // Only the exact, case-sensitive text "true" enables setting the timestamp; a missing
        // parameter or "TRUE" leaves it false.
        Boolean setTimestamp = "true".equals(getParameter(PARAM_SET_TIMESTAMP)) ? true : false;
        if (StringUtil.isBlank(type)) {
            throw new ApplicationException("ThrowExceptionSetTimestampIfCaseMiscInfoFunction missconfigured, TYPE is mandatory.");
        }
        if (!StringUtil.isBlank(type)) {
            // The comparison is null-safe: a missing CHECK_ON_CASE or any value other than PARENT
            // checks the current case.
            if (PARENT.equals(onCase)) {
                CaseHandlingServiceLocal caseService = getCaseService();
                // The main case is fetched through the case service by the main case id, and its
                // misc-info map, not the current case's, is checked below.
                BaseCaseData parentCase = caseService.getCaseDataAll(caseData.getMainCaseId());
                Map<String, CaseMiscInfoData> parentCaseMiscInfo = parentCase.getCaseMiscInfoMap();
                if (parentCaseMiscInfo != null) {
                    CaseMiscInfoData caseMiscInfoData = parentCaseMiscInfo.get(type);
                    // The check throws on every failure, so handleTimestamp below only runs with a
                    // non-null entry that passed.
                    checkCaseMiscInfoData(caseData, caseMiscInfoData, value, message, type);
                    handleTimestamp(caseData, caseMiscInfoData, timestampId, setTimestamp);
                } else {
                    // A case with no misc-info map at all fails the same way as a missing TYPE
                    // entry.
                    handleExceptionMessage(caseData, type, message);
                }
            } else {
                Map<String, CaseMiscInfoData> caseMiscInfo = caseData.getCaseMiscInfoMap();
                if (caseMiscInfo != null) {
                    CaseMiscInfoData caseMiscInfoData = caseMiscInfo.get(type);
                    checkCaseMiscInfoData(caseData, caseMiscInfoData, value, message, type);
                    handleTimestamp(caseData, caseMiscInfoData, timestampId, setTimestamp);
                } else {
                    handleExceptionMessage(caseData, type, message);
                }
            }
        }
    }

    /**
     * Passes when the entry exists and VALUE is blank or equals the entry's value exactly; for
     * example VALUE "Y" against a stored "y" throws.
     */
    private void checkCaseMiscInfoData(BaseCaseData caseData, CaseMiscInfoData data, String value, String message, String type)
            throws LogicException {
        if (data != null) {
            if (!StringUtil.isBlank(value)) {
                if (!value.equals(data.getValue())) {
                    handleExceptionMessage(caseData, type, message);
                }
            } else {
                return;
            }
        } else {
            handleExceptionMessage(caseData, type, message);
        }
    }

    /**
     * Does nothing when TIMESTAMP_ID is not configured or the case has no timestamp with that id.
     */
    private void handleTimestamp(BaseCaseData caseData, CaseMiscInfoData caseMiscInfoData, String timestampId, Boolean setTimestamp)
            throws ApplicationException {
        if (timestampId != null) {
            TimestampData timestampData = caseData.getLatestTimestamp(timestampId);
            if (timestampData != null) {
                // With SET_TIMESTAMP true, the timestamp is set through setTimestamp; otherwise
                // only its comment is stored through updateTimestamp.
                if (setTimestamp) {
                    timestampData.setTimestampId(timestampId);
                    // The entry's value is appended after a space, so a comment "Checked" with
                    // value "A1" becomes "Checked A1".
                    timestampData.setComment(timestampData.getComment() + ' ' + caseMiscInfoData.getValue());
                    getCaseService().setTimestamp(caseData, timestampData);
                } else {
                    timestampData.setComment(timestampData.getComment() + ' ' + caseMiscInfoData.getValue());
                    getCaseService().updateTimestamp(caseData, timestampData);
                }
            }
        }
    }

    /**
     * Never returns, since both branches throw, which lets callers treat a return from
     * checkCaseMiscInfoData as success; the default text fills {0} with the type and {1} with the
     * case id.
     */
    private void handleExceptionMessage(BaseCaseData caseData, String type, String message) throws LogicException {
        if (!StringUtil.isBlank(message)) {
            throw new LogicException(message);
        } else {
            throw new LogicException("CaseMiscInfoType {0} not found on case {1}", type, caseData.getCaseId());
        }
    }
}

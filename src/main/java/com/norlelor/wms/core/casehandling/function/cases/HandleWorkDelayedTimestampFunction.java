package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Date;

/**
 * Function to keep the work delayed timestamp of a case/workOrder in line with
 * the case date. The workDelayedDate is the case date increased by given
 * number of days (parameter). If the timestamp is not set and its schedule
 * date differs from workDelayedDate, it is scheduled for workDelayedDate, or
 * set directly if that date has passed. If the timestamp is set and
 * workDelayedDate has not passed, the timestamp is reset and scheduled again
 * with workDelayedDate. The parameter "TYPE_OF_CASE" indicates if it is for
 * "CASE" or "WO". When it is for a "CASE" then the value in "TYPE_OF_CASE"
 * must set to "CASE" and if it is for a "WO" (or a case with maincase) then
 * the "TYPE_OF_CASE" must be set to "WO".
 *
 */
public class HandleWorkDelayedTimestampFunction extends WMSBaseCaseFunction {

    private static final String WORK_ORDER = "WO";
    private static final String CASE = "CASE";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Without a case date no delayed date can be computed, so the timestamp is left as it is.
        if ((caseData.getTimestampList() != null) && !StringUtil.isBlank(caseData.getCaseDate())) {

            String typeOfCase = getParameter("TYPE_OF_CASE");

            CaseTypeMiscParameter dateParameter = null;
            CaseTypeMiscParameterService miscParameterService =
                    ServiceLocator.getLocalService(CaseTypeMiscParameterService.class);
            // Any TYPE_OF_CASE other than CASE or WO finds no parameter, and the function does
            // nothing.
            if (CASE.equals(typeOfCase)) {
                dateParameter =
                        miscParameterService.findParameterForCaseType(Integer.valueOf(caseData.getCaseTypeId()),
                                CaseTypeMiscParameter.ParameterType.WORK_DELAYED_DAYS);
            }
            else if (WORK_ORDER.equals(typeOfCase)) {
                // Needs the main case type id; a case without a main case makes Integer.valueOf
                // fail.
                dateParameter =
                        miscParameterService.findParameterForRelatedCaseType(Integer.valueOf(caseData.getCaseTypeId()),
                                Integer.valueOf(caseData.getMainCaseTypeId()), CaseTypeMiscParameter.ParameterType.WORK_DELAYED_DAYS);
            }

            if (dateParameter != null) {
                // Example: case date 10 March with parameter value 5 gives a delayed date of 15
                // March.
                Date delayedDate = getDelayedDate(caseData.getCaseDate(), dateParameter);
                BaseTimestampData delayedTimestamp = (BaseTimestampData) caseData.getLatestTimestamp("824");

                if (delayedTimestamp != null) {
                    if (!CaseUtil.isTimestampSet(delayedTimestamp)) {
                        // An unset timestamp is touched only when its schedule date differs, to
                        // avoid needless updates.
                        if (!delayedDate.equals(delayedTimestamp.getScheduleDate())) {
                            updateTimestampWithNewScheduleDate(caseData, delayedTimestamp, delayedDate);
                        }
                    }
                    else if (!DateUtil.isDateBeforeNow(delayedDate)) {
                        // The timestamp is cleared before it is scheduled again, so it cannot stay
                        // set with the new date.
                        getCaseService().clearTimestamp(caseData, delayedTimestamp);
                        updateTimestampWithNewScheduleDate(caseData, delayedTimestamp, delayedDate);
                    }
                }
            }
        }
    }

    private void updateTimestampWithNewScheduleDate(BaseCaseData caseData, BaseTimestampData delayedTimestamp, Date delayedDate) throws ApplicationException {
        delayedTimestamp.setScheduleDate(delayedDate);
        // A future date only reschedules the timestamp, while a date already passed sets it at
        // once.
        if (!DateUtil.isDateBeforeNow(delayedDate)) {
            getCaseService().updateTimestamp(caseData, delayedTimestamp);
        }
        else {
            getCaseService().setTimestamp(caseData, delayedTimestamp);
        }
    }

    private Date getDelayedDate(String caseDateString, CaseTypeMiscParameter dateParameter) {
        Date caseDate = DateUtil.parseSimpleDate(caseDateString);
        return DateUtil.rollDays(caseDate, Integer.valueOf(dateParameter.getValue()));
    }
}

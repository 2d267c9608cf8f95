/*
 * Sets the start or end date in the servis info of a dismantle main case (type 161), chosen by the
 * DATE_TO_SET parameter; any other case type raises ParameterException. Only the case object
 * passed in is changed, and no save call is made here.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetServisDateFunction extends WMSBaseCaseFunction implements CaseFunction {

    protected static final String PARAM_FROM_CASE_DATE = "FROM_CASE_DATE";
    protected static final String PARAM_DATE_TO_SET = "DATE_TO_SET";

    protected static final String VALUE_END = "END";
    protected static final String VALUE_START = "START";

    protected static final String VALUE_TRUE = "true";

    public SetServisDateFunction() {
        super();
    }

    public SetServisDateFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {

        if (String.valueOf(161).equals(caseData.getCaseTypeId())) {
            // should only be used on dismantle main cases
            DismantleMainCase dismantleCase = (DismantleMainCase) caseData;
            // Parameter values compare case-insensitively. A missing or unrecognised DATE_TO_SET
            // sets neither flag, so nothing changes, and FROM_CASE_DATE counts as true only for
            // the text true.
            boolean useCaseDate = VALUE_TRUE.equalsIgnoreCase(getParameter(PARAM_FROM_CASE_DATE));
            boolean setStartDate = VALUE_START.equalsIgnoreCase(getParameter(PARAM_DATE_TO_SET));
            boolean setEndDate = VALUE_END.equalsIgnoreCase(getParameter(PARAM_DATE_TO_SET));

            if (setEndDate) {
                // END takes the case date when FROM_CASE_DATE is true and the dismantle date
                // otherwise.
                if (useCaseDate) {
                    dismantleCase.getCaseServisInfo().setEndDate(dismantleCase.getCaseDate());
                } else {
                    dismantleCase.getCaseServisInfo().setEndDate(dismantleCase.getDismantleDate());
                }
            } else if (setStartDate) {
                // START clears the start date by storing an empty string rather than a date.
                dismantleCase.getCaseServisInfo().setStartDate("");
            }
        } else {
            throw new ParameterException("Case type " + caseData.getCaseName()
                    + " is not allowed to update servis data");
        }

    }

}

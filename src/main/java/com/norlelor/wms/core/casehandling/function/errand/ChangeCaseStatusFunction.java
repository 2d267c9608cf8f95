package com.norlelor.wms.core.casehandling.function.errand;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

/**
 * This function will change the case status
 * <br/>
 * No rules are applied to the change, the old value is simply
 * replaced with the new one
 *
 */
public class ChangeCaseStatusFunction extends ErrandFunctionBase {

    // this is the only parameter needed for this function
    private static final String STATUS = "STATUS";

    @Override
    public String getGeneralDescriptionText() {
        return "Changes the case status field, no rules applied to the change";
    }

    @Override
    public String getParameterDescriptionText() {
        return STATUS + "(Integer) = The status that will be changed to";
    }

    public void process(BaseCaseData caseData) {

        // getParameter is inherited from a base class that isn't shown, so what it returns for a
        // missing STATUS isn't known here; a null value is rejected by parseInt below.
        String status = getParameter(STATUS);
        // verify that the parameter is a number and will give an IllegalArgumentException if not
        try {
            // Only validates the value; the parsed int is discarded and the original string is
            // stored, so leading zeros or a plus sign are kept as written.
            Integer.parseInt(status);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(STATUS + " is not a number, its: " + status);
        }

        // if all is ok, we change the status
        caseData.setStatus(status);
    }
}

/*
 * Loads one case's data by id through the case service and uses a new FocusGetCaseFilter when no
 * filter was set. A ParameterException leaves a null result instead of raising an error.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

public class GetCaseDataCommand extends WMSEJBCommandBase implements Serializable {

    private String caseId;
    private FocusGetCaseFilter filter;
    private BaseCaseData caseData;

    @Override
    protected void myExecute() throws ApplicationException {
        try {
            if (filter == null) {
                // The default filter is stored in the field, so getFilter returns it after
                // execution.
                filter = new FocusGetCaseFilter();
            }
            // The cast requires the service to return a BaseCaseData; any other type raises
            // ClassCastException.
            caseData = (BaseCaseData) getCaseService().getCaseData(caseId, filter);

        } catch (ParameterException e) {
            // A null result marks a rejected id or filter, so callers must check getCaseData for
            // null.
            caseData = null;
        }
    }

    public String getCaseId() {
        return caseId;
    }

    public GetCaseDataCommand setCaseId(String caseId) {
        this.caseId = caseId;
        return this;
    }

    public FocusGetCaseFilter getFilter() {
        return filter;
    }

    public void setFilter(FocusGetCaseFilter filter) {
        this.filter = filter;
    }

    public BaseCaseData getCaseData() {
        return caseData;
    }
}

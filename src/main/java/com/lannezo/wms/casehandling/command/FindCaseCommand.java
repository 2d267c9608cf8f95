/*
 * Runs a case search through the case service, using a search filter that chained setters fill in.
 * The filter is made at construction by the case data factory, with an empty string as its
 * argument. Each setter writes one criterion into that filter, while setFilter replaces the whole
 * filter. A ParameterException from the search becomes an empty result, and any other
 * ApplicationException reaches the caller.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class FindCaseCommand extends WMSEJBCommandBase implements Serializable {

    /**
     * The setters write into this object, so calling setFilter afterwards discards every criterion
     * set before it.
     */
    private BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
    private Collection resultCases;

    @Override
    protected void myExecute() throws ApplicationException {
        try {
            resultCases = getCaseService().searchCase(filter);
        } catch (ParameterException e) {
            // An empty list, rather than an exception, lets callers treat a rejected filter as "no
            // matches".
            resultCases = new ArrayList();
            return;
        }
    }

    public FindCaseCommand setCaseId(String caseId) {
        filter.setCaseId(caseId);
        return this;
    }


    public FindCaseCommand setMainCaseId(String mainCaseId) {
        filter.setMainCaseId(mainCaseId);
        return this;
    }


    public FindCaseCommand setCaseTypeId(Integer caseTypeId) {
        // String.valueOf on a null Integer gives the text "null", so a null argument is stored as
        // that string and not as null.
        filter.setCaseTypeId(String.valueOf(caseTypeId));
        return this;
    }

    public FindCaseCommand setInstallationId(String installationId) {
        filter.setInstallationId(installationId);
        return this;
    }

    public FindCaseCommand setCustomerId(String customerId) {
        filter.setCustomerId(customerId);
        return this;
    }

    /**
     * The ids go to the filter as one comma-separated string; nothing here splits or checks them.
     */
    public FindCaseCommand setCaseStatusNotIn(String commaSeparatedStatusIds)  {
        filter.setCaseStatusNotIn(commaSeparatedStatusIds);
        return this;
    }
    
    public BaseSearchCaseData getFilter() {
        return filter;
    }
    
    public FindCaseCommand setFilter(BaseSearchCaseData filter) {
        this.filter = filter;
        return this;
    }

    public Collection getResultCases() {
        return resultCases;
    }
}

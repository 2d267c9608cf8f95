/*
 * Stateless bean that forwards each call to CaseHandlingService. It rethrows the checked
 * ApplicationException as an unchecked RuntimeException, so callers of the local interface need no
 * throws clause. updateCase and createCase both call updateOrCreateCase, so they behave
 * identically, and getCaseData loads the full case by id.
 */
package com.norlelor.wms.core.casehandling.function.service.impl;

import com.norlelor.wms.core.casehandling.function.service.CaseHandlingFunctionService;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * SUPPORTS joins a caller's transaction when one exists and otherwise runs without one.
 */
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Stateless(name = "ejb3/CaseHandlingFunctionService")
public class CaseHandlingFunctionServiceImpl implements
        CaseHandlingFunctionService {

    @EJB
    private CaseHandlingService caseHandlingService;

    public BaseCaseData updateCase(BaseCaseData caseData) {
        try {
            // The cast is needed because updateOrCreateCase is declared to return SimpleCaseData.
            // It throws ClassCastException if the returned object is not a BaseCaseData.
            return (BaseCaseData) caseHandlingService
                    .updateOrCreateCase(caseData);
        } catch (ApplicationException e) {
            // Under EJB rules a RuntimeException from a bean method is a system exception, so the
            // container marks any joined transaction for rollback.
            throw new RuntimeException(e);
        }
    }

    public BaseCaseData createCase(BaseCaseData caseData) {
        try {
            return (BaseCaseData) caseHandlingService
                    .updateOrCreateCase(caseData);
        } catch (ApplicationException e) {
            throw new RuntimeException(e);
        }
    }

    public BaseCaseData getCaseData(String caseId) {
        try {
            return caseHandlingService.getCaseDataAll(caseId);
        } catch (ApplicationException e) {
            throw new RuntimeException(e);
        }
    }
}

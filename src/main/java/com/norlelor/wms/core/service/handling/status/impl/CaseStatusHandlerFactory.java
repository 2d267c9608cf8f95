/*
 * Picks the status handler for a case: the instance held by the service container sends work order
 * cases, found by their type group id, to one abstract hook and all other cases to the other. The
 * subclass then chooses the handler for each status.
 */
package com.norlelor.wms.core.service.handling.status.impl;

import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public abstract class CaseStatusHandlerFactory
{

    public static CaseStatusHandlerFactory getInstance()
    {
        // The concrete subclass comes from the service container, so the registered implementation
        // decides which handlers are built.
        return ServiceContainer.get(CaseStatusHandlerFactory.class);
    }

    // Case type group 6 is the workorder group
    private boolean isWorkOrder(final BaseCaseData caseData) {
        // A null type group id throws NullPointerException here, before either hook is reached.
        return caseData.getCaseTypeGroupId().equals(String.valueOf(6));
    }

    public CaseStatusHandler getStatusHandler(final BaseCaseData caseData) {
        if (isWorkOrder(caseData)) {
            return getWOStatusHandler(caseData);
        } else {
            return getCaseStatusHandler(caseData);
        }
    }

protected abstract CaseStatusHandler getCaseStatusHandler(BaseCaseData caseData);


    protected abstract CaseStatusHandler getWOStatusHandler(BaseCaseData caseData);
}

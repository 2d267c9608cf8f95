/*
 * Sets the redirect-to-disconnection timestamp "76" on the move out case, type 181, that belongs
 * to the processed case. A type 187 case finds it by searching its installation for type 181 cases
 * dated before its case date and taking the one with the highest case id; any other case uses its
 * main case. If the latest timestamp 76 already has a date, a clone is set and the original is
 * hidden. If it exists undated it is set directly, and if it is absent nothing happens.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

/**
 * Finds the move out case belonging to the canceled move in and sets its redirect-to-disconnection timestamp.
 * If that timestamp is already set, a clone of it is set instead and the original is disabled in the GUI.
 */
public class RedirectFromCanceledMoveInToDisconnectionFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public RedirectFromCanceledMoveInToDisconnectionFunction()
    {
        super();
    }
    
    /**
     * Passes the case service handler and operation info on to the base function.
     */
    public RedirectFromCanceledMoveInToDisconnectionFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        BaseCaseData moveOutCase;
        if(caseData.getCaseTypeId().equals(String.valueOf(187)))
        {
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            caseFilter.setInstallationId(caseData.getInstallationId());
            caseFilter.setCaseTypeId(String.valueOf(181));
            // Descending case id order makes the first search result the type 181 case with the
            // highest id.
            caseFilter.setOrderBySQL(" case_id desc ");
            caseFilter.setCaseDateBefore(caseData.getCaseDate(), true);
            Collection baseSearchCaseData = getCaseService().searchCase(caseFilter);
            // An empty search result aborts with a LogicException.
            if(!baseSearchCaseData.iterator().hasNext())
            {
                throw new LogicException("Can not find move out case");
            }
            BaseSearchCaseData data = (BaseSearchCaseData) baseSearchCaseData.iterator().next();
            moveOutCase = getCaseService().getCaseDataAll(data.getCaseId());
        }
        else
        {
            moveOutCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
        }

        // Guards the main case branch, where nothing else checks that the main case is a move out
        // case; a wrong type throws the same LogicException as a failed search.
        if (!moveOutCase.getCaseTypeId().equals(String.valueOf(181)))
        {
            throw new LogicException("Can not find move out case");
        } 
                
        BaseTimestampData redirectToDisconnectionTS = (BaseTimestampData) moveOutCase.getLatestTimestamp("76");
        // Timestamp already set: set a clone of it and hide the original
        if (redirectToDisconnectionTS != null && redirectToDisconnectionTS.getTimestampDate() != null)
        {
            // The clone is taken before the original's GUI flag is turned off.
            BaseTimestampData clonedTS = (BaseTimestampData) getCaseService().cloneTimestamp(moveOutCase,
                    redirectToDisconnectionTS);
            redirectToDisconnectionTS.setEnabledGUI(false);

            // Saves the hidden original, then reloads the case so setTimestamp works on the stored
            // case rather than on the object changed above.
            getCaseService().updateOrCreateCase(moveOutCase);
            moveOutCase = getCaseService().getCaseDataAll(moveOutCase.getCaseId());
            getCaseService().setTimestamp(moveOutCase, clonedTS);
        }
        else if (redirectToDisconnectionTS != null)
        {
            getCaseService().setTimestamp(moveOutCase, redirectToDisconnectionTS);
        }
    }
}

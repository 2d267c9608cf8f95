/*
 * Sets timestamp 565 on the newest type 151 work order under a case, creating that timestamp on
 * the work order when it is missing. If the work order's timestamp "2" already has a date,
 * processing stops with a LogicException before anything is created. A case with no such work
 * order is left unchanged.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

public class HandleSaveOldMeterForAMMFunction extends WMSBaseCaseFunction implements CaseFunction{

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        
        CaseHandlingServiceLocal caseService = getCaseService();
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setMainCaseId(caseData.getCaseId());
        caseFilter.setCaseTypeId(String.valueOf(151));
        // Sorting by case id descending makes the first search result the work order with the
        // highest case id.
        caseFilter.setOrderBySQL(" case_id desc ");
        Collection woList = caseService.searchCase(caseFilter);
        if ((woList == null) || woList.isEmpty())
            return;
        BaseCaseData woCase = getCaseDataAll(((BaseSearchCaseData)(woList.iterator().next())).getCaseId(), caseData);
        if (woCase != null)
        {
            // A dated "2" timestamp aborts before any timestamp is created or set.
            if (woCase.getLatestTimestamp("2").getTimestampDate() != null)
            {
                throw new LogicException("Mätarbetsorder är redan mottagen av AMM");
            }
        }
        TimestampData saveMeterTimestamp = woCase.getTimestampList().getLatestTimestampOfType("565");
        if (saveMeterTimestamp == null)
        {
            // The new timestamp is enabled for business logic and GUI with sequence 100. After
            // creation the case's list is read again, so the instance that is set is the one held
            // by the work order.
            BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
            newTimestamp.setCaseId(woCase.getCaseId());
            newTimestamp.setEnabledBusinessLogic(true);
            newTimestamp.setEnabledGUI(true);
            newTimestamp.setSequence(100);
            newTimestamp.setTimestampId("565");
            caseServiceHandler._createNewTimestamp(woCase, newTimestamp);
            saveMeterTimestamp = woCase.getTimestampList().getLatestTimestampOfType("565");
        }
        // Sets either the existing 565 timestamp or the one just created.
        caseService.setTimestamp(woCase, saveMeterTimestamp);
        BaseLogHandler.debug(getClass().getName(),"process","Timestamp 565 created on workorder 151");
            
    }
    
}

/*
 * For a given case, loads its sub cases together with their workorders, relations and timestamps.
 * For each workorder whose status is neither 3 nor 4, it sets the sub case's 467 timestamp. It
 * then copies the initiating timestamp's date and signature into the case's 319 timestamp under
 * the same parent. Both saves happen once per such workorder, so a sub case with several of them
 * repeats them.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

public class DismantleServiceWorkorderNotPerformedFunction extends WMSBaseCaseFunction implements CaseFunction {

    public DismantleServiceWorkorderNotPerformedFunction() {
    }

    public DismantleServiceWorkorderNotPerformedFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        // The filter is reset with setGetNone and then asks for sub cases, workorders, relations
        // and timestamps, which the loop below reads.
        filter.setGetNone();
        filter.setGetSubCases(true);
        filter.setGetWorkorders(true);
        filter.setGetRelations(true);
        filter.setGetTimestampList(true);
        Collection subcases = getCaseService().getSubCases(caseData.getCaseId(), filter);
        Iterator it = subcases.iterator();
        while(it.hasNext()){
            BaseCaseData subCase = (BaseCaseData) it.next();
            Collection workorders = subCase.getWorkorderList();
            Iterator iter = workorders.iterator();

            while(iter.hasNext()){
                BaseCaseData wo = (BaseCaseData) iter.next();
                // Status 3 or 4 skips the workorder; any other status, including null, passes.
                if(!"3".equals(wo.getStatus())
                        && !"3".equals(wo.getStatus())
                        && !"4".equals(wo.getStatus())){ /*if still working*/

                    // The 467 timestamp is read from the sub case, not the workorder, and is only
                    // saved when the sub case has one.
                    TimestampData recallTS = subCase.getLatestTimestamp("467");
                        if(null != recallTS){
                            getCaseService().setTimestamp(subCase, recallTS);
                        }

                    String timestampToSet = "319";
                    TimestampData investigationTS = caseData.getTimestampList()
                        .getLatestTimestampOfTypeAndParent(timestampToSet, initiatedByTimestamp.getParentCaseTimestampId());
                    if(null != investigationTS){
                        investigationTS.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                        investigationTS.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());

                        getCaseService().setTimestamp(caseData, investigationTS);
                    
                    }
                }
            }
        }

        
    }
}

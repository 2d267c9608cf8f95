package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

/**
 * CheckRelatedInvestigatingCaseExists Check if there is an active related investigating case on the other side of the relation 
 */
public class CheckRelatedInvestigatingCaseExists extends WMSBaseCaseFunction implements CaseFunction {
    public CheckRelatedInvestigatingCaseExists() {
    }

    public CheckRelatedInvestigatingCaseExists(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        WMSCaseDatabaseHandler fCaseDBHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
        // relations where the current case is the first case
        CaseTimestampRelationData filter = new CaseTimestampRelationData();
        filter.setCaseId1(caseData.getCaseId());
        Collection relations = fCaseDBHandler.getCaseTimestampRelations(filter);

        Iterator it =  relations.iterator();
        // Consecutive type "4" relations to the same second case are checked only once; this skips repeats
        // only when they come one after another in the result.
        String lastCheckedCase = "";

        while (it.hasNext()) {
            CaseTimestampRelationData ctrData = (CaseTimestampRelationData)it.next();
            if ("4".equals(ctrData.getCaseRelationTypeId()) && !ctrData.getCaseId2().equals(lastCheckedCase)) {
                lastCheckedCase = ctrData.getCaseId2();
                // Blocks only when the related case has status "1" or "2" and the relation type is
                // "4"; any other combination is ignored.
                if ((!ctrData.getCaseStatus2().equals("1") && !ctrData.getCaseStatus2().equals("2"))
                        || !"4".equals(ctrData.getCaseRelationTypeId())) {
                    continue;
                }
                throw new LogicException("Det finns ett aktivt utredande ärende kopplat till ärendet, kan ej genomföra åtgärden.");
            }
        }
    }
}

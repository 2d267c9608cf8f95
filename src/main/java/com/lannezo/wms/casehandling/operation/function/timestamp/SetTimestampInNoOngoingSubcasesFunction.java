/*
 * Sets the TIMESTAMP_ID timestamp on a case once every sub relation the database returns for it
 * has case status "3" or "4". It copies the date and signature of the firing timestamp. If any
 * relation has another status, the case is left unchanged.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

public class SetTimestampInNoOngoingSubcasesFunction extends WMSBaseCaseFunction implements CaseFunction {

    public SetTimestampInNoOngoingSubcasesFunction() {
    }

    public SetTimestampInNoOngoingSubcasesFunction(CaseServiceHandler caseServiceHandler,
                                                   CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
                    throws ApplicationException {

        String timestampId = getParameter("TIMESTAMP_ID");
        if (StringUtil.isBlank(timestampId)) {
            throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i SetTimestampInNoOngoingSubcasesFunction");
        }
        // The false and 0 arguments are passed as they stand. An empty collection lets the loop
        // finish at once, so a case with no sub relations gets its timestamp set.
        Collection relations = getDBHandler().getSubRelationsForCase(caseData, false, 0);

        // Stop as soon as a sub case has a status other than "3" or "4"
        Iterator it = relations.iterator();
        while (it.hasNext()) {
            CaseTimestampRelationData ctrData = (CaseTimestampRelationData) it.next();
           if (!ctrData.getCaseStatus2().equals("3") && !ctrData.getCaseStatus2().equals("4")) {
               return;
           }
        }

        // Only an existing latest timestamp of the type that has no date yet is filled. A missing
        // one is not created, and a dated one is not overwritten.
        TimestampData timestampToSet = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
        if (timestampToSet != null && timestampToSet.getTimestampDate() == null) {
            timestampToSet.setTimestampDate(initiatedByTimestamp.getTimestampDate());
            timestampToSet.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
            getCaseService().setTimestamp(caseData, timestampToSet);
        }
    }
}

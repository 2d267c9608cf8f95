/*
 * Sends a case directly to a performer unit when the case has a work order timestamp and a
 * matching performer group is flagged for direct forwarding. Groups are searched by the case's
 * district and case type, and optionally by the PERFORMER_UNIT_ID parameter. The first flagged
 * group supplies the unit. The case, its latest type "2" timestamp, the work order timestamp and,
 * if still unset, the first type "511" timestamp are then commented and saved through the case
 * service.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;

public class ForwardNewCaseToPerformerFunction extends WMSBaseCaseFunction implements CaseFunction {

    public ForwardNewCaseToPerformerFunction() {
        super();
    }

    public ForwardNewCaseToPerformerFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String woTSId = getParameter("WORK_ORDER_TIMESTAMP");
        String performerUnitId = getParameter("PERFORMER_UNIT_ID");
        // WORK_ORDER_TIMESTAMP is optional and defaults to type "101". Only null triggers the
        // default, so an empty string is used as is.
        if (woTSId == null) {
            woTSId = "101";
        }
        TimestampData woTS = caseData.getTimestampList().getLatestTimestampOfType(woTSId);
        // If the case has no work order timestamp of that type, nothing is searched or changed.
        if (woTS != null) {
            PerformerGroupBeanData performerData = new PerformerGroupBeanData();
            performerData.setDistrictId(caseData.getDistrictId());
            performerData.setCaseTypeId(caseData.getCaseTypeId());
            // A blank PERFORMER_UNIT_ID leaves the unit out of the search filter, so groups for
            // any unit can match.
            if (!StringUtil.isBlank(performerUnitId)) {
                performerData.setPerformerUnitId(performerUnitId);
            }
            PerformerServiceLocal performerService = getPerformerService();
            Collection performerUnitVec = performerService.searchExistingPerformerGroups(performerData);
            if (performerUnitVec != null && performerUnitVec.size() > 0) {
                // Only the first performer group marked for direct forwarding is used
                for (Iterator iterator = performerUnitVec.iterator(); iterator.hasNext();) {
                    performerData = (PerformerGroupBeanData) iterator.next();
                    // The flag must equal "Y" exactly. A null flag or any other value skips the
                    // group, and the loop moves on to the next one.
                    if (performerData.getDirectlyToPerformer() != null
                            && performerData.getDirectlyToPerformer().equals("Y")) {
                        caseData.setPerformerUnitId(performerData.getPerformerUnitId());
                        TimestampData recTS = caseData.getTimestampList().getLatestTimestampOfType("2");
                        recTS.setComment("Automatiskt mottaget f\u00f6r att skickas direkt till utf\u00f6rare");
                        // Each timestamp gets its comment before setTimestamp is called, so the
                        // comment is saved with it. The work order timestamp also records the
                        // chosen unit through its BaseTimestampData form.
                        getCaseService().setTimestamp(caseData, recTS);

                        woTS.setComment("Automatiskt vidarebefordrat till utf\u00f6rare");
                        ((BaseTimestampData) woTS).setPerformerUnitId(performerData.getPerformerUnitId());
                        getCaseService().setTimestamp(caseData, woTS);
                        TimestampData sendWOTS = caseData.getTimestampList().getFirstTimestampOfType(
                                "511");
                        // The type "511" timestamp is set and saved only when CaseUtil reports it
                        // as not yet set, so an existing value is kept.
                        if (!CaseUtil.isTimestampSet(sendWOTS)) {
                            sendWOTS.setComment("Automatiskt skickat direkt till utf\u00f6rare");
                            getCaseService().setTimestamp(caseData, sendWOTS);
                        }
                        return;
                    }
                }
            }
        }
    }
}

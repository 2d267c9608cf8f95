/*
 * Workorder-creation function for case type 152 that, when a workorder is planned, first looks for
 * the newest type-154 workorder created by the same case. If that workorder is in status 3 with
 * timestamp 481 set, the 804 timestamp is recorded on the new workorder. It then sets 469 or 468
 * depending on a dated timestamp 14 and that workorder's status. Finally, it sets 469 again if the
 * case's own 469 is dated.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

public class CreateServisWorkorderFunction extends BaseCreateWorkorderFunction implements CaseFunction {

    @Override
    public String getCaseTypeId(BaseCaseData caseData, String performerUnitId) {
        return String.valueOf(152);
    }

    @Override
    public void handleWorkorderPlanned(BaseTimestampData ftsData, BaseCaseData woCase,
            BaseCaseData caseData) throws ApplicationException {
        // Get Inspection Case Close Status ...
        BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

        // Restricts the search to type-154 cases created by this case, excluding status 4.
        searchData.setCreatedByCaseId(caseData.getCaseId());
        searchData.setCaseTypeId(String.valueOf(154));
        searchData.setCaseStatusNotIn("4");

        // Descending case_id order is what lets the code below read only the first result.
        searchData.setOrderBySQL(" case_id desc ");

        Collection<BaseSearchCaseData> cases = getCaseService().searchCase(searchData);

        BaseCaseData latestInspectionWO = null;

        if (cases != null && !cases.isEmpty()) {
            // The newest inspection workorder comes first
            latestInspectionWO = getCaseService().getCaseDataAll(cases.iterator().next().getCaseId());
            // Status 3 alone is not enough: timestamp 481 must also be set on that workorder, and
            // 804 is only saved when the new workorder has such an entry.
            if (latestInspectionWO.getStatusId().equals("3")&&
                CaseUtil.isTimestampSet("481", latestInspectionWO)){
                    TimestampData inspectionFinishedTs = woCase.getLatestTimestamp("804");
                    if (inspectionFinishedTs != null)
                        getCaseService().setTimestamp(woCase, inspectionFinishedTs);
            }
        }
        BaseTimestampData connDateTS = (BaseTimestampData) caseData.getTimestampList().
                getLatestTimestampOfType("14");

        if (connDateTS != null && connDateTS.getTimestampDate() != null) {
            // With a dated 14, the workorder gets 469 when no type-154 workorder was found or it
            // is in status 3, and 468 otherwise. Without a dated 14 it always gets 468. Example: a
            // dated 14 and a type-154 workorder in status 2 gives 468.
            if (latestInspectionWO == null ||
                latestInspectionWO.getStatusId().equals("3")){

                getCaseService().setTimestamp(woCase,
                    woCase.getTimestampList().getLatestTimestampOfType("469"));
            } else {
                getCaseService().setTimestamp(woCase,
                    woCase.getTimestampList().getLatestTimestampOfType("468"));
            }
        } else {
            getCaseService().setTimestamp(woCase,
                woCase.getTimestampList().getLatestTimestampOfType("468"));
        }
       // Runs after the 468/469 choice, so a dated 469 on the case also sets 469 on the workorder,
       // even right after 468 was set.
       BaseTimestampData tS = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(
                                                       "469");
       if(tS != null && tS.getTimestampDate() != null)
       {
        getCaseService().setTimestamp(woCase, woCase.getTimestampList().getLatestTimestampOfType(
                                                    "469"));
       }

    }
}

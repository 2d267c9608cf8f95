/*
 * Copies the triggering timestamp's date and signature onto a configured timestamp of selected
 * work orders under the cases of the same main case. handleRelations searches those cases, leaving
 * out the main case and type group 6, and stops early unless their count equals SUB_CASE_LIMIT
 * when that is set. It then loads each sub-case and each of its work orders in full and filters
 * the work orders by type, calculation method and performer. Each match is saved with setTimestamp
 * and then updateOrCreateCase.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class SetTimestampOnParentsGrandchildrenWOFunction extends WMSBaseCaseFunction implements CaseFunction {

    public SetTimestampOnParentsGrandchildrenWOFunction() {
        super();
    }

    public SetTimestampOnParentsGrandchildrenWOFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        handleRelations(caseData, initiatedByTimestamp);
    }

    /**
     * Sets the configured timestamp on the matching workorders of all sub-cases
     * in the main case.
     *
     * @param caseData
     * @param initiatedByTimestamp
     * @throws ApplicationException
     */
    private void handleRelations(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Only WO_CASE_TYPE_ID and WO_TIMESTAMP_ID are mandatory; the other parameters switch
        // filters on or off.
        String noOfSubeCaseLimit = getParameter("SUB_CASE_LIMIT");
        String workOrderTypeIds = getParameter("WO_CASE_TYPE_ID");
        String workOrderTimestampId = getParameter("WO_TIMESTAMP_ID");
        String calculationMethod = getParameter("CALCULATION_METHOD");
        boolean useWorkorderGroup = "true".equalsIgnoreCase(getParameter("USE_WO_GROUP"));
        String workordersMustHaveSamePerformer = getParameter("WORKORDERS_MUST_HAVE_SAME_PERFORMER");

        if (StringUtil.isBlank(workOrderTypeIds))
            throw new ApplicationException("Incorrect configuration of parameter WO_CASE_TYPE_ID on timestamp "
                    + initiatedByTimestamp.getTimestampId() + " for process " + caseData.getCaseTypeId() + ".");

        if (StringUtil.isBlank(workOrderTimestampId))
            throw new ApplicationException("Incorrect configuration of parameter WO_TIMESTAMP_ID on timestamp "
                    + initiatedByTimestamp.getTimestampId() + " for process " + caseData.getCaseTypeId() + ".");

        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseData.getMainCaseId());
        filter.setCaseIdNotIn(caseData.getMainCaseId()); // do not include
        // main case
        filter.setCaseTypeGroupIdNotIn(String.valueOf(6));

        Collection coll = caseServiceHandler.searchCase(filter, null);

        // The count is compared as text, so SUB_CASE_LIMIT 2 with three sub-cases returns early,
        // and a padded value such as 02 never matches.
        if (!StringUtil.isBlank(noOfSubeCaseLimit) && !String.valueOf(coll.size()).equals(noOfSubeCaseLimit)) {
            // only update if number of sub-cases equal
            // the configured
            // SUB_CASE_LIMIT
            return;
        }

        Iterator collIter = coll.iterator();

        while (collIter.hasNext()) {
            BaseSearchCaseData subCaseSearch = (BaseSearchCaseData) collIter.next();
            // Sub-cases are loaded with the triggering case as context and work orders with their
            // sub-case, both through the inherited getCaseDataAll.
            BaseCaseData subCaseData = getCaseDataAll(subCaseSearch.getCaseId(), caseData);
            Iterator subCaseIter = subCaseData.getWorkorderList().iterator();

            while (subCaseIter.hasNext()) {

                BaseCaseData woCaseData = (BaseCaseData) subCaseIter.next();

                woCaseData = getCaseDataAll(woCaseData.getCaseId(), subCaseData);

                // A blank CALCULATION_METHOD lets every work order pass. Otherwise the work
                // order's installation calculation method must equal it exactly.
                boolean hasCorrectCalcMethod = true;
                // performerControlOK starts false, so a blank WORKORDERS_MUST_HAVE_SAME_PERFORMER
                // blocks every update. The value false, in any letter case, disables the check,
                // and any other value requires the work order's performer unit to equal the
                // triggering case's.
                boolean performerControlOK = false;

                if (!StringUtil.isBlank(calculationMethod)) {
                    hasCorrectCalcMethod = woCaseData.getInstallationInfo().getICalculationMethod().equals(
                            calculationMethod);
                }

                if (!StringUtil.isBlank(workordersMustHaveSamePerformer)) {
                    if (workordersMustHaveSamePerformer.equalsIgnoreCase("false")) {
                        performerControlOK = true;
                    } else {
                        if (woCaseData.getPerformerUnitId().equals(caseData.getPerformerUnitId())) {
                            performerControlOK = true;
                        }
                    }
                }

                // WO_CASE_TYPE_ID is a #-separated list such as 151#203. With USE_WO_GROUP each
                // token is compared with the work order's group from CaseUtil instead of its type
                // id. A token listed twice updates the same work order twice.
                StringTokenizer st = new StringTokenizer(workOrderTypeIds, "#");

                while (st.hasMoreElements()) {
                    String workOrderTypeId = (String) st.nextElement();
                    String caseTypeId = woCaseData.getCaseTypeId();
                    if (useWorkorderGroup)
                        caseTypeId = CaseUtil.getWorkorderGroupByCaseType(caseTypeId);
                    if (workOrderTypeId.equals(caseTypeId) && hasCorrectCalcMethod && performerControlOK) {
                        // Work orders without the configured timestamp are skipped, and an
                        // existing date on the timestamp is overwritten.
                        TimestampData tsData = woCaseData.getLatestTimestamp(workOrderTimestampId);
                        if (tsData != null) {
                            tsData.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                            tsData.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                            getCaseService().setTimestamp(woCaseData, tsData);
                            getCaseService().updateOrCreateCase(woCaseData);
                        }
                    }
                }
            }
        }
    }

}

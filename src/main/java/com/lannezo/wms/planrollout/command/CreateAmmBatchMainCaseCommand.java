/*
 * Creates the main case for an AMM roll-out batch and links the batch's list data to it. myExecute
 * builds a new AMMBatchCase from the list data and stores it through the case service. It then
 * writes the resulting case id back into the list data and saves the list data through
 * updateSearchCriteriaNoNewTX. The list data must be set before execution and is changed in place.
 * Afterwards getMainCase and getPlanRollOutListData return the results.
 */
package com.lannezo.wms.planrollout.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.io.Serializable;

import se.melritix.kss.logging.BaseLogHandler;

public class CreateAmmBatchMainCaseCommand extends WMSEJBCommandBase
        implements Serializable {

    private AMMBatchCase mainCase;
    private PlanRollOutListData planRollOutListData;

    protected void myExecute() throws ApplicationException {
        mainCase = createMainCaseToRollOutBatch(planRollOutListData);
        // The case id comes from the stored case, so the search criteria can only be saved after
        // the case has been created.
        planRollOutListData.setCaseId(mainCase.getCaseId());

        getPlanRollOutService().updateSearchCriteriaNoNewTX(
                planRollOutListData);
    }

    public AMMBatchCase getMainCase() {
        return mainCase;
    }

    public PlanRollOutListData getPlanRollOutListData() {
        return planRollOutListData;
    }

    public void setPlanRollOutListData(PlanRollOutListData planRollOutListData) {
        this.planRollOutListData = planRollOutListData;
    }

    private AMMBatchCase createMainCaseToRollOutBatch(PlanRollOutListData planRollOutListData)
            throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(),
                "createMainCaseToRollOutBatch", "Start");

        // The factory is asked for case type 156 and the result is cast to AMMBatchCase; the cast
        // fails if the factory returns another type.
        AMMBatchCase caseDataToBeCreated = (AMMBatchCase) CaseDataFactory
                .getInstance().getCaseData(String.valueOf(156));

        BaseLogHandler.debug(this.getClass().getName(),
                "createMainCaseToRollOutBatch", "1");
        // The case date is cleared and sub-case updating is turned off before the case is stored.
        caseDataToBeCreated.setCaseDateTime(null);
        caseDataToBeCreated.setUpdateSubCases(false);
        caseDataToBeCreated.setCaseAMMInfoId(planRollOutListData
                .getCaseAmmInfoId());
        caseDataToBeCreated.setPerformerUnitId(planRollOutListData
                .getPerformerUnitId());
        // The case name joins region and AMM area with a single space, e.g. region North and area
        // A1 give "North A1".
        caseDataToBeCreated.setCaseName(planRollOutListData.getRegion() + " "
                + planRollOutListData.getAmmArea());
        caseDataToBeCreated.setSATDate(planRollOutListData.getSATDate());

        BaseLogHandler.debug(this.getClass().getName(),
                "createMainCaseToRollOutBatch", "2");

        CaseHandlingServiceLocal caseHandlingService = getCaseService();
        // The stored case returned by the service replaces the local draft, so the caller gets the
        // version that carries the case id.
        caseDataToBeCreated = (AMMBatchCase) caseHandlingService
                .updateOrCreateCase(caseDataToBeCreated);

        BaseLogHandler.debug(this.getClass().getName(),
                "createMainCaseToRollOutBatch", "Finish");
        return caseDataToBeCreated;
    }
}

package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.command.CreateCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Date;

/**
 * Creates a new case.
 *     Available parameters: 
 *     CASE_TYPE_ID The new main case type id.
 *     IF_MAIN_CASE_REASON_ID If this case reason exists on maincase
 *     SUBCASE If it is a subcase "true" or "false"
 *     USE_CASE_DATE If the case date should be used
 *     CASE_COMMENT (Optional) The comment to be added on the new case.
 *     PERFORMER_ID (Optional) The performer ID of the new case; "CASE_PERFORMER" uses the performer unit of this case.
*/
public class CreateCaseFunction extends WMSBaseCaseFunction implements
        CaseFunction {

    public CreateCaseFunction() {
    }

    public CreateCaseFunction(CaseServiceHandler caseServiceHandler,
            CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
        // With no parameters the operation is misconfigured and fails at once; the message is
        // user-facing text.
        if (coInfo.getParameters() == null) {
            throw new LogicException("\u00c4rendet \u00e4r felkonfigurerat, inparametrar saknas p\u00e5 operation: "
                    + this.getClass().getName());
        }
        String caseTypeId = getParameter("CASE_TYPE_ID");
        String mainCaseResonId = getParameter("IF_MAIN_CASE_REASON_ID");
        String isSubCase = getParameter("SUBCASE");
        
        String noRelation = getParameter("IF_NO_RELATION");
        
        String useCaseDate = getParameter("USE_CASE_DATE");
        
        
        // USE_CASE_DATE_IF_IN_FUTURE can only turn USE_CASE_DATE on, never off. A null case date
        // would fail here.
        if ("true".equalsIgnoreCase(getParameter("USE_CASE_DATE_IF_IN_FUTURE"))) {
        	if (caseData.getCaseDateTime().after(new Date())) {
        		useCaseDate = "true";
        	}
        }
        
        String caseDateAddition = getParameter("CASE_DATE_ADDITION");
        
        String caseComment = getParameter("CASE_COMMENT");
        String performerId = getParameter("PERFORMER_ID");
        
        String caseReasonId = getParameter("CASE_REASON_ID");
        
        /* Purpose: When creating a new case it is possible to create a relation. This to let the user have the possibility to add the new created case in to a 
         		relation structure as prev_relation or next_relation. */
        String relationType = getParameter("RELATION_TYPE");
        
        // The configured gap replaces any CASE_DATE_ADDITION parameter.
        if ("true".equals(getParameter("USE_GAP_PROPERTIES_PARAMETER"))) {
        	caseDateAddition = String.valueOf(WMSConfig.getCaseHandlingProperty().getMoveInMoveOutGap());
        }
        
        // For case type 162, the CASE_COMMENT parameter is overridden by a reference to this
        // case's id.
        if(String.valueOf(162).equals(caseData.getCaseTypeId())){
        	caseComment = "Se referens\u00e4rende: "+caseData.getCaseId();
        }
        
        // The literal "CASE_PERFORMER" is resolved to this case's performer unit; other values
        // pass through unchanged.
        if("CASE_PERFORMER".equalsIgnoreCase(performerId)) performerId = caseData.getPerformerUnitId();
        
        
        CreateCaseCommand command = (CreateCaseCommand) CreateCaseCommand
                                .getInstance(CreateCaseCommand.class, this.caseServiceHandler
                                        .getUser());
        command.setCaseData(caseData);
        command.setCaseServiceHandler(this.caseServiceHandler);
        command.setCaseTypeId(caseTypeId);
        command.setMainCaseReasonId(mainCaseResonId);
        command.setIsSubCase(isSubCase);
        
        command.setNoRelation(noRelation);
        
        command.setUseCaseDate(useCaseDate);
        command.setCaseDateAddition(caseDateAddition);
        command.setInitiatedByTimestamp(initiatedByTimestamp);
        command.setCaseInfo(caseComment);
        command.setPerformerId(performerId);
        command.setCaseReasonId(caseReasonId);
        command.setRelationType(relationType);

        // The creation and all of the option handling happen inside the command. The returned
        // command is not used further.
        command = (CreateCaseCommand) WMSCommandManager.getInstance().executeCommand(
                        command);
    }
}

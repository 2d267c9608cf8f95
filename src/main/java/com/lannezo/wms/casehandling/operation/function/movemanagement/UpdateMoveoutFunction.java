/*
 * Copies timestamp comments from a move-out case onto a related case. Relations come from the case
 * data, or from the DB handler when the case holds none. With no relations the method does
 * nothing. Each related case is loaded with GetCaseDataCommand. The first one of case type 189 has
 * its case_info overwritten with this case's latest comments of timestamp types 1, 2, 68 and 69,
 * and the loop stops there. Finally, if this case has a type 1 timestamp with both an id and a
 * comment, that comment is applied through UpdateTimestampCommentOnCasesCommand to the collected
 * cases.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.command.UpdateTimestampCommentOnCasesCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class UpdateMoveoutFunction extends WMSBaseCaseFunction implements CaseFunction {

    public UpdateMoveoutFunction() { }

    public UpdateMoveoutFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        MoveoutCase moveout = (MoveoutCase) caseData;

        UpdateTimestampCommentOnCasesCommand cCommand = null;
        BaseCaseData bcd;

        Collection xCases = new ArrayList();

        Collection relations = caseData.getRelations();
        if (relations == null) {
            relations = getDBHandler().getSubRelationsForCase(caseData, false);
        }

        if (relations == null) {
            return;
        }

        Iterator relIt = relations.iterator();

        CaseTimestampRelationData ctrData = null;

        // One comment command is created before the loop and gets its cases only after the loop
        // ends.
        cCommand = (UpdateTimestampCommentOnCasesCommand) WMSEJBCommandBase.getInstance(UpdateTimestampCommentOnCasesCommand.class, 1, caseServiceHandler.getUser());

        while (relIt.hasNext()) {
            ctrData = (CaseTimestampRelationData) relIt.next();
            // Every relation is loaded, including those whose type does not match.
            GetCaseDataCommand gCommand = (GetCaseDataCommand) WMSEJBCommandBase.getInstance(GetCaseDataCommand.class, 1, caseServiceHandler.getUser());
            gCommand = gCommand.setCaseId(ctrData.getCaseId2());
            gCommand = (GetCaseDataCommand) gCommand.execute();
            bcd = gCommand.getCaseData();

            if (ctrData.getCaseTypeId2().equals(String.valueOf(189))) {
                xCases.add(bcd);

                // Copy the timestamp comments of this case into the case info of the related case
               getCaseService().updateCaseFieldInDB(ctrData.getCaseId2(), "case_info",
                       commentOf(caseData, "1") + " " +
                       commentOf(caseData, "2") + " " +
                       commentOf(caseData, "68") + " " +
                       commentOf(caseData, "69"));
                // Only the first relation of type 189 is handled, so xCases holds at most one
                // case.
                break;
            }


        }
        // xCases is empty when no relation matched.
        cCommand.setCases(xCases);
        // Without a type 1 timestamp there is no comment to copy, so the method returns early.
        if (caseData.getTimestampList().getLatestTimestampOfType("1") == null) {
            return;
        }
        String timestampId = caseData.getTimestampList().getLatestTimestampOfType("1").getTimestampId();
        String comment = caseData.getTimestampList().getLatestTimestampOfType("1").getComment();
        
        // Both checks apply: a timestamp with an id but a blank comment is not written.
        if (!StringUtil.isBlank(timestampId) && !StringUtil.isBlank(comment)) {
            cCommand.setTimestampId(timestampId);
            cCommand.setComment(comment);
            cCommand.execute();
        }

    }

    /**
     * A missing timestamp gives "" rather than null. Example: if only types 1 and 69 exist, with
     * comments "a" and "b", the joined case_info is "a   b" (three spaces).
     */
    private static String commentOf(BaseCaseData caseData, String type) {
        BaseTimestampData ts = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(type);
        return ts == null ? "" : ts.getComment();
    }
}

/*
 * Enqueues an event through EdielEnqueueWMSEventCommand, tagged "8", for a case whose type id is
 * the string "182". Every other case type, including a null type id, leaves process without
 * effect. The two constructors only pass the handler and the operation info on to
 * WMSBaseCaseFunction.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;

public class DeleteCaseFunction extends WMSBaseCaseFunction implements CaseFunction
{

    public DeleteCaseFunction()
    {
        super();
    }

    public DeleteCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // The null check comes first, so a case with no type id is skipped instead of throwing.
        // The comparison is made against the string form of 182.
        if (caseData.getCaseTypeId() != null && caseData.getCaseTypeId().equals(String.valueOf(182)))
        {
            EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class,
                0, 1);
            command.setCaseEvent(caseData, "8");
            command.execute();
        }
    }

}

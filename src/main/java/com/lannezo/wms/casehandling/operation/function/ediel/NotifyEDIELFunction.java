/*
 * Publishes a case event to EDIEL. The EDIEL_EVENT parameter names the event, which is attached to
 * the case on an EdielEnqueueWMSEventCommand, and the command is then executed at once.
 */
package com.lannezo.wms.casehandling.operation.function.ediel;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;

public class NotifyEDIELFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public NotifyEDIELFunction(CaseServiceHandler handler, CaseOperationInfo info)
    {
        super(handler, info);
    }
    
    public NotifyEDIELFunction()
    {
    }
    
    
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        String edielEvent = getParameter("EDIEL_EVENT");
        // A missing or empty event name is a configuration error and aborts with LogicException
        // before any command is created.
        if (edielEvent == null || edielEvent.equals("")) {
            throw new LogicException("Ärendet är felkonfigurerat, NotifyEDIELFunction körs utan EdielEvent som parameter");
        }
        
        EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class,0,1);
        // The command gets the whole case data together with the event name, and must be set up
        // this way before execute is called.
        command.setCaseEvent(caseData,edielEvent);
        command.execute();
        return;
    }
}

/*
 * Runs another command named by the COMMAND_CLASS operation parameter. The class is loaded by
 * name, created through its no-argument constructor, prepared according to the types it
 * implements, and handed to WMSCommandManager for execution. A CaseCommand first receives the case
 * and the initiating timestamp. A WMSEJBCommandBase gets execution scope 3 and transaction scope
 * 2. Failures to find or instantiate the class become a ClientException whose Swedish message
 * names the class.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandBase;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.CaseCommand;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

/**
 * Function to execute another command. CaseData and timestamp data are populated
 * into the command if command is of type CaseCommand.
 * 
 */
public class ExecuteCaseCommandFunction extends WMSBaseCaseFunction implements CaseFunction 
{
    
    public ExecuteCaseCommandFunction()
    {
        super();
    }
    
    public ExecuteCaseCommandFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) 
    {
        super(caseServiceHandler, coInfo);
    }
    
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException 
    {
        String commandClassName = getParameter("COMMAND_CLASS");
        
        try 
        {
            // The raw parameter value is passed to Class.forName, so it must be a fully qualified
            // class name visible to this class's loader.
            Class commandClass = Class.forName(commandClassName);         
            CommandBase command = (CommandBase) commandClass.newInstance();
            
            // Population happens before execution. The cast requires initiatedByTimestamp to be a
            // BaseTimestampData or null; otherwise a ClassCastException escapes, because it is not
            // among the exceptions caught below.
            if (command instanceof CaseCommand)
            {
            	((CaseCommand) command).populateFromCase(caseData, (BaseTimestampData) initiatedByTimestamp);            
            }
            
            if(command instanceof WMSEJBCommandBase)
            {
            	WMSEJBCommandBase ejbCommand = (WMSEJBCommandBase)command;
                ejbCommand._setExecutionScope(3);
                ejbCommand.overideTransactionScope(2);
            }
            
            
            // Exceptions thrown during execution, other than the three reflection exceptions
            // caught below, propagate as thrown.
            WMSCommandManager.getInstance().executeCommand(command);
        } 
        catch (ClassNotFoundException e) 
        {
            throw new ClientException("Kommando: " + commandClassName + " kunde ej hittas", "", "", "", e);
        }
        catch (InstantiationException e) 
        {
            throw new ClientException("Kommando: " + commandClassName + " kunde ej instansieras", "", "", "", e);
        }
        catch (IllegalAccessException e) 
        {
            throw new ClientException("Kommando: " + commandClassName + " kunde ej instansieras", "", "", "", e);
        }
    }
}

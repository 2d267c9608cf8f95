/*
 * Loads case data through an Assembler: a lookup for a BaseCaseData id is set up, the assembler is
 * executed and the case is read back from the result by its class. It can also register a command
 * object for a class on the held assembler. Each getInstance call returns a new CaseAssembler.
 */
package com.lannezo.wms.util.assembler;

import com.lannezo.assembler.Assembler;
import com.lannezo.command.CommandBase;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class CaseAssembler {
	private Assembler ass = Assembler.getInstance();
	
	public static CaseAssembler getInstance() {
	    return new CaseAssembler();
	}
	
	/*** Get BaseCaseData with CaseDataId**/
	
	public BaseCaseData findCase(String cid) throws Exception{
		
	      ass.find(BaseCaseData.class, cid);
	      return (BaseCaseData) ass.execute().value(BaseCaseData.class);
	    }
	
	/*** Executes the prepared assembler and returns the BaseCaseData**/
	
	public BaseCaseData findCase() throws Exception{
		
	      return (BaseCaseData)ass.execute().value(BaseCaseData.class);
	    }
	
	public CaseAssembler prepareFindCase(String cid){
		// Replaces the held assembler with the one returned by a new find, so the argument-less
		// findCase executes this lookup; call this first.
		this.ass = Assembler.getInstance().find(BaseCaseData.class, cid);
		return this;
	}
	
	public CommandBase getCommand( Class clazz ) throws ApplicationException
    {
        CommandBase command =
        CommandUtil.getCommand(clazz);
        // Puts the new command on the held assembler under the same class, so the caller gets the
        // instance the assembler is working with.
        ass.find(clazz).setValue(command, clazz);
        return command;
    }

    /**
     * Execute the assembler
     * @return this assembler
     * @throws Exception
     */
	public CaseAssembler execute() throws Exception {
		  ass = ass.execute();
		  return this;
	}

}

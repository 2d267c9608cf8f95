/*
 * Picks the action handler for a case from its case type ID, through one shared factory instance.
 * A fixed set of numeric IDs gets the connection handler, and every other ID gets the general one.
 */
package com.lannezo.wms.casehandling.web.action;

import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;

/**
 * Factory class that returns an instance of an action handler.
 */
public class CaseActionHandlerFactory {

    private static CaseActionHandlerFactory instance = null; 

    private CaseActionHandlerFactory(){
        // Private constructor no one may instantiate the class
    }

    public static CaseActionHandlerFactory getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null)
            synchronized(CaseActionHandlerFactory.class)
            {
                if (instance == null)
                    instance=new CaseActionHandlerFactory();
            }
        return instance;
    }

    public CaseActionHandler getCaseActionHandler(String caseTypeId){

    	// Null or empty IDs get the general handler before any parsing.
    	if (caseTypeId==null || caseTypeId.equals("")){
    		return new WMSCaseActionHandlerImpl();
    	}

    	// Connection case types get the connection handler
    	if(
    			(Integer.parseInt(caseTypeId)>158 && Integer.parseInt(caseTypeId)<175 ) || caseTypeId.equals(String.valueOf(159)) || caseTypeId.equals(String.valueOf(160)) ||
    			caseTypeId.equals(String.valueOf(179)) || caseTypeId.equals(String.valueOf(180))|| caseTypeId.equals(String.valueOf(208))
    			||caseTypeId.equals(String.valueOf(209))||caseTypeId.equals(String.valueOf(222))||caseTypeId.equals(String.valueOf(223))
    			||caseTypeId.equals(String.valueOf(428))||caseTypeId.equals(String.valueOf(240))||caseTypeId.equals(String.valueOf(470))
    			||caseTypeId.equals(String.valueOf(471))||caseTypeId.equals(String.valueOf(10000))||caseTypeId.equals(String.valueOf(10001))){
    		// The range test parses first, so a non-numeric ID throws NumberFormatException
    		// instead of reaching the default. The bounds are exclusive: "170" matches, while
    		// "175" and "158" do not.
    		return new ConnectionCaseActionHandler();
    	}
        else {

            return new WMSCaseActionHandlerImpl();
        }
    }
}

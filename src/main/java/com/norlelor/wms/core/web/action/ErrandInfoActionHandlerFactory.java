/*
 * Lazily builds one shared factory and maps a case type id to an errand-info action handler,
 * giving a new handler object on each call.
 */
package com.norlelor.wms.core.web.action;

import com.norlelor.wms.core.web.action.handler.ConnectionErrandInfoActionHandler;
import com.norlelor.wms.core.web.action.handler.DefaultErrandInfoActionHandler;
import com.norlelor.wms.core.web.action.handler.ErrandInfoActionHandler;

public class ErrandInfoActionHandlerFactory {
	private static ErrandInfoActionHandlerFactory instance = null;
	private ErrandInfoActionHandlerFactory() {
	}
    public static ErrandInfoActionHandlerFactory getInstance() {
        if(instance == null) {
            synchronized(ErrandInfoActionHandlerFactory.class) {
              // Checked again under the class lock so a thread that waited does not replace an
              // instance built meanwhile.
              if(instance == null) {
            	  instance = new ErrandInfoActionHandlerFactory();
              }
            }
        }
        return instance;
    }
    
	/**
	 * Null or any id except 10000 and 10001 gets the default handler; e.g. 10001 gives the
	 * connection handler, 10002 the default.
	 */
	public ErrandInfoActionHandler getCaseActionHandler(Integer caseTypeId) {
		if (caseTypeId == null) {
			return new DefaultErrandInfoActionHandler();
		}
		
		if (caseTypeId.equals(10001) || caseTypeId.equals(10000)) {
			return new ConnectionErrandInfoActionHandler();
		}
		return new DefaultErrandInfoActionHandler();
	}
	

}

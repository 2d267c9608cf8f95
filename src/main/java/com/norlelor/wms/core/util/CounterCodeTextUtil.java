/*
 * Turns a counter number into display text, either from a meter in a work order message or from
 * the original meter stored on an installation change case. Both public entry points find the
 * counter whose number matches and join the values of the requested getters into a code with
 * getCode. They then pass the meter's function id, that code and the counter number to
 * getDescription. getDescription takes text from the function counter cache when a function id is
 * present, and from the installation service's counter code list when it is blank, falling back to
 * the code itself.
 */
package com.norlelor.wms.core.util;

import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.reflection.ReflectUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeterType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;

/**
 * 
 * Util for counter text retrieval
 *
 */
public class CounterCodeTextUtil {
	/**
	 * Returns "" when meter is null; if no register matches counterNr, the description is still
	 * looked up, but with an empty code.
	 */
	public static String getCounterDesc(CurrentMeterType meter,
			int counterNr, String ... params) throws ApplicationException {
		RegisterConfigurationList counters = null;
		Register counter = null;
		String functionId = "";
        String code = "";
        String counterDesc = "";
        
        if (meter!=null){
        	functionId = meter.getFunctionId();
        	counters = meter.getRegisterConfigurationList();
        	if(counters != null && counters.getRegisterCount()>0){
    			for (Register register : counters.getRegister()) {
					// Register counter numbers are parsed as ints here, so a non-numeric number
					// raises NumberFormatException out of this method; the first match wins.
					if(counterNr == Integer.parseInt(register.getCounterNumber())){
						counter = register;
						break;
					}
				}
    		}
        	
        	// Called with no extra arguments, params is an empty array, so getCode returns "".
        	if(params != null)
        		code = getCode(counter, params);
        	
        	counterDesc = getDescription(functionId, code, counterNr);
        }

		return counterDesc;
	}

	public static String getCounterDescFromCaseDataOriginal(
			InstallationChangeCase caseData, String type,
			int counterNr, String ... params) throws ApplicationException {
		CaseMeterInfoData meterInfoOrig;
		CaseCounterInfoData counterInfoOrig = null;
		List<CaseCounterInfoData> counterListOrig = null;
		String functionId = "";
		String code = "";
        String counterDesc = "";
        
        if (caseData!=null){
        	// If the case meter is missing or has a blank meter number, functionId stays blank and
        	// getDescription uses the counter code list.
        	meterInfoOrig = caseData.getCaseMeter(type);
        	if(meterInfoOrig != null && !StringUtil.isBlank(meterInfoOrig.getMeterno())){
        		functionId = meterInfoOrig.getFunctionId();
        		counterListOrig = caseData.getCaseCountersForCaseMeter(type, meterInfoOrig.getMeterno());
        		if(counterListOrig != null && counterListOrig.size()>0){
        			for (CaseCounterInfoData counter : counterListOrig) {
    					if(counterNr == Integer.parseInt(counter.getCounterNo())){
    						counterInfoOrig = counter;
    						break;
    					}
    				}
        		}
        	}
        	
        	if(params != null)
        		code = getCode(counterInfoOrig, params);
        	
        	counterDesc = getDescription(functionId, code, counterNr);
        }

		return counterDesc;
	}

	/**
	 * Appends each getter's result in params order, e.g. params {"A","B"} returning "x" and "y"
	 * gives "xy"; a null counter gives "". A reflection failure becomes an ApplicationException
	 * naming the getter.
	 */
	private static String getCode(Object counter, String ... params) throws ApplicationException{
		String code = "";
		
		if(counter != null && params != null){
			for (String param : params) {
				try {
					code += ReflectUtil.getInstance().invokeGetter(counter, param);
				} catch (Exception e) {
					throw new ApplicationException("Exception when invoking method get" + param + "()");
				}
			}
		}
			
		return code;
	}
	
	public static String getDescription(String functionId, String code, int counterNr) throws ApplicationException {
		if (StringUtil.isBlank(functionId)) {
			try {
				Collection<ListBoxBeanData> counterCodes = ServiceProvider
						.getInstallationService()
						.getCountersCounterCodeList();

				if (counterCodes != null) {
					for (ListBoxBeanData counterCode : counterCodes) {
						// Returns the localized name of the first entry whose id equals code; with
						// no match or a null list, the raw code is returned.
						if (counterCode.getId().equals(code)) {
							return Lang.getText(counterCode.getName());
						}
					}
				}
				return code;
			}
			catch (RemoteException re) {
				throw new ApplicationException(re);
			}
		}
		else {
			// Keys join function id and counter number with a hyphen, e.g. function "15" and
			// counter 2 give "15-2".
			Map counterFuncDescMap = FunctionCounterNoMappingCache.getInstance().getFunctionCounterNoMap();
			FunctionCounterBeanData counterData =
					(FunctionCounterBeanData) counterFuncDescMap.get(functionId + "-" + Integer.toString(counterNr));
			if (counterData != null)
				return Lang.getText(counterData.getFcCounterNoDesc());
			else
				return code;
		}
	}
	
}

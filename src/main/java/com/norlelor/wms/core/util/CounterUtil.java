/*
 * Reads counter facts from shared caches: the SVK code to counter number map, the function counter
 * map keyed by "functionId-counterNo", and the cached counters list that carries the reactive
 * flag. getFunctionId instead derives a function id from how many registers there are and their
 * type codes.
 */
package com.norlelor.wms.core.util;

import com.norlelor.utility.model.Register;
import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.cache.CountersCacheLoader;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;

/**
 * 
 * Utility class for counters
 *
 */
public class CounterUtil {
	
	/**
	 * Returns null when the cache has no entry for svkCode.
	 */
	public static String getCounterNoBySVKCode(String svkCode) throws ApplicationException {
		SVKCounterMappingCache counterNoMappingCache = SVKCounterMappingCache.getInstance();
		Map counterNoMap = counterNoMappingCache.getSVKCounterMap();
		String counterNo = (String) counterNoMap.get(svkCode);
		return counterNo;
	}
	
	/**
	 * Four registers give "33"; two give "15" if either is "MVAET", else "19". Any other size
	 * checks only the first register, e.g. a single MVAET register gives "31", so those sizes need
	 * at least one element for get(0).
	 */
	public static String getFunctionId(List<Register> counters) {
		if (counters.size() == 4) {
			return "33";
		}
		else if (counters.size() == 2) {
			if ("MVAET".equals(counters.get(0).getCounterTypeCode())
					|| "MVAET".equals(counters.get(1).getCounterTypeCode())) {
				return "15";
			}
			return "19";
		}
		else {
			if ("MVAET".equals(counters.get(0).getCounterTypeCode()))
				return "31";
			else
				return "1";
		}
	}
	
	/**
	 * Returns the counter type code as the function counter description.
	 *
	 * @param counter
	 * @return counter type code
	 */
	public static String getFunctionCounterDescription(Register counter) {
		return counter.getCounterTypeCode();
	}
	
	/**
	 * Returns null when no function counter entry exists for the key, e.g. "19-1".
	 */
	public static String getUnitCodeByFunctionId(String functionId, String counterNo)
			throws ApplicationException {
		FunctionCounterNoMappingCache counterFuncMappingCache = FunctionCounterNoMappingCache.getInstance();
		Map counterFuncMap = counterFuncMappingCache.getFunctionCounterNoMap();
		FunctionCounterBeanData counterfuncData =
				(FunctionCounterBeanData) counterFuncMap.get(functionId + "-" + counterNo);
		if (counterfuncData != null)
			return counterfuncData.getFcMeasurandUnit();
		else
			return null;
	}
	
	/**
	 * Checks whether the counter for the given
	 * function id and counter number is reactive or not.
	 */
    public static boolean isReactiveCounter(String function,String counterNo) throws ApplicationException{
		FunctionCounterNoMappingCache counterFuncMappingCache = FunctionCounterNoMappingCache.getInstance();
		Map counterFuncMap = counterFuncMappingCache.getFunctionCounterNoMap();
		// The function counter entry only supplies a counter id; reactivity comes from the
		// counters cache entry with that id, and no entry means false.
		FunctionCounterBeanData counterFuncData = (FunctionCounterBeanData) counterFuncMap.get(function + "-" + counterNo);
		if(counterFuncData !=null){
			Collection <CountersBeanData> counters = Cache.getInstance().getCacheList(CountersCacheLoader.class);
			for(CountersBeanData countersBeanData:counters){
				// A matching but non-reactive counter does not end the loop; true is returned on
				// the first reactive match.
				if(countersBeanData.getCouCounterId().equals(counterFuncData.getFcCounterId()))
					if(countersBeanData.isCouReactive())
		           return true;
			}
		}
		 return false;
	}
    
	/**
	 * Checks whether the counter with the given
	 * SVK code is reactive or not.
	 */
    public static boolean isReactiveCounter(String svkCode) throws ApplicationException {
        Collection <CountersBeanData> counters = Cache.getInstance().getCacheList(CountersCacheLoader.class);
        for(CountersBeanData countersBeanData:counters){
        	// Matches on the counter code rather than the counter id, returning true on the first
        	// reactive counter with that code.
        	if(countersBeanData.getCouCounterCode().equals(svkCode))
        		if(countersBeanData.isCouReactive())
			return true;
		}
		 return false;
	}
}

/*
 * Stateless EJB that returns function counters and counter codes for a utility type. It delegates
 * to an injected FunctionCounterDAO and picks the DAO's electricity or district-heating query
 * based on the type.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.additional.FunctionCounterService;
import com.norlelor.wms.core.service.dao.external.FunctionCounterDAO;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;

@Stateless(name = "ejb3/FunctionCounterService")
public class FunctionCounterServiceExternalImpl implements FunctionCounterService{

    @EJB 
    private FunctionCounterDAO dao;

	public Collection<ListBoxBeanData> getFunctionDHList() {
		return dao.getFunctionDHList();
	}

	/**
	 * Only ELECTRICITY uses the electricity query. Any other type, including null, gets the
	 * district-heating counters.
	 */
	public Collection<FunctionCounterBeanData> getFunctionCountersForFunction(String functionId, UtilityType utilityType) {
		if(UtilityType.ELECTRICITY.equals(utilityType)){
			return dao.getFunctionCountersForFunction(functionId);	
		}else{
		    return dao.getFunctionCountersDHForFunction(functionId);
			} 	
        }
 /**
  * The test is reversed here: only DISTRICT_HEATING uses the district-heating lookup, and every
  * other type, including null, uses getCounterCode.
  */
 public String getCounterCode(String functionId, String counterNo, UtilityType utilityType)
	    	{
 		if(UtilityType.DISTRICT_HEATING.equals(utilityType)){
 			return dao.getCounterCodeDH(functionId, counterNo);
 		   
 		}else{
 			return dao.getCounterCode(functionId, counterNo);
 		}
	}

}

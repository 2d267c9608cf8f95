/*
 * Local EJB interface for reading functions and their counters. It returns the function list, the
 * counters of one function from the plain or the DH tables, and the counter code for a function id
 * and counter number.
 */
package com.norlelor.wms.core.service.dao.external;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;

@Local
public interface FunctionCounterDAO {

	Collection<ListBoxBeanData> getFunctionDHList();
	Collection<FunctionCounterBeanData> getFunctionCountersForFunction(String functionId);
	Collection<FunctionCounterBeanData> getFunctionCountersDHForFunction(String functionId);
	String getCounterCode(String functionId, String counter) ;
	String getCounterCodeDH(String functionId, String counter) ;

}

/*
 * Local EJB contract returning the ids of cases with a given misc info type and value.
 */
package com.norlelor.wms.ext.customer.eon.service.dao;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface CustomerCaseHandlingDAO {

	public Collection<Integer> searchCaseByMiscData(String miscType, String value);
	
}

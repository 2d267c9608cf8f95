/*
 * Remote stateless EJB that answers case searches by misc info by passing them straight to the
 * injected local DAO.
 */
package com.norlelor.wms.ext.customer.eon.service;

import com.norlelor.wms.ext.customer.eon.CustomCaseHandlingServiceRemote;
import com.norlelor.wms.ext.customer.eon.service.dao.CustomerCaseHandlingDAO;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * SUPPORTS joins a caller's transaction when there is one and otherwise runs the read without a
 * transaction.
 */
@Stateless(name="ejb3/CustomCaseHandlingServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class CustomCaseHandlingServiceImpl implements CustomCaseHandlingServiceRemote
{
	@EJB
	private CustomerCaseHandlingDAO customerCaseHandlingDAO;
	
	public Collection<Integer> searchCaseByMiscData(String miscType, String value)
	{
		return customerCaseHandlingDAO.searchCaseByMiscData(miscType, value);
	}
}

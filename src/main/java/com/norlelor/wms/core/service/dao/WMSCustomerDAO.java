/*
 * Local EJB interface for reading customers by customer number. Given a CustomerBeanData already
 * found, it also fetches one address or one communication entry chosen by a type string.
 * findCompleteCustomer returns a CompositeCustomerVO for a customer number.
 */
package com.norlelor.wms.core.service.dao;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

@Local
public interface WMSCustomerDAO {

	public CustomerBeanData findCustomer(String custNo);

	public AddressBeanData findCustomerAddress(CustomerBeanData customer, String addressType);

	public CommunicationBeanData findCustomerContact(CustomerBeanData customer,String communicationType);
	
	public CompositeCustomerVO findCompleteCustomer(String custNo);
	
}

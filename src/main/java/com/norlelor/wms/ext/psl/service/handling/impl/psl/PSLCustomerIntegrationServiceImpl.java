/*
 * Implements CustomerIntegrationService with bodies that perform no work: each void method returns
 * at once without touching its argument, and each value-returning method hands back null. Callers
 * that pick this implementation get no persistence or messaging. They must handle null from
 * createCustomer, getCustomerContacts and validateCustomer.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.psl;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.ext.psl.service.handling.CustomerIntegrationService;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public class PSLCustomerIntegrationServiceImpl implements CustomerIntegrationService {
	private String user;

	public void setUser(String user) {
		this.user = user;
	}
	
	@Override
	public void saveCustomer(CustomerBeanData customer) throws ApplicationException {
		
	}

	@Override
	public String createCustomer(CustomerBeanData customer) throws ApplicationException {
		return null;
	}

	@Override
	public void saveAddress(AddressBeanData address) throws ApplicationException {
		
	}

	@Override
	public void createAddress(AddressBeanData address) throws ApplicationException {
		
	}

	@Override
	public void saveCommunication(CommunicationBeanData communication) throws ApplicationException {
		
	}

	@Override
	public void createCommunication(CommunicationBeanData communication) throws ApplicationException {
		
	}

	@Override
	public void sendCommunicationMessage(FunctionDataComposite functionData) throws ApplicationException {
		
	}

	@Override
	public List<CommunicationBeanData> getCustomerContacts(CustomerBeanData customer) throws ApplicationException {
		return null;
	}

	@Override
	public CustomerBeanData validateCustomer(CustomerBeanData customerVO) throws ApplicationException {
		return null;
	}

}

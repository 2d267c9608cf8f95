/*
 * Implements CustomerIntegrationService by handing customer, address and communication records to
 * the injected InternalCustomerDAO, with no conversion or validation in between. Each save or
 * create method is a single pass-through call, so the DAO's behaviour and any ApplicationException
 * it throws reach the caller unchanged. The customerDAO field is filled by the container through
 * @Inject, so an instance built with new has a null DAO and these calls fail.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.internal;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.ext.psl.service.dao.impl.InternalCustomerDAO;
import com.norlelor.wms.ext.psl.service.handling.CustomerIntegrationService;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.inject.Inject;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public class InternalCustomerIntegrationServiceImpl implements CustomerIntegrationService {

	/**
	 * Injected by CDI; every delegating method below depends on this field being set before it
	 * runs.
	 */
	@Inject
	private InternalCustomerDAO customerDAO;
	
	private String user;

	public void setUser(String user) {
		this.user = user;
	}
	
	@Override
	public void saveCustomer(CustomerBeanData customer) throws ApplicationException {
		customerDAO.saveCustomer(customer);
	}

	@Override
	public String createCustomer(CustomerBeanData customer) throws ApplicationException {
		return customerDAO.createCustomer(customer);
	}

	@Override
	public void saveAddress(AddressBeanData address) throws ApplicationException {
		customerDAO.saveAddress(address);
	}

	@Override
	public void createAddress(AddressBeanData address) throws ApplicationException {
		customerDAO.createAddress(address);
	}

	@Override
	public void saveCommunication(CommunicationBeanData communication) throws ApplicationException {
		customerDAO.saveCommunication(communication);
	}

	@Override
	public void createCommunication(CommunicationBeanData communication) throws ApplicationException {
		customerDAO.createCommunication(communication);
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

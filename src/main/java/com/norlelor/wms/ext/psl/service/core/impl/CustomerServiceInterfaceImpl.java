/*
 * Forwards customer, address, communication and contact operations to a CustomerIntegrationService
 * taken from ServiceContainer, setting the caller's principal name as its user each time.
 * sendCommunicationMessage instead converts a FunctionDataComposite into a SEND_SMS_OR_EMAIL
 * JMSEvent and sends it through the PSLJMSDelSiteIntegrator client, waiting for all responses.
 * Only failures in that send are rethrown as PSLIntegrationException.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.service.integration.CustomerServiceInterface;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.FunctionDataCompositeToExtendedShortMessageConverter;
import com.norlelor.wms.ext.psl.service.handling.CustomerIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.ExtendedShortTextMessage;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

/**
 * CustomerServiceInterfaceImpl
 *
 * Implementation of customer service to processes
 *
 */
@Stateless(name = "ejb3/CustomerServiceInterface" )
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class CustomerServiceInterfaceImpl implements CustomerServiceInterface{
    
    /**
     * Supplies the caller's principal name both to getService and to the requesting user of
     * outgoing message events.
     */
    @Resource
    private SessionContext context;
    
	@Override
	public void saveCustomer(CustomerBeanData customer)
			throws ApplicationException {
		getService().saveCustomer(customer);
	}
	
	@Override
	public String createCustomer(CustomerBeanData cIn)
			throws ApplicationException {
		return getService().createCustomer(cIn);
	}
	
	@Override
	public void saveAddress(AddressBeanData aIn) throws ApplicationException {
		getService().saveAddress(aIn);
	}
	
	@Override
	public void createAddress(AddressBeanData aIn) throws ApplicationException {
		getService().createAddress(aIn);
	}
	
	@Override
	public void saveCommunication(CommunicationBeanData cIn)
			throws ApplicationException {
		getService().saveCommunication(cIn);
	}
	
	@Override
	public void createCommunication(CommunicationBeanData cIn)
			throws ApplicationException {
		getService().createCommunication(cIn);
	}
	
	@Override
    public void sendCommunicationMessage(FunctionDataComposite composite)
            throws ApplicationException {
	    FunctionDataCompositeToExtendedShortMessageConverter converter = new FunctionDataCompositeToExtendedShortMessageConverter();
	    JMSEvent<ExtendedShortTextMessage> event = new JMSEvent<ExtendedShortTextMessage>();
        // Case id and installation id are filled only when case data, and then installation info,
        // are present; a composite without case data gives an event with neither. The case id must
        // parse as a long, and a non-numeric id throws NumberFormatException here, outside the
        // try, so it is not wrapped.
        if(composite.getCaseData() != null) {
	        event.setCaseId(Long.parseLong(composite.getCaseData().getCaseId()));
	        if(composite.getCaseData().getInstallationInfo() != null) {
	            event.setInstallationId(composite.getCaseData().getInstallationInfo().getIInstallationId());
	        }
	    }
        event.setEventType(new EventType("SEND_SMS_OR_EMAIL"));
	    event.setRequestingUser(context.getCallerPrincipal().getName());
	    // The conversion also runs before the try, so exceptions from the converter propagate
	    // unwrapped.
	    event.setPayLoad(converter.convert(composite));
	    PSLJMSClient client = (PSLJMSClient)PSLSpringContextHolder.getBean("PSLJMSDelSiteIntegrator");
	    // Only the send is guarded; any exception it throws, checked or unchecked, becomes a
	    // PSLIntegrationException.
	    try {
	        client.sendRequestAndWaitForAllResponses(event);
	    } catch (Exception e) {
	        throw new PSLIntegrationException(e);
	    }
	}

	@Override
	public List<CommunicationBeanData> getCustomerContacts(CustomerBeanData cIn)
			throws ApplicationException {
		return getService().getCustomerContacts(cIn);
	}
	
	@Override
	public CustomerBeanData validateCustomer(CustomerBeanData customer)
			throws ApplicationException {		
		return getService().validateCustomer(customer);
	}
		
	/**
	 * Looks the service up anew on each call and sets the user before returning it; the calling
	 * method uses it at once.
	 */
	private CustomerIntegrationService getService() throws ApplicationException {
		CustomerIntegrationService service = ServiceContainer.get(CustomerIntegrationService.class);
		service.setUser(context.getCallerPrincipal().getName());
		return service;
	}
}

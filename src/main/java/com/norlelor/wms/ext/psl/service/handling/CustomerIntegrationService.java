package com.norlelor.wms.ext.psl.service.handling;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

/**
 * This interface should be implemented by any service that provides customer and address integration.
 */

public interface CustomerIntegrationService {
    /**
     * Sets the user name used for later calls, so it is expected to be called before saving,
     * creating or fetching data.
     */
    public void setUser(String username);
    
    /**
     * Will persist the change to a customer in the external CIS system
     *
     * @param customer The updated customer
     * @throws ApplicationException
     */    
    public void saveCustomer(CustomerBeanData customer) throws ApplicationException;
    
    /**
     * Will create a new customer in the external CIS system
     * 
     * @param customer The new customer
     * @return Customer id
     * @throws ApplicationException
     */    
    public String createCustomer(CustomerBeanData customer)
        throws ApplicationException;
    
    /**
     * Will persist the change of an address in the external CIS system
     * 
     * @param address The updated address
     * @throws ApplicationException
     */
    public void saveAddress(AddressBeanData address) throws ApplicationException;
    
    /**
     * Will create a new customer address
     * 
     * @param address The new address
     * @throws ApplicationException
     */
    public void createAddress(AddressBeanData address) throws ApplicationException;

    /**
     * Will persist the change of a communication in the external CIS system
     * 
     * @param communication The updated communication
     * @throws ApplicationException
     */
    public void saveCommunication(CommunicationBeanData communication) throws ApplicationException;

    
    /**
     * Will create a new customer communication
     * 
     * @param communication The new communication
     * @throws ApplicationException
     */
    public void createCommunication(CommunicationBeanData communication) throws ApplicationException;


    /**
     * Sends a message to a customer communication
     * 
     * @param functionData Function data composite containing the errand and message data
     * @throws ApplicationException
     */
    public void sendCommunicationMessage(FunctionDataComposite functionData) throws ApplicationException;
    
    /**
     * Will fetch customer contacts from external CIS system.
     * 
     * @param customer The to be searched after customer
     * @return Collection of contacts connected to customer
     * @throws ApplicationException
     */
    public List<CommunicationBeanData> getCustomerContacts(CustomerBeanData customer)
        throws ApplicationException;
    
    /**
     * Will fetch a customer from the external CIS system
     * Certain attributes that has knock out data protection will be hidden.
     * 
     * @param customer The customer we want to fetch.
     * @return Customer data
     * @throws ApplicationException
     */
    public CustomerBeanData validateCustomer(CustomerBeanData customer)
    	throws ApplicationException;
}

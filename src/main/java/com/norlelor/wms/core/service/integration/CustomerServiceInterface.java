package com.norlelor.wms.core.service.integration;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

/**
 * Interface for the methods handling the integration of customers.
 * 
 * 
 */
@Local
public interface CustomerServiceInterface {

    /**
     * Saves/updates a specified customer.
     * 
     * @param customer
     *            with the customer properties to save/update.
     * 
     * @throws ApplicationException
     *             if the validation of the customer fails.
     */
    public void saveCustomer(CustomerBeanData customer) throws ApplicationException;

    /**
     * Save a Customer.
     * 
     * @param customer
     *            the customer to save
     * @return The new customer id.
     * @throws ApplicationException
     *             fails to save the customer.
     */
    public String createCustomer(CustomerBeanData customer) throws ApplicationException;

    /**
     * Saves/updates a specified address.
     * 
     * @param newAddress
     *            returned from the host system.
     * 
     * @throws ApplicationException
     *             if the validation of the address fails.
     */
    public void saveAddress(AddressBeanData newAddress) throws ApplicationException;

    /**
     * Creates a new address.
     * 
     * @param address
     */
    public void createAddress(AddressBeanData address) throws ApplicationException;

    /**
     * Saves a specified communication.
     * 
     * @param communication
     *            CommunicationBeanData to save.
     * 
     * @throws ApplicationException
     *             if the validation of the communication fails.
     */
    public void saveCommunication(CommunicationBeanData communication) throws ApplicationException;

    /**
     * Creates a new communication.
     * 
     * @param communication
     *            to create.
     * @throws ApplicationException
     *             If validation or persistence fails.
     */
    public void createCommunication(CommunicationBeanData communication) throws ApplicationException;

    /**
     * Sends a message alert to an external systems.
     * 
     * @param functionDataComposite
     *            contains required data.
     * @throws ApplicationException
     *             If sending fails.
     */
    public void sendCommunicationMessage(FunctionDataComposite functionDataComposite)
            throws ApplicationException;

    /**
     * Gets additional contact information for a customer from the live system.
     * 
     * @param customer
     *            The customer for which the contacts are to be fetched.
     * @return List of Communications if fetched.
     * @throws ApplicationException
     */
    public List<CommunicationBeanData> getCustomerContacts(CustomerBeanData customer)
            throws ApplicationException;

    /**
     * Can be use to validate if a customer is existed, and locks the customer.
     * @param customerData the input customer.
     * @return corresponded locked customer.
     * @throws ApplicationException if error occurs.
     */
    public CustomerBeanData validateCustomer(CustomerBeanData customerData)
            throws ApplicationException;
}

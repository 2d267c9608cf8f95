/*
 * Handles customer data in two ways. Plain create and save calls for customers, addresses and
 * communications are forwarded to a CAB controller for the configured user. Contact lookup and
 * customer validation are instead sent as request events over a JMS client taken from the Spring
 * context. On that path, the customer bean is converted to the PSL model and wrapped in a customer
 * event tagged with an event type name and the user. The event is sent, and the response is
 * converted back. Any failure on the JMS path is rethrown as PSLIntegrationException.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.cab;

import com.norlelor.utility.model.Contact;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.CommunicationBeanDataToContactConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CustomerPSLToCustomerBeanDataConverter;
import com.norlelor.wms.ext.psl.service.handling.CustomerIntegrationService;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CustomerJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.Customer;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.external.cab.client.CABController;
import se.melritix.kss.external.cab.client.CABControllerFactory;

public class CABCustomerIntegrationServiceImpl implements CustomerIntegrationService {

    /**
     * The requesting user for both the CAB controller lookups and the outgoing JMS events. It is
     * null until setUser is called.
     */
    private String user;

    public void setUser(String user) {
        this.user = user;
    }

    public void saveCustomer(CustomerBeanData customer) throws ApplicationException {
        getCABController().saveCustomer(customer);
    }

    /**
     * Returns the identifier string that the controller gives back for the new customer.
     */
    public String createCustomer(CustomerBeanData customer) throws ApplicationException {
        return getCABController().createCustomer(customer);
    }

    public void saveAddress(AddressBeanData address) throws ApplicationException {
        getCABController().saveAddress(address);
    }

    public void createAddress(AddressBeanData address) throws ApplicationException {
        getCABController().createAddress(address);
    }

    public void saveCommunication(CommunicationBeanData communication) throws ApplicationException {
        getCABController().saveCommunication(communication);
    }

    public void createCommunication(CommunicationBeanData communication) throws ApplicationException {
        getCABController().createCommunication(communication);
    }

    /**
     * Empty body: the composite is accepted and nothing is sent.
     */
    public void sendCommunicationMessage(FunctionDataComposite composite) throws ApplicationException {

    }

    /**
     * Sends a GET_CUSTOMER_CONTACTS event, waits for all responses, and converts each returned
     * Contact back into a CommunicationBeanData. The output keeps the response order.
     */
    public List<CommunicationBeanData> getCustomerContacts(CustomerBeanData customerBeanData) throws ApplicationException {
        CustomerPSLToCustomerBeanDataConverter customerPSLConverter = new CustomerPSLToCustomerBeanDataConverter();
        CommunicationBeanDataToContactConverter contactConverter = new CommunicationBeanDataToContactConverter();
        PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSDelSiteIntegrator");
        EventType eventType = new EventType("GET_CUSTOMER_CONTACTS");
        JMSEvent<Customer> event = createCustomerContactsEvent(customerPSLConverter.convertBack(customerBeanData), eventType);
        try {
            // Nothing is checked before this cast. A null result, or elements that are not
            // Contact, fail inside the loop, and the generic catch below wraps that failure as
            // well.
            List<Contact> contactsList = (List<Contact>) client.sendRequestAndWaitForAllResponses(event);
            List<CommunicationBeanData> convertedContactList = new ArrayList<>();
            for (Contact contact : contactsList) {
                convertedContactList.add(contactConverter.convertBack(contact));
            }
            return convertedContactList;
        } catch (PSLException e) {
            throw new PSLIntegrationException(e);
        } catch (Exception e) {
            throw new PSLIntegrationException(e);
        }
    }

    /**
     * If the server property disables CAB validation, no request is sent. The input bean itself is
     * marked DISABLED and returned, so the caller's own object is modified.
     */
    public CustomerBeanData validateCustomer(CustomerBeanData customerBeanData) throws ApplicationException {
        if (WMSConfig.getServerProperty().isEnableCABValidateCustomerWebService()) {
            CustomerPSLToCustomerBeanDataConverter converter = new CustomerPSLToCustomerBeanDataConverter();
            PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSDelSiteIntegrator");
            EventType eventType = new EventType("VALIDATE_CUSTOMER");
            // Reuses the contacts event builder, and only the event type name differs.
            JMSEvent<Customer> event = createCustomerContactsEvent(converter.convertBack(customerBeanData), eventType);
            try {
                // Here the single result is cast to Customer, unlike the list cast in
                // getCustomerContacts, and is converted forward into a bean.
                Customer customerResponse = (Customer) client.sendRequestAndWaitForAllResponses(event);
                return converter.convert(customerResponse);
            } catch (PSLException e) {
                throw new PSLIntegrationException(e);
            } catch (Exception e) {
                throw new PSLIntegrationException(e);
            }
        } else {
            customerBeanData.setVerified(CustomerBeanData.Verified.DISABLED);
            return customerBeanData;
        }
    }

    private CABController getCABController() {
        return CABControllerFactory.getInstance().getDefaultCABController(user);
    }

    /**
     * Creates a CustomerJMSEvent and treats it as JMSEvent<Customer> through an unchecked cast.
     * Only the event type, requesting user and payload are set.
     */
    private JMSEvent<Customer> createCustomerContactsEvent(Customer customer, EventType eventType) {
        JMSEvent<Customer> event = (JMSEvent) new CustomerJMSEvent();
        event.setEventType(eventType);
        event.setRequestingUser(user);
        event.setPayLoad(customer);
        return event;
    }
}

/*
 * Converts a customer to the customer bean and back, copying id, type, names, organization number
 * and workplace number. The reverse direction also asks the customer service for the stored
 * composite customer and adds any mobile, work phone and email entries it holds as contacts. The
 * remote lookup runs only for a customer with a non-blank id.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;

import java.rmi.RemoteException;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

public class CustomerToCustomerBeanDataConverter extends ConverterBase<Customer, CustomerBeanData>
{
    /**
     * Maps the identity fields only; contacts and addresses are not carried to the bean.
     */
    @Override
    public CustomerBeanData convert(Customer source) throws ApplicationException
    {
        CustomerBeanData customerBeanData = new CustomerBeanData();
        customerBeanData.setCCustomerId(source.getCustomerId());        
        customerBeanData.setCCustomerType(source.getCustomerType());
        customerBeanData.setCFirstName(source.getFirstName());
        customerBeanData.setCLastName(source.getLastName());
        customerBeanData.setCOrgNo(source.getOrganizationNo());
        customerBeanData.setWorkplaceNo(source.getWorkplaceNo());
        return customerBeanData;
    }

    /**
     * Creates a new customer and fills it through the in-place overload.
     */
    @Override
    public Customer convertBack(CustomerBeanData source) throws ApplicationException
    {
        Customer customer = new Customer();
        convertBack(source, customer);
        return customer;
    }

    /**
     * Fills the given target, returns that same object, and appends looked-up contacts to its
     * existing contact list.
     */
    protected Customer convertBack(CustomerBeanData source, Customer target) throws ApplicationException
    {
        target.setCustomerId(source.getCCustomerId());
        target.setCustomerType(source.getCCustomerType());
        target.setFirstName(source.getCFirstName());
        target.setLastName(source.getCLastName());
        target.setOrganizationNo(source.getCOrgNo());
        target.setWorkplaceNo(source.getWorkplaceNo());
        populateCustomerCommunication(source, target);
        return target;
    }

    /**
     * Appends contacts in a fixed order: mobile, then work phone, then email, each only when
     * present with non-null text; the customer's contact list must already exist.
     */
    private void populateCustomerCommunication(CustomerBeanData source, Customer customer) throws ApplicationException
    {
        // A blank or null customer id skips the service call, so no contacts are added.
        if(!StringUtil.isBlank(source.getCCustomerId()))
        {
            try
            {
                // Remote call that looks up the customer using the bean data; a ParameterException
                // from it is ignored and the customer keeps the contacts it already had.
                CompositeCustomerVO customerVO = ServiceProvider.getCustomerService().getCustomerByOrgNo(source);

                // Both a missing customer and a missing communication map mean no contacts are
                // added.
                if(customerVO != null && customerVO.getCommunicationTypes() != null)
                {
                    // Go through mobile contact details
                    CommunicationBeanData communicationBeanData = customerVO.getCommunicationTypes().get("MOBIL");
                    if(communicationBeanData != null && communicationBeanData.getCoCommunication() != null)
                    {
                        Contact contact = new Contact();
                        contact.setContactInfo(communicationBeanData.getCoCommunication());
                        contact.setContactInfoType(Contact.ContactInfoType.MOBILE);
                        customer.getContacts().add(contact);
                    }

                    // Go through work place contact details
                    communicationBeanData = customerVO.getCommunicationTypes().get("ARBETE");
                    if(communicationBeanData != null && communicationBeanData.getCoCommunication() != null)
                    {
                        Contact contact = new Contact();
                        contact.setContactInfo(communicationBeanData.getCoCommunication());
                        contact.setContactInfoType(Contact.ContactInfoType.PHONE_WORK);
                        customer.getContacts().add(contact);
                    }

                    // Go through email contact details
                    communicationBeanData = customerVO.getCommunicationTypes().get("E-POST");
                    if(communicationBeanData != null && communicationBeanData.getCoCommunication() != null)
                    {
                        Contact contact = new Contact();
                        contact.setContactInfo(communicationBeanData.getCoCommunication());
                        contact.setContactInfoType(Contact.ContactInfoType.EMAIL);
                        customer.getContacts().add(contact);
                    }
                }
            }
            catch(ParameterException e)
            {
                // Do nothing, just go on
            }
            catch(RemoteException e)
            {
                // A remote failure is wrapped in ApplicationException so callers handle one
                // checked exception type.
                throw new ApplicationException(e);
            }
        }
    }
}

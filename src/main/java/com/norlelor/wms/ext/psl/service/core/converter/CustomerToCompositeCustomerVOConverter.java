/*
 * Turns a customer into the composite customer view: a customer bean with identity and name
 * fields, a vector of address beans, and a map of communication beans keyed by communication type
 * name. Every address and communication bean carries the customer id. Only the forward direction
 * exists; the reverse always throws.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.customer.Customer;
import com.lannezo.exception.ApplicationException;

import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

public class CustomerToCompositeCustomerVOConverter extends ConverterBase<Customer, CompositeCustomerVO>
{

    @Override
    public CompositeCustomerVO convert(Customer source) throws ApplicationException
    {
        // A null customer gives a null view rather than an empty one.
        if(source == null)
        {
            return null;
        }

        CompositeCustomerVO compositeCustomerVO = new CompositeCustomerVO();

        CustomerBeanData customerBeanData = new CustomerBeanData();
        customerBeanData.setCCustomerId(source.getCustomerId());
        customerBeanData.setCOrgNo(source.getOrganizationNo());
        customerBeanData.setCCustomerType(source.getCustomerType());
        customerBeanData.setCFirstName(source.getFirstName());
        customerBeanData.setCLastName(source.getLastName());
        compositeCustomerVO.setCustomerBeanData(customerBeanData);

        // A null or empty address list leaves the view's addresses unset instead of setting an
        // empty vector.
        if(source.getAddresses() != null && !source.getAddresses().isEmpty())
        {
            Vector<AddressBeanData> addresses = new Vector<>();
            for(Address address : source.getAddresses())
            {
                AddressBeanData addressBeanData = new AddressBeanData();
                // Copies the id from the bean built above, so every address points at the same
                // customer id.
                addressBeanData.setACustomerId(customerBeanData.getCCustomerId());
                addressBeanData.setAAddressType(AddressTypeConverter.getAddressTypeFromPSLAddressType(address.getAddressType()));
                addressBeanData.setAPostCode(address.getZipCode());
                addressBeanData.setAStreet(address.getStreet());
                addressBeanData.setACo(address.getCo());
                addressBeanData.setAStreetNo(address.getStreetNo());
                addressBeanData.setACountry(address.getCountry());
                addresses.add(addressBeanData);
            }
            compositeCustomerVO.setAddresses(addresses);
        }

        if(source.getContacts() != null && !source.getContacts().isEmpty())
        {
            // Map keyed by communication type name, so two contacts of the same type keep only the
            // last one seen.
            HashMap<String, CommunicationBeanData> communicationTypes = new HashMap<>();
            for(Contact contact : source.getContacts())
            {
                CommunicationBeanData communicationBeanData = new CommunicationBeanData();
                communicationBeanData.setCoCommunication(contact.getContactInfo());
                communicationBeanData.setCoCommunicationType(ContactInfoTypeConverter.getContactInfoTypeName(contact.getContactInfoType()));
                communicationBeanData.setCoCustomerId(customerBeanData.getCCustomerId());
                // The key is the converted type name, matching the keys the customer bean
                // converter reads when it looks up mobile, work and email entries.
                communicationTypes.put(communicationBeanData.getCoCommunicationType(), communicationBeanData);
            }
            compositeCustomerVO.setCommunicationTypes(communicationTypes);
        }

        return compositeCustomerVO;
    }

    @Override
    public Customer convertBack(CompositeCustomerVO source) throws ApplicationException
    {
        // The reverse direction is not available for this converter and throws on every call.
        throw new UnsupportedOperationException();
    }

}

/*
 * Converts a CompositeCustomerVO from the customer service into the utility Customer model, in one
 * direction only. The convert entry point copies identity fields from the customer bean and maps
 * the customer type through CABConverter. It then builds address and contact lists through the two
 * protected helpers. Any failure during mapping surfaces as a single ApplicationException, and
 * both convertBack overloads throw UnsupportedOperationException.
 */
package com.norlelor.wms.core.model.converter.customer;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.core.model.converter.ConverterBase;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.external.cab.CABConverter;

public class CompositeCustomerToCustomerConverter extends
		ConverterBase<CompositeCustomerVO, Customer> {

	public Customer convert(CompositeCustomerVO source)
			throws ApplicationException {
		Customer target = new Customer();
		return convert(source, target);
	}

	/**
	 * Fills the caller's target in place and returns that same instance; if either argument is
	 * null, nothing is written and null is returned.
	 */
	public Customer convert(CompositeCustomerVO source, Customer target)
			throws ApplicationException {
		if (source != null && target != null) {
			try {
				CustomerBeanData customerData = source.getCustomerBeanData();
				target.setCustomerId(customerData.getCCustomerId());
				target.setOrganizationNo(customerData.getCOrgNo());
				target.setFirstName(customerData.getCFirstName());
				target.setLastName(customerData.getCLastName());
				target.setCustomerType(CABConverter
						.getCABCustomerType(customerData.getCCustomerType()));

				target.setAddresses(convertAddresses(source.getAddresses()));
				target.setContacts(convertContacts(source.getCommunicationTypes()));
				
			} catch (Exception e) {
				throw new ApplicationException(
						"CABConverter can not recognize customerType: "
								+ source.getCustomerBeanData()
										.getCCustomerType());
			}

			return target;
		}

		return null;
	}

	/**
	 * Builds one Contact per map value, so the map keys are dropped. Order follows HashMap
	 * iteration. A null or empty map yields null, not an empty list.
	 */
	protected List<Contact> convertContacts(HashMap<String, CommunicationBeanData> contacts) {
		if (contacts == null || contacts.isEmpty()) {
			return null;
		}
		List<Contact> targetList = new ArrayList<Contact>();
		for (CommunicationBeanData addressBeanData : contacts.values()) {
			Contact target = new Contact();
			target.setContactInfoType(Contact.ContactInfoType.getContactInfoTypeByWmsValue(
					addressBeanData.getCoCommunicationType()));
			target.setContactInfo(addressBeanData.getCoCommunication());
			targetList.add(target);
		}
		return targetList;
	} 
	
	/**
	 * Keeps the Vector's order. A null or empty vector yields null, not an empty list.
	 */
	protected List<Address> convertAddresses(Vector<AddressBeanData> addresses) {
		if (addresses == null || addresses.size() == 0) {
			return null;
		}
		List<Address> targetList = new ArrayList<Address>();

		for (AddressBeanData addressBeanData : addresses) {
			Address target = new Address();
			target.setAddressType(Address.AddressType
					.getAddressTypeByWMSValue(addressBeanData
							.getAAddressType()));

			target.setZipCode(addressBeanData.getAPostCode());
			target.setStreet(addressBeanData.getAStreet());
			target.setStreetNo(addressBeanData.getAStreetNo());
			// The city is taken from the bean's post-address field.
			target.setCity(addressBeanData.getAPostAddress());
			target.setCo(addressBeanData.getACo());
			target.setCountry(addressBeanData.getACountry());
			target.setApartmentNo(addressBeanData.getAApartmentNo());
			target.setFloorNo(addressBeanData.getAFloorNo());
			targetList.add(target);
		}

		return targetList;
	}

	public CompositeCustomerVO convertBack(Customer source) {
		throw new UnsupportedOperationException("Method not implemented");
	}

	public CompositeCustomerVO convertBack(Customer source, CompositeCustomerVO target) {
		throw new UnsupportedOperationException("Method not implemented");
	}

}

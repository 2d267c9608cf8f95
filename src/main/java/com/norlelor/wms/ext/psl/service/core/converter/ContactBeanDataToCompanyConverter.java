/*
 * Builds a Company from a contact record. The one-argument convert sets only the organisation
 * number and the name. The three-argument convert calls it first and then fills the address and
 * contact lists, using the two helper converters element by element. Null or empty lists leave the
 * Company's lists untouched, and a null contact record gives null. Failures in the contact helper,
 * such as an unknown communication type, abort the whole conversion.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Company;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;

public class ContactBeanDataToCompanyConverter extends ConverterBase<ContactBeanData, Company> {
	/**
	 * Stateless per-element helpers shared by every call of the three-argument convert.
	 */
	private ContactAddressBeanDataToAddressConverter addressConverter = new ContactAddressBeanDataToAddressConverter();
	private ContactCommunicationBeanDataToContactConverter contactConverter = new ContactCommunicationBeanDataToContactConverter();
	
	@Override
	public Company convert(ContactBeanData source) throws ApplicationException {
		if(source == null) {
			return null;
		}
		Company company = new Company();
		company.setOrganizationNumber(source.getConOrgNo());
		
		// The company name is taken from the contact's last-name field. No first name is used.
		company.setName(source.getConLastName());
		
		//leave addresses and contactInfos empty 
		//check method convert for complete conversion
        return company;
	}

	@Override
	public ContactBeanData convertBack(Company toConvert) throws ApplicationException {
		throw new ApplicationException("Not implemented yet");
	}

	/**
	 * A null source returns null before either list is read.
	 */
	public Company convert(ContactBeanData source, List<ContactAddressBeanData> sourceAddresses,
			List<ContactCommunicationBeanData> sourcesContacts) throws ApplicationException {
		if(source == null) {
			return null;
		}
		Company company = convert(source);
		// The address list is replaced with a new list only when there is at least one address.
		// With a null or empty input, whatever Company holds by default is kept.
		if(sourceAddresses != null && !sourceAddresses.isEmpty()) {
			company.setAdresses(new ArrayList<>());
			for(ContactAddressBeanData address : sourceAddresses) {
				// A null address element becomes a null entry, because the address helper returns
				// null for null.
				company.getAdresses().add(addressConverter.convert(address));
			}
		}
		if(sourcesContacts != null && !sourcesContacts.isEmpty()) {
			company.setContacts(new ArrayList<>());
			for(ContactCommunicationBeanData contact : sourcesContacts) {
				// The contact helper throws LogicException for a blank or unknown communication
				// type. That exception propagates and no Company is returned.
				company.getContacts().add(contactConverter.convert(contact));
			}
		}
		return company;
	}

	
}

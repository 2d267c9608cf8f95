/*
 * Maps a contact address record to an Address, one field at a time, and returns null for null
 * input. The reverse direction throws a checked ApplicationException.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Address;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;

public class ContactAddressBeanDataToAddressConverter extends ConverterBase<ContactAddressBeanData, Address>{

	@Override
	public Address convert(ContactAddressBeanData source) throws ApplicationException {
		// Null in gives null out, so ContactBeanDataToCompanyConverter adds a null entry for each
		// null address in its list.
		if(source == null) {
			return null;
		}
		Address address = new Address();
        // The address type is resolved from the WMS code through Address.AddressType. What an
        // unknown code yields is decided by that lookup.
        address.setAddressType(Address.AddressType.getAddressTypeByWMSValue(source.getCaAddressType()));
        // The city is taken from the post-address field, and the zip code from the post-code
        // field.
        address.setCity(source.getCaPostAddress());
        address.setStreet(source.getCaStreet());
        address.setZipCode(source.getCaPostCode());
        address.setCountry(source.getCaCountry());
        address.setCo(source.getCaCo());
		return address;
	}

	@Override
	public ContactAddressBeanData convertBack(Address toConvert) throws ApplicationException {
		// Throws a checked ApplicationException, unlike the UnsupportedOperationException used by
		// other converters here.
		throw new ApplicationException("Not implemented yet");
	}

}

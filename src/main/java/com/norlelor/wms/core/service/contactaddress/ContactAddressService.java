/*
 * Local EJB interface for contact addresses. It lists the ContactAddressBeanData entries for a
 * contact id and an address type, and deletes a given address entry.
 */
package com.norlelor.wms.core.service.contactaddress;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;

@Local
public interface ContactAddressService {

	public Collection<ContactAddressBeanData> getAddresses(String contactId, String addressType);

		
	void deleteAddress(ContactAddressBeanData addressBD);

}

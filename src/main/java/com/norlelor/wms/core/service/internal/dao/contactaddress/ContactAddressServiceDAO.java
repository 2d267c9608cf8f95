/*
 * Local EJB contract for reading a contact's addresses of one type and deleting a single address.
 */
package com.norlelor.wms.core.service.internal.dao.contactaddress;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;

@Local
public interface ContactAddressServiceDAO {
	Collection<ContactAddressBeanData> getAddresses(String contactId,
			String addressType);
	
	void deleteAddress(ContactAddressBeanData address);
}

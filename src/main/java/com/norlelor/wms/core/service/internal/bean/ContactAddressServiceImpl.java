/*
 * Thin stateless facade over the contact address DAO for listing a contact's addresses of a given
 * type and deleting one address.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.contactaddress.ContactAddressService;
import com.norlelor.wms.core.service.internal.dao.contactaddress.ContactAddressServiceDAO;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;

@Stateless ( name = "ejb3/ContactAddressService" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class ContactAddressServiceImpl implements
		ContactAddressService {

	@EJB
	private ContactAddressServiceDAO contactAddressServiceDAO;
	
	@SuppressWarnings("unchecked")
	public Collection<ContactAddressBeanData> getAddresses(String contactId, String addressType) {
		// Both arguments are passed straight to the DAO, which does the filtering.
		return contactAddressServiceDAO.getAddresses(contactId, addressType);
	}

	public void deleteAddress(ContactAddressBeanData address) {
		contactAddressServiceDAO.deleteAddress(address);

	}

}

/*
 * Stateless EJB that forwards contact-id lookups by organisation number to the injected
 * ContactDAO. It does no filtering or conversion of its own, so the result is whatever the DAO
 * returns.
 */
package com.norlelor.wms.core.service.contact.impl;

import com.norlelor.wms.core.service.contact.ContactService;
import com.norlelor.wms.core.service.internal.dao.contact.ContactDAO;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/ContactService")
public class ContactServiceImpl implements ContactService {
	@EJB
	private ContactDAO contactDAO;
	
	public Collection<String> getContactIdsByOrgNo(String orgNo) {
		// The argument is passed on unchanged, so null or empty handling is left to ContactDAO.
		return contactDAO.getContactIdsByOrgNo(orgNo);
	}
}

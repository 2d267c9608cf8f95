/*
 * Converts a contact communication record into a Contact after checking that its communication
 * type is present and known. It returns null for null input and throws LogicException for a blank
 * or unrecognised type. The reverse direction throws.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Contact.ContactInfoType;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;

import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;

public class ContactCommunicationBeanDataToContactConverter extends ConverterBase<ContactCommunicationBeanData, Contact>{

	@Override
	public Contact convert(ContactCommunicationBeanData source) throws ApplicationException {
		// Null in gives null out, so callers that map lists get null entries for null records.
		if(source == null) {
			return null;
		}
		Contact contact = new Contact();
		// A blank type is rejected before the lookup, so the lookup never sees an empty value. The
		// Contact created above is simply dropped.
		if(StringUtil.isBlank(source.getCcCommunicationType())) {
			throw new LogicException("Cannot convert ContactBeanData without contactType!");
		}
		
		// The lookup goes through ContactInfoType's WMS mapping. A null result means the code is
		// not defined, and the message repeats the raw code.
		ContactInfoType contactInfoType = ContactInfoType.getContactInfoTypeByWmsValue(source.getCcCommunicationType());
		if(contactInfoType == null) {
			throw new LogicException("Cannot convert ContactBeanData: No such type defined: " + source.getCcCommunicationType() + " !");
		}
		contact.setContactInfoType(contactInfoType);
		contact.setContactInfo(source.getCcCommunication());
        // The use-to-contact flag is copied as is, with no check.
        contact.setUseToContact(source.getCcUseToContact());
        
		return contact;
	}

	@Override
	public ContactCommunicationBeanData convertBack(Contact toConvert) throws ApplicationException {
		// Throws a checked ApplicationException for every input.
		throw new ApplicationException("Not implemented yet");
	}


}

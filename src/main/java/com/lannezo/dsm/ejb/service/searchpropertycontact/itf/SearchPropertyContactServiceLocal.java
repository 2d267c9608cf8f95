/*
 * Local counterpart of SearchPropertyContactService with the same two operations taking
 * ContactNameAndPhoneData. It is called in-process, so no RemoteException is declared, and only
 * the address load declares ApplicationException.
 */
package com.lannezo.dsm.ejb.service.searchpropertycontact.itf;

import com.lannezo.dsm.data.contact.ContactNameAndPhoneData;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface SearchPropertyContactServiceLocal extends EJBLocalObject {

    public List findPropertyContactByData(ContactNameAndPhoneData data);

    public ContactNameAndPhoneData loadPropertyContactAddressByPropertyNo(ContactNameAndPhoneData data) throws ApplicationException;
}

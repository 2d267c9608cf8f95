/*
 * Remote EJB interface with two operations, each taking a ContactNameAndPhoneData. Both declare
 * RemoteException because they are remote calls, and the address load may also raise
 * ApplicationException.
 */
package com.lannezo.dsm.ejb.service.searchpropertycontact.itf;

import com.lannezo.dsm.data.contact.ContactNameAndPhoneData;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface SearchPropertyContactService extends EJBObject {

    public List findPropertyContactByData(ContactNameAndPhoneData data) throws RemoteException;

    public ContactNameAndPhoneData loadPropertyContactAddressByPropertyNo(ContactNameAndPhoneData data) throws ApplicationException, RemoteException;
}

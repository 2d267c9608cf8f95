package se.melritix.kss.ejb.entity.contactprefcomm.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;

/**
 * Remote interface for ContactPrefComm.
 */
public interface ContactPrefComm
   extends EJBObject {
  
  // "Skala bort" om du vill hindra 
  // att klienten anropar us mot
  // hela entiteten.  
  ContactPrefCommBeanData getData()
          throws RemoteException;
  
  // "Skala bort" om du vill hindra 
  // att klienten anropar us mot
  // hela entiteten.
  void setData(ContactPrefCommBeanData dataHolder)
          throws RemoteException;
          
  /**
   * The four ids can only be read one at a time here; changes to the entity go through setData.
   */
  String getCpcCommTypeId()
    throws RemoteException;

  String getCpcContactId()
    throws RemoteException;

  String getCpcPrioId()
    throws RemoteException;

  String getCpcRoleId()
    throws RemoteException;
}

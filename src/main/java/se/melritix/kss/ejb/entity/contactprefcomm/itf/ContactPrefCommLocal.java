package se.melritix.kss.ejb.entity.contactprefcomm.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;

/**
 * Local interface for ContactPrefComm.
 */
public interface ContactPrefCommLocal
   extends EJBLocalObject {
  
  // "Skala bort" om du vill hindra 
  // att klienten anropar us mot
  // hela entiteten.  
  ContactPrefCommBeanData getData();
  
  // "Skala bort" om du vill hindra 
  // att klienten anropar us mot
  // hela entiteten.
  void setData(ContactPrefCommBeanData dataHolder);
          
  /**
   * Read-only accessors; writes go through setData.
   */
  String getCpcCommTypeId();

  String getCpcContactId();

  String getCpcPrioId();

  String getCpcRoleId();
}

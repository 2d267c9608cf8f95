/*
 * Remote component interface for a country-code entity. Clients read or replace its state as one
 * AddressCountryCodeBeanData holder, or field by field through the code and name accessors, and
 * every call can fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.addresscountrycode.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;

/**
 * @ejb.interface extends="javax.ejb.EJBObject"
 */

public interface AddressCountryCode extends EJBObject {

   public AddressCountryCodeBeanData getData()
     throws RemoteException;
   public void setData(AddressCountryCodeBeanData dh)
     throws RemoteException;

   public String getAccCountryCode()
     throws RemoteException;

   public void setAccCountryCode(String accCountryCode)
     throws RemoteException;

   public String getAccCountryName()
     throws RemoteException;

   public void setAccCountryName(String accCountryName)
     throws RemoteException;

}

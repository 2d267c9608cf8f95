/*
 * Local, in-process view of the country-code entity with the same data-holder and field accessors
 * as the remote interface, but without RemoteException.
 */
package se.melritix.kss.ejb.entity.addresscountrycode.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;

/**
 * @ejb.interface extends="javax.ejb.EJBLocalObject"
 */

  public interface AddressCountryCodeLocal extends EJBLocalObject 
    { 
    
  public AddressCountryCodeBeanData getData();
  
  public void setData(AddressCountryCodeBeanData dh);
  
  public String getAccCountryCode();
  public void setAccCountryCode( String accCountryCode );
  public String getAccCountryName();
  public void setAccCountryName( String accCountryName );
  }

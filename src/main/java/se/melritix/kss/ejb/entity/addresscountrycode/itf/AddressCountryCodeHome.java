/*
 * Remote home for the country-code entity. It creates an entity from a full data holder and finds
 * one by its key, and its two constants give the names under which the home is bound.
 */
package se.melritix.kss.ejb.entity.addresscountrycode.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodePK;

/**
 *
 * @ejb.home extends="javax.ejb.EJBHome"
 */
public interface AddressCountryCodeHome extends EJBHome {

  /**
   * Name for a lookup through the calling component's own java:comp/env environment, whereas
   * JNDI_NAME is the global binding.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/AddressCountryCodeBean";
  public static final String JNDI_NAME = "ejb/entity/addresscountrycode/AddressCountryCode";

  public AddressCountryCode create(AddressCountryCodeBeanData dh)
      throws RemoteException, CreateException;


  public AddressCountryCode findByPrimaryKey(AddressCountryCodePK key)
      throws RemoteException, FinderException;

}

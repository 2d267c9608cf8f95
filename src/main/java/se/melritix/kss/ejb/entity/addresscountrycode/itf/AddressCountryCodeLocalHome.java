/*
 * Local home for the country-code entity: create takes a full data holder and findByPrimaryKey a
 * key, both returning local references, and neither declares RemoteException.
 */
package se.melritix.kss.ejb.entity.addresscountrycode.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodePK;

/**
 *
 * @ejb.home extends="javax.ejb.EJBLocalHome"
 */
public interface AddressCountryCodeLocalHome extends EJBLocalHome {

  /**
   * Environment-relative lookup name, while JNDI_NAME below is the global binding of the same
   * home.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/AddressCountryCodeBeanLocal";
  public static final String JNDI_NAME = "ejb/entity/addresscountrycode/AddressCountryCodeLocal";
  
    public AddressCountryCodeLocal create(AddressCountryCodeBeanData dh) throws CreateException;

    public AddressCountryCodeLocal findByPrimaryKey(AddressCountryCodePK key) throws FinderException;
}

/*
 * Local home whose create returns a PropertyKeyServiceLocal, with JNDI_NAME as one lookup name and
 * COMP_NAME as the java:comp/env reference for local lookups.
 */
package se.melritix.kss.ejb.service.nora.propertykey.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PropertyKeyServiceHomeLocal
  extends EJBLocalHome
{
  public static final String JNDI_NAME = "ejb/service/propertykey/PropertyKeyServiceLocal";
  
  public static final String COMP_NAME = "java:comp/env/ejb/PropertyKeyServiceBeanLocal";
  
  public PropertyKeyServiceLocal create()
    throws CreateException;
}

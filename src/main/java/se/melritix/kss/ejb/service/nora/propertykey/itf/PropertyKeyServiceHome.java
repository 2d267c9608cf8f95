/*
 * Remote home whose create returns a PropertyKeyService remote object, with JNDI_NAME as one
 * lookup name and COMP_NAME as the java:comp/env reference.
 */
package se.melritix.kss.ejb.service.nora.propertykey.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PropertyKeyServiceHome extends EJBHome
{
  public static final String JNDI_NAME = "ejb/service/propertykey/PropertyKeyService";
  
  public static final String COMP_NAME = "java:comp/env/ejb/PropertyKeyServiceBean";
  
  public PropertyKeyService create()
    throws CreateException, RemoteException;
}

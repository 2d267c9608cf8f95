/*
 * Local home whose create() returns the in-JVM service view without RemoteException; the constants
 * name its environment entry and binding.
 */
package se.melritix.kss.ejb.service.property.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PropertyServiceHomeLocal extends EJBLocalHome  {
    public static final String COMP_NAME = "java:comp/env/ejb/PropertyServiceBeanLocal";
    public static final String JNDI_NAME = "ejb/service/property/PropertyServiceLocal";
	public PropertyServiceLocal create() throws CreateException;

}

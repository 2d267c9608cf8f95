/*
 * Remote home used to create PropertyService instances; COMP_NAME is the component-environment
 * lookup name and JNDI_NAME the global binding.
 */
package se.melritix.kss.ejb.service.property.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PropertyServiceHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PropertyServiceBean";
    public static final String JNDI_NAME = "ejb/service/property/PropertyService";
	public PropertyService create() throws CreateException, RemoteException;
}

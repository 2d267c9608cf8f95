package com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home-interface of the Stateless Session Bean Ammbookingservice.
 */
public interface AmmBookingServiceHome extends EJBHome {

  /**
   * The name that the bean is registered under in the JNDI under the
   * java:comp/env/ namespace.
   */

  public final static String COMP_NAME = "java:comp/env/ejb/AmmBookingServiceBean";

  /**
   * The name that the bean is registered under in the JNDI. Example usage: Obj
   * home = context.lookup(AmmBookingServiceHome.JNDI_NAME)
   * 
   * AmmBookingServiceHome hh = (AmmBookingServiceHome)
   * PortableRemoteObject.narrow(home, AmmBookingServiceHome.class);
   */

  public final static String JNDI_NAME = "ejb/service/skagerak/amm/AmmBookingService";

  /**
   * Returns a remote reference to a stateless bean; callers should not rely on getting the same
   * instance twice.
   */
  public AmmBookingService create() throws CreateException, RemoteException;

}

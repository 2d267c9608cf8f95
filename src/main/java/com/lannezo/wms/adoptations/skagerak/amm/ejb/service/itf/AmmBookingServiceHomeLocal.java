package com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome-interface of the Stateless Session Bean Ammbookingservice.
 */
public interface AmmBookingServiceHomeLocal extends EJBLocalHome {
  
  /**
   * The name that the bean is registered under in the JNDI under the
   * java:comp/env/ namespace.
   */
  public final static String COMP_NAME = "java:comp/env/ejb/AmmBookingServiceBeanLocal";
  
  /**
   * The name that the bean is registered under in the JNDI. 
   * Example usage:
   *   Obj home = context.lookup(AmmBookingServiceHomeLocal.JNDI_NAME)
   *  
   *   AmmBookingServiceHomeLocal hh = (AmmBookingServiceHomeLocal) PortableRemoteObject.narrow(home, AmmBookingServiceHomeLocal.class);
   */ 
  public final static String JNDI_NAME = "ejb/service/skagerak/amm/AmmBookingServiceLocal";
  
    /**
     * Returns a local reference; only usable inside the same container, so no RemoteException is
     * declared.
     */
    public AmmBookingServiceLocal create() throws CreateException;
    
  }

package com.lannezo.wms.administration.productgroup.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *  This interface is the home interface to the ProductGroupService EJB.
 */
public interface ProductGroupServiceHome extends EJBHome {

  /**
   * COMP_NAME is the component environment reference; JNDI_NAME is what the delegate looks up.
   */
  String COMP_NAME="java:comp/env/ejb/ProductGroupServiceBean";
  String JNDI_NAME="ejb/service/productgroup/ProductGroupService";


  /**
   * Each call returns a new remote reference to the service.
   */
  ProductGroupService create()
      throws CreateException,
             RemoteException;
}

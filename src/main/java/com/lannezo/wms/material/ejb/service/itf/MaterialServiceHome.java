package com.lannezo.wms.material.ejb.service.itf;

/**
 * Home interface for Enterprise Bean: MaterialService
 */
public interface MaterialServiceHome extends javax.ejb.EJBHome 
{
   /**
    * The remote home is looked up under these names; a bean reference or binding rename must
    * change them too.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/MaterialServiceBean";
   public static final String JNDI_NAME = "ejb/service/material/MaterialService";

   /**
    * Create method of session bean without parameters 
    */
   public MaterialService create()
      throws javax.ejb.CreateException, java.rmi.RemoteException;
}

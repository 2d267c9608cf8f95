package com.lannezo.wms.material.ejb.service.itf;

/**
 * Local home interface for Enterprise Bean: MaterialService
 */
public interface MaterialServiceHomeLocal extends javax.ejb.EJBLocalHome 
{
   /**
    * The local home binds under its own names, so local and remote lookups never share an entry.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/MaterialServiceBeanLocal";
   public static final String JNDI_NAME = "ejb/service/material/MaterialServiceLocal";

   /**
    * Create method of session bean without parameters 
    */
   public MaterialServiceLocal create()
      throws javax.ejb.CreateException;
}

package com.lannezo.wms.customercommunication.ejb.service.itf;

/*
 * Note: If you make major changes here, run XDoclet again to
 * regenerate the EJB xml descriptors.
 */


/**
 * Local interface for CustomerCommunicationServiceLocal.
 * @ejb.interface extends="javax.ejb.EJBLocalObject"
 *      local-class="com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal"
 *      
 */
public interface CustomerCommunicationServiceLocal extends javax.ejb.EJBLocalObject
{

   /**
    * @throws com.lannezo.exception.ApplicationException
    */
   public abstract java.lang.String getCustomerCommunicationType(se.melritix.kss.ejb.service.customer.CompositeCustomerVO compositeCustomer, 
      java.lang.String installationId) throws com.lannezo.exception.ApplicationException;
      
   /**
    * @throws com.lannezo.exception.ApplicationException
    */
   public abstract int getNumberOfCustomersForCommunicationCategory11(java.lang.String customerId) throws com.lannezo.exception.ApplicationException;

   /**
    * @throws com.lannezo.exception.ApplicationException
    */
   public abstract boolean isCurrentMarketActor(java.lang.String installationId, 
      java.lang.String actorId) throws com.lannezo.exception.ApplicationException;

   /**
    * @throws com.lannezo.exception.ApplicationException
    */
   public abstract int getNumberOfCommunicationCategory1_2(java.lang.String installationId) throws com.lannezo.exception.ApplicationException;

   /**
    * @throws com.lannezo.exception.ApplicationException
    */
   public abstract int getNumberOfCommunicationCategory3_4(java.lang.String installationId) throws com.lannezo.exception.ApplicationException;
   
   /**
    * @throws com.lannezo.exception.ApplicationException
    */
   public abstract int getNumberOfCommunicationCategory5_6(java.lang.String installationId) throws com.lannezo.exception.ApplicationException;
   
   /**
    * @throws com.lannezo.exception.ApplicationException
    */
   public abstract int getNumberOfCommunicationCategory7_8(java.lang.String installationId) throws com.lannezo.exception.ApplicationException;
   
   }

package com.lannezo.wms.customercommunication.ejb.service.itf;

/*
 * Note: If you make major changes here, run XDoclet again to
 * regenerate the EJB xml descriptors.
 */


/**
 * @ejb.interface extends="javax.ejb.EJBObject"
 *      remote-class="com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationService"
 *      
 */
public interface CustomerCommunicationService extends javax.ejb.EJBObject
{

   /**
    * @throws com.lannezo.exception.ApplicationException
    * @throws java.rmi.RemoteException
    */
   public abstract java.lang.String getCustomerCommunicationType(se.melritix.kss.ejb.service.customer.CompositeCustomerVO compositeCustomer, 
      java.lang.String installationId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

   /**
    * @throws com.lannezo.exception.ApplicationException
    * @throws java.rmi.RemoteException
    */
   public abstract int getNumberOfCustomersForCommunicationCategory11(java.lang.String customerId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

   /**
    * @throws com.lannezo.exception.ApplicationException
    * @throws java.rmi.RemoteException
    */
   public abstract boolean isCurrentMarketActor(java.lang.String installationId, 
      java.lang.String actorId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

   /**
    * @throws com.lannezo.exception.ApplicationException
    * @throws java.rmi.RemoteException
    */
   public abstract int getNumberOfCommunicationCategory1_2(java.lang.String installationId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

   /**
    * @throws com.lannezo.exception.ApplicationException
    * @throws java.rmi.RemoteException
    */
   public abstract int getNumberOfCommunicationCategory3_4(java.lang.String installationId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;   
   
   /**
    * @throws com.lannezo.exception.ApplicationException
    * @throws java.rmi.RemoteException
    */   
   public abstract int getNumberOfCommunicationCategory5_6(java.lang.String installationId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   
   /**
    * @throws com.lannezo.exception.ApplicationException
    * @throws java.rmi.RemoteException
    */
   public abstract int getNumberOfCommunicationCategory7_8(java.lang.String installationId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   
}

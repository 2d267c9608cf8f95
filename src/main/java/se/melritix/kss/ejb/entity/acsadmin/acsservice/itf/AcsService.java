/*
 * Remote component interface of the service entity, declaring a getter and setter for each of the
 * ten properties held in AcsServiceBeanData, plus getData and setData that move them all in one
 * call. Every method throws RemoteException because each call may cross the network through a
 * container stub; clients obtain instances from AcsServiceHome.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsservice.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;

/**
 * Extending EJBObject adds container-provided methods such as getPrimaryKey and remove to the
 * pairs declared here.
 */
public interface AcsService extends EJBObject {
   /*****
    *  getServiceId
    * setServiceId 
    * *****/
   String getServiceId() throws RemoteException;

   /**
    * Each setter is a separate remote call, so changing several properties one at a time costs a
    * round trip apiece, which setData avoids by sending all ten in one AcsServiceBeanData.
    */
   void setServiceId(String pServiceId) throws RemoteException;



   /*****
    *  getServiceName
    * setServiceName 
    * *****/
   String getServiceName() throws RemoteException;

   void setServiceName(String pServiceName) throws RemoteException;



   /*****
    *  getDescription
    * setDescription 
    * *****/
   String getDescription() throws RemoteException;

   void setDescription(String pDescription) throws RemoteException;



   /*****
    *  getAccessRead
    * setAccessRead 
    * *****/
   String getAccessRead() throws RemoteException;

   void setAccessRead(String pAccessRead) throws RemoteException;



   /*****
    *  getAccessCreate
    * setAccessCreate 
    * *****/
   String getAccessCreate() throws RemoteException;

   void setAccessCreate(String pAccessCreate) throws RemoteException;



   /*****
    *  getAccessModify
    * setAccessModify 
    * *****/
   String getAccessModify() throws RemoteException;

   void setAccessModify(String pAccessModify) throws RemoteException;



   /*****
    *  getAccessDelete
    * setAccessDelete 
    * *****/
   String getAccessDelete() throws RemoteException;

   void setAccessDelete(String pAccessDelete) throws RemoteException;



   /*****
    *  getApplicationId
    * setApplicationId 
    * *****/
   String getApplicationId() throws RemoteException;

   void setApplicationId(String pApplicationId) throws RemoteException;



   /*****
    *  getActive
    * setActive 
    * *****/
   String getActive() throws RemoteException;

   void setActive(String pActive) throws RemoteException;



   /*****
    *  getApplicationName
    * setApplicationName 
    * *****/
   String getApplicationName() throws RemoteException;

   void setApplicationName(String pApplicationName) throws RemoteException;
   

   /**
    * Method to retrieve all attributes belonging to this class in one call
    */
   public AcsServiceBeanData getData() throws RemoteException;
    
   /**
    * Method to set all attributes belonging to this class in one call
    */
   public void setData(AcsServiceBeanData pData) throws RemoteException;

}

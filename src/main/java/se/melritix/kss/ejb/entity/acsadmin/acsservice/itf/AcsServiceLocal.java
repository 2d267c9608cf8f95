package se.melritix.kss.ejb.entity.acsadmin.acsservice.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;

/**
 * Local view of the AcsService entity; calls stay in the same JVM and throw no RemoteException.
 */
public interface AcsServiceLocal extends EJBLocalObject {
   /*****
    *  getServiceId
    * setServiceId 
    * *****/
   String getServiceId();

   void setServiceId(String pServiceId);



   /*****
    *  getServiceName
    * setServiceName 
    * *****/
   String getServiceName();

   void setServiceName(String pServiceName);



   /*****
    *  getDescription
    * setDescription 
    * *****/
   String getDescription();

   void setDescription(String pDescription);



   /*****
    *  getAccessRead
    * setAccessRead 
    * *****/
   String getAccessRead();

   void setAccessRead(String pAccessRead);



   /*****
    *  getAccessCreate
    * setAccessCreate 
    * *****/
   String getAccessCreate();

   void setAccessCreate(String pAccessCreate);



   /*****
    *  getAccessModify
    * setAccessModify 
    * *****/
   String getAccessModify();

   void setAccessModify(String pAccessModify);



   /*****
    *  getAccessDelete
    * setAccessDelete 
    * *****/
   String getAccessDelete();

   void setAccessDelete(String pAccessDelete);



   /*****
    *  getApplicationId
    * setApplicationId 
    * *****/
   String getApplicationId();

   void setApplicationId(String pApplicationId);



   /*****
    *  getActive
    * setActive 
    * *****/
   String getActive();

   void setActive(String pActive);



   /*****
    *  getApplicationName
    * setApplicationName 
    * *****/
   String getApplicationName();

   /**
    * Per-field setters each change the entity separately; setData changes all fields in one call.
    */
   void setApplicationName(String pApplicationName);
   

   /**
    * Method to retrieve all attributes belonging to this class in one call
    */
   public AcsServiceBeanData getData();
    
   /**
    * Method to set all attributes belonging to this class in one call
    */
   public void setData(AcsServiceBeanData pData);

}

package com.lannezo.wms.material.ejb.service.itf;

/**
 * Remote interface for Enterprise Bean: MaterialService
 */
public interface MaterialService extends javax.ejb.EJBObject 
{
   /**
    * Create method
    */
   public com.lannezo.wms.material.data.CaseMaterialData createCaseMaterial(com.lannezo.wms.material.data.CaseMaterialData data)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * Create method
    */
   public com.lannezo.wms.material.data.MaterialData createMaterial(com.lannezo.wms.material.data.MaterialData data)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * find method
    */
   public com.lannezo.wms.material.data.CaseMaterialData findCaseMaterialByPrimaryKey(java.lang.String caseMaterialId)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * search method
    */
   public java.util.List findCaseMaterialsByData(com.lannezo.wms.material.data.CaseMaterialData data)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * find method
    */
   public com.lannezo.wms.material.data.MaterialData findMaterialByPrimaryKey(java.lang.String materialId)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * search method
    */
   public java.util.List findMaterialsByData(com.lannezo.wms.material.data.MaterialData data)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * remove method
    */
   public void removeCaseMaterial(com.lannezo.wms.material.data.CaseMaterialData data)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * remove method
    */
   public void removeMaterial(com.lannezo.wms.material.data.MaterialData data)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * Store method
    */
   public com.lannezo.wms.material.data.CaseMaterialData updateCaseMaterial(com.lannezo.wms.material.data.CaseMaterialData data)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
   /**
    * Store method
    */
   public com.lannezo.wms.material.data.MaterialData updateMaterial(com.lannezo.wms.material.data.MaterialData data)
      throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
}

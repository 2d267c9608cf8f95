package com.lannezo.wms.material.ejb.service.itf;

/**
 * Local interface for Enterprise Bean: MaterialService
 */
public interface MaterialServiceLocal extends javax.ejb.EJBLocalObject
{
   /**
    * Create method
    */
   public com.lannezo.wms.material.data.CaseMaterialData createCaseMaterial(com.lannezo.wms.material.data.CaseMaterialData data)
      throws com.lannezo.exception.ApplicationException;
   /**
    * Create method
    */
   public com.lannezo.wms.material.data.MaterialData createMaterial(com.lannezo.wms.material.data.MaterialData data)
      throws com.lannezo.exception.ApplicationException;
   /**
    * find method
    */
   public com.lannezo.wms.material.data.CaseMaterialData findCaseMaterialByPrimaryKey(java.lang.String caseMaterialId)
      throws com.lannezo.exception.ApplicationException;
   /**
    * search method
    */
   public java.util.List findCaseMaterialsByData(com.lannezo.wms.material.data.CaseMaterialData data)
      throws com.lannezo.exception.ApplicationException;
   /**
    * find method
    */
   public com.lannezo.wms.material.data.MaterialData findMaterialByPrimaryKey(java.lang.String materialId)
      throws com.lannezo.exception.ApplicationException;
   /**
    * search method
    */
   public java.util.List findMaterialsByData(com.lannezo.wms.material.data.MaterialData data)
      throws com.lannezo.exception.ApplicationException;
   /**
    * remove method
    */
   public void removeCaseMaterial(com.lannezo.wms.material.data.CaseMaterialData data)
      throws com.lannezo.exception.ApplicationException;
   /**
    * remove method
    */
   public void removeMaterial(com.lannezo.wms.material.data.MaterialData data)
      throws com.lannezo.exception.ApplicationException;
   /**
    * Store method
    */
   public com.lannezo.wms.material.data.CaseMaterialData updateCaseMaterial(com.lannezo.wms.material.data.CaseMaterialData data)
      throws com.lannezo.exception.ApplicationException;
   /**
    * Store method
    */
   public com.lannezo.wms.material.data.MaterialData updateMaterial(com.lannezo.wms.material.data.MaterialData data)
      throws com.lannezo.exception.ApplicationException;
}

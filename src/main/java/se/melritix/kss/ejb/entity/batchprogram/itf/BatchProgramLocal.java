/*
 * Local client view of a batch program entity, with the same attribute getters and setters and the
 * same bulk setData and getData as the remote BatchProgram interface, but without RemoteException,
 * for callers in the same JVM.
 */
package se.melritix.kss.ejb.entity.batchprogram.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;

public interface BatchProgramLocal extends EJBLocalObject {
    
    public java.lang.String getAppId();
    
    public void setAppId(java.lang.String appId);
    
    public java.lang.String getName();
    
    public void setName(java.lang.String name);
    
    public java.lang.String getDescription();
    
    public void setDescription(java.lang.String description);
    
    public java.lang.String getResolvName();
    
    public void setResolvName(java.lang.String resolvName);
    
    public java.lang.String getClassName();
    
    public void setClassName(java.lang.String className);
    
    public java.lang.String getBatchType();
    
    public void setBatchType(java.lang.String batchType);
    
    
    /**
     * The bean's getData returns a cached holder, which is rebuilt only after a setter, a load, a
     * passivation or setData clears it.
     */
    public void setData( BatchProgramBeanData data );
    
    public BatchProgramBeanData getData();
    
}

/*
 * Remote client view of one batch program entity, with a getter and a setter for each attribute;
 * every call can throw RemoteException because it crosses the remote boundary.
 */
package se.melritix.kss.ejb.entity.batchprogram.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;

public interface BatchProgram extends EJBObject {
    
    public java.lang.String getAppId() throws RemoteException;
    
    public void setAppId(java.lang.String appId) throws RemoteException;
    
    public java.lang.String getName() throws RemoteException;
    
    public void setName(java.lang.String name) throws RemoteException;
    
    public java.lang.String getDescription() throws RemoteException;
    
    public void setDescription(java.lang.String description) throws RemoteException;
    
    public java.lang.String getResolvName() throws RemoteException;
    
    public void setResolvName(java.lang.String resolvName) throws RemoteException;
    
    public java.lang.String getClassName() throws RemoteException;
    
    public void setClassName(java.lang.String className) throws RemoteException;
    
    public java.lang.String getBatchType() throws RemoteException;
    
    public void setBatchType(java.lang.String batchType) throws RemoteException;
    
    
    /**
     * setData and getData move all attributes in one BatchProgramBeanData, saving a remote call
     * per field; the bean's setData applies every field except appId.
     */
    public void setData( BatchProgramBeanData data ) throws RemoteException;
    
    public BatchProgramBeanData getData( ) throws RemoteException;
    
}

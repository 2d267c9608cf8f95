/*
 * Remote client view of the version service. Each method matches one in SupportVersionServiceBean
 * with RemoteException added, and clients obtain it from SupportVersionServiceHome.create().
 */
package se.melritix.support.ejb.supportversionservice.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.support.ejb.supportversion.SupportVersionData;

public interface SupportVersionService extends EJBObject {

    public SupportVersionData createSupportVersion(SupportVersionData data) 
        throws ApplicationException, java.rmi.RemoteException;

    public SupportVersionData findSupportVersionByPrimaryKey(String versionId) 
        throws ApplicationException, java.rmi.RemoteException;
	
    public List findSupportVersionsByData(SupportVersionData data)
        throws ApplicationException, java.rmi.RemoteException;

    /**
     * Returns the object the DAO produced, so callers should use the result rather than the
     * argument they passed.
     */
    public SupportVersionData updateSupportVersion(SupportVersionData data) 
        throws ApplicationException, java.rmi.RemoteException;

    public void removeSupportVersion(SupportVersionData data) 
        throws ApplicationException, java.rmi.RemoteException;
    	
    public List getVersionList(SupportVersionData data)
        throws ApplicationException, java.rmi.RemoteException;

}

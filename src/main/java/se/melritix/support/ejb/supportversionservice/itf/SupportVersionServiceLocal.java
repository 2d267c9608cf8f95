/*
 * In-process view with the same six operations as SupportVersionService but no RemoteException,
 * obtained from SupportVersionServiceHomeLocal.create(). Under EJB local semantics, arguments pass
 * by reference instead of being serialized.
 */
package se.melritix.support.ejb.supportversionservice.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.support.ejb.supportversion.SupportVersionData;

public interface SupportVersionServiceLocal extends EJBLocalObject {

    public SupportVersionData createSupportVersion(SupportVersionData data) 
        throws ApplicationException;

    public SupportVersionData findSupportVersionByPrimaryKey(String versionId) 
        throws ApplicationException;
	
    public List findSupportVersionsByData(SupportVersionData data)
        throws ApplicationException;

    public SupportVersionData updateSupportVersion(SupportVersionData data) 
        throws ApplicationException;

    /**
     * Failures the bean maps arrive as ApplicationException; wrapped system failures surface as
     * EJBException.
     */
    public void removeSupportVersion(SupportVersionData data) 
        throws ApplicationException;
    	
    public List getVersionList(SupportVersionData data)
        throws ApplicationException;

}

/*
 * Local view of the ACS group service with the same four operations as the remote
 * AcsGroupServices, declared without RemoteException so callers in the same container handle only
 * ApplicationException.
 */
package se.melritix.kss.ejb.service.acsadmin.acsgroup.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;

/**
 * <p>En lokal version av <code>AcsGroupServices</code>. 
*/

public interface AcsGroupServicesLocal extends EJBLocalObject {
	
    public AcsGroupBeanData loadAcsGroup(AcsGroupBeanData aSearchMe) throws ApplicationException ;

    public void removeAcsGroup(AcsGroupBeanData aRemoveMe) throws ApplicationException;
	
    public Collection searchAcsGroup(AcsGroupBeanData aSearchMe) throws ApplicationException;

    /**
     * aUserAddList carries the String names of the users in the group, as documented on the remote
     * interface.
     */
    public AcsGroupBeanData storeOrCreateAcsGroup(AcsGroupBeanData aStoreOrCreateMe, java.util.Collection aUserAddList) throws ApplicationException;

}

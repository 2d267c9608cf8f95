/*
 * Local view of the same three ACS service operations without RemoteException, for callers in the
 * same container.
 */
package se.melritix.kss.ejb.service.acsadmin.acsservice.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;

/**
 * Local interface for Enterprise Bean: AcsServiceServices
 */
public interface AcsServiceServicesLocal extends EJBLocalObject {

    /**
     * Fails with a LogicException when no service with the given id exists.
     */
    public void removeAcsService(AcsServiceBeanData aRemoveMe) throws ApplicationException;


    public Collection searchAcsService(AcsServiceBeanData aSearchMe) throws ApplicationException;


    public AcsServiceBeanData storeOrCreateAcsService(AcsServiceBeanData aStoreOrCreateMe) throws ApplicationException;

}

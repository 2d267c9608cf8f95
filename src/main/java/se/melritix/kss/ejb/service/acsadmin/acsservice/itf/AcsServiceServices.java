/*
 * Remote client view of the ACS service bean with remove, search and store-or-create, each taking
 * an AcsServiceBeanData and throwing RemoteException besides ApplicationException.
 */
package se.melritix.kss.ejb.service.acsadmin.acsservice.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;

/**
 * Remote interface for Enterprise Bean: AcsServiceServices
 */

public interface AcsServiceServices extends EJBObject {

    public void removeAcsService(AcsServiceBeanData aRemoveMe) throws ApplicationException, RemoteException;

    public Collection searchAcsService(AcsServiceBeanData aSearchMe) throws ApplicationException, RemoteException;

    /**
     * Updates the service with the same id if it is found, otherwise creates it, and returns the
     * resulting data.
     */
    public AcsServiceBeanData storeOrCreateAcsService(AcsServiceBeanData aStoreOrCreateMe) throws ApplicationException, RemoteException;
}

/*
 * Remote view of an installation parish entity: clients read or replace its whole state as one
 * InstallationParishBeanData object over RMI.
 */
package se.melritix.kss.ejb.entity.installationparish.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;

public interface InstallationParish extends EJBObject {

    InstallationParishBeanData getData() throws RemoteException;

    void setData(InstallationParishBeanData dataHolder) throws RemoteException;

}

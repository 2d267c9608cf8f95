package se.melritix.kss.ejb.entity.installationmunicipality.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;

/**
 * Remote view of a municipality entity. Data is exchanged as a whole
 * InstallationMunicipalityBeanData, which is copied by serialization across RMI.
 */
public interface InstallationMunicipality extends EJBObject
{

  /**
    * Returnerar fÍlt
    * @return InstallationMunicipalityBeanData  fÍlt
    * @exception java.rmi.RemoteException
    */
  InstallationMunicipalityBeanData getData() throws RemoteException;

  /**
    * SÑtter fÍlt
    * @param dataHolder  fÍlt
    * @exception java.rmi.RemoteException
    */
  void setData(InstallationMunicipalityBeanData dataHolder) throws RemoteException;

}

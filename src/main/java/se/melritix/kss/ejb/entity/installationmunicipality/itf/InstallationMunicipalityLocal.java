package se.melritix.kss.ejb.entity.installationmunicipality.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;

/**
 * Local view of the same entity. The holder is passed by reference, and no RemoteException is
 * declared.
 */
public interface InstallationMunicipalityLocal extends EJBLocalObject
{

  /**
    * Returnerar fÍlt
    * @return InstallationMunicipalityBeanData  fÍlt
    */
  InstallationMunicipalityBeanData getData();

  /**
    * SÑtter fÍlt
    * @param dataHolder  fÍlt
    */
  void setData(InstallationMunicipalityBeanData dataHolder);

}

/*
 * Local counterpart of the remote home, offering the same create and findByPrimaryKey operations.
 * It returns the local interface and declares no RemoteException, for callers in the same
 * container.
 */
package se.melritix.kss.ejb.entity.installationmunicipality.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityPK;

public interface InstallationMunicipalityLocalHome extends EJBLocalHome
{
  /**
   * Both names carry a Local suffix that the remote home's names lack, so each view is looked up
   * under its own entry.
   */
  public static final String JNDI_NAME = "ejb/entity/installationmunicipality/InstallationMunicipalityLocal";
  public static final String COMP_NAME = "java:comp/env/ejb/InstallationMunicipalityBeanLocal";

  /**
  * Skapar InstallationMunicipalityLocal
  *
  * POST: new InstallationMunicipalityLocal() är in i bas
  */
  public InstallationMunicipalityLocal create(
  InstallationMunicipalityBeanData dataHolder) throws  CreateException;

  /**
  * Finner InstallationMunicipalityLocal
  */
  public InstallationMunicipalityLocal findByPrimaryKey(
  InstallationMunicipalityPK key ) throws  FinderException;

}

/*
 * Remote home through which clients create an installation municipality from a data holder or look
 * one up by its county-and-municipality key. Both calls can fail with RemoteException as well as
 * with CreateException or FinderException.
 */
package se.melritix.kss.ejb.entity.installationmunicipality.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityPK;

public interface InstallationMunicipalityHome extends EJBHome
{
  /**
   * JNDI_NAME is the global lookup name, and COMP_NAME is the name under the component environment
   * java:comp/env.
   */
  public static final String JNDI_NAME = "ejb/entity/installationmunicipality/InstallationMunicipality";
  public static final String COMP_NAME = "java:comp/env/ejb/InstallationMunicipalityBean";

  /**
  * Skapar InstallationMunicipality
  *
  * POST: new InstallationMunicipality() är in i bas
  */
  public InstallationMunicipality create(
  InstallationMunicipalityBeanData dataHolder) throws  CreateException, RemoteException;

  /**
  * Finner InstallationMunicipality
  */
  public InstallationMunicipality findByPrimaryKey(
  InstallationMunicipalityPK key ) throws  FinderException, RemoteException;

}

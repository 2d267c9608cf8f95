/*
 * Remote home for installation parish entities: create inserts one from a data object and returns
 * its remote view, and findByPrimaryKey returns an existing one or fails with FinderException.
 */
package se.melritix.kss.ejb.entity.installationparish.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;

public interface InstallationParishHome extends EJBHome {
  /**
   * Lookup name relative to the component's java:comp/env naming context, while JNDI_NAME holds
   * the unprefixed name.
   */
  static String COMP_NAME = "java:comp/env/ejb/InstallationParishBean";

  String JNDI_NAME = "ejb/entity/installationparish/InstallationParish";

  InstallationParish create(InstallationParishBeanData dataHolder) throws CreateException, RemoteException;

  InstallationParish findByPrimaryKey(InstallationParishPK PrimaryKey) throws FinderException, RemoteException;

}

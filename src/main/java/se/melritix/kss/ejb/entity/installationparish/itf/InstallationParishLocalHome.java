/*
 * Local home for installation parish entities: create and findByPrimaryKey mirror the remote home
 * but return local views and throw no RemoteException, and both names carry a Local suffix.
 */
package se.melritix.kss.ejb.entity.installationparish.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;

public interface InstallationParishLocalHome extends EJBLocalHome {
  static String COMP_NAME = "java:comp/env/ejb/InstallationParishBeanLocal";

  String JNDI_NAME = "ejb/entity/installationparish/InstallationParishLocal";

  InstallationParishLocal create(InstallationParishBeanData dataHolder) throws CreateException;

  InstallationParishLocal findByPrimaryKey(InstallationParishPK PrimaryKey) throws FinderException;

}

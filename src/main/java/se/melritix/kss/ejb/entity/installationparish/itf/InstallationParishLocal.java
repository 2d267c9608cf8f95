/*
 * Local, in-container view of an installation parish entity, with the same whole-object getData
 * and setData as the remote view.
 */
package se.melritix.kss.ejb.entity.installationparish.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;

public interface InstallationParishLocal extends EJBLocalObject {

    InstallationParishBeanData getData();

    void setData(InstallationParishBeanData dataHolder);

}

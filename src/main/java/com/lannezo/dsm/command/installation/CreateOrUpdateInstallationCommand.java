/*
 * Wraps one installation record so it can run as a command: the caller fills it with
 * setInstallationData, and myExecute hands it to the installation service's
 * updateOrCreateInstallation, which decides between insert and update.
 */
package com.lannezo.dsm.command.installation;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * <code>CreateOrUpdateInstallationCommand</code>
 * <p/>
 * Creates or Update an Installation.
 */

public class CreateOrUpdateInstallationCommand extends WMSEJBCommandBase implements Serializable {

	/*********************************Data****************************************
	 *********************************************************************************/
	protected InstallationBeanData installationInfo;

	protected void myExecute() throws ApplicationException {
		getInstallationService().updateOrCreateInstallation(installationInfo);
	}
	public InstallationBeanData getInstallationInfo() {
		return installationInfo;
	}
	/**
	 * Returns this command so the setter can be chained into the execute call.
	 */
	public CreateOrUpdateInstallationCommand setInstallationData(InstallationBeanData installationInfo) {
		this.installationInfo = installationInfo;
		return this;
	}
}

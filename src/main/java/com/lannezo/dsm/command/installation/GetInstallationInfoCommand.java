/*
 * Loads one installation into installationInfo, choosing the service call by whether a network was
 * set, and keeps a missing installation from being reported as an error.
 */
package com.lannezo.dsm.command.installation;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * <code>GetInstallationInfoCommand</code>
 * <p/>
 * Retrieve an Installation.
 */

public class GetInstallationInfoCommand extends WMSEJBCommandBase implements Serializable {

    /*********************************Data****************************************
     *********************************************************************************/
    protected String installationId;
    protected String network;
    protected InstallationBeanData installationInfo;

    protected void myExecute() throws ApplicationException {
        // Built on every run but used only in the non-blank branch.
        InstallationBeanData searchInstallationBeanData = new InstallationBeanData();
        searchInstallationBeanData.setIInstallationId(installationId);
        searchInstallationBeanData.setINetwork(network);
        // With a blank network the lookup takes the id and network directly; otherwise both go in
        // through the search object.
        if (StringUtil.isBlank(network)) {
            installationInfo = getInstallationService().getInstallation(installationId, network);
        } else {
            installationInfo = getInstallationService().getInstallation(searchInstallationBeanData);
        }
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public InstallationBeanData getInstallationInfo() {
        return installationInfo;
    }

    /**
     * A DataNotFoundException is not handed to the base handler. Since the assignment in myExecute
     * never completed, installationInfo keeps its earlier value, which is null on a new command.
     */
    @Override
    protected void handleException(Exception e) throws ApplicationException {
        if (!(e instanceof DataNotFoundException))
            super.handleException(e);
    }
}

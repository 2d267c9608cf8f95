/*
 * Reads the equipment of one installation: after setInstallationId, myExecute asks the
 * installation change service for it and keeps the result for getEquipment.
 */
package com.lannezo.dsm.command.installation;

import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.util.KSSUtil;

public class GetInstallationEquipmentInfoCommand extends WMSEJBCommandBase implements Serializable {
    protected String installationId;
    protected CompositeEquipmentVO equipment;

    protected void myExecute() throws ApplicationException {
        // The second argument is always an empty string and the third is today's date as a string
        // from KSSUtil.
        equipment = getInstallationChangeService().getInstallationEquipment(installationId, "", KSSUtil.getCurrentDateAsString());
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public CompositeEquipmentVO getEquipment() {
        return equipment;
    }

}

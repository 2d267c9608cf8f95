/*
 * Asks the measurand DAO whether the installation on the given network has a reading after
 * readDate, and exposes the answer through isResult. All three fluent setters must be given
 * non-blank values before execution, otherwise myExecute throws. result stays false until a
 * successful run.
 */
package com.lannezo.wms.meterreading.command;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;

public class CheckExistingReadingOnDateCommand extends WMSEJBCommandBase {

    private String installationId = "";
    private String network= "";
    private String readDate = "";

    private boolean result = false;

    public CheckExistingReadingOnDateCommand() {
        super();
    }

    public boolean isResult() {
        return result;
    }

    public CheckExistingReadingOnDateCommand setReadDate(String readDate) {
        this.readDate = readDate;
        return this;
    }

    public CheckExistingReadingOnDateCommand setInstallationId(String installationId) {
        this.installationId = installationId;
        return this;
    }

    public CheckExistingReadingOnDateCommand setNetwork(String network) {
        this.network = network;
        return this;
    }

    @Override
    protected void myExecute() throws ApplicationException {

        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        // The fields start as empty strings, so any setter left uncalled fails this check.
        if(StringUtil.isBlank(installationId) || StringUtil.isBlank(network) || StringUtil.isBlank(readDate)) {
            throw new ApplicationException("Command is not set");
        }

        // The last two criteria are passed as null.
        result = dao.isReadAfterDate(installationId, network, readDate, null, null);
    }
}

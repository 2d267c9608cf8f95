/*
 * Deletes one installation AMM service configuration row by handing the data object from setData
 * to the configuration DAO on the supplied connection. No validation step runs, so setData must be
 * called before execution. The DAO is tagged with the current user and the WMS application first.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.dsm.dao.ammservice.InstAmmServiceConfigDAO;
import com.lannezo.dsm.dao.ammservice.OracleInstAmmServiceConfigDAO;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.DSMConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

public class RemoveAmmServiceOnInstallationCommand extends DSMConnectionCommandBase implements Serializable {
    
    protected InstAmmServiceConfigData data;
    
    protected void myExecute(Connection conn) throws ApplicationException {
        InstAmmServiceConfigDAO dao = new OracleInstAmmServiceConfigDAO();
        dao.setUser(_getUser());
        dao.setApplication("WMS");

        dao.removeInstAmmServiceConfig(data, conn);
    }
    
    public void setData(InstAmmServiceConfigData data) {
        this.data = data;
    }
    
}

/*
 * Saves one installation AMM service configuration as an upsert. It searches for a row with the
 * same AMM service id, installation id and start date, creates the row when none matches and
 * updates it otherwise. setData must be called first.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.dsm.dao.ammservice.InstAmmServiceConfigDAO;
import com.lannezo.dsm.dao.ammservice.OracleInstAmmServiceConfigDAO;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.DSMConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

public class UpdateOrCreateAmmServiceOnInstallationCommand extends DSMConnectionCommandBase implements Serializable {
    
    protected InstAmmServiceConfigData data;
    
    protected void myExecute(Connection conn) throws ApplicationException {
        InstAmmServiceConfigDAO dao = new OracleInstAmmServiceConfigDAO();
        dao.setUser(_getUser());
        dao.setApplication("WMS");

        InstAmmServiceConfigData filter = new InstAmmServiceConfigData();
        filter.setAmmServiceId(data.getAmmServiceId());
        filter.setInstallationId(data.getInstallationId());
        
        filter.setStartDate(data.getStartDate());
        
        // The start date is part of the key, so the same service with a different start date
        // becomes a new row rather than an update.
        if ( dao.findInstAmmServiceConfigsByData(filter, conn).size() == 0 ) {
            dao.createInstAmmServiceConfig(data, conn);
        } else {
            dao.updateInstAmmServiceConfig(data, conn);
        }
    }
    
    public void setData(InstAmmServiceConfigData data) {
        this.data = data;
    }
    
}

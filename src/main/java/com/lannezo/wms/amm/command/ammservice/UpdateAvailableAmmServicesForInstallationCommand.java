/*
 * Brings the stored list of available AMM services for one installation in line with a
 * caller-supplied collection. myExecute reads the stored rows and indexes both sides by AMM
 * service id. It then deletes stored services missing from the new collection and creates new
 * services not yet stored. Services present on both sides are left untouched, so changes to their
 * other fields are not written. Both setters must be called first, but only the installation id is
 * validated.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.dsm.dao.ammservice.AmmAvailableServiceDAO;
import com.lannezo.dsm.dao.ammservice.OracleAmmAvailableServiceDAO;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.DSMConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.util.KSSUtil;

public class UpdateAvailableAmmServicesForInstallationCommand extends DSMConnectionCommandBase implements Serializable {

    protected String installationId;
    protected Collection availableServices;

    protected void validateBeforeExecute() throws ApplicationException {
        if (KSSUtil.isEmpty(installationId)) {
            throw new ParameterException("AnläggningsID är obligatoriskt");
        }
    }

    protected void myExecute(Connection conn) throws ApplicationException {
    	
        AmmAvailableServiceDAO dao = new OracleAmmAvailableServiceDAO();
        dao.setApplication("WMS");
        dao.setUser(_getUser());

        AmmAvailableServiceData filter = new AmmAvailableServiceData();
        filter.setInstallationId(installationId);
        // Only the installation id is set on the filter, so this returns every stored service row
        // for that installation.
        Collection availableServicesInDB = dao.findAmmAvailableServicesByData(filter, conn);
        
        // Keying by service id turns the two membership checks below into map lookups; for
        // example, stored {A, B} and incoming {B, C} removes A, creates C and leaves B as is.
        Map availableServicesMap = new HashMap();
        Iterator it = availableServices.iterator();
        while (it.hasNext()) {
            AmmAvailableServiceData data = (AmmAvailableServiceData) it.next();
            availableServicesMap.put(data.getAmmServiceId(), data);
        }

        Map availableServicesInDBMap = new HashMap();
        it = availableServicesInDB.iterator();
        while (it.hasNext()) {
            AmmAvailableServiceData data = (AmmAvailableServiceData) it.next();
            availableServicesInDBMap.put(data.getAmmServiceId(), data);
        }

        // remove services that are no longer available
        it = availableServicesInDB.iterator();
        while (it.hasNext()) {
            AmmAvailableServiceData dataInDB = (AmmAvailableServiceData) it.next();
            if (availableServicesMap.get(dataInDB.getAmmServiceId()) == null) {
                dao.removeAmmAvailableService(dataInDB, conn);
            }
        }

        // Creation runs after all removals, and only for incoming ids absent from the stored map
        // built before any removal.
        it = availableServices.iterator();
        while (it.hasNext()) {
            AmmAvailableServiceData data = (AmmAvailableServiceData) it.next();
            if (availableServicesInDBMap.get(data.getAmmServiceId()) == null) {
                dao.createAmmAvailableService(data, conn);
            }
        }
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setAvailableServices(Collection availableServices) {
        this.availableServices = availableServices;
    }

}

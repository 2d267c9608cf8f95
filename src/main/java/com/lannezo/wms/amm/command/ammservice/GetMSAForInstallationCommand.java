/*
 * Looks up the MSA identifier for one installation through the plan roll-out DAO, using the
 * connection the base class passes to myExecute. The installation id must be set before execution,
 * because validation rejects an empty one. The result is read afterwards from getMSAId.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

import se.melritix.kss.util.KSSUtil;

public class GetMSAForInstallationCommand extends WMSConnectionCommandBase implements Serializable {
    
    protected String installationId;
    protected String msaId = null;
    
    protected void validateBeforeExecute() throws ApplicationException {
        if (KSSUtil.isEmpty(installationId)) {
            throw new ParameterException("Delivery site ID is mandatory");
        }
    }

    protected void myExecute(Connection conn) throws ApplicationException {
		
        OraclePlanRollOutDAO dao = new OraclePlanRollOutDAO();
        dao.setApplication("WMS");
        dao.setUser(_getUser());
        msaId = dao.getMSAForInstallation(installationId, conn);
    }
    
    public String getInstallationId() {
        return installationId;
    }
    
    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }
    
    /**
     * Stays null until myExecute has run, then holds whatever the DAO returned for the
     * installation.
     */
    public String getMSAId() {
        return msaId;
    }
    
}

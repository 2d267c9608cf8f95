/*
 * Reads the AMM service configurations of one installation from the DSM database.
 * validateBeforeExecute rejects an empty installation id with a ParameterException. myExecute then
 * queries only the active services, or, after setGetNoneActive(true), every configuration row
 * matched by a filter on the installation id.
 */
package com.lannezo.wms.amm.command.ammservice;

import com.lannezo.dsm.dao.ammservice.InstAmmServiceConfigDAO;
import com.lannezo.dsm.dao.ammservice.OracleInstAmmServiceConfigDAO;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.DSMConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.util.KSSUtil;

public class GetAmmServicesForInstallationCommand extends DSMConnectionCommandBase implements Serializable {

	protected String installationId;
	/**
	 * Starts as an empty list, so getServices before execution returns an empty collection rather
	 * than null; execution replaces it with the DAO result.
	 */
	protected Collection services = new ArrayList();
	protected boolean getNonActive = false;		

	@Override
	protected void validateBeforeExecute() throws ApplicationException {
		if (KSSUtil.isEmpty(this.installationId)) {
			throw new ParameterException("Anl\u00e4ggningsID \u00e4r obligatoriskt");
		}
	}

	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		InstAmmServiceConfigDAO dao = new OracleInstAmmServiceConfigDAO();
		dao.setApplication("WMS");
		// The DAO is tagged with the fixed application name "WMS" and the current user.
		dao.setUser(_getUser());
		
		if (this.getNonActive) {
			InstAmmServiceConfigData filter = new InstAmmServiceConfigData();
			filter.setInstallationId(installationId);			
			this.services = dao.findInstAmmServiceConfigsByData(filter, conn);
		} else {
			this.services = dao.findActiveAmmServicesOnInstallation(this.installationId, conn);
		}
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public Collection getServices() {
		return services;
	}
	
	public void setGetNoneActive(boolean b){
		this.getNonActive = b;
	}
}

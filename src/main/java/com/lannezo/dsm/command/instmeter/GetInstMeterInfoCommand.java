/*
 * Finds one installation meter from four string criteria and loads its full record. The criteria
 * go into a scratch InstMeterBeanData, which an installation-search DAO turns into an InstMeterPK.
 * When a key comes back, a second DAO loads the record into instMeterInfo, which the caller reads
 * with getInstMeterInfo after execution. Both DAOs are tagged with application "FOCUS" and the
 * caller principal's name.
 */
package com.lannezo.dsm.command.instmeter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.command.DSMConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

import se.melritix.kss.ejb.dao.installation.OracleInstMeterDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;

public class GetInstMeterInfoCommand extends DSMConnectionCommandBase implements Serializable {

	/**
	 * Result of the last execution; it stays null when the search finds no key or when a
	 * DataNotFoundException is swallowed.
	 */
	protected InstMeterBeanData instMeterInfo;
	protected String installationId;
	protected String network;
	protected String meterId;
	protected String startDate;

	@Override
	protected void myExecute(Connection conn) throws ApplicationException {

		// Fill the search criteria for the installation meter
		InstMeterBeanData localInstMeterInfo = new InstMeterBeanData();
		localInstMeterInfo.setImInstallationId(installationId);
		localInstMeterInfo.setImMeterNo(meterId);
		localInstMeterInfo.setImNetwork(network);
		localInstMeterInfo.setImStartDate(startDate);

		OracleSearchInstallationDAO instSearchDao = new OracleSearchInstallationDAO();
		instSearchDao.setApplication("FOCUS");
		instSearchDao.setUser(ctx.getCallerPrincipal().getName());

		InstMeterPK instMeterPK = instSearchDao.searchInstMeter(localInstMeterInfo, conn);

		// A null key means no matching meter, so the load is skipped and instMeterInfo keeps its
		// previous value.
		if (instMeterPK != null) {

			OracleInstMeterDAO oracleInstMeterDAO = new OracleInstMeterDAO();
			oracleInstMeterDAO.setApplication("FOCUS");
			oracleInstMeterDAO.setUser(ctx.getCallerPrincipal().getName());

			// The record is keyed by the values the search returned, not by the caller's criteria,
			// and loadInstMeter fills the rest of this same object.
			instMeterInfo = new InstMeterBeanData();
			instMeterInfo.setImInstallationId(instMeterPK.getImInstallationId());
			instMeterInfo.setImMeterNo(instMeterPK.getImMeterNo());
			instMeterInfo.setImNetwork(instMeterPK.getImNetwork());
			instMeterInfo.setImStartDate(instMeterPK.getImStartDate());

			oracleInstMeterDAO.loadInstMeter(instMeterInfo, conn);
		}
	}

	/**
	 * @return Returns the instMeterInfo.
	 */
	public InstMeterBeanData getInstMeterInfo() {
		return instMeterInfo;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setMeterId(String meterId) {
		this.meterId = meterId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * A DataNotFoundException is dropped without rethrowing, so a missing meter gives an empty
	 * result instead of an error; every other exception goes to the base handler.
	 */
	protected void handleException(Exception e) throws ApplicationException {
		if (e instanceof DataNotFoundException)
			return;
		super.handleException(e);
	}
}

package com.lannezo.wms.meterreading.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

/**
 * Lists meter readings for one installation; searchType picks active, inactive or both, and
 * installationId must match exactly one installation.
 */
public class MeterReadingSearchCommand extends WMSEJBCommandBase {

	public static final int FIND_ALL_ACTIVE_READINGS = 0;
	public static final int FIND_ALL_INACTIVE_READINGS = 1;
	public static final int FIND_ALL_READINGS = 2;

	// Needed for search
	private int searchType = 0;
	private String installationId;
	// VO
	private Collection meterReadings; // to return
	private InstallationBeanData installationBean; // to return

	// Aggregation
	private transient InstallationServiceLocal iservice = null;
	private transient MeterReadingServicesLocal mservice = null;

	@Override
	protected void myExecute() throws ApplicationException {
		// Services are fetched on each run because the fields are transient and are not kept
		// across serialization.
		init();

		// A searchType other than the three constants leaves meterReadings unchanged, null on a
		// fresh command.
		if (searchType == FIND_ALL_ACTIVE_READINGS) {
			meterReadings = findActiveMeterReadings();
		} else if (searchType == FIND_ALL_INACTIVE_READINGS) {
			meterReadings = findInactiveMeterReadings();
		} else if (searchType == FIND_ALL_READINGS) {
			// For FIND_ALL_READINGS the installation is looked up twice, and installationBean
			// holds the value from the inactive search.
			meterReadings = new ArrayList();
			meterReadings.addAll(findActiveMeterReadings());
			meterReadings.addAll(findInactiveMeterReadings());
		}

	}

	// =========================================================
	// SET PARAMETERS, see "Needed for search" above
	// =========================================================

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	// =========================================================
	// GET RESULTS, see "to return" above
	// =========================================================

	public Collection getMeterReadings() {
		return meterReadings;
	}

	public InstallationBeanData getInstallationBean() {
		return installationBean;
	}

	// =========================================================
	// PRIVATE METHODS
	// =========================================================

	private void init() throws ApplicationException {
		iservice = getInstallationService();
		mservice = getMeterReadingService();
	}

	// ------------------------------------------------------------------
	// find meter reading data by installation id
	// ------------------------------------------------------------------

	private Collection findInactiveMeterReadings() throws ApplicationException {
		installationBean = getInstallationData(); // find the the installation

		return mservice.getInactiveMeterReadingHistory(installationBean
				.getIInstallationId(), installationBean.getINetwork());
	}

	private Collection findActiveMeterReadings() throws ApplicationException {
		installationBean = getInstallationData(); // find the the installation

		// Set up the readingConfiguration for this installation
		CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
		CompositeMeterReadingVO composite = null;
		readingConfiguration.setInstBean(installationBean); // Add the
																	// installation

		// if the installation has multiple meters - we need to find out which
		// one was the former and current one (for the installation)
		if (installationBean.getIMultiMeter().equals("Y")) {
			composite = mservice.getMeterReadingConfiguration(readingConfiguration);
		} else
		// if only one meter found for the installation:
		{
			readingConfiguration.setInstMeterBean(null);
			composite = mservice.getMeterReadingConfiguration(readingConfiguration);
		}

		// Add the installation to the composite VO
		composite.setInstBean(installationBean);

		// Search and return
		return mservice.getMeterReadingHistoryForInstMeter(composite);
	}

	private InstallationBeanData getInstallationData()
			throws ApplicationException {
		InstallationBeanData data = new InstallationBeanData();
		data.setIInstallationId(installationId);

		// check if it is a active installation Id
		Collection installation = iservice.searchInstallations(data);

		// Zero or several matches throw, so later steps can rely on one network for the id.
		if (installation.size() == 1) {
			data = (InstallationBeanData) installation.iterator().next();
		} else {
			throw new ApplicationException("installationId:" + installationId
					+ " not found or several found installation.size():"
					+ installation.size());
		}

		// The search result is used only for its network; the full installation is then loaded by
		// id and network.
		return iservice.getInstallation(installationId,
				data.getINetwork());
	}

}

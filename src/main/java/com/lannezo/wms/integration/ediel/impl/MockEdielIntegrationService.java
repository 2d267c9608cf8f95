package com.lannezo.wms.integration.ediel.impl;

import com.lannezo.exception.ApplicationException;
import com.lannezo.threadhandling.ThreadHandler;
import com.lannezo.wms.integration.ediel.EdielIntegrationServiceI;
import com.lannezo.wms.integration.ediel.prodat.ProdatSearchData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MockEdielIntegrationService implements EdielIntegrationServiceI{

	public Collection getUtiltsStatus(String installationId, String networkId, String assignedPowerSupplier) throws ApplicationException {
		return new ArrayList();
	}

	public void createMeterReading(MeterReadingVO meterReading, int txId) {
	}

	public void createMeterReading(MeterReadingVO meterReading, int txId, ThreadHandler thread) {
	}

	public void markForExport() throws ApplicationException {
	}

	public void resetBookmark() throws ApplicationException {
	}

	/**
	 * Always false, so callers that check this can skip Ediel handling.
	 */
	public boolean isEdielActive()  {
		return false;
	}

	public HashMap getMSConsStatus(String installationId, String networkId, boolean sendedToAssignedPowerSupplier) throws ApplicationException {
		final HashMap ret = new HashMap();
		return ret;
	}

	public void removeMSCons(String msconsMetaMessageDbId) throws ApplicationException {
		
	}

	/**
	 * Returns null rather than an empty list, unlike the other query methods.
	 */
	public List getNotSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException {
		return null;
	}

	public List getSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException {
		return null;
	}

	public Collection getUtiltsStatus(String installationId, String networkId) throws ApplicationException {
		return new ArrayList();
	}

	public Collection getUtiltsStatus(String installationId, String networkId, boolean sendedToAssignedPowerSupplier) throws ApplicationException {
		return new ArrayList();
	}

	public List getProdatBaseData(ProdatSearchData searchData) {
		return new ArrayList();
	}

	
}

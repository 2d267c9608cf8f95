/*
 * Declares the generic EDIEL service contract: queueing a WMS event, creating meter readings,
 * marking for export, resetting the bookmark, and looking up MSCONS and UTILTS status, MSCONS ids
 * and PRODAT base data. EdielGenericServiceImpl implements it. It sends events itself and hands
 * every other call to an EdielIntegrationServiceI, with most lookups answering an empty result
 * when EDIEL event queueing is switched off.
 */
package com.lannezo.wms.integration.ediel;

import com.lannezo.exception.ApplicationException;
import com.lannezo.threadhandling.ThreadHandler;
import com.lannezo.wms.integration.ediel.prodat.ProdatSearchData;
import com.lannezo.wms.util.integration.WMSEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface EdielGenericServiceI {

	/**
	 * The implementation turns the event's case, installation and network fields into key=value
	 * text and sends it to a database-backed queue.
	 */
	void enqueueWMSEvent(WMSEvent wmsEdielEvent) throws ApplicationException;

	void createMeterReading(MeterReadingVO meterReading, int battery);

	void createMeterReading(MeterReadingVO meterReading, int battery, ThreadHandler threadHandler) throws ApplicationException;

	public void markForExport() throws ApplicationException;

	public void resetBookmark() throws ApplicationException;

	/**
	 * The implementation rejects a null installationId or network with a ParameterException before
	 * any lookup or flag check.
	 */
	public HashMap getMSConsStatus(String installationId, String network, boolean sendedToCpCompany) throws ApplicationException;

	public void removeMSCons(String msconsMetaMessageDbId) throws ApplicationException;

	public List getNotSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException;

	public List  getSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException;

	public Collection getUtiltsStatus(String installationId, String network) throws ApplicationException;

	public Collection getUtiltsStatus(String installationId, String network, boolean sendedToCpCompany) throws ApplicationException;

	public Collection getUtiltsStatus(String installationId, String network, String cpCompanyId) throws ApplicationException;

	public List getProdatBaseData(ProdatSearchData searchData) throws ApplicationException;

}

/*
 * Declares the EDIEL integration operations that EdielGenericServiceImpl obtains from WMSContainer
 * and calls with the same arguments: meter reading creation, export marking, bookmark reset,
 * MSCONS status, removal and id lookups, UTILTS status and PRODAT base data. It has no event
 * queueing method, since the generic service does that itself.
 */
package com.lannezo.wms.integration.ediel;

import com.lannezo.exception.ApplicationException;
import com.lannezo.threadhandling.ThreadHandler;
import com.lannezo.wms.integration.ediel.prodat.ProdatSearchData;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface EdielIntegrationServiceI {

	/**
	 * The two-argument form declares no checked exception, so the generic service's matching
	 * method passes the call on without a throws clause.
	 */
	void createMeterReading(MeterReadingVO mrvo, int exceptionHandling);

	void createMeterReading(MeterReadingVO mrvo, int type, ThreadHandler handler) throws ApplicationException;

    public void markForExport() throws ApplicationException;

    public void resetBookmark() throws ApplicationException;

    public HashMap getMSConsStatus(String installationId, String network, boolean sendedToCpCompany) throws ApplicationException;

    public void removeMSCons(String msconsMetaMessageDbId) throws ApplicationException;

    /**
     * The installation, network, reading date and reading value all arrive as strings, and the
     * generic service refuses null for any of them before calling here.
     */
    public List getNotSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException;

	public List getSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException;

	public Collection getUtiltsStatus(String installationId, String network) throws ApplicationException;
	
	public Collection getUtiltsStatus(String installationId, String network, boolean sendedToCpCompany) throws ApplicationException;

	public Collection getUtiltsStatus(String installationId, String network, String cpCompanyId) throws ApplicationException;
	
	public List getProdatBaseData(ProdatSearchData searchData) throws ApplicationException;

}

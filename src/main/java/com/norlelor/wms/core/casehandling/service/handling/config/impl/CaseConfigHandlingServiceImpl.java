/*
 * Exposes timestamp and template connection syncing as a stateless EJB. Each method fetches a
 * developer schema from getDeveloperSchema and hands it, with its input, to the injected
 * CaseConfigHandlingDAO. The all-types sync first reads every case type from the DAO, logs how
 * many there are, then passes the whole collection in one syncTimestamps call. The single-item
 * methods pass their data and SyncType straight through.
 */
package com.norlelor.wms.core.casehandling.service.handling.config.impl;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandlingServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseTimestampSyncHandler;
import com.norlelor.wms.core.casehandling.service.internal.dao.config.CaseConfigHandlingDAO;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/CaseConfigHandlingServiceRemote")
public class CaseConfigHandlingServiceImpl implements CaseConfigHandlingServiceRemote {

	private static final WMSCoreLogger LOG = WMSCoreLogger.getInstance(CaseConfigHandlingServiceImpl.class);

	@EJB
	private CaseConfigHandlingDAO caseConfigHandlingDAO;

	/**
	 * Sync timestamps into database.
	 */
	@Override
	public void syncTimestampConnections() {
		String developerSchema = getDeveloperSchema();
		// The case type list is loaded before the sync so its size can be logged and the same
		// collection reused for syncTimestamps.
		Collection<ListBoxBeanData> caseTypes = caseConfigHandlingDAO.getCaseTypeListAll();
		LOG.info("loadXMLBasedConfig - sync " + caseTypes.size());
		caseConfigHandlingDAO.syncTimestamps(developerSchema, caseTypes);
	}

	@Override
	public void syncTimestampConnection(CaseTimestampConnectionData data, CaseTimestampSyncHandler.SyncType syncType) {
		String developerSchema = getDeveloperSchema();
		caseConfigHandlingDAO.syncTimestamp(developerSchema, data, syncType);
	}

	@Override
	public void syncTemplateConnection(TemplateTimestampConnection data, CaseTimestampSyncHandler.SyncType syncType) {
		String developerSchema = getDeveloperSchema();
		caseConfigHandlingDAO.syncTemplate(developerSchema, data, syncType);
	}

	@SuppressWarnings("ConstantConditions")
	public String getDeveloperSchema() {
		return null;
	}

}

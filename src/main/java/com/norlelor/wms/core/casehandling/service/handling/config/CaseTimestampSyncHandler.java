/*
 * Forwards timestamp configuration sync requests to the remote CaseConfigHandlingServiceRemote,
 * which is looked up again through ServiceLocator on each call. Every public method first asks
 * performSync and returns without contacting the service when the appNode system property starts
 * with localhost. Otherwise loadXMLBasedConfig requests a full sync, and the other two methods
 * push a single change tagged with a SyncType.
 */
package com.norlelor.wms.core.casehandling.service.handling.config;

import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

public class CaseTimestampSyncHandler {

    /**
     * Kind of change sent along with a single connection or template sync.
     */
    public enum SyncType {
        ADD,
        REMOVE,
        CHANGE
    }

    private static final WMSCoreLogger LOG =
            WMSCoreLogger.getInstance(CaseTimestampSyncHandler.class);

    public CaseTimestampSyncHandler() {
    }

    public void loadXMLBasedConfig() {
        if (!performSync()) {
            LOG.info("loadXMLBasedConfig - skip");
            return;
        }
        LOG.info("loadXMLBasedConfig - do sync");
        CaseConfigHandlingServiceRemote service = ServiceLocator.getService(CaseConfigHandlingServiceRemote.class);
        service.syncTimestampConnections();
    }
    public void syncTimestamp(CaseTimestampConnectionData ctcData, SyncType syncType) {
        if (!performSync()) {
            return;
        }
        CaseConfigHandlingServiceRemote service = ServiceLocator.getService(CaseConfigHandlingServiceRemote.class);
        service.syncTimestampConnection(ctcData, syncType);
    }

    private boolean performSync() {
        // Sync runs when appNode is unset or has any value not starting with localhost; for
        // example localhost:8080 skips the sync, while an unset property lets it run.
        return System.getProperty("appNode") == null || !System.getProperty("appNode").startsWith("localhost");
    }

    public void syncTemplate(TemplateTimestampConnection template, SyncType syncType) {
        if (!performSync()) {
            return;
        }
        CaseConfigHandlingServiceRemote service = ServiceLocator.getService(CaseConfigHandlingServiceRemote.class);
        service.syncTemplateConnection(template, syncType);
    }
}

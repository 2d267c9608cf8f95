/*
 * Remote EJB contract that CaseTimestampSyncHandler looks up to request a full timestamp
 * connection sync, or to push one changed case or template timestamp connection along with its
 * SyncType.
 */
package com.norlelor.wms.core.casehandling.service.handling.config;

import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import javax.ejb.Remote;

/**
 * Service for handling configuration
 */
@Remote
public interface CaseConfigHandlingServiceRemote {

    void syncTimestampConnections();

    void syncTimestampConnection(CaseTimestampConnectionData caseTimestampConnectionData, CaseTimestampSyncHandler.SyncType type);

    void syncTemplateConnection(TemplateTimestampConnection templateTimestampConnection, CaseTimestampSyncHandler.SyncType type);

}

/*
 * Local EJB contract for writing case timestamp configuration to database tables. It offers a full
 * rebuild over a collection of case types and the case type list that can feed it. It also offers
 * single add, remove or change syncs for one case timestamp or one template timestamp, optionally
 * aimed at a developer schema.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.config;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseTimestampSyncHandler;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface CaseConfigHandlingDAO {

    void syncTimestamps(String developerSchema, Collection<ListBoxBeanData> listBoxBeanData);

    Collection<ListBoxBeanData> getCaseTypeListAll();

    void syncTimestamp(String developerSchema, CaseTimestampConnectionData data, CaseTimestampSyncHandler.SyncType syncType);

    void syncTemplate(String developerSchema, TemplateTimestampConnection data, CaseTimestampSyncHandler.SyncType syncType);
}

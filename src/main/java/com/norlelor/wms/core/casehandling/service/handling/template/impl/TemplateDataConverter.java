/*
 * Turns one template timestamp connection into a new CaseTimestampConnectionData by copying each
 * listed field across unchanged. It then wraps the result in a single-entry map keyed by its
 * timestamp id. Fields of the target that are not copied here keep their initial values.
 */
package com.norlelor.wms.core.casehandling.service.handling.template.impl;

import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.HashMap;
import java.util.Map;

public class TemplateDataConverter {
    public static Map<String, CaseTimestampConnectionData> convert(TemplateTimestampConnection templateTimestampConnection) {
        // A new target object is created on every call, so separate calls never return the same
        // instance.
        CaseTimestampConnectionData caseTimestampConnectionData = new CaseTimestampConnectionData();

        // ----- Template data
        caseTimestampConnectionData.setCaseTimestampGroupId(templateTimestampConnection.getCaseTimestampGroupId());
        caseTimestampConnectionData.setCaseTypeId(templateTimestampConnection.getCaseTypeId());
        caseTimestampConnectionData.setControlNull(templateTimestampConnection.getControlNull());
        caseTimestampConnectionData.setDependentTimestamp(templateTimestampConnection.getDependentTimestamp());
        caseTimestampConnectionData.setDynamicCreate(templateTimestampConnection.getDynamicCreate());
        caseTimestampConnectionData.setEnableBusinessLogic(templateTimestampConnection.getEnableBusinessLogic());
        caseTimestampConnectionData.setEnableChangesAfterClosed(templateTimestampConnection.getEnableChangesAfterClosed());
        caseTimestampConnectionData.setEnableClear(templateTimestampConnection.getEnableClear());
        caseTimestampConnectionData.setEnableGui(templateTimestampConnection.getEnableGui());
        caseTimestampConnectionData.setEnableSignatureChange(templateTimestampConnection.getEnableSignatureChange());
        caseTimestampConnectionData.setLastTimestamp(templateTimestampConnection.getLastTimestamp());
        caseTimestampConnectionData.setProhibitedDependentTimestamp(templateTimestampConnection.getProhibitedDependentTimestamp());
        // Copying the template id lets CaseTimestampOrderComparator place this entry after a
        // template-less entry with the same order.
        caseTimestampConnectionData.setTemplateId(templateTimestampConnection.getTemplateId());
        caseTimestampConnectionData.setTimestampChange(templateTimestampConnection.getTimestampChange());
        caseTimestampConnectionData.setTimestampDynamic(templateTimestampConnection.getTimestampDynamic());
        caseTimestampConnectionData.setTimestampHidden(templateTimestampConnection.getTimestampHidden());
        caseTimestampConnectionData.setTimestampId(templateTimestampConnection.getTimestampId());
        // CaseTimestampOrderComparator parses this value with Integer.parseInt, so sorting needs a
        // numeric string here.
        caseTimestampConnectionData.setTimestampOrder(templateTimestampConnection.getTimestampOrder());
        caseTimestampConnectionData.setTimestampReadonly(templateTimestampConnection.getTimestampReadonly());
        // The map always holds exactly one entry; its key is read back from the copied data, so it
        // equals the template's timestamp id, e.g. "12" maps to this object.
        Map<String, CaseTimestampConnectionData> map = new HashMap<String, CaseTimestampConnectionData>();
        map.put(caseTimestampConnectionData.getTimestampId(), caseTimestampConnectionData);
        return map;
    }
}

/*
 * Converts between the Castor CaseTimestamp and TemplateTimestampConnection, a timestamp
 * connection that also carries a template id. convertTo copies the same properties, with the same
 * renames, as CaseTimestampConnectionDataConverter.convertTo and then adds the template id.
 * convertFrom hands the object to that converter's convertFrom, which compiles only because
 * TemplateTimestampConnection can be passed where CaseTimestampConnectionData is expected.
 */
package com.norlelor.wms.core.model.casehandling.config.util;

import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;

/**
 * TemplateTimestampConnectionDataConverter converts data objects:<br>
 * 
 * CaseTimestamp -&gt; TemplateTimestampConnection<br>
 * TemplateTimestampConnection -&gt; CaseTimestamp<br>
 * 
 */
public class TemplateTimestampConnectionDataConverter {

    /**
     * Converts case timestamp data model from Castor type
     * {@link CaseTimestamp} to {@link TemplateTimestampConnection} .
     * 
     * @param original original case timestamp data.
     * @param caseTypeId type of the case.
     * @return converted case timestamp data object.
     */
    public static TemplateTimestampConnection convertTo(final CaseTimestamp original,
            final Long templateId, final String caseTypeId) {
        // The argument order is templateId then caseTypeId, so swapping the two at a call site
        // still compiles only if the types match. Here they differ (Long and String), so the
        // compiler catches a swap.
        final TemplateTimestampConnection result = new TemplateTimestampConnection();
        result.setCaseTimestampGroupId(original.getTimestampGroupId());
        result.setCaseTypeId(caseTypeId);
        result.setControlNull(original.getControlNull());
        result.setDependentTimestamp(original.getDependentTimestamp());
        result.setDynamicCreate(original.getDynamicCreate());
        result.setEnableBusinessLogic(original.getEnableBusinessLogic());
        result.setEnableChangesAfterClosed(original.getEnableChangesAfterClosed());
        result.setEnableClear(original.getEnableClear());
        result.setEnableGui(original.getEnableGUI());
        result.setEnableSignatureChange(original.getEnableSignatureChange());
        result.setLastTimestamp(original.getLastTimestamp());
        result.setProhibitedDependentTimestamp(original.getProhibitedDependentTimestamp());
        result.setRunOperationsInNewtransation(original.getRunOperationsInNewTx());
        result.setUpdateTimestampInNewTx(original.getUpdateTimestampInNewTx());

        result.setTimestampChange(original.getTimestampChange());
        result.setTimestampDynamic(original.getDynamic());
        result.setTimestampHidden(original.getHidden());
        result.setTimestampId(original.getTimestampId());
        result.setTimestampOrder(original.getSortOrder());
        result.setTimestampReadonly(original.getReadOnly());
        // The template id is the only value this method sets beyond those the plain timestamp
        // converter copies.
        result.setTemplateId(templateId);
        result.setComment(original.getComment());
        return result;
    }

    /**
     * Neither the template id nor the case type id is copied back, because the delegate maps only
     * the shared timestamp properties.
     */
    public static CaseTimestamp convertFrom(final TemplateTimestampConnection original) {
        return CaseTimestampConnectionDataConverter.convertFrom(original);
    }
}

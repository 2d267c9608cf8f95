/*
 * Copies case timestamp settings field by field between the Castor CaseTimestamp and
 * CaseTimestampConnectionData, in both directions. convertTo adds the case type id, which
 * CaseTimestamp does not carry. convertFrom does not copy that case type id back. Several
 * properties travel under different names on each side, so each getter is paired with its
 * differently named setter.
 */
package com.norlelor.wms.core.model.casehandling.config.util;

import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

/**
 * CaseTimestampConnectionDataConverter converts data objects:
 * <ul>
 * <li>CaseTimestamp -&gt; CaseTimestampConnectionData</li>
 * <li>CaseTimestampConnectionData -&gt; CaseTimestamp</li>
 * </ul>
 * 
 */
public class CaseTimestampConnectionDataConverter {

    /**
     * Converts case timestamp data model from Castor type
     * {@link CaseTimestamp} to {@link CaseTimestampConnectionData} .
     * 
     * @param original original case timestamp data.
     * @param caseTypeId type of the case.
     * @return converted case timestamp data object.
     */
    public static CaseTimestampConnectionData convertTo(final CaseTimestamp original,
            final String caseTypeId) {
        // original must not be null, since every line dereferences it. caseTypeId is stored as
        // given, even when it is null.
        final CaseTimestampConnectionData result = new CaseTimestampConnectionData();
        result.setCaseTimestampGroupId(original.getTimestampGroupId());
        result.setCaseTypeId(caseTypeId);
        result.setControlNull(original.getControlNull());
        result.setDependentTimestamp(original.getDependentTimestamp());
        result.setDynamicCreate(original.getDynamicCreate());
        result.setEnableBusinessLogic(original.getEnableBusinessLogic());
        result.setEnableChangesAfterClosed(original.getEnableChangesAfterClosed());
        result.setEnableClear(original.getEnableClear());
        // The capitalisation differs between the two sides: getEnableGUI on CaseTimestamp feeds
        // setEnableGui.
        result.setEnableGui(original.getEnableGUI());
        result.setEnableSignatureChange(original.getEnableSignatureChange());
        result.setLastTimestamp(original.getLastTimestamp());
        result.setProhibitedDependentTimestamp(original.getProhibitedDependentTimestamp());
        // The Castor property RunOperationsInNewTx maps to the spelling
        // RunOperationsInNewtransation on the data object. The reverse mapping in convertFrom must
        // use the same pair.
        result.setRunOperationsInNewtransation(original.getRunOperationsInNewTx());
        result.setUpdateTimestampInNewTx(original.getUpdateTimestampInNewTx());
        result.setComment(original.getComment());

        // From here on, names gain a "Timestamp" prefix on the data side. For example, getDynamic
        // feeds setTimestampDynamic and getSortOrder feeds setTimestampOrder.
        result.setTimestampChange(original.getTimestampChange());
        result.setTimestampDynamic(original.getDynamic());
        result.setTimestampHidden(original.getHidden());
        result.setTimestampId(original.getTimestampId());
        result.setTimestampOrder(original.getSortOrder());
        result.setTimestampReadonly(original.getReadOnly());
        return result;
    }

    /**
     * Converts timestamp object from {@link CaseTimestampConnectionData} to {@link CaseTimestamp}.
     * 
     * @param original original data object
     * @return converted Castor case timestamp.
     */
    public static CaseTimestamp convertFrom(final CaseTimestampConnectionData original) {

        // This mirrors convertTo with every getter and setter pair reversed. Any property added to
        // one method has to be added to the other, or a round trip drops it.
        final CaseTimestamp result = new CaseTimestamp();
        result.setControlNull(original.getControlNull());
        result.setDependentTimestamp(original.getDependentTimestamp());
        result.setDynamic(original.getTimestampDynamic());
        result.setDynamicCreate(original.getDynamicCreate());
        result.setEnableBusinessLogic(original.getEnableBusinessLogic());
        result.setEnableChangesAfterClosed(original.getEnableChangesAfterClosed());
        result.setEnableClear(original.getEnableClear());
        result.setEnableGUI(original.getEnableGui());
        result.setEnableSignatureChange(original.getEnableSignatureChange());
        result.setHidden(original.getTimestampHidden());
        result.setLastTimestamp(original.getLastTimestamp());
        result.setProhibitedDependentTimestamp(original.getProhibitedDependentTimestamp());
        result.setReadOnly(original.getTimestampReadonly());
        result.setRunOperationsInNewTx(original.getRunOperationsInNewtransation());
        result.setUpdateTimestampInNewTx(original.getUpdateTimestampInNewTx());
        result.setSortOrder(original.getTimestampOrder());
        result.setComment(original.getComment());
        result.setTimestampChange(original.getTimestampChange());
        // CaseTimestampGroupId on the data side becomes TimestampGroupId on CaseTimestamp.
        result.setTimestampGroupId(original.getCaseTimestampGroupId());
        result.setTimestampId(original.getTimestampId());
        return result;
    }
}

package com.norlelor.wms.core.model.casehandling.config.util;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;

/**
 * CaseEventOperationDataConverter converts data objects:
 * <ul>
 * <li>CaseEventOperation -&gt; CaseEventOperationData</li>
 * <li>CaseEventOperationData -&gt; CaseEventOperation</li>
 * </ul>
 * 
 */
public class CaseEventOperationDataConverter {

    /**
     * Converts case event operation data model from Castor type
     * {@link CaseEventOperation} to {@link CaseEventOperationData}.
     * 
     * @param original original case event operation data.
     * @param caseTypeId type of the case.
     * @return converted case operation data.
     */
    public static CaseEventOperationData convertTo(final CaseEventOperation original,
            final String caseTypeId) {

        final CaseEventOperationData result = new CaseEventOperationData();
        // The numeric id becomes its decimal string, so id 0 gives "0" rather than an empty id.
        result.setCaseEventOperationId(String.valueOf(original.getId()));
        result.setCaseOperationId(original.getOperationId());
        // The Castor object does not carry the case type, so the caller supplies it.
        result.setCaseTypeId(caseTypeId);
        result.setErrorCode(original.getErrorCode());
        result.setErrorHandler(original.getErrorHandler());
        result.setEventName(original.getEventName());
        result.setExecutionOrder(original.getExecutionOrder());
        result.setFailOnError(original.getFailOnError());
        result.setParameters(original.getParameters());
        result.setComment(original.getComment());
        return result;
    }

    /**
     * Converts event operation data from {@link CaseEventOperationData} to
     * Castor type {@link CaseEventOperation}.
     * 
     * @param original original data object.
     * @return Castor wrapper for event operations.
     */
    public static CaseEventOperation convertFrom(final CaseEventOperationData original) {
        // A null original would throw a NullPointerException at the first getter.
        final CaseEventOperation result = new CaseEventOperation();

        result.setErrorCode(original.getErrorCode());
        result.setErrorHandler(original.getErrorHandler());
        result.setEventName(original.getEventName());
        result.setExecutionOrder(original.getExecutionOrder());
        result.setFailOnError(original.getFailOnError());
        result.setOperationId(original.getCaseOperationId());
        result.setParameters(original.getParameters());
        result.setComment(original.getComment());

        // A blank id leaves the result id at its default. This is the path used for operations
        // that have no id yet.
        if (!StringUtil.isBlank(original.getCaseEventOperationId())) {
            try {
                // For example, "42" gives id 42, while "4a" is reported as a
                // BusinessLogicException that quotes the bad text.
                result.setId(Integer.parseInt(original.getCaseEventOperationId()));
            } catch (final NumberFormatException e) {
                throw new BusinessLogicException(
                        "Cannot parse event operation id. \"{0}\" is not a valid number.",
                        original.getCaseEventOperationId());
            }
        }

        return result;
    }

}

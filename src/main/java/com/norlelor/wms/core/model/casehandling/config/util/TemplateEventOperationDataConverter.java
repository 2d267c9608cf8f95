/*
 * Converts a Castor CaseEventOperation into a TemplateFunctionBase tied to a template, and
 * converts back by delegating to CaseEventOperationDataConverter.
 */
package com.norlelor.wms.core.model.casehandling.config.util;

import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;

/**
 * TemplateEventOperationDataConverter converts data objects:
 * <ul>
 * <li>CaseEventOperation -&gt; TemplateFunctionBase</li>
 * </ul>
 * 
 */
public class TemplateEventOperationDataConverter {

    /**
     * Takes caseTypeId before templateId, which is the reverse of the argument order in the
     * timestamp template converter.
     */
    public static TemplateFunctionBase convertTo(final CaseEventOperation original,
            final String caseTypeId, final Long templateId) {

        final TemplateFunctionBase result = new TemplateFunctionBase();
        result.setCaseEventOperationId(String.valueOf(original.getId()));
        result.setCaseOperationId(original.getOperationId());
        result.setCaseTypeId(caseTypeId);
        result.setErrorCode(original.getErrorCode());
        result.setErrorHandler(original.getErrorHandler());
        result.setEventName(original.getEventName());
        result.setExecutionOrder(original.getExecutionOrder());
        result.setFailOnError(original.getFailOnError());
        result.setParameters(original.getParameters());
        result.setComment(original.getComment());
        result.setTemplateId(templateId);

        // The string event-operation id is always set. The template function id is set only for a
        // nonzero id: an id of 42 gives 42L, while an id of 0 leaves the field at its default.
        if (original.getId() != 0) {
            result.setTemplateFunctionBaseId(Long.valueOf(original.getId()));
        }
        return result;
    }

    /**
     * The delegate parses the id string and throws BusinessLogicException when the string is not a
     * number.
     */
    public static CaseEventOperation convertFrom(final CaseEventOperationData original) {
        return CaseEventOperationDataConverter.convertFrom(original);
    }
}

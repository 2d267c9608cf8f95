/*
 * Stores template event operations in the XML configuration. Where an operation lives depends on
 * its event name. Names starting with "MTD" go into the template's CaseMethods operation list. Any
 * other name is mapped by XmlConfigUtil.getTimestampId to a timestamp on the template, and the
 * operation goes into that timestamp's own operation list. Create, update and remove change the
 * current config and then save it through the config file handler. Remove uses the same prefix
 * rule to find the list again. The lookup methods all throw UnsupportedOperationException.
 */
package com.norlelor.wms.core.service.internal.dao.configuration.template;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateFunctionBaseDAO;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseMethods;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.Template;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.util.TemplateEventOperationDataConverter;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.service.internal.dao.configuration.BaseXmlConfigDAO;
import com.norlelor.wms.core.service.internal.dao.configuration.XmlConfigUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.Collection;

public class XmlTemplateEventOperationDAO extends BaseXmlConfigDAO implements TemplateFunctionBaseDAO {
    
    private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(XmlTemplateEventOperationDAO.class);

    @Override
    public TemplateFunctionBase find(Long id) {
        throw new UnsupportedOperationException("XmlTemplateEventOperationDAO.find(Long id) is not implemented");
    }

    @Override
    public TemplateFunctionBase find(TemplateFunctionBase example) {
        throw new UnsupportedOperationException("XmlTemplateEventOperationDAO.find(TemplateFunctionBase example) is not implemented");
    }

    @Override
    public Collection<TemplateFunctionBase> findCollection(TemplateFunctionBase example) {
        throw new UnsupportedOperationException("XmlTemplateEventOperationDAO.findCollection(TemplateFunctionBase example) is not implemented");
    }

    @Override
    public Collection<TemplateFunctionBase> findAll() {
        throw new UnsupportedOperationException("XmlTemplateEventOperationDAO.findAll() is not implemented");
    }

    @Override
    public TemplateFunctionBase create(TemplateFunctionBase data) {
        WMSCaseConfiguration config = getCurrentConfig();
        
        // The operation is converted before the template is checked, and its id is only assigned
        // further down, once the target list is known.
        CaseEventOperation newOperation = 
                TemplateEventOperationDataConverter.convertFrom(data);
        
        Template template = XmlConfigUtil.getTemplateById(config,
                String.valueOf(data.getTemplateId()));
        if (template == null) {
            throw new BusinessLogicException("Can not create operation {0} on " + 
                    "template id {1} - template not found",
                    data.getCaseOperationId(), data.getTemplateId());
        }
        
        // The event name decides the target list. An operation created here is only found again by
        // remove if its stored event name still leads to the same list.
        if (data.getEventName().startsWith("MTD")) {
            // The CaseMethods container and its operation list are created only when the first
            // method operation is added to the template.
            if (template.getCaseMethods() == null) {
                template.setCaseMethods(new CaseMethods());
            }
            if (template.getCaseMethods().getCaseEventOperationList() == null) {
                template.getCaseMethods().setCaseEventOperationList(new CaseEventOperationList());
            }
            // The id is generated against the list the operation is about to join, before it is
            // added.
            newOperation.setId(getNewOperationId(template.getCaseMethods().getCaseEventOperationList()));
            template.getCaseMethods().getCaseEventOperationList().addCaseEventOperation(newOperation);
            
            logMessage("Added new operation to template", template.getId(), newOperation);
        } else {
            String timestampId = XmlConfigUtil.getTimestampId(data.getEventName());
            // A blank timestamp id means the event name maps to no timestamp, so the operation is
            // rejected before anything is changed.
            if (StringUtil.isBlank(timestampId)) {
                throw new BusinessLogicException("Can not create operation {0} on " + 
                        "template id {1} - event name {2} is invalid",
                        data.getCaseOperationId(), data.getTemplateId(), data.getEventName());
            }
            
            // The timestamp must already exist on this template. Operations are never attached to
            // a timestamp that has not been defined.
            CaseTimestamp timestamp = XmlConfigUtil.getTimestampOnTemplate(template, timestampId);
            if (timestamp == null) {
                throw new BusinessLogicException("Can not create operation {0} on " + 
                        "template id {1} - timestamp id {2} not found",
                        data.getCaseOperationId(), data.getTemplateId(), timestampId);
            }
            if (timestamp.getCaseEventOperationList() == null) {
                timestamp.setCaseEventOperationList(new CaseEventOperationList());
            }
            newOperation.setId(getNewOperationId(timestamp.getCaseEventOperationList()));
            timestamp.getCaseEventOperationList().addCaseEventOperation(newOperation);
            
            logMessage("Added new operation to template", template.getId(), newOperation);
        }
        
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
        
        // The result is built from the stored operation, so it includes the id assigned above
        // together with the caller's case type and template ids.
        return TemplateEventOperationDataConverter.convertTo(
                newOperation, data.getCaseTypeId(), data.getTemplateId());
    }

    @Override
    public TemplateFunctionBase update(TemplateFunctionBase data) {
        WMSCaseConfiguration config = getCurrentConfig();
        // The operation is found by its primary key. The setters below copy every editable field
        // onto it in place, but the operation stays in whichever list it already occupies.
        CaseEventOperation operationToUpdate = 
                XmlConfigUtil.getTemplateEventOperationByPrimaryKey(config, data);
        
        logMessage("Updating operation in template", String.valueOf(data.getTemplateId()), operationToUpdate);
        
        operationToUpdate.setErrorCode(data.getErrorCode());
        operationToUpdate.setErrorHandler(data.getErrorHandler());
        operationToUpdate.setEventName(data.getEventName());
        operationToUpdate.setExecutionOrder(data.getExecutionOrder());
        operationToUpdate.setFailOnError(data.getFailOnError());
        operationToUpdate.setOperationId(data.getCaseOperationId());
        operationToUpdate.setParameters(data.getParameters());
        
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
        
        logMessage("Operation in template updated - new values", String.valueOf(data.getTemplateId()), operationToUpdate);
        
        // The caller's data is returned as given. It is not re-read from the config.
        return data;
    }

    @Override
    public void remove(TemplateFunctionBase data) {
        WMSCaseConfiguration config = getCurrentConfig();
        CaseEventOperation operationToRemove = 
                XmlConfigUtil.getTemplateCaseEventOperationByExample(config, data);
        // When nothing matches, nothing is removed, but the config is still saved below.
        if (operationToRemove != null) {
            Template template = XmlConfigUtil.getTemplateById(config, String.valueOf(data.getTemplateId()));
            // The list is chosen from the stored event name, mirroring the prefix rule that create
            // used to place the operation.
            if (operationToRemove.getEventName().startsWith("MTD")) {
                template.getCaseMethods().getCaseEventOperationList().removeCaseEventOperation(operationToRemove);
            } else {
                CaseTimestamp timestamp = XmlConfigUtil.getTimestampOnTemplate(template, XmlConfigUtil.getTimestampId(operationToRemove.getEventName()));
                timestamp.getCaseEventOperationList().removeCaseEventOperation(operationToRemove);
                
                logMessage("Removed operation from template", String.valueOf(data.getTemplateId()), operationToRemove);
            }
        }
        
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
    }
    
    /**
     * The user is concatenated into the pattern, and the placeholders {0} to {8} take the template
     * id and then the operation's id, event name, operation id, execution order, parameters, error
     * code, error handler and fail-on-error flag.
     */
    private void logMessage(String message, String templateId, CaseEventOperation operation) {
        logger.info(message + " - template id: {0}, id: {1}, event name: {2}, operation id : {3}, " +
        		"sort order: {4}, parameters: \"{5}\", error code: {6}, error handler: {7}, " +
        		"fail on err.: {8}, user: " + getUser(),
        		templateId, operation.getId(), operation.getEventName(), operation.getOperationId(), operation.getExecutionOrder(),
                operation.getParameters(), operation.getErrorCode(), operation.getErrorHandler(),
                operation.getFailOnError());
    }
}

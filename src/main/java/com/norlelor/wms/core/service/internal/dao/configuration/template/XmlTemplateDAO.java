/*
 * Translates between the template records in the XML configuration and the domain Template model,
 * and persists template changes. Every read goes through convertAndPopulateTemplate. It turns a
 * config template into a model, collects both the template's method operations and the operations
 * hung on its timestamps into one function list, and sorts the timestamps by their order. Create,
 * update and remove change the current config and save it through the config file handler. Create
 * and update then return a fresh read through find. Template ids are stored as decimal strings and
 * parsed to numbers when converted.
 */
package com.norlelor.wms.core.service.internal.dao.configuration.template;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateDAO;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseType;
import com.norlelor.wms.core.model.casehandling.config.castor.TemplateConfiguration;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.util.TemplateEventOperationDataConverter;
import com.norlelor.wms.core.model.casehandling.config.util.TemplateTimestampConnectionDataConverter;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.dao.configuration.BaseXmlConfigDAO;
import com.norlelor.wms.core.service.internal.dao.configuration.XmlConfigUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XmlTemplateDAO extends BaseXmlConfigDAO implements TemplateDAO {
    
    private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(XmlTemplateDAO.class);

    @Override
    public Collection<Template> findTemplatesForCaseType(String caseTypeId) {
        
        WMSCaseConfiguration config = getCurrentConfig();
        List<Template> result = new ArrayList<Template>();
        
        // The case type's connection entries only reference templates by id. Each one is resolved
        // against the global template definitions below.
        List<com.norlelor.wms.core.model.casehandling.config.castor.Template> connectionsForCaseType = 
                XmlConfigUtil.getTemplateConnectionsForCaseType(config, caseTypeId);
        if (connectionsForCaseType == null || connectionsForCaseType.isEmpty()) {
            return result;
        }
        
        for (com.norlelor.wms.core.model.casehandling.config.castor.Template template : connectionsForCaseType) {
            com.norlelor.wms.core.model.casehandling.config.castor.Template templateConfig = 
                    XmlConfigUtil.getTemplateById(config, template.getId());
            // A connection whose id has no global template definition is skipped rather than
            // failing the whole lookup.
            if (templateConfig != null) {
                result.add(convertAndPopulateTemplate(templateConfig, caseTypeId));
            }
        }
        
        return result;
    }
    
    @Override
    public Collection<CaseTypeData> findCaseTypesForTemplate(Long templateId) {
        
        WMSCaseConfiguration config = getCurrentConfig();
        Collection<CaseTypeData> result = new ArrayList<CaseTypeData>();
        
        // Scans every case type's connection list for the id. The inner break adds each case type
        // at most once, even if it lists the same template twice.
        CaseType[] caseTypeList = config.getCaseConfiguration().getCaseType();
        if (caseTypeList != null) {
            for (CaseType caseType : caseTypeList) {
                if (caseType.getTemplateConnection() != null && caseType.getTemplateConnection().getTemplate() != null) {
                    for (com.norlelor.wms.core.model.casehandling.config.castor.Template template : caseType.getTemplateConnection().getTemplate()) {
                        // The numeric id is compared as its decimal string, so 12 matches the
                        // stored "12" but would not match "012".
                        if (template.getId().equals(String.valueOf(templateId))) {
                            CaseTypeData caseTypeData = new CaseTypeData();
                            caseTypeData.setCaseTypeId(caseType.getId());
                            result.add(caseTypeData);
                            break;
                        }
                    }
                }
            }
        }
        
        return result;
    }

    @Override
    public Template find(Long id) {
        WMSCaseConfiguration config = getCurrentConfig();
        com.norlelor.wms.core.model.casehandling.config.castor.Template template = XmlConfigUtil.getTemplateById(config, String.valueOf(id));
        
        if (template != null) {
            // An empty case type id is passed because the lookup is not tied to a case type, so
            // the converted functions and timestamps carry "" as their case type.
            Template result = convertAndPopulateTemplate(template, "");
            return result;
        }
        
        return null;
    }
    
    /**
     * Builds the model template by copying the description into the comment, parsing the id to a
     * Long, and copying the name. It then fills the two lists that were attached to the result up
     * front. Method operations are added first, then, for each timestamp, its connection and its
     * own operations, so the function list follows config order. The given case type id is stamped
     * on every converted item.
     */
    private Template convertAndPopulateTemplate(
            com.norlelor.wms.core.model.casehandling.config.castor.Template template, 
            String caseTypeId) {
        
        Template result = new Template();
        result.setComment(template.getDescription());
        result.setId(Long.valueOf(template.getId()));
        result.setName(template.getName());
        
        List<TemplateTimestampConnection> templateTimestamps = 
                new ArrayList<TemplateTimestampConnection>();
        Collection<TemplateFunctionBase> templateFunctions = 
                new ArrayList<TemplateFunctionBase>();
        
        result.setTemplateTimestamps(templateTimestamps);
        result.setTemplateFunctions(templateFunctions);
        // The id is parsed once as a long for the converters. A non-numeric id throws
        // NumberFormatException here, as it would from Long.valueOf above.
        long templateId = Long.parseLong(template.getId());
        
        if (template.getCaseMethods() != null && template.getCaseMethods().getCaseEventOperationList() != null) {
            for (CaseEventOperation operation : template.getCaseMethods().getCaseEventOperationList().getCaseEventOperation()) {
                templateFunctions.add(TemplateEventOperationDataConverter.convertTo(operation, 
                        caseTypeId, templateId));
            }
        }
        
        if (template.getCaseTimestampList() != null && template.getCaseTimestampList().getCaseTimestamp() != null) {
            for (CaseTimestamp timestamp : template.getCaseTimestampList().getCaseTimestamp()) {
                templateTimestamps.add(TemplateTimestampConnectionDataConverter.convertTo(
                        timestamp, Long.valueOf(templateId), caseTypeId));
                        
                CaseEventOperation[] timestampOperations = 
                        XmlConfigUtil.getAllOperationsForTimestamp(timestamp);
                if (timestampOperations != null) {
                    for (CaseEventOperation operation : timestampOperations) {
                        templateFunctions.add(TemplateEventOperationDataConverter.convertTo(
                                operation, caseTypeId, templateId));
                    }
                }
            }
        }
        
        // Sorts the timestamps in place by timestampOrder, ascending. For example, orders 3, 1, 2
        // become 1, 2, 3. Collections.sort is stable, so equal orders keep their config order. The
        // function list is not sorted.
        Collections.sort(templateTimestamps, new Comparator<TemplateTimestampConnection>(){

            @Override
            public int compare(TemplateTimestampConnection o1, TemplateTimestampConnection o2) {
                return Integer.valueOf(o1.getTimestampOrder()).compareTo(Integer.valueOf(o2.getTimestampOrder()));
            }});
        return result;
    }

    @Override
    public Template find(Template example) {
        throw new UnsupportedOperationException("XmlTemplateDAO.find(template example) is not implemented");
    }

    @Override
    public Collection<Template> findCollection(Template example) {
        throw new UnsupportedOperationException("XmlTemplateDAO.findCollection(template example) is not implemented");
    }

    @Override
    public Collection<Template> findAll() {
        WMSCaseConfiguration config = getCurrentConfig();
        Collection<Template> result = new ArrayList<Template>();
        
        // With no template configuration or template array, the result is an empty collection
        // rather than null.
        if (config.getTemplateConfiguration() == null || config.getTemplateConfiguration().getTemplate() == null) {
            return result;
        }
        
        com.norlelor.wms.core.model.casehandling.config.castor.Template[] templates = config.getTemplateConfiguration().getTemplate();
        for (com.norlelor.wms.core.model.casehandling.config.castor.Template template : templates) {
            result.add(convertAndPopulateTemplate(template, ""));
        }
        
        return result;
    }

    @Override
    public Template create(Template entity) {
        WMSCaseConfiguration config = getCurrentConfig();
        
        com.norlelor.wms.core.model.casehandling.config.castor.Template template = 
                new com.norlelor.wms.core.model.casehandling.config.castor.Template();
        template.setDescription(entity.getComment());
        template.setName(entity.getName());
        // A new id is one more than the highest existing id. For example, ids "0", "4" and "2"
        // give "5", and an empty array gives "1". With no template configuration at all, one is
        // created and the first template gets "0".
        if (config.getTemplateConfiguration() != null && config.getTemplateConfiguration().getTemplate() != null) {
            template.setId(getNewId(config.getTemplateConfiguration().getTemplate()));
        } else {
            config.setTemplateConfiguration(new TemplateConfiguration());
            template.setId("0");
        }
        config.getTemplateConfiguration().addTemplate(template);
        
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
        logMessage("Created new template", template);
        
        // The result is re-read from the config rather than built from the input, so it carries
        // the assigned id and, for a new template, empty function and timestamp lists.
        return find(Long.valueOf(template.getId()));
    }
    
    /**
     * Parses every id with Integer.parseInt, so each stored id must be a decimal int. Because
     * maxId starts at 0, negative ids never raise the maximum.
     */
    private String getNewId(com.norlelor.wms.core.model.casehandling.config.castor.Template[] templates) {
        int maxId = 0;
        
        for (com.norlelor.wms.core.model.casehandling.config.castor.Template template : templates) {
            if (Integer.parseInt(template.getId()) > maxId) {
                maxId = Integer.parseInt(template.getId());
            }
        }
        
        return String.valueOf(maxId + 1);
    }

    @Override
    public Template update(Template entity) {
        WMSCaseConfiguration config = getCurrentConfig();
        
        com.norlelor.wms.core.model.casehandling.config.castor.Template template = 
                XmlConfigUtil.getTemplateById(config, String.valueOf(entity.getId()));
        if (template == null) {
            throw new BusinessLogicException("Cannot update template, template with id = {0} doesn't exist.", entity.getId());
        }
        
        // Logging before the setters records the old name and description. The second log after
        // the save records the new values.
        logMessage("Updating template", template);
        
        // Only the description and name are changed. Timestamps and methods on the stored template
        // are left as they are.
        template.setDescription(entity.getComment());
        template.setName(entity.getName());
        
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
        
        logMessage("Template updated - new values", template);
        
        return find(Long.valueOf(template.getId()));
    }

    @Override
    public void remove(Template entity) {
        WMSCaseConfiguration config = getCurrentConfig();
        
        com.norlelor.wms.core.model.casehandling.config.castor.Template template = 
                XmlConfigUtil.getTemplateById(config, String.valueOf(entity.getId()));
        
        // An id with no stored template makes remove a no-op that does not save.
        if (template != null) {
            config.getTemplateConfiguration().removeTemplate(template);
            logMessage("Removed template", template);
            // Also removes matching connection entries from the case types, so the case types stop
            // referring to the removed template before the config is saved.
            for (CaseType caseType : config.getCaseConfiguration().getCaseType()) {
                if (caseType.getTemplateConnection() != null) {
                    for (com.norlelor.wms.core.model.casehandling.config.castor.Template templateConnection : caseType.getTemplateConnection().getTemplate()) {
                        if (templateConnection.getId().equals(String.valueOf(entity.getId()))) {
                            caseType.getTemplateConnection().removeTemplate(templateConnection);
                            logger.info("Removed template connection from case type id: {0}", caseType.getId());
                        }
                    }
                }
            }
            
            CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
        }
    }
    
    /**
     * The user is concatenated into the pattern, and the placeholders {0} to {2} take the
     * template's id, name and description.
     */
    private void logMessage(String message, 
            com.norlelor.wms.core.model.casehandling.config.castor.Template template) {
        logger.info(message + " - template id: {0}, name: {1}, description: {2}, user: " + getUser(), 
                template.getId(), template.getName(), template.getDescription());
    }
}

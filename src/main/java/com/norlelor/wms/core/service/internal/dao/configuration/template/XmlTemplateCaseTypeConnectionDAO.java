/*
 * Keeps the links between templates and case types in the in-memory XML case configuration from
 * getCurrentConfig, saves each change through the config file handler, and passes the template's
 * timestamps to the sync handler. Adding a link creates the case type entry if it is missing,
 * rejects a template that is already linked or unknown, stores a small connection entry, saves,
 * and then syncs with ADD. Removing a link finds the entry by template id, drops it, syncs with
 * REMOVE from the global template definition, and then saves. So add saves before syncing, while
 * remove syncs before saving.
 */
package com.norlelor.wms.core.service.internal.dao.configuration.template;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseTimestampSyncHandler;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateCaseTypeConnectionDAO;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseType;
import com.norlelor.wms.core.model.casehandling.config.castor.Template;
import com.norlelor.wms.core.model.casehandling.config.castor.TemplateConnection;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.util.TemplateTimestampConnectionDataConverter;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.dao.configuration.BaseXmlConfigDAO;
import com.norlelor.wms.core.service.internal.dao.configuration.XmlConfigUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;

public class XmlTemplateCaseTypeConnectionDAO extends BaseXmlConfigDAO implements TemplateCaseTypeConnectionDAO {
    
    private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(XmlTemplateCaseTypeConnectionDAO.class);

    @Override
    public void addTemplateToCaseType(Long templateId, String caseTypeId) {
        WMSCaseConfiguration config = getCurrentConfig();
        
        // A missing case type is attached to the config before the duplicate and template checks
        // run, so if either check then throws, the new entry stays in the in-memory config even
        // though this call does not save it.
        CaseType caseType = XmlConfigUtil.findConfigForCasetype(config, caseTypeId);
        if (caseType == null) {
            caseType = new CaseType();
            caseType.setId(caseTypeId);
            config.getCaseConfiguration().addCaseType(caseType);
            
            logger.info("Added new case type to configuration. Case type id = {0}", caseTypeId);
        }
        
        // Connections are matched on the template id as a string, so templateId 7 is compared as
        // "7" against the stored ids.
        if (XmlConfigUtil.getTemplateConnectionForCaseType(config, caseTypeId, String.valueOf(templateId)) != null) {
            throw new BusinessLogicException("Cannot add template to case type, template id = {0} is already connected", 
                    templateId);
        }
        
        Template template = XmlConfigUtil.getTemplateById(config, String.valueOf(templateId));
        if (template == null) {
            throw new BusinessLogicException("Cannot add template to case type, no config found for template id = {0}", 
                    templateId);
        }
        
        // The TemplateConnection container is only created when the first template is linked to
        // this case type.
        if (caseType.getTemplateConnection() == null) {
            caseType.setTemplateConnection(new TemplateConnection());
        }
        
        // The connection entry is a separate Template object holding only the id, name and
        // description. Timestamps and methods stay on the global template definition, which is why
        // syncing below uses the global template.
        Template templateConnection = new Template();
        templateConnection.setId(String.valueOf(templateId));
        templateConnection.setName(template.getName());
        templateConnection.setDescription(template.getDescription());
        caseType.getTemplateConnection().addTemplate(templateConnection);
        
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
        
        // Runs after the save, with the global definition, so every timestamp the template defines
        // is pushed for this case type.
        syncTemplateTimestamps(template, caseTypeId, CaseTimestampSyncHandler.SyncType.ADD);
        
        logMessage("Added template connection to case type", template, caseType.getId());
    }

    /**
     * For each CaseTimestamp on the template, builds a TemplateTimestampConnection keyed by the
     * template id (parsed as a Long) and the case type id, and hands it to the sync handler with
     * the given type. A template with no timestamp list syncs nothing, and a template id that is
     * not numeric makes Long.valueOf throw NumberFormatException.
     */
    private void syncTemplateTimestamps(Template template, 
            String caseTypeId, CaseTimestampSyncHandler.SyncType syncType) {
        
        if (template.getCaseTimestampList() != null) {
            for (CaseTimestamp timestamp : template.getCaseTimestampList().getCaseTimestamp()) {
                TemplateTimestampConnection templateTimestampConnection = 
                        TemplateTimestampConnectionDataConverter.convertTo(timestamp, 
                                Long.valueOf(template.getId()), caseTypeId);
                CaseConfigHandler.getSyncHandler().syncTimestamp(templateTimestampConnection, syncType);
            }
        }
    }

    @Override
    public void removeTemplateFromCaseType(Long templateId, String caseTypeId) {
        WMSCaseConfiguration config = getCurrentConfig();
        CaseType caseType = XmlConfigUtil.findConfigForCasetype(config, caseTypeId);
        // An unknown case type, or one with no connection container, makes removal a silent no-op
        // with no save.
        if (caseType == null || caseType.getTemplateConnection() == null) {
            return;
        }
        
        for (Template template : caseType.getTemplateConnection().getTemplate()) {
            if (template.getId().equals(String.valueOf(templateId))) {
                caseType.getTemplateConnection().removeTemplate(template);
                
                // The loop variable is reassigned to the global template definition because the
                // connection entry has no timestamp list. Both the sync and the log message use
                // this definition.
                template = XmlConfigUtil.getTemplateById(config, String.valueOf(templateId));
                syncTemplateTimestamps(template, caseTypeId, CaseTimestampSyncHandler.SyncType.REMOVE);
                
                CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
                logMessage("Removed template connection from case type", template, caseType.getId());
                // Returning on the first match removes one connection per call and stops iterating
                // the array that was just changed.
                return;
            }
        }
    }
    
    /**
     * The user from getUser is concatenated into the pattern, and the placeholders {0} to {3} are
     * filled in order with the case type id and the template's id, name and description.
     */
    private void logMessage(String message, Template template, String caseTypeId) {
        logger.info(message + " - case type id: {0}, template id: {1}, " +
                    "name: {2}, description: {3}, user: " + getUser(), caseTypeId,
                    template.getId(), template.getName(), template.getDescription());
    }
}

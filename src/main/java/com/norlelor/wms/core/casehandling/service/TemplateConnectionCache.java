/*
 * Caches, per case type id, the templates connected to that case type. getInstance builds the
 * single instance and loads it before publishing it. The load asks the template service for every
 * template and for each template's case types, grouping templates into one CaseTypeTemplate per
 * case type. getTemplates answers from that map, and reloadTemplates rebuilds it off to the side,
 * replacing it in one assignment.
 */
package com.norlelor.wms.core.casehandling.service;

import com.norlelor.wms.core.model.casehandling.template.CaseTypeTemplate;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TemplateConnectionCache {

    /**
     * Null until the first load; getInstance always loads before returning, so getTemplates never
     * sees it null through that path.
     */
    private Map<String,CaseTypeTemplate> caseTypeTemplateMap = null;

    private static volatile TemplateConnectionCache singleton = null;

    /**
     * Double-checked locking on a volatile field; the instance is loaded before being stored, so
     * other threads never see it with an empty map.
     */
    public static TemplateConnectionCache getInstance()
    {
        TemplateConnectionCache result = singleton;
        if (result == null) {
            synchronized (TemplateConnectionCache.class) {
                result = singleton;
                if (result == null) {
                    TemplateConnectionCache cache = new TemplateConnectionCache();
                    cache.loadTemplates();
                    result = cache;
                    singleton = cache;
                }
            }
        }

        return result;

    }

    public Collection<Template> getTemplates(String caseTypeId)
    {
        CaseTypeTemplate caseTypeTemplate = caseTypeTemplateMap.get(caseTypeId);
        if (caseTypeTemplate == null) {
            // An unknown case type yields a new empty list instead of null.
            return new ArrayList<Template>();
        }

        return caseTypeTemplate.getTemplates();
    }

    /**
     * Not synchronized: concurrent reloads each build their own map, and whichever assigns last
     * wins.
     */
    public void reloadTemplates()
    {
        loadTemplates();
    }

    protected void loadTemplates()
    {
        TemplateTimestampServiceRemote templateTimestampService = ServiceLocator.getService(TemplateTimestampServiceRemote.class);
        Collection<Template> templates = templateTimestampService.findAll();

        Map<String, CaseTypeTemplate> caseTypeTemplateMap = new ConcurrentHashMap<String, CaseTypeTemplate>();

        for (Template template : templates)
        {
            Collection<CaseTypeData> caseTypeDatas = templateTimestampService.findCaseTypesForTemplate(template.getId());
            for (CaseTypeData caseTypeData : caseTypeDatas)
            {
                // The first template seen for a case type creates its entry, and later templates
                // are appended, in the order findAll returned them.
                if (!caseTypeTemplateMap.containsKey(caseTypeData.getCaseTypeId()))
                {
                    CaseTypeTemplate caseTypeTemplate = new CaseTypeTemplate(caseTypeData, template);
                    caseTypeTemplateMap.put(caseTypeData.getCaseTypeId(), caseTypeTemplate);
                }
                else
                {
                    CaseTypeTemplate caseTypeTemplate = caseTypeTemplateMap.get(caseTypeData.getCaseTypeId());
                    caseTypeTemplate.addTemplate(template);
                }
            }
        }

        // A single reference swap publishes the finished map, so readers see either the old map or
        // the complete new one.
        this.caseTypeTemplateMap = caseTypeTemplateMap;
    }
}

/*
 * Fills the Template cache with findAll on the data source, which is either the injected
 * TemplateDAO or the one from CaseHandlingTemplateContainer.
 */
package com.norlelor.wms.core.util.cache.impl.caches;

import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.util.cache.impl.CacheLoaderImpl;

import java.util.Collection;

public class TemplateCacheLoader
        extends CacheLoaderImpl<Template>
{

    @Override
    public Collection reloadInContainer(PersistenceService dataSource)
    {
        return dataSource.findAll();
    }
}

/*
 * Fills the Component cache with the result of findAll on the data source, which
 * CacheLoaderServiceImpl resolves to its injected ComponentDAO inside the container.
 */
package com.norlelor.wms.core.util.cache.impl.caches;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.util.cache.impl.CacheLoaderImpl;

import java.util.Collection;

public class ComponentCacheLoader
        extends CacheLoaderImpl<Component>
{

    @Override
    public Collection reloadInContainer(PersistenceService dataSource)
    {
        return dataSource.findAll();
    }
}

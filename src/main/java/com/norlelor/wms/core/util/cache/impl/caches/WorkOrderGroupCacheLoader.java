/*
 * Fills the WorkOrderGroup cache with the result of findAll on the data source, which
 * CacheLoaderServiceImpl resolves to its injected WorkOrderGroupDAO inside the container.
 */
package com.norlelor.wms.core.util.cache.impl.caches;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.util.cache.impl.CacheLoaderImpl;

import java.util.Collection;

public class WorkOrderGroupCacheLoader
        extends CacheLoaderImpl<WorkOrderGroup>
{

    @Override
    public Collection reloadInContainer(PersistenceService dataSource)
    {
        return dataSource.findAll();
    }
}

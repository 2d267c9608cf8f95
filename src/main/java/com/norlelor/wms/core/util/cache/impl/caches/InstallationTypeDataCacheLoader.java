/*
 * Fills the InstallationTypeData cache with the result of findAll on the data source, which
 * CacheLoaderServiceImpl resolves to its injected InstallationTypeDataDAO inside the container.
 */
package com.norlelor.wms.core.util.cache.impl.caches;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.util.cache.impl.CacheLoaderImpl;
import com.lannezo.dsm.data.installation.InstallationTypeData;

import java.util.Collection;

public class InstallationTypeDataCacheLoader
        extends CacheLoaderImpl<InstallationTypeData>
{

    @Override
    public Collection reloadInContainer(PersistenceService dataSource)
    {
        return dataSource.findAll();
    }
}

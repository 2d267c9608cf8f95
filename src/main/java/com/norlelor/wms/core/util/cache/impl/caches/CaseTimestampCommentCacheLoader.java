/*
 * Fills the CaseTimestampCommentData cache with the result of findAll on the data source, which
 * CacheLoaderServiceImpl resolves to its CaseTimestampCommentDAO inside the container.
 */
package com.norlelor.wms.core.util.cache.impl.caches;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.util.cache.impl.CacheLoaderImpl;

import java.util.Collection;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

public class CaseTimestampCommentCacheLoader
        extends CacheLoaderImpl<CaseTimestampCommentData>
{

    @Override
    public Collection reloadInContainer(PersistenceService dataSource)
    {
        return dataSource.findAll();
    }
}

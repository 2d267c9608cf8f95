/*
 * Loader for work order groups keyed by case type id. The container-side reload asks the work
 * order group DAO for its case type records. extendedReload then indexes the reloaded records by
 * case type id into a string map on the cache holder.
 */
package com.norlelor.wms.core.util.cache.impl.caches;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.service.internal.dao.workorder.WorkOrderGroupDAO;
import com.norlelor.wms.core.util.cache.CacheHolder;
import com.norlelor.wms.core.util.cache.ExtendedCacheLoader;
import com.norlelor.wms.core.util.cache.impl.CacheLoaderImpl;
import com.norlelor.wms.core.util.cache.model.WorkOrderGroupByCaseId;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WorkOrderGroupByCaseIdCacheCacheLoader
        extends CacheLoaderImpl<WorkOrderGroupByCaseId>
        implements ExtendedCacheLoader<WorkOrderGroupByCaseId>
{
    @Override
    public Collection reloadInContainer(PersistenceService dataSource)
    {
        // The cast relies on CacheLoaderServiceImpl mapping this loader to workOrderGroupDAO; any
        // other data source would throw ClassCastException.
        return ((WorkOrderGroupDAO) dataSource).getWorkorderGroupForCasetypeId();
    }


    @Override
    public void extendedReload(CacheHolder<WorkOrderGroupByCaseId> holder,
                               Collection<WorkOrderGroupByCaseId> reloadedData)
    {
        // Sized to the number of reloaded records; a new map is built on each reload and replaces
        // the holder's map in one call.
        Map<String, WorkOrderGroupByCaseId> workOrderGroupMap = new ConcurrentHashMap<String, WorkOrderGroupByCaseId>(
                reloadedData.size());
        for (WorkOrderGroupByCaseId workOrderGroupByCaseId : reloadedData) {
            // If two records share a case type id, the later one in iteration order wins; a null
            // case type id makes ConcurrentHashMap throw NullPointerException.
            workOrderGroupMap.put(workOrderGroupByCaseId.getCaseTypeId(), workOrderGroupByCaseId);
        }
        holder.setStringMap(workOrderGroupMap);
    }
}

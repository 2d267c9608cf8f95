/*
 * Static registry that maps an entity class to the single CacheLoader instance that loads it. The
 * six loaders are created once, when the class is initialised, and are looked up by exact class
 * through getCacheHolder. Each loader registered here also needs a DAO branch in
 * CacheLoaderServiceImpl.findDAO, or its reload fails.
 */
package com.norlelor.wms.core.util.cache.impl;

import com.norlelor.wms.core.model.PersistentEntityBase;
import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.util.cache.CacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.CaseTimestampCommentCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.ComponentCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.InstallationTypeDataCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.TemplateCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.WorkOrderGroupByCaseIdCacheCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.WorkOrderGroupCacheLoader;
import com.norlelor.wms.core.util.cache.model.WorkOrderGroupByCaseId;
import com.lannezo.dsm.data.installation.InstallationTypeData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

public class CacheRegister
{
    /**
     * ConcurrentHashMap rejects null keys, so getCacheHolder(null) throws NullPointerException
     * instead of returning null.
     */
    private final static Map<Class, CacheLoader> cacheRegister = new ConcurrentHashMap<Class, CacheLoader>();


    static {
        // add any new cache item here
        cacheRegister.put(Template.class, new TemplateCacheLoader());
        cacheRegister.put(WorkOrderGroup.class, new WorkOrderGroupCacheLoader());
        cacheRegister.put(WorkOrderGroupByCaseId.class, new WorkOrderGroupByCaseIdCacheCacheLoader());
        cacheRegister.put(Component.class, new ComponentCacheLoader());
        cacheRegister.put(InstallationTypeData.class, new InstallationTypeDataCacheLoader());
        cacheRegister.put(CaseTimestampCommentData.class, new CaseTimestampCommentCacheLoader());

    }


    @SuppressWarnings("unchecked")
    public static <T extends PersistentEntityBase> CacheLoader<T> getCacheHolder(Class<T> itemClass)
    {
        // The lookup uses the exact Class key, so a subclass of a registered entity, or an
        // unregistered class, gets null. The unchecked cast rests on each key being paired with a
        // loader typed for that same class.
        return cacheRegister.get(itemClass);
    }

}

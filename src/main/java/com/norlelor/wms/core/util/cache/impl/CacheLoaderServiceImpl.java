/*
 * Stateless EJB that performs cache reloads inside the container. reloadCache picks the DAO that
 * matches the concrete loader class, passes it to that loader's reloadInContainer and returns the
 * collection the loader builds. The DAOs come from @EJB field injection, except for templates,
 * where a DAO from CaseHandlingTemplateContainer is used unless it is a PersistenceBase subclass.
 */
package com.norlelor.wms.core.util.cache.impl;

import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.timestamp.CaseTimestampCommentDAO;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.ComponentDAO;
import com.norlelor.wms.core.service.internal.dao.workorder.WorkOrderGroupDAO;
import com.norlelor.wms.core.util.cache.impl.caches.CaseTimestampCommentCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.ComponentCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.InstallationTypeDataCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.TemplateCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.WorkOrderGroupByCaseIdCacheCacheLoader;
import com.norlelor.wms.core.util.cache.impl.caches.WorkOrderGroupCacheLoader;
import com.norlelor.wms.core.util.cachemanager.impl.bean.dao.InstallationTypeDataDAO;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * This service runs in the EJB container and reloads caches using the DAOs injected there.
 */
@Stateless(name = "ejb3/CacheLoaderServiceRemote")
public class CacheLoaderServiceImpl
        implements CacheLoaderServiceRemote
{

    /**
     * Shared by both work order group loaders; WorkOrderGroupByCaseIdCacheCacheLoader casts it
     * back to WorkOrderGroupDAO to reach its case type query.
     */
    @EJB
    private WorkOrderGroupDAO workOrderGroupDAO;

    @EJB
    private TemplateDAO templateDAO;

    @EJB
    private ComponentDAO componentDAO;

    @EJB
    private InstallationTypeDataDAO installationTypeDataDAO;

    @EJB
    private CaseTimestampCommentDAO caseTimestampDAO;


    @Override
    public Collection reloadCache(CacheLoaderImpl cacheLoader)
    {
        return cacheLoader.reloadInContainer(findDAO(cacheLoader));
    }


    /**
     * Each loader registered in CacheRegister has a branch here; a new loader without one reaches
     * the final else and fails only when it is first reloaded.
     */
    private PersistenceService findDAO(CacheLoaderImpl cacheLoader)
    {
        // Branches test the concrete loader class with instanceof, so a subclass of a listed
        // loader gets the same DAO as its parent.
        if (cacheLoader instanceof TemplateCacheLoader) {
            return getTemplateDAO();
        }
        else if (cacheLoader instanceof WorkOrderGroupCacheLoader) {
            return workOrderGroupDAO;
        }
        else if (cacheLoader instanceof WorkOrderGroupByCaseIdCacheCacheLoader) {
            return workOrderGroupDAO;
        }
        else if (cacheLoader instanceof ComponentCacheLoader) {
            return componentDAO;
        }
        else if (cacheLoader instanceof InstallationTypeDataCacheLoader) {
            return installationTypeDataDAO;
        }
        else if (cacheLoader instanceof CaseTimestampCommentCacheLoader) {
            return caseTimestampDAO;
        }
        else {
            // IllegalAccessError is an Error, not an Exception, so callers catching Exception do
            // not stop it.
            throw new IllegalAccessError("cacheLoader " + cacheLoader.getClass() + " has no DAO mapped.");
        }
    }


    // Use the injected EJB when the container's DAO is a persistent EJB, otherwise the container's DAO.
    private TemplateDAO getTemplateDAO()
    {
        // The container must return a non-null DAO here, or the getClass call below throws
        // NullPointerException.
        TemplateDAO templateDAO = CaseHandlingTemplateContainer.get(TemplateDAO.class);

        if (isPersistentEJB(templateDAO.getClass())) {
            return this.templateDAO;
        }

        return templateDAO;
    }


    /**
     * True for PersistenceBase itself and for any class that extends or implements it.
     */
    private boolean isPersistentEJB(Class aClass)
    {
        return PersistenceBase.class.isAssignableFrom(aClass);
    }

}

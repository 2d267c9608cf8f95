package com.norlelor.wms.ext.service.dao;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

/**
 * The interface Delivery site detailed info dao.
 */
@Local
public interface DeliverySiteDetailedInfoDAO extends PersistenceService<DeliverySiteDetailedInfo> {

    /**
     * Init.
     */
    void init();

    /**
     * Find all delivery site detailed info list.
     *
     * @return the list
     */
    public List<DeliverySiteDetailedInfo> findAllDeliverySiteDetailedInfo();

    /**
     * Find collection collection.
     *
     * @param example the example
     *
     * @return the collection
     */
    Collection<DeliverySiteDetailedInfo> findCollection(DeliverySiteDetailedInfo example);

    /**
     * The inherited single-entity finders, create, update and remove are kept only as deprecated
     * overrides; new callers should use findCollection(example) or
     * findAllDeliverySiteDetailedInfo.
     */
    @Override
    @Deprecated
    DeliverySiteDetailedInfo find(Long id);

    @Override
    @Deprecated
    DeliverySiteDetailedInfo find(DeliverySiteDetailedInfo example);

    @Override
    @Deprecated
    Collection<DeliverySiteDetailedInfo> findAll();

    @Override
    @Deprecated
    DeliverySiteDetailedInfo create(DeliverySiteDetailedInfo entity);

    @Override
    @Deprecated
    DeliverySiteDetailedInfo update(DeliverySiteDetailedInfo entity);

    @Override
    @Deprecated
    void remove(DeliverySiteDetailedInfo entity);
}

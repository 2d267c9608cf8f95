package com.norlelor.wms.ext.service.dao;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * The interface Customer detailed info dao.
 */
@Local
public interface CustomerDetailedInfoDAO extends PersistenceService<CompositeCustomerVO> {

    /**
     * Find collection collection.
     *
     * @param content the content
     *
     * @return the collection
     */
    Collection<CompositeCustomerVO> findCollection(Collection<DeliverySiteDetailedInfo> content);
}

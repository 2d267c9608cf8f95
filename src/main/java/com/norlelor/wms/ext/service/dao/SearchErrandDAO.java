package com.norlelor.wms.ext.service.dao;

import com.norlelor.wms.casehandling.model.SearchErrandInfo;

import java.util.Collection;

import javax.ejb.Local;

/**
 * The interface Search errand dao.
 */
@Local
public interface SearchErrandDAO {

    /**
     * Find cases collection.
     *
     * @param request the request
     * @param errandId the errand id
     *
     * @return the collection
     */
    Collection<SearchErrandInfo> findCases(SearchErrandInfo request, Long errandId);

}

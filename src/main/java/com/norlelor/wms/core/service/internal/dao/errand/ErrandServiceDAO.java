package com.norlelor.wms.core.service.internal.dao.errand;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.cases.DistrictVO;

/**
 * Local access to district lookups in the case database.
 */
@Local
public interface ErrandServiceDAO
{
    /**
     * Find Districts by Region Data.
     *
     * @param districtVO DistrictVO with Region Data.
     * @return List of DistrictVO.
     */
    public List<DistrictVO> getDistrictListByRegion( DistrictVO districtVO );

}

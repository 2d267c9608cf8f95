/*
 * Local contract for general case handling. Cases are created or updated as BaseCaseData,
 * timestamps are set, WOs are created from a case plus a timestamp, and cases are searched by
 * example. It also lists districts by region. Two case models appear side by side: BaseCaseData
 * with TimestampData, and ErrandInfo with TimestampInfo.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;

import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Local;

import se.melritix.kss.ejb.service.cases.DistrictVO;

@Local
public interface ErrandService {

    /**
     * One entry point for insert and update; callers should keep the returned case.
     */
    BaseCaseData updateOrCreateCase(BaseCaseData caseData) throws ApplicationException, CreateException;

    SimpleCaseData setTimestamp(BaseCaseData caseData, TimestampData timestamp) throws ApplicationException, CreateException;

    /**
     * Takes the same inputs as setTimestamp and also returns SimpleCaseData.
     */
    SimpleCaseData createWorkOrder(BaseCaseData caseData, TimestampData timestamp) throws ApplicationException, CreateException;

    Collection<BaseSearchCaseData> searchCase(BaseSearchCaseData searchCaseData) throws ApplicationException, CreateException;

    /**
     * ErrandInfo overload of createWorkOrder; unlike the BaseCaseData form, it does not declare
     * CreateException.
     */
    ErrandInfo createWorkOrder(ErrandInfo caseData, TimestampInfo timestamp) throws ApplicationException;

    /**
     * The region is passed as a DistrictVO, and the method declares no checked exceptions.
     */
    List<DistrictVO> getDistrictListByRegion(DistrictVO region);
}

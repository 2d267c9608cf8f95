/*
 * Sets a case's handling group from a cached lookup keyed on case type and district. The district
 * comes from the case or, when the case has none, from the DEFAULT_DISTRICT_ID parameter, which is
 * then also written onto the case. If the lookup finds nothing and the case has a parent type
 * different from its own type, the lookup is retried with the parent type. The first group of the
 * resulting collection becomes the case's handling group, and an empty result after both tries
 * raises ParameterException.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseDistrictHandlerGroupCacheLoader;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

public class AssignHandlingGroupFunction extends BaseCaseFunction {

  @Override
  public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
    String districtId = null;
    // With no district on the case and a blank or absent default parameter, districtId stays null
    // and the method returns without touching the handling group.
    if (caseData.getDistrictId() == null) {
      String defaultDistrict = getParameter("DEFAULT_DISTRICT_ID");
      if (!StringUtil.isBlank(defaultDistrict)) {
        districtId = defaultDistrict;
        caseData.setDistrictId(Integer.valueOf(districtId));
      }
    } else {
      districtId = String.valueOf(caseData.getDistrictId());
    }
    if (!StringUtil.isBlank(districtId)) {
      CaseDistrictHandlingGrpData cdhFilter = new CaseDistrictHandlingGrpData();
      cdhFilter.setCaseTypeId(String.valueOf(caseData.getErrandTypeId()));
      cdhFilter.setDistrictId(districtId);
      @SuppressWarnings("unchecked")
      Collection<CaseDistrictHandlingGrpData> handlingGroupList = (Collection<CaseDistrictHandlingGrpData>) Cache.getInstance().getCachedItem(
          CaseDistrictHandlerGroupCacheLoader.class, cdhFilter.getCacheId());
      if (handlingGroupList == null || handlingGroupList.size() == 0) {
        // at first find errand specific
        // if we haven't found we should look for errand type without particular errand's reason
        if (caseData.getParentTypeId() != null && !caseData.getErrandTypeId().equals(caseData.getParentTypeId())) {
          // For example, case type 501 with parent type 500 first finds nothing under 501, so the
          // same filter is retyped to 500 and its cache id recomputed; the district part of the
          // key is unchanged.
          cdhFilter.setCaseTypeId(String.valueOf(caseData.getParentTypeId()));
          handlingGroupList = (Collection<CaseDistrictHandlingGrpData>) Cache.getInstance().getCachedItem(
              CaseDistrictHandlerGroupCacheLoader.class, cdhFilter.getCacheId());
        }
        if (handlingGroupList == null || handlingGroupList.size() == 0) {
          throw new ParameterException("Case id " + caseData.getId() + ": Administrator (handler) group is not configured for case type "
              + caseData.getErrandTypeId() + " " + CaseUtil.getCaseTypeName(String.valueOf(caseData.getErrandTypeId())) + " and district id: "
              + caseData.getDistrictId() + "!");
        }
      }
      CaseDistrictHandlingGrpData handlingGroup = handlingGroupList.iterator().next();
      caseData.setHandlingGroupId(Integer.valueOf(handlingGroup.getHandlingGroupId()));
    }
  }
}

/*
 * Builds an ErrandInfoWrapper for an errand, with its own path when the errand's type is a CH5
 * case type and the inherited populator otherwise. The public method sets up the per-thread
 * case-handling cache and thread config, loads the errand, and for CH5 types passes it to the
 * private overload. That overload fills the wrapper with the type info, a workorder wrapper per
 * related errand, and the lazily loaded sub-data. The CH5 work finishes inside the try, so it runs
 * with the thread state in place, while the fallback to the superclass runs only after the finally
 * has cleared that state.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.wms.casehandling.model.ErrandContractInfo;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandTypeInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.config.CaseTimestampRelationData;
import com.norlelor.wms.casehandling.service.cache.CaseHandlingCache;
import com.norlelor.wms.casehandling.util.LazyLoadUtil;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.util.CacheUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.hrodberaht.inject.spi.ThreadConfigHolder;

import se.melritix.kss.util.ListBoxCacheManager;

public class CH5ErrandInfoWrapperPopulator extends ErrandInfoWrapperPopulator {

	@Override
	public ErrandInfoWrapper populateErrandInfoWrapper(Long errandId) throws ApplicationException {
		try {
			// Both the thread cache and ThreadConfigHolder must be set before the first CH5
			// service call below, and both are cleared in finally so that nothing stays attached
			// to the thread.
			CaseHandlingCache.initThreadCache();
			ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());

			ErrandInfo errandModel = CaseHandlingServiceLocator.getService().getErrand(errandId);
			// The type id is passed to CaseUtil as a string, and only a true result leaves through
			// the CH5 return inside the try.
			if (CaseUtil.isCaseHandling5CaseType(errandModel.getErrandTypeId().toString())) {
				// this is definitely a CH5 case
				return populateErrandInfoWrapper(errandModel);
			}
		} catch (Exception e) {
			// Every failure is rewrapped, including a null errand, which fails at getErrandTypeId.
			throw new ApplicationException(e);
		} finally {
			// This cleanup runs both after a CH5 result has been built and before the fall-through
			// to the superclass, so the standard populator runs without this thread cache or
			// config.
			CaseHandlingCache.destroyThreadCache();
			ThreadConfigHolder.remove();
		}
		// it is not a CH5 case type we will need to proceed with the default standard
		return super.populateErrandInfoWrapper(errandId);
	}

	/**
	 * Called only from inside the public method's try block, while the thread cache and config are
	 * still set.
	 */
	private ErrandInfoWrapper populateErrandInfoWrapper(ErrandInfo errandModel) {
		ErrandInfoWrapper erind = getErrandInfoWrapperSkeleton(errandModel);
		// The origin is stamped on the skeleton so that a consumer can tell a CH5-built wrapper
		// from one built by the standard path.
		erind.setDataOrigin(ErrandInfoWrapper.DataOrigin.CH5);

		// ErrandInfo-Model
		erind.setErrandInfo(errandModel);

		// ErrandTypeInfo
		ErrandTypeInfo errandTypeInfo = CaseHandlingServiceLocator.getService().getErrandTypeInfo(errandModel);
		erind.setErrandTypeInfo(errandTypeInfo);

		// Timestamps (not collected for case type group 6)
		Collection<CaseTimestampRelationData> caseTimestampRelationDataList = null;
		// The cached hash is keyed by the errand type id as a string, and the entry's name holds
		// the case type group of that type.
		ListBoxBeanData caseTypeGroupCacheData = (ListBoxBeanData) ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_CASE_TYPE_GROUP_LIST").get(String.valueOf(errandModel.getErrandTypeId()));
		// The group is compared as the string "6": for group 6 the list stays null, so no
		// workorders are set on the wrapper.
		if (!String.valueOf(6).equals(caseTypeGroupCacheData.getName())) {
			caseTimestampRelationDataList = errandModel.getRelatedErrands();
		}
		// Workorders that in the old flow represents the CaseTimestamps
		if (caseTimestampRelationDataList != null && !caseTimestampRelationDataList.isEmpty()) {
			// Workorders are set only when at least one relation exists; otherwise the wrapper
			// keeps whatever the skeleton gave it.
			Collection<ErrandInfoWrapper.WorkorderWrapper> workorders = new ArrayList<ErrandInfoWrapper.WorkorderWrapper>();
			for (CaseTimestampRelationData caseTimestampRelationData : caseTimestampRelationDataList) {
				ErrandInfoWrapper.WorkorderWrapper workorderWrapper = new ErrandInfoWrapper.WorkorderWrapper();

				// Each relation's caseId2 is loaded as a full errand, which costs one getErrand
				// and one getErrandTypeInfo call per relation.
				ErrandInfo woInfo = CaseHandlingServiceLocator.getService().getErrand(caseTimestampRelationData.getCaseId2());
				workorderWrapper.setWorkorderInfo(woInfo);

				workorderWrapper.setWorkorderTypeInfo(CaseHandlingServiceLocator.getService().getErrandTypeInfo(woInfo));

				// The status code is turned into a display name through the CASE_STATUS_LIST
				// cache.
				workorderWrapper.setWorkorderStatusName(CacheUtil.getSelectedNameFromCache("CASE_STATUS_LIST", woInfo.getStatus()));

				workorders.add(workorderWrapper);
			}
			erind.setWorkorders(workorders);
		}

		// do the lazy load here so the data is loaded into the errand
		LazyLoadUtil.loadChange(ErrandServiceDeliveryPoint.class, errandModel);
		// Each loadChange call names one sub-model class to load onto the same errandModel
		// instance.
		LazyLoadUtil.loadChange(ErrandCustomerInfo.class, errandModel);
		LazyLoadUtil.loadChange(ErrandMeterReadingInfo.class, errandModel);
		LazyLoadUtil.loadChange(ErrandMeter.class, errandModel);
		LazyLoadUtil.loadChange(ErrandContractInfo.class, errandModel);

		return erind;
	}

}

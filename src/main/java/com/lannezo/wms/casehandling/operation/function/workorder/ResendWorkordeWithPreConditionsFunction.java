/*
 * Sends a work order again when its performer group is configured to resend on update. Only cases
 * in case type group "6" whose forced type for 20 is not 1 go further. The performer group is
 * looked up in the cache by performer unit, district and main case type, and without a cached
 * group nothing is sent. For the performer unit group named "AMM" a case date is required, and a
 * missing one raises a ClientException before sending.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheItem;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheLoader;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;

public class ResendWorkordeWithPreConditionsFunction extends WMSBaseCaseFunction implements CaseFunction {

	public ResendWorkordeWithPreConditionsFunction() {
	}

	public ResendWorkordeWithPreConditionsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		getParameter("PERFORMER_UNIT_ID");

		if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
			return;
		} else if (caseData.getForcedType(20) == 1) {
			return;
		} else {

			PerformerGroupBeanData pgbd = new PerformerGroupBeanData();
			pgbd.setPerformerUnitId(caseData.getPerformerUnitId());
			pgbd.setDistrictId(caseData.getDistrictId());
			pgbd.setCaseTypeId(caseData.getMainCaseTypeId());
			PerformerGroupCacheItem pgci = new PerformerGroupCacheItem(pgbd);
			// A temporary item built from the bean supplies the cache id; the cached item then
			// replaces it, or null is returned when nothing is cached.
			pgci = (PerformerGroupCacheItem) Cache.getInstance().getCachedItem(PerformerGroupCacheLoader.class, pgci.getCacheId());
			if (pgci == null || pgci.getPerformerGroupBeanData() == null) {
				return;
			} else {

				// Only the exact value "Y" counts; null, "N" or lowercase "y" send nothing.
				boolean resendOnUpdate = "Y".equals(pgci.getPerformerGroupBeanData().getResendOnUpdate());
				if (resendOnUpdate) {
					PerformerUnitGroupData pugData = (PerformerUnitGroupData) Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, caseData.getPerformerUnitId());
					// A null case date and an empty one both count as missing; a non-AMM group or
					// no cached group skips this check.
					if (pugData != null && "AMM".equals(pugData.getName()) && (caseData.getCaseDate() == null || caseData.getCaseDate().equals("")))
						// Älenddatum är obligatorisk för resend work order om
						// Performer Unit Group för arbetsorder är AMM
						throw new ClientException("Ärendedatum måste anges för att arbetsorden skall kunna skickas.");
					// Reached only when resend on update is "Y" and the AMM date rule is met.
					getPerformerIntegrationService().sendWorkorder(caseData);
				}
			}
		}
	}
}

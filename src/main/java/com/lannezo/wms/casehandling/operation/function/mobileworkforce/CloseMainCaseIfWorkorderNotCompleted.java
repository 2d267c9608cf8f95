/*
 * Sets the latest type 25 timestamp on a work order's main case when the work order's performer
 * unit group is named MWM and that group's performer setup is marked to send directly to the
 * performer. It reads the unit group from the cache, then asks the performer service for the group
 * matching the main case type, performer unit and district, and acts only if that flag is Y.
 */
package com.lannezo.wms.casehandling.operation.function.mobileworkforce;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;

import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;

public class CloseMainCaseIfWorkorderNotCompleted extends WMSBaseCaseFunction implements CaseFunction {

	public CloseMainCaseIfWorkorderNotCompleted() {
		super();
	}

	public CloseMainCaseIfWorkorderNotCompleted(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The cache is keyed by performer unit id; a miss leaves the function doing nothing.
		PerformerUnitGroupData pugData = (PerformerUnitGroupData)Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class,
				caseData.getPerformerUnitId());
		if(pugData != null && "MWM".equalsIgnoreCase(pugData.getName())){
			// The filter uses the main case's type rather than this case's own type, together with
			// this case's unit and district.
			CompositePerformerGroupVO filter = new CompositePerformerGroupVO();
			filter.setCaseTypeId(caseData.getMainCaseTypeId());
			filter.setPerformerUnitId(caseData.getPerformerUnitId());
			filter.setDistrictId(caseData.getDistrictId());
			CompositePerformerGroupVO performerGroup = getPerformerService().findPerformerGroup(filter);
			boolean isSentDirectlyToPerformer =
				"Y".equalsIgnoreCase(performerGroup.getDirectlyToPerformer());
			//case is sent directly to performer => close main case
			if(isSentDirectlyToPerformer){
				// The main case is loaded in full by id so that its timestamp list is available.
				BaseCaseData mainCaseData = getCaseService().getCaseDataAll(caseData.getMainCaseId());
				TimestampData tsToSet = mainCaseData.getTimestampList().getLatestTimestampOfType("25");
				getCaseService().setTimestamp(mainCaseData, tsToSet);
			}
		}
	}

}

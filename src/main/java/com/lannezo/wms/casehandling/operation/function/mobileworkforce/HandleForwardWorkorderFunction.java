/*
 * Forwards a work order case when it is in case type group 6, its performer group is cached, and
 * its performer unit group id is 2. It stamps a type 570 timestamp with the initiating timestamp's
 * date and signature. It then makes sure open type 2 and type 511 timestamps exist on the case and
 * on its main case, found through the created-by case id. Finally it sets the case status to 7,
 * clears the case's latest type 303 timestamp and sets the main case's latest type 511 timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.mobileworkforce;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheItem;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheLoader;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;

public class HandleForwardWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {

	public HandleForwardWorkorderFunction() {
		super();
	}

	public HandleForwardWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// Any other case type group makes the whole call a no-op; the group id must not be null,
		// since equals is called on it.
		if(caseData.getCaseTypeGroupId().equals(String.valueOf(6))){
			PerformerGroupBeanData pgbd = new PerformerGroupBeanData();
			pgbd.setPerformerUnitId(caseData.getPerformerUnitId());
			pgbd.setDistrictId(caseData.getDistrictId());
			pgbd.setCaseTypeId(caseData.getMainCaseTypeId());
			// The item built here only serves to compute the cache key from unit, district and
			// main case type; it is then replaced by the cached item.
			PerformerGroupCacheItem pgci = new PerformerGroupCacheItem(pgbd);
			 pgci = (PerformerGroupCacheItem)Cache.getInstance().getCachedItem(PerformerGroupCacheLoader.class,
					pgci.getCacheId());
			if(pgci != null && pgci.getPerformerGroupBeanData() != null){
				PerformerUnitGroupData pugData = (PerformerUnitGroupData)Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class,
						caseData.getPerformerUnitId());
								
				if(pugData.getPerformerUnitGroupId().equals("2")){
					CaseHandlingServiceLocal caseService = getCaseService();
					// An existing type 570 timestamp is reused only while it has no date; a dated
					// one, or none at all, leads to a new one, so a timestamp that is already set
					// is never overwritten.
					TimestampData tsData = caseData.getLatestTimestamp("570");
					if(tsData == null || tsData.getTimestampDate() != null){
						TimestampData newTimestampData = TimestampDataFactory.getInstance().getTimestampData(null);
						newTimestampData.setCaseId(caseData.getCaseId());
						newTimestampData.setEnabledBusinessLogic(true);
						newTimestampData.setEnabledClearTimestamp(false);
						newTimestampData.setEnabledGUI(true);
						newTimestampData.setEnabledSignatureChange(false);
						newTimestampData.setTimestampId("570");
						tsData =caseServiceHandler._createNewTimestamp(caseData, newTimestampData);
					}
					tsData.setTimestampDate(initiatedByTimestamp.getTimestampDate());
					tsData.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
					caseService.setTimestamp(caseData, tsData);
					
					//Create the forward timestamp if it does not exist or is already set
					createTimestampIfNotExistsOrIsSet(caseData, "2");
					
					//Get main case data
					BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getCreatedByCaseId());
					
					//Create the work order received timestamp if it doesn't exist or is already set
					createTimestampIfNotExistsOrIsSet(mainCase, "511");
					
					//Update the case status
					caseData.setStatus("7");
					caseServiceHandler._updateOrCreateCase(caseData);
					
					//Clear the latest timestamp of type 303
					tsData = caseData.getTimestampList().getLatestTimestampOfType("303");
					caseService.clearTimestamp(caseData, tsData);
					
					//Set the send timestamp on the main case
					TimestampData sendTS = mainCase.getLatestTimestamp("511");
					caseService.setTimestamp(mainCase, sendTS);
				}
			}
		}
	}
	
	/**
	 * A blank id is ignored; otherwise a new timestamp is created only when none of that type
	 * exists or the latest one already has a date, so repeated calls do not stack open timestamps.
	 */
	private void createTimestampIfNotExistsOrIsSet(BaseCaseData caseData, String timestampId) throws ApplicationException {
		if(StringUtil.isBlank(timestampId)){
			return;
		}
		TimestampData tsData = caseData.getLatestTimestamp(timestampId);
		if(tsData == null || tsData.getTimestampDate() != null){
			TimestampData newTimestampData = TimestampDataFactory.getInstance().getTimestampData(null);
			newTimestampData.setCaseId(caseData.getCaseId());
			newTimestampData.setEnabledBusinessLogic(true);
			newTimestampData.setEnabledClearTimestamp(false);
			newTimestampData.setEnabledGUI(true);
			newTimestampData.setEnabledSignatureChange(false);
			newTimestampData.setTimestampId(timestampId);
			caseServiceHandler._createNewTimestamp(caseData, newTimestampData);
		}
	}


}

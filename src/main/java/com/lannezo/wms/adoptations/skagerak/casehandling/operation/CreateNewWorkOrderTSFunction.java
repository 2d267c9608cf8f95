/*
 * Appends a copy of the case's latest type 443 timestamp as a new timestamp, with the same group,
 * timestamp id and group name, and orders it after every timestamp in the related work order.
 * process looks up the 443 timestamp and passes it with the case to the inherited getWorkOrder. It
 * then asks findLastSortOrderTS for the highest sort order in that work order's data. The new
 * timestamp is saved through the case service handler.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Iterator;

public class CreateNewWorkOrderTSFunction extends WMSBaseCaseFunction implements CaseFunction{

	
	public CreateNewWorkOrderTSFunction(){}
	
	public CreateNewWorkOrderTSFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The result is dereferenced below without a check, so the case must hold a type 443
		// timestamp.
		TimestampData currentWorkOrder = caseData.getTimestampList().getLatestTimestampOfType("443");
		BaseCaseData woData = getWorkOrder(caseData, currentWorkOrder);
		int sortOrder = findLastSortOrderTS(woData);
		// The offset starts at the 443 timestamp's own position. For example, a 443 sort order of
		// 10 and a highest work order sort order of 5 give 10 + 5 + 1 = 16.
		sortOrder = currentWorkOrder.getSortOrder()+sortOrder+1;
		BaseTimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
		newTS.setCaseId(caseData.getCaseId());
		newTS.setEnabledBusinessLogic(true);
		newTS.setEnabledClearTimestamp(false);
		newTS.setEnabledGUI(true);
		newTS.setEnabledSignatureChange(false);
		newTS.setGroupId(currentWorkOrder.getGroupId());
		newTS.setHidden(false);
		newTS.setSortOrder(sortOrder);//placed after all timestamps of the work order
		newTS.setTimestampId(currentWorkOrder.getTimestampId());
		newTS.setGroupName(currentWorkOrder.getGroupName());
		// Only the handler's create call persists the timestamp; the flags set above decide how it
		// behaves once created.
		newTS = (BaseTimestampData) caseServiceHandler._createNewTimestamp(caseData, newTS);
		
	}


	/**
	 * Find the highest sortorder in the workorder
	 */
	private int findLastSortOrderTS(BaseCaseData woData) {
		// Starts from 0, so an empty list, or one with only zero or negative sort orders, yields 0
		// and puts the new timestamp right after the 443 timestamp.
		Iterator i = woData.getTimestampList().getList().iterator();
		int sortOrder = 0;
		while (i.hasNext()) {
			TimestampData ts = (TimestampData) i.next();
			if(ts.getSortOrder()>sortOrder){
				sortOrder = ts.getSortOrder();
			}
		}
		return sortOrder;
	}

}

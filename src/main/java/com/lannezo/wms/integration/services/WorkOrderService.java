/*
 * Contract for creating, updating and fetching work orders on a case. Create and update take one
 * of the WO_TYPE codes 1 to 3 and return case data.
 */
package com.lannezo.wms.integration.services;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

/**
 * WorkOrderService
 * 
 */
public interface WorkOrderService {

	public static final int WO_TYPE_NEW = 1;
	public static final int WO_TYPE_CHANGE = 2;
	public static final int WO_TYPE_TERMINATE = 3;

	BaseCaseData createWorkOrder(BaseCaseData caseData, int type) throws Exception;

	BaseCaseData updateWorkOrder(BaseCaseData caseData, int type) throws Exception;

	BaseCaseData getWorkOrder(BaseCaseData caseData) throws Exception;
}

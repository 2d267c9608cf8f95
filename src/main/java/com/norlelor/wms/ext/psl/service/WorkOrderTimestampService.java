package com.norlelor.wms.ext.psl.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.Local;

/**
 * Two overloads share one name: one resolves timestamp data from a case object, the other only the
 * timestamp ID from type names. Only the first declares a checked exception.
 */
@Local
public interface WorkOrderTimestampService {

	/**
	 * Retrieves the TimeStampData for workOrderCreatingTimestamp for the given by params case caseType and workOrderType
	 * @param baseCaseData - not null
	 * @param workOrderType - not null
	 * @return timestamp not null
	 */
	public TimestampData getWorkOrderCreatingTimestamp(BaseCaseData baseCaseData,String workOrderType) throws Exception;
	
	
	/**
	 * Retrieves the workOrderCreatingTimestampId for the given by params case caseType and workOrderType
	 * @param caseType not null
	 * @param workOrderType not null
	 * @return timestamp Id not null
	 */
	public Integer getWorkOrderCreatingTimestamp(String caseType, String workOrderType);
}

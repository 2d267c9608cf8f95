/*
 * Clears the schedule date of case timestamps and then saves each changed timestamp through the
 * case service. With no TIMESTAMP_ID parameter, every scheduled timestamp on the case is cleared.
 * Otherwise the parameter is a comma-separated list of timestamp ids, and CLEAR_ALL_OF_TYPE
 * decides whether every timestamp of each id is cleared or only the latest one. Changes are first
 * gathered in memory and then written in one pass at the end.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Collection;

public class CancelTimestampSchedulingFunction extends WMSBaseCaseFunction {
	protected static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
	protected static final String PARAM_CLEAR_ALL_OF_TYPE = "CLEAR_ALL_OF_TYPE";
	
	protected static final String LIST_SEPARATOR = ",";
	protected static final String TRUE_VALUE = Boolean.TRUE.toString();

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		Collection<BaseTimestampData> changedTimestamps = new ArrayList<BaseTimestampData>();
		// Boolean.TRUE.toString() is "true" and the comparison is case-sensitive, so only the
		// exact value "true" clears all timestamps of a type; a missing parameter means only the
		// latest is cleared.
		boolean clearAllOfType = TRUE_VALUE.equals(getParameter(PARAM_CLEAR_ALL_OF_TYPE));
		
		String tsTypeList = getParameter(PARAM_TIMESTAMP_ID);
		if (tsTypeList == null || tsTypeList.equals("")){
			// No parameter -> clear all scheduled timestamps
			Collection<BaseTimestampData> tsList = caseData.getTimestampList().getList();
			if (tsList != null && tsList.size() > 0) {
				for (BaseTimestampData timestamp : tsList) {
					if (timestamp.getScheduleDate() != null) {
						timestamp.setScheduleDate(null);
						changedTimestamps.add(timestamp);
					}
				}
			}			
		} else {
			// Ids are not trimmed, so "10, 20" yields " 20", which matches no timestamp id.
			String[] timestampIds = tsTypeList.split(LIST_SEPARATOR);
			for (String timestampId : timestampIds) {
				if (clearAllOfType) {
					Collection<BaseTimestampData> tsList = caseData.getTimestampList().getList();
					for (BaseTimestampData timestamp : tsList) {
						if (timestamp.getTimestampId().equals(timestampId) && timestamp.getScheduleDate() != null) {
							timestamp.setScheduleDate(null);
							changedTimestamps.add(timestamp);
						}
					}
				} else {
					BaseTimestampData timestamp =  (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(timestampId);
					// Only timestamps that still have a schedule date are collected. An id
					// repeated in the list is therefore not updated twice, because the second pass
					// finds the date already null.
					if (timestamp != null && timestamp.getScheduleDate() != null) {
						timestamp.setScheduleDate(null);
						changedTimestamps.add(timestamp);
					}										
				}
			}
		}

		// The in-memory changes above are saved only here, with one updateTimestamp call per
		// cleared timestamp; an empty list makes no service calls.
		for (BaseTimestampData timestamp : changedTimestamps) {
			getCaseService().updateTimestamp(caseData, timestamp);
		}
	}
}

/*
 * Sets TIMESTAMP_ID under the same parent as a main timestamp. The main timestamp comes from
 * MAIN_TIMESTAMP_ID, or from the first set timestamp whose group id equals GROUP_ID. With
 * CHECK_IF_NOT_SET, the function stops if the id is already set among the main timestamp's sub
 * timestamps. The target is handed to the case service as it is, with no date or signature copied
 * from the firing timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

public class SetTimestampInTimestampGroupFunction extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String mainTimestampId = getParameter("MAIN_TIMESTAMP_ID");
		String timestampId = getParameter("TIMESTAMP_ID");
		String groupId = getParameter("GROUP_ID");
		boolean checkIfNotSet = "true".equalsIgnoreCase(getParameter("CHECK_IF_NOT_SET"));

		// Configuration must give TIMESTAMP_ID, or else both MAIN_TIMESTAMP_ID and GROUP_ID.
		if (StringUtil.isBlank(timestampId) && (StringUtil.isBlank(mainTimestampId) || StringUtil.isBlank(groupId))) {
			throw new ApplicationException("Exception in " + getClass().getName() +
				" - timestamp id and mainTimestampId or groupId parameters must be provided!!!");
		}
		
		// The first set timestamp of the group, in list order, replaces the configured main id. If
		// none in the group is set, MAIN_TIMESTAMP_ID stays in use.
		if (!StringUtil.isBlank(groupId)) {
			Iterator iterator = caseData.getTimestampList().iterator();
			while (iterator.hasNext()) {
				TimestampData timestampData = (TimestampData) iterator.next();
				if (groupId.equals(timestampData.getGroupId()) && CaseUtil.isTimestampSet(timestampData)) {
					mainTimestampId = timestampData.getTimestampId();
					break;
				}
			}
		}
		
		TimestampData timestampToSet;
		if (!StringUtil.isBlank(mainTimestampId)) {
			TimestampData mainTimestamp = caseData.getLatestTimestamp(mainTimestampId);
			if (mainTimestamp != null) {
				// The target is the latest timestamp of the id that shares the main timestamp's
				// parent case timestamp id, not just any instance of that id on the case.
				timestampToSet = caseData.getTimestampList().getLatestTimestampOfTypeAndParent(timestampId,
				        mainTimestamp.getParentCaseTimestampId());
				if (checkIfNotSet && isTimestampSetInGroup(caseData, mainTimestamp, timestampId)) {
					return;
				}
				if (timestampToSet != null && !CaseUtil.isTimestampSet(timestampToSet)) {
					getCaseService().setTimestamp(caseData, timestampToSet);
				}
			}
		}
	}

	/**
	 * True as soon as one sub timestamp of the main timestamp has the given id and is set.
	 */
	private boolean isTimestampSetInGroup(BaseCaseData caseData, TimestampData mainTimestampData, String timestampId) {
		Collection<TimestampData> timestamps = caseData.getTimestampList().getSubTimestamps(mainTimestampData);
		for (TimestampData timestamp : timestamps) {
			if (timestampId.equals(timestamp.getTimestampId()) && (CaseUtil.isTimestampSet(timestamp))) {
				return true;
			}
		}
		return false;
	}

}

/*
 * Sets TIMESTAMP_ID_TRUE on a work order case when it has any of the performer delivery methods
 * listed, comma separated, in PERFORMER_DELIVERY_METHOD; otherwise nothing happens.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.util.WorkOrderUtils;

/**
 * 
 * Operational function that checks that WorkOrder with given ID has given performer delivery method 
 * defined in parameter PERFORMER_DELIVERY_METHOD.
 * 
 *
 */
public class CheckPerformerDeliveryMethodFunction extends
		WMSBaseCaseFunction {

	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	private static final String PARAM_PERFORMER_DELIVERY_METHOD = "PERFORMER_DELIVERY_METHOD";

	@Override
	public void process(BaseCaseData workorder, TimestampData initiatedByTimestamp) throws ApplicationException {
		String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);	
		String deliveryMethodsStr = getParameter(PARAM_PERFORMER_DELIVERY_METHOD);		
		// PERFORMER_DELIVERY_METHOD must be present, because it is split without a null check. Its
		// entries are not trimmed.
		String[] deliveryMethods = deliveryMethodsStr.split(",");
		for (String deliveryMethodId : deliveryMethods ) {
			// Stops at the first matching method, so the timestamp is set at most once per call.
			if (WorkOrderUtils.checkPerformerDeliveryMethod(workorder, deliveryMethodId)) {
				setTimestamp(workorder, timestampIdTrue);
				return;
			}
		}
	}
	
	private void setTimestamp(BaseCaseData workorder, String timestampToSet)
	throws ApplicationException {
		// A blank TIMESTAMP_ID_TRUE makes a match do nothing.
		if (!StringUtil.isBlank(timestampToSet)) {
			// Only the latest timestamp of the type is considered; if the case has none, nothing
			// is set.
			BaseTimestampData tsToSet = (BaseTimestampData) workorder
			.getLatestTimestamp(timestampToSet);
			if (tsToSet != null
					&& tsToSet.getTimestampDate() == null) {// if timestamp already
				// set, do not set it again.
				getCaseService().setTimestamp(workorder, tsToSet);
			}
		}
	}

}

package com.lannezo.wms.integration.performer.deliveryhandler.amm.populator;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import com.lannezo.wms.properties.WMSConfig;

/**
 * Helper class that translates to and from the specific AMM message protocols to WMS.
 */
public class AmmWorkOrderPopulator {
	
	/**
	 * Owner handler; supplies the mandatory timestamps for the order. Must not be null.
	 */
	private BaseWorkOrderDeliveryHandler delHandler;

	/**
	 * Constructor needs to have the delivery handler that owns this object set.
	 * It will be called to get the current set of timestamps.
	 * 
	 * @param delHandler
	 */
	public AmmWorkOrderPopulator(BaseWorkOrderDeliveryHandler delHandler) {
		this.delHandler = delHandler;
	}

	/**
	 * Populates the timestamplist with the timestamps of the outgoing work order.
	 * 
	 * @param caseData
	 * @param workOrderCase
	 * @return timestamplist
	 * @throws ApplicationException 
	 */
	public TimestampList populateTimestampList(BaseCaseData caseData,BaseCaseData workOrderCase) throws ApplicationException {
		// Stays null for every case type except 235, so only that type merges comments from an
		// earlier work order.
		BaseCaseData sourceNonAmmWorkOrder = null;
		//hack - get the latest non amm work order for case type 235
		if(CaseUtil.caseTypeEquals(235, workOrderCase.getCaseTypeId())) {
			sourceNonAmmWorkOrder = BaseWorkOrderDataUtil.getLatestNonAmmWorkOrder(workOrderCase);
		}

		// One entry per mandatory timestamp, in the order the handler returns them.
		TimestampList ammTimestampList = new TimestampList();
		// Get the mandatory timestamps of the work order
		for (BaseTimestampData workOrderTimestamp : delHandler.getMandatoryTimestampsForWorkorder(caseData, workOrderCase, WMSConfig.getAmmProperty().getCurrentWorkOrderVersion())) {
			BaseTimestampData sourceNonAmmTimestamp = null;
			if(sourceNonAmmWorkOrder != null) {
				// Matched by timestamp type id, not by case timestamp id, so the latest earlier
				// timestamp of the same type is used.
				sourceNonAmmTimestamp = (BaseTimestampData) sourceNonAmmWorkOrder.getLatestTimestamp(workOrderTimestamp.getTimestampId());
			}
			ammTimestampList.addTimestampInfo(getAmmTimestamp(workOrderTimestamp, sourceNonAmmTimestamp));
		}
		return ammTimestampList;
	}
	

	/**
	 * Translates the WMS timestamp encoded data to AMM specific attributes.
	 * 
	 * @param workOrderTimestamp 
	 * @param nonAmmWorkOrderTimestamp 
	 * @return the AMM timestamp
	 */
	public TimestampInfo getAmmTimestamp(BaseTimestampData workOrderTimestamp, BaseTimestampData nonAmmWorkOrderTimestamp) {
		// Comment, fixed comment, ids, header and target date are always copied. Date and user are
		// copied only under the condition below.
		TimestampInfo out = new TimestampInfo();
		out.setTimestampComment(workOrderTimestamp.getComment());
		out.setTimestampFixedComment(workOrderTimestamp.getCommentId());

		
		//hack - attach old comment first on new workorder list from amm
		if(nonAmmWorkOrderTimestamp != null && !StringUtil.isBlank(nonAmmWorkOrderTimestamp.getComment())) {
			// The earlier comment goes first, joined by one space. For example "old" and "new"
			// give "old new". If the new comment is null, only the earlier comment is used.
			out.setTimestampComment(out.getTimestampComment() == null ? nonAmmWorkOrderTimestamp.getComment() : nonAmmWorkOrderTimestamp.getComment()+" "+out.getTimestampComment());
		}
			
		// Both ids must be numeric strings, otherwise NumberFormatException propagates to the
		// caller.
		out.setTimestampId(Integer.parseInt(workOrderTimestamp.getCaseTimestampId()));
		out.setTimestampName(workOrderTimestamp.getHeader());
		out.setTimestampTypeId(Integer.parseInt(workOrderTimestamp.getTimestampId()));
		// date and user only for AMM-signed timestamps or timestamp "2"
		if(	(workOrderTimestamp.getTimestampSignature() != null && workOrderTimestamp.getTimestampSignature().startsWith("AMM/")) 
				|| 
			workOrderTimestamp.getTimestampId().equals("2")) {
				// For other timestamps, date and user stay unset.
				out.setTimestampDate(workOrderTimestamp.getTimestampDate());
				out.setTimestampUser(workOrderTimestamp.getTimestampSignature());
		}
		
		out.setTargetDate(workOrderTimestamp.getTargetDate());
		
		return out;
	}
}

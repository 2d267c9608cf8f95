/*
 * Compares an incoming work order report with the latest earlier report logged for the original
 * case, and clears the date and user of each reported timestamp whose value is unchanged before
 * the general validation runs. validateOnReceive loads the earlier report first, because
 * checkAndClearTimestamps changes the incoming report in place. It relies on a
 * MasterInterfaceWorkOrderDeliveryHandler to list the timestamps configured for the case type.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.validator;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.integration.performer.deliveryhandler.MasterInterfaceWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class ComplaintWorkOrderValidator extends
		GeneralOperationWorkOrderValidator {
	
	private static BaseLogHandler logger = BaseLogHandler.getInstance(ComplaintWorkOrderValidator.class);
	
	/**
	 * Timestamps whose WMS OK timestamp id is in this list are never compared or cleared, even
	 * when the reported value matches the earlier one.
	 */
	protected static final List<String> EXCLUDED_TIMESTAMPS;
	
	static {
		EXCLUDED_TIMESTAMPS = new ArrayList<String>();
		EXCLUDED_TIMESTAMPS.add("25");
		EXCLUDED_TIMESTAMPS.add("2");
		EXCLUDED_TIMESTAMPS.add("910");
		EXCLUDED_TIMESTAMPS.add("807");
		EXCLUDED_TIMESTAMPS.add("1");
		EXCLUDED_TIMESTAMPS.add("784");
		EXCLUDED_TIMESTAMPS.add("1202");
		EXCLUDED_TIMESTAMPS.add("913");
		EXCLUDED_TIMESTAMPS.add("912");
		EXCLUDED_TIMESTAMPS.add("913");
		EXCLUDED_TIMESTAMPS.add("911");
		EXCLUDED_TIMESTAMPS.add("596");
	}
	
	@Override
	public BaseCaseData validateOnReceive(
			WorkOrderDeliveryHandler workOrderDeliveryHandler,
			OperationWorkOrderReport workOrderReport, BaseCaseData workOrderCase,
			List<InvalidWorkorderException> exceptions) throws ApplicationException {

		OperationWorkOrderReport originalWorkOrderReport = getOriginalWorkOrderReport(workOrderCase);
		// This runs before the superclass call, so the general validation only sees the timestamps
		// left after unchanged ones are cleared.
		checkAndClearTimestamps(workOrderDeliveryHandler, workOrderReport, originalWorkOrderReport, workOrderCase);
		return super.validateOnReceive(workOrderDeliveryHandler, workOrderReport, workOrderCase, exceptions);
	}

	private void checkAndClearTimestamps(
			WorkOrderDeliveryHandler workOrderDeliveryHandler,
			OperationWorkOrderReport actualReport,
			OperationWorkOrderReport originalReport, BaseCaseData workOrderCase) throws ApplicationException {
		
		// The version decides which configured performer timestamps are looked up; a blank header
		// version falls back to the configured current work order version.
		String woVersion = actualReport.getHeader().getMessageVersion();
		
		if(StringUtil.isBlank(woVersion)){
			woVersion = WMSConfig.getMasterInterfaceProperty().getCurrentWorkOrderVersion();
		}
		
		boolean noChanges = true;
		ActionInfo reportedAndSetActivationTimestamp = null;
		ActionInfo originalActivationTimestamp = null;
		
		// The handler is cast without a check, so any other handler type fails here with a
		// ClassCastException.
		Collection<CasePerformerTimestampData> performerTimestamps = ((MasterInterfaceWorkOrderDeliveryHandler)workOrderDeliveryHandler).getCasePerformerTimestamps(workOrderCase.getCaseTypeId(), woVersion,false);
		for (CasePerformerTimestampData performerTimestamp : performerTimestamps) {
			ActionInfo reportedTimestamp = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(actualReport, performerTimestamp.getTimestampId());
			ActionInfo originalTimestamp = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(originalReport, performerTimestamp.getTimestampId());		
			
			// Only timestamps that have a date in both the incoming and the earlier report are
			// handled; the rest are left as reported and do not affect noChanges.
			if(reportedTimestamp != null && reportedTimestamp.getActionDate() != null) {
				if(originalTimestamp != null && originalTimestamp.getActionDate() != null){
					
					// When several timestamps have an activation timestamp set, the last one in
					// the loop wins, and this happens before the excluded check, so an excluded
					// one can also be chosen.
					if(!StringUtil.isBlank(performerTimestamp.getActivationTimestamp())&& !"0".equals(performerTimestamp.getActivationTimestamp())) {
						reportedAndSetActivationTimestamp = reportedTimestamp;
						originalActivationTimestamp = originalTimestamp;
					}
					
					if(EXCLUDED_TIMESTAMPS.contains(performerTimestamp.getWmsOkTimestampId())) {																								   
						continue;
					}
					boolean isChanged = OperationWorkOrderUtil.checkChangesForTimestamps(actualReport, originalReport, performerTimestamp, reportedTimestamp, originalTimestamp);
					
					// A cleared timestamp keeps noChanges unchanged, and a single changed
					// timestamp sets it to false for the whole report.
					if(!isChanged){					
						clearTimestamp(reportedTimestamp);
						continue;
					}else {
						noChanges = false;
					}
				}
			}
		}
		
		// If nothing changed, the activation timestamp gets the earlier date back even if the loop
		// just cleared it. For example, if 25 and an activation timestamp both match the earlier
		// report, both are cleared and then only the activation date is restored.
		if(noChanges && reportedAndSetActivationTimestamp!=null){
			reportedAndSetActivationTimestamp.setActionDate(originalActivationTimestamp.getActionDate());	
		}
		
	}

	public OperationWorkOrderReport getOriginalWorkOrderReport(BaseCaseData workOrderCase) throws ApplicationException {
		
		// Both searches use the same filter object with the original case id, and the result table
		// is read only after the second search.
		try {
			MessageLogData filter = new MessageLogData();
			
			filter.setCaseId(workOrderCase.getOriginalCaseId());
			filter.setEventName("GET_WORKORDER_REPORT_FROM_MASTER_INTERFACE");
			ServiceProvider.getMessageHandlingService().searchMessageLog(filter);
			
			filter.setEventName("GET_MANUAL_WORKORDER_REPORT_FROM_WMS_(MI)");
			ServiceProvider.getMessageHandlingService().searchMessageLog(filter);
			
			long latestLogId = -1;
			
			// The entry with the highest log id among those with a blank exception is chosen;
			// because the start value is -1, a log id must be 0 or more to be picked.
			for (MessageLogData message : (Collection<MessageLogData>) filter.getResultTable()) {
				if(StringUtil.isBlank(message.getException()) && Long.parseLong(message.getLogId()) > latestLogId)
					latestLogId = Long.parseLong(message.getLogId());
			}
			
			if(latestLogId > -1) {
				return ServiceProvider.getMessageHandlingService().convertMessageIntoObject(Long.toString(latestLogId), OperationWorkOrderReport.class);
			}else{
				throw new ApplicationException("No work order report found!");
			}
		} catch (Exception ce) {
			// The "No work order report found!" exception thrown above is also caught here, so it
			// is logged and then wrapped in a new ApplicationException.
			logger.error("Error when loading original operation work order report for validation! Work order caseId: " + workOrderCase.getOriginalCaseId() + ".", ce);
				
			throw new ApplicationException(ce);
		}
	}

	private void clearTimestamp(ActionInfo actionInfo) {
		
		// The date and the user are cleared together, which is what makes the timestamp count as
		// not reported in the later checks on getActionDate.
		actionInfo.setActionDate(null);
		actionInfo.setActionUser(null);
	}
}

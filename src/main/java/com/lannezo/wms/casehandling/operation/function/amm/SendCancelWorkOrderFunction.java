/*
 * Sends a cancel workorder to the performer for this case, but only when the parent case holds a
 * set 511 timestamp. That timestamp's parent must be the timestamp this case was created on.
 * Otherwise it writes a debug log entry and raises no error.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.Serializable;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * <b>SendCancelWorkOrderFunction</b>
 * 
 * <b>Description:</b>
 * Send cancel workorder to the performer.
 * 
 *
 */
public class SendCancelWorkOrderFunction extends WMSBaseCaseFunction implements
		CaseFunction, Serializable {

	public SendCancelWorkOrderFunction() {
	}

	public SendCancelWorkOrderFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The parent is the case that created this one.
		BaseCaseData parentCase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);        
        String createdOnCaseTimestampId = caseData.getCreatedOnCaseTimestamp();
		
		// Restricts the lookup to 511 timestamps under the timestamp this case was created on, so
		// other 511 timestamps on the parent are ignored.
		BaseTimestampData sendWorkOrderTs = ((BaseTimestampData) parentCase.getTimestampList()
				.getLatestSetTimestampOfTypeAndParent("511", createdOnCaseTimestampId));
		// Both a found timestamp and a set state are required before sending.
		if( sendWorkOrderTs != null && CaseUtil.isTimestampSet(sendWorkOrderTs)) {
			getPerformerIntegrationService().sendCancelWorkorder(caseData);
		} else {
			String msg = "Timestamp 511 Send WO does not exist or is not set, so recall xml was not " +
					"send out!";
			// The missing-timestamp case is only logged at debug level with the case id and
			// initiating timestamp id.
			BaseLogHandler.debug(this.getClass().getName(),
					"process(" + caseData.getCaseId() + ", " + initiatedByTimestamp.getTimestampId() +")",msg);
		}
	}

}

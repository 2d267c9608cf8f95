package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.services.InvoiceService;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Case function that sets timestamp 762 on the case, but only for the case reason named by
 * CASE_REASON_ID.
 */
public class SendInvoiceRequestFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Kontrollera vilket case_reason_id som används vid fakturasändning
		String only4CaseReasonId = getParameter("CASE_REASON_ID") != null ? getParameter("CASE_REASON_ID") : "";
		if(! only4CaseReasonId.equals(caseData.getCaseReasonId())){
			return;
		}
		doProcess(caseData, initiatedByTimestamp);
	}

	/**
	 * Sätter timestamp 762 på ärendet och skapar den vid behov
	 *   
	 * @param caseData
	 * @param initiatedByTimestamp
	 * @throws ApplicationException
	 */
	private void doProcess(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		InvoiceService invoiceService = SimpleContainer.getObject(InvoiceService.class);
		// Reuses the latest existing 762 timestamp, so repeated runs set it again instead of
		// adding a new one.
		TimestampData inv2CabSend = caseData.getTimestampList().getLatestTimestampOfType("762");
		if(inv2CabSend == null){
			BaseTimestampData newInv2CabSend = TimestampDataFactory.getInstance().getTimestampData(null);
			newInv2CabSend.setTimestampId("762");
			// The new timestamp must be created on the case before it can be set; the stored one
			// that comes back is the one set.
			inv2CabSend = caseServiceHandler._createNewTimestamp(caseData, newInv2CabSend);
			BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamp 762 created on case " + caseData.getCaseId());
		}
		caseServiceHandler._setTimestamp(caseData, inv2CabSend); 
		BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamp 762 set on case " + caseData.getCaseId());
	}

}

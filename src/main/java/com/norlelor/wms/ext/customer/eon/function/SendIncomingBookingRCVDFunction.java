/*
 * Case function that, once the case's latest 1156 timestamp is set, calls
 * AckNackServiceUtil.sendRCVDForSendMebe for the case and timestamp type 1156. Otherwise it does
 * nothing.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

public class SendIncomingBookingRCVDFunction  extends WMSBaseCaseFunction implements CaseFunction {

    @Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            if (!CaseUtil.isTimestampSet(caseData.getLatestTimestamp("1156"))) {
                return;
            }

            // A new helper is built on each run around the case service from the base class, and
            // any exception is wrapped in an ApplicationException.
            new AckNackServiceUtil(getCaseService()).sendRCVDForSendMebe(caseData, "1156");
        }
        catch (Exception ex) {
            throw new ApplicationException(ex);
        }
	}

}

/*
 * Sends a RCVD for Rama, tagged 1158, through AckNackServiceUtil, but only once the case's latest
 * timestamp of type 1156 is set; any failure is wrapped in an ApplicationException.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * SendCancelBookingRCVD
 * Sends a RCVD for Rama once timestamp 1156 is set.
 */
public class SendIncomingCancelBookingRCVDFunction extends WMSBaseCaseFunction implements CaseFunction {

  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    try {
      // An unset timestamp ends processing quietly, so no RCVD is sent before 1156 is set.
      if (!CaseUtil.isTimestampSet(caseData.getLatestTimestamp("1156"))) {
        return;
      }

      AckNackServiceUtil ackNackService = new AckNackServiceUtil(getCaseService());
      ackNackService.sendRCVDForRama(caseData, "1158");

    } catch (Exception e) {
      throw new ApplicationException(e);
    }
  }
}

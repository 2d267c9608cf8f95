/*
 * Records a caught exception's message as the comment on a case timestamp and saves that timestamp
 * through the case handling service. The timestamp id is chosen by exception type: derived from
 * the exception for PSLIntegrationException, a fixed id for UnreasonableMeterReadingException, and
 * the TIMESTAMP_ID parameter for any other. Nothing is written when no id is found or the case has
 * no timestamp with that id. A missing exception raises LogicException.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.util.IntegrationErrorTimestampUtil;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.UnreasonableMeterReadingException;

public class BaseIntegrationErrorHandlerFunction extends BaseCaseFunction {

  @Override
  public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
    Throwable exception = getThrowable();
    if (exception != null) {
      String timestampId;
      if (exception instanceof PSLIntegrationException) {
        timestampId = IntegrationErrorTimestampUtil.getExternalErrorTimestampId((PSLIntegrationException) exception);
      } else if (exception instanceof UnreasonableMeterReadingException) {
        timestampId = "1200";
      } else {
        timestampId = getParameter("TIMESTAMP_ID");
      }

      if (timestampId != null) {
        // The id must be integer text, since it is parsed with Integer.valueOf before each lookup.
        if (caseData.getLatestTimestamp(Integer.valueOf(timestampId)) != null) {
          caseData.getLatestTimestamp(Integer.valueOf(timestampId)).setComment(exception.getLocalizedMessage());
          CaseHandlingServiceLocator.getService().setTimestamp(caseData, caseData.getLatestTimestamp(Integer.valueOf(timestampId)));
        }
      }
    } else {
      throw new LogicException("Unknown system exception in CheckExceptionTypeAndSetTimestampFunction");
    }
  }
}

/*
 * Maps the exception held by the case function to one timestamp id, writes the exception's
 * localized message into that timestamp's comment, and sets it through the case service. A
 * PSLIntegrationException takes its id from IntegrationErrorTimestampUtil. Any other exception is
 * matched against the EXCEPTION_TYPE parameter by isExceptionOfType.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.IntegrationErrorTimestampUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Check the thrown exception and set a timestamp depending on its type. A PSLIntegrationException gives its own
 * error timestamp, any other exception sets TIMESTAMP_ID if it matches EXCEPTION_TYPE (or EXCEPTION_TYPE is empty).
 * 
 */
public class CheckExceptionTypeAndSetTimestampFunction extends WMSBaseCaseFunction {
		
	/**
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process(com.lannezo.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		Throwable exception = getThrowable();
		// Running this function with no throwable to inspect is reported as a LogicException
		// rather than silently ignored.
		if (exception != null) {
			String timestampId = null; 
			if (exception instanceof PSLIntegrationException) {
				timestampId = IntegrationErrorTimestampUtil.getExternalErrorTimestampId((PSLIntegrationException)exception);
			} else {
				try {
					if (StringUtil.isBlank(getParameter("EXCEPTION_TYPE")) || isExceptionOfType(exception, getParameter("EXCEPTION_TYPE"))) {
						timestampId = getParameter("TIMESTAMP_ID");
					}	
				} catch (ClassNotFoundException e) {
					// EXCEPTION_TYPE must be a fully qualified class name that Class.forName can
					// load, so a misspelt name ends up here.
					throw new LogicException("Exception class not found, check the configuration");
				}
			}
			
			// Nothing is set when no id was chosen or the case holds no timestamp of that id, and
			// no error is raised then.
			if (timestampId != null && caseData.getLatestTimestamp(timestampId) != null) {
				caseData.getLatestTimestamp(timestampId).setComment(exception.getLocalizedMessage());
				getCaseService().setTimestamp(caseData, caseData.getLatestTimestamp(timestampId));
			}
		} else {
			throw new LogicException("Unknown system exception in CheckExceptionTypeAndSetTimestampFunction");
		}
		
	}
	
	private boolean isExceptionOfType(Throwable exception, String exceptionClassName) throws ClassNotFoundException {
		if (!StringUtil.isBlank(exceptionClassName)) {
			Class exceptionClass = Class.forName(exceptionClassName);
			// isAssignableFrom also matches subclasses, so EXCEPTION_TYPE
			// java.lang.RuntimeException matches an IllegalStateException too.
			if (exceptionClass.isAssignableFrom(exception.getClass())) {
				return true;
			}		
		}
		return false;
	}
}

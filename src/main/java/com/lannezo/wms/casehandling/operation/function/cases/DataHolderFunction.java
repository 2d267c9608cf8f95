/*
 * Does nothing to the case and only writes a debug log line with the case id, case type id,
 * initiating timestamp id and the operation parameters. The nested SendEmail interface holds four
 * parameter key constants. The coInfo it reads is not declared here, so it comes from
 * WMSBaseCaseFunction.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Function which shall not do anything - only serve as data container...
 */
public class DataHolderFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException 
    {
        // Building the message dereferences caseData, initiatedByTimestamp and coInfo, so all
        // three must be non-null.
        String msg = String.format("Case id [%s], case type id [%s], initiated by TS [%s], parameters [%s]", caseData.getCaseId(),
            caseData.getCaseTypeId(), initiatedByTimestamp.getTimestampId(), coInfo.getParameters());
        BaseLogHandler.debug(getClass().getName(), "process", msg);
    }
    public static interface SendEmail
    {
    	public static final String PARAM_MAIL_TO = "MAIL_TO";
    	public static final String PARAM_MAIL_FROM = "MAIL_FROM";
    	public static final String PARAM_SUBJECT = "SUBJECT";
    	public static final String PARAM_MESSAGE_TEMPLATE = "MESSAGE_TEMPLATE";
    }
}

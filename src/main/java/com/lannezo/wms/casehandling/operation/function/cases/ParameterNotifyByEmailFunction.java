/*
 * Sends an email notification whose parts all come from the operation's positional parameters: 0
 * is the recipient, 1 the subject, 2 the body and 3 the CC. The shown subclasses override single
 * hooks to derive a part from the case instead, and reuse both constructors to pass a handler and
 * operation info up to NotifyByEmailFunction.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

/**
 * Operation function to send email phrase with given parameters.
 */
public class ParameterNotifyByEmailFunction extends NotifyByEmailFunction {

    public ParameterNotifyByEmailFunction() {
        super();
    }

    public ParameterNotifyByEmailFunction(final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Positions are fixed, so the operation's configuration must list its parameters in exactly
     * this order.
     */
    @Override
    protected String getMailTo(final BaseCaseData caseData) throws ApplicationException {
        return getParameter(0);
    }

    @Override
    protected String getMailToCC(final BaseCaseData caseData) throws ApplicationException {
        return getParameter(3);
    }

    @Override
    protected String getSubject(final BaseCaseData caseData) throws ApplicationException {
        return getParameter(1);
    }

    @Override
    protected String getBody(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {
        return getParameter(2);
    }
}

/*
 * Resends a logged integration message that belongs to a related case. process checks that the
 * EVENT_NAME and CASE_ID_FROM parameters are present and turns CASE_ID_FROM into a case id. It
 * then searches the message log for that case id and event name and resends the first hit. The
 * resend is tagged with the id of the case being processed. Both service calls go through
 * getMessageHandlerService, which looks up and creates the bean anew on each call.
 */
package com.lannezo.wms.casehandling.operation.function;

import com.norlelor.config.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerService;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHome;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import java.rmi.RemoteException;

/**
 * Will retrieve and resend a specific message.
 * 
 * Required parameters:
 * <br>
 * EVENT_NAME
 * <br>
 * CASE_ID_FROM
 * 
 */
public class ResendMessageFunction extends WMSBaseCaseFunction implements CaseFunction {
    // PARAMETERS
    protected final static String EVENT_NAME_PARAMETER_NAME = "EVENT_NAME";
    /**
     * Names where the search case id comes from. CREATED_BY is the only value process recognises,
     * and it is compared case-insensitively.
     */
    protected final static String CASE_ID_FROM_PARAMETER_NAME = "CASE_ID_FROM";

    // CONSTANTS
    protected static interface CASE_ID_FROM_VALUES {
        final String CREATED_BY = "CREATED_BY";
    }

    /**
     * Default constructor needed by standard factory 
     */
    public ResendMessageFunction() {
    }

    /**
     * Constructor that accepts caseservicehandler and operation info.
     * 
     * @param caseServiceHandler
     *            case service handler
     * @param coInfo
     *            case operation info
     */
    public ResendMessageFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /** {@inheritDoc} */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Both values come from the configured operation parameters, and a blank value for either
        // stops processing with an ApplicationException.
        String eventName = getParameter(EVENT_NAME_PARAMETER_NAME);
        String caseIdFrom = getParameter(CASE_ID_FROM_PARAMETER_NAME);

        if (StringUtil.isBlank(eventName)) {
            throw new ApplicationException("Parameter 'EVENT_NAME' is mandatory.");
        }

        if (StringUtil.isBlank(caseIdFrom)) {
            throw new ApplicationException("Parameter 'CASE_ID_FROM' is mandatory.");
        }

        String caseId = null;
        // Any value other than CREATED_BY (e.g. "PARENT") leaves caseId null, so the next check
        // fails with "Unable to get case id". A value such as "created_by" matches.
        if (caseIdFrom.equalsIgnoreCase(CASE_ID_FROM_VALUES.CREATED_BY)) {
            caseId = caseData.getCreatedByCaseId();
        }

        if (StringUtil.isBlank(caseId)) {
            throw new ApplicationException("Unable to get case id.");
        }

        // Search for message.
        MessageLogData messageLogData = new MessageLogData();
        // The search is keyed on both the related case id and the event name.
        messageLogData.setCaseId(caseId);
        messageLogData.setEventName(eventName);
        try {
            MessageLogData resultData = getMessageHandlerService().searchMessageLog(messageLogData);
            // A null result table and an empty one are both treated as no message found.
            if (resultData.getResultTable() == null || resultData.getResultTable().isEmpty()) {
                throw new ApplicationException("No message to resend found.");
            }

            // Only the first message found is resent
            String logId = ((MessageLogData) resultData.getResultTable().iterator().next()).getLogId();
            // The log id comes from the search result, but the resend is attributed to the case
            // being processed, not to the created-by case.
            getMessageHandlerService().resendMessage(logId, caseData.getCaseId());
        } catch (RemoteException e) {
            // A RemoteException from either the search or the resend is rethrown wrapped in an
            // ApplicationException.
            throw new ApplicationException(e);
        }
    }

    private MessageHandlerService getMessageHandlerService() throws ApplicationException {
        MessageHandlerService messageHandlerService = null;
        try {
            // Each call does its own home lookup and create(), so one process run creates two
            // service instances. Any failure, including the cast, is wrapped in an
            // ApplicationException.
            MessageHandlerServiceHome home = (MessageHandlerServiceHome) EJBHomeFactory.getFactory()
                    .lookUpHome(MessageHandlerServiceHome.class, "ejb/service/MessageHandlerServiceBean");
            messageHandlerService = home.create();
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
        return messageHandlerService;
    }
}

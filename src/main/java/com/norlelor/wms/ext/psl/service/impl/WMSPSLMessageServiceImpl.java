/*
 * Exposes message-log operations as a stateless EJB by fetching Spring beans from
 * PSLSpringContextHolder on each call and delegating to them. Log searches and detail lookups go
 * straight to the logging service. Resend and configuration queries are wrapped in JMS events and
 * sent as requests through a JMS client bean. Failures raised by the delegated call are rethrown
 * as ApplicationException.
 */
package com.norlelor.wms.ext.psl.service.impl;

import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.WMSPSLMessageService;
import com.norlelor.wms.ext.psl.service.WMSPSLMessageServiceRemote;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MessageLogConfigJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MessageLogJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.logger.ExtendedLogMessage;
import com.norlelor.wms.psl.model.logger.MarshallerMapping;
import com.norlelor.wms.psl.model.logger.MessageLogSearch;
import com.norlelor.wms.psl.service.external.PSLLoggingService;
import com.lannezo.exception.ApplicationException;

import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

@Stateless(
        name = "ejb3/WMSPSLMessageServiceRemote"
)
public class WMSPSLMessageServiceImpl implements WMSPSLMessageService, WMSPSLMessageServiceRemote {

    @Resource
    private SessionContext sessionContext;

    @Override
    public MessageLogSearch findMessageLogs(MessageLogSearch messageLogSearch) throws ApplicationException {
        // The service is looked up by bean name on every call. A failed lookup or cast happens
        // before the try, so it escapes without being wrapped.
        final PSLLoggingService pslLoggingService = (PSLLoggingService) PSLSpringContextHolder.getBean("pslLoggingService");
        try {
            return pslLoggingService.findMessageLogs(messageLogSearch);
        } catch (Exception e) {
            // The original exception is kept as the cause of the wrapper.
            throw new ApplicationException(e);
        }
    }

    @Override
    public void resendMessage(final MessageLogSearch messageLogSearch) throws ApplicationException {
        // Resends go through the message integrator bean. The three configuration queries below
        // use the separate config integrator bean.
        PSLJMSClient psljmsClient = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMessageIntegrator");
        MessageLogJMSEvent messageLogJMSEvent = new MessageLogJMSEvent();
        messageLogJMSEvent.setMessageLogSearch(messageLogSearch);
        // The search object is passed through unchanged as the payload, and the event type selects
        // the operation.
        messageLogJMSEvent.setEventType(EventTypes.Message.RESEND_MESSAGE);
        try {
            psljmsClient.sendRequest((JMSEvent) messageLogJMSEvent);
        } catch (Throwable throwable) {
            // Only the message text is carried over, so the throwable's type and stack trace are
            // not attached. findMessageLogs, by contrast, keeps the cause.
            throw new ApplicationException(throwable.getMessage());
        }
    }

    @Override
    public Set<MarshallerMapping> getSupportedEndpointTypes(String restrictiveSystem) throws ApplicationException {
        PSLJMSClient psljmsClient = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMessageConfigIntegrator");
        MessageLogConfigJMSEvent messageLogConfigJMSEvent = getMessageLogConfigJMSEvent(EventTypes.Message.GET_ENDPOINT_TYPES, restrictiveSystem);
        try {
            // sendRequest returns a plain object. The unchecked cast only checks for a Set, so
            // wrong element types surface when the caller reads them. A reply that is not a Set
            // throws ClassCastException inside the try and is wrapped.
            return (Set<MarshallerMapping>) psljmsClient.sendRequest((JMSEvent) messageLogConfigJMSEvent);
        } catch (Throwable throwable) {
            throw new ApplicationException(throwable.getMessage());
        }
    }

    @Override
    public Set<MarshallerMapping> getSupportedEventTypes(String restrictiveSystem) throws ApplicationException {
        PSLJMSClient psljmsClient = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMessageConfigIntegrator");
        // The event type is the only thing that differs from the request built in
        // getSupportedEndpointTypes.
        MessageLogConfigJMSEvent messageLogConfigJMSEvent = getMessageLogConfigJMSEvent(EventTypes.Message.GET_MESSAGE_TYPES, restrictiveSystem);
        try {
            return (Set<MarshallerMapping>) psljmsClient.sendRequest((JMSEvent) messageLogConfigJMSEvent);
        } catch (Throwable throwable) {
            throw new ApplicationException(throwable.getMessage());
        }
    }

    @Override
    public Set<MarshallerMapping> getExternalSystemNames(String restrictiveSystem) throws ApplicationException {
        PSLJMSClient psljmsClient = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSMessageConfigIntegrator");
        MessageLogConfigJMSEvent messageLogConfigJMSEvent = getMessageLogConfigJMSEvent(EventTypes.Message.GET_ENDPOINT_TYPES, restrictiveSystem);
        try {
            return (Set<MarshallerMapping>) psljmsClient.sendRequest((JMSEvent) messageLogConfigJMSEvent);
        } catch (Throwable throwable) {
            throw new ApplicationException(throwable.getMessage());
        }
    }

    /**
     * Each configuration request carries a freshly constructed MarshallerMapping as its filter,
     * with no fields set here. The restrictive system string is passed through as given, including
     * null.
     */
    private MessageLogConfigJMSEvent getMessageLogConfigJMSEvent(EventType eventType, String restrictiveSystem) {
        final MessageLogConfigJMSEvent messageLogConfigJMSEvent = new MessageLogConfigJMSEvent();
        final MarshallerMapping filter = new MarshallerMapping();
        messageLogConfigJMSEvent.setMarshallerMapping(filter);
        messageLogConfigJMSEvent.setRestrictiveSystem(restrictiveSystem);
        messageLogConfigJMSEvent.setEventType(eventType);
        return messageLogConfigJMSEvent;
    }

    @Override
    public ExtendedLogMessage getMessageLogDetails(MessageLogSearch messageLogSearch) throws ApplicationException {
        final PSLLoggingService pslLoggingService = (PSLLoggingService) PSLSpringContextHolder.getBean("pslLoggingService");
        try {
            // Only the id of the search object is used. A null search throws NullPointerException
            // inside the try, which is then wrapped in ApplicationException.
            return pslLoggingService.getMessageLogDetails(messageLogSearch.getId());
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

}

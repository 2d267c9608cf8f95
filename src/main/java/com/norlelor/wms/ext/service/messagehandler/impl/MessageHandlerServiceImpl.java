/*
 * Receives an integration message as a stateless remote EJB and records it in the message log as
 * "IN". It then passes the logged message to the event handler registered for its event name, and
 * finally stamps the log entry's end date. Before dispatch, a DefaultEventHandler whose
 * configuration has no single endpoint is given the first entry of its endpoint list. A failure at
 * any step is logged and reaches the caller as an unchecked exception.
 */
package com.norlelor.wms.ext.service.messagehandler.impl;

import com.norlelor.wms.ext.service.messagehandler.MessageHandlerService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointFileConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.DefaultEventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.messagehandler.monitor.logging.MessageLogger;

import javax.ejb.Remote;
import javax.ejb.Stateless;

import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/" + "MessageHandlerService")
@Remote(MessageHandlerService.class)
public class MessageHandlerServiceImpl implements MessageHandlerService {

    private static final BaseLogHandler logger = BaseLogHandler.getInstance(MessageHandlerServiceImpl.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public void receiveMessage(Message message) {
        try {
            logger.debug("Message received");
            // A new endpoint configuration is built for each message, and its logging flag is
            // switched on before both logger calls use it.
            EndpointConfiguration endpointConfig = new EndpointFileConfiguration();
            endpointConfig.doLog(true);
            MessageLogger messageLogger = EndpointHandler.getLogger();
            // The message returned by the logger replaces the parameter, so dispatch and the
            // end-date update both work on that returned instance.
            message = messageLogger.log(endpointConfig, "IN", message);
            getEventHandler(message).processMessage(message);
            // This runs only when processing returns normally; if the handler throws, the entry
            // logged as IN gets no end date.
            messageLogger.updateLogEndDate(endpointConfig, message);
            logger.debug("Message successfully handled");
        } catch (Exception e) {
            logger.error("Error when handling message", e);
            throw new RuntimeException("Error when handling message: " + e.getMessage());
        }
    }

    /**
     * Only DefaultEventHandler instances are adjusted; any other handler is returned exactly as
     * the factory supplied it.
     */
    private EventHandler getEventHandler(Message message) throws ApplicationException {
        EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
        if (eventHandler instanceof DefaultEventHandler) {
            EventConfiguration eventConfiguration = ((DefaultEventHandler) eventHandler).getEventConfiguration();
            // fall back to the first configured endpoint when none is set
            if (eventConfiguration != null   && eventConfiguration.getEndpoint() == null
                    && eventConfiguration.getEndpoints() != null && !eventConfiguration.getEndpoints().isEmpty()) {
                eventConfiguration.setEndpoint((EndpointConfiguration) eventConfiguration.getEndpoints().get(0));
            }
        }
        return eventHandler;
    }

}

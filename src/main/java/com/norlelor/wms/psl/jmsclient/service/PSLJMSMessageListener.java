package com.norlelor.wms.psl.jmsclient.service;

import com.norlelor.wms.module.eventplattform.inner.service.ResponseHandlerController;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.log4j.Logger;

/**
 * Receives PSL events from a JMS destination and hands them to the response handler controller.
 * When the sender waits for an answer (the message has a reply destination) the handler's
 * response is sent back; a handler failure is answered with an error response that fails the
 * request.
 * <p>
 * Configured as a Spring bean and registered as the message listener of the destination (for
 * example in a listener container); the connection factory is used for the answers.
 */
public class PSLJMSMessageListener implements MessageListener {

    private static final Logger LOG = Logger.getLogger(PSLJMSMessageListener.class);

    private ConnectionFactory connectionFactory;
    private ResponseHandlerController responseHandlerController;

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public void setResponseHandlerController(ResponseHandlerController responseHandlerController) {
        this.responseHandlerController = responseHandlerController;
    }

    public void onMessage(Message message) {
        JMSEvent event;
        try {
            // A message that is not an ObjectMessage fails this cast and is caught below.
            // Unreadable messages are logged and dropped without an answer.
            Serializable body = ((ObjectMessage) message).getObject();
            if (!(body instanceof JMSEvent)) {
                LOG.error("Ignoring PSL message that is not an event: " + body);
                return;
            }
            event = (JMSEvent) body;
        } catch (JMSException e) {
            LOG.error("Unable to read PSL message", e);
            return;
        } catch (ClassCastException e) {
            LOG.error("Ignoring PSL message that is not an object message", e);
            return;
        }

        ResponseEvent response;
        try {
            if (event instanceof ErrorResponseEvent) {
                response = responseHandlerController.processErrorMessage((ErrorResponseEvent) event);
            } else {
                response = responseHandlerController.processMessage(event);
            }
        } catch (Throwable t) {
            LOG.error("Handling of PSL event " + event.getEventType() + " failed", t);
            ErrorResponseEvent error = new ErrorResponseEvent();
            error.setEventType(event.getEventType());
            error.setErrorEventType(event.getEventType());
            error.setCaseId(event.getCaseId());
            // Fail-on-error makes the client reject the whole request with MASTER_ERROR, even if
            // other systems answered normally.
            error.setFailOnError(true);
            // String.valueOf turns a missing exception message into the text "null" rather than a
            // null payload.
            error.setPayLoad(String.valueOf(t.getMessage()));
            response = error;
        }

        try {
            Destination replyTo = message.getJMSReplyTo();
            // Events sent without a reply destination, and handlers that return null, get no
            // answer.
            if (replyTo != null && response != null) {
                // The request's own message id goes into the event, while the JMS correlation id
                // is copied from the incoming message.
                response.setCorrelationId(event.getMessageId());
                reply(replyTo, message.getJMSCorrelationID(), response);
            }
        } catch (JMSException e) {
            LOG.error("Unable to answer PSL event " + event.getEventType(), e);
        }
    }

    private void reply(Destination replyTo, String correlationId, ResponseEvent response) throws JMSException {
        Connection connection = connectionFactory.createConnection();
        try {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(replyTo);
            // Non-persistent, because the reply goes to a temporary queue that ends with the
            // waiting client's connection.
            producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
            ObjectMessage answer = session.createObjectMessage(response);
            answer.setJMSCorrelationID(correlationId);
            if (response.getEventType() != null) {
                answer.setStringProperty(PSLJMSClient.EVENT_TYPE_PROPERTY, response.getEventType().getEventType());
            }
            producer.send(answer);
        } finally {
            // Each answer uses its own connection, which is closed even when the send fails.
            connection.close();
        }
    }
}

package com.norlelor.wms.psl.jmsclient.service;

import com.lannezo.exception.DataNotFoundException;
import com.norlelor.wms.psl.jmsclient.service.exception.ErrorType;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.JMSEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TemporaryQueue;

import org.apache.log4j.Logger;

/**
 * Client of the PSL event platform. Sends events as JMS object messages to the request
 * destination; a request also waits on a temporary reply queue for the answer.
 * <p>
 * Configured as a Spring bean: the connection factory and request destination are required, the
 * response timeout (milliseconds) is optional.
 */
public class PSLJMSClient {

    /** Message property holding the event type name, usable in message selectors. */
    public static final String EVENT_TYPE_PROPERTY = "eventType";

    private static final Logger LOG = Logger.getLogger(PSLJMSClient.class);

    /**
     * Seeded with the start time in milliseconds, so the first id is that time plus one, which
     * keeps ids from a restarted client apart from earlier ones. It is atomic because one bean
     * instance serves concurrent callers.
     */
    private static final AtomicLong MESSAGE_IDS = new AtomicLong(System.currentTimeMillis());

    private ConnectionFactory connectionFactory;
    private Destination requestDestination;
    /**
     * The default of 60000 ms is one minute. It bounds the whole wait for all answers to a
     * request, not the wait for each answer.
     */
    private long responseTimeout = 60000L;

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public void setRequestDestination(Destination requestDestination) {
        this.requestDestination = requestDestination;
    }

    public void setResponseTimeout(long responseTimeout) {
        this.responseTimeout = responseTimeout;
    }

    /**
     * Sends the event without waiting for an answer.
     *
     * @throws IllegalStateException when the event cannot be handed to the broker
     */
    public void sendEvent(JMSEvent event) {
        Connection connection = null;
        try {
            connection = connectionFactory.createConnection();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(requestDestination);
            // Persistent, because nobody waits for an answer, and the broker should keep the event
            // across a restart.
            producer.setDeliveryMode(DeliveryMode.PERSISTENT);
            producer.send(createMessage(session, event, null));
        } catch (JMSException e) {
            // JMS failures become unchecked here, while the request methods report them as
            // PSLException.
            throw new IllegalStateException("Unable to send event " + eventName(event) + ": " + e.getMessage(), e);
        } finally {
            close(connection);
        }
    }

    /**
     * Sends the request and waits for its answer.
     *
     * @return the payload of the answer, of the type the caller expects
     * @throws PSLException when no answer comes within the timeout or the answer is an error
     * @throws DataNotFoundException when the answering system found no data for the request
     * @throws ClassCastException when the payload is not of the expected type
     */
    @SuppressWarnings("unchecked")
    public <T> T sendRequest(JMSEvent event) throws PSLException, DataNotFoundException {
        // A plain request counts as answered by the first reply.
        List<JMSEvent> responses = request(event, 1);
        return (T) payloadOf(event, responses);
    }

    /**
     * Sends the request and waits for the answers of all systems that must handle it: the forced
     * systems of the event type, or one system when none are named.
     *
     * @return the payload of the first answer that is not an error
     * @throws PSLException when an answer is an error that must fail the request, or when no answer
     *         comes within the timeout
     * @throws DataNotFoundException when the answering system found no data for the request
     */
    public Object sendRequestAndWaitForAllResponses(JMSEvent event) throws PSLException, DataNotFoundException {
        int expected = 1;
        // With a null event type or no forced systems, one answer is awaited. Three forced systems
        // mean up to three answers are collected.
        if (event.getEventType() != null) {
            Collection<String> forcedSystems = event.getEventType().getForcedSystems();
            if (forcedSystems != null && !forcedSystems.isEmpty()) {
                expected = forcedSystems.size();
            }
        }
        List<JMSEvent> responses = request(event, expected);
        return payloadOf(event, responses);
    }

    private List<JMSEvent> request(JMSEvent event, int expected) throws PSLException {
        Connection connection = null;
        try {
            connection = connectionFactory.createConnection();
            // The connection must be started, or the consumer receives nothing and every request
            // times out.
            connection.start();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // The temporary queue lives only as long as this connection, so late answers to an
            // abandoned request are never delivered to a later one.
            TemporaryQueue replyQueue = session.createTemporaryQueue();
            MessageConsumer consumer = session.createConsumer(replyQueue);
            MessageProducer producer = session.createProducer(requestDestination);
            // Non-persistent, because the caller waits only until the timeout, and the reply queue
            // disappears with the connection anyway.
            producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
            producer.send(createMessage(session, event, replyQueue));

            List<JMSEvent> responses = new ArrayList<JMSEvent>();
            // The deadline is computed once. With a 60000 ms timeout and a first answer after
            // 45000 ms, later answers get 15000 ms.
            long deadline = System.currentTimeMillis() + responseTimeout;
            while (responses.size() < expected) {
                long wait = deadline - System.currentTimeMillis();
                // This never calls receive(0). In JMS that blocks without limit instead of timing
                // out.
                Message reply = wait > 0 ? consumer.receive(wait) : null;
                if (reply == null) {
                    // On timeout, the answers collected so far are used. Fewer than expected is
                    // not an error by itself.
                    break;
                }
                Serializable body = ((ObjectMessage) reply).getObject();
                // A body that is not an event is dropped and does not count toward the expected
                // answers.
                if (body instanceof JMSEvent) {
                    responses.add((JMSEvent) body);
                }
            }
            consumer.close();
            replyQueue.delete();
            // The list is empty only when nothing usable arrived before the deadline. So payloadOf
            // always gets at least one response.
            if (responses.isEmpty()) {
                throw new PSLException("No response to " + eventName(event) + " within " + responseTimeout + " ms");
            }
            return responses;
        } catch (JMSException e) {
            throw new PSLException("Unable to send request " + eventName(event) + ": " + e.getMessage(), e);
        } finally {
            close(connection);
        }
    }

    /**
     * Returns the payload of the first answer that is not an error. An error answer that must fail
     * the request, or an error when there is no other answer, becomes a PSLException, or is thrown
     * as it is when it tells that no data was found.
     */
    private Object payloadOf(JMSEvent request, List<JMSEvent> responses) throws PSLException, DataNotFoundException {
        ErrorResponseEvent error = null;
        JMSEvent answer = null;
        for (JMSEvent response : responses) {
            // An error that must fail the request wins even over a normal answer that came
            // earlier. Other errors are kept only in case no normal answer arrives.
            if (response instanceof ErrorResponseEvent) {
                ErrorResponseEvent errorResponse = (ErrorResponseEvent) response;
                if (errorResponse.isFailOnError()) {
                    throw toException(request, errorResponse, ErrorType.MASTER_ERROR);
                }
                if (error == null) {
                    error = errorResponse;
                }
            } else if (answer == null) {
                answer = response;
            }
        }
        if (answer == null) {
            // The error is non-null here: the responses are never empty, and none was a normal
            // answer, so the first one seen was an error.
            throw toException(request, error, ErrorType.SLAVE_ERROR);
        }
        return answer.getPayLoad();
    }

    private PSLException toException(JMSEvent request, ErrorResponseEvent error, ErrorType errorType) throws DataNotFoundException {
        Object payload = error.getPayLoad();
        // A not-found result is rethrown as its own type, so callers can treat it apart from
        // failures.
        if (payload instanceof DataNotFoundException) {
            throw (DataNotFoundException) payload;
        }
        if (payload instanceof PSLException) {
            // A PSLException sent by the answering system is returned unchanged, keeping its own
            // source and error type.
            return (PSLException) payload;
        }
        // Any other payload becomes the message text, and a null payload yields "null". The source
        // system and error type are recorded alongside.
        String text = payload instanceof Throwable ? ((Throwable) payload).getMessage() : String.valueOf(payload);
        return new PSLException(eventName(request) + " failed: " + text, error.getSourceExternalSystem(), errorType);
    }

    private Message createMessage(Session session, JMSEvent event, Destination replyTo) throws JMSException {
        // An id already set by the caller is kept. Only events without one draw a fresh id.
        if (event.getMessageId() == null) {
            event.setMessageId(Long.valueOf(MESSAGE_IDS.incrementAndGet()));
        }
        ObjectMessage message = session.createObjectMessage(event);
        // The listener copies this correlation id onto its answer.
        message.setJMSCorrelationID(String.valueOf(event.getMessageId()));
        if (event.getEventType() != null) {
            // Without an event type, the message carries no eventType property, so selectors on
            // that property will not match it.
            message.setStringProperty(EVENT_TYPE_PROPERTY, event.getEventType().getEventType());
        }
        if (replyTo != null) {
            message.setJMSReplyTo(replyTo);
        }
        // The guard avoids building the log text when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug("Sending " + eventName(event) + " with message id " + event.getMessageId());
        }
        return message;
    }

    private static String eventName(JMSEvent event) {
        // Used in error texts and logs, so it must work for events without a type.
        return event.getEventType() == null ? "event" : event.getEventType().getEventType();
    }

    private static void close(Connection connection) {
        if (connection != null) {
            // A close failure is only logged, so it cannot hide the result or the exception of the
            // send.
            try {
                connection.close();
            } catch (JMSException e) {
                LOG.warn("Unable to close JMS connection", e);
            }
        }
    }
}

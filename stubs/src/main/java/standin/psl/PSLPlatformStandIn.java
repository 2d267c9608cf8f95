/*
 * Stand-in for the PSL event platform (an outside system) on the host's message broker: the PSL
 * clients of the host (the PSLJMSClient beans of com/lannezo/wms/integration/psl/spring-config.xml)
 * send their events to its request queue. Not the vendor's code. It answers from what it receives:
 * every event is logged in the message-log stand-in (PSLLoggingStandIn) as received (IN); a
 * request (an event with a reply queue) gets an answer, logged as sent (OUT):
 * - GET_MESSAGE_TYPES, GET_ENDPOINT_TYPES: the message types it has received so far (system WMS,
 *   end point PSL);
 * - RESEND_MESSAGE: the logged event it names is sent again (logged OUT once more), the answer is
 *   its log id;
 * - any other request: an answer without data (the platform knows nothing more than it was sent).
 */
package standin.psl;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MessageLogJMSEvent;
import com.norlelor.wms.psl.model.logger.MarshallerMapping;
import com.norlelor.wms.psl.model.logger.MessageLog;
import com.norlelor.wms.psl.model.logger.MessageLogSearch.Direction;

public class PSLPlatformStandIn implements MessageListener {

    private ConnectionFactory connectionFactory;
    private Destination requestDestination;
    private PSLLoggingStandIn logging;
    private Connection connection;
    private Session session;
    private final Set<String> received = new HashSet<String>();

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public void setRequestDestination(Destination requestDestination) {
        this.requestDestination = requestDestination;
    }

    public void setLogging(PSLLoggingStandIn logging) {
        this.logging = logging;
    }

    /** Listens on the request queue once the broker answers (tried every 2 seconds, in the background). */
    public void start() {
        Thread listener = new Thread("PSL stand-in") {
            public void run() {
                while (connection == null) {
                    try {
                        Connection c = connectionFactory.createConnection();
                        session = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
                        MessageConsumer consumer = session.createConsumer(requestDestination);
                        consumer.setMessageListener(PSLPlatformStandIn.this);
                        c.start();
                        connection = c;
                        System.out.println("PSL stand-in: listening on " + requestDestination);
                    } catch (JMSException notYet) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        };
        listener.setDaemon(true);
        listener.start();
    }

    public void stop() throws JMSException {
        if (connection != null) {
            connection.close();
        }
    }

    public synchronized void onMessage(Message message) {
        // the broker's threads read the event with their context class loader: take the host's
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(PSLPlatformStandIn.class.getClassLoader());
        try {
            Serializable body = ((ObjectMessage) message).getObject();
            if (!(body instanceof JMSEvent)) {
                return;
            }
            JMSEvent<?> event = (JMSEvent<?>) body;
            logging.log(event, Direction.IN);
            String name = event.getEventType() == null ? "" : event.getEventType().getEventType();
            received.add(name);
            if (message.getJMSReplyTo() == null) {
                return;
            }
            ResponseEvent<Object> answer = new ResponseEvent<Object>();
            answer.setCaseId(event.getCaseId());
            answer.setInstallationId(event.getInstallationId());
            answer.setCorrelationId(event.getMessageId());
            answer.setEventType(event.getEventType());
            answer.setSourceExternalSystem("PSL");
            if ("GET_MESSAGE_TYPES".equals(name) || "GET_ENDPOINT_TYPES".equals(name)) {
                HashSet<MarshallerMapping> types = new HashSet<MarshallerMapping>();
                for (String type : received) {
                    MarshallerMapping mapping = new MarshallerMapping();
                    mapping.setExternalSystemName("WMS");
                    mapping.setEndpointName("PSL");
                    mapping.setEventName(type);
                    types.add(mapping);
                }
                answer.setPayLoad(types);
            } else if (event instanceof MessageLogJMSEvent && ((MessageLogJMSEvent) event).getMessageLogSearch() != null) {
                JMSEvent<?> resent = logging.event(((MessageLogJMSEvent) event).getMessageLogSearch().getId());
                if (resent != null) {
                    MessageLog log = logging.log(resent, Direction.OUT);
                    answer.setPayLoad(log.getId());
                }
            }
            logging.log(answer, Direction.OUT);
            MessageProducer producer = session.createProducer(message.getJMSReplyTo());
            ObjectMessage reply = session.createObjectMessage(answer);
            reply.setJMSCorrelationID(message.getJMSCorrelationID());
            producer.send(reply);
            producer.close();
        } catch (Throwable e) {
            System.err.println("PSL stand-in: the message could not be answered");
            e.printStackTrace();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }
}

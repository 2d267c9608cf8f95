package com.lannezo.wms.integration.messagehandler.endpoint;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointFileConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue.DequeueHandler;
import com.lannezo.wms.integration.messagehandler.endpoint.mq.enqueue.EnqueueHandler;
import com.lannezo.wms.integration.messagehandler.monitor.logging.MessageLogger;
import com.lannezo.wms.tests.integration.FileMockEndpoint;

import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * An endpoint of the message handler: where the messages of an event are sent to or read from.
 * A configured endpoint is a JMS queue (QueueEndpoint), or a folder of files when it is
 * configured with a file name (FileMockEndpoint). All endpoints log the messages passing them
 * with the shared MessageLogger.
 */
public abstract class EndpointHandler {

	private static final MessageLogger logger = new MessageLogger();

	/**
	 * The logger of the messages passing the endpoints.
	 */
	public static MessageLogger getLogger() {
		return logger;
	}

	/**
	 * Returns the endpoint of the configuration.
	 */
	public static EndpointHandler getEndpoint(EndpointConfiguration config) throws ApplicationException {
		// A missing configuration is rejected here, not left to fail on first use.
		if (config == null) {
			throw new ClientException("No endpoint configured", "", "", "");
		}
		// Every other configuration becomes a QueueEndpoint, so file configurations have to be
		// matched before that fallback.
		if (config instanceof EndpointFileConfiguration) {
			return new FileMockEndpoint((EndpointFileConfiguration) config);
		}
		return new QueueEndpoint(config);
	}

	/**
	 * Frees what the endpoint holds, e.g. an open queue connection.
	 */
	public void close() {
	}

	/**
	 * A JMS queue. The queue and its connection factory are looked up in JNDI with the names the
	 * application server uses: on OC4J (system property app.server=oc4j) the AQ resource provider
	 * (java:comp/resource/focusJMS/QueueConnectionFactories/aqQcf and
	 * java:comp/resource/focusJMS/Queues/ENDPOINT), otherwise QueueConnectionFactory and
	 * queue/ENDPOINT. A message is sent as a text message with its ids as string properties
	 * (EVENT_NAME, MESSAGE_ID, CASE_ID, INSTALLATION_ID, BATCH_ID, REQUESTING_SYSTEM,
	 * REQUESTING_USER) and its correlation id as JMS correlation id.
	 */
	public static class QueueEndpoint extends EndpointHandler implements DequeueHandler, EnqueueHandler {

		public static final String EVENT_NAME = "EVENT_NAME";
		public static final String MESSAGE_ID = "MESSAGE_ID";
		public static final String CASE_ID = "CASE_ID";
		public static final String INSTALLATION_ID = "INSTALLATION_ID";
		public static final String BATCH_ID = "BATCH_ID";
		public static final String REQUESTING_SYSTEM = "REQUESTING_SYSTEM";
		public static final String REQUESTING_USER = "REQUESTING_USER";

		/** How long receiveMessage waits for a message, in milliseconds. */
		private static final long RECEIVE_TIMEOUT = 5000;

		private final EndpointConfiguration config;

		private QueueConnection receiveConnection;
		private QueueSession receiveSession;
		private QueueReceiver receiver;

		public QueueEndpoint(EndpointConfiguration config) {
			this.config = config;
		}

		public void sendMessage(Message message) throws ApplicationException {
			QueueConnection connection = null;
			// Each send opens its own connection and closes it in finally, whether or not the send
			// worked; nothing is kept between sends. The connection is never started, as JMS needs
			// that only for receiving.
			try {
				InitialContext ctx = new InitialContext();
				QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(connectionFactoryName());
				Queue queue = (Queue) ctx.lookup(queueName());
				connection = factory.createQueueConnection();
				QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
				QueueSender sender = session.createSender(queue);
				TextMessage jmsMessage = session.createTextMessage(message.getMessageAsString());
				setProperty(jmsMessage, EVENT_NAME, message.getEventName());
				setProperty(jmsMessage, MESSAGE_ID, message.getMessageId());
				setProperty(jmsMessage, CASE_ID, message.getCaseId());
				setProperty(jmsMessage, INSTALLATION_ID, message.getInstallationId());
				setProperty(jmsMessage, BATCH_ID, message.getBatchId());
				setProperty(jmsMessage, REQUESTING_SYSTEM, message.getRequestingSystem());
				setProperty(jmsMessage, REQUESTING_USER, message.getRequestingUser());
				if (message.getCorrelationId() != null) {
					jmsMessage.setJMSCorrelationID(message.getCorrelationId());
				}
				sender.send(jmsMessage);
			} catch (NamingException e) {
				throw new ClientException("Could not find the queue of endpoint " + config.getEndpointName(), "", "", "", e);
			} catch (JMSException e) {
				throw new ClientException("Could not send to the queue of endpoint " + config.getEndpointName(), "", "", "", e);
			} finally {
				closeConnection(connection);
			}
			// Logged as OUT only after a successful send; a failing send throws before reaching
			// this line.
			getLogger().log(config, "OUT", message);
		}

		/**
		 * Waits a while for the next message of the queue.
		 * @return the message, logged as coming in, or null if none came
		 */
		public synchronized Message receiveMessage() throws Exception {
			try {
				// The receive connection is opened on the first call and again after close(), then
				// kept for later calls.
				if (receiver == null) {
					InitialContext ctx = new InitialContext();
					QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(connectionFactoryName());
					Queue queue = (Queue) ctx.lookup(queueName());
					receiveConnection = factory.createQueueConnection();
					receiveSession = receiveConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
					receiver = receiveSession.createReceiver(queue);
					// Until the connection is started, JMS delivers no messages, and receive would
					// only time out.
					receiveConnection.start();
				}
				// Waits up to RECEIVE_TIMEOUT (5000 ms) and returns null if nothing came. The lock
				// is held meanwhile, so close() from another thread can wait that long.
				javax.jms.Message jmsMessage = receiver.receive(RECEIVE_TIMEOUT);
				if (jmsMessage == null) {
					return null;
				}
				// With AUTO_ACKNOWLEDGE the message is acknowledged once receive returns. A
				// failure from here on therefore does not put it back on the queue.
				Message message = new Message(getText(jmsMessage));
				message.setEventName(getProperty(jmsMessage, EVENT_NAME));
				message.setMessageId(getProperty(jmsMessage, MESSAGE_ID));
				message.setCaseId(getProperty(jmsMessage, CASE_ID));
				message.setInstallationId(getProperty(jmsMessage, INSTALLATION_ID));
				message.setBatchId(getProperty(jmsMessage, BATCH_ID));
				message.setRequestingSystem(getProperty(jmsMessage, REQUESTING_SYSTEM));
				message.setRequestingUser(getProperty(jmsMessage, REQUESTING_USER));
				message.setCorrelationId(jmsMessage.getJMSCorrelationID());
				return getLogger().log(config, "IN", message);
			} catch (JMSException e) {
				// The connection may be broken; it is opened again by the next call
				close();
				throw e;
			}
		}

		public synchronized void close() {
			closeConnection(receiveConnection);
			receiveConnection = null;
			receiveSession = null;
			receiver = null;
		}

		public EndpointConfiguration getConfig() {
			return config;
		}

		private String connectionFactoryName() {
			return isOC4J() ? "java:comp/resource/focusJMS/QueueConnectionFactories/aqQcf" : "QueueConnectionFactory";
		}

		private String queueName() {
			// With endpoint name ORDERS this gives "queue/ORDERS", or
			// "java:comp/resource/focusJMS/Queues/ORDERS" on OC4J.
			return (isOC4J() ? "java:comp/resource/focusJMS/Queues/" : "queue/") + config.getEndpointName();
		}

		private static boolean isOC4J() {
			// Compared ignoring case, so "OC4J" counts too; an unset property means not OC4J.
			return System.getProperty("app.server") != null && System.getProperty("app.server").toLowerCase().equals("oc4j");
		}

		private static String getText(javax.jms.Message jmsMessage) throws JMSException {
			if (jmsMessage instanceof TextMessage) {
				return ((TextMessage) jmsMessage).getText();
			}
			if (jmsMessage instanceof BytesMessage) {
				BytesMessage bytesMessage = (BytesMessage) jmsMessage;
				// The whole body is read into one array and decoded as UTF-8.
				byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
				bytesMessage.readBytes(bytes);
				try {
					return new String(bytes, "UTF-8");
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e.toString());
				}
			}
			// Any other message type throws JMSException, which makes receiveMessage close the
			// receive connection.
			throw new JMSException("Unsupported message type " + jmsMessage.getClass().getName());
		}

		private static String getProperty(javax.jms.Message jmsMessage, String name) throws JMSException {
			// Gives null when the message carries no property of that name, matching setProperty,
			// which writes nothing for null values.
			for (Enumeration names = jmsMessage.getPropertyNames(); names.hasMoreElements();) {
				if (name.equals(names.nextElement())) {
					return jmsMessage.getStringProperty(name);
				}
			}
			return null;
		}

		private static void setProperty(javax.jms.Message jmsMessage, String name, String value) throws JMSException {
			if (value != null) {
				jmsMessage.setStringProperty(name, value);
			}
		}

		private static void closeConnection(QueueConnection connection) {
			if (connection != null) {
				try {
					// Errors on close are dropped so that, called from finally, they cannot
					// replace the exception of the send.
					connection.close();
				} catch (Exception e) {
				}
			}
		}
	}
}

/*
 * Turns any Castor-mappable object into UTF-8 XML, wraps it in a Message with routing and tracking
 * identifiers, and hands it to the EventHandler that EventHandlerFactory returns for the event
 * name. Callers fill the inputs through the chained setters, each of which returns this, and then
 * run the command. myExecute passes the fields to sendObjectOnQueue, which calls
 * marshalObjectToString and then sendMessageOnQueue. Every failure along this path is raised as
 * ApplicationException.
 */
package com.lannezo.wms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;

import java.io.IOException;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Creates a message that contains object objectToSend
 * and hands it to the event handler identified by eventName
 */
public class SendMessageToQueueCommand extends WMSEJBCommandBase {
	// Input
	protected String messageType;
	/**
	 * Must be an object Castor can marshal. If it is not, marshalObjectToString fails with
	 * ApplicationException before any Message is built.
	 */
	protected Object objectToSend;
	/**
	 * Used to pick the EventHandler, so it has to be a name the factory knows.
	 */
	protected String eventName;
	protected String messageId;
	protected String caseId;
	protected String installationId;
	protected String batchId;
	/**
	 * Applied to the Message only when it is non-null; otherwise the value set by the Message
	 * constructor stays.
	 */
	protected String correlationId;

	//Internal
	private static final BaseLogHandler logger = BaseLogHandler.getInstance(SendMessageToQueueCommand.class);

	/**
	 * Runs only with the fields set beforehand. messageType is used only in this log line and
	 * never reaches the Message.
	 */
	@Override
	protected void myExecute() throws ApplicationException {
		logger.debug("myExecute - Sending file of type " + getMessageType() + " to queue with messageId " + messageId + ".");

		sendObjectOnQueue(objectToSend, eventName, messageId, caseId, installationId, batchId, correlationId);
	}

	/**
	 * Transforms objectToSend into a Message object and passes it on to the event handler
	 *
	 * @throws ApplicationException if the object cant be turned into a Message
	 */
	protected void sendObjectOnQueue(Object objectToSend, String eventName, String messageId, String caseId, String installationId, String batchId, String correlationId) throws ApplicationException {

		try {
			Message message = null;

			try {
				// Correlation id is passed as null here and set afterwards only when one was
				// given.
				message = new Message(marshalObjectToString(objectToSend), eventName, messageId, caseId, installationId, batchId, null);
				
				if (correlationId != null) {
					message.setCorrelationId(correlationId);
				}
				
			} catch (IOException e) {
				BaseLogHandler.debug(getClass().getName(), "sendObjectOnQueue", "Error creating a message.", e);
				throw new ApplicationException("Error marshaling EDMS object to XML.");
			}

			sendMessageOnQueue(message);
		} catch (ApplicationException e) {
			throw e;
		}
	
	}

	protected void sendMessageOnQueue(Message message) throws ApplicationException {
 
		// The handler is chosen by the Message's event name, which is the eventName given when the
		// Message was built.
		EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
		eventHandler.processMessage(message);
	}

	/**
	 * Marshals a java object to a string xml representation
	 *
	 * @param objToExport mapping object
	 * @return the objects string XML representation
	 * @throws ApplicationException on validation or marshaller errors
	 */
	protected String marshalObjectToString(Object objToExport) throws ApplicationException {

		try {
			StringWriter sw = new StringWriter();
			// Each call uses a fresh StringWriter and Marshaller, so no marshalling state carries
			// over between calls.
			Marshaller marshaller = new Marshaller(sw);
			marshaller.setEncoding("UTF-8");
			// Stops Castor from adding xsi:type attributes, so the XML holds only the mapped
			// elements.
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(objToExport);
			sw.flush();
			return sw.getBuffer().toString();
		} catch (IOException e) {
			logger.debug("marshalObjectToString - Error adding StringWriter Castor Marshaller object.", e);
			throw new ApplicationException("Error adding StringWriter Castor Marshaller object.");
		} catch (ValidationException e) {
			logger.debug("marshalObjectToString - Error validating XML.", e);
			throw new ApplicationException("Error validating XML.");
		} catch (MarshalException e) {
			logger.debug("marshalObjectToString - Error marshalling object XML.", e);
			throw new ApplicationException("Error marshalling object XML.");
		}
	}
	
	public String getMessageType() {
		return messageType;
	}

	//******************  Fluent Interface ***********************
	public SendMessageToQueueCommand setMessageType(String messageType) {
		this.messageType = messageType;
		return this;
	}

	public Object getObjectToSend() {
		return objectToSend;
	}

	public SendMessageToQueueCommand setObjectToSend(Object objectToSend) {
		this.objectToSend = objectToSend;
		return this;
	}

	public String getEventName() {
		return eventName;
	}

	public SendMessageToQueueCommand setEventName(String eventName) {
		this.eventName = eventName;
		return this;
	}

	public String getMessageId() {
		return messageId;
	}

	public SendMessageToQueueCommand setMessageId(String messageId) {
		this.messageId = messageId;
		return this;
	}

	public String getCaseId() {
		return caseId;
	}

	public SendMessageToQueueCommand setCaseId(String caseId) {
		this.caseId = caseId;
		return this;
	}

	public String getInstallationId() {
		return installationId;
	}

	public SendMessageToQueueCommand setInstallationId(String installationId) {
		this.installationId = installationId;
		return this;
	}

	public String getBatchId() {
		return batchId;
	}

	public SendMessageToQueueCommand setBatchId(String batchId) {
		this.batchId = batchId;
		return this;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public SendMessageToQueueCommand setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
		return this;
	}

}

package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

/**
 * Handles the messages of one event (e.g. SEND_WORKORDERS_FROM_WMS): outgoing messages are sent
 * to the event's endpoints, incoming ones are processed. Handlers are got from
 * EventHandlerFactory by event name.
 */
public interface EventHandler {

	/**
	 * The name of the event.
	 */
	public String getEventName();

	/**
	 * Handles a message of the event.
	 */
	public void processMessage(Message message) throws ApplicationException;

	/**
	 * Reads the next message from the event's endpoint; a message without content if there is
	 * none.
	 */
	public Message recieveMessage() throws ApplicationException;

	/**
	 * Writes the message in the message log without sending it.
	 */
	public void logMessage(Message message) throws ApplicationException;

	/**
	 * Records in the message log that the logged message concerns the installation and case.
	 */
	public void addMessageLogDetail(Message message, String installationId, String caseId) throws ApplicationException;

	/**
	 * Records in the message log that the logged message concerns the installations and cases;
	 * entry i of each array belongs together.
	 */
	public void addMessageLogDetail(Message message, String[] installationIds, String[] caseIds) throws ApplicationException;
}

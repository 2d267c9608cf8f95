package com.lannezo.wms.integration.messagehandler.endpoint.mq.dequeue;

import com.lannezo.wms.integration.messagehandler.data.message.Message;

/**
 * An endpoint messages are read from.
 */
public interface DequeueHandler {

	/**
	 * Reads the next message of the endpoint.
	 * @return the message, or null when there is none
	 */
	public Message receiveMessage() throws Exception;
}

package com.lannezo.wms.integration.messagehandler.endpoint.mq.enqueue;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

/**
 * An endpoint messages are sent to.
 */
public interface EnqueueHandler {

	/**
	 * Sends the message to the endpoint.
	 */
	public void sendMessage(Message message) throws ApplicationException;
}

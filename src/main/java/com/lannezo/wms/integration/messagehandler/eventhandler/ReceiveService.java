package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

/**
 * Interface for receiving message.
 * 
 * 
 */
public interface ReceiveService{

	/**
	 * Receive a message
	 * 
	 * @param message the received message
	 * @param requestingSystem the requesting system
	 * @param endpoint the endpoint configuration
	 * 
	 * @throws ApplicationException
	 */
	public void receive(Message message, String requestingSystem, EndpointConfiguration endpoint) throws ApplicationException;
}

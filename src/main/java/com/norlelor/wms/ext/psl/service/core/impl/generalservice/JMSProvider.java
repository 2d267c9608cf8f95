package com.norlelor.wms.ext.psl.service.core.impl.generalservice;

import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * Interface for the get JMSEvent and populate JMSEvent implementations
 *
 */
public interface JMSProvider {

	/**
	 * Returns the current JMS event
	 */
	public JMSEvent getJMSEvent();
	
	/**
	 * Populate a JMSEvent
	 * 
	 * @param jmsEvent
	 * @param payload
	 */
	public void populateJMSEvent(JMSEvent jmsEvent, Object payload);
	
	
	/**
	 * Returns the JMS client
	 */
	public PSLJMSClient getJMSClient();

	
	/**
	 * Populates the JMS event with the payload and sends it through the client
	 * 
	 * @param payload
	 */
	public Object send(Object payload) throws Exception;
	
}

/*
 * Forwards roll-out progress report messages. The base handler first processes the message, then
 * the configured event name decides whether it is sent on. Weekly and daily report events both go
 * through the inherited sendMessage, and any other event name is ignored without logging.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Processes roll out statistics report messages.
 *
 *
 */
public class RollOutStatisticEventHandler extends WMSEventHandler {

	public static final String SEND_WEEKLY_PROGRESS_REPORT = "SEND_WEEKLY_PROGRESS_REPORT";
	public static final String SEND_DAILY_PROGRESS_REPORT = "SEND_DAILY_PROGRESS_REPORT";

	/**
	 * @param config
	 */
	public RollOutStatisticEventHandler(EventConfiguration config) {
		super();
		setEventConfiguration(config);
	}

	public void processMessage(Message message) throws ApplicationException {
		// This call sits outside the try block, so its ApplicationException reaches the caller
		// unwrapped.
		super.processMessage(message);

		String eventName = this.getEventConfiguration().getEventName();
		EndpointConfiguration endpointConfig = this.getEventConfiguration().getEndpoint();
		try {
			processMessages(eventName, message, endpointConfig);

		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "processMessage", "Stacktrace", e);
			// Only the exception's text is kept here, so the stack trace survives only in the log
			// entry above.
			throw new ApplicationException(e.toString());
		}

		return;
	}

	private void processMessages(String eventName, Message message, EndpointConfiguration endpointConfig) throws Exception {
		// A null event name throws NullPointerException here, which processMessage wraps as
		// ApplicationException.
		if (eventName.equals(SEND_WEEKLY_PROGRESS_REPORT)) {
			super.sendMessage(message);
		} else if (eventName.equals(SEND_DAILY_PROGRESS_REPORT)) {
			super.sendMessage(message);
		}
	}
}

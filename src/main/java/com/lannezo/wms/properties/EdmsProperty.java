/*
 * Caches nine EDMS integration settings: the server URL, sync and async ports, service names,
 * message separator, integration user, async poll timeout and a meter-reading validation switch.
 * reload() fills them and the getters return them unchanged. Until reload runs, the values are
 * null, 0 or false.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class EdmsProperty extends PropertyNode {

	private String messageIdSeparator;
	private String integrationUser;
	private String edmsServerUrl;
	private String edmsPortSync;
	private String edmsPortASync;
	private String messageUpdateService;
	private String syncWebService;
	/**
	 * The only numeric setting here. It is converted through getIntValue in reload, while every
	 * other non-boolean value is kept as text.
	 */
	private int asyncPollTimeout;
	private boolean sendMeterReadingToEDMSForValidation;

	public String getMessageIdSeparator() {
		return messageIdSeparator;
	}

	public String getIntegrationUser() {
		return integrationUser;
	}

	public String getEdmsServerUrl() {
		return edmsServerUrl;
	}

	public String getEdmsPortASync() {
		return edmsPortASync;
	}

	public String getEdmsPortSync() {
		return edmsPortSync;
	}

	public String getMessageUpdateService() {
		return messageUpdateService;
	}

	public String getSyncWebService() {
		return syncWebService;
	}

	public int getAsyncPollTimeout() {
		return asyncPollTimeout;
	}
	
	public boolean getSendMeterReadingToEDMSForValidation() {
		return sendMeterReadingToEDMSForValidation;
	}

	@Override
	public void reload() throws ApplicationException {
		messageIdSeparator = getProperty("messageIdSeparator").getStringValue();
		integrationUser = getProperty("integrationUser").getStringValue();
		edmsServerUrl = getProperty("edmsServerUrl").getStringValue();
		edmsPortSync = getProperty("edmsPortSync").getStringValue();
		edmsPortASync = getProperty("edmsPortASync").getStringValue();
		messageUpdateService = getProperty("messageUpdateService").getStringValue();
		syncWebService = getProperty("syncWebService").getStringValue();
		asyncPollTimeout = getProperty("asyncPollTimeout").getIntValue();
		sendMeterReadingToEDMSForValidation = getProperty("sendMeterReadingToEDMSForValidation").getBooleanValue();
	}

}

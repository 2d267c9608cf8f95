/*
 * Caches ten invoice-system settings: the system name, a web service URL and proxy, a view user,
 * two database switches, and a second web service's server, port and service URL. reload() loads
 * them and the getters return them unchanged. The inherited getInfoString is kept.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class InvoiceSystemProperty extends PropertyNode {

	private String invoiceSystem;
	private String webServiceURL;
	private String webServiceProxy;
	private String dbViewUser;
	/**
	 * ignoreExceptions and the next field are held as raw strings, not booleans, so callers must
	 * interpret the text. Only useWMSInternalCustomerDB is converted to a boolean in reload.
	 */
	private String ignoreExceptions;
	private String useElegansDB;
	private boolean useWMSInternalCustomerDB;
	private String wsServerURL;
	private String wsPort;
	private String wsServiceURL;

	public String getInvoiceSystem() {
		return invoiceSystem;
	}

	public String getWebServiceURL() {
		return webServiceURL;
	}

	public String getWebServiceProxy() {
		return webServiceProxy;
	}

	/**
	 * The getter's capitalisation differs from the field name dbViewUser.
	 */
	public String getDBViewUser() {
		return dbViewUser;
	}

	public String getIgnoreExceptions() {
		return ignoreExceptions;
	}

	public boolean getUseWMSInternalCustomerDB() {
		return useWMSInternalCustomerDB;
	}

	public String getUseElegansDB() {
		return useElegansDB;
	}
	
	public String getWsServerURL() {
		return wsServerURL;
	}

	public String getWsPort() {
		return wsPort;
	}

	public String getWsServiceURL() {
		return wsServiceURL;
	}

	@Override
	public void reload() throws ApplicationException {
		invoiceSystem = getProperty("invoiceSystem").getStringValue();
		webServiceURL = getProperty("webServiceURL").getStringValue();
		webServiceProxy = getProperty("webServiceProxy").getStringValue();
		dbViewUser = getProperty("dbViewUser").getStringValue();
		ignoreExceptions = getProperty("ignoreExceptions").getStringValue();
		useElegansDB = getProperty("useElegansDB").getStringValue();
		useWMSInternalCustomerDB = getProperty("useWMSInternalCustomerDB").getBooleanValue();
		wsServerURL = getProperty("wsServerURL").getStringValue();
		wsPort = getProperty("wsPort").getStringValue();
		wsServiceURL = getProperty("wsServiceURL").getStringValue();
	}
}

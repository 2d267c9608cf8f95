/*
 * Builds the connection settings for a remote client: context factory, username, password, server
 * name and RMI port, plus an ormi URL composed from the last two. reload reads the settings and
 * composes the URL, and getInfoString lists them with the password masked.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

import java.io.File;

public class EJBClientProperty extends PropertyNode{
	private String contextFactory;
	private File rmiXMLFile;
	private String username;
	private String password;
	private String rmiPort;
	private String serverName;
	private String	url;
	
	public synchronized void reload() throws ApplicationException {
		contextFactory	= getProperty("contextFactory").getStringValue();
		username		= getProperty("username").getStringValue();
		password		= getProperty("password").getStringValue();
		// The port comes from the property named "rmiXMLFile" through getResolvedValue and is cast
		// to String, so a resolved value of any other type raises ClassCastException.
		rmiPort			= (String) getProperty("rmiXMLFile").getResolvedValue();
		serverName		= getProperty("serverName").getStringValue();
		
		url = "ormi://" + serverName + ":" + rmiPort + "/WMSAPP";
		
	}
	
	public String getContextFactory() {
		return contextFactory;
	}

	public String getUrl() {
		return url;
	}
	public String getUsername() {
		return username;
	}
	public String getServerName() {
		return serverName;
	}
	public String getRMIPort() {
		return rmiPort;
	}
	public String getPassword() {
		return password;
	}
	
	public String getInfoString() {
		StringBuilder info = new StringBuilder("\n[");
		info.append(getPropertyNodeId());
		info.append("](\n");
		info.append(" * contextFactory: ").append(contextFactory).append("\n");
		info.append(" * username: ").append(username).append("\n");
		// the password is masked so it never ends up in logs
		info.append(" * password: ").append(password == null ? null : "********").append("\n");
		info.append(" * rmiXMLFile: ").append(rmiXMLFile).append("\n");
		info.append(" * url: ").append(url).append("\n");
		info.append(")");
		return info.toString();
	}
}

/*
 * Loads six Properties sets from classpath resources: validator settings for PRODAT, MSCONS,
 * APERAK and CONTRL, and error messages for APERAK and action 999. For each set, reload takes the
 * resource path from the node's property of the same name, loads it through this class's resource
 * lookup and stores it. The getters return the loaded sets, while getInfoString shows only how
 * many keys each one holds. Any failure during reload becomes an ApplicationException that names
 * the property being loaded.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

import java.util.Properties;

public class ExternalFileProperty extends PropertyNode{
	private Properties prodatValidatorProperties;
	private Properties msconsValidatorProperties;
	private Properties aperakValidatorProperties;
	private Properties contrlValidatorProperties;
	private Properties aperakErrorMessagesProperties;
	private Properties action999ErrorMessagesProperties;
	
	public synchronized void reload() throws ApplicationException {
		// Set before each getProperty call, so the exception message names the right property even
		// when the lookup itself throws.
		String propertyId = "";
		try{
			propertyId = "prodatValidatorProperties";
			// Each field gets a fresh empty Properties before loading. After a failure, the
			// failing set is left empty or partly filled, earlier sets hold new data, and later
			// ones keep their previous contents.
			prodatValidatorProperties = new Properties();
			// getResourceAsStream resolves a path without a leading slash relative to this class's
			// package, and it returns null when nothing is found. load then throws
			// NullPointerException, which the catch below reports.
			prodatValidatorProperties.load(ExternalFileProperty.class.getResourceAsStream(getProperty(propertyId).getStringValue()));
			propertyId = "msconsValidatorProperties";
			msconsValidatorProperties = new Properties();
			msconsValidatorProperties.load(ExternalFileProperty.class.getResourceAsStream(getProperty(propertyId).getStringValue()));
			propertyId = "aperakValidatorProperties";
			aperakValidatorProperties = new Properties();
			aperakValidatorProperties.load(ExternalFileProperty.class.getResourceAsStream(getProperty(propertyId).getStringValue()));
			propertyId = "contrlValidatorProperties";
			contrlValidatorProperties = new Properties();
			contrlValidatorProperties.load(ExternalFileProperty.class.getResourceAsStream(getProperty(propertyId).getStringValue()));
			propertyId = "aperakErrorMessagesProperties";
			aperakErrorMessagesProperties = new Properties();
			aperakErrorMessagesProperties.load(ExternalFileProperty.class.getResourceAsStream(getProperty(propertyId).getStringValue()));
			propertyId = "action999ErrorMessagesProperties";
			action999ErrorMessagesProperties = new Properties();
			action999ErrorMessagesProperties.load(ExternalFileProperty.class.getResourceAsStream(getProperty(propertyId).getStringValue()));
			
		}catch (Exception e) {
			e.printStackTrace();
			// Any Exception, including runtime ones, is wrapped with its class name and message.
			throw new ApplicationException("Could not load Properties-object for property '"+propertyId+"' due to: "+e.getClass().getName()+":"+e.getMessage());
		}
		
	}
	
	public Properties getProdatValidatorProperties() {
		return prodatValidatorProperties;
	}
	public Properties getMSConsValidatorProperties() {
		return msconsValidatorProperties;
	}
	public Properties getAperakValidatorProperties() {
		return aperakValidatorProperties;
	}

	public Properties getContrlValidatorProperties() {
		return contrlValidatorProperties;
	}

	public Properties getAperakErrorMessagesProperties() {
		return aperakErrorMessagesProperties;
	}

	public Properties getAction999ErrorMessagesProperties() {
		return action999ErrorMessagesProperties;
	}

	
	public String getInfoString() {
		StringBuilder info = new StringBuilder("\n[");
		info.append(getPropertyNodeId());
		info.append("](\n");
		info.append(" * prodatValidatorProperties: ").append(getInfoString(prodatValidatorProperties)).append("\n");
		info.append(" * msconsValidatorProperties: ").append(getInfoString(msconsValidatorProperties)).append("\n");
		info.append(" * aperakValidatorProperties: ").append(getInfoString(aperakValidatorProperties)).append("\n");
		info.append(" * contrlValidatorProperties: ").append(getInfoString(contrlValidatorProperties)).append("\n");
		info.append(" * aperakErrorMessagesProperties: ").append(getInfoString(aperakErrorMessagesProperties)).append("\n");
		info.append(" * action999ErrorMessagesProperties: ").append(getInfoString(action999ErrorMessagesProperties)).append("\n");
		
		info.append(")");
		return info.toString();
	}
	/**
	 * Returns the key count in parentheses, for example "(12)" for a set with twelve keys. For a
	 * set not yet loaded it returns null, which the caller's append prints as "null".
	 */
	private String getInfoString(Properties props){
		if(props != null){
			return "("+props.keySet().size()+")";
		}
		return null;
	}
}

/*
 * Holds the settings used for APERAK handling: excluded net areas, four control lists named z01,
 * z03, z08 and z09, a time value and time type before contract start, an association assigned code
 * and a maximum response time in hours. reload pulls each one from a named property of the node,
 * and the getters return the loaded values. getInfoString formats all of them. Before reload, the
 * object fields are null and the int is 0.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;

public class AperakProperty extends PropertyNode{
	private String[] excludeNetAreas;
	
	/**
	 * The value and the type form a pair read from two separate properties: the number is read as
	 * an int, while its type is kept as a string.
	 */
	private int timeValueBeforeContractStartDate_42_210;
	private String timeTypeBeforeContractStartDate_42_210;
	private String associationAssignedCode;
 	private String[] z01Controls;
	private String[] z03Controls;
	private String[] z08Controls;
	private String[] z09Controls;
	/**
	 * Kept as the raw string from the property and not parsed, so callers must convert it
	 * themselves before using it as a number.
	 */
	private String aperakMaxHours4Response;
	
	public synchronized void reload() throws ApplicationException {
		excludeNetAreas = getProperty("excludeNetAreas").getStringValues();

		// This is the only numeric read here. If any getProperty call in reload throws, the fields
		// assigned before it keep their new values, while the later ones keep what they held.
		timeValueBeforeContractStartDate_42_210 = getProperty("timeValueBeforeContractStartDate_42_210").getIntValue();
		timeTypeBeforeContractStartDate_42_210 = getProperty("timeTypeBeforeContractStartDate_42_210").getStringValue();
		associationAssignedCode = getProperty("associationAssignedCode").getStringValue();
		z01Controls		= getProperty("z01Controls").getStringValues();
		z03Controls		= getProperty("z03Controls").getStringValues();
		z08Controls		= getProperty("z08Controls").getStringValues();
		z09Controls		= getProperty("z09Controls").getStringValues();
		aperakMaxHours4Response		= getProperty("aperakMaxHours4Response").getStringValue();
	}

	public String[] getExcludeNetAreas() {
		return excludeNetAreas;
	}

	public int getTimeValueBeforeContractStartDate_42_210() {
		return timeValueBeforeContractStartDate_42_210;
	}
	public String getTimeTypeBeforeContractStartDate_42_210() {
		return timeTypeBeforeContractStartDate_42_210;
	}
	
	public String getAssociationAssignedCode() {
		return associationAssignedCode;
	}
	
	public String[] getZ01Controls() {
		return z01Controls;
	}

	public String[] getZ03Controls() {
		return z03Controls;
	}

	public String[] getZ08Controls() {
		return z08Controls;
	}

	public String[] getZ09Controls() {
		return z09Controls;
	}

	
	public String getAperakMaxHours4Response() {
		return aperakMaxHours4Response;
	}

	
	/**
	 * Arrays are joined through StringUtil.arrayToString with a comma. The int prints as its
	 * decimal value, so an object that has not been loaded shows 0 there.
	 */
	public String getInfoString() {
		StringBuilder info = new StringBuilder("\n[");
		info.append(getPropertyNodeId());
		info.append("](\n");
		info.append(" * excludeNetAreas: ");
		info.append(StringUtil.arrayToString(excludeNetAreas, ","));
		info.append("\n");
		info.append(" * timeValueBeforeContractStartDate_42_210: ");
		info.append(timeValueBeforeContractStartDate_42_210);
		info.append("\n");
		info.append(" * timeTypeBeforeContractStartDate_42_210: ");
		info.append(timeTypeBeforeContractStartDate_42_210);
		info.append("\n");
		info.append(" * associationAssignedCode: ");
		info.append(associationAssignedCode);
		info.append("\n");
		info.append(" * z01Controls: ");
		info.append(StringUtil.arrayToString(z01Controls, ","));
		info.append("\n");
		info.append(" * z03Controls: ");
		info.append(StringUtil.arrayToString(z03Controls, ","));
		info.append("\n");
		info.append(" * z08Controls: ");
		info.append(StringUtil.arrayToString(z08Controls, ","));
		info.append("\n");
		info.append(" * z09Controls: ");
		info.append(StringUtil.arrayToString(z09Controls, ","));
		info.append("\n");
		info.append(" * aperakMaxHours4Response: ");
		info.append(aperakMaxHours4Response);
		info.append("\n");
		info.append(")");
		return info.toString();
	}

	
}

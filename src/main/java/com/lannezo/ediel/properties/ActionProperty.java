/*
 * Holds five string-array settings read from this property node: a list of excluded net areas and
 * four control lists named z01, z03, z08 and z09. reload copies them from the node's named
 * properties, the getters hand back the arrays as loaded, and getInfoString renders them for
 * display. Until reload has run, every getter returns null.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;

public class ActionProperty extends PropertyNode{
	private String[] excludeNetAreas;
	private String[] z01Controls;
	private String[] z03Controls;
	private String[] z08Controls;
	private String[] z09Controls;
	
	/**
	 * All five arrays are replaced inside one synchronized call, so two reloads on the same object
	 * cannot interleave their assignments.
	 */
	public synchronized void reload() throws ApplicationException {
		excludeNetAreas = getProperty("excludeNetAreas").getStringValues();
		
		z01Controls		= getProperty("z01Controls").getStringValues();
		z03Controls		= getProperty("z03Controls").getStringValues();
		z08Controls		= getProperty("z08Controls").getStringValues();
		z09Controls		= getProperty("z09Controls").getStringValues();
	}

	public String[] getExcludeNetAreas() {
		return excludeNetAreas;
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

	/**
	 * Prints the node id in brackets, then one line per array, each passed through
	 * StringUtil.arrayToString with a comma separator.
	 */
	public String getInfoString() {
		StringBuilder info = new StringBuilder("\n[");
		info.append(getPropertyNodeId());
		info.append("](\n");
		info.append(" * excludeNetAreas: ");
		info.append(StringUtil.arrayToString(excludeNetAreas, ","));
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
		info.append(")");
		return info.toString();
	}
	
	
}

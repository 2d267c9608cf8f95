/*
 * Holds the actor settings this node configures: three single EDIEL ids for the net owner, the
 * assigned power supplier and the assigned balance responsible, plus an array of actors to exclude
 * from conversion. reload fills these from named properties, the getters return them unchanged,
 * and getInfoString lists every field, including the three name fields. Before reload the ids and
 * the exclude array are null.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;

public class ActorProperty extends PropertyNode{
	
	private String  netOwnerEDIELName					= "";
	private String  assignedPowerSupplierName			= "";
	private String  assignedBalanceResponsibleName		= "";
	private String  netOwnerEDIELId;
	private String  assignedPowerSupplierEDIELId;
	private String  assignedBalanceResponsibleEDIELId;
	private String	exludeActorsForConvertionToEdiel[];
	

	/**
	 * Each id is read with getStringValue, but the exclude list uses getStringValues to get one
	 * entry per configured value. All four assignments happen inside one synchronized call.
	 */
	public synchronized void reload() throws ApplicationException {
		netOwnerEDIELId 					= getProperty("netOwnerEDIELId").getStringValue();
		assignedPowerSupplierEDIELId 		= getProperty("assignedPowerSupplierEDIELId").getStringValue();
		assignedBalanceResponsibleEDIELId	= getProperty("assignedBalanceResponsibleEDIELId").getStringValue();
		exludeActorsForConvertionToEdiel	= getProperty("exludeActorsForConvertionToEdiel").getStringValues();

	}

	public String getNetOwnerEDIELId() {
		return netOwnerEDIELId;
	}

	public String getAssignedBalanceResponsibleEDIELId() {
		return assignedBalanceResponsibleEDIELId;
	}

	public String getAssignedPowerSupplierEDIELId() {
		return assignedPowerSupplierEDIELId;
	}
	
	public String[] getExludeActorsForConvertionToEdiel() {
		return exludeActorsForConvertionToEdiel;
	}
	
	/**
	 * The name lines print their value right after the colon with no space, unlike the id lines.
	 * The exclude list goes through StringUtil.arrayToString with a comma separator.
	 */
	public String getInfoString() {
		StringBuilder info = new StringBuilder("\n[");
		info.append(getPropertyNodeId());
		info.append("](\n");
		info.append(" * netOwnerEDIELId: ").append(netOwnerEDIELId).append("\n");
		info.append(" * assignedPowerSupplierEDIELId: ").append(assignedPowerSupplierEDIELId).append("\n");
		info.append(" * assignedBalanceResponsibleEDIELId: ").append(assignedBalanceResponsibleEDIELId).append("\n");
		info.append(" * netOwnerEDIELName:").append(netOwnerEDIELName).append("\n");
		info.append(" * assignedPowerSupplierName:").append(assignedPowerSupplierName).append("\n");
		info.append(" * assignedBalanceResponsibleName:").append(assignedBalanceResponsibleName).append("\n");
		info.append(" * exludeActorsForConvertionToEdiel:").append(StringUtil.arrayToString(exludeActorsForConvertionToEdiel, ",")).append("\n");
		info.append(")");
		return info.toString();
	}

	
}

/*
 * Holds three actor identifiers read from the property node: the net owner, the assigned power
 * supplier and the assigned balance responsible.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class ActorProperty extends PropertyNode {
	
	/*
	 * Net owner configuration
	 */
	private String netOwnerEDIELId;
	
	/*
	 * Power supplier actor configuration
	 */
	private String assignedPowerSupplierEDIELId;

	/*
	 * Balance responsible
	 */
	private String assignedBalanceResponsibleEDIELId;
	
	
	@Override
	public synchronized void reload() throws ApplicationException {

		netOwnerEDIELId = getProperty("netOwnerEDIELId").getStringValue();
		assignedPowerSupplierEDIELId = getProperty("assignedPowerSupplierEDIELId").getStringValue();
		assignedBalanceResponsibleEDIELId = getProperty("assignedBalanceResponsibleEDIELId").getStringValue();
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
	

	@Override
	public String getInfoString() {

		// Prints the node id followed by one line per identifier, in the same order that reload
		// reads them.
		return "\n[" + getPropertyNodeId() + "](\n" + 
		 " * netOwnerEDIELId: " + netOwnerEDIELId + "\n" +
		 " * assignedPowerSupplierEDIELId: " + assignedPowerSupplierEDIELId  + "\n" +
		 " * assignedBalanceResponsibleEDIELId: " + assignedBalanceResponsibleEDIELId  + "\n" +
		 ")";
	}
}

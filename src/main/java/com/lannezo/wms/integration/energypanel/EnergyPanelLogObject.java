/*
 * Log record for energy panel traffic. It carries installation, customer, case and transaction
 * identifiers plus a message.
 */
package com.lannezo.wms.integration.energypanel;

import se.melritix.kss.logging.BaseLogObject;

public class EnergyPanelLogObject extends BaseLogObject
{

	@Override
	public String getExternalSystemId()
	{
		return "EP";
	}

	public EnergyPanelLogObject(String installationId, String customerId, String caseId, String txId, String sign, String extTxId, String message)
	{
		this.installationId = installationId;
		this.customerId = customerId;
		this.caseId = caseId;
		this.txId = txId;
		this.message = message;
		this.sign = sign;
		this.extTxId = extTxId;
		// The inherited field is set to "EP" in both constructors, so it matches the value the
		// getter returns.
		externalSystemId = "EP"; 


	}
	
	public EnergyPanelLogObject()
	{
		externalSystemId = "EP"; 
	}

}

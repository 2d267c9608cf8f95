/*
 * Log record for CAB calls. Both constructors set the inherited externalSystemId to "CAB", and
 * getExternalSystemId returns that constant without reading the field.
 */
package se.melritix.kss.external.cab.logging;

import se.melritix.kss.logging.BaseLogObject;

/**
 *       CabLogObject holds all information needed to log a cab call.
 */
public class CabLogObject extends BaseLogObject {
	
	public String getExternalSystemId() {
		return "CAB";
	}

	/**
	 * Stores each argument as given in the inherited BaseLogObject fields, nulls included.
	 */
	public CabLogObject(
		String installationId,
		String customerId,
		String caseId,
		String txId,
		String sign,
		String extTxId,
		String message) {

		super();
		this.installationId = installationId;
		this.customerId = customerId;
		this.caseId = caseId;
		this.txId = txId;
		this.message = message;
		this.sign = sign;
		this.extTxId = extTxId;
		this.externalSystemId = "CAB";
	}

	public CabLogObject() {
		this.externalSystemId = "CAB";
	}

}

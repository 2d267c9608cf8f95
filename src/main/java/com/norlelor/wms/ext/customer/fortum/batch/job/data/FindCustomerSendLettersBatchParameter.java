/*
 * Enumerates five letter types, named like the converter's letter-type strings.
 */
package com.norlelor.wms.ext.customer.fortum.batch.job.data;

public enum FindCustomerSendLettersBatchParameter {
	HOUSE, FORMER_PROPERTY_OWNER, PROPERTY_OWNER, APARTMENT, ENFORCEMENT;

}

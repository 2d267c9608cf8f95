package com.norlelor.wms.ext.customer.hafslund.batch.job.cab;

import javax.ejb.Local;

/**
 * Lookups against the CAB customer database views.
 */
@Local
public interface CABDeliveryCustomDAO {

	/**
	 * Return SCB code of the delivery site.
	 * 
	 * @param deliverySiteId delivery site code
	 * @return SCB code, or null if none is found
	 */	
	public String getSCBCode(String deliverySiteId);

}

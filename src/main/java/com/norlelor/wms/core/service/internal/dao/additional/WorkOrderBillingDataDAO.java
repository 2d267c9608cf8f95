package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.billing.AccountStringBillingData;
import com.norlelor.wms.core.model.workorder.billing.WorkOrderBillingData;

import java.util.Collection;

import javax.ejb.Local;

/**
 * WorkOrderBillingDataDAO
 * 
 */

@Local
public interface WorkOrderBillingDataDAO {

	/**
	 * Searches for work orders with correct status and which are either toll or pricing related.
	 * Fetches all WorkOrderBillingData involved in relevant case (only case in toll and definite status is included in result set)
	 * 
	 * @param template work order billing data used as search template
	 * @return found work order billing data
	 */
	Collection<WorkOrderBillingData> searchWorkOrderBillingData(WorkOrderBillingData template);

	/**
	 * Takes a template of the same type as its result, in the same search-by-example style as the
	 * method above.
	 */
	Collection<AccountStringBillingData> fetchAccountStringBillingData(AccountStringBillingData template);

}

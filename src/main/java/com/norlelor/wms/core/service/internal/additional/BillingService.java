/*
 * Local EJB contract for searching billing data by example objects; two searches return maps keyed
 * by String, and one returns a plain collection.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.billing.AccountStringBillingData;
import com.norlelor.wms.core.model.workorder.billing.InternalUnitBillingData;
import com.norlelor.wms.core.model.workorder.billing.WorkOrderBillingData;

import java.util.Collection;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface BillingService {

	Map<String, InternalUnitBillingData> searchWorkOrderBillingData( WorkOrderBillingData example );

	/**
	 * Takes the same example type as searchWorkOrderBillingData, but returns the matches as an
	 * unkeyed collection.
	 */
	Collection<WorkOrderBillingData> searchDataByExample( WorkOrderBillingData example );

	Map<String, AccountStringBillingData> searchAccountStringWorkOrderBillingData( AccountStringBillingData example );

}

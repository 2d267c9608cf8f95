/*
 * Loads the service delivery point for the case's from-side delivery site id through the local
 * DeliverySiteServiceInterface and returns it as a one-element list. It never returns an empty or
 * null list. A missing delivery point, a blank id, or an id the service cannot load throws
 * LogicException instead.
 */
package com.norlelor.wms.core.casehandling.function.ch5.gather;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseGatherCaseFunction;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers deliverySite data.
 */
public class GatherDeliverySiteDataFunction extends BaseGatherCaseFunction<ServiceDeliveryPoint> {

	public GatherDeliverySiteDataFunction() {
	}

	@Override
	public List<ServiceDeliveryPoint> getGatheredData(ErrandInfo caseData) throws Exception {
		DeliverySiteServiceInterface deliverySiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
		ErrandServiceDeliveryPoint deliverySite = caseData.getChange(ErrandServiceDeliveryPoint.class).getFrom();

		List<ServiceDeliveryPoint> result = null;
		// The delivery point itself may be null here, but getChange for ErrandServiceDeliveryPoint
		// must not return null.
		if (deliverySite != null && !StringUtil.isBlank(deliverySite.getDeliverySiteId())) {

			ServiceDeliveryPoint serviceDeliveryPoint = deliverySiteService.loadDeliverySite(deliverySite.getDeliverySiteId());

			if (serviceDeliveryPoint != null) {
				result = new ArrayList<ServiceDeliveryPoint>();
				result.add(serviceDeliveryPoint);
			} else {
				// The id fills the {0} placeholder of the message.
				throw new LogicException("Unable to load service delivery point with ID: {0}",
						deliverySite.getDeliverySiteId());
			}
		} else {
			throw new LogicException("Unable to gather service delivery point data, ID is not specified");
		}
		// result is always non-null at this point, because both failure branches throw.
		return result;
	}
}

package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandServiceDeliveryPointInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.util.DetectDataChangeUtil;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;

/**
 * Updates the ordered power of the delivery site when it changes
 */
public class ActivateOrderedPowerFunction extends BaseCaseFunction {
	
	/**
	 * Sends changed ordered power to the delivery site service
	 * @param errandInfo The errand info
	 * @throws 	Exception   Exceptions thrown in called services
	 */
	@Override
    public void process(ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		// If changes are for an existing delivery site
		DistrictHeatingErrandServiceDeliveryPointInfo originalDeliverySite = errandInfo.getChange(DistrictHeatingErrandServiceDeliveryPointInfo.class).getFrom();
		// A missing original or one with a blank id falls through to the added-site branch.
		if(originalDeliverySite != null && !StringUtil.isBlank(originalDeliverySite.getDeliverySiteId())) {
			DistrictHeatingErrandServiceDeliveryPointInfo deliverySite = errandInfo.getChange(DistrictHeatingErrandServiceDeliveryPointInfo.class).getTo();
			// If the changed version is valid
			if(deliverySite != null && !StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
				// If the ordered power has changed
				
				if(DetectDataChangeUtil.isChanged(originalDeliverySite.getOrderedPower(), deliverySite.getOrderedPower())) {
					// Sent only when the ordered power differs between original and changed site;
					// an unchanged value sends nothing.
					sendUpdateOrderedPower(errandInfo);
				}
				
			}
		} else {
			// This came from an added delivery site
			DistrictHeatingErrandServiceDeliveryPointInfo deliverySite = errandInfo.getAddData(DistrictHeatingErrandServiceDeliveryPointInfo.class);
			// The added data is dereferenced without a null check, so this branch requires an
			// added site to exist; a blank ordered power sends nothing.
			if(!StringUtil.isBlank(deliverySite.getOrderedPower())) {
				sendUpdateOrderedPower(errandInfo);
			}
		}
	}

	/**
	 * Sends an update of the ordered power
	 * @param errandInfo The errand info
	 * @throws ApplicationException
	 */
	private void sendUpdateOrderedPower(ErrandInfo errandInfo) throws ApplicationException {
		DeliverySiteServiceInterface delSiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);	
		
		delSiteService.updateOrderedPower(errandInfo);		
	}

}

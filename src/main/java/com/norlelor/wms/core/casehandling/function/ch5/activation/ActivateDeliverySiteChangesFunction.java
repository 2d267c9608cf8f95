package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.utility.model.ServiceDeliveryPointStatus;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.casehandling.operation.NamedParameter;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ParameterException;

/**
 * Activate changes to delivery site
 */
public class ActivateDeliverySiteChangesFunction extends BaseActivationFunction {
	private DeliverySiteServiceInterface delSiteService;

	/**
	 * Supported named parameters
	 */
	public enum Parameter implements NamedParameter {
		/**
		 * Delivery site status
		 */
		DELIVERY_SITE_STATUS
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void process(ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		// Get a new delivery point status if exists
		String deliverySiteStatus = getParameter(Parameter.DELIVERY_SITE_STATUS);
		// A blank or missing parameter yields null, and an unknown name throws ParameterException
		// before any service is looked up or data is touched.
		ServiceDeliveryPointStatus deliveryPointStatus = getServiceDeliveryPointStatus(deliverySiteStatus);
		
		DeliverySiteServiceInterface service = getDeliverySiteService();
		// If changes are for an existing delivery site
		ErrandServiceDeliveryPoint originalDeliverySite = errandInfo.getChange(ErrandServiceDeliveryPoint.class).getFrom();
		// An original site with a blank id is treated as a newly added site, so the else branch
		// handles both a missing original and one without an id.
		if(originalDeliverySite != null && !StringUtil.isBlank(originalDeliverySite.getDeliverySiteId())) {
			ErrandServiceDeliveryPoint deliverySite = errandInfo.getChange(ErrandServiceDeliveryPoint.class).getTo();
			
			// If the changed version is valid
			if(deliverySite != null && !StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
				// If the status is not given as a named parameter, do not change it
				if(deliveryPointStatus != null)
					deliverySite.setStatus(deliveryPointStatus);
				// Runs only when the target site has an id; a change whose target lacks an id is
				// skipped without error. The status may be left as it was when no parameter is
				// given.
				service.updateInstallation(errandInfo, getForcedSystemNames());
			}
		} else {
			// This came from an added delivery site
			ErrandServiceDeliveryPoint deliverySite = errandInfo.getAddData(ErrandServiceDeliveryPoint.class);
			// A null or id-less added site is skipped, so no installation is created.
			if(deliverySite != null && !StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
				// An added delivery site is always set to active
				deliverySite.setStatus(ServiceDeliveryPointStatus.ACTIVE);
				// The status is set to ACTIVE before the call so the created installation carries
				// it, whatever the parameter says.
				service.createInstallation(errandInfo);
			}
		}
	}
	
	/**
	 * Convert status in string to enum
	 * @param deliverySiteStatus Delivery point status
	 * @return {@link ServiceDeliveryPointStatus} value
	 * @throws ParameterException Failed to interpret delivery site status
	 */
	private ServiceDeliveryPointStatus getServiceDeliveryPointStatus(String deliverySiteStatus) throws ParameterException {
		ServiceDeliveryPointStatus deliveryPointStatus = null;
		if(StringUtil.isNotBlank(deliverySiteStatus)) {
			try {
				// valueOf matches the exact enum constant name, so case or surrounding spaces in
				// the parameter make it fail.
				deliveryPointStatus = ServiceDeliveryPointStatus.valueOf(deliverySiteStatus);
			} catch (IllegalArgumentException e) {
				throw new ParameterException("Unsupported " + Parameter.DELIVERY_SITE_STATUS + " parameter value: " + deliverySiteStatus);
			}
		}
		return deliveryPointStatus;
	}
	
	/**
	 * Get reference to {@link DeliverySiteServiceInterface}
	 * @return {@link DeliverySiteServiceInterface} reference
	 */
	private DeliverySiteServiceInterface getDeliverySiteService() {
		// Looked up lazily once and cached; a service injected through the setter is kept and
		// never replaced by the lookup.
		if(delSiteService == null)
			delSiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
		return delSiteService;
	}

	/**
	 * Sets the delivery site service
	 * @param delSiteService {@link DeliverySiteServiceInterface} reference
	 */
	public void setDelSiteService(DeliverySiteServiceInterface delSiteService) {
		this.delSiteService = delSiteService;
	}

}

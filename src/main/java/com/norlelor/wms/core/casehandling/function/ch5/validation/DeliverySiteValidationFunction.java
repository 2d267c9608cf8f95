package com.norlelor.wms.core.casehandling.function.ch5.validation;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.casehandling.cache.Cache;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.config.CreateCaseOperation;
import com.norlelor.wms.casehandling.service.cache.CaseTypeNameCache;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.service.function.casehandling.operation.NamedParameter;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import java.util.Arrays;
import java.util.List;

/**
 * Create-case check that the delivery site can be loaded and that its status is in the configured
 * VALID_STATUSES list.
 */
public class DeliverySiteValidationFunction extends BaseCaseFunction implements CreateCaseOperation{

	/**
	 * Holder for complex operation parameters
	 * 
	 */
	private enum Parameter implements NamedParameter { 
		VALID_STATUSES;
	}
	
	/**
	 * Resolved lazily on first use unless a setter has injected one first.
	 */
	private DeliverySiteServiceInterface deliverySiteIntegrationService = null;
	
	/**
	 * {@inheritDoc}
	 */
	public void process(ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp) throws Exception{
		ErrandServiceDeliveryPoint deliverySite = errandInfo.getChange(ErrandServiceDeliveryPoint.class).getFrom(); 
		// A missing or blank delivery site ID fails creation outright; it is not skipped.
		if (deliverySite != null && !StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
			
			ServiceDeliveryPoint serviceDeliveryPoint = getDeliverySite(deliverySite); 
			
			if (serviceDeliveryPoint != null) {
				// The case type name is only used to build the error text, so it is looked up only
				// once the site has loaded.
				String caseTypeName = Cache.getInstance().getCachedItem(CaseTypeNameCache.class, errandInfo.getErrandTypeId()).getName();
				String baseMessage = "Unable to create " + caseTypeName + " errand. Invalid ";
				
				// Validate installation status
				validateAttribute(serviceDeliveryPoint.getStatus(), Parameter.VALID_STATUSES, baseMessage, "delivery site status");
			} else {
				// A site ID that loads nothing is an error, distinct from a missing ID.
				throw new LogicException("Unable to load service delivery point with ID: {0}", deliverySite.getDeliverySiteId());
			}
		}else {
			throw new LogicException("Unable to load service delivery point data, ID is not specified");
		}
	}
	
	public ServiceDeliveryPoint getDeliverySite(ErrandServiceDeliveryPoint deliverySite) throws ApplicationException {
		return getDeliverySiteIntegrationService().loadSimpleDeliverySite(deliverySite.getDeliverySiteId());
	}
	
	/**
	 * Method for validates that the installation attribute value is in the valid list provided as a parameter value
	 * 
	 * @param attributeValue - value of attribute (installation) to be validated
	 * @param parameterName - name of the valid list parameter
	 * @param baseMessage - base text of the exception
	 * @param attributeName - name of the attribute to be added to a base exception text
	 * @throws LogicException
	 */
	private void validateAttribute(Object attributeValue, Parameter parameterName, String baseMessage, String attributeName) throws LogicException {
		// A blank or unset parameter disables this check, so every status passes.
		String parameter = getParameter(parameterName);
		if (StringUtil.isNotBlank(parameter)) {
			// Entries are matched exactly with no trimming, so "A, B" holds " B", not "B". A null
			// attributeValue would fail on toString().
			List<String> values = Arrays.asList(parameter.split(","));
			if (!values.contains(attributeValue.toString())) {
				throw new LogicException(baseMessage + attributeName + ": " + attributeValue.toString());
			}
		}
	}
	
	private DeliverySiteServiceInterface getDeliverySiteIntegrationService() {
		if (deliverySiteIntegrationService == null) {
			deliverySiteIntegrationService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
		}
		return deliverySiteIntegrationService;
	}
	
	/**
	 * Set delivery site integration service
	 * 
	 * @param deliverySiteIntegrationService
	 */
	public void setDeliverySiteIntegrationService(DeliverySiteServiceInterface deliverySiteIntegrationService) {
		this.deliverySiteIntegrationService = deliverySiteIntegrationService;
	}
}

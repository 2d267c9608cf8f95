package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.wms.casehandling.model.ErrandContractInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.service.inner.CaseDataFactory;
import com.norlelor.wms.casehandling.util.DetectDataChangeUtil;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Date;
import java.util.HashMap;

/**
 * Activates tariff changes of the delivery site
 */
public class ActivateTariffChangeFunction extends BaseCaseFunction {
	/**
	 * Name of the named parameter read in process; only the value "true", in any case, enables the
	 * contract update.
	 */
	private final String UPDATE_INTERNAL_CONTRACT = "UPDATE_INTERNAL_CONTRACT";
	
	/**
	 * Sends changed tariffs to the contract service
	 * @param errandInfo The errand info
	 * @throws 	Exception   Exceptions thrown in called services or on missing errand data
	 */
	@Override
    public void process(ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		// If changes are for an existing delivery site
		ErrandServiceDeliveryPoint originalDeliverySite = errandInfo.getChange(ErrandServiceDeliveryPoint.class).getFrom();
		if(originalDeliverySite != null && !StringUtil.isBlank(originalDeliverySite.getDeliverySiteId())) {
			ErrandServiceDeliveryPoint changedDeliverySite = errandInfo.getChange(ErrandServiceDeliveryPoint.class).getTo();
			// If the changed version is valid
			if(changedDeliverySite != null && !StringUtil.isBlank(changedDeliverySite.getProductCode())) {
				// If the product type has changed
				if(DetectDataChangeUtil.isChanged(originalDeliverySite.getProductCode(), changedDeliverySite.getProductCode())) {
					// The original contract supplies the start date of the product being closed,
					// so a product change without it fails with ParameterException.
					ErrandContractInfo originalContract = errandInfo.getOriginalData(ErrandContractInfo.class);
					if (originalContract == null) {
						throw new ParameterException("Original contract missing.");
					}
					// Close the product opened from previous contract
					sendTariffChange(errandInfo, originalDeliverySite.getProductCode(), originalContract.getContractStartDate(), DateUtil.rollDays(errandInfo.getErrandDate(), -1));
					// Open product for new contract
					sendTariffChange(errandInfo, changedDeliverySite.getProductCode(), errandInfo.getErrandDate(), null);
				}
			}
		} else {
			// This came from an added delivery site
			ErrandServiceDeliveryPoint deliverySite = errandInfo.getAddData(ErrandServiceDeliveryPoint.class);
			// An added site must carry a product code; a blank one stops processing with
			// LogicException.
			if(StringUtil.isBlank(deliverySite.getProductCode())) {
				throw new LogicException("Error - no tariff set");
			}
			
			ContractServiceInterface service = ServiceLocator.getLocalService(ContractServiceInterface.class);

			/*
			 * If the contract has another product or start date, the product set at the contract start date
			 * is regretted before the new product is sent.
			 */ 
			ErrandContractInfo contract = errandInfo.getAddChangeData(ErrandContractInfo.class);
			
			if(contract!=null){
				// Regret is needed when the contract's product differs from the site's, or when
				// its start date is set and differs from the errand date.
				if(!deliverySite.getProductCode().equals(contract.getProductType()) || (contract.getContractStartDate()!=null
						&& !contract.getContractStartDate().equals(errandInfo.getErrandDate()))){

					String newProduct = deliverySite.getProductCode();	
					// The site and errand date are switched temporarily to the contract's product
					// and start date so that regretChangeProduct acts on what was opened at
					// contract start.
					deliverySite.setProductCode(contract.getProductType());
					deliverySite.setProductName(contract.getProductType());
									
					// The errand date is copied first because setErrandDate is about to replace it
					// and it must be restored afterwards.
					Date errandDate = new Date(errandInfo.getErrandDate().getTime());
					errandInfo.setErrandDate(contract.getContractStartDate());
					
									
					service.regretChangeProduct(errandInfo);
					
					deliverySite.setProductName(newProduct);
					deliverySite.setProductCode(newProduct);
					// Site product and errand date are restored before the new product is sent, so
					// the change starts at the errand date, not the contract start.
					errandInfo.setErrandDate(errandDate);
				
					sendTariffChange(errandInfo, deliverySite.getProductCode(), errandInfo.getErrandDate(), null);
				}
			}else{
				sendTariffChange(errandInfo, deliverySite.getProductCode(), errandInfo.getErrandDate(), null);
			}
			
			// The contract is synced to the site's product and errand date only when the parameter
			// is true; otherwise the errand contract is left as it was.
			if("true".equalsIgnoreCase(this.getParameter(UPDATE_INTERNAL_CONTRACT))){
				ErrandContractInfo temporaryContract = errandInfo.getAddChangeData(ErrandContractInfo.class);
				if(temporaryContract == null){
					// If contract is not handled elsewhere in the errand, then handle it here
					temporaryContract = CaseDataFactory.createAddData(ErrandContractInfo.class, errandInfo).getAddChangeData();
				}
				temporaryContract.setContractStartDate(errandInfo.getErrandDate());
				temporaryContract.setProductType(deliverySite.getProductCode());
				
			}
		}
	}

	/**
	 * Sends a tariff change to the contract service
	 * @param errandInfo The errand info
	 * @param productCode The product code
	 * @param productFrom The date when the product taken into use
	 * @param productTo The date when the product ceases to be used
	 * @throws ApplicationException
	 */
	private void sendTariffChange(ErrandInfo errandInfo, String productCode, Date productFrom, Date productTo) throws ApplicationException {
		// Null dates stay null rather than being formatted, so an open-ended product passes a null
		// end date.
		String fromDate = null;
		if(productFrom != null)
			fromDate = DateUtil.formatDate(productFrom);
		String toDate = null;
		if(productTo != null)
			toDate = DateUtil.formatDate(productTo);
		// Check whether the activating timestamp is set
		ErrandTimestampInfo activateTS = errandInfo.getLatestTimestamp(Integer.valueOf("336"));
		ContractServiceInterface service = ServiceLocator.getLocalService(ContractServiceInterface.class);
		// Without the activating timestamp 336 the change is sent through the overload that takes
		// the extra "Generis" argument.
		if(CaseUtil.isTimestampSet(activateTS))
			service.changeProduct(errandInfo, productCode, fromDate, toDate, null, new HashMap<String, String>());
		else
			service.changeProduct(errandInfo, productCode, fromDate, toDate, null, new HashMap<String, String>(), "Generis");
	}
}

package com.norlelor.wms.core.casehandling.function.integration;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.internal.additional.installation.DeliveryObligationProductService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

/**
 * Calls appropriate method in the external CRM on service for sending the current Delivery Obligation product to the external CRM system
 * 
 */
public class ActivateDeliveryObligationProductFunction extends WMSBaseCaseFunction {

    /**
     * Looks up the installation's latest contract, resolves its product to the Delivery Obligation
     * product and sends that product to the external CRM through ContractServiceInterface.
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
	ContractServiceLocal contractService = getContractService();
	try {
	    // Get the contract for installation
	    ContractVO newContract = contractService.getLatestContract(caseData.getInstallationId(), 
		                                                       caseData.getNetwork());
	    // Get the Product VO for DO product
	    DeliveryObligationProductService obligationProductService = 
                          ServiceLocator.getLocalService(DeliveryObligationProductService.class);
	    // Long.valueOf throws NumberFormatException if the contract's product id is not numeric;
	    // only ObjectNotFoundException is turned into a LogicException below.
	    ProductBeanData deliveryObligationProduct = obligationProductService
		    				  .getDeliveryObligationProduct(Long.valueOf(newContract.getProductId()));
	    // Call an external system to send activate Delivery Obligation Product for delivery site
	    ContractServiceInterface contractServiceExt = 
		        ServiceLocator.getLocalService(ContractServiceInterface.class);
	    contractServiceExt.sendDeliveryObligationProduct(caseData, deliveryObligationProduct);

	}catch (ObjectNotFoundException e) {
	    // The message names the contract, but this catch also covers an ObjectNotFoundException
	    // raised while looking up the product or sending it.
	    throw new LogicException("Unable to find latest contract for delivery site");
	}
    }
}

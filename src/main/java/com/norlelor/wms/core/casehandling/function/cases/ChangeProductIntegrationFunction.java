/*
 * Reads the latest contract for the case's installation and network, then resolves that contract's
 * product. It passes the product's code and the case date to changeProduct on the contract
 * integration service. An ObjectNotFoundException from any call in the block, including the
 * product lookup, is rethrown as an ApplicationException saying that no contract was found for the
 * installation.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.HashMap;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;

/**
 * This function changes the product in the integration system through the contract integration service,
 * using the product of the latest contract on the installation.
 */
public class ChangeProductIntegrationFunction extends WMSBaseCaseFunction {
        
    public ChangeProductIntegrationFunction() {
        super();
    }
    
    /*
     * (non-Javadoc)
     * @see com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction#process(com.lannezo.wms.casehandling.data.cases.BaseCaseData,
     * com.lannezo.casehandling.data.TimestampData)
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            ContractVO contract = getContractService().getLatestContract(caseData.getInstallationId(),
                    caseData.getNetwork());

            // The product id comes from the contract, so the case data itself does not pick the
            // product.
            ProductBeanData product = getProductService().getProduct(contract.getProductId());

            ContractServiceInterface service = getContractServiceInterface();
            // Two nulls and an empty map fill the remaining arguments.
            service.changeProduct(caseData, product.getPrProductCode(), caseData.getCaseDate(), null, null, new HashMap());
        } catch (ObjectNotFoundException e) {
            throw new ApplicationException("Contract not found for installation " + caseData.getInstallationId());
        }
    }

    /**
     * The service is looked up on each call. Because the method is protected, a subclass can
     * override it to supply another implementation.
     */
    protected ContractServiceInterface getContractServiceInterface() {
        return ServiceLocator.getLocalService(ContractServiceInterface.class);
    }
}

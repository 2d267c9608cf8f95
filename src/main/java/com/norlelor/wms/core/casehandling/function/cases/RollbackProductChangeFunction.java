/*
 * Reverses a product change on an installation change case once the OK or NOK integration
 * timestamp is set. It removes the latest contract and reopens the contract that is then latest
 * for the customer, installation and network. It reads that contract's product. It then regrets
 * the product change with the contract service and calls changeProduct with the restored product,
 * from the reopened contract's start date.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.HashMap;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;

public class RollbackProductChangeFunction extends RollbackFunctionBase {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        if(super.isTimestampSet(caseData)) {
            InstallationChangeCase instCase = (InstallationChangeCase) caseData;
            ContractVO contractVO = instCase.getCompositeInstallation().getLatestContract();

            // After the try block this holds the product of the reopened contract, which both
            // service calls below use.
            ProductBeanData productBeanData=null;
            try {
                productBeanData = getProductService().getProduct(contractVO.getProductId());

                //  Regret by:
                //  1. Removing contract, and add previous contract, effectively removing the scheduled contract
                //  2. Change to previous product, overwriting the former change.

                getContractService().removeContract(contractVO);

                // After the removal, the latest contract is the one before the removed one, so the
                // following lookups work on that previous contract.
                contractVO = getContractService().getLatestContract
                    (caseData.getCustomerId(), caseData.getInstallationId(), caseData.getNetwork());

                contractVO = getContractService().openContract(contractVO);
                productBeanData = getProductService().getProduct(contractVO.getProductId());

            } catch (ObjectNotFoundException ex) {
                // A missing contract or product becomes a LogicException, so the rollback stops
                // before any product change is sent.
                throw new LogicException("Could not regret product, contract has not been found");
            }

            // The regret call receives the product's own start and end dates, while changeProduct
            // below uses the contract's start date.
            ContractServiceInterface contractServiceInterface = ServiceLocator.getLocalService(ContractServiceInterface.class);
            //  Regret product change
            contractServiceInterface.regretChangeProduct(
                caseData.getCustomerInfo().getCCustomerBusinessCode(),
                caseData.getInstallationId(),
                caseData.getNetwork(),
                productBeanData.getPrProductCode(),
                productBeanData.getPrStartDate(),
                productBeanData.getPrEndDate()
             );

            // Change product
            contractServiceInterface.changeProduct(
                caseData.getCaseId(),
                contractVO.getCustomerId(),
                contractVO.getInstallationId(),
                contractVO.getNetwork(),
                productBeanData.getPrProductCode(),
                contractVO.getStartDate(),
                "",  // Dummy service option
                null,
                new HashMap()
            );

        }
    }
}

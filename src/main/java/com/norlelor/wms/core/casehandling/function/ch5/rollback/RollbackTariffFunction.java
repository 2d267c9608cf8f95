/*
 * Undoes a product change on a delivery point when either timestamp code 830 or 1308 is set on the
 * case. It reads the case's delivery point change and any added delivery point. It then asks the
 * contract service to regret the product change, making at most one call per run.
 */
package com.norlelor.wms.core.casehandling.function.ch5.rollback;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Rollback function for Returning or changing product to new product
 * 
 */
public class RollbackTariffFunction extends BaseCaseFunction {
    /** {@inheritDoc} */
    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
        // With neither timestamp set, the method does nothing.
        if (CaseUtil.isTimestampSet("830", caseData)
                || CaseUtil.isTimestampSet("1308", caseData)) {
            ChangeItem<ErrandServiceDeliveryPoint> deliveryPointChangeItem = caseData.getChange(ErrandServiceDeliveryPoint.class);
            ErrandServiceDeliveryPoint changeData = null;
            ErrandServiceDeliveryPoint originalData = null;
            // Without a change item both sides stay null, so only the added-data rule below can
            // trigger the regret.
            if (deliveryPointChangeItem != null) {
                changeData = deliveryPointChangeItem.getTo();
                originalData = deliveryPointChangeItem.getFrom();
            }

            ErrandServiceDeliveryPoint addedData = caseData
                    .getAddData(ErrandServiceDeliveryPoint.class);
            
            ContractServiceInterface contractService = ServiceLocator.getLocalService(ContractServiceInterface.class);
                        
            // An added delivery point carrying a product code is enough to regret the change. The
            // return prevents the second rule from calling regretChangeProduct a second time.
            if (addedData != null && !StringUtil.isBlank(addedData.getProductCode())) {
                // Service Connected with product, this must means that we
                // received timestamp 830 and going to return the product
                contractService.regretChangeProduct(caseData);
                return;
            }
            
            // Regrets only when the target product differs from the original. Example: original X
            // and target Y regrets, while original X and target X leaves the case unchanged.
            if (changeData != null && !StringUtil.isBlank(changeData.getProductCode()) 
                && !changeData.getProductCode().equals(originalData.getProductCode())) {
                // This is Change Product to new Product case
                contractService.regretChangeProduct(caseData);
            }
        }
    }

}

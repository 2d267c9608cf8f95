/*
 * Moves the orderer id into the customer id and then clears the orderer id. Any existing customer
 * id is overwritten, and a null orderer id leaves both fields null.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Function to move value from orderer-id to customer-id.
 *
 */
public class MoveOrdererIdToCustomerIdFunction extends WMSBaseCaseFunction implements CaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // The orderer id must be read before it is cleared on the next line.
        caseData.setCustomerId(caseData.getOrdererId());
        caseData.setOrdererId(null);
    }
}

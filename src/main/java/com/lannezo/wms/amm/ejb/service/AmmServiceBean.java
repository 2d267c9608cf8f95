package com.lannezo.wms.amm.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import javax.ejb.SessionBean;

public class AmmServiceBean implements SessionBean {
    private final static int METER_READING_LIST_SIZE = 1;
    private final static String DEFAULT_DEBIT_CONSTANT = "1";
    private final static String DEFAULT_CONSUMPTION_PATTERN = "1";

    // Fetches an AMM work order by case id only, without case data.
    public WorkOrder _getAmmWorkorder(String workorderCaseId, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
        // Both middle arguments are passed as null, so the four-argument overload must keep
        // accepting null there for this entry point to work.
        return _getAmmWorkorder(workorderCaseId, null, null, delHandler);
    }

}

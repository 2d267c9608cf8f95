/*
 * Makes sure an external work order exists for the case and then always sends an update. When the
 * case has no external reference, the parent's createWorkOrder first creates one and stores its
 * reference on the case data. The work-order type comes from the WORKORDER_TYPE parameter through
 * getWoType.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.services.WorkOrderService;

public class CreateOrUpdateWorkOrderFunction extends CreateWorkOrderRequestFunction {
    public CreateOrUpdateWorkOrderFunction() {}

    public CreateOrUpdateWorkOrderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        WorkOrderService workOrderService = SimpleContainer.getObject(WorkOrderService.class);
        // An unrecognised or missing type maps to 0 in getWoType, not to an error.
        String workOrderType = getParameter("WORKORDER_TYPE");

        try {
            if (StringUtil.isBlank(caseData.getExtWorkOrderRefNumber())) {
                // createWorkOrder changes the passed case data and returns it, so the update below
                // sends the new external reference.
                caseData = super.createWorkOrder(workOrderService, caseData, workOrderType);
                workOrderService.updateWorkOrder(caseData, getWoType(workOrderType));
            } else
                workOrderService.updateWorkOrder(caseData, getWoType(workOrderType));
        } catch (ParameterException pe) {
            // ParameterException passes through unchanged; every other exception is wrapped in
            // ApplicationException.
            throw pe;
        } catch (Exception e) {
            throw new ApplicationException(e);
        }

    }
}

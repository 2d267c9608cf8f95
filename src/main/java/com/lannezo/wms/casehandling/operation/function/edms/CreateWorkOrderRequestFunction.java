/*
 * Creates an external work order through the container-provided WorkOrderService, but only while
 * the case has no external work-order reference, so running it again creates no duplicate. The
 * WORKORDER_TYPE parameter is mapped to a number by getWoType. The created order's case id becomes
 * the case's external reference.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.services.WorkOrderService;

public class CreateWorkOrderRequestFunction extends WMSBaseCaseFunction implements CaseFunction{

	/**
	 * These are the accepted WORKORDER_TYPE values.
	 */
	protected static final String WO_NEW = "NEW";
	protected static final String WO_CHANGE = "CHANGE";
	protected static final String WO_TERMINATE = "END";	

	public CreateWorkOrderRequestFunction() {
	}

	public CreateWorkOrderRequestFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	@Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		WorkOrderService workOrderService = SimpleContainer.getObject(WorkOrderService.class);
		String action = getParameter("WORKORDER_TYPE");

		try {
			if (StringUtil.isBlank(caseData.getExtWorkOrderRefNumber())) 
				createWorkOrder(workOrderService, caseData, action);
		} catch (Exception e) {
			// Any failure, including one from the service, is wrapped in ApplicationException.
			throw new ApplicationException(e);
		}

	}
	
	protected BaseCaseData createWorkOrder(WorkOrderService workOrderService, BaseCaseData caseData, String action) throws Exception {
		BaseCaseData extWO = workOrderService.createWorkOrder(caseData, getWoType(action));
		// The passed case data is changed in place and the same object is returned.
		caseData.setExtWorkOrderRefNumber(extWO.getCaseId());
		return caseData;
	}
	
	protected int getWoType(String type) {
		
		// NEW maps to 1, CHANGE to 2 and END to 3; any other value, including null, gives 0, and
		// equals is called on the constant so null does not throw.
		if (WO_NEW.equals(type))
			return 1;
		if (WO_CHANGE.equals(type))
			return 2;
		if (WO_TERMINATE.equals(type))
			return 3;
		
		return 0;
	}

}

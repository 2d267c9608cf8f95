/*
 * Chooses which work order receiver handles an incoming report, based on which customer is
 * current. getInstance hands out one lazily created factory. Each call to
 * getOperationWorkOrderReceiver then builds a new receiver and passes it the delivery handler and
 * session context. Both possible receivers share the same base implementation, and the
 * customer-specific one is a subclass of it.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver;

import com.norlelor.wms.ext.utils.CustomerUtils;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver.fortum.FortumOperationWorkOrderReceiver;

import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Selects the appropriate work order receiver based on the current customer.
 * 
 */
public class OperationWorkOrderReceiverFactory {

	private static BaseLogHandler logger = BaseLogHandler.getInstance(OperationWorkOrderReceiverFactory.class);

	private static OperationWorkOrderReceiverFactory factoryInstance;
	
	private OperationWorkOrderReceiverFactory() {}
	
	public static OperationWorkOrderReceiverFactory getInstance() {
		// The factory is created on the first call and the same instance is returned on every
		// later call.
		if (factoryInstance == null) {
			factoryInstance = new OperationWorkOrderReceiverFactory();
		}
		return factoryInstance;
	}

	/**
	 * Selects proper work order receiver based on the current customer.
	 * 
	 * @param workOrderReport
	 * @return IOperationWorkOrderReceiver
	 */
	public IOperationWorkOrderReceiver getOperationWorkOrderReceiver(OperationWorkOrderReport workOrderReport, BaseWorkOrderDeliveryHandler workOrderDeliveryHandler, SessionContext sessionContext) throws IllegalArgumentException, ApplicationException {
		// A null report is logged and rejected with IllegalArgumentException before any receiver
		// is built.
		if (workOrderReport == null) {
			logger.error("The work order report is null. Cannot choose an OperationWorkOrderReceiver.");
			throw new IllegalArgumentException("The work order report is null. Cannot choose an OperationWorkOrderReceiver.");
		}
		IOperationWorkOrderReceiver operationWorkOrderReceiver = null;
		// Fortum gets a separate OperationWorkOrderReceiver.
		if (CustomerUtils.isCurrentCustomer(CustomerUtils.Customer.FORTUM)) {
	        operationWorkOrderReceiver = new FortumOperationWorkOrderReceiver(workOrderDeliveryHandler, sessionContext);
		}
		else {
	        operationWorkOrderReceiver = new OperationWorkOrderReceiver(workOrderDeliveryHandler, sessionContext);
		}
		// Logging the concrete class shows which customer branch was taken for this report.
		logger.debug("Returned OperationWorkOrderReceiver: '" + operationWorkOrderReceiver.getClass() + "'.");
		return operationWorkOrderReceiver;
	}

}

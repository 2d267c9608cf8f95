/*
 * Declares the in-container local view of the AMM service bean, obtained through
 * AmmServiceHomeLocal. It carries the same 26 operations as the remote AmmService, listed in a
 * different order. None of them throws RemoteException, and arguments pass by reference, so
 * changes a bean makes to a passed BaseCaseData are visible to the caller. Callers therefore see
 * only the declared application, finder, IO and Castor exceptions, plus unchecked ones.
 */
package com.lannezo.wms.amm.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.IncidentWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorderreport.IncidentWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBLocalObject;
import javax.ejb.ObjectNotFoundException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public interface AmmServiceLocal extends
		EJBLocalObject
{

	/**
	 * Called with a BaseCaseData, while the later overload takes a String request id. The compiler
	 * chooses by the first argument's static type, so a null literal needs a cast.
	 */
	public abstract void _sendCancelWorkOrderToAmmQueue(BaseCaseData caseData,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException;

	public abstract String getAMMAreaStatus(String strInstallationGsrn)
			throws ApplicationException;

	public abstract WorkOrder _getAmmWorkorder(String workOrderRequestId,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException;

	/**
	 * The wider overload: besides the request id and delivery handler, it receives the parent case
	 * and the new case that the shorter form does not take.
	 */
	public abstract WorkOrder _getAmmWorkorder(String workOrderRequestId,
			BaseCaseData parentCaseData, BaseCaseData newCaseData,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException;

	public abstract IncidentWorkOrder convertToIncidentWorkOrder(WorkOrder workOrder)
			throws ApplicationException;

	public abstract WorkOrderReport convertIncidentWorkOrderReport(
			IncidentWorkOrderReport incidentWorkOrderReport)
			throws ApplicationException;

	/**
	 * Declares no checked exception at all, so a caller needs no try block and only unchecked
	 * failures can escape.
	 */
	public abstract void _createSupportCase(String toStreamServe, String errorMessage,
			WorkOrderReport workOrderReport);

	public abstract void _handleWorkorder(WorkOrderReport workOrderReport,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException;

	/**
	 * The only method here declaring throws Exception. A caller must catch Exception, and that
	 * single catch also takes in any unchecked exception.
	 */
	public abstract void _populateAndSaveCase(WorkOrderReport workOrderReport,
			String workOrderRequestId, BaseCaseData caseData, Collection casePerformerTimestamps)
			throws Exception;

	public abstract ArrayList validateWorkOrderReport(WorkOrderReport workOrderReport)
			throws ApplicationException;

	/**
	 * Adds ObjectNotFoundException to ApplicationException, so a caller that wants to treat a
	 * missing entity differently must catch it before any broader handler.
	 */
	public abstract void handleWorkorderTimestamp(WorkOrderReport workOrderReport,
			String workOrderRequestId, BaseCaseData caseData,
			CasePerformerTimestampData casePerformerTimestampData, Collection timestamps)
			throws ApplicationException, ObjectNotFoundException;

	public abstract void handleServiceList(WorkOrderReport workOrderReport,
			BaseCaseData caseData) throws ApplicationException;

	public abstract void handleMaterialList(WorkOrderReport workOrderReport,
			BaseCaseData caseData) throws ApplicationException;

	public abstract Collection _getCasePerformerTimestamps(String caseId, boolean clearFlag)
			throws ApplicationException;

	public abstract void _sendCancelWorkOrderToAmmQueue(String workOrderRequestId,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException;

	public abstract String _getNextMessageFromQueue() throws ApplicationException;

	public abstract void _recieveAcknowledgeWorkOrderFromAmmQueue(
			AcknowledgeWorkOrder acknowledgeWorkOrder) throws ApplicationException;

	public abstract void _recieveWorkOrderRequest(WorkOrderRequest workOrderRequest,
			BaseWorkOrderDeliveryHandler deliveryHandler) throws ApplicationException;

	public abstract void _sendAcknowledgeWorkOrderReportToAmmQueue(
			WorkOrderReport workOrderReportData, InvalidWorkorderException ex,
			BaseWorkOrderDeliveryHandler deliveryHandler) throws ApplicationException;

	/**
	 * Shares the exact parameters of _sendAcknowledgeWorkOrderReportToAmmQueue; only the method
	 * name separates the two.
	 */
	public abstract void _sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(
			WorkOrderReport workOrderReportData, InvalidWorkorderException ex,
			BaseWorkOrderDeliveryHandler deliveryHandler) throws ApplicationException;

	public abstract void _sendAcknowledgeWorkOrderRequestToAmmQueue(
			WorkOrderRequest workOrderRequestData, InvalidWorkorderException exception,
			BaseWorkOrderDeliveryHandler deliveryHandler) throws ApplicationException;

	/**
	 * Takes the payload as Object and the failure as plain Exception, so any payload type
	 * compiles. It also adds IOException and Castor's ValidationException and MarshalException to
	 * the checked list.
	 */
	public abstract void _sendAcknowledgeWorkOrderToAmmQueueInNewTx(Object data,
			Exception exception, BaseWorkOrderDeliveryHandler deliveryHandler)
			throws IOException, ValidationException, MarshalException,
			ApplicationException;

	/**
	 * The case handling service is passed in as a local reference, so the bean works on the same
	 * instance the caller holds.
	 */
	public abstract void handleNack(boolean cancelWorkOrder, BaseCaseData caseData,
			ResponseReason reason, AcknowledgeWorkOrder acknowledgeWorkOrder,
			CaseHandlingServiceLocal caseHandlingService) throws ApplicationException;

	public abstract AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object data,
			Exception ex, BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException;

	public abstract AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object data,
			InvalidWorkorderException ex, BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException;

	/**
	 * When errors is declared ArrayList, the call selects this overload, while a variable declared
	 * InvalidWorkorderException selects the one above; a null literal here is ambiguous.
	 */
	public abstract AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object data,
			ArrayList errorList, BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException;

}

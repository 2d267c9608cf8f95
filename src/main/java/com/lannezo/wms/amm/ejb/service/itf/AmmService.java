/*
 * Declares the remote client view of the AMM service bean, which AmmServiceDelegate obtains
 * through AmmServiceHome. The signatures cover converting between incident and ordinary workorder
 * formats, validating and handling workorder reports, saving case data and timestamps, and
 * creating and sending acknowledgements and cancellations. Every method also throws
 * RemoteException. Arguments and results travel by value under remote call semantics, so changes a
 * bean makes to a passed BaseCaseData are not seen by the caller. AmmServiceLocal declares the
 * same 26 operations with the same parameters but without RemoteException.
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
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBObject;
import javax.ejb.ObjectNotFoundException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public interface AmmService extends
		EJBObject
{

	public abstract WorkOrderReport convertIncidentWorkOrderReport(
			IncidentWorkOrderReport incidentWorkOrderReport)
			throws ApplicationException, RemoteException;

	public abstract IncidentWorkOrder convertToIncidentWorkOrder(WorkOrder workOrder)
			throws ApplicationException, RemoteException;

	/**
	 * The only method here whose sole checked exception is RemoteException.
	 */
	public abstract void _createSupportCase(String toStreamServe, String errorMessage,
			WorkOrderReport workOrderReport) throws RemoteException;

	public abstract void _handleWorkorder(WorkOrderReport workOrderReport,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException, RemoteException;

	/**
	 * Declares throws Exception, so any caller must catch or rethrow Exception itself. The
	 * Collection is raw, so this signature does not fix its element type.
	 */
	public abstract void _populateAndSaveCase(WorkOrderReport workOrderReport,
			String workOrderRequestId, BaseCaseData caseData, Collection casePerformerTimestamps)
			throws Exception, RemoteException;

	/**
	 * Returns a raw ArrayList whose element type the signature does not state.
	 */
	public abstract ArrayList validateWorkOrderReport(WorkOrderReport workOrderReport)
			throws ApplicationException, RemoteException;

	public abstract String getAMMAreaStatus(String strInstallationGsrn)
			throws ApplicationException, RemoteException;

	public abstract WorkOrder _getAmmWorkorder(String workOrderRequestId,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException, RemoteException;

	/**
	 * Overload of the method above that also takes a parent and a new case; the compiler picks
	 * between them by argument count.
	 */
	public abstract WorkOrder _getAmmWorkorder(String workOrderRequestId,
			BaseCaseData parentCaseData, BaseCaseData newCaseData,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException, RemoteException;

	/**
	 * Besides ApplicationException it can throw javax.ejb.ObjectNotFoundException, the EJB finder
	 * exception for a missing entity, which a caller must catch or declare.
	 */
	public abstract void handleWorkorderTimestamp(WorkOrderReport workOrderReport,
			String workOrderRequestId, BaseCaseData caseData,
			CasePerformerTimestampData casePerformerTimestampData, Collection timestamps)
			throws ApplicationException, ObjectNotFoundException, RemoteException;

	public abstract void handleServiceList(WorkOrderReport workOrderReport,
			BaseCaseData caseData) throws ApplicationException, RemoteException;

	public abstract void handleMaterialList(WorkOrderReport workOrderReport,
			BaseCaseData caseData) throws ApplicationException, RemoteException;

	public abstract Collection _getCasePerformerTimestamps(String caseId, boolean clearFlag)
			throws ApplicationException, RemoteException;

	public abstract void _sendCancelWorkOrderToAmmQueue(String workOrderRequestId,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException, RemoteException;

	/**
	 * Overloaded on the first parameter, a String request id or a BaseCaseData. A bare null there
	 * does not compile because the two types are unrelated, so the caller must cast it.
	 */
	public abstract void _sendCancelWorkOrderToAmmQueue(BaseCaseData caseData,
			BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException, RemoteException;

	public abstract String _getNextMessageFromQueue() throws ApplicationException,
			RemoteException;

	public abstract void _recieveAcknowledgeWorkOrderFromAmmQueue(
			AcknowledgeWorkOrder acknowledgeWorkOrder) throws ApplicationException,
			RemoteException;

	public abstract void _recieveWorkOrderRequest(WorkOrderRequest workOrderRequest,
			BaseWorkOrderDeliveryHandler deliveryHandler) throws ApplicationException,
			RemoteException;

	public abstract void _sendAcknowledgeWorkOrderReportToAmmQueue(
			WorkOrderReport workOrderReportData, InvalidWorkorderException ex,
			BaseWorkOrderDeliveryHandler deliveryHandler) throws ApplicationException,
			RemoteException;

	/**
	 * Same parameters as the method above; only the name tells them apart, and any separate
	 * transaction comes from the bean's deployment, not from this interface.
	 */
	public abstract void _sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(
			WorkOrderReport workOrderReportData, InvalidWorkorderException ex,
			BaseWorkOrderDeliveryHandler deliveryHandler) throws ApplicationException,
			RemoteException;

	public abstract void _sendAcknowledgeWorkOrderRequestToAmmQueue(
			WorkOrderRequest workOrderRequestData, InvalidWorkorderException exception,
			BaseWorkOrderDeliveryHandler deliveryHandler) throws ApplicationException,
			RemoteException;

	/**
	 * Unlike the other acknowledgement methods it also throws IOException and Castor's
	 * ValidationException and MarshalException, so a caller must handle marshalling failures
	 * directly.
	 */
	public abstract void _sendAcknowledgeWorkOrderToAmmQueueInNewTx(Object data,
			Exception exception, BaseWorkOrderDeliveryHandler deliveryHandler)
			throws IOException, ValidationException, MarshalException,
			ApplicationException, RemoteException;

	public abstract void handleNack(boolean cancelWorkOrder, BaseCaseData caseData,
			ResponseReason reason, AcknowledgeWorkOrder acknowledgeWorkOrder,
			CaseHandlingServiceLocal caseHandlingService) throws ApplicationException,
			RemoteException;

	public abstract AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object data,
			Exception ex, BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException, RemoteException;

	public abstract AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object data,
			InvalidWorkorderException ex, BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException, RemoteException;

	/**
	 * The three overloads differ only in the second parameter, and the choice is made at compile
	 * time from its static type. A variable declared Exception always selects the first one,
	 * whatever its runtime class. A bare null does not compile, because Exception and ArrayList
	 * are unrelated.
	 */
	public abstract AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object data,
			ArrayList errorList, BaseWorkOrderDeliveryHandler deliveryHandler)
			throws ApplicationException, RemoteException;

}

package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationService;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHome;
import com.lannezo.wms.properties.WMSConfig;

import java.io.StringWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.exolab.castor.xml.Marshaller;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * 
 * Dynamic ejb-client-side-dispatcher
 * 
 */
public class StaticReceiveServiceImpl implements ReceiveService {

	/**
	 * User name passed to every EJB home lookup; when null, an empty string is used instead, so
	 * lookups still run without a set user.
	 */
	protected String user;

	/**
	 * Dispatches received messages on the client side, depending on the event name.
	 * 
	 */
	public void receive(Message message, String eventName, EndpointConfiguration endpoint) throws ApplicationException {
		// Any Throwable raised below, including Errors, is logged, recorded against the endpoint
		// when it is an Exception, and rethrown wrapped in an ApplicationException, so callers
		// only ever see ApplicationException.
		try {
			// RECEIVE FROM AMM - OPERATION WORK ORDER REPORT <-> ASSIGN PERFORMER

			if (eventName.startsWith("GET_WORKORDER_REPORT") || eventName.equals("GET_MANUAL_WORKORDER_REPORT_FROM_WMS_(MI)")) {
				// Event names starting with "GET_WORKORDER_REPORT" and the one exact manual event
				// name are both handled as an OperationWorkOrderReport.
				OperationWorkOrderReport data;
				// The catch builds its message by calling getMessageAsObject() a second time, so
				// that call must return the same object on a repeat call for the error text to be
				// accurate.
				try {
					data = (OperationWorkOrderReport) message.getMessageAsObject();
				} catch (ClassCastException e) {
					throw new Exception("Wrong message type received! Expected instance of '" + OperationWorkOrderReport.class
							+ "' but was received instance of '" + message.getMessageAsObject().getClass() + "'.", e);
				}

				// When there is a DeliverySiteEANCode and the DeliverySiteId is blank or shorter than 18 characters,
				// the DeliverySiteEANCode is put into DeliverySiteId instead.
				if (data.getData().getDeliverySiteList() != null
						&& data.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null
						&& !StringUtil.isBlank(data.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getDeliverySiteEANCode())
						&& (StringUtil.isBlank(data.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getDeliverySiteId()) || data
								.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getDeliverySiteId().length() < 18)) {
					// Only the first delivery site entry is checked and changed. A non-blank EAN
					// code replaces an id that is blank or shorter than 18 characters; for
					// example, a 10-character id is overwritten, but an 18-character id is kept.
					data.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
							.setDeliverySiteId(data.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getDeliverySiteEANCode());
				}

				// This check must come before the report is forwarded; a report for an unknown
				// case is answered with a NACK instead and never reaches the performer service.
				if (isCaseMissing(String.valueOf(data.getData().getTaskId()))) {
					// No exception is thrown on this path, so the message counts as handled even
					// though the report is dropped.
					BaseLogHandler.info(this.getClass().getName(), "receive", "Sending NACK - reported case: '" + data.getData().getTaskId()
							+ "' not found in DB.");
					// trySendAmmNack logs and swallows its own failures, so a failed NACK does not
					// fail receive().
					trySendAmmNack(data, 999920001, "SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE");
				} else {
					getPerformerIntegrationService().receiveWorkorderReport(data, String.valueOf(data.getData().getTaskId()));
				}
			} else if (eventName.startsWith("GET_ACK")) {
				// RECEIVE FROM AMM - ACKNOWLEDGE WORK ORDER
				AcknowledgeWorkOrder data;
				// Unlike the report branch, any Exception is caught here, not only
				// ClassCastException.
				try {
					data = (AcknowledgeWorkOrder) message.getMessageAsObject();
				} catch (Exception e) {
					throw new Exception("Wrong message type received! Expected instance of '" + AcknowledgeWorkOrder.class
							+ "' but was received instance of '" + message.getMessageAsObject().getClass() + "'.", e);
				}
				// The task id is passed as its string form, the same way as in the report branch.
				getPerformerIntegrationService().receiveWorkorderAcknowledge(data, String.valueOf(data.getData().getTaskId()));

			} else if (eventName.startsWith("GET_WORKORDER_REQUEST")) {
				// RECEIVE FROM AMM - MANUAL ADHOC WORKORDER REPORT/REQUEST
				throw new ApplicationException("Not implemented!");
			}
		} catch (Throwable e) {
			// The log entry is tagged "processMessage" even though it is written from receive().
			BaseLogHandler.log(this.getClass().getName(), "processMessage", "Stacktrace - " + eventName, e);
			if (e instanceof Exception) {
				// A failure while logging to the endpoint is thrown in place of the original
				// error, which then survives only in the log line above.
				try {
					EndpointHandler.getLogger().logException(endpoint, message, (Exception) e);
				} catch (Exception e1) {
					throw new ApplicationException(e1);
				}
			}
			throw new ApplicationException(e);
		}
	}

	protected PerformerIntegrationService getPerformerIntegrationService() throws ApplicationException {
		try {
			// The second argument passed to getFactory is always an empty string.
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			PerformerIntegrationServiceHome home = (PerformerIntegrationServiceHome) hFact.lookUpHome(PerformerIntegrationServiceHome.class,
					"ejb/service/integration/performer/PerformerIntegrationService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när PerformerIntegrationService skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Verifies whether the Case associated with the Workorder Report is present in the Database or not.
	 * 
	 * @param caseId
	 *            Case SQN of the case associated with the Workorder Report
	 * @return boolean value, true if the case was not found in the Database, false otherwise
	 * @throws ApplicationException
	 *             Thrown if there is an error registering any exception during the client-side operations
	 * @throws RemoteException
	 *             Thrown if the lookup of the required remote object is interrupted by a networking error
	 */
	private boolean isCaseMissing(String caseId) throws ApplicationException, RemoteException {

		// getCaseData is called only for its side effect of throwing; its result is discarded.
		// FocusGetCaseFilter.getInstanceNone() is passed as the filter.
		try {
			getCaseHandlingService().getCaseData(caseId, FocusGetCaseFilter.getInstanceNone());
			return false;
		} catch (DAOException e) {
			// Only DAOException means that the case is missing. Any other failure, such as a
			// lookup error or a RemoteException, propagates to receive() and fails the whole
			// message.
			return true;
		}

	}

	/**
	 * Retrieves the CaseHandlingService from the EJBHomeFactory
	 * 
	 * @return CaseHandlingService from the EJBHome
	 * @throws ApplicationException
	 *             Thrown if there is an error registering any exception during the client-side operations
	 */
	protected CaseHandlingService getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome(CaseHandlingServiceHome.class,
					"ejb/service/caseservice/CaseHandlingService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när CaseHandlingService skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * 
	 * Tries to send a general NACK to Master Interface (AMM)
	 * 
	 * @param workOrderReport
	 *            The report from AMM for this WO
	 * @param reason_id
	 *            The response reason id used to construct the response error
	 * @param eventName
	 *            The event name of the NACK message
	 * @throws ApplicationException
	 */
	protected void trySendAmmNack(OperationWorkOrderReport workOrderReport, int reason_id, String eventName)
			throws ApplicationException {
		// Every step, including fetching the message id from the database, is inside this try
		// block, so any failure ends in a single error log line and the method returns normally.
		try {

			Header messageHeader = workOrderReport.getHeader();
			// The incoming message id becomes the correlation id of the NACK, and it is also set
			// on the outgoing Message after construction.
			String correlationId = messageHeader.getMessageId();
			String messageVersion = messageHeader.getMessageVersion();
			String dispatchId = messageHeader.getDispatchId();
			Data messageData = workOrderReport.getData();
			// String.valueOf is applied to the task and batch ids, so a null value becomes the
			// text "null".
			String taskId = String.valueOf(messageData.getTaskId());
			String batchId = String.valueOf(messageData.getBatchId());
			// Package response into objects
			com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header();
			header.setCorrelationId(correlationId);
			// Each NACK uses up one value from the database sequence, even if sending fails later.
			header.setMessageId(getMessageId());
			header.setCountryCode("SE");
			header.setLanguageCode("sv_SE");
			header.setMessageName("AcknowledgeWorkOrder");
			header.setMessageType("AcknowledgeWorkOrder");
			// The record count of 1 matches the single response reason added below.
			header.setRecordCount(1);
			header.setRequestingSystem("WMS");

			header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
			header.setMessageReceivedTimestamp(XDINUtil.getCurrentDate());
			header.setMessageVersion(messageVersion);
			header.setDispatchId(dispatchId);
			com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data();
			ResponseReason responseReason = new ResponseReason();
			responseReason.setResponseReasonId(reason_id);
			// The reason text is looked up by reason id; for an id with no entry, the result
			// depends on how that map handles a missing key.
			responseReason.setResponseReason(InvalidWorkorderException.RESPONSE_ERROR_TEXTS.get(reason_id));
			ResponseReasonList responseReasonList = new ResponseReasonList();
			responseReasonList.addResponseReason(responseReason);
			data.setResponseReasonList(responseReasonList);

			AcknowledgeWorkOrder ack = new AcknowledgeWorkOrder();
			ack.setHeader(header);
			ack.setData(data);

			// construct / retreive handler for response generation

			Message message = new Message(marshalObjectToString(ack), eventName, ack.getHeader().getMessageId(), taskId, "", batchId,
					null);

			// The handler is chosen by the event name passed in, so that name must be one that
			// EventHandlerFactory knows.
			message.setCorrelationId(correlationId);
			EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());

			// construct and send response
			eventHandler.processMessage(message);

		} catch (Exception e) {
			BaseLogHandler.error(this.getClass(), "Error trying to send NACK", e);
		}
	}

	/**
	 * TODO currently same functionality as in WMSEventhandler<br>
	 * 
	 * @return <PREFIX>_<DB-SEQUENCE>
	 * @throws ApplicationException
	 */
	protected String getMessageId() throws ApplicationException {
		// Values are taken from arendeadm.WMS_WORKORDER_MESSAGE_ID and combined as prefix + "_" +
		// value; for example, prefix "WMS" and value 42 give "WMS_42".
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("jdbc/ArendeDBCore");
			stat = conn.createStatement();
			rs = stat.executeQuery("select arendeadm.WMS_WORKORDER_MESSAGE_ID.NEXTVAL FROM DUAL");
			// The return value of next() is not checked; if no row is returned, getString throws
			// and the ClientException is raised.
			rs.next();
			return WMSConfig.getMessageHandlingProperty().getMessageIdPrefix() + "_" + rs.getString(1);
		} catch (Exception e) {
			throw new ClientException("Fel uppstod när messageID skulle hämtas från sekvens", "", "", "", e);
		} finally {
			// Each close is guarded separately, so a null resource or a failed close does not stop
			// the others from being closed or hide the result.
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				stat.close();
			} catch (Exception e) {
			}
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * This method takes a generic object and creates the XML-equivalent of it.
	 * 
	 * @return XML representing a mapped object
	 * @param objToExport
	 *            object to marshal
	 */
	protected String marshalObjectToString(Object objToExport) throws Exception {
		// use string-writer to wrap the xml
		StringWriter sw = new StringWriter();
		Marshaller marshaller = new Marshaller(sw);
		// UTF-8 is set only as the declared encoding; the StringWriter holds characters, not
		// bytes.
		marshaller.setEncoding("UTF-8");
		// xsi:type attributes are left out of the output, so the receiver must know the element
		// types from the schema alone.
		marshaller.setSuppressXSIType(true);
		marshaller.marshal(objToExport);
		sw.flush();
		return sw.getBuffer().toString();
	}

}

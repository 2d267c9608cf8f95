/*
 * Connects WMS work-order cases to the AMM performer. Outgoing work orders, cancellations and
 * acknowledges are built from case data, marshalled to XML where needed, and handed to an event
 * handler or a queue command. Incoming reports, acknowledges and requests are cast to their AMM
 * types and passed to the AMM service EJB. Service calls get that EJB through getAmmService, which
 * looks up the local home and creates a bean on every call. The timestamp methods refine the
 * inherited rules, and can cut a work order's timestamps down to those with id 25 once the main
 * case has ended.
 */
package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceLocal;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.GetDispatchIdCommand;
import com.lannezo.wms.integration.command.SendMessageToQueueCommand;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.IncidentWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorderreport.IncidentWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.DefaultEventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.performer.deliveryhandler.data.WorkorderData;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.util.WorkOrderUtils;
import se.melritix.kss.logging.BaseLogHandler;

public class AmmWorkOrderDeliveryHandler extends BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {
	/**
	 * Helper that supplies the XML marshaller for sendWorkorder and the byte-array marshalling for
	 * getWorkOrderAsXML.
	 */
	private BaseWorkOrderDataUtil baseWorkOrderDataUtil = new BaseWorkOrderDataUtil();

	public String getPerformerUnitGroupId() {
		return "1";
	}

	/**
	 * Prefix for the user ids of the AMM performer
	 */
	protected String getUserPrefix() {
		return "AMM/";
	}

	/**
	 * Cancels the work order. When queueing is disabled the cancel timestamp is set directly.
	 * 
	 * @param caseData
	 */
	public void sendCancelWorkorder(BaseCaseData caseData) throws ApplicationException {

		// With queueing disabled nothing goes to AMM: the case's latest cancel timestamp, if there
		// is one, gets a fixed comment and is saved straight through the case handling service.
		if (DefaultEventHandler.enqueueDisabled()) {
			TimestampData cancelTS = caseData.getLatestTimestamp("456");
			if (cancelTS != null) {
				cancelTS.setComment("K\u00ef\u00bf\u00bdhantering mot AMM \u00ef\u00bf\u00bdr avst\u00ef\u00bf\u00bdngd. Arbetsorder makuleras direkt");
				getCaseHandlingService().setTimestamp(caseData, cancelTS);
			}
		} else {
			// When queueing is on but sending is disabled in the AMM configuration, the cancel is
			// refused with a ClientException instead of being queued.
			if (WMSConfig.getAmmProperty().isSendWorkOrdersDisabled()) {
				throw new ClientException("Ej till\u00ef\u00bf\u00bdtet att skicka n\u00ef\u00bf\u00bdgot till AMM enligt nuvarande konfiguration.");
			}

			AmmServiceLocal ammService = getAmmService();
			// Queueing the cancel message is left to the AMM service, which gets the case and this
			// handler.
			ammService._sendCancelWorkOrderToAmmQueue(caseData, this);
		}
	}

	/**
	 * Does nothing for AMM
	 * 
	 * @param workOrderData
	 */
	public void sendWorkOrderCancellation(BaseCaseData workOrderData) throws ApplicationException {
	}

	/**
	 * Sends a work order acknowledge to the message queue
	 * 
	 * @param ackObj
	 * @param TRANSACTION_TYPE
	 * @throws ApplicationException
	 */
	public void sendWorkOrderAcknowledge(Object ackObj, int TRANSACTION_TYPE) throws ApplicationException {
		// ackObj must be an AcknowledgeWorkOrder; any other object fails here with a
		// ClassCastException.
		AcknowledgeWorkOrder ack = (AcknowledgeWorkOrder) ackObj;
		String event = "SEND_ACKNOWLEDGE_FROM_WMS";
		// The command is created for the given transaction type and filled fluently: the task id
		// becomes the case id, the delivery site becomes the installation id, and the header's
		// message and correlation ids are copied unchanged.
		SendMessageToQueueCommand msgCmd = ((SendMessageToQueueCommand) WMSEJBCommandBase.getInstance(SendMessageToQueueCommand.class,
				TRANSACTION_TYPE)).setCaseId(String.valueOf(ack.getData().getTaskId())).setEventName(event)
				.setInstallationId(ack.getData().getDeliverySiteId()).setObjectToSend(ack).setMessageId(ack.getHeader().getMessageId())
				.setBatchId(String.valueOf(ack.getData().getBatchId()))
				.setCorrelationId(ack.getHeader().getCorrelationId());
		msgCmd.execute();
	}

	/**
	 * Receive WorkOrderAcknowledge and passes on to AmmService
	 * 
	 * @param acknowledgeObject
	 * @throws ApplicationException
	 */
	public void receiveWorkorderAcknowledge(Object acknowledgeObject) throws ApplicationException {
		getAmmService()._recieveAcknowledgeWorkOrderFromAmmQueue((AcknowledgeWorkOrder) acknowledgeObject);
	}

	/**
	 * Send WorkOrders to AMM
	 */
	public void sendWorkorder(BaseCaseData caseData) throws ApplicationException {
		// The check runs before anything is built, so a disabled configuration leaves the case
		// untouched.
		if (WMSConfig.getAmmProperty().isSendWorkOrdersDisabled()) {
			throw new ClientException("Not allowed to send any messages, using Master Interface, according to current configuration!");
		}

		try {
			WorkOrder workOrder = null;
			IncidentWorkOrder incidentWorkOrder = null;
			EventHandler eventHandler = null;
			Message message = null;

			StringWriter xmlWriter = new StringWriter();
			// The marshaller writes into xmlWriter, and that same buffer is later both sent and
			// saved on the case; xsi:type attributes are left out of the output.
			Marshaller marshaller = this.baseWorkOrderDataUtil.getMarshaller(xmlWriter);
			marshaller.setSuppressXSIType(true);

			// The AMM service builds the work order from the case, its case id and this handler.
			workOrder = this.getAmmService()._getAmmWorkorder(caseData.getCaseId(), null, caseData, this);

			// Task types that WorkOrderUtils reports as non-performer get a dispatch id looked up
			// by meter or installation; all others use the case's performer unit id. getTaskTypeId
			// must hold an integer string, otherwise the NumberFormatException ends in the last
			// catch and becomes a ClientException.
			if (WorkOrderUtils.isWorkorderNonPerformer(Integer.parseInt(workOrder.getData().getTaskTypeId()))) {
				this.setDispatchId(workOrder);
			} else {
				workOrder.getHeader().setDispatchId(caseData.getPerformerUnitId());
			}

			// Task type 211 is sent in the incident format under its own event; every other type
			// goes out as a plain WorkOrder. In both cases the message id, task id, delivery site
			// and batch id are taken from the original workOrder.
			if (Integer.parseInt(workOrder.getData().getTaskTypeId()) == 211) {
				incidentWorkOrder = this.getAmmService().convertToIncidentWorkOrder(workOrder);

				marshaller.marshal(incidentWorkOrder);
				eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_INCIDENT_WORKORDER_FROM_WMS");
			} else {
				eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_WORKORDERS_FROM_WMS");
				marshaller.marshal(workOrder);
			}
			// The message carries the marshalled XML and the chosen handler's event name;
			// getDeliverySite must not be null here.
			message = new Message(xmlWriter.toString(), eventHandler.getEventName(), workOrder.getHeader().getMessageId(), String.valueOf(workOrder
					.getData().getTaskId()), workOrder.getData().getDeliverySite().getDeliverySiteId(), String.valueOf(workOrder.getData().getBatchId()),
					null);
			BaseLogHandler.debug(this.getClass(), "PROCESS MESSAGE " + message.getMessageId());
			eventHandler.processMessage(message);
			// The XML is saved on the case only after processMessage returns, so this step is not
			// reached when processing throws.
			saveMessageOnTimestamp(caseData, xmlWriter);
			return;
		} catch (ApplicationException e) {
			// ApplicationExceptions are logged and rethrown as they are; the other catches wrap
			// marshalling, validation and any remaining exception in a ClientException with a
			// fixed message.
			BaseLogHandler.log(getClass().getName(), "sendWorkorder", "Exception", e);
			throw e;
		} catch (MarshalException me) {
			BaseLogHandler.log(getClass().getName(), "sendWorkorder", "Exception", me);
			throw new ClientException("Det gick inte att skicka arbetsorder. ", "", "", "", me);
		} catch (ValidationException ve) {
			BaseLogHandler.log(getClass().getName(), "sendWorkorder", "Exception", ve);
			throw new ClientException("Det gick inte att skicka arbetsorder. ", "", "", "", ve);
		} catch (Exception ve) {
			BaseLogHandler.log(getClass().getName(), "sendWorkorder", "Exception", ve);
			throw new ClientException("Det gick inte att skicka arbetsorder. ", "", "", "", ve);
		}
	}

	/**
	 * Looks up the dispatch id by meter number, falling back to the installation id. For task
	 * types 235 and 234 the new meter is used unless its id is TEMP; if that gives nothing, the
	 * current meter is used; only when the number is still blank is the delivery site id passed.
	 * Example: type 234 with new meter TEMP and current meter M1 dispatches on M1 with an empty
	 * installation id.
	 */
	private void setDispatchId(WorkOrder workOrder) throws ApplicationException {
		if ((workOrder == null) || (workOrder.getData() == null)) {
			return;
		}

		String meterNo = "";
		String installationId = "";

		if ((235 == Integer.parseInt(workOrder.getData().getTaskTypeId()))
				|| (234 == Integer.parseInt(workOrder.getData().getTaskTypeId()))) {
			if ((workOrder.getData().getNewMeter() != null) && !"TEMP".equals(workOrder.getData().getNewMeter().getMeterId())) {
				meterNo = workOrder.getData().getNewMeter().getMeterId();
			}
		}

		if (StringUtil.isBlank(meterNo) && (workOrder.getData().getCurrentMeter() != null)) {
			meterNo = workOrder.getData().getCurrentMeter().getMeterId();
		}

		if (StringUtil.isBlank(meterNo) && (workOrder.getData().getDeliverySite() != null)) {
			installationId = workOrder.getData().getDeliverySite().getDeliverySiteId();
			BaseLogHandler.debug(getClass(), "setDispatchId - No meterNo found using installaitonId instead " + workOrder.getHeader().getMessageId());
		}

		// The command is created with this bean's object context and run through the command
		// manager, and the dispatch id is read from the command the manager returns.
		GetDispatchIdCommand dispatchIdCommand = (GetDispatchIdCommand) WMSEJBCommandBase.getInstance(GetDispatchIdCommand.class, this.objCtxt);
		dispatchIdCommand.setMeterNo(meterNo);
		dispatchIdCommand.setInstallationId(installationId);
		dispatchIdCommand = (GetDispatchIdCommand) WMSCommandManager.getInstance().executeCommand(dispatchIdCommand);
		workOrder.getHeader().setDispatchId(dispatchIdCommand.getDispatchId());
	}

	/**
	 * Convert from AMM-object to TimestampList that WMS understands
	 */
	public TimestampList getTimestampListFromWorkorderReport(Object woReport) {
		// Each AMM timestamp entry becomes one WMS timestamp, and the list is ordered by a
		// comparator keyed on the report's task type.
		WorkOrderReport report = (WorkOrderReport) woReport;

		TimestampList tsList = new TimestampList(new WMSCaseTimestampComparator(String.valueOf(report.getData().getTaskTypeId())));

		// A report without a timestamp list yields an empty list that still has its comparator,
		// not null.
		if (report.getData().getTimestampList() == null) {
			return tsList;
		}

		Enumeration en = report.getData().getTimestampList().enumerateTimestampInfo();
		Collection<BaseTimestampData> timestamps = new ArrayList<BaseTimestampData>();

		while (en.hasMoreElements()) {
			TimestampInfo ammTS = (TimestampInfo) en.nextElement();

			// Each entry gets a new timestamp object for the report's task type from the factory.
			BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(String.valueOf(report.getData().getTaskTypeId()));

			tsData.setCaseId(String.valueOf(report.getData().getTaskId()));

			tsData.setComment(ammTS.getTimestampComment());

			tsData.setCommentId(ammTS.getTimestampFixedComment());

			// A missing date is skipped, so the factory object's own date value is kept.
			if (ammTS.getTimestampDate() != null) {
				tsData.setTimestampDate(ammTS.getTimestampDate());
			}

			// The AMM timestamp type id fills both the timestamp id and the case timestamp id; the
			// entry's own timestamp id is not read.
			tsData.setTimestampId(String.valueOf(ammTS.getTimestampTypeId()));

			tsData.setTimestampSignature(ammTS.getTimestampUser());

			tsData.setCaseTimestampId(String.valueOf(ammTS.getTimestampTypeId()));

			timestamps.add(tsData);
		}

		tsList.setTimestampList(timestamps);
		return tsList;
	}

	/**
	 * Receives a WorkOrderReport or IncidentWorkOrderReport from AMM
	 */
	public void receiveWorkorderReport(Object woReport) throws ApplicationException {
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
		String caseId = null;

		try {
			if (woReport instanceof WorkOrderReport) {
				// Any object other than the two report types leaves caseId null, and that null is
				// passed on to getCaseDataAll.
				caseId = String.valueOf(((WorkOrderReport) woReport).getData().getTaskId());
			} else if (woReport instanceof IncidentWorkOrderReport) {
				caseId = String.valueOf(((IncidentWorkOrderReport) woReport).getData().getTaskId());
			}

			BaseCaseData workOrderCase = caseService.getCaseDataAll(caseId);

			// The case is flagged as in process before handling. The finally block clears the flag
			// by case id and only logs a failure there, so the original exception is not replaced.
			this.markCaseInProcess(workOrderCase);

			if (woReport instanceof WorkOrderReport) {
				// Timestamp 2 is set, signed WMS and only if not already set, before the AMM
				// service handles the report.
				setTimestampIfNotAlreadySet(String.valueOf(((WorkOrderReport) woReport).getData().getTaskId()), "2",
						"WMS");
				this.getAmmService()._handleWorkorder((WorkOrderReport) woReport, this);
			} else if (woReport instanceof IncidentWorkOrderReport) {
				AmmServiceLocal ammService = getAmmService();
				// Incident reports are converted to a plain WorkOrderReport first, so both report
				// types go through the same _handleWorkorder call.
				WorkOrderReport woConvertedReport = ammService.convertIncidentWorkOrderReport((IncidentWorkOrderReport) woReport);
				setTimestampIfNotAlreadySet(String.valueOf(woConvertedReport.getData().getTaskId()), "2",
						"WMS");
				ammService._handleWorkorder(woConvertedReport, this);
			}
		} finally {
			try {
				unmarkCaseInProcess(caseId);
			} catch (Exception e) {
				BaseLogHandler.log(getClass().getName(), "receiveWorkorderReport", "Error clearing the \"work order in process\" flag: ", e);
			}
		}
	}

	/**
	 * Receives WorkRequest
	 */
	public void receiveWorkorderRequest(Object workOrderRequestObject) throws ApplicationException {
		this.getAmmService()._recieveWorkOrderRequest((WorkOrderRequest) workOrderRequestObject, this);
	}

	/**
	 * Not supported for AMM, always returns null
	 */
	public WorkorderData getWorkorderDataFromReport(Object worData) throws ApplicationException {
		return null;
	}

	/**
	 * Get WorkOrder as XML
	 * 
	 * @throws ApplicationException
	 */
	public byte[] getWorkOrderAsXML(String workorderCaseId) throws ApplicationException {
		AmmServiceLocal ammService = getAmmService();
		WorkOrder workOrder = null;

		// The AMM service builds the work order from the case id and this handler.
		workOrder = ammService._getAmmWorkorder(workorderCaseId, this);

		byte[] resultXML = null;
		try {
			// Same split as sendWorkorder: type 211 is marshalled as an IncidentWorkOrder and
			// other types as a WorkOrder. Each failure kind is logged and wrapped in a
			// ClientException.
			if (Integer.parseInt(workOrder.getData().getTaskTypeId()) == 211) {
				IncidentWorkOrder incidentWorkOrder = ammService.convertToIncidentWorkOrder(workOrder);
				resultXML = this.baseWorkOrderDataUtil.marshal(incidentWorkOrder);
			} else {
				resultXML = this.baseWorkOrderDataUtil.marshal(workOrder);
			}
			return resultXML;
		} catch (MarshalException e) {
			BaseLogHandler.log(this.getClass().getName(), "getWorkOrderAsXML", "Error trying to Marshal xml object", e);
			throw new ClientException("Det gick inte att skapa XML av arbetsordern. ", "", "", "", e);
		} catch (ValidationException e) {
			BaseLogHandler.log(this.getClass().getName(), "getWorkOrderAsXML", "Error trying to Marshal xml object", e);
			throw new ClientException("Det gick inte att skapa XML av arbetsordern. ", "", "", "", e);
		} catch (IOException e) {
			BaseLogHandler.log(this.getClass().getName(), "getWorkOrderAsXML", "Error trying to Marshal xml object", e);
			throw new ClientException("Det gick inte att skapa XML av arbetsordern. ", "", "", "", e);
		}
	}

	/**
	 * When the main case is cancelled, paid or closed while an activation is still unset,
	 * only the close timestamps of the work order are kept
	 */
	public Collection<BaseTimestampData> getMandatoryTimestampsForWorkorder(BaseCaseData caseData, BaseCaseData woCase, String latestWorkorderVersion)
			throws ApplicationException {
		// Only the latest timestamp of each id on the main case is checked.
		TimestampData cancelTS = caseData.getLatestTimestamp("456");
		TimestampData invoicePaidTS = caseData.getLatestTimestamp("12");
		TimestampData newCustomerFoundTS = caseData.getLatestTimestamp("492");
		TimestampData closeWithoutActivateTS = caseData.getLatestTimestamp("557");
		TimestampData activateChangesTS = caseData.getLatestTimestamp("336");
		TimestampData activateReconnectTS = caseData.getLatestTimestamp("495");
		TimestampData activateDisconnectTS = caseData.getLatestTimestamp("111");
		TimestampData activateNoContractTS = caseData.getLatestTimestamp("42");

		// Trimming happens when cancel, invoice paid, new customer found or close without activate
		// is set and an activation timestamp exists but is unset. Example: cancel set with
		// reconnect present but unset trims woCase; cancel set with no activation timestamps
		// leaves it whole.
		if (((cancelTS != null) && CaseUtil.isTimestampSet(cancelTS)) || ((invoicePaidTS != null) && CaseUtil.isTimestampSet(invoicePaidTS))
				|| ((newCustomerFoundTS != null) && CaseUtil.isTimestampSet(newCustomerFoundTS))
				|| ((closeWithoutActivateTS != null) && CaseUtil.isTimestampSet(closeWithoutActivateTS))) {
			if ((activateReconnectTS != null) && !CaseUtil.isTimestampSet(activateReconnectTS)) {
				getClosedTimestampForWorkorder(woCase);
			} else if ((activateDisconnectTS != null) && !CaseUtil.isTimestampSet(activateDisconnectTS)) {
				getClosedTimestampForWorkorder(woCase);
			} else if ((activateNoContractTS != null) && !CaseUtil.isTimestampSet(activateNoContractTS)) {
				getClosedTimestampForWorkorder(woCase);
			} else if ((activateChangesTS != null) && !CaseUtil.isTimestampSet(activateChangesTS)) {
				getClosedTimestampForWorkorder(woCase);
			}
		}

		// The possibly trimmed woCase is then passed to the inherited rule, and its result is
		// returned.
		return super.getMandatoryTimestampsForWorkorder(caseData, woCase, latestWorkorderVersion);
	}

	/**
	 * Replaces woCase's timestamp list with one that holds only its timestamps with id 25, ordered
	 * for the case type. If there are none, setTimestampList is never reached and the original
	 * list stays.
	 */
	protected void getClosedTimestampForWorkorder(BaseCaseData woCase) {
		TimestampList tsList = woCase.getTimestampList();
		TimestampList tmpList = new TimestampList(new WMSCaseTimestampComparator(woCase.getCaseTypeId()));
		Collection timestamps = new ArrayList();

		for (Iterator<?> it = tsList.iterator(); it.hasNext();) {
			TimestampData tsData = (TimestampData) it.next();

			// Every timestamp in the list needs a non-null id here, because equals is called on
			// it.
			if (tsData.getTimestampId().equals("25")) {
				timestamps.add(tsData);
				tmpList.setTimestampList(timestamps);
				woCase.setTimestampList(tmpList);
			}
		}
	}

	/**
	 * Does nothing for AMM
	 * 
	 * @param workorderReport
	 * @param workorderCase
	 * @param timestampsFromPerformer
	 */
	public void populateAndSaveWOComponentsChange(WorkOrderReport workorderReport, BaseCaseData workorderCase, TimestampList timestampsFromPerformer)
			throws ApplicationException {
	}

	/**
	 * Handles the performer timestamps in control order, stopping at the first one that is not accepted
	 */
	public void handlePerformerTimestamps(BaseCaseData caseData, BaseCaseData woCase, TimestampList timestampsFromPerformer, String workorderVersion)
			throws Exception {
		// The control timestamps come for the work order's case type and version. Both cases are
		// then reloaded in full, so the caller's objects are replaced by freshly loaded case data.
		Collection<CasePerformerTimestampData> controlsTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(), workorderVersion, false);
		caseData = getCaseHandlingService().getCaseDataAll(caseData.getCaseId());
		woCase = getCaseHandlingService().getCaseDataAll(woCase.getCaseId());

		for (Iterator<CasePerformerTimestampData> it = controlsTSList.iterator(); it.hasNext();) {
			CasePerformerTimestampData controlTS = it.next();

			// The performer timestamp is looked up by the control's id and passed on as it is,
			// along with the full control list.
			BaseTimestampData perfTS = (BaseTimestampData) timestampsFromPerformer.getLatestTimestampOfType(controlTS.getTimestampId());

			if (!handleTimestamp(caseData, woCase, timestampsFromPerformer, controlTS, perfTS, controlsTSList)) {
				return; // STOP IF FALSE
			}
		}
	}

	/**
	 * Adds a broken meter timestamp to the report when the meter error id is 7
	 * 
	 * @param checkedObject
	 * @param workorder
	 */
	public void isErrorOnMeter(Object checkedObject, Object workorder) {
		// The comparison is by string, so checkedObject must be the String 7; an Integer 7 does
		// not match.
		if (String.valueOf(7).equals(checkedObject)) {// metererrorId
			// The added entry uses 812 as both type and id, is dated now and signed WMS; the
			// report must already have a timestamp list.
			TimestampInfo tsErrorOnMeter = new TimestampInfo();
			tsErrorOnMeter.setTimestampTypeId(Integer.parseInt("812"));
			tsErrorOnMeter.setTimestampId(Integer.parseInt("812"));
			tsErrorOnMeter.setTimestampDate(DateUtil.getNow());
			tsErrorOnMeter.setTimestampUser("WMS");

			((WorkOrderReport) workorder).getData().getTimestampList().addTimestampInfo(tsErrorOnMeter);
		}
	}

	/**
	 * Method to get workorder calculate targetDate
	 * 
	 * @param caseData
	 * @param woCase
	 * @param controlTS
	 * @throws ParameterException
	 */
	protected Date getTargetDate(BaseCaseData caseData, BaseCaseData woCase, CasePerformerTimestampData controlTS) throws ParameterException {
		// No offset or no case date means there is no target date. The offset must parse as an
		// int.
		if ((StringUtil.isBlank(controlTS.getTargetDateOffset()) || StringUtil.isBlank(woCase.getCaseDate()))) {
			return null;
		}

		// Disconnection or reconnection cases whose work order belongs to group 206 get today's
		// date. All other cases roll the work order's case date-time by the offset in days, so an
		// offset of 3 on a case dated the 10th gives the 13th.
		if ((caseData.isDisconnectionCase() || caseData.isReconnectionCase())
				&& String.valueOf(206).equals(CaseUtil.getWorkorderGroupByCaseType(woCase.getCaseTypeId()))) {
			return XDINUtil.getCurrentDate();
		} else {
			return DateUtil.rollDays(woCase.getCaseDateTime(), Integer.parseInt(controlTS.getTargetDateOffset()));
		}
	}

	protected AmmServiceLocal getAmmService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// The local home is looked up by JNDI name and a bean is created on each call; any
			// lookup or create failure becomes a ClientException.
			AmmServiceHomeLocal home = (AmmServiceHomeLocal) hFact.lookUpLocalHome(AmmServiceHomeLocal.class, "java:comp/env/ejb/AmmServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr AmmServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * Get workorder
	 * 
	 * @param workorderCaseId
	 * @throws ApplicationException
	 */
	public Object getWorkOrder(String workorderCaseId) throws ApplicationException {
		// Only delegates to the inherited implementation.
		return super.getWorkOrder(workorderCaseId);
	}
}

/*
 * Routes work order integration messages between WMS and two external systems, AMM and MWM, based
 * on the event name in the handler's configuration. processMessage first runs the inherited base
 * processing, then passes the message to an AMM dispatcher and then to an MWM dispatcher. The two
 * sets of event names do not overlap, so for any event at most one dispatcher acts. Outgoing
 * events are logged to file and sent through the inherited sendMessage. Incoming events are
 * unmarshalled and passed to the performer integration service, usually after checking that the
 * referenced case exists. When processing fails or a case is missing, a negative acknowledgement
 * is built and sent back, either as a generic Acknowledgement or as an AcknowledgeWorkOrder.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.norlelor.wms.ext.service.util.XmlMessageParserUtil;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.acknowledge.SendAcknowledgeCommand;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Acknowledgement;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorderreport.IncidentWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.mapping.Header;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.properties.WMSConfig;

import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Handles the events tied to work order messages to and from AMM and MWM.
 */
public class WorkOrderEventHandler extends WMSEventHandler {

	/**
	 * Event names for the AMM exchange, compared against the configured event name. SEND_ names
	 * are outgoing from WMS and GET_ names are incoming.
	 */
	public static final String 	SEND_WORKORDERS_FROM_WMS = "SEND_WORKORDERS_FROM_WMS";
	public static final String 	SEND_ACKNOWLEDGE_FROM_WMS = "SEND_ACKNOWLEDGE_FROM_WMS";
	public static final String 	SEND_CANCEL_WORKORDER_FROM_WMS = "SEND_CANCEL_WORKORDER_FROM_WMS";
	public static final String	SEND_INTERRUPTION_FROM_WMS = "SEND_INTERRUPTION_FROM_WMS";
	public static final String	SEND_INCIDENT_WORKORDER_FROM_WMS= "SEND_INCIDENT_WORKORDER_FROM_WMS";
	public static final String 	GET_ACKNOWLEDGE_FROM_AMM = "GET_ACKNOWLEDGE_FROM_AMM";
	public static final String 	GET_WORKORDER_REPORT_FROM_AMM = "GET_WORKORDER_REPORT_FROM_AMM";
	public static final String 	GET_WORKORDER_REQUEST_FROM_AMM = "GET_WORKORDER_REQUEST_FROM_AMM";
	public static final String 	GET_INCIDENT_WORKORDER_REPORT_FROM_AMM = "GET_INCIDENT_WORKORDER_REPORT_FROM_AMM";
	
	/**
	 * Event names for the MWM exchange, handled only by processMWMMessages.
	 */
	public static final String SEND_WORKORDER_FROM_WMS_TO_MWM = "SEND_WORKORDER_FROM_WMS_TO_MWM";
	public static final String SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS = "SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS";
	public static final String SEND_CANCEL_WORKORDER_FROM_WMS_TO_MWM = "SEND_CANCEL_WORKORDER_FROM_WMS_TO_MWM";
	public static final String GET_ACKNOWLEDGE_FROM_MWM = "GET_ACKNOWLEDGE_FROM_MWM";
	public static final String GET_WORKORDER_REPORT_FROM_MWM = "GET_WORKORDER_REPORT_FROM_MWM";
	public static final String GET_CANCEL_WORKORDER_FROM_MWM = "GET_CANCEL_WORKORDER_FROM_MWM";
	
	/**
	 * The configuration fixes the event name for the lifetime of this handler, so each instance
	 * serves exactly one event.
	 */
	public WorkOrderEventHandler(EventConfiguration eventConfiguration) {
		setEventConfiguration(eventConfiguration);
	}

	@Override
	public void processMessage(Message message) throws ApplicationException {
		// The event name is read before base processing so the failure branch can choose the kind
		// of NACK to send.
		String eventName = getEventConfiguration().getEventName();
		try {
			super.processMessage(message);
		} catch (ApplicationException e) {
			// For AMM report events, the NACK must be an AcknowledgeWorkOrder that echoes task,
			// batch and delivery site ids. These are rebuilt from the raw XML because base
			// processing failed and no unmarshalled object can be relied on.
			if (eventName.equals(GET_WORKORDER_REPORT_FROM_AMM)
					|| eventName.equals(GET_INCIDENT_WORKORDER_REPORT_FROM_AMM)) {
				WorkOrderReport data = generateWorkOrderReport(message);
				// Reason id 999910000 is passed on to trySendAmmNack, which looks up the response
				// text for it in InvalidWorkorderException.RESPONSE_ERROR_TEXTS.
				trySendAmmNack(data, 999910000, SEND_ACKNOWLEDGE_FROM_WMS);
			}else
				trySendNack(message, e.getMessage());
			
			// Rethrown after the NACK attempt, so the caller still sees the failure even when the
			// NACK was sent.
			throw new ApplicationException(e);
		}
		EndpointConfiguration endpoint = getEventConfiguration().getEndpoint();

		// Both dispatchers run in turn. Their event sets are disjoint, so the one that does not
		// own the event name passes through without effect.
		try {
			processAMMMessages(eventName, message, endpoint);
			processMWMMessages(eventName, message, endpoint);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "processMessage",
					"Stacktrace", e);
			// Only e.toString() is kept in the new exception. The full stack trace is available
			// only in the log entry written just before.
			throw new ApplicationException(e.toString());
		}
	}
	
	private void processAMMMessages(String eventName, Message message,
			EndpointConfiguration endpoint) throws Exception {
		// This is a plain if rather than else if, so after this block the else-if chain below is
		// still tested. None of those names can equal this event, so no second branch runs.
		if(eventName.equals(SEND_WORKORDERS_FROM_WMS)) {
			super.sendMessage(message);
			logToFile(message, "WorkOrderFromWms");
		}   
		if(eventName.equals(SEND_INCIDENT_WORKORDER_FROM_WMS)){
			super.sendMessage(message);
			logToFile(message, "IncidentWorkOrderFromWms");
		}
		else if( eventName.equals(GET_ACKNOWLEDGE_FROM_AMM)){
			try {
				logToFile(message, "AcknowledgeFromAMM");
				// The unmarshalled object is cast to AcknowledgeWorkOrder. If the configured event
				// delivers another type, a ClassCastException is thrown, logged and rethrown
				// below.
				AcknowledgeWorkOrder data = (AcknowledgeWorkOrder) message.getMessageAsObject();
				getPerformerIntegrationService().receiveWorkorderAcknowledge(data, String.valueOf(data.getData().getTaskId()));
			} catch (Exception e) {
				BaseLogHandler.log(this.getClass().getName(), "processMessage",
						"Exception", e);
				// The exception is logged both to the application log and to the endpoint logger,
				// then rethrown so processMessage wraps it.
				EndpointHandler.getLogger().logException(endpoint, message, e);
				throw e;
			}
		}else if( eventName.equals(GET_WORKORDER_REQUEST_FROM_AMM)){
			try {
				logToFile(message, "WorkOrderRequestFromAMM");
				WorkOrderRequest data = (WorkOrderRequest)message.getMessageAsObject();
				if (data != null && data.getData() != null) {
					// The batch id from AMM is removed from the request before it is passed on, so
					// it plays no part in the request.
					data.getData().deleteBatchId();
				}
				// A missing or zero task id means there is no existing case. The request is then
				// routed by the installation's district instead of by case id.
				if(!data.getData().hasTaskId() || data.getData().getTaskId() == 0){
					InstallationBeanData param = new InstallationBeanData();
					param.setIInstallationId(data.getData().getDeliverySiteId());
					
					// Only the first matching installation is used, and its district is taken from
					// the bean returned by the service, not from the filter.
					Vector installationids = getInstallationService().getInstallationByInstallationId(param);
					if(installationids != null && installationids.size() != 0){
						param = (InstallationBeanData)installationids.get(0);
						getPerformerIntegrationService().receiveWorkorderRequest(data, "20", param.getIDistrict(), String.valueOf(data.getData().getTaskTypeId()));
					}else{
						// An unknown installation is answered with a NACK and not an exception, so
						// processing ends normally for this message.
						trySendNack(message, "Error installation with id " + data.getData().getDeliverySiteId() + " doesn`t exist!!!");
					}
				}else{
					// For a non-zero task id, the case must already exist, otherwise a NACK is
					// sent instead of forwarding.
					if(isCaseMissing(String.valueOf(data.getData().getTaskId()))){
						trySendNack(message, "Error case with id " + String.valueOf(data.getData().getTaskId()) + " doesn`t exist!!!");
					}else{
						getPerformerIntegrationService().receiveWorkorderRequest(data, String.valueOf(data.getData().getTaskId()));
					}
				}
			} catch (Exception e) {
				EndpointHandler.getLogger().logException(endpoint, message, e);
				// Here the NACK is sent before rethrowing. The report branches below rethrow
				// without a NACK, and processMessage then adds one only when base processing
				// itself failed.
				trySendNack(message, e.getMessage());
				throw e;
			}
		}else if(eventName.equals(GET_WORKORDER_REPORT_FROM_AMM)){
			try {
				logToFile(message, "WorkOrderReportFromAMM");
				WorkOrderReport data = (WorkOrderReport) message.getMessageAsObject();
				// When an EAN code is present, it replaces a delivery site id that is blank or
				// shorter than 18 characters. For example, an id "12345" of 5 characters is
				// overwritten by the EAN code, while an 18-character id is kept.
				if ((data.getData().getDeliverySite() != null)
						&& !StringUtil.isBlank(data.getData().getDeliverySite().getDeliverySiteEANCode())) {
					if (StringUtil.isBlank(data.getData().getDeliverySite().getDeliverySiteId()) 
							|| (data.getData().getDeliverySite().getDeliverySiteId().length() < 18)) {
						data.getData().getDeliverySite().setDeliverySiteId(data.getData().getDeliverySite().getDeliverySiteEANCode());
					}
				}	
				String caseId = String.valueOf(data.getData().getTaskId());
				// The report is forwarded only for an existing case. A missing case gets an
				// AcknowledgeWorkOrder NACK with reason id 999920001, and no exception is thrown.
				if(!isCaseMissing(caseId)){
					getPerformerIntegrationService().receiveWorkorderReport(data, caseId);
				}
				else{
					trySendAmmNack(data, 999920001, SEND_ACKNOWLEDGE_FROM_WMS);
				}
			} catch (Exception e) {
				EndpointHandler.getLogger().logException(endpoint, message, e);
				throw e;
			}
		}else if(eventName.equals(GET_INCIDENT_WORKORDER_REPORT_FROM_AMM)){
			try {
				logToFile(message, "IncidentWorkOrderReportFromAMM");
				// Same flow as the work order report, but without the delivery site id
				// replacement.
				IncidentWorkOrderReport data = (IncidentWorkOrderReport) message.getMessageAsObject();
				String caseId = String.valueOf(data.getData().getTaskId());
				if(!isCaseMissing(caseId)){
					getPerformerIntegrationService().receiveWorkorderReport(data, String.valueOf(data.getData().getTaskId()));
				}
				else{
					trySendAmmNack(data, 999920001, SEND_ACKNOWLEDGE_FROM_WMS);
				}
			} catch (Exception e) {
				EndpointHandler.getLogger().logException(endpoint, message, e);
				throw e;
			}
		}
		else if(eventName.equals(SEND_ACKNOWLEDGE_FROM_WMS)) {
			logToFile(message, "AcknowledgeFromWMS");
			super.sendMessage(message);
		} else if(eventName.equals(SEND_CANCEL_WORKORDER_FROM_WMS)) {
			logToFile(message, "CancelWorkOrderFromWMS");
			super.sendMessage(message);
		} else if(eventName.equals(SEND_INTERRUPTION_FROM_WMS)) {
			logToFile(message, "InterruptionFromWMS");
			super.sendMessage(message);
		}
	}
	
	/**
	 * Probes for a case by fetching it with an empty filter. Only a DAOException counts as
	 * missing, and any other exception propagates to the caller.
	 */
	private boolean isCaseMissing(String caseId) throws ApplicationException, RemoteException{
		try {
			 // The returned case data is ignored, since only whether the call throws matters.
			 getCaseHandlingService().getCaseData(caseId,
							FocusGetCaseFilter.getInstanceNone());
			 return false;
		} catch (DAOException e) {
			return true;
		}
	}

	
	
	/**
	 * Handles MWM events. Unlike the AMM branches, the case id comes from the Message itself
	 * rather than from the unmarshalled payload.
	 */
	private void processMWMMessages(String eventName, Message message,
			EndpointConfiguration endpoint) throws Exception {
		// Messages to and from MWM
		if(eventName.equals(SEND_WORKORDER_FROM_WMS_TO_MWM)) {
			super.sendMessage(message);
			logToFile(message, "WorkOrderFromWms");
		}  
		else if( eventName.equals(GET_ACKNOWLEDGE_FROM_MWM)){
			try {
				logToFile(message, "AcknowledgeFromMWM");
				// The unmarshalled object is passed on untyped, so its type is checked inside the
				// performer integration service, not here.
				getPerformerIntegrationService().receiveWorkorderAcknowledge(message.getMessageAsObject(), message.getCaseId());
				
				
			} catch (Exception e) {
				BaseLogHandler.log(this.getClass().getName(), "processMessage",
						"Exception", e);
				EndpointHandler.getLogger().logException(endpoint, message, e);
				throw e;
			}

		} else if(eventName.equals(GET_WORKORDER_REPORT_FROM_MWM)){
			try {
				logToFile(message, "WorkOrderReportFromMWM");
				// Stores the requesting user in the inherited user field before forwarding the
				// report.
				user = message.getRequestingUser();
				getPerformerIntegrationService().receiveWorkorderReport(message.getMessageAsObject(), message.getCaseId());
			} catch (Exception e) {
				EndpointHandler.getLogger().logException(endpoint, message, e);
				throw e;
			}
		}
		else if(eventName.equals(SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS)) {
			// The log file tag here is the same one used for the AMM acknowledgement, so the two
			// destinations share a tag.
			logToFile(message, "AcknowledgeFromWMS");
			super.sendMessage(message);
		} else if(eventName.equals(SEND_CANCEL_WORKORDER_FROM_WMS_TO_MWM)) {
			logToFile(message, "CancelWorkOrderFromWMS");
			super.sendMessage(message);
		}
	}
	
	
	/**
	 * Resolves an installation id from an EAN code. It splits the code into a 9-character
	 * installation part and the 3-character company code before it. It throws when the code is too
	 * short, when either part is not numeric, or when no installation matches.
	 */
	protected String getDeliverySiteIdFromEANCode(String deliverySiteEANCode) throws Exception
	{
		InstallationService is = getInstallationService();
		InstallationBeanData filter = new InstallationBeanData();
		
		// Codes shorter than 12 characters cannot supply both parts and are rejected. A null code
		// is rejected here too, before any substring call.
		if (deliverySiteEANCode == null || deliverySiteEANCode.length() < 12){
			throw new ParameterException("Felaktig EAN-kod mottagen ("+deliverySiteEANCode+"), kan ej h\u00e4mta anl\u00e4ggning");
		}
		
		// For the 18-character code "123456789012345678", the last 9 characters give the
		// installation id "012345678", and characters 6 to 8 give the company code "789".
		filter.setIEanInstallationId(deliverySiteEANCode.substring(deliverySiteEANCode.length()-9));
		filter.setIEanCompanyCode(deliverySiteEANCode.substring(deliverySiteEANCode.length()-12,deliverySiteEANCode.length()-9));
		
		// Both parts must be numeric
		Long.parseLong(filter.getIEanInstallationId());
		Long.parseLong(filter.getIEanCompanyCode());
		
		String deliverySiteId = is.searchInstallationIdByEanCode(filter);
		
		// A null from the search becomes a LogicException, so callers never receive a null id.
		if(deliverySiteId == null)
			throw new LogicException("Anl\u00e4ggning hittades ej f\u00f6r EAN: "+deliverySiteEANCode);
		
		return deliverySiteId;
	}
	
	/**
	 * If Acknowledgement request has a messageId, specify that as a correlationId in the response.
	 */

	private void trySendNack(Message message, String message_response) {
		// Builds a generic Acknowledgement NACK, correlated with the messageId read from the
		// incoming raw XML header.
		try {
			Header head = XmlMessageParserUtil.unmarshalHeader(new StringReader(message.getMessageAsString()));

			// This Header is the acknowledgement message type, which is distinct from the mapping
			// Header used to read the incoming message.
			com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header();
			header.setCountryCode("SE");
			header.setLanguageCode("sv_SE");
			header.setMessageName("Acknowledgement");
			header.setMessageType("Acknowledgement");
			header.setRequestingSystem("WMS");
			header.setMessageId(getMessageId());
			header.setCorrelationId(head.getMessageId());
			header.setMessageVersion(WMSConfig.getAmmProperty().getCurrentAcknowledgementVersion());
			header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
			header.setMessageReceivedTimestamp(KSSUtil.getCurrentDate());
			// A record count of -1 and a total number of -1 are sent as given, with zero records
			// accepted.
			header.setRecordCount(-1);
	
			com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data acknowledgementData = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data();
			
			acknowledgementData.setNumberAccepted(0);
			acknowledgementData.setTotalNumber(-1);
			
			ResponseReason reason_object = new ResponseReason();
			// The reason id is fixed for every generic NACK. Only the reason text varies, and it
			// is the exception message passed by the caller.
			reason_object.setResponseReasonId(999910000);
			reason_object.setResponseReason(message_response);
			ResponseReasonList reasonList = new ResponseReasonList();
			reasonList.addResponseReason(reason_object);
			acknowledgementData.setResponseReasonList(reasonList);
			
			sendAck(header, acknowledgementData);
		} catch (ApplicationException e) {
			BaseLogHandler.error(this.getClass(), "Error trying to send NACK", e);
		}
	}
	
	/**
	 * Builds an AcknowledgeWorkOrder NACK from either a WorkOrderReport or an
	 * IncidentWorkOrderReport, then hands it to the handler registered for EventName. Every
	 * exception is logged and swallowed, so callers carry on even if the NACK was not sent.
	 */
	private void trySendAmmNack(Object obj, int idError, String EventName) throws ApplicationException {
		try {
			String correlationID;
			String taskId;
			String deliverySiteId = null;
			String batchId;
			String version;
			String dispatchId;
			
			// Any object that is not a WorkOrderReport is cast to IncidentWorkOrderReport. Another
			// type raises a ClassCastException, which is caught below.
			if (obj instanceof WorkOrderReport) {
				correlationID = ((WorkOrderReport) obj).getHeader().getMessageId();
				version = ((WorkOrderReport) obj).getHeader().getMessageVersion();
				dispatchId = ((WorkOrderReport) obj).getHeader().getDispatchId();
				taskId = ((WorkOrderReport) obj).getData().getTaskId();
				if(((WorkOrderReport) obj).getData().getDeliverySite() != null){
					deliverySiteId = ((WorkOrderReport) obj).getData().getDeliverySite().getDeliverySiteId();
				}
				batchId = ((WorkOrderReport) obj).getData().getBatchId();
			} else {
				IncidentWorkOrderReport incWorkOrderReport = (IncidentWorkOrderReport) obj;
				correlationID = incWorkOrderReport.getHeader().getMessageId();
				version = incWorkOrderReport.getHeader().getMessageVersion();
				dispatchId = incWorkOrderReport.getHeader().getDispatchId();
				// In the incident report, task and batch ids are converted with String.valueOf,
				// while the work order report already supplies strings.
				taskId = String.valueOf(incWorkOrderReport.getData().getTaskId());
				if(((IncidentWorkOrderReport) obj).getData().getDeliverySite() != null){
					deliverySiteId = ((IncidentWorkOrderReport) obj).getData().getDeliverySite().getDeliverySiteId();
				}
				batchId = String.valueOf(incWorkOrderReport.getData().getBatchId());
			}
		
			com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header();
			
			header.setCorrelationId(correlationID);	//correlationId contains messageId
			header.setMessageId(getMessageId());		//messageId of new message
			header.setCountryCode("SE");
			header.setLanguageCode("sv_SE");
			header.setMessageName("AcknowledgeWorkOrder");
			header.setMessageType("AcknowledgeWorkOrder");
			header.setRecordCount(1);
			header.setRequestingSystem("WMS");
			header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
			header.setMessageReceivedTimestamp(XDINUtil.getCurrentDate());
			header.setMessageVersion(version);
			header.setDispatchId(dispatchId);
	
			com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data();
			com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason reason_object = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason();
			
			// Blank ids are left unset rather than sent as empty values.
			if(!StringUtil.isBlank(batchId)){
				data.setBatchId(batchId);
			}
			if(!StringUtil.isBlank(taskId)) {
				data.setTaskId(taskId);
			}
			if(!StringUtil.isBlank(deliverySiteId)) {
				data.setDeliverySiteId(deliverySiteId);
				// The same delivery site id fills both the id and the EAN code fields of the
				// acknowledgement.
				data.setDeliverySiteEANCode(deliverySiteId);
			}
			reason_object.setResponseReasonId(idError); 
			// The response text is taken from the error text map by reason id, so an id missing
			// from the map gives whatever the map returns for an absent key.
			reason_object.setResponseReason(InvalidWorkorderException.RESPONSE_ERROR_TEXTS.get(idError));
			
			com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList reasonList = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList();
			reasonList.addResponseReason(reason_object);
			data.setResponseReasonList(reasonList);
			
			AcknowledgeWorkOrder acknowledgeWorkOrder = new AcknowledgeWorkOrder();
			acknowledgeWorkOrder.setHeader(header);
			acknowledgeWorkOrder.setData(data);
			
			// Send nack through the event handler of the given event
			Message message = new Message(marshalObjectToString(acknowledgeWorkOrder),
					EventName, acknowledgeWorkOrder.getHeader().getMessageId(), taskId, (StringUtil.isBlank(deliverySiteId)?"":deliverySiteId), batchId, Integer.toString(idError));
			message.setCorrelationId(correlationID);
			
			// The NACK is not sent directly but passed to whichever handler the factory returns
			// for EventName. With SEND_ACKNOWLEDGE_FROM_WMS, that handler's own dispatch sends it.
			EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());   
			eventHandler.processMessage(message);
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass(), "Error trying to send NACK", e);
		}
	}
	
	protected String marshalObjectToString(Object objToExport) throws Exception {
        StringWriter sw = new StringWriter();
        // Uses the Castor marshaller to write the object as XML, with UTF-8 as the declared
        // encoding.
        Marshaller marshaller = new Marshaller(sw);
        marshaller.setEncoding("UTF-8");
        // Suppressing xsi:type keeps type attributes out of the outgoing XML.
        marshaller.setSuppressXSIType(true);
        marshaller.marshal(objToExport);
        sw.flush();
        StringBuffer resultString = sw.getBuffer();
        return resultString.toString();
	}
	
	/**
	 * Wraps the header and data in an Acknowledgement and runs it as a SendAcknowledgeCommand
	 * through the default command manager. Failures surface as ApplicationException, which
	 * trySendNack catches.
	 */
	private void sendAck(com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header header, Data data) throws ApplicationException 
	{
		BaseLogHandler.debug(this.getClass(), "Send NOT acknowledge for messageId: "+header.getCorrelationId());

		// The command instance is obtained for the configured AMM user, and the message and
		// correlation ids are copied onto it from the header.
		SendAcknowledgeCommand sendAcknowledgeCommand = (SendAcknowledgeCommand)WMSEJBCommandBase.getInstance(SendAcknowledgeCommand.class, 2, 3, WMSConfig.getAmmProperty().getAMMUser());
		Acknowledgement acknowledgement = new Acknowledgement();
		acknowledgement.setHeader(header);
		acknowledgement.setData(data);
		sendAcknowledgeCommand.setAcknowledgement(acknowledgement);
		sendAcknowledgeCommand.setMessageId(header.getMessageId());
		sendAcknowledgeCommand.setCorrelationId(header.getCorrelationId());
		CommandManagerProvider.getDefaultCommandManager().executeCommand(sendAcknowledgeCommand);
	}
	
	
	/**
	 * Builds a minimal WorkOrderReport from the raw XML alone, holding only the header ids, task
	 * id, batch id and first delivery site id. This is enough for trySendAmmNack to echo them
	 * back.
	 */
	private WorkOrderReport generateWorkOrderReport(Message message) {

		// Create new AMM work order report from scratch
		WorkOrderReport workOrderReport = new WorkOrderReport();

		// Read the header of the raw message
		Header header = XmlMessageParserUtil.unmarshalHeader(new StringReader(message.getMessageAsString()));
		
		String messageID = header.getMessageId();
		String correlationID = header.getCorrelationId();
		// Each helper opens its own StringReader on the raw message, because a reader is consumed
		// once it has been parsed.
		String version = unmarshalMessageVersion(message);
		String dispatchId = unmarshalDispatchId(message);
		String taskId = unmarshalTaskId(message);
		String batchId = unmarshalBatchId(message);
		String deliverySiteId = unmarshalDeliverySiteId(message);

		// The delivery site is always attached, even when its id is null, so the null check on the
		// delivery site in trySendAmmNack always finds one.
		DeliverySite deliverySite = new DeliverySite();
		deliverySite.setDeliverySiteId(deliverySiteId);

		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header ammHeader = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header();
		ammHeader.setMessageId(messageID);
		ammHeader.setCorrelationId(correlationID);
		ammHeader.setMessageVersion(version);
		ammHeader.setDispatchId(dispatchId);

		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data ammData = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data();
		ammData.setTaskId(taskId);
		ammData.setBatchId(batchId);
		ammData.setDeliverySite(deliverySite);

		workOrderReport.setHeader(ammHeader);
		workOrderReport.setData(ammData);

		return workOrderReport;
	}
	
	/**
	 * Unmarshal message version from XML attribute
	 * 
	 * @return version of message
	 */
	private String unmarshalMessageVersion(Message message) {
		StringReader reader;
		String node, attribute;
		reader = new StringReader(message.getMessageAsString());
		node = "Header";
		attribute = "MessageVersion";
		return XmlMessageParserUtil.getAttributeValue(reader, node, attribute);
	}
	
	/**
	 * Unmarshal dispatch id from XML attribute
	 * 
	 * @return dispatch id of message
	 */
	private String unmarshalDispatchId(Message message) {
		StringReader reader;
		String node, attribute;
		reader = new StringReader(message.getMessageAsString());
		node = "Header";
		attribute = "DispatchId";
		return XmlMessageParserUtil.getAttributeValue(reader, node, attribute);
	}
	
	/**
	 * Unmarshal task id from the message
	 * 
	 * @return taskId
	 */
	private String unmarshalTaskId(Message message) {
		StringReader reader;
		reader = new StringReader(message.getMessageAsString());
		return XmlMessageParserUtil.unmarshalTaskId(reader);
	}
	
	/**
	 * Unmarshal batch id from XML attribute
	 * 
	 * @return batchId
	 */
	private String unmarshalBatchId(Message message) {
		StringReader reader;
		String node, attribute;

		reader = new StringReader(message.getMessageAsString());
		node = "Data";
		attribute = "BatchId";

		return XmlMessageParserUtil.getAttributeValue(reader, node, attribute);
	}
	
	/**
	 * Unmarshal the first delivery site id of the message
	 * 
	 * @return first delivery site id, or null if there is none
	 */
	private String unmarshalDeliverySiteId(Message message) {
		// Only the first delivery site id is used. An empty or null list yields null.
		List deliverySiteIds = XmlMessageParserUtil.unmarshalDeliverySiteIds(message);
		if (deliverySiteIds != null && deliverySiteIds.size() > 0) {
			return (String) deliverySiteIds.get(0);
		}
		return null;
	}
}

/*
 * Handles a message according to the event name in this handler's EventConfiguration. For
 * SEND_WORKORDERS_FROM_WMS it loads the case named by the message, writes back that case's latest
 * timestamp of type "469" through the case handling service, and then sends the message through
 * the superclass. For GET_WORKORDER_REPORT_FROM_AMM it converts the received WorkOrder into a
 * WorkOrderReport, copies ids from the report onto the message, updates the message log row, and
 * passes the report to the performer integration service. Any other event name gets only the
 * superclass processing, and every failure is logged and rethrown as an ApplicationException.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.integration.data.message.AMMMessage;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.IncidentWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorderreport.IncidentWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.converter.WorkOrderToWorkOrderReportConverter;
import com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.integration.messagehandler.monitor.logging.MessageLogger;

import se.melritix.kss.logging.BaseLogHandler;

public class WorkOrderTestEventHandler  extends WMSEventHandler {

    /**
     * These names are compared with the configured event name in processMessage;
     * GET_ACKNOWLEDGE_FROM_AMM is not one of the branches there, so an event with that name gets
     * only the superclass processing.
     */
    public static final String SEND_WORKORDERS_FROM_WMS = "SEND_WORKORDERS_FROM_WMS";
	public static final String GET_ACKNOWLEDGE_FROM_AMM = "GET_ACKNOWLEDGE_FROM_AMM";
	public static final String GET_WORKORDER_REPORT_FROM_AMM = "GET_WORKORDER_REPORT_FROM_AMM";
	
	/**
	 * The configuration decides which branch processMessage takes for every message this instance
	 * handles, so it must be set before any message arrives.
	 */
	public WorkOrderTestEventHandler(EventConfiguration config) {
	
		this.setEventConfiguration(config);
	}
	/**
     * Processes the message according to the configured event.
     */
    @Override
    public void processMessage(Message message) throws ApplicationException {
        // The superclass processing runs first for every event name, before the event-specific
        // branch.
        super.processMessage(message);
        BaseTimestampData tsData = null;
        String eventName = this.getEventConfiguration().getEventName();
        // The endpoint is read up front so that the inner catch can log an exception against it.
        EndpointConfiguration endpointConfig = this.getEventConfiguration().getEndpoint();
        WorkOrderReport data;
        try {
            if (eventName.equals(SEND_WORKORDERS_FROM_WMS)) {

                // Messages for this event must be AMMMessage instances; any other type throws
                // ClassCastException, which the outer catch wraps.
                AMMMessage ammMessage = (AMMMessage)message;
                // Update TimestampList
                BaseCaseData workOrder = getCaseHandlingService().getCaseDataAll(ammMessage.getCaseId());

                // The full case data is loaded so that its timestamp list holds the latest "469"
                // entry, which is then written back through setTimestamp.
                tsData = ((BaseTimestampData)workOrder.getTimestampList().getLatestTimestampOfType("469"));
                getCaseHandlingService().setTimestamp(workOrder, tsData);
                
                // The message is sent only after the timestamp update returns; an exception from
                // the update stops the send.
                super.sendMessage(message);
            } else if (eventName.equals(GET_WORKORDER_REPORT_FROM_AMM)) {
                try {
                	// The message body must be a WorkOrder; the converted report's header and data
                	// supply every id copied below.
                	data = WorkOrderToWorkOrderReportConverter.convert((WorkOrder)message.getMessageAsObject());
                    message.setMessageId(data.getHeader().getMessageId());
                    message.setCorrelationId(data.getHeader().getCorrelationId());
                    // The numeric task id becomes the case id as text, so a task id of 42 gives
                    // case id "42".
                    message.setCaseId(String.valueOf(data.getData().getTaskId()));
                    message.setInstallationId(data.getData().getDeliverySite().getDeliverySiteId());
                    message.setEventName(GET_WORKORDER_REPORT_FROM_AMM);
                    // Passing the report selects the WorkOrderReport branch of updateLog, which
                    // fills the log row with the same ids.
                    updateLog(message, data);
                    getPerformerIntegrationService().receiveWorkorderReport(data, String.valueOf(data.getData().getTaskId()));
                } catch (Exception e) {
                    // The failure is first recorded in the endpoint's message log and then
                    // rethrown, so the outer catch logs it again and wraps it.
                    EndpointHandler.getLogger().logException(endpointConfig, message, e);
                    throw e;
                }
            }  
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "processMessage", "Exception", e);
            // The caller receives a new ApplicationException built only from the exception's text.
            throw new ApplicationException(e.toString());
        }
    }
	/**
	 * Builds a MessageLogData from the message's log id and from the header and data fields of o,
	 * choosing the fields by o's runtime type, and writes it with logger.updateLog against the
	 * event's endpoint. The event name comes from the configuration, not from the message. An
	 * object of none of the listed types leaves the log untouched.
	 */
	private void updateLog(Message message, Object o) throws Exception {
		MessageLogData loggData = new MessageLogData();
		MessageLogger logger = EndpointHandler.getLogger();
		EventConfiguration config = getEventConfiguration();
		EndpointConfiguration endpointConfig = config.getEndpoint();
		WorkOrderReport data;
		 try {
			 	if (o instanceof WorkOrderReport) {
		            data = (WorkOrderReport)o;
		            loggData.setLogId(message.getLogId());
		            loggData.setMessageId(data.getHeader().getMessageId());
		            loggData.setCorrelationId(data.getHeader().getCorrelationId());
		            loggData.setCaseId(String.valueOf(data.getData().getTaskId()));
		            loggData.setInstallationId(data.getData().getDeliverySite().getDeliverySiteId());
		            loggData.setEventName(config.getEventName());
		            logger.updateLog(endpointConfig, loggData);
		         } else if (o instanceof WorkOrderRequest) {
		        	WorkOrderRequest data2 = (WorkOrderRequest)o;
                    loggData.setLogId(message.getLogId());
                    loggData.setMessageId(data2.getHeader().getMessageId());
                    loggData.setCorrelationId(data2.getHeader().getCorrelationId());
                    loggData.setInstallationId(data2.getData().getDeliverySiteId());
                    loggData.setCaseId(String.valueOf(data2.getData().getTaskId()));
                    loggData.setEventName(config.getEventName());
                    logger.updateLog(endpointConfig, loggData);
		         } else if (o instanceof AcknowledgeWorkOrder) {
	                	AcknowledgeWorkOrder data2 = (AcknowledgeWorkOrder)o;
	                    loggData.setLogId(message.getLogId());
	                    loggData.setMessageId(data2.getHeader().getMessageId());
	                    loggData.setCorrelationId(data2.getHeader().getCorrelationId());
	                    // The delivery site id of this type is converted with String.valueOf
	                    // before it is stored as the installation id.
	                    loggData.setInstallationId(String.valueOf((data2.getData().getDeliverySiteId())));
	                    loggData.setCaseId(String.valueOf(data2.getData().getTaskId()));
	                    loggData.setEventName(config.getEventName());
	                    logger.updateLog(endpointConfig, loggData);
		         } else if (o instanceof IncidentWorkOrder) {
                		AcknowledgeWorkOrder data2 = (AcknowledgeWorkOrder)o; 
	                    loggData.setLogId(message.getLogId());
	                    loggData.setMessageId(data2.getHeader().getMessageId());
	                    loggData.setCorrelationId(data2.getHeader().getCorrelationId());
	                    loggData.setInstallationId(String.valueOf((data2.getData().getDeliverySiteId())));
	                    loggData.setCaseId(String.valueOf(data2.getData().getTaskId()));
	                    loggData.setEventName(config.getEventName());
	                    logger.updateLog(endpointConfig, loggData);
		         } else if (o instanceof IncidentWorkOrderReport) {
	                	IncidentWorkOrderReport data2 = (IncidentWorkOrderReport)o;
	                    loggData.setLogId(message.getLogId());
	                    loggData.setMessageId(data2.getHeader().getMessageId());
	                    loggData.setCorrelationId(data2.getHeader().getCorrelationId());
	                    loggData.setInstallationId(data2.getData().getDeliverySite().getDeliverySiteId());
	                    loggData.setCaseId(String.valueOf(data2.getData().getTaskId()));
	                    loggData.setEventName(config.getEventName());
	                    logger.updateLog(endpointConfig, loggData);
		         }
		 } catch (Exception e) {
			 // Exceptions are rethrown unchanged; the catch in processMessage wraps them.
			 throw e;
		 }
		
	}

}

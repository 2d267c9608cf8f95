/*
 * Handles one configured event per call: processMessage reads the event name from the
 * EventConfiguration, runs the superclass processing, and then picks a branch by that name.
 * Outgoing events are passed to sendMessage and written to a file log under a fixed label.
 * Incoming meter readings, work orders and consumption prognoses are parsed into objects and
 * handed to a command. The command's counts and error list then become an AcknowledgeTask reply
 * built and sent by createAcknowledgment. Received acknowledgements go to AcknowledgementHandler,
 * and hourly consumption goes to EdmsHourlyConsumptionEventHandler. unmarshalDeliverySiteIds and
 * getLoggData collect delivery site and case ids for the message log.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.norlelor.wms.ext.service.util.XmlMessageParserUtil;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.CreateWorkOrderCommand;
import com.lannezo.edms.integration.command.DeleteMeterReadingCommand;
import com.lannezo.edms.integration.command.EdmsBaseCommand;
import com.lannezo.edms.integration.command.ImportAnnualConsumptionCommand;
import com.lannezo.edms.integration.command.ImportMeterReadingCommand;
import com.lannezo.edms.integration.command.SendAcknowledgeTaskCommand;
import com.lannezo.edms.integration.command.UpdateMeterReadingCommand;
import com.lannezo.edms.integration.xml.acknowledgetask.AcknowledgeTask;
import com.lannezo.edms.integration.xml.acknowledgetask.Header;
import com.lannezo.edms.integration.xml.consumptionprognosis.ConsumptionPrognosis;
import com.lannezo.edms.integration.xml.createworkorder.CreateWorkOrder;
import com.lannezo.edms.integration.xml.hourlyconsumption.Data;
import com.lannezo.edms.integration.xml.hourlyconsumption.HourlyConsumption;
import com.lannezo.edms.integration.xml.meterreading.DataRows;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.edms.AcknowledgementHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.edms.EdmsHourlyConsumptionEventHandler;
import com.lannezo.wms.meterreading.command.ForwardConsumptionPrognosisToEdielCommand;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This class is used to handle incomming and sending out messages for EDMS.
 */
public class EdmsEventHandler extends WMSEventHandler {

    /**
     * Shared logger, written to only when adding message log details after a meter reading
     * delivery fails.
     */
    private static BaseLogHandler logger = BaseLogHandler.getInstance(EdmsEventHandler.class);

    /**
     * Outgoing event names, each compared with the configured event name in processMessage to
     * choose its branch.
     */
    public static final String SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS = "SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS";
    public static final String SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS = "SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS";
    public static final String SEND_CHANGE_OF_SUPPLIER_TO_EDMS = "SEND_CHANGE_OF_SUPPLIER_TO_EDMS";
    public static final String SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS = "SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS";
    public static final String SEND_CUSTOMER_MOVE_IN_TO_EDMS = "SEND_CUSTOMER_MOVE_IN_TO_EDMS";
    public static final String SEND_CUSTOMER_MOVE_OUT_TO_EDMS = "SEND_CUSTOMER_MOVE_OUT_TO_EDMS";
    public static final String SEND_GEN_MET_POINT_INFO_TO_EDMS = "SEND_GEN_MET_POINT_INFO_TO_EDMS";
    public static final String SEND_CHANGED_ACTORS_TO_EDMS = "SEND_CHANGED_ACTORS_TO_EDMS";
    public static final String SEND_UPD_ANNUAL_CONS_TO_EDMS = "SEND_UPD_ANNUAL_CONS_TO_EDMS";
    /**
     * Also used as the message type of every acknowledgement this class sends, including the
     * hourly consumption NACK.
     */
    public static final String SEND_ACKNOWLEDGE_TASK = "SEND_ACKNOWLEDGE_TASK";
    public static final String SEND_CONSUMPTION_PROGNOSIS_REQUEST_TO_EDMS = "SEND_CONSUMPTION_PROGNOSIS_REQUEST_TO_EDMS";
    public static final String SEND_HOURLY_CONSUMPTION_PROGNOSIS_REQUEST_TO_POMAX = "SEND_HOURLY_CONSUMPTION_PROGNOSIS_REQUEST_TO_POMAX";
    public static final String SEND_METER_READING_TO_EDMS = "SEND_METER_READING_TO_EDMS";
    public static final String SEND_NEW_INSTALLATIONS_TO_EDMS = "SEND_NEW_INSTALLATIONS_TO_EDMS";
    public static final String SEND_UPDATE_METER_CONF_TO_EDMS = "SEND_UPDATE_METER_CONF_TO_EDMS";
    public static final String SEND_METER_READING_REQUEST_TO_EDMS = "SEND_METER_READING_REQUEST_TO_EDMS";
    public static final String SEND_UPDATE_INSTALLATION_STATUS_TO_EDMS = "SEND_UPDATE_INSTALLATION_STATUS_TO_EDMS";
    public static final String SEND_ACTIVATE_AMM_SERVICE_TO_EDMS = "SEND_ACTIVATE_AMM_SERVICE_TO_EDMS";
    public static final String SEND_PRODUCT_CONF_TO_EDMS = "SEND_PRODUCT_CONF_TO_EDMS";
    
    /**
     * Incoming event names; the branches for these either run an import command and send an
     * acknowledgement, or delegate to a helper handler.
     */
    public static final String GET_METER_READING_FROM_EDMS = "GET_METER_READING_FROM_EDMS";
    public static final String GET_CREATE_WORK_ORDER_FROM_EDMS = "GET_CREATE_WORK_ORDER_FROM_EDMS";
    public static final String GET_CONSUMPTION_PROGNOSIS_FROM_EDMS = "GET_CONSUMPTION_PROGNOSIS_FROM_EDMS";
    public static final String GET_HOURLY_CONSUMPTION_FROM_POMAX = "GET_HOURLY_CONSUMPTION_FROM_POMAX";
    public static final String GET_ACKNOWLEDGE_TASK = "GET_ACKNOWLEDGE_TASK";
    
    
    public static final String SIGNATURE = "EDMS";
    
    /**
     * One instance serves every GET_ACKNOWLEDGE_TASK message handled by this object; the NACK path
     * in processMessage creates its own local instance instead.
     */
    private AcknowledgementHandler acknowledgementHandler = new AcknowledgementHandler();

	/**
	 * The stored configuration supplies the event name that later selects the branch in
	 * processMessage and in unmarshalDeliverySiteIds.
	 */
	public EdmsEventHandler(EventConfiguration config) {
    	setEventConfiguration(config);
    }
    
    
    /**
     * @see DefaultEventHandler#processMessage(Message)
     */
    @Override
    public void processMessage(Message message) throws ApplicationException {
        
        // Read once before the try so the catch block can also test which event failed.
        String eventName = getEventConfiguration().getEventName();

        // A failure in base processing is caught here and rethrown, so the event-specific
        // handling that follows does not run.
        try {
            super.processMessage(message);
        } catch (ApplicationException ae) {
            // Only this event answers a failed base processing with a negative acknowledgement.
            // For every event the ApplicationException is rethrown.
            if(eventName.equals(GET_HOURLY_CONSUMPTION_FROM_POMAX)) {
                // Send not accepted.
                AcknowledgementHandler acknowledgementHandler = new AcknowledgementHandler();
                // The NACK carries the caught exception and the incoming message id, so the
                // receiver can match the rejection to what it sent.
                acknowledgementHandler.sendHourlyConsumptionNack(ae, SEND_ACKNOWLEDGE_TASK, message.getMessageId());
            }
            // Rethrowing after the NACK keeps the failure visible to the caller and skips every
            // branch below.
            throw ae;
        }
        
        // Branches are tested in order with exact, case-sensitive equals; a name that matches none
        // ends processing after the base step with nothing more done.
        if(eventName.equals(SEND_ACTIVATE_AMM_SERVICE_TO_EDMS)) {
            // Send first, then log: if sendMessage throws, no file log entry is written for the
            // event.
            super.sendMessage(message);
            logToFile(message, "ActivateAmmServiceFromWMS");
            
        } else if(eventName.equals(SEND_METER_READING_REQUEST_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "MeterReadingRequestFromWMS");
            
        } else if(eventName.equals(SEND_NEW_INSTALLATIONS_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "NewInstallationsFromWMS");
            
        } else if(eventName.equals(SEND_UPDATE_INSTALLATION_STATUS_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "UpdateInstallationStatusFromWMS");
            
        } else if(eventName.equals(SEND_UPDATE_METER_CONF_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "UpdateMeterConfigurationFromWMS");
            
        } else if(eventName.equals(SEND_PRODUCT_CONF_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendAmmProductConfigurationFromWMS");

      } else if(eventName.equals(SEND_GEN_MET_POINT_INFO_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendGenMeterPointInfoToEdms");
            
        } else if(eventName.equals(SEND_CHANGED_ACTORS_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendChangedActorsToEdms");
            
        } else if(eventName.equals(SEND_UPD_ANNUAL_CONS_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendUpdAnnualConsToEdms");
            
        } else if(eventName.equals(SEND_METER_READING_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendMeterReadingToEdms");
    		// Only this outgoing branch also records the installation id and case id in the
    		// message log detail.
    		addMessageLogDetail(message, message.getInstallationId(), message.getCaseId());
    		
        } else if(eventName.equals(GET_METER_READING_FROM_EDMS)) {
            // Logged under a general label before parsing; the header's message type, matched
            // case-insensitively, then chooses one of four commands.
            logToFile(message, "MeterReadingFromEDMS");
            
        	MeterReading data = (MeterReading)message.getMessageAsObject();

        	// Consumption counters are filled only by the DELIVERMETERREADING branch, so the
        	// acknowledgement reports zero consumptions for the other types.
        	int numberConsumptions = 0;
        	int numberOfFailedConsumption = 0;
        	// Each branch assigns all four values, and the final else throws, so all of them are
        	// definitely assigned when createAcknowledgment is called.
        	Collection errorList;
        	int recordCount;
			int numberReadings;
			int numberOfFailedReadings;
            
        	
            if(data.getHeader().getMessageType().equalsIgnoreCase("DELETEMETERREADING")) {
            	
                logToFile(message, "DeleteMeterReadingFromEDMS");
            	
        		// Each branch follows the same pattern: create the command with the EDMS
        		// integration user, give it the parsed message, run it through the default command
        		// manager, and read the results from the returned instance.
        		EdmsBaseCommand command = (DeleteMeterReadingCommand)WMSEJBCommandBase.getInstance(DeleteMeterReadingCommand.class,
    					2,
    					2,
    					WMSConfig.getEdmsProperty().getIntegrationUser());
        		((DeleteMeterReadingCommand)command).setDelterMeterReading(data);
        		
        		command  = (DeleteMeterReadingCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(command);
        		
        		errorList = ((DeleteMeterReadingCommand)command).getErrorList();
        		// For deletes the record count comes from getNumberReadings and the success count
        		// from the number of deleted readings.
        		recordCount = ((DeleteMeterReadingCommand)command).getNumberReadings();
        		numberReadings = ((DeleteMeterReadingCommand)command).getNumberOfDeletedReadings();
        		numberOfFailedReadings = ((DeleteMeterReadingCommand)command).getNumberOfFailedReadings();
            	            	
            } else if(data.getHeader().getMessageType().equalsIgnoreCase("DELIVERMETERREADING")) {
            	
                logToFile(message, "DeliverMeterReadingFromEDMS");
            	
        		// Delivery imports switch on two extra controls, registration date and meter
        		// validity on the read date, which the update branch does not set.
        		EdmsBaseCommand command = (ImportMeterReadingCommand)WMSEJBCommandBase.getInstance(ImportMeterReadingCommand.class,
    					2,
    					2,
    					WMSConfig.getEdmsProperty().getIntegrationUser());
        		((ImportMeterReadingCommand)command).setDeliverMeterReading(data);
        		((ImportMeterReadingCommand)command).setControlRegistrationdate(true);
        		((ImportMeterReadingCommand)command).setControlMeterValidOnReadDate(true);
                
        		// Starts as an empty list so the finally block still has a collection when execute
        		// throws. In that case every delivery site in the message is logged with a null
        		// case id.
        		Collection<CaseBeanData> updatedCases = new ArrayList<CaseBeanData>();
        		try {
            		command  = (ImportMeterReadingCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(command);
            		
            		errorList = ((ImportMeterReadingCommand)command).getErrorList();
            		recordCount = ((ImportMeterReadingCommand)command).getRecordCount();
            		numberReadings = ((ImportMeterReadingCommand)command).getNumberReadings();
            		numberOfFailedReadings = ((ImportMeterReadingCommand)command).getNumberOfFailedReadings();
            		
            		numberConsumptions = ((ImportMeterReadingCommand)command).getNumberConsumptions();
            		numberOfFailedConsumption = ((ImportMeterReadingCommand)command).getNumberOfFailedConsumptions();

            		// Cases touched by the import; getLoggData pairs each of them with its
            		// installation id.
            		updatedCases = ((ImportMeterReadingCommand)command).getCaseIdListTouchedByReading();
            	
        		} finally {
            		// add info to message log.
        			try
        			{
        				// Any failure while logging is caught and only logged, so it cannot
        				// replace an exception thrown by the import or stop the acknowledgement
        				// from being sent.
        				EventLoggData loggdata = getLoggData(updatedCases, data.getDataRows()); 
                		// toArray with a one-slot array returns that array when the list is empty,
                		// so an empty list gives [null] rather than an empty array.
                		addMessageLogDetail(message, loggdata.deliverySiteIds.toArray(new String[1]), loggdata.caseIds.toArray(new String[1]));
        			}
        			catch(Exception e)
        			{
        				logger.error("Logging message details failed.",e);
        			}
        		}
            	
            } else if(data.getHeader().getMessageType().equalsIgnoreCase("UPDATEMETERREADING")) {
            	
                logToFile(message, "UpdateMeterReadingFromEDMS");
            	
        		EdmsBaseCommand command = (UpdateMeterReadingCommand)WMSEJBCommandBase.getInstance(UpdateMeterReadingCommand.class,
    					2,
    					2,
    					WMSConfig.getEdmsProperty().getIntegrationUser());
        		((UpdateMeterReadingCommand)command).setDeliverMeterReading(data);
                
        		command  = (UpdateMeterReadingCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(command);
        		
        		errorList = ((UpdateMeterReadingCommand)command).getErrorList();
        		recordCount = ((UpdateMeterReadingCommand)command).getRecordCount();
        		numberReadings = ((UpdateMeterReadingCommand)command).getNumberReadings();
        		numberOfFailedReadings = ((UpdateMeterReadingCommand)command).getNumberOfFailedReadings();
            	
            } else if(data.getHeader().getMessageType().equalsIgnoreCase("DELIVERANNUALCONSUMPTION")) {
            	
                logToFile(message, "DeliverAnnualConsumptionFromEDMS");
            	
        		EdmsBaseCommand command = (ImportAnnualConsumptionCommand)WMSEJBCommandBase.getInstance(ImportAnnualConsumptionCommand.class,
    					2,
    					2,
    					WMSConfig.getEdmsProperty().getIntegrationUser());
        		((ImportAnnualConsumptionCommand)command).setAnnualConsumption(data);
                
        		command  = (ImportAnnualConsumptionCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(command);
        		
        		errorList = ((ImportAnnualConsumptionCommand)command).getErrorList();
        		recordCount = ((ImportAnnualConsumptionCommand)command).getRecordCount();
        		numberReadings = ((ImportAnnualConsumptionCommand)command).getNumberReadings();
        		numberOfFailedReadings = ((ImportAnnualConsumptionCommand)command).getNumberOfFailedReadings();
            	
            } else {
            	
            	// An unknown message type throws before createAcknowledgment, so no
            	// acknowledgement is sent for it.
            	throw new ApplicationException("Unknown message type: " + data.getHeader().getMessageType());
            }
            
            // Correlation uses the incoming header's message id and received timestamp, so the
            // reply points back at the delivered message.
            createAcknowledgment(errorList, 
			            		recordCount,
			            		numberReadings,
			            		numberOfFailedReadings,
			            		numberConsumptions,
			            		numberOfFailedConsumption,
			            		data.getHeader().getMessageId(),
                				data.getHeader().getMessageReceivedTimestamp());

        } else if(eventName.equals(GET_CREATE_WORK_ORDER_FROM_EDMS)) {
            // Work orders carry no consumption data, so both consumption counts are passed as zero
            // below.
            logToFile(message, "CraeteWorkOrderFromEDMS");
            
    		CreateWorkOrderCommand createWorkOrderCommand = (CreateWorkOrderCommand)WMSEJBCommandBase.getInstance(CreateWorkOrderCommand.class,
					2,
					2,
					WMSConfig.getEdmsProperty().getIntegrationUser());
    		
    		CreateWorkOrder data = (CreateWorkOrder)message.getMessageAsObject();
    		
    		createWorkOrderCommand.setCreateWorkOrder(data);
            
    		createWorkOrderCommand = (CreateWorkOrderCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(createWorkOrderCommand);
    		
            Collection errorList = createWorkOrderCommand.getErrorList(); 
            int recordCount = createWorkOrderCommand.getRecordCount(); 
            int numberOk = createWorkOrderCommand.getNumberOfWorkOrders(); 
            int numberFailed = createWorkOrderCommand.getNumberOfFailedWorkOrders();
            
            createAcknowledgment(errorList, 
            		recordCount, 
            		numberOk, 
            		numberFailed,
				    0,
				    0,
				    data.getHeader().getMessageId(),
				    data.getHeader().getMessageReceivedTimestamp());            
            
        } else if(eventName.equals(SEND_CHANGE_OF_SUPPLIER_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendChangeOfSupplierFromWMS");
            
        } else if(eventName.equals(SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendCancelCustomerMoveInFromWMS");

        } else if(eventName.equals(SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendCancelCustomerMoveOutFromWMS");
            
        } else if(eventName.equals(SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendChangeOfBalanceOwnerFromWMS");
        	
        } else if(eventName.equals(SEND_CUSTOMER_MOVE_IN_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendCustomerMoveInFromWMS");
            
        } else if(eventName.equals(SEND_CUSTOMER_MOVE_OUT_TO_EDMS)) {
            super.sendMessage(message);
            logToFile(message, "SendCustomerMoveOutFromWMS");            
            
        } else if(eventName.equals(SEND_ACKNOWLEDGE_TASK)) {
            logToFile(message, "SEND_ACKNOWLEDGEMENT");
        	super.sendMessage(message);
        
        } else if(eventName.equals(GET_ACKNOWLEDGE_TASK)) {
            logToFile(message, "Acknowledgetask");
        	acknowledgementHandler.handleEvent(message, this); 
        	
        } else if(eventName.equals(SEND_CONSUMPTION_PROGNOSIS_REQUEST_TO_EDMS)) {
            logToFile(message, "SendConsumptionPrognosisRequestToEdms");
        	super.sendMessage(message);
        	
        } else if(eventName.equals(SEND_HOURLY_CONSUMPTION_PROGNOSIS_REQUEST_TO_POMAX)) {
            logToFile(message, "SendHourlyConsumptionPrognosisRequestToEdms");
        	super.sendMessage(message);
        	
        } else if(eventName.equals(GET_CONSUMPTION_PROGNOSIS_FROM_EDMS)) {
            logToFile(message, "GetConsumptionPrognosisFromEDMS");
            
    		// Unlike the other branches, this command comes from CommandUtil.getCommand and is run
    		// by calling execute directly, not through the default command manager.
    		ForwardConsumptionPrognosisToEdielCommand forwardConsumptionPrognosisToEdielCommand = (ForwardConsumptionPrognosisToEdielCommand)CommandUtil.getCommand(ForwardConsumptionPrognosisToEdielCommand.class,
					2,
					2,
					WMSConfig.getEdmsProperty().getIntegrationUser());

            ConsumptionPrognosis consumptionPrognosis = (ConsumptionPrognosis)message.getMessageAsObject();
            forwardConsumptionPrognosisToEdielCommand = (ForwardConsumptionPrognosisToEdielCommand)forwardConsumptionPrognosisToEdielCommand.setConsumptionPrognosis(consumptionPrognosis).execute();
            
            Collection errorList = forwardConsumptionPrognosisToEdielCommand.getErrorList(); 
            int recordCount = forwardConsumptionPrognosisToEdielCommand.getDataCount(); 
            // The success count is derived from the totals: 10 data rows with 3 failed imports
            // give recordCount 10, numberOk 7 and numberFailed 3.
            int numberOk = forwardConsumptionPrognosisToEdielCommand.getDataCount() - forwardConsumptionPrognosisToEdielCommand.getFailedImportsCount(); 
            int numberFailed = forwardConsumptionPrognosisToEdielCommand.getFailedImportsCount();

            createAcknowledgment(errorList, 
            		recordCount, 
            		numberOk, 
            		numberFailed,
				    0,
				    0,
				    consumptionPrognosis.getHeader().getMessageId(),
				    consumptionPrognosis.getHeader().getMessageReceivedTimestamp());            

        } else if(eventName.equals(GET_HOURLY_CONSUMPTION_FROM_POMAX)) {
            logToFile(message, "GetHourlyConsumptionFromEDMS"); 
            // A new handler is created for every message, so no state carries over between hourly
            // consumption messages.
            EdmsHourlyConsumptionEventHandler edmsHourlyConsumptionEventHandler = new EdmsHourlyConsumptionEventHandler();

            HourlyConsumption hourlyConsumption = (HourlyConsumption)message.getMessageAsObject();
            // process receives the object as parsed; the null checks below guard only the
            // message-log step.
            edmsHourlyConsumptionEventHandler.process(hourlyConsumption);
            
            if(hourlyConsumption != null && 
                    hourlyConsumption.getDataRows() != null && 
                    hourlyConsumption.getDataRows().enumerateData() != null && 
                    hourlyConsumption.getDataRows().enumerateData().hasMoreElements()) { 
                // Only the first data row's delivery site is added to the message log, even when
                // the message holds several rows.
                Data data = (Data)hourlyConsumption.getDataRows().enumerateData().nextElement();
                addDeliverySiteToMessageLog(message, data.getDeliverySiteEANCode()); 
            }
        }        
    }
    
    

	/**
	 * Two parallel lists where index i in both describes one log entry. caseIds holds null for a
	 * site with no touched case, which keeps both lists the same length.
	 */
	private class EventLoggData
	{		
		List<String> deliverySiteIds;
		List<String> caseIds;
		public EventLoggData ()
		{
			deliverySiteIds = new ArrayList<String>();
			caseIds = new ArrayList<String>();
		}
		
		public void addLogg( String deliverySiteId , String caseId )
		{
			deliverySiteIds.add(deliverySiteId);
			caseIds.add(caseId);
		}
		
		public void addLogg( String deliverySiteId )
		{
			deliverySiteIds.add(deliverySiteId);
			caseIds.add(null);
		}
	}
	
	
	/**
	 * Builds one AcknowledgeTask with a single data entry whose accepted count is numberOk and
	 * whose task id is 0. Error entries are added only when a reading or consumption failure was
	 * counted. The reply is sent through SendAcknowledgeTaskCommand.
	 */
	private void createAcknowledgment(Collection errorList,
    		int recordCount,
    		int numberOk,
    		int numberfFailed,
    		int numberConsumptionOk,
    		int numberFailedConsumption,
    		String correlationId,
    		Date messageReceivedTS) 
    throws ApplicationException {
    	com.lannezo.edms.integration.xml.acknowledgetask.Data data 
		= new com.lannezo.edms.integration.xml.acknowledgetask.Data();
    	
		
		com.lannezo.edms.integration.xml.acknowledgetask.Error[] errorArray = null;
    	// Both branches set accepted and taskId the same way; they differ only in whether the
    	// error array is built.
    	if (numberfFailed == 0 && numberFailedConsumption == 0) {
    		data.setAccepted(numberOk);
    		data.setTaskId(0);
    	} else {
    		data.setAccepted(numberOk);
    		data.setTaskId(0);
    		
    		// errorList must be non-null whenever a failure count is non-zero, and each element
    		// must be a String, or the cast below throws ClassCastException.
    		Iterator i = errorList.iterator();
    		// The array is sized to the error messages, not the failure counts: 3 failed readings
    		// with 2 messages give 2 Error entries.
    		errorArray = new com.lannezo.edms.integration.xml.acknowledgetask.Error[errorList.size()];
    		String errorMessage;		

    		int errorCnt = 0;
			while (i.hasNext()) {
				errorMessage = (String)i.next();
	    		
	    		com.lannezo.edms.integration.xml.acknowledgetask.Error error 
	    			= new com.lannezo.edms.integration.xml.acknowledgetask.Error();
	    		
	    		error.setTaskId(0);
	    		// Every error gets the same fixed code and task id 0; only the text differs
	    		// between entries.
	    		error.setCode("777710000");
	    		error.setText(errorMessage);
	    		errorArray[errorCnt++] = error;
	    	}
			
    	}
    	

    	Header header = new Header();
    	header.setCountryCode("SE");
    	header.setLanguageCode("sv_SE");
    	// The reply gets a fresh message id, while its correlation id is the incoming message id
    	// passed in by the caller.
    	header.setMessageId(getMessageId());
    	header.setCorrelationId(correlationId);
    	header.setMessageType("AcknowledgeTask");
    	header.setMessageName("AcknowledgeTask");
    	// The message version comes from the AMM properties, while the sending user below comes
    	// from the EDMS properties.
    	header.setMessageVersion(WMSConfig.getAmmProperty().getCurrentAcknowledgementVersion());
    	header.setRequestingSystem("WMS");
    	header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
    	header.setMessageReceivedTimestamp(messageReceivedTS);
    	
    	com.lannezo.edms.integration.xml.acknowledgetask.DataRows dataRows = new com.lannezo.edms.integration.xml.acknowledgetask.DataRows();
    	
    	// With no failures errorArray stays null, and setError is never called.
    	if (errorArray != null) {
        	data.setError(errorArray);
    	}
    	
    	
    	
    	// These fields are explicitly initialised to null.
    	data.setDeliveryFormat(null);
    	data.setDeliveryRequirement(null);
    	
    	dataRows.setData(data);

    	
    	AcknowledgeTask acknowledgement = new AcknowledgeTask();
    	acknowledgement.setHeader(header);
    	
    	acknowledgement.setDataRows(dataRows);

	    SendAcknowledgeTaskCommand sendAckCommand = 
	    	(SendAcknowledgeTaskCommand)WMSEJBCommandBase.getInstance(SendAcknowledgeTaskCommand.class,
				2,
				2,
				WMSConfig.getEdmsProperty().getIntegrationUser());

	    sendAckCommand.setAcknowledgement(acknowledgement);
    	
	    
	    // The command's message id equals the header's, so both refer to the same outgoing
	    // acknowledgement.
	    sendAckCommand.setMessageId(header.getMessageId());
	    sendAckCommand.setCorrelationId(correlationId);
	    sendAckCommand.setMessageType(SEND_ACKNOWLEDGE_TASK);
	    
    	// Runs synchronously through the default command manager, so a failed send surfaces as an
    	// exception from processMessage.
    	CommandManagerProvider.getDefaultCommandManager().executeCommand(sendAckCommand);
    }
	
    /**
     * For meter reading events, DELIVERMETERREADING messages return an empty list, because
     * processMessage logs their sites together with case ids through getLoggData. Other meter
     * reading types and consumption prognoses return one id per data row, in order and with
     * duplicates kept. Every other event is handled by XmlMessageParserUtil.
     */
    protected List<String> unmarshalDeliverySiteIds(Message message)
	{
		List <String> deliverySiteIds = new ArrayList<String>();
		if(GET_METER_READING_FROM_EDMS.equals(getEventConfiguration().getEventName()))
		{
			MeterReading data = (MeterReading)message.getMessageAsObject();
			// A missing header or message type falls through to the else branch and reads the data
			// rows.
			if( data.getHeader() != null && data.getHeader().getMessageType() != null && data.getHeader().getMessageType().equalsIgnoreCase("DELIVERMETERREADING"))
			{
				return new ArrayList<String>();
			}
			else
			{
				// getDataRows must be non-null here; a message without data rows throws
				// NullPointerException.
				Enumeration en = data.getDataRows().enumerateData();
				while (en.hasMoreElements()) {
					com.lannezo.edms.integration.xml.meterreading.Data meterReading = (com.lannezo.edms.integration.xml.meterreading.Data)en.nextElement();
					
					deliverySiteIds.add(meterReading.getDeliverySiteEANCode());
				}
				return deliverySiteIds;
			}
		}
		else if( GET_CONSUMPTION_PROGNOSIS_FROM_EDMS.equals(getEventConfiguration().getEventName()) )
		{
			ConsumptionPrognosis consumptionPrognosis = (ConsumptionPrognosis)message.getMessageAsObject();
			Enumeration en = consumptionPrognosis.getDataRows().enumerateData();
			while (en.hasMoreElements()) {
				com.lannezo.edms.integration.xml.consumptionprognosis.Data meterReading = (com.lannezo.edms.integration.xml.consumptionprognosis.Data)en.nextElement();
				
				deliverySiteIds.add(meterReading.getDeliverySiteEANCode());
			}
			return deliverySiteIds;
		}
		else
		{
			return XmlMessageParserUtil.unmarshalDeliverySiteIds( message );
		}
	}    
	
    /**
     * Returns one entry per touched case, then one entry without a case for each remaining
     * delivery site in the rows. Example: rows A, B, A with cases (A,c1) and (A,c2) give A/c1,
     * A/c2 and B/null. Sites without a case come from a HashSet, so their order is not defined.
     */
    private EventLoggData getLoggData( Collection<CaseBeanData> updatedCases, DataRows dataRows)
    {
    	EventLoggData eventLoggData = new EventLoggData();    	
    	
    	Set<String> installationIds = new HashSet<String>();
    	{
			// The set removes duplicate sites, so a site repeated in the rows is logged at most
			// once without a case.
			Enumeration en = dataRows.enumerateData();
			while (en.hasMoreElements()) 
			{
				com.lannezo.edms.integration.xml.meterreading.Data meterReading = (com.lannezo.edms.integration.xml.meterreading.Data)en.nextElement();
				installationIds.add(meterReading.getDeliverySiteEANCode());
			}
    	}
    	
    	for( CaseBeanData cbd : updatedCases )
    	{
    		// A site touched by several cases gets one entry per case, and the removal stops it
    		// from also getting a caseless entry.
    		installationIds.remove(cbd.getIInstallationId());
    		eventLoggData.addLogg(cbd.getIInstallationId(), cbd.getCaseId() );
    	}
    	
    	for(String installationId : installationIds)
    	{
    		eventLoggData.addLogg(installationId);
    	}
    	
		return eventLoggData;
    	
    }

}

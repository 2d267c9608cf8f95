/*
 * Routes one integration message by the event name configured for this handler. Most outbound
 * events are forwarded unchanged through the inherited send and then logged, while one event first
 * converts an EDMS meter-reading request into the AMM format. Two inbound events run a command on
 * the incoming payload and answer with an acknowledgement. For meter readings, the header's
 * message type picks which of four commands runs, and that command's error list and counts feed
 * createAcknowledgment, which builds an AcknowledgeTask and runs a SendAcknowledgeTaskCommand.
 * unmarshalDeliverySiteIds collects delivery-site keys from meter-reading payloads and defers to
 * XmlMessageParserUtil for every other event.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.norlelor.wms.ext.service.util.XmlMessageParserUtil;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.edms.integration.command.CreateWorkOrderCommand;
import com.lannezo.edms.integration.command.DeleteMeterReadingCommand;
import com.lannezo.edms.integration.command.EdmsBaseCommand;
import com.lannezo.edms.integration.command.ImportAnnualConsumptionCommand;
import com.lannezo.edms.integration.command.ImportMeterReadingCommand;
import com.lannezo.edms.integration.command.SendAcknowledgeTaskCommand;
import com.lannezo.edms.integration.command.UpdateMeterReadingCommand;
import com.lannezo.edms.integration.xml.acknowledgetask.AcknowledgeTask;
import com.lannezo.edms.integration.xml.acknowledgetask.DataRows;
import com.lannezo.edms.integration.xml.acknowledgetask.Header;
import com.lannezo.edms.integration.xml.createworkorder.CreateWorkOrder;
import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.data.converter.AmmToEdmsMeterReadingConverter;
import com.lannezo.wms.amm.data.converter.EdmsToAmmRequestMeterReadingConverter;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.DeliverMeterReading;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.util.KSSUtil;

/**
 * Each instance serves the single event named in its EventConfiguration; that name decides every
 * branch in processMessage and unmarshalDeliverySiteIds, and the string constants below are the
 * names it is compared against.
 */
public class AmmMeterReadingEventHandler extends WMSEventHandler {

    /**
     * <p>
     * Defines the <code>SEND_NEW_INSTALLATIONS_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_NEW_INSTALLATIONS_TO_EDMS = "SEND_NEW_INSTALLATIONS_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_UPDATE_METER_CONF_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_UPDATE_METER_CONF_TO_EDMS = "SEND_UPDATE_METER_CONF_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_METER_READING_REQUEST_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_METER_READING_REQUEST_TO_EDMS = "SEND_METER_READING_REQUEST_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_METER_READING_REQUEST_TO_AMM</code> property
     * </p>
     */
    public static final String SEND_METER_READING_REQUEST_TO_AMM = "SEND_METER_READING_REQUEST_TO_AMM";

    /**
     * <p>
     * Defines the <code>SEND_UPDATE_INSTALLATION_STATUS_TO_EDMS</code>
     * property
     * </p>
     */
    public static final String SEND_UPDATE_INSTALLATION_STATUS_TO_EDMS = "SEND_UPDATE_INSTALLATION_STATUS_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_ACTIVATE_AMM_SERVICE_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_ACTIVATE_AMM_SERVICE_TO_EDMS = "SEND_ACTIVATE_AMM_SERVICE_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_PRODUCT_CONF_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_PRODUCT_CONF_TO_EDMS = "SEND_PRODUCT_CONF_TO_EDMS";

    /**
     * <p>
     * Defines the <code>GET_METER_READING_FROM_EDMS</code> property
     * </p>
     */
    public static final String GET_METER_READING_FROM_EDMS = "GET_METER_READING_FROM_EDMS";

    /**
     * <p>
     * Defines the <code>GET_CREATE_WORK_ORDER_FROM_EDMS</code> property
     * </p>
     */
    public static final String GET_CREATE_WORK_ORDER_FROM_EDMS = "GET_CREATE_WORK_ORDER_FROM_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS = "SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS = "SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_CHANGE_OF_SUPPLIER_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_CHANGE_OF_SUPPLIER_TO_EDMS = "SEND_CHANGE_OF_SUPPLIER_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS = "SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_CUSTOMER_MOVE_IN_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_CUSTOMER_MOVE_IN_TO_EDMS = "SEND_CUSTOMER_MOVE_IN_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_CUSTOMER_MOVE_OUT_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_CUSTOMER_MOVE_OUT_TO_EDMS = "SEND_CUSTOMER_MOVE_OUT_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_GEN_MET_POINT_INFO_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_GEN_MET_POINT_INFO_TO_EDMS = "SEND_GEN_MET_POINT_INFO_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_CHANGED_ACTORS_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_CHANGED_ACTORS_TO_EDMS = "SEND_CHANGED_ACTORS_TO_EDMS";

    /**
     * <p>
     * Defines the <code>SEND_UPD_ANNUAL_CONS_TO_EDMS</code> property
     * </p>
     */
    public static final String SEND_UPD_ANNUAL_CONS_TO_EDMS = "SEND_UPD_ANNUAL_CONS_TO_EDMS";

    /**
     * <p>
     * Defines the <code>GET_ACKNOWLEDGE_TASK</code> property
     * </p>
     */
    public static final String GET_ACKNOWLEDGE_TASK = "GET_ACKNOWLEDGE_TASK";

    /**
     * <p>
     * Defines the <code>SEND_ACKNOWLEDGE_TASK</code> property
     * </p>
     */
    public static final String SEND_ACKNOWLEDGE_TASK = "SEND_ACKNOWLEDGE_TASK";

    /**
     * <p>
     * Creates a new instance of <code>AmmMeterReadingEventHandler</code> class.
     * </p>
     * @param eventConfiguration the
     *            <code>com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration</code>
     *            to be set.
     */
    public AmmMeterReadingEventHandler(EventConfiguration eventConfiguration) {
        // The configuration must be in place before processMessage or unmarshalDeliverySiteIds
        // runs, since both read the event name from it first thing.
        setEventConfiguration(eventConfiguration);
    }

    /**
     * <p>
     * Process the <code>message</code>
     * </p>
     * @param msg
     *            <code>com.lannezo.wms.integration.messagehandler.data.message.Message</code>
     *            to be processed
     * @throws ApplicationException
     *             an application exception occurred during the invoked method.
     */
    @Override
    public void processMessage(Message msg) throws ApplicationException {
    	// The caller's reference is kept because the EDMS request branch reassigns msg to the
    	// converted message; it is needed at the end to copy the log id back.
    	Message origMsg = msg;
    	
        // Base-class processing runs first for every event, before any routing or logging below.
        super.processMessage(msg);

        // The comparisons use equals, so they are case-sensitive; a null event name throws here,
        // and a name matching no constant falls through with nothing sent or logged, leaving only
        // the log id copy at the end.
        String messageType = getEventConfiguration().getEventName();
        
        // In the plain outbound branches the message is sent first and logged second, so a send
        // that throws leaves no log entry under that label.
        if (messageType.equals(SEND_ACTIVATE_AMM_SERVICE_TO_EDMS)) { 
        	super.sendMessage(msg);
        	logToFile(msg, "ActivateAmmServiceFromWMS");
        	
        } else if (messageType.equals(SEND_METER_READING_REQUEST_TO_AMM)) { 
            super.sendMessage(msg);
            // This label is the same as the one used for the EDMS request branch, so log entries
            // from both events share a name.
            logToFile(msg, "MeterReadingRequestFromWMS");
            
        } else if (messageType.equals(SEND_METER_READING_REQUEST_TO_EDMS)) {
            
            //
            // First convert the EDMS RequestMeterReading to AMM RequestMeterReading
            //
            try {
            	// msg now points at the converted message; Castor's marshal, validation and IO
            	// exceptions are each wrapped in ApplicationException so the method keeps its
            	// single declared exception type.
            	msg = EdmsToAmmRequestMeterReadingConverter.convertEdmsRequestMeterReadingToAmm(msg);
            } catch (MarshalException e) {
                throw new ApplicationException(e);
            } catch (ValidationException e) {
                throw new ApplicationException(e);
            } catch (IOException e) {
                throw new ApplicationException(e);
            }
            
            // The converted message, not the caller's original, is sent and logged, which is why
            // its log id has to be copied back afterwards.
            super.sendMessage(msg);
            logToFile(msg, "MeterReadingRequestFromWMS");
            
        }  else if (messageType.equals(SEND_NEW_INSTALLATIONS_TO_EDMS)) {
            super.sendMessage(msg);
            logToFile(msg, "NewInstallationsFromWMS");

        } else if (messageType.equals(SEND_UPDATE_INSTALLATION_STATUS_TO_EDMS)) {
            super.sendMessage(msg);
            logToFile(msg, "UpdateInstallationStatusFromWMS");

        } else if (messageType.equals(SEND_UPDATE_METER_CONF_TO_EDMS)) { 
            super.sendMessage(msg);
            logToFile(msg, "UpdateMeterConfigurationFromWMS");
            
        } else if (messageType.equals(SEND_PRODUCT_CONF_TO_EDMS)) { 
            super.sendMessage(msg);
            logToFile(msg, "SendAmmProductConfigurationFromWMS");            
            
        } else if (messageType.equals(SEND_GEN_MET_POINT_INFO_TO_EDMS)) { 
            super.sendMessage(msg);
            logToFile(msg, "SendGenMeterPointInfoToEdms");            
            
        } else if (messageType.equals(SEND_CHANGED_ACTORS_TO_EDMS)) { 
            super.sendMessage(msg);
            logToFile(msg, "SendChangedActorsToEdms");            
            
        } else if (messageType.equals(SEND_UPD_ANNUAL_CONS_TO_EDMS)) { 
            super.sendMessage(msg);
            logToFile(msg, "SendUpdAnnualConsToEdms");            
            
        } else if (messageType.equals(GET_METER_READING_FROM_EDMS)) {
            // Logged before conversion, so the raw inbound message is recorded even if conversion
            // or a command later fails.
            logToFile(msg, "MeterReadingFromEDMS");        	
            // Converts the AMM deliver-meter-reading payload into the EDMS MeterReading model,
            // whose header and data rows drive the rest of this branch.
            MeterReading deliverMeterReading = AmmToEdmsMeterReadingConverter.convertAmmDeliverMeterreadingToEdmsMeterReading(msg.getMessageAsObject());
            EdmsBaseCommand cmd = null;
            
            // add all deliverySiteIds to the message for logging purpose.
            Enumeration en2 = deliverMeterReading.getDataRows().enumerateData();
            // Every data row's EAN code is added to the message log before any command runs, so
            // the affected sites are recorded even when the import fails or the type is unknown.
            while (en2.hasMoreElements()) {
                Data meterReading = (Data)en2.nextElement();
                super.addDeliverySiteToMessageLog(msg, meterReading.getDeliverySiteEANCode());
            }                        

            // Local variables used for creating the acknowledgment
            Collection errorList;
            // These counts and the error list are assigned in every command branch and the
            // remaining branch throws, which satisfies Java's definite-assignment rule at the
            // createAcknowledgment call.
            int recordCount;
            int succededReadings;
            int failedReadings;
            
            // The header's message type is matched ignoring case, so "DeliverMeterReading" selects
            // the import branch just as "DELIVERMETERREADING" does; a null type throws at this
            // first test.
            if(deliverMeterReading.getHeader().getMessageType().equalsIgnoreCase("DELETEMETERREADING")) {
                logToFile(msg, "DeleteMeterReadingFromEDMS");
                
                // Each command is created for the configured EDMS integration user, given the
                // converted payload, and run through the default command manager; results are read
                // from the command the manager returns, not from the one built here.
                cmd = (DeleteMeterReadingCommand) WMSEJBCommandBase.getInstance(DeleteMeterReadingCommand.class,
                        2,
                        2,
                        WMSConfig.getEdmsProperty().getIntegrationUser());
                ((DeleteMeterReadingCommand)cmd).setDelterMeterReading(deliverMeterReading);                
                
                cmd = (DeleteMeterReadingCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(cmd);

                errorList = ((DeleteMeterReadingCommand)cmd).getErrorList();
                // For deletes the record count comes from getNumberReadings and successes from
                // getNumberOfDeletedReadings, whereas in the other branches getNumberReadings
                // supplies the success count.
                recordCount = ((DeleteMeterReadingCommand)cmd).getNumberReadings();
                succededReadings = ((DeleteMeterReadingCommand)cmd).getNumberOfDeletedReadings();
                failedReadings = ((DeleteMeterReadingCommand)cmd).getNumberOfFailedReadings();
                
            } else if(deliverMeterReading.getHeader().getMessageType().equalsIgnoreCase("DELIVERMETERREADING")) {
                logToFile(msg, "DeliverMeterReadingFromEDMS");
                
                cmd = (ImportMeterReadingCommand) WMSEJBCommandBase.getInstance(ImportMeterReadingCommand.class,
                        2,
                        2,
                        WMSConfig.getEdmsProperty().getIntegrationUser());
                ((ImportMeterReadingCommand)cmd).setDeliverMeterReading(deliverMeterReading);
                cmd = (ImportMeterReadingCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(cmd);

                errorList = ((ImportMeterReadingCommand)cmd).getErrorList();
                // Here the record count and the success count come from two separate getters, so a
                // record that neither succeeds nor fails shows up only in the record count.
                recordCount = ((ImportMeterReadingCommand)cmd).getRecordCount();
                succededReadings = ((ImportMeterReadingCommand)cmd).getNumberReadings();
                failedReadings = ((ImportMeterReadingCommand)cmd).getNumberOfFailedReadings();
            

            } else if(deliverMeterReading.getHeader().getMessageType().equalsIgnoreCase("UPDATEMETERREADING")) {
                logToFile(msg, "UpdateMeterReadingFromEDMS");
                
                cmd = (UpdateMeterReadingCommand) WMSEJBCommandBase.getInstance(UpdateMeterReadingCommand.class,
                        2,
                        2,
                        WMSConfig.getEdmsProperty().getIntegrationUser());
                ((UpdateMeterReadingCommand)cmd).setDeliverMeterReading(deliverMeterReading);                
                
                cmd = (UpdateMeterReadingCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(cmd);
                
                errorList = ((UpdateMeterReadingCommand)cmd).getErrorList();
                recordCount = ((UpdateMeterReadingCommand)cmd).getRecordCount();
                succededReadings = ((UpdateMeterReadingCommand)cmd).getNumberReadings();
                failedReadings = ((UpdateMeterReadingCommand)cmd).getNumberOfFailedReadings();
                
            } else if(deliverMeterReading.getHeader().getMessageType().equalsIgnoreCase("DELIVERANNUALCONSUMPTION")) {
                logToFile(msg, "DeliverAnnualConsumptionFromEDMS");
                
                cmd = (ImportAnnualConsumptionCommand) WMSEJBCommandBase.getInstance(ImportAnnualConsumptionCommand.class,
                        2,
                        2,
                        WMSConfig.getEdmsProperty().getIntegrationUser());
                ((ImportAnnualConsumptionCommand)cmd).setAnnualConsumption(deliverMeterReading);                
                
                cmd = (ImportAnnualConsumptionCommand) CommandManagerProvider.getDefaultCommandManager().executeCommand(cmd);
                
                errorList = ((ImportAnnualConsumptionCommand)cmd).getErrorList();
                recordCount = ((ImportAnnualConsumptionCommand)cmd).getRecordCount();
                succededReadings = ((ImportAnnualConsumptionCommand)cmd).getNumberReadings();
                failedReadings = ((ImportAnnualConsumptionCommand)cmd).getNumberOfFailedReadings();
                
            } else {
                // Any other type aborts before a command runs, so no acknowledgement is sent; the
                // delivery sites were already added to the log above.
                throw new ApplicationException("Unknown message type: " + deliverMeterReading.getHeader().getMessageType());
            }
            
            // The incoming message id and received timestamp are passed on so the
            // acknowledgement's header can point back to this message.
            createAcknowledgment(errorList, recordCount, succededReadings, failedReadings,
                    deliverMeterReading.getHeader().getMessageId(),
                    deliverMeterReading.getHeader().getMessageReceivedTimestamp());
            
        } else if (messageType.equals(GET_CREATE_WORK_ORDER_FROM_EDMS)) {
            // Unlike the meter-reading branch, the payload is used as a CreateWorkOrder directly
            // with no conversion, and no delivery sites are added to the log.
            logToFile(msg, "CraeteWorkOrderFromEDMS");
            CreateWorkOrderCommand cmd = (CreateWorkOrderCommand) WMSEJBCommandBase.getInstance(CreateWorkOrderCommand.class,
                    2,
                    2,
                    WMSConfig.getEdmsProperty().getIntegrationUser());

            CreateWorkOrder createWorkOrder = (CreateWorkOrder)msg.getMessageAsObject();
            cmd.setCreateWorkOrder(createWorkOrder);

            cmd = (CreateWorkOrderCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(cmd);
            
            Collection errorList = cmd.getErrorList();
            int recordCount =  cmd.getRecordCount();
            // Successfully created work orders become the accepted count, and failed ones decide
            // whether the errors are attached.
            int numberOk = cmd.getNumberOfWorkOrders();
            int numberFailed = cmd.getNumberOfFailedWorkOrders();
            createAcknowledgment(errorList,recordCount, numberOk, numberFailed, 
                    createWorkOrder.getHeader().getMessageId(), 
                    createWorkOrder.getHeader().getMessageReceivedTimestamp()); 
            
        } else if (messageType.equals(SEND_CHANGE_OF_SUPPLIER_TO_EDMS)) {
            super.sendMessage(msg);
            logToFile(msg, "SendChangeOfSupplierFromWMS");        	
        	
        } else if (messageType.equals(SEND_CANCEL_CUSTOMER_MOVE_IN_TO_EDMS)) {
            super.sendMessage(msg);
            logToFile(msg, "SendCancelCustomerMoveInFromWMS");        	
        
        } else if (messageType.equals(SEND_CANCEL_CUSTOMER_MOVE_OUT_TO_EDMS)) {
            super.sendMessage(msg);
            logToFile(msg, "SendCancelCustomerMoveOutFromWMS");        	

        } else if (messageType.equals(SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS)) {
            super.sendMessage(msg);
            logToFile(msg, "SendChangeOfBalanceOwnerFromWMS");        	
        
        } else if (messageType.equals(SEND_CUSTOMER_MOVE_IN_TO_EDMS)) {
            super.sendMessage(msg);
            logToFile(msg, "SendCustomerMoveInFromWMS");        	
        
        } else if (messageType.equals(SEND_CUSTOMER_MOVE_OUT_TO_EDMS)) {
            super.sendMessage(msg);
            logToFile(msg, "SendCustomerMoveOutFromWMS");

        } else if (messageType.equals(SEND_ACKNOWLEDGE_TASK)) {
            // This branch logs before sending, the reverse of the other outbound branches, so the
            // entry exists even if the send throws.
            logToFile(msg, "SEND_ACKNOWLEDGEMENT");
            super.sendMessage(msg);
            
        } else if (messageType.equals(GET_ACKNOWLEDGE_TASK)) {
            // Inbound acknowledgements are only logged; nothing is sent and no command runs.
            logToFile(msg, "AcknowledgeFromEDMS");        	
        	
        }
        
        // Carry the log id of the (possibly converted) message over to the original message.
        if (origMsg != null && msg != null) {
        	// Copies the log id so the caller sees the id of the message actually sent or logged;
        	// when no conversion happened both references are the same object and the copy changes
        	// nothing.
        	origMsg.setLogId(msg.getLogId());
        }
        
    }

    /**
     * Builds and sends one acknowledgement with a single data row. Accepted is always the success
     * count and the task id is always 0; errors are attached only when failedReadings is non-zero.
     * Example: 10 records, 8 succeeded, 2 failed with two messages gives Accepted 8 and two Error
     * entries. With failedReadings 0 no error element is written even if errorList has entries.
     */
    private void createAcknowledgment(Collection errorList, int recordCount, int succededReadings,
                        int failedReadings, String messageId, Date messageReceivedTimestamp)
                            throws ApplicationException {        

        // Build the Data element
        com.lannezo.edms.integration.xml.acknowledgetask.Data data = new com.lannezo.edms.integration.xml.acknowledgetask.Data();
        com.lannezo.edms.integration.xml.acknowledgetask.Error[] errorArray = null;
        // If we have no error create Accepted tag
        if (failedReadings == 0) {
            data.setAccepted(succededReadings);
            data.setTaskId(0);
        } else {
            // Set the Accepted count with number of succeeded records.
            data.setAccepted(succededReadings);
            data.setTaskId(0);
            // The error array is sized from errorList, not from failedReadings, so the number of
            // Error entries follows the list; an empty list with failures gives an empty but
            // non-null array.
            Iterator i = errorList.iterator();
            errorArray = new com.lannezo.edms.integration.xml.acknowledgetask.Error[errorList.size()];
            int index = 0;
            while (i.hasNext()) {
                // Each list element must be a String, and any other type throws
                // ClassCastException.
                String tmpMsg = (String)i.next();
                com.lannezo.edms.integration.xml.acknowledgetask.Error error =
                            new com.lannezo.edms.integration.xml.acknowledgetask.Error();
                
                // Every error carries task id 0 and the same fixed code; only the text, taken from
                // the command's message, differs between entries.
                error.setTaskId(0);// Set taskid to zero
                error.setCode("777710000");
                error.setText(tmpMsg);
                errorArray[index++] = error;
            }
            
        }
        
        // Build the Header
        Header h = new Header();
        // Country, language, type, name and requesting system are fixed values, so every
        // acknowledgement carries the same header apart from ids, version and timestamps.
        h.setCountryCode("SE");
        h.setLanguageCode("sv_SE");
        // A fresh id comes from the inherited getMessageId, and the incoming id becomes the
        // correlation id so the receiver can pair the acknowledgement with its request.
        h.setMessageId(getMessageId());
        h.setCorrelationId(messageId);
        h.setMessageType("AcknowledgeTask");
        h.setMessageName("AcknowledgeTask");
        // The version is read from the AMM configuration each time an acknowledgement is built.
        h.setMessageVersion(WMSConfig.getAmmProperty().getCurrentAcknowledgementVersion());
        h.setRequestingSystem("WMS");
        h.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
        // The received timestamp is taken from the original message, while the created timestamp
        // is the current date, so both moments travel in the header.
        h.setMessageReceivedTimestamp(messageReceivedTimestamp);
        
        // Creating the DataRows
        DataRows dataRows = new DataRows();
        
        // Set the error subelement
        if (errorArray != null) {
            // The error element is only set when the failure branch built an array; otherwise it
            // is left unset.
            data.setError(errorArray);
        }
        // Delivery format and requirement are cleared explicitly, as the acknowledgement has no
        // use for them.
        data.setDeliveryFormat(null);
        data.setDeliveryRequirement(null);
        dataRows.setData(data);
        
        // Build the acknowledgement and send it
        AcknowledgeTask acknowledge = new AcknowledgeTask();
        acknowledge.setHeader(h);
        acknowledge.setDataRows(dataRows);
        // Sending goes through a command run by the same user as the import commands instead of
        // the inherited sendMessage.
        SendAcknowledgeTaskCommand cmd = (SendAcknowledgeTaskCommand) WMSEJBCommandBase.getInstance(SendAcknowledgeTaskCommand.class,
                2,
                2,
                WMSConfig.getEdmsProperty().getIntegrationUser());

        cmd.setAcknowledgement(acknowledge);
        // The command gets the same message and correlation ids as the XML header, and the
        // SEND_ACKNOWLEDGE_TASK event name as its type.
        cmd.setMessageId(h.getMessageId());
        cmd.setCorrelationId(messageId);
        cmd.setMessageType(SEND_ACKNOWLEDGE_TASK);
        // The result of executeCommand is ignored; nothing is logged here, and failures surface
        // only as exceptions from the manager.
        CommandManagerProvider.getDefaultCommandManager().executeCommand(cmd);
    }
    
    /**
     * Only the GET_METER_READING_FROM_EDMS event is handled locally, where the payload may be
     * either the EDMS MeterReading or the AMM DeliverMeterReading model; any other payload type,
     * including null, gives an empty list. Every other event defers to XmlMessageParserUtil.
     */
    protected List unmarshalDeliverySiteIds(Message messageToHandle) {  
        if ( this.getEventConfiguration().getEventName().equals(GET_METER_READING_FROM_EDMS) ) {   
            // list to hold deliverysiteid for this message
            List deliverySiteIds = new ArrayList();
            
            // instanceof is false for null, so a missing payload skips both branches and returns
            // the empty list.
            if ( messageToHandle.getMessageAsObject() instanceof MeterReading ) {
	            MeterReading deliverMeterReading = (MeterReading)messageToHandle.getMessageAsObject();
	            Enumeration en = deliverMeterReading.getDataRows().enumerateData();
	            while (en.hasMoreElements()) {
	                Data meterReading = (Data)en.nextElement();
	                // In the EDMS model only the EAN code is read, so a row without one
	                // contributes whatever getDeliverySiteEANCode returns.
	                deliverySiteIds.add(meterReading.getDeliverySiteEANCode());
	            }	            

            } else if ( messageToHandle.getMessageAsObject() instanceof DeliverMeterReading ) {
	            DeliverMeterReading deliverMeterReading = (DeliverMeterReading)messageToHandle.getMessageAsObject();
	            Enumeration en = deliverMeterReading.getDataRows().enumerateData();
	            while (en.hasMoreElements()) {
	                com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Data meterReading = (com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Data)en.nextElement();
	                
	                // Use the EAN code when present, otherwise fall back to deliverySiteId.
	                if ( ! KSSUtil.isEmpty(meterReading.getDeliverySiteEANCode()) ) {
		                deliverySiteIds.add(meterReading.getDeliverySiteEANCode());
	                } else {
		                deliverySiteIds.add(meterReading.getDeliverySiteId());
	                }
	            }	            
            }

            // Entries keep the order of the data rows, and duplicate sites are not removed.
            return deliverySiteIds;
            
        } else {
            // Every other event uses the shared XML parser utility on the same message.
            return XmlMessageParserUtil.unmarshalDeliverySiteIds(messageToHandle);    
        }
    }
}

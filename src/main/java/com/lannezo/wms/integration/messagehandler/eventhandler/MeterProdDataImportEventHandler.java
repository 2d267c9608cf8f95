package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.norlelor.wms.ext.service.util.XmlMessageParserUtil;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.command.acknowledge.SendAcknowledgeCommand;
import com.lannezo.wms.amm.command.meterproddata.MeterProdDataImportCommand;
import com.lannezo.wms.amm.command.meterproddata.SaveMeterProdDataImportFailureCommand;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Acknowledgement;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterProductionData;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.service.imports.CompositeImportMeter;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Processes messages/events for meter production data import.
 * 
 *
 */
public class MeterProdDataImportEventHandler extends WMSEventHandler {

	public static final String GET_METER_PROD_DATA_FROM_AMM = "GET_METER_PROD_DATA_FROM_AMM";
	
	/**
	 * @param config
	 */
	public MeterProdDataImportEventHandler(EventConfiguration config) {
		super();
		setEventConfiguration(config);
	}
	
	@SuppressWarnings("deprecation")
	public void processMessage(Message message) throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "processMessage", "BEGIN");

		try {
			super.processMessage(message);
			
			// The cast assumes the base class has already turned the payload into a
			// MeterProductionData; any other type throws ClassCastException, which the outer catch
			// turns into a NACK.
			MeterProductionData importMessageMeterData = (MeterProductionData)message.getMessageAsObject();
			
			// get event name
	        String eventName = this.getEventConfiguration().getEventName();
	        
	        // Only this event name triggers an import and an acknowledgement; any other name is
	        // logged and the message is dropped without a reply.
	        if (eventName.equals(GET_METER_PROD_DATA_FROM_AMM)) {
	           
	        	logToFile(message, "MeterProductionData");
	        	
	        	BaseLogHandler.debug(this.getClass(), "MessageId: " + importMessageMeterData.getHeader().getMessageId());
	        	
	        	// Execute input data import command
	        	MeterProdDataImportCommand importMeterDataCommand = (MeterProdDataImportCommand)WMSEJBCommandBase.getInstance(MeterProdDataImportCommand.class, 2, 2, WMSConfig.getAmmProperty().getAMMUser());
	        	importMeterDataCommand.setImportMeterData(importMessageMeterData);
	    		
				Header header = populateHeader(importMessageMeterData);
	    		
	        	// An ApplicationException from the import or the reply is answered here with an
	        	// error acknowledgement instead of reaching the outer catch, so the caller sees no
	        	// exception.
	        	try {
		        	// Execute command to import input data
					importMeterDataCommand = (MeterProdDataImportCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(importMeterDataCommand);
					
					// Failures are saved before the reply is built, so if saving throws, the
					// sender receives the error acknowledgement rather than the success counts.
					saveImportFailures(importMeterDataCommand, importMessageMeterData);
					ResponseReasonList responseReasonList = createResponseReasonList(importMeterDataCommand);
		    		Data data = createResponseData(importMeterDataCommand, responseReasonList);
					sendAck(header, data);
					
					// Otherwise error occurred when importing the file.
	        	} catch (ApplicationException e) {
	        		
	        		BaseLogHandler.error(this.getClass(), "Error importing meters! MessageId: " + importMessageMeterData.getHeader().getMessageId(), e);
	        		
	        		// The counts still come from the command object, which may be the unexecuted
	        		// instance if executeCommand threw, so the totals can be its initial values.
	        		ResponseReasonList responseReasonList = createErrorResponseReasonList("Unknown error importing new production meters");
		    		Data data = createResponseData(importMeterDataCommand, responseReasonList);
		    		
		    		BaseLogHandler.debug(this.getClass(), "Send nack! MessageId: " + importMessageMeterData.getHeader().getMessageId());
		    		
		        	sendAck(header, data);	        		
	        	}
	        	
	        } else {
	        	// unknown event
	        	BaseLogHandler.info(this.getClass().getName(), "processMessage", "Event name '" + eventName + "' not recognized.");
	        }
	
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass().getName(), "processMessage", e);
			BaseLogHandler.debug(this.getClass().getName(), "processMessage", "Could not parse incoming message!");
			
			// This never throws; if the header cannot be parsed either, the failure is only logged
			// and no NACK is sent.
			parseHeaderAndSendNack(message);
			
			throw new ApplicationException(e);
		}

		return;
	}
	
	/**
	 * Creates an response reason list with one entry: the error reason.
	 * 
	 * @param reason
	 * @return
	 */
	private ResponseReasonList createErrorResponseReasonList(String reason) {
		ResponseReason responseReason = new ResponseReason();
		// The same reason id is used for every error entry, both here and for each failed meter.
		responseReason.setResponseReasonId(999910000);
		responseReason.setResponseReason(reason);
		
		ResponseReasonList responseReasonList = new ResponseReasonList();
		responseReasonList.addResponseReason(responseReason);
		return responseReasonList;
	}

	/**
	 * Parse the incoming message header and send NACK back to sender.
	 * 
	 * @param message
	 */
	@SuppressWarnings("deprecation")
	private void parseHeaderAndSendNack(Message message) {
		
		try {
			BaseLogHandler.debug(this.getClass(), "parseHeaderAndSendNack");
			
			// Parse and unmarshal the message header
			com.lannezo.wms.integration.messagehandler.data.mapping.Header mappingHeader = 
				XmlMessageParserUtil.unmarshalHeader(new StringReader(message.getMessageAsString()));
			
			// Populate the acknowledgement header data
			Header headerResponse = populateHeader(mappingHeader);
	    	
			// Populate the acknowledgement data object
			Data data = new Data();
			data.setNumberAccepted(0);
			// A total of -1 marks that the message could not be parsed, so no count is known.
			data.setTotalNumber(-1);
			data.setResponseReasonList(createErrorResponseReasonList("Error parsing message!"));
			
			sendAck(headerResponse, data, false);
		
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass().getName(), "parseHeaderAndSendNack", e);
		}
	}

	/**
	 * Creates the acknowledgement data from the import result.
	 * 
	 * @param importMeterDataCommand
	 * @param responseReasonList
	 * @return
	 */
	private Data createResponseData(
			MeterProdDataImportCommand importMeterDataCommand,
			ResponseReasonList responseReasonList) {
		Data data = new Data();
		data.setTotalNumber(importMeterDataCommand.getTotalNumber());
		data.setNumberAccepted(importMeterDataCommand.getNumberAccepted());
		data.setNumberOfErrors(importMeterDataCommand.getNumberOfErrors());
		data.setResponseReasonList(responseReasonList);
		
		return data;
	}
	
	/**
	 * Creates an response reason list.
	 * 
	 * @param importMeterDataCommand
	 * @return
	 */
	private ResponseReasonList createResponseReasonList(
			MeterProdDataImportCommand importMeterDataCommand) {
		ResponseReasonList responseReasonList = new ResponseReasonList();
		
		// With no errors the list holds a single summary entry with id 0; otherwise it holds one
		// entry per error and no summary.
		if (importMeterDataCommand.getNumberOfErrors() == 0) {
			ResponseReason responseReason = new ResponseReason();
			
			responseReason.setResponseReason("Amount Accepted Meters: " + importMeterDataCommand.getNumberAccepted());
			responseReason.setResponseReasonId(0);
			
			responseReasonList.addResponseReason(responseReason);
		} else {
			// Assumes the error list holds at least getNumberOfErrors() entries, each a
			// CompositeImportMeter; a shorter list throws IndexOutOfBoundsException.
			for (int i = 0; i < importMeterDataCommand.getNumberOfErrors(); ++i) {
				ResponseReason responseReason = new ResponseReason();
				
				CompositeImportMeter compositeError = (CompositeImportMeter)importMeterDataCommand.getCompositeImportResult().getImportError().getErrors().get(i);
				responseReason.setResponseReasonId(999910000);
				responseReason.setResponseReason(compositeError.getImportMeterVO().getIpmMeterNo() + ": " + compositeError.getErrorMessage());
				
				responseReasonList.addResponseReason(responseReason);
			}
		}
		
		return responseReasonList;
	}

	/**
	 * Sends an acknowledgement to the production meter sender system (i.e. the AMM).
	 * 
	 * @param header
	 * @param data
	 */
	private void sendAck(Header header, Data data) throws ApplicationException {
		// Every reply from the normal import path is sent with the ack flag true, including the
		// error reply from the inner catch.
		sendAck(header, data, true);
	}
	
	/**
	 * Sends an acknowledgement to the production meter sender system (i.e. the AMM).
	 * 
	 * @param header
	 * @param data
	 * @param ack Determine if ack or nack should be sent
	 */
	private void sendAck(Header header, Data data, boolean ack) throws ApplicationException {
		// Only this log message uses the flag; the acknowledgement object itself carries no
		// ack/nack marker, only the header and data.
		BaseLogHandler.debug(this.getClass(), "Send " + (ack ? "" : "NOT") + " acknowledge for messageId: " + header.getCorrelationId());
		
		SendAcknowledgeCommand sendAckCommand = (SendAcknowledgeCommand)WMSEJBCommandBase.getInstance(SendAcknowledgeCommand.class, 2, 2, WMSConfig.getAmmProperty().getAMMUser());

		Acknowledgement acknowledgement = new Acknowledgement();
		acknowledgement.setHeader(header);
		acknowledgement.setData(data);
		
		sendAckCommand.setAcknowledgement(acknowledgement);
		sendAckCommand.setMessageId(header.getMessageId());
		sendAckCommand.setCorrelationId(header.getCorrelationId());

		CommandManagerProvider.getDefaultCommandManager().executeCommand(sendAckCommand);
	}

	/**
	 * Save the import failed meters to local database.
	 * 
	 * @param importMeterDataCommand
	 * @param importMessageMeterData
	 */
	private void saveImportFailures(
			MeterProdDataImportCommand importMeterDataCommand,
			MeterProductionData importMessageMeterData) throws ApplicationException {
		
			// Nothing is saved unless the import command reports a failure; the failed meters are
			// stored together with the message id so they can be related to this message.
			if (importMeterDataCommand.isImportFailure()) {
				BaseLogHandler.debug(this.getClass().getName(), "saveImportFailures", "Saving importfailures for messageId: " + importMessageMeterData.getHeader().getMessageId());
				
				// Execute command to save import failures
				SaveMeterProdDataImportFailureCommand saveMeterDataCommand = (SaveMeterProdDataImportFailureCommand)WMSEJBCommandBase.getInstance(SaveMeterProdDataImportFailureCommand.class, 2, 2, WMSConfig.getAmmProperty().getAMMUser());
				saveMeterDataCommand.setCompositeImport(importMeterDataCommand.getCompositeImportResult());
				saveMeterDataCommand.setMeterUnitList(importMessageMeterData.getData().getMeterUnitList());
				saveMeterDataCommand.setProdDataMsgId(importMessageMeterData.getHeader().getMessageId());
				
				CommandManagerProvider.getDefaultCommandManager().executeCommand(saveMeterDataCommand);
			}
	}
	
	/**
	 * Populates the header with the incoming message header data.
	 * 
	 * @param importMessageMeterData
	 * @return
	 */
	private Header populateHeader(MeterProductionData importMessageMeterData) throws ApplicationException {
		// Populate the acknowledgement header data
		Header header = new Header();
		
		// Set all static header data.
		setStaticData(header);
		
		// Set correlation/message id
		header.setCorrelationId(importMessageMeterData.getHeader().getMessageId());

		// The version is that of the outgoing acknowledgement, not of the incoming message.
		header.setMessageVersion(WMSConfig.getAmmProperty().getCurrentAcknowledgementVersion());
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		
		// Set receive timestamp.
		header.setMessageReceivedTimestamp(importMessageMeterData.getHeader().getMessageReceivedTimestamp());
		
		// The record count is copied from the incoming header so the reply echoes how many records
		// the sender declared.
		header.setRecordCount(importMessageMeterData.getHeader().getRecordCount());
		
		return header;
	}

	/**
	 * Populates the header with the incoming message header data.
	 * 
	 * @param mappingHeader
	 * @return
	 */
	private Header populateHeader(com.lannezo.wms.integration.messagehandler.data.mapping.Header mappingHeader) throws ApplicationException {
		// Populate the acknowledgement header data
		Header header = new Header();
		
		// Set all static header data.
		setStaticData(header);
		
		// Set correlation/message id
		header.setCorrelationId(mappingHeader.getMessageId());

		header.setMessageVersion(WMSConfig.getAmmProperty().getCurrentAcknowledgementVersion());
		
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		
		// Set receive timestamp.
		header.setMessageReceivedTimestamp(KSSUtil.getCurrentDate());
		
		// Set recordcount.
		try {
			header.setRecordCount(Integer.parseInt(mappingHeader.getRecordCount()));
		} catch (NumberFormatException e) {
			// A missing or non-numeric record count becomes -1 instead of failing, so the NACK can
			// still be sent.
			header.setRecordCount(-1);
		}
		
		return header;
	}

	/**
	 * @param header
	 */
	private void setStaticData(Header header) throws ApplicationException {
		// Set all static header data.
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageName("Acknowledgement");
		header.setMessageType("Acknowledgement");
		header.setRequestingSystem("WMS");
		
		// Retrieve a message id
		header.setMessageId(this.getMessageId());
	}
	/**
	 * Marshals the specified object and returns the XML representation as a
	 * byte array.
	 * 
	 * @param data
	 *            the object to marshal
	 * @return the resulting XML object as a byte array
	 * @throws IOException
	 *             if an I/O error occurs when parsing the XML
	 * @throws MarshalException
	 *             if it is not possible to marshal the object
	 * @throws ValidationException
	 *             if the object is invalid
	 */
	private byte[] marshalMessage(Object data) throws IOException, MarshalException, ValidationException {
		// Initialize the marshaller
		StringWriter xmlWriter = new StringWriter();
		// The XML is written to a string first and encoded as UTF-8 afterwards, so the declared
		// encoding and the byte encoding match.
		Marshaller marshaller = new Marshaller(xmlWriter);
		marshaller.setEncoding("UTF-8");
		// Suppressing xsi:type keeps the output free of type attributes the receiver may not
		// expect.
		marshaller.setSuppressXSIType(true); // Remove generated XSI elements
		marshaller.setValidation(false);
		
		// Marshal the event data
		marshaller.marshal(data);
		
		return xmlWriter.toString().getBytes("UTF-8");
	}
}

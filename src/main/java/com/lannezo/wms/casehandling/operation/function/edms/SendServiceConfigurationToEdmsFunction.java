/*
 * Builds an EDMMPA01 XML message that lists the AMM services added to and ended on a case, and
 * passes it to the event handler registered for the event "SEND_PRODUCT_CONF_TO_EDMS". process
 * loads the full case, draws one EDMS sequence number, and uses that number as both the header
 * reference id and the message id. It then marshals the object tree with Castor into a UTF-8
 * string and wraps the string in a Message. The handler that processed the message also writes the
 * log detail, so sending must come before logging.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.cache.AmmServiceLibraryCacheLoader;
import com.lannezo.dsm.data.ammservice.AmmServiceLibraryData;
import com.lannezo.edms.integration.xml.edmmpa01.DATA;
import com.lannezo.edms.integration.xml.edmmpa01.EDMMPA01;
import com.lannezo.edms.integration.xml.edmmpa01.HEADER;
import com.lannezo.edms.integration.xml.edmmpa01.MPUDF;
import com.lannezo.edms.integration.xml.edmmpa01.UDFVALUES;
import com.lannezo.edms.integration.xml.edmmpa01.VALUE;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.command.ammservice.GetEnergyPanelValidHistoryDateCommand;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * A case function that sends the AMM service configuration of a case to EDMS.
 */
public class SendServiceConfigurationToEdmsFunction extends EDMSBaseCaseFunction implements CaseFunction  {

	public SendServiceConfigurationToEdmsFunction() {
		super();
	}

	/**
	 * The result of getCaseDataAll is cast to AMMServiceCase, so any other case type fails here
	 * with a ClassCastException. Any failure in building, marshalling or sending throws before the
	 * log detail is added.
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		//get AMMService case details
		AMMServiceCase ammServiceCase = (AMMServiceCase) this.getCaseService().getCaseDataAll(caseData.getCaseId());
		//create unique number for EDMS
		String sequence = this.getNextEDMSSequence();
		//get String XML representation of new message
		EDMMPA01 edmmpa01 = createMessageObject(ammServiceCase, sequence);
		// Marshalling errors come back as ApplicationException, and in that case no message is
		// created or sent.
		String xmlMessage = this.marshalObjectToString(edmmpa01);
		//create message for event
		Message message = this.createMessage(xmlMessage, caseData, sequence);
		//send message and return the EventHandler that processed it
		EventHandler eventHandler = this.sendMessageRet(message);
		//add MessageLogDetail to EDMS LOG
		eventHandler.addMessageLogDetail(message, caseData.getInstallationId(), caseData.getCaseId());
	}
	
	/**
	 * An IOException from the Message constructor is logged at debug level and rethrown as an
	 * ApplicationException that does not carry the original exception.
	 */
	private Message createMessage(String xmlMessage, BaseCaseData caseData, String sequence) throws ApplicationException {
		Message message = null;
		try{
		     message = new Message(xmlMessage, "SEND_PRODUCT_CONF_TO_EDMS", sequence, caseData.getCaseId(), caseData.getInstallationId(), null, null);
		} catch(IOException e){
			BaseLogHandler.debug(this.getClass().getName(), "getMessage", "Error creating a message.", e);
			throw new ApplicationException("Error marshaling EDMS object to XML.");
		}
		return message;
	}
	
	private void sendMessage(Message message) throws ApplicationException{
		EventHandler eventHandler = this.sendMessageRet(message);
	}
	
	/**
	 * The handler is chosen by the message's own event name and is returned so that the caller can
	 * log against the same handler that processed the message.
	 */
	private EventHandler sendMessageRet(Message message) throws ApplicationException{
		EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
		eventHandler.processMessage(message);
		return eventHandler;
	}
	
	/**
	 * Writes the XML into an in-memory StringWriter and returns its whole buffer. Each of the
	 * three Castor exceptions is logged at debug level and replaced by an ApplicationException
	 * with a fixed text, without the cause.
	 */
	private String marshalObjectToString(Object objToExport) throws ApplicationException{
		String marshalledString = null;
		try{
			//Marshal to String
			StringWriter sw = new StringWriter();
			Marshaller marshaller = new Marshaller(sw);
				
			marshaller.setEncoding("UTF-8");
			// Leaves xsi:type attributes out of the generated XML.
			marshaller.setSuppressXSIType(true);
	
			//marshal the object
			marshaller.marshal(objToExport);
			sw.flush();
			marshalledString = sw.getBuffer().toString();
			
		} catch(IOException e){
			BaseLogHandler.debug(this.getClass().getName(), "marshalObjectToString", "Error adding StringWriter Castor Marshaller object.", e);
			throw new ApplicationException("Error marshaling EDMS object to XML.");
		} catch(ValidationException e){
			BaseLogHandler.debug(this.getClass().getName(), "marshalObjectToString", "Error validating EDMS XML.", e);
			throw new ApplicationException("Error validating EDMS XML.");
		} catch(MarshalException e){
			BaseLogHandler.debug(this.getClass().getName(), "marshalObjectToString", "Error marshalling EDMS object XML.", e);
			throw new ApplicationException("Error marshalling EDMS object XML.");
		}		
		return marshalledString;
	}

	/**
	 * Adds one DATA row per service, first every added service and then every ended service. Every
	 * row carries the installation id as MPID and TYPE "-1", and all rows share a single header.
	 * If both lists are empty, the message has a header and no rows.
	 */
	private EDMMPA01 createMessageObject(AMMServiceCase ammServiceCase, String sequence) throws ApplicationException {
		EDMMPA01 edmmpa01 = new EDMMPA01();
		
		//create header
		HEADER header = new HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(sequence);
		header.setSECTOR("23");
		
		edmmpa01.setHEADER(header);
		
		//get AMM services added to the case
		Collection addedServices = ammServiceCase.getCaseAmmServiceListAdded();
		
		for(Iterator iterator = addedServices.iterator(); iterator.hasNext();){
			CaseAmmServiceData caseAmmServiceData = (CaseAmmServiceData) iterator.next();
			
			//add the data rows
			DATA data = new DATA();
			data.setMPID(ammServiceCase.getInstallationId());
			// For added services, the row's VALIDFROM comes from this command, which is built from
			// the installation id and the case date. The command is run once per added service,
			// each time with the same inputs.
			GetEnergyPanelValidHistoryDateCommand command = (GetEnergyPanelValidHistoryDateCommand) WMSEJBCommandBase.getInstance(GetEnergyPanelValidHistoryDateCommand.class, 3, 2, caseServiceHandler.getUser());
			command.setInstallationId(ammServiceCase.getInstallationId());
			command.setCaseDate(ammServiceCase.getCaseDate());
			command = (GetEnergyPanelValidHistoryDateCommand) WMSCommandManager.getInstance().executeCommand(command);
			data.setVALIDFROM(XDINUtil.formatStringToDate(command.getValidHistoryDate()));
			data.setTYPE("-1");
			
			MPUDF mpudf = new MPUDF();
			
			UDFVALUES ammServiceUdfValues = new UDFVALUES();
			ammServiceUdfValues.setNAME("AMMService");
			ammServiceUdfValues.setUDFTYPE("2");
			// An action of 1 gives a UDF that is open-ended from the case date. Any other action
			// gives a UDF range that closes on the case date.
			if(caseAmmServiceData.getActionInt() == 1){
				//added
				ammServiceUdfValues.setVALIDFROM(XDINUtil.formatStringToDate(ammServiceCase.getCaseDate()));
			} else {
				//ended
				ammServiceUdfValues.setVALIDFROM(XDINUtil.formatStringToDate("1945-01-01"));
				ammServiceUdfValues.setVALIDTO(XDINUtil.formatStringToDate(ammServiceCase.getCaseDate()));
			}
			VALUE serviceValue = new VALUE();
			// The service id is looked up in the AMM service library cache, and the entry's
			// external id is the value sent to EDMS.
			AmmServiceLibraryData ammService = (AmmServiceLibraryData) Cache.getInstance().getCachedItem(AmmServiceLibraryCacheLoader.class, caseAmmServiceData.getAmmServiceId());
			serviceValue.setSTRING(ammService.getExternalId());
			
			ammServiceUdfValues.setVALUE(serviceValue);
			mpudf.addUDFVALUES(ammServiceUdfValues);
			data.setMPUDF(mpudf);
			
			edmmpa01.addDATA(data);
		}
		//get AMM services ended on the case
		Collection endedServices = ammServiceCase.getCaseAmmServiceListEnded();
		
		// For ended services, the row's VALIDFROM is the case date itself, with no command call.
		for(Iterator iterator = endedServices.iterator(); iterator.hasNext();){
			CaseAmmServiceData caseAmmServiceData = (CaseAmmServiceData) iterator.next();
			
			//add the data rows
			DATA data = new DATA();
			data.setMPID(ammServiceCase.getInstallationId());
			data.setVALIDFROM(XDINUtil.formatStringToDate(ammServiceCase.getCaseDate()));
			data.setTYPE("-1");
			
			MPUDF mpudf = new MPUDF();
			
			UDFVALUES ammServiceUdfValues = new UDFVALUES();
			ammServiceUdfValues.setNAME("AMMService");
			ammServiceUdfValues.setUDFTYPE("2");
			// Decides the UDF dates by each entry's own action, as the added loop does, not by
			// which list the entry came from.
			if(caseAmmServiceData.getActionInt() == 1){
				//added
				ammServiceUdfValues.setVALIDFROM(XDINUtil.formatStringToDate(ammServiceCase.getCaseDate()));
			} else {
				//ended
				ammServiceUdfValues.setVALIDFROM(XDINUtil.formatStringToDate("1945-01-01"));
				ammServiceUdfValues.setVALIDTO(XDINUtil.formatStringToDate(ammServiceCase.getCaseDate()));
			}
			VALUE serviceValue = new VALUE();
			AmmServiceLibraryData ammService = (AmmServiceLibraryData) Cache.getInstance().getCachedItem(AmmServiceLibraryCacheLoader.class, caseAmmServiceData.getAmmServiceId());
			serviceValue.setSTRING(ammService.getExternalId());
			
			ammServiceUdfValues.setVALUE(serviceValue);
			mpudf.addUDFVALUES(ammServiceUdfValues);
			data.setMPUDF(mpudf);
			
			edmmpa01.addDATA(data);
		}

		return edmmpa01;
	}

}

/*
 * Sends the AMM services added in a service case to EDMS as one XML message. process reloads the
 * full case by id and takes an EDMS sequence. That sequence becomes both the header reference id
 * and the queue message sequence. createMessageObject then builds one DATA record per added
 * service, Castor turns the tree into an XML string, and the string is wrapped in a Message. The
 * event handler that the factory returns for the message's event name processes it.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.edms.integration.xml.edmmpa01.DATA;
import com.lannezo.edms.integration.xml.edmmpa01.EDMMPA01;
import com.lannezo.edms.integration.xml.edmmpa01.HEADER;
import com.lannezo.edms.integration.xml.edmmpa01.MPUDF;
import com.lannezo.edms.integration.xml.edmmpa01.UDFVALUES;
import com.lannezo.edms.integration.xml.edmmpa01.VALUE;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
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

public class SendActivateServiceToEdmsFunction extends EDMSBaseCaseFunction implements CaseFunction {

	/**
	 * Only the id of the passed caseData is used here; the full case is fetched again and cast, so
	 * a case that is not an AMMServiceCase fails with a ClassCastException before anything is
	 * sent.
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// Get case data
		AMMServiceCase ammServiceCase = (AMMServiceCase) getCaseService().getCaseDataAll(caseData.getCaseId());

		// Generate the EDMS xml
		String sequence = getNextEDMSSequence();
		// The sequence is passed to both the XML header and the queue message, so the two carry
		// the same reference.
		EDMMPA01 edmmpa01 = createMessageObject(ammServiceCase, sequence);
		String xmlMessage = marshalObjectToString(edmmpa01);
		
		// Send the message
		Message message = createMessage(xmlMessage, caseData, sequence);
		sendMessage(message);
	}
	
	/**
	 * Prepares the EDMS message by creating the queue message object.
	 * @param xmlMessage
	 * @param caseData
	 * @param sequence
	 * @throws ApplicationException
	 */
	private Message createMessage(String xmlMessage, BaseCaseData caseData,
			String sequence) throws ApplicationException {
		Message message = null;
		try {
			// The event name given here is what sendMessage uses to pick the handler, so it must
			// match a name registered with EventHandlerFactory.
			message = new Message(xmlMessage, "SEND_ACTIVATE_PRODUCT_TO_EDMS", sequence, caseData.getCaseId(), caseData.getInstallationId(), null, null);
		} catch (IOException e) {
			BaseLogHandler.debug(getClass().getName(), "createMessage", "Error creating a message.", e);
			// The IOException is logged and replaced, so callers only ever see
			// ApplicationException.
			throw new ApplicationException("Error marshaling EDMS object to XML.");
		}
		return message;
	}
	
	/** Hands the message to the event handler registered for its event name. */
	private void sendMessage(Message message)throws ApplicationException{
		EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
	    eventHandler.processMessage(message);
	}

	/** Marshals an object to the string output. */
	private String marshalObjectToString(Object objToExport) throws ApplicationException {

		try {
			StringWriter sw = new StringWriter();
			// Output goes to an in-memory StringWriter, so the encoding only affects the XML
			// declaration; suppressing xsi:type keeps type attributes out of the generated
			// elements.
			Marshaller marshaller = new Marshaller(sw);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(objToExport);
	
			sw.flush();
		
			// The whole buffer is returned; a new writer per call means no output leaks between
			// messages.
			return sw.getBuffer().toString();
		}
		catch (IOException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
					"Error adding StringWriter Castor Marshaller object.", e);
			throw new ApplicationException("Error marshaling EDMS object to XML.");
		}
		catch (ValidationException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
					"Error validating EDMS XML.", e);
			throw new ApplicationException("Error validating EDMS XML.");
		}
		catch (MarshalException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
					"Error marshalling EDMS object XML.", e);
			throw new ApplicationException("Error marshalling EDMS object XML.");
		}	
	}
	

	/** Builds the proper EDMS XML Object for sending Activate Service to EDMS */
	private EDMMPA01 createMessageObject(AMMServiceCase ammServiceCase, String sequence) throws ApplicationException {
		EDMMPA01 edmmpa01 = new EDMMPA01();
		
		HEADER header = new HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(sequence);
		header.setSECTOR("23");
		
		edmmpa01.setHEADER(header);
		
		// With no added services the loop does not run, and a message holding only the header is
		// still marshalled and sent. With two added services, two DATA records are produced that
		// share MPID and VALIDFROM and differ only in their AMMService value.
		Collection addedServices = ammServiceCase.getCaseAmmServiceListAdded();
		Iterator iterator = addedServices.iterator();
		while(iterator.hasNext()){
			CaseAmmServiceData caseAmmServiceData = (CaseAmmServiceData)iterator.next();
			
			DATA data = new DATA();
			data.setMPID(ammServiceCase.getInstallationId());
			// The UDF value at the next step uses the same conversion of the case date, so both
			// VALIDFROM values stay equal.
			data.setVALIDFROM(XDINUtil.formatStringToDate(ammServiceCase.getCaseDate()));
			data.setTYPE("-1");
			
			MPUDF mpudf = new MPUDF();
			
			// Each DATA carries exactly one MPUDF holding one string-typed "AMMService" entry with
			// that service's id.
			UDFVALUES ammServiceUdfValues = new UDFVALUES();
			ammServiceUdfValues.setNAME("AMMService");
			ammServiceUdfValues.setUDFTYPE("string");
			
			ammServiceUdfValues.setVALIDFROM(XDINUtil.formatStringToDate(ammServiceCase.getCaseDate())); // Same validfrom as above record

			VALUE serviceValue = new VALUE();
			serviceValue.setSTRING(caseAmmServiceData.getAmmServiceId());
			ammServiceUdfValues.setVALUE(serviceValue);
			
			// add UDF values to MPUDF
			mpudf.addUDFVALUES(ammServiceUdfValues);
			
			// add MPUDF to DATA
			data.setMPUDF(mpudf);
		
			// add DATA to EDMS root 
			edmmpa01.addDATA(data);
		}

		return edmmpa01;
	}
}

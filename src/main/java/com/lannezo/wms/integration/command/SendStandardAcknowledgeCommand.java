/*
 * Sends an Acknowledgement as an XML Message to the EventHandler chosen by its event name; the
 * name defaults to SEND_ACKNOWLEDGEMENT when it is blank. The setters have to be called before
 * execution. A null acknowledgement fails with ApplicationException before any marshalling, and
 * each optional identifier is copied onto the Message only when it is non-blank.
 */
package com.lannezo.wms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Acknowledgement;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

public class SendStandardAcknowledgeCommand extends WMSEJBCommandBase implements Serializable {

	Acknowledgement acknowledgement = null;
	String messageId = null;
	String correlationId = null;
	String caseId = null;
	String installationId = null;
	String batchId = null;
	String eventName;
	String responseReasonId;

	@Override
	protected void myExecute() throws ApplicationException {

		if (isValidBeforeExecution()) {
			try {

				StringWriter xmlWriter = new StringWriter();
				Marshaller marshaller = new Marshaller(xmlWriter);
				marshaller.setEncoding("UTF-8");
				marshaller.setSuppressXSIType(true);
				marshaller.marshal(acknowledgement);

				// Writing the default back into the field means later runs of the same instance
				// also use it.
				if (StringUtil.isBlank(eventName)) {
					eventName = "SEND_ACKNOWLEDGEMENT"; 
				}
				
			
				// create a message of type " Acknowledgement "
				Message message = new Message(xmlWriter.toString(), eventName);
				
				// A blank or null identifier is skipped, so the Message keeps whatever its
				// two-argument constructor set for it. The same holds for each check below.
				if (!StringUtil.isBlank(messageId)) {
					message.setMessageId(messageId);
				} 

				if (!StringUtil.isBlank(correlationId)) {
					message.setCorrelationId(correlationId);
				} 

				if (!StringUtil.isBlank(caseId)) {
					message.setCaseId(caseId);
				} 
 
				if (!StringUtil.isBlank(batchId)) {
					message.setBatchId(batchId);
				}

				if (!StringUtil.isBlank(installationId)) {
					message.setInstallationId(installationId);
				}
				
				if (!StringUtil.isBlank(responseReasonId)) {
					message.setResponseReasonId(responseReasonId);
				}
				
				sendMessageOnQueue(message);

			} catch (IOException e) {
				throw new ApplicationException(e.getMessage());
			} catch (MarshalException e) {
				throw new ApplicationException(e.getMessage());
			} catch (ValidationException e) {
				throw new ApplicationException(e.getMessage());
			}
		} else {
			throw new ApplicationException("Failed when trying to send Acknowledgement");
		}

	}
	
	protected void sendMessageOnQueue(Message message) throws ApplicationException {
		 
		EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
		eventHandler.processMessage(message);
	}
	
	/**
	 * The only precondition is a non-null acknowledgement; every other input is optional.
	 */
	private boolean isValidBeforeExecution() {
		if (acknowledgement == null) {
			return false;
		}
		return true;
	}

	public void setAcknowledgement(Acknowledgement acknowledgement) {
		this.acknowledgement = acknowledgement;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setResponseReasonId(String responseReasonId) {
		this.responseReasonId = responseReasonId;
	}

	
}

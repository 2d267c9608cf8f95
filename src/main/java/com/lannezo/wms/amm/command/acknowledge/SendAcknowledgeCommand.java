/*
 * Sends an acknowledgement as a queue message. myExecute marshals the Acknowledgement to UTF-8 XML
 * with Castor, wraps the text in a Message of the chosen type, copies over whichever ids were set,
 * and hands it to sendMessageOnQueue. All inputs come through setters called before execution, and
 * only the acknowledgement is required.
 */
package com.lannezo.wms.amm.command.acknowledge;

import com.lannezo.edms.integration.command.EdmsBaseCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Acknowledgement;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import java.io.IOException;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

public class SendAcknowledgeCommand extends EdmsBaseCommand {

	Acknowledgement acknowledgement = null;
	String messageId = null;
	String correlationId = null;
	String caseId = null;
	String installationId = null;
	String batchId = null;
	String messageType = null;

	protected void myExecute() throws ApplicationException {

		// Refuses to run without an acknowledgement, before any XML is produced or anything is
		// queued.
		if (!isValidBeforeExecution()) {
			throw new ApplicationException(
					"Failed when trying to send Acknowledgement");
		}		
			
		try {
			StringWriter xmlWriter = new StringWriter();
			Marshaller marshaller = new Marshaller(xmlWriter);
			marshaller.setEncoding("UTF-8");
			// Castor then leaves xsi:type attributes out of the generated XML.
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(acknowledgement);
			
			// The default is written back into the field, so a later run of the same instance
			// sends that type too.
			if (messageType == null || messageType.equals("")) {
				messageType = "SEND_ACKNOWLEDGEMENT";
			}
			Message message = new Message(xmlWriter.toString(), messageType); 
			// Null or blank ids are skipped, so the Message setters are only called for values
			// that were supplied.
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
			
			sendMessageOnQueue(message);
								
		} catch (IOException e) {
			throw new ApplicationException(e.getMessage());

		} catch (MarshalException e) {
			throw new ApplicationException(e.getMessage());

		} catch (ValidationException e) {
			throw new ApplicationException(e.getMessage());

		}
	}
		
	private boolean isValidBeforeExecution() {
		return acknowledgement != null;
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

	public void setBatchId(String i) {
		batchId = i;
	}
	
	public void setMessageType(String type) {
		this.messageType = type;
	}
}

/*
 * Marshals an AcknowledgeTask to UTF-8 XML and puts it on the queue as a Message. The caller sets
 * the acknowledgement plus optional id fields and message type. Blank ids are left off the
 * message, and the message type defaults to SEND_ACKNOWLEDGEMENT when null or empty. A missing
 * acknowledgement or a marshalling error becomes an ApplicationException, and nothing is sent.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.edms.integration.xml.acknowledgetask.AcknowledgeTask;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import java.io.IOException;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

public class SendAcknowledgeTaskCommand extends EdmsBaseCommand {
	
	AcknowledgeTask acknowledgement = null;
	String messageId = null;
	String correlationId = null;
	String caseId = null;
	String installationId = null;
	String batchId = null;
	/**
	 * myExecute overwrites it with the default when unset, so the field keeps the default after a
	 * run.
	 */
	String messageType = null;
	
	@Override
	protected void myExecute() throws ApplicationException {
	
		// Checked before any marshalling, so a missing acknowledgement sends nothing.
		if( !isValidBeforeExecution() ){
			throw new ApplicationException("Failed when trying to send AcknowledgeTask");
		}
		
		try {
			StringWriter xmlWriter = new StringWriter();
			Marshaller marshaller = new Marshaller(xmlWriter);
			marshaller.setEncoding("UTF-8");
			// xsi:type attributes are left out of the XML.
			marshaller.setSuppressXSIType(true);
			marshaller.marshal( acknowledgement );
			
			// Only null or "" trigger the default; a whitespace-only type is kept as given, unlike
			// the id fields below.
			if( messageType == null || messageType.equals("") ) messageType = "SEND_ACKNOWLEDGEMENT";
			
			Message message = new Message(xmlWriter.toString(), messageType );
			
			// Each id is copied only when it is not blank, so whitespace-only values count as
			// absent.
			if( !StringUtil.isBlank( messageId ) ) message.setMessageId( messageId );
			if( !StringUtil.isBlank( correlationId) ) message.setCorrelationId( correlationId );
			if( !StringUtil.isBlank( caseId) ) message.setCaseId( caseId );
			if( !StringUtil.isBlank( batchId) ) message.setBatchId( batchId );
			if( !StringUtil.isBlank( installationId) ) message.setInstallationId( installationId );
			
			this.sendMessageOnQueue(message);
		} catch (IOException e) {
			// Only the exception's message is passed on; the original exception is not attached as
			// cause.
			throw new ApplicationException(e.getMessage());
		} catch (MarshalException e) {
			throw new ApplicationException(e.getMessage());
		} catch (ValidationException e) {
			throw new ApplicationException(e.getMessage());
		}
	}

	/**
	 * The acknowledgement is the only required input.
	 */
	private boolean isValidBeforeExecution(){
		if(acknowledgement == null){
			return false;
		}
		return true;
	}

	public void setAcknowledgement(AcknowledgeTask acknowledgement) {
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

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	
}

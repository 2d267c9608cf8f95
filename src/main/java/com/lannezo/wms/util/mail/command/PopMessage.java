/*
 * Holds one fetched mail: sender name and address, subject, body, attachment documents and an
 * optional error. String setters turn null into an empty string, so the getters never return null.
 * addAttachment rejects null, and getAttachments returns a new array each call.
 */
package com.lannezo.wms.util.mail.command;

import com.lannezo.wms.casehandling.data.document.EmailDocumentData;

import java.util.ArrayList;
import java.util.List;

public class PopMessage
{
	private String senderName = "";

	private String senderEmail = "";

	private String subject = "";

	private String body = "";

	private List attachments = new ArrayList();

	/**
	 * Stays null unless setError is called, so null means no error was recorded.
	 */
	private Throwable error = null;

	public void setSenderName(String senderName)
	{
		this.senderName = (senderName != null ? senderName : "");
	}

	public String getSenderName()
	{
		return this.senderName;
	}

	public void setSenderEmail(String senderEmail)
	{
		this.senderEmail = (senderEmail != null ? senderEmail : "");
	}

	public String getSenderEmail()
	{
		return this.senderEmail;
	}

	public void setSubject(String subject)
	{
		this.subject = (subject != null ? subject : "");
	}

	public String getSubject()
	{
		return this.subject;
	}

	public void setBody(String body)
	{
		this.body = (body != null ? body : "");
	}

	public String getBody()
	{
		return this.body;
	}

	public void addAttachment(EmailDocumentData attachment)
	{
		if (attachment != null)
			this.attachments.add(attachment);
		else
			throw new NullPointerException("Null attachment");
	}

	public EmailDocumentData[] getAttachments()
	{
		// The copy is a new array, so changing it does not change the stored list.
		Object[] source = this.attachments.toArray();
		EmailDocumentData[] destination = new EmailDocumentData[source.length];
		System.arraycopy(source, 0, destination, 0, source.length);
		return destination;
	}

	public Throwable getError()
	{
		return this.error;
	}

	public void setError(Throwable error)
	{
		this.error = error;
	}
}

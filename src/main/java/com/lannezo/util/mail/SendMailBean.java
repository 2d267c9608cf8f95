/*
 * Carries the addresses, subject, body, footer, user id, ids and attachments of one outgoing email
 * as a serializable bean, filled through setters and read back through getters. Whether the
 * message is multipart is derived from the attachment list, not stored.
 */
package com.lannezo.util.mail;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>A Transfer Object which is used to send
 * emails.
 */
public class SendMailBean implements java.io.Serializable
{
	private String fromAddress;
	private String toAddress;
	private String ccAddress;
	private String bccAddress;
	private String subject;
	private String text;
	private String userId;
	private String footer;
	private Collection attachments;
  private boolean multipart = false;
  private int mailId;
  private String appId;
  private String dispatchto;
	
  /**
   * Text fields start as empty strings rather than null, so getters return "" until set; appId and
   * dispatchto start null, and mailId starts at -1.
   */
  public SendMailBean()
	{
		fromAddress=""; toAddress=""; bccAddress=""; ccAddress="";
		subject=""; text=""; userId=""; footer=""; attachments= new ArrayList();
    mailId = -1;
    appId = null;
    dispatchto = null;
	}
	public void setFromAddress(String fromAddress)
	{
		this.fromAddress=fromAddress;
	}

	public void setToAddress(String toAddress)
	{
		this.toAddress=toAddress;
	}

	public void setCcAddress(String ccAddress)
	{
		this.ccAddress=ccAddress;
	}
	public void setBccAddress(String bccAddress)
	{
		this.bccAddress=bccAddress;
	}
	public void setSubject(String subject)
	{
		this.subject=subject;
	}
	public void setText(String text)
	{
		this.text=text;
	}
	public void setUserId(String userId)
	{
		this.userId=userId;
	}
	public void setFooter(String footer)
	{
		this.footer=footer;
	}

  public void addAttachment(AttachmentBean attachmentBean)
  {
  	// Attachments only accumulate; adding the same bean twice lists it twice.
  	this.attachments.add(attachmentBean);

  }
  public void addAllAttachments(Collection attachmentBeans)
  {
  	// A null collection makes addAll throw a NullPointerException.
  	this.attachments.addAll(attachmentBeans);

  }

  public void setMailId(int mailId)
  {
  	this.mailId = mailId;
  }

  public void setAppId(String appId)
  {
  	this.appId = appId;
  }

  public void setDispatchto(String dispatchto)
  {
    this.dispatchto = dispatchto;  
  }
	public String getFromAddress()
	{
		return fromAddress;
	}

	public String getToAddress()
	{
		return toAddress;
	}

	public String getCcAddress()
	{
		return ccAddress;
	}
	public String getBccAddress()
	{
		return bccAddress;
	}
	public String getSubject()
	{
		return subject;
	}
	public String getText()
	{
		return text;
	}
	public String getUserId()
	{
		return userId;
	}
	public String getFooter()
	{
		return footer;
	}
	public Collection getAttachments()
	{
		// Returns the live list, so changes made through it affect isMultipart and any later
		// reader.
		return attachments;
	}
  public int getMailId()
  {
    return mailId;
  }

  public String getAppId()
  {
    return appId;
  }
  public boolean isMultipart()
  {
  	// True as soon as one attachment has been added, whatever the multipart field holds.
  	return !this.attachments.isEmpty();
  }

  public String getDispatchto()
  {
    return this.dispatchto;
  }

  @Override
  public String toString()
	{
		// The output leaves out the attachments and dispatchto.
		return "SendMailBean->[ "
		+"fromAddress = "+fromAddress+"\n"
		+"toAddress = "+toAddress+"\n"
		+"ccAddress = "+ccAddress+"\n"
		+"bccAddress = "+bccAddress+"\n"
		+"subject = "+subject+"\n"
		+"text = "+text+"\n"
		+"userId = "+userId+"\n"
		+"footer = " + footer +"\n" +
    "mailId = " + mailId + "\n" +
    "appId = " + appId
    +"]\n";


	}
}

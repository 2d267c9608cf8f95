/*
 * Sends one SendMailBean through the mail service returned by getSendMailService. setEmailMessage
 * must be called before the command executes; otherwise myExecute throws ApplicationException and
 * nothing is sent.
 */
package com.lannezo.wms.util.mail.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.command.WMSEJBCommandBase;

import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;

public class SendEmailCommand extends WMSEJBCommandBase{

	/**
	 * Null until setEmailMessage is called; myExecute checks it before sending.
	 */
	protected SendMailBean message = null;
	
	
	public void setEmailMessage(SendMailBean message)
	{
		this.message = message;
	}

	
	@Override
	protected void myExecute() throws ApplicationException {
		if (this.message == null)
			throw new ApplicationException();
		SendMailServicesLocal mailService = getSendMailService();
		mailService.send(this.message);
	}
}

/*
 * Notifies recipients by mail, and by SMS through a mail gateway, when a new case is processed. It
 * looks up a local mail-service bean through the EJB home factory and asks it for the mail address
 * list and SMS number list configured for the case's district and case type. It then sends one
 * message per non-empty list through that same bean. The SMS message goes to a configured gateway
 * address and carries the number list in its subject. Lookup and bean failures become client or
 * application exceptions, while exceptions from the individual sends are caught and dropped.
 */
package com.lannezo.wms.casehandling.operation.function.cases.newcase;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class SendMailNewCaseFunction extends WMSBaseCaseFunction implements
		CaseFunction {

	public SendMailNewCaseFunction() {

	}

	public SendMailNewCaseFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	/**
	 * Both lists come from the same bean instance, and both messages are sent through it, so the
	 * lookup and create() must succeed before any message goes out.
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		BaseCaseData fCaseData = caseData;
		EJBHomeFactory hFact = null;
		SendMailServicesHomeLocal smHome= null;
		SendMailServicesLocal smBean=null;
		String maillist=null;
		String smslist=null;
		SendMailBean  mailBean = null;
		try {
			// District id and case type id must both be non-null and non-empty; otherwise nothing
			// is looked up or sent and the method returns normally.
			if(fCaseData.getDistrictId()!=null
					&& !fCaseData.getDistrictId().equals("") && fCaseData.getCaseTypeId()!=null
					&& !fCaseData.getCaseTypeId().equals("")){
				hFact = EJBHomeFactory.getFactory();
				// A failed lookup surfaces as HomeFactoryException and is rethrown below as a
				// ClientException; an EJBException from create() is logged and converted by
				// ExceptionParser.
				smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,"java:comp/env/ejb/SendMailServicesBeanLocal");
				smBean = smHome.create();
				
				// Each list is one string; the mail list is used verbatim as the To address and
				// the SMS list verbatim as the subject.
				maillist=smBean.getMailAddressList(fCaseData.getDistrictId(), caseData.getCaseTypeId());
				smslist=smBean.getSMSPhoneNumberList(fCaseData.getDistrictId(), caseData.getCaseTypeId());
				
				if(maillist!=null && !maillist.equals("")){
					mailBean = new SendMailBean();
					mailBean.setToAddress(maillist);
					mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
					mailBean.setSubject("Nytt ärende i WMS");
					mailBean.setText("Ärende nr:"+fCaseData.getCaseId()+" har skapats i WMS.");
					try{
						// Any exception from this send is caught and discarded, so a failed mail
						// neither stops the SMS step nor fails the case function.
						smBean.send(mailBean);	
					}catch(Exception ce){
						
					}
				}
				
				if(smslist!=null && !smslist.equals("")){
					mailBean = new SendMailBean();
					// The SMS message is addressed to the configured SMS address rather than to
					// the numbers; the numbers travel in the subject set below.
					mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());					
					mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());					
					mailBean.setSubject(smslist);					
					mailBean.setText("Ärende nr:"+fCaseData.getCaseId()+" har skapats i WMS.");
					try{
						smBean.send(mailBean);	
					}catch(Exception ce){
						
					}
				}				
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName() + ".process()", "KSS", hfe);
		} catch (EJBException ejbe) {
			// log exception
			BaseLogHandler.error(this.getClass().getName(), false, ejbe);
			// parse exception
			ApplicationException appe = ExceptionParser.parse(ejbe);
			// rethrow
			throw appe;
		} catch (Exception ce) {
			// Any other exception, such as a runtime failure from reading the mail configuration,
			// is wrapped with its cause in a generic ClientException.
			throw new ClientException(
					"Ett oväntat fel uppstod när mail skulle skickas",
					"Oväntat fel",
					this.getClass().getName() + "process()", "KSS", ce);
		}
	}

	
}

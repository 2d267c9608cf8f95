/*
 * Tells the performer unit that a new case exists, by e-mail and by SMS sent as mail. Address and
 * phone lists are looked up by district, main case type and performer unit. When
 * CHECK_CASE_DATE_PASSED is "true", nothing is sent unless the case date is set and either equals
 * today's date string or KSSUtil.compareDate(today, caseDate) returns true. Send errors are
 * ignored, so they never abort the surrounding operation.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;

import java.text.ParseException;

import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.util.KSSUtil;

public class SendMailToPerfomerFunction extends WMSBaseCaseFunction implements
		CaseFunction {

	public SendMailToPerfomerFunction() {
		super();
	}

	public SendMailToPerfomerFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		
		boolean checkCaseDateHasPassed = "true".equalsIgnoreCase(getParameter("CHECK_CASE_DATE_PASSED"));
		if (checkCaseDateHasPassed) {
			// A ParseException from the date comparison is swallowed, and execution goes on to
			// send the messages.
			try {
				if (caseData.getCaseDate() == null
						|| caseData.getCaseDate().equals("")
						|| (!caseData.getCaseDate().equals(KSSUtil .getCurrentDateAsString())                    
					    	&& !KSSUtil.compareDate(KSSUtil .getCurrentDateAsString(), caseData.getCaseDate()))) { 
										
					return;
				}
			} catch (ParseException e) {
				/*eat me*/
			}
		}
		
		SendMailServicesLocal sendMailServices = getSendMailServices();
		SendMailBean mailBean = null;
		String maillist = null;
		String smslist = null;

		maillist = sendMailServices.getPerformerMailAddressList(caseData
				.getDistrictId(), caseData.getMainCaseTypeId(), caseData
				.getPerformerUnitId());

		smslist = sendMailServices.getPerformerSMSPhoneNumberList(caseData
				.getDistrictId(), caseData.getMainCaseTypeId(), caseData
				.getPerformerUnitId());

		// Each channel is independent: an empty or null list skips only that channel.
		if (maillist != null && !maillist.equals("")) {
			mailBean = new SendMailBean();
			mailBean.setToAddress(maillist);
			mailBean.setFromAddress(WMSConfig.getMailProperty()
					.getMailFromAddress());
			mailBean.setSubject("Nytt ärende i WMS");
			mailBean.setText("Ärende nr:" + caseData.getMainCaseId()
					+ " har skapats i WMS.");

			// Any exception from sending is ignored, so the SMS is still tried after a failed
			// e-mail.
			try {
				sendMailServices.send(mailBean);
			} catch (Exception ce) {
				/*Eat me..*/
			}
		}

		if (smslist != null && !smslist.equals("")) {
			// The SMS goes as mail to the configured SMS address, carrying the phone number list
			// in the subject and the same text as the e-mail.
			mailBean = new SendMailBean();
			mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
			mailBean.setFromAddress(WMSConfig.getMailProperty()
					.getMailFromAddress());
			mailBean.setSubject(smslist); // Telefonnummer angess här
			mailBean.setText("Ärende nr:" + caseData.getMainCaseId()
					+ " har skapats i WMS.");

			try {
				sendMailServices.send(mailBean);
			} catch (Exception ce) {
				/*Eat me..*/
			}
		}

	}
}

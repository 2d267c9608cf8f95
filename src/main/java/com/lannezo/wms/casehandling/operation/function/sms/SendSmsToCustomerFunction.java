/*
 * Sends a text message to the customer's mobile number by mailing it to a configured SMS address,
 * with the phone number as the subject. The message text comes from the TEXTMESSAGE function
 * parameter and must not be blank. The number is the customer's MOBIL communication entry, found
 * through the customer service's address lookup. A customer without such a number is logged and
 * skipped, and the case does not fail.
 */
package com.lannezo.wms.casehandling.operation.function.sms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;

import java.util.HashMap;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class SendSmsToCustomerFunction extends WMSBaseCaseFunction {
	/**
	 * Name of the function parameter that holds the message body.
	 */
	private static final String PARAMETER_TEXTMESSAGE = "TEXTMESSAGE";

	private static BaseLogHandler logger = BaseLogHandler.getInstance(SendSmsToCustomerFunction.class);	
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String textMessage = getParameter(SendSmsToCustomerFunction.PARAMETER_TEXTMESSAGE);
		
		// This check runs before any customer lookup, so a blank text fails the case even for a
		// customer who has no phone number.
		if (StringUtil.isBlank(textMessage)) {
			throw new ApplicationException("Error, text message is empty!");
		}

		SendMailServicesLocal mailServicesLocal = getSendMailServices();
		String phoneNumber = getPhoneNumber(caseData);

		// A missing number is not treated as an error: only an info line is logged and process
		// returns normally.
		if (phoneNumber != null) {
			SendMailBean mailBean = new SendMailBean();
			// The SMS goes out as a mail: it is addressed to the configured SMS address, the
			// recipient's number travels in the subject and the message is the body.
			mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
			mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
			mailBean.setSubject(phoneNumber);
			mailBean.setText(textMessage);

			// Any exception from the mail service, checked or unchecked, is wrapped in
			// ApplicationException and fails the case.
			try {
				mailServicesLocal.send(mailBean);
			} catch (Exception ce) {
				throw new ApplicationException(ce);
			}
		} else {
			logger.info("The message has not been sent for case: " + caseData.getCaseId() + " and customer: " + caseData.getCustomerId() + ". Phone number is missing.");
		}
	}

	/**
	 * Returns the MOBIL communication value if it is present and not blank. It returns null if the
	 * customer info, the address lookup result, its communication map or the MOBIL entry is
	 * missing or blank.
	 */
	private String getPhoneNumber(BaseCaseData caseData) throws ApplicationException {
		CustomerBeanData customerInfo = caseData.getCustomerInfo();

		if (customerInfo != null) {
			CompositeCustomerVO customerVO = getCustomerService().getCustomerAddresses(customerInfo);

			if (customerVO != null) {
				HashMap custMap = customerVO.getCommunicationTypes();

				if (custMap != null) {
					// The map is untyped, so the entry is cast. Only the MOBIL key is consulted,
					// and other communication types are ignored.
					CommunicationBeanData mobil = (CommunicationBeanData) custMap.get("MOBIL");

					if (mobil != null && (!StringUtil.isBlank(mobil.getCoCommunication()))) {
						return mobil.getCoCommunication();
					}
				}
			}
		}

		return null;
	}
	
}

/*
 * Mails a completion notice for a case, but only once the case's latest timestamp 588 carries a
 * date. process checks that timestamp and then hands off to the inherited flow. getMailTo turns
 * parameter 0 into the recipient: "1" the handler, "2" the performer, "3" the customer's E-POST
 * entry, and any other value is used as the address itself. Subject and body combine localized
 * texts with case fields, and the CC still comes from parameter 3 via
 * ParameterNotifyByEmailFunction.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Date;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;

public class NotifyUserUponErrandCompletionFunction extends ParameterNotifyByEmailFunction {

    public NotifyUserUponErrandCompletionFunction() {
        super();
    }

    public NotifyUserUponErrandCompletionFunction(final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Returns silently, sending nothing, when the case has no timestamp 588 or its date is null.
     */
    @Override
    public void process(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {

        final TimestampData timeStampData = caseData.getLatestTimestamp("588");
        // The email is only sent when timestamp 588 exists and has a date
        if (timeStampData != null) {
            final Date timeStampDate = timeStampData.getTimestampDate();
            if (timeStampDate == null || "".equals(timeStampDate)) {
                return;
            }
            super.process(caseData, initiatedByTimestamp);
        }
    }

    /**
     * Parameter 0 chooses the recipient; e.g. "2" mails the performer, while a value that is not a
     * selector is returned unchanged as the address. Null raises a ParameterException before any
     * lookup.
     */
    @Override
    protected String getMailTo(final BaseCaseData caseData) throws ApplicationException {
        final String receiver = getParameter(0);

        if (receiver == null) {
            throw new ParameterException("The 'receiver' parameter is null (check parameter settings in WMS administration).");
        }

        if ("1".equals(receiver)) {
            final String userName = caseData.getHandlerUserId();

            final String userEmail = getUserEmail(userName);

            return userEmail;
        } else if ("2".equals(receiver)) {
            final String userName = caseData.getPerformerUserId();

            final String userEmail = getUserEmail(userName);

            return userEmail;
        } else if ("3".equals(receiver)) {
            // For the customer choice, a customer without an E-POST entry makes getCustomerEmail
            // throw a ParameterException, so the mail is not built.
            final String customerId = caseData.getCustomerId();

            final String customerEmail = getCustomerEmail(customerId);

            return customerEmail;
        }

        return receiver;
    }

    @Override
    protected String getSubject(final BaseCaseData caseData) throws ApplicationException {
        final String subject = Lang.getText("Customer contact errand") + " " + caseData.getCaseId() + " " + Lang.getText("has been completed");
        return subject;
    }

    @Override
    protected String getBody(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {
        // Sections pair a localized label with a case value and are separated by the literal
        // "\n\r\n\r".
        String body = Lang.getText("You have reqeusted email notification for when customer contact errand") + " " + caseData.getCaseId() + " "
                + Lang.getText("is finished");
        body += "\n\r\n\r";
        body += Lang.getText("WMS-environment") + " : " + WMSConfig.getServerProperty().getInstance();
        body += "\n\r\n\r";
        body += Lang.getText("Errand information") + " : " + caseData.getCaseInfo();
        body += "\n\r\n\r";
        body += Lang.getText("Delivery site") + " : " + caseData.getInstallationId();
        body += "\n\r\n\r";
        body += Lang.getText("Customer") + " : " + caseData.getCustomerId();
        body += "\n\r\n\r";

        return body;
    }

    /**
     * Returns the email address for the user with the given user name.
     * 
     * @param userName the WMS user name
     * @return the email address <code>String</code> for the given user
     * @throws ApplicationException
     */
    protected String getUserEmail(final String userName) throws ApplicationException {
        // Builds a probe with only the user name set; the found user's email is returned
        // unchanged.
        final AcsUserServicesLocal userService = getAcsUserServices();
        final AcsUserBeanData searchData = new AcsUserBeanData();
        searchData.setUserName(userName);

        final AcsUserBeanData foundData = userService.getAcsUserByUserName(searchData);

        return foundData.getEmail();
    }

    /**
     * Returns the email address for the customer with the given customerId.
     * 
     * @param customerId the customer id
     * @return the email address <code>String</code> for the given customer
     * @throws ApplicationException
     */
    private String getCustomerEmail(final String customerId) throws ApplicationException {
        // The customer's addresses are loaded with a probe holding only the customer id.
        final CustomerBeanData searchData = new CustomerBeanData();
        searchData.setCCustomerId(customerId);

        final CustomerServiceLocal customerService = getCustomerService();
        final CompositeCustomerVO compositeCustomer = customerService.getCustomerAddresses(searchData);
        // Takes the communication entry keyed "E-POST"; if the customer has none, a
        // ParameterException reports the missing address.
        final CommunicationBeanData emailCommunication = compositeCustomer.getCommunicationTypes().get("E-POST");
        if (emailCommunication == null) {
            throw new ParameterException("No email address is registered for customer " + customerId + ".");
        }
        final String email = emailCommunication.getCoCommunication();

        return email;
    }
}

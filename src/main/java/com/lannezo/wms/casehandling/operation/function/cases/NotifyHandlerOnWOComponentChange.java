/*
 * Mails the case handler, replacing the parameter-driven recipient, subject and body of
 * ParameterNotifyByEmailFunction while keeping its CC from parameter 3. getMailTo requires
 * parameter 0 to be "1" and resolves the handler's id to an address through the user service;
 * subject and body combine localized texts with case id, server instance, case info, installation
 * and customer.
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

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;

/**
 * NotifyHandlerOnWOComponentChange For Sending mail to handler when one of the component changed
 */
public class NotifyHandlerOnWOComponentChange extends ParameterNotifyByEmailFunction {

    public NotifyHandlerOnWOComponentChange() {
        super();

    }

    public NotifyHandlerOnWOComponentChange(final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Parameter 0 is a receiver selector here, not an address: null or any value other than "1"
     * raises a ParameterException, so a misconfigured operation fails instead of mailing someone
     * else.
     */
    @Override
    protected String getMailTo(final BaseCaseData caseData) throws ApplicationException {
        final String receiver = getParameter(0);

        if (receiver == null) {
            throw new ParameterException("The 'receiver' parameter is null (check parameter settings in WMS administration).");
        }

        if (!"1".equals(receiver)) {
            throw new ParameterException("The 'receiver' parameter must be handler (=1). Check parameter settings in WMS administration.");
        }

        // The handler id stored on the case is resolved to an address through getUserEmail.
        final String userId = caseData.getHandlerUserId();
        final String userEmail = getUserEmail(userId);

        return userEmail;
    }

    @Override
    protected String getSubject(final BaseCaseData caseData) throws ApplicationException {
        final String subject = Lang.getText("TEST TEST TEST") + " " + caseData.getCaseId() + " " + Lang.getText("has been completed");
        return subject;
    }

    @Override
    protected String getBody(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {
        // Each section pairs a localized label with a case value; sections are separated by the
        // literal "\n\r\n\r", not the platform separator.
        String body = Lang.getText("Test test test test test test test test....") + " " + caseData.getCaseId() + " " + Lang.getText("is finished");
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
     * Returns the email address for the user with the given userId.
     * 
     * @param userId the WMS user id
     * @return the email address <code>String</code> for the given user
     * @throws ApplicationException
     */
    protected String getUserEmail(final String userId) throws ApplicationException {
        // Builds a probe with only the user id set and passes it to getAcsUserByUserName; the
        // found user's email is returned as is.
        final AcsUserServicesLocal userService = getAcsUserServices();
        final AcsUserBeanData searchData = new AcsUserBeanData();
        searchData.setUserId(userId);

        final AcsUserBeanData foundData = userService.getAcsUserByUserName(searchData);

        return foundData.getEmail();
    }
}

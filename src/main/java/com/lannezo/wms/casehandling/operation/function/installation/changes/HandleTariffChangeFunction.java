/*
 * Reacts to a tariff change on a trafo installation. When the ORIGINAL and CHANGED tariffs differ,
 * it sends a configurable e-mail and sets timestamp "587" if the case has one. If the new tariff
 * is among the product service's pomax products and timestamp "237" is still unsigned, it also
 * creates a new case of type 130. Recipients, subject, body and handling group come from function
 * parameters, with Lang texts or fixed defaults for subject, body and group. The e-mail and the
 * new case both go through command objects.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.command.CreateCaseCommand;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.mail.command.SendEmailCommand;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Sends an e-mail with information about changing the tariff at a trafo-installation.
 * Creates a net contract case if the new tariff is a pomax product.
 */
public class HandleTariffChangeFunction extends WMSBaseCaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        CaseHandlingServiceLocal caseService = getCaseService();
        // The handling group falls back to "15381" when its parameter is absent, while the mail
        // parameters may stay null.
        String handlingGroup = (getParameter("HANDLING_GROUP") != null) ? getParameter("HANDLING_GROUP") : "15381"; 
        String mailToAddress = getParameter("MAIL_TO_ADDRESS");
        String mailToCC = getParameter("MAIL_TO_CC");
        String subject = getParameter("MAIL_SUBJECT");
        String body = getParameter("MAIL_BODY");

        // This throws only when the case is neither of case type 223 nor a ConnectionCase. The
        // cast below still requires an InstallationChangeCase.
        if (!caseData.isCaseType(223) && !(caseData instanceof ConnectionCase)) {
            throw new LogicException(Lang.getText("Function is wrong configured in WMS."));
        }

        InstallationChangeCase connectionCase = (InstallationChangeCase) caseData;
        CaseInstallationInfoData ccDataChanged = connectionCase.getCaseInstallationInfo("CHANGED");
        CaseInstallationInfoData ccDataOriginal = connectionCase.getCaseInstallationInfo("ORIGINAL");

        // Blank subject or body parameters are replaced by built-in texts.
        if (StringUtil.isBlank(subject)) {
            subject = Lang.getText("Tariff changed on trafo measured delivery site");
        }

        if (StringUtil.isBlank(body)) {
            // The default body names the installation, the old and new tariffs by their display
            // names in the "TARIFF_LIST" list box cache, and the case date as the start.
            body = Lang.getText("Tariff is changed on delivery site ") + connectionCase.getInstallationId()
                    + ".\\n" + Lang.getText("Old tariff: ") + ListBoxCacheManager.getSelectedNameFromCachList("TARIFF_LIST", ccDataOriginal.getTariff())
                    + ".\\n" + Lang.getText("New tariff: ") + ListBoxCacheManager.getSelectedNameFromCachList("TARIFF_LIST", ccDataChanged.getTariff())
                    + Lang.getText(" will apply from ") + connectionCase.getCaseDate() + ".";
        }

        // Mail and follow-up run only if either snapshot is a trafo installation, the tariffs
        // differ and the new tariff is not empty. For example, original "A" changed to "" sends
        // nothing.
        if ((CaseUtil.isTrafoInstallation(connectionCase, "ORIGINAL")
                || CaseUtil.isTrafoInstallation(connectionCase, "CHANGED"))
                && !ccDataOriginal.getTariff().equals(ccDataChanged.getTariff())
                && !"".equals(ccDataChanged.getTariff())) {
            //send email to the mail addresses set in the function parameters
            sendEmail(mailToAddress, mailToCC, subject, body);
            
            // The latest "587" timestamp is set after the mail is sent, if the case has one, and
            // no date or signature is filled on it here.
            TimestampData emailSentTS = connectionCase.getTimestampList().getLatestTimestampOfType("587");
            
            if (null != emailSentTS){
            	getCaseService().setTimestamp(caseData, emailSentTS);
            }
            
            ProductServiceLocal pService = null;
            try {
                EJBHomeFactory hfty = EJBHomeFactory.getFactory();
                // The product service is obtained on each call by looking up its local EJB home
                // under the JNDI name and calling create.
                pService = ((ProductServiceHomeLocal) hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                Collection pomaxProducts = pService.getAvailablePomaxProducts();
                Iterator it = pomaxProducts.iterator();
                // Each pomax product whose id equals the new tariff is checked, and a match acts
                // only while timestamp "237" exists with a blank signature.
                while (it.hasNext()) {
                    ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
                    if (ccDataChanged.getTariff().equals(lbbd.getId())) {
                        TimestampData netContractTS = connectionCase.getTimestampList().getLatestTimestampOfType("237");
                        if (null != netContractTS && StringUtil.isBlank(netContractTS.getTimestampSignature())) {
                        	// The new case copies installation, network and external user from
                        	// this case. It gets the current date, status "1", the chosen handling
                        	// group and a fixed case info text, and is created through
                        	// CreateCaseCommand.
                        	BaseCaseData newNetContractCase = CaseDataFactory.getInstance().getCaseData(130);                            
                            newNetContractCase.setInstallationId(connectionCase.getInstallationId());
                            newNetContractCase.setNetwork(connectionCase.getNetwork());
                            newNetContractCase.setExternalUser(connectionCase.getExternalUser());
                            
                            newNetContractCase.setCaseDateTime(XDINUtil.getCurrentDate());
                            newNetContractCase.setStatusId("1");
                            newNetContractCase.setHandlingGroupId(handlingGroup);
                            newNetContractCase.setCaseInfo("Byte till effekttariff");

                            CreateCaseCommand command = (CreateCaseCommand) CreateCaseCommand.getInstance(CreateCaseCommand.class, 3, 1);
                            command.setNewCaseData(newNetContractCase);
                            command.execute();      
                            // Signing "237" with "WMS" right after creation makes the
                            // blank-signature check fail for any further matching product in this
                            // loop, so a second case is not created here.
                            netContractTS.setTimestampSignature("WMS");
                            netContractTS.setComment(Lang.getText("Tidsläge satt av WMS"));
                            caseService.setTimestamp(caseData, netContractTS);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the lookup, the case creation or the timestamp update is wrapped
                // in a new ApplicationException, and by then the e-mail has already been sent.
                throw new ApplicationException(e);
            }
        }
    }

    /**
     * Builds a message with the configured sender address and the given recipients, subject and
     * text. It sends the message through a SendEmailCommand created for the current user.
     */
    private void sendEmail(String mailToAddress, String mailToCC, String subject, String body) throws ApplicationException {
        SendMailBean mailBean = new SendMailBean();
        mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
        mailBean.setToAddress(mailToAddress);
        mailBean.setCcAddress(mailToCC);

        mailBean.setSubject(subject);
        mailBean.setText(body);

        SendEmailCommand command = (SendEmailCommand) WMSEJBCommandBase.getInstance(SendEmailCommand.class,
                3,
                3,
                caseServiceHandler.getUser());
        command.setEmailMessage(mailBean);
        command.execute();
    }
}

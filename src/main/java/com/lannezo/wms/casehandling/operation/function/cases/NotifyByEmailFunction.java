/*
 * Abstract mail notifier: subclasses supply recipients, subject and body, while process decides
 * whether to send and what to timestamp afterwards. Process first filters on the forbidden and
 * allowed case type lists, then fills the protected mail fields through the hook methods,
 * validates them, and sends unless a subclass returned the CONDITION_IS_NOT_FULFILLED marker as
 * recipient or a required attachment is missing. Before sending it checks a globally configured
 * address against a stop date. After sending it optionally sets OK_TIMESTAMP and prepends an
 * "E-mail sent to" line to that timestamp's comment and the initiating one's.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.AttachmentBean;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.mail.command.SendEmailCommand;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

/** 
 * Function for sending mail, optionally with the documents of the initiating timestamp as attachments. If OK_TIMESTAMP is set
 * then this timestamp will be set after the mail is sent. If ADD_TS_COMMENT is "true",
 * then comments on the current and OK_TIMESTAMP timestamps will be updated with "E-mail sent to: [address]".<br>
 */

public abstract class NotifyByEmailFunction extends WMSBaseCaseFunction implements CaseFunction {
    private static final BaseLogHandler logger = BaseLogHandler.getInstance(NotifyByEmailFunction.class);
    
     
    protected static final String OK_TIMESTAMP_PARAMETER = "OK_TIMESTAMP";
    protected static final String ADD_ATTACHMENT_PARAMETER = "ADD_ATTACHMENT";
    protected static final String STOP_IF_NO_ATTACHMENT_PARAMETER = "STOP_IF_NO_ATTACHMENT";
    protected static final String ADD_COMMENT_PARAMETER = "ADD_TS_COMMENT";
    protected static final String METER_TYPE = "METER_TYPE";

    private static final String FORBIDDEN_CASE_TYPE_LIST = "FORBIDDEN_CASE_TYPE_LIST";
    private static final String CASE_TYPE_LIST = "CASE_TYPE_LIST";
    
    
    protected static final String HANDLER = "1";
    protected static final String PERFORMER = "2";
    protected static final String CUSTOMER = "3";
    
    /**
     * A subclass returns this exact value from getMailTo to suppress sending without error; it
     * passes the blank check, then skips mail and timestamps.
     */
    protected static final String CONDITION_IS_NOT_FULFILLED = "CONDITION_IS_NOT_FULFILLED";
    
    /**
     * These fields are filled afresh by process on each call and read by sendEmail, so sendEmail
     * relies on process having set them first.
     */
    protected String mailFrom = null;
    protected String mailTo = null;
    protected String mailToCC = null;
    protected String subject = null;
    protected String body = null;
    protected List<AttachmentBean> emailAttachments;
    

    public NotifyByEmailFunction() {}

    public NotifyByEmailFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    protected abstract String getMailTo(BaseCaseData caseData) throws ApplicationException;    
    protected abstract String getMailToCC(BaseCaseData caseData) throws ApplicationException;    
    protected abstract String getSubject(BaseCaseData caseData) throws ApplicationException;
    protected abstract String getBody(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException;

    /**
     * Builds one attachment per document on the initiating timestamp from its bytes, link name and
     * content type; with no document list it returns an empty list, not null. Subclasses may
     * override.
     */
    protected List<AttachmentBean> getAttachments(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        List<AttachmentBean> emailAttachments = new ArrayList<AttachmentBean>();
        
        if (initiatedByTimestamp.getDocumentInfoList() != null) {
            for (Object obj : initiatedByTimestamp.getDocumentInfoList()) {
                CaseTimestampDocumentData timestampAttachment = (CaseTimestampDocumentData) obj;
                if (obj instanceof CaseTimestampDocumentData) {
                    emailAttachments.add(new AttachmentBean(timestampAttachment.getDocumentBytes(), timestampAttachment.getLinkName(), timestampAttachment.getContentType()));
                }
            }
        }
        return emailAttachments;
    }

    /**
     * Default sender comes from the WMS mail configuration; subclasses can override it per case.
     */
    protected String getMailFromAddress(BaseCaseData caseData) throws ApplicationException {
        return WMSConfig.getMailProperty().getMailFromAddress();
    }
    
    /**
     * Re-reads ADD_ATTACHMENT, so attachments collected by process are only added when that
     * parameter is "true", case-insensitively.
     */
    private void sendEmail() throws ApplicationException {
        boolean addAttachment = "true".equalsIgnoreCase(getParameter(ADD_ATTACHMENT_PARAMETER));

        SendMailBean mailBean = new SendMailBean();
        mailBean.setFromAddress(mailFrom);
        mailBean.setToAddress(mailTo);
        mailBean.setCcAddress(mailToCC);
        mailBean.setSubject(subject);
        mailBean.setText(body);
        
        if (addAttachment) {
            mailBean.addAllAttachments(emailAttachments);
        }
        
        SendEmailCommand command = (SendEmailCommand) WMSEJBCommandBase.getInstance(SendEmailCommand.class, 3, 3, caseServiceHandler.getUser());
        command.setEmailMessage(mailBean);        
        command.execute();
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {


        // A case whose type matches the forbidden list is skipped silently, and this is checked
        // before the allowed list, so a type in both lists is skipped.
        if (!StringUtil.isBlank(getParameter(FORBIDDEN_CASE_TYPE_LIST))) {
            if (checkCaseType(caseData, getParameter(FORBIDDEN_CASE_TYPE_LIST), false)) {
                return;
            }

        }


        if (!StringUtil.isBlank(getParameter(CASE_TYPE_LIST))) {
            // if case is not list in [CASE_TYPE_LIST] return
            if (!checkCaseType(caseData, getParameter(CASE_TYPE_LIST), false)) {
                return;
            }
        }

        String okTimestamp = getParameter(OK_TIMESTAMP_PARAMETER);
        boolean addAttachment = "true".equalsIgnoreCase(getParameter(ADD_ATTACHMENT_PARAMETER));
        boolean stopIfNoAttachment = "true".equalsIgnoreCase(getParameter(STOP_IF_NO_ATTACHMENT_PARAMETER));
        boolean addComment = "true".equalsIgnoreCase(getParameter(ADD_COMMENT_PARAMETER));

        // Hooks are called in this order for every case that passes the type filters, even if the
        // mail is later suppressed.
        mailFrom = getMailFromAddress(caseData);
        mailTo = getMailTo(caseData);
        mailToCC = getMailToCC(caseData);
        subject = getSubject(caseData);
        body = getBody(caseData, initiatedByTimestamp);
        emailAttachments = getAttachments(caseData, initiatedByTimestamp);

        boolean conditionNotFulfilled = CONDITION_IS_NOT_FULFILLED.equals(mailTo);
        // Only true when both ADD_ATTACHMENT and STOP_IF_NO_ATTACHMENT are "true" and no
        // attachment was found; then no mail is sent and no timestamps change, without an error.
        boolean noEmailAttachments = addAttachment && stopIfNoAttachment && (emailAttachments == null || emailAttachments.size() == 0);
        
        // Runs before the suppression checks, so a blank subject throws even when the mail would
        // not have been sent.
        if (StringUtil.isBlank(mailTo) || 
            StringUtil.isBlank(subject)) {
            throw new ParameterException("MailTo or subject isn't set.");
        }

        // fulfilled condition or attachments
        if (!conditionNotFulfilled && !noEmailAttachments) {

            // Check if mail to this address has been stopped
            CaseTypeMiscParameterService miscParameterService = 
                ServiceLocator.getLocalService(CaseTypeMiscParameterService.class);
            // The address parameter is looked up with a null case type; mail to that address,
            // compared case-insensitively, is dropped once the current time is after the parsed
            // stop date. If no stop date is set, or parsing it gives null, the mail is sent.
            CaseTypeMiscParameter rejMailAddressParam = miscParameterService.findParameterForCaseType(null, CaseTypeMiscParameter.ParameterType.REJLERS_MAIL_ADDRESS);
            if (rejMailAddressParam != null && mailTo.equalsIgnoreCase(rejMailAddressParam.getValue())) {         
                CaseTypeMiscParameter mailStopDateParam = miscParameterService.findParameterForCaseType(null, CaseTypeMiscParameter.ParameterType.STOP_MAIL_TO_REJLERS);
                if (mailStopDateParam != null && !StringUtil.isBlank(mailStopDateParam.getValue())) {
                    Date stopMailDate = DateUtil.parseSimpleDate(mailStopDateParam.getValue());
                    Date nowDate = new Date();
                    // do not send mail once the stop date has passed
                    if (stopMailDate != null && nowDate.after(stopMailDate)) {
                        logger.info("Mail to " + mailTo + " will not be sent. Support has ended " + mailStopDateParam.getValue() + ".");
                        // Returning here also skips OK_TIMESTAMP and the comment updates.
                        return;
                    }
                }
            }

            sendEmail();

                        
            // The sent line goes before any existing comment, separated by a newline, so the
            // newest note comes first.
            String comment = Lang.getText("E-mail sent to:") + " " + mailTo;
            if (!StringUtil.isBlank(okTimestamp)) {
                // Get OK_TIMESTAMP for timestamping and add a comment                
                TimestampData okTimestampData = caseData.getTimestampList().getLatestTimestampOfType(okTimestamp);
                if (okTimestampData != null) {
                    if (addComment) {
                        okTimestampData.setComment(comment + "\n" + okTimestampData.getComment());
                    }
                    getCaseService().setTimestamp(caseData, okTimestampData);
                }
            }
            
            if (addComment) {
                initiatedByTimestamp.setComment(comment + "\n" + initiatedByTimestamp.getComment());
                // The initiating timestamp is saved with updateTimestamp rather than setTimestamp,
                // and only when the comment changed.
                getCaseService().updateTimestamp(caseData, initiatedByTimestamp);
            }
        }
    }
}

package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.service.integration.GeneralServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.text.MessageFormat;
import java.util.Set;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Abstract function for sending sms or email and recording the result as timestamps on the case.
 * 
 */
public abstract class SendSmsEmailToPSLFunction extends WMSBaseCaseFunction {

    protected static final BaseLogHandler logger = BaseLogHandler
                    .getInstance(SendSmsEmailToPSLFunction.class);

    /**
     * Fixed language, market and loader values added to every composite before it is sent.
     */
    private static final String LANG = "sv_SE";
    private static final String MARKET = "SE";
    private static final String LOADERS = "ShortMessage";

    protected interface Messages {

        String MESSAGE_PARAMETER_MANDATORY = "Parameter {0} is mandatory!";

        String ERROR_SENDING = "Error while sending the message! ";
        String ERROR_UNKNOWN_COMMUNICATION_TYPES = "Unknown communication type.";
        String CREATED_FROM = "Message has been created from case {0}. ";
    }

    protected interface ParamsConfig {

        String DISABLE = "DISABLE";
        String TEMPLATE_ID = "TEMPLATE_ID";
        String COMMUNICATION_TYPE = "COMMUNICATION_TYPE";
    }

    protected interface CommunicationType {

        String EMAIL = "EMAIL";
        String SMS = "SMS";
    }

    /**
     * Prepares list of function data composites for sending message.
     * 
     * @param defaultData
     *            function data to be used as prototype for new composites.
     * @return composites for sending email or sms.
     * @throws ApplicationException
     *             if configuration or data retriever failed
     */
    public abstract Set<FunctionDataComposite> getFunctionDataComposites(
                    FunctionDataComposite defaultData) throws ApplicationException;

    /**
     * Builds the message for given communication and function data.
     * 
     * @param communication
     *            description of the communication used (channel and address)
     * @param data
     *            function data containing additional info to be used for creating the message.
     * @return the text by given communication and data.
     */
    public abstract String getSendMessage(String communication, FunctionDataComposite data);

    /**
     * Gets the timestamp configuration id used for information about communication sending.
     * 
     * @return configuration the timestamp configuration id.
     */
    public abstract String getSMSEmailInformationTimestamp();

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction#process(com.lannezo.wms.casehandling.data.cases.BaseCaseData,
     * com.lannezo.casehandling.data.TimestampData)
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
                    throws ApplicationException {
        // When DISABLE is "true" in any case, the function does nothing: no send and no
        // timestamps.
        if ("true".equalsIgnoreCase(getParameter(ParamsConfig.DISABLE))) {
            return;
        }
        // The case date is filled before the default composite is built, so every composite shares
        // it.
        caseData = handleCaseDate(caseData, initiatedByTimestamp);
        FunctionDataComposite dataDefault = new FunctionDataComposite(caseData,
                        initiatedByTimestamp, coInfo.getParameters());
        try {
            // Each composite is sent and then marked; an exception stops the loop, so composites
            // already sent keep their success timestamp and the failure is recorded once.
            for (FunctionDataComposite composite : getFunctionDataComposites(dataDefault)) {
                composite.addParameter("LANG", LANG);
                composite.addParameter("MARKET", MARKET);
                composite.addParameter("EVENT_TYPE", "SEND_SMS_OR_EMAIL");
                composite.addParameter("LOADERS", LOADERS);
                sendMessage(composite);
                successfullySent(composite);
            }
        } catch (ConstraintException le) {
            String type = getSmsEmailNotificationFromLastArg(le);
            handleException(dataDefault, le, type);
        } catch (Exception e) {
            // Any other exception, including failures while building composites, is recorded
            // against COMMUNICATION_TYPE from the default data.
            handleException(dataDefault, e, null);
        }
    }

    /**
     * Sends the message using external service.
     * 
     * @param data
     *            function data composite with all required parameters to send email or sms.
     * @throws LogicException
     *             if something gone wrong with sending
     */
    private void sendMessage(FunctionDataComposite data) throws LogicException {
        try {
            ServiceLocator.getLocalService(GeneralServiceInterface.class)
                            .callExternalSystem(data);
        } catch (ApplicationException ae) {
            logger.error(ae);
            // The original cause is only logged; the timestamp comment gets the fixed sending
            // error text.
            throw new LogicException(Messages.ERROR_SENDING);
        }
    }

    /**
     * Updates the timestamp informing about successfully sent email or sms.
     * 
     * @param data
     *            function data composite with all required parameters.
     * @throws LogicException
     *             if neither email nor sms is set
     * @throws ApplicationException
     *             if timestamp is not configured or saving failed
     */
    private void successfullySent(FunctionDataComposite data) throws ApplicationException {
        String okTimestamp;
        String communication;
        // EMAIL is checked before SMS; each composite built here carries only one of the two keys.
        if (StringUtil.isNotBlank(data.getParameters().get("EMAIL"))) {
            // 1342 marks a sent email and 1341 a sent SMS.
            okTimestamp = "1342";
            communication = Lang.getText("email") + " "
                            + data.getParameters().get("EMAIL");
        } else if (StringUtil.isNotBlank(data.getParameters().get("SMS"))) {
            okTimestamp = "1341";
            communication = Lang.getText("mobile") + " "
                            + data.getParameters().get("SMS");
        } else {
            throw new LogicException(Messages.ERROR_UNKNOWN_COMMUNICATION_TYPES);
        }
        setTimestamp(data.getCaseData(), getSendMessage(communication, data), okTimestamp);
    }

    /**
     * Updates the timestamp informing about problem with sending email or sms.
     * 
     * @param data
     *            function data composite with all required parameters.
     * @param e
     *            exception raised during process.
     * @param type
     *            manual setting the type of communication (SMS or EMAIL) the exception is regarding to.
     * @throws ApplicationException
     *             if timestamp is not configured or saving failed
     */
    protected void handleException(FunctionDataComposite data, Exception e, String type)
                    throws ApplicationException {
        String errorTimestamp;
        // Without an explicit type, SMS in COMMUNICATION_TYPE gives 1343 and anything else,
        // including a missing value, gives 1344; installer parameters usually have no
        // COMMUNICATION_TYPE, so they end in 1344.
        if (type == null) {
            if (CommunicationType.SMS.equalsIgnoreCase(data.getParameters().get(
                            ParamsConfig.COMMUNICATION_TYPE))) {
                errorTimestamp = "1343";
            } else {
                errorTimestamp = "1344";
            }
        } else {
            if (type.equalsIgnoreCase(CommunicationType.SMS)) {
                errorTimestamp = "1343";
            } else {
                errorTimestamp = "1344";
            }
        }
        // The exception message becomes the timestamp comment; an exception from here is not
        // caught in process.
        setTimestamp(data.getCaseData(), e.getMessage(), errorTimestamp);
    }

    /**
     * Sets timestamp on case.
     * 
     * @param caseData
     *            the caseData.
     * @param comment
     *            the comment.
     * @param timestampType
     *            the timestamp type.
     * @throws ApplicationException
     *             if timestamp cannot be set.
     */
    private void setTimestamp(BaseCaseData caseData, String comment, String timestampType)
                    throws ApplicationException {
        // The information timestamp, 1340 for customers and 1360 for installers, must be
        // configured on the case or nothing is recorded and an exception is thrown.
        TimestampData initTimestamp = caseData.getTimestampList()
                        .getLatestTimestampOfType(getSMSEmailInformationTimestamp());
        if (initTimestamp != null) {
            // The information timestamp is set only the first time, so later sends keep its
            // original date.
            if (!CaseUtil.isTimestampSet(initTimestamp)) {
                initTimestamp.setTimestampDate(DateUtil.getNow());
                getCaseService().setTimestamp(caseData, initTimestamp);
            }
            TimestampData timestampToSet = caseData.getTimestampList().getLatestTimestampOfType(
                            timestampType);
            if (timestampToSet != null) {
                timestampToSet.setTimestampDate(DateUtil.getNow());
                // The comment ends with the translated case name, for example "... Message has
                // been created from case Move out."
                timestampToSet.setComment(comment
                                + MessageFormat.format(Lang.getText(Messages.CREATED_FROM), getCaseName(caseData)));
                getCaseService().setTimestamp(caseData, timestampToSet);
            } else {
                throw new ApplicationException("Timestamps for SMS/EMAIL sending must be "
                                + "configured on case " + caseData.getCaseId()
                                + "! Missing timestamp: " + timestampType);
            }
        } else {
            throw new ApplicationException("Timestamps for SMS/EMAIL sending must be configured "
                            + "on case " + caseData.getCaseId() + "! Missing timestamp: "
                            + getSMSEmailInformationTimestamp());
        }
    }

    /**
     * Gets the readable case name for communication timestamp message.
     * 
     * @param caseData
     *            the case to get name.
     * @return the name of case.
     */
    private String getCaseName(BaseCaseData caseData) {
        String name = CaseUtil.getCaseTypeName(caseData);
        // This case type name is shown as Move out before translation.
        if ("Avtalshantering".equals(name)) {
            name = "Move out";
        }
        return Lang.getText(name);
    }

    /**
     * Gets communication type from last arg.
     * 
     * @param ce
     *            constraint exception.
     * @return "EMAIL" or "SMS" if the last param have corresponding value, null otherwise.
     */
    private String getSmsEmailNotificationFromLastArg(ConstraintException ce) {
        String type = null;
        if (ce.getArgs() != null && ce.getArgs().length > 0) {
            // The last argument is read with toString, so a null last argument throws a
            // NullPointerException here.
            type = ce.getArgs()[ce.getArgs().length - 1].toString();
        }
        return StringUtil.equalsIgnoreCase(type, CommunicationType.EMAIL, CommunicationType.SMS) ? type
                        : null;
    }

    /**
     * Sets the case date, when missing, from the initiating timestamp or to now.
     */
    private BaseCaseData handleCaseDate(BaseCaseData caseData,
                    TimestampData initiatedByTimestamp) {
        // An existing case date is never overwritten; the initiating timestamp date is preferred,
        // otherwise the current time.
        if (caseData.getCaseDateTime() == null) {
            if (initiatedByTimestamp.getTimestampDate() != null) {
                caseData.setCaseDateTime(initiatedByTimestamp.getTimestampDate());
            } else {
                caseData.setCaseDateTime(DateUtil.getNow());
            }
        }
        return caseData;
    }

}

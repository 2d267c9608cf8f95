/*
 * Sends templated email and/or SMS to the installer recorded on a case, through the base class's
 * send-and-timestamp flow. getFunctionDataComposites looks up the installer by its number, reads
 * its E-POST and SMS contact channels, and keeps each channel whose use-to-contact flag is set.
 * validateTemplateIds then requires a channel-specific template id for each kept channel.
 * createFunctionDataComposite builds one independent composite per channel, holding that channel's
 * address and template. The base class sends each composite in turn, timestamps each success and
 * builds the comment with getSendMessage; a case with no installer number or no channels yields an
 * empty set, so nothing is sent.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

/**
 * Function used to send sms or email to installer via PSL.
 * 
 */
public class SendSmsEmailToInstallerFunction extends SendSmsEmailToPSLFunction {

    /**
     * Per-channel template parameters; createFunctionDataComposite copies the matching one into
     * TEMPLATE_ID, which this function rejects as a direct setting whenever a channel is used.
     */
    private static final String TEMPLATE_ID_EMAIL = "TEMPLATE_ID_EMAIL";
    private static final String TEMPLATE_ID_SMS = "TEMPLATE_ID_SMS";
    private static final String MESSAGE_SEND = "The message {0} has been sent to installer {1}, {2}. ";
    private static final String MESSAGE_MISSING_MOBILE = "The sms has not been sent, installer {0} mobile number is missing! ";
    private static final String MESSAGE_MISSING_EMAIL = "The email has not been sent, installer {0} email address is missing! ";
    private static final String ERROR_INSTALLER_CONTACT_DATA_NOT_FOUND = "Contact communication data for type {0} not found.";
    /**
     * Thrown when the service returns no composite, or one without installer bean data.
     */
    private static final String MESSAGE_INSTALLER_NOT_FOUND = "Installer not found.";
    private static final String ERROR_INSTALLER_FETCHING = "Error while installer fetching from db.";

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.wms.casehandling.operation.function.cases.SendSmsEmailToPSLFunction#getFunctionDataComposites(com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite)
     */
    @Override
    public Set<FunctionDataComposite> getFunctionDataComposites(FunctionDataComposite defaultData)
                    throws ApplicationException {
        Set<FunctionDataComposite> composites = new HashSet<FunctionDataComposite>();
        // Without an installer number the empty set is returned, so the base loop sends nothing
        // and writes no timestamps.
        if (StringUtil.isNotBlank(defaultData.getCaseData().getInstallerNr())) {
            CompositeInstallerVO compositeInstallerVO = populateInstallerContacts(defaultData);
            // An installer with no channels at all is handled the same way and returns an empty
            // set.
            if (!compositeInstallerVO.getInstallerCommunicationTypes().isEmpty()) {
                ContactCommunicationBeanData communicationEmail = getContactCommunication(
                                compositeInstallerVO, CommunicationType.EMAIL);
                ContactCommunicationBeanData communicationSms = getContactCommunication(
                                compositeInstallerVO, CommunicationType.SMS);
                // A channel counts only when it is present and its use-to-contact flag is
                // Boolean.TRUE; a null flag counts as false.
                boolean isEmail = communicationEmail != null
                                && Boolean.TRUE.equals(communicationEmail.getCcUseToContact());
                boolean isSms = communicationSms != null
                                && Boolean.TRUE.equals(communicationSms.getCcUseToContact());
                // Runs only after the flags are known, because which template ids are mandatory
                // depends on which channels will be used.
                validateTemplateIds(defaultData, isEmail, isSms);
                // Example: with both flags true, an email composite and then an SMS composite are
                // added, but HashSet iteration decides which one the base class sends first; one
                // flag gives one composite; no flags give an empty set and no error.
                if (isEmail && isSms) {
                    composites.add(createFunctionDataComposite(defaultData, communicationEmail,
                                    CommunicationType.EMAIL));
                    composites.add(createFunctionDataComposite(defaultData, communicationSms,
                                    CommunicationType.SMS));
                } else if (isEmail) {
                    composites.add(createFunctionDataComposite(defaultData, communicationEmail,
                                    CommunicationType.EMAIL));
                } else if (isSms) {
                    composites.add(createFunctionDataComposite(defaultData, communicationSms,
                                    CommunicationType.SMS));
                }
            }
        }
        return composites;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.wms.casehandling.operation.function.cases.SendSmsEmailToPSLFunction#getSendMessage(java.lang.String,
     * com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite)
     */
    @Override
    public String getSendMessage(String communication, FunctionDataComposite data) {
        // TEMPLATE_ID here holds the channel template put in by createFunctionDataComposite, and
        // {1} is the case's installer number; for example, "T2", "55" and "mobile N" give "The
        // message T2 has been sent to installer 55, mobile N. ", if Lang.getText returns the
        // pattern unchanged.
        String sendMessage = MessageFormat.format(Lang.getText(MESSAGE_SEND),
                        data.getParameters().get(ParamsConfig.TEMPLATE_ID), data.getCaseData()
                                        .getInstallerNr(), communication);
        return sendMessage;
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.casehandling.operation.function.cases.SendSmsEmailToPSLFunction#getSMSEmailInformationTimestamp()
     */
    @Override
    public String getSMSEmailInformationTimestamp() {
        // The base setTimestamp needs this information timestamp type on the case before it writes
        // the email or SMS outcome timestamp; without it, setTimestamp throws
        // ApplicationException.
        return "1360";
    }

    /**
     * Prepare the installer composite from CAB.
     * 
     * @param data
     *            default data
     * @return installer contacts
     * @throws ApplicationException
     *             if the installer is not found or fetching failed
     */
    private CompositeInstallerVO populateInstallerContacts(FunctionDataComposite data)
                    throws ApplicationException {
        // The filter has only the contact id set, to the installer number, and the empty
        // ContactBeanData is passed as the second lookup argument.
        InstallerBeanData installerFilter = new InstallerBeanData();
        installerFilter.setInContactId(data.getCaseData().getInstallerNr());
        CompositeInstallerVO installerVO = null;
        try {
            installerVO = getCustomerService().getInstallerAddresses(installerFilter,
                            new ContactBeanData());
        } catch (ApplicationException ae) {
            logger.error(ae);
            // A service failure becomes a LogicException that carries the installer number as its
            // argument; the cause is only logged.
            throw new LogicException(ERROR_INSTALLER_FETCHING + " InstallerNr: {0}", data
                            .getCaseData().getInstallerNr());
        }
        // Checked after the call, so a lookup that succeeds but finds nothing is reported as not
        // found rather than failing later on the channel map.
        if (installerVO == null || installerVO.getInstallerBeanData() == null) {
            throw new LogicException(MESSAGE_INSTALLER_NOT_FOUND);
        }
        return installerVO;
    }

    /**
     * Creates the function data containing the required objects.
     * 
     * @param defaultData
     *            the default FunctionDataComposite.
     * @param communication
     *            the ContactCommunicationBeanData.
     * @param type
     *            the "EMAIL" or "SMS" string.
     * @return the FunctionDataComposite.
     * @throws ApplicationException
     *             if data is not found or type is not valid.
     */
    private FunctionDataComposite createFunctionDataComposite(FunctionDataComposite defaultData,
                    ContactCommunicationBeanData communication, String type)
                    throws ApplicationException {
        // Each composite gets its own copy of the parameters, so the email and SMS composites hold
        // only their own address and template. With a shared map, successfullySent, which checks
        // EMAIL before SMS, would record the SMS composite as an email.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.putAll(defaultData.getParameters());
        // The case data and initiating timestamp are shared with the default composite; only the
        // parameter map is new.
        FunctionDataComposite data = new FunctionDataComposite(defaultData.getCaseData(),
                        defaultData.getInitiatedByTimestamp(), parameters);
        if (CommunicationType.EMAIL.equalsIgnoreCase(type)) {
            String email = getSMSorEmail(communication, CommunicationType.EMAIL);
            // TEMPLATE_ID is overwritten here with the channel template, which is why
            // validateTemplateIds rejects a configured TEMPLATE_ID.
            String template = parameters.get(TEMPLATE_ID_EMAIL);
            data.getParameters().put("EMAIL", email);
            data.getParameters().put(ParamsConfig.TEMPLATE_ID, template);
        } else if (CommunicationType.SMS.equalsIgnoreCase(type)) {
            String smsNumber = getSMSorEmail(communication, CommunicationType.SMS);
            String template = parameters.get(TEMPLATE_ID_SMS);
            data.getParameters().put("SMS", smsNumber);
            data.getParameters().put(ParamsConfig.TEMPLATE_ID, template);
        } else {
            throw new ParameterException(Messages.ERROR_UNKNOWN_COMMUNICATION_TYPES, type);
        }
        return data;
    }

    /**
     * Method for getting the contact mobile or email.
     * 
     * @param communication
     *            installer contact communication data
     * @param type
     *            type of the communication (email or sms)
     * @return number or email address (depend on type)
     * @throws ApplicationException
     *             if mobile or email are missing or unknown type
     */
    private String getSMSorEmail(ContactCommunicationBeanData communication, String type)
                    throws ApplicationException {
        // getFunctionDataComposites passes only non-null beans, because it calls this path only
        // for a channel whose flag check already required a non-null bean.
        if (communication == null) {
            throw new ParameterException(ERROR_INSTALLER_CONTACT_DATA_NOT_FOUND);
        }
        // A non-blank address is returned whatever the type. A blank one fails with the contact id
        // as {0} and the type as the final argument, the position that the base class's
        // getSmsEmailNotificationFromLastArg reads.
        if (StringUtil.isNotBlank(communication.getCcCommunication())) {
            return communication.getCcCommunication();
        } else if (CommunicationType.EMAIL.equalsIgnoreCase(type)) {
            throw new LogicException(MESSAGE_MISSING_EMAIL, communication.getCcContactId(), type);
        } else if (CommunicationType.SMS.equalsIgnoreCase(type)) {
            throw new LogicException(MESSAGE_MISSING_MOBILE, communication.getCcContactId(), type);
        }
        throw new ParameterException(Messages.ERROR_UNKNOWN_COMMUNICATION_TYPES, type);
    }

    /**
     * Gets the contact communication data from installer.
     * 
     * @param compositeInstallerVO
     *            the data from CAB.
     * @param type
     *            the EMAIL or "SMS".
     * @return the ContactCommunicationBeanData.
     */
    private ContactCommunicationBeanData getContactCommunication(
                    CompositeInstallerVO compositeInstallerVO, String type) throws LogicException {
        // The two checks are independent ifs, so an unknown type matches neither and null is
        // returned. Email is read under E-POST and SMS under the key SMS, and each map value is
        // cast to ContactCommunicationBeanData.
        ContactCommunicationBeanData communication = null;
        if (CommunicationType.EMAIL.equalsIgnoreCase(type)) {
            communication = (ContactCommunicationBeanData) compositeInstallerVO.getInstallerCommunicationTypes().get("E-POST");
        }
        if (CommunicationType.SMS.equalsIgnoreCase(type)) {
            communication = (ContactCommunicationBeanData) compositeInstallerVO.getInstallerCommunicationTypes().get("SMS");
        }
        return communication;
    }

    /**
     * Validates the template IDs.
     * 
     * @param defaultData
     *            contains the parameters to be validated.
     * @param isEmail
     *            if there is email communications.
     * @param isSms
     *            if there is sms communications.
     * @throws ParameterException
     *             if there is parameters configuration errors.
     */
    private void validateTemplateIds(FunctionDataComposite defaultData, boolean isEmail,
                    boolean isSms) throws ParameterException {
        // Each channel that is used must have its own template id; the channel name is passed as
        // the final exception argument.
        if (isEmail && StringUtil.isBlank(defaultData.getParameters().get(TEMPLATE_ID_EMAIL))) {
            String message = MessageFormat
                            .format(Messages.MESSAGE_PARAMETER_MANDATORY, TEMPLATE_ID_EMAIL);
            throw new ParameterException(message, CommunicationType.EMAIL);
        }
        if (isSms && StringUtil.isBlank(defaultData.getParameters().get(TEMPLATE_ID_SMS))) {
            String message = MessageFormat.format(Messages.MESSAGE_PARAMETER_MANDATORY, TEMPLATE_ID_SMS);
            throw new ParameterException(message, CommunicationType.SMS);
        }
        // With no usable channel nothing is sent, so a configured TEMPLATE_ID is tolerated and not
        // reported.
        if (!(isEmail || isSms)) {
            return;
        }
        // When any channel is used, TEMPLATE_ID must be blank, since createFunctionDataComposite
        // replaces it with the channel template.
        if (StringUtil.isNotBlank(defaultData.getParameters().get(ParamsConfig.TEMPLATE_ID))) {
            String message = MessageFormat.format(
                            "Parameter {0} is not enabled for configuration of installer. Use {1} or {2}.",
                            ParamsConfig.TEMPLATE_ID, TEMPLATE_ID_EMAIL, TEMPLATE_ID_SMS);
            throw new ParameterException(message);
        }
    }

}

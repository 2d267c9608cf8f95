/*
 * Sends a templated SMS or email through the base class's send-and-timestamp flow to a case's
 * customer or, on main connection cases, its orderer. getFunctionDataComposites first validates
 * the COMMUNICATION_TYPE, TEMPLATE_ID and SEND_TO parameters. It then resolves the receiver's bean
 * data, fetches its contact channels from the customer service, and writes the chosen address into
 * the incoming composite's parameters under EMAIL or SMS. The base class then sends that one
 * composite, records an outcome timestamp and builds its comment through getSendMessage.
 * Validation must run before the lookups, because populateCustomerContacts and putSmsEmail rely on
 * the parameters already holding accepted values.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * Function used to send sms or email to customer or orderer via PSL.
 * 
 */
public class SendSmsEmailToCustomerFunction extends SendSmsEmailToPSLFunction {

    /**
     * Parameter key that selects the receiver; validateParameters accepts only the SendTo values,
     * and accepts ORDERER only on MainConnectionCase data.
     */
    private static final String SEND_TO = "SEND_TO";

    /**
     * Pattern filled by getSendMessage: {0} is the template id, {1} the case's customer id, and
     * {2} the channel label and address.
     */
    private static final String MESSAGE_SEND = "The message {0} has been sent to customer {1}, {2}. ";
    private static final String MESSAGE_MISSING_CUSTOMER = "The message has not been sent, customer is missing! ";
    /**
     * The missing-mobile and missing-email texts take the receiver's customer id as {0};
     * getSMSorEmail throws them when the matching channel is absent or blank.
     */
    private static final String MESSAGE_MISSING_MOBILE = "The sms has not been sent, customer {0} mobile number is missing! ";
    private static final String MESSAGE_MISSING_EMAIL = "The email has not been sent, customer {0} email address is missing! ";
    /**
     * Replaces any customer service failure in populateCustomerContacts; the original exception
     * reaches only the log.
     */
    private static final String ERROR_CAB = "Error while fetching data from CAB! ";

    /**
     * Accepted SEND_TO values, compared ignoring case, so "customer" takes the same branch as
     * CUSTOMER.
     */
    private interface SendTo {
        String CUSTOMER = "CUSTOMER";
        String ORDERER = "ORDERER";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.wms.casehandling.operation.function.cases.SendSmsEmailToPSLFunction#getFunctionDataComposites(com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite)
     */
    @Override
    public Set<FunctionDataComposite> getFunctionDataComposites(FunctionDataComposite defaultData)
                    throws ApplicationException {
        // Runs first so the later steps can rely on an accepted COMMUNICATION_TYPE, a non-blank
        // TEMPLATE_ID and a SEND_TO that fits the case type.
        validateParameters(defaultData);
        Set<FunctionDataComposite> composites = new HashSet<FunctionDataComposite>();
        CompositeCustomerVO compositeCustomerVo = populateCustomerContacts(defaultData);
        // When no exception is thrown, the set holds exactly one element: the incoming default
        // composite itself, now carrying the EMAIL or SMS address.
        composites.add(putSmsEmail(defaultData, compositeCustomerVo));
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
        // Example: TEMPLATE_ID "T1", customer id "C7" and the communication "email x@y" built by
        // successfullySent give "The message T1 has been sent to customer C7, email x@y. ", if
        // Lang.getText returns the pattern unchanged.
        String sendMessage = MessageFormat.format(Lang.getText(MESSAGE_SEND),
                        data.getParameters().get(ParamsConfig.TEMPLATE_ID), data.getCaseData()
                                        .getCustomerId(), communication);
        return sendMessage;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.wms.casehandling.operation.function.cases.SendSmsEmailToPSLFunction#getSMSEmailInformationTimestamp()
     */
    @Override
    public String getSMSEmailInformationTimestamp() {
        // The base setTimestamp looks up this timestamp type on the case before it writes an
        // outcome timestamp; if the case has none of this type, it throws ApplicationException and
        // nothing is recorded.
        return "1340";
    }

    /**
     * Putting the information to parameters (returns the same object, only modified).
     * 
     * @param data
     *            default data
     * @param compositeCustomerVO
     *            customer data
     * @return function data composite
     * @throws ApplicationException
     *             if something gone wrong
     */
    private FunctionDataComposite putSmsEmail(FunctionDataComposite data,
                    CompositeCustomerVO compositeCustomerVO) throws ApplicationException {
        // Changes the default composite's own parameter map rather than a copy, which is enough
        // here because only one composite is produced.
        if (CommunicationType.EMAIL
                        .equalsIgnoreCase(data.getParameters().get(
                                        ParamsConfig.COMMUNICATION_TYPE))) {
            String email = getSMSorEmail(compositeCustomerVO, CommunicationType.EMAIL);
            data.getParameters().put("EMAIL", email);
        } else if (CommunicationType.SMS.equalsIgnoreCase(data.getParameters().get(
                        ParamsConfig.COMMUNICATION_TYPE))) {
            String smsNumber = getSMSorEmail(compositeCustomerVO, CommunicationType.SMS);
            data.getParameters().put("SMS", smsNumber);
        } else {
            throw new ParameterException(Messages.ERROR_UNKNOWN_COMMUNICATION_TYPES);
        }
        return data;
    }

    /**
     * Prepare the customer composite from CAB.
     * 
     * @param data
     *            default data
     * @return customer contacts
     * @throws ApplicationException
     *             if the receiver is missing or fetching from CAB failed
     */
    private CompositeCustomerVO populateCustomerContacts(FunctionDataComposite data)
                    throws ApplicationException {
        CustomerBeanData receiverBeanData = null;
        // The customer branch needs customer info with a non-blank customer id; otherwise
        // receiverBeanData stays null and the LogicException below is thrown.
        if (SendTo.CUSTOMER.equalsIgnoreCase(data.getParameters().get(SEND_TO))) {
            if (data.getCaseData().getCustomerInfo() != null
                            && !StringUtil.isBlank(data.getCaseData().getCustomerInfo()
                                            .getCCustomerId())) {
                receiverBeanData = data.getCaseData().getCustomerInfo();
            }
        } else if (SendTo.ORDERER.equalsIgnoreCase(data.getParameters().get(SEND_TO))) {
            // This repeats the type rule from validateParameters, so the cast below cannot fail; a
            // null orderer leaves no receiver.
            if (data.getCaseData() instanceof MainConnectionCase) {
                if (((MainConnectionCase) data.getCaseData()).getOrderer() != null) {
                    receiverBeanData = ((MainConnectionCase) data.getCaseData()).getOrderer()
                                    .getCustomerBeanData();
                }
            }
        }
        if (receiverBeanData == null) {
            // One error covers every way the receiver can be missing: an unmatched SEND_TO, no
            // customer info, a blank id, or no orderer.
            throw new LogicException(MESSAGE_MISSING_CUSTOMER);
        }
        // getting contacts for the customer
        CompositeCustomerVO compositeCustomerVO = null;
        try {
            // getCustomerAddressesNew supplies the channel map that getSMSorEmail reads.
            compositeCustomerVO = getCustomerService().getCustomerAddressesNew(receiverBeanData);
        } catch (ApplicationException ae) {
            logger.error(ae);
            throw new LogicException(ERROR_CAB);
        }
        return compositeCustomerVO;
    }

    /**
     * Method for getting the customer mobile or email.
     * 
     * @param compositeCustomerVO
     *            customer data
     * @param type
     *            type of the communication (email or sms)
     * @return number or email address (depend on type)
     * @throws ApplicationException
     *             if mobile or email are missing or unknown type
     */
    private String getSMSorEmail(CompositeCustomerVO compositeCustomerVO, String type)
                    throws ApplicationException {
        CommunicationBeanData communication = null;
        // A null channel map leaves communication null, so the type branches below report the
        // address as missing.
        if (compositeCustomerVO != null && compositeCustomerVO.getCommunicationTypes() != null) {
            if (CommunicationType.EMAIL.equalsIgnoreCase(type)) {
                // Email is read under the map key E-POST and SMS under MOBIL; any other type
                // leaves communication null and ends at the unknown-type exception.
                communication = compositeCustomerVO.getCommunicationTypes().get("E-POST");
            } else if (CommunicationType.SMS.equalsIgnoreCase(type)) {
                communication = compositeCustomerVO.getCommunicationTypes().get("MOBIL");
            }
        }
        // A blank stored address counts as missing, so a receiver with an empty E-POST entry fails
        // the same way as one without the entry.
        if (communication != null && !StringUtil.isBlank(communication.getCoCommunication())) {
            return communication.getCoCommunication();
        } else if (CommunicationType.EMAIL.equalsIgnoreCase(type)) {
            throw new LogicException(MESSAGE_MISSING_EMAIL, compositeCustomerVO
                            .getCustomerBeanData().getCCustomerId());
        } else if (CommunicationType.SMS.equalsIgnoreCase(type)) {
            throw new LogicException(MESSAGE_MISSING_MOBILE, compositeCustomerVO
                            .getCustomerBeanData().getCCustomerId());
        }
        throw new ParameterException(Messages.ERROR_UNKNOWN_COMMUNICATION_TYPES);
    }

    /**
     * Validates the parameters.
     * 
     * @param defaultData
     *            default data with parameters to validate
     * @throws ParameterException
     *             if any of parameters is missing
     */
    private void validateParameters(FunctionDataComposite defaultData) throws ParameterException {
        // Each check throws on its own, so only the first failing parameter is reported.
        if (!StringUtil.equalsIgnoreCase(
                        defaultData.getParameters().get(ParamsConfig.COMMUNICATION_TYPE),
                        CommunicationType.EMAIL, CommunicationType.SMS)) {
            String msg = MessageFormat.format("Parameter {0} is mandatory! Allowed values are: {1} or {2}!",
                            ParamsConfig.COMMUNICATION_TYPE, CommunicationType.EMAIL,
                            CommunicationType.SMS);
            throw new ParameterException(msg);
        }
        if (StringUtil.isBlank(defaultData.getParameters().get(ParamsConfig.TEMPLATE_ID))) {
            String msg = MessageFormat.format(Messages.MESSAGE_PARAMETER_MANDATORY,
                            ParamsConfig.TEMPLATE_ID);
            throw new ParameterException(msg);
        }
        if (!StringUtil.equalsIgnoreCase(defaultData.getParameters().get(SEND_TO),
                        SendTo.CUSTOMER, SendTo.ORDERER)) {
            String msg = MessageFormat.format("Parameter {0} is mandatory! Allowed values are: {1} or {2}!", SEND_TO,
                            SendTo.CUSTOMER, SendTo.ORDERER);
            throw new ParameterException(msg);
        }
        // ORDERER needs a MainConnectionCase because populateCustomerContacts reads the orderer
        // through a cast to that type.
        if (SendTo.ORDERER.equalsIgnoreCase(defaultData.getParameters().get(SEND_TO))
                        && !(defaultData.getCaseData() instanceof MainConnectionCase)) {
            String msg = MessageFormat.format(
                            "Parameter {0} = {1} can be used only on Main Connection case", SEND_TO,
                            SendTo.ORDERER);
            throw new ParameterException(msg);
        }
    }

}

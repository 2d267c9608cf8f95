/*
 * Sends an SMS through the errand service for a case, to the mobile number of the case's customer.
 * The text is the MESSAGE parameter when it is not blank, otherwise the comment of the timestamp
 * that started the function; the sender is the PHONE_NUMBER_FROM parameter. getNumberTo walks from
 * the customer to its communication entries and returns the one stored under "MOBIL". If the
 * sender, recipient or text fails the blank check, a ParameterException is thrown and nothing is
 * sent.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.ErrandServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.HashMap;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

public class ExternalSendSmsFunction extends WMSBaseCaseFunction
{
    private static final String PARAM_MESSAGE = "MESSAGE";
    private static final String PARAM_PHONE_NUMBER_FROM = "PHONE_NUMBER_FROM";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        String paramTextMessage = this.getParameter(PARAM_MESSAGE);
        String phoneNumberFrom = this.getParameter(PARAM_PHONE_NUMBER_FROM);
        String outTextMessage = "";

        if (!StringUtil.isBlank(paramTextMessage)) {
            outTextMessage = paramTextMessage;
        } else {
            // With no message parameter, the SMS text is whatever comment was written on the
            // triggering timestamp.
            outTextMessage = initiatedByTimestamp.getComment();
        }

        String phoneNumberTo = getNumberTo(caseData);

        // getNumberTo returns null when no number is found, and the send below is reached only
        // when all three values pass this check.
        if (StringUtil.isBlank(phoneNumberFrom) || StringUtil.isBlank(phoneNumberTo) || StringUtil.isBlank(outTextMessage))
             throw new ParameterException("Error - no cell. phone found for customer connected to this errand");

        ErrandServiceInterface errandServiceInterface = ServiceLocator.getLocalService(ErrandServiceInterface.class);
        errandServiceInterface.sendSms(caseData, phoneNumberFrom, phoneNumberTo, outTextMessage);
    }

    /**
     * Get the customer on the specified case
     * and then get the customer's mobile phone number
     * @param caseData
     * @return the mobile phone number, or null if none is found
     * @throws ApplicationException 
     */
    private String getNumberTo(BaseCaseData caseData) throws ApplicationException
    {
        // Each lookup can come back empty: no customer, no address data, no communication map, no
        // "MOBIL" entry or a blank number all end in null.
        CustomerBeanData customerInfo = caseData.getCustomerInfo();
        
        if(customerInfo != null){
            CompositeCustomerVO customerVO = getCustomerService().getCustomerAddresses(customerInfo);
            if(customerVO != null){
                HashMap custMap = customerVO.getCommunicationTypes();
                if (custMap != null){
                    CommunicationBeanData mobil = (CommunicationBeanData)custMap.get("MOBIL");
                    if(mobil != null && !StringUtil.isBlank(mobil.getCoCommunication())){
                        return mobil.getCoCommunication();
                    }
                }
            }
        }

        return null;
    }    
}

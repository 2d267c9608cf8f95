/*
 * Appends a text line with the customer's first name, last name and phone numbers to the case info
 * of a reconnection case. Only an ActivationInstallationChangesCase is accepted. The text is built
 * from its customer info plus the communication types returned by the customer service. The
 * inherited addTextToCaseInfo places it according to the REPLACE and PUT_TO_FRONT parameters.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.ActivationInstallationChangesCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.HashMap;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * <h4>Description</h4>
 * <p>
 *     This operation will add some customer information to the
 *     caseinfo of the case. It can only be used on reconnection errands.
 * </p>
 *
 * <h4>Configuration items</h4>  
 * <table border="1">
 * <tr><th>Name</th><th>Type</th><th>Description</th></tr>
 * <tr><td>REPLACE</td><td>boolean</td><td>Flag if the caseinfo should be replaced</td></tr>
 * <tr><td>PUT_TO_FRONT</td><td>boolean</td><td>Flag if the customer info should be the first row in the caseinfo</td></tr>
 * </table>
 */

public class AddCustomerDataToCaseInfoFunction extends CopyTimestampDateToCaseInfoFunction {


    /**
     * Labels are written into the case info text as they stand, each followed by a colon and the
     * value.
     */
    protected static final String FIRST_NAME_STRING = "Förnamn";
    protected static final String LAST_NAME_STRING = "Efternamn";


    public AddCustomerDataToCaseInfoFunction() {
        super();
    }

    public AddCustomerDataToCaseInfoFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Processes the operation.
     *
     * @throws ApplicationException
     *             when the case is not a reconnection errand or the
     *             customer data cannot be read
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // REPLACE is true only for the exact string "true", while PUT_TO_FRONT below also accepts
        // any case such as "TRUE". A missing parameter gives false for both.
        final boolean replace = "true".equals(getParameter("REPLACE"));

        final boolean putToFront = "true".equalsIgnoreCase(getParameter("PUT_TO_FRONT"));

        // The type check runs after the parameters are read but before any customer data is
        // touched.
        if(!(caseData instanceof  ActivationInstallationChangesCase)) {
            throw new LogicException("Operation " + this.getClass().getName() + " can be only used on reconnection errands.");
        }

        ActivationInstallationChangesCase reconnectionCase = (ActivationInstallationChangesCase)caseData;

        // The customer info text is built completely before anything is added to the case info.
        String message = getCustomerInfoString(reconnectionCase.getCustomerInfo());

        addTextToCaseInfo(caseData, message, putToFront, replace);
    }



    protected String getCustomerInfoString(CustomerBeanData customerData) throws ApplicationException{
        String customerName    = customerData.getCFirstName();
        String customerLastName = customerData.getCLastName();

        StringBuilder phoneNr = new StringBuilder();


        // The customer service returns the addresses, whose communication types are looked up by
        // key below.
        final CompositeCustomerVO cvo = getCustomerService().getCustomerAddresses(customerData);

        HashMap commTypes = cvo.getCommunicationTypes();

        // The entries are appended in a fixed order: MOBIL, HEM, ARBETE. Each present entry ends
        // with a comma, e.g. "Telefon mobil:<number>,Telefon hem:<number>,".
        CommunicationBeanData cbd = (CommunicationBeanData)commTypes.get("MOBIL");
        if(cbd != null) {
             phoneNr.append("Telefon mobil:" + cbd.getCoCommunication() + ",");
        }
        cbd = (CommunicationBeanData)commTypes.get("HEM");
        if(cbd != null) {
            phoneNr.append("Telefon hem:" + cbd.getCoCommunication() + ",");
        }

        cbd = (CommunicationBeanData)commTypes.get("ARBETE");
        if(cbd != null) {
            phoneNr.append("Telefon arbete:" + cbd.getCoCommunication() + ",");
        }

        // If none of the three types exists, a placeholder with "-" is used instead, so the phone
        // part is never empty.
        if(phoneNr.length() == 0) {
            phoneNr.append("Telefon number:-");
        }

        final StringBuilder sb = new StringBuilder();
        // The result has the form "Förnamn:<first>,Efternamn:<last>," followed by the phone part.
        // A null name is appended as the text "null".
        sb.append(FIRST_NAME_STRING).append(":").append(customerName).append(",");
        sb.append(LAST_NAME_STRING).append(":").append(customerLastName).append(",");
        sb.append(phoneNr.toString());
        return sb.toString();
    }

}

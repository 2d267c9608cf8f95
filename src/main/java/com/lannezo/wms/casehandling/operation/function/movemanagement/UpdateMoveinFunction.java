/*
 * Checks a move-in case against its main move-out case and writes a summary of the new customer
 * onto the move-out. The move-out is loaded by the move-in's main case id. KSSUtil.compareDate
 * compares the move-in contract start date with the move-out contract end date, and a false result
 * or a parse failure becomes a LogicException. The customer's name and home and work phone numbers
 * are then gathered into a case_info text. That text is set on the move-out object and also stored
 * in the database.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.text.ParseException;
import java.util.HashMap;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.util.KSSUtil;

public class UpdateMoveinFunction extends WMSBaseCaseFunction implements CaseFunction {

    public UpdateMoveinFunction() { }

    public UpdateMoveinFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        ContractCase movein = (ContractCase) caseData;

        // The main case must be a MoveoutCase, or this cast fails with ClassCastException.
        MoveoutCase moveout = (MoveoutCase) getCaseDataAll(caseData.getMainCaseId(), caseData);
        String endDate = moveout.getCaseContract().getEndDate();
        String startDate = movein.getCaseContract().getStartDate();
        
        try {
            // The date check runs before any text is built, so a date conflict leaves the move-out
            // unchanged.
            if (!KSSUtil.compareDate(startDate, endDate)) {
                throw new LogicException("Datumet för den nytecknade kunden är före slutdatum för den uppsagda kunden");
            }

        } catch (ParseException e) {
            // A ParseException is rethrown as LogicException, so callers see only the logic error
            // type.
            throw new LogicException("Kontraktsdatum är felformaterade");
        }
        StringBuffer cinfo = new StringBuffer();


        // Generate a case_info customer text
        if (movein.getCustomerInfo() != null) {
            cinfo.append("Ny kund: " + movein.getCustomerInfo().getCFirstName() + " " + movein.getCustomerInfo().getCLastName());

            // Phone numbers come from the customer service's address lookup, as a map from
            // communication type key to communication data.
            CustomerServiceLocal customerService = getCustomerService();
            CompositeCustomerVO cvo = customerService.getCustomerAddresses(movein.getCustomerInfo());
            HashMap commTypes = cvo.getCommunicationTypes();
            CommunicationBeanData cbd = (CommunicationBeanData) commTypes.get("HEM");
            // A missing entry is written as "-", so both phone labels always appear. With a home
            // number X and no work entry, the text ends "Telefon hem: X  Telefon arbete: -".
            if (cbd != null) {
                cinfo.append("  Telefon hem: " + cbd.getCoCommunication());
            } else {
                cinfo.append("  Telefon hem: -");
            }
            cbd = (CommunicationBeanData) commTypes.get("ARBETE");
            if (cbd != null) {
                cinfo.append("  Telefon arbete: " + cbd.getCoCommunication());
            } else {
                cinfo.append("  Telefon arbete: -");
            }

        } else {
            // A move-in without customer info is rejected before anything is written to the
            // move-out.
            throw new LogicException("Kundinformation saknas på inflyttningsärendet");
        }

        // The value is set in memory and in the database, so the object matches the stored row.
        moveout.setCaseInfo(cinfo.toString());
        getCaseService().updateCaseFieldInDB(moveout, "case_info", cinfo.toString());

    }
}

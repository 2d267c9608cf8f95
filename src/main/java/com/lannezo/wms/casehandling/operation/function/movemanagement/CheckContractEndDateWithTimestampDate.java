/*
 * Compares the end date of a move-out case's contract with the date of the triggering timestamp.
 * When they differ, it sets the timestamp whose id is the first whitespace-separated token of the
 * operation parameters, using the triggering timestamp's date. A missing contract, an
 * unformattable timestamp date or an unparseable comparison raises LogicException. An empty
 * formatted date ends processing without change.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.text.ParseException;
import java.util.StringTokenizer;

import se.melritix.kss.util.KSSUtil;

public class CheckContractEndDateWithTimestampDate extends WMSBaseCaseFunction implements CaseFunction {

    public CheckContractEndDateWithTimestampDate() {
        super();
    }

    public CheckContractEndDateWithTimestampDate(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Only the first token is used and any further tokens are ignored. With empty or blank
        // parameters, StringTokenizer.nextToken throws NoSuchElementException.
        String parameters = this.coInfo.getParameters();
        StringTokenizer token = new StringTokenizer(parameters);
        String timestampId = token.nextToken();
        String endDate;
        MoveoutCase moveout = (MoveoutCase) caseData;
        CaseHandlingServiceLocal caseService = this.getCaseService();
        // The contract is checked before any date work, so a case without a contract fails before
        // the timestamp is touched.
        if (moveout.getCaseContract() == null) {
            throw new LogicException("Kontrakt saknas p\u00e5 \u00e4rendet");
        }
        endDate = moveout.getCaseContract().getEndDate();
        String timestampDate = "";
        try {
            timestampDate = XDINUtil.formatDate(initiatedByTimestamp.getTimestampDate());
        } catch (NotValidDateException e) {
            throw new LogicException("Tidsl\u00e4ges \u00e4r ej p\u00e5 r\u00e4tt form.");
        }
        // With no formatted timestamp date there is nothing to compare, so no timestamp is set.
        if (timestampDate == null || timestampDate.equals("")) {
            return;
        } else {
            try {
                // Equal dates mean nothing is set. A ParseException from the comparison, such as a
                // malformed contract end date, becomes a LogicException.
                if (KSSUtil.compareEqualDate(endDate, timestampDate) == false) {
                    caseService.setTimestamp(caseData, timestampId, initiatedByTimestamp.getTimestampDate());
                }
            } catch (ParseException e1) {
                throw new LogicException("Kontraktsdatum \u00e4r felformaterade");
            }
        }
    }
}

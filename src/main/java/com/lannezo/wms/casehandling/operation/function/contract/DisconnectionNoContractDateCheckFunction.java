/*
 * Validates a disconnection case's date against its main case, which is loaded as a move-out case.
 * The case is rejected with a LogicException when KSSUtil.compareDate returns true for the
 * move-out date and the disconnection date, in that order. A case without a date is not checked at
 * all.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.text.ParseException;

import se.melritix.kss.util.KSSUtil;

/**
 * Checks that the disconnection date is after the date of the main moveout case.
 */
public class DisconnectionNoContractDateCheckFunction extends WMSBaseCaseFunction implements CaseFunction {

	public DisconnectionNoContractDateCheckFunction() {
		super();
	}

	public DisconnectionNoContractDateCheckFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		if (caseData.getCaseDate() == null || caseData.getCaseDate().equals("")) {
			// If no date is given we don't check anything.
			return;
		}
		
		// The main case is loaded only once a case date exists. The cast requires that main case
		// to be a MoveoutCase, otherwise a ClassCastException is thrown.
		MoveoutCase moveOut = (MoveoutCase)getCaseDataAll(caseData.getMainCaseId(), caseData);
		
		try {
			// Argument order matters: the move-out date comes first and the case's own date
			// second, and swapping them would invert the check.
			if(KSSUtil.compareDate(moveOut.getCaseDate(), caseData.getCaseDate())) {
				throw new LogicException("Frånkopplingsdatum måste vara större än flyttdatum: "+moveOut.getCaseContract().getEndDate());
			}
		} catch (ParseException e) {}		
	}
}

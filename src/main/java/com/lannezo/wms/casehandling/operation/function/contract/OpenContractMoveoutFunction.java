/*
 * Reverses a move-out by reopening the installation's latest contract, provided that contract has
 * an end date. The contract is always fetched from the contract service and cached on the move-out
 * case's composite installation before the check. A contract without an end date causes a
 * LogicException, and so does a missing contract.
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

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

/**
 * function for reopening the ended contract of a moveout case.
 *
 */
public class OpenContractMoveoutFunction extends WMSBaseCaseFunction implements CaseFunction {

	public OpenContractMoveoutFunction() {
		super();
	}

	public OpenContractMoveoutFunction(CaseServiceHandler caseServiceHandler,
                                       CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

	    // The cast requires the case to be a MoveoutCase; any other case type fails here with a
	    // ClassCastException.
	    MoveoutCase moveout = (MoveoutCase) caseData;

	    ContractVO latestContract = null;
		ContractServiceLocal contractService = getContractService();
		try {
			latestContract = contractService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
			// The cache is written before the end date check, so the installation holds the
			// fetched contract even when the function then throws.
			moveout.getCompositeInstallation().setLatestContract(latestContract);
		} catch (ObjectNotFoundException e) {
			throw new LogicException("Det finns inget kontrakt på anläggningen");
		}

		
		// Null and empty end dates are treated alike. Any non-empty end date, whatever its value,
		// leads to openContract.
		if(latestContract.getEndDate() != null && !latestContract.getEndDate().equals("")){
			contractService.openContract(latestContract);
		} else {
			throw new LogicException("Kan ej makulera avflytt, det finns redan ett aktivt kontrakt på anläggningen");
		}
	}
}

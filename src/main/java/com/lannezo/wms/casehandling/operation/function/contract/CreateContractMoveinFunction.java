/*
 * Creates the new contract for a move-in case by continuing from the installation's latest
 * contract, which must have status "Uppsagd". The move-in case's main case is loaded as a move-out
 * case, and that case's composite installation serves as the cache for the latest contract. The
 * new contract is built from the old one with the case contract's customer, start date and
 * product, created through the contract service, and then stored on both cases' installations.
 * Before that, a missing case date is filled in from the case contract's start date. A status of
 * "Aktiv", a null status or any other value raises a LogicException.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

/**
 * function for creating contract on a movein case.
 *
 */
public class CreateContractMoveinFunction extends WMSBaseCaseFunction implements CaseFunction {

	public CreateContractMoveinFunction() {
		super();
	}

	public CreateContractMoveinFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		ContractCase movein = (ContractCase)caseData;
		// getCaseDataAll loads the main case of the move-in. The cast requires that main case to
		// be a MoveoutCase; any other type fails with a ClassCastException.
		MoveoutCase moveout = (MoveoutCase)getCaseDataAll(movein.getMainCaseId(), movein);
		
        // Without a case date, use the start date of the case contract
        if ((caseData.getCaseDate() == null || caseData.getCaseDate().equals("")) && movein.getCaseContract() != null && movein.getCaseContract().getStartDate() != null && !movein.getCaseContract().getStartDate().equals("")) {
        	
            // Applied only when the case date is null or empty and the case contract has a
            // non-empty start date, so an existing case date is never overwritten.
            caseData.setCaseDateTime(DateUtil.parseSimpleDate(movein.getCaseContract().getStartDate()));
        }		
		
		// The latest contract is read from the move-out case's installation, not the move-in's.
		// When it is null, the service lookup below runs and also fills this cache.
		ContractVO latestContract = moveout.getCompositeInstallation().getLatestContract();
        		
		ContractServiceLocal contractService = getContractService();
		if (latestContract == null) {
			try {
				latestContract = contractService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
				moveout.getCompositeInstallation().setLatestContract(latestContract);
			} catch (ObjectNotFoundException e) {
				throw new LogicException("Det finns inget kontrakt på anläggningen");
			}
		}
		// A null status skips both named branches and ends in the final else with a
		// LogicException.
		if(latestContract.getStatus() != null && latestContract.getStatus().equals("Uppsagd")){
		    CaseContractInfoData caseContract = movein.getCaseContract();
		    
		    latestContract = latestContract.getNewContractBasedOnOld();
		    latestContract.setCustomerId(caseContract.getCustomerId());
		    latestContract.setStartDate(caseContract.getStartDate());
		    // The product id is copied with no null or empty check, whatever value the case
		    // contract holds.
		    latestContract.setProductId(caseContract.getProductId());

		    latestContract = contractService.createContractMoveIn(latestContract, caseContract.getAddressType(), caseContract.getAddressSeq());
		    if (movein.getCompositeInstallation() != null) {
		        // The move-in installation may be null, so it is updated only when present. The
		        // move-out installation is updated unconditionally because it was already
		        // dereferenced above.
		        movein.getCompositeInstallation().setLatestContract(latestContract);
		    }
		    moveout.getCompositeInstallation().setLatestContract(latestContract);
		} else if (latestContract.getStatus() != null && latestContract.getStatus().equals("Aktiv")){
            throw new LogicException("Det finns redan ett aktivt kontrakt på anläggningen. Kan ej aktivera inflytt");
        } else {
            throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
        }
	}
	
}

/*
 * Activates a contract on a contract case when the installation's latest contract has status
 * "Uppsagd". A new contract derived from that one receives the case contract's customer, start
 * date and, if present, product, and is stored through the contract service's move-in creation.
 * The latest contract is read from the case's composite installation first, fetched from the
 * contract service only when that is null, and then cached back on the installation. Any other
 * status ends processing with a LogicException, with its own message for "Aktiv".
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

/**
 * function for activating a contract on a contract case, based on the latest
 * terminated contract of the installation.
 */
public class CreateContractActivationFunction extends WMSBaseCaseFunction implements CaseFunction {

	public CreateContractActivationFunction() {
		super();
	}

	public CreateContractActivationFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		ContractCase contractCase = (ContractCase)caseData;
		// Reads the contract held on the case's composite installation; null means nothing is
		// cached yet and triggers the service lookup below.
		ContractVO latestContract = contractCase.getCompositeInstallation().getLatestContract();
		
		ContractServiceLocal contractService = getContractService();
		if (latestContract == null) {
			try {
				// A missing contract arrives as ObjectNotFoundException and is turned into a
				// LogicException, so the case operation stops with a message instead of continuing
				// without a contract.
				latestContract = contractService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
				// Caching the fetched contract lets later code that reads the composite
				// installation see it without another service call.
				contractCase.getCompositeInstallation().setLatestContract(latestContract);
			} catch (ObjectNotFoundException e) {
				throw new LogicException("Det finns inget kontrakt på anläggningen");
			}
		}
		// The status is null-checked before equals, so a contract with no status falls through to
		// the final else branch and is rejected.
		if(latestContract.getStatus() != null && latestContract.getStatus().equals("Uppsagd")){
		    CaseContractInfoData caseContract = contractCase.getCaseContract();
		    
		    // From here the variable refers to the contract derived from the terminated one, and
		    // the customer, start date and product below are set on that derived contract.
		    latestContract = latestContract.getNewContractBasedOnOld();
		    latestContract.setCustomerId(caseContract.getCustomerId());
		    latestContract.setStartDate(caseContract.getStartDate());
		    
		    // Only override the product when the case contract has one
		    if (caseContract.getProductId()!=null && !caseContract.getProductId().equals(""))
		    	latestContract.setProductId(caseContract.getProductId());

		    // The contract returned by the service replaces the local one, and that returned
		    // contract is what gets stored on the composite installation.
		    latestContract = contractService.createContractMoveIn(latestContract, caseContract.getAddressType(), caseContract.getAddressSeq());
		    if (contractCase.getCompositeInstallation() != null) {
		    	contractCase.getCompositeInstallation().setLatestContract(latestContract);
		    }
		    contractCase.getCompositeInstallation().setLatestContract(latestContract);
		} else if (latestContract.getStatus() != null && latestContract.getStatus().equals("Aktiv")){
            throw new LogicException("Det finns redan ett aktivt kontrakt på anläggningen. Kan ej aktivera inflytt");
        } else {
            // Reached when the status is null or is any value other than "Uppsagd" or "Aktiv".
            throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
        }
	}
}

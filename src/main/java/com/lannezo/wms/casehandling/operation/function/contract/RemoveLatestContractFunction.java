/*
 * Deletes the installation's latest contract on the case's network when that contract is still
 * open, meaning its end date is null or empty. A contract with an end date is kept.
 * ObjectNotFoundException from the lookup or the removal is swallowed, so an installation with no
 * contracts leaves the case as it was.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

public class RemoveLatestContractFunction extends WMSBaseCaseFunction implements CaseFunction {


    public RemoveLatestContractFunction() {
    }

    public RemoveLatestContractFunction(CaseServiceHandler caseServiceHandler,CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    	
    	ContractVO latestContract = null;

		ContractServiceLocal contractService = getContractService();

		try {
			// When this throws ObjectNotFoundException, latestContract stays null and the check
			// below skips removal.
			latestContract = contractService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());

		} catch (ObjectNotFoundException e) {
			// do nothing, no contracts will be removed
		}

		if (null!=latestContract && (null==latestContract.getEndDate() || latestContract.getEndDate().equals(""))) {
			// the latest contract is an open one, remove it
			try {
				contractService.removeContract(latestContract);
			} catch (ObjectNotFoundException e) {
				// do nothing
			}
		}

    }

    
}

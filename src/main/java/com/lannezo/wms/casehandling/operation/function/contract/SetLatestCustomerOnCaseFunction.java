/*
 * Sets the case's customer to the customer on the installation's latest contract. For an active
 * installation-change case, the contract comes from the installation already held on the case.
 * Otherwise, or when that gives none, it is fetched from the contract service by installation and
 * network. When no contract is found, or the lookup throws ObjectNotFoundException, the customer
 * id is left unchanged.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;

public class SetLatestCustomerOnCaseFunction extends WMSBaseCaseFunction implements CaseFunction {


    public SetLatestCustomerOnCaseFunction() {
    }

    public SetLatestCustomerOnCaseFunction(CaseServiceHandler caseServiceHandler,CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    	
    	ContractVO contract = null;
    	
    	try {
    		// The cast below runs only when this is true, so an active installation-change case
    		// must be an InstallationChangeCase.
    		if (caseData.isActiveInstallationChangeCase()) {
    			contract = ((InstallationChangeCase)caseData).getCompositeInstallation().getLatestContract();
    		}
    		if (contract==null) {
    			contract = getContractService().getLatestContract(caseData.getInstallationId(),caseData.getNetwork());
    		}
	    	if (null!=contract) {
	    		caseData.setCustomerId(contract.getCustomerId());
	    	}
    	} catch (ObjectNotFoundException e) {
    		// ingen kund, behöver inget göras
    	}

    }
    
}

/*
 * Ends the installation's latest contract as of the case date. The contract is fetched from the
 * contract service and passed to closeContract together with the case date. When no contract is
 * found, the outcome depends on the function parameter SKIP_IF_NO_CONTRACT_FOUND. A blank value
 * makes it an error, and any other value lets the case continue without closing anything.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

/**
 * function for closing the latest contract of the case's installation at the case date.
 */
public class EndContractOnCaseCustomerFunction extends WMSBaseCaseFunction implements CaseFunction {

	public EndContractOnCaseCustomerFunction() {
		super();
	}

	public EndContractOnCaseCustomerFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
			BaseCaseData fCaseData = caseData;
			ContractServiceLocal contractService = getContractService();
			try {
				// The contract is always queried from the service; any contract cached on the
				// case's installation is not consulted here.
				ContractVO latestContract = contractService.getLatestContract(fCaseData.getInstallationId(), fCaseData.getNetwork());
				// The case date is passed unchanged as the date at which the contract is closed.
				contractService.closeContract(latestContract, fCaseData.getCaseDate());
			} catch (ObjectNotFoundException e) {
				// A missing contract is only an error unless the parameter is set
				String skipIfNoContractFound = getParameter("SKIP_IF_NO_CONTRACT_FOUND");
				// Example: with SKIP_IF_NO_CONTRACT_FOUND set to "Y", the exception is absorbed
				// and process returns normally. With the parameter blank, the LogicException stops
				// the operation.
				if (StringUtil.isBlank(skipIfNoContractFound)) {
					throw new LogicException("Unable to find latest contract.");
				}
			}
	}
}

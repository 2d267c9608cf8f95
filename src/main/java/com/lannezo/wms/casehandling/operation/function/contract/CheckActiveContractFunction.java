/*
 * Fails the case unless the installation's contract valid today is active and belongs to the
 * case's customer. The contract is fetched by installation, network and the current date. A status
 * other than "Aktiv" or a different customer id gives a LogicException, and a missing contract
 * gives another.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;

public class CheckActiveContractFunction extends WMSBaseCaseFunction {

	public CheckActiveContractFunction() {
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		try
		{
			ContractVO contract = getContractService().getContractByDate(caseData.getInstallationId(),caseData.getNetwork(), XDINUtil.getCurrentDateAsString());
			// Both conditions use equals on the stored strings, so status and customer id must
			// match exactly, including case.
			if(!contract.getStatus().equals("Aktiv") || !contract.getCustomerId().equals(caseData.getCustomerId()))
				throw new LogicException("There is no active contract on this installation for customer id: {0}",caseData.getCustomerId());
		}catch (ObjectNotFoundException e) {
			// ObjectNotFoundException from the lookup means no contract covers today, and it is
			// reported as a LogicException with this fixed text.
			throw new LogicException("Can`t find any contract for selected installation, network and date");
		}
		

	}

}

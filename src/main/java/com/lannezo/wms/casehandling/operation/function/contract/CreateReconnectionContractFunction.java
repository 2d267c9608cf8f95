/*
 * Restores a contract when an installation is reconnected, acting on the latest contract's status.
 * With status "Uppsagd", a new contract derived from it and starting today is created through
 * createContractInstallationReconnection. With status "Inkoppling", the existing contract gets
 * today's start date and is passed to updateContract. Any other status, or no contract at all,
 * ends in a LogicException. A contract obtained from the service lookup is not written back to the
 * case's installation info.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * function for creating or updating the contract when an installation is reconnected.
 * The latest contract is taken from the case's installation info when available,
 * otherwise it is looked up from the contract service.
 *
 */
public class CreateReconnectionContractFunction extends WMSBaseCaseFunction implements CaseFunction {

	public CreateReconnectionContractFunction() {
		super();
	}

	public CreateReconnectionContractFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		ContractVO latestContract = null;
		// Installation info of any type other than CompositeInstallationVO leaves the contract
		// null, which sends it to the service lookup.
		if (caseData.getInstallationInfo() != null && caseData.getInstallationInfo() instanceof CompositeInstallationVO ) {
			latestContract = ((CompositeInstallationVO)caseData.getInstallationInfo()).getLatestContract();
		}
		ContractServiceLocal contractService = getContractService();
		if (latestContract == null) {
			try {
				latestContract = contractService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
			} catch (ObjectNotFoundException e) {
				throw new LogicException("Det finns inget kontrakt på anläggningen");
			}
		}
		// Covers a null result from the lookup, so a null result and a not-found exception end
		// with the same message.
		if (latestContract == null) {
			throw new LogicException("Det finns inget kontrakt på anläggningen");
		}
		
		if(latestContract.getStatus() != null && latestContract.getStatus().equals("Uppsagd")) {
		    
		    // The reconnection contract is derived from the terminated one; only its start date is
		    // changed here before it is created.
		    ContractVO newContract = latestContract.getNewContractBasedOnOld();
		    try {
				// The start date is the current date formatted by KSSUtil.formatDate. A
				// NotValidDateException from that formatting becomes a LogicException.
				newContract.setStartDate(KSSUtil.formatDate(new Date()));
		    } catch (NotValidDateException e) {
				throw new LogicException("Ogiltigt datum");
			}
				contractService.createContractInstallationReconnection(newContract, true);
		} else if (latestContract.getStatus() != null && latestContract.getStatus().equals("Inkoppling")){
            try {
            	// In this branch the existing contract is changed in place instead of being
            	// replaced, and it gets the same current-date start as the new contract in the
            	// branch above.
            	latestContract.setStartDate(KSSUtil.formatDate(new Date()));
            } catch (NotValidDateException e) {
				throw new LogicException("Ogiltigt datum");
			}
		    contractService.updateContract(latestContract, "2");
		} else {
			// Reached for a null status or any status other than "Uppsagd" or "Inkoppling".
			throw new LogicException("Det finns ingen kontrakt med status inkoppling eller uppsagd på anläggningen, kan ej återansluta.");
		}
	}

}

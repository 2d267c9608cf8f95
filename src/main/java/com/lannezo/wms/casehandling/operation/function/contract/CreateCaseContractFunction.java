/*
 * Completes and saves the contract attached to a contract case, such as a move-in. It copies
 * customer, installation and network from the case after checking that each is non-empty. When no
 * product is set, it falls back to the latest contract's product. When no address sequence is
 * given, it sets the address type to HA and takes the sequence from the customer's main address of
 * that type. The filled contract is then written through the DB handler.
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

import se.melritix.kss.ejb.entity.address.AddressBeanData;

public class CreateCaseContractFunction extends WMSBaseCaseFunction implements CaseFunction {

	public CreateCaseContractFunction() {
	}
	
	public CreateCaseContractFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		ContractCase contractCase = (ContractCase) caseData;
		// Edits go straight into the case's own contract object, which is the same object saved at
		// the end.
		CaseContractInfoData moveinContract = contractCase.getCaseContract();
		
		// These checks cover empty strings only; the ids are dereferenced with equals, so they are
		// expected to be non-null.
		if (contractCase.getCustomerId().equals("") ) {
			throw new LogicException("Kund saknas på inflyttsärende");
		}
		moveinContract.setCustomerId(contractCase.getCustomerId());
		
		if (contractCase.getInstallationId().equals("") ) {
			throw new LogicException("Anläggning saknas på inflyttsärende");
		}
		moveinContract.setInstallationId(contractCase.getInstallationId());
		
		if (contractCase.getNetwork().equals("") ) {
			throw new LogicException("Nätområde saknas på inflyttsärende");
		}
		moveinContract.setNetwork(contractCase.getNetwork());

		// With no product chosen, the product from the installation's latest contract is carried
		// over to the new contract.
		if (moveinContract.getProductId()==null || moveinContract.getProductId().equals("") ) {			
			moveinContract.setProductId(contractCase.getCompositeInstallation().getLatestContract().getProductId());
		}
		
		// The address type is set before the filter is built, so the main-address lookup asks for
		// the HA address of this customer.
		if (moveinContract.getAddressSeq().equals("")) {
			// No address given, set address to HA
			moveinContract.setAddressType("HA");			
			
			AddressBeanData adrFilter = new AddressBeanData();
			adrFilter.setACustomerId(contractCase.getCustomerId());
			adrFilter.setAAddressType(moveinContract.getAddressType());
			
			AddressBeanData abd = getCustomerService().getMainAddress(adrFilter);
			// An empty sequence on the returned address counts as not found and stops the case
			// before anything is saved.
			if (abd.getAAddressSeq().equals("")) {
				throw new LogicException("Huvudadress för kund " + contractCase.getCustomerId() + " kunde inte hittas");
			}
			// Set address seq on Contract
			moveinContract.setAddressSeq(abd.getAAddressSeq());
		}
		
		// Save to db
		getDBHandler().updateCaseContractInfo(contractCase.getCaseContract());
	}
}

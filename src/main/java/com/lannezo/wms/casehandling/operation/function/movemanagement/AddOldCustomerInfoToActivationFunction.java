package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.ActivationCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.cases.oldcase.ConvertedCasesStack;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 *	The function adds info to ActivationCase about oldCustomer. 
 *	If no old customerId is set on the case, the customerId of the latest contract
 *  on the CompositeInstallation is used as old customer. The old customer and its
 *  main address are then retrieved and set on the case.
 *  Also sets the disconnectionDate.
 */

public class AddOldCustomerInfoToActivationFunction extends WMSBaseCaseFunction
		implements CaseFunction {

	public AddOldCustomerInfoToActivationFunction() {
		super();
	}
	
	public AddOldCustomerInfoToActivationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}	

	/**
	 * Fills the old customer, its main address and the disconnection date on an activation case.
	 * Does nothing while the case is under conversion.
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException{
		if(ConvertedCasesStack.checkCaseUnderConversion(caseData.getCaseId())) return;
		ActivationCase actCase;
		actCase = (ActivationCase) caseData;

		// Lookups run only when no old customer object is set, so a repeated run keeps the
		// existing customer and address.
		if(actCase.getOldCustomer() == null){
		
			String oldCustomerId = actCase.getOldCustomerId();
			//Get the old customerId
			if(StringUtil.isBlank(oldCustomerId) && actCase.getCompositeInstallation()!=null && 
					actCase.getCompositeInstallation().getLatestContract() != null){
				// An explicit old customer id on the case wins; the latest contract's customer is
				// only a fallback when that id is blank.
				oldCustomerId = actCase.getCompositeInstallation().getLatestContract().getCustomerId();
			}
			if(!StringUtil.isBlank(oldCustomerId)){
				//Retrieve the info for the old customer/address
				CustomerBeanData cFilter = new CustomerBeanData();
				cFilter.setCCustomerId(oldCustomerId);
				actCase.setOldCustomer(getCustomerService().getCustomer(cFilter));
				// The resolved id is written back so the case keeps the id actually used,
				// including one taken from the contract.
				actCase.setOldCustomerId(oldCustomerId);
				AddressBeanData aFilter = new AddressBeanData();
				aFilter.setACustomerId(oldCustomerId);
				aFilter.setAAddressType("HA"); //Hard coded. HA-address is always main-address
				actCase.setOldCustomerAddress(getCustomerService().getMainAddress(aFilter));
				
			}
			else{
				BaseLogHandler.info(this.getClass().getName(), "process()", "The oldCustomerId for case: " +
						"[" + actCase.getCaseId() + "]" + " not found!");
			}
		}
		
		//Set the latest registered disconnectionDate if not already set.
		if (StringUtil.isBlank(actCase.getDisconnectionDate()) && actCase.getCompositeInstallation() != null) {
			// Uses the installation status date, and only when no disconnection date is already
			// set.
			actCase.setDisconnectionDate(actCase.getCompositeInstallation().getIStatusDate());
		} 	
		
        // The misc info is written to the database only when run from a timestamp; with a null
        // timestamp the changes stay on the in-memory case.
        if (initiatedByTimestamp != null){
			getDatabaseHandler().updateCaseMiscInfoMap(caseData);		
        }
	}
}

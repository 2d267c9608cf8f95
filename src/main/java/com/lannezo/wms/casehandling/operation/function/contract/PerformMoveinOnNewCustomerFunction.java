/*
 * Splits a connection sub-case into a move-out for its current customer and a linked move-in for
 * its new customer, but only when the new customer differs from the current one. process rejects
 * any other case type, then picks the new customer's first address of type "HA" for the move-in
 * contract. Both new cases take installation, network and case date-time from the connection case.
 * The move-out contract ends the day before the case date and the move-in contract starts on it.
 * The move-out, holding the move-in, goes to the case service to update or create, and the
 * returned case feeds the meter-reading calculation for the case date.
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
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.meterreading.CalculateMeterReadingOnCaseDateFunction;

import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.util.KSSUtil;

public class PerformMoveinOnNewCustomerFunction extends WMSBaseCaseFunction implements CaseFunction {

    public PerformMoveinOnNewCustomerFunction() {
    }

    public PerformMoveinOnNewCustomerFunction(CaseServiceHandler caseServiceHandler,CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    	
    	if (!(inCaseData instanceof ConnectionCase)) {
    		throw new LogicException("Ärendet är felkonfigurerat, PerformMoveinOnNewCustomerFunction kan bara köras på anslutningssubärenden.");
    	}
    		
        
    	ConnectionCase caseData = (ConnectionCase)inCaseData;
    	
    	// A null, empty or unchanged new customer ends the function here, so a case without a
    	// customer change creates no move-out or move-in.
    	if (null==caseData.getNewCustomerId() || caseData.getNewCustomerId().equals("") || caseData.getNewCustomerId().equals(caseData.getCustomerId())) {
    		return;
    	}

        // Stays a freshly built address when no matching address is found, so the move-in contract
        // is still built and takes its sequence and type from this default object.
        AddressBeanData address = new AddressBeanData();
        
		// The address lookup is guarded by the new customer id and fetches the new customer's
		// addresses.
		if (!caseData.getNewCustomerId().equals("")) {
			CustomerServiceLocal customerService = getCustomerService();
			
			CustomerBeanData custData = new CustomerBeanData();
			custData.setCCustomerId(caseData.getNewCustomerId());
			CompositeCustomerVO customerComposite = customerService.getCustomerAddresses(custData);
			Vector addresses = customerComposite.getAddresses();
			if (addresses != null) {
				for (int i = 0; i<addresses.size(); i++) {
					AddressBeanData tmp = (AddressBeanData) addresses.elementAt(i);
					// The first address of this type wins and the loop stops there;
					// getAAddressType() is called on each element until then.
					if (tmp.getAAddressType().equals("HA")) {
						address = tmp;
						break;
					}
				}
			}
		}
		
		// The factory builds a case object from a numeric case type, and the casts require those
		// types to produce a MoveoutCase and a ContractCase.
		MoveoutCase moveout = (MoveoutCase) CaseDataFactory.getInstance().getCaseData(181);
		ContractCase movein = (ContractCase) CaseDataFactory.getInstance().getCaseData(182);
		// The move-in is reachable only through the move-out, which is the one object passed to
		// updateOrCreateCase below.
		moveout.setMoveinCase(movein);
		
		moveout.setInstallationId(caseData.getInstallationId());
		movein.setInstallationId(caseData.getInstallationId());

		moveout.setNetwork(caseData.getNetwork());
		movein.setNetwork(caseData.getNetwork());
		
		moveout.setCustomerId(caseData.getCustomerId());
		movein.setCustomerId(caseData.getNewCustomerId());

		moveout.setCaseDateTime(caseData.getCaseDateTime());
		movein.setCaseDateTime(caseData.getCaseDateTime());
		
		CaseContractInfoData moveoutContract = new CaseContractInfoData();
		// Rolling the case date back one day makes the old contract's last day the day before the
		// new contract's first day, so the two contracts neither overlap nor leave a gap.
		moveoutContract.setEndDate(KSSUtil.rollDateString(caseData.getCaseDate(), -1));
		moveout.setCaseContract(moveoutContract);

		CaseContractInfoData moveinContract = new CaseContractInfoData();
		moveinContract.setStartDate(caseData.getCaseDate());
		moveinContract.setAddressSeq (address.getAAddressSeq());
		moveinContract.setAddressType(address.getAAddressType());
		movein.setCaseContract(moveinContract);
		
		// The returned case replaces the local one, so the meter-reading step works on the stored
		// move-out rather than the unsaved object.
		moveout = (MoveoutCase) getCaseService().updateOrCreateCase(moveout);
		
		// Runs with null operation info and a null timestamp, on the move-out only.
		CalculateMeterReadingOnCaseDateFunction func = new CalculateMeterReadingOnCaseDateFunction(caseServiceHandler,null);
		func.process(moveout, null);
		
    }
    
    
}

/*
 * Validates and completes a move-out case. It sets the case date to the day after the contract end
 * date, with the current time of day. The move-out is refused when an open case of the listed
 * types is on the installation, or when the latest contract has ended or starts after the move-out
 * date. It then copies that contract's details into the case contract and saves them. When no
 * move-in with a customer is attached, parameters and installation data decide whether type 21 and
 * type 76 timestamps are set.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;
import java.util.List;

import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.util.KSSUtil;

public class CreateMoveoutMiscFunction extends WMSBaseCaseFunction implements CaseFunction{
	/**
	 * These are keys read through getParameter. The two redirect keys count as on only for Y in
	 * any letter case. CREATE_SEARCH_CUSTOMER is handled as blank, NONE, ALL or any other value.
	 */
	private static final String PARAM_REDIRECT_TO_DISCONNECTION = "REDIRECT_TO_DISCONNECTION";
	private static final String PARAM_REDIRECT_FOR_NON_RDR_TOO = "REDIRECT_FOR_NON_RDR_TOO";
	private static final String PARAM_CREATE_SEARCH_CUSTOMER = "CREATE_SEARCH_CUSTOMER";
	
	public CreateMoveoutMiscFunction() {
		super();
	}

	public CreateMoveoutMiscFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException{
		//Date
		MoveoutCase moveout = (MoveoutCase)caseData;
		if(moveout.getCaseContract().getEndDate()!= null && 
				!moveout.getCaseContract().getEndDate().equals("")) {
			
			
			// Set the day after the move-out date with the current time as case date
			
			Date caseDate = DateUtil.parseSimpleDate(KSSUtil.rollDateString(moveout.getCaseContract().getEndDate(),1));
			caseDate = DateUtil.addCurrentTimeToDate(caseDate);
            moveout.setCaseDateTime(caseDate);
            
            // Check if there is a active disconnection on the installation
            if(!caseData.getInstallationId().equals("")){
            	BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null); 
            	caseFilter.setCaseStatusNotIn("3, 4");
            	caseFilter.setInstallationId(caseData.getInstallationId());
            	caseFilter.setCaseTypeId("6, 183, 237");
            	java.util.Collection result = getCaseService().searchCase(caseFilter);
            	if(result.size() > 0){
            		throw new LogicException("There is a active disconnection errand present on the installation.");
            	}
            }
            else{
            	throw new ParameterException("Installation ID is obligatory");
            }
            
            //CaseName
            moveout.setCaseName("InstNr: " + moveout.getInstallationId());

			// The latest contract on the installation must be active and start
			// before the move-out date
            ContractVO latestContract = moveout.getCompositeInstallation().getLatestContract();
            // The latest contract must exist and have no end date. Both failures throw the same
            // message.
            if(latestContract == null) {
				throw new LogicException("Cannot create move-out, there is no active contract on the installation.");
            }
            if(latestContract.getEndDate() != null &&
					!latestContract.getEndDate().equals("")) {
    			throw new LogicException("Cannot create move-out, there is no active contract on the installation.");
            }
            // Any NullPointerException in this block, for example from a null parsed date passed
            // to before, is turned into an Invalid date format LogicException. A move-out date on
            // the same day as the latest contract's start passes; an earlier date is rejected.
            try {
            	Date moveOutEndDate = DateUtil.parseSimpleDate(moveout.getCaseContract().getEndDate());
            	Date latestContractStartDate = DateUtil.parseSimpleDate(latestContract.getStartDate());
            	if (moveOutEndDate.before(latestContractStartDate))
            		throw new LogicException("Latest contract end date must be before start date of new contract.");
            }
            catch(NullPointerException e) {
            	throw new LogicException("Invalid date format");
            }
            // The case contract takes its customer, installation and network from the case, and
            // its address, product, contract id and start date from the latest contract. It is
            // written to the database before any redirection timestamp is set.
            moveout.getCaseContract().setCustomerId(moveout.getCustomerId());
            moveout.getCaseContract().setAddressSeq(latestContract.getAddressSeq());
            moveout.getCaseContract().setAddressType(latestContract.getAddressType());
            moveout.getCaseContract().setInstallationId(moveout.getInstallationId());
            moveout.getCaseContract().setNetwork(moveout.getNetwork());
            moveout.getCaseContract().setProductId(latestContract.getProductId());
            moveout.getCaseContract().setContractId(latestContract.getContractId());
            moveout.getCaseContract().setStartDate(latestContract.getStartDate());
            getDBHandler().updateCaseContractInfo(moveout.getCaseContract());
			
            
//          Only create a search customer and redirect to disconnection if movein is not present
            if(moveout.getMoveinCase() == null || moveout.getMoveinCase().getCustomerId().equals("")){
            	
//            	If the parameter "Create search customer" is set to "ALL", or the installation has 
            	//hourly readings, it should be redirected so that a search customer errand is created
            	
            	String createSearchCustomer = getParameter(PARAM_CREATE_SEARCH_CUSTOMER);
            	// Blank or NONE turns this step off. ALL always sets the type 21 timestamp. Any
            	// other value sets it only when the calculation method is Z32 and the reading
            	// interval is 2. For example, the value HOURLY with method Z32 and interval 1 sets
            	// nothing.
            	if(!StringUtil.isBlank(createSearchCustomer) && !createSearchCustomer.equals("NONE")){
            		boolean calculationMethodHourly = (moveout.getInstallationInfo().getICalculationMethod().equals("Z32"));
            		boolean readingIntervalHourly = (moveout.getInstallationInfo().getIReadingInterval().equals("2"));
            		if(createSearchCustomer.equals("ALL") || (calculationMethodHourly && readingIntervalHourly)){
						//Redirect so that a search customer will be created
            			getCaseService().setTimestamp(caseData,moveout.getTimestampList().getLatestTimestampOfType("21"));
            		}
    			}
            	
            	//Condition for redirection to a disconnection errand. Only redirect self-read installations
            	//on an active RDR site, or on any site if redirection for non-RDR sites is enabled
            	boolean isSelfReadable = "Y".equalsIgnoreCase(caseData.getInstallationInfo().getISelfReading());
            	boolean redirectToDisconnection = "Y".equalsIgnoreCase(getParameter(PARAM_REDIRECT_TO_DISCONNECTION));
            	boolean activeRDRSite = AmmUtil.getRDRServiceStatus(caseData.getInstallationInfo()).equals("Activated");
            	boolean ignoreRDRCheck = "Y".equalsIgnoreCase(getParameter(PARAM_REDIRECT_FOR_NON_RDR_TOO));
            	// The two redirection checks are independent, so one run can set both the type 21
            	// and the type 76 timestamps. The RDR status must equal Activated exactly.
            	if(redirectToDisconnection && isSelfReadable && (activeRDRSite || ignoreRDRCheck)){

            		getCaseService().setTimestamp(caseData,moveout.getTimestampList().getLatestTimestampOfType("76"));
            	}
            }
		}
		else{
			throw new ParameterException("Move-out date is obligatory");
		}
	}
}

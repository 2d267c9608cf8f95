/*
 * Handles a case on an installation that also has an open case of type 181, meaning one whose
 * status is not 3 or 4. Only the first search hit is used, and with no hit nothing changes. If
 * that case's date is before this case's date, the customer's latest contract must already have an
 * end date; otherwise a LogicException is thrown before anything is changed. When the end date is
 * present, the open sub cases of the found case are set to status 3. In every other case a
 * timestamp is set on the found case, the latest contract is opened, and its own product is
 * applied again through changeProduct.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;

public class RecreateMoveOutCaseFunction extends WMSBaseCaseFunction implements CaseFunction {
	public RecreateMoveOutCaseFunction() {
	}

	public RecreateMoveOutCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super( caseServiceHandler, coInfo);
	}
	
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    	//See if there's an active moveout. Then we are going to change the product on the contract.
    	BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null); 
    	// The filter keeps only cases of type 181 on the same installation whose status is neither
    	// 3 nor 4.
    	filter.setCaseTypeId(String.valueOf(181));
    	filter.setInstallationId(caseData.getInstallationId());
    	filter.setCaseStatusNotIn("3,4");
    	Collection caseList = getCaseService().searchCase(filter);
    	Iterator it = caseList.iterator();
    	// Only the first hit is loaded with all its data, and any further hits are ignored.
    	if(it.hasNext()){
          BaseSearchCaseData moveOutSearchFilter = (BaseSearchCaseData)it.next();
          BaseCaseData moveout = getCaseService().getCaseDataAll(moveOutSearchFilter.getCaseId());
          ContractVO contract = null;
          // Both case dates are strings parsed by XDINUtil. The test is a strict before, so equal
          // dates go to the else branch. For example, a found case on the 10th against this case
          // on the 12th takes the first branch, while both on the 12th take the second.
          Date dismantlingDate = XDINUtil.formatStringToDate(caseData.getCaseDate());
          Date moveOutDate = XDINUtil.formatStringToDate(moveout.getCaseDate());
          if(moveOutDate.before(dismantlingDate)){
        	  //Move had an effective date prior to the (latest) demounting, we close the subcases and 
        	  //check for the contract status.
        	  try{
        		  contract = getContractService().getLatestContract(caseData.getCustomerId(), caseData.getInstallationId(), caseData.getNetwork());
        	  }catch(ObjectNotFoundException e){
        		  // A missing contract is reported as a LogicException that names the customer and
        		  // the installation.
        		  throw new LogicException(
    		          "Contract is missing for customer " + 
    		          caseData.getCustomerId() + 
    		          " on site " + 
    		          caseData.getInstallationId());
        	  }
        	  // A blank end date means the contract is still running, so the method stops before
        	  // any sub case is changed.
        	  if (StringUtil.isBlank(contract.getEndDate())) {
        		 //Ongoing moveout, force a meterreading.
                 throw new LogicException("The contract for customer "+caseData.getCustomerId()+" is not closed and has an ongoing moveout case! Please close the contract (add a meterreading).");
              } 
              // Sub cases are matched by main case id, main case type 181 and installation, and
              // statuses 3 and 4 are skipped again, so finished sub cases are not rewritten.
              BaseSearchCaseData subCaseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null); 
              subCaseFilter.setMainCaseId(moveout.getCaseId());
              subCaseFilter.setMainCaseTypeId(String.valueOf(181));
              subCaseFilter.setInstallationId(caseData.getInstallationId());
              subCaseFilter.setCaseStatusNotIn("3,4");
              Iterator subCaseIt = getCaseService().searchCase(subCaseFilter).iterator();
              while(subCaseIt.hasNext()){
            	  // Each open sub case has its STATUS_ID column written directly to 3, with one
            	  // updateCaseFieldInDB call per sub case.
            	  BaseSearchCaseData subCaseSearchData = (BaseSearchCaseData)subCaseIt.next();
            	  //Change casestatus
  				  getCaseService().updateCaseFieldInDB(subCaseSearchData.getCaseId(), "STATUS_ID", "3");
              }
          }else{
        	  //Effective date is later. Set the cancel timestamp on the moveout if it exists and reopen the contract.
        	  TimestampData cancelTS = moveout.getLatestTimestamp("456");
        	  // The found case may have no timestamp of type 456, so the set is skipped when
        	  // getLatestTimestamp returns null.
        	  if(null!=cancelTS){
                 getCaseService().setTimestamp(moveout, cancelTS);
        	  }
		      // changeProduct below is called on this locally looked-up service rather than on the
		      // one returned by getContractService().
		      ContractServiceInterface contractServiceExt = (ServiceLocator.getLocalService(ContractServiceInterface.class));
		      try {
	              contract = getContractService().getLatestContract(caseData.getCustomerId(), caseData.getInstallationId(), caseData.getNetwork());
	          } catch (ObjectNotFoundException e) {
	              throw new LogicException( "Kontrakt saknas för kund " + caseData.getCustomerId() + " på anläggning " + caseData.getInstallationId());
	          }
	          // The contract returned by openContract replaces the loaded one, so the product id,
	          // customer, installation, network and start date used below all come from it.
	          contract = getContractService().openContract(contract);
		      ProductBeanData product = null;
              try
              {
                  product = getProductService().getProduct(contract.getProductId());
              }
              catch (ObjectNotFoundException oe)
              {
                 throw new LogicException( "Produkt saknas för produktid " + contract.getProductId());
              }
		      // The contract's current product code and start date are passed back in, with this
		      // case's id, an empty string, null and an empty map.
		      contractServiceExt.changeProduct(
	                caseData.getCaseId(),
	                contract.getCustomerId(),
	                contract.getInstallationId(),
	                contract.getNetwork(),
	                product.getPrProductCode(),
	                contract.getStartDate(),
	                "",
	                null,
	                new HashMap());
          }
    	}
    }
}

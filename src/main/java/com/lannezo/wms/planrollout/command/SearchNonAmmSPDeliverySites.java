/*
 * Collects candidate installation change cases under an AMM batch main case. myExecute loads the
 * main case, requires its SAT date to parse, and rejects the run if today is before that date. It
 * then searches for cases under that main case with status 2, type 157 and reason 74. Each case
 * found is loaded in full and kept only if it is hourly, has no product with debit system "0", has
 * a fuse of at most 63, has no original current or voltage transformer info, and does not have
 * reading method 3. Kept cases become summary rows in caseList, and a failure on one case is
 * logged and counted while the loop goes on.
 */
package com.lannezo.wms.planrollout.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Searches for possible delivery sites for NOT-AMM service providers and adds
 * them to list so that an operator can pick the ones that are suitable
 */

public class SearchNonAmmSPDeliverySites extends WMSEJBCommandBase implements Serializable {

    private static final BaseLogHandler log = BaseLogHandler.getInstance(SearchNonAmmSPDeliverySites.class);

    protected String mainCaseId = "";
    /**
     * caseList is created once and appended to on each run, never cleared, so repeated runs on the
     * same instance accumulate rows; setCaseList replaces it.
     */
    protected Collection caseList = new ArrayList();

	public Collection getCaseList() {
        return caseList;
    }
	
    public void setCaseList(Collection caseList) {
        this.caseList = caseList;
    }

    public String getMainCaseId() {
        return mainCaseId;
    }

    public void setMainCaseId(String mainCaseId) {
        this.mainCaseId = mainCaseId;
    }
    
    /**
     * A fuse value that is null or cannot be parsed leaves fuse at 0 after logging, so it counts
     * as at most 63 and passes; e.g. "63" passes and "80" fails.
     */
    protected boolean isFuseLessThan63(InstallationChangeCase instCaseData) throws ApplicationException{
    	int fuse = 0;
    	try{
    		fuse = Integer.parseInt(instCaseData.getInstallationInfo().getIFuse());
    	} catch (NumberFormatException e){log.error(e);}
    	
    	// 63A fuses are included
    	return fuse<=63;
    }
    
    /**
     * getLatestContract is outside the try, but a failing product lookup, including a null
     * contract, is caught; the check then runs on the freshly constructed ProductBeanData.
     */
    protected boolean hasPomaxProduct(InstallationChangeCase instCaseData) throws ApplicationException{
		ContractVO contractVO = instCaseData.getCompositeInstallation().getLatestContract();
		ProductBeanData productBeanData = new ProductBeanData();
		try{
			productBeanData = getProductService().getProduct(contractVO.getProductId());
    	} catch (Exception e){log.error(e);}
    	// Comparing from the literal tolerates null, so a missing debit system id counts as not
    	// having the product.
    	return "0".equals(productBeanData.getPrDebitSystemId());
    }
    
    /**
     * Treats null like an empty collection, so missing transformer lists count as none.
     */
    protected boolean isEmpty(Collection c){
    	if (c == null) return true;
    	return c.isEmpty();
    }
    

    protected void myExecute() throws ApplicationException {
    	CaseHandlingServiceLocal caseService = getCaseService();
    	AMMBatchCase caseData = (AMMBatchCase)caseService.getCaseDataAll(mainCaseId);
    	Date SATDate = null;
    	try{
        	// An SAT date that formatStringToDate rejects surfaces as its ParameterException, with
        	// a constraint message naming the case added before it is rethrown.
        	SATDate = XDINUtil.formatStringToDate(caseData.getSATDate());
    	} catch (ParameterException e){
    		e.addConstraintException("SAT-datum måste vara satt på ärende " + caseData.getCaseId());
    		throw e;
    	}
    	Date today = new Date();
    	// Throws only when the current time is strictly earlier than the SAT date; an equal
    	// instant passes.
    	if (today.getTime() < SATDate.getTime()){
    		throw new ConstraintException("Dagens datum måste vara efter SAT-datum för området.");
    	}
    	
    	BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    	filter.setMainCaseId(mainCaseId);
    	filter.setStatusId("2");
    	filter.setCaseTypeId(String.valueOf(157));
    	filter.setCaseReasonId("74");
    	Collection list = caseService.searchCase(filter);
    	if (list != null) {
    		int count = 0;
    		Iterator it = list.iterator();
    		while (it.hasNext()){
    			BaseSearchCaseData searchCase = (BaseSearchCaseData)it.next();
    			try{
    				InstallationChangeCase instCaseData = (InstallationChangeCase)caseService.getCaseDataAll(searchCase.getCaseId());
		    		// The && chain stops at the first failing test, so the later checks, including
		    		// the product lookup, run only for cases that passed the earlier ones.
		    		if(CaseUtil.isInstallationHourly(instCaseData)
		    			&& !hasPomaxProduct(instCaseData)
		    			&& isFuseLessThan63(instCaseData)
		    			&& !hasTrafoConnected(instCaseData)
		    			&& !isAccord(instCaseData)){
		    			
		    			PlanRollOutSearchResultData planRollOutSearchResultData = new PlanRollOutSearchResultData();
		    			planRollOutSearchResultData.setCaseId(instCaseData.getCaseId());
		    			planRollOutSearchResultData.setInstallationId(instCaseData.getInstallationId());
		    			planRollOutSearchResultData.setFirstName(instCaseData.getCustomerInfo().getCFirstName());
		    			planRollOutSearchResultData.setLastName(instCaseData.getCustomerInfo().getCLastName());
		    			planRollOutSearchResultData.setStreet(instCaseData.getInstallationInfo().getIStreet());
		    			planRollOutSearchResultData.setStreetNo(instCaseData.getInstallationInfo().getIStreetNo());
		    			caseList.add(planRollOutSearchResultData);
		    		}
		    		// count rises once per case whether that case is kept, rejected or fails, so
		    		// progress logging covers every case searched; e.g. with 25 cases, debug lines
		    		// appear after the 10th and the 20th.
		    		count++;
    			} catch (Exception e){
    				count++;
    				log.error(e);
    			}
    			
    			if (count % 10 == 0) log.debug(count + " delivery sites has been processed of total " + list.size());
    		}
    	}
    }
    
    // Accord installations have reading method '3'
	private boolean isAccord(InstallationChangeCase instCaseData) {
		// Comparing from the literal tolerates null, so a missing reading method does not count as
		// method 3.
		return "3".equals(instCaseData.getInstallationInfo().getIReadingMethod()); 
	}

	// An installation has a transformer if it has any original current or
	// voltage transformer info
	private boolean hasTrafoConnected(InstallationChangeCase instCaseData) {
		// Null lists from either getter count as empty through isEmpty, so only a list with
		// entries marks the case.
		return ((!isEmpty(instCaseData.getCaseCurrentTransfInfoList("ORIGINAL")))
			|| (!isEmpty(instCaseData.getCaseVoltageTransfInfoList("ORIGINAL"))));
	}

}

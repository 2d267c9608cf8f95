package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 *
 * Class for copying the installation of a subcase to its main case
 */
public class CopyInstallationIdToMainCase  extends WMSBaseCaseFunction  implements CaseFunction {

	
  /**
   * Default constructor.
   */
	public CopyInstallationIdToMainCase() {
	}	

  /**
   * <p>Constructor with parameters.
   */
	public CopyInstallationIdToMainCase(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
  	super(caseServiceHandler, coInfo);
  }

  /**
   * <p>Copies installation id and network to the main case when it has no installation
   * and there is at most one subcase of this type
   */
  @Override
  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
  	
	CaseHandlingServiceLocal caseService = getCaseService();
		
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setCaseTypeId(caseData.getCaseTypeId());
		caseFilter.setMainCaseId(caseData.getMainCaseId());
		
	    // The copy happens only when fewer than two cases of this type exist under the main case,
	    // that is zero or one. With several subcases it would be ambiguous which installation to
	    // copy, so the main case is left unchanged.
	    if (caseService.countCasesBySearch(caseFilter)<2) {
	    	BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
	    	// An installation already on the main case is never overwritten, and a blank subcase
	    	// installation is never copied. Network travels with the installation id so the pair
	    	// stays consistent.
	    	if( StringUtil.isBlank(mainCase.getInstallationId()) && !StringUtil.isBlank(caseData.getInstallationId()) ) {
	    		mainCase.setInstallationId(caseData.getInstallationId());
	    		mainCase.setNetwork(caseData.getNetwork());
	    		caseService.updateOrCreateCase(mainCase);
	    	}
	    }
	}
	
	
	
}

/*
 * Copies the installer number from a subcase's main case into the subcase, and also the firm
 * contact id when the main case is a MainConnectionCase.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.logging.BaseLogHandler;

/**
 *
 * CopyInstallerDataFromMainCaseFunction
 */
public class CopyInstallerDataFromMainCaseFunction extends WMSBaseCaseFunction  implements CaseFunction {

	
  /**
   * Default constructor.
   */
	public CopyInstallerDataFromMainCaseFunction() {
	}	

  /**
   * <p>Constructor with parameters.
   */
	public CopyInstallerDataFromMainCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
  	super(caseServiceHandler, coInfo);
  }


  /**
   * <p>Copies installer information from the main case to the subcase
   */
  @Override
  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
	CaseHandlingServiceLocal caseService = getCaseService();

    // The main case is loaded by the subcase's main case id, and if none is found nothing is
    // written.
    BaseCaseData mainCase = caseService.getCaseDataAll(caseData.getMainCaseId());
    if( mainCase==null ) return;
	
    // Values are written one column at a time by name rather than by saving the whole case, so
    // only installer_nr and firm_contact_id change.
    caseService.updateCaseFieldInDB(caseData, "installer_nr", mainCase.getInstallerNr());
	BaseLogHandler.debug(this.getClass().getName(), "process", "updated installer in subcase");
	// For any other main case type, the subcase's firm_contact_id is left as it is.
	if( mainCase instanceof MainConnectionCase ) {
    	caseService.updateCaseFieldInDB(caseData, "firm_contact_id", ((MainConnectionCase)mainCase).getFirmContactId());
		BaseLogHandler.debug(this.getClass().getName(), "process", "updated firm_contact_id in subcase");
	}

  }
  

}

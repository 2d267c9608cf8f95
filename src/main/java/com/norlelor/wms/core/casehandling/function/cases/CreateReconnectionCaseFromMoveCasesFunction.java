/*
 * Creates a Reconnection (no contract) case, type 187, from the newest matching Move Out or Move
 * In case on the same installation as the Disconnection or Reconnection case the function runs on.
 * A boolean parameter picks the search: when true it looks for type 181 cases with status "3" and
 * a case-date-before filter on the current case date; otherwise it looks for type 182 cases with
 * status "4" that share the current case's main case id. Only the first hit is used; its full data
 * is loaded, copied into the new case and saved through the case service.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

public class CreateReconnectionCaseFromMoveCasesFunction extends WMSBaseCaseFunction
{
    /**
     * Parameter read in process; when it is blank the search stays on Move In cases.
     */
    protected static final String PARAM_MOVE_BACK_PREVIOUS_CUSTOMER = "MOVE_BACK_PREVIOUS_CUST";
    
    public CreateReconnectionCaseFromMoveCasesFunction()
    {        
    }

    @Override
    public void process(BaseCaseData baseCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // Only allowed on Disconnection (no contract) or Reconnection (no contract) cases
        if(!(baseCaseData.getCaseTypeId().equalsIgnoreCase(
                String.valueOf(184)) || 
                baseCaseData.getCaseTypeId().equalsIgnoreCase(
                        String.valueOf(187)))){
            throw new LogicException("The function" + this.getClass().getName() + " must bet used only on " + 
                    "Disconnection (no contract) case type: " + 184 +
                    " or Reconnection (no contract) case type: " + 187 + " not on the: " + baseCaseData.getCaseTypeId());
        }
        //Should the new Reconnection Case be linked the original Move Out Case?
        String moveBackPreviousCustomer = this.getParameter(PARAM_MOVE_BACK_PREVIOUS_CUSTOMER);
        boolean moveBack = false;
        if (!StringUtil.isBlank(moveBackPreviousCustomer)){
            // Boolean.valueOf gives true only for "true" in any letter case; any other non-blank
            // text, such as "yes", leaves moveBack false.
            moveBack = Boolean.valueOf(moveBackPreviousCustomer);
        }
        
        //look for latest Move Out (or Move In) case for this installation
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setInstallationId(baseCaseData.getInstallationId());
        // Descending case id puts the most recently created matching case first, and that is the
        // only one read below.
        caseFilter.setOrderBySQL(" case_id desc ");

        if (moveBack){
            caseFilter.setCaseTypeId(String.valueOf(181));
            caseFilter.setStatusId("3");
            caseFilter.setCaseDateBefore(baseCaseData.getCaseDate(), true);
        }else{
            caseFilter.setCaseTypeId(String.valueOf(182));
            caseFilter.setStatusId("4");
            caseFilter.setMainCaseId(baseCaseData.getMainCaseId());
        }

        Collection baseSearchCaseData = getCaseService().searchCase(caseFilter);
        String exceptionMessage = "The function " + this.getClass().getName() + " is not used right way. " +
                    "Move Out " + 181 +  " or Move In " + 182 + " not found!";  
        BaseCaseData moveCase = null;
        if (baseSearchCaseData != null && !baseSearchCaseData.isEmpty()){
            Iterator it = baseSearchCaseData.iterator();
            // Only the first result is taken, and its id is used to load the full case data.
            BaseSearchCaseData cd = (BaseSearchCaseData) it.next();
            String moveInCaseId = cd.getCaseId();
            moveCase = getCaseDataAll(moveInCaseId, baseCaseData);
            if (moveCase != null){
            // Create new Reconnection Case
                BaseCaseData reconnection = CaseDataFactory.getInstance().getCaseData(187);

                reconnection.setInstallationId(moveCase.getInstallationId());
                reconnection.setNetwork(moveCase.getNetwork());
                reconnection.setDistrictId(moveCase.getDistrictId());
                reconnection.setCustomerId(moveCase.getCustomerId());
                reconnection.setCustomerInfo(moveCase.getCustomerInfo());
                // Links the new reconnection to the move case it was created from.
                reconnection.setCreatedByCaseId(moveCase.getCaseId());
                reconnection.setInstallationInfo(moveCase.getInstallationInfo());
                // A move-back reconnection is dated now; otherwise it takes the move case's own
                // date and time.
                if (moveBack){
                    reconnection.setCaseDateTime(DateUtil.getNow());
                }else{
                    reconnection.setCaseDateTime(moveCase.getCaseDateTime());
                }

                getCaseService().updateOrCreateCase(reconnection);
            }else{
                // Thrown when the found id loads no case data; an empty search throws the same
                // message below.
                throw new LogicException(exceptionMessage);
            }
        }else{
            throw new LogicException(exceptionMessage);
        }
    }

}

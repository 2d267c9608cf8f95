/*
 * Copies the triggering timestamp's date, signature, planned workorder and, when given, performer
 * unit onto the matching timestamps of the main case's sub cases, but only if that timestamp
 * carries the update-all-sub-cases flag "Y". process walks the relations of the main case, which
 * is either the given case itself or is loaded through getCaseDataAll. For each relation whose
 * first case id is the main case, it loads the second case as a sub case. Sub cases with status
 * "3" or "4" are skipped. The others have their latest timestamp of the same type set through the
 * case service only if it has no date yet.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Iterator;

public class SetTimestampForAllSubCasesFromGUIFunction extends WMSBaseCaseFunction implements CaseFunction {

	
	
	// --- Construction

	/**
     * Constructs a SetTimestampForAllSubCasesFromGUIFunction
     */
    public SetTimestampForAllSubCasesFromGUIFunction() {
        super();
    }

	
	/**
	 * Constructs a SetTimestampForAllSubCasesFromGUIFunction
	 *
	 * @param	caseServiceHandler	the caseServiceHandler of the function
	 * @param	coInfo				case operation info
	 */
	public SetTimestampForAllSubCasesFromGUIFunction(
	        CaseServiceHandler caseServiceHandler,
	        CaseOperationInfo coInfo) {

	    super(caseServiceHandler, coInfo);
	}
	
	
	/**
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process
	 */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    	// stämpla alla subcasar
    	BaseTimestampData baseTimestampData = (BaseTimestampData)initiatedByTimestamp;
    	// The initiating timestamp is cast to BaseTimestampData, so it must be of that type. Any
    	// flag value other than "Y", including null, leaves every sub case untouched.
    	if(baseTimestampData.getUpdateAllSubCases()!=null && baseTimestampData.getUpdateAllSubCases().equals("Y")){
    		Iterator it = null;
    		// When the given case is itself the main case, its own relations are used without
    		// another load; otherwise the main case is fetched with all its data.
    		if(caseData.getCaseId().equals(caseData.getMainCaseId())){
    			it = caseData.getRelations().iterator();
    		}
    		else{
    			BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
    			it = mainCase.getRelations().iterator();
    		}
    		
    		while(it.hasNext()){
    			CaseTimestampRelationData ctrData = (CaseTimestampRelationData)it.next();
    			// Relations whose first case id is not the main case are ignored, so only cases
    			// directly related to the main case are stamped.
    			if(ctrData.getCaseId1().equals(caseData.getMainCaseId())){
    				BaseCaseData subCase = getCaseDataAll(ctrData.getCaseId2(), caseData);
    				if(subCase.getStatusId().equals("3") || subCase.getStatusId().equals("4")){
    					continue;
    				}
    				else{
    					BaseTimestampData tsToSet = (BaseTimestampData)subCase.getTimestampList().getLatestTimestampOfType(initiatedByTimestamp.getTimestampId());
    					// A sub case whose timestamp of this type already has a date keeps it; a
    					// sub case lacking the type is skipped.
    					if(tsToSet!= null && (tsToSet.getTimestampDate()==null || tsToSet.getTimestampDate().equals(""))){
    						tsToSet.setTimestampDate(initiatedByTimestamp.getTimestampDate());
    						tsToSet.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
    						tsToSet.setWorkorderPlanned(((BaseTimestampData)initiatedByTimestamp).getWorkorderPlanned());
    						// sätt performerunit
    						if(baseTimestampData.getPerformerUnitId() != null && !baseTimestampData.getPerformerUnitId().equals("")) {
    							tsToSet.setPerformerUnitId(baseTimestampData.getPerformerUnitId());
    						}
    						getCaseService().setTimestamp(subCase, tsToSet);
    					}
    				}
    			}
    		}
    		
    	}
    }
}

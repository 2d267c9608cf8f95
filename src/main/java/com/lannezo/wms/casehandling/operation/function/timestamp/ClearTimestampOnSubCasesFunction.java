/*
 * Clears the latest timestamp of the type named by TIMESTAMP_ID on direct subcases of the case.
 * The case search picks only subcases whose latest timestamp of that type is set, excluding
 * statuses 3 and 4. Each hit is then loaded, and the timestamp is cleared through the case service
 * after being marked as enabled for clearing.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.SubRelationSearchData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

public class ClearTimestampOnSubCasesFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	public ClearTimestampOnSubCasesFunction() {
		super();
    }

	public ClearTimestampOnSubCasesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    
	@Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        
    	//Get timestamp to clear
    	String timestampToClear = getParameter("TIMESTAMP_ID");
        
        // No timestamp configured
        if (StringUtil.isBlank(timestampToClear)) {
        	// A blank TIMESTAMP_ID is a configuration error, so the function fails with a
        	// ParameterException naming the case type instead of silently clearing nothing.
        	throw new ParameterException("Bad configuration for case type " + caseData.getCaseTypeId() +
        			". Empty parameter TIMESTAMP_ID was sent into ClearTimestampOnSubCasesFunction"); 
        }
      
        // Get all subcases.
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // Searches only direct subcases of this case whose latest timestamp of the configured type
        // is set.
        caseFilter.setSubRelationSearchData(new SubRelationSearchData(caseData.getCaseId()));
        TimestampSearchData tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
        tsFilter.setTimestampId(timestampToClear);
        tsFilter.setLatestTimestampMustBeSet(true);
        caseFilter.addTimestampSearchData(tsFilter);
        // Skip cases in status 3 and 4
        caseFilter.setCaseStatusNotIn( "3, 4" );
        // An empty result means no subcase qualifies, and the method ends without changes.
        Collection result = getCaseService().searchCase(caseFilter);

        Iterator it = result.iterator();
        while ( it.hasNext() ) {
            // Each search result is used only for its case id; the subcase and its timestamp list
            // are loaded through getCaseDataAll before anything is cleared.
            BaseSearchCaseData searchCase = (BaseSearchCaseData)it.next();
            // Load the full subcase
            BaseCaseData subCase = getCaseDataAll(searchCase.getCaseId(), caseData);            
            BaseTimestampData tsData = (BaseTimestampData)subCase.getTimestampList().getLatestTimestampOfType(timestampToClear);
            // Guards against a loaded subcase whose timestamp list has no timestamp of that type;
            // the enable-clear flag is set on the timestamp object just before it is passed to
            // clearTimestamp.
            if (tsData != null) {
            	tsData.setEnabledClearTimestamp(true);
                getCaseService().clearTimestamp(subCase, tsData);
            }
        }
    }
    
}

/*
 * Searches the case's subcases in case type group "4" whose status is outside ALLOWED_STATUSES,
 * optionally narrowed to the case types in WO_TYPE_LIST, and sets a timestamp on the case from the
 * result. Finding any such subcase selects TIMESTAMP_ID_FALSE, and finding none selects
 * TIMESTAMP_ID_TRUE. The chosen timestamp is set only if its parameter is given and the case holds
 * a timestamp of that type.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

/**
 * An operation function that checks if there are subcases with status which is not defined as paramater and sets 
 * timestamp on parent case. 
 * 
 * The subcases must be filter by work order type when parameter WO_TYPE_LIST is defined.
 * 
 *
 */
public class CheckSubCaseStatusFunction extends
		WMSBaseCaseFunction {
	
	protected static final String PARAM_ALLOWED_STATUSES = "ALLOWED_STATUSES";
	protected static final String PARAM_WO_TYPE_LIST = "WO_TYPE_LIST";
	protected static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	protected static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	protected static final String LIST_SEPARATOR = ",";
	

	public CheckSubCaseStatusFunction(){
	}
	
	/**
	 * Passes the case service handler and operation info straight to the base function.
	 */
	public CheckSubCaseStatusFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo){
		super(caseServiceHandler, coInfo);
	}
	
	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		
		String allowedStatusesParam = getParameter(PARAM_ALLOWED_STATUSES);
		String woTypeParam = getParameter(PARAM_WO_TYPE_LIST);
		String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String timestampIdFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		
		// The allowed statuses drive the whole search, so a blank value fails at once with
		// LogicException.
		if (StringUtil.isBlank(allowedStatusesParam)){
			throw new LogicException("List of allowed statuses must be set as parameter.");
		}
		
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
		// The raw comma-separated parameter is passed unchanged to the not-in status filter.
		caseFilter.setCaseStatusNotIn(allowedStatusesParam);
		caseFilter.setMainCaseId(caseData.getCaseId());
		caseFilter.setCaseTypeGroupId(String.valueOf(4));
		
		if (!StringUtil.isBlank(woTypeParam)){
			caseFilter.setCaseTypeId(woTypeParam);
		}
		
		Collection resultList = getCaseService().searchCase(caseFilter);
		BaseTimestampData tsToSet = null;
		// && binds before ||, so a blank TIMESTAMP_ID_TRUE routes to the false branch even when no
		// subcase is out of bounds. A null result with a non-blank true id picks the true
		// timestamp.
		if (resultList != null && !resultList.isEmpty() || StringUtil.isBlank(timestampIdTrue)){
			if (!StringUtil.isBlank(timestampIdFalse)){
				tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(timestampIdFalse);
			}
		} else {
			tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(timestampIdTrue);
		}

		// A blank false id, or a case without the chosen timestamp type, leaves tsToSet null, and
		// nothing is set.
		if (tsToSet != null){
			getCaseService().setTimestamp(caseData, tsToSet);
		}
		
		
	}

}

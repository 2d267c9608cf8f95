package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * This function looks for a timestamp on the parent case and copies the data to the target timestamp
 *
 */
public class CopyTimestampsFromParent extends WMSBaseCaseFunction implements CaseFunction {

	private static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
	private static final String PARAM_IGNORE_OPERATIONS = "IGNORE_OPERATIONS";
	private static final String PARAM_IGNORE_CLONE = "IGNORE_CLONE";
	
    /**
     * The case handling function to be implemented.
     * 
     * @param caseData						the case data object for the case
     * @param initiatedByTimestamp			the timestampt that initiated the function
     * 
     * @throws ApplicationException
     */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		/* Assemble parameters */
		String timestampId = getParameter(PARAM_TIMESTAMP_ID);
		// Any value other than "true", in any case, leaves cloning on.
		boolean ignoreClone = "true".equalsIgnoreCase(getParameter(PARAM_IGNORE_CLONE)) ? true : false;
		
		/* Check required parameter */
        if (StringUtil.isBlank(timestampId)) {
        	throw new ApplicationException("CopyTimestampsFromParentFunction is missconfigured: TIMESTAMP ID is mandatory!");
        }
        
        
		FocusGetCaseFilter focusGetCaseFilter = FocusGetCaseFilter.getInstanceNone();
		focusGetCaseFilter.setGetTimestampList(true);
				
		// Only the timestamp list of the parent is fetched; a null list leaves nothing to copy.
		BaseCaseData parentCase = (BaseCaseData)getCaseService().getCaseData(caseData.getMainCaseId(), focusGetCaseFilter);
		
		TimestampList timestampList = parentCase.getTimestampList();
		List<TimestampData> timestampDataList = new ArrayList<TimestampData>();
		
		if(timestampList!=null){
			timestampDataList = timestampList.getTimestampsById(timestampId);
		}
		
		// Parent timestamps that were never set are skipped; each set one is copied onto the same
		// target in list order, so the last one wins.
		for (TimestampData tsData : timestampDataList) {
			if(tsData!=null && tsData.getTimestampDate() != null){
				setTimestamp(caseData, tsData, timestampId, ignoreClone);
			}
		}
	}
	
    /**
     * This method performs the copy of timestamp data.	
     * 
     * @param caseData				The case data object for the case
     * @param timestampData			Timestamp data object to copy
     * @param timestampId			Timestamp ID of the timestamp
     * @param ignoreClone			true if the copied timestamp should not be cloned afterwards
     * 
     * @throws ApplicationException
     */
    private void setTimestamp(BaseCaseData caseData, TimestampData timestampData, String timestampId, boolean ignoreClone) throws ApplicationException {
        TimestampData timestampToSet = null;
        // A target timestamp is created only when the case has none of this type; otherwise the
        // latest one is overwritten.
        if(caseData.getTimestampList().getLatestTimestampOfType(timestampId) == null){
			timestampToSet = TimestampDataFactory.getInstance().getTimestampData(null);
			 timestampToSet.setCaseId(caseData.getCaseId());
			 timestampToSet.setEnabledBusinessLogic(true);
			 timestampToSet.setEnabledClearTimestamp(false);
			 timestampToSet.setEnabledGUI(true);
			 timestampToSet.setEnabledSignatureChange(false);
			 if(!com.lannezo.util.StringUtil.isBlank(timestampData.getGroupId()))
				 timestampToSet.setGroupId(timestampData.getGroupId());
			 timestampToSet.setTimestampId(timestampId);
			 timestampToSet = caseServiceHandler._createNewTimestamp(caseData, timestampToSet);
        }else{
        	timestampToSet = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
        }
        if (timestampToSet != null) {
            timestampToSet.setTimestampSignature(timestampData.getTimestampSignature());
            timestampToSet.setTimestampDate(timestampData.getTimestampDate());
            timestampToSet.setComment(timestampData.getComment());
            // With IGNORE_OPERATIONS the write does not start the timestamp's operations.
            if("true".equalsIgnoreCase(getParameter(PARAM_IGNORE_OPERATIONS))){
                timestampToSet.setIgnoreOperations(true);
                timestampToSet.setRunOperationsInNewtransation(false);
            }
            getCaseService().setTimestamp(caseData, timestampToSet);
            if (!ignoreClone) {
                // The parent's timestamp, not the target, is what gets cloned on this case.
                getCaseService().cloneTimestamp(caseData, timestampData);
            }
        }
    }	
	
}

package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.StringTokenizer;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This operation checks if a set of timestamps are set and re-set them; (not checking for existence of a time stamp if it is not there it is not set then not reseting it)
 * the timestamps must be in a errand of the same of this operation
 * if a case have more events then one, then operator must handle it manually
 * the operation will write a comment if more then one events is set.
 * 
 * LIST: this is a list of the timestamp ids that will be scanned for correctly setting them, separated by DELIMETER
 * INFO_TS: the timestamp id to set if more then on timestamp is present
 * 
 */
public class CheckIfSetAndReSetTimestampsFunction extends WMSBaseCaseFunction implements CaseFunction{

	protected static final String PARAM_LIST = "LIST";
	protected static final String PARAM_INFO_TS = "INFO_TS";
	protected static final String DELIMETER = "#";

	/**
	 *
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process(com.lannezo.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		BaseLogHandler.debug(this.getClass().getName(), "process", "Running operation");
		int numberEvents = 0;
		CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
		String list = getParameter(PARAM_LIST);
		String infoTimestamp = getParameter(PARAM_INFO_TS);

		StringTokenizer st_check;
		StringTokenizer st;


		// A blank LIST does nothing.
		if(StringUtil.isNotBlank(list)){
			// Two tokenizers are needed because the first one is used up by the counting pass.
			st_check = new StringTokenizer(list, DELIMETER);
			st = new StringTokenizer(list, DELIMETER);

			// check if there are more events
			while(st_check.hasMoreElements()){			
				String timestamp_id = (String)st_check.nextElement();
				
				// The first pass counts how many listed timestamps are already set.
				if(CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestSetTimestampOfType(timestamp_id))){
					numberEvents++;
				}
			}
			
			// With zero or one set timestamp, those set ones are set again. Two or more leaves
			// them alone and only flags the case.
			if(numberEvents < 2){
				while(st.hasMoreElements()){
					String timestamp_id = (String)st.nextElement();
					if(CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestSetTimestampOfType(timestamp_id))){
						TimestampData tsData = caseData.getLatestTimestamp(timestamp_id);
						
						if(tsData != null){
							tsData = caseData.getLatestTimestamp(timestamp_id);
							// Each timestamp is set through the locally looked-up service, not
							// through getCaseService as in setTimestamp below.
							caseHandlingService.setTimestamp(caseData, tsData);
						}
					}
				}
			}else{
				// Without INFO_TS, the multiple-event case passes silently.
				if(StringUtil.isNotBlank(infoTimestamp)){
					setTimestamp(caseData, infoTimestamp, Lang.getText("There are more then one event on errand, please handle manually"));
				}
			}
		}
	}

	/**
	 * The comment is written onto the latest timestamp of the given ID before setting it. A
	 * missing timestamp is ignored.
	 */
	protected void setTimestamp(
			BaseCaseData targetCaseData, String baseTimestamp, String comment)
			throws ApplicationException {
		TimestampData timestampToSet = targetCaseData.getLatestTimestamp(baseTimestamp);

		if(timestampToSet != null){
			timestampToSet.setComment(comment);
			getCaseService().setTimestamp(targetCaseData, timestampToSet);
		}
	}

}

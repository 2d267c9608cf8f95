package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Date;

/**
 * This function is used on Move out cases. The given timestamp is scheduled on the
 * contract end date plus a given number of days.
 */
public class CheckContractAndScheduleTimestampFunction extends WMSBaseCaseFunction
{
	private static final String PARAM_TIMESTAMP_TYPE_ID = "TIMESTAMP_TYPE_ID";
	
	private static final String PARAM_CONTRACT_END_DATE_ADDITION = "CONTRACT_END_DATE_ADDITION";
	
	/**
	 * List of timestamps. If list is not empty function will not schedule timestamp only if any of timestamps from the list is set 
	 */
	protected static final String PARAM_PROHIBITED_TS_LIST = "PROHIBITED_TS_LIST";
	protected static final String LIST_DELIMITER = ",";
	
	// set hidden timestamp
	private static final String PARAM_HIDDEN = "HIDDEN";
	
	/**
	 * This function will schedule the given timestamp on the contract end date of the move out,
	 * or on the case date if the contract has no end date.
	 * 
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
			throws ApplicationException 
	{
	    String tsTypeId = getParameter(PARAM_TIMESTAMP_TYPE_ID);
	    String endDateAdditionStr = getParameter(PARAM_CONTRACT_END_DATE_ADDITION);
	    String prohibitedTsList = getParameter(PARAM_PROHIBITED_TS_LIST);
		
		// 181 is the Move Out case type
		if (!caseData.getCaseTypeId().equalsIgnoreCase(String.valueOf(181)))
		{
			throw new LogicException(
					"The function "
							+ getClass().getName()
							+ " must bet used only on Move Out case type: "
							+ 181
							+ " not on the: "
							+ caseData.getCaseTypeId());
		}
		
		boolean noProhibitedTsIsSet = checkNoProhibitedTimestampIsSet(prohibitedTsList, caseData);
		if (!noProhibitedTsIsSet) {
		    return;
		}
		
		// A blank timestamp type or a missing installation makes the function do nothing.
		if (!StringUtil.isBlank(tsTypeId) && caseData.getInstallationInfo() != null)
		{
			// get contract end date
		    Date contractEndDate;
			CaseContractInfoData caseContractInfoData = ((ContractCase)caseData).getCaseContract();
			if (caseContractInfoData != null && !StringUtil.isBlank(caseContractInfoData.getEndDate())) 
			{
				// Falls back to the case date when the contract has no end date; a blank case date
				// is passed to the parser as is.
				contractEndDate = DateUtil.parseSimpleDate(caseContractInfoData.getEndDate());
			}
			else 
			{
                // subscription has no end date
				contractEndDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
			}
			
			// set/reset Timestamp date
			int endDateAddition = StringUtil.isBlank(endDateAdditionStr) ? 0 : Integer
					.parseInt(endDateAdditionStr);
			
			// The time of day is cleared, so for example an end date of the 10th plus 3 schedules
			// on the 13th at midnight.
			Date scheduleDate = DateUtil.nullTime(DateUtil.rollDays(contractEndDate, 
					endDateAddition));
			scheduleTimestamp(tsTypeId, caseData, scheduleDate);
		}
	}


	/**
	 * Sets provided schedule date on provided timestamp if this timestamp is not set.
	 * @param timestampTypeId
	 * @param caseData
	 * @param scheduleDate
	 * @throws ApplicationException
	 */
	protected void scheduleTimestamp(String timestampTypeId, BaseCaseData caseData, Date scheduleDate)
			throws ApplicationException
	{
	    BaseTimestampData ts = (BaseTimestampData)caseData
		.getLatestTimestamp(timestampTypeId);
		// set timestamp only if it is not already set
		if (ts != null && !CaseUtil.isTimestampSet(ts))
		{
			// Already set timestamps keep their schedule; missing ones are ignored without error.
			ts.setScheduleDate(scheduleDate);
			// Visibility defaults to shown, and HIDDEN="1" hides it; any other non-blank value
			// also shows it.
			ts.setHidden(false);

			if (StringUtil.isNotBlank(getParameter(PARAM_HIDDEN)))
			{
				ts.setHidden("1".equals(getParameter(PARAM_HIDDEN)));
			}
			getCaseService().updateTimestamp(caseData, ts);
		}
	}


    /**
     * Only if no timestamp from the list is set the  timestamp is scheduled. 
     * @param prohibitedTsList List of timestamps. List should be delimited by {@link #LIST_DELIMITER} marker. If null or empty,
     * the default indifferent result is returned (meaning no timestamp is set)     
     * @param baseCase Base case to be checked.
     * @return True if the timestamp should be set, otherwise false.
     */
    protected boolean checkNoProhibitedTimestampIsSet(String prohibitedTsList, BaseCaseData baseCase) {

        boolean result = true;
        if (!StringUtil.isBlank(prohibitedTsList)) {
            
            String [] prohibitedTsArray = prohibitedTsList.split(LIST_DELIMITER);
            
            for (String prohibitedTS : prohibitedTsArray) {
                
                // A timestamp counts as set only when it has a timestamp date, not merely when it
                // exists.
                if (baseCase.getLatestTimestamp(prohibitedTS) != null && baseCase.getLatestTimestamp(prohibitedTS).getTimestampDate() != null) {
                    return false;
                }
            }
        }
        return result;
    }

}

package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Date;

/**
 * 
 * This function is used on Move out cases. If the Move out has exact end date 
 * a new case is created based on the given parameter.
 *
 */
public class CheckContractAndCreateCaseFunction extends WMSBaseCaseFunction
{
	private static final String PARAM_CASE_TYPE_ID = "CASE_TYPE_ID";
	private static final String PARAM_CONTRACT_END_DATE_ADDITION = "CONTRACT_END_DATE_ADDITION";
	private static final String PARAM_END_MONTH_BOUNDARY = "END_MONTH_BOUNDARY";
	private static final String PARAM_CASE_CREATE_BOUNDARY = "CASE_CREATE_BOUNDARY";
	protected static final String PARAM_PROHIBITED_TS_LIST = "PROHIBITED_TS_LIST";
	protected static final String LIST_DELIMITER = ",";

	/**
	 * This function will check if the move out has an open end date and if it has then 
	 * if a case should be created immediately or scheduled for future. 
	 * 
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
			throws ApplicationException 
	{
		String caseTypeId = getParameter(PARAM_CASE_TYPE_ID);

		String endDateAdditionStr = getParameter(PARAM_CONTRACT_END_DATE_ADDITION);

		String endMonthBoundaryStr = getParameter(PARAM_END_MONTH_BOUNDARY);
		
		String caseCreateBoundary = getParameter(PARAM_CASE_CREATE_BOUNDARY);
		
		// list of timestamps which should not be set in order to set timestamp 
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
		
		// Any set prohibited timestamp stops the function without an error.
		boolean noProhibitedTsIsSet = checkNoProhibitedTimestampIsSet(prohibitedTsList, caseData);
		if (!noProhibitedTsIsSet) {
		    return;
		}
		

		// Cases are created only when the target type parameter is 224; any other value does
		// nothing, and a missing parameter throws a NullPointerException.
		if (caseTypeId.equals(String.valueOf(224)))
		{
			// create the case out of this case if the installation is a AMM installation.
			if (caseData.getInstallationInfo() != null
					&& AmmUtil.isAmmInstallation(caseData.getInstallationInfo()))
			{
				// Blank numeric parameters default to 0; non-numeric values throw
				// NumberFormatException.
				int endDateAddition = StringUtil.isBlank(endDateAdditionStr) ? 0 : Integer
						.parseInt(endDateAdditionStr);
				
				int endMonthBoundary = StringUtil.isBlank(endMonthBoundaryStr) ? 0 : Integer
						.parseInt(endMonthBoundaryStr);
				
				// get contract end date
				Date contractEndDate;
				CaseContractInfoData caseContractInfoData = ((ContractCase)caseData).getCaseContract();
				if (caseContractInfoData != null && !StringUtil.isBlank(caseContractInfoData.getEndDate())) 
				{
					contractEndDate = DateUtil.parseSimpleDate(caseContractInfoData.getEndDate());
				}
				else 
				{
				    // subscription has no end date
					contractEndDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
				}
				
				// Case date is the contract end date plus the given addition
				Date scheduleDate = DateUtil.nullTime(DateUtil.rollDays(
						contractEndDate, endDateAddition));
				// calculate month boundary
				Date endOfMonthTmp = DateUtil.nullTime(DateUtil.getEndOfMonth(contractEndDate));
				// With a boundary of 2 and a month ending on the 31st, schedule dates from the
				// 29th to the 2nd of the next month create no case.
				Date minBoundary = DateUtil.nullTime(DateUtil.rollDays(endOfMonthTmp,
						-endMonthBoundary));
				Date maxBoundary = DateUtil.nullTime(DateUtil.rollDays(endOfMonthTmp, endMonthBoundary));
				
				// if the end date is within the month boundary no case is created
				if (endMonthBoundary != 0 && DateUtil.isInInterval(minBoundary, maxBoundary, scheduleDate))
				{
					return;
				}
				// if contract is not end date or more than one moth create case only if end date in an interval
				int caseBoundary = StringUtil.isBlank(caseCreateBoundary) ? 0 : Integer
						.parseInt(caseCreateBoundary);
				// The creation window is centred on today; for example, a boundary of 7 accepts
				// schedule dates from today minus 7 to today plus 7 days.
				Date today = DateUtil.nullTime(DateUtil.getNow());
				minBoundary = DateUtil.nullTime(DateUtil.rollDays(today, -caseBoundary));
				maxBoundary = DateUtil.nullTime(DateUtil.rollDays(today, caseBoundary));
				
				// No case is created if the move out already relates to a move in (type 182); a
				// case boundary of 0 means any schedule date is accepted.
				if (!isMoveInExists(caseData) && (caseBoundary == 0 || DateUtil.isInInterval(minBoundary, maxBoundary, scheduleDate)))				
				{
					createCase(caseData, caseTypeId, scheduleDate);
				}
			}
		}
	}
	
	/**
	 * Creates case 
	 * @param caseData
	 * @param caseTypeId
	 * @param caseDate
	 * @throws ApplicationException
	 */
	private void createCase(BaseCaseData caseData, String caseTypeId, Date caseDate) throws ApplicationException
	{

        BaseCaseData newCase = CaseDataFactory.getInstance().getCaseData(caseTypeId);
        newCase.setCaseTypeId(caseTypeId);
        newCase.setCaseDateTime(caseDate);
        
        newCase.setInstallationId(caseData.getInstallationId());
        newCase.setNetwork(caseData.getNetwork());
        // Links the new case back to the move out that created it.
        newCase.setCreatedByCaseId(caseData.getCaseId());
        getCaseService().updateOrCreateCase(newCase);   
	}
	

	/**
	 * Checks if there is move in case linked to this switchOut 
	 * @param caseData
	 * @return true if move in exists.
	 */
	private boolean isMoveInExists(BaseCaseData caseData) 
	{
        Collection<CaseTimestampRelationData> relationsCollection = caseData.getRelations();

		if (relationsCollection != null)
		{
			for (CaseTimestampRelationData data : relationsCollection)
			{
				// 182 is the Move In case type
				if (data.getCaseTypeId2().equals(String.valueOf(182)))
				{
					return true;
				}
			}
		}
		return false;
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
	        
	        // Items are not trimmed, so spaces around the commas become part of the timestamp id.
	        String [] prohibitedTsArray = prohibitedTsList.split(LIST_DELIMITER);
	        
	        for (String prohibitedTS : prohibitedTsArray) {
	            
	            // A timestamp that exists but has no timestamp date counts as not set.
	            if (baseCase.getLatestTimestamp(prohibitedTS) != null && baseCase.getLatestTimestamp(prohibitedTS).getTimestampDate() != null) {
	                return false;
	            }
	        }
	    }
	    return result;
	}

}

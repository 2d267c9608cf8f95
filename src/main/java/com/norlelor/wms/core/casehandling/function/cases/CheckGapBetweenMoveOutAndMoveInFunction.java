package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Date;

/**
 * Check the gap between the move out and the move in case against the configured move in / move out gap in days.
 * 
 * The function is meant for being used on MOVE_IN type case only, with a MOVE_OUT main case. If someone is using
 * this on any other case then an exception is thrown. 
 * 
 * If the move date in is later in time than the configured gap from the move date out 
 * (or current date if move date out date is earlier than today)
 * then TIMESTAMP_ID_TRUE is set else TIMESTAMP_ID_FALSE is set on the MOVE_IN errand.
 * 
 * If you want to set only one of two timestamps then leave one of the parameters TIMESTAMP_ID_TRUE, resp. TIMESTAMP_ID_FALSE empty.
 * Make sure at least one of these parameters is set else a logic exception will be thrown.
 */
public class CheckGapBetweenMoveOutAndMoveInFunction extends WMSBaseCaseFunction {
	
	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";

	/**
	 * Check if the move in date is later than the move out date plus the configured gap  
	 * 
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process(com.lannezo.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
	 */
	public void process(BaseCaseData moveIn, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The gap in days comes from global configuration, not from a function parameter.
		int difference = WMSConfig.getCaseHandlingProperty().getMoveInMoveOutGap();
		String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String timestampIdFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		
		//need this function only moving case
		BaseCaseData moveOut = (BaseCaseData) moveIn.getRelatedCase(moveIn.getMainCaseId());
		
		// Move in must be type 182 and its main case must be type 181; any other pairing throws.
		if (!moveIn.getCaseTypeId().equalsIgnoreCase(String.valueOf(182))) {
			throw new LogicException("The function " + this.getClass().getName() + " must bet used only on Move In case type: " + 
					182 + " not on the: " + moveIn.getCaseTypeId());
		} else if (!moveOut.getCaseTypeId().equalsIgnoreCase(String.valueOf(181))) {
			throw new LogicException("The function " + this.getClass().getName() + " must bet used only on Move Out case type: " + 
					181 + " not on the: " + moveOut.getCaseTypeId());
		}
		
		// Blank TRUE and FALSE parameters are rejected before any date work.
		if (StringUtil.isBlank(timestampIdTrue) && StringUtil.isBlank(timestampIdFalse)) {
			throw new LogicException("At least one parameter " + PARAM_TIMESTAMP_ID_TRUE +" or " + PARAM_TIMESTAMP_ID_FALSE + " must be set in case configuration on case: " + moveIn.getCaseId());
		}
		
		
		Date moveOutDate = DateUtil.parseSimpleDate(moveOut.getCaseDate());
		Date moveInDate = DateUtil.parseSimpleDate(moveIn.getCaseDate());
		Date todayDate = DateUtil.getNow();
		
		// With no move out date, it is taken as the day before move in. With a zero gap, that
		// makes move in fall after it.
		if (moveOutDate == null) {
			moveOutDate = DateUtil.rollDays(moveInDate, -1);
		}
		
		// A move out date in the past is counted from now. For example, with a gap of 3, move in
		// must be after today plus 3 days.
		if (moveOutDate.before(todayDate)) {
			moveOutDate = todayDate;
		}
		
		//If move in date is later than move out date + x 
		String timestampToSet;
		// The comparison is strict, so move in exactly at move out plus the gap gives FALSE.
		if (DateUtil.rollDays(moveOutDate, difference).before(moveInDate)) {
			timestampToSet = timestampIdTrue;
		} else {
			timestampToSet = timestampIdFalse;
		}
		
		if (!StringUtil.isBlank(timestampToSet)) {
			BaseTimestampData tsToSet = (BaseTimestampData) moveIn.getLatestTimestamp(timestampToSet);
			// A timestamp that is already set is left untouched.
			if (tsToSet != null && tsToSet.getTimestampDate() == null) {
				getCaseService().setTimestamp(moveIn, tsToSet);
			}
		}
	}
}

package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Changes case date on case depending on the time of day.
 */
public class ChangeCaseDateDependingOnTimeOfTheDayFunction extends HandleAlternativeServiceFunction {

	protected static final String PARAM_CASE_DATE_LIST = "CASE_DATE_LIST";
	protected static final String PARAM_FOR_PAST_DATES = "FOR_PAST_DATES";
	protected static final String PARAM_FOR_FUTURE_DATES = "FOR_FUTURE_DATES";
	protected static final String TRUE_VALUE = "true";
	protected static final String NOW = "now";
	protected static final String CASE_DATE = "caseDate";
	protected static final String CONNECTOR_ADD = "+";
	protected static final String CONNECTOR_SUB = "-";

	/**
	 * Used case parameters: LOWER_LIMITS - String with lower time limits for
	 * intervals that case date should be switched. Comma separated list of
	 * times. UPPER_LIMITS - String with upper time limits for intervals that
	 * case date should be switched. Comma separated list of times.
	 * CASE_DATE_LIST - Comma separated list of date expressions that will be
	 * used for calculating case date. FOR_PAST_DATES / FOR_FUTURE_DATES -
	 * "true" if cases with a case date before / after today should be
	 * processed.
	 *
	 * @param caseData
	 * @param initiatedByTimestamp
	 * @throws ApplicationException
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String lowerLimitsParam = getParameter("LOWER_LIMITS");
		String upperLimitsParam = getParameter("UPPER_LIMITS");
		String caseDateListParam = getParameter(PARAM_CASE_DATE_LIST);
		boolean forPastDates = TRUE_VALUE.equals(getParameter(PARAM_FOR_PAST_DATES));
		boolean forFutureDates = TRUE_VALUE.equals(getParameter(PARAM_FOR_FUTURE_DATES));
		// All three lists must be configured; a blank one is treated as a configuration error
		// rather than a no-op.
		if (!StringUtil.isBlank(lowerLimitsParam) && !StringUtil.isBlank(upperLimitsParam) && !StringUtil.isBlank(caseDateListParam)) {
			Date caseDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
			Date nowDate = DateUtil.nullTime(new Date());
			// Case date is compared against today at midnight, so a case dated today counts as
			// neither past nor future and is always processed.
			if (!forPastDates && caseDate.before(nowDate)) {
				return;
			}
			if (!forFutureDates && caseDate.after(nowDate)) {
				return;
			}

			List<String> lowerLimits = getListFromParam(lowerLimitsParam), upperLimits = getListFromParam(upperLimitsParam), caseDateList = getListFromParam(caseDateListParam);
			int listSize = lowerLimits.size();
			// Lists are matched by position: the interval at index i selects the date expression
			// at index i, so all three must have the same length.
			if (upperLimits.size() == listSize && caseDateList.size() == listSize) {
				for (int index = 0; index < caseDateList.size(); index++) {
					// The first matching interval wins; later overlapping intervals are never
					// evaluated, and if none matches the case date is left unchanged.
					if (isWithinLimits(lowerLimits.get(index), upperLimits.get(index))) {
						caseData.setCaseDateTime(evaluateCaseDate(caseDateList.get(index), caseData));
						break;
					}
				}
			} else {
				throw new LogicException("Parameter lists sizes do not match.");
			}
		} else {
			throw new LogicException("Time limits not specified.");
		}
	}

	/**
	 * Evaluates date expression and creates date for case. Possible expressions
	 * have the following format: 'D': current case date time. CASE_DATE: case
	 * date with optional offset for applying days. Any other expression: current
	 * date with optional offset for applying days.
	 *
	 * @param dateExpression
	 * @param caseData
	 * @return evaluated case date
	 */
	protected Date evaluateCaseDate(String dateExpression, BaseCaseData caseData) throws ApplicationException {
		// "D" returns the case date time unchanged, with no offset applied.
		if (dateExpression.equals("D")) {
			return caseData.getCaseDateTime();
		}
		// Without the CASE_DATE prefix the calendar keeps the current time, so any other
		// expression is relative to now.
		Calendar calendar = Calendar.getInstance();
		if (dateExpression.startsWith(CASE_DATE)) {
			calendar.setTime(caseData.getCaseDateTime());
		}
		int dayOffset = 0;
		try {
			// Only the first connector is used and '+' is checked first; "caseDate+2" gives two
			// days later, "now-1" gives yesterday.
			if (dateExpression.contains(CONNECTOR_ADD)) {
				String offset = dateExpression.substring(dateExpression.indexOf(CONNECTOR_ADD) + 1);
				// Text after the connector must be a plain integer; trailing characters such as
				// spaces cause a NumberFormatException.
				dayOffset = Integer.parseInt(offset);
			} else if (dateExpression.contains(CONNECTOR_SUB)) {
				String offset = dateExpression.substring(dateExpression.indexOf(CONNECTOR_SUB) + 1);
				dayOffset = -Integer.parseInt(offset);
			}
		} catch (NumberFormatException nfe) {
			throw new ApplicationException("Date expression cannot be parsed, wrong format.");
		}
		// DAY_OF_YEAR arithmetic rolls over month and year boundaries, so adding 1 to 31 December
		// gives 1 January.
		calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
		return calendar.getTime();
	}

}

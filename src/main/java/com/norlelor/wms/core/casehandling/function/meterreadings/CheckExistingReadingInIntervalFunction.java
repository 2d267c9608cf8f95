/*
 * Sets a case timestamp when the installation already has a meter reading in a day window around
 * the case date. The window offsets come from case-type parameters in the database when
 * IS_DB_PARAMS is true, and otherwise from the function's own DAYS_BEFORE_START and
 * DAYS_BEFORE_END parameters. Readings whose type is in the comma-separated IGNORED_READING_TYPES
 * list are skipped. The first other reading leads to setting the latest TIMESTAMP_ID timestamp if
 * that timestamp is not yet set, and then the method returns. If no reading qualifies, the case is
 * left unchanged.
 */
package com.norlelor.wms.core.casehandling.function.meterreadings;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Looks for existing meter reading in given (specified) interval. If a reading
 * that is not of an ignored type is found it will set the specified timestamp.
 * 
 */
public class CheckExistingReadingInIntervalFunction extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		boolean isDBParams = false;

		String isDatabaseParams = getParameter("IS_DB_PARAMS");
		// Any value other than true, compared ignoring case, selects the function-parameter path,
		// and so does a missing parameter.
		if(!StringUtil.isBlank(isDatabaseParams) && "true".equalsIgnoreCase(isDatabaseParams)){
			isDBParams = true;
		}

		// Both values are day offsets passed to DateUtil.rollDays; daysAfterStart holds the offset
		// for the window end, read from METER_READING_RECEIVED_END_DAYS or DAYS_BEFORE_END.
		Integer daysBeforeStart, daysAfterStart;

		if(isDBParams){
			CaseTypeMiscParameterService miscParameterService = ServiceLocator.getLocalService(CaseTypeMiscParameterService.class);

			// The lookup is keyed by both the case type id and the main case type id; if either
			// parameter is absent or blank, a LogicException stops the function before any reading
			// is fetched.
			CaseTypeMiscParameter dateStartParameter = miscParameterService.findParameterForRelatedCaseType(
					Integer.valueOf(caseData.getCaseTypeId()), Integer.valueOf(caseData.getMainCaseTypeId()), CaseTypeMiscParameter.ParameterType.METER_READING_RECEIVED_START_DAYS);

			CaseTypeMiscParameter dateEndParameter = miscParameterService.findParameterForRelatedCaseType(Integer.valueOf(caseData.getCaseTypeId()),
					Integer.valueOf(caseData.getMainCaseTypeId()), CaseTypeMiscParameter.ParameterType.METER_READING_RECEIVED_END_DAYS);

			if((dateStartParameter == null) || (dateEndParameter == null) || (StringUtil.isBlank(dateStartParameter.getValue())) || (StringUtil.isBlank(dateEndParameter.getValue())))
				throw new LogicException(new StringBuilder().append("Bad configuration for case type ").append(caseData.getCaseTypeId()).append(".")
						.append(" There is not set METER_READING_RECEIVED_START_DAYS or/and METER_READING_RECEIVED_END_DAYS in database.").toString());

			// Integer.valueOf throws NumberFormatException for non-numeric text, so a malformed
			// value fails with that exception rather than a LogicException.
			daysBeforeStart = Integer.valueOf(dateStartParameter.getValue());
			daysAfterStart = Integer.valueOf(dateEndParameter.getValue());
		}else{

			String daysBeforeStartStr = getParameter("DAYS_BEFORE_START");
			String daysBeforeEndStr = getParameter("DAYS_BEFORE_END");
			if((StringUtil.isBlank(daysBeforeStartStr)) || (StringUtil.isBlank(daysBeforeEndStr)))
				throw new LogicException(new StringBuilder().append("Bad configuration for case type ").append(caseData.getCaseTypeId()).append(".")
						.append(" There is/are not set parameter(s) DAYS_BEFORE_START or/and DAYS_BEFORE_END in case configuration.").toString());
			daysBeforeStart = Integer.valueOf(daysBeforeStartStr);
			daysAfterStart = Integer.valueOf(daysBeforeEndStr);
		}

		// Both bounds are rolled from the same case date-time, so the window is fixed by the two
		// offsets alone.
		Date fromDate = DateUtil.rollDays(caseData.getCaseDateTime(), daysBeforeStart.intValue());
		Date toDate = DateUtil.rollDays(caseData.getCaseDateTime(), daysAfterStart.intValue());

		MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);

		Collection<MeterReadingVO> readingsInInterval = meterReadingService.getMeterReadingsByInstallation(caseData.getInstallationId(), "", fromDate, toDate);

		// A null result is handled the same as an empty collection: nothing happens.
		if (readingsInInterval != null) {
			List<String> ignoredReadingTypesList = new ArrayList<String>();
			String ignoredReadingTypes = getParameter("IGNORED_READING_TYPES");
			if (!StringUtil.isBlank(ignoredReadingTypes)) {
				// The list is split on commas without trimming, so the parameter "A, B" yields "
				// B", which does not match a reading of type "B".
				ignoredReadingTypesList = Arrays.asList(ignoredReadingTypes.split(","));
			}
			for (MeterReadingVO reading : readingsInInterval) {
				// Check whether reading is of an ignored type
				if (ignoredReadingTypesList.contains(reading.getReadingType())) {
					// Ignore reading
				} else {

					// The timestamp is looked up again for each non-ignored reading, but the
					// method returns after the first successful set.
					TimestampData timestampToSet = caseData.getLatestTimestamp(getParameter("TIMESTAMP_ID"));
					// An already-set timestamp is neither set again nor treated as an error; the
					// loop simply moves on to the next reading.
					if ((timestampToSet != null) && (!CaseUtil.isTimestampSet(timestampToSet))) {
						getCaseService().setTimestamp(caseData, timestampToSet);
						return;
					}

					// This check is reached only when a non-ignored reading exists, so a wrong
					// TIMESTAMP_ID goes unreported while no reading qualifies.
					if (timestampToSet == null) {
						throw new LogicException("Parameter TIMESTAMP_ID is not correctly specified for CheckExistingReadingInIntervalFunction!");
					}
				}
			}
		}
	}
}

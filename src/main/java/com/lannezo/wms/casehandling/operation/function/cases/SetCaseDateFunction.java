/*
 * Sets a case's date from configured parameters, optionally stamping or moving the date on its
 * main case first. process reads the flags and a day offset, loads the main case once, and runs
 * the optional main-case steps, each of which saves the main case. It then picks a source date for
 * this case from the main case's type, the initiating timestamp or today. Every chosen date passes
 * through getDate with the same offset. This case is only changed in memory and is never saved
 * here.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

import se.melritix.kss.util.KSSUtil;

public class SetCaseDateFunction extends WMSBaseCaseFunction {

	/**
	 * Value of CASE_DATE_TO_USE that selects the initiating timestamp's date as the source.
	 */
	protected static final String TIMESTAMP_DATE = "timestampDate";

	/**
	 * The day offset is either an integer, or the name of a CaseTypeMiscParameter.ParameterType
	 * whose configured value for the case type holds the integer.
	 */
	protected static final String PARAM_DATE_OFFSET = "DATE_OFFSET";

	protected static final String TRUE_VALUE = "true";

	private static final String OVERRIDE_EXISTING_CASE_DATE = "OVERRIDE_EXISTING_CASE_DATE";

	private static final String MAIN_CASE_TYPE_ID = "MAIN_CASE_TYPE_ID";

	private static final String CASE_DATE_TO_USE = "CASE_DATE_TO_USE";

	private static final String USE_PARENT_CASE_DATE = "USE_PARENT_CASE_DATE";

	private static final String ADD_CASE_DATE_ON_PARENT = "ADD_CASE_DATE_ON_PARENT";

	private static final String SET_ERRAND_DATE = "SET_ERRAND_DATE";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Each flag is true only for a case-insensitive "true", and a missing parameter counts as
		// false.
		boolean overrideExistingCaseDate = TRUE_VALUE.equalsIgnoreCase(getParameter(OVERRIDE_EXISTING_CASE_DATE));
        boolean isSetErrandDate = TRUE_VALUE.equalsIgnoreCase(getParameter(SET_ERRAND_DATE));
        boolean addCaseDateOnParent = TRUE_VALUE.equalsIgnoreCase(getParameter(ADD_CASE_DATE_ON_PARENT));

		String mainCaseTypeId = getParameter(MAIN_CASE_TYPE_ID);
		String caseDateToUse = getParameter(CASE_DATE_TO_USE);
		String useParentCaseDate = getParameter(USE_PARENT_CASE_DATE);
		int dateOffset = 0;
		String dateOffsetParam = getParameter(PARAM_DATE_OFFSET);
        if (dateOffsetParam != null) {
            try {
                dateOffset = Integer.parseInt(dateOffsetParam);
            } catch (NumberFormatException e) {
                // A value like "12" is used directly and the offset stays 0 when the parameter is
                // absent. Any other value is looked up as a parameter type for this case type, and
                // a missing or blank configured value raises a LogicException.
                CaseTypeMiscParameterService caseTypeMiscParameterService = ServiceLocator.getLocalService(CaseTypeMiscParameterService.class);
                CaseTypeMiscParameter offsetParam = caseTypeMiscParameterService.findParameterForCaseType(Integer.valueOf(caseData.getCaseTypeId()),
                        CaseTypeMiscParameter.ParameterType.valueOf(dateOffsetParam));
                if (offsetParam != null && !StringUtil.isBlank(offsetParam.getValue())) {
                    dateOffset = Integer.parseInt(offsetParam.getValue());
                } else {
                    throw new LogicException("DATE_OFFSET parameter is not set up properly.");
                }
            }
        }
        // The main case is loaded before the flag steps so that both act on and save the same
        // object. With either parent flag set, the main case is saved before this case's date is
        // chosen.
        BaseCaseData parentCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
        if (addCaseDateOnParent){
            addCaseDateOnParent(parentCase);
        }
        // Runs after addCaseDateOnParent, so with both flags the main case is first stamped with
        // now and then compared against now adjusted by the offset, which can mean it is saved
        // twice.
        if (isSetErrandDate){
            updateCaseDate(parentCase, dateOffset);
        }
		// An existing case date is replaced only when OVERRIDE_EXISTING_CASE_DATE is true.
		if (StringUtil.isBlank(caseData.getCaseDate()) || overrideExistingCaseDate) {
			// Applies only when MAIN_CASE_TYPE_ID is "161" and the main case is a
			// DismantleMainCase. If neither named source is available, the date is left as it is.
			if (!StringUtil.isBlank(mainCaseTypeId)
					&& String.valueOf(161).equals(mainCaseTypeId)
					&& parentCase instanceof DismantleMainCase) {
				DismantleMainCase parentDismantleCase = (DismantleMainCase) getCaseDataAll(caseData.getMainCaseId(),
						caseData);
				 if ("preferredDismantleDate".equals(caseDateToUse)
						&& !KSSUtil.isBlank(parentDismantleCase
								.getPreferredDismantleDate())) {
					 caseData
							.setCaseDateTime(getDate(DateUtil
									.parseSimpleDate(parentDismantleCase
											.getPreferredDismantleDate()), dateOffset));
				} else if ("scheduledMeterReadingDate".equals(caseDateToUse)
						&& caseData.getLatestTimestamp("583") != null) {
					// Use the date of the latest timestamp 583 of this case
					 Date date = caseData.getLatestTimestamp("583").getTimestampDate();
				
					// Only reached when the case has a 583 timestamp.
					caseData.setCaseDateTime(getDate(date, dateOffset));
				}
			} else if (parentCase instanceof MainConnectionCase) {
				MainConnectionCase conCase = (MainConnectionCase) parentCase;

				// With USE_PARENT_CASE_DATE, the service info connection date takes precedence
				// over the main case's own date. Otherwise today is used.
				if (TRUE_VALUE.equalsIgnoreCase(useParentCaseDate)) {

					if (conCase.getCaseServisInfo() != null
							&& !StringUtil.isBlank(conCase.getCaseServisInfo()
									.getConnectionDate())) {
						caseData
								.setCaseDateTime(getDate(DateUtil
										.parseSimpleDate(conCase
												.getCaseServisInfo()
												.getConnectionDate()), dateOffset));

					} else {
						caseData
								.setCaseDateTime(getDate(parentCase
										.getCaseDateTime(), dateOffset));
					}
				} else {
					caseData.setCaseDateTime(getDate(KSSUtil
							.getCurrentDate(), dateOffset));
				}

			} else {
				//Base this date on the initiating timestamp
				if (TIMESTAMP_DATE.equals(caseDateToUse)) {
					// Needs a non-null initiatedByTimestamp, since its date is read directly.
					caseData.setCaseDateTime(getDate(initiatedByTimestamp
							.getTimestampDate(), dateOffset));
				
					//If value is "true" and the parent case has a case date
				} else if (TRUE_VALUE.equalsIgnoreCase(useParentCaseDate)
						&& !StringUtil.isBlank(parentCase.getCaseDate())) {
					caseData.setCaseDateTime(getDate(parentCase
							.getCaseDateTime(), dateOffset));
					
				} else if (StringUtil.isBlank(caseData.getCaseDate())) {
					// Reached only when no earlier rule matched, so with the override flag and an
					// existing date the date is kept unchanged.
					caseData
							.setCaseDateTime(getDate(KSSUtil
									.getCurrentDate(), dateOffset));
				}
			}
		} else if (TIMESTAMP_DATE.equals(caseDateToUse)
				&& !StringUtil.isBlank(caseData.getCaseTypeId())
				&& String.valueOf(236).equals(caseData.getCaseTypeId())) {
			// Case type 236 takes the initiating timestamp's date even if a case date exists
			caseData.setCaseDateTime(getDate(initiatedByTimestamp
					.getTimestampDate(), dateOffset));
		}
	}

    /**
     * Replaces the main case's date with now adjusted by the offset only when its current date
     * lies before that, and saves only then. A null date is left null and nothing is saved.
     */
    private void updateCaseDate(BaseCaseData parentCase, int dateOffset) throws ApplicationException {
        //only move an existing parent case date forward to today plus the offset
        if (parentCase.getCaseDateTime() != null){
            Date todayPlusOffset = getDate(DateUtil.getNow(), dateOffset);
            if (parentCase.getCaseDateTime().before(todayPlusOffset)){
                parentCase.setCaseDateTime(todayPlusOffset);
                getCaseService().updateOrCreateCase(parentCase);
            }
        }
    }
    
    /**
     * Overwrites any existing main case date with the current time and saves the main case
     * unconditionally.
     */
    private void addCaseDateOnParent(BaseCaseData parentCase) throws ApplicationException{
        parentCase.setCaseDateTime(DateUtil.getNow());
        getCaseService().updateOrCreateCase(parentCase);
    }

	/**
	 * The one place where the offset is applied, through DateUtil.rollDays, to every date this
	 * class writes.
	 */
	private Date getDate(Date date, int dateOffset) throws ParameterException {
		return DateUtil.rollDays(date, dateOffset);
	}
}

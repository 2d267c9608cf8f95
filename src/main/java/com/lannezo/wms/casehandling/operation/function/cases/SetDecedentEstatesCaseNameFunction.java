/*
 * Builds a case name for SetCaseNameFunction from the latest "603" timestamp's date and the latest
 * "604" timestamp's schedule date, each formatted as yyMMdd.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import se.melritix.kss.util.KSSUtil;

/**
 * Set the CaseName for the case from the date of death and the schedule date
 * of the decedent estate letter. An error is thrown if either date is missing.
 */
public class SetDecedentEstatesCaseNameFunction extends SetCaseNameFunction {

	@Override
	protected String getCaseName(BaseCaseData caseData) throws ApplicationException {
		String letterDate = null;
		String deathDate = null;
		TimestampData deathTimestamp = caseData.getTimestampList().getLatestTimestampOfType("603");
		TimestampData letterTimestamp = caseData.getTimestampList().getLatestTimestampOfType("604");
		// The "604" timestamp is cast to BaseTimestampData to reach its schedule date.
		if (letterTimestamp != null && ((BaseTimestampData)letterTimestamp).getScheduleDate() != null) {
			letterDate = KSSUtil.formatDateToStringByPattern(((BaseTimestampData)letterTimestamp).getScheduleDate(), "yyMMdd");
		}
		if (deathTimestamp != null && deathTimestamp.getTimestampDate() != null) {
			deathDate = KSSUtil.formatDateToStringByPattern(deathTimestamp.getTimestampDate(), "yyMMdd");
		}
		// A missing death date is reported before the letter date is checked, so with both missing
		// the message names the date of death.
		if (!StringUtil.isBlank(deathDate)) {
			if (!StringUtil.isBlank(letterDate)) {
				// The name has the form "Dödsfall <deathDate>, Brev <letterDate>", with both dates
				// in yyMMdd.
				return "D\u00f6dsfall " + deathDate + ", Brev " + letterDate;
			} else {
				throw new LogicException("Error - Decedent estate letter sending is not scheduled");
			}
		}
		throw new LogicException("Error - Date of death is not set");
	}
}

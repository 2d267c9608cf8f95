package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Date;

/**
 * Function that checks the Energy Panel service status of an installation and sets or schedules timestamps accordingly.
 * 
 * When initiated by timestamp 620: if the service is "Activated", TIMESTAMP_ID_TRUE is scheduled or set depending on
 * the case date; if the service is "Not available", TIMESTAMP_ID_FALSE is set.
 * 
 * When initiated by timestamp 621 and timestamp 622 is set, TIMESTAMP_ID_TRUE is scheduled or set depending on
 * the case date.
 * 
 * A case date of today schedules the timestamp for the next day, a future case date schedules it for the case date
 * and a past case date sets the timestamp directly.
 */
public class CheckEnergyPanelServiceAndSetTimestampFunction extends WMSBaseCaseFunction {
		
	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";

	/**
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process(com.lannezo.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String setIfTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String setIfFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		
		// The installation info may be null here; the null check comes only in the branches below.
		String energyPanelService = AmmUtil.getInstallationServiceStatus(caseData.getInstallationInfo(), "1");
		
		TimestampData edielTs = caseData.getLatestTimestamp("622");
		
		// Any trigger other than 620, or 621 with 622 set, does nothing.
		if (caseData.getInstallationInfo() != null && initiatedByTimestamp.getTimestampId().equals("620")) {
			if (!StringUtil.isBlank(setIfTrue) && !StringUtil.isBlank(energyPanelService) && energyPanelService.equals("Activated")) {
				compareCaseDateAndScheduleTimestamp(caseData, setIfTrue);
				
			} else if (!StringUtil.isBlank(setIfFalse) && !StringUtil.isBlank(energyPanelService) && energyPanelService.equals("Not available")) {
				// Only a timestamp already on the case is set; if it is absent, nothing happens.
				BaseTimestampData tsToSet = (BaseTimestampData) caseData.getLatestTimestamp(setIfFalse);
				if (tsToSet != null) {
					getCaseService().setTimestamp(caseData, tsToSet);				
				}
			}
		} else if (caseData.getInstallationInfo() != null && initiatedByTimestamp.getTimestampId().equals("621") && CaseUtil.isTimestampSet(edielTs)) {
			// The TRUE parameter is not checked for blank on this path, unlike the 620 path.
			compareCaseDateAndScheduleTimestamp(caseData, setIfTrue);
		}
		
	}
	
	/**
	 * Both dates have their time cleared first, so the three-way compare works on whole days. Only
	 * one of schedule, set or nothing happens per call.
	 */
	private void compareCaseDateAndScheduleTimestamp(BaseCaseData caseData, String tsId) throws ApplicationException {
		BaseTimestampData tsToSet = (BaseTimestampData) caseData.getLatestTimestamp(tsId);
		Date caseDate = DateUtil.parseSimpleDate(caseData.getCaseDate()); 
		caseDate = DateUtil.nullTime(caseDate);
		Date todayDate = new Date();
		todayDate = DateUtil.nullTime(todayDate);
		if (tsToSet != null) {
			
			// A case date equal to today is scheduled one day later, for example a case date of
			// the 10th gives a schedule date of the 11th.
			if (caseDate.compareTo(todayDate) == 0) {
				//case date is today, schedule for the day after
				tsToSet.setScheduleDate(DateUtil.rollDays(caseDate,1));
				// Unhiding makes the scheduled timestamp visible on the case.
				tsToSet.setHidden(false);
				getCaseService().updateTimestamp(caseData, tsToSet);
			} else if (caseDate.compareTo(todayDate) < 0) {
				// A past case date sets the timestamp at once instead of scheduling it.
				getCaseService().setTimestamp(caseData, tsToSet);
			} else if (caseDate.compareTo(todayDate) > 0) {
				
				tsToSet.setScheduleDate(caseDate);
				tsToSet.setHidden(false);
				getCaseService().updateTimestamp(caseData, tsToSet);

			}
		}
		
	}

}

/*
 * Schedules a pair of timestamps on a case, picked by the installation's house type code, for a
 * date some days after the case date or after today. process checks that the house type and case
 * date are present, computes the schedule date and builds the id list. scheduleTimestamps then
 * gives each listed timestamp that is not yet set the schedule date, makes it visible, adds a
 * signed comment and saves it through the case service.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Date;

/**
 * This operation Schedules timestamps based on installation HouseType of installations.
 * 
 */
public class CheckHouseTypeAndScheduleTimestampFunction extends WMSBaseCaseFunction {

	// House type codes of the installation
    public static final String APARTMENT = "1";
    public static final String HOUSE_TERRACE = "2";
    public static final String OTHER = "3";
    public static final String LEISURE_HOUSE = "4";
    public static final String ROOM = "5";
    public static final Integer DEFAULT_DAYS_AFTER_ERRAND = 14;

	
	private static final String PARAM_DAYS_AFTER_CASE = "DAYS_AFTER_CASE";
	private static final String PARAM_USE_TODAY_DATE = "USE_TODAY_DATE";
	
	
	/**
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process(com.lannezo.casehandling.data.cases.BaseCaseData, com.lannezo.casehandling.data.TimestampData)
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The default of 14 applies only when the parameter is null. Any present value goes
		// through Integer.valueOf, so it must be a plain integer such as "7".
		int daysAfterCase = getParameter(PARAM_DAYS_AFTER_CASE) != null ? Integer.valueOf(getParameter(PARAM_DAYS_AFTER_CASE)) : DEFAULT_DAYS_AFTER_ERRAND;
		// A missing value or any value other than "true" (case ignored) keeps the case date as the
		// base.
		boolean useTodayDate = "true".equalsIgnoreCase(getParameter(PARAM_USE_TODAY_DATE));
		Date scheduleDate;
		
		if (caseData != null && caseData.getInstallationInfo() != null) {
			String houseType = caseData.getInstallationInfo().getIHouseType();
			if (StringUtil.isBlank(houseType)) {
				throw new LogicException(" House type is not defined for installation " + caseData.getInstallationId());
			}
			if (StringUtil.isBlank(caseData.getCaseDate())) {
				throw new LogicException(" Case Date is missing for caseTypeId " + caseData.getCaseId());
			}
			// With daysAfterCase 14, a case date on day 10 gives a schedule date on day 24. With
			// USE_TODAY_DATE the base is today instead.
			if (useTodayDate) {
				scheduleDate = DateUtil.rollDays(DateUtil.getNow(), daysAfterCase);
			} else {
				scheduleDate = DateUtil.rollDays(DateUtil.parseSimpleDate(caseData.getCaseDate()), daysAfterCase);
			}
			// A house type code outside 1 to 5 leaves this list empty, so nothing is scheduled and
			// no error is raised.
			ArrayList<String> timestampTypeIdsToSchedule = new ArrayList<String>();
			
			if (houseType.equals(LEISURE_HOUSE) || houseType.equals(HOUSE_TERRACE)) {
				timestampTypeIdsToSchedule.add("923");
				timestampTypeIdsToSchedule.add("925");
			} else if (houseType.equals(APARTMENT) || houseType.equals(ROOM)) {
				timestampTypeIdsToSchedule.add("927");
				timestampTypeIdsToSchedule.add("929");
			} else if (houseType.equals(OTHER)) {
				timestampTypeIdsToSchedule.add("925");
				timestampTypeIdsToSchedule.add("927");
			}
			
			// The comment names the signer of the initiating timestamp. It falls back to the
			// handler's current user when there is no initiating timestamp or its signature is
			// blank.
			String user = initiatedByTimestamp != null && !StringUtil.isBlank(initiatedByTimestamp.getTimestampSignature()) ? initiatedByTimestamp.getTimestampSignature() : caseServiceHandler.getUser();
			scheduleTimestamps(timestampTypeIdsToSchedule, caseData, scheduleDate, user);
		} else {
			throw new LogicException(" caseData null ");
		}
	}
		
	private void scheduleTimestamps(ArrayList<String> timestampTypeIdsToSchedule, BaseCaseData caseData,
			Date scheduleDate, String user) throws ApplicationException {
		for(String timestampTypeId : timestampTypeIdsToSchedule) {
			// Ids the case holds no timestamp for come back null and are skipped without error.
			BaseTimestampData ts = (BaseTimestampData) caseData.getLatestTimestamp(timestampTypeId);
			
			if (ts != null) {
				if (ts.getTimestampDate() == null) { // if already set date set just ignore
					ts.setScheduleDate(scheduleDate);
					ts.setHidden(false);
					// The label goes through Lang for translation. The whole text is wrapped in
					// '#' marks, as in "#Scheduled by user to date#".
					ts.setComment("#"+ Lang.getText("Scheduled by") + " " + user + " to " + DateUtil.formatDate(scheduleDate) + "#");
					getCaseService().updateTimestamp(caseData, ts);
				}
			}
		}
	}
}

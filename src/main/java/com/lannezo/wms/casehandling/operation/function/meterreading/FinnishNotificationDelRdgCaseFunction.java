/*
 * Decides, for a triggering timestamp, whether a meter reading found within the year before that
 * timestamp's date is dated on or after the case date. It reads two configured timestamp ids and
 * asks the measurand service for the last reading in that interval. If the case date is not after
 * the reading date, it sets the latest timestamp of one configured id, choosing the second id when
 * the latest type 485 timestamp is set. Otherwise it creates a new timestamp with the triggering
 * timestamp's id, parented to the triggering timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.text.ParseException;
import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

public class FinnishNotificationDelRdgCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	public FinnishNotificationDelRdgCaseFunction() {
	}

	public FinnishNotificationDelRdgCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		MeterReadingVO mrvo = null;
		String scheduleDate = null;
		// A blank SET_TIMESTAMP_ID aborts with a LogicException before any meter reading lookup.
		String setTimestampId = getParameter("SET_TIMESTAMP_ID");

		if (StringUtil.isBlank(setTimestampId))
			throw new LogicException("Incorrect configuration for " + this.getClass().getName()
					+ ", parameter SET_TIMESTAMP_ID is missing or has no value.");
		
		String setTimestampId2 = getParameter("SET_TIMESTAMP_ID2");

		if (StringUtil.isBlank(setTimestampId))
			throw new LogicException("Incorrect configuration for " + this.getClass().getName()
					+ ", parameter SET_TIMESTAMP_ID2 is missing or has no value.");
		try {
			// The interval runs from the triggering timestamp's date rolled back one year by
			// rollDateYearString(..., -1) up to that same date.
			mrvo = getMeasurandService().getLastMeterReadingInInterval(caseData.getInstallationId(), caseData.getNetwork(), XDINUtil.rollDateYearString(KSSUtil.formatDate(initiatedByTimestamp.getTimestampDate()), -1), KSSUtil.formatDate(initiatedByTimestamp.getTimestampDate()));

			if (mrvo == null)
				throw new LogicException("Error in " + this.getClass().getName() + ", no meter reading found on "
						+ KSSUtil.formatDate(initiatedByTimestamp.getTimestampDate()));

			// Both dates go through XDINUtil.formatStringToDate; a bad format raises
			// NotValidDateException, which the catch below turns into a LogicException.
			Date caseDate = XDINUtil.formatStringToDate(caseData.getCaseDate());
			Date readDate = XDINUtil.formatStringToDate(mrvo.getReadDt());
			// Taken when the reading is on or after the case date; a reading on the very case date
			// counts, since equal dates pass the second test.
			if (caseDate.before(readDate) || caseDate.equals(readDate)) {
					BaseTimestampData tsToSet;
			
					// The id to set depends on whether the latest type 485 timestamp is already
					// set: set picks SET_TIMESTAMP_ID2, otherwise SET_TIMESTAMP_ID.
					if (CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("485"))) {
						tsToSet = ((BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(setTimestampId2));
						
					}else {
						tsToSet = ((BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(setTimestampId));
					}

					// Null here means the case holds no timestamp of the chosen id.
					if (tsToSet == null)
						throw new LogicException("Incorrect configuration for " + this.getClass().getName()
								+ ", timestamp " + setTimestampId + " does not exist for casetype "
								+ caseData.getCaseTypeId());

					getCaseService().setTimestamp(caseData, tsToSet);
					// Returning here skips creating the new timestamp below.
					return;
			}
		} catch (NotValidDateException e) {
			throw new LogicException("Error in " + this.getClass().getName()
					+ " when trying to get meter reading for date interval, Date is not in a valid format.");
		}
		// Reached only when the reading date is before the case date; the new timestamp has
		// business logic and GUI enabled but clearing and signature change disabled.
		BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
		newTimestamp.setCaseId(caseData.getCaseId());
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledClearTimestamp(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(false);
		// It reuses the triggering timestamp's id and points to it as parent through its case
		// timestamp id.
		newTimestamp.setTimestampId(initiatedByTimestamp.getTimestampId());
		newTimestamp.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());

		caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
	}

	/**
	 * If the meter reading date is After or Equal to the schedule date -> true
	 * else -> false
	 */
	private boolean isSameDateOrAfter(String schedDateS, String meterDateS) {
		// Starts true, and the catch also leaves true, so unparseable dates give true.
		boolean ret = true;

		try {
			// If the meterdate is after the schedule date we want to return true.
			ret = !(KSSUtil.compareDate(meterDateS, schedDateS));
		} catch (ParseException pe) {
			ret = true;
		}

		return ret;
	}
	
	
}

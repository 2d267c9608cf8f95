/*
 * Validates a scheduled meter reading for a case. It looks up the installation's latest meter
 * reading in the year up to the initiating timestamp's date. If that reading falls on the schedule
 * date of the case's latest type 482 timestamp and comes from EDMS, it sets the timestamp named by
 * the SET_TIMESTAMP_ID parameter. Otherwise it adds a new timestamp of the initiating type,
 * parented to the initiating one. Missing configuration, no reading in the interval and
 * unparseable dates all end in a LogicException.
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

import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

public class ValidateScheduledMeterReadingFunction extends WMSBaseCaseFunction implements CaseFunction {

	public ValidateScheduledMeterReadingFunction() {
		super();
	}

	public ValidateScheduledMeterReadingFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		
		MeterReadingVO mrvo = null;
		String scheduleDate = null;
		// Checked before any service call, so a misconfigured function fails without querying
		// meter readings.
		String setTimestampId = getParameter("SET_TIMESTAMP_ID");
		if (StringUtil.isBlank(setTimestampId)) {
			throw new LogicException("Incorrect configuration for "
					+ this.getClass().getName()
					+ ", parameter SET_TIMESTAMP_ID is missing or has no value.");
		}
		// The interval runs from the initiating date rolled back one year (-1) to the initiating
		// date itself, with both ends passed as KSSUtil-formatted strings.
		try{
			//try to get the latest meter reading within the last year
			mrvo = getMeasurandService().getLastMeterReadingInInterval(caseData.getInstallationId(),
					caseData.getNetwork(), XDINUtil.rollDateYearString(KSSUtil.formatDate(initiatedByTimestamp.getTimestampDate()), -1),
					KSSUtil.formatDate(initiatedByTimestamp.getTimestampDate()));
			if(mrvo ==  null){
				//no meter reading found in the interval
				throw new LogicException("Error in " + this.getClass().getName() + ", no meter reading found on " + KSSUtil.formatDate(initiatedByTimestamp.getTimestampDate()));
			}
			//meter reading found, check if scheduled meter reading date is same as the date for the meterreading
			BaseTimestampData schedMeterReadingTS = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType("482");
			// A missing type 482 timestamp, or one without a schedule date, is not an error;
			// control skips to creating the fallback timestamp below.
			if(schedMeterReadingTS != null && schedMeterReadingTS.getScheduleDate() != null){
				// Both sides are built into Date objects through the KSSUtil string formats, so
				// equals compares values made the same way rather than the raw schedule Date.
				Date schedDate = KSSUtil.formatStringToDate(KSSUtil.formatDate(schedMeterReadingTS.getScheduleDate()));
				Date meterDate = KSSUtil.formatStringToDate(mrvo.getReadDt());
				//the schedule date is same as the meter reading date
				if(schedDate.equals(meterDate)) {
					//Check that meter reading comes from EDMS
					if ("EDMS".equalsIgnoreCase(mrvo.getExternalSystemName()) || "EDMS".equalsIgnoreCase(mrvo.getExternalReadBySign())) {
						// Looked up only after every check passes, so a missing configured
						// timestamp is reported only when it would actually be set.
						BaseTimestampData tsToSet = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(setTimestampId);
						//set the timestamp 
						if(tsToSet == null){
							throw new LogicException("Incorrect configuration for " + this.getClass().getName()
									+ ", timestamp " + setTimestampId + " does not exist for casetype " + caseData.getCaseTypeId());
						}
						getCaseService().setTimestamp(caseData, tsToSet);
						// Returning here keeps the fallback timestamp below from also being
						// created.
						return;
					}
				}
			}
		}catch(NotValidDateException e){
			// The caught NotValidDateException is not passed on as a cause; only this message
			// describes the failure.
			throw new LogicException(
					"Error in " + this.getClass().getName() + " when trying to get meter reading for date interval, " +
							"Date is not in a valid format.");
		}
		
		//no matching meter reading: create a new timestamp of the initiating type
		BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
		// Reached when the dates differ, the reading is not from EDMS, or no type 482 schedule
		// date exists; the new timestamp repeats the initiating timestamp's id and points to it as
		// its parent.
		newTimestamp.setCaseId(caseData.getCaseId());
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledClearTimestamp(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(false);
		newTimestamp.setTimestampId(initiatedByTimestamp.getTimestampId());
		newTimestamp.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
		caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
	}

}

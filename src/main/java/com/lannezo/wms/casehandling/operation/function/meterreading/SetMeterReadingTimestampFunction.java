/*
 * Sets the case's type "27" timestamp when a suitable meter reading exists, and only while that
 * timestamp exists without a date. The installation info is loaded if the case lacks it. Hourly
 * installations set or schedule the timestamp directly, without looking for a reading.
 * Installations whose AMM status is not "9", "7" or "10" search a window around the case date; the
 * rest search the case date alone. A missing installation leaves the timestamp untouched, without
 * error.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.text.ParseException;
import java.util.StringTokenizer;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Function to set meter reading received timestamp, if informations exists in the system
 * 
 */
public class SetMeterReadingTimestampFunction extends WMSBaseCaseFunction implements
	CaseFunction {

	public SetMeterReadingTimestampFunction() {
		super();
	}

	public SetMeterReadingTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
		throws ApplicationException {

		BaseCaseData fCaseData = caseData;
		MeasurandServiceLocal measurandService = null;
		// Everything below runs only when a "27" timestamp exists and has no date yet.
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("27");
		if (tsData != null && tsData.getTimestampDate() == null) {
			measurandService = getMeasurandService();
			try {
				MeterReadingVO mrvo = null;
				// Installation info is needed for the hourly check and the AMM status. If it
				// cannot be found, DataNotFoundException ends the method quietly in the outer
				// catch.
				if (fCaseData.getInstallationInfo() == null) {
					fCaseData.setInstallationInfo(getInstallationService().getInstallation(
						fCaseData.getInstallationId(), fCaseData.getNetwork()));
				}

				if (CaseUtil.isInstallationHourly(caseData)) {
					// The hourly branch sets the timestamp itself and leaves mrvo null, so the
					// reading check at the end does nothing for these cases.
					BaseTimestampData mrReceivedTS = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(
						"27"); // kontrollera om det är rätt typ
								// av timestamp

					if (mrReceivedTS != null) {
						// compare today's date with the case date
						int dateComp = 0;
						// An unparsable case date leaves dateComp at 0, and the timestamp is then
						// set at once unless DATE_COMPARE_AFTER is itself 0.
						try {
							dateComp = XDINUtil.compareBeforeAfterDate(
								XDINUtil.getCurrentDateAsPattern("yyyy-MM-dd"), caseData.getCaseDate());
						} catch (ParseException ex) {
							// ignore, dateComp stays 0
						}
						mrReceivedTS
							.setComment("Automatiskt satt av WMS på timmätt (Z02) anläggning");
						// When the comparison of today with the case date yields
						// DATE_COMPARE_AFTER, the timestamp is scheduled on the case date instead
						// of being set now.
						if (dateComp == XDINUtil.DATE_COMPARE_AFTER) {
							// schedule the timestamp on the case date
							mrReceivedTS.setScheduleDate(XDINUtil.formatStringToDate(caseData.getCaseDate()));
							getCaseService().updateTimestamp(caseData, mrReceivedTS);
						} else {
							// else we can set it normally
							getCaseService().setTimestamp(caseData, mrReceivedTS);
						}
					}
				} else if (!"9".equals(fCaseData.getInstallationInfo()
					.getIAmmStatus()) &&
					!"7".equals(fCaseData.getInstallationInfo()
						.getIAmmStatus()) &&
					!"10".equals(fCaseData.getInstallationInfo()
						.getIAmmStatus())) {
					// plus minus 10 dagar från case datum
					String fromDate = KSSUtil.rollDateString(fCaseData.getCaseDate(), -10);
					String toDate = KSSUtil.rollDateString(fCaseData.getCaseDate(), 10);

					// Parameters have the form "before:after". For example, "5:3" searches from
					// five days before the case date to three days after it. The sign of the first
					// value is ignored, so "-5" also means five days back, while the second is
					// used as given. A string without ":" makes the second nextElement throw
					// NoSuchElementException.
					String params = coInfo.getParameters();
					if (params != null && !"".equals(params)) {
						StringTokenizer st = new StringTokenizer(params, ":");

						String sTemp = (String) st.nextElement();
						int daysBeforeCaseDate = Integer.parseInt(sTemp);
						sTemp = null;
						sTemp = (String) st.nextElement();
						int daysAfterCaseDate = Integer.parseInt(sTemp);
						fromDate = KSSUtil.rollDateString(
							fCaseData.getCaseDate(),
							daysBeforeCaseDate < 0 ? daysBeforeCaseDate : -1 * daysBeforeCaseDate);
						toDate = KSSUtil.rollDateString(fCaseData.getCaseDate(), daysAfterCaseDate);
					}

					mrvo = measurandService.getLastMeterReadingInInterval(
						fCaseData.getInstallationId(), fCaseData.getNetwork(), fromDate, toDate);

				} else {
					try {
						// A null or empty case date skips the search, so mrvo stays null and no
						// timestamp is set.
						if (caseData.getCaseDate() != null && !caseData.getCaseDate().equals("")) {
							// From and to are both the case date, so only readings on that single
							// day qualify.
							mrvo = measurandService.getLastMeterReadingInInterval(
								fCaseData.getInstallationId(), fCaseData.getNetwork(),
								KSSUtil.formatDate(fCaseData.getCaseDate()),
								KSSUtil.formatDate(fCaseData.getCaseDate()));
						} // else we don't create a timestamp at all
					} catch (NotValidDateException ex) {
						throw new LogicException(
							"Fel uppstod när kontroll om det finns en mätarställning som ska sätta tidsläget mätarställning inkommit. Casedate är inte i ett korrekt format.");
					}
				}

				// set the timestamp, if we find a eligible meter reading
				if (mrvo != null) {
					if (tsData != null && tsData.getTimestampDate() == null) {
						getCaseService().setTimestamp(fCaseData, tsData);
					} // else it is already set, do nothing
				} // else no suitable meter reading found

			} catch (DataNotFoundException dnfe) {
				// Can't set timestamp, installation not found
			}
		}
	}

}

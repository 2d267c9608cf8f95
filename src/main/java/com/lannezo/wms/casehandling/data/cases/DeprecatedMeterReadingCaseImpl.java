/*
 * Keeps a case's meter readings as a list of CaseMeterReadingInfoData rows and converts between
 * those rows and MeterReadingVO. setMeterReading appends a row built from a VO and stamps it with
 * this case's id. getMeterReadingAtDate scans the rows for one whose parsed start date equals the
 * given date and builds a VO from it. getMeterReading runs that lookup for the case's own date.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class DeprecatedMeterReadingCaseImpl extends BaseMainCaseImpl implements DeprecatedMeterReadingCase {
        /**
         * Elements are cast to CaseMeterReadingInfoData when read, so any list handed to
         * setMeterReadingList must hold only that type.
         */
        private List meterReadingList = new ArrayList();
		/**
		 * Returns the field itself, so rows added through setMeterReading and through this list
		 * are the same rows.
		 */
		public List getMeterReadingList() {
				return meterReadingList;
		}

		public void setMeterReadingList(List meterReadingList) {
				this.meterReadingList = meterReadingList;
		}

		public MeterReadingVO getMeterReadingAtDate(Date date) {
				CaseMeterReadingInfoData meterReading = null;
				Date meterReadingStart = null;
				MeterReadingVO convMeterReading = null;
				// Returns the first row in list order whose parsed start date equals the argument,
				// so of two readings with the same start date only the one added first is found.
				Iterator meterReadingList = getMeterReadingList().iterator();
				while (meterReadingList.hasNext()) {
						meterReading = (CaseMeterReadingInfoData) meterReadingList.next();
						try{
							// A start date that cannot be parsed throws ParameterException, which
							// is swallowed so the scan moves on to the next row.
							meterReadingStart = XDINUtil.formatStringToDate(meterReading.getStartDate());
							if (date.equals(meterReadingStart)) {
								// Only measurand, meter number, read time, reading and reading
								// type are copied; the LL values and counter number that
								// setMeterReading stores are not carried back.
								convMeterReading = new MeterReadingVO();
								convMeterReading.setMeasurandId(meterReading.getMeasurandId());
								convMeterReading.setMeterNo(meterReading.getMeterno());
								convMeterReading.setReadDateTime(meterReading.getStartDateTime());
								convMeterReading.setMeterReading(meterReading.getMeterReading());
								convMeterReading.setIdReadingType(meterReading.getReadingType());
										return convMeterReading;
							}
						}catch (ParameterException ignore){};
				}
				// Reached when the list is empty or no row matches.
				return null;
		}

		public MeterReadingVO getMeterReading() {
				MeterReadingVO meterReading = null;
				try {
					// If the case date cannot be parsed, the exception is swallowed and null is
					// returned, the same as when no row matches.
					meterReading = getMeterReadingAtDate(XDINUtil.formatStringToDate(getCaseDate()));
				} catch (ParameterException ignore) {};
				return meterReading;
		}

		public void setMeterReading(MeterReadingVO meterReading){
			CaseMeterReadingInfoData newMeterReading = new CaseMeterReadingInfoData();
			newMeterReading.setCaseId(getCaseId());
			newMeterReading.setMeasurandId(meterReading.getMeasurandId());
			newMeterReading.setMeasurandIdLl(meterReading.getMeasurandIdLL());
			newMeterReading.setMeterno(meterReading.getMeterNo());
			newMeterReading.setStartDateTime(meterReading.getReadDateTime());
			newMeterReading.setReadingType(meterReading.getIdReadingType());
			newMeterReading.setCounterno(meterReading.getCounterNo());
			newMeterReading.setMeterReading(meterReading.getMeterReading());
			newMeterReading.setMeterReadingLl(meterReading.getMeterReadingLL());
			// Appends without checking for an existing row with the same start date.
			getMeterReadingList().add(newMeterReading);
		}
}

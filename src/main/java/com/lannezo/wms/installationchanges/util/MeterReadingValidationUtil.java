package com.lannezo.wms.installationchanges.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MeterReadingValidationUtil {

	/**
	 * Throws QueryForceCaseException when a new counter reading is lower than the latest estimated
	 * ("E") or "B" reading. Returns without checking when either force type 21 or 4 is 2, for T7
	 * installations, and when the case has no original counters.
	 */
	public static void validateNegativeConsumption(InstallationChangeCase caseData, boolean enableCorrection, String errorMessage) throws LogicException {

		// Ifall det är spärrat forceras inte ärendena
		if(caseData.getForcedType(21) == 2) {
			return;
		}

		// Ifall det är spärrat forceras inte ärendena
		if(caseData.getForcedType(4) == 2) {
			return;
		}

		// Negativ förbrukning kontrolleras inte för T7-anläggningar
		if(caseData.getInstallationInfo() != null) {
			try {
				if(InstallationDesignationTypeUtil.isT7(caseData.getInstallationInfo())) {
					return;
				}
			} catch (ApplicationException ae) {
				// The ApplicationException from the T7 lookup is wrapped so that the method only
				// declares LogicException.
				throw new LogicException(ae);
			}
		}

		Collection oldCounterList = caseData.getCaseCounterList("ORIGINAL");

		// Gå bara in i kontrollen om det finns ursprungliga räkneverk i ärendet
		if(!oldCounterList.isEmpty()) {
			// Samla de nya avläsningarna från ärendet
			MeterReadingVO newMRVO = new MeterReadingVO();
			Iterator cntIt = oldCounterList.iterator();

			while(cntIt.hasNext()) {
				CaseCounterInfoData counterInfo = (CaseCounterInfoData)cntIt.next();

				// Counters without a meter reading in the case are skipped, so the matching field
				// in newMRVO stays unset and its comparison below is skipped as blank.
				CaseMeterReadingInfoData meterReadingData = caseData.getCaseMeterReadingForCounter(counterInfo.getCaseCounterInfoId());

				if(meterReadingData != null) {
					// Räkneverk 1
					if("1".equals(counterInfo.getCounterNo())) {
						newMRVO.setMeterReading(meterReadingData.getMeterReading());
					}
					// Kontroll av ll-mätare
					if("2".equals(counterInfo.getCounterNo())) {
						newMRVO.setMeterReadingLL(meterReadingData.getMeterReadingLl());
					}
				}
			}

			// Hämta senaste avläsningen
			MeterReadingVO oldMRVO = caseData.getLatestMeterReading();

			// Namnge force_typen enligt vad det är som gäller.
			int forceCode = 4;
			// The force code reported with the exception depends on the caller: 21 when correction
			// is enabled, otherwise 4.
			if(enableCorrection) {
				forceCode = 21;
			}

			// Gör negativ check
			if(oldMRVO != null) {
				// Only "E" and "B" old readings are compared, case-insensitively. Any other
				// reading type, or no latest reading, passes.
				if("E".equalsIgnoreCase(oldMRVO.getIdReadingType()) || "B".equalsIgnoreCase(oldMRVO.getIdReadingType())) {
					// Problem att parsa String -> double, men borde inte förekomma nu eftersom det ska vara
					// en numerisk sträng
					if(StringUtil.isBlank(oldMRVO.getMeterReading()) == false && StringUtil.isBlank(newMRVO.getMeterReading()) == false &&
							Double.parseDouble(newMRVO.getMeterReading()) < Double.parseDouble(oldMRVO.getMeterReading())) {
						throw new QueryForceCaseException(errorMessage, forceCode);
					}

					// The LL counter (counter number "2") is checked separately from counter "1",
					// with the same error message and force code.
					if(StringUtil.isBlank(oldMRVO.getMeterReadingLL()) == false && StringUtil.isBlank(newMRVO.getMeterReadingLL()) == false &&
							Double.parseDouble(newMRVO.getMeterReadingLL()) < Double.parseDouble(oldMRVO.getMeterReadingLL())) {
						throw new QueryForceCaseException(errorMessage, forceCode);
					}
				}
			}
		}
	}

	/**
	 * Returns true when the reading lies within the estimate's HL min/max, bounds included. When
	 * max is not greater than min the range wraps around, so with min 9990 and max 10, both 9995
	 * and 5 are inside. When max equals min, every value passes.
	 */
	public static boolean isInsideValidInterval(String readingValue, MeterReadingEstimationVO estimate) {
		int readingValueInt = 0;
		int minValid = 0;
		int maxValid = 0;
		
		try {
			// Integer parsing rejects decimals and blanks. Any unparsable value, including the min
			// or max, ends in false.
			readingValueInt   = Integer.parseInt(readingValue);
			minValid          = Integer.parseInt(estimate.getReadingMinValidValueHL());
			maxValid          = Integer.parseInt(estimate.getReadingMaxValidValueHL());			
			
			// Check if we have a normal interval with min smaller than max
			if (maxValid>minValid) {
				return (readingValueInt>=minValid && readingValueInt<=maxValid);
			}
			// else we have min larger than max - we have rollover
			else {
				return (readingValueInt>=minValid || readingValueInt<=maxValid);
			}
		} catch (NumberFormatException nfe) {
			// Values that can't be parsed are treated as outside the interval
		}
		return false;
	}
}

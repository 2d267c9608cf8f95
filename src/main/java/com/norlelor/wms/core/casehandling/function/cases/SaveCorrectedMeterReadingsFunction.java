/*
 * Turns the readings of a meter reading case into MeterReadingVO objects and saves them one by one
 * through MeterReadingService. Readings that exist only in the case are first deduplicated by
 * reading date and counter number. Other readings are converted directly unless they hold the
 * before-change value. A case-only end reading is not saved as a reading; instead the creating
 * case's latest 989 timestamp is set again, at most once per call. The collected list is reversed
 * before saving.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.converter.meterreading.CompactCaseMeterReadingToMeterReadingVOConverter;
import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class SaveCorrectedMeterReadingsFunction extends WMSBaseCaseFunction {

	/**
	 * Joins reading date and counter number into the deduplication key, so a date D and counter 2
	 * give "D_2".
	 */
	private static final String DELIMITER = "_";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// A null case passes the cast and is skipped by the null check below; any non-null case
		// must be a MeterReadingCase.
		MeterReadingCase mrCase = (MeterReadingCase) caseData;

		if (mrCase != null) {

			List<CompactCaseMeterReadingData> readingList = mrCase.getMeterReadingList();

			MeterReadingVO mrvo;

			List<MeterReadingVO> correctedReadingList = new ArrayList<>();

			CompactCaseMeterReadingToMeterReadingVOConverter converter = new CompactCaseMeterReadingToMeterReadingVOConverter();

			HashMap<String, CompactCaseMeterReadingData> caseMeterReadings = new HashMap<>();

			for (CompactCaseMeterReadingData readingData : readingList) {
				if (readingData.isCaseOnlyReading()) {
					// The first reading for a key is always stored. A later reading with the same
					// key replaces it only when it is not the before-change value, so an
					// after-change reading wins over a before-change one.
					CompactCaseMeterReadingData caseReadingData = caseMeterReadings.get(getCaseReadingKey(readingData));

					if (caseReadingData != null) {
						if (!readingData.isBeforeChange()) {
							caseMeterReadings.put(getCaseReadingKey(readingData), readingData);
						}
					} else {
						caseMeterReadings.put(getCaseReadingKey(readingData), readingData);
					}
				} else {

					if (!readingData.isBeforeChange()) {
						mrvo = converter.convert(readingData);
						mrvo.setInstallationId(mrCase.getInstallationId());
						mrvo.setNetwork(mrCase.getNetwork());
						mrvo.setIdReadingType(readingData.isCaseOnlyReading() ? "M" : readingData.getReadingType());
						correctedReadingList.add(mrvo);
					}
				}
			}

			boolean endReadingAlreadyHandled = false;

			// HashMap iteration order is unspecified, so the position of case-only readings in the
			// saved list is not fixed.
			for (CompactCaseMeterReadingData readingData : caseMeterReadings.values()) {

				if (MeterReadingReason.END_READING.getReasonId().equals(readingData.getMeterReason())) {
					if (!endReadingAlreadyHandled) {
						handleCorrectedEndReading(caseData);
						endReadingAlreadyHandled = true;
					}
				} else {
					mrvo = converter.convert(readingData);
					mrvo.setInstallationId(mrCase.getInstallationId());
					mrvo.setNetwork(mrCase.getNetwork());
					mrvo.setIdReadingType(readingData.isCaseOnlyReading() ? "M" : readingData.getReadingType());
					correctedReadingList.add(mrvo);
				}
			}

			// save the readings in reverse order

			Collections.reverse(correctedReadingList);

			for (MeterReadingVO schReadingVO : correctedReadingList) {
				MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
				meterReadingService.saveCorrectedMeterReading(schReadingVO);
			}
		}
	}

	private String getCaseReadingKey(CompactCaseMeterReadingData readingData) {
		return readingData.getReadingDate() + DELIMITER + readingData.getCounterNo();
	}

	/**
	 * Requires a created-by case id and throws LogicException when it is blank. When the creating
	 * case is found and has a 989 timestamp, that latest timestamp is passed to setTimestamp on
	 * the creating case.
	 */
	private void handleCorrectedEndReading(BaseCaseData caseData) throws ApplicationException {
		if (!StringUtil.isBlank(caseData.getCreatedByCaseId())) {
			BaseCaseData createdByCase = getCaseService().getCaseDataAll(caseData.getCreatedByCaseId());
			if (createdByCase != null && createdByCase.getLatestTimestamp("989") != null) {
				getCaseService().setTimestamp(createdByCase, createdByCase.getLatestTimestamp("989"));
			}
		} else {
			throw new LogicException("Cannot handle end reading, created by case is not defined");
		}
	}
}

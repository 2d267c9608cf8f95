/*
 * Resends meter readings of the case's installation to an external system through
 * MeterReadingServiceInterface, stamped with the date of the case's latest timestamp of id "1".
 * For reason 120 or a blank reason, it fetches the readings from the case date to one day later.
 * For reason 121, it builds one reading from the case's latest meter reading, plus a second one
 * when an LL counter exists. Before sending, each reading is given the installation network and
 * the case id. Reason 121 readings go out as deletions, the others as resends, and any other
 * reason sends nothing.
 */
package com.norlelor.wms.core.casehandling.function.meterreadings;

import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class ExportMeterReadingToExternalSystemFunction extends WMSBaseCaseFunction {

	/**
	 * Method execute export of meter readings to external system
	 * 
	 * @see com.lannezo.casehandling.operation.function.CaseFunction
	 *      #process(com.lannezo.wms.casehandling.data.cases.BaseCaseData,
	 *      com.lannezo.casehandling.data.TimestampData)
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// A case without a timestamp of id "1" fails on the next line with a NullPointerException.
		TimestampData createTimestampData = caseData.getLatestTimestamp("1");
		Date logCreateDate = createTimestampData.getTimestampDate();
		MeterReadingVO searchMRVO = new MeterReadingVO();
		searchMRVO.setInstallationId(caseData.getInstallationId());
		searchMRVO.setReadDateTime(caseData.getCaseDateTime());

		MeterReadingServiceInterface meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);

		Collection<MeterReadingVO> readingsOnDate = new ArrayList<MeterReadingVO>();

		if ("120".equals(caseData.getCaseReasonId()) || StringUtil.isBlank(caseData.getCaseReasonId())) {

			// searchMRVO acts as the filter with installation and read date; the period ends at
			// that read date string rolled forward one day.
			readingsOnDate = meterReadingIntService.getMeterReadingsForPeriod(searchMRVO, searchMRVO.getReadDt(), XDINUtil.rollDateString(searchMRVO.getReadDt(), 1),
					3);
		}
		// move out flow
		else if ("121".equals(caseData.getCaseReasonId())) {
			// For reason 121 the case must carry a latest meter reading, or the next line throws a
			// NullPointerException.
			MeterReadingVO latestMeterReading = caseData.getLatestMeterReading();
			searchMRVO.setMeterNo(latestMeterReading.getMeterNo());
			// first counter

			searchMRVO.setCounterNo(latestMeterReading.getCounterNo());
			searchMRVO.setMeterTimeFrame(latestMeterReading.getMeterTimeFrame());
			searchMRVO.setReadingType(latestMeterReading.getReadingType());
			searchMRVO.setIdMeterReason(latestMeterReading.getIdMeterReason());

			searchMRVO.setMeterReason(latestMeterReading.getMeterReason());
			// The first-counter VO goes into the list before cloning, so the fields changed after
			// the clone only affect the copy.
			readingsOnDate.add(searchMRVO);

			// second counter
			if (!StringUtil.isBlank(latestMeterReading.getCounterNoLL())) {
				try {
					// If cloning fails, the error is logged and searchMRVO still refers to the
					// first VO, which is then overwritten with the LL counter and added a second
					// time.
					searchMRVO = (MeterReadingVO) searchMRVO.clone();
				} catch (CloneNotSupportedException cnse) {
					BaseLogHandler.error(ExportMeterReadingToExternalSystemFunction.class, "Meter reading can't be cloned, someone changed the implementation", cnse);
				}

				searchMRVO.setCounterNo(latestMeterReading.getCounterNoLL());
				searchMRVO.setMeterTimeFrame(latestMeterReading.getMeterTimeFrameLL());
				readingsOnDate.add(searchMRVO);
			}
		}

		for (Iterator<MeterReadingVO> i = readingsOnDate.iterator(); i.hasNext();) {
			MeterReadingVO mrvo = i.next();
			mrvo.setNetwork(caseData.getInstallationInfo().getINetwork());
			mrvo.setCaseId(caseData.getCaseId());

			// The same reason test as above picks the service call, so readings built from the
			// latest reading are sent as deletions.
			if ("121".equals(caseData.getCaseReasonId())) {
				meterReadingIntService.resendDeleteMeterReading(mrvo, logCreateDate);
			} else {
				meterReadingIntService.resendMeterReading(mrvo, logCreateDate);
			}
		}

	}
}

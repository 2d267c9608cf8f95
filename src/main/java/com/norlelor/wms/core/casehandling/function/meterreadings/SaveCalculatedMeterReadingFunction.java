/*
 * Saves a calculated meter reading for the case's installation, based on the readings of other
 * installation change cases. It searches for cases of type CASE_TYPE_WITH_MR with status
 * SEARCH_CASE_STATUS, optionally only those after this case's date. For each found case that has
 * readings, a found case on the same date as this case sets the SAME_DATE_TIMESTAMP_ID timestamp
 * and ends processing. Otherwise the readings are mapped onto counters 1 and 2 of the
 * installation's latest meter, and the meter reading service calculates termination values at this
 * case's date-time. The result is saved on the installation's single inst meter and the
 * TIMESTAMP_ID timestamp is set.
 */
package com.norlelor.wms.core.casehandling.function.meterreadings;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.util.MeterReadingUtil;

public class SaveCalculatedMeterReadingFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * These are parameter names read through getParameter.
	 */
	private static final String CASE_TYPE_WITH_MR = "CASE_TYPE_WITH_MR";
	private static final String SAME_DATE_TIMESTAMP_ID = "SAME_DATE_TIMESTAMP_ID";
	private static final String TIMESTAMP_ID = "TIMESTAMP_ID";
	private static final String ONLY_CASES_IN_FUTURE = "ONLY_CASES_IN_FUTURE";
	private static final String SEARCH_CASE_STATUS = "SEARCH_CASE_STATUS";
	/**
	 * This only controls how the same-day timestamp is set; the TIMESTAMP_ID timestamp is always
	 * set in the current transaction.
	 */
	private static final String NEW_TRANSACTION = "NEW_TRANSACTION";

	/**
	 * Method returns new instmeter bean for one active instmeter belongs to
	 * installation
	 * 
	 * @param installation
	 * @param meterReadingService
	 * @return
	 * @throws ApplicationException
	 */
	private InstMeterBeanData getInstMeterBeanData(InstallationBeanData installation, MeterReadingServicesLocal meterReadingService) throws ApplicationException {
		// get reading configurations
		InstMeterBeanData instMeterBeanData = new InstMeterBeanData();
		// The filter carries only the installation id; exactly one match is required, and zero or
		// several matches throw ApplicationException("Meter not found").
		instMeterBeanData.setImInstallationId(installation.getIInstallationId());
		// find only first meter linked to first composite meter
		Collection instMeterColl = meterReadingService.findInstMeters(instMeterBeanData, true);
		// only 1 instMeter should be for installation
		if (instMeterColl.size() == 1) {
			instMeterBeanData = (InstMeterBeanData) instMeterColl.iterator().next();
			return instMeterBeanData;
		} else {
			throw new ApplicationException("Meter not found");
		}
	}

	/**
	 * Method execute counting of meter reading in move out flow
	 * 
	 * @see com.lannezo.casehandling.operation.function.CaseFunction
	 *      #process(com.lannezo.wms.casehandling.data.cases.BaseCaseData,
	 *      com.lannezo.casehandling.data.TimestampData)
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Only the text true, ignoring case, enables this, so a missing parameter means false.
		boolean newTransaction = "true".equalsIgnoreCase(getParameter(NEW_TRANSACTION));
		InstallationBeanData installation = caseData.getInstallationInfo();
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setInstallationId(caseData.getInstallationId());
		caseFilter.setCaseTypeId(getParameter(CASE_TYPE_WITH_MR));

		boolean onlyFutureCases = "true".equalsIgnoreCase(getParameter(ONLY_CASES_IN_FUTURE));
		if (onlyFutureCases) {
			// The date-after filter is applied only when ONLY_CASES_IN_FUTURE is true; otherwise
			// cases of any date match.
			caseFilter.setCaseDateAfter(caseData.getCaseDate(), true);
		}
		caseFilter.setStatus(getParameter(SEARCH_CASE_STATUS));
		// search case of type CASE_TYPE_WITH_MR (move out case) and in future of this
		// case (caseData)
		Collection baseSearchCaseData = getCaseService().searchCase(caseFilter);
		for (Iterator i = baseSearchCaseData.iterator(); i.hasNext();) {
			BaseSearchCaseData data = (BaseSearchCaseData) i.next();
			// get case with meterreading
			BaseCaseData caseWithReading = getCaseService().getCaseDataAll(data.getCaseId());
			// Found cases of other kinds, and installation change cases without readings, are
			// skipped.
			if (caseWithReading instanceof InstallationChangeCase) {
				InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseWithReading;
				if (!installationChangeCase.getCaseMeterReadingList().isEmpty()) {

					// reading is the input for the calculation and readingToSent is the record
					// that gets saved; both are built from the first case reading, so its function
					// id and meter number are used for all counters.
					MeterReadingVO readingToSent = null, reading = null;
					InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
					// The latest meter is fetched once per found case and its counter map drives
					// the counter matching below.
					CompositeMeter meter = installationMeterService.getLatestInstMeter(installation.getIInstallationId(), installation.getINetwork());

					// for all meter readings on case
					for (Iterator it = installationChangeCase.getCaseMeterReadingList().iterator(); it.hasNext();) {
						CaseMeterReadingInfoData caseReading = (CaseMeterReadingInfoData) it.next();
						if (readingToSent == null) {
							reading = createMeterReadingVO(caseReading, caseData);
							readingToSent = createMeterReadingVO(caseReading, caseData);

							// checks whether meter reading's case is on the same day as current
							// moveOutCase
						}

						// The comparison depends only on the two cases, not on the current
						// reading, so the first iteration already decides between the calculation
						// path and the same-day return.
						if (!caseData.getCaseDate().equals(caseWithReading.getCaseDate())) {
							
							// move out case isn't at the same day
							// find meter reading and set it reading to be calculated and send to requester
							// system
							// cycle for all meter counter
							for (Iterator keyIter = meter.getCounterMap().keySet().iterator(); keyIter.hasNext();) {
								String key = (String) keyIter.next();
								CompositeCounter counter = meter.getCounterMap().get(key);

								if (caseReading.getCounterno().equals(key)) {
									if (counter.getMeasurandBean() != null) {
										// correct counter find
										if (installationChangeCase.getCaseMeterReadingList().size() == 1) {
											reading.setMeterReading(caseReading.getMeterReading());
											reading.setMeasurandId(counter.getMeasurandBean().getMeasurandId());
											reading.setCounterNo(key);
											readingToSent.setMeasurandId(counter.getMeasurandBean().getMeasurandId());
											readingToSent.setCounterNo(key);

										} else if ("1".equals(key)) {

											reading.setMeterReadingLL(caseReading.getMeterReading());
											reading.setMeasurandId(counter.getMeasurandBean().getMeasurandId());
											reading.setCounterNo(key);

											readingToSent.setMeasurandId(counter.getMeasurandBean().getMeasurandId());
											readingToSent.setCounterNo(key);

											// The break ends the counter scan once the matching
											// key has been handled; map keys are unique, so no
											// later key could match anyway.
											break;
										} else if ("2".equals(key)) {

											reading.setMeterReading(caseReading.getMeterReading());
											reading.setMeasurandIdLL(counter.getMeasurandBean().getMeasurandId());
											reading.setCounterNoLL(key);

											readingToSent.setMeasurandIdLL(counter.getMeasurandBean().getMeasurandId());
											readingToSent.setCounterNoLL(key);

											break;
										}

									}
								}

							}

						} else {
							// move out case is at the same day and meter reading's case
							String tsToSet = getParameter(SAME_DATE_TIMESTAMP_ID);
							// With no SAME_DATE_TIMESTAMP_ID configured, the same-day path sets
							// nothing but still returns.
							if (!StringUtil.isBlank(tsToSet)) {
								TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType(tsToSet);
								if (ts != null) {
									if (newTransaction) {
										getCaseService().setTimestampInNewTransaction(caseData, ts);
									} else {
										getCaseService().setTimestamp(caseData, ts);
									}
								}
							}
							// This return ends the whole process, so any remaining found cases are
							// not examined and no reading is calculated or saved.
							return;
						}

					}

					if (readingToSent != null) {
						// reading & readingToSent define input for calculation
						reading.setReadDateTime(caseData.getCaseDateTime());
						readingToSent.setReadDateTime(caseData.getCaseDateTime());
						MeterReadingEstimationVO estimatedVal = getMeterReadingService().calculateTermination(reading);

						// meterReadingNo is always equals to first counter meterReading
						if (!StringUtil.isBlank(estimatedVal.getMeterReadingLL()) && !StringUtil.isBlank(estimatedVal.getMeterReadingHL())) {
							readingToSent.setMeterReadingNL(estimatedVal.getMeterReadingLL());
							readingToSent.setMeterReading(estimatedVal.getMeterReadingLL());
							readingToSent.setMeterReadingLL(estimatedVal.getMeterReadingHL());
						} else if (!StringUtil.isBlank(estimatedVal.getMeterReadingLL())) {
							readingToSent.setMeterReading(estimatedVal.getMeterReadingLL());
						} else if (!StringUtil.isBlank(estimatedVal.getMeterReadingHL())) {
							readingToSent.setMeterReading(estimatedVal.getMeterReadingHL());
						}

						// calculated meter reading correctly set -> save it

						MeterReadingServicesLocal meterReadingService = getMeterReadingService();
						// This throws when the installation does not have exactly one inst meter,
						// after the calculation and before anything is saved.
						InstMeterBeanData instMeterBeanData = getInstMeterBeanData(installation, meterReadingService);
						// configure new meter
						CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
						readingConfiguration.setInstBean(installation);
						readingConfiguration.setInstMeterBean(instMeterBeanData);
						CompositeMeterReadingVO composite = new CompositeMeterReadingVO();
						composite.setInstMeterBean(instMeterBeanData);
						// The configuration is derived from the installation and its inst meter,
						// and the result is passed to addNewMeterReading.
						composite = meterReadingService.getMeterReadingConfiguration(readingConfiguration);
						
						meterReadingService.addNewMeterReading(composite, readingToSent, false);

						// Because the loop continues after this, every qualifying found case on
						// another date saves its own reading and sets this timestamp again.
						String tsToSet = getParameter(TIMESTAMP_ID);
						if (!StringUtil.isBlank(tsToSet)) {
							TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType(tsToSet);
							if (ts != null) {
								getCaseService().setTimestamp(caseData, ts);
							}
						}

					}

				}
			}
		}

	}

	/**
	 * Builds the common fields for a calculated reading. The fixed reading type "E" is passed
	 * through MeterReadingUtil, and the converted value is used as both the reading type and its
	 * id. The external system name is WMS and the meter reason id is "1". Meter values and
	 * counters are filled in by the caller.
	 */
	private MeterReadingVO createMeterReadingVO(CaseMeterReadingInfoData caseReading, BaseCaseData caseData) {
		MeterReadingVO reading = new MeterReadingVO();
		reading.setFunctionId(caseReading.getFunctionId());
		reading.setMeterNo(caseReading.getMeterno());

		reading.setInstallationId(caseData.getInstallationId());
		reading.setNetwork(caseData.getNetwork());
		String readingType = "E";
		reading.setEdmsReadingType(MeterReadingUtil.getEDMSReadingType(readingType));
		reading.setExternalSystemName("WMS");
		readingType = MeterReadingUtil.convertReadingType(readingType);
		reading.setReadingType(readingType);
		reading.setIdReadingType(readingType);
		reading.setIdMeterReason("1");
		return reading;
	}

}

/*
 * Resaves the latest annual consumption of each counter on the installation's latest meter. This
 * happens only when the calculation method is neither Z32 nor 0, and the case either has timestamp
 * 460, 202 or 291 set or is of case type 160, 180, 174 or 170. An optional three-part parameter
 * first lets ChangeCaseDataService put misc info into the case data. The original value it returns
 * is put back after the consumption work.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.internal.additional.ChangeCaseDataService;
import com.norlelor.wms.core.service.internal.additional.impl.ChangeCaseDataServiceImpl;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

/**
 * Integration function to update consumptions.<br><br>
 * NOTE: not having any consumptions is OK in some cases.
 */
public class SaveYearlyConsumptionIntegrationFunction extends WMSBaseCaseFunction {
	private static final String PARAMS_DELIMITER = ",";

	@Override	
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		final ChangeCaseDataService changeCaseDataService = ServiceLocator.getLocalService(ChangeCaseDataService.class);
		
		final String param = getParameter("USE_DATA_FROM_CASE_MISC_INFO");

		// The parameter is split on commas, and a blank or missing parameter yields no parts. Only
		// exactly three parts, for example "a,b,c", trigger the misc-info substitution.
		final String[] params = !StringUtil.isBlank(param) ? param.split(PARAMS_DELIMITER) : new String[] {};
		
		ChangeCaseDataServiceImpl.OriginalValue originalValue = null;

		if (params.length == 3) {
			originalValue = changeCaseDataService.setMiscInfoInCaseData(params, caseData);
		}

		// The comparison ignores case, so "z32" is excluded too.
		if (!"Z32".equalsIgnoreCase(caseData.getInstallationInfo().getICalculationMethod()) && 
			!"0".equalsIgnoreCase(caseData.getInstallationInfo().getICalculationMethod())) {
			if (isConsumptionChanged(caseData) || isCaseWithoutConsumption(caseData)) {			
				InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);			
				AnnualConsumptionServiceInterface service = ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class);
		
				final CompositeMeter meter = installationMeterService.getLatestInstMeter(caseData.getInstallationId(), caseData.getNetwork());
				final List<AnnualConsumptionVO> annualConsumptions = new ArrayList<AnnualConsumptionVO>();
		
				if (meter.getCounterMap() != null && !meter.getCounterMap().isEmpty()) {
					final Collection<CompositeCounter> compositeCounters = meter.getCounterMap().values();
		
					for (CompositeCounter counter : compositeCounters) {
						// Counters without a measurand bean or a latest annual consumption are
						// skipped. For the rest, the bean's SVK code is copied onto that
						// consumption object before it is collected.
						if (counter.getMeasurandBean() != null && counter.getMeasurandBean().getLatestAnnualConsumption() != null) {
							counter.getMeasurandBean().getLatestAnnualConsumption().setSvkCode(counter.getMeasurandBean().getSvkCode());
							annualConsumptions.add(counter.getMeasurandBean().getLatestAnnualConsumption());
						}
					}
				}
				
				// Nothing is saved when no counter yields a consumption; the case id must parse as
				// a long.
				if (!annualConsumptions.isEmpty()) {
					service.saveAnnualConsumptions(caseData.getInstallationId(), annualConsumptions, caseData.getCaseDateTime(), 
							Long.valueOf(Long.parseLong(caseData.getCaseId())), caseData.getNetwork());
				}
			}
		}
		
		// Restores the value replaced by setMiscInfoInCaseData, so the substitution lasts only for
		// this call.
		if (originalValue != null) {
			changeCaseDataService.setOriginalValueInData(originalValue, caseData);
		}
	}

	private boolean isConsumptionChanged(BaseCaseData caseData) {
		return CaseUtil.isTimestampSet("460", caseData) || 
			   CaseUtil.isTimestampSet("202", caseData) || 
			   CaseUtil.isTimestampSet("291", caseData);
	}

	private boolean isCaseWithoutConsumption(BaseCaseData caseData) {
		return CaseUtil.caseTypeEquals(160, caseData.getCaseTypeId()) || 
			   CaseUtil.caseTypeEquals(180, caseData.getCaseTypeId()) || 
			   CaseUtil.caseTypeEquals(174, caseData.getCaseTypeId()) || 
			   CaseUtil.caseTypeEquals(170, caseData.getCaseTypeId());
	}
}

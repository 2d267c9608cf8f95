/*
 * Rejects a case, by throwing LogicException, when the case or its delivery site fails checks
 * switched on by function parameters. Each check runs only when its parameter is non-blank, or
 * "TRUE" for the mandatory flags. Some checks apply only for one configured case reason. The
 * checks run in a fixed order, and the first failure ends processing, so its message is the one
 * the caller sees.
 */
package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

public class ValidateDeliverySiteFunction extends WMSBaseCaseFunction{

	/**
	 * Failure messages append the failed check's name to this prefix, e.g. "... unacceptable value
	 * of fuse".
	 */
	private static final String ERROR_MESSAGE = "Errand cannot be created for this type of delivery site, unacceptable value of ";
  private static final String REASON_MANDATORY = "Case reason is mandatory";
  private static final String DATE_MANDATORY = "Case date is mandatory";
  private static final String T7_ERROR_MESSAGE = "Errand cannot be created for this delivery site";
	
	private static final String FUSE_LOWER_OR_EQUAL = "FUSE_LOWER_OR_EQUAL";
	private static final String METER_PROVIDER = "METER_PROVIDER";
	private static final String READING_METHOD_EQUAL = "READING_METHOD_EQUAL";
  private static final String CASE_REASON_MANDATORY = "CASE_REASON_MANDATORY";
  private static final String CASE_DATE_MANDATORY = "CASE_DATE_MANDATORY";
	
	private static final String CONCESSION_AREA_MIN = "CONCESSION_AREA_MIN";
	private static final String T7_SITE = "T7_SITE";
	private static final String T7_VALIDATION_CASE_REASON = "T7_CASE_REASON";
	private static final String MEASUREMENT_METHOD = "MEASUREMENT_METHOD";
  private static final String MEASUREMENT_METHOD_CASE_REASON = "MEASUREMENT_METHOD_CASE_REASON";
	private static final String READING_INTERVAL = "READING_INTERVAL";
  private static final String READING_INTERVAL_CASE_REASON = "READING_INTERVAL_CASE_REASON";

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String maxFuse = getParameter(FUSE_LOWER_OR_EQUAL);
		String meterCollector = getParameter(METER_PROVIDER);
		String measurementMethod = getParameter(MEASUREMENT_METHOD);
		String measurementMethodCaseReason = getParameter(MEASUREMENT_METHOD_CASE_REASON);
		String readingMethod = getParameter(READING_METHOD_EQUAL);
		String concessionArea = getParameter(CONCESSION_AREA_MIN);
		String reasonMandatory = getParameter(CASE_REASON_MANDATORY);
		String dateMandatory = getParameter(CASE_DATE_MANDATORY);
		String t7Site = getParameter(T7_SITE);
		String t7ValidationCaseReason = getParameter(T7_VALIDATION_CASE_REASON);
		String readingInterval = getParameter(READING_INTERVAL);
		String readingIntervalCaseReason = getParameter(READING_INTERVAL_CASE_REASON);
		
		InstallationBeanData installationInfo = caseData.getInstallationInfo();
		// The meter service is looked up on every call, though only the meter provider check uses
		// it.
		InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);

    // The reading interval must match only for cases whose reason equals
    // READING_INTERVAL_CASE_REASON; the measure method check below is gated the same way by its
    // own reason parameter.
    if(!StringUtil.isBlank(readingInterval) && readingIntervalCaseReason.equals(caseData.getCaseReasonId())) {
      if(!readingInterval.equals(installationInfo.getIReadingInterval())) {
        throw new LogicException(ERROR_MESSAGE + "reading interval");
      }
    }
		
    if(!StringUtil.isBlank(measurementMethod) && measurementMethodCaseReason.equals(caseData.getCaseReasonId())) {
      if(!measurementMethod.equals(installationInfo.getIMeasureMethod())) {
        throw new LogicException(ERROR_MESSAGE + "measure method");
      }
    }
		
	// The site's concession area must be strictly greater than the minimum: minimum "5" rejects
	// area "5" and accepts "6". A missing or non-numeric value fails to parse and is reported with
	// the same message. The catch also receives the LogicException thrown inside and rethrows an
	// identical one.
	if(!StringUtil.isBlank(concessionArea)) {
		try {
			int concessionAreaValue = Integer.parseInt(installationInfo.getIConcessionArea());
			int concessionAreaMin = Integer.parseInt(concessionArea);
			if(concessionAreaMin >= concessionAreaValue) {
				throw new LogicException(ERROR_MESSAGE + "concession area");
			}
		} catch (Exception ex) {
			throw new LogicException(ERROR_MESSAGE + "concession area");
		}
	}
		
	// The fuse passes when it is at most the maximum: maximum "25" accepts "25" and rejects "35".
	// A fuse that cannot be parsed is rejected.
	if(!StringUtil.isBlank(maxFuse)) {
		try {
			int fuse = Integer.parseInt(installationInfo.getIFuse());
			int fuseMaxValue = Integer.parseInt(maxFuse);
			if(fuse > fuseMaxValue) {
				throw new LogicException(ERROR_MESSAGE + "fuse");
			}
		} catch (Exception ex) {
			throw new LogicException(ERROR_MESSAGE + "fuse");
		}
	}
	
	if(!StringUtil.isBlank(meterCollector)) {
		// The provider is read from the latest installed meter; a site with no meter or no meter
		// data is rejected.
		CompositeMeter meter = installationMeterService.getLatestInstMeter(installationInfo.getIInstallationId(), installationInfo.getINetwork());
		if(meter == null || meter.getMeterBeanData() == null || !meterCollector.equals(meter.getMeterBeanData().getMMeterProviderId())) {
			throw new LogicException(ERROR_MESSAGE + "meter provider");
		}
	}
	
	if(!StringUtil.isBlank(readingMethod) && !readingMethod.equals(installationInfo.getIReadingMethod())) {
		throw new LogicException(ERROR_MESSAGE + "reading method");
	}
  
  // The mandatory flags are compared case-insensitively with "TRUE"; any other value, including
  // blank, turns the check off.
  if("TRUE".equalsIgnoreCase(reasonMandatory) && StringUtil.isBlank(caseData.getCaseReasonId())) {
    throw new LogicException(REASON_MANDATORY);
  }
  
  if("TRUE".equalsIgnoreCase(dateMandatory) && StringUtil.isBlank(caseData.getCaseDate())) {
    throw new LogicException(DATE_MANDATORY);
  }
	
	// T7_SITE applies only for the configured case reason. "TRUE" requires a T7 site, "FALSE"
	// forbids one, and any other value checks nothing.
	if(!StringUtil.isBlank(t7ValidationCaseReason) && t7ValidationCaseReason.equals(caseData.getCaseReasonId())) {
		if("TRUE".equalsIgnoreCase(t7Site) && !InstallationDesignationTypeUtil.isT7(installationInfo)) {
			throw new LogicException(T7_ERROR_MESSAGE);
		}
		if("FALSE".equalsIgnoreCase(t7Site) && InstallationDesignationTypeUtil.isT7(installationInfo)) {
			throw new LogicException(T7_ERROR_MESSAGE);
		}
	}
		
		
		
	}
	
	
}

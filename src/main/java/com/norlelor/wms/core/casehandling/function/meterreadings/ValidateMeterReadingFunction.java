/*
 * Validates the meter reading carried by an installation change case. process casts the case to
 * InstallationChangeCase and converts it to a MeterReadingVO. It marks the reading as an end
 * reading dated at the case time and registered now. It then either flags the reading as
 * super-forced or hands it to the meter reading service for validation. An unreasonable reading is
 * rethrown as a force query on force type 4, and a missing reading aborts with an
 * ApplicationException.
 */
package com.norlelor.wms.core.casehandling.function.meterreadings;

import com.norlelor.wms.core.model.converter.meterreading.InstallationChangeCaseToMeterReadingVOConverter;
import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class ValidateMeterReadingFunction extends WMSBaseCaseFunction {
    
    private static final String NO = "N";
    private static final String SUPER_FORCE = "S";
    /**
     * Looked up once from ServiceContainer when the function is constructed, then shared by every
     * process call on this instance.
     */
    private MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Convert IC case data to Meter reading VO
        InstallationChangeCaseToMeterReadingVOConverter converter =
                new InstallationChangeCaseToMeterReadingVOConverter();
        // Throws ClassCastException if the case is not an InstallationChangeCase, before any
        // conversion runs.
        InstallationChangeCase icCaseData = (InstallationChangeCase) caseData;
        MeterReadingVO meterReading = converter.convert(icCaseData);

        if (meterReading != null) {
            // Starts as "N" and is overwritten with "S" only on the super-forced branch below.
            meterReading.setIgnoreValidation(NO);
            meterReading.setMeterReadingReason(MeterReadingReason.END_READING);
            meterReading.setReadDateTime(icCaseData.getCaseDateTime());
            meterReading.setRegistrationDateTime(DateUtil.getNow());
            // Calls getNow separately from the line above, so the two registration times can
            // differ slightly.
            meterReading.setRegistrationDateTimeLL(DateUtil.getNow());

            try {
                // A super-forced case skips validation
                if (caseData.getForcedType(4) == 2) {
                    meterReading.setIgnoreValidation(SUPER_FORCE);
                } else {
                    meterReadingService.validateMeterReading(meterReading);
                }
            } catch (UnreasonableMeterReadingException e) {
                // Keeps the validation message and raises a force query with type 4, the same
                // force type whose value is checked above.
                throw new QueryForceCaseException(e.getMessage(),
                        4);
            }
        } else {
            throw new ApplicationException("Latest meter reading VO is missing!, caseData ID: " + caseData.getCaseId());
        }

    }

}

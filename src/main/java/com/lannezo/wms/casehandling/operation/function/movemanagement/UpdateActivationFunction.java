package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.ActivationCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Date;

public class UpdateActivationFunction extends WMSBaseCaseFunction implements CaseFunction {

    private static final String PARAM_IGNORE_READING_INVALIDITY = "IGNORE_READING_INVALIDITY";
    private static final String SKIP_CASE_READING_CHECK = "SKIP_CASE_READING_CHECK";

    public UpdateActivationFunction() { }

    public UpdateActivationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // The cast fails unless this function is only configured for activation cases.
        ActivationCase actCase = (ActivationCase) caseData;

        // Without a case date, take it from the contract start date
        if ((caseData.getCaseDate() == null || caseData.getCaseDate().equals("")) && actCase.getCaseContract() != null && actCase.getCaseContract().getStartDate() != null && !actCase.getCaseContract().getStartDate().equals("")) {
            // From here on the case date is the contract start date, so the comparisons below see
            // it as the reconnection date.
            caseData.setCaseDateTime(DateUtil.parseSimpleDate(actCase.getCaseContract().getStartDate()));

        }

        // Update the name of the case according to the standard
        if (StringUtil.isBlank(caseData.getCaseName())) {
            caseData.setCaseName(CaseUtil.getCaseTypeName(caseData) + " InstNr: " + caseData.getInstallationId());
        }

        // Update contract based on the effective date of the case (= "Inkopplingsdatum")
        String reconnectionDate = caseData.getCaseDate();

        // Both flags are off unless the parameter is "true" in any letter case; a missing
        // parameter counts as off.
        boolean ignoreReadingInvalidity = "true".equalsIgnoreCase(getParameter(PARAM_IGNORE_READING_INVALIDITY));

        boolean skipCaseReadingCheck = "true".equalsIgnoreCase(getParameter(SKIP_CASE_READING_CHECK));

        // The contract is only touched when it differs from the case in customer or start date;
        // a case without a contract has none to touch, and a contract without a start date differs.
        if (actCase.getCaseContract() != null
                && (!caseData.getCustomerId().equals(actCase.getCaseContract().getCustomerId()) || actCase.getCaseContract().getStartDate() == null || !actCase.getCaseContract().getStartDate().equals(reconnectionDate))) {

            Date dateReconnection = DateUtil.parseSimpleDate(reconnectionDate);
            Date dateContractStart = DateUtil.parseSimpleDate(actCase.getCaseContract().getStartDate());

            // Case type 187 only updates the contract when internal resources are used and the contract starts before the reconnection date
            if ( !actCase.getCaseTypeId().equals(String.valueOf(187))
                 || WMSConfig.getServerProperty().getUseInternalResources()
                 && dateContractStart != null && dateContractStart.before(dateReconnection) ) {
                actCase.getCaseContract().setCustomerId(caseData.getCustomerId());
                actCase.getCaseContract().setStartDate( reconnectionDate );
                getDBHandler().updateCaseContractInfo(actCase.getCaseContract());
            }
        }

        // A new meter reading with a read date is checked against the reconnection date unless the
        // skip flag is set; otherwise the latest stored reading is used instead.
        if (!skipCaseReadingCheck && caseData.getNewMeterReading()!=null && caseData.getNewMeterReading().getReadDt()!=null && !caseData.getNewMeterReading().getReadDt().equals("")) {
            // A reading on another date than a set reconnection date is rejected; with no
            // reconnection date the reading is accepted but no timestamp is set.
            if (caseData.getNewMeterReading().getReadDt().equals(reconnectionDate) || reconnectionDate == null || reconnectionDate.equals("") ) {
                // Only set the timestamp if a valid reading is supplied or if it is invalid and we want to register invalid ones
                if (reconnectionDate != null && !reconnectionDate.equals("") && (!caseData.getNewMeterReading().getErrorCode().equals(String.valueOf(1)) || ignoreReadingInvalidity)) {
                    getCaseService().setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("27"));
                }
            } else {
                throw new LogicException("Mätarställning måste vara på återinkopplingsdatum");
            }
        } else {
            // Set the not yet set timestamp when the latest reading is on the reconnection date
            if (actCase.getLatestMeterReading() != null && actCase.getLatestMeterReading().getReadDt() != null && actCase.getLatestMeterReading().getReadDt().equals(reconnectionDate)) {   
            // Timestamp "27" is only set if it exists and has no date yet, so it is never
            // overwritten.
            if ((actCase.getTimestampList().getLatestTimestampOfType("27")!=null) && (actCase.getTimestampList().getLatestTimestampOfType("27")).getTimestampDate()==null)
                getCaseService().setTimestamp(actCase, actCase.getTimestampList().getLatestTimestampOfType("27"));
            }
        }
    }
}

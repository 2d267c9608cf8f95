/*
 * Decides whether an installation change case with an invalid end meter reading is forced into an
 * AMM correction, or asks the user to force it by throwing QueryForceCaseException. process first
 * honours the forced values of items 22 and 21, then skips installations that isHourlyRead
 * accepts. On the original counters, a negative-consumption query is swallowed only if every
 * original reading lies inside its estimated interval. A single MeterReadingVO is then built from
 * counters "1" and "2" and validated. A reasonable level of 1 on an end meter reading, as
 * isEndMeterReading decides, either raises a query for item 21 or, under super force, forces items
 * 4 and 21 directly.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.installationchanges.util.MeterReadingValidationUtil;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class CheckForcedMeterReadingCorrectionFunction extends WMSBaseCaseFunction implements CaseFunction {
    
    public CheckForcedMeterReadingCorrectionFunction() {}

    public CheckForcedMeterReadingCorrectionFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        boolean superForceAmmCorrection = false;
        // Item 22 forced with 2 lets the function run only when SUPER_FORCE_AMM_CORRECTION is
        // "TRUE" in any case; the flag later lets an invalid reading be forced without asking.
        if (inCaseData.getForcedType(22) == 2) {
            if (!"TRUE".equalsIgnoreCase(getParameter("SUPER_FORCE_AMM_CORRECTION")))
                return;
            superForceAmmCorrection = true;
        }
        // Item 21 already forced with 2 forces item 4 with 2 and skips every check below.
        if (inCaseData.getForcedType(21) == 2) {
            inCaseData.forceItem(4, 2);
            return;
        }

        // The forced checks above run for any case, but from here on the case must be an
        // InstallationChangeCase, or the cast fails.
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        
        CaseInstallationInfoData origInstallationInfo = caseData.getCaseInstallationInfo("ORIGINAL");
        // Installations isHourlyRead accepts are never validated.
        if (isHourlyRead(origInstallationInfo)) {
            return;
        }
        
        boolean meterReadingExists = false;
        MeterReadingVO mrVO = new MeterReadingVO();
        mrVO.setIgnoreValidation("N");
        
        Collection oldCounterList = caseData.getCaseCounterList("ORIGINAL");
        
        // With no original counters nothing is validated.
        if(!oldCounterList.isEmpty()) {  
            try {
                // Throws QueryForceCaseException on negative consumption; the catch below decides
                // whether to rethrow it.
                MeterReadingValidationUtil.validateNegativeConsumption(caseData, true, "Slutmätarställning är ogiltig (negativ förbrukning). Vill du forcera  och skapa ett AMM-korrigeringsärende ?");
            }
            catch (QueryForceCaseException qex) {
                // Negative consumption is accepted when every reading lies within the estimated interval
                for (Iterator it2 = caseData.getCaseCounterList("ORIGINAL").iterator(); it2.hasNext();) {
                    CaseCounterInfoData counterData = (CaseCounterInfoData) it2.next();
                    // An original counter without a case meter reading rethrows the original
                    // query.
                    CaseMeterReadingInfoData caseReading = caseData.getCaseMeterReadingForCounter(counterData.getCaseCounterInfoId());
                    if (caseReading == null)
                        throw qex;
                    // Asks for an estimate at the reading's start time for its counter, measurand
                    // and installation, using the counter's debit constant, so the reading can be
                    // compared against the returned interval.
                    MeterReadingVO filter = new MeterReadingVO();
                    filter.setCounterNo(caseReading.getCounterno());
                    filter.setReadDateTime(caseReading.getStartDateTime());
                    filter.setInstallationId(caseData.getInstallationId());
                    filter.setReadingType("B");
                    filter.setMeasurandId(caseReading.getMeasurandId());
                    filter.setMeterReason("1");
                    filter.setIdMeterReason("1");
                    filter.setSaveFlag("N");
                    filter.setConstant(counterData.getDebitConstant());

                    MeterReadingEstimationVO estimate = getMeasurandService().calculateMeterReading(filter);
                    // One reading outside its interval rethrows the original query; only when all
                    // pass does processing go on to the validation below.
                    if (!MeterReadingValidationUtil.isInsideValidInterval(caseReading.getMeterReading(), estimate))
                        throw qex;
                    
                }
            }

            // Only counters numbered "1" and "2" fill the request, into the plain and LL fields,
            // and a later counter with the same number overwrites an earlier one. A counter with a
            // reading but another number still marks a reading as existing.
            for (Iterator it = oldCounterList.iterator(); it.hasNext();) {
                CaseCounterInfoData counterInfo = (CaseCounterInfoData) it.next();
                CaseMeterReadingInfoData meterReadingData = caseData.getCaseMeterReadingForCounter(counterInfo.getCaseCounterInfoId());
                if (meterReadingData != null) {
                    meterReadingExists = true;
                    if ("1".equals(counterInfo.getCounterNo())) {
                        mrVO.setMeasurandId(counterInfo.getMeasurandId());
                        mrVO.setMeterReading(meterReadingData.getMeterReading());
                    }
                    if ("2".equals(counterInfo.getCounterNo())) {
                        mrVO.setMeasurandIdLL(counterInfo.getMeasurandId());
                        mrVO.setMeterReadingLL(meterReadingData.getMeterReading());
                    }
                }
            }
            // Without any case reading there is nothing to validate.
            if (!meterReadingExists) {
                return;
            }

            // The case date is used as the read date for the validation.
            mrVO.setReadDt(caseData.getCaseDate());
            mrVO.setIdMeterReason("1");
            mrVO.setInstallationId(inCaseData.getInstallationId());
           
            try{
                getMeasurandService().validateMeterReading(mrVO);
            }catch (UnreasonableMeterReadingException umre) {
                // Only level 1 on an end meter reading leads to forcing; any other
                // UnreasonableMeterReadingException is swallowed and the function ends normally.
                if(umre.getReasonableLevel() == 1 && caseData.getForcedType(21) != 2 && isEndMeterReading(inCaseData)){
                    if(!superForceAmmCorrection) {
                        // The query carries item number 21, the same item whose forced value 2
                        // ends processing early above.
                        throw new QueryForceCaseException("Slutmätarställning är ogiltig. Vill du forcera och skapa ett AMM-korrigeringsärende?" , 21);    
                    }
                    // Under super force both items are forced directly instead of asking.
                    inCaseData.forceItem(4, 2);
                    inCaseData.forceItem(21, 2);
                    return;
                }
            }
        }
    }

    private boolean isHourlyRead(CaseInstallationInfoData installationInfo) throws ApplicationException {   
        
        String oldMeasureMethod = installationInfo.getMeasureMethod();
        String oldCalcMethod = installationInfo.getCalculationMethod();
        String oldReadingMethod = installationInfo.getReadingMethod();
        String oldReadingInterval = installationInfo.getReadingInterval();
        
        // True only for measure method Z02, a calculation method other than Z31, and reading
        // method and interval both "2"; a null value fails the first, third and fourth checks but
        // passes the second.
        if(!"Z02".equals(oldMeasureMethod)){
            return false;
        }
        
        if("Z31".equals(oldCalcMethod)){
            return false;
        }

        if(!"2".equals(oldReadingMethod)){
            return false;
        }

        if(!"2".equals(oldReadingInterval)){
            return false;
        }
        
        return true;
    }
    
    private boolean isEndMeterReading(BaseCaseData caseData){
        if(null != caseData){
            // An end meter reading needs timestamp 225 set together with at least one of 201, 202
            // or 460; a null case gives false.
            return CaseUtil.isTimestampSet(caseData.getLatestTimestamp("225")) &&
                            (CaseUtil.isTimestampSet(caseData.getLatestTimestamp("201")) 
                            || CaseUtil.isTimestampSet(caseData.getLatestTimestamp("202"))
                            || CaseUtil.isTimestampSet(caseData.getLatestTimestamp("460")));
        }
        return false;
    }
}

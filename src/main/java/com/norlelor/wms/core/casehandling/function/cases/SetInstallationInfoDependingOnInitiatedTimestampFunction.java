/*
 * Fills in the CHANGED installation info and meter info of an installation change case, depending
 * on which of two move timestamps drove it, then writes both rows and the case back. The move-in
 * branch is checked first, so when both move timestamps apply the move-in values win. The move-out
 * values are applied only once the EDI timestamp is also set; otherwise the rows are still saved
 * unchanged. The two private helpers choose update or insert by whether the row already has its
 * id.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * 1. If installation change timestamp 620(Updated by Empty Move In): Set Measurement Method, Reading Interval och Reading Method & change Function in Meter info. <br>
 *
 * 2. If installation change timestamp 621(Updated by Empty Move Out):
 *              * If got edi 622(Meter data updated after Empty Move Out): Set Measurement Method och Reading Interval & change Function in Meter info.<br>
 *
 */
public class SetInstallationInfoDependingOnInitiatedTimestampFunction extends WMSBaseCaseFunction {
    /**
     * Timestamp type ids that are compared with the initiating timestamp and with the case's
     * latest timestamps of each type.
     */
    private static final String PARAM_INITIATED_BY_TIMESTAMP_MOVE_IN = "620";
    private static final String PARAM_INITIATED_BY_TIMESTAMP_MOVE_OUT = "621";
    private static final String PARAM_EDI_RECEIVED_TIMETAMP = "622";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        if (caseData instanceof InstallationChangeCase) {
            InstallationChangeCase instCaseData = (InstallationChangeCase) caseData;

            // The check passes if either move timestamp initiated the function or either one is
            // already set on the case. It throws only when none of the four holds, e.g. an
            // initiating timestamp of another type on a case with neither move timestamp.
            if (!initiatedByTimestamp.getTimestampId().equals(PARAM_INITIATED_BY_TIMESTAMP_MOVE_IN)
                    && !initiatedByTimestamp.getTimestampId().equals(PARAM_INITIATED_BY_TIMESTAMP_MOVE_OUT)
                    && !CaseUtil.isTimestampSet(caseData.getLatestTimestamp(PARAM_INITIATED_BY_TIMESTAMP_MOVE_IN))
                    && !CaseUtil.isTimestampSet(caseData.getLatestTimestamp(PARAM_INITIATED_BY_TIMESTAMP_MOVE_OUT))) {
                throw new LogicException(" Function was not initiated by timestamp " + PARAM_INITIATED_BY_TIMESTAMP_MOVE_IN
                        + " or " + PARAM_INITIATED_BY_TIMESTAMP_MOVE_OUT);
            }

            TimestampData createdFromEdielTS = instCaseData.getLatestTimestamp(PARAM_EDI_RECEIVED_TIMETAMP);
            CaseInstallationInfoData changedInstInfo = instCaseData.getCaseInstallationInfo("CHANGED");
            CaseMeterInfoData originalMeterInfo = instCaseData.getCaseMeter("ORIGINAL");

            // The CHANGED meter row is looked up by the original meter number, so a missing
            // original meter or meter number stops the function before any write.
            if (originalMeterInfo == null || StringUtil.isBlank(originalMeterInfo.getMeterno())) {
                throw new LogicException("There is missing meter for ", caseData.getCaseId());
            }

            CaseMeterInfoData changedMeterInfo = instCaseData.getCaseMeter("CHANGED", originalMeterInfo.getMeterno());
            // Rows that lack a case id get this case's id, so the rows written below belong to
            // this case.
            if (StringUtil.isBlank(changedInstInfo.getCaseId())) {
                changedInstInfo.setCaseId(instCaseData.getCaseId());
            }
            if (StringUtil.isBlank(changedMeterInfo.getCaseId())){
                changedMeterInfo.setCaseId(instCaseData.getCaseId());
            }
            // Move-in sets measure method, reading interval, reading method and meter function;
            // the move-out branch sets all of these except reading method.
            if (initiatedByTimestamp.getTimestampId().equals(PARAM_INITIATED_BY_TIMESTAMP_MOVE_IN)
                    || CaseUtil.isTimestampSet(caseData.getLatestTimestamp(PARAM_INITIATED_BY_TIMESTAMP_MOVE_IN))) {
                changedInstInfo.setMeasureMethod("Z02");
                changedInstInfo.setReadingInterval("2");
                changedInstInfo.setReadingMethod("2");
                changedMeterInfo.setFunctionId("67");
            } else if ((initiatedByTimestamp.getTimestampId().equals(PARAM_INITIATED_BY_TIMESTAMP_MOVE_OUT)
                    || CaseUtil.isTimestampSet(caseData.getLatestTimestamp(PARAM_INITIATED_BY_TIMESTAMP_MOVE_OUT)))
                        && CaseUtil.isTimestampSet(createdFromEdielTS) ) {
                changedInstInfo.setMeasureMethod("Z01");
                changedInstInfo.setReadingInterval("3");
                changedMeterInfo.setFunctionId("1");
            }
            // Both rows and the case are written even when neither branch applied.
            updateOrCreateCaseInstallationInfo(changedInstInfo);
            updateOrCreateCaseMeterInfo(changedMeterInfo);
            getCaseService().updateOrCreateCase(instCaseData);
        } else {
            // Cases of any other type are rejected, with the case id in the message.
            throw new LogicException("Errand {0} cannot be cast to InstallationChangeCase.",
                    caseData.getCaseId());
        }
    }

    /**
     * Updates the row when it already has an installation info id, otherwise creates it through
     * the WMS database handler cast from the case service handler.
     */
    private void updateOrCreateCaseInstallationInfo(CaseInstallationInfoData caseInstallationInfoData)
            throws ApplicationException {
        WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();

        if (!StringUtil.isBlank(caseInstallationInfoData.getCaseInstallationInfoId())) {
            fdbHandler.updateCaseInstallation(caseInstallationInfoData);
        } else {
            fdbHandler.createCaseInstallation(caseInstallationInfoData);
        }
    }

    /**
     * Same update-or-create rule, keyed on the meter info id.
     */
    private void updateOrCreateCaseMeterInfo(CaseMeterInfoData caseMeterInfoData)
            throws ApplicationException{
        WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();

        if (!StringUtil.isBlank(caseMeterInfoData.getCaseMeterInfoId())) {
            fdbHandler.updateCaseMeter(caseMeterInfoData);
        } else {
            fdbHandler.createCaseMeter(caseMeterInfoData);
        }
    }
}

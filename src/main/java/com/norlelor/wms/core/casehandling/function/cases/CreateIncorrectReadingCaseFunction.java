/*
 * Builds one meter reading from the original counters and meter readings of an installation change
 * case. It then asks the errand meter reading service to create an incorrect reading case from
 * that reading. The new case is linked to the parent by a relation of type "7", tied to the
 * initiating timestamp. Any other case type raises a LogicException.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Create case Incorrect Reading with connection to parent Case Installation Change, using the original
 * counters and meter readings of the parent Inst Change Case
 * 
 */
public class CreateIncorrectReadingCaseFunction extends WMSBaseCaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {

        if (caseData instanceof InstallationChangeCase) {
            InstallationChangeCase instCaseData = (InstallationChangeCase) caseData;

            // Set data for the Meter Reading to change for the Installation
            MeterReadingVO readingVO = new MeterReadingVO();
            // The installation id and the read time come from the parent case; the read time is
            // the case date time.
            readingVO.setInstallationId(instCaseData.getInstallationId());
            readingVO.setReadDateTime(caseData.getCaseDateTime());
            readingVO.setReadDateTime(caseData.getCaseDateTime());

            // Get old Counter Status from the Parent Case (Inst Change)
            Collection<CaseCounterInfoData> oldCounterList =
                    instCaseData.getCaseCounterList("ORIGINAL");

            if (!oldCounterList.isEmpty()) {

                // One MeterReadingVO is reused for every counter, so the meter number and error
                // text end up taken from the last counter. Counter "1" fills the reading and the
                // HL description, counter "2" fills the LL reading and description, and both set
                // the end-reading reason.
                for (CaseCounterInfoData counterInfo : oldCounterList) {
                    readingVO.setMeterNo(counterInfo.getMeterNo());
                    CaseMeterReadingInfoData meterReadingData =
                            instCaseData.getCaseMeterReadingForCounter(counterInfo.getCaseCounterInfoId());
                    // The same text, "Created by", the translated case type name, then " - " and
                    // the case id, is rebuilt on each pass.
                    readingVO.setErrorMsg(Lang.getText("Created by") + " "
                            + Lang.getText(CaseUtil.getCaseTypeName(caseData.getCaseTypeId())) + " - "
                            + caseData.getCaseId());

                    // A counter without a stored meter reading leaves the reading fields
                    // untouched, so values written for an earlier counter stay. Counter numbers
                    // other than "1" and "2" only set the reading type.
                    if (meterReadingData != null) {
                        readingVO.setReadingType(meterReadingData.getReadingType());

                        if ("1".equals(counterInfo.getCounterNo())) {
                            readingVO.setMeterReading(meterReadingData.getMeterReading());
                            readingVO.setCounterNoDescHL(counterInfo.getCounternoDesc());
                            readingVO.setMeterReason(MeterReadingReason.END_READING.getReasonId());
                        }

                        if ("2".equals(counterInfo.getCounterNo())) {
                            readingVO.setMeterReadingLL(meterReadingData.getMeterReadingLl());
                            readingVO.setCounterNoDescLL(counterInfo.getCounternoDesc());
                            readingVO.setMeterReason(MeterReadingReason.END_READING.getReasonId());
                        }

                    }
                }
            }

            // Create new case (Incorrect Reading) and relation to parent Case
            ErrandMeterReadingService errandService =
                    ServiceLocator
                            .getLocalService(ErrandMeterReadingService.class);
            try {
                SimpleCaseData incorrectReadingCaseData =
                        errandService.createIncorrectReadingErrand(instCaseData, readingVO);

                // The parent is case 1 and the new incorrect reading case is case 2, each with its
                // case type, and the relation is created on the initiating case timestamp.
                CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
                ctrData.setCaseId1(caseData.getCaseId());
                ctrData.setCaseId2(incorrectReadingCaseData.getCaseId());
                ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
                ctrData.setCaseRelationTypeId("7");
                // The relation is added to the parent's relation list before its case types are
                // set. Because it is the same object, the listed entry still carries those types
                // when it is handed to _createCaseTimestampRelation.
                caseData.getRelations().add(ctrData);
                ctrData.setCaseTypeId1(caseData.getCaseTypeId());
                ctrData.setCaseTypeId2(incorrectReadingCaseData.getCaseTypeId());
                caseServiceHandler._createCaseTimestampRelation(ctrData, caseData, initiatedByTimestamp);
            } catch (CreateException e) {
                // Only CreateException from the creation call is wrapped; other exceptions pass
                // through.
                throw new ApplicationException(e);
            }
        } else {
            throw new LogicException("Errand {0} cannot be cast to InstallationChangeCase.",
                    caseData.getCaseId());
        }
    }

}

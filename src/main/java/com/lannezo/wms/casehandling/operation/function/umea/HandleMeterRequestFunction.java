/*
 * Decides how a meter reading is obtained for a case. For a remotely read installation it requests
 * a reading through MeterReadingService and adds a dynamic timestamp 482 under the initiating
 * timestamp. Otherwise, if a reading already exists near the case date, it sets timestamp 27 and
 * requests a reading of type "B". A manual work order is signalled only when neither route clears
 * sendManualWorkOrder; the timestamp named by the operation parameter TIMESTAMP_ID is then set to
 * the current date. Every failure reaches the caller as an ApplicationException.
 */
package com.lannezo.wms.casehandling.operation.function.umea;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.integration.services.MeterReadingService;

import java.util.Collection;
import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

public class HandleMeterRequestFunction extends WMSBaseCaseFunction implements CaseFunction {

    public HandleMeterRequestFunction() {
    }

    public HandleMeterRequestFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            // Reloads the full case by id; only its latest meter reading is used, while all
            // updates go through caseData.
            BaseCaseData tmpCaseData = getCaseService().getCaseDataAll(caseData.getCaseId());

            boolean sendManualWorkOrder = true;

            if (InstallationUtil.isRemotelyRead(caseData.getInstallationInfo())) {
                // The clone, not the reloaded reading, receives the case date as its read date and
                // is sent as the request.
                MeterReadingVO meterReading = (MeterReadingVO) tmpCaseData.getLatestMeterReading().clone();
                meterReading.setReadDt(caseData.getCaseDate());

                // In the remote branch a manual work order stays wanted only when the installation
                // has another active case of type 231.
                if (!hasActiveCase(231, caseData)) {
                    sendManualWorkOrder = false;
                }
                MeterReadingService service = SimpleContainer.getObject(MeterReadingService.class);
                service.requestMeterReading(meterReading);

                // Reached only after requestMeterReading returned without throwing.
                setDynamicTimestamp(caseData, initiatedByTimestamp, "482");
            }
            else if (hasMeterReadingInIntervall(caseData, -10, 10)) {
                // Sets the latest timestamp of type 27 already on the case, then requests a
                // reading of type "B" dated on the case date. Example: a reading found inside the
                // window from -10 to +10 around the case date leads here and suppresses the manual
                // work order.
                getCaseService().setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("27"));
                MeterReadingVO meterReading = (MeterReadingVO) tmpCaseData.getLatestMeterReading().clone();
                meterReading.setReadDt(caseData.getCaseDate());
                meterReading.setReadingType("B");
                MeterReadingService service = SimpleContainer.getObject(MeterReadingService.class);
                service.requestMeterReading(meterReading);
                sendManualWorkOrder = false;
            }

            if (sendManualWorkOrder) {
                // Null or blank parameter means no timestamp is set; a set one is stamped with the
                // current time, not the case date.
                String timestampToSet = getParameter("TIMESTAMP_ID");
                if (!StringUtil.isBlank(timestampToSet)) {
                    getCaseService().setTimestamp(caseData, timestampToSet, new Date());
                }
            }
        }
        catch (Exception e) {
            // Wraps every exception, including an ApplicationException thrown inside, so callers
            // always get a new ApplicationException around the original.
            throw new ApplicationException(e);
        }
    }

    /**
     * True when the interval lookup returns a reading. from and to are offsets that
     * XDINUtil.rollDateString applies to the formatted case date.
     */
    private boolean hasMeterReadingInIntervall(BaseCaseData caseData, int from, int to) throws NotValidDateException, ApplicationException {
        MeterReadingVO mrvo = getMeterReadingInIntervall(caseData, from, to);
        return (mrvo != null);
    }

    private boolean hasMeterReadingOnCaseDate(BaseCaseData caseData) throws ApplicationException, NotValidDateException {
        MeterReadingVO mrvo = getMeterReadingInIntervall(caseData, -1, 0);
        if (mrvo != null) {
            Date schedDate = KSSUtil.formatStringToDate(KSSUtil.formatDate(caseData.getCaseDate()));
            Date meterDate = KSSUtil.formatStringToDate(mrvo.getReadDt());

            if (schedDate.equals(meterDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the measurand service for the last reading of the installation and network between the
     * two rolled date strings. DataNotFoundException becomes null, so "not found" and "no reading"
     * look the same to callers; other exceptions propagate.
     */
    private MeterReadingVO getMeterReadingInIntervall(BaseCaseData caseData, int from, int to) throws ApplicationException, NotValidDateException {
        try {
            MeterReadingVO mrVO = getMeasurandService().getLastMeterReadingInInterval(caseData.getInstallationId(),
                                                                                      caseData.getNetwork(),
                                                                                      XDINUtil.rollDateString(
                                                                                              KSSUtil.formatDate(caseData.getCaseDate()),
                                                                                              from),
                                                                                      XDINUtil.rollDateString(
                                                                                              KSSUtil.formatDate(caseData.getCaseDate()),
                                                                                              to));

            if (mrVO == null) {
                return null;
            }

            return mrVO;
        }
        catch (DataNotFoundException dnfe) {
            return null;
        }
    }

    /**
     * Searches for cases of the given type on the same installation with status not in "4,3". A
     * null or empty result means no active case.
     */
    private boolean hasActiveCase(int caseTypeId, BaseCaseData caseData) throws ApplicationException {
        BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        searchData.setCaseTypeId(String.valueOf(caseTypeId));
        searchData.setInstallationId(caseData.getInstallationId());
        searchData.setCaseStatusNotIn("4,3");

        Collection otherCases = caseServiceHandler.searchCase(searchData, null);
        if ((otherCases != null) && (otherCases.size() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Creates a dynamic timestamp under the initiating timestamp and sets timestamp 482 to the current date
     * @param caseData
     * @param initiatedByTimestamp
     * @param timestampId
     * @throws com.lannezo.exception.ApplicationException
     */
    private void setDynamicTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, String timestampId) throws ApplicationException {
        // The new timestamp joins the initiator's group, is sequenced one step after it and is
        // parented to it. Business logic, clearing and signature change are disabled; GUI is
        // enabled.
        BaseTimestampData newTimestamp = (TimestampDataFactory.getInstance().getTimestampData(null));
        newTimestamp.setCaseId(caseData.getCaseId());
        newTimestamp.setEnabledBusinessLogic(false);
        newTimestamp.setEnabledClearTimestamp(false);
        newTimestamp.setEnabledGUI(true);
        newTimestamp.setEnabledSignatureChange(false);
        newTimestamp.setSequence(initiatedByTimestamp.getSequence() + 1);
        newTimestamp.setGroupId(initiatedByTimestamp.getGroupId());
        newTimestamp.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
        newTimestamp.setTimestampId(timestampId);

        caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
        // Uses the fixed id "482" rather than timestampId; the only caller passes "482", so the
        // created and the set timestamp share an id.
        caseServiceHandler._setTimestamp(caseData, "482", new Date());
    }

}

/*
 * Closes or cancels the scheduled meter-reading timestamp of type "482" on a case, depending on
 * the first colon-separated token of the operation parameters. It first requires a case date and
 * makes sure a 482 timestamp exists, creating one scheduled for the case date only for case type
 * 182. EARLY_METER_READING variants close the 482 timestamp when a reading already exists on the
 * case date. ABORT_SCHEDULING removes the schedule when a reading exists and no other main case
 * has an approved case. When scheduling was cancelled, each remaining token names a timestamp type
 * whose latest instance is stamped with the case date and the current user.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.norlelor.config.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class CancelScheduledMeterReading extends WMSBaseCaseFunction
{
    public CancelScheduledMeterReading() {}

    public CancelScheduledMeterReading(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    //loggare
    private static final BaseLogHandler logger = BaseLogHandler.getInstance(CancelScheduledMeterReading.class);


    // Formatet på parametrarna är (EARLY_METER_READING:484) | (EARLY_METER_READING_CASE_DATE:484) | (ABORT_SCHEDULING:484:300:301)

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
        throws ApplicationException
    {
        BaseTimestampData tsdata = null;
        MeterReadingVO mrvo = null;
        String cancelingMethod = "";
        String timestampId = "";
        Date date = null;
        boolean schedulingCanceled = false;
        long ONE_DAY = 86400000L;
        MeterReadingServicesLocal smBean = null;
        MeterReadingVO mrvo2 = null;
        // The search filter is only used by the ABORT_SCHEDULING branch.
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData("");


        // The 482 timestamp is read before the case date is checked; when it is missing it is
        // created below, and only for case type 182.
        tsdata = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType("482");

        // Om case date inte är satt så avbryt direkt
        if (StringUtil.isBlank(caseData.getCaseDate())) {
            logger.debug("Exiting function! Case date is not set!");
            return;
        }

        if (tsdata == null) {
            // Only case type 182 gets a new timestamp of type 482
            if (182 != Long.parseLong(caseData.getCaseTypeId())) return;
    //          Create new timestamp
            BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
            // The created timestamp is for business logic only: hidden from the GUI, not clearable
            // and not re-signable, and it is grouped with and parented to the initiating
            // timestamp.
            newTimestamp.setCaseId(caseData.getCaseId());
            newTimestamp.setEnabledBusinessLogic(true);
            newTimestamp.setEnabledClearTimestamp(false);
            newTimestamp.setEnabledGUI(false);
            newTimestamp.setEnabledSignatureChange(false);
            newTimestamp.setGroupId(initiatedByTimestamp.getGroupId());
            newTimestamp.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
            newTimestamp.setTimestampId("482");
            newTimestamp.setScheduleDate(XDINUtil.formatStringToDateByPattern(caseData.getCaseDate(), "yyyy-MM-dd"));

            // No time stamp in the case data
            tsdata = (BaseTimestampData)caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
            // The created timestamp is added to the in-memory list so later latest-of-type lookups
            // in this call find it.
            caseData.getTimestampList().addTimestamp(tsdata);
        }

        // Check that we have one or more parameters set
        String params = coInfo.getParameters();
        // Parameters are checked only after the 482 timestamp has been ensured, so this exception
        // can follow the creation of that timestamp.
        if(params == null || params.equals("")) {
            throw new LogicException("Function CancelScheduledMeterReading needs at least one parameter.");
        }

        // Example: "ABORT_SCHEDULING:484:300:301" gives the method ABORT_SCHEDULING and leaves the
        // tokens 484, 300 and 301 for the stamping loop at the end.
        StringTokenizer st = new StringTokenizer(params, ":");
        // A parameter string made only of colons has no tokens, so nextElement throws
        // NoSuchElementException here.
        cancelingMethod = (String)st.nextElement();


        // Kolla efter avbrott pga avläsning innan caseDate
        if(cancelingMethod!=null && (cancelingMethod.equals("EARLY_METER_READING") || cancelingMethod.equals("EARLY_METER_READING_CASE_DATE"))) {
            try {
                // Both early-reading variants take this same path: for case date D it asks for the
                // last reading between D-1 and D.
                mrvo = getMeasurandService().getLastMeterReadingInInterval(caseData.getInstallationId(),
                                                                           caseData.getNetwork(), XDINUtil.rollDateString(
                    caseData.getCaseDate(), -1), caseData.getCaseDate());
                // The timestamp is closed only while it is still open and scheduled, and only when
                // the reading's date string equals the formatted case date; a reading on D-1
                // leaves it as it is.
                if (mrvo != null && tsdata.getTimestampDate() == null && tsdata.getScheduleDate() != null && caseData.getCaseDate() != null && mrvo.getReadDt().equals(XDINUtil.formatDate(caseData.getCaseDate()))) {
                    // Clearing the schedule date and setting the timestamp date to the case date
                    // turns the scheduled request into a completed one, signed by the current
                    // user.
                    tsdata.setScheduleDate(null);
                    tsdata.setTimestampDate(XDINUtil.formatStringToDateByPattern(caseData.getCaseDate(), "yyyy-MM-dd"));
                    tsdata.setTimestampSignature(caseServiceHandler.getUser());
                    tsdata.setComment("Begäran av avläsning avbröts då avläsning inkom på förhand");
                    getCaseService().updateTimestamp(caseData, tsdata);
                    schedulingCanceled = true;
                }
            } catch (DataNotFoundException e) {
                // With no reading in the interval the whole function ends quietly, so the stamping
                // loop does not run either.
                logger.info("Meter reading not found.");
                return;
            } catch (NotValidDateException e) {
                throw new ApplicationException(e);
            }
        }

        // Check if any ohter customer has an approved case
        if (cancelingMethod != null && cancelingMethod.equals("ABORT_SCHEDULING")) {
            // This Date object is changed in place by the type 181 retry below.
            date = XDINUtil.formatStringToDateByPattern(caseData.getCaseDate(),"yyyy-MM-dd");

            try {
                boolean aborting = false;
                mrvo = new MeterReadingVO();
                mrvo.setInstallationId(caseData.getInstallationId());
                mrvo.setReadDt(XDINUtil.formatDate(date));
                mrvo.setNetwork(caseData.getNetwork());

                smBean = getMeterReadingService();
                mrvo2 = smBean.getMeterReadingsByInstallationAndDate(mrvo);

                String readDate = caseData.getCaseDate();

                // Retry with read day -1 for case type 181
                if (mrvo2 == null && caseData.getCaseTypeId().equals("181")) {
                   readDate = XDINUtil.rollDateString(caseData.getCaseDate(),-1);
                   // The retry moves both the Date and readDate back one day, so the reading found
                   // is compared with the previous day.
                   date.setTime(XDINUtil.formatStringToDate(XDINUtil.rollDateString(caseData.getCaseDate(),-1)).getTime());
                   mrvo.setReadDt(XDINUtil.formatDate(date));
                   mrvo2 = smBean.getMeterReadingsByInstallationAndDate(mrvo);
                }

                // strDate stays the case date even after the retry, so the approved-case search
                // always starts from the case date.
                String strDate = caseData.getCaseDate();

                // Compares the reading date with the day that was asked for, the case date or,
                // after the type 181 retry, the previous day.
                if (mrvo2 != null && mrvo2.getReadDt().equals(readDate)) {
                    // Avbryt inte om annan kund har godkänt ärende
                    filter.setInstallationId(caseData.getInstallationId());
                    filter.setNetwork(caseData.getNetwork());
                    filter.setCaseDateAfter(strDate, true);
                    filter.setStatus("2"); // godkända
                    Collection cases = null;
                    // The search looks for approved cases on the same installation and network,
                    // using the case date as the date-after limit.
                    cases = getCaseService().searchCase(filter);

                    // Any approved case with a different main case id sets aborting, which here
                    // means the schedule is kept; cases of the same main case are ignored.
                    for(Iterator i = cases.iterator(); i.hasNext(); ) {
    					BaseSearchCaseData bs = (BaseSearchCaseData)i.next();
                        if (!bs.getMainCaseId().equals(caseData.getMainCaseId())) {
                            aborting = true;
                            break;
                        }
                    }

                    if (!aborting) {
                       // För ärendetyp 224 tas typ 482 inte bort, bara schemaläggningen nollställs
                       if (caseData.getCaseTypeId().equals(String.valueOf(224))) { 
                          tsdata.setScheduleDate(null);
                          getCaseService().updateTimestamp(caseData, tsdata);
                       }
                       else {
                         // The timestamp is deleted through the handler and also removed from the
                         // in-memory list so later lookups no longer see it.
                         caseServiceHandler._deleteTimestamp(caseData, tsdata);
  	                 caseData.getTimestampList().removeTimestamp(tsdata);
                         schedulingCanceled = true;
                       }
                    }

                }
            } catch(Exception e){
            	// Any exception in this branch, checked or runtime, is wrapped in
            	// ApplicationException.
            	throw new ApplicationException(e);
            }
        }

        // Update timestamps if schedulingCanceled is set true
        if (schedulingCanceled) {
            // An unrecognised method leaves schedulingCanceled false and nothing is stamped;
            // otherwise, for "EARLY_METER_READING:484", only the latest 484 timestamp is stamped,
            // and types absent from the case are skipped.
            while (st.hasMoreElements()) {
                timestampId = (String)st.nextElement();
                tsdata = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(timestampId);
                if (tsdata != null) {
                    // The case date overwrites any timestamp date already set on these timestamps.
                    tsdata.setTimestampDate(XDINUtil.formatStringToDateByPattern(caseData.
                        getCaseDate(), "yyyy-MM-dd"));
                    tsdata.setTimestampSignature(caseServiceHandler.getUser());
                    getCaseService().updateTimestamp(caseData, tsdata);
                }
            }
        }
    }

}

package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Calendar;
import java.util.Date;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Function to schedule timestamp on related case.
 */
public class CreateAndScheduleTimestampOnRelatedCaseFunction extends
        WMSBaseCaseFunction implements CaseFunction {
    

    public CreateAndScheduleTimestampOnRelatedCaseFunction() {
        super();
    }
    
    /**
     * Constructor enabling setting the case service handler and operation info.
     * 
     * @param caseServiceHandler
     *            the case service handler to be set
     * @param coInfo
     *            the case operation info to be set
     */
    public CreateAndScheduleTimestampOnRelatedCaseFunction(
            CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public static final String RELATION_MAIN = "MAIN";
    public static final String RELATION_CREATED_BY = "CREATED_BY";
    public static final String RELATION_SELF = "SELF";

    /**
     * The case handling function to be implemented.
     * 
     * @param caseData
     *            the case data object for the case
     * @param initiatedByTimestamp
     *            the timestampt that initiated the function
     * 
     * @throws ApplicationException
     */
    @Override
    public void process(BaseCaseData caseData,
            TimestampData initiatedByTimestamp) throws ApplicationException {
        
        // Any failure rolls back the whole transaction before the exception is passed on.
        try {
            BaseLogHandler.debug(this.getClass().getName(), "process", 
                    " caseId=" + caseData.getCaseId());
            String timestampId = getParameter("TIMESTAMP_ID");
            if(StringUtil.isBlank(timestampId)){
                throw new LogicException("Timestamp to set not specified");
            }
            String relationType = getParameter("RELATION_TYPE");
            BaseCaseData relatedCase = caseData;
            BaseTimestampData timestampToSchedule = null;
            if (!StringUtil.isBlank(relationType)) {
                // SELF or any unknown relation keeps the current case.
                if (relationType.equals(RELATION_CREATED_BY)) {
                    relatedCase = getCaseService().getCaseDataAll(
                            caseData.getCreatedByCaseId());
                } else if (relationType.equals(RELATION_MAIN)) {
                    relatedCase = getCaseService()
                            .getCaseDataAll(caseData.getMainCaseId());
                }
            }
            timestampToSchedule = (BaseTimestampData) relatedCase
                    .getLatestTimestamp(timestampId);
            // If the timestamp is already scheduled but not set, don't do
            // anything.
            // If the timestamp doesn't exist or is already set, clone a new
            // one. Then set the schedule date on the latest timestamp.
            if (timestampToSchedule != null
                    && timestampToSchedule.getScheduleDate() != null
                    && timestampToSchedule.getTimestampDate() == null) {
                return;
            }
            // A new timestamp is made when none exists or the latest one is already set; a
            // scheduled but unset one returns above.
            if (timestampToSchedule == null
                    || timestampToSchedule != null
                    && timestampToSchedule.getTimestampDate() != null) {
                cloneTimestamp(relatedCase, (BaseTimestampData) initiatedByTimestamp,
                        timestampId);
            }
            // Read again so the clone just made, being the latest, is the one scheduled.
            timestampToSchedule = (BaseTimestampData) relatedCase
                    .getLatestTimestamp(timestampId);
            if (timestampToSchedule != null) {
                // An empty case date is passed, so the branch for 482 is never taken here and 482
                // falls to the 22:00 default.
                setScheduleTimeForEDMS(timestampToSchedule, "");
                getCaseService().updateTimestamp(relatedCase,
                        timestampToSchedule);
                // Another case is saved as well, since its data was loaded separately.
                if(!caseData.getCaseId().equals(relatedCase.getCaseId())){
                    getCaseService().updateOrCreateCase(relatedCase);
                }
            }
        } catch (ApplicationException e) {
            BaseLogHandler.error(this.getClass(),
                    "CreateAndScheduleTimestampOnRelatedCaseFunction-Exception was thrown "
                            + "when scheduling timestamp on case "
                            + caseData.getCaseId(), e);
            caseServiceHandler.rollbackTransaction();
            throw e;
        }
    }
    /**
     * Help method for setting schedule date for different timestamps
     * 
     * @param tsData
     *            timestamp object
     * @param caseDateString
     *            case date used for some timestamps, empty if not used
     */
    private void setScheduleTimeForEDMS(BaseTimestampData tsData,
            String caseDateString) {
        // Starts from now; each branch then adjusts it.
        Calendar scheduleDate = Calendar.getInstance();
        if (tsData.getTimestampId().equals("473")) {
            scheduleDate.setTime(new Date());
            scheduleDate.set(Calendar.SECOND, 0);
            scheduleDate.set(Calendar.MILLISECOND, 0);
        } else if (tsData.getTimestampId().equals("510")) {
            scheduleDate.setTime(new Date());
            scheduleDate.set(Calendar.SECOND, 0);
            scheduleDate.set(Calendar.MILLISECOND, 0);
        } else if (tsData.getTimestampId().equals("519")) {
            // Today at 21:00; milliseconds are left as they are, and a time already past is not
            // moved to the next day.
            scheduleDate.set(Calendar.HOUR_OF_DAY, 21);
            scheduleDate.set(Calendar.MINUTE, 0);
            scheduleDate.set(Calendar.SECOND, 0);
        } else if (tsData.getTimestampId().equals("482")
                && !"".equals(caseDateString)) {
            Calendar caseDate = Calendar.getInstance();
            try {
                caseDate.setTime(KSSUtil.formatStringToDate(caseDateString));
                // Five days before the case date, used only when that is later than now, e.g. case
                // date the 20th gives the 15th.
                caseDate.add(Calendar.DAY_OF_YEAR, -5);
                if (caseDate.after(scheduleDate)) {
                    scheduleDate.setTime(caseDate.getTime());
                }
            } catch (ParameterException e) {
                // total failsafe. In the event that we cannot parse the date,
                // just set
                // the current date as schedule date.
            }
            scheduleDate.set(Calendar.HOUR_OF_DAY, 22);
            scheduleDate.set(Calendar.MINUTE, 0);
            scheduleDate.set(Calendar.SECOND, 0);
        } else if (tsData.getTimestampId().equals("478")) {
        		// Keep the current time as schedule date
        }else {
            // Default: today at 22:00, even if that time has passed.
            scheduleDate.set(Calendar.HOUR_OF_DAY, 22);
            scheduleDate.set(Calendar.MINUTE, 0);
            scheduleDate.set(Calendar.SECOND, 0);
        }

        tsData.setScheduleDate(scheduleDate.getTime());
    }
    

    /**
     * Creates a new timestamp of the given type on the case, with group and
     * parent taken from the given timestamp.
     */
    private void cloneTimestamp(BaseCaseData fCaseData,
            BaseTimestampData ftsData, String timestampId)
            throws ApplicationException {
        BaseTimestampData newTimestamp = TimestampDataFactory.getInstance()
                .getTimestampData(null);
        
        newTimestamp.setCaseId(fCaseData.getCaseId());
        newTimestamp.setEnabledBusinessLogic(true);
        // Unlike the copy from the parent, the new timestamp can be cleared and is hidden in the
        // GUI.
        newTimestamp.setEnabledClearTimestamp(true);
        newTimestamp.setEnabledGUI(false);
        newTimestamp.setEnabledSignatureChange(false);
        newTimestamp.setGroupId(ftsData.getGroupId());
        // The new timestamp is linked as a child of the given timestamp.
        newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());
        newTimestamp.setTimestampId(timestampId);
        caseServiceHandler._createNewTimestamp(fCaseData, newTimestamp);
    }

}

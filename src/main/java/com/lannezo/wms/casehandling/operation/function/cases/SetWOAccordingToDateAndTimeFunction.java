/*
 * Assigns a default work order type to a configured timestamp on a case, depending on when the
 * case is booked relative to today. process reads the function parameters into instance fields and
 * requires three of them. It stores the case and then chooses the date rule. Only after that does
 * it call createWOsByTimestamp, which reads those same fields. Each call overwrites the fields, so
 * concurrent calls on one instance would share them.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Calendar;
import java.util.Date;

public class SetWOAccordingToDateAndTimeFunction extends WMSBaseCaseFunction implements CaseFunction
{
    //Function parameters
    private static final String PARAM_BEFORE_TODAY_TIME = "BEFORE_TODAY_TIME";
    /**
     * Must hold a number that Long.valueOf accepts, or setting the work order throws
     * NumberFormatException.
     */
    private static final String PARAM_DEFAULT_WO = "DEFAULT_WO";
    private static final String PARAM_TIMESTAMP_ID_TO_SET = "TIMESTAMP_ID_TO_SET";
    /**
     * The value "D" keeps the timestamp's existing performer unit; any other value replaces it.
     */
    private static final String PARAM_PERFORMER_GROUP_ID = "PERFORMER_GROUP_ID";
    /**
     * Optional id of a second timestamp, set only after the work order timestamp has been stored.
     */
    private static final String PARAM_SET_TIMESTAMP_ID_ON_SUCCESS = "SET_TIMESTAMP_ID_ON_SUCCESS";

    //Time constants
    protected static final String TIME_DELIMITER = "#";

    //Other constants
    protected static final String DEFAULT = "D";

    private BaseCaseData caseData;
    private String performerGroupId;
    private String timestampIdToSet;
    private String defaultWO;
    private String setTimestampIDOnSuccess;

    @Override
    public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp ) throws ApplicationException
    {
        // Expected as hour and minute joined by "#", for example "14#30"; optional.
        String beforeTodayTime = getParameter(PARAM_BEFORE_TODAY_TIME);
        defaultWO = getParameter(PARAM_DEFAULT_WO);
        performerGroupId = getParameter(PARAM_PERFORMER_GROUP_ID);
        timestampIdToSet = getParameter(PARAM_TIMESTAMP_ID_TO_SET);
        setTimestampIDOnSuccess = getParameter(PARAM_SET_TIMESTAMP_ID_ON_SUCCESS);

        // Only these three parameters are required; BEFORE_TODAY_TIME and
        // SET_TIMESTAMP_ID_ON_SUCCESS may be blank.
        if ( StringUtil.isBlank(defaultWO) )
        {
            throw new LogicException("No default WorkOrder id is set for operation SelectTimestampAccordingToDateAndTime");
        }
        if ( StringUtil.isBlank(performerGroupId) )
        {
            throw new LogicException("No PerformerGroupId id is set for operation SelectTimestampAccordingToDateAndTime");
        }
        if ( StringUtil.isBlank(timestampIdToSet) )
        {
            throw new LogicException("No TimestampIdToSet id is set for operation SelectTimestampAccordingToDateAndTime");
        }

        this.caseData = caseData;

        // With BEFORE_TODAY_TIME, a case booked today at or before that time gets the work order;
        // without it, a case booked on a future date does.
        if (!StringUtil.isBlank(beforeTodayTime))
        {
            if (isInToday())
            {
                Date todayWithSpecificTime = getTodayWithSpecificTime(beforeTodayTime);

                // Example: with a cutoff of "10#15", a case booked today at 09:50 gets the work
                // order, while one at 11:00 gets nothing.
                if ( caseData.getCaseDateTime().before(todayWithSpecificTime) ||
                    caseData.getCaseDateTime().equals(todayWithSpecificTime) )
                {
                    createWOsByTimestamp();
                }
            }
        }
        else if (isInFutureDate())
        {
            createWOsByTimestamp();
        }
    }

    private boolean isInToday()
    {
        // The calendar day of the case is compared with the current day after both pass through
        // DateUtil.nullTime.
        Date caseDateNoTime = DateUtil.nullTime(caseData.getCaseDateTime());
        Date nowDateNoTime = DateUtil.nullTime(new Date(System.currentTimeMillis()));
        return caseDateNoTime.equals(nowDateNoTime);
    }

    private boolean isInFutureDate()
    {
        Date caseDateNoTime = DateUtil.nullTime(caseData.getCaseDateTime());
        Date nowDateNoTime = DateUtil.nullTime(new Date(System.currentTimeMillis()));
        // Strictly later, so a case booked today fails this check and gets no work order when no
        // cutoff time is given.
        return caseDateNoTime.after(nowDateNoTime);
    }

    private void createWOsByTimestamp() throws ApplicationException
    {

        // The timestamp that carries the work order
        BaseTimestampData tsToSet = (BaseTimestampData) caseData.getLatestTimestamp(timestampIdToSet);

        // Only handle it if it exists and is not already set
        if (tsToSet != null && !CaseUtil.isTimestampSet(tsToSet))
        {
            // Set it with the default Wo id
            tsToSet.setTimestampSignature(caseData.getHandlerUserId());
            tsToSet.setTimestampDate(DateUtil.getNow());
            tsToSet.setWorkOrderTypeId(Long.valueOf(defaultWO));

            // performerGroupId was checked for blank in process, so this comparison does not meet
            // null.
            if (!performerGroupId.equals(DEFAULT))
            {
                tsToSet.setPerformerUnitId(performerGroupId);
            }

            // The work order timestamp is stored before the follow-up timestamp is looked up.
            getCaseService().setTimestamp(caseData, tsToSet);

            if ( ! StringUtil.isBlank(setTimestampIDOnSuccess) )
            {
                // This timestamp is passed to the case service without any fields set here, and
                // only if it is not already set.
                TimestampData ts = caseData.getLatestTimestamp(setTimestampIDOnSuccess);
                if (ts != null && !CaseUtil.isTimestampSet(ts))
                {
                    getCaseService().setTimestamp(caseData, ts);
                }
            }

        }
    }

    private Date getTodayWithSpecificTime(String specificTime)
    {
        Calendar lowerDate = Calendar.getInstance();

        // "14#30" splits into "14" and "30". A value without "#" throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] lowerTime = specificTime.split(TIME_DELIMITER);
        lowerDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(lowerTime[0]));
        lowerDate.set(Calendar.MINUTE, Integer.parseInt(lowerTime[1]));
        lowerDate.set(Calendar.SECOND, 0);

        return lowerDate.getTime();
    }
}

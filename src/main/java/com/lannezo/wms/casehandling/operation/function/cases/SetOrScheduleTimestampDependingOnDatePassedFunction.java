/*
 * Decides whether a case's date falls inside a window around the current time, then sets or
 * schedules the timestamp configured for that outcome. process reads all parameters and rejects
 * incomplete configurations. It asks isWithinLimits which branch applies, computes a target date
 * with getScheduleDate and hands both to setOrScheduleTs. Each branch has its own method (SET or
 * SCHEDULE), timestamp id and schedule date expression, and a branch with a blank method or
 * timestamp id does nothing. Only a timestamp that exists on the case and has no date yet is
 * touched.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Calendar;
import java.util.Date;

/**
 * Sets or schedules one of two timestamps depending on if a date on the case
 * is in a certain interval. The interval is relative to the system date.
 * 
 */
public class SetOrScheduleTimestampDependingOnDatePassedFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Per-branch method parameters. The values acted on are SET and SCHEDULE; any other value
     * makes setOrScheduleTs do nothing.
     */
    private static final String PARAM_METHOD_IF_DATE_PASSED = "METHOD_IF_DATE_PASSED";
    private static final String PARAM_METHOD_IF_NOT_PASSED = "METHOD_IF_DATE_NOT_PASSED";

    /**
     * Day offsets that bound the window around now. Either may be INF instead of a number; see
     * isWithinLimits for what that means on each side.
     */
    private static final String PARAM_DAY_OFFSET_BEFORE = "DAY_OFFSET_BEFORE";
    private static final String PARAM_DAY_OFFSET_AFTER = "DAY_OFFSET_AFTER";

    /**
     * Timestamp ids per branch; each is looked up as the latest timestamp of that id on the case.
     */
    private static final String PARAM_PASSED_TIMESTAMP_ID = "PASSED_TIMESTAMP_ID";
    private static final String PARAM_NOT_PASSED_TIMESTAMP_ID = "NOT_PASSED_TIMESTAMP_ID";

    /**
     * Schedule date expressions such as CASE_DATE+2 or a non-CASE_DATE prefix with -1, parsed by
     * getScheduleDate.
     */
    private static final String PARAM_PASSED_SCHEDULE_DATE = "PASSED_SCHEDULE_DATE";
    private static final String PARAM_NOT_PASSED_SCHEDULE_DATE = "NOT_PASSED_SCHEDULE_DATE";

    private static final String SCHEDULE = "SCHEDULE";
    private static final String SET = "SET";

    /**
     * Prefix and sign tokens parsed by getScheduleDate; any prefix other than CASE_DATE means the
     * current time is the base.
     */
    private static final String CASE_DATE = "CASE_DATE";
    private static final String CONNECTOR_ADD = "+";
    private static final String CONNECTOR_SUB = "-";

    private static final String INFINITY = "INF";

    public SetOrScheduleTimestampDependingOnDatePassedFunction() {
        super();
    }

    public SetOrScheduleTimestampDependingOnDatePassedFunction(CaseServiceHandler caseServiceHandler,
            CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        String ifPassed = getParameter(PARAM_METHOD_IF_DATE_PASSED);
        String ifNotPassed = getParameter(PARAM_METHOD_IF_NOT_PASSED);

        String daysBefore = getParameter(PARAM_DAY_OFFSET_BEFORE);
        String daysAfter = getParameter(PARAM_DAY_OFFSET_AFTER);

        String passedTimestampId = getParameter(PARAM_PASSED_TIMESTAMP_ID);
        String notPassedTimestampId = getParameter(PARAM_NOT_PASSED_TIMESTAMP_ID);

        String ifPassedscheduleDateParam = getParameter(PARAM_PASSED_SCHEDULE_DATE);
        String ifNotPassedscheduleDateParam = getParameter(PARAM_NOT_PASSED_SCHEDULE_DATE);

        // At least one method and one timestamp id must be configured, and a branch whose method
        // is SCHEDULE must also have a date expression to work from.
        if (StringUtil.isBlank(ifPassed) && StringUtil.isBlank(ifNotPassed)) {
            throw new LogicException("Change method not specified to set or schedule.");
        }

        if (StringUtil.isBlank(passedTimestampId) && StringUtil.isBlank(notPassedTimestampId)) {
            throw new LogicException("No timestamp specified to set or schedule.");
        }

        if (SCHEDULE.equals(ifPassed) && StringUtil.isBlank(ifPassedscheduleDateParam)) {
            throw new LogicException("PASSED_SCHEDULE_DATE not specified.");
        }

        if (SCHEDULE.equals(ifNotPassed) && StringUtil.isBlank(ifNotPassedscheduleDateParam)) {
            throw new LogicException("NOT_PASSED_SCHEDULE_DATE not specified.");
        }

        // The schedule date is computed even for SET, but setOrScheduleTs ignores it there; a
        // blank expression yields null.
        if (isWithinLimits(daysBefore, daysAfter, caseData.getCaseDate())) {
            if (!StringUtil.isBlank(passedTimestampId) && !StringUtil.isBlank(ifPassed)) {
                Date targetDate = getScheduleDate(ifPassedscheduleDateParam, caseData);
                setOrScheduleTs(passedTimestampId, ifPassed, caseData, targetDate);
            }
        } else {
            if (!StringUtil.isBlank(notPassedTimestampId) && !StringUtil.isBlank(ifNotPassed)) {
                Date targetDate = getScheduleDate(ifNotPassedscheduleDateParam, caseData);
                setOrScheduleTs(notPassedTimestampId, ifNotPassed, caseData, targetDate);

            }
        }
    }

    /**
     * Returns true when the case date lies strictly between now minus daysBefore days and now plus
     * daysAfter days. Example: daysBefore 3, daysAfter 2 and now on the 10th at noon give bounds
     * of the 7th and 12th at noon, so a case date on the 8th is inside and one on the 13th is
     * outside. Both offsets must be non-null and either INF or an integer, and process does not
     * check them.
     */
    private boolean isWithinLimits(String daysBefore, String daysAfter, String caseDate) {

        Calendar theDate = Calendar.getInstance();
        theDate.setTime(DateUtil.parseSimpleDate(caseDate));

        Calendar now = Calendar.getInstance();

        Calendar lowerDate = Calendar.getInstance();
        Calendar upperDate = Calendar.getInstance();

        boolean after;
        // With INF the lower side becomes "before now", so the case date must already be in the
        // past; INF on the upper side likewise requires a date after now.
        if (daysBefore.equals(INFINITY)) {
            after = theDate.before(now);
        } else {
            lowerDate.add(Calendar.DAY_OF_YEAR, -Integer.parseInt(daysBefore));
            after = theDate.after(lowerDate);
        }

        boolean before;
        if (daysAfter.equals(INFINITY)) {
            before = theDate.after(now);
        } else {
            upperDate.add(Calendar.DAY_OF_YEAR, Integer.parseInt(daysAfter));
            before = theDate.before(upperDate);
        }

        return (after && before);
    }

    /**
     * Builds a date from an expression such as CASE_DATE+2. The base is the parsed case date when
     * the expression starts with CASE_DATE, and the current time otherwise. A + or - followed by a
     * day count then shifts it via DateUtil.rollDays. A sign in the first position is ignored
     * because indexOf must be greater than zero, so +3 alone leaves the base unchanged. The +
     * check runs first, so an expression containing both signs uses +.
     */
    private Date getScheduleDate(String targetDateParam, BaseCaseData caseData) {

        if (StringUtil.isBlank(targetDateParam))
            return null;

        Date targetDate;

        if (targetDateParam.startsWith(CASE_DATE)) {
            targetDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
        } else {
            targetDate = new Date();
        }

        if (targetDateParam.indexOf(CONNECTOR_ADD) > 0) {
            int rollDays = Integer.parseInt(targetDateParam.substring(targetDateParam.indexOf(CONNECTOR_ADD) + 1));
            targetDate = DateUtil.rollDays(targetDate, rollDays);
        } else if (targetDateParam.indexOf(CONNECTOR_SUB) > 0) {
            int rollDays = -Integer.parseInt(targetDateParam.substring(targetDateParam.indexOf(CONNECTOR_SUB) + 1));
            targetDate = DateUtil.rollDays(targetDate, rollDays);
        }
        // For the five listed case types a configured hour count is then added. Example:
        // CASE_DATE+2 on a case dated the 5th, with a configured value of 8, is rolled by 2 days
        // and then by 8 hours. Other types, or a blank configured value, keep the date as is. The
        // case type id must parse as an integer.
        String defaultScheduleTime = null;

        if (Integer.parseInt(caseData.getCaseTypeId()) == 183) {
            defaultScheduleTime = WMSConfig.getBatchProperty().getDefaultScheduleTimeCase183();
        } else if (Integer.parseInt(caseData.getCaseTypeId()) == 237) {
            defaultScheduleTime = WMSConfig.getBatchProperty().getDefaultScheduleTimeCase237();
        } else if (Integer.parseInt(caseData.getCaseTypeId()) == 184) {
            defaultScheduleTime = WMSConfig.getBatchProperty().getDefaultScheduleTimeCase184();
        } else if (Integer.parseInt(caseData.getCaseTypeId()) == 186) {
            defaultScheduleTime = WMSConfig.getBatchProperty().getDefaultScheduleTimeCase186();
        } else if (Integer.parseInt(caseData.getCaseTypeId()) == 187) {
            defaultScheduleTime = WMSConfig.getBatchProperty().getDefaultScheduleTimeCase187();
        }
        if (!StringUtil.isBlank(defaultScheduleTime)) {
            targetDate = DateUtil.rollHours(targetDate, Integer.parseInt(defaultScheduleTime));
        }
        return targetDate;

    }

    /**
     * Acts only on the latest timestamp of the given id, and only while its date is still empty,
     * so a timestamp that already has a date is never rescheduled or set again. SCHEDULE needs a
     * non-null date: it stores that date, makes the timestamp visible and saves it with
     * updateTimestamp. SET delegates to setTimestamp.
     */
    private void setOrScheduleTs(String timestampId, String method, BaseCaseData caseData, Date scheduleDate)
            throws ApplicationException {
        BaseTimestampData ts = (BaseTimestampData) caseData.getLatestTimestamp(timestampId);
        if (ts != null && ts.getTimestampDate() == null) {
            if (SCHEDULE.equals(method) && scheduleDate != null) {
                ts.setScheduleDate(scheduleDate);
                ts.setHidden(false);
                getCaseService().updateTimestamp(caseData, ts);
            } else if (SET.equals(method)) {
                getCaseService().setTimestamp(caseData, ts);
            }
        }
    }
}

/*
 * Keeps a marker comment on six timestamps of the case in line with their schedule date. Process
 * takes the latest timestamp of each type and passes it to updateTimestampComment. That method
 * reads the date at the end of the current comment through getPreviousDate. It then writes either
 * an unscheduled note or a scheduled note and saves the timestamp through the case service.
 * Comments written here start and end with '#', which is how an earlier note is recognised.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/*
 * Updates the comments of the timestamps:
 *            - "Transfer to Disconnection" timestamp
 *            - "Continue Customer Search" timestamp
 *            - "Announce 1st letter" ...2nd ...3rd ...4th timestamp
 *
 * Scenario 1: Admin users unschedule the timestamp before the schedule date arrives.
 *             The comment is set to "User ... has unscheduled the timestamp" with the original schedule date
 * Scenario 2: Admin users schedule the timestamp, the comment is set to "Scheduled by ... to <schedule date>"
 * Scenario 3: Timestamp was scheduled, and admin wants to change new schedule date, the comment is updated
 *
 */
public class SetTimestampCommentDependingOnScheduleDateFunction extends WMSBaseCaseFunction {

    /**
     * Parts of the unscheduled note; USER and MAIN_COMMENT_PART are passed through Lang.getText
     * before use.
     */
    private static final String SPACE = " ";
    private static final String USER = "User";
    private static final String MAIN_COMMENT_PART = "has unscheduled the timestamp. The original schedule date was set to";
    /**
     * Marks the first and last character of every comment this function writes.
     */
    private static final char HASH = '#';

    /**
     * Types absent from the case arrive as null and are skipped.
     */
    private void updateTimestampComment(BaseCaseData caseData, TimestampData timestampData, CaseHandlingServiceLocal caseService) throws ApplicationException {
        if (timestampData == null) {
            return;
        }
        BaseTimestampData letterTimestamp = (BaseTimestampData) timestampData;
        StringBuilder commentBuilder;
        String previousComment = letterTimestamp.getComment();
        // Only a comment with '#' at both ends counts as an earlier note; e.g. "#Scheduled by u to
        // D#" qualifies, while a hand-written comment does not.
        boolean containsScheduledDateComment = !StringUtil.isBlank(previousComment) && previousComment.charAt(0) == HASH && previousComment.charAt(previousComment.length() - 1) == HASH;
        String previousDate = getPreviousDate(previousComment);
        // An unscheduled timestamp is rewritten only when it still carries a '#' note with a
        // readable date; a plain comment or no comment is left alone.
        if (letterTimestamp.getScheduleDate() == null && containsScheduledDateComment) {
            if (previousDate.equals("")) {
                return;
            }
            commentBuilder = new StringBuilder();
            commentBuilder.append(HASH);
            commentBuilder.append(Lang.getText(USER));
            commentBuilder.append(SPACE);
            commentBuilder.append(caseServiceHandler.getUser());
            commentBuilder.append(SPACE);
            commentBuilder.append(Lang.getText(MAIN_COMMENT_PART));
            commentBuilder.append(SPACE);
            // The new note ends with the old date, so a later run reads the same date back out of
            // it.
            commentBuilder.append(previousDate);
            commentBuilder.append(HASH);
            timestampData.setComment(commentBuilder.toString());
            caseService.updateTimestamp(caseData, timestampData);
        } else if (letterTimestamp.getScheduleDate() != null) {
            String newDate = DateUtil.formatDate(letterTimestamp.getScheduleDate());
            if (previousDate.equals(newDate)) {
                return;
            }
            commentBuilder = new StringBuilder();
            commentBuilder.append(HASH);
            commentBuilder.append(Lang.getText("Scheduled by"));
            commentBuilder.append(SPACE);
            commentBuilder.append(caseServiceHandler.getUser());
            commentBuilder.append(" to ");
            commentBuilder.append(newDate);
            commentBuilder.append(HASH);
            timestampData.setComment(commentBuilder.toString());
            caseService.updateTimestamp(caseData, timestampData);
        }
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        final CaseHandlingServiceLocal caseService = getCaseService();

        // Latest timestamp of each of the six handled types; each is updated independently of the
        // others.
        TimestampData letter1Announce = caseData.getLatestTimestamp("923");
        TimestampData letter2Announce = caseData.getLatestTimestamp("925");
        TimestampData letter3Announce = caseData.getLatestTimestamp("927");
        TimestampData letter4Announce = caseData.getLatestTimestamp("929");
        TimestampData transferToDisconnection = caseData.getLatestTimestamp("76");
        TimestampData continueCustomerSearch = caseData.getLatestTimestamp("921");

        updateTimestampComment(caseData, letter1Announce, caseService);
        updateTimestampComment(caseData, letter2Announce, caseService);
        updateTimestampComment(caseData, letter3Announce, caseService);
        updateTimestampComment(caseData, letter4Announce, caseService);
        updateTimestampComment(caseData, transferToDisconnection, caseService);
        updateTimestampComment(caseData, continueCustomerSearch, caseService);
    }

    /**
     * Returns the last space-separated word of the comment without its final character, e.g.
     * "#Scheduled by u to D#" gives "D". Blank input or a comment without a space gives an empty
     * string.
     */
    public String getPreviousDate(String previousComment) {
        if (StringUtil.isBlank(previousComment)) {
            return "";
        }
        int startIndex = previousComment.trim().lastIndexOf(SPACE);
        if (startIndex == -1) {
            return "";
        }
        return previousComment.substring(startIndex + 1, previousComment.length() - 1);
    }
}

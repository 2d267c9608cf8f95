/*
 * Holds the status of one Utilts message (meter, status id, description, aperak status and reading
 * date, all strings) and matches such statuses to meter-reading history entries.
 * setUtiltsStatusForAllMeterReadings takes a composite's active and then inactive history entries
 * through processMeterReadingHistoryEntries. That method asks findUtiltsStatus about each entry
 * and records every match in a map keyed by the entry. findUtiltsStatus picks a search date from
 * the entry, the last matched date and a set of end-case ids from a case search, and
 * findUtiltsMessageInCollection looks that date up in the given status collection. No status is
 * created by the matching: each match is an element of the caller's collection.
 */
package se.melritix.kss.external.ediel;

import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchDataImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;

/**
 * Status of the Utilts message related to a MeterReadingHistoryEntryVO.
 *
 */
public class UtiltsStatusVO implements Serializable {

    /**
     * Fixed Swedish texts, one per status colour; nothing in this class assigns them, so
     * statusDescription holds whatever a caller sets.
     */
    public static final String noStatus = "Ingen status.";
    public static final String grayStatus = "Inget Utilts är skapat.";
    public static final String blueStatus = "Utilts är skapat men inte skickat.";
    public static final String yellowStatus = "Utilts är skickat. Ingen Aperak mottagen.";
    public static final String greenStatus = "Utilts är skickat. Positiv Aperak mottagen.";
    public static final String redStatus = "Utilts är skickat. Negativ Aperak eller negativ CONTRL mottagen.";

    /**
     * Fields start as empty strings, not null; findUtiltsMessageInCollection calls equals on
     * getMeterReadingDate() of every status it scans, so that value must stay non-null.
     */
    private String meterNo = "";
    private String statusId = "";
    private String statusDescription = "";
    private String aperakStatus = "";
    private String meterReadingDate = "";

    /**
     * constructor
     */
    public UtiltsStatusVO() {
    }

    /**
     * copy-constructor
     */
    public UtiltsStatusVO(UtiltsStatusVO utiltsStatusVO) {
        // Copies all five fields; strings are immutable, so the copy shares no mutable state with
        // the source.
        setAperakStatus(utiltsStatusVO.getAperakStatus());
        setMeterNo(utiltsStatusVO.getMeterNo());
        setMeterReadingDate(utiltsStatusVO.getMeterReadingDate());
        setStatusDescription(utiltsStatusVO.getStatusDescription());
        setStatusId(utiltsStatusVO.getStatusId());
    }

    /**
     * @return The meterno.
     */
    public String getMeterNo() {
        return meterNo;
    }

    /**
     * @param meterNo Meter no
     */
    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    /**
     * Status-type of the Utilts.
     *
     * @return statusId
     */
    public String getStatusId() {
        return statusId;
    }

    /**
     * @param statusId Status id
     */
    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    /**
     * A textual description of the Status
     *
     * @return descriptive text about the status of the Utilts
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * @param statusDescription Status description
     */
    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    /**
     * The aperak status
     *
     * @return AperakStatus
     */
    public String getAperakStatus() {
        return aperakStatus;
    }

    /**
     * @param aperakStatus Aperak status
     */
    public void setAperakStatus(String aperakStatus) {
        this.aperakStatus = aperakStatus;
    }

    /**
     * The date that was set as reading date
     *
     * @return meter reading date
     */
    public String getMeterReadingDate() {
        return meterReadingDate;
    }

    /**
     * @param meterReadingDate MeterReading Date
     */
    public void setMeterReadingDate(String meterReadingDate) {
        this.meterReadingDate = meterReadingDate;
    }


    /**
     * Active and inactive histories are matched against the same status collection in two separate
     * calls, so lastReadingDate starts empty again for the inactive entries and the end-case
     * search runs once per non-empty group; putAll lets an inactive result replace an active one
     * for an equal entry key.
     */
    public static HashMap setUtiltsStatusForAllMeterReadings(CompositeMeterReadingVO composite, Collection utiltsStatuses) throws ApplicationException {
        Collection meterHistories;
        //Active meter histories
        meterHistories = composite.getActiveInstMeterReadingHistories();

        HashMap returnStatuses = processMeterReadingHistoryEntries(meterHistories, utiltsStatuses, composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork());
        //Inactive meter histories
        meterHistories = composite.getInactiveMeterReadings();

        returnStatuses.putAll(processMeterReadingHistoryEntries(meterHistories, utiltsStatuses, composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork()));

        return returnStatuses;
    }

    /**
     * Walks entries in iteration order and carries lastReadingDate from the latest match to the
     * next entry; an entry without a match is left out of the map and leaves lastReadingDate
     * unchanged, so the order of entries affects the fallback dates chosen.
     */
    private static HashMap processMeterReadingHistoryEntries(Collection meterHistories, Collection utiltsStatuses, String installationId, String network) throws ApplicationException {
        MeterReadingHistoryEntryVO meterReadingHistoryEntryVO;
        UtiltsStatusVO utiltsVO;
        String lastReadingDate = null;
        HashMap returnStatuses = new HashMap();
        //Caching of case-ids related to the installation of type UTILTS
        Collection utiltsEndCaseIds = null;
        boolean utiltsEndCaseIdsInitialized = false;

        if (meterHistories != null) {
            Iterator iterator = meterHistories.iterator();
            while (iterator.hasNext()) {
                meterReadingHistoryEntryVO = (MeterReadingHistoryEntryVO) iterator.next();

                // The case search runs once, and only when at least one entry exists, so a null or
                // empty history triggers no search.
                if (!utiltsEndCaseIdsInitialized) {
                    utiltsEndCaseIds = getUtiltsEndCaseIds(installationId, network);
                    utiltsEndCaseIdsInitialized = true;
                }

                try {
                    utiltsVO = findUtiltsStatus(utiltsStatuses, meterReadingHistoryEntryVO, lastReadingDate, utiltsEndCaseIds);
                    if (utiltsVO != null) {
                        returnStatuses.put(meterReadingHistoryEntryVO, utiltsVO);
                        lastReadingDate = utiltsVO.getMeterReadingDate();
                    }
                } catch (NotValidDateException e) {
                    // A read date that cannot be handled stops the whole run as
                    // ApplicationException, and matches gathered so far are discarded.
                    throw new ApplicationException(e);
                }
            }
        }
        return returnStatuses;
    }

    /**
     * End readings (non-blank case type, start flag not "Y", case id among the end-case ids) and
     * readings on the first of a month both try their own read date first; other readings reuse
     * lastReadingDate when it is in the same month and year, else the first day of the following
     * month.
     */
    private static UtiltsStatusVO findUtiltsStatus(Collection utiltsStatuses, MeterReadingHistoryEntryVO historyEntry, String lastReadingDate, Collection utiltsEndCaseIds) throws ParameterException, NotValidDateException {
        //Is it a case that might have Utilts?
        if (!StringUtil.isBlank(historyEntry.getReadingCaseTypeId()) && !historyEntry.getStartReading().equals("Y") && utiltsEndCaseIds.contains(historyEntry.getReadingCaseId())) {
            //A case end-reading has occured, find Utilts telegram in collection of possible Utilts telegram
            UtiltsStatusVO foundUtiltsVO = findUtiltsMessageInCollection(historyEntry.getReadDate(), utiltsStatuses);
            //If the Utilts is missing - check if a month-Utilts has been sent that matches the date of the endReading.
            if (foundUtiltsVO == null) {
                String searchDate;
                // Example: an end reading on the 20th of a month with no exact match, after a
                // previous entry matched a status dated the 1st of that same month, searches that
                // 1st; if the previous match lay in another month, the next month's first day is
                // searched instead.
                if (!StringUtil.isBlank(lastReadingDate) && XDINUtil.areDatesInTheSameMonthAndYear(historyEntry.getReadDate(), lastReadingDate))
                    searchDate = lastReadingDate;
                else
                    searchDate = XDINUtil.getFirstDayOfMonth(XDINUtil.rollDateMonthString(historyEntry.getReadDate(), 1));
                foundUtiltsVO = findUtiltsMessageInCollection(searchDate, utiltsStatuses);
            }
            return foundUtiltsVO;
            //is it first in month?
        } else if (XDINUtil.isFirstInMonth(historyEntry.getReadDate())) {
            UtiltsStatusVO foundUtiltsVO = findUtiltsMessageInCollection(historyEntry.getReadDate(), utiltsStatuses);
            //If the Utilts is missing - check if a month-Utilts has been sent that matches the date of the reading.
            if (foundUtiltsVO == null) {
                String searchDate;
                if (!StringUtil.isBlank(lastReadingDate) && XDINUtil.areDatesInTheSameMonthAndYear(historyEntry.getReadDate(), lastReadingDate))
                    searchDate = lastReadingDate;
                else
                    searchDate = XDINUtil.getFirstDayOfMonth(XDINUtil.rollDateMonthString(historyEntry.getReadDate(), 1));
                foundUtiltsVO = findUtiltsMessageInCollection(searchDate, utiltsStatuses);
            }
            return foundUtiltsVO;
            //Check if an Utilts has been sent in this month
        } else if (!StringUtil.isBlank(lastReadingDate) && XDINUtil.areDatesInTheSameMonthAndYear(lastReadingDate, historyEntry.getReadDate())) {
            // lastReadingDate was taken from an element of this same collection and is non-blank
            // here, so this search always finds a status with that date.
            return findUtiltsMessageInCollection(lastReadingDate, utiltsStatuses);
        } else {
            //Otherwise: Display the status of the first day in the next month.
            return findUtiltsMessageInCollection(XDINUtil.getFirstDayOfMonth(XDINUtil.rollDateMonthString(historyEntry.getReadDate(), 1)), utiltsStatuses);
        }

    }

    /**
     * Finds cases for the installation and network that carry timestamp id 754; findUtiltsStatus
     * checks membership with equals, so getCaseId() and getReadingCaseId() must give values of the
     * same type and form.
     */
    private static Collection getUtiltsEndCaseIds(String installationId, String network) throws ApplicationException {
        FindCaseCommand findCaseCommand = (FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class);
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setInstallationId(installationId);
        filter.setNetwork(network);

        TimestampSearchData timestamp = new TimestampSearchDataImpl();
        timestamp.setTimestampId("754");
        filter.addTimestampSearchData(timestamp);

        // execute() returns the command, whose result cases are read below.
        findCaseCommand = (FindCaseCommand) findCaseCommand.setFilter(filter).execute();

        Iterator iterator = findCaseCommand.getResultCases().iterator();

        Collection caseIds = new ArrayList();

        while (iterator.hasNext()) {
            caseIds.add(((BaseSearchCaseData) iterator.next()).getCaseId());
        }

        return caseIds;
    }

    /**
     * Linear scan returning the first status whose reading date equals the given string exactly,
     * so both sides must use the same date format; null when none match.
     */
    private static UtiltsStatusVO findUtiltsMessageInCollection(String readingDate, Collection utiltsStatuses) {
        Iterator iterator = utiltsStatuses.iterator();
        while (iterator.hasNext()) {
            UtiltsStatusVO utiltsStatus = (UtiltsStatusVO) iterator.next();
            if (utiltsStatus.getMeterReadingDate().equals(readingDate)) {
                return utiltsStatus;
            }
        }
        return null;
    }
}

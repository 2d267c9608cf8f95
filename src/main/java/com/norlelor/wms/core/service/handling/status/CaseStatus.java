/*
 * Enumerates case statuses, each carrying a numeric id from 1 to 16, and resolves a status from
 * its id given as an int or a decimal string.
 */
package com.norlelor.wms.core.service.handling.status;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public enum CaseStatus {
        NEW(1),
        ONGOING(2),
        CLOSED(3),
        CANCELLED(4),
        FORWARDED(5),
        ON_HOLD(6),
        OPEN(7),
        PLANNING(8),
        ALTERATION(9),
        PREPARATION(10),
        BLOCKED(11),
        INVESTIGATION(12),
        DELAYED(13),
        DEVIATION(14),
        EXECUTED(15),
        APPROVED(16);

        private final int statusId;

        /**
         * Filled once by the static block in declaration order; getById scans it.
         */
        private static final List<CaseStatus> statuses = new ArrayList<CaseStatus>();
        static {
            for (CaseStatus caseStatuses : EnumSet.allOf(CaseStatus.class))
                statuses.add(caseStatuses);
        }

        CaseStatus(int statusId) {
            this.statusId = statusId;
        }

        public int getStatusId() {
            return statusId;
        }

        public String getStatusIdAsString() {
            return String.valueOf(statusId);
        }

        /**
         * Returns the status whose id matches; an id outside 1 to 16, e.g. 0 or 17, yields null.
         */
        public static CaseStatus getById(int statusId) {
            for (CaseStatus element : statuses) {
                if (element.getStatusId() == statusId)
                    return element;

            }

            return null;
        }

        /**
         * A null string yields null; a non-numeric string such as "abc" makes Integer.parseInt
         * throw NumberFormatException.
         */
        public static CaseStatus getById(String statusId) {

            if (statusId == null)
                return null;

            return getById(Integer.parseInt(statusId));
        }
    }

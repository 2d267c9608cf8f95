package com.lannezo.wms.casehandling.data.constants;

/**
 * Timestamp ids grouped by what they stand for. TimestampConstantsImpl.getTimestampsInInterface
 * collects the ids of a group and of all groups inside it.
 */
public interface TimestampConstants {

    /**
     * The timestamps of an installation change case.
     */
    public interface INSTALLATION_CHANGE {

        /** Activates the changes of the case. */
        public static final String ACTIVATE_CHANGES = "336";

        /** Changes of installation data; each changed field has its own sub timestamp. */
        public static final String INSTALLATION_CHANGES = "458";

        /** Saving meter readings. */
        public static final String SAVE_METER_READINGS = "225";

        /**
         * Meters added, removed or changed.
         */
        public interface CHANGE_METER {
            /**
             * The ids are strings, so they compare directly with the String timestamp ids of the
             * data classes.
             */
            public static final String ADD_NEW_METER = "459";
            public static final String REMOVE_METER = "201";
            /**
             * The field has the same name as its interface; reach it as CHANGE_METER.CHANGE_METER.
             */
            public static final String CHANGE_METER = "202";
            public static final String CHANGE_METER_291 = "291";
        }

        /**
         * Changes of the meter that stays on the installation.
         */
        public interface CHANGE_CURRENT_METER {
            /**
             * Reach it as CHANGE_CURRENT_METER.CHANGE_CURRENT_METER, since the field shares the
             * interface name.
             */
            public static final String CHANGE_CURRENT_METER = "460";
            public static final String CHANGE_CURRENT_MEASURAND = "461";
        }

        /**
         * Clocks added, removed or changed.
         */
        public interface CHANGE_CLOCK {
            public static final String ADD_NEW_CLOCK = "209";
            public static final String REMOVE_CLOCK = "221";
            public static final String CHANGE_CLOCK = "210";
            /**
             * This id is grouped under CHANGE_CLOCK, while current meter changes have a group of
             * their own.
             */
            public static final String CHANGE_CURRENT_CLOCK = "205";
        }

        /**
         * Measuring transformers changed.
         */
        public interface CHANGE_TRANSFORMER {
            public static final String CHANGE_VOLTAGE_TRANSF = "212";
            public static final String CHANGE_CURRENT_TRANSF = "213";
        }
    }
}

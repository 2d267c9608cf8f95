package com.norlelor.wms.psl.model.event;

/**
 * The event types of the PSL event platform, grouped by area. Each constant is named by its
 * event name. An event copies the type it is given, so these constants are never changed.
 */
public final class EventTypes {

    /**
     * Holds constants only and is never instantiated.
     */
    private EventTypes() {
    }

    /** Installation events. */
    public static final class Installation {

        /**
         * Each constant's name equals its field name. Since equality is by name, new
         * EventType("INSTALLATION_CREATE") equals this constant and can stand for it as a map key.
         * The constants have public setters and an addable blocked-systems list, and changing one
         * would affect every later user of it, so change the copy an event holds instead.
         */
        public static final EventType INSTALLATION_CREATE = new EventType("INSTALLATION_CREATE");
        public static final EventType INSTALLATION_PRE_CREATE = new EventType("INSTALLATION_PRE_CREATE");
        public static final EventType INSTALLATION_UPDATE = new EventType("INSTALLATION_UPDATE");
        public static final EventType INSTALLATION_IMPORT_UPDATE_RESPONSE = new EventType("INSTALLATION_IMPORT_UPDATE_RESPONSE");
        public static final EventType FUSE_SIZE_UPDATE = new EventType("FUSE_SIZE_UPDATE");
        public static final EventType FUSE_SIZE_ROLLBACK = new EventType("FUSE_SIZE_ROLLBACK");
        public static final EventType GET_DELIVERY_SITE_ID = new EventType("GET_DELIVERY_SITE_ID");
        public static final EventType GET_METER_INFO = new EventType("GET_METER_INFO");
        public static final EventType INVOICE_STOP = new EventType("INVOICE_STOP");
        public static final EventType REGRET_INVOICE_STOP = new EventType("REGRET_INVOICE_STOP");
        public static final EventType METER_CHANGE = new EventType("METER_CHANGE");
        public static final EventType MOVE_IN_DEBIT_FEE = new EventType("MOVE_IN_DEBIT_FEE");
        public static final EventType ONE_TIME_PRODUCT = new EventType("ONE_TIME_PRODUCT");
        public static final EventType REGRET_CHANGE_CONTRACT = new EventType("REGRET_CHANGE_CONTRACT");
        public static final EventType WRITE_CONTRACT = new EventType("WRITE_CONTRACT");
        public static final EventType WRITE_OBLIGATION_CONTRACT = new EventType("WRITE_OBLIGATION_CONTRACT");

        /**
         * Constant holder only; the private constructor blocks instantiation.
         */
        private Installation() {
        }
    }

    /** MeterValue events. */
    public static final class MeterValue {

        public static final EventType CALCULATE_METER_VALUE = new EventType("CALCULATE_METER_VALUE");
        public static final EventType DELETE_METER_VALUE = new EventType("DELETE_METER_VALUE");
        public static final EventType FIND_METER_VALUES = new EventType("FIND_METER_VALUES");
        public static final EventType IMPORT_METER_VALUE = new EventType("IMPORT_METER_VALUE");
        public static final EventType SAVE_DISTRICT_HEATING_METER_VALUE = new EventType("SAVE_DISTRICT_HEATING_METER_VALUE");
        public static final EventType SAVE_METER_VALUE = new EventType("SAVE_METER_VALUE");

        private MeterValue() {
        }
    }

    /** Meter events. */
    public static final class Meter {

        /**
         * A name repeated in two groups would make both constants equal, so every name must be
         * unique across all groups.
         */
        public static final EventType FIND_CURRENT_TRANSFORMER = new EventType("FIND_CURRENT_TRANSFORMER");
        public static final EventType FIND_METER = new EventType("FIND_METER");
        public static final EventType FIND_VOLTAGE_TRANSFORMER = new EventType("FIND_VOLTAGE_TRANSFORMER");
        public static final EventType GET_DEVICE_INFO = new EventType("GET_DEVICE_INFO");
        public static final EventType RESERVE_EQUIPMENT = new EventType("RESERVE_EQUIPMENT");
        public static final EventType UPDATE_CURRENT_TRANSFORMER = new EventType("UPDATE_CURRENT_TRANSFORMER");
        public static final EventType UPDATE_METER = new EventType("UPDATE_METER");
        public static final EventType UPDATE_VOLTAGE_TRANSFORMER = new EventType("UPDATE_VOLTAGE_TRANSFORMER");

        private Meter() {
        }
    }

    /** Message events. */
    public static final class Message {

        public static final EventType GET_ENDPOINT_TYPES = new EventType("GET_ENDPOINT_TYPES");
        public static final EventType GET_MESSAGE_TYPES = new EventType("GET_MESSAGE_TYPES");
        public static final EventType RESEND_MESSAGE = new EventType("RESEND_MESSAGE");

        private Message() {
        }
    }

    /** Customer events. */
    public static final class Customer {

        public static final EventType SEARCH_CONTRACT = new EventType("SEARCH_CONTRACT");
        public static final EventType SEARCH_CONTRACTS = new EventType("SEARCH_CONTRACTS");

        private Customer() {
        }
    }

    /** GeneralProcess events. */
    public static final class GeneralProcess {

        public static final EventType GENERAL_PROCESS = new EventType("GENERAL_PROCESS");
        /**
         * The answer has its own name, so it is not equal to GENERAL_PROCESS.
         */
        public static final EventType GENERAL_PROCESS_RESPONSE = new EventType("GENERAL_PROCESS_RESPONSE");

        private GeneralProcess() {
        }
    }

    /** Counter events. */
    public static final class Counter {

        public static final EventType FIND_ANNUAL_CONSUMPTION = new EventType("FIND_ANNUAL_CONSUMPTION");
        public static final EventType SAVE_ANNUAL_CONSUMPTION = new EventType("SAVE_ANNUAL_CONSUMPTION");

        private Counter() {
        }
    }

    /** Phase events. */
    public static final class Phase {

        public static final EventType CASE_PHASE_HANDLING = new EventType("CASE_PHASE_HANDLING");
        /**
         * The answer has its own name, so it is not equal to CASE_PHASE_HANDLING.
         */
        public static final EventType CASE_PHASE_HANDLING_RESPONSE = new EventType("CASE_PHASE_HANDLING_RESPONSE");

        private Phase() {
        }
    }

    /** Errand events. */
    public static final class Errand {

        /**
         * The only Errand type; an area with one constant still gets its own nested class.
         */
        public static final EventType ARTICLE_UPDATE_RESPONSE = new EventType("ARTICLE_UPDATE_RESPONSE");

        private Errand() {
        }
    }
}

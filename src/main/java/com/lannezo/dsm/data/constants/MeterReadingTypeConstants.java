/*
 * Gives each reading kind's code in three separate systems, one nested interface per system.
 * STANDARD, CALCULATED, SELF_READ, YEARLY and ESTIMATED appear in all three groups, but under
 * different values and types. A reading's kind must therefore be translated through these
 * constants whenever it crosses from one system to another.
 */
package com.lannezo.dsm.data.constants;

public interface MeterReadingTypeConstants {

    /**
     * Word-style string codes.
     */
    public interface EDMS {
    	public static final String STANDARD = "READ";
    	public static final String SELF_READ = "SELF_READ";
    	public static final String CALCULATED = "CALCULATED";
    	public static final String YEARLY = "YEARLY";
    	public static final String ESTIMATED = "ESTIMATED";
        public static final String STANDARD_FORTUM = "READ_FORTUM";
        public static final String STANDARD_FORTEX = "READ_FORTEX";
    }

    /**
     * Integer codes, so these compare with == rather than equals.
     */
    public interface AMM {
        public static final int STANDARD = 1;
        public static final int CALCULATED = 2;
        public static final int SELF_READ = 3;
        public static final int YEARLY = 4;
        public static final int ESTIMATED = 5;
        public static final int ERROR_ON_METER = 7;
    }

    /**
     * Single-character string codes.
     */
    public interface WMS {
        public static final String STANDARD = "A";
        public static final String CALCULATED = "B";
        public static final String SELF_READ = "S";
        /**
         * Written as a Unicode escape, so the value is one non-ASCII character and any storage or
         * comparison must keep the encoding intact.
         */
        public static final String YEARLY = "\u00c5";
        public static final String ESTIMATED = "E";
        public static final String STANDARD_FORTUM = "F";
        public static final String STANDARD_FORTEX = "X";
        public static final String MANUAL_ACCEPT = "M";
    }

}

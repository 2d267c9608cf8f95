/*
 * String codes for the EDIFACT message types APERAK, MSCONS, PRODAT, CONTRL and UTILTS, plus
 * UTILTS, message-name and message-reason codes. Callers compare against these constants instead
 * of literals.
 */
package com.lannezo.wms.integration.ediel.impl.constants;

public class MessageTypeConstants {
    public static final String MESSAGE_TYPE_APERAK = "APERAK";
    public static final String MESSAGE_TYPE_MSCONS = "MSCONS";
    public static final String MESSAGE_TYPE_PRODAT = "PRODAT";
    public static final String MESSAGE_TYPE_CONTRL = "CONTRL";
    public static final String MESSAGE_TYPE_UTILTS = "UTILTS";

    public static final String UTILTS_S02 = "S02";
    public static final String UTILTS_E66 = "E66";

    public static final String MESSAGE_NAME_Z03 = "Z03";
    public static final String MESSAGE_REASON_Z23_LK = "Z23";
}

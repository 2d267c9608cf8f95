/*
 * Shared status strings: Sent and Created for messages, and POS and NEG for APERAK outcomes.
 */
package com.lannezo.wms.integration.ediel.impl.constants;

public class MessageStatusConstants {
    public static final String SENT = "Sent";
    public static final String CREATED = "Created";

    public static final String APERAK_POS = "POS";
    public static final String APERAK_NEG = "NEG";
}

/*
 * Reading-reason codes held as the strings "1" to "7"; interface fields are implicitly public,
 * static and final. The interface is marked deprecated.
 */
package com.lannezo.edms.integration.data;

@Deprecated
public interface MeterConstants {

    static final String REASON_REGULAR = "1";
    static final String REASON_CHANGE = "2";
    static final String REASON_CONTROLL = "3";
    static final String REASON_END_READING = "4";
    static final String REASON_START_READING = "5";
    static final String REASON_CORRECTION = "6";
    static final String REASON_RESPONSIBLE_CHANGE = "7";
       
}

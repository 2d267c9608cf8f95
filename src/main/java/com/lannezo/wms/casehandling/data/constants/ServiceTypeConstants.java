/*
 * String code IDs for four service types, "1" to "4".
 */
package com.lannezo.wms.casehandling.data.constants;

public interface ServiceTypeConstants
{
    String ROLL_OUT = "1";
    String OPERATION = "2";
    String METER_READING = "3";
    String NETWORK_OPERATION = "4";
}

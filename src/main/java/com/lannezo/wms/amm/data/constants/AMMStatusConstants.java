package com.lannezo.wms.amm.data.constants;

/**
 * Status codes that can occur during the roll out of AMMs.
 *
 */
public interface AMMStatusConstants {
    /**
     * Codes are numeric strings from "1" to "11" in phase order; compare them as strings, since
     * "10" sorts before "2".
     */
    String NOT_IN_ROLLOUT_MODE_A0 = "1";
    String METER_CHANGE_PLAN_A1 = "2";
    String METER_CHANGE_INVESTIGATION_A2 = "3";
    String METER_CHANGE_EXCLUDED_A3 = "4";
    String PROCESS_ACTIVATED_B = "5";
    String DETAIL_PLAN_C = "6";
    String SUCCEED_DONE_D1 = "7";
    String NOT_DONE_D2 = "8";
    String ACTIVATED_E = "9";
    String EDIEL_SENT_F = "10";
    String AMM_NOT_ACTIVATED_G = "11";
}

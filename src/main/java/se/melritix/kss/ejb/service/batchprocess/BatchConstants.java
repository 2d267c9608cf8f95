/*
 * Holds the string codes that batch programs compare against stored values: case statuses, case
 * type IDs for the older and WMS families, grouped ID arrays for membership tests, MSCONS and
 * supplier change reasons, and two Ediel IDs. All values are Strings, so a match needs string
 * equality, and "04" does not equal "4". The same digits recur across groups: "4" is a case
 * status, a case type ID and an MSCONS reason, so a constant means something only against its own
 * field. The arrays reuse the scalar constants, so changing a scalar changes every group that
 * lists it.
 */
package se.melritix.kss.ejb.service.batchprocess;

/**
 * BatchConstants
 * <p/>
 * Contains constants used by batch programs.
 */

public class BatchConstants {

    // CASE STATUSES
    public static final String CASE_STATUS_NEW_1 = "1";
    public static final String CASE_STATUS_ONGOING_2 = "2";
    public static final String CASE_STATUS_ENDED_3 = "3";
    public static final String CASE_STATUS_DESTROYED_4 = "4";

    /**
     * Contains "1" and "2", so "3" (ended) and "4" (destroyed) fall outside this open set.
     */
    public static final String[] CASE_STATUS_NEW_OR_ONGOING = {CASE_STATUS_NEW_1, CASE_STATUS_ONGOING_2};

    // CASE_TYPE_IDS
    public static final String CASE_TYPE_ID_MOVE_OUT_4 = "4";
    /**
     * Each case type name ends with its own ID, so MOVE_IN_5 is "5". The declarations are not in
     * numeric order, and "15" comes last.
     */
    public static final String CASE_TYPE_ID_MOVE_IN_5 = "5";
    public static final String CASE_TYPE_ID_RECONNECTION_NO_CONTRACT_7 = "7";
    public static final String CASE_TYPE_ID_NEW_INSTALLATION_13 = "13";
    public static final String CASE_TYPE_ID_END_INSTALLATION_14 = "14";
    public static final String CASE_TYPE_ID_RECONNECTED_INSTALLATION_17 = "17";
    public static final String CASE_TYPE_ID_METERCHANGE_18 = "18";
    public static final String CASE_TYPE_ID_INCREASING_FUSE_21 = "21";
    public static final String CASE_TYPE_ID_DECREASE_FUSE_23 = "23";
    public static final String CASE_TYPE_ID_SERVICE_LINE_CHANGE_25 = "25";
    public static final String CASE_TYPE_ID_CLOCK_CHANGE_27 = "27";
    public static final String CASE_TYPE_ID_TEMPORARY_INSTALLATION_28 = "28";
    public static final String CASE_TYPE_ID_TRANSITION_TO_HOUERLY_39 = "39";
    public static final String CASE_TYPE_ID_TRANSITION_TO_SCHABLON_40 = "40";
    public static final String CASE_TYPE_ID_TARRIF_CHANGE_41 = "41";
    public static final String CASE_TYPE_ID_ERROR_CORRECTION_43 = "43";
    public static final String CASE_TYPE_ID_CLOCK_ERROR_114 = "114";
    public static final String CASE_TYPE_ID_SUPPLIER_CHANGE_123 = "123";
    public static final String CASE_TYPE_ID_VERIFYING_128 = "128";
    public static final String CASE_TYPE_ID_CORRECTING_129 = "129";
    public static final String CASE_TYPE_ID_METER_CHANGE_TRANSITION_TO_REMOTE_132 = "132";
    public static final String CASE_TYPE_ID_DISSCONNECTING_NO_CONTRACT_15 = "15";

    // >>> NEW WMS case types (from 157 and upwards)
    public static final String CASE_TYPE_ID_MOVE_OUT_WMS_181 = "181";
    /**
     * WMS IDs are listed by purpose, not value, and span "157" to "187". Several pair with an
     * older ID in the arrays below, such as MOVE_IN_5 with MOVE_IN_WMS_182.
     */
    public static final String CASE_TYPE_ID_MOVE_IN_WMS_182 = "182";
    public static final String CASE_TYPE_ID_NEW_INSTALLATION_ON_NEW_SERVICE_LINE_WMS_160 = "160";
    public static final String CASE_TYPE_ID_NEW_INSTALLATION_ON_EXISTING_SERVICE_LINE_WMS_180 = "180";
    public static final String CASE_TYPE_ID_TEMPORARY_INSTALLATION_WMS_170 = "170";
    public static final String CASE_TYPE_ID_RECONNECTED_INSTALLATION_WMS_174 = "174";
    public static final String CASE_TYPE_ID_RECONNECTION_NO_CONTRACT_WMS_187 = "187";
    public static final String CASE_TYPE_ID_DISSCONNECTIN_CONTRACT_BREACH_WMS_183 = "183";
    public static final String CASE_TYPE_ID_DISSCONNECTIN_NO_CONTRACT_WMS_184 = "184";
    public static final String CASE_TYPE_ID_DISSCONNECTIN_VOLUNTARY_WMS_185 = "185";
    public static final String CASE_TYPE_ID_END_INSTALLATION_WMS_162 = "162";
    public static final String CASE_TYPE_ID_METERCHANGE_AMM_WMS_157 = "157";
    public static final String CASE_TYPE_ID_INCREASING_FUSE_WMS_172 = "172";
    public static final String CASE_TYPE_ID_DECREASE_FUSE_WMS_166 = "166";
    public static final String CASE_TYPE_ID_SERVIS_CHANGE_WMS_168 = "168";
    public static final String CASE_TYPE_ID_CORRECTING_WMS_178 = "178";
    // <<< NEW WMS case types

    // BLP / SDFO CASE IDS
    public static final String CASE_TYPE_ID_Z06_141 = "141";
    /**
     * None of the arrays below includes these four IDs, "141" to "144", so membership checks
     * against those arrays do not cover them.
     */
    public static final String CASE_TYPE_ID_Z04_142 = "142";
    public static final String CASE_TYPE_ID_Z10_143 = "143";
    public static final String CASE_TYPE_ID_NEW_Z04_144 = "144";

    /**
     * Holds only "123" but is an array like the other groups, so code written for ID groups can
     * take it.
     */
    public static final String[] SUPPLIER_CHANGE_CASE_IDS = {
            CASE_TYPE_ID_SUPPLIER_CHANGE_123
    };

    /**
     * This array and the move-out array list the older ID first and the WMS ID second, for example
     * {"5", "182"}, so a move-in from either family matches.
     */
    public static final String[] MOVE_IN_CASE_TYPE_IDS = {
            BatchConstants.CASE_TYPE_ID_MOVE_IN_5,
            BatchConstants.CASE_TYPE_ID_MOVE_IN_WMS_182
    };
    public static final String[] MOVE_OUT_CASE_TYPE_IDS = {
            BatchConstants.CASE_TYPE_ID_MOVE_OUT_4,
            BatchConstants.CASE_TYPE_ID_MOVE_OUT_WMS_181
    };
    /**
     * The trailing comma is legal Java and adds no entry, so the array is {"14", "162"} with
     * length 2.
     */
    public static final String[] END_INSTALLATION_CASE_TYPE_IDS = {
            BatchConstants.CASE_TYPE_ID_END_INSTALLATION_14,
            BatchConstants.CASE_TYPE_ID_END_INSTALLATION_WMS_162,
    };
    /**
     * Also has length 2 despite the trailing comma.
     */
    public static final String[] TEMPORARY_INSTALLATION_CASE_TYPE_IDS = {
            BatchConstants.CASE_TYPE_ID_TEMPORARY_INSTALLATION_28,
            CASE_TYPE_ID_TEMPORARY_INSTALLATION_WMS_170,
    };
    /**
     * Has three entries: the older "13" and two WMS IDs, one for a new service line and one for an
     * existing service line.
     */
    public static final String[] NEW_INSTALLATION_CASE_TYPE_IDS = {
            BatchConstants.CASE_TYPE_ID_NEW_INSTALLATION_13,
            BatchConstants.CASE_TYPE_ID_NEW_INSTALLATION_ON_NEW_SERVICE_LINE_WMS_160,
            BatchConstants.CASE_TYPE_ID_NEW_INSTALLATION_ON_EXISTING_SERVICE_LINE_WMS_180
    };
    public static final String[] RECONNECTED_INSTALLATION_CASE_TYPE_IDS = {
            BatchConstants.CASE_TYPE_ID_RECONNECTED_INSTALLATION_17,
            BatchConstants.CASE_TYPE_ID_RECONNECTED_INSTALLATION_WMS_174
    };
    public static final String[] RECONNECTION_NO_CONTRACT_CASE_TYPE_IDS = {
            BatchConstants.CASE_TYPE_ID_RECONNECTION_NO_CONTRACT_7,
            BatchConstants.CASE_TYPE_ID_RECONNECTION_NO_CONTRACT_WMS_187
    };
    public static final String[] DISCONNECTING_NO_CONTRACT_CASE_TYPE_IDS = {
            BatchConstants.CASE_TYPE_ID_RECONNECTION_NO_CONTRACT_7,
            BatchConstants.CASE_TYPE_ID_DISSCONNECTING_NO_CONTRACT_15,
            BatchConstants.CASE_TYPE_ID_DISSCONNECTIN_NO_CONTRACT_WMS_184
    };

    /**
     * Holds eighteen IDs: thirteen older meter, fuse, service line, tariff, clock and correction
     * types, plus the five WMS IDs "157", "172", "166", "168" and "178".
     */
    public static final String[] METER_CHANGE_CASE_IDS = {
            BatchConstants.CASE_TYPE_ID_METERCHANGE_18,
            BatchConstants.CASE_TYPE_ID_INCREASING_FUSE_21,
            BatchConstants.CASE_TYPE_ID_DECREASE_FUSE_23,
            BatchConstants.CASE_TYPE_ID_SERVICE_LINE_CHANGE_25,
            BatchConstants.CASE_TYPE_ID_TRANSITION_TO_HOUERLY_39,
            BatchConstants.CASE_TYPE_ID_TRANSITION_TO_SCHABLON_40,
            BatchConstants.CASE_TYPE_ID_TARRIF_CHANGE_41,
            BatchConstants.CASE_TYPE_ID_ERROR_CORRECTION_43,
            BatchConstants.CASE_TYPE_ID_CLOCK_ERROR_114,
            BatchConstants.CASE_TYPE_ID_VERIFYING_128,
            BatchConstants.CASE_TYPE_ID_CORRECTING_129,
            BatchConstants.CASE_TYPE_ID_METER_CHANGE_TRANSITION_TO_REMOTE_132,
            BatchConstants.CASE_TYPE_ID_CLOCK_CHANGE_27,
            BatchConstants.CASE_TYPE_ID_METERCHANGE_AMM_WMS_157,
            BatchConstants.CASE_TYPE_ID_INCREASING_FUSE_WMS_172,
            BatchConstants.CASE_TYPE_ID_DECREASE_FUSE_WMS_166,
            BatchConstants.CASE_TYPE_ID_SERVIS_CHANGE_WMS_168,
            BatchConstants.CASE_TYPE_ID_CORRECTING_WMS_178
    };

    /**
     * Holds thirty-four IDs: twenty-one older ones from "4" to "132" and thirteen WMS ones. The
     * older "15", the WMS "183" to "185" and the BLP IDs "141" to "144" are not listed, so a
     * membership test returns false for them.
     */
    public static final String[] ALL_EDIEL_HANDLED_CASE_TYPE_IDS = {
            CASE_TYPE_ID_MOVE_OUT_4,
            CASE_TYPE_ID_MOVE_IN_5,
            CASE_TYPE_ID_RECONNECTION_NO_CONTRACT_7,
            CASE_TYPE_ID_NEW_INSTALLATION_13,
            CASE_TYPE_ID_END_INSTALLATION_14,
            CASE_TYPE_ID_RECONNECTED_INSTALLATION_17,
            BatchConstants.CASE_TYPE_ID_METERCHANGE_18,
            BatchConstants.CASE_TYPE_ID_INCREASING_FUSE_21,
            BatchConstants.CASE_TYPE_ID_DECREASE_FUSE_23,
            BatchConstants.CASE_TYPE_ID_SERVICE_LINE_CHANGE_25,
            BatchConstants.CASE_TYPE_ID_CLOCK_CHANGE_27,
            BatchConstants.CASE_TYPE_ID_TEMPORARY_INSTALLATION_28,
            BatchConstants.CASE_TYPE_ID_TRANSITION_TO_HOUERLY_39,
            BatchConstants.CASE_TYPE_ID_TRANSITION_TO_SCHABLON_40,
            BatchConstants.CASE_TYPE_ID_TARRIF_CHANGE_41,
            BatchConstants.CASE_TYPE_ID_ERROR_CORRECTION_43,
            BatchConstants.CASE_TYPE_ID_CLOCK_ERROR_114,
            BatchConstants.CASE_TYPE_ID_SUPPLIER_CHANGE_123,
            BatchConstants.CASE_TYPE_ID_VERIFYING_128,
            BatchConstants.CASE_TYPE_ID_CORRECTING_129,
            BatchConstants.CASE_TYPE_ID_METER_CHANGE_TRANSITION_TO_REMOTE_132,

            // WMS case types
            BatchConstants.CASE_TYPE_ID_MOVE_OUT_WMS_181,
            BatchConstants.CASE_TYPE_ID_MOVE_IN_WMS_182,
            BatchConstants.CASE_TYPE_ID_NEW_INSTALLATION_ON_NEW_SERVICE_LINE_WMS_160,
            BatchConstants.CASE_TYPE_ID_NEW_INSTALLATION_ON_EXISTING_SERVICE_LINE_WMS_180,
            BatchConstants.CASE_TYPE_ID_TEMPORARY_INSTALLATION_WMS_170,
            BatchConstants.CASE_TYPE_ID_RECONNECTED_INSTALLATION_WMS_174,
            BatchConstants.CASE_TYPE_ID_RECONNECTION_NO_CONTRACT_WMS_187,
            BatchConstants.CASE_TYPE_ID_END_INSTALLATION_WMS_162,
            BatchConstants.CASE_TYPE_ID_METERCHANGE_AMM_WMS_157,
            BatchConstants.CASE_TYPE_ID_INCREASING_FUSE_WMS_172,
            BatchConstants.CASE_TYPE_ID_DECREASE_FUSE_WMS_166,
            BatchConstants.CASE_TYPE_ID_SERVIS_CHANGE_WMS_168,
            BatchConstants.CASE_TYPE_ID_CORRECTING_WMS_178
    };

    // Metercharge reason
    public static final String MSCONS_REASON_PERIOD_1 = "1";
    /**
     * The MSCONS reason codes are "1" to "7" and "9". The meter change pair "4" and "5" is reused
     * below under meter reading names.
     */
    public static final String MSCONS_REASON_SUPPLIER_CHANGE_AND_MOVING_2 = "2";
    public static final String MSCONS_REASON_CONTROL_3 = "3";
    public static final String MSCONS_REASON_METER_CHANGE_LAST_READING_4 = "4";
    public static final String MSCONS_REASON_METER_CHANGE_FRIST_READING_5 = "5";
    public static final String MSCONS_REASON_CORRECTION_6 = "6";
    public static final String MSCONS_REASON_BALANCE_CHANGE_7 = "7";
    public static final String MSCONS_REASON_UPDATING_INFO_INSTALLATION_9 = "9";


    //METERREADING REASON
    public static final String METER_READING_REASON_LAST_READING_METER_CHANGE_4 = MSCONS_REASON_METER_CHANGE_LAST_READING_4;
    /**
     * Both meter reading reasons hold the same Strings as MSCONS reasons "4" and "5", so comparing
     * a value against either name gives the same result.
     */
    public static final String METER_READING_REASON_FIRST_READING_METER_CHANGE_5 = MSCONS_REASON_METER_CHANGE_FRIST_READING_5;

    //SupplierChange reason
    public static final String SUPPLIER_CHANGE_REASON_Z21 = "23";
    /**
     * The stored values are "23" to "25", not the Z codes in the names, so comparisons must use
     * these constants.
     */
    public static final String SUPPLIER_CHANGE_REASON_Z22 = "24";
    public static final String SUPPLIER_CHANGE_REASON_Z23 = "25";

    /**
     * Both IDs are kept as Strings, so a match must agree on every character.
     */
    public final static String ASSIGN_POWER_SUPPLIER_EDIEL_ID = "40910";
    public final static String BALANCE_RESPONCIBLE_EDIEL_ID = "40900";
}

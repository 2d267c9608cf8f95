/*
 * Holds the int code IDs of case types, covering work orders, main and sub cases, and older and
 * current variants of the same case. Because they are int compile-time constants, they can be
 * compared with == and used as switch case labels. Nested interfaces scope further IDs: STANDALONE
 * and DISTRICT_HEATING use five-digit values, while EXTERNAL_TYPE holds a String and so needs
 * string comparison. Trailing comments mark the disconnect/reconnect members and give menu paths.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * All code Ids for CaseType
 * 
 */
public interface CaseTypeConstants
{
    /**
     * Shares 105 with CABEL_DIRECTIVE further down, so comparisons cannot tell them apart. A
     * switch may carry only one of them as a case label; with both it will not compile.
     */
    int CABLE_DIRECTIVE                             = 105;
    int TREE_FELLING_SURVEILLANCE                   = 108;
    int READING_CASE_MAIN                           = 126;
    /**
     * Main and sub IDs are not always adjacent: the reading case main is 126 and its sub is 36, so
     * a sub ID cannot be derived from its main ID by adding one.
     */
    int READING_CASE_SUB                            = 36;
    int FORWARDED_CASE                              = 149;
    int WORKORDER_AMM_INCIDENT = 211;
    /**
     * IDs marked disconnect/reconnect are spread across the range (190, 191, 173, 174, 183 to 188,
     * 237, 399, plus the older ones), so a single range test would not cover that family.
     */
    int WORKORDER_METER_RECONNECT                   = 191; //disconnect/reconnect
    int WORKORDER_METER_DISCONNECT                  = 190; //disconnect/reconnect
    int WORKORDER_METER_ENDCONNECTION               = 176;
    int WORKORDER_METER_CONNECTION                  = 175;
    int WORKORDER_METER_AMM                         = 151;
    int WORKORDER_METER                             = 177;
    int WORKORDER_SERVIS                            = 152;
    int WORKORDER_VERIFYING                         = 153;
    int WORKORDER_INSPECTION                        = 154;
    int WORKORDER_NOTIFICATION                      = 155;
    /**
     * WORKORDER_REGULAR (192) and WORKORDER_REMAINING_WORK (303) are marked infra order, while
     * CONNECTION_WORKORDER_REGULAR (302) is marked connection, so the adjacent values 302 and 303
     * fall on different sides.
     */
    int WORKORDER_REGULAR                           = 192; //Infra order
    int CONNECTION_WORKORDER_REGULAR                = 302; //Connection
    int WORKORDER_REMAINING_WORK                    = 303; //Infra order
    int WORKORDER_METER_AMM_SERVICE_ACTIVATION = 203;
    int WORKORDER_SET_SERVICE_CONFIGURATION = 206;
    int WORKORDER_INITIATE_METER = 207;
    int WORKORDER_READING = 233;
    
    /**
     * Most main/sub pairs use consecutive IDs with the main first, such as 156 and 157. The
     * temporary new installation pair is 169 main and 170 sub, but it is declared sub first.
     */
    int METER_CHANGE_REMOTE_MAIN                    = 156;
    int METER_CHANGE_REMOTE_SUB                     = 157;
    
    int END_INSTALLATION_MAIN                       = 161;
    int END_INSTALLATION_SUB                        = 162;
    
    int CONNECT_INSTALLATION_MAIN                   = 159;
    int NEW_INSTALLATION_SUB                        = 180;
    int NEW_INSTALLATION_MAIN                       = 179;
    /**
     * ACTIVATE_METER (212) is declared between the connect installation main (159) and sub (160)
     * but is not part of that pair.
     */
    int ACTIVATE_METER                              = 212;
    int CONNECT_INSTALLATION_SUB                    = 160;
    
    int TEMPORARY_NEW_INSTALLATION_SUB              = 170;
    int TEMPORARY_NEW_INSTALLATION_MAIN             = 169;
    
    int RECONNECT_INSTALLATION_MAIN                 = 173; //disconnect/reconnect
    int RECONNECT_INSTALLATION_SUB                  = 174; //disconnect/reconnect
    
    int MOVE_OUT                                    = 181;
    int MOVE_IN                                     = 182;
    
    /**
     * Older IDs with the _OLD suffix stay beside their current counterparts. MOVE_OUT_OLD is 4
     * against MOVE_OUT at 181, so a check meant to match both old and current cases needs both
     * values.
     */
    int MOVE_OUT_OLD                                = 4;
    int MOVE_IN_OLD                                 = 5;
    
    int RECONNECTION_NO_CONTRACT_OLD                = 7; //disconnect/reconnect
    /**
     * Three reconnection IDs sit together: 7 (old), 187 (current) and 399 for reconnection due to
     * consumption, which has no older counterpart.
     */
    int RECONNECTION_NO_CONTRACT                    = 187; //disconnect/reconnect
    int RECONNECTION_DUE_TO_CONSUMPTION             = 399; //disconnect/reconnect
    
    int DISCONNECTION_CONTRACT_BREACH_OLD           = 6; //disconnect/reconnect
    int DISCONNECTION_CONTRACT_BREACH               = 183; //disconnect/reconnect
    /**
     * DISCONNECTION_CREDIT_CONTROL (237) has no _OLD counterpart, unlike the disconnection kinds
     * around it.
     */
    int DISCONNECTION_CREDIT_CONTROL                = 237; //disconnect/reconnect
    
    int DISCONNECTION_NO_CONTRACT_OLD               = 15; //disconnect/reconnect
    int DISCONNECTION_NO_CONTRACT                   = 184; //disconnect/reconnect
    
    int RECONNECTION_CONTRACT_BREACH_OLD            = 16; //disconnect/reconnect
    int RECONNECTION_CONTRACT_BREACH                = 186; //disconnect/reconnect
    
    int DISCONNECTION_VOLUNTARY_OLD                 = 135; //disconnect/reconnect
    int DISCONNECTION_VOLUNTARY                     = 185; //disconnect/reconnect
    
    int RECONNECTION_VOLUNTARY_OLD                  = 136; //disconnect/reconnect
    int RECONNECTION_VOLUNTARY                      = 188; //disconnect/reconnect
    
    int SEARCH_CUSTOMER_OLD                         = 8;
    int SEARCH_CUSTOMER                             = 189;

    int ENFORCEMENT_NO_CONTRACT                     = 463; //ENFO Case
    
    int INVALID_TARIFF_ON_INSTALLATION              = 145;
    
    int EXTEND_INSTALLATION_FUSE_MAIN               = 171;
    int EXTEND_INSTALLATION_FUSE_SUB                = 172;
    
    int DECREASE_INSTALLATION_FUSE_MAIN             = 165;
    int DECREASE_INSTALLATION_FUSE_SUB              = 166;
    
    int INSTALLATION_SERVIS_CHANGE_MAIN             = 167;
    int INSTALLATION_SERVIS_CHANGE_SUB              = 168;
    
    int CABLE_MOVEMENT                              = 164;
    int INQUIRY                                     = 163;
    int CORRECTION                                  = 178;
    
    int METER_CHANGE                                = 198; 
    int PULSE_OUTPUT                                = 412;
    
    /**
     * The trailing comments give the menu path. PRODUCT_CHANGE (199) has an older ID,
     * PRODUCT_CHANGE_OLD (41), declared further down.
     */
    int PRODUCT_CHANGE                              = 199; //Product change > Product change
    int VERIFYING                                   = 200; //Product change > Activity
    int VERIFYING_METERREADING                      = 128; //Product change > Activity
    int VERIFICATION_HOURLY_MEASURED                = 405; //Product change > Activity
    int CHANGE_TO_SCHABLON                          = 201;
    int CHANGE_TO_HOURLY                            = 202;
    
    int SUPPLIER_CHANGE                             = 123;
    int BALANCE_CHANGE                              = 140;
    int ACTOR_CHANGES                               = 398;
    
    int ERROR_REMEDY                                = 197;
    
    int PRODUCT_CHANGE_OLD                          = 41; //Product change > Product change
    
    int NET_CONTRACT                                = 130;

    int AMM_FIELD_ERRAND                            = 205;
    int HMV_FIELD_ERRAND                            = 473;
    /**
     * Same value, 105, as CABLE_DIRECTIVE.
     */
    int CABEL_DIRECTIVE                             = 105;
    int RECALCULATION                               = 213;
    int AMM_INCIDENT                                = 210;
    int MOVE_METER_MAIN                             = 208;
    int MOVE_METER_SUB                              = 209;
    
    int REGRET_METER_CHANGE_MAIN                    = 470;
    int REGRET_METER_CHANGE_SUB                     = 471;
    int DAMAGE_CLAIMS                               = 102;
    int DEBIT_DAMAGE                                = 158;
    
    int HOURLY_COLLECTION                           = 401;
    int ACTIVATE_LOCAL_INTERFACE                    = 408;
    int ACCREDITED_CONTROL                          = 414;
    
    int AMM_METER_READING_CORRECTION = 215;
    int AMM_METER_READING_QUESTION = 217; //Meter reading question
    int INCORRECT_READING = 339; //Incorrect reading
    /**
     * A separate ID (400) from RECALCULATION (213).
     */
    int RECALCULATE_METER_READINGS                  = 400;
    int EXPORT_METER_READING = 338; //Export meter reading
    int METER_READING_CORRECTION = 218; //Meter reading correction
    int METER_READING_ORDER = 60; //Meter reading order
    int ENERGY_PANEL = 216;
    
    int CONNECT_TO_SERVICE = 219;
     
    int CREATE_JIRA = 220; //Create jira    
    int INVESTIGATE_DISMANTLE = 221; //Investigate dismantle
    
    int INSTALLATION_CHANGES_MAIN = 222; //Installation changes Prestudy main
    int INSTALLATION_CHANGES_SUB  = 223; //Installation changes Prestudy sub
    
    int EDMS_METER_READING_REQUEST = 224; 
    int NOTIFICATION_DEL_RDG = 226;
    int NACK_ON_METER_READING_EDMS = 340;
    int CONTROL_METER_READING = 232;
    /**
     * The control meter reading family uses 232, 444 and 445; the trailing comments separate the
     * automatic case from the manual one.
     */
    int CONTROL_METER_READING_PROFILE_EFFECT        = 444; // auto OF case - Control meter reading profile effect
    int CONTROL_METER_READING_HOURLY_MANUAL        = 445; // Manual case - Control reading hourly manual
    int MANUAL_METER_READING = 322;
    int CONNECTION_OFFER_REQUEST = 240;
    int INTERRUPTION_COMPENSATION = 50;
    int INITIATE_DELIVEY_SITE = 225;
    int INITIATE_EXTERNAL_WORK = 239;
    int CCIC_CONSUMPTION_MATTERS = 112; //CCIC_Consumption_matters
    int MANUAL_RECONNECTION = 118; //Manual Reconnection
    int CCIC_REMAINING_WORK = 127; //CCIC_Remaining_work
    int CCIC_DEVIATION_INSTALLATION = 139; //CCIC_Deviation_Installation
    int CCIC_ALIGNMENT_CHECK = 147; //CCIC_Alignment_check
    /**
     * Carries the same trailing comment as CCIC_ALIGNMENT_CHECK, but the IDs differ: 311 here
     * against 147.
     */
    int CCIC_ALIGNMENT_CHECK_MAIN = 311; //CCIC_Alignment_check
    int CCIC_AMM_METER_FAILURE = 204; //CCIC_AMM_meter_failure
    int CCIC_AMM_CLEAN_UP = 227; //CCIC AMMCleanup
    int COMMUNICATION_PROBLEM = 231;//Communication problem
    int DECEDENT_ESTATES_MANGEMENT = 236; //Decedent estates management
    int PROFILE_TO_HOURLY_MEASURED = 406;
    int ENFORCEMENT_SERVICES = 196;
    int WORK_ORDER_INIT_EXT_WO = 234;
    int WORK_ORDER_UPDATE_EXT_WO = 235;
    int MASS_UPDATE_FUSE_TARIFF_MAIN = 241;
    int MASS_UPDATE_FUSE_TARIFF_SUB = 242;
    int MEASUREMENT_ERROR = 243;
    int CHANGE_END_READING = 312;
    int CHANGE_START_READING  = 313;
    /**
     * Uses 8007, far outside the range of the other top-level IDs, which all stay below 600.
     */
    int DOCUMENTATION = 8007; //Documentation
    
    int MISSING_READING_REMOTELY_READ = 346; //Missing Reading Remotely Read
    int MISSING_METER_READING = 348; //Missing Meter Reading
    int DATA_CORRECTION = 347; //Data Correction
    int READING_INTERVAL_CHANGES = 446;
    
    /**
     * Because it is nested, its METER_CHANGE is reached as
     * CaseTypeConstants.STANDALONE.METER_CHANGE (11000) and does not clash with the top-level
     * METER_CHANGE (198). Inside an implementing class, an unqualified METER_CHANGE means 198.
     */
    interface STANDALONE
    {
        int METER_CHANGE = 11000;
    }
    
    int UNREASONABLE_METER_READING = 131; //Unreasonable Meter Reading
    int RECLAMATION = 426;
    int COMPLAINT_WORK_ORDER = 427;
    int RECLAMATION_FOR_MAIN_CASE = 428;
    int COMPLAINT_SERVIS_WORK_ORDER = 429;
    
    int INFORMATION_NOTIFICATION = 500;
    int INFORMATION_UPDATE = 501;
    int ACTIVATE_SERV01_A = 369;
    int ACTIVATE_SERV01_B = 375;
    
    /**
     * Holds a String rather than an int case type ID, so its value "2" is compared with equals and
     * cannot share a switch with the int constants.
     */
    interface EXTERNAL_TYPE
    {
        String PROCESS_WIZARD_NEW_CONNECTION = "2";
    }
    
    /**
     * District heating IDs run from 10000 to 10005, apart from the standalone 11000; being nested,
     * they are reached through DISTRICT_HEATING.
     */
    interface DISTRICT_HEATING
    {
        int NEW_CONNECTION_DH_MAIN                      = 10000;
        int NEW_CONNECTION_DH_SUB                       = 10001;
        int METER_CHANGE_DH                             = 10002;
        int INCORRECT_METER_READING_DH                  = 10003; //Incorrect Meter Reading
        int CONTROL_METER_READING_DH                    = 10004; //Control meter reading
        int DATA_CORRECTION_DH                          = 10005; //Data Correction
    }
}

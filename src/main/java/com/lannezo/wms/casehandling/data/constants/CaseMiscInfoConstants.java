/*
 * Maps each kind of miscellaneous information a case can carry to its code ID. The IDs are held as
 * strings so they can be compared directly with IDs read as text. The interface has no methods:
 * implementing or referencing it only brings these compile-time constants into scope. Every value
 * here is distinct, so looking up a stored ID against this list yields at most one name.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * All code IDs for CaseMiscInfoType
 * 
 */
public interface CaseMiscInfoConstants
{
    /**
     * Values are String objects, so comparing them with an ID read at run time must use equals
     * rather than ==. Only literals and other compile-time constants are guaranteed to share one
     * interned instance.
     */
    String NET_CONTRACT_MAIL_SENT                    = "1";
    String NEW_CUSTOMER_ID                           = "2";
    String PERFORMER_SERVIS                          = "3";
    String KEY_ORDER_ID                              = "4";
    String OLD_CUSTOMER_ID                           = "5";
    String DISCONNECTION_DATE                        = "6";
    String CUSTOMER_DEBT                             = "7";
    String PROPERTY_NO                               = "8";
    String COPY_CASE_ID                              = "9";
    String AUTHORIZING_INSTALLER                     = "10";
    String CASE_AMM_INFO_ID                          = "11";
    String TERMINAL_OWNER                            = "12";
    String TERMINAL_PHONE_OWNER                      = "13";
    String WORKORDER_STATUS                          = "14";
    String MANUALLY_MOVED                            = "15";
    /**
     * Declaration order does not follow numeric order. This entry and BOOKING_STATE_ID use
     * five-digit IDs ("10001", "10002") amid the small sequence, so the highest small ID cannot be
     * found by reading the last constant.
     */
    String ROLL_OUT_STATUS                           = "10001";
    String BOOKING_RESERVATION_ID                    = "16";
    String BOOKING_INFO_ID                           = "17";
    String PERFORMER_METER                           = "18";
    /**
     * Because these are strings, "10002" sorts before "2" when compared lexicographically, so
     * order by numeric value when listing or ranging over IDs.
     */
    String BOOKING_STATE_ID                          = "10002";
    String SAT_DATE                                  = "19";
    String SERVICE_ID                                = "20";
    String CONTACT_PERSON                            = "21";
    String AMM_INCIDENT_REFERENCE_NUMBER             = "22";
    String SEVERITY_ID                               = "23";
    String AMM_STATUS                                = "24";
    String SPECIFY_SELECTION_DATE                    = "25";
    String REFERENCE_TASK_ID                         = "26";
    String AUTHORIZING_INSTALLER_PHONE               = "27";
    String AUTHORIZING_INSTALLER_MOBILE              = "28";
    String EXPORTED_FOR_INSPECTION_DATE              = "29";
    String AMM_SERVICE_CHANGE_CAUSE                  = "30";
    String AMM_CUSTOMER_CATEGORY                     = "31";
    String PREFERRED_DISMANTLE_DATE                  = "32";
    String DISMANTLE_DATE                            = "33";
    String WO_TARGET_DATE                            = "34";
    String ROLL_OUT_FOLLOW_UP_STATUS                 = "35";
    String WORKORDER_INFORMATION                     = "36";
    String EXTERNAL_MESSAGE_ID                       = "37";
    String SUPPLIER_TASK_ID                          = "38";
    String EXT_WORK_ORDER_REF_NUMBER                 = "39";
    String DAY_OF_INFORMATION                        = "40";
    String LETTER_TO_ADDRESS_TYPE_ARRAY              = "41";
    String EXTERNAL_ORIGINAL_TASK_TYPE_ID            = "43";
    String PROJECT_NAME                              = "44";
    String CUSTOMER_REF_ADDRESS                      = "45";
    /**
     * Holds "51" yet sits before the entries for "46" to "50", so when picking an ID check every
     * value, not just the neighbouring lines.
     */
    String PROJECT_NO                                = "51";
    String WORKORDER_IN_PROCESS                      = "46";
    String EMAIL_ADDRESS                             = "47";
    String VALIDATE_FUSE_CLASS                       = "48";
    String BATCH_JOB_ID                              = "49";
    String SENDER_HANDLINGGROUP_ID                   = "50";
    String CONCESSION_AREA                           = "52";
    String PERFORMER_UNIT_ID                         = "53";
    String STATUS_REASON_ID                          = "54";
    String CONSUMPTION_AFTER_MOVE_OUT                = "55";
    String CREATING_SYSTEM_NAME                      = "56";
    String ORIGINAL_CASE_ID                          = "57";
    String EXTERNAL_SYSTEM_RESPONSE_ERROR_CODE       = "58";
    String MANUAL_APPROVAL                           = "59";
    String WITHOUT_ACTING_INSTALLER                  = "60";
    String ACTING_INSTALLER_NUMBER                   = "61";
    String ACTING_INSTALLER_CONTACT_ID               = "62";
    String RESEND_WO_AFTER_REPORT_PROCESSING         = "63";
    String BOOKING_TIME                              = "64";
    String SYNCHRONIZED_CASE_TYPE                    = "65";
    String ACCOUNT_STRING                            = "66";
    String WORKORDER_TYPE                            = "67";
    String GENERIC_OPERATION_NUMBER                  = "68";
    String ACTIVATION_DATE_TIME                      = "69";
    String IS_ERROR_ON_METER                         = "70";
    String CONTACT_COMPANY_ID                        = "71";
    /**
     * "72" is the highest ID in the small sequence; the two five-digit IDs sit well above it.
     */
    String ORIGINAL_PRINTER_USERNAME                 = "72";
}

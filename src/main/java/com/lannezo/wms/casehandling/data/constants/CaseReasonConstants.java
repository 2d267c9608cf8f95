/*
 * Maps case reasons to code IDs held as strings, which are compared with equals. Values do not
 * follow declaration order, and every value shown is distinct, so one stored reason ID matches at
 * most one name.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * All code IDs for CaseReason
 * 
 */
public interface CaseReasonConstants
{
    String NEW_SERVICE                              = "2";
    String PLANNED_LIST                             = "72";
    String EXCEPTION_LIST                           = "73";
    String EXCLUDED_LIST                            = "74";
    String ACTIVATE_ENERGY_PANEL                    = "75";
    String DEACTIVATE_ENERGY_PANEL                  = "76";
    /**
     * The two debt collection reasons use "70" and "71" but are declared after "72" to "76", so
     * the neighbouring lines do not show the full sequence.
     */
    String DEBT_COLLECTION_FORTUM                   = "70";
    String DEBT_COLLECTION_SUPPLIER                 = "71";
    /**
     * NEW_INSTALLATION ("43") and REASON_NEW_INSTALLATION ("1") are different IDs, so a check for
     * one does not match the other.
     */
    String NEW_INSTALLATION                         = "43";
    String MOVE_METER                               = "53";
    String REASON_NEW_INSTALLATION_ON_TEMP_INSTALLATION = "62";
    String REASON_METER_CHANGE_ON_SERVIS_CHANGE         = "49";
    String REASON_FAS_CHANGE_ON_SERVIS_CHANGE           = "51";
    String REASON_EXTEND_FUSE_ON_EXTEND_FUSE_CASE       = "58";
    String REASON_NEW_INSTALLATION                    = "1";
    String END_ENTRANCE_CABLE                       = "77";
    String END_INSTALLATION                         = "78"; 
    String CHANGE_OF_WARMING                        = "87";
    String REGISTER_ASSISTANCE                      = "86";
    String TARIFF_CHANGE                            = "85";
    /**
     * METER_MOVE ("84") is a separate ID from MOVE_METER ("53"); they are not interchangeable in
     * comparisons.
     */
    String METER_MOVE                               = "84";
    String RELABEL                                  = "83";
    String SEAL                                     = "82";
    String UP_FUSE                                  = "81";
    String DOWN_FUSE                                = "80";
    String PHASE_CHANGE                             = "79";
    String CHANGE_SERVICE                           = "88";
    String DEACTIVATE_AMM_SERVICE                   = "100";
    String RESEND_METER_READING                     = "120";
    String DELETE_METER_READING                     = "121";
    String ACTIVATE_HMV                             = "124";
    String RECONSTRUCTION                           = "125";
    String COMMUNICATION                            = "126";
}

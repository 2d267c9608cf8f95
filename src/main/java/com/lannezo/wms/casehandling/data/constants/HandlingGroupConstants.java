/*
 * String IDs of specific handling groups, compared with equals against a group ID read as text;
 * the trailing comments give some groups' roles.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * ID of handling group - constants
 * 
 */
public interface HandlingGroupConstants
{
    String HG_NET_CONTRACT_GROUP        = "15381";
    String HG_AMM_MRA                   = "519"; //AMM MATE
    String HG_FORTUM_HANDLER            = "1"; //Handler - staff
    String HG_ACTOR_CHANGE_GROUP        = "109";
    String HG_AMM_SERVICE_SUPPORT_TEAM  = "2"; //AMM Service Support Team HG - AMM_Support
    String HG_ELECTRO_SANDBERG          = "523";
    String HG_FORTUM_SERVICE            = "169";
    String HG_ERROR_SUPPORT             = "686";
    String HG_TS_KBA                    = "17";
    String HG_TS_KSD                    = "753";
    String HG_VERIFICATION              = "187";
    /**
     * The last two constants share a name stem yet hold "297" and "393", so a test against one
     * does not match the other.
     */
    String HG_REJLERS                   = "297";
    String HG_REJLERS_2                 = "393";
    
}

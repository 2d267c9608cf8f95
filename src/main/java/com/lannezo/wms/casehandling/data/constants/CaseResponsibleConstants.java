/*
 * Code IDs for who is responsible for a case: "0" for nobody, then a group level and a user level
 * for both handling and performer.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * Types of responsible
 * 
 */
public interface CaseResponsibleConstants
{
    String NO_RESPONSIBLE                   = "0";
    String HANDLING_GROUP_RESPONSIBLE       = "1";
    String HANDLING_USER_RESPONSIBLE        = "2";
    String PERFORMER_GROUP_RESPONSIBLE      = "3";
    String PERFORMER_USER_RESPONSIBLE       = "4";
}

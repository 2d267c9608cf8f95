/*
 * String code IDs for when a dynamic timestamp is created: "1" means always, "2" means only if the
 * timestamp is set on the main case.
 */
package com.lannezo.wms.casehandling.data.constants;

/**
 * All code IDs for DynamicTimestampCreateCriteria
 *
 */
public interface DynamicTimestampCreateCriteriaConstants
{
    String ALWAYS                                   = "1";
    String CREATE_IF_TIMESTAMP_IS_SET_ON_MAIN_CASE  = "2";
}

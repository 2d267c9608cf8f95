package com.lannezo.wms.casehandling.data.constants;

/**
 * All code IDs for CaseRelParameter
 *
 */
public interface CaseRelationParameterConstants
{
    //Disconnection/Move Case
    String CASCADE  = "1";
    /**
     * The comment above CASCADE applies to all three values.
     */
    String RESTRICT = "2";
    String NONE     = "3";
}

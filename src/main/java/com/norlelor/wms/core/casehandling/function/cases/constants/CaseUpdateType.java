package com.norlelor.wms.core.casehandling.function.cases.constants;

/**
 * Kinds of case update.
 */
public enum CaseUpdateType
{
    /**
     * Kinds of case update, listed by name only.
     */
    ALL, INSTALLER, TRANSFORMERS, STATUS, MISSING_METER;
}

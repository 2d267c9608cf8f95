/*
 * Defines the string codes for timestamp comments and for X-value comments as interface constants,
 * which Java makes implicitly public, static and final. The X-value codes are also gathered into
 * one array.
 */
package com.lannezo.wms.casehandling.data.constants;

public interface TimestampCommentConstants{

    // Timestamp comments
    public final String OK = "1000";
    public final String COMPLETE_ADDITIONAL_WORK = "1005";
    public final String NO_ACCESS_LACK_OF_CUSTOMER_COMMITMENT = "1006";
    public final String EXCEPTION_SYSTEM = "1500";
    public final String EXCEPTION_LOGIC = "1501";
    public final String EXCEPTION_PARAMETER = "1502";
    public final String NACK_RECEIVED = "1503";
    public final String REVISED_BY_HANDLER = "1016";
    /**
     * NOT_OK and NOT_INCLUDED both hold "1025", so a comment id of "1025" cannot tell the two
     * apart.
     */
    public final String NOT_OK = "1025";
    public final String NOT_INCLUDED = "1025";
	public final String VERIFICATION_NOT_APPROVED = "1041";
    public final String SKIP_ACTIVATION = "1030";
    
     // X-values comments
    public final String MISSING = "500";
    public final String X_VANDALISM = "501";
    public final String X_UNATHORIZED_REMOVAL = "502";
    public final String X_THEFT = "503";
    public final String X_OVERVOLTAGE = "504";
    public final String X_FLOODING = "505";
    public final String X_DISCONNECTED_METER_UNIT = "506";
    public final String X_SITES_UNDER_RECONSTRUCTION = "507";
    public final String X_ELECTRICAL_SENSITIVE_ENVIRONMENTS = "508";
    public final String X_METER_UNITS_WITH_POWER_OUTAGES = "509";
    public final String X_OTHER = "550";
    
    /**
     * Lists all eleven X-value codes in declaration order, from MISSING to X_OTHER. A new X-value
     * constant has to be added here as well to be included.
     */
    public final String[] X_VALUE_COMMENTS = {MISSING,X_VANDALISM ,X_UNATHORIZED_REMOVAL, X_THEFT,X_OVERVOLTAGE,X_FLOODING,X_DISCONNECTED_METER_UNIT,X_SITES_UNDER_RECONSTRUCTION,X_ELECTRICAL_SENSITIVE_ENVIRONMENTS,X_METER_UNITS_WITH_POWER_OUTAGES,X_OTHER};
    
}

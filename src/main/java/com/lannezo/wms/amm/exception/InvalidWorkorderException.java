/*
 * Defines an exception for rejected workorders that carries a numeric response error code next to
 * its message, and a shared table mapping codes to English response texts. The codes are grouped
 * by their leading digits: 99991xxxx for logic errors, 99992xxxx for parameter errors and
 * 99993xxxx for system errors. Each group's base value ending in 0000 is the unspecified case. The
 * code stays at -1 unless a constructor taking a code or the setter assigns one.
 */
package com.lannezo.wms.amm.exception;

import com.lannezo.exception.LogicException;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Exception for invalid workorders.
 *
 */
public class InvalidWorkorderException extends LogicException {

    // Define the error codes
    public static final int UNSPECIFIED_LOGIC_ERROR         = 999910000;
    /**
     * Logic group: the base code plus 1.
     */
    public static final int INVALID_METER_READING           = 999910001;
	
    /**
     * Parameter group base. Specific parameter codes count up from it, with a gap that starts
     * again at offset 10.
     */
    public static final int UNSPECIFIED_PARAMETER_ERROR     = 999920000;
    public static final int UNKNOWN_TASKID                  = 999920001;
    public static final int UNKNOWN_SVK_CODE                = 999920002;
    public static final int UNKNOWN_METER_ID                = 999920003;
    public static final int UNKNOWN_INSTALLATION_ID         = 999920004;
    public static final int REGISTER_INFORMATION_MISSING    = 999920010;
    public static final int METER_CONNECTED_TO_DIFFERENT_INSTALLATION = 999920011;
    public static final int METER_CONNECTED_TO_THIS_INSTALLATION = 999920012;
    public static final int METER_READING_DATE_NOT_VALID    = 999920013;
		
    /**
     * System group base. No more specific system codes are defined here.
     */
    public static final int UNKNOWN_SYSTEM_ERROR            = 999930000;
    
    /**
     * These two codes sit at the top of the logic range. They have no entry in
     * RESPONSE_ERROR_TEXTS, so a lookup with either one returns null.
     */
    public static final int OBSOLETE_MI_ACTIVATION_BY_25TS  = 999919999;
    public static final int OBSOLETE_MI_ACTIVATION_WITHOUT_910TS = 999919998;

    /**
     * Filled once by the static block when the class loads. Keys are the int codes, autoboxed to
     * Integer, so callers look a text up with get(code).
     */
    public static final Map<Integer,String> RESPONSE_ERROR_TEXTS = new HashMap<Integer,String>();

    static {
        // The insertion order here does not matter, because HashMap keeps no order.
        RESPONSE_ERROR_TEXTS.put(UNSPECIFIED_LOGIC_ERROR, "Unspecified logic error");
        RESPONSE_ERROR_TEXTS.put(INVALID_METER_READING, "Invalid meter reading");
        
        RESPONSE_ERROR_TEXTS.put(UNSPECIFIED_PARAMETER_ERROR, "Unspecified parameter error");
        RESPONSE_ERROR_TEXTS.put(UNKNOWN_TASKID, "Unknown task id");
        RESPONSE_ERROR_TEXTS.put(UNKNOWN_SVK_CODE, "Unknown SVK code");
        RESPONSE_ERROR_TEXTS.put(UNKNOWN_METER_ID, "Unknown meter id");
        RESPONSE_ERROR_TEXTS.put(UNKNOWN_INSTALLATION_ID, "Unknown installation id");
        
        RESPONSE_ERROR_TEXTS.put(UNKNOWN_SYSTEM_ERROR, "Unknown system error");

        RESPONSE_ERROR_TEXTS.put(REGISTER_INFORMATION_MISSING, "Register information missing");
        RESPONSE_ERROR_TEXTS.put(METER_CONNECTED_TO_DIFFERENT_INSTALLATION, "Meter connected to different installation");
        RESPONSE_ERROR_TEXTS.put(METER_CONNECTED_TO_THIS_INSTALLATION, "Meter connected to this installation");
        RESPONSE_ERROR_TEXTS.put(METER_READING_DATE_NOT_VALID, "Meter reading date not valid");
    }

    

    /**
     * -1 lies outside every defined code, so it marks an exception created without a response
     * code.
     */
    private int responseErrorCode = -1;


    /**
     * Leaves the response code at -1.
     */
    public InvalidWorkorderException(String message){
        super(message);
    }

    public InvalidWorkorderException(String message, int errorCode){
        super(message);
        // Goes through the setter, while the varargs constructor assigns the field directly. Both
        // store the same value.
        this.setResponseErrorCode(errorCode);
    }

    /**
     * Construct this exception with a response error code and message arguments.
     * @param responseErrorCode is the error code
     * @param msg is the error message
     * @param args the message arguments
     */
    public InvalidWorkorderException(int responseErrorCode, String msg, Object ... args) {
        // The message and its arguments go to LogicException unchanged. The response code is
        // stored after the super call, as Java requires.
        super(msg,args);
        this.responseErrorCode = responseErrorCode;
    }


	public int getResponseErrorCode()
	{
		// Returns -1 when no code was ever given.
		return this.responseErrorCode;
	}

    public void setResponseErrorCode(int responseErrorCode)
    {
		this.responseErrorCode = responseErrorCode;
	}
}

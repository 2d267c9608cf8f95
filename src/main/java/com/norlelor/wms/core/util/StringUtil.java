package com.norlelor.wms.core.util;

/**
 * The Class StringUtil.
 *
 */
public class StringUtil {
	
    /**
     * Checks if is blank. The text "null", in any case, also counts as blank.
     *
     * @param str - string
     * @return true, if is blank
     */
    public static boolean isBlank(String str) {
        // The input is trimmed before both checks, so "  NULL  " and whitespace-only strings count
        // as blank.
        return str == null || "".equals(str.trim()) 
        	|| "null".equalsIgnoreCase(str.trim());
    }
    
    /**
     * Checks if is not blank.
     *
     * @param str - string
     * @return true, if is not blank
     */
    public static boolean isNotBlank(String str) {
    	return !isBlank(str);
    }
    
    /**
     * Compare two trimmed strings, case-sensitively.
     *
     * @param str1 - first string
     * @param str2 - second string
     * @return true if the Strings are equal, or both blank
     */
    public static boolean compare(String str1, String str2) {
        // Both sides count as equal when both are blank, so null, "" and "null" all match each
        // other. When they are not blank, the trimmed values are compared case-sensitively.
        return (isBlank(str1) && isBlank(str2)) ||
        	(isNotBlank(str1) && isNotBlank(str2) && str1.trim().equals(str2.trim()));
    }

    /**
     * Method to check if a string equals one of the expected strings, ignoring case.
     *
     * @param actual - the actual string
     * @param expected - one or more expected strings
     * @return true, if successful
     */
    public static boolean equalsIgnoreCase(String actual, String... expected) {
        // A blank actual returns false without looking at expected. A null element in expected
        // throws NullPointerException once a non-blank actual reaches it. The comparison is not
        // trimmed.
        if (isNotBlank(actual)) {
            for (String exp : expected) {
                if (exp.equalsIgnoreCase(actual)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Method to check if a string equals one of the expected strings.
     *
     * @param actual - the actual string
     * @param expected - one or more expected strings
     * @return true, if successful
     */
    public static boolean equals(String actual, String... expected) {
        // Like equalsIgnoreCase, a blank actual gives false. A null element in expected throws
        // NullPointerException, and the values are not trimmed. For example, "A " does not equal
        // "A".
        if (isNotBlank(actual)) {
            for (String exp : expected) {
                if (exp.equals(actual)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Updates a string to handle apostrophes in the string before an SQL statement is executed.
     * The apostrophe is replaced by a double apostrophe's
     *
     * @param s - the string
     * @return the string updated with double apostrophe's, if any.
     */
    public static String escapeApostropheForSQL(String s) {
    	// Null passes straight through. For example, O'Brien becomes O''Brien. Other SQL
    	// characters are left as they are.
    	if (s != null && s.contains("'")) {
    		return s.replace("'", "''");
    	}
    	return s;
    }

}

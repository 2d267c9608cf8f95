/*
 * Groups string constants for the support servlets in one place. The class is abstract and
 * declares only static final fields, so the values are read without creating an instance.
 */
package se.melritix.support.servlets.util;

public abstract class SupportConstants {
    //Exception Handling connected attributes
    public static final String JSP_EXCEPTION_ATTRIBUTE = "javax.servlet.jsp.jspException";  //exception type
    public static final String CONSTRAINT_EXCEPTION_ATTRIBUTE = "exception";  //exception type

    public static final String GLOBAL_ERROR_PAGE = "globalErrorPage";
    
    public final static String FOCUS_USER         = "focusACSUserObj";
    public final static String SUPPORT_LOGIN_STR = "supportUsrStrZ5";
    public final static String ERROR_MSG_PAGE_BACK_URL = "supportErrMsgBack";
}

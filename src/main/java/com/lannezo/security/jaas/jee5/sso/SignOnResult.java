/*
 * Pairs an integer logon outcome code with a user-facing message, so a sign-on service can return
 * both in one value. The one-argument constructor picks the message from the code, while the
 * two-argument one takes the caller's text as given.
 */
package com.lannezo.security.jaas.jee5.sso;

/**
 * A result class for detecting Logon outcome.
 */
public class SignOnResult {

	public static final int LOGON_OK = 1;
	public static final int LOGON_OK_PASSWORDWARNIG = 2;
	public static final int LOGON_ERROR_USERMISSING = 3;
	public static final int LOGON_ERROR_WRONGPASSWORD = 4;
	public static final int LOGON_ERROR_AUTHENTICATING = 5;
	public static final int LOGON_ERROR_RETRY = 6;
	public static final int LOGON_ERROR_GENERIC = 7;

	public static final String passwordWarningMessage = "Login ok, password expiring in {0} days";
	public static final String passwordWarningMessageNoDays = "Login ok, password will expire soon";
	public static final String errorUserMissing = "Login failed, user does not exist";
	public static final String errorWrongPassword = "Login failed, password incorrect";
	public static final String errorAuthentication = "Login failed, wrong username/password";
	public static final String errorRetry = "Login failed, please try again";
	public static final String errorGeneric = "Login failed, please contact support a sever error has occurred";

	/**
	 * Starts at -1, which is outside the 1 to 7 code range, but both constructors overwrite it.
	 */
	int logonResult = -1;
	String message = null;
	
	public SignOnResult(int logonResult) {
		this.logonResult = logonResult;
		// Codes without a case here get an empty message rather than null; that covers LOGON_OK
		// and any unknown number such as 0 or 99. LOGON_OK_PASSWORDWARNIG gets its text with the
		// {0} placeholder left in place.
		switch (logonResult) {
			case LOGON_OK_PASSWORDWARNIG:
				message = passwordWarningMessage;
				break;
			case LOGON_ERROR_AUTHENTICATING:
				message = errorAuthentication;
				break;
			case LOGON_ERROR_GENERIC:
				message = errorGeneric;
				break;
			case LOGON_ERROR_RETRY:
				message = errorRetry;
				break;
			case LOGON_ERROR_USERMISSING:
				message = errorUserMissing;
				break;
			case LOGON_ERROR_WRONGPASSWORD:
				message = errorWrongPassword;
				break;
			default:
				message = "";
		}
	}
	
	public SignOnResult(int logonResult, String message) {
		this.logonResult = logonResult;
		this.message=message;
	}

	public int getLogonResult() {
		return logonResult;
	}

	public String getMessage() {
		return message;
	}

}

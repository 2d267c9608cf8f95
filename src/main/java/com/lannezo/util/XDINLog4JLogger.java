/*
 * XDINLogger implementation that forwards to a log4j Logger; XDINCommonLogHandler.getLogger uses
 * it when log4j is enabled. Every method takes the same two steps before delegating:
 * checkMandatoryMDCparams fills MDC keys with defaults, then replaceUnwantedSigns flattens
 * multi-line strings. The int priorities are the handler's constants, which Priority.toPriority
 * turns into log4j priorities.
 */
package com.lannezo.util;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.Priority;

public class XDINLog4JLogger implements XDINLogger {


	private Logger logger;

	/**
	 * The constructor is package-private, so instances come from classes in com.lannezo.util such
	 * as XDINCommonLogHandler.getLogger.
	 */
	XDINLog4JLogger(Logger logger) {
		this.logger = logger;
	}
	
	
	/**
	 * Replaces the line feeds (\n) in a String object with ", ".
	 * This function is called before logging a string. 
	 * 
	 * @param message the object to be checked
	 * @return the replaced string, or the object itself if it is no String
	 */ 
	private Object replaceUnwantedSigns(Object message)
	{
		// Only String messages change, so "a\nb" becomes "a, b". Null fails instanceof, and other
		// objects pass through unchanged even if their toString output has line breaks. The
		// pattern matches only \n, so "\r\n" keeps its \r.
		if(message instanceof String)
		{
			String text = (String)message;
			
			if(text!=null) { 
				return text.replaceAll("\n",", "); 
			} else { 
				return text; 
			}  
		}
		return message;
	}

	
	public void debug(Object message) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.debug(message);
	}

	public void debug(Object message, Throwable throwable) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.debug(message, throwable);
	}

	public void error(Object message) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.error(message);
	}

	public void error(Object message, Throwable throwable) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.error(message, throwable);
	}

	public void fatal(Object message) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.fatal(message);
	}

	public void fatal(Object message, Throwable throwable) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.fatal(message, throwable);
	}

	public void info(Object message) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.info(message);
	}

	public void info(Object message, Throwable throwable) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.info(message, throwable);
	}

	public void warn(Object message) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.warn(message);		
	}

	public void warn(Object message, Throwable throwable) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.warn(message, throwable);
	}

	public void log(int priority, Object message, Throwable throwable) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		// Priority.toPriority turns the handler's ints, such as 40000, into the matching log4j
		// level.
		logger.log(Priority.toPriority(priority), message, throwable); 
	}

	public void log(int priority, Object message) {
		checkMandatoryMDCparams();
		message = replaceUnwantedSigns(message);
		logger.log(Priority.toPriority(priority), message);
	}

	public void log(
		String callerFqcn,
		int priority,
		Object message,
		Throwable throwable) {
			checkMandatoryMDCparams();
			message = replaceUnwantedSigns(message);
			// callerFqcn lets log4j find the caller's stack frame for location info.
			logger.log(callerFqcn, Priority.toPriority(priority), message, throwable);		
	}

	public String getName() {
		return logger.getName();
	}

	private void checkMandatoryMDCparams() {
	    // Set again on every call, so millis holds the time of this log event rather than an
	    // earlier one.
	    MDC.put(XDINCommonLogHandler.MDC_MILLIS, String.valueOf(System.currentTimeMillis()));
		// log4j keeps MDC values per thread, so a default written here stays for that thread's
		// later calls until something overwrites it.
		if( MDC.get(XDINCommonLogHandler.MDC_TXID) == null ) {
			MDC.put(XDINCommonLogHandler.MDC_TXID, "0");
		}
		
		if( MDC.get(XDINCommonLogHandler.MDC_EXT_TXID) == null ) {
            MDC.put(XDINCommonLogHandler.MDC_EXT_TXID, "0");
        } else {
            try {
                // A value that is not numeric or is outside the int range, such as "abc" or
                // "3000000000", is replaced by "0"; the parsed number itself is discarded.
                Integer.parseInt(String.valueOf(MDC.get(XDINCommonLogHandler.MDC_EXT_TXID)));
            } catch (Exception e) {
                MDC.put(XDINCommonLogHandler.MDC_EXT_TXID, "0");
            }
        }
		
		// A blank case id such as "  " is treated the same as a missing one.
		String caseId = (String)MDC.get(XDINCommonLogHandler.MDC_CASE_ID);
		if( caseId == null  || caseId.trim().equals("") ) {
			MDC.put(XDINCommonLogHandler.MDC_CASE_ID, "0");
		}
	}
}

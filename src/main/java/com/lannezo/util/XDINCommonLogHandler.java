/*
 * Static logging facade that routes each call either to a log4j-backed XDINLog4JLogger or to a
 * logger made by the replaceable StandardLogger factory, which by default prints to stdout and
 * stderr. isLog4JDisabled makes the choice: log4j is used only if the system property focus.log
 * equals "true" and disableLog4J() has not been called, and once log4j is disabled it stays
 * disabled. The static block runs initLog4J when the class loads, which configures log4j from the
 * log4j.configuration property. The many debug/info/error/fatal overloads pick a priority
 * constant, get a logger through getLogger, and pass both to log.
 */
package com.lannezo.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.xml.DOMConfigurator;

public class XDINCommonLogHandler {

	/**
	 * MDC keys; XDINLog4JLogger fills txId, exttxid, caseId and millis with defaults before each
	 * log call, and callers can set any of them through setMDC.
	 */
	public static final String MDC_TXID = "txId";

	public static final String MDC_INSTALLATION_ID = "installationId";

	public static final String MDC_CASE_ID = "caseId";

	public static final String MDC_CUSTOMER_ID = "customerId";

	public static final String MDC_SIGN = "sign";

	public static final String MDC_EXT_TXID = "exttxid";

	public static final String MDC_MILLIS = "millis";

	public static final String MDC_EXT_SYSTEM_ID = "ext_system_id";

	/**
	 * Priority values that XDINDefaultLogger compares with LOG_LEVEL and XDINLog4JLogger converts
	 * through Priority.toPriority; they match log4j's own level integers, so both paths order
	 * levels the same way.
	 */
	public static final int FATAL_INT = 50000;

	public static final int ERROR_INT = 40000;

	public static final int WARN_INT = 30000;

	public static final int INFO_INT = 20000;

	public static final int DEBUG_INT = 10000;

	/**
	 * These hold the same values as the *_INT constants, so either set of names can be passed as a
	 * priority.
	 */
	public static final int FATAL = 50000;

	public static final int ERROR = 40000;

	public static final int WARN = 30000;

	public static final int INFO = 20000;

	public static final int DEBUG = 10000;

	/**
	 * No code in this class sets this back to false, so once it is true every later getLogger call
	 * returns a logger from standardLogger.
	 */
	private static boolean disableLog4J = false;

	/**
	 * With this flag, isLog4JDisabled reads focus.log only on its first call; later changes to the
	 * property have no effect.
	 */
	private static boolean checkedFocusLog4JFlag = false;

	/**
	 * XDINDefaultLogger reads this threshold on every call and prints a message only if its
	 * priority is >= this value; the default DEBUG_INT lets all five levels through, and log4j
	 * loggers ignore it.
	 */
	protected static int LOG_LEVEL = DEBUG_INT;


	private static boolean log4JIsInititialized = false;

	/**
	 * Static initializers run in textual order, and initLog4J may already need this factory when
	 * log4j is disabled. Moving the static block above this field would leave the factory null
	 * during class loading and make getLogger throw.
	 */
	private static StandardLogger standardLogger = new StandardLogger() {
        public XDINLogger createLogger(String className, String methodName) {
			return new XDINDefaultLogger(className, methodName);
		}
	};

	static {
		initLog4J();
	}
	
	/**
	 * You may set the log level used by XDINCommonLogHandler.
	 * @param logLevel
	 */
	public static void setLogLevel(int logLevel){
	  // Existing XDINDefaultLogger instances see the change at once because they read LOG_LEVEL on
	  // each call; for example, ERROR_INT (40000) suppresses debug (10000), info and warn.
	  LOG_LEVEL = logLevel;
	}
	
	public static void setStandardLogger(StandardLogger standardLogger) {
		// Only loggers created after this call use the new factory, since getLogger asks the
		// factory for a fresh logger every time; a null factory makes getLogger throw
		// NullPointerException once log4j is disabled.
		XDINCommonLogHandler.standardLogger = standardLogger;
	}


	public static void initLog4J() {
		if (!log4JIsInititialized) {
			System.out.println("WMS (XDINCommonLogHandler): Attempting to load log4j config ...");
            String log4jConfig = System.getProperty("log4j.configuration");
			if (log4jConfig != null) {
				// Reads the XML config file and checks it again every 60000 ms (one minute), so
				// edits to the file take effect without a restart.
				DOMConfigurator.configureAndWatch(log4jConfig, 60000);
				// These info calls go through getLogger and so trigger the focus.log check; if
				// focus.log is not "true", they print to stdout even though log4j has just been
				// configured.
				info(XDINCommonLogHandler.class.getName(), "init", "Init log4j");
				info(XDINCommonLogHandler.class.getName(), "init",
                        "log4j.configuration=" + System.getProperty("log4j.configuration"));
				info(XDINCommonLogHandler.class.getName(), "init",
						"log4j.debug=" + System.getProperty("log4j.debug"));
				info(XDINCommonLogHandler.class.getName(), "init",
						"log4j.jdbc.url=" + System.getProperty("log4j.jdbc.url"));
				info(XDINCommonLogHandler.class.getName(), "init",
						"log4j.jdbc.username=" + System.getProperty("log4j.jdbc.username"));
				// the password itself is never written to the log
				info(XDINCommonLogHandler.class.getName(), "init",
						"log4j.jdbc.password=" + (System.getProperty("log4j.jdbc.password") != null ? "*****" : "null"));
				XDINLogger logger = getLogger(XDINCommonLogHandler.class, "initLog4J");
				
				log(logger, INFO_INT, "LOG4J initiated");
			} else {
                // Without a config file, log4j is switched off for good and every logger comes
                // from standardLogger.
                disableLog4J();
                info(XDINCommonLogHandler.class.getName(), "init", "Logging initiated, using stdout/stderr");
            }
			log4JIsInititialized = true;
		}
	}

	public static XDINLogger getLogger(String className, String methodName) {

		// With log4j the logger name joins class and method, so "com.x.Foo" and "init" give
		// "com.x.Foo.init"; a null method name uses the class name alone, and each call creates a
		// new wrapper.
		if (!isLog4JDisabled()) {
			if (methodName != null) {
				return new XDINLog4JLogger(Logger.getLogger(className + "." + methodName));
			}
			return new XDINLog4JLogger(Logger.getLogger(className));
		}
		return standardLogger.createLogger(className, methodName);
	}

	public static XDINLogger getLogger(Class clazz, String methodName) {
		return getLogger(clazz.getName(), methodName);
	}

	public static XDINLogger getLogger(Class clazz) {
		return getLogger(clazz.getName(), null);
	}

	public static XDINLogger getLogger(String className) {
		return getLogger(className, null);
	}

	public static void debug(XDINLogger logger, Object message) {
		log(logger, DEBUG_INT, message);
	}

    public static void info(XDINLogger logger, Object message) {
        log(logger, INFO_INT, message);
    }
	
    public static void info(Class clazz, String message) {
        log(getLogger(clazz), INFO_INT, message);
    }
    public static void info(Class clazz, Throwable throwable) {
        log(getLogger(clazz), INFO_INT, null, throwable);
    }
    public static void info(Class clazz, String message, Throwable throwable) {
        log(getLogger(clazz), INFO_INT, message, throwable);
    }

	public static void debug(Class clazz, String message) {
			log(getLogger(clazz), DEBUG_INT, message);
	}

	public static void debug(Class clazz, String message, Throwable throwable) {
		log(getLogger(clazz), DEBUG_INT, message, throwable);
	}	    

	public static void debug(Class clazz, Throwable throwable) {
		log(getLogger(clazz), DEBUG_INT, null, throwable);
	}	    

	public static void error(Class clazz, String message) {
		log(getLogger(clazz), ERROR_INT, message);
	}

    public static void error(Class clazz, String message, Throwable throwable) {
        log(getLogger(clazz), ERROR_INT, message, throwable);
    }	    
	
	public static void error(Class clazz, Throwable throwable) {
		log(getLogger(clazz), ERROR_INT, null, throwable);
	}	    
	
	
	public static void error(XDINLogger logger, Object message) {
		log(logger, ERROR_INT, message);
	}
	
	public static void fatal(XDINLogger logger, Object message) {
		log(logger, FATAL_INT, message);
	}

	public static void debug(String className, String methodName, Object message) {
		XDINLogger logger = getLogger(className, methodName);
		log(logger, DEBUG_INT, message);
	}

	public static void info(String className, String methodName, Object message) {
		XDINLogger logger = getLogger(className, methodName);
		log(logger, INFO_INT, message);
	}

	
	public static void error(String className, String methodName, Object message) {
		XDINLogger logger = getLogger(className, methodName);
		log(logger, ERROR_INT, message);
	}

    public static void fatal(String className, String methodName, Object message) {
        XDINLogger logger = getLogger(className, methodName);
        log(logger, FATAL_INT, message);
    }


	public static void debug(String className, boolean stdOut, Object message) {
		XDINLogger logger = getLogger(className, null);
		debug(logger, message);

	}

	/**
	 * Logs the throwable at ERROR_INT with an empty message.
	 */
	public static void error(String className, boolean stdOut, Throwable throwable) {
		XDINLogger logger = getLogger(className, null);
		log(logger, "", throwable);
	}

	public static void log(XDINLogger logger, int prio, Object message) {
		logger.log( prio, message);
	}

	/**
	 * Without an explicit priority, a throwable is logged at ERROR_INT.
	 */
	public static void log(XDINLogger logger, Object message, Throwable throwable) {
		log(logger, ERROR_INT, message, throwable);
	}

	public static void log(
			String className,
			String methodName,
			Object message,
			Throwable throwable) {
		XDINLogger logger = getLogger(className, methodName);
		log(logger, ERROR_INT, message, throwable);
	}

	public static void log(XDINLogger logger, int prio, Object message, Throwable throwable) {
		logger.log(prio, message,throwable);

	}

	public static void debug(
			String className,
			String method,
			Object message,
			Throwable throwable) {
		XDINLogger logger = getLogger(className, method);
		log(logger, DEBUG_INT, message, throwable);
	}

	public static void disableLog4J() {
		disableLog4J = true;
	}
	

	public static boolean isLog4JDisabled() {
		if (!checkedFocusLog4JFlag) {
			checkedFocusLog4JFlag = true;
			String focusLog = System.getProperty("focus.log");
			// Any value other than exactly "true", such as "TRUE" or an unset property, disables
			// log4j.
			if (focusLog == null || !focusLog.equals("true")) {
				disableLog4J = true;
			}
		}
		return disableLog4J;
	}

	public static void setMDC(String name, String value) {
		// When log4j is off, or name or value is null, the call does nothing and the MDC is not
		// touched.
		if ((!isLog4JDisabled()) && name != null && value != null) {
			MDC.put(name, value);
		}
	}

	static void printOnStdOut(String className, Object message) {
		// Each line has the form: formatted timestamp, space, class name, " - ", message.
		System.out.println(formatDateToDateTime(new Date()) + " " + className + " - " + message);
	}
	
	static void printOnStdErr(String className, Object message) {
		System.err.println(formatDateToDateTime(new Date()) + " " + className + " - " + message);
	}

	static void printOnStdErr(Throwable throwable) {
		System.err.println(formatDateToDateTime(new Date()));
		// Both the timestamp and printStackTrace() go to System.err; a null throwable throws
		// NullPointerException here.
		throwable.printStackTrace();
	}

	static void printOnStdOut(Throwable throwable) {
		System.out.println(formatDateToDateTime(new Date()));
		throwable.printStackTrace(System.out);
	}

	public static String formatDateToDateTime(Date date) {
		// Builds a new DateFormat on each call, so no instance is shared between threads, because
		// DateFormat is not thread-safe; it uses a SHORT date and a MEDIUM time in the Swedish
		// locale.
		DateFormat formater = DateFormat.getDateTimeInstance(
                DateFormat.SHORT,
                DateFormat.MEDIUM,
                new Locale("sv", "SE"));
		return formater.format(date);
	}

}
